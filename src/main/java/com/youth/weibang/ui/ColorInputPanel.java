/*
 * Wraps an already-inflated layout into a text input whose text color the user picks from ten
 * swatches, and reports the text together with its color as a hex string. The constructor chosen
 * sets the mode: a TextChangeListener is called on every edit and color pick, or a SendListener is
 * called only when the send button is tapped. Both constructors store their arguments before
 * initViews runs, which looks up the child views, loads the slide animations and then wires all
 * click and text listeners, so the root view must already contain every referenced id.
 * notifyEnabled lets the owner silence change callbacks while it sets the text itself.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;

import timber.log.Timber;

/**
 * 带文字颜色选择的输入控件
 */
public class ColorInputPanel {

    /**
     * Swatch toggle button; its icon color is kept in step with the text color by applyColorRes
     * and setIconColor.
     */
    private PrintButton colorButton;
    private EditText inputEdit;
    private Activity activity;
    private View rootView;
    private View inputLayout;
    private View colorPanel;
    private TextView sendButton;
    /**
     * Only one of sendListener and changeListener is set, depending on which constructor ran; the
     * other stays null and its callback path does nothing.
     */
    private SendListener sendListener = null;
    private TextChangeListener changeListener = null;
    /**
     * Loaded once in initViews; the slide-out listener sets the color panel to GONE only when that
     * animation ends, so the panel stays laid out until then.
     */
    private Animation slideOutAnim = null;
    private Animation slideInAnim = null;
    /**
     * Read only in initViews to decide whether the send button is shown; changing it later has no
     * effect.
     */
    private Boolean showSend = false;
    /**
     * Checked by the TextWatcher; set it to false to change the text from code without calling
     * onTextChanged2.
     */
    private Boolean notifyEnabled = true;

    /**
     * Reads the color the EditText is drawing right now, so it reflects whichever of applyColorRes
     * or setTextColorHex ran last; returns an empty string if the EditText is missing.
     */
    private String getTextColorHex() {
        String textColor = "";
        if (null != inputEdit) {
            int color = inputEdit.getCurrentTextColor();
            textColor = ThemeUtils.toHexColorString(color);
        }
        return textColor;
    }

    private String getInputText() {
        String text = "";
        if (null != inputEdit) {
            text = inputEdit.getText().toString();
        }
        return text;
    }

    /**
     * Must run after rootView and activity are set, and bindListeners must come last because it
     * dereferences every view and animation found here.
     */
    private void initViews(){
        colorButton = (PrintButton) rootView.findViewById(R.id.input_edit_desc_wordcolor_btn);
        inputEdit = (EditText) rootView.findViewById(R.id.input_edit_desc_et);
        inputLayout = rootView.findViewById(R.id.input_edit_desc_layout);
        sendButton = (TextView) rootView.findViewById(R.id.input_edit_desc_sended_btn);
        colorPanel = rootView.findViewById(R.id.input_edit_desc_select_color_layout);
        slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
        slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        if(showSend){
            sendButton.setVisibility(View.VISIBLE);
        }else {
            sendButton.setVisibility(View.GONE);
        }
        bindListeners();
    }

    /**
     * Sends the full current text and color rather than the change itself; in send mode
     * changeListener is null, so nothing is reported.
     */
    private void notifyInputChanged() {
        Timber.i("onInputChanged >>> ");
        if (null != changeListener) {
            changeListener.onTextChanged2(getInputText(), getTextColorHex());
        }
    }

