/*
 * Runs a countdown on a button: each tick rewrites the counting button's text with the whole
 * seconds left. When the count ends, it either re-enables that same button with its prompt text,
 * or hides it and shows a second, enabled button. The constructor used picks the mode, because
 * onFinish branches on whether finishButton was set. The caller must still call start() and
 * disable the button, since no code here disables it.
 */
package com.youth.weibang.common;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * 按钮倒计时工具
 */

public class ButtonCountDownTimer extends CountDownTimer {

    private Button tickButton;
    private Button finishButton;

    private String tickText = "";
    private String finishText = "";

    /**
     * 倒计时结束后显示另一个按钮
     *
     * @param finishButton      倒计时结束后显示的按钮
     * @param tickButton        显示倒计时的按钮
     * @param finishButtonText  结束后按钮的文本
     * @param tickButtonText    倒计时按钮的提示文本
     * @param millisInFuture    递减总时长
     * @param countDownInterval 递减间隔
     */
    public ButtonCountDownTimer(Button finishButton
            , Button tickButton
            , String finishButtonText
            , String tickButtonText
            , long millisInFuture
            , long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.tickButton = tickButton;
        this.finishButton = finishButton;
        this.tickText = tickButtonText;
        this.finishText = finishButtonText;

    }

    /**
     * 倒计时结束后恢复同一个按钮
     *
     * @param tickButton        显示倒计时的按钮
     * @param tickText          倒计时按钮的提示文本
     * @param millisInFuture    递减总时长
     * @param countDownInterval 递减间隔
     */
    public ButtonCountDownTimer(Button tickButton
            , String tickText
            , long millisInFuture
            , long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.tickButton = tickButton;
        this.tickText = tickText;

    }

    @Override
    public void onFinish() {

        // finishButton is set only by the six-argument constructor; with the four-argument one it
        // stays null and the else branch restores the counting button.
        if (finishButton != null) {
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setEnabled(true);
            finishButton.setText(finishText);
            tickButton.setVisibility(View.GONE);

        } else {
            tickButton.setEnabled(true);
            tickButton.setText(tickText);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        int seconds = (int) (millisUntilFinished / 1000);
        // A null or empty prompt shows the bare count such as "4s"; otherwise a prompt "Resend" at
        // 4500 ms left gives "Resend(4s)".
        if (TextUtils.isEmpty(tickText)) {
            tickButton.setText(seconds + "s");
        } else {
            tickButton.setText(tickText + "(" + seconds + "s)");
        }
    }
}
