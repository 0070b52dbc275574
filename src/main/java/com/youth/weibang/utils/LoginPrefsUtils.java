/*
 * Wraps AppPrefs to keep login-related state: typed getters and setters over the app store and a
 * second user store, the saved login accounts as a JSON object mapping user name to a data string,
 * comma-joined id lists for hidden conversations and tagged items, the login skin choice, and
 * server trust material. Certificate and host checks share one switch. When the stored certificate
 * sync tag is non-empty, getCertStream and isLegalHost use the certificate and host list saved in
 * preferences; otherwise they use bundled resources. verifyCert accepts a certificate only after
 * decryption and two SHA-256 comparisons.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class LoginPrefsUtils {

    /**
     * A null object is written as an empty string; removeKey is the way to delete the entry.
     */
    public static void saveJson(Context context, String key, JSONObject jsonObject) {
        if (jsonObject != null) {
            AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, key, jsonObject.toString());
        } else {
            AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, key, "");
        }
    }

    public static int getInt(Context context, String key) {
        return AppPrefs.getIntPref(context, AppPrefs.APP_PREFS_NAME, key);
    }

    /**
     * Reads the string written by saveJson and parses it with JsonUtils.parseJsonObject, which
     * decides what a missing or empty value turns into.
     */
    public static JSONObject getJson(Context context, String key) {
        String value = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, key);
        return JsonUtils.parseJsonObject(value);
    }

    public static long getLong(Context context, String key) {
        return AppPrefs.getLongPref(context, AppPrefs.APP_PREFS_NAME, key);
    }

    public static String getString(Context context, String key) {
        return AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, key);
    }

    /**
     * Reads from USER_PREFS_NAME, the store written by saveStringToOtherStore, not the app store
     * used by getString.
     */
    public static String getStringFromOtherStore(Context context, String key) {
        return AppPrefs.getStringPref(context, AppPrefs.USER_PREFS_NAME, key);
    }

    /**
     * Appends the uid to the comma-joined hidden list without a duplicate check, so a stored "a"
     * plus uid "b" becomes "a,b".
     */
    public static void hideConversation(Context context, String uid) {
        Timber.i("hideConversation >>> uid = %s", uid);
        String uids = AppPrefs.getHideSessionUids(context);
        uids = uids + "," + uid;
        AppPrefs.setHideSessionUids(context, uids);
        // Posts WB_IS_BLACK_MSG after each change to the hidden list; showConversation posts the
        // same event.
        WBEventBus.post(WBEventBus.WBEventOption.WB_IS_BLACK_MSG, 200);
    }

    /**
     * Returns true when hostName matches an entry of one of two host lists, chosen by the same
     * sync-tag test as getCertStream; an empty host name is rejected.
     */
    public static boolean isLegalHost(Context context, String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return false;
        }
        String getStringArray = AppPrefs.getServerSslCertificateAes256Synctag(context);
        // compareToIgnoreCase against "" returns the tag's length, so this branch runs only when a
        // sync tag is stored; it then uses the host list saved in preferences and never falls back
        // to the resource array.
        if (getStringArray.compareToIgnoreCase("") > 0) {
            String localLegalHostStr = AppPrefs.getLegalHostNamesVerifier(context);
            Timber.i("isExistInLegalHostNames >>> localLegalHostStr= %s", localLegalHostStr);
            if (TextUtils.isEmpty(localLegalHostStr)) {
                return false;
            }
            try {
                // The stored list is a JSON object keyed by position, e.g.
                // {"0":"example.com","1":".example.org"}, read for keys "0" up to length-1; a
                // missing index makes getString throw, which ends the search with false.
                JSONObject jsonObject = new JSONObject(localLegalHostStr);
                if (jsonObject.length() > 0) {
                    for (int i = 0; i < jsonObject.length(); i++) {
                        String legalStr = jsonObject.getString("" + i);
                        Timber.i("isExistInLegalHostNames >>> legalStr = %s", legalStr);
                        if (!TextUtils.isEmpty(legalStr) && matchesLegalHost(hostName, legalStr)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Timber.i("getInputStreamOfCert >>> load getStringArray legal hosts");
            // Without a sync tag the bundled rel_legal_hosts array is the list; empty entries are
            // skipped.
            String[] legalHosts = context.getResources().getStringArray(R.array.rel_legal_hosts);
            if (legalHosts != null && legalHosts.length > 0) {
                for (String legalItem : legalHosts) {
                    Timber.i("isExistInLegalHostNames >>> legalItem = %s", legalItem);
                    if (!TextUtils.isEmpty(legalItem) && matchesLegalHost(hostName, legalItem)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Trimmed, case-insensitive match. An entry with a leading dot such as ".example.com" matches
     * any host ending in it, like "a.example.com", but not "example.com" itself; an entry without
     * one such as "example.com" matches that exact host or a subdomain like "a.example.com", but
     * not "badexample.com".
     */
    private static boolean matchesLegalHost(String hostName, String legalHost) {
        String host = hostName.trim().toLowerCase(Locale.ROOT);
        String legal = legalHost.trim().toLowerCase(Locale.ROOT);
        // An entry of only spaces trims to empty and matches nothing.
        if (legal.isEmpty()) {
            return false;
        }
        if (legal.startsWith(".")) {
            return host.endsWith(legal);
        }
        return host.equals(legal) || host.endsWith("." + legal);
    }

    /**
     * Checks the comma-joined list written by addMyParisedTagId; the test is a substring search on
     * that whole string, not a per-id comparison.
     */
    public static boolean isMyParised(Context context, String tagId) {
        Timber.i("isMyParised >>> tagId = %s", tagId);
        String parisedTagIds = AppPrefs.getMyParisedTagIds(context);
        return (!TextUtils.isEmpty(parisedTagIds) && parisedTagIds.contains(tagId));
    }

    public static void removeKey(Context context, String key) {
        AppPrefs.removePref(context, AppPrefs.APP_PREFS_NAME, key);
    }

    /**
     * Loads the saved account object, drops the entry for userName if present, and writes the
     * object back even when nothing was removed; when parsing yields null, an empty object is
     * written as "{}".
     */
    public static void removeLoginUser(Context context, String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String jsonStr = AppPrefs.getLoginUserList(context);
        Timber.i("removeLoginUserMap >>> userName = %s, jsonStr = %s", userName, jsonStr);
        JSONObject loginUserObj = JsonUtils.parseJsonObject(jsonStr);
        if (loginUserObj == null) {
            loginUserObj = new JSONObject();
        }
        if (loginUserObj.has(userName)) {
            loginUserObj.remove(userName);
        }

        AppPrefs.setLoginUserList(context, loginUserObj.toString());

    }

    public static void saveLaunchAppTime(Context context, String launchAppTimeNode) {
        AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "launch_app_time_node", launchAppTimeNode);
    }

    /**
     * Removes every occurrence of uid by plain string replacement and leaves separators in place,
     * so "a,b" minus "b" becomes "a,".
     */
    public static void showConversation(Context context, String uid) {
        Timber.i("showConversation >>> uid = %s", uid);

        String uids = AppPrefs.getHideSessionUids(context);
        uids = uids.replace(uid, "");
        AppPrefs.setHideSessionUids(context, uids);
        WBEventBus.post(WBEventBus.WBEventOption.WB_IS_BLACK_MSG, 200);
    }

    public static void saveStringToOtherStore(Context context, String key, String value) {
        AppPrefs.saveStringPref(context, AppPrefs.USER_PREFS_NAME, key, value);
    }

    /**
     * Adds or overwrites the entry for userName, storing userObject as a string value; when the
     * stored list does not parse, it starts from an empty object and the old text is overwritten.
     */
    public static void updateLoginUser(Context context, String userName, String userObject) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String jsonStr = AppPrefs.getLoginUserList(context);
        JSONObject loginUserObj = JsonUtils.parseJsonObject(jsonStr);

        if (loginUserObj == null) {
            loginUserObj = new JSONObject();
        }
        JsonUtils.putValue(loginUserObj, userName, (Object) userObject);

        Timber.i("updateLoginUserMap >>> userName = %s, userObject = %s", userName, loginUserObj.toString());
        AppPrefs.setLoginUserList(context, loginUserObj.toString());

    }

    /**
     * When a sync tag is stored, the downloaded encrypted certificate is checked by verifyCert
     * against its two stored hashes and returned if it passes. If that check fails, or no tag is
     * stored, it reads the asset named by R.string.cer_assets_name and passes that through
     * verifyCert with empty hash strings. The result is whatever verifyCert returns, which may be
     * null.
     */
    public static InputStream getCertStream(Context context) {
        String encryptData = "";
        String encryptSha256 = "";
        String decryptSha256 = "";
        String syncTag = AppPrefs.getServerSslCertificateAes256Synctag(context);
        Timber.i("getInputStreamOfCert >>> syncTag = %s", syncTag);
        // Same non-empty test as isLegalHost, so the stored certificate and the stored host list
        // are selected by the same preference.
        if (syncTag.compareToIgnoreCase("") > 0) {
            encryptData = AppPrefs.getServerSslCertificate(context);
            encryptSha256 = AppPrefs.getSslCerEncryptSha256(context);
            decryptSha256 = AppPrefs.getSslCerDecryptSha256(context);

            InputStream realCert = verifyCert(encryptData, encryptSha256, decryptSha256);

            if (realCert != null) {
                return realCert;
            }

            Timber.i("getInputStreamOfCert >>> load getAssets cer");
            encryptData = AssetUtil.readAssetToString(context, context.getString(R.string.cer_assets_name));
            return verifyCert(encryptData, "", "");
        } else {
            Timber.i("getInputStreamOfCert >>> load getAssets cer");
            encryptData = AssetUtil.readAssetToString(context, context.getString(R.string.cer_assets_name));
            return verifyCert(encryptData, "", "");
        }
    }

    /**
     * Reads the value saveLaunchAppTime writes under "launch_app_time_node".
     */
    public static String getLaunchAppTime(Context context) {
        return AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "launch_app_time_node");
    }

    /**
     * Builds (user name, user data) pairs from the saved account object. When that does not parse,
     * it reads the older login map instead: a JSON array of objects, each mapping user names to
     * data strings, with empty names skipped. The returned list is never null and is empty when
     * nothing is stored.
     */
    public static List<Pair<String, String>> getLoginAccountUsers(Context context) {
        List<Pair<String, String>> list = new ArrayList<>();
        String jsonStr = AppPrefs.getLoginUserList(context);
        Timber.i("getLoginAccountUsers >>> jsonStr = %s", jsonStr);
        JSONObject loginUserObj = JsonUtils.parseJsonObject(jsonStr);
        if (loginUserObj != null) {
            final Iterator<String> keys = loginUserObj.keys();
            while (keys.hasNext()) {
                final String userName = keys.next();
                final String userObject = JsonUtils.optString(loginUserObj, userName);
                list.add(new Pair<>(userName, userObject));
            }

        } else {
            // The methods here write only the object format, so this path is taken only while the
            // account object is absent or unparsable.
            JSONArray jsonArray = JsonUtils.parseJsonArray(AppPrefs.getSpLoginUserMap(context));
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtils.optJsonObject(jsonArray, i);
                    final Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        final String userName = keys.next();
                        if (!TextUtils.isEmpty(userName)) {
                            final String userObject = JsonUtils.optString(jsonObject, userName);
                            list.add(new Pair<>(userName, userObject));
                        }
                    }
                }
            }
        }

        return list;
    }

    public static void saveString(Context context, String key, String value) {
        AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, key, value);
    }

    /**
     * Converts a skin style resource id to the numeric id saveThemeStyle expects: Weibang5→1,
     * Weibang4→2, Weibang6→3, Weibang7→4, Weibang8→5. Any other resource id stays 0, which
     * saveThemeStyle stores as an empty style name.
     */
    public static void setLoginThemeStyle(Context context, int loginThemeStyle) {
        Timber.i("setLoginThemeStyle >>> styleId = %s", loginThemeStyle);
        int styleId = 0;
        switch (loginThemeStyle) {
            case R.style.youth_weibang_Skin_Weibang4:
                styleId = 2;
                break;
            case R.style.youth_weibang_Skin_Weibang5:
                styleId = 1;
                break;
            case R.style.youth_weibang_Skin_Weibang6:
                styleId = 3;
                break;
            case R.style.youth_weibang_Skin_Weibang7:
                styleId = 4;
                break;
            case R.style.youth_weibang_Skin_Weibang8:
                styleId = 5;
                break;
        }
        saveThemeStyle(context, styleId);
    }

    public static void saveLong(Context context, String key, long value) {
        AppPrefs.saveLongPref(context, AppPrefs.APP_PREFS_NAME, key, value);
    }

    /**
     * 是否需要重新加载配置信息（退出时为false）
     */
    public static boolean isRestorePrefs(Context context) {
        // True only when org id sync is pending, the login flag is set, and both the cached user
        // name and the password are non-empty; clearSharedPreferences sets that login flag to
        // false.
        String userName = AppPrefs.getUserNameCached(context);
        String password = AppPrefs.getPassword(context);
        boolean isLoginStatus = AppPrefs.isLoginStatus(context);
        boolean needSyncOrgIds = AppPrefs.isNeedSyncOrgIds(context);

        Timber.i("isRestorePrefs >>> userName = %s, LoginStatus = %s" +
                        ", needSyncOrgIds = %s",
                userName, isLoginStatus, needSyncOrgIds);

        return needSyncOrgIds && isLoginStatus
                && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
    }

    public static void saveInt(Context context, String key, int value) {
        AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, key, value);
    }

    /**
     * Changes exactly five values: login status, auto start lifecycle and reconnect status become
     * false, and the user detail and system config sync tags are blanked. Saved accounts, the
     * cached user name and the password are left in place.
     */
    public static void clearSharedPreferences(Context context) {
        Timber.i("clearSharedPreferences >>> ");

        AppPrefs.setLoginStatus(context, false);

        AppPrefs.setAutoStartLifecycle(context, false);

        AppPrefs.setUserDetailSyncTag(context, "");
        AppPrefs.setSystemConfigSyncTag(context, "");
        AppPrefs.saveBooleanPref(context, AppPrefs.APP_PREFS_NAME, "reconnect_login_status", false);
    }

    /**
     * Appends tagId unless it is empty or already found by substring search, e.g. stored "a" plus
     * "b" becomes "a,b"; each added id gets a separator before it.
     */
    public static void addMyParisedTagId(Context context, String tagId) {
        Timber.i("addMyParisedTagId >>> tagId = %s", tagId);
        String parisedTagIds = AppPrefs.getMyParisedTagIds(context);
        if (!TextUtils.isEmpty(tagId) && !parisedTagIds.contains(tagId)) {
            String newStr = parisedTagIds + "," + tagId;
            AppPrefs.setMyParisedTagIds(context, newStr);

        }
    }

    /**
     * Returns the decrypted certificate as a stream only when all three inputs are non-empty,
     * decryption yields non-empty text, the SHA-256 hex of the encrypted input equals
     * encryptSha256, and the SHA-256 hex of the decrypted text equals decryptSha256. Every other
     * case, including any exception, returns null. The hex digests are lowercased before an exact
     * comparison, so the stored hashes must be lowercase hex.
     */
    public static InputStream verifyCert(String encryptCert, String encryptSha256, String decryptSha256) {
        Timber.i("verifyCert >>> encryptCA = %s, encryptSha256 = %s, decryptSha256 = %s",
                encryptCert, encryptSha256, decryptSha256);
        InputStream verifyCertInputStream = null;
        if (TextUtils.isEmpty(encryptCert) || TextUtils.isEmpty(encryptSha256) || TextUtils.isEmpty(decryptSha256)) {
            return verifyCertInputStream;
        }

        String decryptCert = "";
        boolean encryptHashCompare = false;
        boolean decryptHashCompare = false;

        try {
            decryptCert = CryptoUtils.decryptAes(encryptCert, "");
            encryptHashCompare = TextUtils.equals(encryptSha256, CryptoUtils.sha256Hex(encryptCert).toLowerCase());
            decryptHashCompare = TextUtils.equals(decryptSha256, CryptoUtils.sha256Hex(decryptCert).toLowerCase());

            Timber.i("verifyCert >>> decryptCA = %s, encryptHashCompare = %s, decryptHashCompare = %s",
                    decryptCert, encryptHashCompare, decryptHashCompare);

            if (!TextUtils.isEmpty(decryptCert) && encryptHashCompare && decryptHashCompare) {
                // The bytes come from getBytes() on the decrypted text, which uses the platform
                // default charset.
                verifyCertInputStream = new ByteArrayInputStream(decryptCert.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifyCertInputStream;
    }

    /**
     * Reads version_config.version from the stored upgrade info; text that is not a JSON object
     * makes the constructor throw, leaving the default 0.
     */
    public static int getVersion(Context context) {
        int version = 0;
        try {
            JSONObject upgradeObj = new JSONObject(AppPrefs.getUpgradeVersionInfo(context));
            JSONObject versionConfigObj = JsonUtils.optJsonObject(upgradeObj, "version_config");
            version = JsonUtils.optInt(versionConfigObj, "version");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Stores the style as name text, not as a resource id: 1→Weibang5, 2→Weibang4, 3→Weibang6,
     * 4→Weibang7, 5→Weibang8, the inverse of setLoginThemeStyle. Any other id, 0 included, stores
     * an empty string.
     */
    public static void saveThemeStyle(Context context, int styleId) {
        if (1 == styleId) {
            AppPrefs.setLoginThemeStyle(context, "R.style.youth_weibang_Skin_Weibang5");
        } else if (2 == styleId) {
            AppPrefs.setLoginThemeStyle(context, "R.style.youth_weibang_Skin_Weibang4");
        } else if (3 == styleId) {
            AppPrefs.setLoginThemeStyle(context, "R.style.youth_weibang_Skin_Weibang6");
        } else if (4 == styleId) {
            AppPrefs.setLoginThemeStyle(context, "R.style.youth_weibang_Skin_Weibang7");
        } else if (5 == styleId) {
            AppPrefs.setLoginThemeStyle(context, "R.style.youth_weibang_Skin_Weibang8");
        } else {
            AppPrefs.setLoginThemeStyle(context, "");
        }
    }

    /**
     * Replaces the whole saved account object with the given pairs, each name mapped to its data
     * string, in the format getLoginAccountUsers reads first; a null or empty list writes an empty
     * string.
     */
    public static void saveLoginAccountUsers(Context context, List<Pair<String, String>> list) {
        if (list != null && list.size() > 0) {
            JSONObject loginUserObj = new JSONObject();
            for (Pair<String, String> pair : list) {
                JsonUtils.putValue(loginUserObj, pair.first, (Object) pair.second);
            }
            AppPrefs.setLoginUserList(context, loginUserObj.toString());

        } else {
            AppPrefs.setLoginUserList(context, "");
        }
    }

    /**
     * The Weibang7 resource id, the same style getDefaultSkinStyle returns and the one
     * saveThemeStyle stores for id 4.
     */
    public static int getSkinStyleDefault(Context context) {
        return R.style.youth_weibang_Skin_Weibang7;
    }

    /**
     * 4 is the saveThemeStyle id for Weibang7, matching getSkinStyleDefault.
     */
    public static int getDefaultStyleId(Context context) {
        return 4;
    }

    //获取默认皮肤
    public static int getDefaultSkinStyle(Context context) {
        // Same value as getSkinStyleDefault.
        return R.style.youth_weibang_Skin_Weibang7;
    }

}
