package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "my_label_comment_list")
public class MyLabelCommentsDef {

    private int id = 0;
    private String breviaryImgUrl = "";
    private String labelName = "";
    private int labelType = 0;
    private String avatarThumbnailUrl = "";

    public MyLabelCommentsDef() {
    }

    public String getBreviaryImgUrl() {
        return breviaryImgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<MyLabelCommentsDef> findAllBySql(String sql) {
        List<MyLabelCommentsDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(MyLabelCommentsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MyLabelCommentsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(MyLabelCommentsDef def) {
        DbUtils.saveRecord(def);
    }
}
