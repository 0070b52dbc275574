/*
 * Tests the DbUtils helpers against a FinalDb created by createDb. The first test saves a chat
 * draft and reads it back, replaces it, changes it with raw SQL, and deletes it. The upgrade tests
 * first write a version-289 database with a plain SQLiteOpenHelper and then open it through
 * createDb. With code 0, the old app_list rows survive and the columns the old table lacked become
 * usable. With code 215, every table is dropped.
 */
package com.youth.weibang.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.ChatDraftDef;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    /**
     * Each test uses its own database name, so the tests share no file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void draftIsSavedFoundReplacedUpdatedAndDeleted() {
        // The third argument is the login code; 0 keeps the normal upgrade path, while 215 takes
        // the drop-all path tested below.
        FinalDb db = DbUtils.createDb(context, "user-crud", 0);
        assertNotNull(db);

        DbUtils.saveRecordInDb(db, ChatDraftDef.newInsDef("s1", 0, "it's a draft"));
        List<ChatDraftDef> found = DbUtils.findRecordsWhereInDb(db, ChatDraftDef.class, "sessionId = 's1'");
        assertEquals(1, found.size());
        assertEquals("it's a draft", found.get(0).getDrafText());
        // The id is the one that saving assigned, read from the row found above.
        ChatDraftDef byId = DbUtils.findRecordByIdInDb(db, found.get(0).getId(), ChatDraftDef.class);
        assertEquals("it's a draft", byId.getDrafText());

        // delete-then-save keeps one row per session
        DbUtils.updateRecordWhereInDb(db, ChatDraftDef.newInsDef("s1", 0, "second"), "sessionId = 's1'", ChatDraftDef.class);
        found = DbUtils.findRecordsWhereInDb(db, ChatDraftDef.class, "sessionId = 's1'");
        assertEquals(1, found.size());
        assertEquals("second", found.get(0).getDrafText());

        // Raw SQL needs the actual table name, chat_draft_list, and the column name drafText.
        DbUtils.updateBySqlInDb(db, "UPDATE chat_draft_list SET drafText = 'third' WHERE sessionId = 's1'", ChatDraftDef.class);
        assertEquals("third", DbUtils.findAllRecordsInDb(db, ChatDraftDef.class).get(0).getDrafText());

        DbUtils.deleteRecordsWhereInDb(db, ChatDraftDef.class, "sessionId = 's1'");
        assertTrue(DbUtils.findAllRecordsInDb(db, ChatDraftDef.class).isEmpty());
        // An empty where clause returns null, not an empty list, as this assertion requires.
        assertNull(DbUtils.findRecordsWhereInDb(db, ChatDraftDef.class, ""));
    }

    /** Writes a version-289 database whose app_list lacks most of today's columns. */
    private void createOldDatabase(String name) {
        // onCreate runs only when no file with this name exists yet, so the old schema and its
        // single row are written once.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name, null, 289) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE app_list (id INTEGER PRIMARY KEY AUTOINCREMENT, appId TEXT, appTitle TEXT)");
                db.execSQL("INSERT INTO app_list (appId, appTitle) VALUES ('a1', 'Old title')");
            }

            // Left empty because the version never rises within this helper.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening is what creates the file; closing it before createDb opens the same file keeps
        // two helpers from holding it at once.
        helper.getWritableDatabase();
        helper.close();
    }

    @Test
    public void upgradeRebuildsOldTableKeepingItsRows() {
        createOldDatabase("user-upgrade");

        FinalDb db = DbUtils.createDb(context, "user-upgrade", 0);

        // Opening through createDb has moved the stored version from 289 to 296.
        assertEquals(296, db.getDb().getVersion());
        List<AppListDef> apps = DbUtils.findRecordsWhereInDb(db, AppListDef.class, "appId = 'a1'");
        assertEquals(1, apps.size());
        assertEquals("Old title", apps.get(0).getAppTitle());
        // a column the old table lacked is usable after the rebuild
        DbUtils.updateBySqlInDb(db, "UPDATE app_list SET subscribe = 1 WHERE appId = 'a1'", AppListDef.class);
        assertTrue(DbUtils.findRecordsWhereInDb(db, AppListDef.class, "appId = 'a1'").get(0).isSubscribe());
    }

    @Test
    public void upgradeWithLoginCode215DropsEveryTable() {
        createOldDatabase("user-full-upgrade");

        FinalDb db = DbUtils.createDb(context, "user-full-upgrade", 215);

        // With login code 215, the app_list table no longer exists after the upgrade.
        assertTrue(!db.isTableExist(AppListDef.class));
        // Reading from the missing table gives an empty list rather than null.
        assertTrue(DbUtils.findAllRecordsInDb(db, AppListDef.class).isEmpty());
    }
}
