/*
 * Shows and hides a spinner progress dialog with a message.
 */
package com.youth.weibang.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待框
 *
 */
public class ProgressDialogHelper {


    public ProgressDialog progressDialog = null;

    public ProgressDialogHelper() {

    }

    public void showProgress(Context context, final String message,boolean isCancel) {

        // The dialog is created once and reused until dismissProgress. Later calls keep the first
        // context and only change the message and cancelability.
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);

        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancel);
        progressDialog.show();
    }


    public void dismissProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

}
