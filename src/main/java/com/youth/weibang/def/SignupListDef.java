/*
 * Maps a signup entry between server JSON, local SQLite rows in the signup_list table and a JSON
 * request body. parseArray and parseObject turn snake_case JSON keys into fields, getJSONObject
 * writes the same keys back out, and the static database helpers pass where clauses to DbUtils.
 * Saves match rows by signupId, while getDbSignupListDefByRelId looks rows up by relId, so one
 * table is reached through two different columns. Every database helper prints and swallows its
 * exception, so callers see an empty list, null or nothing instead of a failure.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Where clauses in this class name columns by the Java field names, such as signupId and relId.
 */
@Table(name = "signup_list")
public class SignupListDef {

    /**
     * Local row id: parseObject leaves it at 0, getJSONObject does not write it, and saves match
     * on signupId rather than on it.
     */
    private int id = 0;

    private String signupId = "";

    private String relId = "";

    private boolean close;

    private int userCountLimit;

    private String contentColor = "";

    private int maleCountLimit;

    /**
     * Filled from the my_signup key and kept apart from isMySignup, which comes from is_my_signup.
     */
    private boolean mySignup;

    private String content = "";

    private boolean isMySignup;

    /**
     * Held as a raw int; nothing in this class converts it to ResultVibType.
     */
    private int resultVisibleType;

    private int signinUserCount;

    private int femaleCountLimit;

    private long closeTime;

    private String title = "";

    private int userCount;

    private String topImgUrl = "";


    /**
     * Three named visibility states; no code in this class uses the enum.
     */
    public enum ResultVibType {
        VISIBLE, AFTER_VISIBLE, GONE
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // String.valueOf turns null into the text null, so q(null) gives 'null', a four-letter
        // string rather than SQL NULL; for example, it's becomes 'it''s'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text goes to DbUtils unchanged, so callers must quote values themselves; a failed
     * delete is only printed, and the caller is not told.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(SignupListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<SignupListDef> findAllByWhere(String where) {
        List<SignupListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(SignupListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * The where clause selects the row that def is written over; only the one-argument overload
     * below builds it, and a failure is only printed.
     */
    private static void saveSafelyByWhere(SignupListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, SignupListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(SignupListDef def) {
        if (def == null) {
            return;
        }
        // Keyed on signupId alone, so two defs with the same signupId and different relIds end up
        // in one row.
        saveSafelyByWhere(def, "signupId = " + q(def.getSignupId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<SignupListDef> parseArray(JSONArray array) {
        List<SignupListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // optJSONObject returns null for an entry that is not a JSON object, and the check below
        // drops it; the output keeps the order of the entries that remain.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * A null object gives a fresh def with default fields rather than null, so callers never need
     * a null check on the result.
     */
    public static SignupListDef parseObject(JSONObject object) {
        SignupListDef def = new SignupListDef();
        if (object == null) {
            return def;
        }
        // Each key is read through JsonUtils, so a missing key sets the field to whatever that
        // helper returns for its type.
        def.setSignupId(JsonUtils.optString(object, "signup_id"));
        def.setRelId(JsonUtils.optString(object, "rel_id"));
        def.setClose(JsonUtils.optBoolean(object, "close"));
        def.setUserCountLimit(JsonUtils.optInt(object, "user_count_limit"));
        def.setContentColor(JsonUtils.optString(object, "content_color"));
        def.setMaleCountLimit(JsonUtils.optInt(object, "male_count_limit"));
        def.setMySignup(JsonUtils.optBoolean(object, "my_signup"));
        def.setContent(JsonUtils.optString(object, "content"));
        def.setIsMySignup(JsonUtils.optBoolean(object, "is_my_signup"));
        def.setResultVisibleType(JsonUtils.optInt(object, "result_visible_type"));
        def.setSigninUserCount(JsonUtils.optInt(object, "signin_user_count"));
        def.setFemaleCountLimit(JsonUtils.optInt(object, "female_count_limit"));
        // Read as a long, unlike the int counts around it.
        def.setCloseTime(JsonUtils.optLong(object, "close_time"));
        def.setTitle(JsonUtils.optString(object, "title"));
        def.setUserCount(JsonUtils.optInt(object, "user_count"));
        def.setTopImgUrl(JsonUtils.optString(object, "top_img_url"));
        return def;
    }

    /** The request body of the def: the same keys parseObject reads. Null for a null def. */
    public static JSONObject getJSONObject(SignupListDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            // There are sixteen puts and none for id; org.json drops a key whose value is null, so
            // a string field set to null is left out of the body instead of being sent as null.
            object.put("signup_id", def.getSignupId());
            object.put("rel_id", def.getRelId());
            object.put("close", def.isClose());
            object.put("user_count_limit", def.getUserCountLimit());
            object.put("content_color", def.getContentColor());
            object.put("male_count_limit", def.getMaleCountLimit());
            object.put("my_signup", def.isMySignup());
            object.put("content", def.getContent());
            object.put("is_my_signup", def.isIsMySignup());
            object.put("result_visible_type", def.getResultVisibleType());
            object.put("signin_user_count", def.getSigninUserCount());
            object.put("female_count_limit", def.getFemaleCountLimit());
            object.put("close_time", def.getCloseTime());
            object.put("title", def.getTitle());
            object.put("user_count", def.getUserCount());
            object.put("top_img_url", def.getTopImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    public static SignupListDef getDbSignupListDefByRelId(String relId) {
        // LIMIT 1 is carried inside the where text, so at most one row comes back; there is no
        // ORDER BY, so when several rows share a relId, which one comes back is not fixed.
        List<SignupListDef> list = findAllByWhere("relId = " + q(relId) + " LIMIT 1");
        // Null both when no row matches and when the query failed, since findAllByWhere turns a
        // failure into an empty list.
        return list.isEmpty() ? null : list.get(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSignupId() {
        return signupId;
    }

    public void setSignupId(String signupId) {
        this.signupId = signupId;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public int getUserCountLimit() {
        return userCountLimit;
    }

    public void setUserCountLimit(int userCountLimit) {
        this.userCountLimit = userCountLimit;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public int getMaleCountLimit() {
        return maleCountLimit;
    }

    public void setMaleCountLimit(int maleCountLimit) {
        this.maleCountLimit = maleCountLimit;
    }

    public boolean isMySignup() {
        return mySignup;
    }

    public void setMySignup(boolean mySignup) {
        this.mySignup = mySignup;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsMySignup() {
        return isMySignup;
    }

    public void setIsMySignup(boolean isMySignup) {
        this.isMySignup = isMySignup;
    }

    public int getResultVisibleType() {
        return resultVisibleType;
    }

    public void setResultVisibleType(int resultVisibleType) {
        this.resultVisibleType = resultVisibleType;
    }

    public int getSigninUserCount() {
        return signinUserCount;
    }

    public void setSigninUserCount(int signinUserCount) {
        this.signinUserCount = signinUserCount;
    }

    public int getFemaleCountLimit() {
        return femaleCountLimit;
    }

    public void setFemaleCountLimit(int femaleCountLimit) {
        this.femaleCountLimit = femaleCountLimit;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public void setTopImgUrl(String topImgUrl) {
        this.topImgUrl = topImgUrl;
    }
}
