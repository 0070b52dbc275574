/*
 * Turns the video-detail JSON reply into a small object tree: DetailResponse holds the numeric
 * code and a VideoDetail, which in turn holds a UrlInfo and a VideoPlayConfig. Each parse method
 * builds a fresh object and, when given null, returns it with its defaults, so nested objects come
 * out non-null after parsing. The one exception is DetailResponse.data, which stays null when the
 * reply has no "data" object. The static helpers at the top read through that chain with null
 * checks and give false or 0 when any link is missing.
 */
package com.youth.weibang.aliyunplayer.activity;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 视频详情接口的数据模型
 *
 */
public class DetailResponse {

    /**
     * False when the response or its data is absent, so a reply without "data" is treated as not
     * requiring purchase; otherwise it returns the flag that parse took from whetherNeedBuy.
     */
    public static boolean isNeedBuy(DetailResponse item) {
        if (item == null || item.getData() == null) {
            return false;
        }

        return item.getData().isNeedBuy();
    }

    /**
     * 最大人在线人数
     */
    public static int getMaxViewerCount(DetailResponse item) {
        // The shareLive check matters for objects built through setters; VideoDetail.parse always
        // stores a VideoPlayConfig, and that config reads 0 when "share_live" was missing.
        if (item == null || item.getData() == null || item.getData().getShareLive() == null) {
            return 0;
        }

        return item.getData().getShareLive().getMaxViewerCount();
    }

    /**
     * 视频播放试看时间
     */
    public static int getFreePlayMin(DetailResponse item) {
        // Same fallback chain as getMaxViewerCount: 0 for any missing link, otherwise the
        // freePlayMin value read from "share_live".
        if (item == null || item.getData() == null || item.getData().getShareLive() == null) {
            return 0;
        }

        return item.getData().getShareLive().getFreePlayMin();
    }

    /**
     * {
     * "url_type": "ORIGINAL",
     * "url": "https://video.example/resources/e067316b-c191-a915-0a55-591345aac3b9/e067316b-c191-a915-0a55-591345aac3b9.mp4",
     * "out_url": "http://video.example/resources/e067316b-c191-a915-0a55-591345aac3b9/e067316b-c191-a915-0a55-591345aac3b9.mp4"
     * },
     */
    public static class UrlInfo {
        private String urlType;
        private String url;
        private String outUrl = "";

        public String getOutUrl() {
            return outUrl;
        }

        public void setOutUrl(String outUrl) {
            this.outUrl = outUrl;
        }

        /**
         * Copies the three string keys shown above. optString yields "" for a missing key, so
         * after parsing, url, outUrl and urlType are non-null even when only some keys exist. A
         * null argument returns an object whose outUrl is "" and whose url and urlType are null.
         */
        public static UrlInfo parse(JSONObject json) {
            UrlInfo urlInfo = new UrlInfo();
            if (json == null) {
                return urlInfo;
            }


            urlInfo.setUrl(json.optString("url"));
            urlInfo.setOutUrl(json.optString("out_url"));
            urlInfo.setUrlType(json.optString("url_type"));

            return urlInfo;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }
    }

    /**
     * 视频详情数据
     */
    public static class VideoDetail {

        private String title = "";
        private UrlInfo urlDetail;
        private String typeDesc = "";
        private String id = "";
        private String simpleContent = "";
        private String orgId;
        private VideoPlayConfig shareLive = null;
        private String orderInsureUrl = "";
        private boolean needBuy = false;

        public void setUrlDetail(UrlInfo urlDetail) {
            this.urlDetail = urlDetail;
        }

        public VideoPlayConfig getShareLive() {
            return shareLive;
        }

