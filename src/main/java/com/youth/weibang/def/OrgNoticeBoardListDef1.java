/*
 * Maps one org notice-board entry to the org_notice_board_list_1 table and parses it from server
 * JSON, where several fields may arrive under either of two keys. parseObject fills a def,
 * parseArray and parseSimpleObject reuse it, and save or saveDef store it in the row with the same
 * noticeBoardId and orgId. Lookups match orgId, noticeBoardId or noticeBoardGuid, and
 * noticeBoardType. Listing and deleting narrow by a board filter that filterCondition turns into a
 * test on noticeBoardProperty. The database helpers wrap DbUtils and print exceptions instead of
 * throwing.
 */
package com.youth.weibang.def;

import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

@Table(name = "org_notice_board_list_1")
public class OrgNoticeBoardListDef1 implements Serializable {

    /**
     * Not set by parseObject; rows are found by noticeBoardId and orgId, not by this value.
     */
    private int id = 0;

    /**
     * Together with orgId it forms the match save uses; getDbNoticeDef matches it with orgId and
     * noticeBoardType.
     */
    private String noticeBoardId = "";

    /**
     * The alternative key that isExistInNoticeListByGuid checks, together with orgId and type.
     */
    private String noticeBoardGuid = "";

    private String orgId = "";

    /**
     * Part of both existence lookups' where clauses, but not part of the where clause that save
     * and saveDef use.
     */
    private int noticeBoardType;

    /**
     * The sort key of listNotice, newest first. parseObject reads notice_board_time and passes the
     * org_notice_board_create_time value as the default.
     */
    private long noticeBoardTime;

    /**
     * Read from notice_board_create_time, a different key from the fallback used for
     * noticeBoardTime.
     */
    private long noticeBoardCreateTime;

    private boolean noticeBoardSendSucceed;

    /**
     * Filled from notice_read; noticeBoardReaded is a separate flag read from notice_board_readed.
     */
    private boolean noticeRead;

    private String originalNoticeId = "";

    private String toOrgUserLevels = "";

    private int lifecycle;

    private String voiceLocalUrl = "";

    private boolean voiceReaded;

    /**
     * filterCondition tests this column: the value 2 is what onlyUpper keeps and onlyMy drops.
     */
    private int noticeBoardProperty;

    private String createUserName = "";

    /** The share media of shareMediaInfo, filled in by the views that show it; not a column. */
    @Transient
    private ShareMediaInfo shareMediaDef;

    private String extraTextDesc = "";

    private boolean newMsgMark;

    /**
     * Read from notice_board_level and kept as a raw int.
     */
    private int noticeBoardLevel;

    private String orderId = "";

    private int commentUserCount;

    private String extraDescColor = "";

    private String createUid = "";

    private String createUserThumbnailUrl = "";

    private String typeDesc = "";

    private boolean myEulogized;

    private boolean isMyEulogized;

    private String sessionDesc = "";

    private int voiceLength;

    /**
     * parseObject passes the notice_explain value as the default, so the explanation text can
     * appear here as well as in noticeExplain.
     */
    private String noticeBoardContent = "";

    private String pThumbnailUrl = "";

    private String relayOrgName = "";

    private String shareUrl = "";

    private boolean overdue;

    /**
     * Read from org_notice_board_title, with the notice_board_title value passed as the default.
     */
    private String noticeBoardTitle = "";

    /**
     * Kept as the raw text of sub_org_ids; nothing here splits it.
     */
    private String subOrgIds = "";

    private String pOriginalUrl = "";

    private String relayUid = "";

    /**
     * Stored as the JSON text received, unparsed.
     */
    private String connectShareMediaInfos = "";

    private String fileName = "";

    private boolean relayOtherOrg;

    private String shorthandPanelId = "";

    private String relayUserName = "";

    private boolean noticeBoardReaded;

    private String httpFileUrl = "";

    private boolean draft;

    private String oriFixNoticeId = "";

    private String childId = "";

    private String videoTopImgUrl = "";

    private String relayOrgId = "";

    private String relayUserThumbnailUrl = "";

    /**
     * Raw text of share_media_info; shareMediaDef is not filled from it by any code here.
     */
    private String shareMediaInfo = "";

