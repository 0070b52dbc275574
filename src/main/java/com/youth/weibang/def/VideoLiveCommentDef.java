/*
 * Reads comment records from JSON: parseArray walks an array and passes each object entry to
 * parseObject, which copies four keys (comment_id, my_praise, uid, eu_count) into a new def
 * through its setters. The def is a plain holder; nothing here stores or sends it.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLiveCommentDef {

    /**
     * Starts as an empty string, so a def built from null input reads "" rather than null for its
     * text fields.
     */
    private String commentId = "";

    private boolean myPraise;

    private String uid = "";

    private int euCount;


    /** Never null; entries that are not objects are skipped. */
    public static List<VideoLiveCommentDef> parseArray(JSONArray array) {
        List<VideoLiveCommentDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static VideoLiveCommentDef parseObject(JSONObject object) {
        VideoLiveCommentDef def = new VideoLiveCommentDef();
        // Null input gives the defaults: empty commentId and uid, false, and 0.
        if (object == null) {
            return def;
        }
        // Each snake_case JSON key fills the camelCase field of the same words.
        def.setCommentId(JsonUtils.optString(object, "comment_id"));
        def.setMyPraise(JsonUtils.optBoolean(object, "my_praise"));
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setEuCount(JsonUtils.optInt(object, "eu_count"));
        return def;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean isMyPraise() {
        return myPraise;
    }

    public void setMyPraise(boolean myPraise) {
        this.myPraise = myPraise;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getEuCount() {
        return euCount;
    }

    public void setEuCount(int euCount) {
        this.euCount = euCount;
    }
}