    private void bindListeners(){
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                colorPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the way in, the panel is made visible before its slide-in starts so the
                // animation can be seen; on the way out it stays visible until slideOutAnim's end
                // callback sets it to GONE.
                if(colorPanel.getVisibility() == View.VISIBLE) {
                    rootView.startAnimation(slideOutAnim);
                    colorPanel.startAnimation(slideOutAnim);
                }else {
                    colorPanel.setVisibility(View.VISIBLE);
                    colorPanel.startAnimation(slideInAnim);
                    rootView.startAnimation(slideInAnim);
                }
                // Hides the soft keyboard whether the panel opens or closes.
                hideKeyboard();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a SendListener the tap does nothing; the keyboard is hidden only after
                // onSend returns.
                if(sendListener != null){
                    sendListener.onSend(getInputText(), getTextColorHex());
                    UIHelper.hideSoftKeyboard(activity, sendButton.getWindowToken());
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including setText calls such as the one in resetColor,
                // unless notifications are disabled.
                if (notifyEnabled) {
                    notifyInputChanged();
                }
            }
        });

        // Each of the ten swatch views maps to one color resource, and every click goes through
        // applyColorRes, so adding a swatch only needs another binding here.
        rootView.findViewById(R.id.input_edit_desc_changewdc10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_25);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_24);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_23);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_22);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_21);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_15);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_14);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_13);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_12);
            }
        });
        rootView.findViewById(R.id.input_edit_desc_changewdc1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColorRes(R.color.record_wordc_11);
            }
        });

    }

    /**
     * Change-listener mode: sendListener stays null and showSend keeps false, so the send button
     * is hidden.
     */
    ColorInputPanel(Activity activity, View v, TextChangeListener callback){
        this.activity = activity;
        this.rootView = v;
        this.changeListener = callback;

        initViews();
    }

    public static ColorInputPanel create(final Activity activity, View v, TextChangeListener callback) {
        return new ColorInputPanel(activity, v, callback);
    }

    /**
     * Send mode: the button is visible only if showSend is true, and no change callbacks are made
     * because changeListener stays null.
     */
    ColorInputPanel(Activity activity, View v, SendListener callback, Boolean showSend) {
        this.activity = activity;
        this.rootView = v;
        this.sendListener = callback;
        this.showSend = showSend;

        initViews();
    }

    public static ColorInputPanel create(final Activity activity, View v, SendListener callback, boolean showSend) {
        return new ColorInputPanel(activity, v, callback, showSend);
    }

    public void hideKeyboard(){
        if (null != inputEdit){
            UIHelper.hideSoftKeyboard(activity, inputEdit.getWindowToken());
        }
    }

    /**
     * Returns true only if the panel was visible and the slide-out was started; the panel becomes
     * GONE later, when the animation ends.
     */
    public boolean hideColorPanel(){
        Timber.i("hideSelectColorView >>> ");
        boolean ret = false;
        if(colorPanel.getVisibility() == View.VISIBLE){
            rootView.startAnimation(slideOutAnim);
            colorPanel.startAnimation(slideOutAnim);
            ret = true;
        }
        return ret;
    }

    /**
     * setText("") notifies the change listener through the TextWatcher if notifications are
     * enabled, but the color reset that follows does not, so the listener sees empty text with the
     * old color.
     */
    public void resetColor(){
        setText("");
        setTextColorHex("#404040");
        setIconColor("#404040");
    }

    /**
     * Moves the cursor to the end of the new text; for example, "abc" puts it at position 3.
     */
    public void setText(String text){
        if (null != inputEdit) {
            inputEdit.setText(text);
            inputEdit.setSelection(text.length());
        }
    }

    /**
     * Sets both the text color and the icon color from the resource, then notifies explicitly
     * because changing the text color does not trigger the TextWatcher.
     */
    private void applyColorRes(int colorRes) {
        ColorStateList csl = activity.getResources().getColorStateList(colorRes);
        inputEdit.setTextColor(csl);
        colorButton.setIconColor(colorRes);

        notifyInputChanged();
    }


    /**
     * An empty or null value falls back to "#404040"; a non-empty string that Color.parseColor
     * cannot parse throws IllegalArgumentException. Unlike applyColorRes, this does not notify the
     * listener.
     */
    public void setTextColorHex(String textColor) {
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#404040";
        }
        if (null != inputEdit) {
            inputEdit.setTextColor(Color.parseColor(textColor));
        }
    }

    /**
     * Uses the same fallback and parsing rules as setTextColorHex, but applies them to the swatch
     * button icon only.
     */
    public void setIconColor(String iconColor) {
        if (TextUtils.isEmpty(iconColor)) {
            iconColor = "#404040";
        }
        if (null != colorButton) {
            colorButton.setIconColor(ColorStateList.valueOf(Color.parseColor(iconColor)));
        }
    }

    public boolean isColorPanelVisible(){
        return colorPanel.getVisibility() == View.VISIBLE;
    }

    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    /**
     * Receives the whole text and its current color after each edit or swatch pick.
     */
    public interface TextChangeListener {
        void onTextChanged2(String text, String colorHex);
    }

    public interface SendListener {
        void onSend(String text, String colorHex);
    }
}
