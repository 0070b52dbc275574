/*
 * Gives the app one place to read and write its settings in two named preference files, one per
 * user and one app-wide. Every call goes through the typed get and save helpers, which pass the
 * file name, key and default to PreferenceUtils. The named accessors below only fix the file, the
 * key string and the default. A setter and its getter must use the same file and exactly the same
 * key, because keys are case-sensitive strings. The short getters fall back to 0, 0L, 0f, false or
 * an empty string when a key was never written.
 */
package com.youth.weibang.common;

import android.content.Context;

import com.youth.weibang.prefs.PreferenceUtils;

import timber.log.Timber;

/**
 * app相关的preference的统一管理
 */
@SuppressWarnings("unused")
public class AppPrefs {

    /**
     * 用户私有信息
     */
    public static String USER_PREFS_NAME = "user_security_prefs";
    /**
     * 登录状态的key
     */
    public static String LOGIN_STATUS_KEY = "sp_login_status";
    /**
     * app公共信息配置
     */
    public static String APP_PREFS_NAME = "app_security_prefs";

    /**
     * The typed helpers take the file name as a parameter, so they can reach any preference file,
     * not only the two named here.
     */
    public static int getIntWithDefault(Context context, String preference, String key, int defVal){
        return PreferenceUtils.getInt2(context, preference, key, defVal);
    }

    /**
     * The save helpers return whatever PreferenceUtils reports for the write.
     */
    public static boolean saveIntPref(Context context, String preference, String key, int value){
        return PreferenceUtils.putInt(context, preference, key, value);
    }

    /**
     * The long, float, boolean and string helpers repeat the int shape for their own types.
     */
    public static long getLongWithDefault(Context context, String preference, String key, long defVal){
        return PreferenceUtils.getLong2(context, preference, key, defVal);
    }

    public static boolean saveLongPref(Context context, String preference, String key, long value){
        return PreferenceUtils.putLong(context, preference, key, value);
    }

    public static float getFloatWithDefault(Context context, String preference, String key, float defVal){
        return PreferenceUtils.getFloat2(context, preference, key, defVal);
    }

    public static boolean saveFloatPref(Context context, String preference, String key, float value){
        return PreferenceUtils.putFloat(context, preference, key, value);
    }

    public static boolean getBooleanWithDefault(Context context, String preference, String key, boolean defVal){
        return PreferenceUtils.getBoolean2(context, preference, key, defVal);
    }

    public static boolean saveBooleanPref(Context context, String preference, String key, boolean value){
        return PreferenceUtils.putBoolean(context, preference, key, value);
    }

    public static String getStringWithDefault(Context context, String preference, String key, String defVal){
        return PreferenceUtils.getString2(context, preference, key, defVal);
    }

    public static boolean saveStringPref(Context context, String preference, String key, String value){
        return PreferenceUtils.putString(context, preference, key, value);
    }

    /**
     * Lets a caller tell a missing key from one stored with the default value, which the getters
     * alone cannot do.
     */
    public static boolean containsPref(Context context, String preference, String key){
        return PreferenceUtils.contains(context, preference, key);
    }

    /**
     * After removal the getters return their defaults again for this key.
     */
    public static boolean removePref(Context context, String preference, String key){
        return PreferenceUtils.remove(context, preference, key);
    }

    /**
     * These short getters fix the default per type: getIntPref on a missing key gives 0 and
     * getStringPref gives an empty string.
     */
    public static int getIntPref(Context context, String preference, String key) {
        return getIntWithDefault(context, preference, key, 0);
    }

    public static long getLongPref(Context context, String preference, String key) {
        return getLongWithDefault(context, preference, key, 0L);
    }

    public static float getFloatPref(Context context, String preference, String key) {
        return getFloatWithDefault(context, preference, key, 0f);
    }

    public static boolean getBooleanPrefDefaultFalse(Context context, String preference, String key) {
        // Used for flags that start off; isLoginStatus and isFirstLaunch instead pass true
        // explicitly.
        return getBooleanWithDefault(context, preference, key, false);
    }

