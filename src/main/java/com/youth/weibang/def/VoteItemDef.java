/*
 * Moves vote item records between server JSON and the local vote_item_list table. parseArray
 * builds one def per object entry through parseObject and then ties each def to the vote it was
 * listed under. save writes a def as the row for its voteItemId, while findAllByWhere and
 * deleteByWhere run a caller-built condition on the table. Those condition strings go to DbUtils
 * as they are, so callers must quote values themselves.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "vote_item_list")
public class VoteItemDef {

    /**
     * Starts at 0 and is never read from JSON; the save path keys on voteItemId, not on this
     * value.
     */
    private int id = 0;

    /**
     * Filled from vote_id by parseObject, then replaced by parseArray with the vote the array
     * belongs to.
     */
    private String voteId = "";

    /**
     * The column that save matches its update condition on.
     */
    private String voteItemId = "";

    private String voiceFileName = "";

    private int nanoVoteCount;

    /**
     * Read from vote_item_seq; nothing in this class sorts items by it.
     */
    private int voteItemSeq;

    private int myAnoVoteCount;

    private int myNanoVoteCount;

    private String videoDesc = "";

    private String picFileName = "";

    private String picThumUrl = "";

    private String textContent = "";

    private String voiceDesc = "";

    private String picDesc = "";

    private String voteItemBgColor = "";

    private int voiceLength;

    private String videoUrl = "";

    private String resourceId = "";

    private int anoVoteCount;


    /**
     * Runs the delete with the caller's condition; any exception is printed and swallowed, so the
     * caller cannot tell a failed delete from one that matched nothing.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(VoteItemDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<VoteItemDef> findAllByWhere(String where) {
        List<VoteItemDef> list = null;
        try {
            // The where text is passed unchanged, so callers build and quote the condition
            // themselves, for example voteId = 'v1'.
            list = DbUtils.findRecordsWhereDefault(VoteItemDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(VoteItemDef def) {
        if (def == null) {
            return;
        }
        // The id goes in as the argument for the ? placeholder rather than being pasted into the
        // text. Unlike the delete and find methods, this call has no try block, so any exception
        // it throws reaches the caller.
        DbUtils.updateRecordWhereArgs(def, "voteItemId = ?", def.getVoteItemId());
    }
    /** The items of one vote, each keyed to voteId; never null, entries that are not objects are skipped. */
    public static List<VoteItemDef> parseArray(JSONArray array, String voteId) {
        List<VoteItemDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                VoteItemDef def = parseObject(object);
                // Overrides whatever vote_id the object carried, so items always point at the
                // given vote even when the server leaves vote_id out. Example: two objects and one
                // string entry with voteId "v1" give two defs, both with voteId "v1".
                def.setVoteId(voteId);
                list.add(def);
            }
        }
        return list;
    }
    public static VoteItemDef parseObject(JSONObject object) {
        VoteItemDef def = new VoteItemDef();
        // Null input returns a def with every field at its declared default: empty strings and
        // zeros.
        if (object == null) {
            return def;
        }
        // Reads one key per field; keys are the field names in snake_case, and spellings such as
        // pic_thum_url must match the server's exactly.
        def.setVoteId(JsonUtils.optString(object, "vote_id"));
        def.setVoteItemId(JsonUtils.optString(object, "vote_item_id"));
        def.setVoiceFileName(JsonUtils.optString(object, "voice_file_name"));
        // Whole-number fields (the counts, the seq and voiceLength) go through optInt; the rest
        // are text through optString.
        def.setNanoVoteCount(JsonUtils.optInt(object, "nano_vote_count"));
        def.setVoteItemSeq(JsonUtils.optInt(object, "vote_item_seq"));
        def.setMyAnoVoteCount(JsonUtils.optInt(object, "my_ano_vote_count"));
        def.setMyNanoVoteCount(JsonUtils.optInt(object, "my_nano_vote_count"));
        def.setVideoDesc(JsonUtils.optString(object, "video_desc"));
        def.setPicFileName(JsonUtils.optString(object, "pic_file_name"));
        def.setPicThumUrl(JsonUtils.optString(object, "pic_thum_url"));
        def.setTextContent(JsonUtils.optString(object, "text_content"));
        def.setVoiceDesc(JsonUtils.optString(object, "voice_desc"));
        def.setPicDesc(JsonUtils.optString(object, "pic_desc"));
        def.setVoteItemBgColor(JsonUtils.optString(object, "vote_item_bg_color"));
        def.setVoiceLength(JsonUtils.optInt(object, "voice_length"));
        def.setVideoUrl(JsonUtils.optString(object, "video_url"));
        def.setResourceId(JsonUtils.optString(object, "resource_id"));
        def.setAnoVoteCount(JsonUtils.optInt(object, "ano_vote_count"));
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

    public String getVoteItemId() {
        return voteItemId;
    }

    public void setVoteItemId(String voteItemId) {
        this.voteItemId = voteItemId;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public int getNanoVoteCount() {
        return nanoVoteCount;
    }

    public void setNanoVoteCount(int nanoVoteCount) {
        this.nanoVoteCount = nanoVoteCount;
    }

    public int getVoteItemSeq() {
        return voteItemSeq;
    }

    public void setVoteItemSeq(int voteItemSeq) {
        this.voteItemSeq = voteItemSeq;
    }

    public int getMyAnoVoteCount() {
        return myAnoVoteCount;
    }

    public void setMyAnoVoteCount(int myAnoVoteCount) {
        this.myAnoVoteCount = myAnoVoteCount;
    }

    public int getMyNanoVoteCount() {
        return myNanoVoteCount;
    }

    public void setMyNanoVoteCount(int myNanoVoteCount) {
        this.myNanoVoteCount = myNanoVoteCount;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public String getPicThumUrl() {
        return picThumUrl;
    }

    public void setPicThumUrl(String picThumUrl) {
        this.picThumUrl = picThumUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getVoiceDesc() {
        return voiceDesc;
    }

    public void setVoiceDesc(String voiceDesc) {
        this.voiceDesc = voiceDesc;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public String getVoteItemBgColor() {
        return voteItemBgColor;
    }

    public void setVoteItemBgColor(String voteItemBgColor) {
        this.voteItemBgColor = voteItemBgColor;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getAnoVoteCount() {
        return anoVoteCount;
    }

    public void setAnoVoteCount(int anoVoteCount) {
        this.anoVoteCount = anoVoteCount;
    }
}
