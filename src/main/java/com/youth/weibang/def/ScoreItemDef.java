/*
 * Maps the items of a score between server JSON and the score_item_list table. parseArray turns a
 * JSON array into defs and stamps each with the score id it is given. saveArraySafely deletes
 * every stored item of that score, then saves the defs one by one, each keyed by its scoreItemId.
 * getDbScoreItemDefs reads them back by scoreId, so an item is found only when its scoreId was
 * set, as parseArray does.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One row per item; the score an item belongs to is held in scoreId, not in the table name or key.
 */
@Table(name = "score_item_list")
public class ScoreItemDef {

    /**
     * Row id; 0 on every def built by parseObject.
     */
    private int id = 0;

    private String scoreId = "";

    private String scoreItemId = "";

    private boolean doscore;

    private String picDesc = "";

    private String scoreItemBgColor = "";

    /**
     * Position of the item within its score; getDbScoreItemDefs sorts on it, lowest first.
     */
    private int scoreSeq;

    private String resId = "";

    private int totalScoreCount;

    private String picFileName = "";

    private int totalScoreUserCount;

    private String picThumUrl = "";

    private String textContent = "";


    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(ScoreItemDef def) {
        if (def == null) {
            return;
        }
        // The key is bound as a ? argument rather than pasted into the SQL text, so quotes inside
        // scoreItemId need no escaping here.
        DbUtils.updateRecordWhereArgs(def, "scoreItemId = ?", def.getScoreItemId());
    }
    /** The items of one score, each keyed to scoreId; never null, entries that are not objects are skipped. */
    public static List<ScoreItemDef> parseArray(JSONArray array, String scoreId) {
        List<ScoreItemDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                ScoreItemDef def = parseObject(object);
                // The argument overrides any score_id read from the object, so every item of the
                // list carries the caller's score id; a null scoreId is stored as null.
                def.setScoreId(scoreId);
                list.add(def);
            }
        }
        return list;
    }
    public static ScoreItemDef parseObject(JSONObject object) {
        ScoreItemDef def = new ScoreItemDef();
        if (object == null) {
            // A null object gives a def holding only the field initializers: empty strings, zero
            // numbers and doscore false.
            return def;
        }
        def.setScoreId(JsonUtils.optString(object, "score_id"));
        def.setScoreItemId(JsonUtils.optString(object, "score_item_id"));
        def.setDoscore(JsonUtils.optBoolean(object, "doscore"));
        def.setPicDesc(JsonUtils.optString(object, "pic_desc"));
        def.setScoreItemBgColor(JsonUtils.optString(object, "score_item_bg_color"));
        def.setScoreSeq(JsonUtils.optInt(object, "score_seq"));
        def.setResId(JsonUtils.optString(object, "res_id"));
        def.setTotalScoreCount(JsonUtils.optInt(object, "total_score_count"));
        def.setPicFileName(JsonUtils.optString(object, "pic_file_name"));
        def.setTotalScoreUserCount(JsonUtils.optInt(object, "total_score_user_count"));
        def.setPicThumUrl(JsonUtils.optString(object, "pic_thum_url"));
        def.setTextContent(JsonUtils.optString(object, "text_content"));
        return def;
    }
    /** Replaces the stored items of scoreId with defs. */
    public static void saveArraySafely(List<ScoreItemDef> defs, String scoreId) {
        // The delete runs before the null check, so a null list still clears the stored items of
        // the score and saves none.
        DbUtils.deleteRecordsWhereArgs(ScoreItemDef.class, "scoreId = ?", scoreId);
        if (defs == null) {
            return;
        }
        for (ScoreItemDef def : defs) {
            // save keys on scoreItemId, not on scoreId, so a def whose scoreId differs from the
            // argument is still written, but under its own score.
            save(def);
        }
    }

    public static List<ScoreItemDef> getDbScoreItemDefs(String scoreId) {
        // The ORDER BY rides in the where text after the bound argument; items with scoreSeq 3, 1
        // and 2 come back as 1, 2, 3.
        return DbUtils.findRecordsWhereArgs(ScoreItemDef.class, "scoreId = ? ORDER BY scoreSeq ASC", scoreId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getScoreItemId() {
        return scoreItemId;
    }

    public void setScoreItemId(String scoreItemId) {
        this.scoreItemId = scoreItemId;
    }

    public boolean isDoscore() {
        return doscore;
    }

    public void setDoscore(boolean doscore) {
        this.doscore = doscore;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public String getScoreItemBgColor() {
        return scoreItemBgColor;
    }

    public void setScoreItemBgColor(String scoreItemBgColor) {
        this.scoreItemBgColor = scoreItemBgColor;
    }

    public int getScoreSeq() {
        return scoreSeq;
    }

    public void setScoreSeq(int scoreSeq) {
        this.scoreSeq = scoreSeq;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getTotalScoreCount() {
        return totalScoreCount;
    }

    public void setTotalScoreCount(int totalScoreCount) {
        this.totalScoreCount = totalScoreCount;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public void setPicFileName(String picFileName) {
        this.picFileName = picFileName;
    }

    public int getTotalScoreUserCount() {
        return totalScoreUserCount;
    }

    public void setTotalScoreUserCount(int totalScoreUserCount) {
        this.totalScoreUserCount = totalScoreUserCount;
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
}
