package com.youth.weibang.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;

import timber.log.Timber;

public class DbUpgradeHelper {

    /**
     * Database being migrated; the queries here run straight on it, and only rebuildTable may open
     * a transaction of its own.
     */
    private SQLiteDatabase db;
    /**
     * Schema version before the upgrade; getTableDefClass compares it against a threshold for each
     * table.
     */
    private int oldVersion = 0;

    public DbUpgradeHelper(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {

        this.db = db;
        this.oldVersion = oldVersion;

        Timber.i("newInstance >>> oldVersion = %s, newVersion = %s, db.getVersion = %s", oldVersion, newVersion, db.getVersion());
    }

    public static DbUpgradeHelper create(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {

        return new DbUpgradeHelper(context, db, oldVersion, newVersion);
    }

    /**
     * 根据版本进行局部更新
     */
    private void upgradeByVersion() {

        Timber.i("iterativeUpgradeByVersion >>> ");

        /*
         * 查询出所有表
         */
        if (null != db) {
            // Lists the user tables; sqlite_sequence is left out because it is SQLite's internal
            // AUTOINCREMENT counter table, not one of the app's own tables.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString( 0 );      //表名
                    Timber.i("iterativeUpgradeByVersion >>>>>> tableName = %s", tableName);

                    Class<?> tableCls = getTableDefClass(tableName);

                    // Tables that have no definition class for this old version are left
                    // untouched.
                    if (tableCls == null) {
                        continue;
                    }

                    String[] columnNames = getColumnNames(db, tableName);

                    // The old table's columns become the copy list, so rows carry over only if the
                    // new definition still has every one of those columns; otherwise the INSERT
                    // fails and the table is restored.
                    String columnNamesStr = joinColumnNames(columnNames);

                    Timber.i("iterativeUpgradeByVersion >>>>>> %s", columnNamesStr);

                    /*
                     * 更新表
                     */
                    rebuildTable(db, tableName, columnNamesStr, tableCls);

                }
            }
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    public void upgrade(int apiCode) {

        Timber.i("upgrade >>> loginCode = %s", apiCode);

        // Code 215 drops every table; any other code runs the per-table rebuild.
        switch (apiCode) {
            // 需要全量更新
            case 215:

                // fullyUpgrade only drops tables; nothing in this class creates them again.
                fullyUpgrade();

                break;
            default:

                upgradeByVersion();

                break;
        }
    }

    private Class<?> getTableDefClass(String tableName) {

        // Branches are tested from top to bottom and the first match wins, e.g. oldVersion 292
        // with org_list gives OrgListDef, while oldVersion 294 with org_list gives null and the
        // table is skipped.
        if (oldVersion <= 295 && TextUtils.equals("trade_list", tableName)) {
            /*
             * 商圈
             */
            return TradeListDef.class;
        } else if (oldVersion <= 294 && TextUtils.equals("user_info_list", tableName)) {
            /*
             *  用户
             */
            return UserInfoDef.class;
        } else if (oldVersion <= 293 && TextUtils.equals("org_list", tableName)) {
            /*
             *  组织列表
             */
            return OrgListDef.class;
        } else if (oldVersion <= 291 && TextUtils.equals("notification_list", tableName)) {
            /*
             *  通知消息
             */
            return NotificationMsgListDef.class;
        } else if (oldVersion <= 290 && TextUtils.equals("org_service_point_list", tableName)) {
            /*
             *  组织服务点
             */
            return OrgServicePointDef.class;
        } else if (oldVersion <= 289 && TextUtils.equals("app_list", tableName)) {
            /*
             *  APP信息列表
             */
            return AppListDef.class;
        } else if (oldVersion <= 285 && TextUtils.equals("notification_list", tableName)) {
            /*
             *  通知消息
             */
            return NotificationMsgListDef.class;
        }

        // Null means the table needs no rebuild for this old version.
        return null;
    }


    private void fullyUpgrade() {

        Timber.i("iterativeUpgrade >>> ");

        /*
         * 查询出所有表
         */
        if (null != db) {
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString( 0 );      //表名
                    Timber.i("fullyUpgrade >>>>>> columnName = %s", tableName);

                    if (!TextUtils.isEmpty(tableName)) {
                        // Every listed table is dropped, including tables with no definition
                        // class, so all local rows in them are lost.
                        db.execSQL("DROP TABLE " + tableName);
                    }

                }
            }
            if (cursor != null) {
                cursor.close();
            }

        }
    }


