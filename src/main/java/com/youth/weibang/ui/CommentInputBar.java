/*
 * Builds a comment input bar inside a caller-supplied container, with a text field, a send button,
 * a row of attachment buttons, an anonymous checkbox and an emoji/GIF panel. Every button and
 * panel event is forwarded to one CommentInputListener set by the host. The host reshapes the bar
 * through the public methods: applyMsgTypeLayout, loadViewByComment, loadViewByReplyComment and
 * updateInputState. Each of these overwrites the same visibility, clickable and checked flags, so
 * whichever runs last decides the final state. The send button tracks the text field: it is
 * enabled only while the field holds text.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.UIHelper;

import timber.log.Timber;

/**
 * 评论底栏组件
 * <p>
 * 封装输入框、功能按钮、不记名选项与表情面板
 * 对外暴露回调和控制方法，Activity 只需实例化并设置回调即可
 */
public class CommentInputBar {

    /**
     * 输入栏事件回调接口
     */
    public interface CommentInputListener {
        /**
         * 发送点击
         */
        void onSendClick();

        /**
         * 附件图片点击
         */
        void onPicClick();

        /**
         * 语音点击
         */
        void onVoiceClick();

        /**
         * 视频点击
         */
        void onVideoClick();

        /**
         * 打电话点击
         */
        void onCallClick();

        /**
         * 链接点击
         */
        void onUrlClick();

        /**
         * 获取位置点击
         */
        void onLocateClick();

        /**
         * 玫瑰点击
         */
        void onRoseClick();

        /**
         * 文件点击
         */
        void onFileClick();

        /**
         * 表情点击
         */
        void onEmojiSelected(String emoji);

        /**
         * 文字改变
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Host activity, used for inflation, resources, drawables and hiding the keyboard.
     */
    private Activity activity;

    /**
     * Parent that receives the inflated layout; hiding or showing it hides or shows the whole bar.
     */
    private LinearLayout container;
    private EditText inputEdit;
    private TextView sendButton;

    private PrintView callButton;
    private PrintView roseButton;
    private PrintView locateButton;
    private PrintView picButton;
    private PrintView voiceButton;
    private PrintView videoButton;
    private PrintView emojiButton;
    private PrintView urlButton;
    private PrintView fileButton;
    /**
     * Row that holds the anonymous checkbox. isAnonymousChecked counts the box only while this row
     * is visible.
     */
    private View      unnameLayout;
    private PrintCheck unnameBox;
    private TextView  unnameTextView;

    /**
     * Receives every forwarded event. Each handler checks it for null, so clicks before
     * setListener are dropped.
     */
    private CommentInputListener listener;

    private EmojiGifPanel emojiPanel;

    /**
     * 构造函数必须传入 activity 和 commentPanelContainer
     */
    public CommentInputBar(Activity activity, LinearLayout commentPanelContainer) {
        // The activity and container must be assigned before initViews, which inflates into the
        // container using the activity.
        this.activity = activity;
        this.container = commentPanelContainer;
        // The field initializer on textFilter runs before this constructor body, so its null does
        // not overwrite the value set here.
        this.textFilter = EmojiSpanHelper.getInstance(activity);
        initViews();
    }

