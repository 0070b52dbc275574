package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.WalletInvoiceDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static wrappers around org-related requests. Each callback reads "code" and "ds" from the reply
 * and reports through WBEventBus, and 200 is the only code treated as success.
 */
public class OrgApi {

    public static void modifyServicePointActivity(String key, OrgServicePointActDef actDef) {
        ApiRequests.modifyServicePointActivity(key, actDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyServicePointActivityApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // The activity is cached only when the reply parses and has an actId. The event is
                // posted with 200 either way.
                if (200 == code) {
                    OrgServicePointActDef def = OrgServicePointActDef.parseObject(JsonUtils.optJsonObject(message, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getActId())) {
                        OrgServicePointActDef.saveSafelyByWhere(def);
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SERVICE_POINT_ACTIVITY_API, code);
                } else {
                    // Failures post the code and "ds". Success posts the code alone.
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SERVICE_POINT_ACTIVITY_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * Posts WB_ORG_TRADE_LIST exactly once on every path. That includes the argument check, so
     * listeners are never left waiting.
     */
    public static void getOrgTradeListBySeq(String key, String orgId, int seq, int count, final String tradeType) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(orgId)) {
            ApiRequests.getOrgTradeListBySeq(key, orgId, seq, count, tradeType, "", new JsonCallback() {
                @Override
                public void responseData(JSONObject message) {
                    Timber.i("getOrgTradeListBySeqApi >>> responseData = %s", message);

                    int code = JsonUtils.optInt(message, "code");

                    if (200 == code) {
                        JSONArray data = JsonUtils.optJsonArray(message, "data");
                        List<TradeListDef> tradeList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = JsonUtils.optJsonObjectAt(data, i);
                            TradeListDef tradeDef = TradeListDef.parseObject(item);
                            // A reply item that cannot be parsed becomes an empty def. The posted
                            // list then has one entry per item in "data".
                            if (tradeDef == null) {
                                tradeDef = new TradeListDef();
                            }
                            tradeList.add(tradeDef);

                            // invoice orders also carry the invoice and the orders it covers
                            if (TextUtils.equals(tradeType, "InvoiceOrder")) {
                                JSONObject orderDetail = JsonUtils.optJsonObject(item, "order_detail");
                                JSONArray orderList = JsonUtils.optJsonArray(orderDetail, "order_list");
                                // The invoice takes its id link from the trade's order id. The
                                // orders it covers are then saved against the invoice id, so both
                                // tables point at each other.
                                WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetail, tradeDef.getOrderId());
                                WalletInvoiceDef.saveSafelyByWhere(invoiceDef);
                                List<TradeListDef> invoiceOrders = TradeListDef.parseArray(orderList, invoiceDef.getInvoiceId());
                                if (invoiceOrders != null && invoiceOrders.size() > 0) {
                                    for (TradeListDef order : invoiceOrders) {
                                        TradeListDef.saveSafelyByWhere(order);
                                    }
                                }
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code, tradeList);
                    } else {
                        String ds = JsonUtils.optString(message, "ds");
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code, (Object) ds);
                    }
                }
            });
            return;
        }

