/*
 * Builds request envelopes for the danmu manager service and sends each one through
 * ApiRequests.reactRequest, together with the login uid, a true flag and the caller's callback.
 * Every method wraps a route string, type "gsapi" and a dicParam object of call-specific fields.
 * The read calls (dispatch, user count, old danmu) authenticate with uid and token. The ban-list,
 * forbid and ban calls send a fixed sn string instead. A JSONException while building is only
 * printed, and the possibly partial object is still sent.
 */
package com.youth.weibang.danmu.api;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuApi {

    /**
     * Sends uid, token and channelId. getChannelUsersCount and getOldDanmu build exactly the same
     * dicParam and differ only in the route.
     */
    public static void dispatch(String loginUid, String token, String channelId, final JsonCallback callback) {
        // Built fresh per call, so concurrent requests share no state.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/dispatch");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("uid", loginUid);
            dicParam.put("token", token);
            dicParam.put("channelId", channelId);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * Same authenticated fields as dispatch. Only the route selects the user-count operation.
     */
    public static void getChannelUsersCount(String loginUid, String token, String channelId, final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getChannelUsersCount");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("uid", loginUid);
            dicParam.put("token", token);
            dicParam.put("channelId", channelId);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * Unpaged variant; getOldDanmuPage adds a cursor and size on top of the same fields.
     */
    public static void getOldDanmu(String loginUid, String token, String channelId, final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getOldDanmu");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("uid", loginUid);
            dicParam.put("token", token);
            dicParam.put("channelId", channelId);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * Adds cursorId, size and reverse to the authenticated fields. With org.json, putting a null
     * cursorId removes the key, so a request for the first page can simply pass null and carry no
     * cursor.
     */
    public static void getOldDanmuPage(String loginUid, String token, String channelId, String cursorId, int size,boolean reverse , final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getOldDanmuPage");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("uid", loginUid);
            dicParam.put("token", token);
            dicParam.put("channelId", channelId);
            dicParam.put("cursorId",cursorId);
            dicParam.put("size", size);
            // reverse is a primitive boolean and always sent, unlike the boxed flags of the
            // moderation calls.
            dicParam.put("reverse", reverse);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * dicParam holds only channelId: no token and no sn is sent. loginUid is used solely as the
     * first argument to reactRequest.
     */
    public static void getChannelForbidStatus(String loginUid, String channelId , final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getChannelForbidStatus");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("channelId", channelId);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * Sends the fixed sn string and channelId, with no token.
     */
    public static void getBanUserListChannel(String loginUid, String channelId , final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getBanUserListChannel");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("sn", "YOUR_DANMU_SN");
            dicParam.put("channelId", channelId);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }

    /**
     * Same as getBanUserListChannel without channelId; dicParam carries only sn.
     */
    public static void getBanUserListGlobal(String loginUid, final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/getBanUserListGlobal");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("sn", "YOUR_DANMU_SN");
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }


    /**
     * forbid is a boxed Boolean. If it is null, org.json's put removes the key, and the request
     * then has no forbid field at all.
     */
    public static void forbidChannel(String loginUid, String channelId, Boolean forbid, final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/forbidChannel");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("sn", "YOUR_DANMU_SN");
            dicParam.put("channelId", channelId);
            dicParam.put("forbid", forbid);
            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }


    // the logged-in user is sent as adminUid
    public static void banUserChannel(String loginUid, String channelId, Boolean ban, Boolean clean, String videoTitle,
                                      String uid, String name, String danmu, Long danmuTime, String adminName, final JsonCallback callback) {
        // Every argument except loginUid goes into dicParam under its own name. ban, clean and
        // danmuTime are boxed, so a null among them, or any null string, drops that key rather
        // than sending a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/banUserChannel");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("sn", "YOUR_DANMU_SN");
            dicParam.put("channelId", channelId);
            dicParam.put("ban", ban);
            dicParam.put("clean", clean);
            dicParam.put("videoTitle", videoTitle);

            // These four fields describe the user and the message the action applies to, alongside
            // the channel and the video title above.
            dicParam.put("uid", uid);
            dicParam.put("name", name);
            dicParam.put("danmu", danmu);
            dicParam.put("danmuTime", danmuTime);
            dicParam.put("adminUid", loginUid);

            dicParam.put("adminName", adminName);

            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }


    // the logged-in user is sent as adminUid
    public static void banUserGlobal(String loginUid, Boolean ban, Boolean clean, String videoTitle,
                                      String uid, String name, String danmu, Long danmuTime, String adminName, final JsonCallback callback) {
        // Builds the same dicParam as banUserChannel minus channelId, under the global route;
        // adminUid again comes from loginUid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route", "rtslite/api/appDanmuManager/banUserGlobal");
            jsonObject.put("type", "gsapi");
            JSONObject dicParam = new JSONObject();
            dicParam.put("sn", "YOUR_DANMU_SN");
            dicParam.put("ban", ban);
            dicParam.put("clean", clean);
            dicParam.put("videoTitle", videoTitle);

            dicParam.put("uid", uid);
            dicParam.put("name", name);
            dicParam.put("danmu", danmu);
            dicParam.put("danmuTime", danmuTime);
            dicParam.put("adminUid", loginUid);

            dicParam.put("adminName", adminName);

            jsonObject.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.reactRequest(loginUid, true, jsonObject, callback);
    }



}