        public String getSimpleContent() {
            return simpleContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public UrlInfo getUrlDetail() {
            return urlDetail;
        }

        public boolean isNeedBuy() {
            return needBuy;
        }

        public void setShareLive(VideoPlayConfig shareLive) {
            this.shareLive = shareLive;
        }

        public void setSimpleContent(String simpleContent) {
            this.simpleContent = simpleContent;
        }

        public String getId() {
            return id;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getOrderInsureUrl() {
            return orderInsureUrl;
        }

        public void setId(String id) {
            // 解析出的 id 不保存，getId 始终返回初始值
        }

        public void setOrderInsureUrl(String orderInsureUrl) {
            this.orderInsureUrl = orderInsureUrl;
        }

        public void setNeedBuy(boolean needBuy) {
            this.needBuy = needBuy;
        }

        /**
         * Reads the flat fields, then builds the nested UrlInfo and VideoPlayConfig from
         * "url_detail" and "share_live". Both nested parsers accept null, so a reply without those
         * objects still gets default, non-null children.
         */
        public static VideoDetail parse(JSONObject json) {
            VideoDetail detail = new VideoDetail();
            if (json == null) {
                return detail;
            }

            detail.setId(json.optString("id"));
            detail.setTitle(json.optString("title"));
            detail.setSimpleContent(json.optString("simple_content"));
            detail.setUrlDetail(UrlInfo.parse(json.optJSONObject("url_detail")));
            detail.setTypeDesc(json.optString("type_desc"));
            detail.setOrgId(json.optString("org_id"));
            detail.setOrderInsureUrl(json.optString("orderInsureUrl"));
            // Any non-zero whetherNeedBuy counts as needing purchase: 1 gives true, while 0 or a
            // missing key (optInt returns 0) gives false.
            detail.setNeedBuy(json.optInt("whetherNeedBuy") != 0);

            JSONObject shareLive = json.optJSONObject("share_live");

            detail.setShareLive(VideoPlayConfig.parse(shareLive));

            return detail;
        }
    }

    /**
     * {
     * "maxViewercount": 3000, 最大
     * "videoPrice": 0.00, 价格
     * "freePlayMin": 2, 试看时长
     * "isFree": 1, 是否收费
     * "aliyunPlayId": "xxxxxxxx", 阿里视频库id
     * "isShowViewerCount": 1,
     * "newsId": "1529379347781255168" 信息id
     * }
     */
    public static class VideoPlayConfig {
        private int maxViewerCount = 0;

        public int getFreePlayMin() {
            return freePlayMin;
        }

        public void setShowViewerCount(boolean showViewerCount) {
            this.showViewerCount = showViewerCount;
        }

        public boolean isShowViewerCount() {
            return showViewerCount;
        }

        public void setFreePlayMin(int freePlayMin) {
            this.freePlayMin = freePlayMin;
        }

        public int getMaxViewerCount() {
            return maxViewerCount;
        }

        public void setVideoPrice(double videoPrice) {
            this.videoPrice = videoPrice;
        }

        private int freePlayMin = 0;
        private boolean showViewerCount = false;

        public void setMaxViewerCount(int maxViewerCount) {
            this.maxViewerCount = maxViewerCount;
        }

        private boolean isFree;
        private double videoPrice;
        private String aliyunPlayId;

        public void setAliyunPlayId(String aliyunPlayId) {
            this.aliyunPlayId = aliyunPlayId;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        private String newsId;

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        /**
         * Unlike the other parsers here, this one reads through JsonUtils rather than calling
         * JSONObject directly. With null input every field keeps its default: 0 for the counts and
         * price, false for the flags, and null for the ids.
         */
        public static VideoPlayConfig parse(JSONObject json) {
            VideoPlayConfig config = new VideoPlayConfig();
            if (json == null) {
                return config;
            }

            config.setAliyunPlayId(JsonUtils.optString(json, "aliyunPlayId"));
            // isFree and isShowViewerCount arrive as numbers and become booleans by comparison
            // with 0, so 1 becomes true and 0 becomes false.
            config.setFree(JsonUtils.optInt(json, "isFree") != 0);
            config.setFreePlayMin(JsonUtils.optInt(json, "freePlayMin"));
            // The key is read as "maxViewercount" with a lower-case c, matching the sample payload
            // above.
            config.setMaxViewerCount(JsonUtils.optInt(json, "maxViewercount"));
            config.setNewsId(JsonUtils.optString(json, "newsId"));
            config.setShowViewerCount(JsonUtils.optInt(json, "isShowViewerCount") != 0);
            config.setVideoPrice(JsonUtils.optDouble(json, "videoPrice"));

            return config;
        }
    }


    private int code;
    private VideoDetail data;

    public int getCode() {
        return code;
    }

    public VideoDetail getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(VideoDetail data) {
        this.data = data;
    }

    /**
     * Entry point for the whole reply. code is read with optInt, so a missing code becomes 0.
     */
    public static DetailResponse parse(JSONObject json) {
        DetailResponse response = new DetailResponse();

        if (json == null) {
            return response;
        }

        response.setCode(json.optInt("code"));

        JSONObject data = json.optJSONObject("data");

        // data is set only when the "data" object exists, so getData() returns null otherwise;
        // that is why the static helpers above check it.
        if (data != null) {
            response.setData(VideoDetail.parse(data));
        }

        return response;
    }
}