    private String titleColor = "";

    private String noticeExplain = "";

    private String createOrgName = "";

    private int totalCommentCount;

    private boolean containMyOrgId;

    private int eulogizeCount;

    private String createOrgId = "";

    private String voiceUrl = "";

    /**
     * The text that getNoticeParamDef parses when it is called.
     */
    private String noticeParamJson = "";


    public enum NoticeBoardLevel {
        NONE, DIRECTLY_LOWER_ORG_USER, ALL_LOWER_ORG_USER
    }

    public enum AnonymousType {
        NO_AMS, CAN_AMS, ALL_AMS
    }

    public enum NoticeBoardProperty {
        NONE, MY_ORG_NOTICE_BOARD, ISSUED_ORG_NOTICE_BOARD, ISSUED_NO_CONTAIN_MY_ORG_NOTICE_BOARD
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Example: q(5) gives '5', so a number passed through q is compared as text.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is used unchanged; deleteDefs builds it with q and filterCondition.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgNoticeBoardListDef1.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgNoticeBoardListDef1> findAllByWhere(String where) {
        // Stays null if DbUtils throws; the return then turns it into an empty list.
        List<OrgNoticeBoardListDef1> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgNoticeBoardListDef1.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Failures are printed and swallowed, so callers cannot tell whether the statement ran.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, OrgNoticeBoardListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null when DbUtils throws, unlike the empty list from findAllByWhere.
     */
    public static DbModel findDbModelBySQL(String sql) {
        try {
            return DbUtils.queryDbModel(sql, OrgNoticeBoardListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static void saveSafelyByWhere(OrgNoticeBoardListDef1 def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgNoticeBoardListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(OrgNoticeBoardListDef1 def) {
        if (def == null) {
            return;
        }
        // The match is noticeBoardId and orgId only. The same notice id in two orgs gives two
        // rows, and noticeBoardType plays no part in choosing the row.
        saveSafelyByWhere(def, "noticeBoardId = " + q(def.getNoticeBoardId()) + " AND orgId = " + q(def.getOrgId()));
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveDef(OrgNoticeBoardListDef1 def) {
        if (def == null) {
            return;
        }
        // Uses the same where clause as save.
        saveSafelyByWhere(def, "noticeBoardId = " + q(def.getNoticeBoardId()) + " AND orgId = " + q(def.getOrgId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgNoticeBoardListDef1> parseArray(JSONArray array) {
        List<OrgNoticeBoardListDef1> list = new ArrayList<>();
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
    public static OrgNoticeBoardListDef1 parseObject(JSONObject object) {
        // A null object gives a def with defaults rather than null, so parseArray never adds a
        // null entry.
        OrgNoticeBoardListDef1 def = new OrgNoticeBoardListDef1();
        if (object == null) {
            return def;
        }
        // The notice_board_id value is evaluated on every call and passed as the default for
        // org_notice_board_id, so either key name can fill the id.
        def.setNoticeBoardId(JsonUtils.optString(object, "org_notice_board_id", JsonUtils.optString(object, "notice_board_id")));
        def.setNoticeBoardGuid(JsonUtils.optString(object, "notice_board_guid"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setNoticeBoardType(JsonUtils.optInt(object, "notice_board_type"));
        def.setNoticeBoardTime(JsonUtils.optLong(object, "notice_board_time", JsonUtils.optLong(object, "org_notice_board_create_time")));
        def.setNoticeBoardCreateTime(JsonUtils.optLong(object, "notice_board_create_time"));
        def.setNoticeBoardSendSucceed(JsonUtils.optBoolean(object, "notice_board_send_succeed"));
        def.setNoticeRead(JsonUtils.optBoolean(object, "notice_read"));
        def.setOriginalNoticeId(JsonUtils.optString(object, "original_notice_id"));
        def.setToOrgUserLevels(JsonUtils.optString(object, "to_org_user_levels"));
        def.setLifecycle(JsonUtils.optInt(object, "lifecycle"));
        def.setVoiceLocalUrl(JsonUtils.optString(object, "voice_local_url"));
        def.setVoiceReaded(JsonUtils.optBoolean(object, "voice_readed"));
        def.setNoticeBoardProperty(JsonUtils.optInt(object, "notice_board_property"));
        def.setCreateUserName(JsonUtils.optString(object, "create_user_name"));
        def.setExtraTextDesc(JsonUtils.optString(object, "extra_text_desc"));
        def.setNewMsgMark(JsonUtils.optBoolean(object, "new_msg_mark"));
        def.setNoticeBoardLevel(JsonUtils.optInt(object, "notice_board_level"));
        def.setOrderId(JsonUtils.optString(object, "order_id"));
        def.setCommentUserCount(JsonUtils.optInt(object, "comment_user_count"));
        def.setExtraDescColor(JsonUtils.optString(object, "extra_desc_color"));
        def.setCreateUid(JsonUtils.optString(object, "create_uid"));
        def.setCreateUserThumbnailUrl(JsonUtils.optString(object, "create_user_thumbnail_url"));
        def.setTypeDesc(JsonUtils.optString(object, "type_desc"));
        def.setMyEulogized(JsonUtils.optBoolean(object, "my_eulogized"));
        // my_eulogized and is_my_eulogized are two keys kept in two separate fields.
        def.setIsMyEulogized(JsonUtils.optBoolean(object, "is_my_eulogized"));
        def.setSessionDesc(JsonUtils.optString(object, "session_desc"));
        def.setVoiceLength(JsonUtils.optInt(object, "voice_length"));
        def.setNoticeBoardContent(JsonUtils.optString(object, "notice_board_content", JsonUtils.optString(object, "notice_explain")));
        def.setPThumbnailUrl(JsonUtils.optString(object, "p_thumbnail_url"));
        def.setRelayOrgName(JsonUtils.optString(object, "relay_org_name"));
        def.setShareUrl(JsonUtils.optString(object, "share_url"));
        def.setOverdue(JsonUtils.optBoolean(object, "overdue"));
        def.setNoticeBoardTitle(JsonUtils.optString(object, "org_notice_board_title", JsonUtils.optString(object, "notice_board_title")));
        def.setSubOrgIds(JsonUtils.optString(object, "sub_org_ids"));
        def.setPOriginalUrl(JsonUtils.optString(object, "p_original_url"));
        def.setRelayUid(JsonUtils.optString(object, "relay_uid"));
        def.setConnectShareMediaInfos(JsonUtils.optString(object, "connect_share_media_infos"));
        def.setFileName(JsonUtils.optString(object, "file_name"));
        def.setRelayOtherOrg(JsonUtils.optBoolean(object, "relay_other_org"));
        def.setShorthandPanelId(JsonUtils.optString(object, "shorthand_panel_id"));
        def.setRelayUserName(JsonUtils.optString(object, "relay_user_name"));
        def.setNoticeBoardReaded(JsonUtils.optBoolean(object, "notice_board_readed"));
        def.setHttpFileUrl(JsonUtils.optString(object, "http_file_url"));
        def.setDraft(JsonUtils.optBoolean(object, "draft"));
        def.setOriFixNoticeId(JsonUtils.optString(object, "ori_fix_notice_id"));
        def.setChildId(JsonUtils.optString(object, "child_id"));
        def.setVideoTopImgUrl(JsonUtils.optString(object, "video_top_img_url"));
        def.setRelayOrgId(JsonUtils.optString(object, "relay_org_id"));
        def.setRelayUserThumbnailUrl(JsonUtils.optString(object, "relay_user_thumbnail_url"));
        def.setShareMediaInfo(JsonUtils.optString(object, "share_media_info"));
        def.setTitleColor(JsonUtils.optString(object, "title_color"));
        def.setNoticeExplain(JsonUtils.optString(object, "notice_explain"));
        def.setCreateOrgName(JsonUtils.optString(object, "create_org_name"));
        def.setTotalCommentCount(JsonUtils.optInt(object, "total_comment_count"));
        def.setContainMyOrgId(JsonUtils.optBoolean(object, "contain_my_org_id"));
        def.setEulogizeCount(JsonUtils.optInt(object, "eulogize_count"));
        def.setCreateOrgId(JsonUtils.optString(object, "create_org_id"));
        def.setVoiceUrl(JsonUtils.optString(object, "voice_url"));
        // Kept as text; getNoticeParamDef parses it when asked.
        def.setNoticeParamJson(JsonUtils.optString(object, "notice_param_json"));
        return def;
    }

    /**
     * Same result as parseObject.
     */
    public static OrgNoticeBoardListDef1 parseSimpleObject(JSONObject object) {
        return parseObject(object);
    }

    public static OrgNoticeBoardListDef1 getDbNoticeDef(String orgId, String noticeBoardId, int noticeBoardType) {
        // Example: getDbNoticeDef("o1","n1",3) runs the where clause orgId = 'o1' AND
        // noticeBoardId = 'n1' AND noticeBoardType = 3 LIMIT 1. The type goes in unquoted as an
        // int.
        List<OrgNoticeBoardListDef1> list = findAllByWhere("orgId = " + q(orgId) + " AND noticeBoardId = " + q(noticeBoardId)
                + " AND noticeBoardType = " + noticeBoardType + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExistInNoticeListById(String noticeBoardId, int noticeBoardType, String orgId) {
        // The arguments come in the order id, type, org, which differs from the order
        // getDbNoticeDef takes.
        return getDbNoticeDef(orgId, noticeBoardId, noticeBoardType) != null;
    }

    public static boolean isExistInNoticeListByGuid(String noticeBoardGuid, int noticeBoardType, String orgId) {
        // Same check by guid instead of id; true when at least one row matches.
        return !findAllByWhere("orgId = " + q(orgId) + " AND noticeBoardGuid = " + q(noticeBoardGuid)
                + " AND noticeBoardType = " + noticeBoardType + " LIMIT 1").isEmpty();
    }

    /** Deletes the org's notices the board filter ("onlyMy" or "onlyUpper") shows. */
    public static void deleteDefs(String orgId, String filter) {
        // With any filter other than onlyMy or onlyUpper, including null, the condition is empty
        // and every stored notice of the org is deleted.
        deleteByWhere("orgId = " + q(orgId) + filterCondition(filter));
    }

    /** "onlyUpper" shows the notices from upper orgs (noticeBoardProperty 2), "onlyMy" the others. */
    private static String filterCondition(String filter) {
        // TextUtils.equals accepts null, so a null filter falls through and gives "".
        if (TextUtils.equals(filter, "onlyUpper")) {
            return " AND noticeBoardProperty = 2";
        }
        // Examples: "onlyMy" gives " AND noticeBoardProperty != 2", and "all" gives "".
        return TextUtils.equals(filter, "onlyMy") ? " AND noticeBoardProperty != 2" : "";
    }

    public static List<OrgNoticeBoardListDef1> listNotice(String orgId, String filter, int count) {
        // Starts at offset 0, so this returns the newest count notices.
        return listNotice(orgId, filter, 0, count);
    }

    /** The org's newest notices the board filter shows, skipping from. */
    public static List<OrgNoticeBoardListDef1> listNotice(String orgId, String filter, int from, int count) {
        String where = "orgId = " + q(orgId) + filterCondition(filter);
        // In LIMIT from, count, the first number is the offset and the second the row count.
        // listNotice("o1","onlyMy",20,10) skips 20 rows and returns up to 10, the 21st to 30th
        // newest notices not from upper orgs.
        return findAllByWhere(where + " ORDER BY noticeBoardTime DESC LIMIT " + from + ", " + count);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoticeBoardId() {
        return noticeBoardId;
    }

    public void setNoticeBoardId(String noticeBoardId) {
        this.noticeBoardId = noticeBoardId;
    }

    public String getNoticeBoardGuid() {
        return noticeBoardGuid;
    }

    public void setNoticeBoardGuid(String noticeBoardGuid) {
        this.noticeBoardGuid = noticeBoardGuid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getNoticeBoardType() {
        return noticeBoardType;
    }

    public void setNoticeBoardType(int noticeBoardType) {
        this.noticeBoardType = noticeBoardType;
    }

    public long getNoticeBoardTime() {
        return noticeBoardTime;
    }

    public void setNoticeBoardTime(long noticeBoardTime) {
        this.noticeBoardTime = noticeBoardTime;
    }

    public long getNoticeBoardCreateTime() {
        return noticeBoardCreateTime;
    }

    public void setNoticeBoardCreateTime(long noticeBoardCreateTime) {
        this.noticeBoardCreateTime = noticeBoardCreateTime;
    }

    public boolean isNoticeBoardSendSucceed() {
        return noticeBoardSendSucceed;
    }

    public void setNoticeBoardSendSucceed(boolean noticeBoardSendSucceed) {
        this.noticeBoardSendSucceed = noticeBoardSendSucceed;
    }

    public boolean isNoticeRead() {
        return noticeRead;
    }

    public void setNoticeRead(boolean noticeRead) {
        this.noticeRead = noticeRead;
    }

    public String getOriginalNoticeId() {
        return originalNoticeId;
    }

    public void setOriginalNoticeId(String originalNoticeId) {
        this.originalNoticeId = originalNoticeId;
    }

    public String getToOrgUserLevels() {
        return toOrgUserLevels;
    }

    public void setToOrgUserLevels(String toOrgUserLevels) {
        this.toOrgUserLevels = toOrgUserLevels;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getVoiceLocalUrl() {
        return voiceLocalUrl;
    }

    public void setVoiceLocalUrl(String voiceLocalUrl) {
        this.voiceLocalUrl = voiceLocalUrl;
    }

    public boolean isVoiceReaded() {
        return voiceReaded;
    }

    public void setVoiceReaded(boolean voiceReaded) {
        this.voiceReaded = voiceReaded;
    }

    public int getNoticeBoardProperty() {
        return noticeBoardProperty;
    }

    public void setNoticeBoardProperty(int noticeBoardProperty) {
        this.noticeBoardProperty = noticeBoardProperty;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Null until setShareMediaDef is called, since parseObject never sets it.
     */
    public ShareMediaInfo getShareMediaDef() {
        return shareMediaDef;
    }

    public void setShareMediaDef(ShareMediaInfo shareMediaDef) {
        this.shareMediaDef = shareMediaDef;
    }

    public String getExtraTextDesc() {
        return extraTextDesc;
    }

    public void setExtraTextDesc(String extraTextDesc) {
        this.extraTextDesc = extraTextDesc;
    }

    public boolean isNewMsgMark() {
        return newMsgMark;
    }

    public void setNewMsgMark(boolean newMsgMark) {
        this.newMsgMark = newMsgMark;
    }

    public int getNoticeBoardLevel() {
        return noticeBoardLevel;
    }

    public void setNoticeBoardLevel(int noticeBoardLevel) {
        this.noticeBoardLevel = noticeBoardLevel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCommentUserCount() {
        return commentUserCount;
    }

    public void setCommentUserCount(int commentUserCount) {
        this.commentUserCount = commentUserCount;
    }

    public String getExtraDescColor() {
        return extraDescColor;
    }

    public void setExtraDescColor(String extraDescColor) {
        this.extraDescColor = extraDescColor;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUserThumbnailUrl() {
        return createUserThumbnailUrl;
    }

    public void setCreateUserThumbnailUrl(String createUserThumbnailUrl) {
        this.createUserThumbnailUrl = createUserThumbnailUrl;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /** The flag the server's is_my_eulogized gives and a 赞 on the notice sets (setIsMyEulogized). */
    public boolean isMyEulogized() {
        return isMyEulogized;
    }

    public void setMyEulogized(boolean myEulogized) {
        this.myEulogized = myEulogized;
    }

    public boolean isIsMyEulogized() {
        return isMyEulogized;
    }

    public void setIsMyEulogized(boolean isMyEulogized) {
        this.isMyEulogized = isMyEulogized;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public void setSessionDesc(String sessionDesc) {
        this.sessionDesc = sessionDesc;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getNoticeBoardContent() {
        return noticeBoardContent;
    }

    public void setNoticeBoardContent(String noticeBoardContent) {
        this.noticeBoardContent = noticeBoardContent;
    }

    public String getPThumbnailUrl() {
        return pThumbnailUrl;
    }

    public void setPThumbnailUrl(String pThumbnailUrl) {
        this.pThumbnailUrl = pThumbnailUrl;
    }

    public String getRelayOrgName() {
        return relayOrgName;
    }

    public void setRelayOrgName(String relayOrgName) {
        this.relayOrgName = relayOrgName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public String getNoticeBoardTitle() {
        return noticeBoardTitle;
    }

    public void setNoticeBoardTitle(String noticeBoardTitle) {
        this.noticeBoardTitle = noticeBoardTitle;
    }

    public String getSubOrgIds() {
        return subOrgIds;
    }

    public void setSubOrgIds(String subOrgIds) {
        this.subOrgIds = subOrgIds;
    }

    public String getPOriginalUrl() {
        return pOriginalUrl;
    }

    public void setPOriginalUrl(String pOriginalUrl) {
        this.pOriginalUrl = pOriginalUrl;
    }

    public String getRelayUid() {
        return relayUid;
    }

    public void setRelayUid(String relayUid) {
        this.relayUid = relayUid;
    }

    public String getConnectShareMediaInfos() {
        return connectShareMediaInfos;
    }

    public void setConnectShareMediaInfos(String connectShareMediaInfos) {
        this.connectShareMediaInfos = connectShareMediaInfos;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isRelayOtherOrg() {
        return relayOtherOrg;
    }

    public void setRelayOtherOrg(boolean relayOtherOrg) {
        this.relayOtherOrg = relayOtherOrg;
    }

    public String getShorthandPanelId() {
        return shorthandPanelId;
    }

    public void setShorthandPanelId(String shorthandPanelId) {
        this.shorthandPanelId = shorthandPanelId;
    }

    public String getRelayUserName() {
        return relayUserName;
    }

    public void setRelayUserName(String relayUserName) {
        this.relayUserName = relayUserName;
    }

    public boolean isNoticeBoardReaded() {
        return noticeBoardReaded;
    }

    public void setNoticeBoardReaded(boolean noticeBoardReaded) {
        this.noticeBoardReaded = noticeBoardReaded;
    }

    public String getHttpFileUrl() {
        return httpFileUrl;
    }

    public void setHttpFileUrl(String httpFileUrl) {
        this.httpFileUrl = httpFileUrl;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public String getOriFixNoticeId() {
        return oriFixNoticeId;
    }

    public void setOriFixNoticeId(String oriFixNoticeId) {
        this.oriFixNoticeId = oriFixNoticeId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getVideoTopImgUrl() {
        return videoTopImgUrl;
    }

    public void setVideoTopImgUrl(String videoTopImgUrl) {
        this.videoTopImgUrl = videoTopImgUrl;
    }

    public String getRelayOrgId() {
        return relayOrgId;
    }

    public void setRelayOrgId(String relayOrgId) {
        this.relayOrgId = relayOrgId;
    }

    public String getRelayUserThumbnailUrl() {
        return relayUserThumbnailUrl;
    }

    public void setRelayUserThumbnailUrl(String relayUserThumbnailUrl) {
        this.relayUserThumbnailUrl = relayUserThumbnailUrl;
    }

    public String getShareMediaInfo() {
        return shareMediaInfo;
    }

    public void setShareMediaInfo(String shareMediaInfo) {
        this.shareMediaInfo = shareMediaInfo;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getNoticeExplain() {
        return noticeExplain;
    }

    public void setNoticeExplain(String noticeExplain) {
        this.noticeExplain = noticeExplain;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public boolean isContainMyOrgId() {
        return containMyOrgId;
    }

    public void setContainMyOrgId(boolean containMyOrgId) {
        this.containMyOrgId = containMyOrgId;
    }

    public int getEulogizeCount() {
        return eulogizeCount;
    }

    public void setEulogizeCount(int eulogizeCount) {
        this.eulogizeCount = eulogizeCount;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getNoticeParamJson() {
        return noticeParamJson;
    }

    public void setNoticeParamJson(String noticeParamJson) {
        this.noticeParamJson = noticeParamJson;
    }

    /** The notice parameters parsed from noticeParamJson. */
    public NoticeParamDef getNoticeParamDef() {
        // Parses the stored text each time it is called; set new text with setNoticeParamJson to
        // change what this returns.
        return NoticeParamDef.parseParamObj(noticeParamJson);
    }
}