    public static String getStringPref(Context context, String preference, String key) {
        return getStringWithDefault(context, preference, key, "");
    }





    /**
     * 用户账号
     */
    public static void setUserName(Context context, String userName){

         // The success flag from saveStringPref is not passed on; a caller who needs it must call
         // saveStringPref directly.
         saveStringPref(context, AppPrefs.APP_PREFS_NAME, "user_name", userName);
    }

    public static String getUserName(Context context){

        // Returns an empty string when no user name has been stored.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "user_name", "");
    }

    /**
     * 缓存的用户名
     */
    public static String getUserNameCached(Context context){

        // Reads the same user_name key in the same file as getUserName, so the two return the same
        // value.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "user_name", "");
    }

    /**
     * 用户uid
     */
    public static void setSpUid(Context context, String uid){

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "sp_uid", uid);
    }

    public static String getSpUid(Context context){

        // Returns an empty string until setSpUid has run.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "sp_uid", "");
    }


    /**
     * 设置登录状态信息
     */
    public static void setLoginStatus(Context context, boolean isLogin){
        // Writes the key named by LOGIN_STATUS_KEY in the app-wide file, which is the key
        // isLoginStatus reads.
        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, AppPrefs.LOGIN_STATUS_KEY, isLogin);
    }


    /**
     * 获取登录状态信息
     */
    public static boolean isLoginStatus(Context context){
        // Defaults to true, so a fresh install with no stored value reads as logged in until
        // setLoginStatus(false) is written.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, AppPrefs.LOGIN_STATUS_KEY, true);
    }



    /**
     * 是否在登录页（FragmentTabs中）
     */
    public static void setLoginInFragmentTabs(Context context, boolean flag){
        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "login_in_fragmenttabs", flag);
    }

    /**
     * 是否在登录页（FragmentTabs中）
     */
    public static boolean isLoginInFragmentTabs(Context context){
        return getBooleanPrefDefaultFalse(context, AppPrefs.APP_PREFS_NAME, "login_in_fragmenttabs");
    }

    /**
     * 设置用户密码
     */
    public static void setPassword(Context context, String password){

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "password", password);
    }

    public static String getPassword(Context context){

        // Returns an empty string when no password has been stored.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "password", "");
    }

    /**
     * 设置临时体验账号
     */
    public static void setVisitorLoginNo(Context context, String visitorLoginNo){

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "visitor_login_no", visitorLoginNo);
    }

    /**
     * 设置快速重置密码的账号
     */
    public static void setQuickResetPwdNo(Context context, String quickResetPwdNo){

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "quick_reset_pwd_no", quickResetPwdNo);
    }

    /**
     * 设置登录界面是否保存了账号密码
     */
    public static void setLoginRememberPw(Context context, boolean remember){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "login_remember_pw", remember);
    }

    /**
     * 设置是否需要更新的组织ID
     */
    public static void setNeedSyncOrgIds(Context context, boolean need){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "need_sync_org_ids", need);
    }

    /**
     * 是否需要更新的组织ID
     */
    public static boolean isNeedSyncOrgIds(Context context){

        // Reads false when setNeedSyncOrgIds has never run.
        return getBooleanPrefDefaultFalse(context, AppPrefs.APP_PREFS_NAME, "need_sync_org_ids");
    }

    /**
     * 获取用户系统配置修改标志
     *
     */
    public static String getSystemConfigSyncTag(Context context){
        // This key lives in the per-user file, unlike most keys here; a value written to one file
        // is never seen when reading the other.
        return getStringWithDefault(context, USER_PREFS_NAME, "system_config_sync_tag", "");
    }

    /**
     * 设置用户系统修改标记
     *
     */
    public static void setSystemConfigSyncTag(Context context, String tag){
        // Overwrites any earlier tag in the per-user file.
        saveStringPref(context, USER_PREFS_NAME, "system_config_sync_tag", tag);
    }

    /**
     * 设置标签行业ID
     *
     */
    public static void setTagIndustryIds(Context context, String flag, String tagJson){

        // The flag is appended to the key with no separator, so flag "1" writes tag_industry_ids1;
        // getTagIndustryIds must be given the same flag to read it back.
        saveStringPref(context, USER_PREFS_NAME, "tag_industry_ids" + flag, tagJson);
    }

    /**
     * 获取标签行业ID
     *
     */
    public static String getTagIndustryIds(Context context, String flag){

        // Returns an empty string for a flag whose key was never written.
        return getStringWithDefault(context, USER_PREFS_NAME, "tag_industry_ids" + flag, "");
    }

    public static void setUpdateUserCityPosLasttime(Context context, Long lastTime) {
        // lastTime is unboxed to long here, so it must not be null.
        saveLongPref(context, AppPrefs.APP_PREFS_NAME, "update_user_city_pos_lasttime", lastTime);
    }

    public static Long getUpdateUserCityPosLasttime(Context context) {
        // Boxes the stored long; a missing key gives 0L, not null.
        return getLongPref(context, AppPrefs.APP_PREFS_NAME, "update_user_city_pos_lasttime");
    }

    /**
     * 是否点击登录同步标志
     *
     */
    public static boolean isClickLoginSyncTag(Context context){
        // Reads false until setClickLoginSyncTag(true) is written.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "click_login_sync_tag", false);
    }

    /**
     * 设置点击登录同步标记
     *
     */
    public static void setClickLoginSyncTag(Context context, boolean isLogin){
        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "click_login_sync_tag", isLogin);
    }

    /**
     * 获取 qnzs 系统组织ID
     *
     */
    public static String getQnzsSysOrgId(Context context){
        // Returns an empty string until setQnzsSysOrgId has stored an id.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "qnzs_sys_org_id");
    }

    public static String getLoginUserList(Context context){
        // The list is kept as one string under login_user_list, so callers encode and decode its
        // structure themselves.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "login_user_list", "");
    }

    public static String getSpLoginUserMap(Context context){

        // Uses the key sp_login_user_map, which is separate from login_user_list.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "sp_login_user_map", "");
    }

    public static void setLoginUserList(Context context, String list){
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "login_user_list", list);
    }

    public static String getLoginedUserAvatarList(Context context){

        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "logined_user_avatar_list");
    }

    public static void setLoginedUserAvatarList(Context context, String list){
        // Shares the logined_user_avatar_list key with getLoginedUserAvatarList; the value is one
        // string.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "logined_user_avatar_list", list);
    }


    /**
     * 设置 qnzs 系统组织ID
     *
     */
    public static void setQnzsSysOrgId(Context context, String orgId){
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "qnzs_sys_org_id", orgId);
    }

    /**
     * 获取推送消息同步记录标记
     *
     */
    public static String getPushMsgSyncTag(Context context){
        // Stored in the per-user file, as is the setter below.
        return getStringWithDefault(context, USER_PREFS_NAME, "push_msg_sync_tag", "");
    }

    /**
     * 设置推送消息同步记录标记
     *
     */
    public static void setPushMsgSyncTag(Context context, String msgSyncTag){
        saveStringPref(context, USER_PREFS_NAME, "push_msg_sync_tag", msgSyncTag);
    }


    /**
     * 是否自动启动
     *
     */
    public static boolean isAutoStart(Context context, boolean autoStart){

        // The caller supplies the default, so an unwritten auto_start key returns whatever value
        // is passed in.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "auto_start", autoStart);
    }

    /**
     * 设置生命周期自动启动
     *
     */
    public static void setAutoStartLifecycle(Context context, boolean autoStartLifecycle){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "auto_start_lifecycle", autoStartLifecycle);
    }


    /**
     * 是否生命周期自动启动
     *
     */
    public static boolean isAutoStartLifecycle(Context context, boolean autoStartLifecycle){

        // auto_start_lifecycle is a separate key from the auto_start key read by isAutoStart.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "auto_start_lifecycle", autoStartLifecycle);
    }

    /**
     * 设置用户版本号
     *
     */
    public static void setVersionCode(Context context, int versionCode){

        // Stored in the per-user file, alongside the sync tags rather than with the app-wide
        // settings.
        saveIntPref(context, AppPrefs.USER_PREFS_NAME, "version_code", versionCode);
    }

    /**
     * 获取用户版本号
     *
     */
    public static int getVersionCode(Context context){

        // Returns 0 when no version code has been saved.
        return getIntPref(context, AppPrefs.USER_PREFS_NAME, "version_code");
    }


    /**
     * 设置是否显示 qnzs tab
     *
     */
    public static void setIsShowQnzsTab(Context context, int isShow){

        // Stored as an int rather than a boolean.
        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "is_show_qnzs_tab", isShow);
    }

    /**
     * 获取送报系统配置
     *
     */
    public static int getIsShowReport(Context context){

        // Returns 0 when is_show_report has never been written.
        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "is_show_report");
    }

    /**
     * 送报系统配置
     * @param context
     * @param isShow
     */
    public static void setIsShowReport(Context context, int isShow){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "is_show_report", isShow);
    }


    /**
     * 设置是否禁用电话回拨
     * @param context
     * @param isDisable
     */
    public static void setIsDisableRecallPhone(Context context, boolean isDisable){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "is_disable_recall_phone", isDisable);
    }

    /**
     * 是否禁用电话回拨
     * @param context
     */
    public static boolean isDisableRecallPhone(Context context){

        // Reads false until setIsDisableRecallPhone(true) is written.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "is_disable_recall_phone", false);
    }


    /**
     * 设置是否禁用 qnzs
     * @param isDisable true or false
     */
    public static void setIsDisableQnzs(Context context, boolean isDisable){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "is_disable_qnzs", isDisable);
    }

    /**
     * 设置是否要禁止地图附近人
     * @param context
     * @param isDisable
     */
    public static void setIsDisableMapNearbyFriend(Context context, boolean isDisable){

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "is_disable_map_nearby_friend", isDisable);
    }

    /**
     * 是否允许临时账号登录
     */
    public static void setDisableVisitorLogin(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_visitor_login", status);
    }

    public static int getDisableVisitorLogin(Context context){

        // Returns 0 when never written.
        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_visitor_login");
    }

    /**
     * 是否允许注册
     * @param context
     * @param status
     */
    public static void setDisableRegStatus(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_reg_status", status);
    }

    /**
     * 是否允许注册
     *
     */
    public static int getDisableRegStatus(Context context){

        // Defaults to 1, while the other registration and password status getters here read 0 when
        // unset; on a fresh install only this flag reads 1.
        return getIntWithDefault(context, AppPrefs.APP_PREFS_NAME, "disable_reg_status", 1);
    }


    /**
     * 是否允许验证码注册
     *
     */
    public static void setDisableSmsValidateRegStatus(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_validate_reg_status", status);
    }

    /**
     * 是否允许验证码注册
     *
     */
    public static int getDisableSmsValidateRegStatus(Context context){

        // Returns 0 when unset, as do the other SMS status getters below.
        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_validate_reg_status");
    }

    /**
     * 是否允许短信快速注册
     *
     */
    public static void setDisableSmsFastRegStatus(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_fast_reg_status", status);
    }

    /**
     * 是否允许短信快速注册
     *
     */
    public static int getDisableSmsFastRegStatus(Context context){

        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_fast_reg_status");
    }

    /**
     * 是否允许短信快速找回密码
     *
     */
    public static void setDisableSmsFastResetPasswordStatus(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_fast_reset_password_status", status);
    }

    /**
     * 是否允许短信快速找回密码
     *
     */
    public static int getDisableSmsFastResetPasswordStatus(Context context){

        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_fast_reset_password_status");
    }

    /**
     * 是否允许验证码重置密码
     *
     */
    public static void setDisableSmsValidateResetPasswordStatus(Context context, int status){

        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_validate_reset_password_status", status);
    }

    /**
     * 是否允许验证码重置密码
     *
     */
    public static int getDisableSmsValidateResetPasswordStatus(Context context){

        // Each of these status values is stored as an int under its own key in the app-wide file.
        return getIntPref(context, AppPrefs.APP_PREFS_NAME, "disable_sms_validate_reset_password_status");
    }


    /**
     * 获取快速注册配置
     *
     */
    public static String getQuickRegistration(Context context){

        // Returns an empty string until setQuickRegistration has run.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "quick_registration");
    }

    /**
     * 设置快速注册配置
     *
     */
    public static void setQuickRegistration(Context context, String quickRegistration){

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "quick_registration", quickRegistration);
    }

    /**
     * 设置 app 是否需要更换皮肤
     *
     */
    public static void setAppChangeSkin(Context context, boolean isChange){
        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "app_change_skin", isChange);
    }

    /**
     * app 是否需要更换皮肤
     *
     */
    public static boolean isAppChangeSkin(Context context){
        // Reads false until setAppChangeSkin(true) is written.
        return getBooleanPrefDefaultFalse(context, AppPrefs.APP_PREFS_NAME, "app_change_skin");
    }

    /**
     * 设置默认 app 皮肤
     *
     */
    public static void setDefaultAppFaceType(Context context, int defaultType){
        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "default_app_face_type", defaultType);
    }

    /**
     * 设置当前 app 皮肤
     *
     */
    public static void setCurrentAppFaceType(Context context, int currentType){
        // The default and current face types use separate keys, so setting one does not change the
        // other.
        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "current_app_face_type", currentType);
    }


    public static void setTopAdListHttpAddress(Context context, String topAdListHttpAddress){
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "top_ad_list_http_address", topAdListHttpAddress);
    }


    public static String getTopAdListHttpAddress(Context context){

        // Returns an empty string when no address has been saved.
        return getStringWithDefault(context, AppPrefs.APP_PREFS_NAME, "top_ad_list_http_address", "");
    }



    //文件上传地址
    public static void setUploadResourceHttpAddress(Context context, String address) {
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "upload_resource_http_address", address);
    }

    public static String getUploadResourceHttpAddress(Context context) {

        // Returns an empty string until setUploadResourceHttpAddress has run.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "upload_resource_http_address");
    }

    /**
     * 设置升级版本信息
     */
    public static void setUpgradeVersionInfo(Context context, String versionInfo) {
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "upgrade_version_info", versionInfo);
    }

    public static String getUpgradeVersionInfo(Context context) {

        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "upgrade_version_info");
    }

    /**
     * sapi 基础地址
     */
    public static void setSapiBaseUrl(Context context, String url){
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "sapi_base_url", url);
    }

    public static String getSapiBaseUrl(Context context){
        // Returns an empty string when no base URL has been stored.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "sapi_base_url");
    }

    /**
     * 获取允许上传的文件最大大小
     */
    public static int getSendFileMaxSize(Context context) {
        // Defaults to 10 when setSendFileMaxSize has never run; the value is stored as a plain
        // int.
        return getIntWithDefault(context, AppPrefs.APP_PREFS_NAME, "send_file_max_size", 10);
    }

    /**
     * 设置允许上传的文件最大大小
     */
    public static void setSendFileMaxSize(Context context, int maxSize) {
        saveIntPref(context, AppPrefs.APP_PREFS_NAME, "send_file_max_size", maxSize);
    }

    /**
     * 设置 lbs 管理路径
     */
    public static void setLbsManagerPath(Context context, String url) {
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "lbs_manager_path", url);
    }

    public static String getLbsManagerPath(Context context) {

        // Returns an empty string until setLbsManagerPath has stored a path.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "lbs_manager_path");
    }


    /**
     * 设置当前选中的第三方应用
     */
    public static void setCurrentThirdAppId(Context context, String appId) {
        // This key is camel case, unlike the snake_case keys around it; getCurrentThirdAppId uses
        // the same spelling.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "currentThirdAppId", appId);
    }

    public static String getCurrentThirdAppId(Context context) {

        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "currentThirdAppId");
    }


    /**
     * 设置应用列表同步标记
     */
    public static void setAppSyncTag(Context context, String syncTag) {

        // This setter and the others here that call Timber log the value they store at info level
        // before writing it.
        Timber.i("setAppSyncTag >>> syncTag = %s", syncTag);

        // Writes sync_app_list, the key that getSyncAppList reads back.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "sync_app_list", syncTag);
    }

    public static String getSyncAppList(Context context) {

        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "sync_app_list");
    }


    /**
     * 设置有赞的url
     */
    public static void setYouZanUrlSettings(Context context, String youZanUrlSettings) {

        Timber.i("setYouZanUrlSettings >>> you_zan_url_settings = %s", youZanUrlSettings);

        // Stored as one string; getYouZanUrlSettings returns it or an empty string.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "you_zan_url_settings", youZanUrlSettings);
    }

    /**
     * 获取有赞的url
     */
    public static String getYouZanUrlSettings(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "you_zan_url_settings");
    }


    /**
     * 设置登录样式
     */
    public static void setLoginThemeStyle(Context context, String loginThemeStyle) {

        Timber.i("setLoginThemeStyle >>> style = %s", loginThemeStyle);

        // Logs the style, then stores it under login_theme_style.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "login_theme_style", loginThemeStyle);
    }


    /**
     * 判断是否需要自动下载安装包
     */
    public static boolean isAutoDownloadApk(Context context) {

        // Defaults to true, so automatic download stays on until setAutoDownloadApk(false) is
        // written.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "auto_download_apk", true);
    }


    /**
     * 设置是否需要自动下载安装包
     */
    public static void setAutoDownloadApk(Context context, boolean download) {

        Timber.i("setAutoDownloadApk >>> download = %s", download);

        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "auto_download_apk", download);
    }


    /**
     * 设置 视频热词
     */
    public static void setVideoHotWords(Context context, String hotWords) {

        Timber.i("setVideoHotWords >>> hotWords = %s", hotWords);

        // Upper-case key; reads must use the same case, as getVideoHotWords does.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "VIDEO_HOT_WORDS", hotWords);
    }


    /**
     * 获取 视频热词
     */
    public static String getVideoHotWords(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "VIDEO_HOT_WORDS");
    }

    /**
     * 设置 合法主机名
     */
    public static void setLegalHostNamesVerifier(Context context, String legalHosts) {

        Timber.i("setLegalHostNamesVerifier >>> legalHosts = %s", legalHosts);

        // All legal host names are kept as one string; callers split it themselves.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "legal_host_names_verifier", legalHosts);
    }


    /**
     * 获取 合法主机名
     */
    public static String getLegalHostNamesVerifier(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "legal_host_names_verifier");
    }

    /**
     * 设置需要隐藏的会话 uid
     */
    public static void setHideSessionUids(Context context, String sessionUids) {

        Timber.i("setHideSessionUids >>> uids = %s", sessionUids);

        // The uid list is one string, with any separator format set by the callers.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "hide_session_uids", sessionUids);
    }

    /**
     * 获取需要隐藏的会话 uid
     */
    public static String getHideSessionUids(Context context) {

        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "hide_session_uids");
    }

    /**
     * 设置 上报GPS的限制值
     */
    public static void setReceiverMapUploadGpsLimit(Context context, long receiverMapUploadGpsLimit) {

        // Stored as a long; getReceiverMapUploadGpsLimit returns 0 when it is unset.
        saveLongPref(context, AppPrefs.APP_PREFS_NAME, "receiver_map_upload_gps_limit", receiverMapUploadGpsLimit);
    }


    /**
     * 获取 上报GPS的限制值
     */
    public static long getReceiverMapUploadGpsLimit(Context context) {


        return getLongPref(context, AppPrefs.APP_PREFS_NAME, "receiver_map_upload_gps_limit");
    }

    /**
     * 设置 SSL 证书
     */
    public static void setServerSslCertificate(Context context, String ca) {

        Timber.i("setServerSSLCertificate >>> ca = %s", ca);

        // This class passes the string through to PreferenceUtils unchanged.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "server_ssl_certificate_aes256", ca);
    }


    /**
     * 获取 SSL 证书
     */
    public static String getServerSslCertificate(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "server_ssl_certificate_aes256");
    }

    /**
     * 设置 SSL 证书同步标记
     *
     */
    public static void setServerSslCertificateSyncTag(Context context, String syncTag) {

        Timber.i("setServerSSLCertificateSyncTag >>> syncTag = %s", syncTag);

        // getServerSslCertificateAes256Synctag reads back this same key despite its different
        // method name.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "server_ssl_certificate_aes256_synctag", syncTag);
    }

    /**
     * 获取 SSL 证书同步标记
     */
    public static String getServerSslCertificateAes256Synctag(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "server_ssl_certificate_aes256_synctag");
    }


    /**
     * 设置 SSL 证书解密 sha256
     */
    public static void setSslCerDecryptSha256(Context context, String sha256) {

        Timber.i("setSslCerDecryptSha256 >>> sha256 = %s", sha256);

        // The decrypt and encrypt hashes use separate keys, so each has its own getter.
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "ssl_cer_decrypt_sha256", sha256);
    }


    /**
     * 获取 SSL 证书解密 sha256
     */
    public static String getSslCerDecryptSha256(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "ssl_cer_decrypt_sha256");
    }


    /**
     * 设置 SSL 证书加密 sha256
     */
    public static void setSslCerEncryptSha256(Context context, String sha256) {

        Timber.i("setSslCerEncryptSha256 >>> sha256 = %s", sha256);

        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "ssl_cer_encrypt_sha256", sha256);
    }


    /**
     * 获取 SSL 证书加密 sha256
     */
    public static String getSslCerEncryptSha256(Context context) {


        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "ssl_cer_encrypt_sha256");
    }


    /**
     * 设置婚恋是否为测试
     */
    public static void setMarriageIsTest(Context context, boolean isTest) {

        // Stored in the per-user file.
        saveBooleanPref(context, AppPrefs.USER_PREFS_NAME, "marriage_is_test", isTest);
    }


    /**
     * 获取婚恋是否为测试
     */
    public static boolean isMarriageIsTest(Context context) {

        // Defaults to true, so the flag reads true until it is set to false.
        return getBooleanWithDefault(context, AppPrefs.USER_PREFS_NAME, "marriage_is_test", true);
    }

    /**
     * 获取用户详情标记
     */
    public static String getUserDetailSyncTag(Context context) {

        // Reads from the per-user file and returns an empty string until a tag is stored.
        return getStringWithDefault(context, AppPrefs.USER_PREFS_NAME, "user_detail_sync_tag", "");
    }

    /**
     * 设置用户详情（同步）标记
     */
    public static void setUserDetailSyncTag(Context context, String syncTag) {
        saveStringPref(context, AppPrefs.USER_PREFS_NAME, "user_detail_sync_tag", syncTag);
    }





    /**
     * 获取我点赞的标签
     */
    public static String getMyParisedTagIds(Context context){
        // Per-user file; the key spelling my_parised_tag_ids must stay as it is, or values stored
        // under it are no longer found.
        return getStringPref(context, AppPrefs.USER_PREFS_NAME, "my_parised_tag_ids");
    }


    /**
     * 设置我点赞的标签
     * @param tagIds
     */
    public static void setMyParisedTagIds(Context context, String tagIds){
        saveStringPref(context, AppPrefs.USER_PREFS_NAME, "my_parised_tag_ids", tagIds);
    }

    /**
     * 当前打开的会话id（没有打开的会话时为空）
     */
    public static void setCurrentSessionId(Context context, String sessionId){
        saveStringPref(context, AppPrefs.APP_PREFS_NAME, "current_session_id", sessionId);
    }

    public static String getCurrentSessionId(Context context){
        // Returns an empty string both when no session is open and when none was ever stored.
        return getStringPref(context, AppPrefs.APP_PREFS_NAME, "current_session_id");
    }

    /**
     * 是否首次启动（默认是）
     */
    public static boolean isFirstLaunch(Context context){
        // Defaults to true, so only setFirstLaunch(false) ends the first-launch state.
        return getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch){
        saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "first_launch", firstLaunch);
    }

}
