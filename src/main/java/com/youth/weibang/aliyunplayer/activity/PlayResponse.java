/*
 * Turns the playback JSON reply into nested objects: data.videoInfo becomes a VideoInfo, its
 * "videoStatusInfo" becomes a LiveInfo, and that object's replayVideos.PlayInfo array becomes a
 * list of PlayUrlInfo entries. Each parse method starts from a new object and, when given null,
 * returns it with its defaults, so a parsed VideoInfo always carries a LiveInfo. LiveInfo keeps
 * several live stream URLs side by side with the list of replay entries. Many fields are only
 * written by parse and have no getter, so callers can read only the values that the getters shown
 * here expose.
 */
package com.youth.weibang.aliyunplayer.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放接口响应返回对象
 *
 */
public class PlayResponse {

    /**
     * The "videoInfo" object of the reply: title, org id and the nested live status. title and
     * orgId default to "" and are overwritten by optString during parse.
     */
    public static class VideoInfo {

        /**
         * Live and replay data for the video: separate live URL fields (BQ, GQ, LC, CQ and a
         * distribute URL) plus replay entries. Getters exist for four of the live URLs, the play
         * status and the replay list.
         */
        public static class LiveInfo {

            /**
             * One entry of the PlayInfo array. Only playUrl, duration and definition have getters,
             * and they start as ""; the other fields start null and are only filled by parse.
             */
            public static class PlayUrlInfo {

                private String playUrl = "";
                private String duration = "";
                private String definition = "";

                public String getDefinition() {
                    return definition;
                }

                public String getDuration() {
                    return duration;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                public void setDefinition(String definition) {
                    this.definition = definition;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setPlayUrl(String playUrl) {
                    this.playUrl = playUrl;
                }

                /**
                 * Maps the capitalised keys one to one, and takes the URL from "PlayURL". Strings
                 * come from optString and so read "" when absent; Height and Width use optInt, so
                 * a missing or non-numeric value is boxed as 0 rather than left null.
                 */
                public static PlayUrlInfo parse(JSONObject json) {
                    PlayUrlInfo info = new PlayUrlInfo();
                    if (json == null) {
                        return info;
                    }

                    info.setBitrate(json.optString("Bitrate"));
                    info.setCreationTime(json.optString("CreationTime"));
                    info.setDefinition(json.optString("Definition"));
                    info.setDuration(json.optString("Duration"));
                    info.setEncrypt(json.optString("Encrypt"));
                    info.setFormat(json.optString("Format"));
                    info.setFps(json.optString("Fps"));
                    info.setHeight(json.optInt("Height"));
                    info.setJobId(json.optString("JobId"));
                    info.setModificationTime(json.optString("ModificationTime"));
                    info.setNarrowBandType(json.optString("NarrowBandType"));
                    info.setPlayUrl(json.optString("PlayURL"));
                    info.setPreprocessStatus(json.optString("PreprocessStatus"));
                    info.setSize(json.optString("Size"));
                    info.setSpecification(json.optString("Specification"));
                    info.setStatus(json.optString("Status"));
                    info.setStreamType(json.optString("StreamType"));
                    info.setWidth(json.optInt("Width"));

                    return info;
                }

                /**
                 * Always returns a list, never null: a null or empty array gives an empty list. An
                 * element that is not a JSON object reaches parse as null and becomes a blank
                 * PlayUrlInfo with playUrl "", so the list has one entry per array slot. For
                 * example, a three-slot array that holds one object yields three entries.
                 */
                public static List<PlayUrlInfo> parseList(JSONArray array) {
                    List<PlayUrlInfo> list = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            PlayUrlInfo info = parse(array.optJSONObject(i));
                            if (info != null) {
                                list.add(info);
                            }
                        }
                    }
                    return list;
                }

                private String creationTime;
                private String modificationTime;
                private String status;
                private String jobId;
                private String streamType;
                private String format;
                private String size;
                private String bitrate;
                private String preprocessStatus;
                private String encrypt;
                private String narrowBandType;
                private String fps;
                private String specification;
                /**
                 * Boxed types that can hold null; after parse they hold the optInt result instead.
                 */
                private Integer height;
                private Integer width;

                public void setHeight(Integer height) {
                    this.height = height;
                }

                public void setBitrate(String bitrate) {
                    this.bitrate = bitrate;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }

                public void setCreationTime(String creationTime) {
                    this.creationTime = creationTime;
                }

                public void setEncrypt(String encrypt) {
                    this.encrypt = encrypt;
                }

                public void setFormat(String format) {
                    this.format = format;
                }

