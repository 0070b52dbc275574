/*
 * Caches the user's collected images in the gif_list table. save replaces the cached rows with a
 * server response, getGifDefs reads them all, and isExist checks whether a url is cached.
 */
package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

import com.example.weibang.swaggerclient.model.ResBodyGetTopCollectImages;
import com.example.weibang.swaggerclient.model.ResDataCollectImage;
import com.youth.weibang.common.DbUtils;

import java.util.List;

import java.util.ArrayList;

@Table(name = "gif_list")
public class GifDef {

    private int id = 0;
    private String name = "";
    private String url = "";

    public GifDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    /** The collected image's id (see save). */
    public String getName() {
        return name;
    }

    public static GifDef newDef(String name, String url) {
        GifDef def = new GifDef();
        // When called from save, name holds the collected image's id.
        def.name = name;
        def.url = url;
        return def;
    }

    /** Replaces the stored GIFs with the collected images of the response; a response without data keeps them. */
    public static void save(ResBodyGetTopCollectImages imgs) {
        if (imgs == null || imgs.getData() == null) {
            return;
        }
        // The table is cleared first so that images missing from the response are dropped; an
        // empty data list therefore leaves the table empty.
        DbUtils.clearRecordsOfType(GifDef.class);
        for (ResDataCollectImage img : imgs.getData()) {
            DbUtils.saveRecord(newDef(img.getImageId(), img.getImageUrl()));
        }
    }

    /** The stored GIFs; never null. */
    public static List<GifDef> getGifDefs() {
        List<GifDef> list = DbUtils.findAllRecords(GifDef.class);
        return list == null ? new ArrayList<>() : list;
    }

    public static boolean isExist(String url) {
        // There is no LIMIT here, so any number of matching rows counts as found.
        List<GifDef> list = DbUtils.findRecordsWhereDefault(GifDef.class, DefSql.eq("url", url));
        return list != null && !list.isEmpty();
    }
}
