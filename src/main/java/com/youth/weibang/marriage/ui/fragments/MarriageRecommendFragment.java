/*
 * Shows a stack of recommended profile cards that the user swipes right, left or down, and sends
 * each choice to the server through TagApi, tagged with this fragment's TAG. Loading is
 * asynchronous: loadData asks TagApi for the suggest list, and the reply arrives as a WBEventBus
 * event on the main thread. There handleSuggestList feeds the CardAdapter and stores the returned
 * sync tag as the paging cursor. After each like, pass or wait reply carrying this TAG,
 * loadMoreIfNeeded requests the next page once three or fewer cards remain, guarded by
 * isLoadingMore. The empty, error and bottom-button views are switched by the adapter count at
 * each step, and the card area and buttons are sized from screen metrics when the view is built.
 */
package com.youth.weibang.marriage.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.example.weibang.swaggerclient.model.ResBodyGetSuggestMarriageList;
import com.example.weibang.swaggerclient.model.ResDataGetSuggestMarriageList;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.marriage.internal.entity.MarriageLikeMeDef;
import com.youth.weibang.marriage.internal.entity.MarriageUserInfoDef;
import com.youth.weibang.marriage.internal.model.BannerBean;
import com.youth.weibang.marriage.notify.MarriageNotifySync;
import com.youth.weibang.apptitle.AppTitleHelper;
import com.youth.weibang.marriage.ui.MarriageDatingActivity;
import com.youth.weibang.marriage.ui.MarriageListActivity;
import com.youth.weibang.marriage.ui.MarriagePersionDetailActivity;
import com.youth.weibang.marriage.ui.adapter.BannerMarqueeAdapter;
import com.youth.weibang.marriage.ui.adapter.CardAdapter;
import com.youth.weibang.marriage.ui.flingswipe.SwipeFlingAdapterView;
import com.youth.weibang.marriage.ui.widget.MarriageDialogs;
import com.youth.weibang.marriage.ui.widget.thirdviews.RippleBackground;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.MarqueeView;
import com.youth.weibang.widget.SimpleMarqueeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MarriageRecommendFragment extends BaseFragment implements SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = MarriageRecommendFragment.class.getSimpleName();

    /**
     * Cached from getActivity() in onCreateView; used for sizing, preferences, dialogs and image
     * loading.
     */
    private BaseActivity activity;
    private View rootView;

    private SwipeFlingAdapterView swipeView;
    private RippleBackground nothingRipple;
    private View refreshBtn;
    private View bottomBtnView;
    private SimpleDraweeView avatarView;
    private TextView nothingContentText;
    private TextView usersCountDescText;
    private View usersCountDescView;
    private PrintView leftIcon;
    private PrintView rightIcon;
    private PrintView downIcon;
    private View likeAlphaView;
    private View dislikeAlphaView;
    private View waitAlphaView;
    private View downBtn;
    private View leftBtn;
    private View rightBtn;
    private TextView downText;
    private TextView leftText;
    private TextView rightText;
    private PrintButton headerRightBtn;

    /**
     * Set in initViews from screen metrics, but updateAlphaViews reloads both from swipeView
     * before using them.
     */
    private int cardWidth = 0;
    private int cardHeight = 0;

    /**
     * Paging cursor for the suggest list: empty means request the first page. loadData sets it to
     * the requested tag, and handleSuggestList replaces it with the tag the server returns.
     */
    private String syncTag = "";

    /**
     * Set by profile-change events; the next onResume or onHiddenChanged(false) clears it and
     * reloads from the first page.
     */
    private boolean needRefresh = false;

    // 是否有翻页请求尚未返回
    private boolean isLoadingMore = false;

    /**
     * Created in initViews only when swipe_view is found; the other methods use it without a null
     * check, so the layout must contain that view.
     */
    private CardAdapter cardAdapter;
    /**
     * Uid of the card on top of the stack, compared in onActivityResult so that a delayed swipe
     * only acts if the same card is still on top.
     */
    private String currentUid = "";

    // 1--通过底部按钮触发
    // 0--其他情况
    private int actionType = 0;

    private MarqueeView marqueeView;
    private List<View> marqueeViews;
    /**
     * Reloaded in each onResume; hasCompany reads it when a card is swiped right.
     */
    private MarriageUserInfoDef userInfo;
    private SimpleMarqueeView simpleMarqueeView;
    private BannerMarqueeAdapter bannerAdapter;

    /**
     * Feeds the flipping banner. setUsersCountDesc may insert the statistics text as its first
     * entry, and handleBanners appends server banners only while the list holds at most one item.
     */
    List<BannerBean> bannerList = new ArrayList<>();

    /**
     * Action string from the first element of a MARRIAGE_ACTION_MENU payload, read by the
     * screening header button when it is clicked.
     */
    String screeningAction = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        // Registration is paired with onDestroy rather than onDestroyView, so events keep arriving
        // while the fragment is hidden.
        activity = (BaseActivity) getActivity();
        return initViews(inflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Dispatches bus events by option. Every suggest-list reply stops the ripple and clears
     * isLoadingMore before its code is inspected, so a failed page request never blocks later
     * paging.
     */
    public void onEventMainThread(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST) {
            nothingRipple.stopRippleAnimation();
            isLoadingMore = false;
            switch (event.getCode()) {
                case 200:
                    // A 200 reply without the expected body returns here, skipping the load-more
                    // check at the end of this method.
                    if (event.getData() == null || !(event.getData() instanceof ResBodyGetSuggestMarriageList)) {
                        return;
                    }
                    handleSuggestList((ResBodyGetSuggestMarriageList) event.getData());
                    break;
                // A 791 code with a body shows the server's own display message. Any other code
                // falls to the generic failure view.
                case 791:
                    if (event.getData() == null || !(event.getData() instanceof ResBodyGetSuggestMarriageList)) {
                        return;
                    }
                    showSuggestError((ResBodyGetSuggestMarriageList) event.getData());
                    break;
                default:
                    showErrorView();
                    break;
            }

        } else if(event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_UPDATE_MY_INFO) {
            // Only a successful update marks a reload. The reload itself waits until the fragment
            // is shown or resumed.
            if(event.getCode() == 200) {
                needRefresh = true;
            }
        } else if (event.getOption() == WBEventBus.WBEventOption.MARRAGE_MY_USER_INFO_CHANGED) {
            // A local profile change also refreshes the avatar on the empty view right away.
            needRefresh = true;
            loadAvatar();
        } else if (event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_USER_DETAILL) {
            loadAvatar();
        }else if(event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_GET_BANNERS){
            if(event.getCode() == 200 && event.getData() != null){
                handleBanners((JSONObject) event.getData());
            }
        }else if(event.getOption() == WBEventBus.WBEventOption.MARRIAGE_ACTION_MENU && TextUtils.equals(TAG,event.getTag())) {
            //获取筛选的跳转链接
            if(event.getData()==null){
                return;
            }
            JSONArray headerJson = null;
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    headerJson = new JSONArray(event.getData().toString());
                }
                if(headerJson!=null) {
                    screeningAction = JsonUtils.optString((JSONObject) headerJson.get(0),"action");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //操作结果返回后，检查是否需要加载更多
        if (TextUtils.equals(TAG, event.getTag())&&(event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_WAIT_MARRIAGE || event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_PASS_MARRIAGE ||
                event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE)) {
            loadMoreIfNeeded();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        Timber.i("onHiddenChanged >>> hidden = %s", hidden);

        if(!hidden) {
            refreshDot();
            if(needRefresh || cardAdapter.getCount() <= 0) {
                needRefresh = false;
                loadData("");
            }
        } else {
            simpleMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
        refreshDot();
        // loadData("") clears the adapter, so returning with cards still on screen keeps them
        // unless needRefresh was set.
        if(needRefresh || cardAdapter.getCount() <= 0) {
            needRefresh = false;
            loadData("");
        }
        // Read after loadData is called, but the suggest request itself is delayed, so userInfo is
        // current before any card can be swiped.
        userInfo = MarriageUserInfoDef.getUserDef(getMyUid());
        resetBottomButtons();
    }

    @Override
    public void onStop() {
        super.onStop();
        simpleMarqueeView.stopFlipping();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    /**
     * Init Views
     * */
    private View initViews(LayoutInflater inflater) {
        //计算卡片的宽度高度
        cardWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(
                40, activity
        );

        cardHeight = DensityUtils.dp2px(200, activity);

        rootView = inflater.inflate(R.layout.fragmentmarriage, null);

        marqueeView = rootView.findViewById(R.id.marriage_recommend_marquee);
        swipeView = (SwipeFlingAdapterView) rootView.findViewById(R.id.swipe_view);
        nothingRipple = (RippleBackground) rootView.findViewById(R.id.swipe_nothing_ripple_view);
        refreshBtn = rootView.findViewById(R.id.swipe_nothing_refresh_btn);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.swipe_nothing_avatar);
        nothingContentText = (TextView) rootView.findViewById(R.id.swipe_nothing_content_tv);
        usersCountDescText = (TextView) rootView.findViewById(R.id.marriage_users_count_desc_tv);
        usersCountDescView = rootView.findViewById(R.id.marriage_users_count_desc_view);
        simpleMarqueeView = rootView.findViewById(R.id.simple_marquee_view);
        headerRightBtn = rootView.findViewById(R.id.header_right_btn3);

        likeAlphaView = rootView.findViewById(R.id.like_alph_layout);
        dislikeAlphaView = rootView.findViewById(R.id.dislike_alph_layout);
        bottomBtnView = rootView.findViewById(R.id.swipe_bottom_btn);
        waitAlphaView = rootView.findViewById(R.id.wait_alph_layout);

        // The adapter, the listeners and the bottom-area height are all set only when swipe_view
        // exists in the layout.
        if (swipeView != null) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);
            cardAdapter = new CardAdapter((BaseActivity) getActivity(), calcContentHeight());
            swipeView.setAdapter(cardAdapter);
            setBottomLayoutParams(bottomBtnView);
        }

        leftBtn = rootView.findViewById(R.id.swipeLeft);
        leftIcon = rootView.findViewById(R.id.swipeLeft_ptv);
        leftText = (TextView)rootView.findViewById(R.id.swipeLeft_tv);
        leftBtn.setOnClickListener(this);
        rightBtn = rootView.findViewById(R.id.swipeRight);
        rightIcon = rootView.findViewById(R.id.swipeRight_ptv);
        rightText = (TextView)rootView.findViewById(R.id.swipeRight_tv);
        rightBtn.setOnClickListener(this);
        downBtn = rootView.findViewById(R.id.swipeDown);
        downIcon = rootView.findViewById(R.id.swipeDown_ptv);
        downText = (TextView)rootView.findViewById(R.id.swipeDown_tv);
        downBtn.setOnClickListener(this);

        // Button sizes depend only on screen width, so they are fixed once here.
        setBottomBtnsLayoutParams();

        marqueeViews = new ArrayList<>();

        setHeaderTitle(AppTitleHelper.getAppTitle(getActivity()));
        setHeaderBackgroundColor(rootView, R.color.marriage_main_color);
        setHeaderButtons();

        ((MarriageDatingActivity)getActivity()).setHeardBack(rootView);

        setBottomTouchListeners();

        loadAvatar();

        setRefreshListener();

        return rootView;
    }


    @Override
    public void onItemClicked(MotionEvent motionEvent, View view, Object o) {
        if(o == null || !(o instanceof MarriageUserDetail)) {
            return;
        }

        MarriageUserDetail userDetail = (MarriageUserDetail) o;
        if (userDetail != null){
            MarriagePersionDetailActivity.start(getActivity(), userDetail.getUid(), userDetail.getNickname(), 0);
        }

    }

    @Override
    public void removeFirstObjectInAdapter() {
        Timber.i("removeFirstObjectInAdapter >>> ");
        cardAdapter.removeItem(0);
        dislikeAlphaView.setAlpha(0.f);
        if(cardAdapter.getItem(0) != null) {
            currentUid = ((MarriageUserDetail)cardAdapter.getItem(0)).getUid();
        }

    }

    @Override
    public void onLeftCardExit(Object o) {
        Timber.i("onLeftCardExit --- >");

        TagApi.passMarriage(TAG, getMyUid(), getUid(o), actionType);

        //清除actiontype
        actionType = 0;
    }

    @Override
    public void onDownCardExit(Object o) {
        Timber.i("onDownCardExit --- >");
        // Same as the left exit, but reports a wait.
        TagApi.waitMarriage(TAG, getMyUid(), getUid(o), actionType);

        //清除actiontype
        actionType = 0;
    }

    @Override
    public void onRightCardExit(Object o) {
        Timber.i("onRightCardExit -- >");

        // uid and type are captured for the dialog callbacks, because actionType is reset below
        // before the user can press a dialog button.
        final String uid = getUid(o);
        // 弹窗回调时 actionType 已被清除，这里先保存
        final int type = actionType;

        // When the user has a company and the preference is unset (default true), the like is sent
        // only after one of the two dialog buttons is pressed. The second button also stores
        // false, so the dialog is not shown again.
        if (hasCompany() && AppPrefs.getBooleanWithDefault(activity,
                AppPrefs.APP_PREFS_NAME, TAG + "onRightCardExit", true)) {
            MarriageDialogs.showSwipeDialog(activity, true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagApi.likeMarriage(TAG, getMyUid(), uid, type);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.saveBooleanPref(activity,
                            AppPrefs.APP_PREFS_NAME, TAG + "onRightCardExit", false);
                    TagApi.likeMarriage(TAG, getMyUid(), uid, type);
                }
            });

        } else {
            TagApi.likeMarriage(TAG, getMyUid(), uid, actionType);
        }

        //清除actiontype
        actionType = 0;
    }

    @Override
    public void onAdapterAboutToEmpty(int i) {
        // Only logs. Paging is driven by loadMoreIfNeeded after action replies, not by this
        // callback.
        Timber.i("onAdapterAboutToEmpty >>> itemsInAdapter = %s", i);
    }

    @Override
    public void onScroll(float offsetPercent, float scrollProgressPercent) {
        // measure(0, 0) uses unspecified specs before the card's screen position is read. Half the
        // card's laid-out height is passed as the threshold that separates a downward drag from a
        // sideways one.
        View selectedView = swipeView.getSelectedView();
        selectedView.measure(0,0);

        int []locationOnScreen = new int[2];
        selectedView.getLocationOnScreen(locationOnScreen);
        updateAlphaViews(locationOnScreen[0], locationOnScreen[1],
                scrollProgressPercent, selectedView.getHeight() / 2.f);
    }

    @Override
    public void onScrollReset() {
        // Hides all three overlays when a dragged card snaps back without leaving.
        likeAlphaView.setAlpha(0.f);
        dislikeAlphaView.setAlpha(0.f);
        waitAlphaView.setAlpha(0.f);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.swipeRight:
                if (cardAdapter.getCount() > 0) {
                    swipeView.swipeRight();
                    actionType = 1;
                }
                break;
            case R.id.swipeLeft:
                if (cardAdapter.getCount() > 0) {
                    swipeView.swipeLeft();
                    actionType = 1;
                }
                break;
            case R.id.swipeDown:
                if (cardAdapter.getCount() > 0) {
                    swipeView.swipeDown();
                    actionType = 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to request code 50 are handled. Any other code falls through the
        // switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 50:
                //根据详情页的操作，延迟滑出当前卡片
                if(data != null){
                    String uid = data.getStringExtra("uid");
                    int pressStyle = data.getIntExtra("pressStyle",0);
                    final String mUid = uid;
                    final int style = pressStyle;
                    // After 500 ms, the top card is swiped to match the choice made on the detail
                    // page: pressStyle 4 swipes left, 3 down and 2 right, while 0 and other values
                    // do nothing. The swipe runs only if the returned uid still equals currentUid,
                    // and it goes through the normal exit callbacks with the current actionType.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mUid.equals(currentUid)){
                                switch (style){
                                    case 4:
                                        swipeView.swipeLeft();
                                        break;
                                    case 3:
                                        swipeView.swipeDown();
                                        break;
                                    case 2:
                                        swipeView.swipeRight();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }, 500);
                }

                break;
        }
    }

    /**
     * Private methods
     * */

    //显示数量提示圆点
    private void refreshDot() {
        // The count comes from MarriageLikeMeDef; a positive count shows the dot on rootView and
        // zero or less hides it.
        int mount = MarriageLikeMeDef.getCount();
        Timber.i("showDot >>> count = %s", mount);
        if(mount > 0) {
            showDot(rootView);
        } else {
            hideDot(rootView);
        }
    }

    /**
     * 显示当前用户头像
     * */
    private void loadAvatar() {
        // Draws the avatar as a circle with a 1 dp white border. It is called at build time and
        // again on the profile events handled above.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderWidth(DensityUtils.dp2px(1, getActivity()));
        roundingParams.setBorderColor(Color.WHITE);
        FrescoImageLoader.loadUserCircleAvatarWithParams(activity, avatarView, getCurrentAvatarUrl(), true, roundingParams);

    }

    /**
     * 获取当前用户头像的URL
     * */
    private String getCurrentAvatarUrl() {
        String avatarUrl = MarriageNotifySync.getUserAvatar(getMyUid());
        // Falls back to the chat thumbnail URL when no marriage-specific avatar is stored.
        return TextUtils.isEmpty(avatarUrl) ? UserChatSync.getAvatarThumbnailUrl2(getMyUid()) : avatarUrl;
    }

    /**
     * 加载数据
     * @param synchTag 同步标识
     * */
    private void loadData(String synchTag) {

        boolean showProgressView = false;

        Timber.i("loadData >>> synctag = %s", synchTag);

        if(TextUtils.isEmpty(synchTag)) {
            cardAdapter.clear();

            showProgressView = true;

            updateEmptyState();

            nothingRipple.startRippleAnimation();
        } else if(cardAdapter.getCount() <= 0) {
            showProgressView = true;

            updateEmptyState();

            nothingRipple.startRippleAnimation();
        }

        // Stored before the reply arrives, so handleSuggestList can tell addUsers whether this was
        // a paged request.
        syncTag = synchTag;

        if(showProgressView) {
            // 显示加载动画时延迟 1 秒再请求
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TagApi.getSuggestMarriageList(getMyUid(), synchTag);
                }
            }, 1000);
        } else {
            TagApi.getSuggestMarriageList(getMyUid(), synchTag);
        }


    }
    /**
     * 当前是否有单位
     * */
    private boolean hasCompany() {

        // Returns false until onResume has loaded userInfo, and when the company is empty.
        if(userInfo == null)
            return false;

        return !TextUtils.isEmpty(userInfo.getCompany());
    }
    /**
     * 更新空数据状态
     * */
    private void updateEmptyState() {
        // With no cards, the text is blanked and the refresh button hidden while a request is
        // pending, so it cannot be pressed twice. With cards, the ripple is hidden and the buttons
        // are shown.
        if(cardAdapter.getCount() <= 0) {
            nothingContentText.setText("");
            nothingContentText.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.GONE);
            nothingRipple.setVisibility(View.VISIBLE);
            bottomBtnView.setVisibility(View.GONE);
        } else {
            nothingRipple.setVisibility(View.GONE);
            bottomBtnView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 计算card内容区域的高度
     *
     * @return 内容区域像素高度
     * */
    private int calcContentHeight() {

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int stausBarHeight = ScreenUtils.getStatusBarHeight(activity);
        int headerHeight = DensityUtils.dp2px(50, activity);
        int bannerViewHeight = DensityUtils.dp2px(54, activity);
        int spaceHeight = DensityUtils.dp2px( 20, activity);

        int contentHeight = screenHeight - stausBarHeight - 2 * headerHeight - bannerViewHeight -
                (usersCountDescView.getVisibility() == View.VISIBLE ? 3 * spaceHeight:2 * spaceHeight);

        Timber.i("calcContentHeight >>> screenWidth = %s, screenHeight = %s, stausBarHeight = %s, contentHeight = %s",
                screenWidth, screenHeight, stausBarHeight, contentHeight);

        return contentHeight;

    }
    /**
     * 计算下方剩余高度
     *
     * @return 剩余像素高度
     * */
    private int calcBottomFreeSpaceHeight() {

        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int stausBarHeight = ScreenUtils.getStatusBarHeight(activity);
        int headerHeight = DensityUtils.dp2px(50, activity);
        int spaceHeight = DensityUtils.dp2px( 20, activity);

        int contentHeight = screenHeight - stausBarHeight - 2 * headerHeight -
                (usersCountDescView.getVisibility() == View.VISIBLE ? 2 * spaceHeight : spaceHeight) - cardAdapter.getCardHeight();

        Timber.i("calcBottomFreeSpaceHeight >>> contentHeight = %s", contentHeight);

        return contentHeight;

    }
    /**
     *设置下方View的布局属性
     *
     * @param view 下方View
     * */
    private void setBottomLayoutParams(View view) {

        // The cast requires the view's parent to be a RelativeLayout. The view fills the width and
        // takes exactly the free height below the card.
        RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams) view.getLayoutParams();

        int spaceHeight = calcBottomFreeSpaceHeight();
        Timber.i("setBottomLayoutParams >>> spaceHeight = %s, hideCardHeight = %s", spaceHeight, 0);

        pms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pms.height = spaceHeight;

        view.setLayoutParams(pms);

    }

    /**
     * 设置列表按钮、筛选按钮
     */
    public void setHeaderButtons() {

        setHeaderExtraButton(rootView, R.string.wb_beat_list, v -> {
            MarriageListActivity.start(getActivity());
        });

        setHeaderRightButton(rootView, R.string.wb_screening, view -> {
            UIHelper.openScreeningPage(activity, screeningAction);
        });

    }

    /**
     * 显示推荐失败
     */
    private void showErrorView() {

        Timber.i("showNothingErrorView >>> ");
        nothingRipple.setVisibility(View.GONE);

        if(cardAdapter.getCount() <= 0) {
            nothingContentText.setText("推荐失败");
            avatarView.setVisibility(View.VISIBLE);
            nothingContentText.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            bottomBtnView.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.GONE);
            nothingContentText.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
            bottomBtnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置用户数量描述内容
     * @param countDesc 描述内容html格式
     */
    private void setUsersCountDesc(String countDesc) {

        Timber.i("setUsersCountDesc >>> text = %s", countDesc);
        int widthPadding = DensityUtils.dp2px(20, getActivity());

        if(!TextUtils.isEmpty(countDesc)){
            usersCountDescView.setVisibility(View.VISIBLE);
            if(bannerList.size() == 0){
                bannerList.add(0,new BannerBean("",countDesc,""));
                swipeView.setPadding(widthPadding,widthPadding * 2,widthPadding,0);
            }

            if(marqueeViews.size() <= 0){
                addBannerText(countDesc);
            }

        } else {
            usersCountDescView.setVisibility(View.GONE);
            swipeView.setPadding(widthPadding, widthPadding, widthPadding, 0);
        }

        //刷新卡片内容区域高度
        cardAdapter.setContentHeight(this.calcContentHeight());
        setBottomLayoutParams(bottomBtnView);

    }


    /**
     * Returns an empty string for null or non-MarriageUserDetail items, so the TagApi calls above
     * still run with an empty uid.
     */
    private String getUid(Object o) {
        String uid = "";
        if(o == null || !(o instanceof MarriageUserDetail)) {
            return uid;
        }

        MarriageUserDetail userDetail = (MarriageUserDetail) o;

        if(userDetail != null) {
            uid = userDetail.getUid();
        } else {
            uid = "";
        }
        return uid;
    }


    /**
     * 线性动画变化
     * @param x card 当前X轴坐标
     * @param y card 当前Y轴坐标
     * @param scrollProgressPercent 当前滑动进度
     * @param centerY card的Y轴中心点值
     * */
    private void updateAlphaViews(int x, int y, float scrollProgressPercent, float centerY) {

        cardWidth = swipeView.getCardWidth();
        cardHeight = swipeView.getHeight();

        if (y > centerY && -0.7 < scrollProgressPercent && scrollProgressPercent < 0.7) {  //下滑

            waitAlphaView.setX(x + cardWidth / 2 - waitAlphaView.getMeasuredWidth() / 2);
            waitAlphaView.setY(y);
            waitAlphaView.setAlpha((float) y / cardHeight);

            likeAlphaView.setAlpha(0.f);
            dislikeAlphaView.setAlpha(0.f);

        } else if (scrollProgressPercent >= 0.2) {

            likeAlphaView.setX(x + 30);
            likeAlphaView.setY(y);
            likeAlphaView.setAlpha(scrollProgressPercent);
            waitAlphaView.setAlpha(0.f);
            dislikeAlphaView.setAlpha(0.f);

        } else if (scrollProgressPercent <= -0.2){

            dislikeAlphaView.setX(x + cardWidth - dislikeAlphaView.getMeasuredWidth() - 30);
            dislikeAlphaView.setY(y);
            dislikeAlphaView.setAlpha(-scrollProgressPercent);
            waitAlphaView.setAlpha(0.f);
            likeAlphaView.setAlpha(0.f);

        } else {

            likeAlphaView.setAlpha(0.f);
            dislikeAlphaView.setAlpha(0.f);
            waitAlphaView.setAlpha(0.f);
        }

    }

    /**
     *
     * 加载banner数据
     * */

    private void handleBanners(JSONObject object){
        JSONArray json = JsonUtils.optJsonArray(object,"banners");
        List<BannerBean> beans = new ArrayList<>();
        for(int i = 0; i<json.length(); i++){
            JSONObject obj = JsonUtils.optJsonObject(json,i);
            beans.addAll(parseBanners(obj));
            addBannerText(JsonUtils.optString(obj,"text"));
        }
        if(bannerList.size() <= 1) {
            bannerList.addAll(beans);
        }
        bannerAdapter = new BannerMarqueeAdapter(activity,bannerList);
        simpleMarqueeView.setAdapter(bannerAdapter);
        if(bannerList.size() > 1) {
            simpleMarqueeView.startFlipping();
        }else{
            simpleMarqueeView.stopFlipping();
        }

        startMarquee();

    }

    private void addBannerText(String adText){
        // Renders the text as HTML in a fixed dark grey at 14 dp before adding it to the marquee
        // views.
        TextView tv = new TextView(getActivity());
        tv.setText(Html.fromHtml(adText));
        tv.setTextColor(Color.parseColor("#424242"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        marqueeViews.add(tv);
    }

    /**
     * 解析推荐宣告词内容
     *
     * @param jsonObject JSON对象
     * @return 内容列表
     * */
    private List<BannerBean> parseBanners(JSONObject jsonObject) {
        List<BannerBean> list = new ArrayList<>();

        /**
         * 解析推荐内容
         * */

        List<String> textArray = StringUtils.splitByLength(JsonUtils.optString(jsonObject, "text"), 18);

        for (int i = 0; i < textArray.size(); i++) {
            String id = JsonUtils.optString(jsonObject, "id");
            String tempText = textArray.get(i);
            Timber.i("tempText--->%s",tempText);
            String actionDetail = JsonUtils.optString(jsonObject, "actionDetail");
            list.add(new BannerBean(id, tempText, actionDetail));
        }

        return list;
    }


    /**
     *
     * 加载推荐列表
     * */

    private void handleSuggestList(ResBodyGetSuggestMarriageList result) {
        Timber.i("onMarrageSuggestListResult >>> ");

        if(result != null && result.getData() != null) {
            //加载宣告词
            final ResDataGetSuggestMarriageList data = result.getData();

            setUsersCountDesc(data.getStatisticsText());

            LabelDataManager.getMarriageBanners();

            List<MarriageUserDetail> userList = data.getUserList();
            if(userList != null && userList.size() > 0) {

                cardAdapter.addUsers(userList, !TextUtils.isEmpty(syncTag));
            }
        }

        // Only a first-page reply sets currentUid. Later pages are appended behind the card that
        // is already on top.
        if(result != null && result.getData() != null && TextUtils.isEmpty(syncTag) && result.getData().getUserList() != null &&
                result.getData().getUserList().size() > 0 && result.getData().getUserList().get(0) != null) {
            currentUid = result.getData().getUserList().get(0).getUid();
        }

        // Without data, syncTag keeps the tag that was requested, so the next loadMoreIfNeeded
        // asks for the same page again.
        if(result != null && result.getData() != null )
            this.syncTag = result.getData().getSyncTag();

        showNothingView();

    }

    /**
     * 推荐列表为空时的提示
     *
     * */
    private void showNothingView() {

        // The "没有更多的推荐了..." text and refresh button appear only when the stack ended up empty.
        // Otherwise the bottom buttons are shown.
        Timber.i("showNothingView >>> ");
        nothingRipple.setVisibility(View.GONE);

        if(cardAdapter.getCount() <= 0) {
            nothingContentText.setText("没有更多的推荐了...");
            avatarView.setVisibility(View.VISIBLE);
            nothingContentText.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            bottomBtnView.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.GONE);
            nothingContentText.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
            bottomBtnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the server's display message, or an empty text when the body has no error. Unlike the
     * other two states, the refresh button stays hidden here.
     */
    private void showSuggestError(ResBodyGetSuggestMarriageList result){
        Timber.i("showNothingErrorView >>> ");

        String suggestError = "";
        if(result != null && result.getError() != null){
            suggestError = result.getError().getDisplayMessage();
        }
        nothingRipple.setVisibility(View.GONE);

        if(cardAdapter.getCount() <= 0) {
            avatarView.setVisibility(View.VISIBLE);
            nothingContentText.setText(suggestError);
            nothingContentText.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.GONE);
            nothingContentText.setVisibility(View.VISIBLE);
            bottomBtnView.setVisibility(View.GONE);

        } else {
            bottomBtnView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
            nothingContentText.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);

        }
    }

    /**
     *  重置底部按钮
     *
     * */
    private void resetBottomButtons() {
        leftIcon.setIconText(R.string.wb_notlike);
        leftIcon.setIconColor(R.color.marriage_pass_light_color);
        leftText.setTextColor(getResources().getColor(R.color.marriage_pass_light_color));
        leftBtn.setBackground(getResources().getDrawable(R.drawable.marriage_btn));

        rightIcon.setIconText(R.string.wb_like);
        rightIcon.setIconColor(R.color.marriage_like_light_color);
        rightText.setTextColor(getResources().getColor(R.color.marriage_like_light_color));
        rightBtn.setBackground(getResources().getDrawable(R.drawable.marriage_btn));

        downIcon.setIconText(R.string.wb_determined);
        downIcon.setIconColor(R.color.marriage_wait_light_color);
        downText.setTextColor(getResources().getColor(R.color.marriage_wait_light_color));
        downBtn.setBackground(getResources().getDrawable(R.drawable.marriage_btn));
    }

    /**
     * 按钮触摸事件监听
     */
    private void setBottomTouchListeners() {
        leftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        leftIcon.setIconText(R.string.wb_notlike_cu);
                        leftIcon.setIconColor(R.color.white);
                        leftText.setTextColor(getResources().getColor(R.color.white));
                        leftBtn.setBackground(getResources().getDrawable(R.drawable.marriage_dislike_btn));
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        resetBottomButtons();
                }
                return false;
            }
        });
        rightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rightIcon.setIconText(R.string.wb_like_cu);
                        rightIcon.setIconColor(R.color.white);
                        rightText.setTextColor(getResources().getColor(R.color.white));
                        rightBtn.setBackground(getResources().getDrawable(R.drawable.marriage_like_btn));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        resetBottomButtons();
                }
                return false;
            }
        });
        downBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Timber.i("onTouch event.getAction() -->%s",event.getAction());
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downIcon.setIconText(R.string.wb_determined_cu);
                        downIcon.setIconColor(R.color.white);
                        downText.setTextColor(getResources().getColor(R.color.white));
                        downBtn.setBackground(getResources().getDrawable(R.drawable.marriage_wait_btn));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        resetBottomButtons();
                }

                return false;
            }
        });
    }

    /**
     * 重置多个按钮大小
     */
    private void setBottomBtnsLayoutParams() {
        //计算按钮最大宽度
        int btnWidth = calcBtnWidth();
        int btnHeight = btnWidth / 2;

        Timber.i("setBottomBtnsLayoutParams >>> btnWidht = %s, btnHeight= %s", btnWidth, btnHeight);

        ViewGroup.LayoutParams params = leftBtn.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        leftBtn.setLayoutParams(params);

        params = rightBtn.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        rightBtn.setLayoutParams(params);

        params = downBtn.getLayoutParams();
        params.width = btnWidth;
        params.height = btnHeight;
        downBtn.setLayoutParams(params);
    }

    /**
     * 计算按钮宽度
     * @return 计算后的按钮宽度值
     */
    private int calcBtnWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);

        int freeWidth = screenWidth - DensityUtils.dp2px(16, activity) * 4;
        return freeWidth /3;
    }

    private void setRefreshListener() {
        // Always a full reload from the first page, clearing whatever cards remain.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData("");
            }
        });
    }
    /**
     * Does nothing when the layout has no header_title view.
     */
    public void setHeaderTitle(String title) {
        TextView titleTv = (TextView) rootView.findViewById(R.id.header_title);
        if (titleTv != null){
            titleTv.setText(title);
        }
    }
    /**
     * Starts only when there are views and no scroll is running, so later banner replies neither
     * restart nor replace a running marquee.
     */
    private void startMarquee(){
        if(marqueeViews.size() > 0 && !marqueeView.isScrolling()) {
            marqueeView.setViews(marqueeViews);
            marqueeView.setScrollSpeed(8);
            marqueeView.setScrollDirection(2);
            marqueeView.setViewMargin(200);
            marqueeView.startScroll();
        }
    }

    /**
     * Requests the next page with the stored cursor once three or fewer cards remain. For example,
     * four cards with one swiped leaves three and triggers a request. isLoadingMore blocks
     * duplicate requests until a suggest-list reply clears it.
     */
    private void loadMoreIfNeeded() {
        if (cardAdapter.getCount() <= 3 && !isLoadingMore) {

            Timber.i("loadMore >>> mSyncTag = %s", syncTag);
            isLoadingMore = true;
            loadData(syncTag);
        }

    }
}
