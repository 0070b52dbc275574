/*
 * Decides whether the app runs in app-market review mode and, if so, which features are switched
 * off for the logged-in user. Review mode needs two checks. First, the installed version code must
 * be at least the version kept in LoginPrefsUtils. Second, the build's channel, read from the
 * MTA_CHANNEL manifest meta-data, must map to a per-channel review switch that is on for the
 * current login uid. Each feature check evaluates both conditions afresh and only then reads its
 * own UserFuncSwitchDef switch, so every call re-reads prefs and package metadata, and nothing is
 * cached.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserFuncSwitchDef;
import com.youth.weibang.utils.LoginPrefsUtils;

import timber.log.Timber;

/**
 * 应用市场审核模式检测
 */
public class MarketReviewChecker {

    /**
     * 返回当前应用市场渠道名
     * @return  获取失败时返回空字符串
     */
    public static String  getChannelName(Context context){
        // Empty by default; a missing package leaves it empty, and a missing MTA_CHANNEL key makes
        // Bundle.getString return null, which callers' TextUtils checks treat as no channel.
        String channelName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null){
                channelName = appInfo.metaData.getString("MTA_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 是否处于应用市场审核模式（版本号与渠道均满足）
     */
    public static boolean isMarketReviewEnabled(Context context) {

        // && short-circuits, so the channel lookup is skipped when the version check already
        // fails.
        return isMarketReviewVersionOk(context) && isChannelMarketReviewing(context);

    }

    /**
     * 应用市场审核模式下第三方功能是否禁用
     */
    public static boolean isThirdMarketReviewDisable(Context context) {

        // Stays false outside review mode, whatever the user's switch says.
        boolean disable = false;

        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            // The feature switch is looked up for the current login uid.
            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.THIRD_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isThirdMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下地图服务是否禁用
     */
    public  static  boolean  isMapServiceMarketReviewDisable(Context  context){
        boolean disable = false;
        // Same review-mode gate as the third-party check; only the switch type differs.
        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.MAP_SERVICE_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isMapServiceMarketReviewDisable >>> disable = %s", disable);
        return disable;
    }

    /**
     * 应用市场审核模式版本号检查
     */
	public static boolean isMarketReviewVersionOk(Context context) {

        int onlineVersion = LoginPrefsUtils.getVersion(context);
        int localVersion = ForegroundChecker.getVersionCode(context);
        Timber.i("isMarketReviewVersionCode >>> remoteCode = %s, nativeCode = %s", onlineVersion, localVersion);

        // Equal codes count as passing, e.g. stored 300 with local 300 gives true, while local 299
        // gives false.
        return localVersion >= onlineVersion;
    }

    /**
     * 应用市场审核模式渠道号检查
     */
    public static boolean isChannelMarketReviewing(Context context) {

        String channelName = getChannelName( context );

        // A null or empty channel means no review.
        if (TextUtils.isEmpty( channelName )) {
            return false;
        }
        /*
         * 应用市场渠道检查
         */
        boolean isReviewing = false;

        // The String switch matches exactly and is case-sensitive; a channel that is not listed
        // leaves isReviewing false.
        switch (channelName) {
            case "appchina":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.APPCHINA_MARKET_REVIEW_STATUS );
                break;
            case "anzhi":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.ANZHI_MARKET_REVIEW_STATUS );
                break;
            case "xiaomi":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.XIAOMI_MARKET_REVIEW_STATUS );
                break;
            case "qqapp":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.QQAPP_MARKET_REVIEW_STATUS );
                break;
            case "huawei":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.HUAWEI_MARKET_REVIEW_STATUS );
                break;
            case "qihu360":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType._360_MARKET_REVIEW_STATUS );
                break;
            case "baidu":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.BAIDU_MARKET_REVIEW_STATUS );
                break;
            case "oppo":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.OPPO_MARKET_REVIEW_STATUS );
                break;
            case "vivo":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.VIVO_MARKET_REVIEW_STATUS );
                break;
            case "sogou":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.SOGOU_MARKET_REVIEW_STATUS );
                break;
            case "aliapp":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.ALIAPP_MARKET_REVIEW_STATUS );
                break;
            case "peopledy":
            // peopledy and peopledydev both read the same WB switch.
            case "peopledydev":
                isReviewing = UserFuncSwitchDef.isFuncSwitch( AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.WB_MARKET_REVIEW_STATUS );
                break;
        }

        Timber.i("isMarketReviewing >>> channelName = %s, reviewing = %s", channelName, isReviewing);

        return isReviewing;
    }

    /**
     * 是否是peopledy渠道
     */
    public static boolean isPeopledyChannel(Context context) {

        String channelName = getChannelName( context );

        // TextUtils.equals accepts a null channel and returns false for it.
        return TextUtils.equals(channelName, "peopledy") || TextUtils.equals(channelName, "peopledydev");
    }

    /**
     * 应用市场审核模式下周边足迹是否禁用
     */
    public static boolean isNearbyFootprintMarketReviewDisable(Context context) {
        boolean disable = false;

        // Same two-part gate as the other feature checks; the nearby-footprint switch is read only
        // when both conditions hold.
        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.NEARBY_FOOTPRINT_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isNearbyFootprintMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下附近的人是否禁用
     */
    public static boolean isNearbyFriendMarketReviewDisable(Context context) {
        boolean disable = false;

        // Outside review mode the nearby-friend switch is never consulted.
        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.NEARBY_FRIEND_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isNearbyFriendMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下婚恋是否禁用
     */
    public static boolean isMarriageMarketReviewDisable(Context context) {
        boolean disable = false;

        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.MARRIAGE_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isMarriageMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下qnzs功能是否禁用
     */
    public static boolean isQnzsMarketReviewDisable(Context context) {
        boolean disable = false;

        // The gate is checked again in full on each call, including the channel metadata read.
        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.QNZS_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isQnzsMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下视频是否禁用
     */
    public static boolean isVideoMarketReviewDisable(Context context) {
        boolean disable = false;

        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.VIDEO_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isVideoMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }

    /**
     * 应用市场审核模式下贡献模块是否禁用
     */
    public static boolean isContributionMarketReviewDisable(Context context) {
        boolean disable = false;

        // Like every feature check here, this returns false unless both the version and channel
        // conditions pass.
        if (isMarketReviewVersionOk(context) && isChannelMarketReviewing(context)) {

            disable = UserFuncSwitchDef.isFuncSwitch(AccountSession.getLoginUid(), UserFuncSwitchDef.FuncSwitchType.CONTRIBUTION_MARKET_REVIEW_DISABLE);
        }
        Timber.i("isContributionMarketReviewDisable >>> disable = %s", disable);

        return disable;
    }
}
