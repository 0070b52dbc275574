// Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.listener.CustomListener (minified
// `d.a` in the app's code): binds the views of a custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
