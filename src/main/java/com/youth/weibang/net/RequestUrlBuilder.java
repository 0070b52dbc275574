/*
 * Builds request URLs and HTTP header maps from UrlDetail descriptions, and packs request
 * parameters into ContentValues. buildHeaders and buildUrl turn a UrlDetail into a header map and
 * a URL with its postfixes appended. buildRequestUrl then fills the session values into both. It
 * writes the user's id, phone, token, host, port and client details into a ContentValues.
 * replacePlaceholders uses that ContentValues to swap ":name" tokens in the URL. The same values
 * overwrite only those header entries whose names the map already holds. The other helpers build
 * the ContentValues or UrlDetail objects that feed this path.
 */
package com.youth.weibang.net;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.swagger.model.ShareMediaMsgDef;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UrlUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 请求url辅助类
 */
public class RequestUrlBuilder {

    /**
     * Returns a new map and never returns null; a null urlDetail gives an empty map. The keys it
     * collects decide which headers buildRequestUrl later fills with session values.
     */
    public static Map<String, String> buildHeaders(UrlDetail urlDetail) {
        Map<String, String> mapHeader = new HashMap<>();

        if (urlDetail == null) {
            return mapHeader;
        }

        // Each name in the httpHeaders list is entered with an empty value, so it exists as a key
        // that buildRequestUrl can match and fill.
        if (urlDetail.getHttpHeaders() != null && urlDetail.getHttpHeaders().size() > 0) {
            for (String str : urlDetail.getHttpHeaders()) {
                mapHeader.put(str, "");
            }
        }

        // The JSON headers string is read after the list, so a header named in both keeps the JSON
        // value. For example, the list ["token"] plus {"token":"abc"} gives token=abc.
        if (!TextUtils.isEmpty(urlDetail.getHeaders())) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(urlDetail.getHeaders());
            if (jsonObject != null) {
                Iterator ite = jsonObject.keys();
                while (ite.hasNext()) {
                    String keyString = (String) ite.next();
                    // Keys that are null or empty are skipped; values come from optString, so each
                    // value is stored as a string.
                    if (!TextUtils.isEmpty(keyString)) {
                        mapHeader.put(keyString, jsonObject.optString(keyString));
                    }
                }
            }
        }

