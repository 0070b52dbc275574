/*
 * Keeps label discussion groups in label_discussion_group_list: the group id, its industry and
 * city, and its label names as a single string. parseObject and parseArray read tag_group_info
 * objects. save and saveSafelyByWhere store them, findAllByWhere reads rows back (never as null)
 * and deleteByWhere removes them.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_discussion_group_list")
public class LabelDiscussionGroupDef {

    /**
     * Local row id; left at 0 by parseObject.
     */
    private int id = 0;
    private String industryId = "";
    private String cityName = "";
    private String discussionGroupId = "";
    private String labelNames = "";

    public LabelDiscussionGroupDef() {
    }

    public String getIndustryId() {
        return industryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<LabelDiscussionGroupDef> findAllByWhere(String where) {
        List<LabelDiscussionGroupDef> list = DbUtils.findRecordsWhereDefault(LabelDiscussionGroupDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDiscussionGroupId() {
        return discussionGroupId;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(LabelDiscussionGroupDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A tag_group_info object; null for null. */
    public static LabelDiscussionGroupDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        LabelDiscussionGroupDef def = new LabelDiscussionGroupDef();
        // The group's _id becomes discussionGroupId.
        def.discussionGroupId = object.optString("_id", "");
        def.industryId = object.optString("industry_id", "");
        def.cityName = object.optString("city_name", "");
        // tag_names is kept as a single string, exactly as received, and is not split into
        // separate names.
        def.labelNames = object.optString("tag_names", "");
        return def;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<LabelDiscussionGroupDef> parseArray(JSONArray array) {
        List<LabelDiscussionGroupDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            LabelDiscussionGroupDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static void save(LabelDiscussionGroupDef def) {
        try {
            // No where clause is given here; an exception is printed and ignored.
            DbUtils.saveRecord(def);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(LabelDiscussionGroupDef def, String where) {
        try {
            // The where clause selects the row to write and is used as given.
            DbUtils.updateRecordWhere(def, where, LabelDiscussionGroupDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