    /**
     * 重建表
     * @param db 数据库对象
     * @param tableName 表的名称
     * @param columnNames 表的所有字段名称
     * @param cls 表的定义java类
     */
    private void rebuildTable(SQLiteDatabase db, String tableName, String columnNames, Class<?> cls) {
        Timber.i("upgradeTables >>> ");

        if (db == null ||
                TextUtils.isEmpty(tableName) ||
                TextUtils.isEmpty(columnNames) ||
                cls == null) {
            return;
        }

        // Rename, create, copy and drop run in one transaction. If a SQLException occurs,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the original table
        // stays as it was. When a transaction is already open, no nested one is started and the
        // original table is restored from the temp table instead.
        boolean ownTransaction = !db.inTransaction();
        // If a table named tableName_temp already exists, the rename fails and the rebuild is
        // abandoned.
        String temp = tableName + "_temp";
        boolean renamed = false;
        try {
            if (ownTransaction) {
                db.beginTransaction();
            }
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + temp);
            // Set only after the rename succeeds, so the manual restore runs only when a temp
            // table exists to restore from.
            renamed = true;

            // Creates a fresh table under the original name from the definition class.
            DbUtils.createTable(db, cls);

            // E.g. columns id, name give INSERT INTO t (id, name)  SELECT id, name FROM t_temp;
            // columns that only the new definition has receive their defaults.
            db.execSQL("INSERT INTO " + tableName + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + temp);

            db.execSQL("DROP TABLE IF EXISTS " + temp);

            if (ownTransaction) {
                db.setTransactionSuccessful();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            if (!ownTransaction && renamed) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + tableName);
                    db.execSQL("ALTER TABLE " + temp + " RENAME TO " + tableName);
                } catch (SQLException restoreError) {
                    restoreError.printStackTrace();
                }
            }
        } finally {
            if (ownTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * 获取指定表的所有列
     * @param db 数据库连接对象
     * @param tableName 表名称
     * @return 返回列字符串数组
     */
    private String[] getColumnNames(SQLiteDatabase db, String tableName) {

        // A null result joins to an empty string, and rebuildTable then does nothing for that
        // table.
        if (db == null || TextUtils.isEmpty(tableName)) {
            return null;
        }

        String[] columnNameStrs = null;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int nameColumnIndex = cursor.getColumnIndex("name");
                if (-1 == nameColumnIndex) {
                    return null;
                }
                int index = 0;
                int count = cursor.getCount();
                columnNameStrs = new String[count];
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String columnName = cursor.getString( nameColumnIndex );
                    columnNameStrs[index] = columnName;
                    index ++;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On failure the array as filled so far is returned, or null if it was not yet
            // created.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return columnNameStrs;
    }

    /**
     * 将"字符串数组"转换成"字符串 "的形式
     * @param columnNames 字符串数组
     * @return string
     */
    private String joinColumnNames(String[] columnNames) {

        StringBuffer columnNameString = new StringBuffer();

        if (columnNames != null && columnNames.length > 0) {
            for (int i=0; i<columnNames.length; i++) {
                // Each name is followed by ", " and the text is cut at the last comma: [id, name]
                // gives "id, name, " and then "id, name"; null or empty input gives "".
                columnNameString.append(columnNames[i]).append(", ");
            }
        }

        String result = columnNameString.toString();
        if (!TextUtils.isEmpty(result)) {
            result = result.substring( 0, result.lastIndexOf( "," ) );
        } else {
            result = "";
        }

        return result;
    }

}
