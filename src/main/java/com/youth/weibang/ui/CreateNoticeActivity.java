/*
 * Builds a notice from form input and sends it through the OrgApi call that matches the chosen
 * kind. onKindChecked sets noticeType and shows only the inputs that kind uses, and the pickers'
 * results collect into picPaths, mediaPaths and videoUrl. publish checks the input, fills a
 * NoticeParamDef from the config widget's values, and wraps the matching send in a Runnable.
 * Without SMS, the Runnable runs at once. With SMS, it is stored, the cost is requested, and the
 * helper's callback runs it later. The send result arrives on the event bus, and a success closes
 * the screen.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.noticeItemsView.NoticeVoteItemsPart;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Publishes a notice to an org's board: title and body, the kind (text, picture, vote, signup,
 * score, voice, video, file) and the publish options of NoticeEditConfigWidget. With its SMS option
 * the cost is asked first and confirmed through SmsDeductDialogHelper; a text notice then goes out as
 * an SMS notice, another kind with the order. Started by UIHelper.openPublishNotice.
 */
public class CreateNoticeActivity extends BaseActivity {

    public static final String TAG = CreateNoticeActivity.class.getSimpleName();
    /**
     * The key of the extra that holds the org id read in onCreate.
     */
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    /**
     * The request codes 28 to 30 let onActivityResult tell apart the picture picker, the media
     * picker and the video-address screen.
     */
    private static final int REQUEST_PICK_PIC = 28;
    private static final int REQUEST_PICK_MEDIA = 29;
    private static final int REQUEST_VIDEO_ADDRESS = 30;

    private String orgId = "";
    /**
     * Starts as text, so a publish made without touching the kind group sends a text notice.
     */
    private ListenerServerNotify.MessageType noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_TEXT;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView picView;
    private NoticeVoteItemsPart itemsPart;
    private View voteChoiceView;
    private EditText voteMaxEdit;
    private NoticeEditConfigWidget configWidget;
    /**
     * Each picture pick adds one URI string. Unlike mediaPaths, this list is not cleared when the
     * kind changes.
     */
    private final List<String> picPaths = new ArrayList<>();
    /** The voice or file picked for a voice or file notice; the video notice's address. */
    private TextView mediaView;
    /**
     * Holds at most one URI, because a new pick replaces it and a change of kind clears it.
     */
    private final List<String> mediaPaths = new ArrayList<>();
    /**
     * An empty value means no address has been set, and publish refuses a video notice in that
     * state.
     */
    private String videoUrl = "";
    private SmsDeductDialogHelper smsHelper;
    /** The send that waits for the SMS order's confirmation. */
    private Runnable smsSend;
    /**
     * Holds the param that is waiting for its order id. It is a field because the listener is
     * created only once and reads whatever publish stored most recently.
     */
    private NoticeParamDef smsParam;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
        EventBus.getDefault().register(this);

