package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_discussion_group_list")
public class LabelDiscussionGroupDef {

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
}
