package com.example.wbcommonlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youth.weibang.AppContext;

/**
 * Cached HTTP response: the request's local key, the key the server gave that response, and the
 * response text. A request sends the server key it has for its local key; when the server answers
 * with header nochange=1 the response is read back here by that server key.
 */
public class WBResponseDef {

    private static final String TABLE = "wb_response";

    private String localKey = "";
    private String serverKey = "";
    private String responseData = "";

    public static WBResponseDef newDef(String localKey, String serverKey, String responseData) {
        WBResponseDef def = new WBResponseDef();
        def.localKey = localKey == null ? "" : localKey;
        def.serverKey = serverKey == null ? "" : serverKey;
        def.responseData = responseData == null ? "" : responseData;
        return def;
    }

    /** Stores def under its local key, replacing an earlier response of the same request. */
    public static void save(WBResponseDef def) {
        if (def == null || def.localKey.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("local_key", def.localKey);
        values.put("server_key", def.serverKey);
        values.put("response_data", def.responseData);
        getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The server key stored for a request, "" when it has none. */
    public static String getServerKeyFromLocal(String localKey) {
        return queryOne("server_key", "local_key", localKey);
    }

    /** The response stored under a server key, "" when there is none. */
    public static String getResponseDataFromServerKey(String serverKey) {
        return queryOne("response_data", "server_key", serverKey);
    }

    private static String queryOne(String column, String keyColumn, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try (Cursor c = getDb().query(TABLE, new String[]{column}, keyColumn + " = ?",
                new String[]{key}, null, null, null, "1")) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    private static Helper helper;

    private static synchronized SQLiteDatabase getDb() {
        if (helper == null) {
            helper = new Helper(AppContext.getAppContext());
        }
        return helper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "wb_response_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (local_key TEXT PRIMARY KEY, server_key TEXT, response_data TEXT)");
            db.execSQL("CREATE INDEX wb_response_server_key ON " + TABLE + " (server_key)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
