/*
 * Caches one user-detail JSON string per uid in the my_user_detail_list table through DbUtils.
 * Writes and lookups build their where clause from the uid with single quotes doubled. Every
 * database call is wrapped so an exception is printed and swallowed: a failed read gives an empty
 * list or an empty string, and a failed write or delete simply returns.
 */
package com.youth.weibang.swagger.db;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "my_user_detail_list")
public class MyUserDetailDef {

    @Transient
    private static final long serialVersionUID = 1L;

    private int id = 0;

    private String uid = "";                    //用户ID

    private String myUserDetailJson = "";        //用户简要Json

    public MyUserDetailDef() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMyUserDetailJson() {
        return myUserDetailJson;
    }

    public void setMyUserDetailJson(String myUserDetailJson) {
        this.myUserDetailJson = myUserDetailJson;
    }

    /**
     * A null def is ignored. String.valueOf turns a null uid into the text "null", so such a def
     * is keyed on that text.
     */
    public static void save(MyUserDetailDef myUserDetailDef) {
        if (null == myUserDetailDef) {
            return;
        }

        // single quotes are doubled so the uid stays inside the SQL string literal
        saveSafelyByWhere(myUserDetailDef, "uid = '" + String.valueOf(myUserDetailDef.getUid()).replace("'", "''") + "'");
    }

    /**
     * Exceptions from DbUtils are printed rather than thrown, so callers cannot tell whether the
     * write happened.
     */
    public static void saveSafelyByWhere(MyUserDetailDef myUserDetailDef, final String where) {

        try {
            DbUtils.updateRecordWhere(myUserDetailDef, where, MyUserDetailDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LIMIT 1 is appended so that at most the first matching row is read; with no row, or on a
     * read failure, the result is "". For example, the uid a'b gives the clause uid = 'a''b' LIMIT
     * 1.
     */
    public static String getJsonString(String uid) {

        List<MyUserDetailDef> myUserDetailDefList = findAllByWhere("uid = '" + String.valueOf(uid).replace("'", "''") + "' LIMIT 1");

        if (null != myUserDetailDefList && myUserDetailDefList.size() > 0) {
            return myUserDetailDefList.get(0).getMyUserDetailJson();
        }

        return "";
    }

    /**
     * Never returns null: a failure or a null result from DbUtils becomes a new empty list.
     */
    public static List<MyUserDetailDef> findAllByWhere(String where) {

        List<MyUserDetailDef> myUserDetailDefs = null;
        try {
            myUserDetailDefs = DbUtils.findRecordsWhereDefault(MyUserDetailDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == myUserDetailDefs) {
            myUserDetailDefs = new ArrayList<>();
        }

        return myUserDetailDefs;
    }

    /**
     * Delete failures are printed and otherwise ignored.
     */
    public static void deleteByWhere(final String where) {

        try {
            DbUtils.deleteRecordsWhere(MyUserDetailDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        deleteByWhere("");
    }

    /**
     * Builds a def in memory only, with id left at 0; save must be called to store it.
     */
    public static MyUserDetailDef newDef(String uid, String myUserDetailDefJson) {

        MyUserDetailDef myUserDetailDef = new MyUserDetailDef();
        myUserDetailDef.setUid(uid);
        myUserDetailDef.setMyUserDetailJson(myUserDetailDefJson);

        return myUserDetailDef;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
