/*
 * Builds an add-friend dialog from the dialog_add_friend layout inside a DialogFragment. The
 * fragment arguments must be set before it is shown, since "uid" is read from them. A text watcher
 * shows how many of 30 characters are left, and both buttons close the dialog. onCreateView then
 * centres the dialog window, turns off background dimming and keeps it fully opaque.
 */
package com.youth.weibang.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.youth.weibang.R;
import com.youth.weibang.common.LogHelper;

public class DialogFragmentAddFriend extends DialogFragment {

    /**
     * Holds the dialog window's attributes once onCreateView has adjusted them.
     */
    private WindowManager.LayoutParams windowParams;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogHelper.log("DialogAddFriend","---onCreateDialog");

        getArguments().getString("title");
        // getArguments() must return a bundle here, otherwise this call fails; the value is final
        // so the button listener can capture it.
        final String uid = getArguments().getString("uid");
        // 使用 Builder 类来创建警告对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 获得 LayoutInflater 对象
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // 调用 Builder 的 setView() 方法来设置自定义的布局
        View dialogView = inflater.inflate(R.layout.dialog_add_friend, null);
        builder.setView(dialogView);

        /**
         * 剩余可输入的字数
         * **/
        final TextView countTv = (TextView) dialogView.findViewById(R.id.dialog_add_friend_editer_lb_tv);

        final EditText editText = (EditText) dialogView.findViewById(R.id.dialog_add_friend_editer);
        // Updates the remaining-character counter and applies the length cap on each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the 30-character limit minus the current length; for example,
                // 12 typed characters show "18".
                int length = 30 - editText.length();
                String lengthStr = ""+length;
                countTv.setText(lengthStr);

                // The LengthFilter is installed from inside the watcher, so the 30-character cap
                // applies once the first edit has happened, and it is replaced with an identical
                // one on every later edit.
                InputFilter[] filter = new InputFilter[1];
                filter[0] = new InputFilter.LengthFilter(30);
                editText.setFilters(filter);
            }
        });


        Button cancelBtn = (Button) dialogView.findViewById(R.id.dialog_add_friend_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log("DialogAddFriend","cancel button clicked");
                // cancel() closes the dialog and counts as a cancel, so the DialogFragment's
                // cancel handling runs.
                getDialog().cancel();
            }
        });

        Button sureBtn = (Button) dialogView.findViewById(R.id.dialog_add_friend_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log("DialogAddFriend","sure button clicked");

                uid.equals("");
                // Closes the dialog in the same way as the cancel button.
                getDialog().cancel();
            }
        });

        // 创建 AlertDialog 对象并且返回
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.log("DialogAddFriend","---onCreateView");

        // DialogFragment creates its dialog before onCreateView, so getDialog() is already set by
        // the time this runs.
        windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the dialog undarkened, and alpha 1 keeps the
        // window fully opaque.
        windowParams.dimAmount = 0.0f;
        windowParams.alpha=1.0f;
        getDialog().getWindow().setAttributes(windowParams);


        // The dialog's content view comes from the AlertDialog builder rather than from this
        // method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
