/*
 * An overlay of controls for a live RTC session: a title bar with back, speaker, camera and danmu
 * buttons, and a control bar with mute, video, danmu, add-user and push-stream buttons. Mute,
 * video, speaker and danmu-switch clicks flip their own boolean field and redraw the icon and
 * text, then pass the new value to an optional listener. The three push buttons are driven by the
 * videoStatus string: a click picks the next status from the button's current label,
 * setVideoStatus stores it, and updatePushButtons relabels the buttons and shows or hides them.
 * The control bar starts hidden and appears only in manager mode. The whole view hides itself 5
 * seconds after it becomes visible.
 */
package com.youth.weibang.alirtc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.aliyunplayer.view.control.ControlView.BackClickListener;
import com.youth.weibang.aliyunplayer.view.interfaces.ViewAction;
import com.youth.weibang.aliyunplayer.widget.AliyunScreenMode;
import com.youth.weibang.library.print.PrintView;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class ControlView extends RelativeLayout {

    private ControlView.VideoClickListener videoListener;
    private ControlView.MuteClickListener muteListener;
    private ControlView.CameraClickListener cameraListener;
    private BackClickListener backListener;
    private ControlView.SpeakerClickListener speakerListener;
    private ControlView.PushClickListener pushListener;
    private ControlView.DanmuClickListener danmuListener;
    private ControlView.DanmuSwitchClickListener danmuSwitchListener;

    private boolean speakerEnabled         = true;
    /**
     * Expected to be "back" or "front"; any value other than "back" makes the camera click request
     * "back".
     */
    private String  cameraFacing           = "back";
    private boolean muteEnabled            = false;
    private boolean videoPreviewEnabled    = true;
    /**
     * A value that updatePushButtons does not match, such as this default, gets the start-test and
     * start-live layout there.
     */
    private String  videoStatus            = "pushstreamready";     //testpushstreamstart 测试开始； pushstreamend 直播结束； pushstreampause 直播暂停;
    private boolean danmuEnabled           = true;

    private PrintView speakerBtn;
    private PrintView cameraBtn;
    private PrintView danmuBtn;
    private PrintView muteBtn;
    private PrintView videoBtn;
    private PrintView danmuSwitchBtn;
    private PrintView addUserBtn;
    private TextView    titleText;
    private View        titleBackBtn;
    private TextView    muteText;
    private TextView    videoText;
    private TextView    danmuText;
    private TextView    addUserText;
    private TextView pushTestBtn;
    private TextView pushStartBtn;
    private TextView pushGoonBtn;


    /**
     * Posts the delayed auto-hide message; it holds this view only through a weak reference.
     */
    private HideHandler hideHandler;
    private View titleBar;
    private View controlBar;

    public ControlView(Context context) {
        super(context);
        initViews();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Must run after inflation, since every id comes from R.layout.alirtc_view_control.
     */
    private void findViews() {

        titleBar = findViewById(R.id.titlebar);
        controlBar = findViewById(R.id.controlbar);
        titleBackBtn = findViewById(R.id.titlebar_back_btn);
        titleText = findViewById(R.id.titlebar_title);
        speakerBtn = findViewById(R.id.titlebar_speaker_btn);
        cameraBtn = findViewById(R.id.titlebar_camera_btn);
        danmuBtn = findViewById(R.id.titlebar_danmu_btn);
        muteBtn = findViewById(R.id.controlbar_mute_btn);
        muteText = findViewById(R.id.controlbar_mute_text);
        videoBtn = findViewById(R.id.controlbar_video_btn);
        videoText = findViewById(R.id.controlbar_video_text);
        danmuSwitchBtn = findViewById(R.id.controlbar_danmu_btn);
        danmuText = findViewById(R.id.controlbar_danmu_text);
        addUserBtn = findViewById(R.id.controlbar_adduser_btn);
        addUserText = findViewById(R.id.controlbar_adduser_text);
        pushTestBtn = findViewById(R.id.controlbar_pushtest_btn);
        pushStartBtn = findViewById(R.id.controlbar_pushstart_btn);
        pushGoonBtn = findViewById(R.id.controlbar_pushgoon_btn);

        // The control bar stays hidden until setManagerMode(true) is called.
        controlBar.setVisibility(GONE);

    }

    /**
     * All three constructors share this method. Inflation has to come before findViews and
     * bindListeners, because both need the child views.
     */
    private void initViews() {
        hideHandler = new HideHandler(this);

        LayoutInflater.from(getContext()).inflate(R.layout.alirtc_view_control, this, true);

        findViews();
        bindListeners();

    }

    private void bindListeners() {

        titleBackBtn.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onClick();
            }
        });

        // The click target is the wrapping view rather than muteBtn itself. The state is flipped
        // and redrawn before the listener sees the new value.
        findViewById(R.id.controlbar_mute_view).setOnClickListener(v -> {
            setMuteEnable(!muteEnabled);
            if (muteListener != null) {
                muteListener.onMuteToggle(muteEnabled);
            }
        });

        findViewById(R.id.controlbar_video_view).setOnClickListener(v -> {
            setVideoPreview(!videoPreviewEnabled);
            if (videoListener != null) {
                videoListener.onVideoToggle(videoPreviewEnabled);
            }
        });

        findViewById(R.id.controlbar_danmu_view).setOnClickListener(v -> {
            if (danmuListener != null) {
                danmuListener.onDanmuClick();
            }
        });

        findViewById(R.id.controlbar_adduser_view).setOnClickListener(v -> {

        });


        // The next status is chosen from the label that updatePushButtons set, so labels and
        // statuses must stay in step; a label that matches neither text makes the click do
        // nothing.
        pushTestBtn.setOnClickListener(view -> {
            if (TextUtils.equals("开始测试", pushTestBtn.getText().toString())) {
                setVideoStatus("testpushstreamstart");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            } else if (TextUtils.equals("结束测试", pushTestBtn.getText().toString())) {
                // testpushstreamstop has no branch of its own in updatePushButtons, so it falls
                // back to the start-test and start-live layout.
                setVideoStatus("testpushstreamstop");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            }
        });

        // For example, while live this button reads end-live, so a click sets pushstreamend and
        // updatePushButtons hides all three buttons.
        pushStartBtn.setOnClickListener(view -> {
            if (TextUtils.equals("开始直播", pushStartBtn.getText().toString())) {
                setVideoStatus("pushstreamstart");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            } else if (TextUtils.equals("结束直播", pushStartBtn.getText().toString())) {
                setVideoStatus("pushstreamend");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            }
        });

        // Pause and resume share this button; resuming sets pushstreamstart again, which shows
        // pause and end-live.
        pushGoonBtn.setOnClickListener(view -> {
            if (TextUtils.equals("暂停直播", pushGoonBtn.getText().toString())) {
                setVideoStatus("pushstreampause");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            } else if (TextUtils.equals("继续直播", pushGoonBtn.getText().toString())) {
                setVideoStatus("pushstreamstart");
                if (pushListener != null) {
                    pushListener.onPushStatus(videoStatus);
                }
            }
        });

        speakerBtn.setOnClickListener(v -> {
            setSpeakerEnable(!speakerEnabled);
            if (speakerListener != null) {
                speakerListener.onSpeakerToggle(speakerEnabled);
            }
        });

        // Only requests the opposite facing and stores nothing; cameraFacing changes only when the
        // owner calls setCameraFacing.
        cameraBtn.setOnClickListener(v -> {
            if (cameraListener != null) {
                cameraListener.onCameraToggle(TextUtils.equals(cameraFacing, "back") ? "front" : "back");
            }
        });

        // Flips the title-bar danmu switch; this is separate from the control-bar danmu view,
        // which only reports a click.
        danmuBtn.setOnClickListener(v -> {
            setDanmuSwitch(!danmuEnabled);
            if (danmuSwitchListener != null) {
                danmuSwitchListener.onDanmuSwitch(danmuEnabled);
            }
        });

    }

    private void updateVideoButton() {
        // The label and colour offer the action a click would take: while video is on, the button
        // offers to turn it off in white, and while it is off, it offers to turn it on in red.
        if (videoPreviewEnabled) {
            videoBtn.setIconText(R.string.wb_turn_off_video);
            videoBtn.setIconColor(R.color.white);
            videoText.setText("关闭视频");
            videoText.setTextColor(Color.WHITE);
        } else {
            videoBtn.setIconText(R.string.wb_turn_on_video);
            videoBtn.setIconColor(R.color.alirtc_icon_forbid);
            videoText.setText("开启视频");
            videoText.setTextColor(Color.parseColor("#FD5050"));
        }
    }

    private void updateMuteButton() {
        // While muted, the button shows the forbid colour and offers to unmute.
        if (muteEnabled) {
            muteBtn.setIconText(R.string.wb_unmute2);
            muteBtn.setIconColor(R.color.alirtc_icon_forbid);
            muteText.setText("解除静音");
            muteText.setTextColor(Color.parseColor("#FD5050"));
        } else {
            muteBtn.setIconText(R.string.wb_mute2);
            muteBtn.setIconColor(R.color.white);
            muteText.setText("静音");
            muteText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Only the icon changes; the title-bar danmu switch has no text.
     */
    public void updateDanmuIcon() {
        if (danmuEnabled) {
            danmuBtn.setIconText(R.string.wb_new_barrage_on);
        } else {
            danmuBtn.setIconText(R.string.wb_new_barrage_off);
        }
    }

    private void setDanmuSwitch(boolean enable) {
        this.danmuEnabled = enable;
        updateDanmuIcon();
    }

    private void setSpeakerEnable(boolean enable) {
        Timber.i("setSpeakerEnable >>> enable = " + enable);
        this.speakerEnabled = enable;
        updateSpeakerIcon();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, so showing any parent
        // restarts the hide timer too.
        if (visibility == VISIBLE) {
            resetHideTimer();
        }
    }

    /**
     * Public so the owner can set the state without notifying the listener; only clicks notify it.
     */
    public void setMuteEnable(boolean enable) {
        Timber.i("setMuteEnable >>> enable = " + enable);
        this.muteEnabled = enable;
        updateMuteButton();
    }

    public void setOnBackClickListener(BackClickListener l) {
        backListener = l;
    }

    public void setOnCameraClickListener(ControlView.CameraClickListener l) {
        cameraListener = l;
    }

    public void setOnDanmuClickListener(ControlView.DanmuClickListener danmuListener) {
        this.danmuListener = danmuListener;
    }

    public void setOnDanmuSwitchClickListener(ControlView.DanmuSwitchClickListener danmuSwitchListener) {
        this.danmuSwitchListener = danmuSwitchListener;
    }

    public void setOnMuteClickListener(ControlView.MuteClickListener l) {
        muteListener = l;
    }

    public void setOnPushClickListener(ControlView.PushClickListener pushListener) {
        this.pushListener = pushListener;
    }

    public void setOnSpeakerClickListener(ControlView.SpeakerClickListener speakerListener) {
        this.speakerListener = speakerListener;
    }

    public void setOnVideoClickListener(ControlView.VideoClickListener l) {
        videoListener = l;
    }

    /**
     * Like setMuteEnable, this only redraws and never calls the video listener.
     */
    public void setVideoPreview(boolean enablePreview) {
        this.videoPreviewEnabled = enablePreview;
        updateVideoButton();
    }

    /**
     * The push button handlers also call this before notifying the listener, so the buttons are
     * already relabelled when onPushStatus runs.
     */
    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
        updatePushButtons();
    }

    public void show() {
        // Becoming visible triggers onVisibilityChanged, which starts the 5-second hide timer.
        setVisibility(VISIBLE);
    }

    public void hide(ViewAction.HideType type) {
        // The hide type is not used; every hide sets GONE.
        setVisibility(GONE);
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
    }

    // 显示后5秒自动隐藏
    private void resetHideTimer() {
        // Removing the pending message first keeps a single timer, so repeated shows extend the
        // delay instead of stacking it: showing at 0 s and again at 3 s hides the view at 8 s.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Uses a fixed 50 px corner radius. colorString must be a colour that Color.parseColor
     * accepts, or it throws IllegalArgumentException.
     */
    private void setRoundBackground(View v, String colorString) {
        GradientDrawable gd_background = new GradientDrawable();
        gd_background.setShape(GradientDrawable.RECTANGLE); //设置矩形
        gd_background.setCornerRadius(50); //设置圆角
        gd_background.setColor(Color.parseColor(colorString)); //设置颜色
        v.setBackground(gd_background);
    }

    /**
     * For example, pushstreampause shows all three buttons, labelled start-test, resume-live and
     * end-live. pushstreamend hides all three, so no push button click can change the status after
     * that.
     */
    private void updatePushButtons() {
        if (TextUtils.equals(videoStatus, "testpushstreamstart")) {
            setRoundBackground(pushTestBtn, "#DC3D39");
            pushTestBtn.setText("结束测试");
            pushTestBtn.setVisibility(VISIBLE);
            pushStartBtn.setVisibility(GONE);
            pushGoonBtn.setVisibility(GONE);
        } else if (TextUtils.equals(videoStatus, "pushstreamstart")) {
            pushTestBtn.setVisibility(GONE);

            setRoundBackground(pushGoonBtn, "#DA7939");
            pushGoonBtn.setText("暂停直播");
            pushGoonBtn.setVisibility(VISIBLE);

            setRoundBackground(pushStartBtn, "#DC3D39");
            pushStartBtn.setText("结束直播");
            pushStartBtn.setVisibility(VISIBLE);
        } else if (TextUtils.equals(videoStatus, "pushstreampause")) {
            setRoundBackground(pushTestBtn, "#5C9AF0");
            pushTestBtn.setText("开始测试");
            pushTestBtn.setVisibility(VISIBLE);

            setRoundBackground(pushGoonBtn, "#5CAC00");
            pushGoonBtn.setText("继续直播");
            pushGoonBtn.setVisibility(VISIBLE);

            setRoundBackground(pushStartBtn, "#DC3D39");
            pushStartBtn.setText("结束直播");
            pushStartBtn.setVisibility(VISIBLE);
        } else if (TextUtils.equals(videoStatus, "pushstreamend")) {
            pushTestBtn.setVisibility(GONE);
            pushStartBtn.setVisibility(GONE);
            pushGoonBtn.setVisibility(GONE);
        } else {
            setRoundBackground(pushTestBtn, "#5C9AF0");
            pushTestBtn.setText("开始测试");
            pushTestBtn.setVisibility(VISIBLE);

            setRoundBackground(pushStartBtn, "#5CAC00");
            pushStartBtn.setText("开始直播");
            pushStartBtn.setVisibility(VISIBLE);
            pushGoonBtn.setVisibility(GONE);
        }

    }

    private void updateCameraFacingLabel() {
        if (!TextUtils.equals("back", cameraFacing)) {
            TextUtils.equals("front", cameraFacing);
        }
    }

    /**
     * Only the control bar depends on this; the title bar is left as it is.
     */
    public void setManagerMode(boolean isManager) {
        Timber.i("updateAllViews >>> isManager = " + isManager);
        controlBar.setVisibility(isManager ? VISIBLE : GONE);
    }


    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void updateSpeakerIcon() {
        if (speakerEnabled) {
            speakerBtn.setIconText(R.string.wb_loudspeaker);
        } else {
            speakerBtn.setIconText(R.string.wb_receiver);
        }
    }

    /**
     * Stores the facing that the next camera click will invert.
     */
    public void setCameraFacing(String cameraFacing) {
        this.cameraFacing = cameraFacing;
        updateCameraFacingLabel();
    }


    /**
     * Static, with a weak reference, so a pending delayed message does not keep the view alive.
     * Any message hides the view if it still exists.
     */
    private static class HideHandler extends Handler {

        private WeakReference<ControlView> viewRef;

        public HideHandler(ControlView v) {
            this.viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            ControlView v = viewRef.get();
            if (v != null) {
                v.hide(ViewAction.HideType.Normal);
            }
            super.handleMessage(msg);
        }
    }

    public interface VideoClickListener {
        void onVideoToggle(boolean enable);
    }

    public interface MuteClickListener {
        void onMuteToggle(boolean enable);
    }

    /**
     * Receives the new videoStatus string after the push buttons have already been updated.
     */
    public interface PushClickListener {
        void onPushStatus(String pushStatus);
    }

    public interface CameraClickListener {
        /**
         * Receives the requested facing, "front" or "back"; the view's own state stays unchanged
         * until setCameraFacing is called.
         */
        void onCameraToggle(String cameraFacing);
    }

    public interface SpeakerClickListener {
        void onSpeakerToggle(boolean enable);
    }

    public interface DanmuClickListener {
        void onDanmuClick();
    }

    public interface DanmuSwitchClickListener {
        void onDanmuSwitch(boolean enable);
    }
}
