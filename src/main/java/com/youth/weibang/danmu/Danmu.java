/*
 * Turns server JSON records into Danmu objects holding uid, name, text, videoTime and time.
 * parseDanmuList takes the data.oldDanmu array and hands it to parseList, which calls parse on
 * each element and keeps server order or reverses it. getNextPageCursorId reads
 * data.nextPageCursorId from the same reply shape. Missing fields get the opt-method defaults, so
 * parsing never throws on absent keys.
 */
package com.youth.weibang.danmu;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Danmu {

    private String uid = "";
    private String name = "";
    private String text = "";
    /**
     * Boxed, but only ever assigned from an int, so getVideoTime never returns null.
     */
    private Integer videoTime = 0;
    private long time = 0;



    public static Danmu fromJson(String json) {
        return parse(JsonUtils.parseJsonObject(json));
    }

    // channelId, id and type are read but not kept
    public void setChannelId(String channelId) {

    }

    public void setId(String id) {

    }

    public void setType(String type) {

    }



    public void setVideoTime(int time) {
        this.videoTime = time;
    }

    public String getText() {
        return text;
    }


    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public Integer getVideoTime() {
        return videoTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * The data lookup and the cursor lookup both go through JsonUtils, so a reply without data is
     * handled by those helpers rather than here.
     */
    public static String getNextPageCursorId(JSONObject rootObject) {
        JSONObject dataObject = JsonUtils.optJsonObject(rootObject, "data");
        return JsonUtils.optString(dataObject, "nextPageCursorId");
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    /**
     * With isAdd each parsed item is inserted at index 0, so the result is the array reversed: [a,
     * b, c] becomes [c, b, a]. Otherwise the order is kept. A null or empty array gives an empty
     * list. Because parse never returns null, a non-object element becomes an empty Danmu rather
     * than being skipped.
     */
    public static List<Danmu> parseList(boolean isAdd, JSONArray dataArray) {

        List<Danmu> parseDanmuList = new ArrayList<>();

        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                Danmu danmu = parse(dataArray.optJSONObject(i));
                if (danmu != null) {
                    if (isAdd) {
                        parseDanmuList.add(0, danmu);
                    } else {
                        parseDanmuList.add(danmu);
                    }
                }
            }

        }

        return parseDanmuList;
    }

    /**
     * Never returns null: a null object yields empty strings and zero times. Absent keys give
     * optString's empty string and 0 from optLong and optInt, so a partial record still produces a
     * usable item.
     */
    public static Danmu parse(JSONObject jsonObject) {
        Danmu danmu = new Danmu();
        if (jsonObject == null) {
            return danmu;
        }

        danmu.setName(jsonObject.optString("name"));;
        danmu.setChannelId(jsonObject.optString("channelId"));
        danmu.setId(jsonObject.optString("_id"));
        danmu.setText(jsonObject.optString("text"));
        danmu.setTime(jsonObject.optLong("time"));
        danmu.setType(jsonObject.optString("type"));
        danmu.setUid(jsonObject.optString("uid"));
        danmu.setVideoTime(jsonObject.optInt("videoTime"));
        return danmu;

    }

    /**
     * Returns an empty list when data is absent. A missing oldDanmu array also ends up empty, via
     * parseList's null check.
     */
    public static List<Danmu> parseDanmuList(boolean isAdd,JSONObject jsonObject) {

        List<Danmu> danmuList = new ArrayList<>();

        JSONObject dataObject = JsonUtils.optJsonObject(jsonObject, "data");
        if (dataObject == null) {
            return danmuList;
        }

        JSONArray oldDanmuArray = dataObject.optJSONArray("oldDanmu");
        danmuList = parseList(isAdd, oldDanmuArray);
        return danmuList;
    }


}
