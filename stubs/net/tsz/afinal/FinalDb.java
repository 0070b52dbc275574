// Stand-in for afinal's net.tsz.afinal.FinalDb (afinal ORM 0.5.x in a locally modified build; no
// Maven artifact). A small ORM over android.database.sqlite: one database file per name, tables
// made from entity classes (see SqlBuilder) and created on first use, values written through
// ContentValues and bind args. Besides the upstream members it has the public findAllBySql,
// findDbModelBySQL(String, Class), checkTableExist, isTableExist, execSQL and transaction calls
// that the project's DbUtils uses.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.sqlite.SqlBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FinalDb {

    /** Called from SQLiteOpenHelper.onUpgrade when the file's version is below the version asked for. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                 final DbUpdateListener updateListener) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (updateListener != null) {
                    updateListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        return new FinalDb(helper.getWritableDatabase(), isDebug);
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void save(Object entity) {
        checkTableExist(entity.getClass());
        ContentValues values = toValues(entity, true);
        debugSql("INSERT INTO " + SqlBuilder.getTableName(entity.getClass()) + " " + values);
        db.insertOrThrow(SqlBuilder.getTableName(entity.getClass()), null, values);
    }

    /** Updates the row whose id is the entity's id. */
    public void update(Object entity) {
        Field idField = idField(entity.getClass());
        update(entity, SqlBuilder.ID + " = ?", new String[] {String.valueOf(readField(idField, entity))});
    }

    /** Updates the rows that strWhere selects with the entity's values (its id excluded). */
    public void update(Object entity, String strWhere) {
        update(entity, TextUtils.isEmpty(strWhere) ? null : strWhere, null);
    }

    /** Runs an UPDATE statement on cls's table, creating the table first when it is missing. */
    public void update(String sql, Class<?> cls) {
        checkTableExist(cls);
        execSQL(sql);
    }

    private void update(Object entity, String where, String[] args) {
        checkTableExist(entity.getClass());
        ContentValues values = toValues(entity, false);
        debugSql("UPDATE " + SqlBuilder.getTableName(entity.getClass()) + " SET " + values + " WHERE " + where);
        db.update(SqlBuilder.getTableName(entity.getClass()), values, where, args);
    }

    public void deleteById(Class<?> cls, Object id) {
        checkTableExist(cls);
        db.delete(SqlBuilder.getTableName(cls), SqlBuilder.ID + " = ?", new String[] {String.valueOf(id)});
    }

    /** An empty strWhere deletes every row. */
    public void deleteByWhere(Class<?> cls, String strWhere) {
        checkTableExist(cls);
        debugSql("DELETE FROM " + SqlBuilder.getTableName(cls) + " WHERE " + strWhere);
        db.delete(SqlBuilder.getTableName(cls), TextUtils.isEmpty(strWhere) ? null : strWhere, null);
    }

    /** Deletes the rows that strWhere selects, its ? marks bound to args. */
    public void deleteByWhere(Class<?> cls, String strWhere, String[] args) {
        checkTableExist(cls);
        debugSql("DELETE FROM " + SqlBuilder.getTableName(cls) + " WHERE " + strWhere);
        db.delete(SqlBuilder.getTableName(cls), TextUtils.isEmpty(strWhere) ? null : strWhere, args);
    }

    public void deleteAll(Class<?> cls) {
        deleteByWhere(cls, null);
    }

    public <T> T findById(Object id, Class<T> cls) {
        checkTableExist(cls);
        List<T> list = query(cls, "SELECT * FROM " + SqlBuilder.getTableName(cls) + " WHERE " + SqlBuilder.ID + " = ?",
                new String[] {String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> cls) {
        return findAllByWhere(cls, null);
    }

    public <T> List<T> findAllByWhere(Class<T> cls, String strWhere) {
        checkTableExist(cls);
        String sql = "SELECT * FROM " + SqlBuilder.getTableName(cls);
        if (!TextUtils.isEmpty(strWhere)) {
            sql += " WHERE " + strWhere;
        }
        return query(cls, sql, null);
    }

    /** Rows that strWhere selects, its ? marks bound to args (strWhere may end in ORDER BY / LIMIT). */
    public <T> List<T> findAllByWhere(Class<T> cls, String strWhere, String[] args) {
        checkTableExist(cls);
        String sql = "SELECT * FROM " + SqlBuilder.getTableName(cls);
        if (!TextUtils.isEmpty(strWhere)) {
            sql += " WHERE " + strWhere;
        }
        return query(cls, sql, args);
    }

    /** Rows of a free SELECT on cls's table, mapped onto cls by column name. */
    public <T> List<T> findAllBySql(Class<T> cls, String strSQL) {
        checkTableExist(cls);
        return query(cls, strSQL, null);
    }

    /** The first row of a free query (cls's table is created first when missing), or null without rows. */
    public DbModel findDbModelBySQL(String strSQL, Class<?> cls) {
        checkTableExist(cls);
        debugSql(strSQL);
        try (Cursor cursor = db.rawQuery(strSQL, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                model.set(cursor.getColumnName(i), cellValue(cursor, i));
            }
            return model;
        }
    }

    /** Creates cls's table when the database lacks it. */
    public void checkTableExist(Class<?> cls) {
        if (!isTableExist(cls)) {
            execSQL(SqlBuilder.getCreatTableSQL(cls));
        }
    }

    public boolean isTableExist(Class<?> cls) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {SqlBuilder.getTableName(cls)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    public void execSQL(String sql) {
        debugSql(sql);
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    private void debugSql(String sql) {
        if (debug) {
            Timber.d("FinalDb sql = %s", sql);
        }
    }

    private <T> List<T> query(Class<T> cls, String sql, String[] args) {
        debugSql(sql);
        List<T> list = new ArrayList<>();
        List<Field> fields = SqlBuilder.getColumnFields(cls);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                T entity = newInstance(cls);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        writeField(field, entity, cursor, index);
                    }
                }
                list.add(entity);
            }
        }
        return list;
    }

    private static Object cellValue(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return cursor.getString(index);
        }
    }

    private static ContentValues toValues(Object entity, boolean forInsert) {
        ContentValues values = new ContentValues();
        for (Field field : SqlBuilder.getColumnFields(entity.getClass())) {
            String name = field.getName();
            if (SqlBuilder.ID.equals(name) && (!forInsert || SqlBuilder.isAutoIncrement(field))) {
                continue;
            }
            Object value = readField(field, entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Short) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static Field idField(Class<?> cls) {
        for (Field field : SqlBuilder.getColumnFields(cls)) {
            if (SqlBuilder.ID.equals(field.getName())) {
                return field;
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no id field");
    }

    private static Object readField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeField(Field field, Object entity, Cursor cursor, int index) {
        Class<?> type = field.getType();
        try {
            if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                String text = cursor.getString(index);
                field.set(entity, "1".equals(text) || "true".equalsIgnoreCase(text));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else {
                field.set(entity, cursor.getString(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot instantiate " + cls.getName(), e);
        }
    }
}
