/*
 * Handles the company picker's hide button: marks the attribute hidden, notifies the value
 * callback, raises AttributePicker.valueChanged if the hide state differs from the one at opening,
 * then runs the dismiss callback and closes the shared picker.
 */
package com.youth.weibang.marriage.ui.widget.attrpicker;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final HideLabelBinder binder;

    HideClickListener(HideLabelBinder hideLabelBinder) {
        this.binder = hideLabelBinder;
    }

    @Override
    public void onClick(View view) {
        this.binder.attribute.setIsHide(1);
        AttributePicker.ValueChangeCallback valueChangeCallback = this.binder.valueCallback;
        if (valueChangeCallback != null) {
            valueChangeCallback.onChanged();
        }
        HideLabelBinder hideLabelBinder = this.binder;
        if (hideLabelBinder.hidden != hideLabelBinder.attribute.getIsHide().intValue()) {
            AttributePicker.valueChanged = true;
        }
        this.binder.dismissCallback.onDismiss();
        AttributePicker.pickerView.dismiss();
    }
}
