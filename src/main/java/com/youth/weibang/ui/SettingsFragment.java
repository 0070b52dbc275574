/*
 * Builds the "my" tab, which shows the user's avatar and nickname and entries for settings,
 * collections, downloads, wallet, organization settings, member purchase and exit. onCreate
 * registers for events and loads the current user. onCreateView inflates the layout, routes most
 * entries to the shared onClick switch, and fills the member entry from cached user-detail JSON.
 * onResume, and onHiddenChanged when the tab becomes visible, re-read the user, the org-setting
 * entry, the upgrade badge and the menu visibility. A successful user-detail event refills the
 * member entry. associatorUrl, set by refreshBuyMemberView, is the link the member entry opens.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.MyUserDetail;
import com.example.weibang.swaggerclient.model.UrlDetail;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.ActivityStack;
import com.youth.weibang.common.ActivityTransitions;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.rn.ui.ReactNativeAppActivity;
import com.youth.weibang.swagger.db.MyUserDetailDef;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.webjs.WebViewUtil;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youzan.androidsdk.YouzanSDK;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private SimpleDraweeView userHeadView;
    private TextView userNameView;

    //新版更新提醒
    private ImageView upgradeRemindIcon;
    //通用设置按钮上面的提醒小图标
    private ImageView generalRemindIcon;

    private View settingOrgLayout;

    private View buyMemberLayout;

    private View walletLayout;

    private ImageView buyMemberIcon;
    private TextView buyMemberText;

    private TextView scoreDescView;

    private UserInfoDef currentUser = null;

    private View rootView;

    /**
     * Stays null until refreshBuyMemberView reads it successfully. Until then, the member entry
     * passes null to openUrl.
     */
    private UrlDetail associatorUrl = null;


    @Override
    protected String getFragmentTag() {
        return "SettingsFragment";
    }

    /**
     * Runs after every onClick, including clicks on ids the switch does not match.
     */
    private void refreshAfterClick() {
        ActivityTransitions.slideRightIn(getActivity());
    }

    /**
     * On confirm, ends the shop SDK session if it is ready, clears web cookies, finishes every
     * activity in the stack and exits the app. It does not call AppContext.logout.
     */
    private void showCloseEduDialog() {
        DialogHelper.showTextDialog(getActivity(), "关闭人民德育", "确定关闭人民德育？", view -> {

            if (YouzanSDK.isReady()) {
                YouzanSDK.userLogout(getActivity());
            }

            WebViewUtil.clearCookies(getActivity());
            ActivityStack.getInstance().finishAllActivity();
            AppContext.getInstance().exitApp();
        });
    }

    /**
     * Both menu entries open a confirmation dialog rather than acting directly.
     */
    private void showExitMenu() {
        List<ListMenuItem> list = new ArrayList<>();
        list.add(new ListMenuItem("退出登录", () -> {
            confirmLogout();
        }));

        list.add(new ListMenuItem("关闭人民德育", () -> {
            showCloseEduDialog();
        }));

        ListDialogs.showListMenu(getActivity(), "退出", list);
    }

    /**
     * The shop session and cookies are cleared before the account logout. Then the login screen
     * opens and the host activity finishes, so pressing back does not return here.
     */
    private void confirmLogout() {
        DialogHelper.showTextDialog(getActivity(), "退出登录", "确定退出登录？", view -> {
            if (YouzanSDK.isReady()) {
                YouzanSDK.userLogout(getActivity());
            }

            WebViewUtil.clearCookies(getActivity());
            AppContext.getInstance().logout();
            LoginActivity1.start(getActivity(), 0, "");
            finishActivity();
        });
    }

    /**
     * Any missing piece of the cached detail throws and is caught here. Such pieces include a null
     * detail, URL collection, URL entry or icon URL. The entry then keeps whatever text and icon
     * it already had.
     */
    private void refreshBuyMemberView() {
        Timber.i("setBuyMemberViewValue >>> ");

        MyUserDetail myUserDetail = SwaggerJsonHelper.deserializeMyUserDetail(MyUserDetailDef.getJsonString(getMyUid()));

        try {
            associatorUrl = myUserDetail.getSystemUrlCollection().getAssociatorChargeUrlDetail();
            buyMemberText.setText(associatorUrl.getUrlTitle());

            //MyAssociatorIcon
            String iconUrl = myUserDetail.getSystemIconCollection().getMyAssociatorIcon();
            Timber.i("setBuyMemberViewValue >>> iconUrl = %s", iconUrl);
            // SVG icons need their own loader path; every other URL uses the icon loader with 0 as
            // its last argument.
            if (iconUrl.endsWith(".svg")) {
                GlideImageLoader.loadSvgUrl(getActivity(), buyMemberIcon, iconUrl);
            } else {
                GlideImageLoader.loadIconUrl(getActivity(), buyMemberIcon, iconUrl, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshScoreDesc() {
        // A missing or empty stored value hides the description view.
        String scoreDesc = LoginPrefsUtils.getString(getActivity(), "score_desc");
        if (!TextUtils.isEmpty(scoreDesc)) {
            scoreDescView.setText(scoreDesc);
            scoreDescView.setVisibility(View.VISIBLE);
        } else {
            scoreDescView.setVisibility(View.GONE);
        }
    }

    private void hideGeneralRemind() {

        if (generalRemindIcon != null) {
            generalRemindIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this run before onCreateView has found the icon.
     */
    private void refreshUpgradeRemind() {
        if (upgradeRemindIcon != null) {
            if (UIHelper.hasNewVersion(getActivity())) {
                upgradeRemindIcon.setVisibility(View.VISIBLE);
            } else {
                upgradeRemindIcon.setVisibility(View.GONE);
            }
        }
    }

    // The wallet and buy-member entries always end up hidden.
    private void refreshMenuVisibility() {
        UserInfoDef def = UserInfoDef.getDbUserDef(getMyUid());
        if (def.getSeePersonWallet() != 0) {
            walletLayout.setVisibility(View.VISIBLE);
        }
        walletLayout.setVisibility(View.GONE);

        if (def.getCanUseMemberPurchase() != 0) {
            buyMemberLayout.setVisibility(View.VISIBLE);
        }
        buyMemberLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // Entries are told apart by view id. Clicks on the avatar, the name and the exit entry use
        // their own listeners and do not reach here.
        switch (v.getId()) {
            //个人设置
            case R.id.fragment_settings_personal_settings_tv:
                UIHelper.openPersonChatHistory(getActivity(), getMyUid(), PersonChatHistoryListDef.EnterType.NONE, "", "", "");
                break;
            //通用设置
            case R.id.fragment_settings_general_settings_tv:
                intent = new Intent(getActivity(), SettingGeneralActivity.class);      //通用设置
                startActivity(intent);
                break;
            //免打扰
            case R.id.fragment_settings_disturb_tv:
                intent = new Intent(getActivity(), SettingDisturbActivity.class);      //免打扰
                startActivity(intent);
                break;
            //帮助与关于
            case R.id.fragment_settings_help_settings_tv:
                intent = new Intent(getActivity(), SettingAboutActivity.class);             //帮助与关于
                startActivity(intent);
                break;
            case R.id.settings_user_collections_layout:
                DiscoverVisitTracker.recordVisit(getMyUid(), "EnterMyCollect");
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_score:
                openScorePage();
                break;
            case R.id.settings_my_download_layout:
                DiscoverVisitTracker.recordVisit(getMyUid(), "EnterMyDownload");
                MyDownloadActivity.start(getActivity());
                break;
            case R.id.setting_enter_org_setting_layout:
                intent = new Intent(getActivity(), SettingOrgActivity.class);
                startActivity(intent);
                break;
            case R.id.settings_buy_member_layout:
                DiscoverVisitTracker.recordVisit(getMyUid(), "EnterBuyMembership");
                // associatorUrl may still be null if the cached detail could not be read.
                UIHelper.openUrl(getActivity(), associatorUrl, null);
                break;
            // 钱包
            case R.id.settings_user_wallet_layout:
                intent = new Intent(getActivity(), WalletActivity.class);
                // The account type travels as an enum ordinal. The receiving screen must map it
                // back by the same order.
                intent.putExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
                intent.putExtra("opt_id", AccountSession.getLoginUid());
                startActivity(intent);
                break;

            default:
                break;
        }


        refreshAfterClick();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.e("-------------- do onCreate.");

        EventBus.getDefault().register(this);

        // Loaded here because onCreateView reads the nickname and avatar URL from it.
        this.currentUser = DataSyncHelper.loadUserInfo(getMyUid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Timber.e("-------------- do onCreateView.");

        // 初始化View
        this.rootView = inflater.inflate(R.layout.fragment_settings, null);
        this.userNameView = (TextView) rootView.findViewById(R.id.settings_user_name_tv);
        userNameView.setText(this.currentUser.getNickname());
        this.userHeadView = (SimpleDraweeView) rootView.findViewById(R.id.settings_user_head_iv);
        // The middle-size avatar is used here, while onResume reloads with getAvatarUrl.
        FrescoImageLoader.loadUserAvatarWithoutBorder(getContext(), userHeadView, this.currentUser.getMiddleAvatarUrl(), true);
        // my avatar and name open my profile editor
        View.OnClickListener openProfile = v -> SettingsPersonalInfoActivity.start(getActivity());
        userHeadView.setOnClickListener(openProfile);
        userNameView.setOnClickListener(openProfile);
        this.rootView.findViewById(R.id.fragment_settings_personal_settings_tv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fragment_settings_general_settings_tv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fragment_settings_disturb_tv).setOnClickListener(this);
        this.rootView.findViewById(R.id.fragment_settings_help_settings_tv).setOnClickListener(this);
        this.rootView.findViewById(R.id.settings_user_collections_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.settings_my_download_layout).setOnClickListener(this);
        // The score row is hidden, but it keeps a click listener that opens the score page if it
        // is ever shown.
        this.rootView.findViewById(R.id.layout_score).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.layout_score).setOnClickListener(this);


        this.buyMemberLayout = this.rootView.findViewById(R.id.settings_buy_member_layout);
        this.buyMemberLayout.setOnClickListener(this);

        this.buyMemberIcon = (ImageView) this.rootView.findViewById(R.id.settings_buy_member_iv);
        this.buyMemberText = (TextView) this.rootView.findViewById(R.id.settings_buy_member_tv);

        // Must run after buyMemberIcon and buyMemberText are found, because it writes into them.
        refreshBuyMemberView();



        this.settingOrgLayout = this.rootView.findViewById(R.id.setting_enter_org_setting_layout);

        this.upgradeRemindIcon = (ImageView) this.rootView.findViewById(R.id.fragment_settings_upgrade_remind_icon);
        this.generalRemindIcon = (ImageView) this.rootView.findViewById(R.id.fragment_settings_gernal_remind_icon);
        refreshUpgradeRemind();
        hideGeneralRemind();
        walletLayout = this.rootView.findViewById(R.id.settings_user_wallet_layout);
        walletLayout.setOnClickListener(this);
        // Runs after settingOrgLayout is found; called earlier, it would return at the null check.
        refreshOrgSettingLayout((BaseActivity) getActivity());

        rootView.findViewById(R.id.setting_enter_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitMenu();
            }
        });

        // Found before refreshScoreDesc, which writes to it without a null check.
        scoreDescView = (TextView) rootView.findViewById(R.id.text_score_desc);
        refreshScoreDesc();

        // Needs rootView to be set, because the title view is looked up inside it.
        setHeaderTitle("我的");
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        // Only a user-detail result with code 200 refreshes the member entry, because that data
        // comes from cached JSON.
        if (WBEventBus.WBEventOption.SWG_GET_MY_USER_DETAIL_POST_ASYNC == event.getOption()) {
            if (event.getCode() == 200) {
                refreshBuyMemberView();
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Timber.e("-------------- do onHiddenChanged.");

        // false means the tab was just shown. Any exception from the refreshes is logged and
        // dropped, so the tab still appears.
        if (hidden == false) {
            try {
                AppContext.currentFragment = this;
                refreshOrgSettingLayout((BaseActivity) getActivity());
                refreshMenuVisibility();
                refreshScoreDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.e("-------------- do onResume. ");

        try {

            Timber.e("onResume isHidden = %s", isHidden());

            // A hidden tab skips the refresh; onHiddenChanged does it when the tab is shown.
            if (isHidden()) {
                return;
            }

            BaseActivity activity = (BaseActivity) getActivity();

            // Reloads by the session's login uid, while onCreate used getMyUid.
            this.currentUser = DataSyncHelper.loadUserInfo(AccountSession.getLoginUid());

            refreshOrgSettingLayout(activity);
            refreshUpgradeRemind();
            hideGeneralRemind();
            refreshMenuVisibility();

            FrescoImageLoader.loadUserAvatarWithoutBorder(getContext(), userHeadView, this.currentUser.getAvatarUrl(), true);
            userNameView.setText(this.currentUser.getNickname());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setHeaderTitle(String title) {
        // Returns without change when the layout has no header title view.
        TextView titleTv = (TextView) rootView.findViewById(R.id.header_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }



    private void openScorePage() {

        try {
            // Opens the React Native "wbsquare" app and tells it which route to show through this
            // JSON.
            JSONObject object = new JSONObject();
            object.put("routeName", "WBActivityScorePage");
            ReactNativeAppActivity.start(getActivity(), "wbsquare", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void refreshOrgSettingLayout(BaseActivity activity) {
        if (settingOrgLayout == null) {
            return;
        }

        Timber.i("showOrgSettingLayout isOrg = %s", DataSyncHelper.isOrgUser());

        // The click listener is attached only when the entry is shown.
        if (DataSyncHelper.isOrgUser()) {
            settingOrgLayout.setVisibility(View.VISIBLE);
            settingOrgLayout.setOnClickListener(this);
        } else {
            settingOrgLayout.setVisibility(View.GONE);
        }
    }


}
