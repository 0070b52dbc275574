/*
 * Holds one entry of the channel ban list as parsed from the server reply; fromJson is the only
 * place its fields are set, and the getters feed the list rows, the detail view and the ban
 * request.
 */
package com.youth.weibang.live.BarrageManage.Bean;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A viewer listed in the bullet-comment management: who, and the comment that got them banned.
 */
public class BannerPersonBean {
    private String uid;
    private String name;
    private String danmu;
    /**
     * Time of the comment as the server sent it, passed back unchanged with a ban request.
     */
    private long danmuTime;

    public static BannerPersonBean fromJson(JSONObject object) {
        BannerPersonBean bean = new BannerPersonBean();
        bean.uid = JsonUtils.optString(object, "uid");
        bean.name = JsonUtils.optString(object, "name");
        bean.danmu = JsonUtils.optString(object, "danmu");
        bean.danmuTime = JsonUtils.optLong(object, "danmuTime");
        return bean;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDanmu() {
        return danmu;
    }

    public long getDanmuTime() {
        return danmuTime;
    }
}
