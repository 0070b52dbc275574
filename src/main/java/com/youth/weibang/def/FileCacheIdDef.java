package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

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

    public static void saveDB(FileCacheIdDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("url", def.url));
    }

    public static void saveSafelyByWhere(FileCacheIdDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, FileCacheIdDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static getSourceFilePathOfUrl(String)  || String loaclPath = FileCacheIdDef.getSourceFilePathOfUrl(url);
    // TODO static getSourceFilePathOfUrl(String)  || String path = FileCacheIdDef.getSourceFilePathOfUrl(fUrl);
    // TODO static getSourceFilePathOfUrl(String)  || String path = FileCacheIdDef.getSourceFilePathOfUrl(url);
    // TODO static getSourceFilePathOfUrl(String)  || String sourcePath = FileCacheIdDef.getSourceFilePathOfUrl(url);
    // TODO static newDefWithUrl(String,String)  || FileCacheIdDef cacheDef = FileCacheIdDef.newDefWithUrl(fUrl, file.getAbsolutePath());
}
