/*
 * Wraps afinal's FinalDb behind null and empty-argument guards, so a missing database, class or
 * clause turns most calls into a silent no-op or a null result instead of an exception. The
 * methods come in two layers: the lower one takes an explicit FinalDb, and the default forms fetch
 * AppContext.getInstance().getFinalDb() on every call and delegate to it. createDb opens a
 * per-user database named by the user id and runs DbUpgradeHelper on schema upgrades. The
 * transaction helpers and the bind-arg forms at the end work only on the default database, and the
 * bind-arg forms log and swallow their failures.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.def.NotificationMsgListDef;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.sqlite.SqlBuilder;

import timber.log.Timber;

/**
 * 数据库查询操作工具类
 */
public class DbUtils {

  /**
   * 创建数据库
   * */
  public static FinalDb createDb(final Context context, String userId, final int loginCode){
    Timber.i("createDb dbName = %s, loginCode = %s", userId, loginCode);
    // The user id is also the database name, so an empty id gives null; every helper below treats
    // a null FinalDb as a no-op.
    if (TextUtils.isEmpty(userId)) return null;

    // 296 is the schema version and false turns off afinal's debug logging. The lambda is the
    // upgrade listener, so raising the version is what makes an existing database run
    // DbUpgradeHelper the next time it is opened.
    FinalDb finalDb = FinalDb.create(context, userId, false, 296,
        (db, oldVersion, newVersion) -> {
          Timber.i("createDb >>> onUpgrade");
          // loginCode is captured from createDb's argument, so the upgrade sees the login code of
          // the call that opened the database.
          DbUpgradeHelper.create(context, db, oldVersion, newVersion).upgrade(loginCode);
        });
    return finalDb;
  }

