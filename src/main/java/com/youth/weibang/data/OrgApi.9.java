package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static entry points for organisation requests. Results are never returned. Each method reports
 * its outcome by posting a WBEventBus event that carries the server code, and some also carry the
 * "ds" text and parsed data.
 */
public class OrgApi {
    /**
     * 发送群组语音给组织
     */
    public static void sendOrgVoice(final String myUid, final String orgId, final String filePath, final String nickname, final String avatar, final int voiceDuration) {
        Timber.i("sendOrgVoiceApi >>> filePath = %s", filePath);

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // This same msgId goes to the server with the request, which links the server copy to this
        // local row.
        String msgId = UUID.randomUUID().toString();//本地消息id（唯一)


        // The message is built and saved locally, and posted with code 200, before the request is
        // sent. The chat therefore shows it at once. Its msgTime comes from
        // getNextOrgMsgTime(orgId), not from the clock.
        final OrgChatHistoryListDef voiceDef = OrgChatHistoryListDef.newVoiceDef(myUid, orgId, msgId, filePath, FileHashUtils.getFileHash(filePath), nickname, avatar, voiceDuration, getNextOrgMsgTime(orgId));

        OrgChatHistoryListDef.save(voiceDef);

        //发布消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_ORGID, 200, voiceDef);


        File file = new File(filePath);

        int readBytesNum = 0;
        String fileBase64 = "";

        // The whole file is read into one buffer and Base64 encoded. If anything throws,
        // fileBase64 stays empty and readBytesNum stays 0, and the request is still sent with
        // those values.
        try {
            FileInputStream fis = new FileInputStream(file);

            byte np[] = new byte[(int) file.length()];
            readBytesNum = fis.read(np);
            String fs = Base64.encodeToString(np, Base64.DEFAULT);
            fileBase64 = fs;
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileName = FileUtils.getFileName(filePath);
        // bizTime and createTime are the same wall-clock value taken at send time. They can differ
        // from the msgTime stored on the local row.
        final long bizTime = System.currentTimeMillis();
        final long createTime = bizTime;

        ApiRequests.sendSoundByOrgId(myUid, orgId, fileBase64, fileName, readBytesNum, voiceDuration, bizTime, createTime, nickname, avatar, msgId, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgVoiceApi >>> message = %s", message);

                // The database update and the failure event run on the thread pool, not on the
                // thread that calls responseData.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String ds = JsonUtils.getString(message, "ds");
                        // Only failure is handled. On 200 the local row and the event already
                        // posted stay as they are. On failure the row is updated by its guid with
                        // 0, and the same event is posted again with the server code so the UI can
                        // mark this def as failed.
                        if (code != 200) {
                            OrgChatHistoryListDef.update(voiceDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_AUDIO.getValue(), 0);
                            voiceDef.setMsgSendSucceed(false);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_ORGID, code, ds, voiceDef);
                        }
                    }
                });
            }
        });

    }


    /**
     * 获取管理的视频标签列表方法
     * @param myUid     用户id
     */
    public static void getManageVideoTags(String myUid, int from) {

        ApiRequests.getManageVideoTags(myUid, from, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("getManageVideoTagsApi >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                List<VideoTagDef> list = null;
                // On any code other than 200, subscribers receive a null list.
                if (code == 200) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");
                    JSONArray jsonArray = JsonUtils.getJSONArray(data, "tags");
                    list = VideoTagDef.parseArray(jsonArray);

                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MANAGE_VIDEO_TAGS_API, code, ds, list);
            }
        });
    }

    /**
     * 获取标签动作的方法
     * @param myUid     用户id
     * @param userIds   触发用户id
     * @param tagId     动作id
     */
    public static void getVideoTagAction(String myUid, String userIds, String tagId, boolean isCapSelfPic) {

        ApiRequests.getVideoTagAction(myUid, userIds, tagId, isCapSelfPic, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoTagActionApi >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                if (200 == code) {
                    QRActionDef qrActionDef = QRActionDef.parseBaseObject(JsonUtils.getJSONObject(message, "data"));
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_TAG_ACTION_API, code, ds, qrActionDef);

                } else {
                    // On failure the event carries null in place of a QRActionDef.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_TAG_ACTION_API, code, ds, null);
                }

            }
        });
    }


    /**
     * 通知处理了加入群组申请
     */
    public static void notifyDisposeApplyJoinOrg(JSONObject jsonObject, boolean isOffline) {
        Timber.i("notifyDisposeApplyJoinOrg object = %s, offline = %s", jsonObject, isOffline);

        if (jsonObject == null) {
            return;
        }

        String msgId = JsonUtils.getString(jsonObject, "msg_id");
        String applyMsgId = JsonUtils.getString(jsonObject, "apply_msg_id");
        String myUid = JsonUtils.getString(jsonObject, "my_uid");
        String orgId = JsonUtils.getString(jsonObject, "org_id");
        String orgName = JsonUtils.getString(jsonObject, "title");
        String desc = JsonUtils.getString(jsonObject, "content");
        String notifyIcon = JsonUtils.getString(jsonObject, "org_avatar");

        long msgTime = JsonUtils.getLong(jsonObject, "create_time");


        ContentValues cv = new ContentValues();
        cv.put("msgId", msgId);
        cv.put("notifyId", orgId);
        cv.put("notifyTitle", orgName);
        cv.put("avatarUrl", notifyIcon);
        cv.put("avatarThumbnailUrl", notifyIcon);
        cv.put("nofityTime", msgTime);
        // validation is false here. notifyApplyJoinOrg sets it to true and also sets funcType to
        // APPLY_NOTIFY, which this method leaves unset.
        cv.put("validation", false);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        cv.put("verifyDesc", desc);

        cv.put("describe", desc);

        NotificationMsgListDef defs = NotificationMsgListDef.newInstance(cv);
        NotificationMsgListDef.appendNotifyItem(defs);

        // 组织处理消息
        NotificationMsgListDef.updateVerify(applyMsgId);

        // 设置为通知
        SessionHelper.updateSession(SessionListDef1.SessionType.SESSION_NOTIFY);

        // Online, a status bar notification is shown and both views are refreshed. Offline, none
        // of that happens here, and handling passes to AccountSession with this method's name.
        if (!isOffline) {
            ContentValues contentValues = NotificationHelper.buildNotifyValues(6, msgId, "", "", orgName, desc, msgTime);

            //发送通知给状态栏
            NotificationHelper.getInstance().showNotification(contentValues);

            //更新会话视图
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            //刷新通知视图消息
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // This branch runs only when isOffline is true, so true is always what gets passed.
            AccountSession.handleOfflineNotify("notifyDisposeApplyJoinOrg", isOffline);
        }
    }


    /**
     * 通知有加入群组申请
     */
    public static void notifyApplyJoinOrg(JSONObject jsonObject, boolean isOffline) {
        Timber.i("notifyApplyJoinOrg object = %s, offline = %s", jsonObject, isOffline);

        if (jsonObject == null) {
            return;
        }

        String msgId = JsonUtils.getString(jsonObject, "msg_id");
        String myUid = JsonUtils.getString(jsonObject, "my_uid");
        String orgId = JsonUtils.getString(jsonObject, "org_id");
        String orgName = JsonUtils.getString(jsonObject, "title");
        String desc = JsonUtils.getString(jsonObject, "content");
        String notifyIcon = JsonUtils.getString(jsonObject, "org_avatar");

        long msgTime = JsonUtils.getLong(jsonObject, "create_time");

        ContentValues cv = new ContentValues();
        cv.put("msgId", msgId);
        cv.put("notifyId", orgId);
        cv.put("notifyTitle", orgName);
        cv.put("avatarUrl", notifyIcon);
        cv.put("avatarThumbnailUrl", notifyIcon);
        cv.put("nofityTime", msgTime);
        // validation is true and funcType is APPLY_NOTIFY. Together they separate this entry from
        // the disposal notice that notifyDisposeApplyJoinOrg stores.
        cv.put("validation", true);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        cv.put("funcType", NotificationMsgListDef.NotifyFuncType.APPLY_NOTIFY.ordinal());
        cv.put("verifyDesc", desc);

        cv.put("describe", desc);

        NotificationMsgListDef defs = NotificationMsgListDef.newInstance(cv);
        NotificationMsgListDef.appendNotifyItem(defs);

        // 设置为通知
        SessionHelper.updateSession(SessionListDef1.SessionType.SESSION_NOTIFY);


        if (!isOffline) {
            ContentValues contentValues = NotificationHelper.buildNotifyValues(6, msgId, "", "", orgName, desc, msgTime);

            //发送通知给状态栏
            NotificationHelper.getInstance().showNotification(contentValues);

            //更新会话视图
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            //刷新通知视图消息
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // This branch runs only when isOffline is true, so true is always what gets passed.
            AccountSession.handleOfflineNotify("notifyApplyJoinOrg", isOffline);
        }
    }



    /**
     * 发送群组文件给组织
     */
    public static void sendOrgFile(String myUid, final String orgId, final String filePath, String fileHash, long fileSize, final String nickname, final String avatar, final TransferCallback transferCallback) {
        Timber.i("sendOrgFileApi >>> filePath = %s", filePath);

        // An empty path returns with no event and no local row.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        //生成消息
        String msgId = UUID.randomUUID().toString();
        String fileName = FileUtils.getFileName(filePath);
        // As with voice, the row is saved and posted with 200 before the server replies. The
        // failure path below updates it by guid.
        final OrgChatHistoryListDef fileDef = OrgChatHistoryListDef.newFileDef(myUid, orgId, msgId, filePath, fileName, fileSize, nickname, avatar, getNextOrgMsgTime(orgId));

        OrgChatHistoryListDef.save(fileDef);

        //发布消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_ORGID, 200, fileDef);

        final long bizTime = System.currentTimeMillis();
        final long createTime = bizTime;

        // Unlike sendOrgVoice, this method does not read the file. Only the hash, name and size
        // are passed, together with transferCallback.
        ApiRequests.sendFileByOrgId(myUid, orgId, fileHash, fileName, fileSize, nickname, avatar, bizTime, createTime, msgId, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgFileApi >>> message = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String ds = JsonUtils.getString(message, "ds");
                        if (code != 200) {
                            OrgChatHistoryListDef.update(fileDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_FILE.getValue(), 0);

                            fileDef.setMsgSendSucceed(false);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_ORGID, code, ds, fileDef);
                        }
                    }
                });
            }
        }, transferCallback);
    }





    /**
     * 获取群组消息列表（分页）（按时间降序）
     */
    public static void getOrgMsgListByPage(String myUid, final String orgId, int pageIndex, int pageSize) {
        ApiRequests.getOrgMsgListByPage(myUid, orgId, pageIndex, pageSize, new JsonCallback() {
             @Override
             public void responseData(JSONObject message) {
                 Timber.i("getOrgMsgListByPageApi >>> responseData = %s", message);

                 int code = JsonUtils.getInt(message, "code");
                 String ds = JsonUtils.getString(message, "ds");

                 if (200 == code) {
                     JSONObject data = JsonUtils.getJSONObject(message, "data");

                     // These shadow the pageIndex and pageSize parameters, so everything below
                     // uses the server's values.
                     int pageSize = JsonUtils.getInt(data, "page_size");
                     int pageIndex = JsonUtils.getInt(data, "page_index");
                     int msgCount = JsonUtils.getInt(data, "msg_count");      // 本次查询出的消息数目

                     long beginTime = JsonUtils.getLong(data, "begin_time");
                     long endTime = JsonUtils.getLong(data, "end_time");

                     // Page bounds and count are stored only for the first page. Later pages leave
                     // the saved page info as it is.
                     if (pageIndex == 0) {
                         MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.newInstance(orgId, MsgPageInfoDef.PageType.ORG.ordinal(), msgCount, beginTime, endTime);
                         MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);
                     }

                     JSONArray list = JsonUtils.getJSONArray(data, "msg_list");


                     List<OrgChatHistoryListDef> msglist = OrgChatHistoryListDef.parseArray(list);

                     if (msglist != null && msglist.size() > 0) {

                         boolean isDataEqual = true;

                         // 根据本次分页查询的项数和页数，从数据库获取这些消息
                         List<OrgChatHistoryListDef> existMsgs = OrgChatHistoryListDef.getHistoryDefsByPage(orgId, pageIndex * pageSize, pageSize);
                         if (existMsgs != null && existMsgs.size() > 0) {
                             // The local page is treated as newest-first, like the server list.
                             // The last entry gives the earliest time, which is checked against
                             // begin_time. The first entry gives the latest time, which is checked
                             // against end_time.
                             long dbFirstTime = existMsgs.get(existMsgs.size() - 1).getMsgTime();
                             long dbEndTime = existMsgs.get(0).getMsgTime();
                             int dbMsgCount = existMsgs.size();

                             Timber.i("getOrgMsgListByPageApi >>> dbFirstTime = %s, dbEndTime = %s, dbMsgCount = %s",
                                     dbFirstTime, dbEndTime, dbMsgCount);

                             // 将本次分页查询到的消息与数据库中的这些消息的首条、尾条和项数进行比较
                             if (! (beginTime == dbFirstTime && endTime == dbEndTime && msgCount == dbMsgCount)) {
                                 isDataEqual = false;
                             }
                         } else {
                             isDataEqual = false;
                         }

                         // 如果数据不相等，则先删除组织消息中数据库中这些要进行分页查询的消息，再进行存储操作
                         if (!isDataEqual) {
                             OrgChatHistoryListDef.deleteDefs(existMsgs);
                             OrgChatHistoryListDef.saveDefs(msglist);
                         }

                         // Subscribers get only the code, not the messages, so they must re-read
                         // the page from the database.
                         WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG, code);
                     } else {
                         // A 200 response with an empty or unparsable msg_list is reported as code
                         // 3, not 200.
                         WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG, 3);
                     }
                 } else {
                     WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG, code);
                 }
             }
         }
        );
    }


    /**
     * 发送报名重确认消息接口方法
     */
    public static void sendSignupReconfirmMsg(String myUid, String orgId, String noticeId, String msgContent, List<String> userList, String userJson, String msgExtra, String extraParams) {

        // Invalid input posts code 1 at once, from the caller's thread, and sends no request.
        // Subscribers must treat 1 as a local rejection.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId) || userList == null || userList.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_MSG_API, 1);
            Timber.i("sendSignupReconfirmMsgApi return.");
            return;
        }

        ApiRequests.sendSignupReconfirmMsg(myUid, orgId, noticeId, msgContent, userList, userJson, msgExtra, extraParams, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendSignupReconfirmMsgApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_MSG_API, code);
            }
        });
    }

    /**
     * 发送报名回执消息接口方法
     */
    public static void sendSignupReceiptMsg(String myUid, String orgId, String noticeId, List<String> userList, String title, String message, String jsonWithUser, String jsonWithoutUser) {

        // This has the same early code 1 as the reconfirm method, but a title is also required.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId) || userList == null || userList.size() <= 0 || TextUtils.isEmpty(title)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECEIPT_MSG_API, 1);
            Timber.i("sendSignupReceiptMsgApi return.");
            return;
        }

        ApiRequests.sendSignupReceiptMsg(myUid, orgId, noticeId, userList, title, message, jsonWithUser, jsonWithoutUser, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendSignupReceiptMsgApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECEIPT_MSG_API, code);
            }
        });
    }

    /**
     * 发送报名重确认短信扣费信息接口方法
     */
    public static void sendSignupReconfirmSmsDeductInfo(String myUid, String noticeId, String orgId, List<String> userList, String template, String templateParamsFilePath, String templateParamsJson, boolean isCharge) {

        // In this method noticeId is required, while template is not checked.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId) || userList == null || userList.size() <= 0 || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_SMS_DEDUCT_INFO_API, 1);
            Timber.i("sendSignupReconfirmSmsDeductInfoApi return.");
            return;
        }

        ApiRequests.sendSignupReconfirmSmsDeductInfo(myUid, noticeId, orgId, userList, template, templateParamsFilePath, templateParamsJson, isCharge, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendSignupReconfirmSmsDeductInfoApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");

                // On failure the event carries an empty ContentValues, not null.
                ContentValues cv = new ContentValues();

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    String orderId = JsonUtils.getString(data, "_id");
                    JSONObject orderDetail = JsonUtils.getJSONObject(data, "order_detail");
                    String userCount = JsonUtils.getString(orderDetail, "user_count");
                    String consumptionQuantity = JsonUtils.getString(orderDetail, "consumption_quantity");
                    String totalPrice = JsonUtils.getString(orderDetail, "total_price");
                    // is_charge arrives as an int, and any nonzero value counts as charged.
                    boolean _isCharge = JsonUtils.getInt(orderDetail, "is_charge") != 0;

                    cv.put("receive_sms_user_count", userCount);
                    cv.put("send_sms_count", consumptionQuantity);
                    cv.put("deduct_money", totalPrice);
                    cv.put("order_id", orderId);
                    cv.put("is_charge", _isCharge);

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_SMS_DEDUCT_INFO_API, code, cv);
            }
        });
    }

    /**
     * 修改报名重确认状态（多个）接口方法
     */
    public static void modifySignupReconfirmStatusMany(String myUid, String noticeId, String orgId, List<String> userList, int status) {

        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId) || userList == null || userList.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SIGNUP_RECONFIRM_STATUS_MANY_API, 1);
            Timber.i("modifySignupReconfirmStatusManyApi return.");
            return;
        }

        ApiRequests.modifySignupReconfirmStatusMany(myUid, noticeId, orgId, userList, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifySignupReconfirmStatusManyApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SIGNUP_RECONFIRM_STATUS_MANY_API, code);
            }
        });
    }


    /**
     * 收集用户接收通知短信数量，发送短信数量，短信总价接口方法
     */
    public static void getNoticeSmsDeductInfo(String myUid, String orgId, String noticeId, String message, boolean isAll, int num, List<Integer> userList, boolean isCharge) {

        // Only myUid and orgId are checked. A null or empty userList still reaches the request.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_DEDUCT_INFO_API, 1);
            Timber.i("getNoticeSmsDeductInfoApi return.");
            return;
        }

        ApiRequests.getNoticeSmsDeductInfo(myUid, orgId, noticeId, message, isAll, num, userList, isCharge, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getNoticeSmsDeductInfoApi >>> responseData = %s", jsonObject);

                int code = JsonUtils.getInt(jsonObject, "code");

                // On failure subscribers get an empty ContentValues. On success it holds the same
                // keys as the reconfirm deduct info plus sms_content.
                ContentValues cv = new ContentValues();

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");

                    String orderId = JsonUtils.getString(data, "_id");
                    JSONObject orderDetail = JsonUtils.getJSONObject(data, "order_detail");
                    String userCount = JsonUtils.getString(orderDetail, "user_count");
                    String consumptionQuantity = JsonUtils.getString(orderDetail, "consumption_quantity");
                    String totalPrice = JsonUtils.getString(orderDetail, "total_price");
                    String _message = JsonUtils.getString(orderDetail, "sms_content");
                    boolean _isCharge = JsonUtils.getInt(orderDetail, "is_charge") != 0;

                    cv.put("receive_sms_user_count", userCount);
                    cv.put("send_sms_count", consumptionQuantity);
                    cv.put("deduct_money", totalPrice);
                    cv.put("order_id", orderId);
                    cv.put("is_charge", _isCharge);
                    cv.put("sms_content",_message);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_DEDUCT_INFO_API, code, cv);
            }
        });
    }

    /**
     * 收集用户接收通知短信数量，发送短信数量，短信总价接口方法
     */
    public static void getNoticeSmsDeductInfo(NoticeParamDef noticeParamDef) {

        // This overload does no input check, so it never posts the early code 1 that the other
        // overload can post.
        ApiRequests.getNoticeSmsDeductInfo(noticeParamDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getNoticeSmsDeductInfoApi >>> responseData = %s", jsonObject);

                int code = JsonUtils.getInt(jsonObject, "code");

                ContentValues cv = new ContentValues();

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");

                    String orderId = JsonUtils.getString(data, "_id");
                    JSONObject orderDetail = JsonUtils.getJSONObject(data, "order_detail");
                    String userCount = JsonUtils.getString(orderDetail, "user_count");
                    String consumptionQuantity = JsonUtils.getString(orderDetail, "consumption_quantity");
                    String totalPrice = JsonUtils.getString(orderDetail, "total_price");
                    String _message = JsonUtils.getString(orderDetail, "sms_content");
                    boolean _isCharge = JsonUtils.getInt(orderDetail, "is_charge") != 0;

                    cv.put("receive_sms_user_count", userCount);
                    cv.put("send_sms_count", consumptionQuantity);
                    cv.put("deduct_money", totalPrice);
                    cv.put("order_id", orderId);
                    cv.put("is_charge", _isCharge);
                    cv.put("sms_content",_message);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_DEDUCT_INFO_API, code, cv);
            }
        });
    }

    /**
     * 申请加入组织API
     * @param myUid     用户id
     * @param orgId     组织id
     * @param reason    申请理由
     */
    public static void applyJoinOrg(String myUid, String orgId, String reason) {
        ApiRequests.applyJoinOrg(myUid, orgId, reason, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("applyJoinOrgApi >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                // data is posted whatever the code is, so subscribers must check the code before
                // using it.
                JSONObject data = JsonUtils.getJSONObject(message, "data");

                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_JOIN_ORG_API, code, ds, data);
            }
        });
    }


    /**
     * 同意加入组织的申请
     * @param myUid         用户id
     * @param applyMsgId    申请消息ID
     */
    public static void agreeApplyJoinOrg(String myUid, String applyMsgId) {

        ApiRequests.agreeApplyJoinOrg(myUid, applyMsgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("agreeApplyJoinOrgApi >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                // Only the code and ds are posted. No local notification state is changed here.
                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_APPLY_JOIN_ORG_API, code, ds);
            }
        });
    }
}
