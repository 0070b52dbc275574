/*
 * Drives the comment bar at the bottom of a live-video screen: a text box, the send, flower,
 * hot-text, emoji and image buttons, and an anonymity checkbox, all looked up from the activity's
 * layout when the object is built. User actions go out through the InputListener given to
 * setListener, while the host pushes state in through setInputEnabled, setFlowerButtonVisible and
 * setAnonymousType. The emoji/GIF panel shares the text box: a chosen emoji is inserted at the
 * cursor as an image span, the panel's delete acts as a backspace, and tapping or focusing the box
 * hides the panel. canComment, set with the flower button's visibility, changes how the send
 * button follows typing.
 */
package com.youth.weibang.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.DensityUtils;

import timber.log.Timber;

public class VideoLiveInputPanel {
    /**
     * onSendText gets the raw text trimmed, while onFlowerSent gets the text after
     * UIHelper.formatInputText.
     */
    public interface InputListener {
        void onSendText(String s);
        void onFlowerSent(String content);
        void onHotTextSelect();
        void onImageSelect();
    }

    private BaseActivity activity;
    private InputListener listener;
    /**
     * Used only by insertText. When null is passed in, the shared instance obtained for the
     * activity is used instead.
     */
    private EmojiSpanHelper contentFilter;
    private View footerView;        // 底部输入栏
    private EditText inputEdit;     // 底部输入区的输入框
    private TextView sendButton;
    private PrintView flowerButton; //送花按钮
    private PrintView emojiButton;
    private PrintView imageButton;
    private PrintView hotTextButton;

    private View anonymousLayout;
    private PrintCheck anonymousBox;
    private TextView anonymousLabel;

    /**
     * Built in initViews; onEvent forwards bus events to it, so it exists before any event can
     * arrive.
     */
    private EmojiGifPanel emojiPanel = null;
    /**
     * Written only by setFlowerButtonVisible. When true, typing also shows the send button, and
     * clearing the text leaves the button enabled.
     */
    private boolean canComment = false;

    /**
     * The activity's layout must already contain player_footer_view, because initViews looks up
     * every view once, here.
     */
    public VideoLiveInputPanel(BaseActivity activity, EmojiSpanHelper contentFilter){
        this.activity = activity;
        this.contentFilter = contentFilter;
        if (contentFilter == null) {
            this.contentFilter = EmojiSpanHelper.getInstance(activity);
        }
        initViews();
    }

    public void onEvent(WBEventBus eventBus) {
        emojiPanel.onEvent(eventBus);
    }

