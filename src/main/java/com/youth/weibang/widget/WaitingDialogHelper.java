/*
 * Shows a centred waiting dialog with a message and lets the caller change that message while the
 * dialog is open. show2 builds a new dialog on each call and keeps its text view, which setMessage
 * then updates. dismiss closes the dialog and drops the reference.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.StringUtils;

/**
 * 等待加载框
 *
 */

public class WaitingDialogHelper {

    private BaseDialog dialog;
    private Context    context;
    private String     message;
    /**
     * Set by show2, so setMessage has no effect before that. After dismiss it still points at the
     * last shown dialog's text.
     */
    private TextView infoView;

    public WaitingDialogHelper(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void setMessage(String message) {
        // Blank messages are ignored and the current text stays.
        if (!StringUtils.isBlank(message) && infoView != null) infoView.setText(message);
    }

    /**
     * Returns the shown dialog, or null if building it throws. Each call replaces the held dialog
     * without closing one shown earlier.
     */
    public BaseDialog show2() {
        try {
            dialog = new BaseDialog(context);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_waitting);
            TextView msg = (TextView) window.findViewById(R.id.dialog_waitting_info_tv);
            msg.setText(message);
            infoView = msg;

            //设置属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Centres the window and sets its alpha to fully opaque.
            window.setGravity(Gravity.CENTER);
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared so that a second dismiss does nothing.
        dialog = null;
    }
}
