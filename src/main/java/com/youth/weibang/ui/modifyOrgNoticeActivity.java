/*
 * Edits one notice shorthand either as text or as a picture, chosen by the msgType extra (text by
 * default). In text mode the input starts with modifyText rendered with emoji, and send returns
 * the text with RESULT_OK. Picking an image here hands the first image to
 * modifyOrgMoticeImageActivity; that screen's request 42 result is forwarded as modify_image. In
 * picture mode the input starts empty, send posts the text on WBEventBus and closes, and the
 * picture button opens modifyOrgMoticeImageActivity directly. The emoji panel, link dialog and
 * delete key all edit the same input field.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.adapter.EmojiGridAdapter1;
import com.youth.weibang.adapter.EmojiPagerAdapter;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class modifyOrgNoticeActivity extends BaseActivity {
    private static final String TAG = modifyOrgNoticeActivity.class.getSimpleName();
    private ViewPager emojiViewPager;
    private EditText inputEdit;
    private View emojiPanel;
    private PrintView emojiOpenButton;
    /**
     * One indicator view per emoji page, rebuilt in initEmojiPanel; selectDot keeps exactly one of
     * them selected.
     */
    private ArrayList<View> indicatorDots;
    /**
     * Passed on to the image screen when the picture button is used in picture mode.
     */
    private String imageUrl = ""; // 加载图片的地址
    private String modifyText = "";
    /**
     * Decides what send does, whether the input is pre-filled, and what the picture button opens.
     */
    private int msgType = ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue();
    private TextView sendButton;
    /**
     * Sent back with results; set to 4 once an image is picked in text mode.
     */
    private int imageChangeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_notice_ativity);

        loadIntentExtras(getIntent());

        initView();
    }

    /**
     * 发送摘要文本信息
     */
    private void sendNotice(){
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查您的网络连接");
            return;
        }
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtil.showToastMessage(this, "内容不能为空");
            return;
        }
        //发送文本信息
        if(msgType == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue()){
            // Disabled so a repeated tap while the screen finishes cannot run this branch again.
            sendButton.setEnabled(false);
            Intent intent = new Intent(modifyOrgNoticeActivity.this, PTLiveActivity.class);
            // toString drops the emoji image spans but keeps the codes they cover, so the plain
            // text with emoji codes is returned.
            intent.putExtra("modify_text",inputEdit.getText().toString());
            intent.putExtra("msgType", ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue());
            intent.putExtra("ImageChangeType",imageChangeType);
            setResult(RESULT_OK, intent);
            UIHelper.hideSoftInput(this, sendButton.getWindowToken());
            finish();
        }else if(msgType == ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND.getValue()){
            // Picture mode sets no activity result; the edited text goes out as event data with
            // code 200 for whoever handles that option.
            WBEventBus.post(WBEventBus.WBEventOption.WB_CHANGE_NOTICE_SHORTHANDS_API,200,inputEdit.getText().toString());

            UIHelper.hideSoftInput(this, sendButton.getWindowToken());
            finish();
        }
    }

    private void initView() {
        setHeaderText("修改本条");
        showHeaderBackBtn(true);


        // Hides the call, voice, video and file controls, leaving emoji, link, picture and send.
        findViewById(R.id.session_detail_call_iv).setVisibility(View.GONE);
        findViewById(R.id.session_voice_msg_view).setVisibility(View.GONE);
        findViewById(R.id.emoji_video_btn).setVisibility(View.GONE);
        findViewById(R.id.session_send_file_btn).setVisibility(View.GONE);
        inputEdit = (EditText) findViewById(R.id.session_detail_edit_text);

        // Must follow the inputEdit lookup, since initEmojiPanel attaches listeners to it.
        initEmojiPanel(this);
        findViewById(R.id.emoji_url_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkDialog();
            }
        });
        findViewById(R.id.session_send_picture_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(modifyOrgNoticeActivity.this)) {
                    ToastUtil.showToastMessage(modifyOrgNoticeActivity.this, "请检查您的网络连接");
                    return;
                }

                chooseImage();
            }
        });
        sendButton = (TextView) findViewById(R.id.session_detail_send_btn_iv);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNotice();
            }
        });
        // Only text mode pre-fills the field; emoji codes in modifyText become 20-size image
        // spans.
        inputEdit.setText(msgType == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue()
                ? EmojiSpanHelper.getInstance(getApplicationContext()).buildEmojiWithSize(modifyText, 20.0f)
                : "");
       // 设置光标
       inputEdit.setSelection(inputEdit.getText().toString().length());

    }
    /**
     * The toggle is deselected only if the panel was visible, and the panel is hidden either way.
     */
    private void hideEmojiPanel() {
        if (emojiPanel != null && View.VISIBLE == emojiPanel.getVisibility()) {
            emojiOpenButton.setSelected(false);
        }
        emojiPanel.setVisibility(View.GONE);
    }

    /**
     * Mirrors hideEmojiPanel: the toggle is selected only when the panel was hidden.
     */
    private void showEmojiPanel() {
        if (emojiPanel != null && View.VISIBLE != emojiPanel.getVisibility()) {
            emojiOpenButton.setSelected(true);
        }
        emojiPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 显示输入链接对话框
     */
    private void showLinkDialog() {
        DialogHelper.showAddUrlDialog(this, new DialogHelper.TwoStringCallback() {
            @Override
            public void onPair(String url, String formatUrl) {
                if (StringUtils.isBlank(formatUrl)) {
                    ToastUtil.showToastMessage(modifyOrgNoticeActivity.this.getApplicationContext(), "链接不能为空");
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    url = formatUrl;
                }

                String text = inputEdit.getText().toString();
                text += "[#" + url + "::" + formatUrl + "#]";
                Timber.i("input text = %s", text);
                // The whole text is rebuilt so the new token renders as a span; setText moves the
                // cursor, so it is put back at the end below.
                inputEdit.setText(EmojiSpanHelper.getInstance(modifyOrgNoticeActivity.this.getApplicationContext()).buildAtSpans(text));
                Timber.i("input text = %s", inputEdit.getText().toString());
                Editable editable = inputEdit.getText();
                Selection.setSelection(editable, editable.length());
            }
        });
    }

    /**
     * 删除输入框文本的一个字符
     * @param editText
     */
    public void deleteChar(EditText editText) {

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    private void initEmojiPanel(Context context) {
        emojiPanel = findViewById(R.id.pt_live_emoji_panel);

        EmojiSpanHelper.getInstance(getApplicationContext());

        // Tapping or focusing the input hides the emoji panel so the panel and keyboard are not
        // shown together.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        });
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideEmojiPanel();
                }
            }
        });

        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiOpenButton = (PrintView) findViewById(R.id.emoji_open_btn);
        emojiOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel also hides the keyboard; closing it does not bring the
                // keyboard back.
                if (emojiPanel.getVisibility() != View.VISIBLE) {
                    showEmojiPanel();
                    hideKeyboard();
                } else {
                    hideEmojiPanel();
                }
            }
        });

        emojiViewPager = (ViewPager) findViewById(R.id.emoji_panel_vp);
        emojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

        });

        ViewListPagerAdapter emojiAdapter = new EmojiPagerAdapter(this, 3, 7, new EmojiGridAdapter1.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String text, int drawableId) {

                // The emoji code text is kept and covered by an ImageSpan, so the field shows the
                // picture while the text still holds the code.
                SpannableString spannableString = new SpannableString(text);
                Drawable drawable = getResources().getDrawable(drawableId);

                // Size is 20 dp in pixels, so emoji look the same size at every screen density.
                int emojiSize = DensityUtils.dpToPx(20.0F, context);

                drawable.setBounds(0, 0, emojiSize, emojiSize);

                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserted at the selection start; any selected text is kept and the emoji goes
                // before it.
                inputEdit.getText().insert(inputEdit.getSelectionStart(), spannableString);
            }

            @Override
            public void onDelete() {
                deleteChar(inputEdit);
            }

        });
        emojiViewPager.setAdapter(emojiAdapter);

        ViewGroup indicatorLayout = (ViewGroup) findViewById(R.id.chat_emoji_panel_indicator_layout);
        // Old dots and list entries are cleared so building the panel again does not duplicate
        // indicators.
        if (0 != indicatorLayout.getChildCount()) {
            indicatorLayout.removeAllViews();
        }
        if (indicatorDots != null) {
            indicatorDots.clear();
        }

        int count = emojiAdapter.getCount();
        indicatorDots = new ArrayList<View>(count);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this);
            // Density is truncated to an int before multiplying, so density 2.75 gives 2 × 4 = 8
            // px on each side, not 11.
            int padding = Float.valueOf(getScreenDensity()).intValue() * 4;
            dot.setPadding(padding, 0, padding, 0);
            dot.setImageDrawable(ThemeUtils.getDrawableFromAttr(this, R.attr.emoji_dot));
            indicatorDots.add(dot);
            indicatorLayout.addView(dot);
        }

        // Page 0 is the pager's starting page, so its dot is selected first.
        selectDot(0);
    }
    /**
     * 选择对应的导航point
     *
     * @param position
     */
    private void selectDot(int position) {
        // Ignores calls before the dots exist and positions past the last dot.
        if (indicatorDots == null || position >= indicatorDots.size()) {
            return;
        }

        for (View dot : indicatorDots) {
            dot.setSelected(false);
        }
        indicatorDots.get(position).setSelected(true);
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (inputEdit != null) {
            UIHelper.hideSoftInput(this, inputEdit.getWindowToken());
        }
    }



    /**
     * Missing string extras become null; msgType falls back to the text type and imageChangeType
     * to 0.
     */
    private void loadIntentExtras(Intent data) {
        if (data != null) {
            imageUrl = data.getStringExtra("imageUrl");
            modifyText = data.getStringExtra("modify_text");
            msgType = data.getIntExtra("msgType", ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue());
            imageChangeType = data.getIntExtra("ImageChangeType",0);
        }
    }

    /**
     * Text mode opens the image picker (result code 27) with empty extra text. Picture mode opens
     * the image editor with the current URL and text under request 42.
     */
    private void chooseImage(){
        if (msgType == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue()){
            UIHelper.openImagePicker(this, true, msgType == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue() ? "" : modifyText);
        }else{
            Intent intent = new Intent(this, modifyOrgMoticeImageActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("modify_text", modifyText);
            startActivityForResult(intent, 42);
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        // 27 is the picker's result; 42 is the image editor's result.
        if (27 == requestCode) {
            handleImageResult(MatisseResultParser.parseResult(data));
        } else if (42 == requestCode) {
            // The editor's modify_image list is forwarded unchanged. The reply carries the text
            // message type and this screen's imageChangeType, which is 4 after a pick made here.
            if (data != null){
                ArrayList<ContentValues> images = null;
                images = data.getParcelableArrayListExtra("modify_image");
                Intent intent = new Intent(this, PTLiveActivity.class);
                intent.putExtra("modify_image", images);
                intent.putExtra("msgType", ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue());
                intent.putExtra("ImageChangeType",imageChangeType);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    /**
     * Only the first picked image is used. It opens the image editor with change type 1 and
     * records 4 locally; the editor's answer comes back as request 42.
     */
    private void handleImageResult(List<ContentValues> list){
        if (list != null && list.size() > 0) {
            Timber.i("onActivityResult >>> images = %s", list.get(0).get("path"));
            Intent intent = new Intent(modifyOrgNoticeActivity.this, modifyOrgMoticeImageActivity.class);
            intent.putExtra("imageUrl", list.get(0).get("path").toString());
            intent.putExtra("ImageChangeType", 1);
            imageChangeType = 4;
            startActivityForResult(intent, 42);
        }
    }

}