    /**
     * ====> 初始化组件
     */
    private void initViews() {
        // 清空容器中已有的视图
        if (container != null) {
            // Clears the container first, so building a second bar on the same container replaces
            // the old layout instead of stacking a second one under it.
            container.removeAllViews();
        }
        // 评论输入布局
        View root = LayoutInflater.from(activity).inflate(R.layout.common_msg_send_layout, container, true);

        // With attachToRoot true, inflate returns the container itself, so these lookups search
        // the whole container.
        inputEdit = root.findViewById(R.id.input_et);
        sendButton = root.findViewById(R.id.input_text_tv);
        picButton = root.findViewById(R.id.input_pic_btn);
        voiceButton = root.findViewById(R.id.input_voice_btn);
        videoButton = root.findViewById(R.id.input_video_btn);
        roseButton = root.findViewById(R.id.input_rose_btn);
        emojiButton = root.findViewById(R.id.input_emoji_btn);
        callButton = root.findViewById(R.id.input_call_btn);
        urlButton = root.findViewById(R.id.input_url_btn);
        locateButton = root.findViewById(R.id.input_locate_btn);
        fileButton = root.findViewById(R.id.input_file_btn);
        UIHelper.initEditText(inputEdit);

        // 不记名选项
        unnameLayout = root.findViewById(R.id.input_unname_layout);
        unnameBox = root.findViewById(R.id.input_unname_box);
        unnameTextView = root.findViewById(R.id.input_unname_tv);
        // Starts unchecked. The load methods later set it according to the anonymous type.
        unnameBox.setChecked(false);

        // 初始化表情面板
        View emojiPanelView = root.findViewById(R.id.emoji_panel_root_view);
        // The panel is built on a view found in the inflated layout. Its visibility is toggled
        // through emojiButton, which also carries the selected state that isEmojiSelected reads.
        emojiPanel = new EmojiGifPanel(activity, emojiPanelView);

        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLocateClick();
                }
            }
        });

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick();
                }
            }
        });

        urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUrlClick();
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallClick();
                }
            }
        });

        // Starts disabled. afterTextChanged below enables it once the field has text.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String content = inputEdit.getText().toString().trim();
                    listener.onSendClick();
                }
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onVoiceClick();
            }
        });

        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPicClick();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onVideoClick();
            }
        });

        roseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRoseClick();
            }
        });


        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel, then hides the soft keyboard, so the panel and the keyboard
                // are not shown together.
                emojiPanel.togglePanel(emojiButton);
                hideKeyboard();
            }
        });

        emojiPanel.setListener(new EmojiGifPanel.EmojiPanelListener() {
            @Override
            public void onEmojiSelected(String keyCode, long drawableId) {
                // Wraps the emoji key code in an ImageSpan covering its full length, so the field
                // draws a 20dp picture while the underlying text stays the key code that
                // getInputText returns.
                SpannableString smileSpannable = new SpannableString(keyCode);

                // The panel supplies the drawable id as a long, which is cast to int for the
                // resource lookup.
                Drawable smilieDrawable = activity.getResources().getDrawable((int)drawableId);
                int size = DensityUtils.dpToPx(20f, activity);
                smilieDrawable.setBounds(0, 0, size, size);
                ImageSpan imgSpan = new ImageSpan(smilieDrawable, ImageSpan.ALIGN_BOTTOM);
                smileSpannable.setSpan(imgSpan, 0, keyCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the cursor. If the field has no selection, getSelectionStart returns
                // -1 and the insert fails.
                inputEdit.getText().insert(inputEdit.getSelectionStart(), smileSpannable);
            }


            @Override
            public void onGifSelected(String gifId) {
                // A chosen GIF is not put into the field; its id goes straight to the host through
                // onEmojiSelected.
                if (listener != null) listener.onEmojiSelected(gifId);
            }

            @Override
            public void onDelete() {
                // The panel's delete key becomes a real DEL key press on the field, so one press
                // removes a whole emoji span just as the keyboard's backspace would.
                sendBackspace(inputEdit);
            }
        });

        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a field that already has focus fires no focus change, so the click
                // listener is what closes the panel in that case.
                emojiPanel.hidePanel(emojiButton);
            }
        });

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus, including focus from showKeyboardDelayed, closes the emoji
                    // panel.
                    emojiPanel.hidePanel(emojiButton);
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field disables send. Whitespace counts as text, so a field holding
                // "  " keeps the button enabled.
                boolean hasText = !TextUtils.isEmpty(inputEdit.getText().toString());
                sendButton.setEnabled(hasText);
            }
        });

    }


    //==============================  方法  ================================================//


    /**
     * 隐藏输入面板（键盘 + 附加面板）
     */
    public void hideInputPanels() {
        // Hides the keyboard, then closes the emoji panel. Despite its name, showEmojiPanel only
        // calls hidePanel.
        hideKeyboard();
        showEmojiPanel();
    }


    /**
     * 是否选中不记名
     */
    public boolean isAnonymousChecked() {
        // True only when both views exist, the box is checked and its row is visible. For example,
        // NO_AMS hides the row, so this returns false even if the box were checked.
        return (unnameBox != null && unnameLayout != null)
                && unnameBox.isChecked()
                && unnameLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 表情按钮是否处于选中状态
     */
    public boolean isEmojiSelected() {
        return emojiButton.isSelected();
    }


    public void dismissEmojiPanel() {
        // Only delegates to the panel's requestTopCollectImages; nothing is hidden here.
        emojiPanel.requestTopCollectImages();
    }

    /**
     * WBEventBus事件
     */
    public void onEvent(WBEventBus event) {
        // Forwards the host's bus events so the panel can react to the results it depends on.
        emojiPanel.onEvent(event);
    }


    /**
     * 设置打电话按钮可见性
     */
    public void setCallVisibility(int visibility) {
        callButton.setVisibility(visibility);
    }

    /**
     * 设置url链接内容到输入框
     */
    public void setUrlInputText(String url) {
        Timber.i("setUrlInputText >>> text = %s", url);
        // Replaces the whole field with the span-processed text, then puts the cursor after the
        // last character of the resulting Editable.
        inputEdit.setText(textFilter.buildAtSpans(url));
        Editable e = inputEdit.getText();
        Selection.setSelection(e, e.length());
    }

    /**
     * 获取游标位置
     */
    public int getCursorPosition() {
        // Returns -1 when the field has no selection.
        return inputEdit.getSelectionStart();
    }


    /**
     * 关闭表情键盘
     */
    public void showEmojiPanel() {
        emojiPanel.hidePanel(emojiButton);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideKeyboard() {
        if (inputEdit != null) {
            // Hides the keyboard through the field's window token. If the field is not attached to
            // a window, that token is null.
            UIHelper.hideSoftKeyboard(activity, inputEdit.getWindowToken());
        }
    }

    /**
     * 更新输入栏状态
     * @param isDestroy  true：隐藏输入区
     * @param isEnable  输入区可用性  true：可用
     * @param isRose    玫瑰按钮     true：可点击
     * @param anonymousStatus  不记名状态
     */
    public void updateInputState(boolean isDestroy, boolean isEnable, boolean isRose, int anonymousStatus) {
        // Only ever hides the container. A later false never shows it again; loadViewByComment and
        // loadViewByReplyComment are the methods that restore visibility.
        if (isDestroy) {
            container.setVisibility(View.GONE);
        }

        // 发送区
        sendButton.setEnabled(isEnable);
        picButton.setEnabled(isEnable);
        voiceButton.setEnabled(isEnable);
        videoButton.setEnabled(isEnable);
        emojiButton.setEnabled(isEnable);
        fileButton.setEnabled(isEnable);

        // 强制不记名时不可更改
        if (anonymousStatus == OrgNoticeBoardListDef1.AnonymousType.ALL_AMS.ordinal()) {
            unnameBox.setEnabled(false);
        } else {
            unnameBox.setEnabled(isEnable);
        }

        inputEdit.setClickable(isEnable);
        inputEdit.setFocusable(isEnable);
        // Changes the hint and the label color. When disabled, the box is also unchecked, so a
        // closed bar never reports anonymous.
        if (isEnable) {
            inputEdit.setHint("点此输入评论");
            unnameTextView.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        } else {
            inputEdit.setHint("管理员已设置禁止评论");
            unnameTextView.setTextColor(activity.getResources().getColor(R.color.comment_close_icon_color));
            unnameBox.setChecked(false);
        }

        // Uses clickable rather than enabled for the rose button, and isEnable does not affect it.
        roseButton.setClickable(isRose);

        // 隐藏gif列表
        emojiPanel.setGifViewVisibility(View.GONE);
    }

    /**
     * 设置评论输入框
     */
    public void setInputTextAndFocus(String text) {
        // A null or empty text does nothing: the field is not cleared and no keyboard appears.
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(textFilter.buildAtSpans(text));
            // The cursor is set from the raw text's length, not from the length of the
            // span-processed result.
            inputEdit.setSelection(text.length());
            showKeyboardDelayed(300);
        }
    }

    /**
     * 显示软键盘
     */
    public void showKeyboardDelayed(int showKeyboardDelayed) {
        if (inputEdit != null) {
            // Focus is taken at once, which also closes the emoji panel through the focus
            // listener. Only the keyboard is delayed.
            inputEdit.requestFocus();
            inputEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the given number of milliseconds on the field's message queue;
                    // setInputTextAndFocus uses 300.
                    UIHelper.showSoftKeyboard(inputEdit);
                }
            }, showKeyboardDelayed);
        }
    }

    /**
     * 获取输入框文字内容
     */
    public String getInputText() {
        return inputEdit.getText().toString();
    }

    /**
     * 获取过滤后的输入文字
     */
    public String getFilteredInputText() {
        if (inputEdit != null) {
            String text = inputEdit.getText().toString();
            // Falls back to an empty string when the field is missing instead of throwing.
            return UIHelper.filterText(text);
        }
        return "";
    }

    /**
     * 设置GIF面板的可见性
     */
    public void setEmojiPanelVisibility(int visibility) {
        emojiPanel.setGifViewVisibility(visibility);
    }

    /**
     * 根据评论的类型控制视图
     * @param msgType 评论类型
     */
    public void loadViewByComment(int msgType, boolean isOverdue, int anonymousType) {
        // msgType is only logged. The layout depends on isOverdue and anonymousType alone.
        Timber.i("loadViewByComment >>> msgType = %s, isOverDue = %s, anonymousStatus= %s", msgType, isOverdue, anonymousType);

        // 已过期时隐藏输入区
        if (isOverdue) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // ALL_AMS shows a checked box that cannot be toggled, CAN_AMS shows an unchecked box the
        // user may toggle, and NO_AMS hides the row. Any other value leaves all three views as
        // they were.
        if (anonymousType == OrgNoticeBoardListDef1.AnonymousType.ALL_AMS.ordinal()) {

            unnameLayout.setVisibility(View.VISIBLE);
            unnameBox.setChecked(true);
            unnameBox.setClickable(false);
        } else if (anonymousType == OrgNoticeBoardListDef1.AnonymousType.CAN_AMS.ordinal()) {
            unnameLayout.setVisibility(View.VISIBLE);
            unnameBox.setChecked(false);
            unnameBox.setClickable(true);
        } else if (anonymousType == OrgNoticeBoardListDef1.AnonymousType.NO_AMS.ordinal()){
            unnameLayout.setVisibility(View.GONE);
            unnameBox.setChecked(false);
            unnameBox.setClickable(true);
        }
    }

    /**
     * 根据评论回复布局
     * @param anonymousStatus  父评论的不记名状态
     */
    public void loadViewByReplyComment(boolean isCanReply, int anonymousStatus, boolean isOverdue) {
        Timber.i("loadViewByReplyComment >>> isCommentEnable = %s, anonymityStatus = %s, isOverDue= %s", isCanReply, anonymousStatus, isOverdue);

        // Same anonymous mapping as loadViewByComment, except NO_AMS does not touch the box's
        // clickable state.
        if (anonymousStatus == OrgNoticeBoardListDef1.AnonymousType.ALL_AMS.ordinal()) {
            unnameLayout.setVisibility(View.VISIBLE);
            unnameBox.setChecked(true);
            unnameBox.setClickable(false);
        } else if (anonymousStatus == OrgNoticeBoardListDef1.AnonymousType.CAN_AMS.ordinal()) {
            unnameLayout.setVisibility(View.VISIBLE);
            unnameBox.setChecked(false);
            unnameBox.setClickable(true);
        } else if (anonymousStatus == OrgNoticeBoardListDef1.AnonymousType.NO_AMS.ordinal()) {
            unnameLayout.setVisibility(View.GONE);
            unnameBox.setChecked(false);
        }

        // Uses clickable, not enabled, so a blocked reply leaves the buttons looking active. Rose,
        // call, url and locate buttons are not changed here.
        inputEdit.setClickable(isCanReply);
        inputEdit.setFocusable(isCanReply);
        sendButton.setClickable(isCanReply);
        picButton.setClickable(isCanReply);
        voiceButton.setClickable(isCanReply);
        videoButton.setClickable(isCanReply);
        emojiButton.setClickable(isCanReply);
        fileButton.setClickable(isCanReply);
        if (!isCanReply) {
            inputEdit.setHint("管理员已设置禁止评论");
        } else {
            inputEdit.setHint("点此输入评论回复");
        }

        // Container visibility is set last, after the anonymous and clickable states.
        if (isOverdue) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据具体消息类型来调整工具栏
     */
    public void applyMsgTypeLayout(int msgType) {
        // 清空输入提示
        inputEdit.setHint("");
        // Each branch only hides views; type 7 is the only one that shows anything besides the
        // panel. Buttons hidden by an earlier call stay hidden after a later call with another
        // type. A type outside 1–7 only clears the hint.
        if (1 == msgType || 3 == msgType) {
            callButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            unnameLayout.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.VISIBLE);
        } else if (2 == msgType) {
            roseButton.setVisibility(View.GONE);
            unnameLayout.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.VISIBLE);
        } else if (4 == msgType) {
            callButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            unnameLayout.setVisibility(View.GONE);
            fileButton.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.VISIBLE);
        } else if (5 == msgType) {
            callButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            urlButton.setVisibility(View.GONE);
            locateButton.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.GONE);
            inputEdit.setHint("点此输入评论回复");
        } else if (6 == msgType) {
            callButton.setVisibility(View.GONE);
            locateButton.setVisibility(View.GONE);
            urlButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.GONE);
            inputEdit.setHint("点此输入评论");
        } else if (6 == msgType) {
            callButton.setVisibility(View.GONE);
            locateButton.setVisibility(View.GONE);
            urlButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.GONE);
            inputEdit.setHint("点此输入评论");
        } else if (7 == msgType) {
            callButton.setVisibility(View.GONE);
            locateButton.setVisibility(View.GONE);
            urlButton.setVisibility(View.GONE);
            roseButton.setVisibility(View.GONE);
            fileButton.setVisibility(View.GONE);
            setEmojiPanelVisibility(View.GONE);
            // Type 7 shows the anonymous row, but the box's checked state is left as it was.
            unnameLayout.setVisibility(View.VISIBLE);
            inputEdit.setHint("点此输入评论");
        }
    }


    /**
     * Toggles enabled on the field and the attachment buttons. The send, call and rose buttons and
     * the anonymous box are not touched.
     */
    public void setButtonsEnabled(boolean enable) {
        inputEdit.setEnabled(enable);
        voiceButton.setEnabled(enable);
        picButton.setEnabled(enable);
        emojiButton.setEnabled(enable);
        urlButton.setEnabled(enable);
        videoButton.setEnabled(enable);
        fileButton.setEnabled(enable);
        locateButton.setEnabled(enable);
    }

    public void setListener(CommentInputListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the text fires the text watcher, which disables send again.
     */
    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    /**
     * Builds spanned text for setUrlInputText and setInputTextAndFocus. Assigned in the
     * constructor.
     */
    private EmojiSpanHelper textFilter = null;
    private void sendBackspace(EditText et) {
        if (et == null) return;
        // Only the ACTION_DOWN event is dispatched, which is enough for the field to delete one
        // character or one span at the cursor.
        et.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
