/*
 * Maps a file's url to the local path of its source file in file_cache_id_list. newDefWithUrl
 * builds the pair, saveDB writes it for its url, and getSourceFilePathOfUrl looks the path up.
 * Both the write and the lookup ignore an empty url.
 */
package com.youth.weibang.def;

import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "file_cache_id_list")
public class FileCacheIdDef {

    private int id = 0;

    public FileCacheIdDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void saveSafelyByWhere(FileCacheIdDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, FileCacheIdDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String url = "";
    private String sourceFilePath = "";

    public static FileCacheIdDef newDefWithUrl(String url, String sourceFilePath) {
        FileCacheIdDef def = new FileCacheIdDef();
        def.url = url;
        def.sourceFilePath = sourceFilePath;
        return def;
    }

    public static void saveDB(FileCacheIdDef def) {
        // A null or empty url is not written, because url is the only key used to find the row
        // again.
        if (def == null || TextUtils.isEmpty(def.url)) {
            return;
        }
        DbUtils.updateRecordWhere(def, DefSql.eq("url", def.url), FileCacheIdDef.class);
    }

    /** The local file stored for url, or "" when none is. */
    public static String getSourceFilePathOfUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        List<FileCacheIdDef> list = DbUtils.findRecordsWhereDefault(FileCacheIdDef.class, DefSql.eq("url", url) + " LIMIT 1");
        // Only the first match is read, because LIMIT 1 is added to the where text.
        return list == null || list.isEmpty() ? "" : list.get(0).sourceFilePath;
    }

}
