package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.WalletInvoiceDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 机构接口
 *
 */
public class OrgApi {

    public static void createOrgServiceApi(String orgId, String serviceName, List<String> members,
                                           String introduce, String cover, String tel,
                                           String addr, String time, int auditStatus) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(introduce)) {
            Timber.i("createOrgServiceApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG_SERVICE_API, 1);
            return;
        }

        ApiRequests.createOrgService(orgId, serviceName, members, introduce, cover, tel, addr, time, auditStatus, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("createOrgServiceApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String resultStr = "";
                if (200 == code) {
                    OrgServiceDef def = OrgServiceDef.parseObject(JsonUtils.optJsonObject(jsonObject, "data"));
                    resultStr = (null == def) ? "" : def.getServiceId();
                    if (null != def) {
                        OrgServiceDef.saveSafelyByWhere(def);
                    }
                } else {
                    resultStr = JsonUtils.optString(jsonObject, "");
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG_SERVICE_API, code, (Object) resultStr);
            }
        });
    }

    public static void editServiceApi(String orgId, OrgServiceDef def, List<String> members) {
        if (TextUtils.isEmpty(orgId) || def == null) {
            Timber.i("editServiceApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_SERVICE_API, 1);
            return;
        }

        ApiRequests.editOrgService(orgId, def, members, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("editServiceApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_SERVICE_API, code);
            }
        });
    }

    public static void editServicePointApi(String orgId, OrgServicePointDef def, List<String> members) {
        ApiRequests.editOrgServicePoint(orgId, def, members, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("editServicePointApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_SERVICE_POINT_API, code);
            }
        });
    }

    public static void addOrgServicePointCSApi(String orgId, String pointId, String identityId, List<String> userIds) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(pointId)
                || userIds == null || userIds.size() <= 0) {
            Timber.i("addOrgServicePointCSApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_SERVICE_POINT_CS_API, 1);
            return;
        }
        ApiRequests.addOrgServicePointCs(orgId, pointId, identityId, userIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("addOrgServicePointCSApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_SERVICE_POINT_CS_API, code);
            }
        });
    }

    public static void uploadOrgAllServicePointsPosApi(String permit, String userId, String uid,
                                                       String groupId, String orgId,
                                                       long time, double lng, double lat) {
        ApiRequests.uploadOrgServicePointsPos(permit, userId, uid, groupId, orgId, time, lng, lat, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("uploadOrgAllServicePointsPosApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_ORG_ALL_SERVICE_POINTS_POS_API, code);
            }
        });
    }

    /**
     * 新增活动
     * */
    public static void addServicePointActionApi(String actLocate, OrgServicePointActDef actDef) {
        ApiRequests.addServicePointActivity(actLocate, actDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("addServicePointActionApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = "";

                if (200 == code) {
                    OrgServicePointActDef def = OrgServicePointActDef.parseObject(JsonUtils.optJsonObject(jsonObject, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getActId())) {
                        msg = def.getActId();
                        OrgServicePointActDef.saveSafelyByWhere(def);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_SERVICE_POINT_ACTION_API, code, (Object) msg);
                    }
                } else {
                    msg = JsonUtils.optString(jsonObject, "");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_SERVICE_POINT_ACTION_API, code, (Object) msg);
                }

            }
        });
    }

    /**
     * 获取指定群组交易记录数据
     * */
    public static void getGroupTradeListBySeqApi(String groupId, String token, int pageStart, int orderNum, final String orderType) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(token)) {
            Timber.i("getGroupTradeListBySeqApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_TRADE_LIST, 1);
            return;
        }

        ApiRequests.getGroupTradeListBySeq(groupId, token, pageStart, orderNum, orderType, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getGroupTradeListBySeqApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");

                if (200 == code) {
                    JSONArray list = JsonUtils.optJsonArray(jsonObject, "data");
                    List<TradeListDef> resultList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject itemObj = JsonUtils.optJsonObject(list, i);
                        TradeListDef def = TradeListDef.parseObject(itemObj);

                        if (def == null) {
                            def = new TradeListDef();
                        }

                        resultList.add(def);

                        // 如果是发票，则保存发票数据
                        if (TextUtils.equals(orderType, "InvoiceOrder")) {
                            JSONObject orderDetailObj = JsonUtils.optJsonObject(itemObj, "order_detail");
                            JSONArray orderListObj = JsonUtils.optJsonArray(orderDetailObj, "order_list");
                            WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetailObj, def.getOrderId());
                            WalletInvoiceDef.saveSafelyByWhere(invoiceDef);
                            List<TradeListDef> invoiceTradeList = TradeListDef.parseArray(orderListObj, invoiceDef.getInvoiceId());
                            if (null != invoiceTradeList && invoiceTradeList.size() > 0) {
                                for (TradeListDef invoiceTradeDef : invoiceTradeList) {
                                    TradeListDef.saveSafelyByWhere(invoiceTradeDef);
                                }
                            }
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_TRADE_LIST, code, resultList);
                } else {
                    String msg = JsonUtils.optString(jsonObject, "");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_TRADE_LIST, code, (Object) msg);
                }
            }
        });

    }

    /**
     * 获取发票信息
     * */
    public static void getInvoiceDataApi(String orgId, double amount) {
        ApiRequests.getInvoiceData(orgId, amount, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getInvoiceDataApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_INVOICE_DATA_API, code, JsonUtils.optJsonObject(jsonObject, "data"));
                } else {
                    String msg = JsonUtils.optString(jsonObject, "");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_INVOICE_DATA_API, code, (Object) msg);
                }
            }
        });
    }

    public static void applyInvoiceByUserWalletApi(String uid, String invoiceTitle, String invoiceType, String invoiceMarkNo,
                                                   String invoiceEmail, String invoicePhone, String invoiceAddress,
                                                   String invoceOpenBank, String invoceBankAccount,
                                                   List<String> invoiceOrderIds) {

        ApiRequests.applyInvoiceByUserWallet(uid, invoiceTitle, invoiceType, invoiceMarkNo,
                invoiceEmail, invoicePhone, invoiceAddress,
                invoceOpenBank, invoceBankAccount,
                invoiceOrderIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("applyInvoiceByUserWalletApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");

                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
                    JSONObject orderDetailObj = JsonUtils.optJsonObject(dataObj, "order_detail");
                    JSONArray orderListObj = JsonUtils.optJsonArray(orderDetailObj, "order_list");
                    TradeListDef def = TradeListDef.parseObject(dataObj);
                    if (def == null) {
                        def = new TradeListDef();
                    }

                    WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetailObj, def.getOrderId());
                    WalletInvoiceDef.saveSafelyByWhere(invoiceDef);

                    List<TradeListDef> invoiceTradeList = TradeListDef.parseArray(orderListObj, invoiceDef.getInvoiceId());
                    if (null != invoiceTradeList && invoiceTradeList.size() > 0) {
                        for (TradeListDef invoiceTradeDef : invoiceTradeList) {
                            TradeListDef.saveSafelyByWhere(invoiceTradeDef);
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_USER_WALLET_API, code, def);

                } else {
                    String msg = JsonUtils.optString(jsonObject, "");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_USER_WALLET_API, code, (Object) msg);
                }
            }
        });
    }

    public static void applyInvoiceByGroupWalletApi(String groupId, String invoiceTitle, String invoiceType,
                                                    String invoiceMarkNo, String invoiceEmail,
                                                    String invoicePhone, String invoiceAddress,
                                                    String invoceOpenBank, String invoceBankAccount, String operator,
                                                    List<String> invoiceOrderIds) {

        ApiRequests.applyInvoiceByGroupWallet(groupId, invoiceTitle, invoiceType, invoiceMarkNo,
                                                invoiceEmail, invoicePhone, invoiceAddress,
                                                invoceOpenBank, invoceBankAccount, operator,
                                                invoiceOrderIds, new JsonCallback() {
        @Override
        public void responseData(JSONObject jsonObject) {
            Timber.i("applyInvoiceByGroupWalletApi >>> responseData = %s", jsonObject);
            int code = JsonUtils.optInt(jsonObject, "code");

            if (200 == code) {
                JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
                JSONObject orderDetailObj = JsonUtils.optJsonObject(dataObj, "order_detail");
                JSONArray orderListObj = JsonUtils.optJsonArray(orderDetailObj, "order_list");
                TradeListDef def = TradeListDef.parseObject(dataObj);
                if (def == null) {
                    def = new TradeListDef();
                }

                WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetailObj, def.getOrderId());
                WalletInvoiceDef.saveSafelyByWhere(invoiceDef);

                List<TradeListDef> invoiceTradeList = TradeListDef.parseArray(orderListObj, invoiceDef.getInvoiceId());
                if (null != invoiceTradeList && invoiceTradeList.size() > 0) {
                    for (TradeListDef invoiceTradeDef : invoiceTradeList) {
                        TradeListDef.saveSafelyByWhere(invoiceTradeDef);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_QUN_WALLET_API, code, def);

            } else {
                String msg = JsonUtils.optString(jsonObject, "");
                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_QUN_WALLET_API, code, (Object) msg);
            }
        }
    });
    }

    public static void getServiceStatisticsCityApi(String orgId, String oid, String area, String tag) {
        ApiRequests.getServiceStatisticsCityByBaidu(orgId, oid, area, tag, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getServiceStatisticsCityApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_CITY_API, code, JsonUtils.optJsonObject(jsonObject, "data"));
                } else {
                    String msg = JsonUtils.optString(jsonObject, "");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_CITY_API, code, (Object) msg);
                }
            }
        });
    }

    /**
     * 设置用户发布和评论的禁言
     * */
    public static void setBannedToPostByNoticeCommentApi(String groupId, BtpUserDef operUser, boolean isBanned) {
        ApiRequests.setBannedToPostByNoticeComment(groupId, operUser, isBanned, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("setBannedToPostByNoticeCommentApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_BANNED_TO_POST_BY_NOTICE_COMMENT_API, code, msg);
            }
        });
    }

    /**
     * 获取通知ID
     * */
    public static void createNoticeIdApi(String groupId, String oid, int type) {
        ApiRequests.createNoticeId(groupId, oid, type, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("createNoticeIdApi >>> message = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "");

                NoticeParamDef paramDef = null;
                if (200 == code) {
                    paramDef = NoticeParamDef.parseParamObj(JsonUtils.optJsonObject(jsonObject, "data"));
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_NOTICE_ID_API, code, msg, paramDef);
            }
        });
    }

    /**
     * 申请全局推送热门视频
     * */
    public static void applyPushHotVideoToGlobalApi(String orgId, String oid, String videoId, String videoUrl, String coverUrl) {
        ApiRequests.applyPushHotVideoToGlobal(orgId, oid, videoId, videoUrl, coverUrl, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("applyPushHotVideoToGlobalApi >>> message = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_PUSH_HOT_VIDEO_TO_GLOBAL_API, code, msg);
            }
        });
    }

    /**
     * 发送通知读取情况系统通知
     * */
    public static void sendNoticeReadStatisticsSystemNotifyApi(String orgId, String noticeId, List<String> userIds, String fromUid) {
        ApiRequests.sendNoticeReadStatistics(orgId, noticeId, userIds, fromUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("sendNoticeReadStatisticsSystemNotifyApi >>> message = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_READ_STATISTICS_SYSTEM_NOTIFY_API, code, msg);
            }
        });
    }

    /**
     * 获取短信花费信息
     * */
    public static void getSmsDeductInfoApi(String groupId, String operator, String noticeId, int msgType, String noticeTitle, String noticeBody, String noticeBjUrl, boolean isCanReceive, List<String> noticeTargetUid, String orderId) {
        ApiRequests.getSmsDeductInfo(groupId, operator, noticeId, msgType, noticeTitle, noticeBody, noticeBjUrl, isCanReceive, noticeTargetUid, orderId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getSmsDeductInfoApi >>> message = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "");

                ContentValues info = new ContentValues();

                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
                    String orderId1 = JsonUtils.optString(dataObj, "");
                    JSONObject orderDetailObj = JsonUtils.optJsonObject(dataObj, "order_detail");
                    String receiveSmsUserCount = JsonUtils.optString(orderDetailObj, "user_count");
                    String sendSmsCount = JsonUtils.optString(orderDetailObj, "consumption_quantity");
                    String deductMoney = JsonUtils.optString(orderDetailObj, "total_price");
                    boolean isCharge = JsonUtils.optInt(orderDetailObj, "is_charge") != 0;


                    info.put("receive_sms_user_count", receiveSmsUserCount);
                    info.put("send_sms_count", sendSmsCount);
                    info.put("deduct_money", deductMoney);
                    info.put("order_id", orderId1);
                    info.put("is_charge", isCharge);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_DEDUCT_INFO_API, code, msg, info);
            }
        });
    }

    public static void notifySignup(String notifyType, JSONObject dataObj, boolean isOffline) {
        Timber.i("notifySignup object = %s, offline = %s", dataObj, isOffline);

        if (null == dataObj) {
            return;
        }

        String msgId = JsonUtils.optString(dataObj, "msg_id");
        JsonUtils.optString(dataObj, "my_uid");
        JsonUtils.optString(dataObj, "org_id");
        String sessionId = JsonUtils.optString(dataObj, "signup_id");
        JsonUtils.optString(dataObj, "signup_title");
        JsonUtils.optString(dataObj, "org_name");
        JsonUtils.optString(dataObj, "org_remark");
        String describe = JsonUtils.optString(dataObj, "text_content");
        JsonUtils.optInt(dataObj, "reconfirm_status");
        long showTime = JsonUtils.optLong(dataObj, "");

        ContentValues values = new ContentValues();

        values.put("msgId", msgId);
        values.put("notifyId", sessionId);
        values.put("nofityTime", showTime);

        // 报名消息
        values.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_SIGNUP.ordinal());
        values.put("describe", describe);
        values.put("validation", false);

        String notifyTitle = "";

        if (TextUtils.equals(notifyType, "notify_signup_reconfirm")) {
            // 报名条目补充资料提醒，设置有效性
            values.put("validation", true);
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECONFIRM.ordinal());

        } else if (TextUtils.equals(notifyType, "notify_signup_reconfirm_result")) {
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECONFIRM_RESULT.ordinal());

        } else if (TextUtils.equals(notifyType, "notify_signup_receipt")) {
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECEIPT.ordinal());

        }

        values.put("notifyTitle", notifyTitle);

        NotificationMsgListDef notifyItem = NotificationMsgListDef.newInstance(values);

        NotificationMsgListDef.appendNotifyItem(notifyItem);

        // session list
        SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        if (!isOffline) {
            // 刷新会话页面
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            // 刷新通知页面
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);

            ContentValues notifyValues = NotificationHelper.createValues(6, "", "", "", notifyTitle, describe, showTime);

            NotificationHelper helper = NotificationHelper.getInstance();
            helper.showNotify(notifyValues);

        } else {
            DataSyncManager.autoAddOfflineUnreadCount("notifySignup", isOffline);
        }
    }

    public static void dealNotifyNoticeMsg(JSONObject dataObj, boolean isOffline, int noticeCount) {
        Timber.i("dealNotifyNoticeMsg object = %s, offline = %s, unreadCount = %s", dataObj, isOffline, noticeCount);

        dealNotifyNoticeMsg2(dataObj, isOffline, noticeCount);
    }

    public static void notifyAddUserToOrg(JSONObject dataObj, boolean isOffline) {
        Timber.i("notifyAddUserToOrg object = %s, offline = %s", dataObj, isOffline);

        if (null == dataObj) {
            return;
        }

        JsonUtils.optString(dataObj, "my_uid");
        String optUid = JsonUtils.optString(dataObj, "opt_uid");
        OrgListDef orgListDef = OrgListDef.parseObject(JsonUtils.optJsonObject(dataObj, "org_info"));

        if (null == orgListDef) {
            return;
        }

        // 判断该用户是否已在该机构中
        if (OrgUserListDefRelational.isExistInOrg(optUid, orgListDef.getOrgId())) {
            return;
        }

        OrgListDef.saveSafely(orgListDef);

        // 加载用户组织信息
        getOrgUserList("", DataSyncManager.getLoginUid(), orgListDef.getOrgId());

        // 更新 user_info_xxx
        UserInfoDef.update(DataSyncManager.getLoginUid(), true);

        // 通知同步机构列表
        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_LIST, 200);
    }
}
