// Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.OnOptionsSelectListener
// (minified `d.d` in the app's code): receives the selected index of each column.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
