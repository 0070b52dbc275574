/*
 * Lets a topic's publisher switch the topic between valid and invalid and send a notice about it.
 * The detail passed in the launch intent is shown first, and a fresh copy is requested from the
 * server tagged with TAG. Server replies arrive as EventBus events, and each reply that passes
 * onEventMainThread's checks replaces or adjusts the single shared topicDetail and redraws the
 * views. Flipping the switch writes the new valid flag into topicDetail and sends a modify
 * request, and a failed modify puts the flag back. The send button is enabled only while the topic
 * is valid and published, and it asks for confirmation before sending the notice.
 */
package com.youth.weibang.youthbuildcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.ResBodyGetTopicDetail;
import com.example.weibang.swaggerclient.model.TopicDetail;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.WBSwitchButton;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.DrawableUtils;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * 主题分享者设置页面（可配置是否有效性，也可立即通知）
 */
public class TopicPublishSettingActivity extends TopicBaseActivity {
    /**
     * TAG is sent as the client command id with the detail and notify requests; onGetTopicDetail
     * only accepts detail replies that echo it back.
     */
    public static final String TAG = TopicPublishSettingActivity.class.getSimpleName();

    private WBSwitchButton validSwitch;
    private TextView sendButton;
    private TextView notifyNoteText;

    /**
     * Shared state for every method below: set from the intent, replaced by server replies and
     * changed in place by modifyTopic and handleTopicDetailResult. While it is null, most methods
     * return without doing anything.
     */
    private TopicDetail topicDetail = null;


    /**
     * The detail travels as a Serializable extra under the same key that initData reads, so the
     * two key strings must stay equal.
     */
    public static void start(Activity activity, TopicDetail topicDetail) {
        Intent intent = new Intent(activity, TopicPublishSettingActivity.class);
        intent.putExtra("peopledy.intent.extra." + "DEF", topicDetail);
        activity.startActivity(intent);
    }

    /**
     * Only a non-null body whose client command id equals TAG replaces topicDetail, so detail
     * replies requested by other screens are ignored.
     */
    private void onGetTopicDetail(ResBodyGetTopicDetail res) {
        if (null != res && null != res.getData() && TextUtils.equals(TAG, res.getClientCmdId())) {
            Timber.i("onGetTopicDetail >>> getClientCmdId = %s", res.getClientCmdId());
            topicDetail = res.getData().getTopicDetail();
            refreshViews();
        }
    }


    protected void setSendButtonColor(int id) {
        // The button background is a 4dp-radius outline with a 1dp stroke in the given color
        // resource and a transparent fill, so only the border and the text show the enabled or
        // disabled color.
        float radius = DensityUtils.dp2px(4.0F, this);
        int strokeWidth = DensityUtils.dp2px(1.0F, this);
        int strokeColor = this.getResources().getColor(id);
        Drawable mDrawable = DrawableUtils.createStrokedRoundDrawable(radius, strokeWidth, strokeColor, (int)
                Color.TRANSPARENT);
        sendButton.setBackground(mDrawable);
    }


    /**
     * 更改主题发布是否有效性
     */
    protected void modifyTopic() {
        if (null == topicDetail) {
            return;
        }
        // Copies the switch's current state into the detail as 1 or 0 before the request is sent.
        // handleTopicDetailResult inverts this value if the modify fails.
        topicDetail.setIsValid(validSwitch.getState() ? 1 : 0);

        // Without an id no request is sent, but the local flag keeps the new value.
        if (TextUtils.isEmpty(topicDetail.getId())) {
            Timber.i("apiModifyTopic mTopicDetail is null");
        } else {
            ShareTopicApi.modifyTopic(getMyUid(), topicDetail);
        }

    }

    @Override
    public String getKey() {
        return TAG;
    }

    /**
     * 发送主题通知
     */
    protected void sendTopicNotify() {
        if (null == topicDetail) {
            return;
        }

        // The result comes back as a SWG_SEND_TOPIC_NOTIFY event and is handled in
        // onEventMainThread.
        ShareTopicApi.sendTopicNotify(TAG, getMyUid(), topicDetail.getId());
    }

    /**
     * 显示通知对话框
     */
    protected void showNotifyDialog() {
        // Only the confirm action of this dialog calls sendTopicNotify; cancelling sends nothing.
        DialogHelper.showTextDialog(this,
                getString(R.string.dialog_wb_title),
                getString(R.string.topic_dlg_publish_setting_notify_text),
                getString(R.string.dialog_sure_btn),
                getString(R.string.dialog_cancel_btn),
                true,
                true,
                v -> sendTopicNotify());

    }

