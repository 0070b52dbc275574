package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.NoticeUnReadDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.WalletInvoiceDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 功能描述：组织相关接口
 */

public class OrgApi {

    /**
     * 导出通知的报名名单到excel
     * @param uid
     * @param noticeId
     * @param loginToken
     * @param callback
     */
    public static void exportOrgNoticeSignupUsersToExcel(String uid, final String noticeId, String loginToken, TransferCallback callback) {
        ApiRequests.exportOrgNoticeSignupUsersToExcel(uid, noticeId, loginToken, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("exportOrgNoticeSignupUsersToExcelApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                // On success the event carries the file name and the excel content as a string
                // under "buffer". On failure it carries only the code.
                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    String fileName = JsonUtils.getString(data, "file_name");
                    String buffer = JsonUtils.getString(data, "signup_users_excel");
                    ContentValues v = new ContentValues();
                    v.put("file_name", fileName);
                    v.put("buffer", buffer);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_SIGNUP_USERS_TO_EXCEL_API, code, v);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_NOTICE_SIGNUP_USERS_TO_EXCEL_API, code);
                }
            }
        }, callback);
    }

    /**
     * 管理员操作代订人
     * @param uid
     * @param orgId
     * @param noticeId
     * @param undoSignUids
     */
    public static void managerSignAgentUser(String uid, String orgId, String noticeId, String undoSignUids) {
        ApiRequests.managerSignAgentUser(uid, orgId, noticeId, undoSignUids, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("managerSignAgentUserApi >>> message = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                String ds = JsonUtils.getString(jsonObject, "ds");
                WBEventBus.post(WBEventBus.WBEventOption.WB_MANAGER_SIGN_AGENT_USER_API, code, ds);
            }
        });
    }


    /**
     * 删除通知的所有简报
     * @param uid
     * @param orgId
     * @param noticeId
     * @param optList
     */
    public static void removeOrgNoticeShorthandsAll(String uid, String orgId, String noticeId, List<String> optList) {
        // orgId is not checked here. Only uid and noticeId are required before the request.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ALL_NOTICE_SHORTHANDS_API, 1);
            Timber.i("removeNoticeShorthandAllApi return.");
            return;
        }
        ApiRequests.removeNoticeShorthandAll(uid, orgId, noticeId, optList, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("removeNoticeShorthandAllApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ALL_NOTICE_SHORTHANDS_API, code);
            }
        });
    }

    public static void getFlowerRankingList(String uid, String orgId, int pageTime) {

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_API, 1);
            Timber.i("getFlowerRankingListApi return.");
            return;
        }

        ApiRequests.getFlowerRankingList(uid, orgId, pageTime, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getFlowerRankingListApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");

                // The payload is the full response serialized as a string, not parsed data. The
                // cast selects the Object-payload overload.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_API, code, (Object) jsonObject.toString());
            }
        });
    }


    /**
     * 组织通讯录排序
     *
     * @param orgUserList
     * @param isAsc
     */
    public static void sortOrgUserList(List<OrgUserListDefRelational> orgUserList, boolean isAsc) {
        // A null or empty list is left untouched. Otherwise the list is sorted in place, and
        // Collections.sort keeps the existing order of members that tie on every tier.
        if (orgUserList == null || orgUserList.size() <= 0) {
            return;
        }


        if (isAsc) {
            // Both orders share the first two tiers. Higher topSeq sorts first, because rhs is
            // compared against lhs. Within equal topSeq, members with isAgree() true come before
            // those with false.
            Collections.sort(orgUserList, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational lhs, OrgUserListDefRelational rhs) {

                    // 根据lhs（左边）和rhs（右边）排序
                    int result = 0;

                    // 置顶
                    result = Integer.valueOf(rhs.getTopSeq()).compareTo(Integer.valueOf(lhs.getTopSeq()));

                    if (result == 0) {
                        // 已加入
                        result = Boolean.valueOf(rhs.isAgree()).compareTo(Boolean.valueOf(lhs.isAgree()));
                    } else {
                        return result;
                    }

                    if (result == 0) {
                        // 等级排序
                        int _rhsOrgGroupFlag = 200 == rhs.getOrgUserLevel() ? rhs.getOrgUserLevel() + 1000 : rhs.getOrgUserLevel();
                        int _lhsOrgGroupFlag = 200 == lhs.getOrgUserLevel() ? lhs.getOrgUserLevel() + 1000 : lhs.getOrgUserLevel();

                        result = Integer.valueOf(_rhsOrgGroupFlag).compareTo(_lhsOrgGroupFlag);

                    } else {
                        return result;
                    }

                    return result;
                }
            });
        } else {
            // This order adds one tier that the isAsc order lacks. Between the agree tier and the
            // level tier, members with status 1 and orgUserVisible 0 are placed first.
            Collections.sort(orgUserList, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational lhs, OrgUserListDefRelational rhs) {
                    // 根据lhs（左边）和rhs（右边）排序
                    int result = 0;

                    // 置顶
                    result = Integer.valueOf(rhs.getTopSeq()).compareTo(Integer.valueOf(lhs.getTopSeq()));

                    if (result == 0) {
                        // 已加入
                        result = Boolean.valueOf(rhs.isAgree()).compareTo(Boolean.valueOf(lhs.isAgree()));
                    } else {
                        return result;
                    }

                    if (result == 0) {
                        // 状态为1且不可见的排在前面
                        int _rhsValidatFlag = ((1 == rhs.getStatus() && rhs.getOrgUserVisible() == 0) ? 1 : 0);
                        int _lhsValidatFlag = ((1 == lhs.getStatus() && lhs.getOrgUserVisible() == 0) ? 1 : 0);
                        result = Integer.valueOf(_rhsValidatFlag).compareTo(Integer.valueOf(_lhsValidatFlag));
                    } else {
                        return result;
                    }


                    if (result == 0) {
                        // 等级排序
                        int _rhsOrgGroupFlag = 200 == rhs.getOrgUserLevel() ? rhs.getOrgUserLevel() + 1000 : rhs.getOrgUserLevel();
                        int _lhsOrgGroupFlag = 200 == lhs.getOrgUserLevel() ? lhs.getOrgUserLevel() + 1000 : lhs.getOrgUserLevel();

                        result = Integer.valueOf(_rhsOrgGroupFlag).compareTo(_lhsOrgGroupFlag);

                    } else {
                        return result;
                    }

                    return result;
                }
            });
        }

    }

    /**
     * 交易记录列表(按序号获取)
     *
     * @param uid
     * @param orderId
     * @param seq
     * @param count
     * @param type
     */
    public static void getUserTradeListBySeq(String uid, String orderId, int seq, int count, final String type) {
        // A local precondition failure posts code 1 without any request. Subscribers should not
        // expect a 200 or a list in that case.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orderId)) {
            Timber.i("getUserTradeListBySeqApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, 1);
            return;
        }
        ApiRequests.getUserTradeListBySeq(uid, orderId, seq, count, type, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getUserTradeListBySeqApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                if (200 == code) {
                    JSONArray dataArray = JsonUtils.getJSONArray(jsonObject, "data");
                    List<TradeListDef> tradeListDefList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemObject = JsonUtils.getJSONObjectAt(dataArray, i);
                        TradeListDef tradeListDef = TradeListDef.parseObject(itemObject);
                        // A failed parse is replaced by an empty def, so the posted list keeps one
                        // entry per item in the data array, in the same order.
                        if (tradeListDef == null) {
                            tradeListDef = new TradeListDef();
                        }
                        tradeListDefList.add(tradeListDef);

                        // Only for "InvoiceOrder" are the invoice and its sub-orders written to
                        // the db. The sub trades are keyed by the invoice id rather than the outer
                        // order id.
                        if (TextUtils.equals(type, "InvoiceOrder")) {
                            JSONObject orderDetail = JsonUtils.getJSONObject(itemObject, "order_detail");
                            JSONArray orderDetailList = JsonUtils.getJSONArray(orderDetail, "order_list");

                            WalletInvoiceDef def = WalletInvoiceDef.parseObject(orderDetail, tradeListDef.getOrderId());
                            WalletInvoiceDef.saveSafelyByWhere(def);

                            List<TradeListDef> subTradeListDefs = TradeListDef.parseArray(orderDetailList, def.getInvoiceId());
                            if (subTradeListDefs != null && subTradeListDefs.size() > 0) {
                                for (TradeListDef subDef : subTradeListDefs) {
                                    TradeListDef.saveSafelyByWhere(subDef);
                                }
                            }
                        }
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code, tradeListDefList);
                } else {
                    String ds = JsonUtils.getString(jsonObject, "ds");
                    // The cast to Object selects the overload that carries the ds text as the
                    // payload.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code, (Object) ds);
                }
            }
        });
    }


    public static List<ShortcutHistoryDef> getShortcutHistoryList(String uid, int limitCount) {

        List<ShortcutHistoryDef> defList = new ArrayList<>();

        // Only ORG-type shortcuts are read. The uid filter is applied afterwards through the org
        // membership check.
        List<ShortcutHistoryDef> shortcutHistoryDefList = ShortcutHistoryDef.getDbShortcutHistoryDefs(ShortcutHistoryDef.ShortcutType.ORG.ordinal(), 0);

        if (shortcutHistoryDefList == null || shortcutHistoryDefList.size() <= 0 ) {
            return defList;
        }

        for (int i = 0; i < shortcutHistoryDefList.size(); i++) {
            ShortcutHistoryDef shortcutHistoryDef = shortcutHistoryDefList.get(i);

            // Shortcuts to orgs the user no longer belongs to are deleted from the db as a side
            // effect of this read.
            if (!OrgUserListDefRelational.isExistInOrg(uid, shortcutHistoryDef.getShortcutId())) {
                ShortcutHistoryDef.deleteDbShortcutHistoryDef(shortcutHistoryDef.getShortcutId(), shortcutHistoryDef.getShortcutType());
            } else {
                defList.add(shortcutHistoryDef);
                // The loop stops once limitCount entries are kept, so entries after that point are
                // neither checked nor purged. A limitCount of 0 or less never matches here, which
                // makes the whole list get checked and returned.
                if (defList.size() == limitCount) {
                    break;
                }
            }
        }


        return defList;
    }

    /**
     * 获取通知管理首页数据
     * @param uid
     * @param orgId
     */
    public static void getMyNoticeData(String uid, String orgId, boolean forceRefresh) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_NOTICE_DATA_API, 1);
            Timber.i("getMyNoticeDataApi return.");
            return;
        }

        ApiRequests.getMyNoticeData(uid, orgId, forceRefresh, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getMyNoticeDataApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_NOTICE_DATA_API, code, data);
            }
        });
    }

    /** 呼叫某个服务点
     *
     * @param uid
     * @param pointId
     */
    public static void callServicePoint(String uid, String pointId) {
        ApiRequests.callServicePoint(uid, pointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("callServicePointApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                // The response is read but nothing is posted, so callers receive no event for this
                // request.
                if (200 == code) {
                    JsonUtils.getJSONObject(jsonObject, "data");
                } else {
                    JsonUtils.getString(jsonObject, "ds");
                }
            }
        });
    }

    public static void getVideoDetail(boolean isTest,final String myUid, String noticeId) {
        Timber.i("getVideoDetailApi myuid = %s, noticeId = %s", myUid, noticeId);
        ApiRequests.getVideoDetail(isTest,myUid, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getVideoDetailApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                OrgNoticeBoardListDef1 oNewDef = null;
                // oNewDef stays null on a non-200 code or a failed parse, so subscribers receive a
                // null def with the code.
                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    oNewDef = OrgNoticeBoardListDef1.parseSimpleObject(data);

                    // Links and marquees are stored under the notice id, so they are skipped when
                    // that id is empty.
                    if (oNewDef != null && !TextUtils.isEmpty(oNewDef.getNoticeBoardId())) {
                        JSONArray relevants = JsonUtils.getJSONArray(data, "relevants");
                        saveNoticeExternalLinks(relevants, oNewDef.getNoticeBoardId());
                        JSONArray advArray = JsonUtils.getJSONArray(data, "advertisements");
                        replaceNoticeMarquees(advArray, oNewDef.getNoticeBoardId());
                        NoticeParamDef paramDef = oNewDef.getNoticeParamDef();
                        if (paramDef != null){
                            Timber.i("getVideoDetailApi >>> highDefinitionUrl = %s", paramDef.getHighDefinitionUrl());
                        }
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_DETAIL_API, code, oNewDef);

            }
        });
    }

    /**
     * 解除某人被通知禁止的评论发言
     * @param uid
     * @param orgId
     * @param noticeId
     */
    public static void cancelBannedToPostByNoticeComment(String uid, String orgId, String noticeId) {
        ApiRequests.cancelBannedToPostByNoticeComment(uid, orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("cancelBannedToPostByNoticeCommentApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                String ds = JsonUtils.getString(jsonObject, "ds");
                WBEventBus.post(WBEventBus.WBEventOption.WB_CANCEL_BANNED_TO_POST_BY_NOTICE_COMMENT_API, code, (Object) ds);
            }
        });
    }


    public static void dealNotifyNoticeMsg2(JSONObject data, boolean isMyMsg, int isAlert) {

        if (data == null) {
            // 异常
            return ;
        }

        OrgNoticeBoardListDef1 oNewDef = OrgNoticeBoardListDef1.parseObject(data);

        if (oNewDef == null || TextUtils.isEmpty(oNewDef.getOrgId())) {
            // 出错时，解析失败或者没有组织ID
            return ;
        }

        oNewDef.setNoticeBoardSendSucceed(true);

        if (TextUtils.isEmpty(oNewDef.getNoticeBoardGuid()) && TextUtils.isEmpty(oNewDef.getNoticeBoardId())) {
            // guid和id都为空
            Timber.w("receivedDataByNotifyNotice guid and msgid all null, return.");
            return ;
        }

        // Duplicates are dropped first by notice id, then by guid, each within the same type and
        // org. A repeated push therefore neither saves a second row nor raises the unread count
        // again.
        if (!TextUtils.isEmpty(oNewDef.getNoticeBoardId()) && OrgNoticeBoardListDef1.isExistInNoticeListById(oNewDef.getNoticeBoardId(), oNewDef.getNoticeBoardType(), oNewDef.getOrgId())) {
            Timber.w("receivedDataByNotifyNotice noticeId exist, return.");
            return ;
        }

        if (!TextUtils.isEmpty(oNewDef.getNoticeBoardGuid()) && OrgNoticeBoardListDef1.isExistInNoticeListByGuid(oNewDef.getNoticeBoardGuid(), oNewDef.getNoticeBoardType(), oNewDef.getOrgId())) {
            Timber.w("receivedDataByNotifyNotice noticeGuid exist, return.");
            return ;
        }

        String myUid = DataSyncManager.getLoginUid();

        // Notices created or relayed by the logged-in user arrive already read and carry no unread
        // entry. All others get a new-message mark and a NoticeUnReadDef row.
        if (TextUtils.equals(oNewDef.getCreateUid(), myUid)
                || TextUtils.equals(oNewDef.getRelayUid(), myUid)) {
            oNewDef.setNoticeRead(true);
            oNewDef.setNewMsgMark(false);
        } else {
            oNewDef.setNewMsgMark(true);
            // 通知和转发的未读更新
            NoticeUnReadDef def = NoticeUnReadDef.newDef(oNewDef.getOrgId(), oNewDef.getNoticeBoardId(), oNewDef.getNoticeBoardType());
            NoticeUnReadDef.save(def);
        }

        // Votes are keyed by the original notice id, while signups and scores use this notice's
        // id. For a relay these two ids can differ.
        JSONArray voteArray = JsonUtils.getJSONArray(data, "vote_list");
        saveVoteList(voteArray, oNewDef.getOriginalNoticeId());
        JSONObject singnInfoObj = JsonUtils.getJSONObject(data, "signup_detail");
        saveSignupList(singnInfoObj, oNewDef.getNoticeBoardId());
        JSONObject scoreObj = JsonUtils.getJSONObject(data, "score_detail");
        parseScoreDetail(scoreObj, oNewDef.getNoticeBoardId());

        // 通知插入数据库
        OrgNoticeBoardListDef1.saveDef(oNewDef);

        // This must be read before addSessionItemWithExtra below creates the session. Otherwise it
        // would always be true, and neither the unread count nor the notification would fire.
        boolean isSessionExists = SessionListDef1.isExistInSessionList(SessionListDef1.SessionType.SESSION_ORG, oNewDef.getNoticeBoardId());
        Timber.i("dealNotifyNoticeMsg isExisted---->%s, noticeId = %s", isSessionExists, oNewDef.getNoticeBoardId());
        if (!isSessionExists) {

            // Notices issued by an upper org count toward "onlyUpper". Every other property counts
            // toward "onlyMy".
            if (oNewDef.getNoticeBoardProperty() == OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_ORG_NOTICE_BOARD.ordinal()) {
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, oNewDef.getOrgId(), "onlyUpper", isAlert);
            } else {
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, oNewDef.getOrgId(), "onlyMy", isAlert);
            }
        }

        // Events for the UI are posted only when the message did not originate from this client.
        if (!isMyMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_MSG_NOTIFY, 200, oNewDef);
            WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_NOTICE, (Object) oNewDef.getOrgId());
        }

        SessionListHelper.addSessionItemWithExtra(oNewDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG, oNewDef.getNoticeBoardId());

        // 发送组织消息通知
        OrgListDef orgDef = OrgListDef.getDbOrgListDef(oNewDef.getOrgId());

        // If the org is not in the local db, the notice and session are already stored, but there
        // is no refresh event and no system notification.
        if (orgDef == null || TextUtils.isEmpty(orgDef.getOrgId())) {
            // 出错时，没有组织信息
            return ;
        }

        if (!isMyMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            // A notice this user created or relayed from this same org raises no system
            // notification.
            if ( (TextUtils.equals(myUid, oNewDef.getCreateUid()) && TextUtils.equals(oNewDef.getOrgId(), oNewDef.getCreateOrgId()))
                    || (TextUtils.equals(myUid, oNewDef.getRelayUid()) && TextUtils.equals(oNewDef.getOrgId(), oNewDef.getRelayOrgId())) ) {
                // 是我所发出的内容
                return;
            }


            // Only the first notice that creates the session raises a system notification. Later
            // ones just update it.
            if (isSessionExists) {
                // 当前会话已存在
                return ;
            }

            // Any nonzero whetherTheRingNotify, including a value other than 1, yields true.
            boolean isMute = JsonUtils.getInt(data, "whetherTheRingNotify") == 0 ? false : true;
            String orgRemark = getOrgRemark(oNewDef.getCreateUid(), oNewDef.getOrgId());
            ContentValues valuesWithExtra = NotificationHelper.createValuesWithExtra(
                    11, orgDef.getOrgId(), orgDef.getOrgName(), orgDef.getOrgAvatarThumbnailImgUrl(),
                    orgRemark, oNewDef.getSessionDesc(), oNewDef.getNoticeBoardId(), oNewDef.getNoticeBoardTime(), isMute);
            NotificationHelper.getInstance().showNotify(valuesWithExtra);
        }

    }

    /**
     * 获取组织发布的通知中报名信息
     * @param uid
     * @param orgId
     * @param noticeId
     * @param callBySign
     */
    public static void getNoticeSmsJoinInfo(String uid, String orgId, String noticeId, boolean callBySign) {

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_JOIN_INFO_API, 1);
            Timber.i("getNoticeSmsJoinInfoApi return.");
            return;
        }

        ApiRequests.getNoticeSmsJoinInfo(uid, orgId, noticeId, callBySign, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getNoticeSmsJoinInfoApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_JOIN_INFO_API, code, jsonObject);
            }
        });
    }

    /**
     * 服务器端通知删除所有组织聊天内容
     * @param data
     */
    public static void deleteChatHistoryByOrg(JSONObject data) {
        if (data == null) {
            return ;
        }

        // Every chat history row for this org is deleted, followed by a message-view refresh.
        String orgId = JsonUtils.getString(data, "orgId");

        OrgChatHistoryListDef.deleteByOrgId(orgId);

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }


    public static List<OrgListDef> getManageAuthOrgList(String uid, OrgRelationDef.OrgUserAuthorityType authorityType) {

        // The list returned by getManageableOrgList is filtered in place. A null list is returned
        // as null, and an empty one as empty.
        List<OrgListDef> listDefs = getManageableOrgList(uid);
        if (listDefs != null && listDefs.size() > 0) {
            Iterator<OrgListDef> item = listDefs.iterator();

            while (item.hasNext()) {
                OrgListDef def = item.next();
                // The org id is passed as both org arguments of hasAuthority. Null entries are
                // removed along with orgs that lack the authority.
                if (def == null || !OrgRelationDef.hasAuthority(uid, def.getOrgId(), def.getOrgId(), authorityType)) {
                    item.remove();
                }
            }
        }

        if (listDefs != null && listDefs.size() > 0) {
            // This pass only logs the names that remain and does not change the list.
            Iterator<OrgListDef> iterator = listDefs.iterator();
            while (iterator.hasNext()) {
                OrgListDef next = iterator.next();

                Timber.i("getManageAuthOrgList >>> orgName = %s", next.getOrgName());
            }
        }

        return listDefs;
    }


    /**
     * 转发
     *
     * @param paramDef
     */
    public static void relayOrgNoticeBoard40(final NoticeParamDef paramDef) {
        ApiRequests.relayOrgNoticeBoard40(paramDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("relayOrgNoticeBoard40Api >>> message = %s", jsonObject);

                int code = JsonUtils.getInt(jsonObject, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REPLY_NOTICE_BOARD, code);

            }
        });

    }


    /**
     * 添加服务点
     * @param uid
     * @param orgId
     * @param relationId
     * @param points
     */
    public static void addServicePoints(String uid, String orgId, String relationId, List<OrgServicePointDef> points) {
        ApiRequests.addServicePoints(uid, orgId, relationId, points, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("addServicePointsApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");

                if (200 == code) {
                    JSONObject obj = JsonUtils.getJSONObject(jsonObject, "data");
                    JSONArray array = JsonUtils.getJSONArray(obj, "successPoints");

                    List<OrgServicePointDef> defList = OrgServicePointDef.parseArray(array);

                    // 事件中带出最后一个保存的服务点id
                    String parentPointId = "";
                    // The event carries the id of the last point in successPoints. If none were
                    // saved, it carries an empty string.
                    if (defList != null && defList.size() > 0) {

                        for (OrgServicePointDef def : defList) {
                            parentPointId = def.getPointId();
                            OrgServicePointDef.saveSafelyByWhere(def);
                        }
                    }


                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_SERVICE_POINTS_API, code, (Object) parentPointId);
                } else {
                    String ds = JsonUtils.getString(jsonObject, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_SERVICE_POINTS_API, code, (Object) ds);
                }
            }
        });
    }

}