                public void setFps(String fps) {
                    this.fps = fps;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public void setModificationTime(String modificationTime) {
                    this.modificationTime = modificationTime;
                }

                public void setNarrowBandType(String narrowBandType) {
                    this.narrowBandType = narrowBandType;
                }

                public void setPreprocessStatus(String preprocessStatus) {
                    this.preprocessStatus = preprocessStatus;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public void setSpecification(String specification) {
                    this.specification = specification;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setStreamType(String streamType) {
                    this.streamType = streamType;
                }

            }

            /**
             * These defaults match what parse writes for missing keys: optString gives "" and
             * optLong gives 0.
             */
            private String videoStatus = "";
            private Long liveEndTime = 0L;
            private String livePlayBQUrl = "";
            private String livePlayGQUrl = "";
            private String livePlayDistributeUrl = "";
            private String livePlayLCUrl = "";
            private String aliVideoId = "";
            private String videoId = "";
            private String livePlayCQUrl = "";
            private Long liveStartTime = 0L;
            private String playVideoStatus = "";

            /**
             * Stays null unless the reply has a "replayVideos" object. When that object exists but
             * lacks "PlayInfo", parseList(null) stores an empty list instead, so callers see three
             * cases: null, empty or filled.
             */
            private List<PlayUrlInfo> playInfos = null;

            public String getLivePlayBQUrl() {
                return livePlayBQUrl;
            }

            public void setLivePlayBQUrl(String livePlayBQUrl) {
                this.livePlayBQUrl = livePlayBQUrl;
            }

            public String getLivePlayGQUrl() {
                return livePlayGQUrl;
            }

            public String getLivePlayLCUrl() {
                return livePlayLCUrl;
            }

            public void setLivePlayGQUrl(String livePlayGQUrl) {
                this.livePlayGQUrl = livePlayGQUrl;
            }

            public String getPlayVideoStatus() {
                return playVideoStatus;
            }

            public void setPlayVideoStatus(String playVideoStatus) {
                this.playVideoStatus = playVideoStatus;
            }

            public void setPlayInfos(List<PlayUrlInfo> playInfos) {
                this.playInfos = playInfos;
            }

            public String getLivePlayCQUrl() {
                return livePlayCQUrl;
            }

            public void setLivePlayCQUrl(String livePlayCQUrl) {
                this.livePlayCQUrl = livePlayCQUrl;
            }

            public List<PlayUrlInfo> getPlayInfos() {
                return playInfos;
            }

            public void setLivePlayLCUrl(String livePlayLCUrl) {
                this.livePlayLCUrl = livePlayLCUrl;
            }

            /**
             * Reads the live fields straight from the status object. Times come through optLong,
             * so a missing liveStartTime or liveEndTime reads 0.
             */
            public static LiveInfo parse(JSONObject json) {
                LiveInfo info = new LiveInfo();
                // A null status object gives a LiveInfo with all defaults and playInfos left null.
                if (json == null) {
                    return info;
                }

                info.setAliVideoId(json.optString("aliVideoId"));
                info.setLiveEndTime(json.optLong("liveEndTime"));
                info.setLiveStartTime(json.optLong("liveStartTime"));
                info.setLivePlayBQUrl(json.optString("livePlayBQUrl"));
                info.setLivePlayCQUrl(json.optString("livePlayCQUrl"));
                info.setLivePlayGQUrl(json.optString("livePlayGQUrl"));
                info.setLivePlayLCUrl(json.optString("livePlayLCUrl"));
                info.setLivePlayDistributeUrl(json.optString("livePlayDistributeUrl"));
                info.setPlayVideoStatus(json.optString("playVideoStatus"));
                info.setVideoId(json.optString("videoId"));
                info.setVideoStatus(json.optString("videoStatus"));

                // Replay entries sit one level deeper, under replayVideos.PlayInfo. Whether
                // playInfos is set at all depends only on whether replayVideos is present.
                JSONObject replay = json.optJSONObject("replayVideos");
                if (replay != null) {
                    info.setPlayInfos(PlayUrlInfo.parseList(replay.optJSONArray("PlayInfo")));
                }

                return info;
            }

            public void setAliVideoId(String aliVideoId) {
                this.aliVideoId = aliVideoId;
            }

            public void setLiveEndTime(Long liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public void setLiveStartTime(Long liveStartTime) {
                this.liveStartTime = liveStartTime;
            }

            public void setLivePlayDistributeUrl(String livePlayDistributeUrl) {
                this.livePlayDistributeUrl = livePlayDistributeUrl;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public void setVideoStatus(String videoStatus) {
                this.videoStatus = videoStatus;
            }

        }

        private String title = "";
        private String orgId = "";
        /**
         * parse never sets this, so isAvailable() returns false unless a caller uses setAvailable.
         */
        private boolean available = false;
        private LiveInfo liveInfo = null;

        public String getOrgId() {
            return orgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        /**
         * Copies id, org_id and title, then always attaches a LiveInfo. A missing
         * "videoStatusInfo" yields a default one whose strings are "", so getLiveInfo() is
         * non-null after parsing.
         */
        public static VideoInfo parse(JSONObject json) {
            VideoInfo videoInfo = new VideoInfo();
            if (json == null) {
                return videoInfo;
            }

            videoInfo.setId(json.optString("id"));
            videoInfo.setOrgId(json.optString("org_id"));
            videoInfo.setTitle(json.optString("title"));

            videoInfo.setLiveInfo(LiveInfo.parse(json.optJSONObject("videoStatusInfo")));

            return videoInfo;
        }

        /**
         * Set from "id" by parse; no getter in this class reads it.
         */
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Unlike the detail reply, code is read here as a string. videoInfo is set only when "data"
     * exists, and if "data" exists without "videoInfo", VideoInfo.parse(null) still stores a
     * default VideoInfo. So getVideoInfo() is null only when "data" is missing or the input is
     * null.
     */
    public static PlayResponse parse(JSONObject json) {
        PlayResponse response = new PlayResponse();
        if (json == null) {
            return response;
        }

        response.setCode(json.optString("code"));
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            response.setVideoInfo(VideoInfo.parse(dataJson.optJSONObject("videoInfo")));
        }

        return response;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stored by parse but not exposed by any getter in this class.
     */
    private String code;
}
