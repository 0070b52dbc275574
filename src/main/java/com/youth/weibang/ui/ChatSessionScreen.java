/*
 * Chat screen base that subclasses fill with a title, intent reading, pages of stored messages and
 * the send hooks, whose defaults only log. onCreate reads the intent, sets the title, builds the
 * list stacked from its end, adds the input bar, registers on the EventBus and shows the newest
 * page. Scrolling up at the top pulls older pages, and pageIndex, shared by reload and loadOlder,
 * tracks how many are shown. Picker and recorder results return through onActivityResult, are
 * turned into paths or base64 and go to the send hooks. Message events reload the list, and the
 * chat's session id is stored in AppPrefs only while the screen is resumed.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.MultiTypeAdapter;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.ui.mapcard.SchemeCardView;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.UriPathHelper;
import com.youth.weibang.widget.DialogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * What the 1:1, group, activity and tag-group chat screens share: the message list (MultiTypeAdapter
 * over the stored history rows), the input bar, paging back through older history when the list is
 * scrolled to its top, and a reload on every event of a message sent or received.
 */
public abstract class ChatSessionScreen extends BaseActivity {

    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected CommentInputBar inputBar;
    /**
     * The adapter holds this same list, so every change here is followed by notifyDataSetChanged.
     */
    protected final List<Object> items = new ArrayList<>();
    /**
     * The number of older pages shown beyond the newest one. reload sets it back to 0.
     */
    protected int pageIndex = 0;

    /** The newest page of stored messages, oldest first. */
    protected abstract List<?> loadLastPage();

    /** An older page (1 = the page before the newest), oldest first; empty when there is none. */
    protected abstract List<?> loadPage(int pageIndex);

    protected abstract void sendText(String text);

    protected abstract String getChatTitle();

    /** A picked picture: its path, the compressed file sent and that file's base64. */
    protected void sendPicture(String path, File file, String base64) {
        // By default this only logs, so a picture that was compressed and encoded is dropped
        // unless a subclass overrides it.
        Timber.i("sendPicture >>> not sent from this chat");
    }

    protected void sendPosition(PosMsgDef def) {
        Timber.i("sendPosition >>> not sent from this chat");
    }

    protected void sendFile(String path, String base64, long length) {
        Timber.i("sendFile >>> not sent from this chat");
    }

    protected void sendVoice(String path, int length, String desc, String descColor) {
        Timber.i("sendVoice >>> not sent from this chat");
    }

    protected void sendVideo(String url, String desc, String descColor) {
        Timber.i("sendVideo >>> not sent from this chat");
    }

    /** A gif of the emoji panel, by its key. */
    protected void sendEmoji(String key) {
        Timber.i("sendEmoji >>> not sent from this chat");
    }

    /** The id the data layer knows this chat by while it shows (AppPrefs' current session); "" for none. */
    protected String getSessionId() {
        // This value is stored as the current session on resume and is passed as the session when
        // a message is deleted.
        return "";
    }

    /** A tapped name card carrying a QR code opens its preview, as the org chat does. */
    protected void previewCardQrCode(ChatMessage msg) {
        // Only a card whose parsed action has a non-empty QR code opens QRPreviewActivity, which
        // gets the message id and type.
        if (!TextUtils.isEmpty(CardMsgDef.newDef(msg.getCardMsgJson()).getActionDef().getQrCode())) {
            QRPreviewActivity.start(this, ImgPreviewDef.newInsDef(2, msg.getMsgId(), msg.getMsgType(), "", ""));
        }
    }

    /** A tapped picture or emoticon opens its preview (a GIF plays). */
    protected void previewPicture(ChatMessage msg) {
        SchemeCardView.previewImage(this, msg.getOriginalUrl());
    }

    /** Takes a failed message's row out of this chat's history before it is sent again. */
    protected void deleteUnsentRow(ChatMessage msg) {
        Timber.i("deleteUnsentRow >>> not resent from this chat");
    }

