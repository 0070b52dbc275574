package com.youth.weibang.dialog;

import android.app.Dialog;
import android.content.Context;

import com.youth.weibang.R;

/**
 * The app's plain dialog: no title and a transparent window. Callers show it and then set the
 * window's content view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.ui_base_dialog);
    }
}