        // An empty key or orgId sends nothing and reports code 1.
        Timber.i("getOrgTradeListBySeqApi return.");
        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, 1);
    }

    public static void applyInvoiceByOrgWallet(String key, String orgId, String invoiceType, String invoiceTitle,
            String taxNumber, String invoiceContent, String receiverName, String receiverPhone,
            String receiverAddress, String receiverEmail, List<String> orderIds) {
        ApiRequests.applyInvoiceByOrgWallet(key, orgId, invoiceType, invoiceTitle, taxNumber, invoiceContent,
                receiverName, receiverPhone, receiverAddress, receiverEmail, orderIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("applyInvoiceByOrgWalletApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // Same invoice handling as the "InvoiceOrder" branch of getOrgTradeListBySeq, but
                // for a single object. The parsed trade, or an empty def, is posted back.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONObject orderDetail = JsonUtils.optJsonObject(data, "order_detail");
                    JSONArray orderList = JsonUtils.optJsonArray(orderDetail, "order_list");
                    TradeListDef tradeDef = TradeListDef.parseObject(data);
                    if (tradeDef == null) {
                        tradeDef = new TradeListDef();
                    }
                    WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetail, tradeDef.getOrderId());
                    WalletInvoiceDef.saveSafelyByWhere(invoiceDef);
                    List<TradeListDef> invoiceOrders = TradeListDef.parseArray(orderList, invoiceDef.getInvoiceId());
                    if (invoiceOrders != null && invoiceOrders.size() > 0) {
                        for (TradeListDef order : invoiceOrders) {
                            TradeListDef.saveSafelyByWhere(order);
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_ORG_WALLET_API, code, tradeDef);
                } else {
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_ORG_WALLET_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * Posts the code and "ds" for every reply and caches nothing.
     */
    public static void applyPushVideoToChannel(String key, String orgId, String channelId, String videoId, String description) {
        ApiRequests.applyPushVideoToChannel(key, orgId, channelId, videoId, description, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("applyPushVideoToChannelApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_PUSH_VIDEO_TO_CHANNEL_API, code, ds);
            }
        });
    }

    /**
     * Posts the code and "ds" for every reply. No membership data is stored here.
     */
    public static void agreeInviteJoinOrg(String key, String orgId) {
        ApiRequests.agreeInviteJoinOrg(key, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("agreeInviteJoinOrgApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_INVITE_JOIN_ORG_API, code, ds);
            }
        });
    }

    /**
     * Adds the users and caches them locally, then refreshes the org's member phone numbers. The
     * event goes out for every code, with an empty string as the last argument.
     */
    public static void addOrgUsersByPhone(final OrgParamDef orgParam) {

        ApiRequests.addOrgUsers(orgParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("addOrgUsersByPhoneApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray userList = JsonUtils.optJsonArray(data, "user_list");
                    List<UserInfoDef> userInfoList = UserInfoDef.parseBaseArray(userList);
                    List<OrgUserListDefRelational> orgUserRelationalList = OrgUserListDefRelational.parseArray(userList);
                    // Nothing is cached unless both parses return a list.
                    if (userInfoList != null && orgUserRelationalList != null) {
                        for (UserInfoDef userInfoDef : userInfoList) {
                            UserInfoDef temp = userInfoDef;
                            // A user already cached only has its create types and status updated,
                            // so fields stored earlier are kept.
                            if (!UserInfoDef.isExistInUserInfoList(temp.getUid())) {
                                UserInfoDef.saveSafely(temp);
                            } else {
                                String updateCreateTypesSQL = UserInfoDef.getUpdateCreateTypesSQL(temp.getUid(), temp.getCreateTypes(), temp.getStatus());
                                if (!TextUtils.isEmpty(updateCreateTypesSQL))
                                    UserInfoDef.update(updateCreateTypesSQL);
                            }
                        }
                        for (OrgUserListDefRelational orgUserRelational : orgUserRelationalList) {
                            // Each membership row gets its org id from the request parameters, not
                            // from the reply.
                            orgUserRelational.setOrgId(orgParam.getOrgId());
                            OrgUserListDefRelational.saveSafelyDef(orgUserRelational);
                        }
                    }

                    OrgApi.getOrgUserMobiles(orgParam.getMyUid(), orgParam.getOrgId());
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_USERS, code, ds, "");
            }
        });

    }

    public static void setOrgQRCode(String key, String orgId, long timeDate) {
        ApiRequests.genOrgQRCode(key, orgId, timeDate, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgQRCodeApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Stays null unless the code is 200, so listeners always get four arguments and
                // must check the code before using the QR code.
                QRCodeDef qrCodeDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_QR_CODE_API, code, ds, qrCodeDef);
            }
        });
    }

    public static void genVideoQRCode(String key, String channelId, final String tempChannelId, final long videoDataId, boolean isExport) {

        ApiRequests.genVideoQRCode(key, channelId, tempChannelId, videoDataId, isExport, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("genVideoQRCodeApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Null unless the code is 200, as in setOrgQRCode.
                QRCodeDef qrCodeDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GEN_VIDEO_QR_CODE_API, code, ds, qrCodeDef);
            }
        });

    }

    public static void genNoticeQRCode(String key, String channelId, String orgId, final int noticeType, long noticeId) {

        ApiRequests.generateNoticeQrCode(key, channelId, orgId, noticeType, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("genNoticeQRCodeApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Null unless the code is 200, as in setOrgQRCode.
                QRCodeDef qrCodeDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GEN_NOTICE_QR_CODE_API, code, ds, qrCodeDef);
            }
        });

    }

    public static void scanJump(String key, final String type, final String type_id, final String cmd, final boolean jump_form) {

        ApiRequests.jump(key, type, type_id, cmd, jump_form, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("scanJumpApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    // Here "data" is read as a plain string and forwarded as the redirect target.
                    // Failures post one argument fewer.
                    String redirect_url = JsonUtils.optString(message, "data");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SCAN_JUMP_API, code, ds, redirect_url);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SCAN_JUMP_API, code, ds);
                }
            }
        });

    }

    public static void setNoticeQRCodeOpenClose(final String key, final String channelId, final String tempChannelId, final int noticeType, final int action) {

        ApiRequests.setNoticeQRCodeOpenClose(key, channelId, tempChannelId, noticeType, action, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setNoticeQRCodeOpenCloseApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Only a 200 reply adds the returned "qr_code_open_close" value. Failures post
                // just the code and "ds".
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    String qr_code_open_close = JsonUtils.optString(data, "qr_code_open_close");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_NOTICE_QR_CODE_OPEN_CLOSE_API, code, ds, qr_code_open_close);
                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_NOTICE_QR_CODE_OPEN_CLOSE_API, code, ds);
                }
            }
        });
    }

    /**
     * Local membership rows are changed only after the server accepts the change. The event is
     * posted for every code.
     */
    public static void setOrgUserStatus(final String orgId, final List<String> userIds, final ContentValues updateValues) {

        ApiRequests.setMyOrgUserStatus(orgId, userIds, updateValues, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgUserStatusApi responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    if (userIds != null && userIds.size() > 0) {
                        for (String uid : userIds) {
                            OrgUserListDefRelational.update(uid, orgId, updateValues);
                        }
                    }

                    // The "org_black_msg" value is copied to each user's org session as
                    // isBlackMsg, so the session list follows the new blacklist state.
                    if (updateValues.containsKey("org_black_msg")) {
                        for (String uid : userIds) {
                            ContentValues sessionCV = new ContentValues();
                            sessionCV.put("isBlackMsg", updateValues.getAsInteger("org_black_msg"));
                            SessionListDef1.updateSessionValues(uid, SessionListDef1.SessionType.SESSION_ORG, sessionCV);
                        }
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_STATUS, code, ds);
            }
        });

    }

    /**
     * Handles one org message pushed by the server, either live or replayed offline. The message
     * is always stored when it carries an org id and a guid or msg id. Session entries and
     * notifications depend on the login user's membership row for that org.
     */
    public static void dealNotifyOrgMsg(JSONObject data, boolean isOfflineMsg, int unreadCount) {
        Timber.i("dealNotifyOrgMsg object = %s", data);
        if (data == null) return;

        String myUid = JsonUtils.optString(data, "my_uid");

        OrgChatHistoryListDef msg = OrgChatHistoryListDef.parseObject(data);

        if (msg == null || TextUtils.isEmpty(msg.getOrgId())) {
            return;
        }

        // Both save paths below key on the guid or the msg id, so a message with neither could not
        // be matched to a row.
        if (TextUtils.isEmpty(msg.getMsgGuid()) && TextUtils.isEmpty(msg.getMsgId())) {
            Timber.w("dealNotifyOrgMsg guid and msgid all null, return.");
            return;
        }

        JSONObject last_msg_page_info = JsonUtils.optJsonObject(data, "last_msg_page_info");
        int msg_count = JsonUtils.optInt(last_msg_page_info, "msg_count");
        long begin_time = JsonUtils.optLong(last_msg_page_info, "begin_time");
        long end_time = JsonUtils.optLong(last_msg_page_info, "end_time");

        // Page info is saved before any sender or membership check, so it is updated even when the
        // method returns early further down.
        MsgPageInfoDef.saveSafelyByWhere(
                MsgPageInfoDef.newInstance(msg.getOrgId(), MsgPageInfoDef.PageType.ORG.ordinal(), msg_count, begin_time, end_time));

        // A message whose "my_uid" is the login user is stored as sent and read, and the unread
        // count is left untouched.
        if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            msg.setMsgSendSucceed(true);
            msg.setMsgReaded(true);
        } else {
            Timber.i("setMsgUnreadCount before unreadCount = %s, offline = %s", unreadCount, isOfflineMsg);
            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG, msg.getOrgId(), unreadCount);

            // Offline replays only adjust the unread count. The per-org event is posted for live
            // messages only.
            if (!isOfflineMsg) WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_ORG, (Object) msg.getOrgId());
        }


        // When a row with this guid already exists, it is overwritten by guid. This is the path
        // for the local row created by sendOrgPos or sendActionPic, which send the same guid to
        // the server. Otherwise the message is saved by msg id.
        if (!TextUtils.isEmpty(msg.getMsgGuid()) && OrgChatHistoryListDef.isExistInOrgChatListByMsgGuid(msg.getOrgId(), msg.getMsgGuid())) {
            OrgChatHistoryListDef.saveByGuid(msg, msg.getOrgId(), msg.getMsgGuid());
        } else {
            OrgChatHistoryListDef.saveByMsgId(msg, msg.getOrgId(), msg.getMsgId());
        }

        if (!isOfflineMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID, 200, msg);
        }

        OrgUserListDefRelational userRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(msg.getOrgId(), AccountSession.getLoginUid());

        // With no membership row, or with org messages blacklisted, the message stays stored but
        // gets no session item, notification or refresh.
        if (userRelationalDef == null || userRelationalDef.isOrgBlackMsg()) {
            return;
        }

        SessionHelper.addSessionItem(msg.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);

        if (!isOfflineMsg) {

            // Only messages from other users raise a system notification. The session view is
            // refreshed for any live message.
            if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
                String remark = OrgApi.getOrgRemark(msg.getUid(), msg.getOrgId());
                OrgListDef orgDef = OrgListDef.findById(msg.getOrgId());

                ContentValues values = NotificationHelper.createValues(
                        1, msg.getOrgId(), orgDef.getOrgName(), orgDef.getOrgAvatarThumbnailImgUrl(),
                        remark, msg.getSessionDesc(), msg.getMsgTime());
                NotificationHelper.getInstance().showNotify(values);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        }

    }

    /**
     * Posts only when the send fails. The reply is handled on the thread pool, not on the callback
     * thread.
     */
    public static void sendOrgShareMedia(String key, String msg_id, String orgId, final SimpleUserInfoDef userInfo) {

        ApiRequests.sendOrgShareMedia(key, msg_id, orgId, "", new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgShareMediaApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        if (200 != code) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_SHARE_MEDIA_API, code, ds, userInfo);
                        }

                    }
                });
            }
        });

    }

    /**
     * Like sendOrgShareMedia, only failures are posted, and they carry the userInfo given by the
     * caller.
     */
    public static void sendOrgCard(String key, String msg_id, final String card_user_id, String orgId, final SimpleUserInfoDef userInfo) {

        ApiRequests.sendOrgCard(key, msg_id, card_user_id, orgId, "", new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgCardApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        if (200 != code) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_CARD_API, code, ds, userInfo);
                        }

                    }
                });
            }
        });

    }

    /**
     * Only failures are posted. The card itself is not included in the event.
     */
    public static void sendOrgStandardShare(String key, String msgId, String orgId, final SchemeCardDef cardDef) {

        ApiRequests.sendOrgStandardShare(key, msgId, orgId, cardDef, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgStandardShareApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        if (200 != code) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_SHARE_CARD_API, code, ds);
                        }

                    }
                });
            }
        });

    }

    /**
     * Inserts the chat row first and posts 200 straight away, so the message shows before the
     * server answers. The server reply is only used to mark a failure.
     */
    public static void sendOrgPos(final String key, final String orgId, final PosMsgDef posMsgDef) {

        // The random guid is the key that links the local chat row, the stored PosMsgDef and the
        // server request.
        final String msgGuid = UUID.randomUUID().toString();

        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newPosInstance(orgId, key, msgGuid, OrgApi.getNextOrgMsgTime(orgId));
        OrgChatHistoryListDef.save(chatDef);

        PosMsgDef.save(posMsgDef, msgGuid);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_ORGID, 200, chatDef);

        ApiRequests.sendOrgPos(key, orgId, msgGuid, posMsgDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendOrgPosApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        // On failure the row is found again by guid and given 0 in place of the
                        // sent flag. The same chatDef is posted again with the server code. On
                        // success this callback posts nothing.
                        if (200 != code) {
                            OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_SEND_ORG_POS.getValue(), 0);
                            chatDef.setMsgSendSucceed(false);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_ORGID, code, ds, chatDef);
                        }
                    }
                });

            }
        });

    }

    /**
     * Same optimistic flow as sendOrgPos. The row is saved and 200 is posted before the upload.
     */
    public static void sendActionPic(String key, String orgId, String filePath, String resourceId, String thumbId, long base64StrSize, String resize, String data64) {
        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s", filePath, base64StrSize, resize, data64.length());

        // With an empty path the method returns without saving a row or posting any event.
        if (TextUtils.isEmpty(filePath)) return;

        final String msgGuid = UUID.randomUUID().toString();

        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newPicDef(key, orgId, msgGuid, filePath, resourceId, thumbId, OrgApi.getNextOrgMsgTime(orgId));
        OrgChatHistoryListDef.save(chatDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_ORGID, 200, chatDef);

        long sendTime = System.currentTimeMillis();

        // The one local timestamp is passed for both time arguments of the request.
        ApiRequests.sendPicByOrgId(key, orgId, data64, resize, base64StrSize, resourceId, thumbId, sendTime, sendTime, msgGuid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendOrgPicApi >>> message = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        // On failure the row is marked unsent by guid and the failing code goes
                        // out with the same chatDef. Success posts nothing here.
                        if (code != 200) {
                            OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue(), 0);
                            chatDef.setMsgSendSucceed(false);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_ORGID, code, ds, chatDef);
                        }

                    }
                });
            }
        });

    }
}
