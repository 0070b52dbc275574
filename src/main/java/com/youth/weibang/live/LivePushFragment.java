/*
 * Runs the broadcaster's side of a live video room on top of an AlivcLivePusher, which comes from
 * setPusher or is fetched from the LivePusheActivity host on the first click. The test, live,
 * pause and end buttons do not start or stop the stream directly. They upload a new status string
 * through SchemeApiHelper and store a PushUrlCallback in pendingCallback. When the server's reply
 * arrives as a WBEventBus event on the main thread, handlePushStreamInfo copies the URL, owner uid
 * and status into fields and then runs that callback, which starts or stops the push.
 * refreshButtons maps the shared pushStatus and streamOwnerUid to the buttons' text, colour and
 * visibility. While the fragment is resumed, a 2-second handler loop polls the pusher's network
 * state.
 */
package com.youth.weibang.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.facebook.react.bridge.UiThreadUtil;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.live.BarrageManage.BarrageMangeLayout;
import com.youth.weibang.live.BarrageManage.BarriageManageActivity;
import com.youth.weibang.live.BarrageManage.Bean.BannerPersonBean;
import com.youth.weibang.live.BarrageManage.View.BannedPersonDetailLayout;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class LivePushFragment extends BaseFragment implements Runnable
{
    /**
     * View fields stay null until onViewCreated binds them, so refreshButtons, updateLiveInfo and
     * every pending callback need the view to exist first.
     */
    private PrintButton leftButton;
    private PrintButton flashButton;
    private PrintButton cameraButton;
    private LinearLayout currentLiveInfoLayout;
    private TextView currentLiveNameView;
    private TextView orgNameView;
    private RelativeLayout liveInfoRootView;
    private LiveTimeView timeView;
    private TextView liveStatusView;
    private TextView definitionView;
    private TextView testButton;
    private TextView liveButton;
    private TextView endLiveButton;
    private TextView barrageManageButton;//弹幕管理
    private RelativeLayout barrageManageLayout;
    /**
     * Copied from the server's liveStartTime and 0 when that value is absent; any positive value
     * changes the live button's label from 开始正式直播 (start formal live) to 继续正式直播 (continue formal
     * live).
     */
    private long liveStartTime;

    /**
     * This instance can be replaced at runtime: chooseDefinition and toggleFlash release it and
     * build a new one from pushConfig, so listeners must be attached again to each new instance.
     */
    private AlivcLivePusher pusher = null;

    /**
     * Starts as the url_key argument and is overwritten by every stream-info reply in
     * handlePushStreamInfo.
     */
    private String pushUrl = null;
    /**
     * Refreshed every 2000 ms by run() from isNetworkPushing; while it is true, chooseDefinition
     * opens nothing.
     */
    private boolean pushing = false; // 当前是否正在推流
    /**
     * Makes startPreview run once per pusher instance; releasePusher clears it only when
     * stopPreview returns without throwing, and switchCamera does nothing while it is false.
     */
    private boolean previewStarted = false; // 当前是否已经开始了预览
    /**
     * Drives the polling loop in run(); onResume posts to it and onPause removes the pending post.
     */
    private Handler handler = new Handler();

    /**
     * Holds at most one action waiting for the server's reply. Each new action overwrites it, and
     * each callback sets it back to null after it runs, so a reply that arrives while it is null
     * only updates fields.
     */
    private PushUrlCallback pendingCallback = null;
    /**
     * Debounce flag for the live and test buttons: a click clears it, and only refreshButtons sets
     * it back to true.
     */
    private Boolean actionEnabled = true;
    private String videoId = "";
    private String orgRemark = "";
    private SurfaceView previewView = null;
    /**
     * Status string shared with the server. Values used here: pushstreamready, pushstreamstart,
     * pushstreamstartforce, pushstreampause, pushstreamend, testpushstreamstart,
     * testpushstreamstartforce, testpushstreamstop. It is set locally before each upload and
     * overwritten by every reply.
     */
    private String pushStatus = "pushstreamready";
    /**
     * 0 is 540P (标清), 1 is 720P (高清), 2 is audio only; in mode 2 startPreview returns without
     * starting a preview.
     */
    private int definitionMode = 0;
    /**
     * Set only when a LIVE_VIDEO_PUSH_STREAM_INFO reply carries a URL that differs from pushUrl;
     * getPushUrl prefers it whenever it is non-empty.
     */
    private String overridePushUrl = "";
    /**
     * Uid of the user who holds the stream according to the server. When it is empty, the click
     * logic treats the stream as the user's own, because the "someone else's stream" test requires
     * a non-empty value.
     */
    private String streamOwnerUid;
    /**
     * Both animations are loaded in initBarrageViews; hideBarrageLayout plays slideOutAnimation
     * when it closes the barrage overlay.
     */
    private Animation slideInAnimation = null;
    private Animation slideOutAnimation = null;
    /**
     * Set when a remote stop notice halted this device's push; the next stream-info reply shows
     * the kicked-out dialog and clears it.
     */
    private Boolean pendingStop = false;
    /**
     * Shared config that chooseDefinition and toggleFlash edit before re-initialising the pusher,
     * so a flash choice carries over into a later definition change and the reverse.
     */
    private AlivcLivePushConfig pushConfig;
    /**
     * One listener serves every button. It looks at the view id and runs the matching action on a
     * pool thread, not on the UI thread.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final int viewId = view.getId();

            // The pusher is fetched lazily from the host activity; if neither the field nor the
            // host supplies one, the click is ignored, including the exit button.
            if(pusher == null) {
                if(getActivity()!=null) {
                    pusher = ((LivePusheActivity)getActivity()).getLivePusher();
                }
                if(pusher == null) return;
            }

            // Because this work runs on a ThreadPoolUtils thread, the actions that show dialogs or
            // change views wrap that work in UiThreadUtil.runOnUiThread, while status uploads are
            // sent straight from here.
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    try {

                        switch (viewId) {
                            case R.id.top_bar_left_iv: {
                                onExitClicked();
                                break;
                            }

                            case R.id.top_bar_flash_iv: {
                                toggleFlash();
                                break;
                            }

                            case R.id.top_bar_carmera_iv: {
                                switchCamera();
                                break;
                            }

                            case R.id.live_button:{
                                // Returns without resetting the flag; a cancelled dialog or a
                                // processed reply re-enables the button by calling refreshButtons.
                                if(!actionEnabled) return;
                                actionEnabled = false;
                                // Ownership is checked before status. Example: streamOwnerUid
                                // "u2", getMyUid() "u1", pushStatus pushstreamstart leads to
                                // startLive, not pauseLive. If no branch matches, for example
                                // while a test is running, nothing happens and the flag stays
                                // false until the next refreshButtons.
                                if (!TextUtils.isEmpty(streamOwnerUid) && !streamOwnerUid.equals(getMyUid())) {
                                    //如果不是自己的推流,开始正式直播
                                    startLive();
                                }else if(pushStatus.equals("pushstreamstart")||pushStatus.equals("pushstreamstartforce")){
                                    //正式直播时暂停正式直播
                                    pauseLive();
                                }else if(pushStatus.equals("pushstreamready")||pushStatus.equals("testpushstreamstop")||pushStatus.equals("pushstreampause")){
                                    //测试结束时 或者 初始化时 暂停直播之后,开始正式直播
                                    startLive();
                                }
                                break;
                            }
                            case R.id.test_button:{
                                if(!actionEnabled) return;
                                actionEnabled = false;
                                // Same ownership-first order as the live button: another user's
                                // stream always asks for test confirmation, and the user's own
                                // running test (plain or force) is stopped.
                                if (!TextUtils.isEmpty(streamOwnerUid) && !streamOwnerUid.equals(getMyUid())) {
                                    //如果不是自己的推流
                                    showTestConfirm();
                                }else if(pushStatus.equals("testpushstreamstart")||pushStatus.equals("testpushstreamstartforce")){//自己的推流测试直播的情况
                                    stopTestLive();
                                }else if(pushStatus.equals("pushstreamready")||pushStatus.equals("testpushstreamstop")||pushStatus.equals("pushstreampause")){
                                    //测试直播前,展示确认信息
                                    showTestConfirm();
                                }
                                break;
                            }

                            case R.id.top_bar_definition:{//切换视频的清晰度
                                chooseDefinition();
                                break;
                            }
                            case R.id.end_live_button:{
                                //结束直播
                                showEndLiveConfirm();
                                break;
                            }
                            case R.id.top_bar_barriage_manage:{
                                //打开弹幕管理
                                openBarrageManage();
                                break;
                            }
                            case R.id.live_info_rootView:{//隐藏掉弹幕管理
                                hideBarrageLayout();
                                break;
                            }
                            default:
                                break;
                        }

                    } catch (IllegalArgumentException e) {
                        showToast(e.getMessage());
                        e.printStackTrace();
                        return;
                    } catch (IllegalStateException e) {
                        showToast(e.getMessage());
                        e.printStackTrace();
                        return;
                    }
                }
            });

        }

    };

    /**
     * Every callback in this listener has an empty body; the fragment follows push progress
     * through server replies instead.
     */
    AlivcLivePushInfoListener pushInfoListener = new AlivcLivePushInfoListener() {

        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {

        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

    };


    /**
     * Recovery calls restartPush on the fragment's current pusher field, not on the callback's
     * argument, so after a recreate it acts on the newest instance.
     */
    AlivcLivePushErrorListener pushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            LivePushFragment.this.pusher.restartPush();
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            // An SDK error restarts the push only when an error object is supplied; a system error
            // always restarts it.
            if(error!=null){
                LivePushFragment.this.pusher.restartPush();
            }
        }

    };


    //清晰度选择
    private void chooseDefinition() {
        // Skipped while pushing because every option destroys the pusher and creates a new one.
        if(pushing) return;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DefinitionPopupWindow definitionPopupWindow=new DefinitionPopupWindow(getActivity(), new DefinitionPopupWindow.DefinitionSelectListener() {
                    @Override
                    public void onDefinitionSelected(int definition) {

                        // Each option runs the same sequence: release the old pusher, edit
                        // pushConfig, init a new instance, attach listeners, then preview. init
                        // must come after the config edit because it reads the config, and
                        // listeners must be attached to the new instance.
                        if (definition == 0) {
                            releasePusher();
                            pusher = new AlivcLivePusher();

                            //标清
                            pushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
                            pushConfig.setAudioOnly(false);
                            //重新创建新的实例
                            pusher.init(getActivity(), pushConfig);
                            attachPusherListeners();
                            definitionMode = 0;
                            startPreview();
                            definitionView.setText("标清");
                        } else if (definition == 1) {
                            releasePusher();
                            pusher = new AlivcLivePusher();
                            //高清
                            pushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
                            pushConfig.setAudioOnly(false);
                            pusher.init(getActivity(), pushConfig);
                            attachPusherListeners();
                            definitionMode = 1;
                            startPreview();
                            definitionView.setText("高清");
                        } else if (definition == 2) {
                            // Audio-only mode skips startPreview; releasePusher has already
                            // cleared previewStarted, so the preview stays off and switchCamera
                            // stays inactive.
                            releasePusher();
                            pusher = new AlivcLivePusher();
                            //仅声音
                            pushConfig.setAudioOnly(true);
                            definitionView.setText("仅声音");
                            definitionMode = 2;
                            pusher.init(getActivity(), pushConfig);
                            attachPusherListeners();
                        }

                    }
                });
                // The popup is anchored to the definition label and receives the current mode.
                definitionPopupWindow.showDefinitionPopup(getActivity(), definitionView, definitionMode);
            }
        });
    }

    /**
     * Packs the launch parameters under the keys onCreate reads back; url_key becomes pushUrl and
     * video_id becomes videoId.
     */
    public static LivePushFragment newInstance(String url, String videoId, boolean async, int qualityMode, String authTime, String privacy, boolean mixExtern, boolean mixEnable) {
        LivePushFragment f = new LivePushFragment();

        Bundle args = new Bundle();
        args.putString("url_key", url);
        args.putString("video_id", videoId);
        args.putBoolean("async_key", async);
        args.putInt("quality_mode_key", qualityMode);
        args.putString("auth_time", authTime);
        args.putString("privacy_key", privacy);
        args.putBoolean("mix_extern", mixExtern);
        args.putBoolean("mix_main", mixEnable);
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // pushUrl is null if the url_key argument is missing.
            pushUrl = getArguments().getString("url_key");
            getArguments().getBoolean("async_key",false);
            getArguments().getInt("camera_id");
            getArguments().getBoolean("mix_extern",false);
            getArguments().getInt("quality_mode_key");
            getArguments().getString("auth_time");
            getArguments().getString("privacy_key");
            videoId = getArguments().getString("video_id");

        }
        // The pusher is non-null here only if setPusher ran before onCreate; in that case the
        // three listeners are attached and the pushing flag is seeded.
        if (pusher != null) {
            pusher.setLivePushInfoListener(pushInfoListener);
            pusher.setLivePushErrorListener(pushErrorListener);
            pusher.setLivePushNetworkListener(pushNetworkListener);
            pushing = pusher.isPushing();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; by the greenrobot EventBus naming
        // convention, onEventMainThread receives its events on the main thread.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.push_fragment, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pusher is released before the final status upload, so the stream stops even if the
        // upload fails.
        releasePusher();
        // Only the owner reports on exit: a running test becomes testpushstreamstop and a running
        // formal live becomes pushstreampause; other statuses, such as pushstreamend, send
        // nothing. A null streamOwnerUid makes equals return false.
        EventBus.getDefault().unregister(this);
        //如果是自己的推流,那就要关闭
        if(getMyUid().equals(streamOwnerUid)){
            //如果是测试直播就关闭测试直播
            if(pushStatus.equals("testpushstreamstart")){
                SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, "testpushstreamstop");
            }else if(pushStatus.equals("pushstreamstart")){ //直播状态下,那就是暂停直播状态
                SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, "pushstreampause");
            }
        }
    }

    //推流server端的信息变更时会回调
    public void onEventMainThread(WBEventBus event)
    {
        if (WBEventBus.WBEventOption.LIVE_VIDEO_UPLOAD_PUSH_STREAM_STATUS == event.getOption())
        {
            switch (event.getCode())
            {
                // A successful reply with a JSONObject body refreshes the fields and runs
                // pendingCallback.
                case 200:
                    if (event.getData() != null && event.getData() instanceof JSONObject)
                    {
                        handlePushStreamInfo((JSONObject) event.getData());
                    }
                    break;
                // Code 71301 opens the force-acquire dialog and drops the waiting callback, so
                // that reply never starts the push; forceStartLive installs a new one.
                case 71301: {
                    //弹出框,强制获取直播权限
                    showForceAcquireDialog();
                    pendingCallback = null;
                    break;
                }
            }
        }else if(WBEventBus.WBEventOption.NOTIFY_STOP_LIVE_PUSH_STREAM == event.getOption()){

            // For a stop notice that names this videoId, the push is stopped and marked, and fresh
            // stream info is requested under the "LivePushFragment" tag so that its reply comes
            // back through the next branch.
            if (event.getCode() == 200){
                if(event.getData() == null || !(event.getData() instanceof JSONObject)) return;
                String message = JsonUtils.getString((JSONObject)event.getData(), "videoId");
                if(message.equals(videoId)){
                    //停止当前推流
                    if(pusher!=null){
                        if(pusher.isPushing()){
                            pusher.stopPush();
                            pendingStop = true;
                        }
                    }
                    //获取当前推流信息
                    SchemeApiHelper.getLiveVideoPushStreamInfo(getMyUid(), videoId, NetworkUtil.getNetworkState(getActivity()), "LivePushFragment");
                }

            }

        }else if(WBEventBus.WBEventOption.LIVE_VIDEO_PUSH_STREAM_INFO == event.getOption()){
            // The tag check limits this branch to replies to requests made by this fragment.
            if(event.getCode() == 200 && event.getTag().equals("LivePushFragment")){
                if(event.getData() == null || !(event.getData() instanceof JSONObject)) return;
                JSONObject message = JsonUtils.getJSONObject((JSONObject)event.getData(), "videoInfo");
                JSONObject videoStatus = JsonUtils.getJSONObject(message,"videoStatusInfo");
                String url = JsonUtils.getString(videoStatus, "livePushStreamUrl");
                JSONObject futureUUID = JsonUtils.getJSONObject(videoStatus, "pushStreamCurrentOrgUserInfo");
                streamOwnerUid = JsonUtils.getString(futureUUID, "uid");
                orgRemark = JsonUtils.getString(futureUUID, "org_remark");
                // overridePushUrl is replaced only by a URL that differs from pushUrl; a matching
                // URL leaves any earlier override as it is.
                if(!pushUrl.equals(url)) {
                    overridePushUrl = url;
                }

                // The kicked-out dialog waits for this reply so that orgRemark already names the
                // new stream holder.
                if(pendingStop){
                    showKickedOutDialog();
                    pendingStop = false;
                }
            }
        }

    }

    /**
     * Shows the new holder's orgRemark in the message; confirming closes the host activity.
     */
    private void showKickedOutDialog(){
        DialogHelper.showConfirm(getActivity(), "温馨提示", "您已被强制下线。当前"+
                        orgRemark+ "正在直播， 您可以联系他，请他暂停直播，您即可开始继续直播。",
                "确定", new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending delayed post, which stops the 2-second polling loop while the
        // fragment is paused.
        handler.removeCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the polling loop at once; run() then re-posts itself every 2000 ms.
        handler.post(this);

    }

    @Override
    protected String getFragmentTag() {
        return LivePushFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        leftButton = view.findViewById(R.id.top_bar_left_iv);
        flashButton = view.findViewById(R.id.top_bar_flash_iv);
        cameraButton = view.findViewById(R.id.top_bar_carmera_iv);
        currentLiveInfoLayout = (LinearLayout) view.findViewById(R.id.currient_live_info_layout);
        currentLiveInfoLayout.setVisibility(View.INVISIBLE);
        currentLiveNameView = (TextView) view.findViewById(R.id.currient_live_info_name_tv);
        timeView  = (LiveTimeView) view.findViewById(R.id.top_bar_time);
        liveStatusView = (TextView) view.findViewById(R.id.live_status_tv);
        definitionView = (TextView) view.findViewById(R.id.top_bar_definition);
        orgNameView = (TextView) view.findViewById(R.id.top_bar_org_name);
        barrageManageButton = (TextView)view.findViewById(R.id.top_bar_barriage_manage);
        barrageManageLayout = (RelativeLayout)view.findViewById(R.id.barriage_manage_layout);
        testButton = (TextView)view.findViewById(R.id.test_button);
        liveInfoRootView = (RelativeLayout) view.findViewById(R.id.live_info_rootView);
        testButton.setSelected(false);
        liveButton = (TextView)view.findViewById(R.id.live_button);
        liveButton.setSelected(true);
        endLiveButton = (TextView) view.findViewById(R.id.end_live_button);
        leftButton.setOnClickListener(buttonClickListener);
        endLiveButton.setOnClickListener(buttonClickListener);
        liveButton.setOnClickListener(buttonClickListener);
        testButton.setOnClickListener(buttonClickListener);
        definitionView.setOnClickListener(buttonClickListener);

        flashButton.setOnClickListener(buttonClickListener);
        cameraButton.setOnClickListener(buttonClickListener);
        barrageManageButton.setOnClickListener(buttonClickListener);
        liveInfoRootView.setOnClickListener(buttonClickListener);

        refreshButtons();
    }

    @Override
    public void run() {

        if (pusher != null) {
            try{
                pushing = pusher.isNetworkPushing();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }


            pusher.getLastError();

        }

        // 定时器
        handler.postDelayed(this, 2000);

    }

    /**
     * Only stores the reference; listeners are attached in onCreate when this is called before it,
     * or by attachPusherListeners after the fragment builds its own instance.
     */
    public void setPusher(AlivcLivePusher pusher) {
        this.pusher = pusher;
    }



    /**
     * Stop push and stop preview each have their own try block, so a failure in one still lets the
     * other run and destroy follow. previewStarted is cleared only if stopPreview returns
     * normally, and the field ends null, so callers must create a new pusher before using it
     * again.
     */
    private void releasePusher() {
        if (pusher != null) {

            try
            {
                pusher.stopPush();
            }
            catch (Exception ex)
            {
            }
            try
            {
                pusher.stopPreview();
                previewStarted = false;
            }
            catch (Exception ex)
            {
            }
            pusher.destroy();
            pusher.setLivePushInfoListener(null);
            pusher = null;
        }
    }

    /**
     * Requires a non-null pusher; it is called right after each new instance is initialised.
     */
    private void attachPusherListeners() {
        pusher.setLivePushInfoListener(pushInfoListener);
        pusher.setLivePushErrorListener(pushErrorListener);
        pusher.setLivePushNetworkListener(pushNetworkListener);
    }

//------------------------------------------------------

    private void showTestConfirm() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showLandscapeDialog(getActivity(), "温馨提示", "您即将开始测试，该测试视频，仅本公告管理员可从观众端查看，且不会被记录到最终回放视频中，请放心测试。", "确定", "取消", false, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pushStatus = "testpushstreamstart";
                        pendingCallback = new PushUrlCallback() {
                            @Override
                            public void onPushStreamInfo(String url, String statusField) {
                                if(TextUtils.isEmpty(url)) return;
                                if(pusher != null && !pusher.isPushing()) {
                                    pushStatus = "testpushstreamstart";
                                    refreshButtons();
                                    liveStatusView.setText("测试直播进行中……");
                                    liveStatusView.setVisibility(View.VISIBLE);
                                    currentLiveInfoLayout.setVisibility(View.INVISIBLE);
                                    // Preview is started before startPush; in audio-only mode
                                    // startPreview returns at once and only audio is pushed.
                                    startPreview();
                                    timeView.startTimer();
                                    pusher.startPush(url);
                                    definitionView.setTextColor(Color.parseColor("#80FFFFFF"));
                                }

                                pendingCallback = null;
                            }
                        };
                        SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, pushStatus);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshButtons();
                    }
                });
            }
        });
    }

    /**
     * Acts only when a formal live is paused and the stream belongs to this user; any other click
     * on the end button shows nothing.
     */
    private void showEndLiveConfirm() {
        if(pushStatus.equals("pushstreampause")&&streamOwnerUid.equals(getMyUid())) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showLandscapeDialog(getActivity(), "温馨提示", "您确定结束本次直播？结束后，其他管理员不可继续直播，系统自动将本次直播转为回放状态。", "结束直播", "取消", false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity closes without waiting for the reply. With pushStatus
                            // at pushstreamend, onDestroy uploads no further status.
                            pushStatus = "pushstreamend";
                            SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, "pushstreamend");
                            liveStatusView.setVisibility(View.GONE);
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });


        }
    }

    /**
     * pushStatus changes only inside the callback, after the reply. If nothing is pushing by then,
     * the reply just clears the callback and re-enables the buttons.
     */
    private void stopTestLive() {
        pendingCallback = new PushUrlCallback() {
            @Override
            public void onPushStreamInfo(String url, String statusField) {
                if(pusher == null || !pusher.isPushing()){
                    pendingCallback = null;
                    refreshButtons();
                    return;
                }
                // The timer is paused, not reset, so the elapsed time continues from the same
                // point if a later push starts it again.
                pushStatus = "testpushstreamstop";
                refreshButtons();
                pusher.stopPush();
                liveStatusView.setVisibility(View.GONE);
                timeView.pauseTimer();
                definitionView.setTextColor(Color.parseColor("#FFFFFF"));
                pendingCallback = null;
            }
        };
        SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, "testpushstreamstop");
    }



    /**
     * Needs a running preview, so it does nothing in audio-only mode or before updateLiveInfo has
     * started the preview.
     */
    private void switchCamera(){
        if (previewStarted){
            pusher.switchCamera();
        }
    }
    /**
     * Re-enables the action buttons and picks one layout from pushStatus and ownership. Example:
     * empty streamOwnerUid, pushstreampause, liveStartTime 5 gives a blue 开始测试直播 button, a green
     * 继续正式直播 button and a visible red 结束直播 button.
     */
    private void refreshButtons() {
        String liveStatusAction = liveStartTime > 0 ? "继续正式直播" : "开始正式直播";

        actionEnabled = true;
        // True only when a non-empty owner uid differs from getMyUid(), that is, when another user
        // holds the stream.
        Boolean forcePush = !TextUtils.isEmpty(streamOwnerUid) && !streamOwnerUid.equals(getMyUid());
        // The end-test layout is only for the user's own test or a test with no recorded owner.
        // Another user's running test falls through to the final else and shows both start
        // buttons.
        if(!(!TextUtils.isEmpty(streamOwnerUid) && !streamOwnerUid.equals(getMyUid()))&&(pushStatus.equals("testpushstreamstart")||pushStatus.equals("testpushstreamstartforce"))){//不是别人的推流,且测试直播进行中
            setRoundedBackground(testButton,"#DC3D39");
            testButton.setText("结束测试直播");
            testButton.setVisibility(View.VISIBLE);
            endLiveButton.setVisibility(View.GONE);
            liveButton.setVisibility(View.GONE);
        }else
            if(pushStatus.equals("testpushstreamstop")){
                setRoundedBackground(testButton,"#5C9AF0");
                testButton.setText("开始测试直播");
                testButton.setVisibility(View.VISIBLE);
                setRoundedBackground(liveButton,"#5CAC00");
                liveButton.setText(liveStatusAction);
                liveButton.setVisibility(View.VISIBLE);
                endLiveButton.setVisibility(View.GONE);
            }else if(pushStatus.equals("pushstreamstart")){
                // When another user is live, this user sees a green start button and the test
                // button instead of the pause button.
                if(forcePush){//如果是别人的推流,那么正式直播改变成开始直播
                    liveButton.setText(liveStatusAction);
                    setRoundedBackground(liveButton, "#5CAC00");
                    testButton.setVisibility(View.VISIBLE);
                }else {
                    liveButton.setText("暂停正式直播");
                    setRoundedBackground(liveButton, "#DA7939");
                    testButton.setVisibility(View.GONE);
                }
                liveButton.setVisibility(View.VISIBLE);
                endLiveButton.setVisibility(View.GONE);
            }else if(pushStatus.equals("pushstreamstartforce")){
                if(streamOwnerUid.equals(getMyUid())) {
                    liveButton.setText("暂停正式直播");
                    setRoundedBackground(liveButton, "#DA7939");
                }else{
                    liveButton.setText(liveStatusAction);
                    setRoundedBackground(liveButton, "#5CAC00");
                }
                liveButton.setVisibility(View.VISIBLE);
                endLiveButton.setVisibility(View.GONE);
                setRoundedBackground(testButton, "#5C9AF0");
                testButton.setVisibility(View.VISIBLE);
            }else if(pushStatus.equals("pushstreampause")){
                setRoundedBackground(testButton,"#5C9AF0");
                testButton.setText("开始测试直播");
                testButton.setVisibility(View.VISIBLE);
                setRoundedBackground(liveButton,"#5CAC00");
                liveButton.setText(liveStatusAction);
                liveButton.setVisibility(View.VISIBLE);
                setRoundedBackground(endLiveButton,"#DC3D39");
                endLiveButton.setText("结束直播");
                endLiveButton.setVisibility(View.VISIBLE);
            }else{
                setRoundedBackground(testButton,"#5C9AF0");
                testButton.setText("开始测试直播");
                testButton.setVisibility(View.VISIBLE);
                setRoundedBackground(liveButton,"#5CAC00");
                liveButton.setText(liveStartTime > 0 ? "继续正式直播" : "开始正式直播");
                liveButton.setVisibility(View.VISIBLE);
                endLiveButton.setVisibility(View.GONE);
            }
    }

    //弹幕管理

    private void openBarrageManage(){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BarriageManageActivity.start(getActivity(),videoId,orgNameView.getText().toString(),true);
            }
        });

    }


    /**
     * Builds the list and the person-detail layouts inside barrageManageLayout and swaps between
     * them: a tap on a person opens the detail, and closing it returns to the list and reports the
     * allow or ban result to it.
     */
    private void initBarrageViews() {

        final BarrageMangeLayout barrageMangeLayout = new BarrageMangeLayout((BaseActivity) getActivity(),videoId,orgNameView.getText().toString(),true);
        final BannedPersonDetailLayout bannedPersonDetailLayout = new BannedPersonDetailLayout((BaseActivity)getActivity(),videoId,orgNameView.getText().toString(),true);
        barrageManageLayout.addView(barrageMangeLayout);
        barrageManageLayout.addView(bannedPersonDetailLayout);
        bannedPersonDetailLayout.setVisibility(View.GONE);
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        slideInAnimation.setFillAfter(true);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
        slideInAnimation.setFillAfter(true);
        barrageMangeLayout.setBanPersonClickListener(new BarrageMangeLayout.BanPersonClickListener() {
            @Override
            public void onBanPersonClick(BannerPersonBean person, Boolean canBarrage) {
                bannedPersonDetailLayout.showPerson(person,canBarrage);
                bannedPersonDetailLayout.setVisibility(View.VISIBLE);
                barrageMangeLayout.setVisibility(View.GONE);
            }
        });
        bannedPersonDetailLayout.setListener(new BannedPersonDetailLayout.BannedPersonListener() {
            @Override
            public void onDetailClosed(BannerPersonBean person, Boolean canBarrage) {
                bannedPersonDetailLayout.setVisibility(View.GONE);
                barrageMangeLayout.setVisibility(View.VISIBLE);
                if(canBarrage){
                    barrageMangeLayout.onPersonAllowed();
                }else{
                    barrageMangeLayout.onPersonBanned();
                }
            }
        });

    }

    /**
     * Posts to the main looper so that pool threads and SDK callbacks can call it; getActivity is
     * checked again inside because the fragment can detach between the post and the run.
     */
    private void showToast(String msg) {
        if(getActivity() ==  null  || msg == null) return;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = getActivity();
                if(act != null) {
                    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Works the same way as showToast and is used for the reconnect-start message.
     */
    private void showReconnectToast(String msg) {
        if(getActivity() == null || msg == null) return;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = getActivity();
                if(act != null) {
                    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    private void showWarningToast(String msg) {

    }

    /**
     * A confirmation is asked only while the user's own formal live is running; in every other
     * case the activity closes at once.
     */
    private void onExitClicked(){
        if(getMyUid().equals(streamOwnerUid) && pushStatus.equals("pushstreamstart")){//如果是自己的正式推流
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showLandscapeDialog(getActivity(), "温馨提示", "当前无人直播，确定离开直播间？离开后将显示黑屏。", "确定","取消", false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
        }else{
            getActivity().finish();
        }
    }


    /**
     * Runs when the root view is tapped and hides the barrage overlay only if it is visible.
     */
    private void hideBarrageLayout(){
        if(barrageManageLayout.getVisibility() == View.VISIBLE){
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    barrageManageLayout.setVisibility(View.GONE);
                    barrageManageLayout.startAnimation(slideOutAnimation);
                }
            });
        }
    }

    //强制获取该直播间的权限
    private void showForceAcquireDialog(){


        DialogHelper.showLandscapeDialog(getActivity(),"温馨提示",orgRemark+"正在直播，您可联系他，请他暂停直播，您即可开始直播。","强制获取权限","等待",false,false,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               forceStartLive();
            }
        },new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                refreshButtons();
            }
        });
    }

    //暂停正式直播
    private void pauseLive(){

        pushStatus = "pushstreampause";
        pendingCallback = new PushUrlCallback() {
            @Override
            public void onPushStreamInfo(String url, String statusField) {
                if(pusher == null || !pusher.isPushing()){
                    pendingCallback = null;
                    refreshButtons();
                    return;
                }
                pushStatus = "pushstreampause";
                pusher.stopPush();
                liveStatusView.setVisibility(View.GONE);
                refreshButtons();
                timeView.pauseTimer();
                definitionView.setTextColor(Color.parseColor("#FFFFFF"));
                pendingCallback = null;
            }
        };
        SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, pushStatus);
    }


    /**
     * Turns the status that was refused into its force variant and uploads it again. Example:
     * startLive set pushstreamstart, the server answered 71301, and this sends
     * pushstreamstartforce.
     */
    private void forceStartLive(){
        //这里面应该是强制直播
        if(pushStatus.equals("testpushstreamstart")){
            pushStatus = "testpushstreamstartforce";
        }else if(pushStatus.equals("pushstreamstart")){
            pushStatus = "pushstreamstartforce";
        }
        pendingCallback = new PushUrlCallback() {

            @Override
            public void onPushStreamInfo(String url, String statusField) {
                // handlePushStreamInfo has already replaced pushStatus with the server's value, so
                // the status text below follows the reply; the push starts whenever the URL is
                // non-empty.
                if(!TextUtils.isEmpty(url)) {
                    refreshButtons();
                    if(pushStatus.equals("testpushstreamstart")) {
                        liveStatusView.setText("测试直播正在进行中……");
                    }else if(pushStatus.equals("pushstreamstart")){
                        liveStatusView.setText("正式直播正在进行中……");
                    }
                    liveStatusView.setVisibility(View.VISIBLE);
                    currentLiveInfoLayout.setVisibility(View.GONE);
                    currentLiveInfoLayout.setVisibility(View.INVISIBLE);
                    startPreview();
                    timeView.startTimer();
                    pusher.startPush(url);
                    definitionView.setTextColor(Color.parseColor("#80FFFFFF"));
                }

                pendingCallback = null;
            }
        };
        SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, pushStatus);
    }

    /**
     * Position 0 turns the flash off and 1 turns it on. During a push the flash is switched on the
     * live pusher; otherwise the pusher is rebuilt with the choice stored in pushConfig, so later
     * rebuilds keep it. The icon is updated in both cases.
     */
    private void toggleFlash(){

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FlashSelectorPopup flashSelectorPopup=new FlashSelectorPopup(getActivity(), new FlashSelectorPopup.FlashSelectListener() {
                    @Override
                    public void onFlashSelected(int position) {
                        if (position==0){
                            if (pusher!=null&&pusher.isPushing()){
                                pusher.setFlash(false);
                            }else{
                                //没有在推流时，用新的闪光灯设置重新创建推流实例
                                releasePusher();
                                pusher = new AlivcLivePusher();
                                pushConfig.setFlash(false);
                                pusher.init(getActivity(), pushConfig);
                                attachPusherListeners();
                                startPreview();
                            }
                            flashButton.setIconText(R.string.wb_flash_off);
                        }else if (position==1){
                            if (pusher!=null&&pusher.isPushing()){
                                pusher.setFlash(true);
                            }else{
                                //没有在推流时，用新的闪光灯设置重新创建推流实例
                                releasePusher();
                                pusher = new AlivcLivePusher();
                                pushConfig.setFlash(true);
                                pusher.init(getActivity(), pushConfig);
                                attachPusherListeners();
                                startPreview();
                            }
                            flashButton.setIconText(R.string.wb_flash_on);
                        }
                    }
                });
                flashSelectorPopup.showFlashPopup(getActivity(), flashButton, definitionMode);
            }
        });
    }

    //开始预览
    private void startPreview(){
        if (!previewStarted)
        {
            if (definitionMode == 2)//仅声音模式
                return; //不开预览 ！
            pusher.startPreview(previewView);
            previewStarted = true;
            liveInfoRootView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Works like showTestConfirm for a formal live: confirm sets pushstreamstart and uploads it,
     * the callback starts the push only with a non-empty URL, a non-null pusher and no push
     * already running, and cancel re-enables the buttons.
     */
    private void startLive(){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DialogHelper.showLandscapeDialog(getActivity(), "温馨提示", "您即将开始直播，该直播视频，示例平台用户可从观众端查看，且会记录到最终回放视频中，请确认开启直播。\n",
                        "确定", "取消", false, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pushStatus = "pushstreamstart";
                        pendingCallback = new PushUrlCallback() {
                            @Override
                            public void onPushStreamInfo(String url, String statusField) {
                                if(!TextUtils.isEmpty(url) && pusher != null && !pusher.isPushing()) {
                                    pushStatus = "pushstreamstart";

                                    refreshButtons();

                                    liveStatusView.setText("正式直播进行中……");
                                    liveStatusView.setVisibility(View.VISIBLE);
                                    currentLiveInfoLayout.setVisibility(View.INVISIBLE);
                                    startPreview();
                                    timeView.startTimer();
                                    definitionView.setTextColor(Color.parseColor("#80FFFFFF"));
                                    // startPush is the last step, after the status text, preview
                                    // and timer are updated.
                                    pusher.startPush(url);
                                }
                                pendingCallback = null;
                            }
                        };
                        SchemeApiHelper.uploadLiveVideoPushStreamStatus(getMyUid(), videoId, pushStatus);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshButtons();

                    }
                });
            }
        });

    }


    /**
     * Builds a new GradientDrawable on each call with a 50-pixel corner radius; Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    private void setRoundedBackground(View view,String fillColorStr){

        // 创建GradientDrawable对象
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状为矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置圆角半径
        drawable.setCornerRadius(50);
        // 设置填充颜色
        drawable.setColor(Color.parseColor(fillColorStr));
        // 将Drawable设置为View的背景
        view.setBackground(drawable);


    }


    //网络状态监听
    AlivcLivePushNetworkListener pushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            showWarningToast(getString(R.string.network_poor));
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            showToast(getString(R.string.network_recovery));
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            showReconnectToast(getString(R.string.reconnect_start));
            timeView.pauseTimer();
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            showToast(getString(R.string.reconnect_success));
            // Restarts the push on the fragment's current pusher field and resumes the timer that
            // onReconnectStart paused.
            LivePushFragment.this.pusher.restartPush();
            timeView.resumeTimer();
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            showToast(getString(R.string.reconnect_fail));
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeView.pauseTimer();
                    if(pushStatus.equals("testpushstreamstart")){
                        pushStatus = "testpushstreamstop";
                    }else if(pushStatus.equals("pushstreamstart")){
                        pushStatus = "pushstreampause";
                    }
                    refreshButtons();
                }
            });

        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {
            showToast("推流已断开");
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
            showToast("推流丢包通知");
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            // This returns synchronously. A stream-info refresh is requested each time, but its
            // reply only sets overridePushUrl later, so this call still returns the current URL.
            SchemeApiHelper.getLiveVideoPushStreamInfo(getMyUid(), videoId, NetworkUtil.getNetworkState(getActivity()), "LivePushFragment");
            return getPushUrl();
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
        }

    };

    /**
     * Example: pushUrl "A" with overridePushUrl "" returns "A"; with overridePushUrl "B" it
     * returns "B".
     */
    private String getPushUrl() {
        String url = pushUrl;
        return TextUtils.isEmpty(overridePushUrl) ? url : overridePushUrl;
    }

    //显示当前直播间基础信息
    public void updateLiveInfo(JSONObject jsonObject,int defStatus){
        Timber.i("definitionStatus--->",defStatus);
        definitionMode = defStatus;
        // Any value other than 0 labels the view 高清, while definitionMode keeps the exact value
        // that was passed in.
        if(definitionMode == 0){
            definitionView.setText("标清");
        }else{
            definitionView.setText("高清");
        }
        JSONObject videoInfo = JsonUtils.getJSONObject(jsonObject, "videoStatusInfo");
        JSONObject orgUserInfo = JsonUtils.getJSONObject(videoInfo, "pushStreamCurrentOrgUserInfo");
        String title = JsonUtils.getString(jsonObject, "title");
        orgNameView.setText(title);
        videoId = JsonUtils.getString(videoInfo, "videoId");
        // Falls back to pushstreamready when the server sends no status.
        pushStatus = JsonUtils.optString(videoInfo,"livePushStreamStatus", "pushstreamready");
        streamOwnerUid = JsonUtils.getString(videoInfo, "pushStreamCurrentUid");
        liveStartTime = JsonUtils.optLong(videoInfo, "liveStartTime", 0L);
        orgRemark = JsonUtils.getString(orgUserInfo, "org_remark");
        refreshButtons();

        initBarrageViews();
        // The current holder's name is shown only while a test or formal live is running.
        if(pushStatus.equals("testpushstreamstart")||pushStatus.equals("pushstreamstart")){
            currentLiveInfoLayout.setVisibility(View.VISIBLE);
            currentLiveNameView.setText(orgRemark);
        }
        startPreview();

    }

    /**
     * Must be called before startPreview, which passes this view to the pusher.
     */
    public void setPreviewView(SurfaceView previewView) {
        this.previewView = previewView;
    }

    /**
     * Overwrites pushUrl, streamOwnerUid, pushStatus and liveStartTime from the reply before
     * running pendingCallback, so the callback sees the server's values. A successful callback
     * then sets pushStatus to its own value again.
     */
    private void handlePushStreamInfo(JSONObject data) {
        JSONObject videoInfo = JsonUtils.getJSONObject(data, "videoInfo");
        JSONObject videoStatus = JsonUtils.getJSONObject(videoInfo, "videoStatusInfo");
        pushUrl = JsonUtils.getString(videoStatus, "livePushStreamUrl");
        streamOwnerUid = JsonUtils.getString(videoStatus, "pushStreamCurrentUid");
        pushStatus = JsonUtils.getString(videoStatus, "livePushStreamStatus");
        liveStartTime = JsonUtils.optLong(videoStatus, "liveStartTime", 0L);

        if (pendingCallback != null)
        {
            pendingCallback.onPushStreamInfo(pushUrl, pushStatus);
        }

    }

    public void setEventCallback(LivePusheActivity.PushStateListener cb) {
    }


    /**
     * Must be set before any definition or flash change, because those methods edit this object
     * and init new pushers with it.
     */
    public void setPushConfig(AlivcLivePushConfig config){
        this.pushConfig = config;
    }
}
