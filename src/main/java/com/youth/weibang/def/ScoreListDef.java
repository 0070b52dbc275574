/*
 * Maps one score between server JSON, the score_list table and a JSON request body. Score rows are
 * saved keyed by scoreId and looked up by relId. The items of a score are held in scoreItemList,
 * which is not stored with the row and which parseObject leaves empty. The database helpers catch
 * and print exceptions, so a failed delete or save is silent and a failed query reads as an empty
 * result. Where clauses are built as text, with q quoting each value.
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
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "score_list")
public class ScoreListDef {

    private int id = 0;

    private String scoreId = "";

    private String relId = "";

    @Transient
    public List<ScoreItemDef> scoreItemList = new ArrayList<>();

    private boolean close;

    /** Item kind of the score's items, as for votes: 1 text, 2 picture. */
    private int scoreType = 1;

    private String contentColor = "";

    /**
     * Held as text, unlike the int counts beside it: parseObject reads it with optString and
     * getJSONObject writes it back as a string.
     */
    private String totalScoreUserCountNoRepeat = "";

    /**
     * A long, read with optLong and written back unchanged by getJSONObject.
     */
    private long scoreCloseTime;

    private String content = "";

    private int totalUserCount;

    private int gradeType;

    private String topPicUrl = "";

    private String title = "";

    private int anonymousType;

    private int resultVisbType;


    public enum AnonymousType {
        NO_ANONYMOUS, SELECT_ANONYMOUS, ALL_ANONYMOUS
    }

    public enum ResultVisbType {
        VISIBLE, VOTED_VISIBLE, INVISIBLE
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // For example it's becomes 'it''s'; a null value becomes the quoted text null.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            // where is used exactly as written, so callers must quote values themselves, as q
            // does; an exception is printed and swallowed.
            DbUtils.deleteRecordsWhere(ScoreListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<ScoreListDef> findAllByWhere(String where) {
        List<ScoreListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(ScoreListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    private static void saveSafelyByWhere(ScoreListDef def, String where) {
        try {
            // Takes any where text; the public overload below is its only caller and always keys
            // on scoreId.
            DbUtils.updateRecordWhere(def, where, ScoreListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(ScoreListDef def) {
        if (def == null) {
            return;
        }
        // For scoreId abc the where text is scoreId = 'abc'.
        saveSafelyByWhere(def, "scoreId = " + q(def.getScoreId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<ScoreListDef> parseArray(JSONArray array) {
        List<ScoreListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                // Unlike ScoreItemDef.parseArray, no id is stamped on the results; each def keeps
                // the score_id from its own object.
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static ScoreListDef parseObject(JSONObject object) {
        ScoreListDef def = new ScoreListDef();
        if (object == null) {
            return def;
        }
        def.setScoreId(JsonUtils.optString(object, "score_id"));
        // 1 is handed to JsonUtils as the default, the same value the field starts with.
        def.setScoreType(JsonUtils.optInt(object, "score_type", 1));
        def.setRelId(JsonUtils.optString(object, "rel_id"));
        def.setClose(JsonUtils.optBoolean(object, "close"));
        def.setContentColor(JsonUtils.optString(object, "content_color"));
        def.setTotalScoreUserCountNoRepeat(JsonUtils.optString(object, "total_score_user_count_no_repeat"));
        def.setScoreCloseTime(JsonUtils.optLong(object, "score_close_time"));
        def.setContent(JsonUtils.optString(object, "content"));
        def.setTotalUserCount(JsonUtils.optInt(object, "total_user_count"));
        def.setGradeType(JsonUtils.optInt(object, "grade_type"));
        def.setTopPicUrl(JsonUtils.optString(object, "top_pic_url"));
        def.setTitle(JsonUtils.optString(object, "title"));
        def.setAnonymousType(JsonUtils.optInt(object, "anonymous_type"));
        def.setResultVisbType(JsonUtils.optInt(object, "result_visb_type"));
        return def;
    }

    /** The request body of the def: the keys parseObject reads, except score_type. Null for a null def. */
    public static JSONObject getJSONObject(ScoreListDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("score_id", def.getScoreId());
            object.put("rel_id", def.getRelId());
            object.put("close", def.isClose());
            object.put("content_color", def.getContentColor());
            object.put("total_score_user_count_no_repeat", def.getTotalScoreUserCountNoRepeat());
            object.put("score_close_time", def.getScoreCloseTime());
            object.put("content", def.getContent());
            object.put("total_user_count", def.getTotalUserCount());
            object.put("grade_type", def.getGradeType());
            object.put("top_pic_url", def.getTopPicUrl());
            object.put("title", def.getTitle());
            object.put("anonymous_type", def.getAnonymousType());
            object.put("result_visb_type", def.getResultVisbType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    public static ScoreListDef getDbScoreListDefByRelId(String relId) {
        // LIMIT 1 is appended to the where text; for relId r1 the clause is relId = 'r1' LIMIT 1.
        // Null comes back when no row matches or the query fails.
        List<ScoreListDef> list = findAllByWhere("relId = " + q(relId) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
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

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public List<ScoreItemDef> getScoreItemList() {
        return scoreItemList;
    }

    /**
     * Stores the caller's list reference as given; passing null leaves the field null.
     */
    public void setScoreItemList(List<ScoreItemDef> scoreItemList) {
        this.scoreItemList = scoreItemList;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getTotalScoreUserCountNoRepeat() {
        return totalScoreUserCountNoRepeat;
    }

    public void setTotalScoreUserCountNoRepeat(String totalScoreUserCountNoRepeat) {
        this.totalScoreUserCountNoRepeat = totalScoreUserCountNoRepeat;
    }

    public long getScoreCloseTime() {
        return scoreCloseTime;
    }

    public void setScoreCloseTime(long scoreCloseTime) {
        this.scoreCloseTime = scoreCloseTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public void setTopPicUrl(String topPicUrl) {
        this.topPicUrl = topPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(int anonymousType) {
        this.anonymousType = anonymousType;
    }

    public int getResultVisbType() {
        return resultVisbType;
    }

    public void setResultVisbType(int resultVisbType) {
        this.resultVisbType = resultVisbType;
    }
}
