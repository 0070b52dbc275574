package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_comment_list")
public class LabelCommentsDef {

    private int id = 0;

    public LabelCommentsDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<LabelCommentsDef> findAllBySql(String sql) {
        List<LabelCommentsDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(LabelCommentsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }
}