    /** A tap on a failed message's mark asks 重发, as the org chat does; then its row goes and it is sent again. */
    protected void confirmResend(final ChatMessage msg) {
        DialogHelper.showTextDialog(this, "重发", "         确认重发该消息?         ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendMessage(msg);
            }
        });
    }

    /** Sends the message again through this chat's sender for its kind. */
    private void resendMessage(ChatMessage msg) {
        // The failed row goes first and the list reloads so it disappears. The sender's own send
        // event then reloads the list again.
        deleteUnsentRow(msg);
        reload();
        // Types not listed fall to default: their row has already been deleted and nothing is
        // sent.
        switch (ListenerServerNotify.MessageType.getType(msg.getMsgType())) {
            case MSG_USER_TEXT:
            case MSG_QUN_TEXT:
                sendText(msg.getTextContent());
                break;
            case MSG_USER_PICTURE:
            case MSG_QUN_PICTURE:
                // Pictures are compressed again from the local path, as a fresh pick is. An empty
                // path toasts 文件解析失败 and sends nothing.
                compressAndSendPicture(msg.getLocalPath());
                break;
            case MSG_SEND_O2O_IMG:
            case MSG_SEND_QUN_IMG:
                // The emoji is resent with the message's file url passed as the key.
                sendEmoji(msg.getFileUrl());
                break;
            case MSG_SEND_O2O_POS:
            case MSG_SEND_QUN_POS:
                // The position is read back from the stored position message by its guid and type.
                sendPosition(PosMsgDef.getDbPosMsgDefByMsgGuid(msg.getMsgGuid(), msg.getMsgType()));
                break;
            case MSG_USER_AUDIO:
            case MSG_QUN_AUDIO:
                sendVoice(msg.getLocalPath(), msg.getVoiceLength(), msg.getDescText(), msg.getDescTextColor());
                break;
            case MSG_USER_VIDEO:
            case MSG_QUN_VIDEO:
                sendVideo(msg.getFileUrl(), msg.getDescText(), msg.getDescTextColor());
                break;
            case MSG_USER_FILE:
            case MSG_QUN_FILE:
                readAndSendFile(msg.getLocalPath());
                break;
            default:
                break;
        }
    }

    /** Asks first, then deletes the message from my history of this chat (category o2o or qun) on the server and here (the list reloads on the answer). */
    protected void confirmDelete(final ChatMessage msg, final String category) {
        // A message with no msgId has no server copy, so nothing is asked or deleted.
        if (TextUtils.isEmpty(msg.getMsgId())) {
            Timber.i("confirmDelete >>> not sent yet, msgGuid = %s", msg.getMsgGuid());
            return;
        }
        DialogHelper.showTextDialog(this, "温馨提示", "是否在您的聊天记录中删除该条消息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session comes from getSessionId, so a subclass that leaves it "" sends an
                // empty session. The list reloads on the WB_DELETE event that answers.
                SchemeApiHelper.deleteNormalMsgOneApi(AccountSession.getLoginUid(), category, getSessionId(),
                        msg.getMsgId(), msg.getMsgType());
            }
        });
    }

    /** 转发 opens the contact picker with the message, as the org chat does. */
    protected void forwardMessage(ChatMessage msg) {
        SelectContactActivity.start(this, msg.getMsgId(), msg.getMsgType(), SelectContactActivity.FORWARD_MSG, "", "");
    }

    /** The MultiTypeAdapter type of this chat. */
    protected int getAdapterType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_session_layout);
        readIntent();
        ((TextView) findViewById(R.id.chat_session_title_tv)).setText(getChatTitle());

        recyclerView = findViewById(R.id.chat_session_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the input bar.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(this, getAdapterType(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy < 0 is an upward scroll, and canScrollVertically(-1) being false means the
                // top is reached. This can fire on every such scroll at the top, and loadOlder
                // just returns 0 when no page is left.
                if (dy < 0 && !rv.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });

        inputBar = new CommentInputBar(this, (LinearLayout) findViewById(R.id.chat_session_input_layout));
        inputBar.setListener(new InputListener());

        EventBus.getDefault().register(this);
        // The first page is loaded only after the adapter and the bus registration are in place.
        reload();
    }

    protected abstract void readIntent();

    /** Shows the newest page again. */
    public void reload() {
        // Resetting means the next loadOlder asks for page 1 again, and any older pages shown are
        // dropped.
        pageIndex = 0;
        List<?> page = loadLastPage();
        items.clear();
        // A null page is treated as empty.
        if (page != null) {
            items.addAll(page);
        }
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            // Jumps to the last row, the newest message.
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    /** Puts the page before the ones shown above them; returns how many rows it added. */
    public int loadOlder() {
        // For example, right after reload it asks for page 1. A page of 20 rows makes pageIndex 1
        // and puts the 20 rows in front, so the next call asks for page 2. An empty page leaves
        // pageIndex unchanged, so a later scroll asks for the same page again.
        List<?> page = loadPage(pageIndex + 1);
        if (page == null || page.isEmpty()) {
            return 0;
        }
        pageIndex++;
        items.addAll(0, page);
        adapter.notifyDataSetChanged();
        return page.size();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without an intent, is ignored for every request code.
        if (RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case UIHelper.REQUEST_CODE_PICK_IMAGE:
                // Each picked image is compressed and sent on its own.
                for (ContentValues values : pickedImages(this, data)) {
                    compressAndSendPicture(values.getAsString("path"));
                }
                break;
            case ShareLocationActivity.REQUEST_CODE:
                // Missing coordinates default to 0 and a missing zoom defaults to 18.
                sendPosition(PosMsgDef.newInsDef(
                        data.getDoubleExtra("location_lat", 0),
                        data.getDoubleExtra("location_lng", 0),
                        data.getStringExtra("location_city_id"),
                        data.getStringExtra("location_city_name"),
                        data.getStringExtra("location_title"),
                        data.getStringExtra("location_address"),
                        data.getIntExtra("location_zoom", 18),
                        data.getStringExtra("extra_img_url")));
                break;
            case UIHelper.REQUEST_CODE_FILE:
                readAndSendFile(pickedFilePath(this, data));
                break;
            case UIHelper.REQUEST_CODE_VIDEO_RECORD:
                sendVideo(data.getStringExtra("peopledy.intent.action.VIDEO_URL"),
                        data.getStringExtra("peopledy.intent.action.VIDEO_DESC"),
                        data.getStringExtra("peopledy.intent.action.VIDEO_DESC_COLOR"));
                break;
            case UIHelper.REQUEST_CODE_VOICE_RECORD:
                sendVoice(data.getStringExtra("peopledy.intent.action.VOICE_PATH"),
                        data.getIntExtra("peopledy.intent.action.VOICE_LENGTH", 0),
                        data.getStringExtra("peopledy.intent.action.VOICE_DESC"),
                        data.getStringExtra("peopledy.intent.action.VOICE_DESC_COLOR"));
                break;
            default:
                break;
        }
    }

    /** The picker's images, each "path" a file path (a uri the picker gave is resolved). */
    public static List<ContentValues> pickedImages(Activity activity, Intent data) {
        List<ContentValues> images = MatisseResultParser.parseResult(data);
        for (ContentValues values : images) {
            String path = values.getAsString("path");
            // Only values containing "://" are resolved as uris, and plain file paths are kept as
            // they are.
            if (path != null && path.contains("://")) {
                values.put("path", UriPathHelper.getPathFromUri(activity, Uri.parse(path)));
            }
        }
        return images;
    }

    /** The file path of the file manager's answer. */
    public static String pickedFilePath(Activity activity, Intent data) {
        // This gives null when the result has no data uri, and readBase64 then toasts 文件解析失败.
        return data.getData() == null ? null : UriPathHelper.getPathFromUri(activity, data.getData());
    }

    private String readBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToastMessage(this, "文件解析失败。");
            return null;
        }
        try (FileInputStream fis = new FileInputStream(path)) {
            // The buffer is sized to the file length and filled by one read. Only the bytes read
            // are encoded, and a read of -1 becomes 0, which gives an empty string.
            byte[] b = new byte[(int) new File(path).length()];
            int len = fis.read(b);
            return Base64.encodeToString(b, 0, Math.max(len, 0), Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception (missing file, unreadable path) is logged and toasted, and null makes
            // the callers send nothing.
            Timber.e(e, "readBase64 >>> %s", path);
            ToastUtil.showToastMessage(this, "文件解析失败。");
            return null;
        }
    }

    private void readAndSendFile(String path) {
        String base64 = readBase64(path);
        if (base64 != null) {
            // The length sent comes from FileUtils, separately from the bytes read.
            sendFile(path, base64, FileUtils.getFileLength(path));
        }
    }

    private void compressAndSendPicture(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToastMessage(this, "文件解析失败。");
            return;
        }
        // Compression reports back through the callback. The send gets the original path together
        // with the compressed file and its base64.
        ImageUtils.compressImage(this, path, new CompressCallback() {
            @Override
            public void onSuccess(File file) {
                // A null or missing compressed file sends nothing and shows no toast.
                if (file != null && file.exists()) {
                    String base64 = readBase64(file.getAbsolutePath());
                    if (base64 != null) {
                        sendPicture(path, file, base64);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "compressAndSendPicture >>> %s", path);
                ToastUtil.showToastMessage(ChatSessionScreen.this, "文件解析失败。");
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void onEventMainThread(WBEventBus event) {
        Timber.i("onEventMainThread >>> option = %s", event.getOption());
        // the input bar's GIF grid shows my collected emoticons as they load, as OrgSessionView hands them on
        inputBar.onEvent(event);
        // Matches on the option's enum name. Any name starting with WB_SEND_, WB_REVOKE or
        // WB_DELETE, or either refresh option, reloads the newest page.
        String name = String.valueOf(event.getOption());
        if (name.startsWith("WB_SEND_") || name.equals("WB_REFRESH_MSG_VIEW")
                || name.equals("WB_REFRESH_SESSION_VIEW") || name.startsWith("WB_REVOKE")
                || name.startsWith("WB_DELETE")) {
            reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set while the chat is in front and cleared in onPause before super.
        AppPrefs.setCurrentSessionId(this, getSessionId());
    }

    @Override
    protected void onPause() {
        AppPrefs.setCurrentSessionId(this, "");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class InputListener implements CommentInputBar.CommentInputListener {
        @Override
        public void onSendClick() {
            String text = inputBar.getInputText();
            // Whitespace-only text is refused, but the untrimmed text is what gets sent.
            if (TextUtils.isEmpty(text.trim())) {
                ToastUtil.showToastMessage(ChatSessionScreen.this, "发送的消息不能为空");
                return;
            }
            sendText(text);
            inputBar.clearInput();
        }

        @Override
        public void onPicClick() {
            UIHelper.startPicSelect(ChatSessionScreen.this, inputBar.getFilteredInputText());
        }

        @Override
        public void onVoiceClick() {
            // The caller's class name goes along with the filtered input text to the recorder.
            UIHelper.startVoiceRecord(ChatSessionScreen.this, ChatSessionScreen.this.getClass().getName(), inputBar.getFilteredInputText());
        }

        @Override
        public void onVideoClick() {
            UIHelper.startVideoRecord(ChatSessionScreen.this, ChatSessionScreen.this.getClass().getName(), inputBar.getFilteredInputText());
        }

        @Override
        public void onCallClick() {
        }

        @Override
        public void onUrlClick() {
            DialogHelper.showAddUrlDialog(ChatSessionScreen.this, new DialogHelper.TwoStringCallback() {
                @Override
                public void onPair(String s1, String s2) {
                    // A blank url is refused, and an empty title falls back to the url. For
                    // example, title t and url u append "[#t::u#]" to the current input.
                    if (StringUtils.isBlank(s2)) {
                        ToastUtil.showToastMessage(ChatSessionScreen.this, "链接不能为空");
                    } else {
                        String title = TextUtils.isEmpty(s1) ? s2 : s1;
                        inputBar.setUrlInputText(inputBar.getInputText() + "[#" + title + "::" + s2 + "#]");
                    }
                }
            });
        }

        @Override
        public void onLocateClick() {
            // The chosen place comes back under ShareLocationActivity.REQUEST_CODE to
            // onActivityResult.
            ShareLocationActivity.start(ChatSessionScreen.this, "");
        }

        @Override
        public void onRoseClick() {
        }

        @Override
        public void onFileClick() {
            // The picked file comes back under REQUEST_CODE_FILE and is read, encoded and sent by
            // readAndSendFile.
            UIHelper.startFileSelect(ChatSessionScreen.this, UIHelper.REQUEST_CODE_FILE);
        }

        @Override
        public void onEmojiSelected(String emoji) {
            sendEmoji(emoji);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
