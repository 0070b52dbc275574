/*
 * Holds the settings of one updatable config file and writes items out as org.json objects. toJson
 * passes an item's getter values to toJsonObject, which maps each one to its JSON key. toJsonArray
 * does the same for a whole list.
 */
package com.youth.weibang.update.config;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置的更新项 <br>
 * <p>
 *     配置的更新项的属性包括：
 *     name, 文件的名字
 *     rule, 更新规则
 *     md5,校验文件的md5值
 *     gzip, 配置文件是否是GZIP的
 *     forceUpdate, 强制更新标记
 *     checkEveryTimeLoad,每次启动APP的时候是否检查更新
 *     checkUpdateTimeSecond,检查更新的间隔，以秒为单位
 *     lastCheckUpdateTime上次更新时间
 * </p>
 */
public class UpdateItem {

    //name, 文件的名字("name")
    private String name = "";
    //rule, 更新规则("rule")
    private String rule = "";
    //md5,校验文件的md5值 ("md5")
    private String md5 = "";
    //gzip, 配置文件是否是GZIP的 ("gzip")
    private String gzip = "";
    //forceUpdate, 强制更新标记 ("isforceupdate")
    private int forceUpdate = 0;
    //checkEveryTimeLoad,每次启动APP的时候是否检查更新 ("ischeckupdateateverytimeload")
    private int checkEveryTimeLoad = 0;
    //checkUpdateTimeSecond,检查更新的间隔，以秒为单位 ("checkupdatetimesecond")
    private Long checkUpdateTimeSecond = 0L;
    //lastCheckUpdateTime上次更新时间 ("lastCheckUpdateTime")
    private Long lastCheckUpdateTime = 0L;

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getGzip() {
        return gzip;
    }

    public Long getLastCheckUpdateTime() {
        return lastCheckUpdateTime;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getRule() {
        return rule;
    }

    public int getCheckEveryTimeLoad() {
        return checkEveryTimeLoad;
    }

    public Long getCheckUpdateTimeSecond() {
        return checkUpdateTimeSecond;
    }

    /**
     * Keys differ from the field names: forceUpdate is written as isforceupdate and
     * checkEveryTimeLoad as ischeckupdateateverytimeload. On a JSONException the stack trace is
     * printed and the object filled so far is returned.
     */
    public static JSONObject toJsonObject(String name, String rule, String md5, String gzip, int forceUpdate, int checkEveryTimeLoad, Long checkUpdateTimeSecond, Long lastCheckUpdateTime) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("rule", rule);
            obj.put("md5", md5);
            obj.put("gzip", gzip);
            obj.put("isforceupdate", forceUpdate);
            obj.put("ischeckupdateateverytimeload", checkEveryTimeLoad);
            obj.put("checkupdatetimesecond", checkUpdateTimeSecond);
            obj.put("lastCheckUpdateTime", lastCheckUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * A null or empty list gives an empty array. Null items are skipped because toJson returns
     * null for them, so the list a, null, b gives two objects.
     */
    public static JSONArray toJsonArray(List<UpdateItem> items) {

        JSONArray arr = new JSONArray();
        if (items != null && items.size() > 0) {
            for (UpdateItem item : items) {
                JSONObject obj = toJson(item);
                if (obj != null) {
                    arr.put(obj);
                }
            }
        }

        return arr;

    }

    /**
     * Returns null for a null item rather than an empty object, which toJsonArray relies on to
     * skip that item.
     */
    public static JSONObject toJson(UpdateItem item) {

        JSONObject obj = null;
        if (item != null) {
            obj = toJsonObject(item.getName(), item.getRule(), item.getMd5(), item.getGzip(), item.getForceUpdate(), item.getCheckEveryTimeLoad(), item.getCheckUpdateTimeSecond(), item.getLastCheckUpdateTime());
        }

        return obj;
    }
}