        titleEdit = findViewById(R.id.create_notice_title_et);
        contentEdit = findViewById(R.id.create_notice_content_et);
        picView = findViewById(R.id.create_notice_pic_tv);
        mediaView = findViewById(R.id.create_notice_media_tv);
        mediaView.setOnClickListener(v -> pickMedia());
        itemsPart = findViewById(R.id.create_notice_items_part);
        itemsPart.setItemType(1);
        voteChoiceView = findViewById(R.id.create_notice_vote_choice_layout);
        voteMaxEdit = findViewById(R.id.create_notice_vote_max_et);
        configWidget = new NoticeEditConfigWidget(this, orgId, noticeType, R.style.youth_weibang_Skin_Weibang5);

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PIC);
            }
        });
        ((RadioGroup) findViewById(R.id.create_notice_kind_group)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        onKindChecked(checkedId);
                    }
                });
        ((RadioGroup) findViewById(R.id.create_notice_vote_choice_group)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The max-choices box appears only for multiple choice, and publish uses
                        // its visibility to tell single choice from multiple choice.
                        voteMaxEdit.setVisibility(checkedId == R.id.create_notice_vote_multi ? View.VISIBLE : View.GONE);
                    }
                });
        findViewById(R.id.create_notice_publish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * Maps the checked radio id to a kind. Any id that is not listed, including the text button,
     * falls back to text.
     */
    private void onKindChecked(int checkedId) {
        if (checkedId == R.id.create_notice_kind_pic) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_PIC;
        } else if (checkedId == R.id.create_notice_kind_vote) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOTE;
        } else if (checkedId == R.id.create_notice_kind_signup) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_SIGNUP;
        } else if (checkedId == R.id.create_notice_kind_score) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_SCORE;
        } else if (checkedId == R.id.create_notice_kind_voice) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE;
        } else if (checkedId == R.id.create_notice_kind_video) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO;
        } else if (checkedId == R.id.create_notice_kind_file) {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_FILE;
        } else {
            noticeType = ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_TEXT;
        }
        picView.setVisibility(noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_PIC
                ? View.VISIBLE : View.GONE);
        boolean withItems = noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOTE
                || noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_SCORE;
        itemsPart.setVisibility(withItems ? View.VISIBLE : View.GONE);
        voteChoiceView.setVisibility(noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOTE
                ? View.VISIBLE : View.GONE);
        // Changing the kind drops any picked voice or file and any video address, so media picked
        // under one kind is never sent as another kind.
        mediaPaths.clear();
        videoUrl = "";
        mediaView.setText(noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE ? "添加语音"
                : noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO ? "设置视频地址" : "添加文件");
        mediaView.setVisibility(noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE
                || noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO
                || noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_FILE ? View.VISIBLE : View.GONE);
    }

    /** A voice or a file from the system picker; the video's addresses on EditVideoAdressActivity. */
    private void pickMedia() {
        if (noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO) {
            Intent intent = new Intent(this, EditVideoAdressActivity.class);
            intent.putExtra("input_content_adress", videoUrl);
            startActivityForResult(intent, REQUEST_VIDEO_ADDRESS);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE ? "audio/*" : "*/*");
            startActivityForResult(intent, REQUEST_PICK_MEDIA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is counted, so cancelling keeps the earlier
        // picks.
        if (requestCode == REQUEST_PICK_PIC && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                picPaths.add(uri.toString());
                // For example, after two picks the label reads the pick text followed by " (2)".
                picView.setText(getString(R.string.notice_pick_pic) + " (" + picPaths.size() + ")");
            }
        } else if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mediaPaths.clear();
            mediaPaths.add(data.getData().toString());
            mediaView.setText(data.getData().getLastPathSegment());
        } else if (requestCode == REQUEST_VIDEO_ADDRESS && resultCode == RESULT_OK && data != null) {
            String high = data.getStringExtra("input_content_adress");
            // The high-definition address is used when present, and the plain input is used only
            // when it is empty.
            videoUrl = TextUtils.isEmpty(high) ? data.getStringExtra("input_content") : high;
            mediaView.setText("视频地址：" + videoUrl);
        }
    }

    private void publish() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // The title and body are checked before the kind, so every kind requires both.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToastMessage(this, "标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage(this, "内容不能为空");
            return;
        }

        // The publish options are read from the widget's values by the keys used below.
        ContentValues values = configWidget.buildContentValues();
        NoticeParamDef param = new NoticeParamDef();
        param.setOrgId(orgId);
        param.setCreateUid(getMyUid());
        param.setTitle(title);
        param.setExplain(content);
        param.setSubids(values.getAsString("sub_ids"));
        param.setContainThisOrg(values.getAsBoolean("iscontainmyorg"));
        param.setNoticeLevel(values.getAsInteger("noticelevel"));
        param.setOverdueTime(values.getAsLong("overdue_time"));
        param.setToOrgUserLevels(values.getAsString("send_to_user_levels"));
        param.setAnonymousStatus(values.getAsInteger("anonymity_state"));
        param.setWhetherTheRing(values.getAsString("whether_ring"));
        param.setNeedVerify(values.getAsBoolean("need_confirm"));
        Timber.i("publish >>> type = %s, orgId = %s", noticeType, orgId);

        // Each case only prepares the param and wraps the matching OrgApi call. Nothing is sent
        // until the Runnable runs, either below or after the SMS callback.
        Runnable send;
        switch (noticeType) {
            case MSG_NOTICE_BOARD_PIC:
                // With no pictures picked, this stores the string of an empty array, "[]".
                param.setNoticeFiles(readFiles(picPaths).toString());
                send = () -> OrgApi.sendNoticePic(param);
                break;
            case MSG_NOTICE_BOARD_VOICE:
            case MSG_NOTICE_BOARD_FILE:
                // Voice and file share the same check and the same file reading, and differ only
                // in the final call.
                boolean voice = noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE;
                if (mediaPaths.isEmpty()) {
                    ToastUtil.showToastMessage(this, voice ? "请添加语音" : "请添加文件");
                    return;
                }
                param.setNoticeFiles(readFiles(mediaPaths).toString());
                send = voice ? () -> OrgApi.sendNoticeVoice(param) : () -> OrgApi.sendNoticeFile(param);
                break;
            case MSG_NOTICE_BOARD_VIDEO:
                if (TextUtils.isEmpty(videoUrl)) {
                    ToastUtil.showToastMessage(this, "请设置视频地址");
                    return;
                }
                param.setHighDefinitionUrl(videoUrl);
                send = () -> OrgApi.sendNoticeVideo(param);
                break;
            case MSG_NOTICE_BOARD_VOTE:
                // When this returns false, the publish stops. When it returns true, the param
                // holds the vote definition that the following lines fill in.
                if (!itemsPart.checkVoteItems(param)) {
                    return;
                }
                // A vote of the notice's title and text: 单选 (max 1) or 多选 with its max of 2 up to the
                // options' number; one ballot per member.
                int max = 1;
                if (voteMaxEdit.getVisibility() == View.VISIBLE) {
                    String text = voteMaxEdit.getText().toString().trim();
                    // For example, with 5 options, "3" gives a multiple-choice vote with a maximum
                    // of 3, while "1" or "6" is refused with the toast. An empty box reads as 0
                    // and is also refused.
                    max = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    int options = param.getVoteDef().voteItemList.size();
                    if (max < 2 || max > options) {
                        ToastUtil.showToastMessage(this, "多选最多可选项数应为2到" + options + "项");
                        return;
                    }
                }
                param.getVoteDef().setVoteTitle(title);
                param.getVoteDef().setVoteContent(content);
                // With single choice the maximum stays 1, so multiSelect is false.
                param.getVoteDef().setMultiSelect(max > 1);
                param.getVoteDef().setMaxMultiSelect(max);
                param.getVoteDef().setMaxVoteCount(1);
                send = () -> OrgApi.sendNoticeVote(param);
                break;
            case MSG_NOTICE_BOARD_SIGNUP:
                // A signup notice needs nothing beyond the shared fields.
                send = () -> OrgApi.sendNoticeSignup(param);
                break;
            case MSG_NOTICE_BOARD_SCORE:
                if (!itemsPart.checkScoreItems(param)) {
                    return;
                }
                param.getScoreDef().setTitle(title);
                param.getScoreDef().setContent(content);
                send = () -> OrgApi.sendNoticeScore(param);
                break;
            default:
                send = () -> OrgApi.sendNoticeText(param);
                break;
        }
        // Comparing with TRUE means that a missing or false option both mean no SMS.
        if (Boolean.TRUE.equals(values.getAsBoolean("send_sms_open"))) {
            param.setSendSmsAll(Boolean.TRUE.equals(values.getAsBoolean("is_send_sms_all")));
            smsParam = param;
            // Only a text notice switches to the SMS send. Other kinds keep their own send and
            // receive the order id on the same param.
            smsSend = noticeType == ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_TEXT
                    ? () -> OrgApi.sendNoticeSms(param) : send;
            // The helper and its listener are created once per screen and then reused. The
            // listener reads smsParam and smsSend when it is called, so it uses the values from
            // the latest publish.
            if (smsHelper == null) {
                smsHelper = new SmsDeductDialogHelper(this, getMyUid(), orgId, 0);
                smsHelper.setListener(new SmsDeductDialogHelper.DeductListener() {
                    @Override
                    public void onDeductId(String orderId, boolean isEmptyCallback) {
                        smsParam.setOrderId(orderId);
                        showWaittingDialog();
                        smsSend.run();
                    }

                    @Override
                    public void onDeductText(String modeKey, String inputText) {
                    }
                });
            }
            // The answer comes back as a deduct-info event and is passed to the helper. The
            // helper's onDeductId callback then sets the order id and runs the stored send.
            OrgApi.getSmsNoticeDeductInfo(param);
        } else {
            send.run();
        }
        // The wait dialog covers both the direct send and the SMS path, and the event handler
        // hides it when the matching answer arrives.
        showWaittingDialog();
    }

    /**
     * The picked pictures (or voice, or file) as notice files with their bytes (base64), which the notice's
     * route posts; the server keeps them and gives the notice their URL. An unreadable pick is left out.
     */
    private JSONArray readFiles(List<String> paths) {
        JSONArray files = new JSONArray();
        for (String path : paths) {
            Uri uri = Uri.parse(path);
            // try-with-resources closes the stream. Any failure while opening or reading is caught
            // below, and that pick is skipped.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, so the loop ends there.
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                JSONObject file = new JSONObject();
                file.put("name", uri.getLastPathSegment());
                // NO_WRAP keeps the base64 text on one line, with no line breaks inside the JSON
                // string.
                file.put("content", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                files.put(file);
            } catch (Exception e) {
                Timber.w(e, "readPics >>> cannot read %s", path);
            }
        }
        return files;
    }

    public void onEventMainThread(WBEventBus event) {
        // Deduct info is handled only once an SMS publish has created the helper, and the helper
        // receives the event even when the request failed.
        if (event.getEventType() == WBEventBus.WBEventOption.WB_GET_NOTICE_BOARD_SMS_DEDUCT_INFO && smsHelper != null) {
            hideWaittingDialog();
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(this, "获取短信费用失败");
            }
            smsHelper.onEvent(event);
            return;
        }
        // All other events are ignored. The send result closes the screen on success, and on
        // failure it leaves the screen open with the input intact.
        if (event.getEventType() != WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG) {
            return;
        }
        hideWaittingDialog();
        if (event.getCode() == 200) {
            ToastUtil.showToastMessage(this, "发布成功");
            finish();
        } else {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "发布失败");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