  /* 存入一次性参数方法 */
  public static void saveRecordInDb(FinalDb db, Object ob){
    if (db == null) return;

    if (ob == null) return;

    // Save failures are printed and swallowed, so the caller cannot tell whether the row was
    // written.
    try
    {
      db.save(ob);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * 更新数据方法
   * */
  public static void updateRecordInDb(FinalDb db, Object ob){
    if (db == null) return;

    if (ob == null) return;

    // There is no try here, unlike saveRecordInDb, so an update failure reaches the caller.
    db.update(ob);
  }

  /**
   * 根据条件更新数据方法
   * */
  public static void updateRecordConditionInDb(FinalDb db, Object ob, String condition){
    if (db == null) return;

    if (ob == null) return;

    // condition is raw SQL where text, so any values in it must already be quoted; the bind-arg
    // forms at the end take the values separately.
    db.update(ob, condition);
  }

  /**
   * 删除并保存数据方法
   */
  public static void updateRecordWhereInDb(FinalDb db, Object ob, String where, Class<?> cls){
    if (db == null) return;

    if (ob == null) return;

    if (cls == null) return;

    // An empty where returns before anything runs, so no empty clause ever reaches deleteByWhere.
    if (TextUtils.isEmpty(where)) return;

    // Delete then save. On any exception the same pair runs once more outside the try, so a second
    // failure propagates to the caller. Both in one transaction: a screen reading the row on another
    // thread while a sync replaces it got none (a null member or user, a list one row short).
    db.beginTransaction();
    try {
      try {
        db.deleteByWhere(cls, where);
        db.save(ob);

      } catch (Exception e)
      {
        // If this retry also throws, setTransactionSuccessful is skipped. endTransaction in the
        // finally then rolls back the first attempt's delete as well, and the exception
        // propagates.
        db.deleteByWhere(cls, where);
        db.save(ob);
      }
      // This line is reached only when one of the two delete-and-save pairs finished; marking here
      // is what makes endTransaction commit.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * 替换数据方法，按ID删除并保存数据方法
   */
  public static void replaceRecordWhereInDb(FinalDb db, Object ob, String where, Class<?> cls){
    if (db == null) return;

    if (ob == null) return;

    if (cls == null) return;

    if (TextUtils.isEmpty(where)) return;

    // Here where is an id value passed to deleteById, not a clause. Unlike updateRecordWhereInDb,
    // no transaction wraps the pair, and a failure in the retry propagates.
    try {
      db.deleteById(cls, where);
      db.save(ob);

    } catch (Exception e)
    {
      db.deleteById(cls, where);
      db.save(ob);
    }
  }

  /**
   * 根据表条件更新表数据方法
   * */
  public static void updateBySqlInDb(FinalDb db, String sql, Class<?>cls){
    if (db == null) return;

    if (TextUtils.isEmpty(sql)) return;

    if (cls == null) return;

    // afinal takes the SQL text first, then the class.
    db.update(sql, cls);
  }

  /**
   * 清空对应的表记录方法
   * */
  public static void clearRecords(FinalDb db, Class<?> cls){
    if (db == null) return;

    if (cls == null) return;

    // Removes every row of cls's table, with no condition.
    db.deleteAll(cls);
  }

  /**
   * 根据表条件来删除表记录
   * */
  public static void deleteRecordsWhereInDb(FinalDb db, Class<?> cls, String where){
    if (db == null) return;

    if (cls == null) return;


    // Unlike the update helpers, this method does not check where for emptiness and passes it to
    // deleteByWhere as given.
    db.deleteByWhere(cls, where);
  }

  /**
   * 删除指定记录
   * */
  public static void deleteRecordById(FinalDb db, Class<?> cls, Object id){
    if (db == null) return;

    if (cls == null) return;

    if (id == null) return;

    db.deleteById(cls, id);
  }

  /**
   * 根据ID获取相应的对象
   * */
  public static <T> T findRecordByIdInDb(FinalDb db, Object id, Class<T> cls){
    if (db == null) return null;

    if (cls == null) return null;

    if (id == null) return null;

    T t = db.findById(id, cls);

    return t;
  }

  /**
   * 根据条件查找所有记录
   * */
  public static <T> List<T> findRecordsWhereInDb(FinalDb db, Class<T> cls, String where){
    if (db == null) return null;


    // An empty where yields null rather than every row; findAllRecordsInDb is the path for the
    // whole table.
    if (TextUtils.isEmpty(where)) return null;

    if (cls == null) return null;

    List<T> list = db.findAllByWhere(cls, where);

    return list;
  }

  /**
   * 根据条件尝试查找所有记录，出错时返回null，不抛出异常
   * */
  public static <T> List<T> tryFindRecordsWhere(FinalDb db, Class<T> cls, String where){
    if (db == null) return null;


    if (cls == null) return null;

    List<T> list = null;

    try {
      // where is not checked here, and any query exception leaves list null. A null result
      // therefore means no database, no class or a failed query, with no way to tell them apart.
      list = db.findAllByWhere(cls, where);
    } catch (Exception ex) {
      // 查询出错时返回 null
    }

    return list;

  }

  /**
   * 根据SQL语句查找所有记录
   * */
  public static <T> List<T> findRecordsBySql(FinalDb db, Class<T> cls, String sql){
    if (db == null) return null;

    if (TextUtils.isEmpty(sql)) return null;

    if (cls == null) return null;

    List<T> list = db.findAllBySql(cls, sql);

    return list;

  }

  /**
   * 查找全部记录
   * */
  public static <T> List<T> findAllRecordsInDb(FinalDb db, Class<T> cls){
    if (db == null) return null;

    if (cls == null) return null;

    List<T> list = db.findAll(cls);

    return list;
  }

  /**
   * 进行表查询，得到数据的DbModel对象
   * */
  public static DbModel queryDbModel(String sql,Class<?>cls ){
    // This uses the default database only; the SQL is run as given, and its columns come back by
    // name in the DbModel.
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return null;

    if (TextUtils.isEmpty(sql)) return null;


    if (cls == null) return null;

    DbModel result = _db.findDbModelBySQL(sql, cls);

    return result;
  }

  /**
   * 检查表是否存在
   * */
  public static void checkTable(Class<?> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return;

    // A null default database skips the check entirely.
    _db.checkTableExist(cls);
  }

  /**
   * 判断一个表存在不存在
   * */
  public static boolean isTableExist(Class<?> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return false;

    // Returns false both when the table is missing and when there is no default database.
    return _db.isTableExist(cls);
  }

  /**
   * 开启事务
   * */
  public static void beginTransaction(){
    // Begin, mark and end are separate calls, and each one refetches the default database. A
    // caller spanning several writes must pair every begin with an end, normally in a finally.
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return;

    _db.beginTransaction();
  }

  /**
   * 设置事务成功
   * */
  public static void markTransactionSuccessful(){
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return;

    // Without this call before endTransaction, the writes made since beginTransaction are rolled
    // back.
    _db.setTransactionSuccessful();
  }

  /**
   * 结束事务
   * */
  public static void endTransaction(){
    FinalDb _db = AppContext.getInstance().getFinalDb();

    if (_db == null) return;

    _db.endTransaction();
  }

  /**
   * 创建表
   * */
  public static void createTable(SQLiteDatabase db, Class<?> cls){

    // Takes a raw SQLiteDatabase rather than a FinalDb, matching the db handed to the upgrade
    // callback in createDb. db is not null-checked, and SqlBuilder builds the CREATE TABLE text
    // from cls, which is logged before it runs.
    String sql = SqlBuilder.getCreatTableSQL(cls);

    Timber.i("createTable sql = %s", sql);

    db.execSQL(sql);
  }

  /**
   * 默认数据库，保存一次性对象记录
   * */
  public static void saveRecord(Object o){
    // Each default-database form fetches the FinalDb on every call; when it is null, the delegate
    // returns without touching anything.
    FinalDb _db = AppContext.getInstance().getFinalDb();
    saveRecordInDb(_db, o);
  }

  /**
   * 默认数据库，根据条件更新对象记录
   * */
  public static void updateRecordCondition(Object o, String condition){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    updateRecordConditionInDb(_db, o, condition);
  }

  /**
   * 默认数据库，保存更新一次性对象记录
   * */
  public static void updateRecordInDefaultDb(Object o){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    updateRecordInDb(_db, o);
  }

  /**
   * 默认数据库，删除并保存一次性对象记录
   * */
  public static void updateRecordWhere(Object o, String tag, Class<?> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    // tag is the where clause, so the same empty-tag guard applies.
    updateRecordWhereInDb(_db, o, tag ,cls);
  }

  /**
   * 替换并保存一次性对象记录到默认数据库
   * */
  public static void replaceRecordWhere(Object o, String tag, Class<?> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    // tag is used as an id here, not as a clause.
    replaceRecordWhereInDb(_db, o, tag ,cls);
  }

  /**
   * 默认数据库，根据条件删除表记录
   * */
  public static void deleteRecordsWhere(Class<?> cls, String where){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    deleteRecordsWhereInDb(_db,cls,where);
  }

  /**
   * 根据表条件更新表数据方法到默认数据库
   * */
  public static void updateBySql(String sql, Class<?>cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    updateBySqlInDb(_db,sql,cls);
  }

  /**
   * 删除表数据方法，根据实体类型到默认数据库
   * */
  public static void clearRecordsOfType(Class<?> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    clearRecords(_db, cls);
  }

  /**
   * 默认数据库，删除指定记录
   * */
  public static void deleteRecordByIdDefault(Class<?> cls, Object id){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    deleteRecordById(_db, cls, id);
  }

  /**
   * 默认数据库，根据ID获取相应的对象
   * */
  public static <T> T findRecordById(Object id, Class<T> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    return findRecordByIdInDb(_db, id, cls);
  }

  /**
   * 默认数据库，查找全部记录
   * */
  public static <T> List<T> findAllRecords(Class<T> cls){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    return findAllRecordsInDb(_db, cls);
  }

  /**
   * 根据条件查找所有记录到默认数据库
   * */
  public static <T> List<T> findRecordsWhere(Class<T> cls, String where ){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    return  findRecordsWhereInDb(_db,cls, where);
  }

  /**
   * 根据条件尝试查找所有记录，出错时不抛出异常到默认数据库
   * */
  public static <T> List<T> findRecordsWhereDefault(Class<T> cls, String where){
    FinalDb _db = AppContext.getInstance().getFinalDb();

    // Errors come back as null instead of an exception.
    return tryFindRecordsWhere(_db, cls, where);

  }

  /**
   * 根据SQL语句查找所有记录到默认数据库
   * */
  public static <T> List<T> findRecordsBySqlDefault(Class<T> cls, String sql){
    // These checks repeat the ones findRecordsBySql runs itself, with the same null results.
    FinalDb _db = AppContext.getInstance().getFinalDb();
    List<T> list = null;
    if (_db == null) return null;

    if (TextUtils.isEmpty(sql)) return null;

    if (cls == null) return null;

    list = findRecordsBySql(_db, cls, sql);

    return list;
  }

  /**
   * 检查通知信息表是否存在
   * */
  public static void checkNotificationMsgTable(){
    checkTable(NotificationMsgListDef.class);
  }


  // ---- bind-arg forms (added by defs-b2): the where clause holds ? marks, the values go in args ----

  /** Rows of cls in the default database whose where clause matches args; never null. */
  public static <T> java.util.List<T> findRecordsWhereArgs(Class<T> cls, String where, String... args){
    // Returns an empty list, never null, when there is no default database or the query throws,
    // unlike the older helpers that return null.
    FinalDb _db = AppContext.getInstance().getFinalDb();
    if (_db == null) return new java.util.ArrayList<>();
    try {
      // The ? marks in where are filled from args in order. For example, "uid = ? AND type = ?"
      // with args ("u1", "2") matches uid u1 and type 2.
      return _db.findAllByWhere(cls, where, args);
    } catch (Exception e) {
      Timber.e(e, "findRecordsWhereArgs >>> %s", where);
    }
    return new java.util.ArrayList<>();
  }

  /** Deletes the rows of cls in the default database whose where clause matches args. */
  public static void deleteRecordsWhereArgs(Class<?> cls, String where, String... args){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    if (_db == null) return;
    try {
      _db.deleteByWhere(cls, where, args);
    } catch (Exception e) {
      Timber.e(e, "deleteRecordsWhereArgs >>> %s", where);
    }
  }

  /** Like updateRecordWhere: deletes the rows the where clause matches with args, then saves ob. */
  public static void updateRecordWhereArgs(Object ob, String where, String... args){
    // The table comes from ob.getClass(), so ob must be an instance of the mapped entity class
    // itself.
    if (ob == null) return;
    FinalDb _db = AppContext.getInstance().getFinalDb();
    if (_db == null) return;
    _db.beginTransaction();
    try {
      _db.deleteByWhere(ob.getClass(), where, args);
      _db.save(ob);
      _db.setTransactionSuccessful();
    } catch (Exception e) {
      // No success mark is set on failure, so endTransaction rolls back both the delete and the
      // save; the caller sees no exception.
      Timber.e(e, "updateRecordWhereArgs >>> %s", where);
    } finally {
      _db.endTransaction();
    }
  }

  /** Sets the columns of values on the rows of cls that the where clause selects with args (values are bound). */
  public static void updateValuesWhereArgs(Class<?> cls, android.content.ContentValues values, String where, String... args){
    FinalDb _db = AppContext.getInstance().getFinalDb();
    // Nothing happens for empty values, since there would be no column to set.
    if (_db == null || values == null || values.size() == 0) return;
    try {
      // This runs first because the update below goes straight to getDb() and bypasses FinalDb's
      // own calls.
      _db.checkTableExist(cls);
      // An empty where becomes null, which SQLiteDatabase.update treats as every row of the table;
      // args bind in order to the ? marks.
      _db.getDb().update(SqlBuilder.getTableName(cls), values, TextUtils.isEmpty(where) ? null : where, args);
    } catch (Exception e) {
      Timber.e(e, "updateValuesWhereArgs >>> %s", where);
    }
  }
}
