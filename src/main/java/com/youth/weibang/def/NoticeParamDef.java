/*
 * Carries the settings of one org notice to and from server JSON. Four static builders write
 * request bodies from the same object: getJSONObject for the full notice, getModifyObject on top
 * of it for edits, and getRelayObject and getSmsDedudtObject for shorter bodies; each calls
 * putNoticeFields for the org and recipient keys. parseParamObj reverses getJSONObject from text
 * or a JSONObject, turning integer flags back into booleans and rebuilding files, levels, the
 * first vote and the score. Two setters take text instead of lists: setNoticeFiles parses a JSON
 * array and setToOrgUserLevels splits a comma list.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The parameters of an org notice being sent, relayed or modified. getJSONObject builds the body of
 * the noticeBoardHandler send routes with the keys those routes use elsewhere (my_uid, org_id,
 * order_id, org_notice_create_type, subordinate_immediate_org_ids, be_overdue_time, need_verify,
 * anonymous_status, to_org_user_levels, is_contain_this_org, vote_list, score_detail), and
 * parseParamObj reads the same keys back.
 */
public class NoticeParamDef {

    /**
     * Not written by getJSONObject; only getModifyObject and getRelayObject send it, as notice_id.
     */
    private String noticeId = "";
    private int anonymousStatus = 0;
    /**
     * Sent as is_contain_this_org, 1 for true and 2 for false; parseParamObj treats only 1 as
     * true, so 2, 0 or a missing key reads back as false.
     */
    private boolean containThisOrg = false;
    private String createUid = "";
    private String explain = "";
    private boolean needVerify = false;
    /**
     * Starts empty and is replaced by a new list on parse or setNoticeFiles; getJSONObject sends
     * it only when it is non-empty.
     */
    private List<NoticeFileDef> noticeFiles = new ArrayList<>();
    private int noticeLevel = 0;
    private String orderId = "";
    private String orgId = "";
    private long overdueTime = 0;
    /**
     * scoreDef and voteDef both default to empty objects; the builders send each only when its
     * item list is non-null and non-empty.
     */
    private ScoreListDef scoreDef = new ScoreListDef();
    private String shareId = "";
    private String subids = "";
    private String title = "";
    private String titleColor = "";
    /**
     * setToOrgUserLevels replaces this list, while parseParamObj appends to the initial empty one.
     */
    private List<Integer> toOrgUserLevels = new ArrayList<>();
    private VoteListDef voteDef = new VoteListDef();
    private String whetherTheRing = "";
    private String highDefinitionUrl = "";
    /** NoticeEditConfigWidget's is_send_sms_all: SMS to every member, else only to those offline. */
    private boolean sendSmsAll = false;

    public NoticeParamDef() {
    }

