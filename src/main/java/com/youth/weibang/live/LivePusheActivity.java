/*
 * Runs a landscape live-push screen: it asks the server for the stream's push settings, turns the
 * reply into an AlivcLivePushConfig for the pusher, and overlays incoming danmu text on the
 * preview. startLive checks permissions and then launches the screen. onCreate builds the pusher,
 * the push fragment and the gesture detectors, then sends the settings request. The reply comes
 * back as a WBEventBus event, and applyPushConfig initialises the pusher and the fragment; only
 * after that is the danmu socket address fetched and connected. The pusher and the preview view
 * are shared with LivePushFragment, which does the pushing itself.
 */
package com.youth.weibang.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.aliyunplayer.commentlist.core.websocket.DanmuWsService;
import com.youth.weibang.aliyunplayer.view.function.PlayerDanmakuView;
import com.youth.weibang.aliyunplayer.widget.AliyunScreenMode;
import com.youth.weibang.danmu.Danmu;
import com.youth.weibang.danmu.api.DanmuApi;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.utils.UrlUtil;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LivePusheActivity extends BaseActivity {
    public SurfaceView previewView;
    private RelativeLayout pushParent;
    private LivePushFragment pushFragment;
    /**
     * Stored as an AlivcPreviewOrientationEnum ordinal and mapped to a screen orientation by
     * applyOrientation; the home-right default requests plain landscape.
     */
    private int previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal();
    private AlivcLivePushConfig pushConfig;
    private boolean pushEnabled = false;
    private String videoId = "";
    /**
     * Created in initView and shared with the fragment; it is initialised only once the server
     * settings arrive, and it is destroyed and cleared in onDestroy.
     */
    private AlivcLivePusher livePusher = null;
    private PlayerDanmakuView danmakuView;

    public AlivcLivePusher getLivePusher() {
        return livePusher;
    }


    /**
     * 传给推流Fragment的回调接口
     */
    public interface PushStateListener {

    }

    /**
     * Handed to the fragment in initView; the interface declares no methods, so it carries no
     * callbacks.
     */
    private PushStateListener pushStateListener = new PushStateListener(){

    };


    //当前缩放系数
    private float zoomLevel = 1.0f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            //检测放大还是缩小的手势
            if (detector.getScaleFactor() > 1.0f) {
                // Each scale event moves the zoom by a fixed step instead of following the factor:
                // +0.5 when spreading and -2 when pinching. Starting from 1.0, two spread events
                // give 1.5 and then 2.0, which sets zoom 1 and then 2.
                zoomLevel += 0.5;
            } else {
                zoomLevel -= 2;
            }
            // The lower bound is 1.0, so pinching in from 2.5 gives 0.5, which is raised back to
            // 1.0.
            if (zoomLevel <= 1.0f) {
                zoomLevel = 1.0f;
            }
            // An IllegalStateException from the pusher is swallowed, so the gesture has no effect
            // on the camera while zoomLevel keeps its new value.
            try {
                if (zoomLevel >= livePusher.getMaxZoom()) {
                    zoomLevel = livePusher.getMaxZoom();
                }
                livePusher.setZoom((int) zoomLevel);
            } catch (IllegalStateException e) {

            }
            // Returning false marks the event as not handled, so the detector keeps measuring the
            // factor against the span where the gesture began, not against the previous event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The detector delivers onScale events for this gesture only if this returns true.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener(){
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Skips taps made before the preview has been laid out, when a zero width or height
            // would make the division meaningless.
            if (previewView.getWidth() > 0 && previewView.getHeight() > 0) {
                // Turns the tap into fractions of the preview size: a tap at (480, 270) on a
                // 960x540 preview focuses at (0.5, 0.5).
                float x = e.getX() / previewView.getWidth();
                float y = e.getY() / previewView.getHeight();
                try {
                    livePusher.focusCameraAtAdjustedPoint(x, y, true);
                } catch (IllegalStateException e1) {

                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event may be null; such flings are ignored.
            if (e1 == null || e2 == null) {
                return false;
            }

            // 左右滑动手势目前不做处理
            if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
            } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
            }

            return false;
        }
    };

    @Override
    public String getKey() {
        // The key tags the push-info request in handleIntent, and onEventMainThread matches it so
        // that only this screen's reply is accepted.
        return activityKey;
    }

    private static final String activityKey = LivePusheActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        // The back key never leaves by itself: only the confirm button finishes the activity,
        // while cancel just closes the dialog.
        DialogHelper.showLandscapeDialog(this, "温馨提示", "当前无人直播，确定离开直播间？离开后将显示黑屏。", "确定",
                "取消", false, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * The push fragment's controls lie over the preview and take its touches, so pinches and taps
     * reach the detectors here, before the views get them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both detectors are built together in initView, so checking one covers both; every event
        // is still passed on to the views.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and full-screen for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registers before handleIntent sends the push-info request, so the reply event can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        //设置横竖屏
        applyOrientation(previewOrientation);
        setContentView(R.layout.activity_push_layout);
        // initView must run before handleIntent, because the reply handler uses the pusher and the
        // fragment that it creates.
        initView();
        handleIntent(getIntent());
    }

    /**
     * Maps an AlivcPreviewOrientationEnum ordinal to the requested screen orientation; any other
     * ordinal leaves the current request unchanged.
     */
    private void applyOrientation(int orientation) {
        if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    private void startDanmuService() {
        // The service is a shared instance: this screen registers its network receiver and sets
        // the text-message listener here, with the second listener slot left null. The socket
        // itself is connected later, from connectDanmuWebSocket.
        DanmuWsService.getInstance().registerNetworkReceiver(this);
        DanmuWsService.getInstance().setListeners(new DanmuWsService.MessageListener() {
            @Override
            public void onMessageReceived(String message) {
                onDanmuMessage(message);
            }
        }, null);
    }

    private void initDanmakuView() {
        // The danmaku overlay is created in code, and attachFragments adds it on top of
        // push_parent.
        danmakuView = new PlayerDanmakuView(this);
        danmakuView.setScreenMode(AliyunScreenMode.Full);
        danmakuView.setDanmakuOn(true);

    }

    private void initView() {
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        livePusher = new AlivcLivePusher();
        //LivePushFragment是LivePush的UI、事件回调的具体实现类
        pushFragment = new LivePushFragment();
        // At this point videoId still holds its initial empty string, because handleIntent reads
        // the real id only after initView; the fragment receives the live details later through
        // updateLiveInfo.
        pushFragment = LivePushFragment.newInstance("", videoId, pushEnabled, 0,
                "", "", false, false);
        /**把推流器和预览SurfaceView都交给Fragment，由Fragment处理推流和预览。 **/
        pushFragment.setPusher(livePusher);
        pushFragment.setPreviewView(previewView);
        //pushFragment需要处理状态通知的回调
        pushFragment.setEventCallback(pushStateListener);
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), scaleListener);
        gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);

        getNetworkType(this);
        initDanmakuView();
        startDanmuService();
        attachFragments();
    }

    private void attachFragments() {

        pushParent = (RelativeLayout) findViewById(R.id.push_parent);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment's view goes inside push_parent. commit only schedules the transaction,
        // while the danmaku view below is added to the same parent at once.
        ft.add(R.id.push_parent, pushFragment);
        ft.commit();
        pushParent.addView(danmakuView);

    }

    @Override
    protected void onDestroy() {
        // destroy can throw IllegalStateException depending on the pusher's state; the exception
        // is printed and teardown continues.
        if (livePusher != null) {
            try {
                livePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        previewView = null;
        pushFragment = null;
        pushConfig = null;
        livePusher = null;
        EventBus.getDefault().unregister(this);
        // Closes the shared danmu socket that connectDanmuWebSocket opened.
        DanmuWsService.getInstance().disconnect();
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(WBEventBus event) {
        // Events go to every registered subscriber; only the activity that AppContext records as
        // current handles them.
        if(AppContext.currentActivity != this){
            return;
        }
        int requestCode = event.getCode();

        // Accepts only a successful push-info reply (code 200) that is tagged with this screen's
        // key and carries a JSONObject payload.
        if (WBEventBus.WBEventOption.LIVE_VIDEO_PUSH_STREAM_INFO == event.getOption()
                && requestCode == 200
                && event.getKey().equals(activityKey)
                && event.getObject() != null
                && event.getObject() instanceof JSONObject) {
            JSONObject result = (JSONObject) event.getObject();
            applyPushConfig(result);
        }

    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Connects only when the dispatch returned an address; an empty or null URL leaves danmu
     * disconnected. The query carries videoId as channelId, the user id, the access token and the
     * user's URL-encoded remark in that organisation, giving
     * <wsUrl>?channelId=<videoId>&uid=<uid>&token=<token>&name=<encoded name>. Only the name is
     * encoded.
     */
    private void connectDanmuWebSocket(String wsUrl, String organId) {
        Timber.i("onGetDanmuWsUrl >>> wsUrl = " + wsUrl);
        if (TextUtils.isEmpty(wsUrl)) {
            return;
        }
        String token = PomeloClient.getInstance().getAccessToken();
        String localUserName = OrgApi.getOrgRemark(getMyUid(), organId);
        String encodedName = UrlUtil.urlEncode(localUserName);
        String wsUrlEncode = String.format(Locale.US, "%s?channelId=%s&uid=%s&token=%s&name=%s", wsUrl,
                videoId, getMyUid(), token, encodedName);
        // 日志中不输出token
        String maskedUrl = String.format(Locale.US, "%s?channelId=%s&uid=%s&token=%s&name=%s", wsUrl,
                videoId, getMyUid(), "***", encodedName);
        // A second copy of the URL, with the token replaced by ***, is built only for logging.
        Timber.i("wsUrlEncode  = " + maskedUrl);
        DanmuWsService.getInstance().connect(wsUrlEncode);
    }

    /**
     * Entry point: the activity is started, with videoId as an extra, only from the callback of
     * the microphone and camera permission request.
     */
    public static void startLive(Activity activity, String videoId) {
        String[] permissions = new String[]{
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        PermissionUtils.requestPermissions(permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermission() {
            Intent it = new Intent(activity, LivePusheActivity.class);
                it.putExtra("videoId", videoId);
                activity.startActivity(it);
            }
        });
    }


    /**
     * Reads videoId from the launching intent and sends the push-info request with the network
     * state and activityKey. The reply is expected as a WBEventBus event, which onEventMainThread
     * handles.
     */
    private void handleIntent(Intent data) {
        videoId = getIntent().getStringExtra("videoId");
        SchemeApiHelper.getLiveVideoPushStreamInfo(getMyUid(), videoId, NetworkUtil.getNetworkState(this), activityKey);
    }
    /**
     * Asks the dispatch API for this video's danmu socket address; the callback reads
     * data.danmuWsUrl and passes it, with the organisation id, to connectDanmuWebSocket.
     */
    private void requestDanmuUrl(String videoId, final String organId) {
        DanmuApi.dispatch(getMyUid(), PomeloClient.getInstance().getAccessToken(), videoId, new JsonCallback() {

            @Override
            public void responseData(JSONObject response) {
                Timber.i("danmuDispatch >>> message = %s", response);
                JSONObject dataObject = JsonUtils.optJsonObject(response, "data");
                String wsUrl = JsonUtils.optString(dataObject, "danmuWsUrl");
                connectDanmuWebSocket(wsUrl, organId);
            }
        });
    }

    /**
     * Called from the danmu service's listener. Parsing and drawing are posted to the UI thread,
     * and messages with empty text are not shown.
     */
    private void onDanmuMessage(final String message) {
        Timber.i("onhandleDanmuMessage >>> message = " + message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Danmu danmu = Danmu.fromJson(message);
                if(!TextUtils.isEmpty(danmu.getText()) && danmakuView != null){
                    showDanmu(danmu.getText());

                }
            }
        });
    }
    public void showDanmu(String title) {
        if (danmakuView != null) {

            danmakuView.addDanmaku(title);
        }
    }
    /**
     * Classifies the active network: 0 for none or for any type other than Wi-Fi and mobile, 1 for
     * Wi-Fi, 4 for LTE when not roaming, 3 for UMTS, for HSDPA or for EVDO_0 when not roaming, and
     * 2 for every other mobile case, roaming LTE included.
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            //wifi
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // In the 3G and 2G tests below, && binds tighter than ||, so the roaming check applies
            // only to the last subtype in each list; roaming UMTS still gives 3.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                //4G
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()){
                //3g
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                //2g
                netType = 2;
            } else {
                //2g
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * 根据服务器下发的推流配置，构造LivePushSDK的推流配置、Fragment需要展示的信息
     */
    private void applyPushConfig(JSONObject result) {
        // A null reply is ignored, which leaves pushConfig unset and the pusher uninitialised.
        if (result == null)
            return;
        // videoInfo.videoStatusInfo holds the organisation id and livePushStreamConfig, which is
        // itself a JSON string parsed below.
        JSONObject videoInfo = JsonUtils.optJsonObject(result, "videoInfo");
        JSONObject videoStatusInfo = JsonUtils.optJsonObject(videoInfo, "videoStatusInfo");
        JSONObject pushStreamCurrentOrgUserInfo = JsonUtils.optJsonObject(videoInfo, "pushStreamCurrentOrgUserInfo");
        String organId = JsonUtils.optString(videoStatusInfo, "org_id");
        String livePushStreamConfig = JsonUtils.optString(videoStatusInfo, "livePushStreamConfig");
        try {
            // pushConfig is replaced before parsing, so if parsing fails part-way the field holds
            // a partly filled config that was never passed on.
            pushConfig = new AlivcLivePushConfig();
            JSONObject pushStreamConfig = new JSONObject(livePushStreamConfig);
            // Numeric fields name enum constants by position: values()[n] takes the nth constant,
            // so resolution 0 picks the first AlivcResolutionEnum constant. Each value must lie
            // within the size of its enum.
            int resolution = JsonUtils.optInt(pushStreamConfig, "resolution");
            pushConfig.setResolution(AlivcResolutionEnum.values()[resolution]);
            int qualityMode = JsonUtils.optInt(pushStreamConfig, "qualityMode");
            pushConfig.setQualityMode(AlivcQualityModeEnum.values()[qualityMode]);
            int enableAutoBitrate = JsonUtils.optInt(pushStreamConfig, "enableAutoBitrate");
            // A flag field counts as true only when it is exactly 1; 0, 2 or any other value gives
            // false.
            pushConfig.setEnableBitrateControl(enableAutoBitrate == 1 ? true : false);
            int enableAutoResolution = JsonUtils.optInt(pushStreamConfig, "enableAutoResolution");
            pushConfig.setEnableAutoResolution(enableAutoResolution == 1 ? true : false);
            int targetVideoBitrate = JsonUtils.optInt(pushStreamConfig, "targetVideoBitrate");
            pushConfig.setTargetVideoBitrate(targetVideoBitrate);
            int minVideoBitrate = JsonUtils.optInt(pushStreamConfig, "minVideoBitrate");
            pushConfig.setMinVideoBitrate(minVideoBitrate);
            int initialVideoBitrate = JsonUtils.optInt(pushStreamConfig, "initialVideoBitrate");
            pushConfig.setInitialVideoBitrate(initialVideoBitrate);
            int audioBitrate = JsonUtils.optInt(pushStreamConfig, "audioBitrate");
            pushConfig.setAudioBitRate(audioBitrate);
            int audioSampleRate = JsonUtils.optInt(pushStreamConfig, "audioSampleRate");
            int audioChannel = JsonUtils.optInt(pushStreamConfig, "audioChannel");
            int videoEncodeGop = JsonUtils.optInt(pushStreamConfig, "videoEncodeGop");
            pushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.values()[videoEncodeGop]);
            int connectRetryCount = JsonUtils.optInt(pushStreamConfig, "connectRetryCount");
            pushConfig.setConnectRetryCount(connectRetryCount);
            int connectRetryInterval = JsonUtils.optInt(pushStreamConfig, "connectRetryInterval");
            pushConfig.setConnectRetryInterval(connectRetryInterval);
            int sendDataTimeout = JsonUtils.optInt(pushStreamConfig, "sendDataTimeout");
            pushConfig.setSendDataTimeout(sendDataTimeout);
            int orientation = JsonUtils.optInt(pushStreamConfig, "orientation");
            // The preview orientation is always landscape home-right, which matches the
            // orientation that onCreate requests.
            pushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
            int cameraType = JsonUtils.optInt(pushStreamConfig, "cameraType");
            pushConfig.setCameraType(AlivcLivePushCameraTypeEnum.values()[cameraType]);
            int pushMirror = JsonUtils.optInt(pushStreamConfig, "pushMirror");
            pushConfig.setPushMirror(pushMirror == 1 ? true : false);
            int previewMirror = JsonUtils.optInt(pushStreamConfig, "previewMirror");
            pushConfig.setPreviewMirror(previewMirror == 1 ? true : false);
            int audioOnly = JsonUtils.optInt(pushStreamConfig, "audioOnly");
            pushConfig.setAudioOnly(audioOnly == 1 ? true : false);
            int videoOnly = JsonUtils.optInt(pushStreamConfig, "videoOnly");
            pushConfig.setVideoOnly(videoOnly == 1 ? true : false);
            int autoFocus = JsonUtils.optInt(pushStreamConfig, "autoFocus");
            pushConfig.setAutoFocus(autoFocus == 1 ? true : false);
            int beautyOn = JsonUtils.optInt(pushStreamConfig, "beautyOn");
            pushConfig.setBeautyOn(beautyOn == 1 ? true : false);
            int beautyWhite = JsonUtils.optInt(pushStreamConfig, "beautyWhite");
            pushConfig.setBeautyWhite(beautyWhite);
            int beautyBuffing = JsonUtils.optInt(pushStreamConfig, "beautyBuffing");
            pushConfig.setBeautyBuffing(beautyBuffing);
            int beautyRuddy = JsonUtils.optInt(pushStreamConfig, "beautyRuddy");
            pushConfig.setBeautyRuddy(beautyRuddy);
            int beautyCheekPink = JsonUtils.optInt(pushStreamConfig, "beautyCheekPink");
            pushConfig.setBeautyCheekPink(beautyCheekPink);
            int beautyThinFace = JsonUtils.optInt(pushStreamConfig, "beautyThinFace");
            pushConfig.setBeautyThinFace(beautyThinFace);
            int beautyShortenFace = JsonUtils.optInt(pushStreamConfig, "beautyShortenFace");
            pushConfig.setBeautyShortenFace(beautyShortenFace);
            int beautyBigEye = JsonUtils.optInt(pushStreamConfig, "beautyBigEye");
            pushConfig.setBeautyBigEye(beautyBigEye);
            String pauseImgUrl = JsonUtils.optString(pushStreamConfig, "pauseImgUrl");
            pushConfig.setPausePushImage(pauseImgUrl);
            String networkPoorImgUrl = JsonUtils.optString(pushStreamConfig, "networkPoorImgUrl");
            pushConfig.setNetworkPoorPushImage(networkPoorImgUrl);
            int flash = JsonUtils.optInt(pushStreamConfig, "flash");
            pushConfig.setFlash(flash == 1 ? true : false);
            int videoEncoderMode = JsonUtils.optInt(pushStreamConfig, "videoEncoderMode");
            pushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.values()[videoEncoderMode]);
            int audioEncoderProfile = JsonUtils.optInt(pushStreamConfig, "audioEncoderProfile");
            int audioEncoderMode = JsonUtils.optInt(pushStreamConfig, "audioEncoderMode");
            pushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.values()[audioEncoderMode]);
            int externMainStream = JsonUtils.optInt(pushStreamConfig, "externMainStream");
            pushConfig.setExternMainStream(externMainStream == 1 ? true : false);
            int previewDisplayMode = JsonUtils.optInt(pushStreamConfig, "previewDisplayMode");
            pushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.values()[previewDisplayMode]);
            int requireGLSharedContext = JsonUtils.optInt(pushStreamConfig, "requireGLSharedContext");
            pushConfig.setRequireRenderContextNotify(requireGLSharedContext == 1 ? true : false);

            // The pusher is initialised here with the finished config; livePusher is null only
            // after onDestroy.
            if (livePusher != null) {
                livePusher.init(getApplicationContext(), pushConfig);
            }
            pushFragment.setPushConfig(pushConfig);
            // The second argument is 1 when the server resolution is 720P and 0 otherwise.
            pushFragment.updateLiveInfo(videoInfo, AlivcResolutionEnum.values()[resolution] == AlivcResolutionEnum.RESOLUTION_720P ? 1 : 0);

            // Danmu is requested only after the push settings have been applied; any exception
            // above skips this step.
            requestDanmuUrl(videoId, organId);

        } catch (JSONException e) {
            // A caught exception stops the remaining steps, so a malformed livePushStreamConfig
            // string leaves the pusher uninitialised and danmu not connected; the error is only
            // printed.
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