    private void initViews(){
        footerView = activity.findViewById(R.id.player_footer_view);
        inputEdit = footerView.findViewById(R.id.video_live_input_et);
        sendButton = footerView.findViewById(R.id.video_live_send_iv);
        flowerButton = footerView.findViewById(R.id.video_live_send_flower_btn);
        hotTextButton = footerView.findViewById(R.id.video_live_send_hot_text_btn);
        emojiButton = footerView.findViewById(R.id.video_live_emoji_open_btn);
        imageButton = footerView.findViewById(R.id.video_live_image_btn);
        anonymousLayout = footerView.findViewById(R.id.video_live_unname_layout);
        anonymousBox = footerView.findViewById(R.id.video_live_unname_box);
        anonymousLabel = footerView.findViewById(R.id.video_live_unname_tv);

        View emojiPanelRoot = footerView.findViewById(R.id.emoji_panel_root_view);
        emojiPanel = new EmojiGifPanel(activity, emojiPanelRoot);

        // Send stays disabled until the first text change with content.
        sendButton.setEnabled(false);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard and emoji panel close before the text is handed over. The box is
                // not cleared here, so the host calls clearInput; with no listener set, only the
                // hiding happens.
                hideKeyboard();
                emojiPanel.hidePanel(emojiButton);
                if (listener != null) {
                    String text = inputEdit.getText().toString().trim();
                    listener.onSendText(text);
                }
            }
        });

        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPanel.hidePanel(emojiButton);
            }
        });

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    emojiPanel.hidePanel(emojiButton);
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With canComment false, typing "a" enables send and deleting back to empty
                // disables it again. With canComment true, typing enables and shows send, and an
                // empty box leaves it enabled and visible.
                if (!TextUtils.isEmpty(editable.toString())) {
                    sendButton.setEnabled(true);
                    if (canComment) {
                        sendButton.setVisibility(View.VISIBLE);
                    }
                } else if (!canComment) {
                    sendButton.setEnabled(false);
                }
            }
        });

        flowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onFlowerSent(getInputText());
                }
            }
        });

        hotTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onHotTextSelect();
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden after toggling, so the panel and the keyboard are not
                // both up.
                emojiPanel.togglePanel(emojiButton);
                hideKeyboard();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageSelect();
            }
        });

        emojiPanel.setListener(new EmojiGifPanel.EmojiPanelListener() {
            @Override
            public void onEmojiSelected(String key, long num) {
                // The emoji's key text stays in the box, covered by a 20 dp square image, so
                // getText().toString() still contains the key. The resource id is num cast to int,
                // and the span is inserted at the selection start.
                SpannableString spannableString = new SpannableString(key);
                Drawable drawable = activity.getResources().getDrawable((int) num);
                int mSize = DensityUtils.dip2px(20f, activity);
                drawable.setBounds(0, 0, mSize, mSize);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEdit.getText().insert(inputEdit.getSelectionStart(), spannableString);
            }

            @Override
            public void onGifSelected(String gifname) {

            }

            @Override
            public void onDelete() {
                deleteLastChar(inputEdit);
            }
        });
    }

    private void deleteLastChar(EditText editText) {
        if (editText != null) {
            // A synthetic DEL key press makes the box delete at the cursor the same way the
            // keyboard's backspace does.
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * Returns "" before the views exist; otherwise it returns the box text after
     * UIHelper.formatInputText.
     */
    public String getInputText(){
        String content = "";
        if (inputEdit != null) {
            String contentTemp = inputEdit.getText().toString();
            content = UIHelper.formatInputText(contentTemp);
        }
        return content;
    }

    public void hideKeyboard() {
        if (inputEdit != null) {
            UIHelper.hideSoftKeyboard(activity, inputEdit.getWindowToken());
        }
    }

    /**
     * True only when the box is checked and its row is visible; getAnonymousChecked reads the box
     * alone, so a hidden but checked box still reports true there.
     */
    public boolean isAnonymousChecked(){
        if (anonymousBox != null && anonymousLayout != null) {
            return (anonymousBox.isChecked() && anonymousLayout.getVisibility() == View.VISIBLE);
        }
        return false;
    }

    public Boolean getAnonymousChecked(){
        return anonymousBox.isChecked();
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void clearInput(){
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    public void setFooterVisibility(int visibility){
        if (footerView != null) {
            footerView.setVisibility(visibility);
        }
    }

    /**
     * For ALL_AMS the box stays disabled whatever enabled is, so forced anonymity cannot be
     * unchecked. For every other type the box is unchecked and follows enabled. The hint and the
     * label colour follow enabled.
     */
    public void setInputEnabled(boolean enabled, int anonymousType){
        inputEdit.setEnabled(enabled);
        inputEdit.setEnabled(enabled);
        inputEdit.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        imageButton.setEnabled(enabled);
        emojiButton.setEnabled(enabled);
        hotTextButton.setEnabled(enabled);
        if (anonymousType == OrgNoticeBoardListDef1.AnonymousType.ALL_AMS.ordinal()) {
            anonymousBox.setEnabled(false);
        } else {
            anonymousBox.setChecked(false);
            anonymousBox.setEnabled(enabled);
        }

        if (enabled) {
            inputEdit.setHint("点此输入评论");
            anonymousLabel.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        } else {
            inputEdit.setHint("管理员已设置禁止评论");
            anonymousLabel.setTextColor(activity.getResources().getColor(R.color.comment_close_icon_color));
        }
    }

    /**
     * Appends at the end rather than at the cursor, reformats the whole text through
     * contentFilter, and moves the cursor to the end.
     */
    public void insertText(String text){
        String content = inputEdit.getText().toString() + text;
        inputEdit.setText(contentFilter.buildFormattedText(content));
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }

    public void setFlowerButtonVisible(boolean visible){
        // Also switches how the send button reacts to typing in afterTextChanged.
        canComment = visible;
        if(visible){
            flowerButton.setVisibility(View.VISIBLE);
        } else {
            flowerButton.setVisibility(View.GONE);
        }
    }

    /**
     * ALL_AMS shows the row checked and locked. CAN_AMS shows the row and leaves the box as it
     * was. NO_AMS and any unknown value hide the row and uncheck the box.
     */
    public void setAnonymousType(int type){
        Timber.i("AnonymousType = %s", type);
        if (type == OrgNoticeBoardListDef1.AnonymousType.ALL_AMS.ordinal()) {
            anonymousLayout.setVisibility(View.VISIBLE);
            anonymousBox.setChecked(true);
            anonymousBox.setEnabled(false);
        } else if (type == OrgNoticeBoardListDef1.AnonymousType.CAN_AMS.ordinal()){
            anonymousLayout.setVisibility(View.VISIBLE);
        } else if (type == OrgNoticeBoardListDef1.AnonymousType.NO_AMS.ordinal()){
            anonymousLayout.setVisibility(View.GONE);
            anonymousBox.setChecked(false);
        } else {
            anonymousLayout.setVisibility(View.GONE);
            anonymousBox.setChecked(false);
        }
    }
}