    protected void initData() {
        // This is null when no detail was passed. In that case nothing is loaded and the views
        // keep their layout defaults.
        topicDetail = (TopicDetail) getIntent().getSerializableExtra("peopledy.intent.extra." + "DEF");
        if (topicDetail != null) {
            loadTopicDetail(topicDetail.getId());
        }
    }

    protected void initViews() {
        showHeaderBackBtn(true);
        setHeaderText("发布设置");
        validSwitch = (WBSwitchButton) findViewById(R.id.publish_setting_valid_cb);
        sendButton = (TextView) findViewById(R.id.publish_setting_send_btn);
        notifyNoteText = (TextView) findViewById(R.id.publish_setting_norify_note_tv);
        // Shows the intent's copy of the detail right away, before the server copy arrives.
        refreshViews();

        // Each switch click sends a modify request with whatever state the switch has at that
        // moment.
        validSwitch.setClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyTopic();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifyDialog();
            }
        });

    }

    protected void refreshViews() {

        if (null == topicDetail) {
            return;
        }

        notifyNoteText.setText(topicDetail.getPublishDesc());
        validSwitch.setState(topicDetail.getIsValid().intValue() != 0);

        // The button is disabled first, so every case that fails the check below stays disabled.
        // For example, isValid 1 with isPub 0 gives a disabled button with grey text and a grey
        // border.
        sendButton.setEnabled(false);
        if (validSwitch.getState() && topicDetail.getIsPub().intValue() != 0) {
            sendButton.setEnabled(true);
            // When enabled, the text uses the theme's main color and the border uses
            // youth_cloud_main_color.
            sendButton.setTextColor(Color.parseColor(ThemeUtils.getMainColorHex(this)));
            setSendButtonColor(R.color.youth_cloud_main_color);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.light_text_color));
            setSendButtonColor(R.color.light_text_color);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_publish_setting);
        ImmersionBar.with(this);
        // Registration happens before initData issues the detail request, so the reply has a
        // subscriber when it arrives.
        EventBus.getDefault().register(this);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // EventBus
    public void onEventMainThread(WBEventBus event) {
        // greenrobot EventBus delivers this method on the main thread. Events with no option are
        // dropped.
        if (null == event.getOption()) {
            return;
        }
        switch (event.getOption()) {
            case SWG_SEND_TOPIC_NOTIFY:
                // A failed notice leaves the valid flag untouched; a successful one goes on as a modify.
                if (event.getResultCode() != 200) {
                    return;
                }
            case SWG_MODIFY_TOPIC:
                // A failed modify goes through handleTopicDetailResult with null,
                // which flips the flag back.
                if (event.getResultCode() != 200) {
                    handleTopicDetailResult(null);
                    return;
                }
                // Only a ResBodyGetTopicDetail payload updates the detail. A successful reply with
                // any other payload leaves the views as they are.
                if (null != event.getData() && event.getData() instanceof ResBodyGetTopicDetail) {
                    handleTopicDetailResult((ResBodyGetTopicDetail) event.getData());
                }
                break;
            case SWG_GET_TOPIC_DETAIL:
                if (event.getResultCode() != 200) {
                    return;
                }

                // onGetTopicDetail also checks that the reply's client command id equals TAG.
                if (null != event.getData() && event.getData() instanceof ResBodyGetTopicDetail) {
                    onGetTopicDetail((ResBodyGetTopicDetail) event.getData());
                }
                break;

            default:
                break;
        }
    }


    /**
     * 加载主题详情
     *
     * @param topicId 主题ID
     */
    private void loadTopicDetail(String topicId) {
        // The reply arrives as a SWG_GET_TOPIC_DETAIL event and is passed to onGetTopicDetail.
        ShareTopicApi.getTopicDetail(TAG, getMyUid(), topicId);
    }

    /**
     * On success this adopts the server's detail. Otherwise it sets the valid flag to the opposite
     * of the switch, undoing modifyTopic. For example, if the switch is on, modify wrote 1, the
     * failure writes 0, and refreshViews then turns the switch off. The failure path requires
     * topicDetail to be non-null.
     */
    protected void handleTopicDetailResult(ResBodyGetTopicDetail res) {

        if (null != res && res.getData() != null && res.getData().getTopicDetail() != null) {
            topicDetail = res.getData().getTopicDetail();
        } else {
            topicDetail.setIsValid(validSwitch.getState() ? 0 : 1);
        }

        refreshViews();
    }
}
