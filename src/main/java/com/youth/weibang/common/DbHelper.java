package com.youth.weibang.common;

import java.util.List;

/** Table helpers in the (table class, clause) argument order; they forward to DbUtils' default database. */
public class DbHelper {

    /** Runs the given UPDATE statement on cls's table. */
    public static void update(String sql, Class<?> cls) {
        DbUtils.updateBySql(sql, cls);
    }

    /** Replaces the rows the where clause selects by ob (ob alone when none match). */
    public static void saveOrUpdateByWhere(Object ob, String where, Class<?> cls) {
        DbUtils.updateRecordWhere(ob, where, cls);
    }

    public static <T> List<T> findAllBySql(Class<T> cls, String sql) {
        return DbUtils.findRecordsBySqlDefault(cls, sql);
    }

    public static void deleteByWhere(Class<?> cls, String where) {
        DbUtils.deleteRecordsWhere(cls, where);
    }
}
