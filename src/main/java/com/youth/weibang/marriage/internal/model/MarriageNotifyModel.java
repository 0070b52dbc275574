package com.youth.weibang.marriage.internal.model;

import android.text.TextUtils;

import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.marriage.internal.entity.MarriageUserInfoDef;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One marriage push (like-me, match or remove): the banner texts, the other user's info and the
 * match record the push implies.
 */
public class MarriageNotifyModel {

    private MarriageMatchDef matchDef;

    private MarriageUserInfoDef userInfo;

    private long notifyTime;

    private String msgId = "";

    private String describe = "";

    private String title = "";

    /**
     * Null for a null object. The tag names the push: "notifyMarriageMatch" gives a MATCH record,
     * "notifyMarriageRemove" a DISBAND record, other tags a record without status. The record's uid
     * is "matchUid", or the user info's uid when that is absent.
     */
    public static MarriageNotifyModel parse(String tag, JSONObject object) {
        if (object == null) {
            return null;
        }
        MarriageNotifyModel model = new MarriageNotifyModel();
        model.msgId = JsonUtils.optString(object, "msgId");
        model.notifyTime = JsonUtils.optLong(object, "notifyTime");
        model.title = JsonUtils.optString(object, "title");
        model.describe = JsonUtils.optString(object, "describe");
        model.userInfo = MarriageUserInfoDef.parseObject(JsonUtils.optJsonObject(object, "userInfo"));

        String matchUid = JsonUtils.optString(object, "matchUid");
        if (TextUtils.isEmpty(matchUid) && model.userInfo != null) {
            matchUid = model.userInfo.getUid();
        }
        MarriageMatchDef.MatchStatus status = MarriageMatchDef.MatchStatus.NONE;
        if ("notifyMarriageMatch".equals(tag)) {
            status = MarriageMatchDef.MatchStatus.MATCH;
        } else if ("notifyMarriageRemove".equals(tag)) {
            status = MarriageMatchDef.MatchStatus.DISBAND;
        }
        if (!TextUtils.isEmpty(matchUid)) {
            model.matchDef = MarriageMatchDef.newDef(matchUid, status.ordinal());
        }
        return model;
    }

    public MarriageMatchDef getMatchDef() {
        return matchDef;
    }

    public MarriageUserInfoDef getUserInfo() {
        return userInfo;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }
}
