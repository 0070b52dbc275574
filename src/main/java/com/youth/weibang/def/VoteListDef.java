/*
 * Holds one vote's header as read from server JSON and stored in the local vote_list table.
 * parseObject copies the vote's keys into a def. Its items go in voteItemList, which is marked
 * transient and so is left out of the table's columns; nothing here fills it. saveSafelyByWhere
 * writes a def as the row for its voteId, quoting the id through q, while findAllByWhere and
 * deleteByWhere take a condition the caller builds; failures in all three are printed and
 * swallowed.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "vote_list")
public class VoteListDef {

    /**
     * Starts at 0 and is not read from JSON; rows are matched on voteId, not on this value.
     */
    private int id = 0;

    private String voteId = "";

    /**
     * Public as well as reachable through the getter and setter; after setVoteItemList(null) the
     * field and the getter both give null.
     */
    @Transient
    public List<VoteItemDef> voteItemList = new ArrayList<>();

    private String voteTitle = "";

    private String voteTopPicSid = "";

    private int anoVoteUserCount;

    private boolean multiSelect;

    /**
     * Taken from vote_close_time with optLong; the class itself never compares it to the clock.
     */
    private long voteCloseTime;

    private int maxVoteCount;

    private String voteTopPicUrl = "";

    private int voteType;

    private boolean closed;

    /**
     * Kept as text, unlike the int fields beside it, because parseObject reads it with optString.
     */
    private String oneVoteMinTimespace = "";

    private int voteResultVisibleType;

    private int maxMultiSelect;

    private String voteContent = "";

    private int nanoVoteUserCount;

    /**
     * Read as text through optString, while maxMultiSelect is read as an int.
     */
    private String minMultiSelect = "";

    private int anonymousType;

    private String voteTopPicFilename = "";


    /**
     * Its ordinals run 0 to 2; the class never converts between this enum and the int
     * anonymousType field.
     */
    public enum AnonymousType {
        NO_ANONYMOUS, SELECT_ANONYMOUS, ALL_ANONYMOUS
    }

    /**
     * Likewise ordinals 0 to 2, with no conversion to or from voteResultVisibleType in this class.
     */
    public enum VoteResultType {
        VISIBLE, VOTED_VISIBLE, INVISIBLE
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // String.valueOf turns null into the text null, so q(null) gives 'null'; q("it's") gives
        // 'it''s'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(VoteListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<VoteListDef> findAllByWhere(String where) {
        List<VoteListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(VoteListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Shared by the public overload; any exception from the update is printed and dropped, so a
     * failed save goes unnoticed by the caller.
     */
    private static void saveSafelyByWhere(VoteListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, VoteListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(VoteListDef def) {
        if (def == null) {
            return;
        }
        // Example: voteId v'7 builds the condition voteId = 'v''7'.
        saveSafelyByWhere(def, "voteId = " + q(def.getVoteId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<VoteListDef> parseArray(JSONArray array) {
        List<VoteListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // A string or number entry gives null from optJSONObject and is passed over with no
        // placeholder def, so list positions can differ from array positions.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static VoteListDef parseObject(JSONObject object) {
        VoteListDef def = new VoteListDef();
        // Null input gives a def with every field at its declared default and an empty item list.
        if (object == null) {
            return def;
        }
        // Each key is the field name in snake_case, with one exception below.
        def.setVoteId(JsonUtils.optString(object, "vote_id"));
        def.setVoteTitle(JsonUtils.optString(object, "vote_title"));
        def.setVoteTopPicSid(JsonUtils.optString(object, "vote_top_pic_sid"));
        def.setAnoVoteUserCount(JsonUtils.optInt(object, "ano_vote_user_count"));
        def.setMultiSelect(JsonUtils.optBoolean(object, "multi_select"));
        def.setVoteCloseTime(JsonUtils.optLong(object, "vote_close_time"));
        def.setMaxVoteCount(JsonUtils.optInt(object, "max_vote_count"));
        def.setVoteTopPicUrl(JsonUtils.optString(object, "vote_top_pic_url"));
        def.setVoteType(JsonUtils.optInt(object, "vote_type"));
        def.setClosed(JsonUtils.optBoolean(object, "closed"));
        def.setOneVoteMinTimespace(JsonUtils.optString(object, "one_vote_min_timespace"));
        def.setVoteResultVisibleType(JsonUtils.optInt(object, "vote_result_visible_type"));
        // The key is max_multiselect, without the underscore that min_multi_select has, so
        // renaming either one must follow the server's spelling.
        def.setMaxMultiSelect(JsonUtils.optInt(object, "max_multiselect"));
        def.setVoteContent(JsonUtils.optString(object, "vote_content"));
        def.setNanoVoteUserCount(JsonUtils.optInt(object, "nano_vote_user_count"));
        def.setMinMultiSelect(JsonUtils.optString(object, "min_multi_select"));
        def.setAnonymousType(JsonUtils.optInt(object, "anonymous_type"));
        def.setVoteTopPicFilename(JsonUtils.optString(object, "vote_top_pic_filename"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public List<VoteItemDef> getVoteItemList() {
        return voteItemList;
    }

    /**
     * Stores the given list itself, so later changes to it show through the getter.
     */
    public void setVoteItemList(List<VoteItemDef> voteItemList) {
        this.voteItemList = voteItemList;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public String getVoteTopPicSid() {
        return voteTopPicSid;
    }

    public void setVoteTopPicSid(String voteTopPicSid) {
        this.voteTopPicSid = voteTopPicSid;
    }

    public int getAnoVoteUserCount() {
        return anoVoteUserCount;
    }

    public void setAnoVoteUserCount(int anoVoteUserCount) {
        this.anoVoteUserCount = anoVoteUserCount;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public long getVoteCloseTime() {
        return voteCloseTime;
    }

    public void setVoteCloseTime(long voteCloseTime) {
        this.voteCloseTime = voteCloseTime;
    }

    public int getMaxVoteCount() {
        return maxVoteCount;
    }

    public void setMaxVoteCount(int maxVoteCount) {
        this.maxVoteCount = maxVoteCount;
    }

    public String getVoteTopPicUrl() {
        return voteTopPicUrl;
    }

    public void setVoteTopPicUrl(String voteTopPicUrl) {
        this.voteTopPicUrl = voteTopPicUrl;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getOneVoteMinTimespace() {
        return oneVoteMinTimespace;
    }

    public void setOneVoteMinTimespace(String oneVoteMinTimespace) {
        this.oneVoteMinTimespace = oneVoteMinTimespace;
    }

    public int getVoteResultVisibleType() {
        return voteResultVisibleType;
    }

    public void setVoteResultVisibleType(int voteResultVisibleType) {
        this.voteResultVisibleType = voteResultVisibleType;
    }

    public int getMaxMultiSelect() {
        return maxMultiSelect;
    }

    public void setMaxMultiSelect(int maxMultiSelect) {
        this.maxMultiSelect = maxMultiSelect;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public int getNanoVoteUserCount() {
        return nanoVoteUserCount;
    }

    public void setNanoVoteUserCount(int nanoVoteUserCount) {
        this.nanoVoteUserCount = nanoVoteUserCount;
    }

    public String getMinMultiSelect() {
        return minMultiSelect;
    }

    public void setMinMultiSelect(String minMultiSelect) {
        this.minMultiSelect = minMultiSelect;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(int anonymousType) {
        this.anonymousType = anonymousType;
    }

    public String getVoteTopPicFilename() {
        return voteTopPicFilename;
    }

    public void setVoteTopPicFilename(String voteTopPicFilename) {
        this.voteTopPicFilename = voteTopPicFilename;
    }
}