    /** Body of the send routes. Null for a null def. */
    public static JSONObject getJSONObject(NoticeParamDef def) {
        if (def == null) {
            return null;
        }
        // Keys go in a fixed order: my_uid first, then the shared keys, then the notice's own. The
        // optional keys share_media_id, high_definition_url, notice_files, vote_list and
        // score_detail appear only when they have content.
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.getCreateUid());
            putNoticeFields(object, def);
            object.put("order_id", def.getOrderId());
            object.put("org_notice_board_title", def.getTitle());
            object.put("title_color", def.getTitleColor());
            object.put("notice_explain", def.getExplain());
            object.put("be_overdue_time", def.getOverdueTime());
            // need_verify goes out as 1 or 0, while is_send_sms_all in the sms body stays a JSON
            // boolean.
            object.put("need_verify", def.isNeedVerify() ? 1 : 0);
            object.put("anonymous_status", def.getAnonymousStatus());
            object.put("whether_the_ring", def.getWhetherTheRing());
            if (!TextUtils.isEmpty(def.getShareId())) {
                object.put("share_media_id", def.getShareId());
            }
            if (!TextUtils.isEmpty(def.getHighDefinitionUrl())) {
                object.put("high_definition_url", def.getHighDefinitionUrl());
            }
            if (def.getNoticeFiles() != null && def.getNoticeFiles().size() > 0) {
                object.put("notice_files", getNoticeFilesArray(def.getNoticeFiles()));
            }
            // A notice carries one vote: the single voteDef is wrapped in a one-element list to
            // pass to buildVoteListJson, and parseParamObj reads back just entry 0.
            if (def.getVoteDef() != null && def.getVoteDef().voteItemList != null
                    && def.getVoteDef().voteItemList.size() > 0) {
                List<VoteListDef> votes = new ArrayList<>();
                votes.add(def.getVoteDef());
                object.put("vote_list", ApiRequests.buildVoteListJson(votes));
            }
            if (def.getScoreDef() != null && def.getScoreDef().scoreItemList != null
                    && def.getScoreDef().scoreItemList.size() > 0) {
                object.put("score_detail", getScoreObject(def.getScoreDef()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Body of modify_org_notice: my_uid, the notice id and the notice's fields. */
    public static JSONObject getModifyObject(String myUid, NoticeParamDef def) {
        // Inherits getJSONObject's null-for-null, so a null def gives null here too.
        JSONObject object = getJSONObject(def);
        if (object == null) {
            return null;
        }
        try {
            // put replaces the my_uid that getJSONObject wrote from createUid, so the myUid
            // argument wins.
            object.put("my_uid", myUid);
            object.put("notice_id", def.getNoticeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Body of relay_org_notice_board_40: the notice id and the orgs and levels it is relayed to. */
    public static JSONObject getRelayObject(NoticeParamDef def) {
        if (def == null) {
            return null;
        }
        // Carries no title, explain, files, vote or score: just the sender, the notice id and the
        // shared recipient keys.
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.getCreateUid());
            object.put("notice_id", def.getNoticeId());
            putNoticeFields(object, def);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Body of the sms deduct routes: the explain text is the sms content, sent to all members or the offline ones. */
    public static JSONObject getSmsDedudtObject(NoticeParamDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.getCreateUid());
            object.put("sms_content", def.getExplain());
            // Sent as a JSON boolean, unlike the 1/0 and 1/2 integer flags elsewhere in this
            // class.
            object.put("is_send_sms_all", def.isSendSmsAll());
            putNoticeFields(object, def);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** The keys every notice body shares: org, receiving orgs and levels. */
    private static void putNoticeFields(JSONObject object, NoticeParamDef def) throws JSONException {
        // subids goes out as one string, not an array. to_org_user_levels is left out when the
        // list is empty; levels [1, 3] become the JSON array [1,3].
        object.put("org_id", def.getOrgId());
        object.put("org_notice_create_type", def.getNoticeLevel());
        object.put("subordinate_immediate_org_ids", def.getSubids());
        if (def.getToOrgUserLevels() != null && def.getToOrgUserLevels().size() > 0) {
            object.put("to_org_user_levels", new JSONArray(def.getToOrgUserLevels()));
        }
        // 1 for yes and 2 for no, as in the other notice routes.
        object.put("is_contain_this_org", def.isContainThisOrg() ? 1 : 2);
    }

    /**
     * content is added only when non-empty, so a file with just a url goes out as {name, url}.
     */
    private static JSONArray getNoticeFilesArray(List<NoticeFileDef> files) throws JSONException {
        JSONArray array = new JSONArray();
        for (NoticeFileDef file : files) {
            JSONObject item = new JSONObject();
            item.put("name", file.getName());
            item.put("url", file.getUrl());
            if (!TextUtils.isEmpty(file.getContent())) {
                item.put("content", file.getContent());
            }
            array.put(item);
        }
        return array;
    }

    /**
     * Starts from ScoreListDef's own JSON and then adds score_type and score_item_list to it; each
     * item becomes an object with its id, sequence, text, res_id and picture fields.
     */
    private static JSONObject getScoreObject(ScoreListDef scoreDef) throws JSONException {
        JSONObject score = ScoreListDef.getJSONObject(scoreDef);
        score.put("score_type", scoreDef.getScoreType());
        JSONArray items = new JSONArray();
        for (ScoreItemDef item : scoreDef.scoreItemList) {
            JSONObject itemObject = new JSONObject();
            itemObject.put("score_item_id", item.getScoreItemId());
            itemObject.put("score_seq", item.getScoreSeq());
            itemObject.put("text_content", item.getTextContent());
            itemObject.put("res_id", item.getResId());
            itemObject.put("pic_file_name", item.getPicFileName());
            itemObject.put("pic_desc", item.getPicDesc());
            items.put(itemObject);
        }
        score.put("score_item_list", items);
        return score;
    }

    /** Null for empty or unparsable text. */
    public static NoticeParamDef parseParamObj(String json) {
        // TextUtils.isEmpty catches both null and "", so neither reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parseParamObj(new JSONObject(json));
        } catch (JSONException e) {
            // Logs the failing text and returns null instead of throwing, so callers must check
            // for null.
            Timber.e(e, "parseParamObj >>> json = %s", json);
            return null;
        }
    }

    /** Reads the keys getJSONObject writes; null for a null object. */
    public static NoticeParamDef parseParamObj(JSONObject object) {
        if (object == null) {
            return null;
        }
        NoticeParamDef def = new NoticeParamDef();
        def.setNoticeId(JsonUtils.optString(object, "notice_id"));
        def.setCreateUid(JsonUtils.optString(object, "my_uid"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setOrderId(JsonUtils.optString(object, "order_id"));
        def.setTitle(JsonUtils.optString(object, "org_notice_board_title"));
        def.setTitleColor(JsonUtils.optString(object, "title_color"));
        def.setExplain(JsonUtils.optString(object, "notice_explain"));
        def.setNoticeLevel(JsonUtils.optInt(object, "org_notice_create_type"));
        def.setSubids(JsonUtils.optString(object, "subordinate_immediate_org_ids"));
        def.setOverdueTime(JsonUtils.optLong(object, "be_overdue_time"));
        // Only 1 reads as true, matching the 1 or 0 that getJSONObject writes.
        def.setNeedVerify(JsonUtils.optInt(object, "need_verify") == 1);
        def.setAnonymousStatus(JsonUtils.optInt(object, "anonymous_status"));
        // The 2 that putNoticeFields writes for false reads back as false here, as does a missing
        // key.
        def.setContainThisOrg(JsonUtils.optInt(object, "is_contain_this_org") == 1);
        def.setWhetherTheRing(JsonUtils.optString(object, "whether_the_ring"));
        def.setShareId(JsonUtils.optString(object, "share_media_id"));
        def.setHighDefinitionUrl(JsonUtils.optString(object, "high_definition_url"));
        // levels.optInt gives 0 for an entry that is not a number, so such an entry adds a level
        // of 0.
        JSONArray levels = JsonUtils.optJsonArray(object, "to_org_user_levels");
        if (levels != null) {
            for (int i = 0; i < levels.length(); i++) {
                def.toOrgUserLevels.add(levels.optInt(i));
            }
        }
        // parseNoticeFiles returns an empty list for a missing array, so noticeFiles is never null
        // after parsing.
        def.noticeFiles = parseNoticeFiles(JsonUtils.optJsonArray(object, "notice_files"));
        JSONArray votes = JsonUtils.optJsonArray(object, "vote_list");
        // Only the first vote entry is read; its items are parsed separately from its
        // vote_item_list, with the vote's id passed along.
        if (votes != null && votes.length() > 0) {
            JSONObject vote = votes.optJSONObject(0);
            def.voteDef = VoteListDef.parseObject(vote);
            def.voteDef.voteItemList = VoteItemDef.parseArray(JsonUtils.optJsonArray(vote, "vote_item_list"), def.voteDef.getVoteId());
        }
        JSONObject score = JsonUtils.optJsonObject(object, "score_detail");
        if (score != null) {
            def.scoreDef = ScoreListDef.parseObject(score);
            // score_type defaults to 1 when the key is absent.
            def.scoreDef.setScoreType(JsonUtils.optInt(score, "score_type", 1));
            def.scoreDef.scoreItemList = ScoreItemDef.parseArray(JsonUtils.optJsonArray(score, "score_item_list"), def.scoreDef.getScoreId());
        }
        return def;
    }

    /** The files of a notice's parameter text; never null. */
    public static List<NoticeFileDef> listNoticeFileDef(String json) {
        // Empty or unparsable text makes parseParamObj return null, which becomes a new empty list
        // here.
        NoticeParamDef def = parseParamObj(json);
        return def != null ? def.getNoticeFiles() : new ArrayList<>();
    }

    /** Entries are {name, url} objects (with content, the file's base64, before upload); a plain string entry is a file url. */
    private static List<NoticeFileDef> parseNoticeFiles(JSONArray array) {
        List<NoticeFileDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Example: [{"name":"n","url":"u"}, "v"] gives two files, (n, u) and (empty name, v); a
        // string entry keeps NoticeFileDef's default empty name and content.
        for (int i = 0; i < array.length(); i++) {
            NoticeFileDef file = new NoticeFileDef();
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                file.setName(JsonUtils.optString(item, "name"));
                file.setUrl(JsonUtils.optString(item, "url"));
                file.setContent(JsonUtils.optString(item, "content"));
            } else {
                file.setUrl(array.optString(i));
            }
            list.add(file);
        }
        return list;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getAnonymousStatus() {
        return anonymousStatus;
    }

    public void setAnonymousStatus(int anonymousStatus) {
        this.anonymousStatus = anonymousStatus;
    }

    public boolean isContainThisOrg() {
        return containThisOrg;
    }

    public void setContainThisOrg(boolean containThisOrg) {
        this.containThisOrg = containThisOrg;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public List<NoticeFileDef> getNoticeFiles() {
        return noticeFiles;
    }

    /** Takes the files as JSON array text (see parseNoticeFiles); unparsable text leaves no files. */
    public void setNoticeFiles(String noticeFilesJson) {
        this.noticeFiles = parseNoticeFiles(JsonUtils.parseJsonArray(noticeFilesJson));
    }

    public int getNoticeLevel() {
        return noticeLevel;
    }

    public void setNoticeLevel(int noticeLevel) {
        this.noticeLevel = noticeLevel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public long getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public ScoreListDef getScoreDef() {
        return scoreDef;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getSubids() {
        return subids;
    }

    public void setSubids(String subids) {
        this.subids = subids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public List<Integer> getToOrgUserLevels() {
        return toOrgUserLevels;
    }

    /** Takes the levels as comma-separated text ("1,2," from the config widget). */
    public void setToOrgUserLevels(String levels) {
        // A new list replaces the old one, so earlier levels are dropped even when the text is
        // empty.
        toOrgUserLevels = new ArrayList<>();
        if (TextUtils.isEmpty(levels)) {
            return;
        }
        // split drops trailing empty pieces and the trim check skips inner blank ones, so " 3 ,
        // ,4" gives [3, 4]. A piece that is not an integer, such as "x", makes Integer.valueOf
        // throw NumberFormatException out of this setter.
        for (String level : levels.split(",")) {
            if (!TextUtils.isEmpty(level.trim())) {
                toOrgUserLevels.add(Integer.valueOf(level.trim()));
            }
        }
    }

    public VoteListDef getVoteDef() {
        return voteDef;
    }

    public String getWhetherTheRing() {
        return whetherTheRing;
    }

    public void setWhetherTheRing(String whetherTheRing) {
        this.whetherTheRing = whetherTheRing;
    }

    public String getHighDefinitionUrl() {
        return highDefinitionUrl;
    }

    public boolean isSendSmsAll() {
        return sendSmsAll;
    }

    public void setSendSmsAll(boolean sendSmsAll) {
        this.sendSmsAll = sendSmsAll;
    }

    public void setHighDefinitionUrl(String highDefinitionUrl) {
        this.highDefinitionUrl = highDefinitionUrl;
    }
}
