package com.youth.weibang.data;

import static com.youth.weibang.common.WBEventBus.WBEventOption.*;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.SignupRelationDef;
import com.youth.weibang.def.TopSeqDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OrgApi {



    /**
     * 获取黑板信参数
     * @param uid  用户id
     * @param orgId  当前所在组织id
     * @param noticeId 信息id
     */
    public static void getNoticeParam(String uid, String orgId, String noticeId){

        // The request runs asynchronously and its result comes back only through the event bus;
        // this method returns nothing.
        ApiRequests.getOrgNoticeBoardDetail(uid, orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getNoticeParamApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Stays null unless the code is 200; the event is posted in both cases, so
                // listeners must check the code before using the parameter object.
                NoticeParamDef noticeParamDef = null;
                if (retCode == 200) {
                        noticeParamDef = NoticeParamDef.parseParamObj(JsonUtils.optJsonObject(message, "data"));
                }
                WBEventBus.post(WB_GET_NOTICE_PARAM_API, retCode, noticeParamDef);
            }
        });
    }

    /**
     * 视频直播模式下的送花验证
     * @param uid
     * @param password
     * @param touid
     */
    public static void giveFlowerByVideoLive(String uid, String password, String touid, boolean isFlower) {

        // An empty uid, password or touid is rejected without a request, and code 1 is posted on
        // the same event that carries server results.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password) || TextUtils.isEmpty(touid)) {
            WBEventBus.post(WB_GIVE_FLOWER_BY_VIDEO_LIVE_VALIDTE_PASSWORD_API, 1);
            Timber.i("giveFlowerByVideoLiveValidtePasswordApi return.");
            return ;
        }

        // The password is echoed in the result event, so the listener receives it with the
        // validation code.
        final String outPassword = password;
        ApiRequests.giveFlowerByVideoLiveValidatePassword(uid, password, touid, isFlower, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("giveFlowerByVideoLiveValidtePasswordApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");

                WBEventBus.post(WB_GIVE_FLOWER_BY_VIDEO_LIVE_VALIDTE_PASSWORD_API, retCode, (Object) outPassword);
            }
        });
    }

    /**
     * 黑板发送评分类信息
     * @param noticeParam
     */
    public static void sendNoticeScore(NoticeParamDef noticeParam) {

        ApiRequests.sendOrgNoticeBoardScore(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeScoreApi: responseData = %s", message);

                // Score, voice, SMS, text and picture notices all hand their response to one
                // shared result handler.
                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * 当自己为服务管理员时切换服务开关
     */
    public static void setServiceSwitchToSelf(String uid, String orgId, String serviceId, boolean isOpen) {

        // Any empty id stops the call locally and posts code 1 on the same event used for server
        // replies.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(orgId)) {
            Timber.i("setServiceSwitchToSelfApi return.");
            WBEventBus.post(WB_SET_SERVICE_SWITCH_TO_SELF_API, 1);
            return ;
        }

        ApiRequests.setServiceSwitchToSelf(uid, orgId, serviceId, isOpen, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setServiceSwitchToSelfApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");

                WBEventBus.post(WB_SET_SERVICE_SWITCH_TO_SELF_API, retCode);
            }
        });
    }

    /**
     * 黑板发语音文章
     * @param noticeParam
     */
    public static void sendNoticeVoice(NoticeParamDef noticeParam) {

        ApiRequests.sendOrgNoticeBoardVoice(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeVoiceApi: responseData = %s", message);

                handleSendOrgNoticeResult(message);

            }
        });
    }

    /**
     * 更改组织二维码状态
     * @param uid
     * @param orgId
     * @param qrCodeFlag 是否打开二维码状态，true为打开，false为关闭
     */
    public static void setOrgQrCodeOpenClose(String uid, String orgId, boolean qrCodeFlag) {

        ApiRequests.setOrgQrCodeOpenClose(uid, orgId, qrCodeFlag, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgQRCodeOpenCloseApi >>> message = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Success posts three values after the option and failure only two, so listeners
                // must check the code before reading the open/close flag.
                if (200 == retCode) {

                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    int qrCodeOpenClose = JsonUtils.optInt(dataObj, "qr_code_open_close");

                    WBEventBus.post(WB_SET_ORG_QRCODE_OPEN, retCode, ds, qrCodeOpenClose);

                } else {

                    WBEventBus.post(WB_SET_ORG_QRCODE_OPEN, retCode, ds);
                }

            }
        });
    }


    /**
     * 信息阅读界面 频繁刷新数据
     * @param orgId
     * @param modId
     */
    public static void getNoticeFrequentRefreshData(String orgId, String modId) {
        Timber.i("getNoticeFrequentRefreshDataApi >>> noticeId = %s", modId);

        // Both ids are required; a missing one posts code 1 with no values attached.
        if (TextUtils.isEmpty(modId) || TextUtils.isEmpty(orgId)) {

            WBEventBus.post(WB_GET_NOTICE_FREQUENT_REFRESH, 1);
            return ;
        }

        ApiRequests.getOrgNoticeFrequentRefreshData(orgId, modId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeFrequentRefreshDataApi >>> responseData = %s", message);

                // An empty ContentValues is posted when the code is not 200, so listeners always
                // receive a non-null value set.
                ContentValues values = new ContentValues();
                int retCode = JsonUtils.optInt(message, "code");

                if (200 == retCode) {
                    JSONObject dataJobj = JsonUtils.optJsonObject(message, "data");

                    int theme_comment_number = JsonUtils.optInt(dataJobj, "theme_comment_number");
                    int reply_user_count = JsonUtils.optInt(dataJobj, "reply_user_count");
                    int total_comment_number = JsonUtils.optInt(dataJobj, "total_comment_number");
                    int sms_comment_number = JsonUtils.optInt(dataJobj, "sms_comment_number");

                    // Only these three counts are copied into the posted values.
                    values.put("reply_user_count", reply_user_count);
                    values.put("total_comment_number", total_comment_number);
                    values.put("sms_comment_number", sms_comment_number);

                }

                WBEventBus.post(WB_GET_NOTICE_FREQUENT_REFRESH, retCode, values);
            }
        });
    }

    /**
     * 视频连线共享媒体数据
     * @param uid 用户id
     * @param touid 被视频者id
     * @param ticket 视频连接票
     * @param isShare
     */
    public static void videoConnectShareMedia(String uid, String touid, String ticket, boolean isShare) {

        ApiRequests.connectVideoShareMedia(uid, touid, ticket, isShare, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("videoConnectShareMediaApi >>> message = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Share-media results are posted on the video connect ticket event, so its
                // listeners receive these results too.
                WBEventBus.post(WB_VIDEO_CONTACT_TICKET_API, retCode, ds);
            }
        });
    }

    /**
     * 意见反馈
     * @param uid
     * @param contactUid
     * @param name
     * @param feedbackType
     * @param msg
     */
    public static void submitFeedback(String uid, String contactUid, String name, int feedbackType, String msg) {

        // Only uid and msg are required; contactUid and name may be empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(msg)) {

            WBEventBus.post(WB_SUBMIT_FEEDBACK_API, 1);
            Timber.i("submitFeedbackApi return.");
            return ;
        }

        ApiRequests.submitFeedback(uid, contactUid, name, feedbackType, msg, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("submitFeedbackApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // ds goes with the code so the listener can show the server's description.
                WBEventBus.post(WB_SUBMIT_FEEDBACK_API, retCode, (Object) ds);

            }
        });
    }

    /**
     * 获取当前用户管理的服务列表，包括默认服务
     * @param uid
     * @param orgId
     */
    public static void getOrgServicesByManageHasDefault(String uid, String orgId) {

        // No uid or orgId check is made, and an event is posted only for a 200 response; any other
        // code is only logged.
        ApiRequests.getManagedOrgServices(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("geOrgServicesByManageHasDefaultApi >>> responseData = %s", message);
                String upperOrgCreateDesc = "";
                List<OrgServiceDef> OrgServiceDefList = null;

                int retCode = JsonUtils.optInt(message, "code");
                if (200 == retCode) {

                    JSONObject dataJobj = JsonUtils.optJsonObject(message, "data");
                    upperOrgCreateDesc = JsonUtils.optString(dataJobj, "upper_org_create_desc");

                    OrgServiceDefList = OrgServiceDef.parseArray(JsonUtils.optJsonArray(dataJobj, "map_services"));

                    // Listeners receive the upper org description and the parsed service list
                    // together in one event.
                    WBEventBus.post(WB_GET_ORG_SERVICE_LIST_DEF_API, retCode, upperOrgCreateDesc, OrgServiceDefList);
                }

            }
        });
    }

    /**
     * 获取本地数据库中当前用户的组织列表并加上推顶序号
     * @param uid 用户id
     * @return 组织列表
     */
    public static List<OrgListDef> getDbOrgListDef(String uid) {
        Timber.i("getDbOrgListDef >>> uid = %s", uid);

        // An empty uid returns this empty, modifiable list rather than null.
        List<OrgListDef> orgListDefList = new ArrayList<>();

        if (TextUtils.isEmpty(uid)) {
            return orgListDefList;
        }

        List<OrgUserListDefRelational> orgUserListDefRelationalList = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);

        if (orgUserListDefRelationalList != null && orgUserListDefRelationalList.size() > 0) {

            OrgListDef orgListDef = null;
            for (OrgUserListDefRelational orgRelationalDef : orgUserListDefRelationalList) {

                orgListDef = OrgListDef.getDbOrgListDef(orgRelationalDef.getOrgId());
                // Orgs that have a relation row but no org row in the database are skipped, so the
                // result can be shorter than the relation list.
                if (null !=  orgListDef) {
                    orgListDef.setOnLineCount(getOrgOnlineCount(orgListDef.getOrgId()));
                    orgListDef.setTotalCount(getOrgUserTotalCount(orgListDef.getOrgId()));
                    orgListDef.setTopSeq(TopSeqDef.getTopSeq(orgListDef.getOrgId(), "", TopSeqDef.TopType.ORG.ordinal()));
                    orgListDefList.add(orgListDef);
                }
            }
        }

        // Sorting runs last, once every entry has its online count, total count and top sequence.
        sortOrgLists(orgListDefList);

        return orgListDefList;
    }

    /**
     * 搜索组织消息
     * @param uid
     * @param msgType
     * @param searchMsg
     * @param searchStartTs
     * @param searchStopTs
     */
    public static void searchOrgMsg(String uid, String msgType, String searchMsg, String searchStartTs, String searchStopTs) {

        ApiRequests.searchOrgMessages(uid, msgType, searchMsg, searchStartTs, searchStopTs, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("searchOrgMsg >>> message = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == retCode) {

                    // On success the whole response is posted, not only its data object, so
                    // listeners parse the search results themselves.
                    WBEventBus.post(WB_SEARCH_ORG_MSG_API, retCode, ds, message);

                } else {

                    WBEventBus.post(WB_SEARCH_ORG_MSG_API, retCode, ds);
                }

            }
        });
    }

    /**
     * 上传服务点的服务人员头像
     * @param uid
     * @param orgId
     * @param servicePointId
     * @param servicePointCs
     */
    public static void uploadServicePointAvatar(String uid, String orgId, String servicePointId, String servicePointCs) {

        // servicePointId and servicePointCs are not checked here, only uid and orgId.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            Timber.i("uploadServicePpointAvatarApi return.");
            WBEventBus.post(WB_UPLOAD_SERVICE_PPOINT_AVATAR_API, 1);
            return ;
        }

        ApiRequests.uploadServicePointAvatar(uid, orgId, servicePointId, servicePointCs, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("uploadServicePpointAvatarApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");

                WBEventBus.post(WB_UPLOAD_SERVICE_PPOINT_AVATAR_API, retCode);
            }
        });
    }

    /**
     * 黑板发短信文章
     * @param noticeParam
     */
    public static void sendNoticeSms(NoticeParamDef noticeParam) {

        ApiRequests.sendOrgNoticeBoardSms(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeSmsApi: responseData = %s", message);

                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * Sends a text notice to the board; the response goes to the same handler as the other notice
     * types.
     */
    public static void sendNoticeText(NoticeParamDef noticeParam) {

        ApiRequests.sendOrgNoticeBoardText(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeTextApi: responseData = %s", message);

                handleSendOrgNoticeResult(message);

            }
        });
    }

    /**
     * 删除信息的速记短语
     * @param uid 用户id
     * @param orgId 发布者组织ID
     * @param modid 信息ID
     * @param shortHandId 短语ID
     */
    public static void removeNoticeShorthand(String uid, String orgId, String modid, List<String> shortHandId) {

        // orgId is not checked; only uid and modid are required before the request.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(modid)) {
            WBEventBus.post(WB_REMOVE_NOTICE_SHORTHANDS_API, 1);
            Timber.i("removeNoticeShorthandApi return.");
            return ;
        }

        ApiRequests.removeOrgNoticeShorthands(uid, orgId, modid, shortHandId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("removeNoticeShorthandApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                // The requested id list is echoed back so the listener knows which shorthands the
                // result refers to.
                WBEventBus.post(WB_REMOVE_NOTICE_SHORTHANDS_API, retCode, shortHandId);

            }
        });

    }

    /**
     * 将一个组织置顶
     * @param uid 用户ID
     * @param orgId 组织id
     * @param isTop 是否置顶，true代表置顶，false代表取消置顶
     */
    public static void setTopOfOrgList(String uid, String orgId, boolean isTop) {

        ApiRequests.setTopOfOrgList(uid, orgId, isTop, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setTopOfOrgListApi >>> message = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // The returned top_seqs are parsed before the event is posted, so whatever the
                // parse records is in place when listeners run.
                if (retCode == 200) {
                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    JSONArray topSeqsArr = JsonUtils.optJsonArray(dataObj, "top_seqs");

                    TopSeqDef.parseOrgArray(topSeqsArr);
                }

                WBEventBus.post(WB_SET_TOP_OF_ORG_LIST_API, retCode, ds);
            }
        });

    }

    /**
     * 将一个组织中置顶的人员
     * @param uid 用户ID
     * @param orgId 组织id
     * @param userId 人员id
     * @param isTop 是否置顶，true代表置顶，false代表取消置顶
     */
    public static void setTopOfOrgUserList(String uid, String orgId, String userId, boolean isTop) {

        // Unlike setTopOfOrgList, no top sequence data from the response is parsed here; only the
        // result code and ds are posted.
        ApiRequests.setTopOfOrgUserList(uid, orgId, userId, isTop, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setTopOfOrgUserListApi >>> message = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WB_SET_TOP_OF_ORG_USER_LIST_API, retCode, ds);
            }
        });

    }

    /**
     * 上传附件(入口)
     * @param uid  用户id
     * @param orgId  组织Id
     * @param md5Tag  输出用
     * @param fileIsImg 是否是图片
     * @param act       调用上传的Act
     * @param revModelId
     * @param fileName  原文件名
     * @param filePath  文件路径
     * @param seq 输出用
     */
    public static void uploadRes(String uid, String orgId, String md5Tag, int fileIsImg, String act, String revModelId, String fileName, String filePath, String seq, ContentValues extraValues) {

        // The extra values are passed through to the request together with the file metadata, and
        // the last argument is null.
        ApiRequests.uploadResource(uid, orgId, md5Tag, fileIsImg, act, revModelId, fileName, extraValues, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("uploadResApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                JSONObject data = null;

                if (200 == retCode) {

                    // JSONObject.put replaces any "path", "type" or "tag" the server sent, so
                    // listeners always get the local file path, the caller's seq and the md5 tag
                    // under these keys.
                    data = JsonUtils.optJsonObject(message, "data");
                    try {
                        data.put("path", filePath);
                        data.put("type", seq);
                        data.put("tag", md5Tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only notice and notice-comment uploads record the returned "o_url" against
                    // the local file path, which links the remote URL to the file already on disk.
                    if (TextUtils.equals("noticeFile", act) || TextUtils.equals("noticeCommentsFile", act)) {
                        String fileCacheId = JsonUtils.optString(data, "o_url");
                        FileCacheIdDef fileCacheIdDef = FileCacheIdDef.newDefWithUrl(fileCacheId, filePath);
                        FileCacheIdDef.saveDB(fileCacheIdDef);
                    }

                    // seq must not be null, since contains() is called on it. "point" is tested
                    // before "act", so a seq holding both words goes to the POINT event.
                    if (seq.contains("point")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_POINT, retCode, data);

                    } else if (seq.contains("act")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_ACT, retCode, data);

                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, data);
                    }
                } else {

                    // Failure payloads differ by route: point and act get ds and md5Tag, a seq
                    // containing "file" gets a JSON object with tag, path and type, and any other
                    // seq gets the bare file path.
                    if (seq.contains("point")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_POINT, retCode, ds, md5Tag);

                    } else if (seq.contains("act")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_ACT, retCode, ds, md5Tag);

                    } else if (seq.contains("file")){

                        data = new JSONObject();
                        try {
                            data.put("tag", md5Tag);
                            data.put("path", filePath);
                            data.put("type", seq);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, ds, data);
                    } else {

                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, ds, filePath);
                    }
                }

            }
        }, null);
    }

    /**
     * 简单地uploadRes，只返回上传信息，不做保存至数据库等操作
     * @param uid
     * @param md5Tag
     * @param fileIsImg
     * @param act
     * @param revModelId
     * @param fileName
     * @param filePath
     * @param seq
     * @param extraValues
     */
    public static void simpleUploadRes(String uid, String md5Tag, int fileIsImg, String act, String revModelId, String fileName, String filePath, String seq, ContentValues extraValues) {

        // Unlike uploadRes, no orgId is sent, no file cache entry is written, and every result
        // goes to WB_UPLOAD_RES_API whatever seq holds.
        ApiRequests.uploadResource("api2", uid, md5Tag, fileIsImg, act, revModelId, fileName, extraValues, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("simpleUploadResApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                JSONObject data = null;

                if (200 == retCode) {

                    data = JsonUtils.optJsonObject(message, "data");

                    try {
                        data.put("tag", md5Tag);
                        data.put("path", filePath);
                        data.put("type", seq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, data);
                } else {

                    // The failure payload carries the same tag, path and type keys as a success,
                    // so a listener can match either outcome to its upload by tag.
                    data = new JSONObject();
                    try {
                        data.put("tag", md5Tag);
                        data.put("path", filePath);
                        data.put("type", seq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, ds, data);
                }

            }
        }, null);

    }

    /**
     * 获取本地数据库中当前用户的组织列表并加上推顶序号
     * @param uid 用户id
     * @return 组织列表
     */
    public static List<OrgListDef> getOrgListWithTopSeq(String uid) {

        List<OrgListDef> orgListDefList = new ArrayList<>();

        if (TextUtils.isEmpty(uid)) {
            return orgListDefList;
        }


        List<OrgUserListDefRelational> orgUserListDefRelationalList = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);

        if (orgUserListDefRelationalList != null && orgUserListDefRelationalList.size() > 0) {

            for (OrgUserListDefRelational orgRelationalDef : orgUserListDefRelationalList) {
                OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgRelationalDef.getOrgId());
                orgListDef.setTopSeq(TopSeqDef.getTopSeq(orgListDef.getOrgId(), "", TopSeqDef.TopType.ORG.ordinal()));
                orgListDefList.add(orgListDef);
            }
        }

        sortOrgLists(orgListDefList);

        return orgListDefList;
    }

    /**
     * 是否组织认证权限
     * @param authUid
     * @param orgId
     * @param authPermType
     * @return
     */
    public static boolean isOrgUserAuth(String authUid, String orgId , OrgRelationDef.OrgUserAuthorityType authPermType) {

        Timber.i("isOrgUserAuth >>> optuid = %s, orgId = %s", authUid, orgId);

        // orgId is passed as both the user's own org and the org acted on, so this reads the
        // user's authority inside that one org.
        OrgRelationDef ord = OrgRelationDef.getDbOrgRelationDef(authUid, orgId, orgId);

        Timber.i("isOrgUserAuth >>> uid = %s, myOrgId = %s, optOrgId = %s, auth = %s", ord.getUid(), ord.getMyOrgId(), ord.getOptOrgId(), ord.getOrgUserAuthority());

        boolean isAuth = ord.getOrgUserAuthorityToBoolean(authPermType);

        return isAuth;
    }

    /**
     * 移除我管理的服务点的服务人员
     * @param uid
     * @param orgId
     * @param servicePointId
     * @param servicePointCs
     */
    public static void removeOrgServicePointCs(String uid, String orgId, String servicePointId, List<String> servicePointCs) {

        // A null or empty list of service staff ids is rejected locally with code 1, as are empty
        // uid and orgId.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || servicePointCs == null || servicePointCs.size() <= 0) {
            Timber.i("removeOrgServicePointCSApi return.");
            WBEventBus.post(WB_REMOVE_ORG_SERVICE_POINT_CS_API, 1);
            return ;
        }

        ApiRequests.removeOrgServicePoint(uid, orgId, servicePointId, servicePointCs, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("removeOrgServicePointCSApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");

                WBEventBus.post(WB_REMOVE_ORG_SERVICE_POINT_CS_API, retCode);

            }
        });
    }

    /**
     * 上传服务的头像
     * @param uid
     * @param orgId
     * @param serviceId
     * @param servicePath
     */
    public static void uploadServiceAvatar(String uid, String orgId, String serviceId, String servicePath) {

        // All three ids are required; servicePath is passed through unchecked.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(orgId)) {
            Timber.i("uploadServiceAvatarApi return.");
            WBEventBus.post(WB_UPLOAD_SERVICE_AVATAR_API, 1);
            return ;
        }

        ApiRequests.uploadServiceAvatar(uid, orgId, serviceId, servicePath, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("uploadServiceAvatarApi >>> responseData = %s", message);
                int retcode = JsonUtils.optInt(message, "code");

                WBEventBus.post(WB_UPLOAD_SERVICE_AVATAR_API, retcode);

            }
        });

    }

    /**
     * 保存签到表
     * @param jSignupList
     * @param uid
     */
    public static void saveSignupList(JSONObject jSignupList, String uid) {

        // Nothing is saved when the JSON is null or uid is empty.
        if (jSignupList != null && !TextUtils.isEmpty(uid)) {
            SignupListDef signupListDef = SignupListDef.parseObject(jSignupList);
            // The signup list is saved before the relation, because the relation is built from the
            // signup id parsed here.
            SignupListDef.saveSafelyByWhere(signupListDef);

            SignupRelationDef signupRelationDef = SignupRelationDef.newInstance(signupListDef.getSignupId(), uid);
            SignupRelationDef.saveSafelyByWhere(signupRelationDef);

        }
    }

    /**
     * 黑板发图片文章
     * @param noticeParam
     */
    public static void sendNoticePic(NoticeParamDef noticeParam) {

        ApiRequests.sendOrgNoticeBoardPic(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticePicApi: responseData = %s", message);

                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * 通知后台解散群
     * @param uid
     */
    public static void disbandOrgNotify(String uid, String orgId) {

        ApiRequests.notifyDisbandOrg(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("disbandOrgNotifyApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");

            }
        });
    }

    /**
     * 取消申请认证
     * @param uid 用户Id
     * @param orgId 组织ID
     * @param verifyId 需要取消的认证ID
     */
    public static void cancelVerify(String uid, String orgId, String verifyId) {

        ApiRequests.cancelVerify(uid, orgId, verifyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("cancelVerifyApi >>> message = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // ds is posted with the code so the listener can show the server's message.
                WBEventBus.post(WB_CANCEL_VERIFY_API, retCode, ds);

            }
        });
    }

}