        return mapHeader;
    }


    /**
     * 构造请求url
     * @param urlDetail
     * @return
     */
    public static String buildUrl(UrlDetail urlDetail) {
        // Returns an empty string rather than null, so callers can pass the result straight into
        // buildRequestUrl, which also treats empty input as "".
        if (urlDetail == null) {
            return "";
        }

        String httpUrl = urlDetail.getUrl();
        Timber.i("url >>> httpUrl = %s", httpUrl);
        // Postfixes are applied in list order, and each entry is passed to UrlUtil.appendParam as
        // both the name and the value argument.
        if (urlDetail.getUrlPostfix() != null && urlDetail.getUrlPostfix().size() > 0) {
            for (String fix : urlDetail.getUrlPostfix()) {
                Timber.i("fix = %s", fix);
                httpUrl = UrlUtil.appendParam(httpUrl, fix, fix);
            }
        }

        Timber.i("httpUrl = %s", httpUrl);


        return httpUrl;
    }

    /**
     * Puts the same org id under both "orgid" and "enterorg", so both the ":orgid" and ":enterorg"
     * placeholders resolve to it in replacePlaceholders.
     */
    public static ContentValues buildOrgValues(String orgId) {
        ContentValues v = new ContentValues();
        v.put("orgid", orgId);
        v.put("enterorg",orgId);
        return v;
    }

    /**
     * json对象转化为ContentValues
     * @param js
     * @return ContentValues
     */
    public static ContentValues jsonToContentValues(JSONObject js) {
        // A null object gives null, not an empty ContentValues, so callers must check before
        // passing the result on.
        if (js == null) { return null; }

        ContentValues jsonVals = new ContentValues();
        Iterator<String> it = js.keys();

        while (it.hasNext()) {
            String key = it.next();
            Object value = null;

            // If get throws, value stays null and the key is dropped by the type checks below.
            try {
                value = js.get(key);
            } catch (JSONException e) { }

            // Only String, Double, Integer, Boolean and Long values are kept. Nested objects,
            // arrays, JSONObject.NULL and any other type are silently left out.
            if (value instanceof String) { jsonVals.put(key, (String) value); }
            else if (value instanceof Double) { jsonVals.put(key, (Double) value); }
            else if (value instanceof Integer) { jsonVals.put(key, (Integer) value); }
            else if (value instanceof Boolean) { jsonVals.put(key, (Boolean) value); }
            else if (value instanceof Long) { jsonVals.put(key, (Long) value); }
        }

        return jsonVals;
    }


    /**
     * 构造请求url, 公式化URL, 对其里面的":xxx"进行替换
     * @param context
     * @param orgInside 当前用户uid
     * @param httpUrl
     * @param keyValue
     * @return String
     */
    public static String buildRequestUrl(
            Context context, String orgInside, String httpUrl, Map<String, String> mapHeader, ContentValues keyValue) {
        // A URL that is null, empty or the literal text "null" gives "", and then the header map
        // is left untouched.
        if (StringUtils.isEmptyOrLiteralNull(httpUrl)) { return ""; }

        // The uid placeholder and the uid headers take the orgInside argument as given; the
        // display name and the org flag are looked up for that same id.
        String myUid = orgInside;
        String myPhone = AppPrefs.getUserNameCached(context);
        String myToken = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token");
        String myHttpHost = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "login_api_host");
        int myHttpPort = AppPrefs.getIntPref(context, AppPrefs.APP_PREFS_NAME, "login_api_port");
        String myNickname = UserChatSync.getDisplayName(orgInside);
        // The flags are sent as "1" or "0"; for example, a wifi connection gives iswifi=1.
        int iswifi = NetworkUtil.isWifiConnected(context)?1:0;
        String clientVersion = ForegroundChecker.getVersionName(context);
        String  platformVersion = Build.VERSION.RELEASE;
        // The skin's main colour hex has its '#' removed so it can sit in a URL, for example
        // "#3A7BD5" becomes "3A7BD5".
        String theme = ThemeUtils.getMainColorHexBySkin(ThemeUtils.getCurrentSkinId(context)).replace("#", "");
        int isorg = UserChatSync.isOrgUser(orgInside)?1:0;

        // When keyValue is given it is filled in place, so the caller's object is changed. Its own
        // values for these session keys are overwritten, while other entries such as orgid or sid
        // are kept for the placeholder pass.
        ContentValues cv = keyValue != null ? keyValue : new ContentValues();

        cv.put("uid", myUid);
        cv.put("phone", myPhone);
        cv.put("token", myToken);
        cv.put("httphost", myHttpHost);
        cv.put("httpport", String.valueOf(myHttpPort));
        cv.put("nickname", myNickname);
        cv.put("theme", theme);
        cv.put("isorg", String.valueOf(isorg));
        cv.put("iswifi", String.valueOf(iswifi));
        // Version values get fixed prefixes. For example, Android release "10" becomes
        // "android10", and client version "3.9.0" becomes "wb_android3.9.0".
        cv.put("platformversion", "android" + platformVersion);
        cv.put("clientversion", "wb_android" + clientVersion);
        cv.put("platform", "android");

        // Placeholders are replaced only after every session value is in cv, so caller values and
        // session values go through one pass.
        String targetUrl = replacePlaceholders(httpUrl, cv);

        // Only header names already in the map get values; this method never adds a header. Keys
        // usually come from buildHeaders, where a listed name starts with an empty value.
        if (mapHeader != null) {

            // The value is written under both the underscore and the hyphen spelling, so "my-uid"
            // is added whenever "my_uid" is present.
            if (mapHeader.containsKey("my_uid")) {
                mapHeader.put("my_uid", myUid);
                mapHeader.put("my-uid", myUid);
            }

            if (mapHeader.containsKey("x-access-token")) {
                mapHeader.put("x-access-token", myToken);
            }

            if (mapHeader.containsKey("uid")) {
                mapHeader.put("uid", myUid);
            }

            if (mapHeader.containsKey("my_uid")) {
                mapHeader.put("my_uid", myUid);
                mapHeader.put("my-uid", myUid);
            }

            if (mapHeader.containsKey("phone")) {
                mapHeader.put("phone", myPhone);
            }

            if (mapHeader.containsKey("token")) {
                mapHeader.put("token", myToken);
            }

            if (mapHeader.containsKey("x-access-token")) {
                mapHeader.put("x-access-token", myToken);
            }

            if (mapHeader.containsKey("httphost")) {
                mapHeader.put("httphost", myHttpHost);
            }

            if (mapHeader.containsKey("httpport")) {
                mapHeader.put("httpport", String.valueOf(myHttpPort));
            }

            if (mapHeader.containsKey("platform")) {
                mapHeader.put("platform", "android");
            }

            if (mapHeader.containsKey("nickname")) {
                mapHeader.put("nickname", myNickname);
            }

            if (mapHeader.containsKey("iswifi")) {
                mapHeader.put("iswifi", String.valueOf(iswifi));
            }

            if (mapHeader.containsKey("platformversion")) {
                mapHeader.put("platformversion", "android" + platformVersion);
            }

            if (mapHeader.containsKey("clientversion")) {
                mapHeader.put("clientversion", "wb_android" + clientVersion);
            }
        }

        return targetUrl;
    }

    /**
     * 替换":"开头的一些占位符
     * @param url
     * @param cv
     * @return
     */
    public static String replacePlaceholders(String url, ContentValues cv) {
        // Reads every supported parameter once. A key that is absent or empty leads firstNonEmpty
        // to keep the placeholder text unchanged. The notice key is looked up as the mixed-case
        // "noticeId".
        final String k_uid = ContentValuesUtils.getString(cv, "uid");
        final String k_phone = ContentValuesUtils.getString(cv, "phone");
        final String k_token = ContentValuesUtils.getString(cv, "token");
        final String k_httphost = ContentValuesUtils.getString(cv, "httphost");
        final String k_httpport = ContentValuesUtils.getString(cv, "httpport");
        final String k_nickname = ContentValuesUtils.getString(cv, "nickname");
        final String k_theme = ContentValuesUtils.getString(cv, "theme");
        final String k_iswifi = ContentValuesUtils.getString(cv, "iswifi");
        final String k_plarformversion = ContentValuesUtils.getString(cv, "platformversion");
        final String k_clientversion = ContentValuesUtils.getString(cv, "clientversion");
        final String k_platform = ContentValuesUtils.getString(cv, "platform");
        final String k_enterorg = ContentValuesUtils.getString(cv, "enterorg");

        final String k_orgId = ContentValuesUtils.getString(cv, "orgid");
        final String k_sid = ContentValuesUtils.getString(cv, "sid");
        final String k_spid = ContentValuesUtils.getString(cv, "spid");
        final String k_actid = ContentValuesUtils.getString(cv, "actid");
        final String k_lng = ContentValuesUtils.getString(cv, "lng");
        final String k_lat = ContentValuesUtils.getString(cv, "lat");
        final String k_isorg = ContentValuesUtils.getString(cv, "isorg");

        final String k_qid = ContentValuesUtils.getString(cv, "qid");
        final String k_noticeid = ContentValuesUtils.getString(cv, "noticeId");
        final String k_channelid = ContentValuesUtils.getString(cv, "channelid");
        final String k_shareid = ContentValuesUtils.getString(cv, "shareid");
        final String k_actname = ContentValuesUtils.getString(cv, "actname");


        // Each token is replaced by plain substring search, so order matters. ":platformversion"
        // is handled before ":platform"; otherwise "/v/:platformversion" would become
        // "/v/androidversion". Unfilled tokens stay as they are, for example ":sid" when no sid
        // was given. The final step removes every space from the whole URL, including spaces
        // inside values such as a nickname "Li Lei", which becomes "LiLei".
        String resultUrl = url.replace(":uid", firstNonEmpty(k_uid, ":uid"))
                .replace(":phone", firstNonEmpty(k_phone, ":phone"))
                .replace(":token", firstNonEmpty(k_token, ":token"))
                .replace(":httphost", firstNonEmpty(k_httphost, ":httphost"))
                .replace(":httpport", firstNonEmpty(k_httpport, ":httpport"))
                .replace(":nickname", firstNonEmpty(k_nickname, ":nickname"))
                .replace(":theme", firstNonEmpty(k_theme, ":theme"))
                .replace(":iswifi", firstNonEmpty(k_iswifi, ":iswifi"))
                .replace(":platformversion", firstNonEmpty(k_plarformversion, ":platformversion"))
                .replace(":clientversion", firstNonEmpty(k_clientversion, ":clientversion"))
                .replace(":platform", firstNonEmpty(k_platform, ":platform"))
                .replace(":enterorg", firstNonEmpty(k_enterorg, ":enterorg"))

                .replace(":orgid", firstNonEmpty(k_orgId, ":orgid"))
                .replace(":sid", firstNonEmpty(k_sid, ":sid"))
                .replace(":spid", firstNonEmpty(k_spid, ":spid"))
                .replace(":actid", firstNonEmpty(k_actid, ":actid"))
                .replace(":lng", firstNonEmpty(k_lng, ":lng"))
                .replace(":lat", firstNonEmpty(k_lat, ":lat"))
                .replace(":isorg", firstNonEmpty(k_isorg, ":isorg"))

                .replace(":qid", firstNonEmpty(k_qid, ":qid"))
                .replace(":noticeId", firstNonEmpty(k_noticeid, ":noticeId"))
                .replace(":channelid", firstNonEmpty(k_channelid, ":channelid"))
                .replace(":shareid", firstNonEmpty(k_shareid, ":shareid"))
                .replace(":actname", firstNonEmpty(k_actname, ":actname"))
                .replace(" ", "");


        return resultUrl;
    }

    /**
     * 返回第一个不为空的字符串, 为空的话则返回参数preStr
     * @param str
     * @param preStr
     * @return
     */
    public static String firstNonEmpty(String str, String preStr) {
        // Null and "" both count as empty, so a missing ContentValues entry keeps the placeholder
        // text passed as preStr.
        return TextUtils.isEmpty(str) ? preStr : str;
    }


    /**
     * Gathers the org, service, service-point and activity ids for the ":orgid", ":sid", ":spid"
     * and ":actid" placeholders. Null arguments are stored as given, and firstNonEmpty later
     * treats them as missing.
     */
    public static ContentValues buildServiceValues(String orgId, String sid, String spid, String actid) {
        ContentValues v = new ContentValues();
        v.put("orgid", orgId);
        v.put("sid", sid);
        v.put("spid", spid);
        v.put("actid", actid);
        return v;
    }


    /**
     * Builds the UrlDetail fields straight from the arguments. Its header-name list and postfix
     * list are the inputs that buildHeaders and buildUrl walk.
     */
    public static UrlDetail createUrlDetail(String url, String urlType, String outerUrl, String urlTitle, List<String> httpHeaders, List<String> urlPostfix) {
        UrlDetail urlDetail = new UrlDetail();
        urlDetail.setUrl(url);
        urlDetail.setUrlType(urlType);
        urlDetail.setOutUrl(outerUrl);
        urlDetail.setUrlTitle(urlTitle);
        urlDetail.setHttpHeaders(httpHeaders);
        urlDetail.setUrlPostfix(urlPostfix);

        return urlDetail;
    }

    /**
     * Changes the message's own UrlDetail by setting its title to the type description plus "详情",
     * then returns that same instance, not a copy. A null message gives a fresh, empty UrlDetail.
     */
    public static UrlDetail buildShareMsgUrlDetail(ShareMediaMsgDef data) {
        if (data != null) {
            String title = data.getTypeDesc() + "详情";
            data.getUrlDetail().setUrlTitle(title);
            return data.getUrlDetail();
        }

        return new UrlDetail();
    }

    /**
     * Same behaviour as buildShareMsgUrlDetail, applied to a ShareMediaInfo: the title is set on
     * the info's own UrlDetail, which is then returned.
     */
    public static UrlDetail buildShareInfoUrlDetail(ShareMediaInfo data) {
        if (data != null) {
            String title = data.getTypeDesc() + "详情";
            data.getUrlDetail().setUrlTitle(title);
            return data.getUrlDetail();
        }

        return new UrlDetail();
    }

    /**
     * Turns the JSON object back into text and hands it to SwaggerJsonHelper, so the model is
     * filled by the shared Gson rules rather than by field-by-field parsing. Null input gives an
     * empty UrlDetail.
     */
    public static UrlDetail parseUrlDetail(JSONObject urlDetailJO) {
        if (urlDetailJO == null) {
            return new UrlDetail();
        }
        return SwaggerJsonHelper.deserializeUrlDetail(urlDetailJO.toString());
    }

    /**
     * Parses the string with JsonUtils first; if that yields null, parseUrlDetail returns an empty
     * UrlDetail.
     */
    public static UrlDetail newUrlDetail(String urlDetailString) {
        Timber.i("newDef >>> urlStr = %s", urlDetailString);
        return parseUrlDetail(JsonUtils.parseJsonObject(urlDetailString));
    }
}
