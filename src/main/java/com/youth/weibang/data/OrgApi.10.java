package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static wrappers around ApiRequests. Each method reports its result by posting one WBEventBus
 * event under its own option. When a guard rejects the input, the event is posted with code 1
 * before the method returns. Otherwise it is posted from the JsonCallback with the server's code,
 * so subscribers must accept either source.
 */
public class OrgApi {
    // 对群公告的评分
    public static void scoreNoticeMany(String myUid, String orgId, String notice_id, List<ContentValues> scores, boolean isScoreAnonymous, String score_remark, String score_type) {

        // All three ids are required; scores, score_remark and score_type pass through unchecked,
        // so an empty or null scores list still reaches the request.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id) || TextUtils.isEmpty(orgId)) {
            // Posting code 1 on rejected input means listeners waiting for this event still get a
            // reply instead of hanging.
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_DOSCORE_API, 1);
            Timber.i("noticeDoscoreManyApi return.");
            return;
        }

        ApiRequests.noticeDoscoreManyApi(myUid, orgId, notice_id, scores, isScoreAnonymous, score_remark, score_type, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("noticeDoscoreManyApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_DOSCORE_API, code);
            }
        });
    }

    // 导出群公告评分用户名单到Excel
    public static void exportNoticeScoreUsersToExcel(String userId, String orgId, String notice_id, TransferCallback callback) {
        // No input guard here. Empty ids are sent to the server, and the reply's code decides the
        // outcome.
        ApiRequests.exportNoticeScoreUsersToExcelApi(userId, orgId, notice_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("exportNoticeScoreUsersToExcelApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // On success the event carries file_name plus the Excel content under "buffer", as
                // the server returned it. On any other code, only the code is posted, without
                // values.
                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    String file_name = JsonUtils.optString(dataObj, "file_name");
                    String score_users_excel = JsonUtils.optString(dataObj, "score_users_excel");

                    ContentValues values = new ContentValues();
                    values.put("file_name", file_name);
                    values.put("buffer", score_users_excel);

                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_SCORE_USERS_TO_EXCEL_API, code, values);

                } else {
                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_SCORE_USERS_TO_EXCEL_API, code);
                }

            }
        }, callback);
    }

    // 导出群公告评论到Excel
    public static void exportNoticeCommentsToExcel(String userId, String orgId, boolean is_current, TransferCallback callback) {

        ApiRequests.exportNoticeCommentsToExcelApi(userId, orgId, is_current, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("exportNoticeCommentsToExcelApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // Same shape as the score-users export. Here the content comes from
                // "org_notice_comments_excel" but is still posted under "buffer", so one
                // subscriber layout serves both exports.
                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    String file_name = JsonUtils.optString(dataObj, "file_name");
                    String org_notice_comments_Excel = JsonUtils.optString(dataObj, "org_notice_comments_excel");

                    ContentValues values = new ContentValues();
                    values.put("file_name", file_name);
                    values.put("buffer", org_notice_comments_Excel);

                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_COMMENTS_TO_EXCEL, code, values);

                } else {
                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_COMMENTS_TO_EXCEL, code);
                }

            }
        }, callback);

    }

    // 修改公告信息
    public static void modifyNotice(String userId, NoticeParamDef noticeParamDef) {

        // No input guard. The server's "ds" is posted alongside the code whatever the result.
        ApiRequests.modifyNoticeApi(userId, noticeParamDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("modifyNoticeApi >>> message = %s",message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_ORG_NOTICE_API, code, ds);
            }
        });
    }

    // 修改公告快捷方式
    public static void modifyNoticeShorthand(String userId, GraphicLiveDef graphicLiveDef) {

        ApiRequests.modifyNoticeShorthandApi(userId, graphicLiveDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyNoticeShorthandApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_NOTICE_SHORTHAND_API, code, ds);
            }
        });
    }

    /**
     * 点赞公告
     */
    public static void eulogizeNotice(final boolean isGroup,String myUid, String org_id, final String notice_id, final String notice_text, final String org_name) {

        // Only org_id is checked; myUid and notice_id go to the request even when empty.
        if (TextUtils.isEmpty(org_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API, 1);
            Timber.i("eulogizeNoticeApi return.");
            return;
        }

        ApiRequests.eulogizeNoticeApi(isGroup,myUid, org_id, notice_id, notice_text, org_name, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("eulogizeNoticeApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API, code);
            }
        });
    }

    // 获取群公告评论根据刷新方式
    public static void getNoticeCommentsByReflush(String myUid, String notice_id, String lastCommentId, int count, boolean is_new) {

        // lastCommentId and count are passed through unchecked; only the user and notice ids are
        // required.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_COMMENTS_BY_REFLUSH_API, 1);
            Timber.i("getNoticeCommentsByReflushApi return.");
            return;
        }

        ApiRequests.getNoticeCommentsByReflushApi(myUid, notice_id, lastCommentId, count, is_new, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeCommentsByReflushApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_COMMENTS_BY_REFLUSH_API, code, (Object) message.toString());
            }
        });
    }

    // 获取用户自己发确定的群公告评论
    public static void getMyNoticeComments(String myUid, String notice_id, String lastCommentId, boolean is_new) {

        // Same required ids as the refresh query. lastCommentId may be empty or null.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_NOTICE_COMMENTS_API, 1);
            Timber.i("getMyNoticeCommentsApi return.");
            return;
        }

        ApiRequests.getMyNoticeCommentsApi(myUid, notice_id, lastCommentId, is_new, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getMyNoticeCommentsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                try {
                    // Copies the requested cursor into the reply, because the subscriber gets only
                    // the string and otherwise could not tell which page it answers. With a null
                    // lastCommentId, org.json removes the key instead of storing null, so
                    // subscribers must treat a missing key as "no cursor".
                    message.put("last_comment_id", lastCommentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_NOTICE_COMMENTS_API, code, (Object) message.toString());
            }
        });
    }

    // 获取群公告的最新评论
    public static void getNoticeCommentsDataByReflush(final boolean isGroup,String myUid, String notice_id) {

        // No input guard, so an empty notice_id still produces a request.
        ApiRequests.getNoticeCommentsDataByReflushApi(isGroup, myUid, notice_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeCommentsDataByReflushApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // Stays "" on any non-200 code, and also when "data" is absent on success.
                // Subscribers must accept an empty string for both cases.
                String str = "";


                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    if (dataObj != null) {
                        str = dataObj.toString();
                    }
                }

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_COMMENTS_DATA_BY_REFLUSH_API, code, (Object) str);
            }
        });
    }

    // 获取视频公告的移动端视频URL地址
    public static void getVideoNoticeCmccUrl(String myUid, String orgId, String noticeId, String video_url, String service_id, boolean is_replay) {

        // noticeId, video_url and service_id are not required, only the user and org ids. The
        // guard event carries code 1, while the reply event carries only a URL.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_NOTICE_CMCC_URL_API, 1);
            Timber.i("getVideoNoticeCmccUrlApi return.");
            return;
        }

        ApiRequests.getVideoNoticeCmccUrlApi(myUid, orgId, noticeId, video_url, service_id, is_replay, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoNoticeCmccUrlApi >>> responseData = %s", message);

                // This event carries no code, only the URL. Success and failure look alike to
                // subscribers except through the URL value.
                JSONObject dataObj = JsonUtils.optJsonObject(message, "data");

                String cmcc_url = JsonUtils.optString(dataObj, "cmcc_url");

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_NOTICE_CMCC_URL_API, (Object) cmcc_url);
            }
        });
    }

    // 设置视频直播免费给花评论
    public static void setGiveFlowerByVideoLiveFreePsd(String myUid, boolean is_give_flower, boolean is_psd) {

        // Only the user id is required; both flags pass straight through.
        if (TextUtils.isEmpty(myUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_GIVE_FLOWER_BY_VIDEO_LIVE_FREE_PSD_API, 1);
            Timber.i("setGiveFlowerByVideoLiveFreePsdApi return.");
            return;
        }

        ApiRequests.setGiveFlowerByVideoLiveFreePsdApi(myUid, is_give_flower, is_psd, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setGiveFlowerByVideoLiveFreePsdApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_GIVE_FLOWER_BY_VIDEO_LIVE_FREE_PSD_API, code);
            }
        });
    }

    // 获取直播给花扣费
    public static void getGiveFlowerByVideoLiveDeductInfo(String myUid, String org_id, String notice_id, String live_id, String play_mode, String live_start_utc_ts, int rtc_user_type, boolean is_vip_watch, int video_flower_price, String msg_type, String skip_url, boolean is_auto_replay) {

        // org_id and live_id are not required; only the user id and notice id are.
        if (TextUtils.isEmpty(myUid)|| TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GIVE_GLOWER_BY_VIDEO_LIVE_DEDUCT_INFO_API, 1);
            Timber.i("getGiveGlowerByVideoLiveDeductInfoApi return.");
            return;
        }

        // A price of zero or less is rejected before any request, with the same code 1 as missing
        // ids. Subscribers cannot tell which guard failed.
        if (video_flower_price <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GIVE_GLOWER_BY_VIDEO_LIVE_DEDUCT_INFO_API, 1);
            Timber.i("getGiveGlowerByVideoLiveDeductInfoApi return.");
            return;
        }

        ApiRequests.getGiveFlowerByVideoLiveDeductInfoApi(myUid, org_id, notice_id, live_id, play_mode, live_start_utc_ts, rtc_user_type, is_vip_watch, video_flower_price, msg_type, skip_url, is_auto_replay, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGiveGlowerByVideoLiveDeductInfoApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GIVE_GLOWER_BY_VIDEO_LIVE_DEDUCT_INFO_API, code, (Object) message.toString());
            }
        });
    }

    // 获取我的点赞数
    public static void getMyGiveFlowerNumber(String myUid, String notice_id, boolean isGet) {

        // On a failed reply, my_flower_number is whatever optInt yields for an absent "data"
        // object. The code must be checked before using the count.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_GIVE_FLOWER_NUMBER_API, 1);
            Timber.i("getMyGgiveFlowerNumberApi return.");
            return;
        }

        ApiRequests.getMyGiveFlowerNumberApi(myUid, notice_id, isGet, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getMyGgiveFlowerNumberApi >>> responseData = %s", message);

                JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                int code = JsonUtils.optInt(message, "code");
                int my_flower_number = JsonUtils.optInt(dataObj, "my_flower_number");

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_GIVE_FLOWER_NUMBER_API, code, Integer.valueOf(my_flower_number));

            }
        });
    }

    // 删除给评论打赏
    public static void deleteNoticeFlower(String myUid, String notice_id, String msg_id, String msg_type, String flower_tran_id, boolean is_give_flower, boolean isGet) {

        // Only the user id is required. notice_id, msg_id and flower_tran_id may be empty.
        if (TextUtils.isEmpty(myUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_FLOWER_API, 1);
            Timber.i("deleteNoticeFlowerApi return.");
            return;
        }

        ApiRequests.deleteNoticeFlowerApi(myUid, notice_id, msg_id, msg_type, flower_tran_id, is_give_flower, isGet, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("deleteNoticeFlowerApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_FLOWER_API, code, (Object) notice_id);

            }
        });
    }

    // 批量删除群公告评论
    public static void deleteNoticeComments(String myUid, String org_id, String notice_id, final List<String> ids, boolean is_comments, String msg_type, boolean isDelete) {

        // A null or empty id list is rejected here, so the callback below always starts with at
        // least one id from the caller.
        if (TextUtils.isEmpty(myUid) || ids == null || ids.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_COMMENTS_API, 1);
            Timber.i("deleteNoticeCommentsApi return.");
            return;
        }

        ApiRequests.deleteNoticeCommentsApi(myUid, org_id, notice_id, ids, is_comments, msg_type, isDelete, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("deleteNoticeCommentsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                String comment_id = "";
                // The guard at entry already requires a non-empty list; this check repeats it
                // inside the callback. Only the first id is reported, even when several comments
                // were deleted in one call.
                if (ids != null && ids.size() > 0) {
                    comment_id = ids.get(0);
                }

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_COMMENTS_API, code, (Object) comment_id);

            }
        });
    }

    // 设置短信通知加入
    public static void setNoticeSmsJoin(String myUid, String org_id, String notice_id, boolean is_join, boolean success) {

        // No input guard. The whole reply object is handed to subscribers.
        ApiRequests.setNoticeSmsJoinApi(myUid, org_id, notice_id, is_join, success, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setNoticeSmsJoinApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_NOTICE_SMS_JOIN_API, code, message);
            }
        });
    }

    public static void uploadLastWatchVideoTime(String myUid, String scheduleId, final long lastTime, long maxTime) {

        // scheduleId is logged under the label noticeId. lastTime and maxTime are passed on
        // unchanged.
        Timber.i("uploadLastWatchVideoTime myuid = %s, noticeId = %s ,lastTime =%s,maxTime=%s", myUid, scheduleId,lastTime,maxTime);
        ApiRequests.uploadLastWatchVideoTimeApi(myUid, scheduleId, lastTime, maxTime, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("uploadLastWatchVideoTime >>> responseData = %s", data);

                int code = JsonUtils.optInt(data, "code");

                if (200 == code) {

                    JsonUtils.optJsonObject(data, "data");
                }
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_VIDEO_LAST_WATCH_TIME, code);
            }
        });
    }

    public static void addCollectVideo(boolean isGroup, String myUid, String orgId, String noticeId, String noticeText, String videoUrl, String coverUrl) {

        // Same rule as the other guards, written as a positive branch. Empty user or org id posts
        // code 1, and noticeId and the URLs are not checked.
        if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(orgId)) {
            ApiRequests.addCollectVideoApi(isGroup, myUid, orgId, noticeId, noticeText, videoUrl, coverUrl, new JsonCallback() {
                @Override
                public void responseData(JSONObject data) {
                    Timber.i("addCollectVideoApi >>> responseData = %s", data);

                    int code = JsonUtils.optInt(data, "code");

                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_COLLECT_VIDEO_API, code);
                }
            });
        } else {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_COLLECT_VIDEO_API, 1);
            Timber.i("addCollectVideoApi return.");
        }
    }

    // 搜索群公告
    public static void searchOrgNotice(String myUid, String org_id, String paramsText, int page) {

        // No input guard; an empty query text or any page number is sent as given.
        ApiRequests.searchOrgNoticeApi(myUid, org_id, paramsText, page, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("searchOrgNoticeApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    List<OrgNoticeBoardListDef1> noticeBoardList = OrgNoticeBoardListDef1.parseArray(
                            JsonUtils.optJsonArray(dataObj, "notices")
                    );

                    // Only a success event carries the parsed list. Failures post code and ds
                    // alone, so subscribers must check the code before expecting a third argument.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_ORG_NOTICE_API, code, ds, noticeBoardList);

                } else {

                    // EventBus Post
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_ORG_NOTICE_API, code, ds);
                }
            }
        });
    }

    // 清除群系统消息
    public static void clearOrgManyMsg(String myUid, String org_id, JSONArray org_ids) {

        // No input guard. On success the full reply follows ds, so subscribers can read the
        // cleared ids from it.
        ApiRequests.clearOrgManyMsgApi(myUid, org_id, org_ids, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearOrgManyMsg >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    // EventBus POST
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_MANY_MSG_API, code, ds, message);

                } else {
                    // EventBus POST
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_MANY_MSG_API, code, ds);
                }
            }
        });
    }

    // 发送文字公告快捷消息
    public static void sendNoticeTextShorthand(String myUid, String org_id, String text, String gl_id,
                                               String gl_matter_url, String gl_title, String gl_content,
                                               String shorthand, int shorthand_type) {

        // text is required but org_id is not. The gl_* fields and shorthand go through as given.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(text)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_TEXT_SHORTHAND_API, 1);
            Timber.i("sendNoticeTextShorthandApi return.");
            return;
        }

        ApiRequests.sendNoticeTextShorthandApi(myUid, org_id, text, gl_id, gl_matter_url, gl_title, gl_content, shorthand, shorthand_type, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeTextShorthandApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_TEXT_SHORTHAND_API, code);
            }
        });

    }

    // 发送图片公告快捷消息
    public static void sendNoticePicShorthand(String myUid, String org_id, String pgl_id,
                                              String pgl_matter_url, String pgl_pic_1_url,
                                              String pgl_pic_2_url, String pgl_pic_3_url,
                                              String pgl_pic_4_url, String pgl_pic_5_url,
                                              String shorthand,
                                              int shorthand_type) {

        // pgl_id is required, but every picture URL may be empty.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(pgl_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_PIC_SHORTHAND_API, 1);
            Timber.i("sendNoticePicShorthandApi return.");
            return;
        }

        ApiRequests.sendNoticePicShorthandApi(myUid, org_id, pgl_id, pgl_matter_url, pgl_pic_1_url, pgl_pic_2_url, pgl_pic_3_url, pgl_pic_4_url, pgl_pic_5_url, shorthand, shorthand_type, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticePicShorthandApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_PIC_SHORTHAND_API, code);
            }
        });

    }

    // 获取公告快捷键
    public static void getNoticeShorthands(String myUid, String org_id, String shorthand_id, long last_time, String shorthand_type, String reqDs) {

        // shorthand_id is required, while last_time and shorthand_type are passed through
        // unchecked.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(shorthand_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SHORTHANDS_API, 1);
            Timber.i("getNoticeShorthandsApi return.");
            return;
        }

        ApiRequests.getNoticeShorthandsApi(myUid, org_id, shorthand_id, last_time, shorthand_type, reqDs, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeShorthandsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // EventBus POST
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SHORTHANDS_API, code, (Object) message.toString());

            }
        });
    }

    /**
     * 上传组织的位置信息
     */
    public static void uploadOrgPos(String myUid, String org_id, String org_name, String city_id, final String city_name,
                                    final String address, final String address_title, final double latitude,
                                    final double longitude) {

        // No input guard. An empty org_id still produces a request, and on success the local
        // update keys on that same org_id.
        ApiRequests.uploadOrgPosApi(myUid, org_id, org_name, city_id, city_name, address, address_title, latitude, longitude, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("uploadOrgPosApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // Created before the code check, so a failed upload posts an empty ContentValues
                // and never null. Subscribers must check the code before reading any key.
                ContentValues cv = new ContentValues();

                // The local org record is updated only on code 200, with the same values sent to
                // the server. It is written before the post, so subscribers that read OrgListDef
                // see the new position.
                if (200 == code) {

                    cv.put("cityId", city_id);
                    cv.put("cityName", city_name);
                    cv.put("addressTitle", address_title);
                    cv.put("address", address);
                    cv.put("latitude", latitude);
                    cv.put("longitude", longitude);

                    OrgListDef.updateContentValues(org_id, cv);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_ORG_POS_API, code, cv);
            }
        });

    }

    /**
     * 获取附近热词列表
     */
    public static void getNearHotTags(String myUid, String org_id, String circle_tag_tree_id, float distance, int page, LatLng pinnedPosition, LatLng eastsouth, List<PosDef> posList) {

        // Page 0 is accepted; only negative pages and an empty user id are rejected.
        if (TextUtils.isEmpty(myUid) || page < 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NEAR_HOT_TAGS_API, 1);
            Timber.i("getNearHotTagsApi return");
            return ;
        }

        ApiRequests.getNearHotTagsApi(myUid, org_id, circle_tag_tree_id, distance, page, pinnedPosition, eastsouth, posList, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNearHotTagsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // The whole reply is posted as a string, on success and failure alike, so the
                // subscriber parses it and reads the code itself.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NEAR_HOT_TAGS_API, code, (Object) message.toString());

            }
        });
    }
}
