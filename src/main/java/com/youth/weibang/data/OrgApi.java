/*
 * Server and local-database helpers for orgs (groups): members, chat, notices, services, QR codes,
 * wallets and pushed notifications. Most methods send one request through ApiRequests and read
 * code, ds and data from the JSON reply. On code 200 they write parsed rows to local tables, then
 * post a WBEventBus event whose first argument is the code, so the waiting screen learns the
 * result only from that event. Chat senders save a local message and post it before the request,
 * then mark it failed if the server rejects it. Every notice sender hands its reply to
 * handleSendOrgNoticeResult, and the notify* and deal* methods store data pushed by the server.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.BindAlipayInfoDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.TopSeqDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

import timber.log.Timber;
import android.database.DatabaseUtils;
import android.util.Base64;
import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.def.ManageOrgPoint;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.NoticeMarqueeDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.NoticeUnReadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.ScoreRelationDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.SignupRelationDef;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VideoColumnsDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.def.WalletInvoiceDef;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.StringUtils;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONArray;
import org.json.JSONException;
import static com.youth.weibang.common.WBEventBus.WBEventOption.*;

/**
 * 机构操作业务API
 */
public class OrgApi {

    /**
     * Asks the server whether joining this org by scanning its QR code needs validation. On 200
     * the event carries code, ds and a Boolean; on any other code it carries only code and ds, so
     * a subscriber must check the code before reading a fourth argument.
     */
    public static void getScanOrgQrCodeJoinValidateOpenClose(String orgId, String uid) {
        ApiRequests.getScanOrgQRCodeJoinOrgValidateOpenClose(orgId, uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getScanOrgQRCodeJoinOrgValidateOpenClose >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    int scanOrgQrCodeJoinOrgValidateOpenClose = JsonUtils.optInt(data, "scan_org_qr_code_join_org_validate_open_close");
                    // Any non-zero value counts as open: 1 gives true, 0 gives false, and so would
                    // 2 give true.
                    boolean isOpen = scanOrgQrCodeJoinOrgValidateOpenClose != 0;
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_ORG_QRCODE_JOIN, code, ds, Boolean.valueOf(isOpen));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_ORG_QRCODE_JOIN, code, ds);
                }
            }
        });
    }

    //发送机构群图片
    public static void sendOrgImg(String mLoginUid, String toOrgId, String url) {
        // Optimistic send. A fresh GUID names the message both locally and on the server, so the
        // failure path below can find the same stored row by GUID after the reply arrives.
        String guid = UUID.randomUUID().toString();
        // getNextOrgMsgTime keeps the new row strictly later than the newest stored message of
        // this org, so ordering by time puts it last even if the device clock is behind.
        final OrgChatHistoryListDef chatMsg = OrgChatHistoryListDef.newImgDef(mLoginUid, toOrgId, guid, url, getNextOrgMsgTime(toOrgId));
        // The row is saved and posted before any network call, so the chat list shows the image at
        // once, before the server answers.
        OrgChatHistoryListDef.save(chatMsg);
        //通知列表显示发送消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_PIC_API, 200, chatMsg);
        // A 200 reply changes nothing locally; only a non-200 reply touches the saved row and
        // posts again.
        ApiRequests.sendOrgImg(mLoginUid, toOrgId, url, guid,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendOrgImgApi >>> message = %s", message);
                        // The failure handling runs as a task on ThreadPoolUtils' pool rather than
                        // inside the reply callback itself.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String ds = JsonUtils.optString(message, "ds");
                                if (200 != code) {
                                    // Sets the send flag of the stored row with this GUID and
                                    // image type to 0, then sets the in-memory copy to 0 as well,
                                    // so the object posted next matches the database and the list
                                    // can redraw the same item as failed.
                                    OrgChatHistoryListDef.update(chatMsg.getMsgGuid(), ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue(), 0);
                                    chatMsg.setMsgSendSucceed(0);
                                    //更新发送失败状态
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_PIC_API, code, ds, chatMsg);
                                }
                            }
                        });
                    }
                });
    }

    //发送机构群文本
    public static void sendOrgText(String mLoginUid, String toOrgId, String content) {
        // Same optimistic flow as sendOrgImg, for text: save and post a local row under a new
        // GUID, send, and on a non-200 reply mark that row failed and post it again with the error
        // code and ds.
        Timber.i("sendOrgTextApi >>> text = %s", content);
        String guid = UUID.randomUUID().toString();
        // The time from getNextOrgMsgTime keeps the new text after the last stored message of this
        // org.
        final OrgChatHistoryListDef chatMsg = OrgChatHistoryListDef.newTextDef(mLoginUid, toOrgId, guid, content, getNextOrgMsgTime(toOrgId));
        OrgChatHistoryListDef.save(chatMsg);
        //通知列表显示发送消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID, 200, chatMsg);
        ApiRequests.sendTextByOrgId(mLoginUid, toOrgId, guid, content,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendOrgTextApi >>> message = %s", message);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String ds = JsonUtils.optString(message, "ds");
                                if (200 != code) {
                                    // Marks the text row with this GUID as not sent (0); the
                                    // message type passed must match the one the row was saved
                                    // with for the update to find it.
                                    OrgChatHistoryListDef.update(chatMsg.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_TEXT.getValue(), 0);
                                    chatMsg.setMsgSendSucceed(0);
                                    //更新发送失败状态
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID, code, ds, chatMsg);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 报名管理 - 短信确认报名
     * @param orgId     机构ID
     * @param mobile        接收人手机号
     */
    public static void sendSignupReconfirmSms(String orgId, String selfId, String mobile) {

        // Any empty id stops the call with code 1 on the same event the server reply would use, so
        // the screen gets an answer either way.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(selfId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_SMS_API, 1);
            Timber.i("sendSignupReconfirmSmsApi return.");
            return;
        }

        // Only the code is forwarded; ds is not read, so the screen shows no server text for
        // failures.
        ApiRequests.sendSignupReconfirmSms(orgId, selfId, mobile, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("sendSignupReconfirmSmsApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_SMS_API, code);

            }
        });

    }

    //用户设置管理员等级
    public static void setAdministrativeLevel(String myUid, final String orgId, String administrativeId) {
        // No local row is changed here; the event only reports the server's code and the orgId
        // captured from the arguments.
        ApiRequests.setOrgAdminLevel(myUid, orgId, administrativeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setAdministrativeLevelApi responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                JsonUtils.optString(message, "ds");

                // The event carries the org id (which AdminLevelManager matches), for every
                // response code.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ADMINISTRATIVE_LEVEL, code, (Object) orgId);
            }
        });

    }

    //设置机构全名
    public static void setOrgFullName(String mLoginUid, final String orgId, final String fullName) {
        // The new full name is captured by the callback and written to the local org row only on
        // 200, before the event, so a subscriber that re-reads the org sees the new value.
        ApiRequests.setOrgFullName(mLoginUid, orgId, fullName, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgFullNameApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                if(200 == code){
                    ContentValues cv = new ContentValues();
                    cv.put("fullName", fullName);
                    OrgListDef.updateContentValues(orgId, cv);
                    // Success payload is the new full name; the failure branch below sends ds in
                    // the same slot, so the code tells which one arrived.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_FULLNAME, code, (Object) fullName);
                }else{
                    WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_FULLNAME, code, (Object) ds);
                }
            }
        });
    }

    /**
     * 判断用户是否是该机构管理员（包含机构创建者）
     * @param orgId     机构ID
     * @param uid       用户ID
     * @return
     */
    public static boolean isSuperAdminOrSystemManager(String orgId, String uid) {

        // Purely local check: the level stored for the (orgId, uid) membership row is converted
        // with OrgUserLevels.getType and only SUPER_ADMIN or SYSTEM_MANAGER passes. No request is
        // made, so it reflects the last member sync.
        OrgUserListDefRelational.OrgUserLevels orgUserLevel = OrgUserListDefRelational.OrgUserLevels.getType(OrgUserListDefRelational.getOrgUserLevel(orgId, uid));
        return OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN == orgUserLevel ||
                OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER == orgUserLevel;

    }

    /**
     * 判断用户是否是该机构管理员或游客身份（包含机构创建者）
     * @param orgId     机构ID
     * @param uid       用户ID
     * @return
     */
    public static boolean isSuperAdminOrSystemManagerOrGuest(String orgId, String uid) {

        // Same local lookup as isSuperAdminOrSystemManager, with GUEST also accepted.
        OrgUserListDefRelational.OrgUserLevels orgUserLevel = OrgUserListDefRelational.OrgUserLevels.getType(OrgUserListDefRelational.getOrgUserLevel(orgId, uid));
        return OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN == orgUserLevel ||
                OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER == orgUserLevel ||
                OrgUserListDefRelational.OrgUserLevels.GUEST == orgUserLevel;

    }

    /**
     * 判断该用户是否属于该组织并且已同意
     * @param orgId     机构ID
     * @param uid       用户ID
     * @return
     */
    public static boolean isOrgUserAgreed(String orgId, String uid) {

        // Empty ids return false before any database read.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(uid)) {
            return false;
        }

        OrgUserListDefRelational orgUserListDefRelational = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, uid);
        // True only when a membership row exists and its agree flag is set; a missing row counts
        // as not agreed.
        return !(null == orgUserListDefRelational || !orgUserListDefRelational.isAgree());

    }

    //拒绝用户申请加入机构
    public static void refuseApplyJoinOrg(final String orgId,final String applyId){
        // Forwards the server's code and ds for rejecting a join request; no local table is
        // updated here.
        ApiRequests.refuseApplyJoinOrg(orgId, applyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("refuseApplyJoinOrgApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_APPLY_JOIN_ORG_API, code, ds);

            }
        });
    }

    //拒绝加入管理员邀请
    public static void refuseInviteJoinOrg(final String orgId,final String applyId){
        // Forwards code and ds for declining an admin invite; nothing is stored locally.
        ApiRequests.refuseInviteJoinOrg(orgId, applyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("refuseInviteJoinOrgApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_INVITE_JOIN_ORG_API, code, ds);

            }
        });
    }

    //解除支付宝账户绑定
    public static void unBindOrgAlipayAccount(final String orgId,final String uid){
        // On 200 the reply's data is parsed into a BindAlipayInfoDef and sent as the fourth event
        // argument; other codes send only code and ds.
        ApiRequests.unbindOrgAlipayAccount(orgId, uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("unBindOrgAlipayAccountApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    BindAlipayInfoDef bindAlipayInfoDef0 = BindAlipayInfoDef.parseJson(data);

                    WBEventBus.post(WBEventBus.WBEventOption.UNBIND_ORG_ALIPAY_ACCOUNT, code, ds,bindAlipayInfoDef0);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.UNBIND_ORG_ALIPAY_ACCOUNT, code, ds);
                }

            }
        });
    }


    /**
     * 校验用户登录密码
     * @param uid       用户ID
     * @param password  登录密码
     */
    public static void validatePassword(String uid, String password) {

        // Empty uid or password ends the call with code 1. Only the result code is posted, never
        // the password.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_VALIDATE_PASSWORD_API, 1);
            Timber.i("validatePasswordApi return.");
            return;
        }

        ApiRequests.validatePassword(uid, password, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("validatePasswordApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_VALIDATE_PASSWORD_API, code);

            }
        });

    }

    /**
     * 访问机构通知
     * @param orgId     机构ID
     * @param optId     通知ID
     */
    public static void visitOrgNotice(String orgId, String optId) {

        // Visit report only: the reply is logged and its code read, but nothing is stored and no
        // event is posted, so callers get no completion signal.
        ApiRequests.visitOrgNotice(orgId, optId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("visitOrgNoticeApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

            }
        });

    }

    /**
     * 访问机构活动
     * @param orgId     机构ID
     * @param optId     活动ID
     */
    public static void visitService(String orgId, String optId) {

        // Unlike visitOrgNotice, empty ids end the call early; neither path posts an event.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(optId)) {
            Timber.i("visitServiceApi return.");
            return;
        }

        ApiRequests.visitService(orgId, optId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("visitServiceApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

            }
        });


    }

    /**
     * 服务点访问通知
     * @param orgId             机构ID
     * @param servicePointId    服务点ID
     */
    public static void visitServicePoint(String orgId, String servicePointId) {

        // Same shape as visitService: empty ids return, and the reply is only logged.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(servicePointId)) {
            Timber.i("visitServicePointApi return.");
            return;
        }

        ApiRequests.visitServicePoint(orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("visitServicePointApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

            }
        });


    }

    /**
     * 获取该机构的直属机构列表
     *
     * @param orgId     机构ID
     * @param directlyType     直属类型
     *
     */
    public static List<OrgListDef> getDirectlyOrgList(String orgId, OrgDirectlyListDef.OrgDirectlyType directlyType) {
        // Joins direct-relation rows of the given type with cached org rows. Each relation's org
        // id is looked up in the local org table; orgs not cached are skipped. Order follows
        // getOrgDirectlyListDefs, nothing is sorted here, and the result is an empty list rather
        // than null when there are no relations.
        List<OrgListDef> directOrgDefList = new ArrayList<>();
        List<OrgDirectlyListDef> orgDirectlyListDefs = OrgDirectlyListDef.getOrgDirectlyListDefs(orgId, directlyType);
        if (null != orgDirectlyListDefs && orgDirectlyListDefs.size() > 0) {
            for (OrgDirectlyListDef directlyListDef : orgDirectlyListDefs) {
                OrgListDef dbDef = OrgListDef.getDbOrgListDef(directlyListDef.getOrgId());
                if (null == dbDef) continue;
                // The org's topSeq is replaced by the relation's value, so the returned pin order
                // is the one stored for this parent relation.
                dbDef.setTopSeq(directlyListDef.getTopSeq());
                directOrgDefList.add(dbDef);
            }
        }
        return directOrgDefList;
    }

    //通过api2修改机构信息
    public static void updateOrgByApi2(String mLoginUid, String orgId, int editType, String title, String subTitle
            , String localPath, String thumbnailUrl, String originalUrl, ContentValues cv) {
        // Passes the literal "api2" ahead of the caller's arguments to uploadRes; the request made
        // and the events posted are those of uploadRes.
        uploadRes("api2", mLoginUid, orgId, editType, title, subTitle, localPath, thumbnailUrl, originalUrl,
                cv);
    }

    //通过api3修改机构信息
    public static void updateOrgByApi3(String mLoginUid, String orgId, int editType, String title, String subTitle
            , String localPath, String thumbnailUrl, String originalUrl, ContentValues cv) {
        // Same as updateOrgByApi2 with the literal "api3" in the first slot.
        uploadRes("api3", mLoginUid, orgId, editType, title, subTitle, localPath, thumbnailUrl, originalUrl,
                cv);
    }

    /**
     * 获取能被当前用户管理的所有机构（超管或者系统管理员）
     * @param orgId         机构ID
     */
    public static List<OrgListDef> getManageableOrgList(String orgId) {

        // Starts from getOrgListWithTopSeq(orgId), already sorted by pin and pinyin, and keeps
        // only entries for which the same argument passes isSuperAdminOrSystemManager on that org.
        List<OrgListDef> orgListDefs = getOrgListWithTopSeq(orgId);
        if (null != orgListDefs && orgListDefs.size() > 0) {

            for (Iterator<OrgListDef> orgListDefIterator = orgListDefs.iterator() ; orgListDefIterator.hasNext();) {
                OrgListDef orgListDef = orgListDefIterator.next();
                // Removal goes through the iterator; calling orgListDefs.remove inside the loop
                // would throw ConcurrentModificationException.
                if (null == orgListDef || !isSuperAdminOrSystemManager(orgListDef.getOrgId(), orgId)) {
                    orgListDefIterator.remove();
                }
            }

        }

        // Returns the same list object that getOrgListWithTopSeq built, minus the removed entries,
        // so its sort order is kept.
        return orgListDefs;

    }

    /**
     * 获取组织的所有在线用户数量
     *
     */
    public static int getOrgOnlineCount(String orgId) {
        // The count comes from the local membership table, so it is only as fresh as the last
        // member sync.
        return OrgUserListDefRelational.getOrgUserOnlineCount(orgId);
    }

    /**
     * 设置机构成员是否判责专家
     *
     * @param uid           操作者的UID
     * @param orgId         机构ID
     * @param userId        操作对象的用户ID
     * @param isAssessor    是否是评估专家
     */
    public static void setOrgUserIsAssessor(String uid, final String orgId, final String userId, final boolean isAssessor) {

        // Empty operator, org or target id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_ASSESSOR_API, 1);
            Timber.i("setOrgUserIsAssessorApi return.");
            return;
        }

        ApiRequests.editOrgUserIsAssessor(uid, orgId, userId, isAssessor, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setOrgUserIsAssessorApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                // Only a 200 reply writes isAssessor (1 or 0) into the target's local membership
                // row. The event carries the requested flag for every code, so a subscriber must
                // check the code before trusting the Boolean.
                if (200 == code) {
                    ContentValues cv = new ContentValues();
                    cv.put("isAssessor", isAssessor ? 1 : 0);
                    OrgUserListDefRelational.updateContentValues(orgId, userId, cv);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_ASSESSOR_API, code, Boolean.valueOf(isAssessor));

            }
        });

    }

    /**
     * 设置机构成员信息编辑权限
     *
     * @param uid           操作者的UID
     * @param orgId         机构ID
     * @param userId        操作对象的用户ID
     * @param isEditor      是否拥有用户信息编辑权限
     */
    public static void setOrgUserIsEditor(final String uid, final String orgId, final String userId, final boolean isEditor) {

        // Empty operator, org or target id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_DDITOR_API, 1);
            Timber.i("setOrgUserIsDditorApi return.");
            return;
        }

        ApiRequests.editOrgUserIsEditor(uid, orgId, userId, isEditor, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setOrgUserIsDditorApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                // On 200 stores isEditor as 1 or 0 in the target's membership row; a failure
                // leaves the row as it was while the event still carries the requested flag.
                if (200 == code) {
                    ContentValues cv = new ContentValues();
                    cv.put("isEditor", isEditor ? 1 : 0);
                    OrgUserListDefRelational.updateContentValues(orgId, userId, cv);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_DDITOR_API, code, Boolean.valueOf(isEditor));

            }
        });
    }

    /**
     * 解散组织验证短信
     *
     * @param uid           用户ID
     * @param orgId         需要验证的组织ID
     * @param smsCode       短信验证码
     */
    public static void disbandOrgSmsValidate(String uid, String orgId, String smsCode) {

        // The success event has three arguments and the failure event adds "" as a fourth, so
        // subscribers can tell them apart by shape as well as by code.
        ApiRequests.disbandOrgBySmsValidate(uid, orgId, smsCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("disbandOrgSmsValidateApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ORG_SMS_VALIDATE_API, code, ds);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ORG_SMS_VALIDATE_API, code, ds, "");
                }

            }
        });

    }

    /**
     * 获取组织头像的URL，优先获取组织头像，组织头像不存在时获取组织所属行业头像，都不存在时为空字符串
     * @param orgId     机构ID
     */
    public static String getOrgAvatarOrIndustryImgUrl(String orgId) {

        // Priority order: cached thumbnail URL, then "industry_" followed by the industry logo
        // from LabelDataManager, then "". For example an org with no thumbnail but an industry id
        // returns "industry_" plus that industry's logo value, which callers can recognise by the
        // prefix.
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }

        OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgId);
        // An org missing from the local table returns "" rather than null.
        if (null == orgListDef) return "";
        if (!TextUtils.isEmpty(orgListDef.getOrgAvatarThumbnailImgUrl())) {
            return orgListDef.getOrgAvatarThumbnailImgUrl();
        }

        if (!TextUtils.isEmpty(orgListDef.getIndustryId())) {
            return "industry_" + LabelDataManager.getIndustryLogo(orgListDef.getIndustryId());
        }

        return "";
    }

    /**
     * 修改手机号的短信验证码下发接口
     *
     * @param uid           用户ID
     * @param mobile        手机号
     * @param smsType       短信类型
     */
    public static void getModifyUserMobileCode(String uid, String mobile, String smsType) {

        // Any empty uid, mobile or smsType ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(smsType) || TextUtils.isEmpty(mobile)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MODIFY_USER_MOBILE_CODE_API, 1);
            Timber.i("getModifyUserMobileCodeApi return.");
            return;
        }

        ApiRequests.getModifyUserMobileCode(uid, mobile, smsType, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getModifyUserMobileCodeApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // ds is posted for every code; the cast to Object decides which post overload the
                // compiler picks.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MODIFY_USER_MOBILE_CODE_API, code, (Object) ds);

            }
        });

    }

    /**
     * 获取包含统计信息的组织
     *
     */
    public static OrgListDef getOrgWithStats(String orgId) {

        // Returns the cached org enriched with local figures: online and total member counts from
        // the membership table and topSeq from the ORG pin table (second key ""). Returns null
        // when the org is not cached; an org with an empty id is returned unchanged.
        OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgId);
        if (null != orgListDef && !TextUtils.isEmpty(orgListDef.getOrgId())) {
            orgListDef.setOnLineCount(getOrgOnlineCount(orgListDef.getOrgId()));
            orgListDef.setTotalCount(getOrgUserTotalCount(orgListDef.getOrgId()));
            orgListDef.setTopSeq(TopSeqDef.getTopSeq(orgListDef.getOrgId(), "", TopSeqDef.TopType.ORG.ordinal()));
        }

        return orgListDef;

    }

    /**
     * 获取用户参与的组织信息，包括身份/组织职位
     *
     * @param uid       用户ID
     */
    public static List<OrgUserInfoDef> getOrgUserInfos(String uid) {

        // Builds one OrgUserInfoDef per membership row of uid. Unlike getDbOrgListDef, memberships
        // whose org is not cached are kept, and OrgUserInfoDef.newDef then receives a null org.
        // The list is not sorted here; sortOrgUserInfos does that.
        Timber.i("getOrgUserInfos >>> uid = %s", uid);
        List<OrgUserInfoDef> orgUserInfoDefList = new ArrayList<>(10);

        // Empty uid returns the empty list before any database read.
        if (TextUtils.isEmpty(uid)) {
            return orgUserInfoDefList;
        }

        List<OrgUserListDefRelational> orgUserRelationalDefs = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);
        if (null != orgUserRelationalDefs && orgUserRelationalDefs.size() > 0) {

            for (OrgUserListDefRelational orgUserRelation : orgUserRelationalDefs) {

                OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgUserRelation.getOrgId());
                if (null != orgListDef) {
                    // topSeq is filled only when the org row exists; a null org is passed on as
                    // is.
                    orgListDef.setTopSeq(TopSeqDef.getTopSeq(orgListDef.getOrgId(), "", TopSeqDef.TopType.ORG.ordinal()));
                }
                OrgUserInfoDef orgUserInfoDef = OrgUserInfoDef.newDef(orgListDef, orgUserRelation);
                orgUserInfoDefList.add(orgUserInfoDef);

            }

        }

        return orgUserInfoDefList;

    }

    /**
     * 获取机构详情，并保存机构信息及操作权限
     *
     * @param uid           用户ID
     * @param myOrgId       当前机构ID
     * @param optOrgId      操作对象机构ID
     */
    public static void getOrgDetail(final String uid, final String myOrgId, final String optOrgId) {

        // On 200 stores two things parsed from the same data object: the org row and the
        // permission row for (uid, myOrgId, optOrgId). The event carries only the code, so screens
        // must re-read the database for the details.
        ApiRequests.getOrgDetail(uid, myOrgId, optOrgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getOrgDetailApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    OrgListDef orgListDef = OrgListDef.parseObject(data);
                    if (null != orgListDef) {
                        OrgListDef.saveSafely(orgListDef);
                    }

                    OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(uid, myOrgId, optOrgId, data);
                    if (null != orgRelationDef) {
                        // The saved permission row takes its uid from AccountSession rather than
                        // the uid argument, and both org ids are set again after parsing, so
                        // lookups keyed on the login uid and these org ids find it.
                        orgRelationDef.setUid(AccountSession.getLoginUid());
                        orgRelationDef.setMyOrgId(myOrgId);
                        orgRelationDef.setOptOrgId(optOrgId);
                        OrgRelationDef.save(orgRelationDef);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG2_INFO, code);

            }
        });
    }

    /**
     * 获取组织的所有用户数量
     *
     * @param orgId
     */
    public static int getOrgUserTotalCount(String orgId) {
        // Local count of every membership row of the org, agreed or not, as stored by the last
        // member sync.
        return OrgUserListDefRelational.getOrgUserTotalCount(orgId);
    }

    /**
     * 获取机构活动内容详情
     * @param uid           用户ID
     * @param orgId         机构ID
     * @param serviceId     活动ID
     */
    public static void getOrgServiceDetail(String uid, String orgId, String serviceId) {

        // Any empty id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(serviceId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_DETAIL_API, 1);
            Timber.i("getOrgServiceDetailApi return.");
            return;
        }

        ApiRequests.getOrgServiceDetail(uid, orgId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getOrgServiceDetailApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    // On 200 the parsed service is saved through saveSafelyByWhere; the event then
                    // carries only the code, so the detail must be read back from the database.
                    OrgServiceDef resultDef = OrgServiceDef.parseObject(data);
                    if (null != resultDef) {
                        OrgServiceDef.saveSafelyByWhere(resultDef);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_DETAIL_API, code);

            }
        });
    }

    /**
     * 获取客服列表
     */
    public static void getOrgServicePointCsList(final String myUid, final String orgId, final String servicePointId) {

        // Only myUid and servicePointId are checked; orgId may be empty.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(servicePointId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_CS_LIST_API, 1);
            Timber.i("getOrgServicePointCSListApi return.");
            return;
        }

        ApiRequests.getOrgServicePointCsList(myUid, orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointCSListApi >>> responseData = %s", message);

                // The code is not read; the event carries only the data array, whatever the
                // outcome.
                JSONArray array = JsonUtils.optJsonArray(message, "data");

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_CS_LIST_API, array);


            }
        });
    }

    /**
     * 获取组织二维码
     */
    public static void getOrgQrCode(String myUid, String orgId) {
        // The event has code, ds and a QRCodeDef slot in every case; the slot stays null unless
        // code is 200.
        ApiRequests.getOrgQRCode(myUid, orgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgQRCodeApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                QRCodeDef qrCodeDef = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QR_CODE_API, code, ds, qrCodeDef);
            }
        });
    }

    /**
     * Replaces the cached points of one service. On 200 every stored point of serviceId is deleted
     * and the parsed ones saved, so points removed on the server disappear locally.
     */
    public static void getOrgServicePoints2(final String uid, final String orgId, final String serviceId) {
        // Any empty id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(serviceId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API, 1);
            Timber.i("getOrgServicePointsApi return.");
            return;
        }

        ApiRequests.getOrgServicePoints(uid, orgId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray array = JsonUtils.optJsonArray(message, "data");
                    List<OrgServicePointDef> orgServicePointDefs = OrgServicePointDef.parseArray(array);

                    // The delete runs even when the reply's list is empty or unparsable, leaving
                    // the service with no stored points.
                    OrgServicePointDef.deleteByWhereByServiceId(serviceId);

                    if (orgServicePointDefs != null && orgServicePointDefs.size() > 0) {
                        for (OrgServicePointDef def : orgServicePointDefs) {
                            OrgServicePointDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API, code);
            }
        });
    }

    /**
     * 获取组织服务列表
     */
    public static void getOrgServiceList(final String uid, final String orgId) {
        // Replaces the cached services of one org: on 200 every stored service of orgId is deleted
        // and the parsed ones saved.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, 1);
            Timber.i("getOrgServiceListApi return.");
            return;
        }
        ApiRequests.getOrgServices(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServiceListApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    List<OrgServiceDef> defs = OrgServiceDef.parseArray(data);

                    // Deletion runs before the save loop even for an empty list, so an org whose
                    // reply has no services ends with none stored.
                    OrgServiceDef.deleteByWhereByOrgId(orgId);

                    if (defs != null && defs.size() > 0) {
                        for (OrgServiceDef def : defs) {
                            OrgServiceDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, code);

            }
        });
    }

    /**
     * Full member sync of one org. On 200 it refreshes user base info, replaces every stored
     * membership row of the org with the reply's rows, re-reads member pin order from
     * user_top_seqs and starts a phone-number fetch. cmdId is not sent to the server; it only tags
     * the event.
     */
    public static void getOrgUserList(final String cmdId, final String myUid, final String orgId) {
        // myUid fills both of the first two ApiRequests arguments.
        ApiRequests.getOrgUserList(myUid, myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgUserListApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray itemList = JsonUtils.optJsonArray(data, "youth_list");
                    // 数据量较大时使用事务批量写入
                    if (itemList != null && itemList.length() > 20) {
                        DbUtils.beginTransaction();
                    }
                    // Both UserInfoDef and OrgUserListDefRelational are parsed from the same
                    // youth_list array, one as user info, one as membership.
                    List<UserInfoDef> mUserInfoDefs = UserInfoDef.parseBaseArray(itemList);

                    if (null != mUserInfoDefs && mUserInfoDefs.size() > 0) {
                        for (UserInfoDef def : mUserInfoDefs) {

                            // Three cases per user: an unknown user other than me is inserted
                            // whole; an unknown me gets only the create-types and status update; a
                            // known user gets the same update. A blank SQL string skips the
                            // update.
                            if (!UserInfoDef.isExistInUserInfoList(def.getUid())) {
                                if (!TextUtils.equals(def.getUid(), myUid)) {
                                    //如果USERINFO中没有此用户即存入数据库
                                    UserInfoDef.saveSafely(def);
                                } else {
                                    //如果是自身，则更新create_types
                                    String sql = UserInfoDef.getUpdateCreateTypesSQL(
                                            def.getUid(), def.getCreateTypes(), def.getStatus());
                                    if (!StringUtils.isBlank(sql)) {
                                        UserInfoDef.update(sql);
                                    }
                                }
                            } else {
                                //如果USERINFO中有此人，则更新create_types
                                String sql = UserInfoDef.getUpdateCreateTypesSQL(
                                        def.getUid(), def.getCreateTypes(), def.getStatus());
                                if (!StringUtils.isBlank(sql)) {
                                    UserInfoDef.update(sql);
                                }
                            }
                        }
                    }

                    //向数据库中插入数据
                    List<OrgUserListDefRelational> userListDefs = OrgUserListDefRelational.parseArray(itemList);
                    // Delete then insert: members missing from the reply are dropped from the
                    // local list. Each parsed row is stamped with this orgId before saving.
                    OrgUserListDefRelational.deleteDefs(orgId);
                    if (userListDefs != null && userListDefs.size() > 0) {
                        for (OrgUserListDefRelational def : userListDefs) {
                            def.setOrgId(orgId);
                            OrgUserListDefRelational.saveDef(def);
                        }
                        // Runs only when at least one membership row was saved.
                        UserInfoDef.update(myUid, true);
                    }

                    // Member pins are stored after the member rows so they attach to the rows just
                    // written.
                    JSONArray topSeqs = JsonUtils.optJsonArray(data, "user_top_seqs");
                    OrgUserListDefRelational.parseTopSeqArray(orgId, topSeqs);

                    // Same length test as at the begin, so the commit runs exactly when a
                    // transaction was opened.
                    if (itemList != null && itemList.length() > 20) {
                        DbUtils.markTransactionSuccessful();
                        DbUtils.endTransaction();
                    }

                    // Starts a separate request for member phone numbers; its reply is applied by
                    // UserInfoDef.updatePhones independently of the sync event posted below.
                    getOrgUserMobiles(myUid, orgId);
                }

                // This is posted for every code. cmdId is echoed back as the tag so the caller can
                // match the reply to its request.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_USER_LIST, code, cmdId, ds, null);

            }
        });
    }

    /**
     * 获取评分详情
     */
    public static void getScoreDetail(final String uid, final String noticeId, final String clientCmdId) {
        // noticeId is checked for emptiness, while clientCmdId is sent to the server and read back
        // from client_cmd_id.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(noticeId) ) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCORE_DETAIL_API, 1);
            Timber.i("getScoreDetailApi return.");
            return;
        }
        ApiRequests.getScoreDetail(uid, noticeId, clientCmdId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getScoreDetailApi >>> responseData = %s", message);

                // The echoed id, not the noticeId argument, becomes the key parseScoreDetail saves
                // the score relation under.
                String cmdId = JsonUtils.optString(message, "client_cmd_id");
                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    parseScoreDetail(data, cmdId);
                }

                // Posted for every code; the score itself is read back from the database.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCORE_DETAIL_API, code);
            }
        });
    }

    /**
     * Same replace-by-org logic and the same event as getOrgServiceList, through the manage
     * request; subscribers of WB_GET_ORG_SERVICE_LIST_API cannot tell which request answered.
     */
    public static void getOrgServicesManage(final String myUid, final String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, 1);
            Timber.i("getOrgServicesManageApi return.");
            return;
        }

        ApiRequests.getOrgServicesByManage(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicesManageApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    List<OrgServiceDef> defs = OrgServiceDef.parseArray(data);

                    // Deletes every stored service of the org before saving the parsed ones.
                    OrgServiceDef.deleteByWhereByOrgId(orgId);

                    if (defs != null && defs.size() > 0) {
                        for (OrgServiceDef def : defs) {
                            OrgServiceDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, code);
            }
        });
    }

    /**
     * Empty uid or org id ends the call with code 1.
     */
    public static void getOrgSmsJoinInfo(String myUid, String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SMS_JOIN_INFO_API, 1);
            Timber.i("getOrgSmsJoinInfoApi return.");
            return;
        }

        ApiRequests.getOrgSmsJoinInfo(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgSmsJoinInfoApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                // The whole reply object is the payload; parsing is left to the subscriber.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SMS_JOIN_INFO_API, code, message);
            }
        });


    }

    /**
     * Display name inside an org: the member's remark in this org when set, otherwise
     * UserChatSync.getDisplayName(uid). A missing membership row counts as no remark.
     */
    public static String getOrgRemark(String uid , String orgId) {
        OrgUserListDefRelational dbOrgUserListRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, uid);
        String orgRemark = dbOrgUserListRelationalDef != null ? dbOrgUserListRelationalDef.getOrgRemark() : "";
        orgRemark = TextUtils.isEmpty(orgRemark) ? UserChatSync.getDisplayName(uid) : orgRemark;
        return orgRemark;
    }

    public static void modifyUserMobile(String myUid, String areaCode, String mobile) {
        // Any empty uid, mobile or area code ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(areaCode)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_USER_MOBILE_API, 1);
            Timber.i("modifyUserMobileApi return.");
            return;
        }

        ApiRequests.modifyUserMobile(myUid, areaCode, mobile, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyUserMobileApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                // Nothing is stored locally; the event carries code and ds.
                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_USER_MOBILE_API, code, (Object) JsonUtils.optString(message, "ds"));
            }
        });

    }

    /**
     * Empty uid or org id ends the call with code 1.
     */
    public static void getQnzsChildUrl(String myUid, String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, 1);
            Timber.i("getQnzsChildUrlApi return.");
            return;
        }
        ApiRequests.getQnzsChildUrl(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQnzsChildUrlApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                // The single payload is data.url on 200 and ds otherwise, so the code decides how
                // to read it.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    String urlString = JsonUtils.optString(data, "url");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, code, (Object) urlString);
                } else {
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, code, (Object) ds);
                }

            }
        });
    }

    public static void sendNoticeReadStatisticsSmsNotify(String orgId, String myUid, String noticeId) {
        // Forwards code and ds; nothing is stored.
        ApiRequests.sendNoticeReadStatisticsSmsNotify(orgId, myUid, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeReadStatisticsSmsNotifyApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_READ_STATISTICS_SMS_NOTIFY_API, code, ds);
            }
        });
    }

    /**
     * Uses WBEventBus.send rather than post. tagType is not sent to the server; it only tags the
     * event so the subscriber knows which request answered.
     */
    public static void getTags(String orgId, final String tagType) {
        ApiRequests.getMapTags(orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getTags >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                WBEventBus.send(WBEventBus.WBEventOption.WB_GET_TAGS_API, code, tagType, message);
            }
        });
    }

    /**
     * The event has code, ds and a list slot that stays null unless code is 200.
     */
    public static void getVideoVerifyInfos(String myUid, String orgId) {
        ApiRequests.getVideoVerifyInfos(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoVerifyInfosApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                List<VideoColumnsDef> defs = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray array = JsonUtils.optJsonArray(data, "verify_infos");

                    defs = VideoColumnsDef.parseArray(array);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_VERIFY_INFOS_API, code, ds, defs);
            }
        });
    }



    /**
     * 解析评分信息并保存到数据库
     */
    public static void parseScoreDetail(JSONObject dataObject, String noticeId) {

        // Stores one score: the ScoreListDef, a relation from its scoreId to noticeId, and its
        // options under the same scoreId. Null data or an empty noticeId does nothing.
        Timber.i("parseScoreDetailObject >>> object = %s, noticeId = %s", dataObject, noticeId);

        if (dataObject == null || TextUtils.isEmpty(noticeId)) {
            return;
        }

        // The score id parsed here keys both the relation and the option rows below.
        ScoreListDef def = ScoreListDef.parseObject(dataObject);

        // 保存评分
        ScoreListDef.saveSafelyByWhere(def);

        // 保存评分关联
        ScoreRelationDef rel = ScoreRelationDef.newInstance(def.getScoreId(), noticeId);
        // Links the score to the given id, so a score can be found from the notice it was saved
        // for.
        ScoreRelationDef.saveSafelyByWhere(rel);

        // 保存评分选项
        List<ScoreItemDef> itemList = ScoreItemDef.parseArray(JsonUtils.optJsonArray(dataObject, "score_item_list"), def.getScoreId());
        // The options are parsed with the scoreId and saved with it again, scoping the stored
        // options to this score.
        ScoreItemDef.saveArraySafely(itemList, def.getScoreId());
    }

    /**
     * 保存投票列表
     */
    public static void saveVoteList(JSONArray dataArray, String noticeId) {
        // Rebuilds the vote links of one notice. Null array or empty noticeId does nothing.
        if (dataArray == null || TextUtils.isEmpty(noticeId)) {
            return;
        }

        // Every relation of this notice is deleted first, so votes dropped on the server lose
        // their link. Single quotes are doubled to fit inside the SQL literal: an id a'b becomes
        // 'a''b'.
        VoteRelationalDef.deleteByWhere("relationalId = '" + noticeId.replace("'", "''") + "'");

        for (int i = 0; i < dataArray.length(); i++) {

            // Each array entry is parsed independently; one bad entry skips only itself.
            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
            // 保存投票
            VoteListDef def = VoteListDef.parseObject(obj);
            // Votes without an id are skipped entirely, with no relation or options saved.
            if (def != null && !TextUtils.isEmpty(def.getVoteId())) {
                VoteListDef.saveSafelyByWhere(def);
            } else {
                continue;
            }

            // 保存投票关联
            VoteRelationalDef rel = VoteRelationalDef.newInstance(
                    noticeId,
                    def.getVoteId(),
                    def.getVoteTitle());

            // Each vote gets a fresh relation carrying the notice id, vote id and title.
            if (rel != null) {
                VoteRelationalDef.save(rel);
            }

            // 保存投票选项
            List<VoteItemDef> itemList = VoteItemDef.parseArray(JsonUtils.optJsonArray(obj, "vote_item_list"), def.getVoteId());
            // Options are replaced only when the reply lists some; an empty list leaves the stored
            // options of that vote untouched.
            if (itemList != null && itemList.size() > 0) {
                // Same quote doubling as above, applied to the vote id.
                VoteItemDef.deleteByWhere("voteId = '" + def.getVoteId().replace("'", "''") + "'");
                for (VoteItemDef item : itemList) {
                    VoteItemDef.save(item);
                }
            }

        }
    }

    /**
     *  设置在组织中是否隐身
     */
    public static void setOrgUserInvisible(String orgId, final String myUid, int visible) {
        // The visibility flag is sent as given; its values are defined by the server.
        ApiRequests.setInvisibleInOrg(orgId, myUid, visible, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setInvisibleInOrgApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    // The row to update is chosen by org_id and my_uid from the reply data, not by
                    // the arguments.
                    OrgUserListDefRelational.update(JsonUtils.optString(data, "org_id"), JsonUtils.optString(data, "my_uid"), data);
                }

                // Posted for every code with myUid, so the member list can refresh that member.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_STATUS, code, ds, myUid);

            }
        });
    }

    /**
     * 设置下级所有服务开关
     */
    public static void setServiceSwitchToLowerAll(String mUID, String serviceId, String orgId, final boolean serviceAboutOpenConversation) {
        // Any empty uid, service or org id ends the call with code 1.
        if (TextUtils.isEmpty(mUID) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(orgId)) {
            Timber.i("setServiceSwitchToLowerallApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SERVICE_SWITCH_TO_LOWER_ALL_API, 1);
            return;
        }
        ApiRequests.setServiceLowerAllSwitch(mUID, serviceId, orgId, serviceAboutOpenConversation, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setServiceSwitchToLowerallApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                // Only the code is forwarded.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SERVICE_SWITCH_TO_LOWER_ALL_API, code);
            }
        });
    }

    /**
     * 获取通知的报名用户列表
     * @param orgId 组织ID
     * @param noticeId 通知ID
     */
    public static void getNoticeSignupUsers(String orgId, final String noticeId) {
        // Empty org or notice id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, 1);
            Timber.i("getNoticeSignupUsersApi return.");
            return;
        }

        ApiRequests.getOrgNoticeSignupUsers(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeSignupUsersApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    // On 200 the data array is sent as a JSON string; failures send code only.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, code, (Object) data.toString());
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, code);
                }
            }
        });
    }

    /**
     * 获取组织支付宝账号
     */
    public static void getOrgAlipayAccount(String orgId, final String myUid) {

        // Posts only on 200; a failed reply is logged and no event follows.
        ApiRequests.getOrgAlipayAccount(orgId, myUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgAlipayAccountApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    WBEventBus.post(WBEventBus.WBEventOption.GET_ORG_ALIPAY_ACCOUNT, code, ds, BindAlipayInfoDef.parseJson(data));
                }
            }
        });
    }

    /**
     * 获取组织服务点列表
     */
    public static void getOrgServicePointsAllHasDefault(String orgId, String myUid, String serviceId) {

        // Parsed points go straight into the event and are not stored; a non-200 reply posts
        // nothing.
        ApiRequests.getOrgServicePointsAll2(orgId, myUid, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsAllHasDefaultApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    JSONArray array = JsonUtils.optJsonArray(data, "map_points");

                    List<OrgServicePointDef> defs = OrgServicePointDef.parseArray(array);

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL_DEF, code, ds, defs);
                }


            }
        });
    }

    /**
     * 获取单个服务点详情
     */
    public static void getOrgServicePointDetail(String orgId, final String serviceId) {
        // On 200 stores the parsed point; the event carries the serviceId argument for every code
        // so the screen can re-read that point.
        ApiRequests.getOrgServicePointDetail(orgId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointDetailApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    OrgServicePointDef def = OrgServicePointDef.parseObject(data);
                    if (def != null) {
                        OrgServicePointDef.saveSafelyByWhere(def);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_DETAIL_API, code, (Object) serviceId);
            }
        });
    }

    /**
     * Builds a generic gsapi request: route names the server handler and dicParam holds org_id and
     * phone.
     */
    public static void setOrgPhone(final String uid, final String orgId, final String phone) {

        JSONObject request = new JSONObject();
        try {
            request.put("route", "gsapi/v3/contacts/modifyOrgPhone");
            request.put("type", "gsapi");

            JSONObject dicParam = new JSONObject();
            dicParam.put("org_id", orgId);
            dicParam.put("phone", phone);

            request.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // reactRequest carries the request object; true and uid are passed through unchanged.
        ApiRequests.reactRequest(uid, true, request, message -> {
            Timber.i("setOrgPhoneApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");
            JsonUtils.optString(message, "ds");


            // Only a 200 reply writes orgPhone into the local org row and posts WB_EDIT_PHONE;
            // other codes are only logged.
            if (200 == code) {
                final ContentValues values = new ContentValues();
                values.put("orgPhone", phone);

                OrgListDef.updateContentValues(orgId, values);


                WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_PHONE, code);
            }
        });
    }

    /**
     * The reply is logged and read, but nothing is stored and no event is posted.
     */
    public static void visitServicePointCs(String uid, String orgId, String servicePointId) {

        ApiRequests.visitServicePointCs(uid, orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("visitServicePointCSApi >>> responseData = %s", message);

                if (200 == JsonUtils.optInt(message, "code")) {
                    JsonUtils.optJsonObject(message, "data");
                } else {
                    JsonUtils.optString(message, "ds");
                }

            }
        });
    }

    /**
     * Returns "" for an empty id or an org missing from the local table, else the cached name.
     */
    public static String getOrgName2(String orgId) {
        if(TextUtils.isEmpty(orgId)) return "";
        final OrgListDef dbOrgListDef = OrgListDef.getDbOrgListDef(orgId);
        if (dbOrgListDef == null) return "";
        return dbOrgListDef.getOrgName();
    }

    /**
     * 删除单条机构消息
     */
    public static void deleteOrgOneMsg(String token,  String oid, String mid) {
        // The local chat table is not touched here; on 200 the whole reply object is the payload,
        // otherwise only code and ds.
        ApiRequests.realDeleteOrgMsgOne(token, oid, mid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("deleteOrgOneMsg >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_ONE_MSG_API, code, ds, object);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_ONE_MSG_API, code, ds);
                }
            }
        });
    }

    /*
     * 修改机构名称
     */
    public static void renameOrg(String token, String orgId, String orgName) {
        // Renames through the server and, on 200, in the local org row.
        ApiRequests.editOrgName(token, orgId, orgName, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("renameOrgApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final String opt_org_id = JsonUtils.optString(data, "org_id");
                    final String org_name = JsonUtils.optString(data, "org_name");

                    // The row to rename is chosen by org_id from the reply, not by the orgId
                    // argument; an empty org_id skips the update while the success event still
                    // carries org_name.
                    if (!TextUtils.isEmpty(opt_org_id)) {
                        ContentValues cv = new ContentValues();
                        cv.put("orgName", org_name);

                        OrgListDef.updateContentValues(opt_org_id, cv);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_RENAME_ORG_API, code, (Object) org_name);

                } else {
                    // Failure payload is ds in the same slot the success path uses for the new
                    // name.
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_RENAME_ORG_API, code, (Object) ds);
                }
            }
        });
    }

    /*
     * 踢出成员
     */
    public static void kickUserFromOrg(String token, String orgId, String userId) {
        // On 200 removes the kicked member locally, with ids taken from the reply.
        ApiRequests.kickUserFromOrg(token, orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("kickUserFromOrgApi >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");

                    final String opt_uid = JsonUtils.optString(data, "opt_uid");
                    final String org_id = JsonUtils.optString(data, "org_id");
                    final long time = JsonUtils.optLong(data, "time");


                    // sqlEscapeString wraps each value in quotes and doubles inner quotes, e.g.
                    // x'y becomes 'x''y'; String.valueOf turns a null into the text "null" first.
                    String where = "orgId = " + DatabaseUtils.sqlEscapeString(String.valueOf(org_id))
                            + " AND uid = " + DatabaseUtils.sqlEscapeString(String.valueOf(opt_uid));
                    // Deletes the membership row matching both the org id and the kicked uid.
                    OrgUserListDefRelational.deleteByWhere(where);

                    //删除聊天记录
                    OrgChatHistoryListDef.deleteByWhere(where);

                    //更新sessionList，删除session成员
                    SessionHelper.deleteSession(opt_uid, SessionListDef1.SessionType.SESSION_PERSON);

                    // Runs disbandOrgActions for that org and uid after the local rows are gone.
                    DataSyncHelper.disbandOrgActions(org_id, opt_uid);

                    //消息提醒
                    SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
                    // Success payload is org_id; failure sends "" in that slot.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_ORG_USER, code, ds, org_id);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_ORG_USER, code, ds, "");
                }
            }
        });
    }

    /*
     * 获取机构统计数据（包含上一级和下一级机构）
     */
    public static void getOrgStatisticsContainsUpperAndLower(final String client_cmd_id, String display_uid, final String org_id) {
        // Refreshes one org's counters and both of its direct relations from one reply. The event
        // fires only on 200 and carries the caller's client_cmd_id, which is not sent to the
        // server.
        ApiRequests.getOrgStatistics(display_uid, org_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getOrgStatisticsContainsUpperAndLowerApi >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // upper holds org_list, the higher orgs; lower holds the org's own counts plus
                    // direct_lower_orgs.
                    JSONObject upper = JsonUtils.optJsonObject(data, "upper");
                    JSONObject lower = JsonUtils.optJsonObject(data, "lower");

                    //更新自身信息

                    OrgListDef org = OrgListDef.parseObject(lower);
                    if (org != null && !TextUtils.isEmpty(org.getOrgId())) {
                        // Counters are written through SQL built by OrgListDef.getSQL for this org
                        // id, so only the counter columns change and name and other columns stay.
                        String strSQL = OrgListDef.getSQL(
                                org.getDirectlyHighOrgCount(),
                                org.getDirectlyLowerOrgCount(),
                                org.getDirectlyLowerOrgUserCount(),
                                org.getDirectlyAllLowerOrgCount(),
                                org.getDirectlyAllLowerOrgUserCount(),
                                org.getOrgUserCountAll(),
                                org.getOrgId());
                        Timber.i("getOrgStatisticsContainsUpperAndLowerApi >>> strSQL = %s", strSQL);
                        OrgListDef.update(strSQL);
                    }


                    //更新下级机构列表信息

                    //物理删除，然后重新建立关系
                    final String quotedOrgId = DatabaseUtils.sqlEscapeString(String.valueOf(org_id));
                    // Physical delete, then rebuild: clears cached org rows tagged as direct lower
                    // orgs of org_id, e.g. directlyOrgId = 'abc' AND orgRelation =
                    // DIRECT_LOWER_ORG_TYPE.ordinal().
                    String where = "directlyOrgId = " + quotedOrgId + " AND "
                            + "orgRelation = " + OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal();

                    OrgListDef.deleteByWhere(where);

                    // The relation table is cleared for the same side, so both tables are rebuilt
                    // together.
                    OrgDirectlyListDef.clear(org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);

                    //建立新关系
                    JSONArray direct_lower_orgs = JsonUtils.optJsonArray(lower, "direct_lower_orgs");

                    if (direct_lower_orgs != null && direct_lower_orgs.length() > 0) {

                        for (int i = 0; i < direct_lower_orgs.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(direct_lower_orgs, i);

                            // Each item is stored as an org row tagged with this parent and the
                            // lower relation.
                            OrgListDef orgListDef = OrgListDef.parseObject(obj);
                            orgListDef.setDirectlyOrgId(org_id);
                            orgListDef.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(orgListDef);

                            // The item's seq becomes the relation's order for lower orgs; higher
                            // orgs below are stored with 0.
                            int seq = JsonUtils.optInt(obj, "seq");

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(orgListDef.getOrgId(), org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER.ordinal(), seq);
                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }
                    }

                    //更新上级机构列表信息

                    //物理删除，然后重新建立关系
                    where = "directlyOrgId = " + quotedOrgId + " AND "
                            + "orgRelation = " + OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal();
                    // Same delete-and-rebuild for the higher side, tagged DIRECT_HIGHER_ORG_TYPE.
                    OrgListDef.deleteByWhere(where);

                    OrgDirectlyListDef.clear(org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER);

                    //建立新关系
                    List<OrgListDef> orgList = OrgListDef.parseArray(JsonUtils.optJsonArray(upper, "org_list"));

                    if (orgList != null && orgList.size() > 0) {
                        for (OrgListDef orgListDef : orgList) {
                            orgListDef.setDirectlyOrgId(org_id);
                            orgListDef.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(orgListDef);

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(orgListDef.getOrgId(), org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER.ordinal(), 0);
                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }

                    }

                    // Payload order is client_cmd_id, "" and org_id; a non-200 reply posts
                    // nothing.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_STATISTICS_CONTAINS_UPPER_AND_LOWER_API, code, client_cmd_id, "", org_id);

                }
            }
        });
    }

    /*
     * 获取通知二维码
     */
    public static void getNoticeQRCode(String orgId, String noticeId) {
        ApiRequests.getNoticeQRCode(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getNoticeQRCodeApi message = %s", object);

                // The event has code, ds and a QRCodeDef slot in every case, null unless code is
                // 200.
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                QRCodeDef def = null;

                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    def = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_API, code, ds, def);

            }
        });
    }

    /**
     * 被禁言的用户列表
     */
    public static void getOrgBannedToPostUsers(String orgId, String uid) {
        // Requests uid before orgId, the reverse of this method's own parameters.
        ApiRequests.getOrgBannedToPostUsers(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgBannedToPostUsersApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                // On 200 the payload is the parsed list of banned users; otherwise it is ds.
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final JSONArray array = JsonUtils.optJsonArray(data, "banned_to_post_users");
                    final List<BtpUserDef> btpUserDefList = BtpUserDef.parseArray(array);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API, code, btpUserDefList);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * 是否可以限制机构内成员加入机构
     */
    public static void getOrgOpenClose(String orgId, String token) {
        // The ContentValues is posted for every code; it holds qr_code_open_close and
        // smsJoinOrgNeedValidateOpenClose only on 200 and is empty otherwise.
        ApiRequests.getOrgOpenClose(orgId, token, object -> {
            Timber.i("getOrgOpenCloseApi >>> message = %s", object);
            int code = JsonUtils.optInt(object, "code");
            String ds = JsonUtils.optString(object, "ds");
            ContentValues cv = new ContentValues();
            if (200 == code) {
                final JSONObject data = JsonUtils.optJsonObject(object, "data");
                cv.put("qr_code_open_close", JsonUtils.optInt(data, "qr_code_open_close"));
                cv.put("smsJoinOrgNeedValidateOpenClose", JsonUtils.optInt(data, "smsJoinOrgNeedValidateOpenClose"));
            }
            WBEventBus.post(WBEventBus.WBEventOption.ORG_OPEN_CLOSE_API, code, ds, cv);
        });
    }

    public static void getOrgQRCodeOpenClose(String orgId, String token) {
        ApiRequests.getOrgQRCodeOpenClose(orgId, token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                // On 200 the flag is posted as the raw int; other codes send only code and ds.
                Timber.i("getOrgQRCodeOpenClose >>> message = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final int qrCodeOpenClose = JsonUtils.optInt(data, "qr_code_open_close");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QRCODE_OPEN, code, ds, qrCodeOpenClose);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QRCODE_OPEN, code, ds);
                }
            }
        });
    }

    /**
     * 是否可以通过短信加入微帮
     */
    public static void getSmsOrgQRCodeOpenClose(String orgId, String token) {
        ApiRequests.getSmsOrgQrCodeOpenClose(orgId, token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getSmsOrgQRCodeOpenCloseApi >>> message = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // Non-zero means open, so 1 becomes true and 0 false; failures send no flag.
                    final boolean isOpen = JsonUtils.optInt(data, "qr_code_sms_open_close") != 0;
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_ORG_QRCODE, code, ds, isOpen);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_ORG_QRCODE, code, ds);
                }
            }
        });
    }

    /**
     * 发送通知投票
     */
    public static void sendNoticeVote(NoticeParamDef noticeParamDef) {
        // Every notice sender in this class hands its reply to handleSendOrgNoticeResult, which
        // stores the created notice and posts WB_SEND_ORG_NOTICE_MSG.
        ApiRequests.sendOrgNoticeBoardVote(noticeParamDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("sendNoticeVoteApi: responseData = %s", object);
                handleSendOrgNoticeResult(object);

            }
        });
    }

    /**
     * 获取视频栏目列表
     *
     * @param token 用户token
     */
    public static void getVideoChannels(String token) {
        ApiRequests.getVideoChannels(token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getVideoChannelsApi >>> message = %s", object);

                // The event has code, ds and a list slot that stays null unless code is 200.
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                List<VideoColumnsDef> videoColumnsDefList = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    JSONArray channelsArray = JsonUtils.optJsonArray(data, "video_channels");
                    videoColumnsDefList = VideoColumnsDef.parseArray(channelsArray);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_CHANNELS_API, code, ds, videoColumnsDefList);
            }
        });
    }

    /**
     * 获取机构用户手机号
     *
     * @param uid  用户id
     * @param orgId 机构id
     */
    public static void getOrgUserMobiles(String uid, String orgId) {
        // The reply goes unparsed to UserInfoDef.updatePhones, without a code check and without an
        // event. uid fills both of the first two ApiRequests arguments.
        ApiRequests.getOrgUserMobiles(uid, uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgUserMobilesApi message = %s", object);

                // 更新用户手机号
                UserInfoDef.updatePhones(object);
            }
        });
    }

    /**
     * 按全国维度获取服务关注地图统计数据
     */
    public static void getServiceStatisticsNation(String orgId, String periodType) {
        ApiRequests.getServiceStatisticsNation(orgId, periodType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getServiceStatisticsNationApi >>> responseData = %s", object);

                // On 200 the payload is the data object; otherwise it is ds.
                final int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_NATION_API, code, data);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_NATION_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * 按省份获取服务关注地图统计数据
     */
    public static void getServiceStatisticsProvince(String orgId, String periodType, String provinceAdcode) {
        // Same handling as getServiceStatisticsNation, with a province code added and its own
        // event.
        ApiRequests.getServiceStatisticsProvinceByBaidu(orgId, periodType, provinceAdcode, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getServiceStatisticsProvinceApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_PROVINCE_API, code, data);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_PROVINCE_API, code, (Object) ds);
                }
            }
        });
    }


    /**
     * 推送视频消息
     */
    public static void sendOrgVideo(final String uid, final String toOrgId, final String videoUrl, final String videoImgUrl, final String videoType) {
        // Optimistic send like sendOrgImg: a local video row under a fresh GUID is saved and
        // posted before the request.
        Timber.i("sendOrgVideoApi >>> videoUrl = %s", videoUrl);

        //构建聊天界面需要的本地消息
        final String msgGuid = UUID.randomUUID().toString();
        // The local row's time comes from getNextOrgMsgTime; the request below uses the wall clock
        // instead.
        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newVideoDef(uid, toOrgId, msgGuid, videoUrl, videoImgUrl, videoType, getNextOrgMsgTime(toOrgId));
        OrgChatHistoryListDef.save(chatDef);

        //更新聊天界面
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_ORGID, 200, chatDef);

        // The same timestamp fills both time arguments of the request, and "", 0L and 0 fill three
        // of the slots before them.
        final long currentTimeMillis = System.currentTimeMillis();

        //推送到服务器
        ApiRequests.sendOrgVideo(uid, toOrgId, videoUrl, "",
                0L, 0, currentTimeMillis, currentTimeMillis, videoImgUrl, videoType, msgGuid,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {

                        Timber.i("sendOrgVideoApi >>> message = %s", object);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                final int code = JsonUtils.optInt(object, "code");
                                final String ds = JsonUtils.optString(object, "ds");

                                // Only a non-200 reply marks the row with this GUID as not sent
                                // and reposts it with code and ds.
                                if (200 != code) {
                                    OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_VIDEO.getValue(), 0);
                                    chatDef.setMsgSendSucceed(0);
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_ORGID, code, ds, chatDef);
                                }
                            }
                        });
                    }
                }
        );
    }


    /**
     * 获取机构公告动态评分用户列表
     */
    public static void getOrgNoticeScoreUsers(String uid, String orgId, String noticeId) {
        // Empty uid or org id posts code 1; noticeId is not checked.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orgId)) {

            ApiRequests.getOrgNoticeScoreUsers(uid, orgId, noticeId, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    Timber.i("getOrgNoticeScoreUsersApi >>> responseData = %s", object);
                    List<String> scoreUserList = new ArrayList<>();

                    int code = JsonUtils.optInt(object, "code");
                    if (200 == code) {
                        JSONArray array = JsonUtils.optJsonArray(object, "data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject data = JsonUtils.optJsonObject(array, i);
                                // Each score user becomes one string
                                // "org_name;org_remark;score_number", e.g. "A;B;5", so the
                                // subscriber splits on ';'. The list is posted empty on failure.
                                scoreUserList.add(JsonUtils.optString(data, "org_name") + ";"
                                        + JsonUtils.optString(data, "org_remark") + ";"
                                        + JsonUtils.optString(data, "score_number"));
                            }
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API, code, scoreUserList);
                }
            });

        } else {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API, 1);
            Timber.i("getOrgNoticeScoreUsersApi return.");
        }
    }


    /**
     * 服务标签
     *
     * @param orgId   机构id
     */
    public static void getOrgServiceTags(String orgId, String title) {

        // An empty org id posts code 1; otherwise title is passed through to the request.
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_TAGS_API, 1);
            Timber.i("getOrgServiceTagsApi return.");
        } else {

            ApiRequests.getCommentTags(orgId, title, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {

                    Timber.i("getOrgServiceTagsApi >>> responseData = %s", object);

                    final int code = JsonUtils.optInt(object, "code");
                    // data is posted for every code, whatever it holds.
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_TAGS_API, code, data);
                }
            });
        }
    }

    /**
     * 获取报名详情
     */
    public static void getSignupDetail(String uid, String orgId, String signupId) {
        // Empty uid or org id posts code 1; signupId is not checked.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orgId)) {

            ApiRequests.getSignupDetail(uid, orgId, signupId, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    Timber.i("getSignupDetailApi >>> responseData = %s", object);

                    // The signup is saved under the client_cmd_id echoed in the reply, which
                    // saveSignupList uses as the relation key.
                    final String clientCmdId = JsonUtils.optString(object, "client_cmd_id");
                    final int code = JsonUtils.optInt(object, "code");
                    if (200 == code) {
                        OrgApi.saveSignupList(JsonUtils.optJsonObject(object, "data"), clientCmdId);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SIGNUP_DETAIL_API, code);
                }
            });

        } else {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SIGNUP_DETAIL_API, 1);
            Timber.i("getSignupDetailApi return.");
        }
    }

    /**
     * 访问商务积分中心的权限点
     * @param uid
     * @param orgId
     */
    public static void getCanManageOrgPoints(String uid, String orgId) {

        // Maps each node in data.result.nodes onto a ManageOrgPoint field by field and posts the
        // list for every code, empty when nodes is absent.
        ApiRequests.getCanManageOrgPoints(uid, orgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject object) {
                Timber.i("getCanManageOrgPoints >>> responseData = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                final JSONObject data = JsonUtils.optJsonObject(object, "data");
                final JSONObject result = JsonUtils.optJsonObject(data, "result");
                final JSONArray array = JsonUtils.optJsonArray(result, "nodes");
                List<ManageOrgPoint> points = new ArrayList<>();
                // The null test sits in the loop condition, so a missing nodes array means zero
                // iterations rather than an exception.
                for (int i = 0; array != null && i < array.length(); i++) {
                    final JSONObject obj = JsonUtils.optJsonObject(array, i);
                    final ManageOrgPoint point = new ManageOrgPoint();
                    point.setId(JsonUtils.optString(obj, "id"));
                    point.setType(JsonUtils.optString(obj, "type"));
                    point.setType_desc(JsonUtils.optString(obj, "type_desc"));
                    point.setCt(JsonUtils.optLong(obj, "ct"));
                    point.setType_icon(JsonUtils.optString(obj, "type_icon"));
                    point.setType_icon_bg_color(JsonUtils.optString(obj, "type_icon_bg_color"));
                    point.setTitle(JsonUtils.optString(obj, "title"));
                    point.setSimple_content(JsonUtils.optString(obj, "simple_content"));
                    point.setUrlDetailJson(JsonUtils.optString(obj, "url_detail"));

                    // applyStatus comes from the nested lastApplyToMapServiceInfo object of each
                    // node.
                    final JSONObject ai = JsonUtils.optJsonObject(obj, "lastApplyToMapServiceInfo");

                    point.setApplyStatus(JsonUtils.optString(ai, "applyStatus"));

                    points.add(point);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_CAN_MANGEAGE_ORG_POINTS, code, points);
            }
        });
    }

    /**
     * 设置系统默认机构头像
     * @param orgId             机构id
     */
    public static void uploadDedaultOrgAvatarUrl(String myUid, String orgId, String bUrl, String mUrl, String oUrl) {
        // Only bUrl goes to the server; mUrl and oUrl are written locally with it on success.
        ApiRequests.setDefaultOrgAvatar(myUid, orgId, bUrl, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("uploadDedaultOrgAvatarUrlApi >>> responseData = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                // The three avatar sizes are stored together only on 200; ds is posted for every
                // code.
                if (200 == code) {
                    ContentValues avatarValues = new ContentValues();
                    avatarValues.put("orgAvatarThumbnailImgUrl", bUrl);
                    avatarValues.put("orgAvatarMiddleImgUrl", mUrl);
                    avatarValues.put("orgAvatarOriginalImgUrl", oUrl);
                    OrgListDef.updateContentValues(orgId, avatarValues);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_DEDAULT_ORG_AVATAR_API, code, (Object) ds);

            }
        });
    }

    /*
     * 获取机构头像（中图）地址
     */
    public static String getOrgAvatarUrl(String orgId) {
        // Returns the cached middle-size avatar URL, or "" for an empty id or an org that is not
        // cached.
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }
        final OrgListDef dbOrgListDef = OrgListDef.getDbOrgListDef(orgId);
        if (dbOrgListDef != null) {
            return dbOrgListDef.getOrgAvatarMiddleImgUrl();
        }
        return "";
    }

    /**
     * 获取机构信息
     * @param orgId 机构ID
     * @param userId 登录人ID
     */
    public static void getManageOrgInfo(String orgId, String userId) {
        // On 200 saves permission rows for (userId, orgId, orgId) from org_user_authority; no
        // event is posted.
        ApiRequests.getManageOrgInfo(orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getManageOrgInfoApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONArray authority = JsonUtils.optJsonArray(dataJson, "org_user_authority");
                    List<OrgRelationDef> defList = OrgRelationDef.parseArray(userId, orgId, orgId, authority);
                    OrgRelationDef.save(defList);
                }
            }
        });
    }

    /**
     * 上报观看视频
     * @param orgId 当前视频公告的机构ID
     * @param noticeId 当前视频公告ID
     * @param isWatched 是否已观看
     */
    public static void watchVideo(String orgId, String noticeId, boolean isWatched) {
        // Reports for the login user from AccountSession; the reply is only logged.
        ApiRequests.setVideoWatching(AccountSession.getLoginUid(), noticeId, isWatched, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("watchingVideoApi >>> responseData = %s", response);
            }
        });
    }

    /**
     * 读取管理员集合
     * @param orgId org id
     */
    public static void getSysAdministrationCollection(String orgId) {
        // Requests for the login user; orgId is not sent. Only a 200 reply posts, with data as the
        // payload.
        ApiRequests.getSysAdministrationByPerson(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSysAdministrationCollectionbyPersion >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONObject result = dataJson;
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG, c, ds, result);
                }
            }
        });
    }

    /**
     * 发送通知-普通（- 含多文件的）
     * @param param 请求参数类
     */
    public static void sendOrgMoreFileNotice(NoticeParamDef param) {
        // Like every notice sender here, the reply goes to handleSendOrgNoticeResult.
        ApiRequests.sendOrgMoreFileNotice(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendOrgMoreFileNoticeApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);

            }
        });
    }

    /**
     * 获取报名用户和已报名用户信息
     * @param orgId 机构ID
     * @param noticeId 公告ID
     */
    public static void getSignupAndInUsers(String orgId, String noticeId) {
        // Success posts code, ds and data; failure posts code and ds through postCodeMessage.
        ApiRequests.getSignUpAndInUsers(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSignupAndInUsersApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject mJson = JsonUtils.getJSONObject(message, "data");
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API, c, ds, mJson);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API, c, ds);
                }
            }
        });
    }

    /**
     * 通过经纬度获取地址信息
     * @param lat lat
     * @param lng lng
     */
    public static void getGeocoderInfo(double lat, double lng) {

        // Either coordinate at or below zero is rejected with code 1, e.g. latitude 0 or any
        // negative longitude.
        if (lat <= 0 || lng <= 0) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_GEOCODER_INFO_API, 1);
            Timber.i("getGeocoderInfoApi return.");
            return;
        }

        ApiRequests.getGeocoderInfoApi(lat, lng, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGeocoderInfoApi >>> responseData = %s", message);
                // The whole reply is posted without a code check.
                WBEventBus.postObject(WBEventBus.WBEventOption.WB_GET_GEOCODER_INFO_API, message);
            }
        });

    }

    /**
     * 按刷新情况查询热门评论的列表
     * @param orgId 机构ID
     * @param noticeId 通知ID
     * @param flag 刷新方式
     */
    public static void getNoticeHotCommentsByReflush(String orgId, String noticeId, int flag) {

        // Empty org or notice id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API, 1);
            Timber.i("getNoticeHotCommentsByReflushApi return.");
            return;
        }

        ApiRequests.getOrgNoticeHotComments(orgId, noticeId, flag, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeHotCommentsByReflushApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                // The whole reply is posted as a string together with its code.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API, c, message.toString());
            }
        });

    }

    /**
     * 设置机构岗位属性
     * @param orgId 机构ID
     * @param type 类型
     * @param addr 地址
     * @param contact 联系人
     * @param contactPhone 联系号码
     */
    public static void setOrgPosAttr(String orgId, String type, String addr, String contact, String contactPhone) {

        ApiRequests.setOrgPosAttr(orgId, type, addr, contact, contactPhone, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgPosAttrApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // Success posts code and ds; failure adds "" as a fourth argument.
                if (200 == c) {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_ORG_POS_ATTR_API, c, ds);
                } else {
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_ORG_POS_ATTR_API, c, ds, "");
                }
            }
        });

    }

    /**
     * 获取机构默认头像数据列表
     * @param orgId 机构ID
     */
    public static void getOrgDefaultAvatars(String orgId) {

        // Requests for the login user; orgId is not sent.
        ApiRequests.getOrgDefaultAvatarList(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgDefaultAvatarsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                List<ContentValues> cvList = new ArrayList<>();

                if (200 == c) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONArray array = JsonUtils.getJSONArray(dataJson, "avatars");

                    // Each avatar becomes a ContentValues with file_name, o_url and b_url; the
                    // list is posted for every code, empty on failure.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject obj = JsonUtils.getJSONObjectAt(array, i);

                            String fileName = JsonUtils.getString(obj, "file_name");
                            String oUrl = JsonUtils.getString(obj, "o_url");
                            String bUrl = JsonUtils.getString(obj, "b_url");

                            ContentValues cv = new ContentValues();
                            cv.put("file_name", fileName);
                            cv.put("o_url", oUrl);
                            cv.put("b_url", bUrl);

                            cvList.add(cv);
                        }
                    }

                }

                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_ORG_DEFAULT_AVATARS_API, c, ds, cvList);
            }
        });

    }

    /**
     * 获取组织随机默认头像数据
     * @param orgId 机构ID
     */
    public static void getOrgDefaultRandomAvatar(String orgId) {

        // Requests for the login user; orgId is not sent, and the whole reply is the payload for
        // every code.
        ApiRequests.getRandomOrgAvatar(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgDefaultRandomAvatarApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_ORG_RANDOM_AVATAR_API, c, ds, message);

            }
        });

    }

    /**
     * 获取服务站点
     * @param orgId 服务机构ID
     * @param userId 登录用户ID
     * @param serviceId 服务ID
     */
    public static void getOrgServicePoints(String orgId, String userId, String serviceId) {

        // Same replace-by-service logic as getOrgServicePoints2, posted on
        // WB_GET_ORG_SERVICE_POINTS_API_ALL, with orgId as the request's first argument.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(serviceId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL, 1);
            Timber.i("getOrgServicePointsApi return.");
            return;
        }

        ApiRequests.getOrgServicePoints(orgId, userId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                if (200 == c) {

                    JSONArray data = JsonUtils.getJSONArray(message, "data");

                    List<OrgServicePointDef> orgServicePointDefList =  OrgServicePointDef.parseArray(data);

                    // Deletes every stored point of serviceId before saving, even when the parsed
                    // list is empty.
                    OrgServicePointDef.deleteByWhereByServiceId(serviceId);

                    if (orgServicePointDefList != null && orgServicePointDefList.size() > 0) {
                        for (OrgServicePointDef def: orgServicePointDefList) {
                            OrgServicePointDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL, c);

            }
        });

    }

    /**
     * 获取公告详情
     * @param orgId 机构ID
     * @param fromId 从：id
     * @param noticeId 公告ID
     */
    public static void getNoticeDetail(String orgId, String fromId, String noticeId) {

        // Requests with fromId first, then orgId and noticeId.
        ApiRequests.getOrgNoticeBoardDetail(fromId, orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeDetailApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                OrgNoticeBoardListDef1 def = null;

                if (200 == c) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");

                    def = OrgNoticeBoardListDef1.parseObject(dataJson);

                    // A notice without an id is neither saved nor used to store links and
                    // marquees.
                    if (def != null && !TextUtils.isEmpty(def.getNoticeBoardId())) {

                        JSONArray relevantsJson = JsonUtils.getJSONArray(dataJson, "relevants");
                        // Links and marquees are replaced before the notice row itself is saved.
                        saveNoticeExternalLinks(relevantsJson, def.getNoticeBoardId());

                        JSONArray advertisementsJson = JsonUtils.getJSONArray(dataJson, "advertisements");
                        replaceNoticeMarquees(advertisementsJson, def.getNoticeBoardId());

                        OrgNoticeBoardListDef1.saveDef(def);

                    }
                }

                Timber.i("getNoticeDetailApi >>> post ui");

                // def is posted for every code, null on failure or when parsing failed.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL_SAMPLE, c, def);
            }
        });

    }

    /**
     * 清除全员群消息
     * @param userId 用户ID
     * @param orgId 机构ID
     * @param smsCode 短信验证码
     */
    public static void clearOrgAllMsg(final String userId, final String orgId, String smsCode) {
        // Success posts the whole reply as data; failure posts code and ds.
        ApiRequests.clearOrgAllMsgApi(userId, orgId, smsCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearOrgALLMsg >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_CLEAR_ORG_ALL_MSG_API, c, ds, message);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_CLEAR_ORG_ALL_MSG_API, c, ds);
                }

            }
        });
    }

    /**
     * Same flow as the other notice senders through handleSendOrgNoticeResult.
     */
    public static void sendNoticeShare(NoticeParamDef param) {

        ApiRequests.sendOrgNoticeBoardShare(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeShareApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);
            }
        });
    }

    /**
     * Same flow as the other notice senders through handleSendOrgNoticeResult.
     */
    public static void sendNoticeSignup(NoticeParamDef param) {

        ApiRequests.sendOrgNoticeBoardSignup(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeSignupApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);
            }
        });
    }

    public static void signupReconfirm(String notice_id,String userId,boolean sign_status){
        // Empty notice or user id ends the call with code 1.
        if (TextUtils.isEmpty(notice_id) || TextUtils.isEmpty(userId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_SIGNUP_RECONFIRM_API, 1);
            Timber.i("signupReconfirmApi return.");
            return;
        }
        ApiRequests.signupReconfirm(notice_id, userId,sign_status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("signupReconfirmApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                JSONObject dataJson = null;
                if(200 == c) {
                   dataJson = JsonUtils.getJSONObject(message,"data");
                }

                // Only the code is posted; nothing is stored.
                WBEventBus.postCode(WBEventBus.WBEventOption.WB_SIGNUP_RECONFIRM_API, c);
            }
        });
    }
    /**
     * Same flow as the other notice senders through handleSendOrgNoticeResult.
     */
    public static void sendNoticeVideo(NoticeParamDef param) {

        ApiRequests.sendOrgNoticeBoardVideo(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeVideoApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);

            }
        });
    }

    public static void getActTags(String orgId, String userId) {
        ApiRequests.getActTagsApi(orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getActTagsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                JSONArray array = null;
                List<VideoTagDef> tagList = null;
                // data.inputs is parsed regardless of the code, and the parsed tag list is posted
                // with the code.
                JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                array = JsonUtils.getJSONArray(dataJson, "inputs");
                tagList = VideoTagDef.parseArray(array);
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_ACT_TAGS_API, c, tagList);
            }
        });
    }

    /**
     * The request takes userId before orgId.
     */
    public static void setScanOrgQRCodeJoin(String orgId, String userId, boolean status) {
        ApiRequests.setScanOrgQrCodeJoinValidateOpenClose(userId, orgId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setScanOrgQRCodeJoinOrgValidateOpenClose >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // On 200 the echoed flag becomes a Boolean: 0 gives false, any other value
                    // true.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_SCAN_ORG_QRCODE_JOIN, c, ds, (JsonUtils.getInt(dataJson, "scan_org_qr_code_join_org_validate_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_SCAN_ORG_QRCODE_JOIN, c, ds);
                }
            }
        });
    }


    public static void setSmsOrgQRCodeOpenClose(String orgId, String userId, boolean status) {
        ApiRequests.setSmsOrgQrCodeOpenClose(orgId, userId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setSmsOrgQRCodeOpenCloseApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Same conversion as setScanOrgQRCodeJoin, for qr_code_sms_open_close.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_SMS_ORG_QRCODE, c, ds, (JsonUtils.getInt(dataJson, "qr_code_sms_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_SMS_ORG_QRCODE, c, ds);
                }
            }
        });
    }

    public static void setVideoQRCodeOpenClose(String orgId, String userId, String noticeId, boolean status) {
        ApiRequests.setVideoQrCodeOpenClose(orgId, userId, noticeId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setVideoQRCodeOpenCloseApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Same conversion, for the video QR flag qr_code_open_close.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_VIDEO_QRCODE_OPEN_API, c, ds, (JsonUtils.getInt(dataJson, "qr_code_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_VIDEO_QRCODE_OPEN_API, c, ds);
                }
            }
        });
    }

    public static void getNoticeQRCodeOpenClose(String userId, String orgId) {
        // The request takes userId before orgId.
        ApiRequests.getNoticeQRCodeOpenClose(userId, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeQRCodeOpenCloseApi message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if(200 == c){
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // The flag is posted as a string rather than an int or Boolean.
                    String qrCodeOpenClose = JsonUtils.getString(dataJson,"qr_code_open_close");
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_OPEN_CLOSE_API, c, ds, qrCodeOpenClose);
                }else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_OPEN_CLOSE_API, c, ds);
                }

            }
        });
    }

    /**
     * 设置短信加入圈子
     * @param orgId 组织ID
     * @param userId 用户ID
     */
    public static void setOrgSmsJoin(String orgId, String userId, boolean isReject, boolean isPass) {

        // Empty org or user id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_SET_ORG_SMS_JOIN_API, 1);
            Timber.i("setOrgSmsJoinApi return.");
            return;
        }

        ApiRequests.setOrgSmsJoin(orgId, userId, isReject, isPass, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgSmsJoinApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                // The whole reply is the payload for every code.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_SET_ORG_SMS_JOIN_API, c, message);
            }
        });
    }

    /**
     * 替换公告-走马灯列表
     * @param mJsonArray json array 该 array 为要保存的"跑马灯对象"集合，
     *                   方法会先删除对应的集合的数据，然后再执行存储动作
     * @param noticeBoardId 要删除的该公告下的该集合数据
     */
    public static void replaceNoticeMarquees(JSONArray mJsonArray, String noticeBoardId) {
        // The delete runs before the null check, so a null array still clears the stored marquees
        // of that notice; an empty id returns right after the delete.
        NoticeMarqueeDef.deleteByWhere("notice", noticeBoardId);
        if (mJsonArray == null || TextUtils.isEmpty(noticeBoardId)) {
            return;
        }
        // Parsed rows carry noticeBoardId so they can be deleted by notice next time.
        List<NoticeMarqueeDef> noticeMarqueeDefList = NoticeMarqueeDef.parseArray(mJsonArray, noticeBoardId);
        if (noticeMarqueeDefList == null || noticeMarqueeDefList.size() <= 0) {
            return;
        }

        // 保存数据
        for (NoticeMarqueeDef def : noticeMarqueeDefList) {
            NoticeMarqueeDef.saveSafelyByWhere(def);
        }
    }

    /**
     * 直播送花
     *
     * @param orgId 机构id
     * @param noticeBoardId 公告版id
     * @param isAnonymous 是否匿名
     */
    public static void giveFlowerByVideoLive(String orgId, String noticeBoardId, boolean isAnonymous) {

        // The visit is recorded before validation, so it counts even when the call is rejected
        // locally.
        DiscoverVisitTracker.recordVisit(orgId, "EnterFlowersSend");
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeBoardId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GIVE_FLOWER_BY_VIDEO_LIVE_API, 1);
            Timber.i("giveFlowerByVideoLiveApi return.");
            return;
        }

        ApiRequests.giveFlowerByVideoLive(orgId, noticeBoardId, isAnonymous, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("giveFlowerByVideoLiveApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // The whole reply is posted as a string with code and ds.
                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GIVE_FLOWER_BY_VIDEO_LIVE_API, c, ds, message.toString());
            }
        });

    }

    /**
     * Common tail for every notice send, run as a task on the thread pool. On 200 it parses the
     * created notice, marks it read, sent and not new, saves it, adds it to the org session, then
     * stores its votes, signup and score. The success event carries the parsed notice, which may
     * be null when parsing failed.
     */
    public static void handleSendOrgNoticeResult(final JSONObject message) {

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                if (c == 200) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");

                    OrgNoticeBoardListDef1 boardDef = OrgNoticeBoardListDef1.parseObject(dataJson);
                    // Nothing is stored for a notice without an id, but the success event is still
                    // posted.
                    if (boardDef != null && !TextUtils.isEmpty(boardDef.getNoticeBoardId())) {

                        boardDef.setNoticeRead(true);
                        boardDef.setNoticeBoardSendSucceed(true);

                        //将新消息标记取消
                        boardDef.setNewMsgMark(false);

                        OrgNoticeBoardListDef1.saveDef(boardDef);

                        // The session entry points at this notice through its id as extra.
                        SessionHelper.addSessionItemWithExtra(boardDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG, boardDef.getNoticeBoardId());

                        JSONArray voteList = JsonUtils.getJSONArray(dataJson, "vote_list");
                        // Votes are keyed by getOriginalNoticeId while signup and score use the
                        // notice id, so notices sharing an original id share vote rows.
                        saveVoteList(voteList, boardDef.getOriginalNoticeId());

                        JSONObject signupDetail = JsonUtils.getJSONObject(dataJson, "signup_detail");
                        saveSignupList(signupDetail, boardDef.getNoticeBoardId());

                        JSONObject jsonObj = JsonUtils.getJSONObject(dataJson, "score_detail");
                        parseScoreDetail(jsonObj, boardDef.getNoticeBoardId());

                    }

                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG, c, ds, boardDef);

                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG, c, ds);
                }
            }
        });

    }

    /**
     * 直属下级组织置顶 OR 取消置顶
     * @param userId 当前人sessionId
     * @param directlyId 直属机构ids
     * @param lowerId 下级机构ID
     * @param seq 排序
     * @param flag 置顶标识
     */
    public static void topDirectLowerOrg(String userId, String directlyId, String lowerId, String seq, String flag) {

        // Only the code is posted; no local pin order is changed here.
        ApiRequests.topDirectLowerOrg(userId, directlyId, lowerId, seq, flag, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("topDirectLowerOrgApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                WBEventBus.postCode(WBEventBus.WBEventOption.TOP_DIRECT_LOWER_ORG_API, c);
            }
        });

    }

    /**
     * 获取直属下级机构，并存入数据库
     * @param userId 当前人sessionId
     * @param orgId 机构ID
     */
    public static void getDirectLowerOrgs(String userId, String orgId) {

        // Clears the DIRECT_LOWER relations of orgId, then saves each returned org tagged as a
        // direct lower org with a relation carrying its seq.
        ApiRequests.getDirectLowerOrgs(userId, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getDirectLowerOrgsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONArray array = JsonUtils.getJSONArray(dataJson, "directLowerOrgs");

                    // Only the relation table is cleared; cached org rows of old lower orgs are
                    // kept and saved over.
                    OrgDirectlyListDef.clear(orgId, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = JsonUtils.getJSONObjectAt(array, i);

                            OrgListDef defItem = OrgListDef.parseObject(obj);
                            defItem.setDirectlyOrgId(orgId);
                            defItem.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());

                            OrgListDef.saveSafely(defItem);

                            int seq = JsonUtils.getInt(obj, "seq");

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(
                                    defItem.getOrgId(),
                                    orgId,
                                    OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER.ordinal(),
                                    seq
                            );

                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }
                    }
                }

                WBEventBus.postCode(WBEventBus.WBEventOption.GET_DIRECT_LOWER_ORGS_API, c);

            }
        });

    }



    /**
     * 获取黑板信参数
     * @param uid  用户id
     * @param orgId  当前所在组织id
     * @param noticeId 信息id
     */
    public static void getNoticeParam(String uid, String orgId, String noticeId){

        // Reads the same notice detail request as getNoticeDetail, but only a NoticeParamDef is
        // extracted and nothing is stored.
        ApiRequests.getOrgNoticeBoardDetail(uid, orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getNoticeParamApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                NoticeParamDef noticeParamDef = null;
                if (retCode == 200) {
                        noticeParamDef = NoticeParamDef.parseParamObj(JsonUtils.optJsonObject(message, "data"));
                }
                // noticeParamDef is posted for every code, null unless code is 200.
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

        // Empty uid, password or touid ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password) || TextUtils.isEmpty(touid)) {
            WBEventBus.post(WB_GIVE_FLOWER_BY_VIDEO_LIVE_VALIDTE_PASSWORD_API, 1);
            Timber.i("giveFlowerByVideoLiveValidtePasswordApi return.");
            return ;
        }

        final String outPassword = password;
        ApiRequests.giveFlowerByVideoLiveValidatePassword(uid, password, touid, isFlower, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("giveFlowerByVideoLiveValidtePasswordApi >>> responseData = %s", message);
                int retCode = JsonUtils.optInt(message, "code");

                // The password given is echoed in the event for every code so the subscriber has
                // it with the result.
                WBEventBus.post(WB_GIVE_FLOWER_BY_VIDEO_LIVE_VALIDTE_PASSWORD_API, retCode, (Object) outPassword);
            }
        });
    }

    /**
     * 黑板发送评分类信息
     * @param noticeParam
     */
    public static void sendNoticeScore(NoticeParamDef noticeParam) {

        // Same flow as the other notice senders through handleSendOrgNoticeResult.
        ApiRequests.sendOrgNoticeBoardScore(noticeParam, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeScoreApi: responseData = %s", message);

                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * 当自己为服务管理员时切换服务开关
     */
    public static void setServiceSwitchToSelf(String uid, String orgId, String serviceId, boolean isOpen) {

        // Empty uid, service or org id ends the call with code 1.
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

        // Same flow as the other notice senders through handleSendOrgNoticeResult.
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

                // On 200 the echoed flag is posted as an int; other codes send code and ds.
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

        // Empty notice or org id ends the call with code 1; the request uses the login uid and
        // modId only.
        if (TextUtils.isEmpty(modId) || TextUtils.isEmpty(orgId)) {

            WBEventBus.post(WB_GET_NOTICE_FREQUENT_REFRESH, 1);
            return ;
        }

        ApiRequests.getOrgNoticeFrequentRefreshData(AccountSession.getLoginUid(), modId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeFrequentRefreshDataApi >>> responseData = %s", message);

                // The ContentValues is posted for every code and holds reply_user_count,
                // total_comment_number and sms_comment_number only on 200.
                ContentValues values = new ContentValues();
                int retCode = JsonUtils.optInt(message, "code");

                if (200 == retCode) {
                    JSONObject dataJobj = JsonUtils.optJsonObject(message, "data");

                    int theme_comment_number = JsonUtils.optInt(dataJobj, "theme_comment_number");
                    int reply_user_count = JsonUtils.optInt(dataJobj, "reply_user_count");
                    int total_comment_number = JsonUtils.optInt(dataJobj, "total_comment_number");
                    int sms_comment_number = JsonUtils.optInt(dataJobj, "sms_comment_number");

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

                // Forwards code and ds; nothing is stored.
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

        // Empty uid or message ends the call with code 1.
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

        ApiRequests.getManagedOrgServices(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("geOrgServicesByManageHasDefaultApi >>> responseData = %s", message);
                String upperOrgCreateDesc = "";
                List<OrgServiceDef> OrgServiceDefList = null;

                int retCode = JsonUtils.optInt(message, "code");
                // Posts only on 200, with upper_org_create_desc and the parsed map_services list;
                // nothing is stored.
                if (200 == retCode) {

                    JSONObject dataJobj = JsonUtils.optJsonObject(message, "data");
                    upperOrgCreateDesc = JsonUtils.optString(dataJobj, "upper_org_create_desc");

                    OrgServiceDefList = OrgServiceDef.parseArray(JsonUtils.optJsonArray(dataJobj, "map_services"));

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
        // Like getOrgListWithTopSeq but also fills online and total member counts from the local
        // membership table.
        Timber.i("getDbOrgListDef >>> uid = %s", uid);

        List<OrgListDef> orgListDefList = new ArrayList<>();

        if (TextUtils.isEmpty(uid)) {
            return orgListDefList;
        }

        List<OrgUserListDefRelational> orgUserListDefRelationalList = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);

        if (orgUserListDefRelationalList != null && orgUserListDefRelationalList.size() > 0) {

            OrgListDef orgListDef = null;
            for (OrgUserListDefRelational orgRelationalDef : orgUserListDefRelationalList) {

                orgListDef = OrgListDef.getDbOrgListDef(orgRelationalDef.getOrgId());
                // Memberships whose org is not cached are skipped.
                if (null !=  orgListDef) {
                    orgListDef.setOnLineCount(getOrgOnlineCount(orgListDef.getOrgId()));
                    orgListDef.setTotalCount(getOrgUserTotalCount(orgListDef.getOrgId()));
                    orgListDef.setTopSeq(TopSeqDef.getTopSeq(orgListDef.getOrgId(), "", TopSeqDef.TopType.ORG.ordinal()));
                    orgListDefList.add(orgListDef);
                }
            }
        }

        // Sorted by pin descending, then pinyin, before returning.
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

                // Success posts the whole reply as data; failure posts code and ds.
                if (200 == retCode) {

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

        // Empty uid or org id ends the call with code 1.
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

                // Same flow as the other notice senders through handleSendOrgNoticeResult.
                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * Same flow as the other notice senders through handleSendOrgNoticeResult.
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

        // Empty uid or notice id ends the call with code 1.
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
                // The id list given is echoed in the event for every code, so the screen knows
                // which entries the result is about.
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

                // On 200 stores the whole top_seqs array from the reply through
                // TopSeqDef.parseOrgArray, so the local org pin order follows the server's.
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

        ApiRequests.setTopOfOrgUserList(uid, orgId, userId, isTop, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setTopOfOrgUserListApi >>> message = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // No pin is stored here; member pins are stored by getOrgUserList and
                // notifyOrgUsersTopSeqs.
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

        // Uploads one resource and routes the result by seq. The request does not take filePath;
        // filePath, seq and md5Tag are only added to the posted result so the subscriber can match
        // it to the local file. seq is dereferenced, so it must not be null.
        ApiRequests.uploadResource(uid, orgId, md5Tag, fileIsImg, act, revModelId, fileName, extraValues, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("uploadResApi >>> responseData = %s", message);

                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                JSONObject data = null;

                if (200 == retCode) {

                    // On 200 path, type (seq) and tag (md5Tag) are added to the server's data
                    // object before posting.
                    data = JsonUtils.optJsonObject(message, "data");
                    try {
                        data.put("path", filePath);
                        data.put("type", seq);
                        data.put("tag", md5Tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // For the two notice attachment acts, the uploaded o_url is recorded against
                    // the local filePath in FileCacheIdDef.
                    if (TextUtils.equals("noticeFile", act) || TextUtils.equals("noticeCommentsFile", act)) {
                        String fileCacheId = JsonUtils.optString(data, "o_url");
                        FileCacheIdDef fileCacheIdDef = FileCacheIdDef.newDefWithUrl(fileCacheId, filePath);
                        FileCacheIdDef.saveDB(fileCacheIdDef);
                    }

                    // Checks run in order, so a seq containing both words goes to the point event:
                    // "actpoint" posts WB_UPLOAD_RES_API_POINT.
                    if (seq.contains("point")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_POINT, retCode, data);

                    } else if (seq.contains("act")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_ACT, retCode, data);

                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API, retCode, data);
                    }
                } else {

                    // Failures for point and act uploads carry code, ds and md5Tag so the matching
                    // item can be marked.
                    if (seq.contains("point")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_POINT, retCode, ds, md5Tag);

                    } else if (seq.contains("act")) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RES_API_ACT, retCode, ds, md5Tag);

                    } else if (seq.contains("file")){

                        // For a seq containing "file", the failure payload has tag, path and type,
                        // the same fields the success path adds; other failures send just
                        // filePath.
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

        // Passes "api2" in uploadResource's first slot, records no FileCacheIdDef, and posts every
        // result on WB_UPLOAD_RES_API.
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

                    // Failure builds tag, path and type too, so success and failure payloads have
                    // the same fields.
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

        // One org per membership row of uid, each with its pin from the ORG pin table, sorted by
        // sortOrgLists. Empty uid gives an empty list.
        List<OrgListDef> orgListDefList = new ArrayList<>();

        if (TextUtils.isEmpty(uid)) {
            return orgListDefList;
        }


        List<OrgUserListDefRelational> orgUserListDefRelationalList = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);

        if (orgUserListDefRelationalList != null && orgUserListDefRelationalList.size() > 0) {

            for (OrgUserListDefRelational orgRelationalDef : orgUserListDefRelationalList) {
                OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgRelationalDef.getOrgId());
                // Memberships whose org is not cached are skipped.
                if (null == orgListDef) continue;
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

        // Reads the permission row keyed by (authUid, orgId, orgId), i.e. the user acting on the
        // same org they belong to.
        OrgRelationDef ord = OrgRelationDef.getDbOrgRelationDef(authUid, orgId, orgId);

        Timber.i("isOrgUserAuth >>> uid = %s, myOrgId = %s, optOrgId = %s, auth = %s", ord.getUid(), ord.getMyOrgId(), ord.getOptOrgId(), ord.getOrgUserAuthority());

        // Asks the stored permission row whether it grants authPermType.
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

        // Empty uid or org, or a null or empty staff list, ends the call with code 1.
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

        // Empty uid, service or org id ends the call with code 1.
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

        // Saves the signup and a relation from its signupId to the second argument. Callers in
        // this class pass a notice board id or a client_cmd_id there, despite the parameter name.
        if (jSignupList != null && !TextUtils.isEmpty(uid)) {
            SignupListDef signupListDef = SignupListDef.parseObject(jSignupList);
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

        // Same flow as the other notice senders through handleSendOrgNoticeResult.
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

        // The reply is logged and its code read; nothing is stored or posted.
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

        // Forwards code and ds; nothing is stored.
        ApiRequests.cancelVerify(uid, orgId, verifyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("cancelVerifyApi >>> message = %s", message);
                int retCode = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WB_CANCEL_VERIFY_API, retCode, ds);

            }
        });
    }

    /**
     * Same flow as the other notice senders through handleSendOrgNoticeResult.
     */
    public static void sendNoticeFile(NoticeParamDef param) {
        ApiRequests.sendOrgNoticeBoardFile(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeFileApi: responseData = %s", message);
                handleSendOrgNoticeResult(message);
            }
        });
    }

    /**
     * Same payload shape as getOrgOpenClose: ContentValues with both flags on 200, empty
     * otherwise, posted on ORG_OPEN_CLOSE_API for every code.
     */
    public static void setOrgOpenClose(String myUid, String orgId, String orgKey, boolean isOpen) {
        ApiRequests.setOrgOpenClose(myUid, orgId, orgKey, isOpen, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgOpenCloseApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                ContentValues values = new ContentValues();
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    values.put("qr_code_open_close", JsonUtils.optInt(data, "qr_code_open_close"));
                    values.put("smsJoinOrgNeedValidateOpenClose", JsonUtils.optInt(data, "smsJoinOrgNeedValidateOpenClose"));
                }
                WBEventBus.post(WBEventBus.WBEventOption.ORG_OPEN_CLOSE_API, code, ds, values);
            }
        });
    }

    /**
     * 获取指定的机构用户列表
     *
     * @param orgId 机构ID
     * @param listType 列表类型
     */
    public static List<OrgUserListDefRelational> getSimpleOrgUsers(String orgId, int listType) {
        // Reads from the local table only; listType is passed through to the query.
        return OrgUserListDefRelational.getDbSimpleOrgUserDefs(orgId, listType);
    }

    /**
     * Adds members by uid. Membership rows are saved with saveSafelyDef, without first deleting
     * the org's rows as getOrgUserList does.
     */
    public static void addOrgUsersByUids(OrgParamDef param) {
        ApiRequests.addOrgUsersByUids(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("addOrgUsersByUidsApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray userArray = JsonUtils.optJsonArray(data, "user_list");

                    // 解析用户列表
                    List<UserInfoDef> baseUserDefs = UserInfoDef.parseBaseArray(userArray);
                    List<OrgUserListDefRelational> orgUsers = OrgUserListDefRelational.parseArray(userArray);

                    // Users and memberships are saved only when both parsed lists are non-null.
                    if (orgUsers != null && baseUserDefs != null) {

                        for (UserInfoDef u : baseUserDefs) {

                            // Unknown users are inserted whole; known ones get only the
                            // create-types and status update, skipped when the SQL is empty.
                            if (!UserInfoDef.isExistInUserInfoList(u.getUid())) {
                                UserInfoDef.saveSafely(u);
                            } else {
                                String massageSql = UserInfoDef.getUpdateCreateTypesSQL(u.getUid(), u.getCreateTypes(), u.getStatus());
                                if (!TextUtils.isEmpty(massageSql)) {
                                    UserInfoDef.update(massageSql);
                                }
                            }
                        }

                        for (OrgUserListDefRelational ou : orgUsers) {
                            // Each membership row is stamped with the org from the request
                            // parameters.
                            ou.setOrgId(param.getOrgId());
                            OrgUserListDefRelational.saveSafelyDef(ou);
                        }
                    }

                    // Starts a phone-number fetch for the org after the rows are saved.
                    getOrgUserMobiles(param.getMyUid(), param.getOrgId());

                }

                // Posted for every code with "" as the last argument.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_USERS, code, ds, "");
            }
        });
    }

    public static void cancelHotVideoVerify(String myUid, String orgId, String hotVideoId) {
        ApiRequests.cancelHotVideoVerify(myUid, orgId, hotVideoId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("cancelHotVideoVerifyApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Forwards code and ds; nothing is stored.
                WBEventBus.post(WBEventBus.WBEventOption.WB_CANCEL_HOT_VIDEO_VERIFY_API, code, ds);
            }
        });
    }

    /**
     * Push handler: stores the member pin order of the org named in the push and posts 200 with
     * that org id. isOffline is only logged.
     */
    public static void notifyOrgUsersTopSeqs(JSONObject object, boolean isOffline) {
        Timber.i("notifyOrgUsersTopSeqs object = %s, offline = %s", object, isOffline);
        if (object == null) return;

        String orgId = JsonUtils.optString(object, "org_id");
        OrgUserListDefRelational.parseTopSeqArray(orgId, JsonUtils.optJsonArray(object, "user_top_seqs"));
        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_TOP_OF_ORG_USER_LIST_API_NOTIFY, 200, "", orgId);
    }

    /**
     * Agreed members first; ties then go by level, highest first.
     */
    public static void sortOrgUserRelationals(List<OrgUserListDefRelational> org, boolean isAdmin) {
        if (org == null || org.size() <= 0) return;
        if (isAdmin) {
            Collections.sort(org, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational o1, OrgUserListDefRelational o2) {
                    // Boolean compare with o2 first: if only o1 has agreed, false.compareTo(true)
                    // is -1, so o1 sorts first.
                    int res = Boolean.valueOf(o2.isAgree()).compareTo(o1.isAgree());
                    if (res == 0) {
                        // Level 200 gets 1000 added, so it sorts above any level up to 1199;
                        // levels 300, 200, 100 sort as 200 (1200), 300, 100.
                        int r1 = 200 == o2.getOrgUserLevel() ? o2.getOrgUserLevel() + 1000 : o2.getOrgUserLevel();
                        int r2 = 200 == o1.getOrgUserLevel() ? o1.getOrgUserLevel() + 1000 : o1.getOrgUserLevel();
                        res = Integer.valueOf(r1).compareTo(r2);
                    }
                    return res;
                }
            });
        } else {
            // Non-admin order adds a middle key between agreement and level.
            Collections.sort(org, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational o1, OrgUserListDefRelational o2) {
                    int res = Boolean.valueOf(o2.isAgree()).compareTo(o1.isAgree());
                    if (res == 0) {
                        // Members with status 1 and visibility 0 sort before the rest within the
                        // same agreement state.
                        boolean o1Status = 1 == o1.getStatus() && 0 == o1.getOrgUserVisible();
                        boolean o2Status = 1 == o2.getStatus() && 0 == o2.getOrgUserVisible();
                        res = Boolean.valueOf(o2Status).compareTo(o1Status);
                        if (res == 0) {
                            int r1 = 200 == o2.getOrgUserLevel() ? o2.getOrgUserLevel() + 1000 : o2.getOrgUserLevel();
                            int r2 = 200 == o1.getOrgUserLevel() ? o1.getOrgUserLevel() + 1000 : o1.getOrgUserLevel();
                            res = Integer.valueOf(r1).compareTo(r2);
                        }
                    }
                    return res;
                }
            });
        }
    }

    public static void getVideoQRCode(String orgId, String orgKey, boolean isForever) {
        ApiRequests.getVideoQrCode(orgId, orgKey, isForever, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoQRCodeApi message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // qrCodeDef stays null unless code is 200; the event carries it for every code.
                QRCodeDef qrCodeDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QR_CODE_API, code, ds, qrCodeDef);
            }
        });
    }

    public static void getVideoQRCodeOpenClose(String orgId, String orgKey, boolean isForever) {
        ApiRequests.getVideoQrCodeOpenClose(orgId, orgKey, isForever, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoQRCodeOpenCloseApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    // Non-zero qr_code_open_close becomes true; failures send code and ds only.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QRCODE_OPEN_API, code, ds, JsonUtils.optInt(data, "qr_code_open_close") != 0);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QRCODE_OPEN_API, code, ds);
                }
            }
        });
    }

    /**
     * Replaces the stored external links of one notice.
     */
    public static void saveNoticeExternalLinks(JSONArray links, String noticeId) {
        // Unlike replaceNoticeMarquees, a null array or empty id returns before deleting, so
        // stored links stay.
        if (links == null || TextUtils.isEmpty(noticeId)) return;

        NoticeExternalLinkDef.deleteByWhere("notice", noticeId);

        // Parsed links carry noticeId so the next call can delete them by notice.
        List<NoticeExternalLinkDef> linkDefs = NoticeExternalLinkDef.parseArray(links, noticeId);
        if (linkDefs != null && linkDefs.size() > 0) {
            for (NoticeExternalLinkDef l : linkDefs) {
                NoticeExternalLinkDef.saveSafelyByWhere(l);
            }
        }
    }

    /**
     * 删除关联机构
     */
    public static void removeOrgRelationshipSmsValidate(String orgId, String removeTargetId, String myUid, String smsCode) {
        ApiRequests.removeLowerOrgRelation(orgId, removeTargetId, myUid, smsCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("removeOrgRelationshipSmsValidateApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Success posts code and ds; failure adds "" as a fourth argument.
                if (200 == code) {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI, code, ds);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI, code, ds, "");
                }
            }
        });
    }

    /**
     * 机构邀请加入的通知消息提醒
     */
    public static void notifyInviteJoinOrg(JSONObject object, boolean isOffline) {
        // Push handler for an org invite: builds a notification row, appends it and adds the
        // notify session entry.
        Timber.i("notifyInviteJoinOrg object = %s, offline = %s", object, isOffline);

        if (object == null) return;

        String msgId        = JsonUtils.optString(object, "msg_id");
        String orgKey       = JsonUtils.optString(object, "key");
        String myUid        = JsonUtils.optString(object, "my_uid");
        String orgId        = JsonUtils.optString(object, "org_id");
        String orgName      = JsonUtils.optString(object, "title");
        String content      = JsonUtils.optString(object, "content");
        String orgAvatarUrl = JsonUtils.optString(object, "org_avatar");
        long createTime     = JsonUtils.optLong(object, "create_time");

        // A missing msg_id gets a random UUID so the notification row still has a key.
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;

        ContentValues v = new ContentValues();
        v.put("msgId",         msgId);
        v.put("notifyId",      orgId);
        v.put("notifyTitle",   orgName);
        v.put("avatarUrl",     orgAvatarUrl);
        v.put("avatarThumbnailUrl",     orgAvatarUrl);
        v.put("nofityTime",    createTime);
        // validation true with INVITE_NOTIFY marks this as an invite the user can act on.
        v.put("validation",    true);
        v.put("notifyType",    NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        v.put("funcType",      NotificationMsgListDef.NotifyFuncType.INVITE_NOTIFY.ordinal());
        v.put("verifyDesc",    content);
        v.put("describe",      content);

        NotificationMsgListDef notifyDef = NotificationMsgListDef.newInstance(v);
        NotificationMsgListDef.appendNotifyItem(notifyDef);

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // Offline pushes only raise the offline unread count; online ones show a system
        // notification and refresh both views.
        if (isOffline) {
            AccountSession.autoAddOfflineUnreadCount("notifyInviteJoinOrg", isOffline);
        } else {
            ContentValues values = NotificationHelper.createValues(6, msgId, "",
                    "", orgName, content, createTime);
            NotificationHelper.getInstance().showNotify(values);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        }
    }

    public static void noticeSignuping(final String orgId, final String myUid, final String cameraId, final String signingInfo, final String location) {
        // Empty org, user or camera id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid) || TextUtils.isEmpty(cameraId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API, 1);
            Timber.i("noticeSignupingApi return.");

            return;
        }

        ApiRequests.orgNoticeSigning(orgId, myUid, cameraId, signingInfo, location, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("noticeSignupingApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API, code, ds);
            }
        });
    }

    /**
     * Higher topSeq first, then org-name pinyin ascending.
     */
    public static void sortOrgUserInfos(List<OrgUserInfoDef> orgUserList) {
        if (orgUserList == null || orgUserList.size() <= 0) return;

        Collections.sort(orgUserList, new Comparator<OrgUserInfoDef>() {
            @Override
            public int compare(OrgUserInfoDef o1, OrgUserInfoDef o2) {
                int res = Integer.compare(o2.getTopSeq(), o1.getTopSeq());
                if (res == 0) {
                    res = o1.getOrgNamePinYin().compareTo(o2.getOrgNamePinYin());
                }
                return res;
            }
        });
    }

    /** 删除机构聊天消息 */
    public static void deleteOrgChatMsgs(JSONObject object) {
        // Deletes each listed message id of the org from the local chat table, then posts a
        // refresh for every non-null push.
        if (object == null) return;

        String orgId = JsonUtils.optString(object, "orgId");
        String[] msgIds = JsonUtils.optStringArray(object, "msgIds");

        if (msgIds != null && msgIds.length > 0) {
            for (String msgId : msgIds) {
                OrgChatHistoryListDef.deleteByMsgId(orgId, msgId);
            }
        }

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }

    /**
     * Collects the SMS order details on 200 into a ContentValues, which is posted empty otherwise.
     */
    public static void getSmsNoticeDeductInfo(NoticeParamDef param) {
        ApiRequests.sendNoticeBoardSmsDeductInfo(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSmsNoticeDeductInfoApi responseData = %s", message);

                ContentValues v = new ContentValues();

                int code = JsonUtils.optInt(message, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    String orderId = JsonUtils.optString(data, "_id");
                    JSONObject orderObj = JsonUtils.optJsonObject(data, "order_detail");

                    String receiveSmsUserCount = JsonUtils.optString(orderObj, "user_count");
                    String sendSmsCount = JsonUtils.optString(orderObj, "consumption_quantity");
                    String deductMoney = JsonUtils.optString(orderObj, "total_price");
                    String smsContent = JsonUtils.optString(orderObj, "sms_content");
                    // Non-zero is_charge becomes true.
                    boolean isCharge = JsonUtils.optInt(orderObj, "is_charge") != 0;

                    v.put("receive_sms_user_count", receiveSmsUserCount);
                    v.put("send_sms_count", sendSmsCount);
                    v.put("deduct_money", deductMoney);
                    v.put("order_id", orderId);
                    v.put("is_charge", isCharge);
                    v.put("sms_content", smsContent);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_BOARD_SMS_DEDUCT_INFO, JsonUtils.optInt(message, "code"), v);
            }
        });
    }

    /** 若当前时间不晚于机构最后一条聊天消息的时间，返回该时间+1，否则返回当前时间 */
    public static long getNextOrgMsgTime(String orgId) {
        // Returns a time strictly after the newest stored message of the org, else now. Now 1000
        // with last 1000 gives 1001; last 1200 gives 1201; last 900 gives 1000.
        long msgTime = DateUtils.currentTimeMillis();
        // An empty org id skips the lookup and returns the current time.
        if (TextUtils.isEmpty(orgId)) return msgTime;
        OrgChatHistoryListDef lastOrgChatHistoryListDef = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
        if (lastOrgChatHistoryListDef != null) {
            if (msgTime <= lastOrgChatHistoryListDef.getMsgTime()) {
                msgTime = lastOrgChatHistoryListDef.getMsgTime() + 1;
            }
        }

        return msgTime;
    }

    /**
     * 导出投票用户到Excel
    */
    public static void exportVotedUsersToExcel(String orgId, String orgKey, String userType, TransferCallback callback) {
        // On 200 the file name and the file content string voted_users_excel are posted as
        // file_name and buffer; callback is handed to ApiRequests.
        ApiRequests.exportOrgNoticeVotedUsersToExcel(orgId, orgKey, userType, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("exportVotedUsersToExcelApi >>> responseData = %s", data);


                int code = JsonUtils.optInt(data, "code");

                if (200 == code) {
                    JSONObject resultObj = JsonUtils.optJsonObject(data, "data");
                    String fileName = JsonUtils.optString(resultObj, "file_name");
                    String buffer = JsonUtils.optString(resultObj, "voted_users_excel");


                    ContentValues v = new ContentValues();
                    v.put("file_name", fileName);
                    v.put("buffer", buffer);

                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_VOTED_USERS_TO_EXCEL, code, v);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_VOTED_USERS_TO_EXCEL, code);
                }

            }
        }, callback);
    }

    public static void getFlowerRankingListSample(String orgId, String myUid, int top) {
        // Empty org or user id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_SAMPLE_API, 1);
            Timber.i("getFlowerRankingListSampleApi return.");

            return;
        }

        ApiRequests.getGiveFlowerRankingList2(orgId, myUid, top, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("getFlowerRankingListSampleApi >>> responseData = %s", data);

                int code = JsonUtils.optInt(data, "code");

                // The whole reply is posted as a string.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_SAMPLE_API, code, (Object) data.toString());

            }
        });
    }

    /**
     * Higher topSeq first; ties go by pinyin ascending, so pinned orgs lead and the rest are
     * alphabetical.
     */
    public static void sortOrgLists(List<OrgListDef> org) {
        if (org == null || org.size() <= 0) return;

        Collections.sort(org, new Comparator<OrgListDef>() {
            @Override
            public int compare(OrgListDef o1, OrgListDef o2) {
                int res = Integer.compare(o2.getTopSeq(), o1.getTopSeq());
                if (res == 0) {
                    res = o1.getPinYin().compareTo(o2.getPinYin());
                }
                return res;
            }

        });
    }

    /**
     * 通过UID加入机构
     */
    public static void addOrgUsersByUidWithRemark(OrgParamDef param) {
        // On 200 runs a full getOrgUserList with an empty cmdId to reload the org's members.
        ApiRequests.addUsersToOrgWithRemark(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("addOrgUsersByUidWithRemarkApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    getOrgUserList("", param.getMyUid(), param.getOrgId());
                }

                // Posted for every code with "" as the last argument.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_USERS, code, ds, "");
            }
        });
    }

    public static void removeCollectVideo(boolean isForever, String orgId, String videoId) {
        // Empty org or video id ends the call with code 1.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(videoId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_VIDEO_API, 1);
            Timber.i("removeCollectVideoApi return.");

            return;
        }

        ApiRequests.removeCollectVideo(isForever, orgId, videoId, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("removeCollectVideoApi >>> responseData = %s", data);

                int code = JsonUtils.optInt(data, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_VIDEO_API, code);
            }
        });
    }

    public static void bindOrgAlipayAccount(String myUid, String alipayName, String alipayAccount) {
        ApiRequests.bindOrgAlipayAccount(myUid, alipayName, alipayAccount, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("bindOrgAlipayAccountApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // On 200 the parsed binding info is the fourth argument; other codes send code and
                // ds.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.BIND_ORG_ALIPAY_ACCOUNT, code, ds, BindAlipayInfoDef.parseJson(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.BIND_ORG_ALIPAY_ACCOUNT, code, ds);
                }
            }
        });
    }

    /**
     * 获取指定的机构联系人列表
     *
     * @param orgId 机构ID
     * @param size 返回的大小
     */
    public static List<OrgUserListDefRelational> getOrgUserContacts(String orgId, int size, boolean orderByLevel) {
        // Reads up to size contacts, sorts them with sortOrgUserList (orderByLevel picks the
        // comparator), then trims to size.
        List<OrgUserListDefRelational> orgUserContactsDefs = OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, size);

        sortOrgUserList(orgUserContactsDefs, orderByLevel);

        // size 0 or less keeps every row; size 5 with 8 rows keeps the first 5 after sorting.
        if (size > 0 && size < orgUserContactsDefs.size()) {
            orgUserContactsDefs = orgUserContactsDefs.subList(0, size);
        }

        return orgUserContactsDefs;
    }

    /** 获取未读机构聊天列表 */
    public static void getOrgMsgListByPage2(String myUid, String orgId, int page, int pageSize) {
        // Saves the parsed messages without deleting any, unlike getOrgMsgListByPage; only a 200
        // reply posts.
        ApiRequests.getOrgMsgListByPage(myUid, orgId, page, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgMsgListByPageApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray array = JsonUtils.optJsonArray(data, "msg_list");

                    List<OrgChatHistoryListDef> orgChatHistories = OrgChatHistoryListDef.parseArray(array);
                    if (orgChatHistories != null && orgChatHistories.size() > 0) {
                        OrgChatHistoryListDef.saveDefs(orgChatHistories);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_UNREAD_CHAT_LIST, code);
                }
            }
        });
    }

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
                // On 200 the file name and the signup_users_excel content are posted as file_name
                // and buffer; callback is handed to ApiRequests.
                int code = JsonUtils.getInt(jsonObject, "code");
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
                // Forwards code and ds; nothing is stored.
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
        // Empty uid or notice id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ALL_NOTICE_SHORTHANDS_API, 1);
            Timber.i("removeNoticeShorthandAllApi return.");
            return;
        }
        ApiRequests.removeOrgNoticeShorthandsAll(uid, orgId, noticeId, optList, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("removeNoticeShorthandAllApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ALL_NOTICE_SHORTHANDS_API, code);
            }
        });
    }

    public static void getFlowerRankingList(String uid, String orgId, int pageTime) {

        // Empty uid or org id ends the call with code 1.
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

                // The whole reply is posted as a string.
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
        // Sorts in place. Both modes order by topSeq descending, then agreed first, then level
        // descending with 200 boosted to 1200; the isAsc false mode adds a status check before
        // level.
        if (orgUserList == null || orgUserList.size() <= 0) {
            return;
        }


        if (isAsc) {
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
        // Empty uid or order id ends the call with code 1.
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
                        // An unparsable item still adds an empty TradeListDef, so list positions
                        // match the reply's array.
                        if (tradeListDef == null) {
                            tradeListDef = new TradeListDef();
                        }
                        tradeListDefList.add(tradeListDef);

                        // For invoice orders the invoice and the orders it covers are also stored,
                        // keyed by the trade's order id and the invoice id.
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
                    // Posts the full list; failures post ds instead.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code, tradeListDefList);
                } else {
                    String ds = JsonUtils.getString(jsonObject, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code, (Object) ds);
                }
            }
        });
    }


    /**
     * Walks the ORG shortcuts in stored order, deleting those for orgs uid is no longer in and
     * collecting the rest until limitCount is reached.
     */
    public static List<ShortcutHistoryDef> getShortcutHistoryList(String uid, int limitCount) {

        List<ShortcutHistoryDef> defList = new ArrayList<>();

        List<ShortcutHistoryDef> shortcutHistoryDefList = ShortcutHistoryDef.getDbShortcutHistoryDefs(ShortcutHistoryDef.ShortcutType.ORG.ordinal(), 0);

        if (shortcutHistoryDefList == null || shortcutHistoryDefList.size() <= 0 ) {
            return defList;
        }

        for (int i = 0; i < shortcutHistoryDefList.size(); i++) {
            ShortcutHistoryDef shortcutHistoryDef = shortcutHistoryDefList.get(i);

            if (!OrgUserListDefRelational.isExistInOrg(uid, shortcutHistoryDef.getShortcutId())) {
                ShortcutHistoryDef.deleteDbShortcutHistoryDef(shortcutHistoryDef.getShortcutId(), shortcutHistoryDef.getShortcutType());
            } else {
                defList.add(shortcutHistoryDef);
                // The size is checked only after an add, so it starts at 1; a limitCount of 0 or
                // less never matches and every valid shortcut is returned. Entries past the limit
                // are neither checked nor deleted.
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
        // Empty uid or org id ends the call with code 1.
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
                // data is posted for every code.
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
        // The reply is logged and read, but nothing is stored and no event is posted.
        ApiRequests.callServicePoint(uid, pointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("callServicePointApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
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
        // isTest is passed through to the request.
        ApiRequests.getVideoDetail(isTest,myUid, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getVideoDetailApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                OrgNoticeBoardListDef1 oNewDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                    oNewDef = OrgNoticeBoardListDef1.parseSimpleObject(data);

                    // A notice without an id gets no links or marquees stored; the notice row
                    // itself is not saved here.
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

                // oNewDef is posted for every code, null unless code is 200 and parsing worked.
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
        ApiRequests.cancelBannedToPost(uid, orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("cancelBannedToPostByNoticeCommentApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                String ds = JsonUtils.getString(jsonObject, "ds");
                // Forwards code and ds; nothing is stored.
                WBEventBus.post(WBEventBus.WBEventOption.WB_CANCEL_BANNED_TO_POST_BY_NOTICE_COMMENT_API, code, (Object) ds);
            }
        });
    }


    /**
     * Push handler for a new notice. It drops invalid or already stored pushes, marks read state,
     * stores the notice with its votes, signup and score, updates unread counts, sessions and
     * screens, and may show a system notification.
     */
    public static void dealNotifyNoticeMsg2(JSONObject data, boolean isMyMsg, int isAlert) {

        if (data == null) {
            // 异常
            return ;
        }

        OrgNoticeBoardListDef1 oNewDef = OrgNoticeBoardListDef1.parseObject(data);

        // A push with no org id is dropped before anything is stored.
        if (oNewDef == null || TextUtils.isEmpty(oNewDef.getOrgId())) {
            // 出错时，解析失败或者没有组织ID
            return ;
        }

        oNewDef.setNoticeBoardSendSucceed(true);

        // Without a guid or an id there is no key to detect a repeat, so the push is dropped.
        if (TextUtils.isEmpty(oNewDef.getNoticeBoardGuid()) && TextUtils.isEmpty(oNewDef.getNoticeBoardId())) {
            // guid和id都为空
            Timber.w("receivedDataByNotifyNotice guid and msgid all null, return.");
            return ;
        }

        // Duplicate pushes are dropped by id or by guid within the same type and org, so a notice
        // already stored is not counted again.
        if (!TextUtils.isEmpty(oNewDef.getNoticeBoardId()) && OrgNoticeBoardListDef1.isExistInNoticeListById(oNewDef.getNoticeBoardId(), oNewDef.getNoticeBoardType(), oNewDef.getOrgId())) {
            Timber.w("receivedDataByNotifyNotice noticeId exist, return.");
            return ;
        }

        if (!TextUtils.isEmpty(oNewDef.getNoticeBoardGuid()) && OrgNoticeBoardListDef1.isExistInNoticeListByGuid(oNewDef.getNoticeBoardGuid(), oNewDef.getNoticeBoardType(), oNewDef.getOrgId())) {
            Timber.w("receivedDataByNotifyNotice noticeGuid exist, return.");
            return ;
        }

        String myUid = AccountSession.getLoginUid();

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

        // Votes use the original notice id; signup and score use this notice's id.
        JSONArray voteArray = JsonUtils.getJSONArray(data, "vote_list");
        saveVoteList(voteArray, oNewDef.getOriginalNoticeId());
        JSONObject singnInfoObj = JsonUtils.getJSONObject(data, "signup_detail");
        saveSignupList(singnInfoObj, oNewDef.getNoticeBoardId());
        JSONObject scoreObj = JsonUtils.getJSONObject(data, "score_detail");
        parseScoreDetail(scoreObj, oNewDef.getNoticeBoardId());

        // 通知插入数据库
        OrgNoticeBoardListDef1.saveDef(oNewDef);

        // Checked before addSessionItemWithExtra below, so it tells whether a session for this
        // notice existed before the push.
        boolean isSessionExists = SessionListDef1.isExistInSessionList(SessionListDef1.SessionType.SESSION_ORG, oNewDef.getNoticeBoardId());
        Timber.i("dealNotifyNoticeMsg isExisted---->%s, noticeId = %s", isSessionExists, oNewDef.getNoticeBoardId());
        if (!isSessionExists) {

            // Unread counts go up only for notices without an existing session; ISSUED notices use
            // the "onlyUpper" key and others "onlyMy".
            if (oNewDef.getNoticeBoardProperty() == OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_ORG_NOTICE_BOARD.ordinal()) {
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, oNewDef.getOrgId(), "onlyUpper", isAlert);
            } else {
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, oNewDef.getOrgId(), "onlyMy", isAlert);
            }
        }

        // When isMyMsg is set the UI events are skipped here and the notification step below is
        // skipped too.
        if (!isMyMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_MSG_NOTIFY, 200, oNewDef);
            WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_NOTICE, (Object) oNewDef.getOrgId());
        }

        SessionHelper.addSessionItemWithExtra(oNewDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG, oNewDef.getNoticeBoardId());

        // 发送组织消息通知
        OrgListDef orgDef = OrgListDef.getDbOrgListDef(oNewDef.getOrgId());

        // No cached org means no system notification, though the notice is already stored.
        if (orgDef == null || TextUtils.isEmpty(orgDef.getOrgId())) {
            // 出错时，没有组织信息
            return ;
        }

        if (!isMyMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            if ( (TextUtils.equals(myUid, oNewDef.getCreateUid()) && TextUtils.equals(oNewDef.getOrgId(), oNewDef.getCreateOrgId()))
                    || (TextUtils.equals(myUid, oNewDef.getRelayUid()) && TextUtils.equals(oNewDef.getOrgId(), oNewDef.getRelayOrgId())) ) {
                // 是我所发出的内容
                return;
            }


            if (isSessionExists) {
                // 当前会话已存在
                return ;
            }

            // whetherTheRingNotify 0 gives false, any other value true.
            boolean isMute = JsonUtils.getInt(data, "whetherTheRingNotify") == 0 ? false : true;
            // The sender's name shown is their remark in this org, or their display name.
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

        // Empty uid, org or notice id ends the call with code 1.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_JOIN_INFO_API, 1);
            Timber.i("getNoticeSmsJoinInfoApi return.");
            return;
        }

        ApiRequests.getOrgNoticeSmsJoinInfo(uid, orgId, noticeId, callBySign, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getNoticeSmsJoinInfoApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.getInt(jsonObject, "code");
                // The whole reply is the payload for every code.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_JOIN_INFO_API, code, jsonObject);
            }
        });
    }

    /**
     * 服务器端通知删除所有组织聊天内容
     * @param data
     */
    public static void deleteChatHistoryByOrg(JSONObject data) {
        // Push handler: removes every stored chat message of the org named in the push and posts a
        // message-view refresh.
        if (data == null) {
            return ;
        }

        String orgId = JsonUtils.getString(data, "orgId");

        OrgChatHistoryListDef.deleteByOrgId(orgId);

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }


    /**
     * Narrows getManageableOrgList(uid) to orgs where uid holds authorityType on the (org, org)
     * pair.
     */
    public static List<OrgListDef> getManageAuthOrgList(String uid, OrgRelationDef.OrgUserAuthorityType authorityType) {

        List<OrgListDef> listDefs = getManageableOrgList(uid);
        if (listDefs != null && listDefs.size() > 0) {
            Iterator<OrgListDef> item = listDefs.iterator();

            while (item.hasNext()) {
                OrgListDef def = item.next();
                // Null entries and orgs without the permission are removed through the iterator.
                if (def == null || !OrgRelationDef.hasAuthority(uid, def.getOrgId(), def.getOrgId(), authorityType)) {
                    item.remove();
                }
            }
        }

        // This second pass only logs the remaining org names.
        if (listDefs != null && listDefs.size() > 0) {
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
        ApiRequests.relayOrgNoticeBoard(paramDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("relayOrgNoticeBoard40Api >>> message = %s", jsonObject);

                int code = JsonUtils.getInt(jsonObject, "code");

                // Only the code is posted; nothing is stored.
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
        // On 200 stores each point in successPoints and posts the id of the last one.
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
                    // parentPointId ends as the id of the last point saved: points A, B, C give
                    // "C"; none gives "".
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

    public static void modifyServicePointActivity(String key, OrgServicePointActDef actDef) {
        ApiRequests.modifyServicePointActivity(key, actDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyServicePointActivityApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // On 200 stores the parsed activity when it has an id and posts code only;
                // failures post ds.
                if (200 == code) {
                    OrgServicePointActDef def = OrgServicePointActDef.parseObject(JsonUtils.optJsonObject(message, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getActId())) {
                        OrgServicePointActDef.saveSafelyByWhere(def);
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SERVICE_POINT_ACTIVITY_API, code);
                } else {
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SERVICE_POINT_ACTIVITY_API, code, (Object) ds);
                }
            }
        });
    }

    public static void getOrgTradeListBySeq(String key, String orgId, int seq, int count, final String tradeType) {
        // Empty key or org id skips the request and posts code 1 at the end of the method.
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
                            JSONObject item = JsonUtils.optJsonObject(data, i);
                            TradeListDef tradeDef = TradeListDef.parseObject(item);
                            // An unparsable item still adds an empty TradeListDef so the list
                            // keeps one entry per item.
                            if (tradeDef == null) {
                                tradeDef = new TradeListDef();
                            }
                            tradeList.add(tradeDef);

                            // invoice orders also carry the invoice and the orders it covers
                            if (TextUtils.equals(tradeType, "InvoiceOrder")) {
                                JSONObject orderDetail = JsonUtils.optJsonObject(item, "order_detail");
                                JSONArray orderList = JsonUtils.optJsonArray(orderDetail, "order_list");
                                // The invoice is keyed by the trade's order id, and its covered
                                // orders by the invoice id.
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

                        // Posts the full list on 200; failures post ds.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code, tradeList);
                    } else {
                        String ds = JsonUtils.optString(message, "ds");
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code, (Object) ds);
                    }
                }
            });
            // Returning here keeps the code-1 post below for the rejected case only.
            return;
        }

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

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONObject orderDetail = JsonUtils.optJsonObject(data, "order_detail");
                    JSONArray orderList = JsonUtils.optJsonArray(orderDetail, "order_list");
                    // The trade is parsed from data itself, the invoice from data.order_detail.
                    TradeListDef tradeDef = TradeListDef.parseObject(data);
                    if (tradeDef == null) {
                        tradeDef = new TradeListDef();
                    }
                    // The invoice is keyed by the new trade's order id; an unparsable trade falls
                    // back to an empty TradeListDef.
                    WalletInvoiceDef invoiceDef = WalletInvoiceDef.parseObject(orderDetail, tradeDef.getOrderId());
                    WalletInvoiceDef.saveSafelyByWhere(invoiceDef);
                    List<TradeListDef> invoiceOrders = TradeListDef.parseArray(orderList, invoiceDef.getInvoiceId());
                    if (invoiceOrders != null && invoiceOrders.size() > 0) {
                        for (TradeListDef order : invoiceOrders) {
                            TradeListDef.saveSafelyByWhere(order);
                        }
                    }

                    // Posts the trade on 200; failures post ds.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_ORG_WALLET_API, code, tradeDef);
                } else {
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_INVOICE_BY_ORG_WALLET_API, code, (Object) ds);
                }
            }
        });
    }

    public static void applyPushVideoToChannel(String key, String orgId, String channelId, String videoId, String description) {
        ApiRequests.applyPushVideoToChannel(key, orgId, channelId, videoId, description, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("applyPushVideoToChannelApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Forwards code and ds; nothing is stored.
                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_PUSH_VIDEO_TO_CHANNEL_API, code, ds);
            }
        });
    }

    public static void agreeInviteJoinOrg(String key, String orgId) {
        ApiRequests.agreeInviteJoinOrg(key, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("agreeInviteJoinOrgApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Forwards code and ds; nothing is stored locally.
                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_INVITE_JOIN_ORG_API, code, ds);
            }
        });
    }

    /**
     * Adds members by phone with the same saving logic as addOrgUsersByUids: insert or refresh
     * users, save memberships with the request's org id, then fetch phones.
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
                    if (userInfoList != null && orgUserRelationalList != null) {
                        for (UserInfoDef userInfoDef : userInfoList) {
                            UserInfoDef temp = userInfoDef;
                            if (!UserInfoDef.isExistInUserInfoList(temp.getUid())) {
                                UserInfoDef.saveSafely(temp);
                            } else {
                                String updateCreateTypesSQL = UserInfoDef.getUpdateCreateTypesSQL(temp.getUid(), temp.getCreateTypes(), temp.getStatus());
                                if (!TextUtils.isEmpty(updateCreateTypesSQL))
                                    UserInfoDef.update(updateCreateTypesSQL);
                            }
                        }
                        for (OrgUserListDefRelational orgUserRelational : orgUserRelationalList) {
                            orgUserRelational.setOrgId(orgParam.getOrgId());
                            OrgUserListDefRelational.saveSafelyDef(orgUserRelational);
                        }
                    }

                    OrgApi.getOrgUserMobiles(orgParam.getMyUid(), orgParam.getOrgId());
                }

                // Posted for every code with "" as the last argument.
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

                // qrCodeDef stays null unless code is 200; the event carries it for every code.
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

                // Same pattern: the parsed QR code only on 200, posted with code and ds for every
                // reply.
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

                // Same pattern for notice QR codes.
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
                    // On 200 the data field is read as a plain string, the redirect URL, and
                    // posted with code and ds.
                    String redirect_url = JsonUtils.optString(message, "data");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SCAN_JUMP_API, code, ds, redirect_url);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SCAN_JUMP_API, code, ds);
                }
            }
        });

    }

    public static void setNoticeQRCodeOpenClose(final String key, final String channelId, final String tempChannelId, final int noticeType, final int action) {

        ApiRequests.setNoticeQrCodeOpenClose(key, channelId, tempChannelId, noticeType, action, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setNoticeQRCodeOpenCloseApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    // On 200 the flag is posted as a string; failures send code and ds.
                    String qr_code_open_close = JsonUtils.optString(data, "qr_code_open_close");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_NOTICE_QR_CODE_OPEN_CLOSE_API, code, ds, qr_code_open_close);
                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_NOTICE_QR_CODE_OPEN_CLOSE_API, code, ds);
                }
            }
        });
    }

    /**
     * On 200 applies updateValues to the membership row of orgId and each id in userIds, then, if
     * org_black_msg is among them, copies it as isBlackMsg into the SESSION_ORG session keyed by
     * each id.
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
                        // The callers pass the login uid first and a list of org ids.
                        for (String uid : userIds) {
                            OrgUserListDefRelational.update(orgId, uid, updateValues);
                        }
                    }

                    // The session copy keeps the chat list's mute state in line with the
                    // membership row.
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
     * Push handler for an org chat message: records page info, updates unread state, stores the
     * message and, for others' online messages, adds the session and shows a system notification.
     */
    public static void dealNotifyOrgMsg(JSONObject data, boolean isOfflineMsg, int unreadCount) {
        Timber.i("dealNotifyOrgMsg object = %s", data);
        if (data == null) return;

        String myUid = JsonUtils.optString(data, "my_uid");

        OrgChatHistoryListDef msg = OrgChatHistoryListDef.parseObject(data);

        if (msg == null || TextUtils.isEmpty(msg.getOrgId())) {
            return;
        }

        // Without a guid or a message id there is no key to store by, so the push is dropped.
        if (TextUtils.isEmpty(msg.getMsgGuid()) && TextUtils.isEmpty(msg.getMsgId())) {
            Timber.w("dealNotifyOrgMsg guid and msgid all null, return.");
            return;
        }

        JSONObject last_msg_page_info = JsonUtils.optJsonObject(data, "last_msg_page_info");
        int msg_count = JsonUtils.optInt(last_msg_page_info, "msg_count");
        long begin_time = JsonUtils.optLong(last_msg_page_info, "begin_time");
        long end_time = JsonUtils.optLong(last_msg_page_info, "end_time");

        // The page info from last_msg_page_info is stored for this org's chat before the message
        // itself.
        MsgPageInfoDef.saveSafelyByWhere(
                MsgPageInfoDef.newInstance(msg.getOrgId(), MsgPageInfoDef.PageType.ORG.ordinal(), msg_count, begin_time, end_time));

        // A message from the login user is stored as sent (1) and read, with no unread change.
        if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            msg.setMsgSendSucceed(1);
            msg.setMsgReaded(true);
        } else {
            // When this org's chat is the current session the unread count is set to 0 instead.
            if (TextUtils.equals(msg.getOrgId(), AppPrefs.getCurrentSessionId(AppContext.getContext()))) {
                unreadCount = 0;   // the chat showing reads it
            }
            Timber.i("setMsgUnreadCount before unreadCount = %s, offline = %s", unreadCount, isOfflineMsg);
            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG, msg.getOrgId(), unreadCount);

            if (!isOfflineMsg) WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_ORG, (Object) msg.getOrgId());
        }


        // A stored row with the same guid, such as one saved by the send methods above, is
        // overwritten instead of duplicated; otherwise the message is saved by its message id.
        if (!TextUtils.isEmpty(msg.getMsgGuid()) && OrgChatHistoryListDef.isExistInOrgChatListByMsgGuid(msg.getOrgId(), msg.getMsgGuid())) {
            OrgChatHistoryListDef.saveByGuid(msg, msg.getOrgId(), msg.getMsgGuid());
        } else {
            OrgChatHistoryListDef.saveByMsgId(msg, msg.getOrgId(), msg.getMsgId());
        }

        if (!isOfflineMsg) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID, 200, msg);
        }

        OrgUserListDefRelational userRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(msg.getOrgId(), AccountSession.getLoginUid());

        // No membership row, or blocked org messages, stops here: the message is stored but no
        // session entry or notification follows.
        if (userRelationalDef == null || userRelationalDef.isOrgBlackMsg()) {
            return;
        }

        SessionHelper.addSessionItem(msg.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);

        if (!isOfflineMsg) {

            if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
                String remark = OrgApi.getOrgRemark(msg.getUid(), msg.getOrgId());
                OrgListDef orgDef = OrgListDef.findById(msg.getOrgId());

                // The notification shows the org's name and avatar, blank when the org is not
                // cached.
                ContentValues values = NotificationHelper.createValues(
                        1, msg.getOrgId(), null == orgDef ? "" : orgDef.getOrgName(), null == orgDef ? "" : orgDef.getOrgAvatarThumbnailImgUrl(),
                        remark, msg.getSessionDesc(), msg.getMsgTime());
                NotificationHelper.getInstance().showNotify(values);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        }

    }

    public static void sendOrgShareMedia(String key, String msg_id, String orgId, final SimpleUserInfoDef userInfo) {

        // Sends "" in the last string slot; only a non-200 reply posts, with userInfo attached.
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

    public static void sendOrgCard(String key, String msg_id, final String card_user_id, String orgId, final SimpleUserInfoDef userInfo) {

        // Same pattern as sendOrgShareMedia: only a non-200 reply posts, with userInfo attached.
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

    public static void sendOrgStandardShare(String key, String msgId, String orgId, final SchemeCardDef cardDef) {

        // Only a non-200 reply posts, with code and ds.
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
     * Optimistic send of a position message; the chat row and the position payload are saved under
     * the same GUID before the request.
     */
    public static void sendOrgPos(final String key, final String orgId, final PosMsgDef posMsgDef) {

        final String msgGuid = UUID.randomUUID().toString();

        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newPosInstance(orgId, key, msgGuid, OrgApi.getNextOrgMsgTime(orgId));
        OrgChatHistoryListDef.save(chatDef);

        // The position payload is stored separately, linked by msgGuid.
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

                        if (200 != code) {
                            // A non-200 reply marks the row with this GUID as not sent and reposts
                            // it.
                            OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_SEND_ORG_POS.getValue(), 0);
                            chatDef.setMsgSendSucceed(0);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_ORGID, code, ds, chatDef);
                        }
                    }
                });

            }
        });

    }

    public static void sendActionPic(String key, String orgId, String filePath, String resourceId, String thumbId, long base64StrSize, String resize, String data64) {
        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s", filePath, base64StrSize, resize, data64.length());

        // An empty file path returns without storing or posting anything.
        if (TextUtils.isEmpty(filePath)) return;

        final String msgGuid = UUID.randomUUID().toString();

        // The local row keeps filePath, resourceId and thumbId; the request sends the Base64 data
        // instead.
        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newPicDef(key, orgId, msgGuid, filePath, resourceId, thumbId, OrgApi.getNextOrgMsgTime(orgId));
        OrgChatHistoryListDef.save(chatDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_ORGID, 200, chatDef);

        long sendTime = System.currentTimeMillis();

        ApiRequests.sendPicByOrgId(key, orgId, data64, resize, base64StrSize, resourceId, thumbId, sendTime, sendTime, msgGuid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendOrgPicApi >>> message = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");

                        // A non-200 reply marks the row with this GUID as not sent and reposts it
                        // with code and ds.
                        if (code != 200) {
                            OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue(), 0);
                            chatDef.setMsgSendSucceed(0);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_ORGID, code, ds, chatDef);
                        }

                    }
                });
            }
        });

    }
    /**
     * 发送群组语音给组织
     */
    public static void sendOrgVoice(final String myUid, final String orgId, final String filePath, final String nickname, final String avatar, final int voiceDuration) {
        // Saves and posts a local voice row, then reads the whole file into memory, Base64-encodes
        // it and sends it.
        Timber.i("sendOrgVoiceApi >>> filePath = %s", filePath);

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String msgId = UUID.randomUUID().toString();//本地消息id（唯一)


        // The file hash is computed from the local file before the row is saved.
        final OrgChatHistoryListDef voiceDef = OrgChatHistoryListDef.newVoiceDef(myUid, orgId, msgId, filePath, FileHashUtils.getFileHash(filePath), nickname, avatar, voiceDuration, getNextOrgMsgTime(orgId));

        OrgChatHistoryListDef.save(voiceDef);

        //发布消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_ORGID, 200, voiceDef);


        File file = new File(filePath);

        int readBytesNum = 0;
        String fileBase64 = "";

        // On a read error the request is still sent, with "" as content and 0 as the byte count.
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
        final long bizTime = System.currentTimeMillis();
        final long createTime = bizTime;

        // bizTime and createTime are the same wall-clock value.
        ApiRequests.sendSoundByOrgId(myUid, orgId, fileBase64, fileName, readBytesNum, voiceDuration, bizTime, createTime, nickname, avatar, msgId, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgVoiceApi >>> message = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String ds = JsonUtils.getString(message, "ds");
                        // A non-200 reply marks the row with this GUID as not sent and reposts it.
                        if (code != 200) {
                            OrgChatHistoryListDef.update(voiceDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_AUDIO.getValue(), 0);
                            voiceDef.setMsgSendSucceed(0);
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

                // list stays null unless code is 200; the event carries it for every code.
                List<VideoTagDef> list = null;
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

                // Success posts the parsed action; failure posts null in the same slot.
                if (200 == code) {
                    QRActionDef qrActionDef = QRActionDef.parseBaseObject(JsonUtils.getJSONObject(message, "data"));
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_TAG_ACTION_API, code, ds, qrActionDef);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_TAG_ACTION_API, code, ds, null);
                }

            }
        });
    }


    /**
     * 通知处理了加入群组申请
     */
    public static void notifyDisposeApplyJoinOrg(JSONObject jsonObject, boolean isOffline) {
        // Push handler telling that a join request was handled: stores a notification (validation
        // false, no funcType), marks the original request notification handled and adds the notify
        // session.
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
        cv.put("validation", false);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        cv.put("verifyDesc", desc);

        cv.put("describe", desc);

        NotificationMsgListDef defs = NotificationMsgListDef.newInstance(cv);
        NotificationMsgListDef.appendNotifyItem(defs);

        // 组织处理消息
        NotificationMsgListDef.updateVerify(applyMsgId);

        // 设置为通知
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // Online pushes show a system notification and refresh both views; offline pushes only
        // raise the offline unread count.
        if (!isOffline) {
            ContentValues contentValues = NotificationHelper.createValues(6, msgId, "", "", orgName, desc, msgTime);

            //发送通知给状态栏
            NotificationHelper.getInstance().showNotify(contentValues);

            //更新会话视图
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            //刷新通知视图消息
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            AccountSession.autoAddOfflineUnreadCount("notifyDisposeApplyJoinOrg", isOffline);
        }
    }


    /**
     * 通知有加入群组申请
     */
    public static void notifyApplyJoinOrg(JSONObject jsonObject, boolean isOffline) {
        // Push handler for a new join request: stores a notification with validation true and
        // APPLY_NOTIFY, then the same online/offline handling as notifyDisposeApplyJoinOrg.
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
        cv.put("validation", true);
        cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        cv.put("funcType", NotificationMsgListDef.NotifyFuncType.APPLY_NOTIFY.ordinal());
        cv.put("verifyDesc", desc);

        cv.put("describe", desc);

        NotificationMsgListDef defs = NotificationMsgListDef.newInstance(cv);
        NotificationMsgListDef.appendNotifyItem(defs);

        // 设置为通知
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);


        if (!isOffline) {
            ContentValues contentValues = NotificationHelper.createValues(6, msgId, "", "", orgName, desc, msgTime);

            //发送通知给状态栏
            NotificationHelper.getInstance().showNotify(contentValues);

            //更新会话视图
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            //刷新通知视图消息
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            AccountSession.autoAddOfflineUnreadCount("notifyApplyJoinOrg", isOffline);
        }
    }



    /**
     * 发送群组文件给组织
     */
    public static void sendOrgFile(String myUid, final String orgId, final String filePath, String fileHash, long fileSize, final String nickname, final String avatar, final TransferCallback transferCallback) {
        // Saves and posts a local file row, then sends only hash, name and size, not the content;
        // transferCallback is handed to ApiRequests.
        Timber.i("sendOrgFileApi >>> filePath = %s", filePath);

        // An empty path returns without storing or posting anything.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        //生成消息
        String msgId = UUID.randomUUID().toString();
        String fileName = FileUtils.getFileName(filePath);
        final OrgChatHistoryListDef fileDef = OrgChatHistoryListDef.newFileDef(myUid, orgId, msgId, filePath, fileName, fileSize, nickname, avatar, getNextOrgMsgTime(orgId));

        OrgChatHistoryListDef.save(fileDef);

        //发布消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_ORGID, 200, fileDef);

        final long bizTime = System.currentTimeMillis();
        final long createTime = bizTime;

        ApiRequests.sendFileByOrgId(myUid, orgId, fileHash, fileName, fileSize, nickname, avatar, bizTime, createTime, msgId, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendOrgFileApi >>> message = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String ds = JsonUtils.getString(message, "ds");
                        // A non-200 reply marks the row with this GUID as not sent and reposts it.
                        if (code != 200) {
                            OrgChatHistoryListDef.update(fileDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_FILE.getValue(), 0);

                            fileDef.setMsgSendSucceed(0);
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
        // Syncs one page of chat history with the local table, rewriting it only when it differs
        // from what is stored.
        ApiRequests.getOrgMsgListByPage(myUid, orgId, pageIndex, pageSize, new JsonCallback() {
             @Override
             public void responseData(JSONObject message) {
                 Timber.i("getOrgMsgListByPageApi >>> responseData = %s", message);

                 int code = JsonUtils.getInt(message, "code");
                 String ds = JsonUtils.getString(message, "ds");

                 if (200 == code) {
                     JSONObject data = JsonUtils.getJSONObject(message, "data");

                     // pageSize and pageIndex here are the values echoed by the server, which
                     // shadow the method's arguments.
                     int pageSize = JsonUtils.getInt(data, "page_size");
                     int pageIndex = JsonUtils.getInt(data, "page_index");
                     int msgCount = JsonUtils.getInt(data, "msg_count");      // 本次查询出的消息数目

                     long beginTime = JsonUtils.getLong(data, "begin_time");
                     long endTime = JsonUtils.getLong(data, "end_time");

                     // Page 0 also refreshes the stored page info of this chat.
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
                             // The local page is newest first, so its last element gives the begin
                             // time and its first the end time.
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
                             // Otherwise that local window is deleted and the server's page saved
                             // in its place.
                             OrgChatHistoryListDef.deleteDefs(existMsgs);
                             OrgChatHistoryListDef.saveDefs(msglist);
                         }

                         WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG, code);
                     } else {
                         // An empty page posts 3 instead of the server's code.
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

        // Empty uid or org id, or a null or empty user list, ends the call with code 1.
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

                // Only the code is posted for every reply.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_MSG_API, code);
            }
        });
    }

    /**
     * 发送报名回执消息接口方法
     */
    public static void sendSignupReceiptMsg(String myUid, String orgId, String noticeId, List<String> userList, String title, String message, String jsonWithUser, String jsonWithoutUser) {

        // Also requires a title; the same checks post code 1.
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

        // Requires uid, org, notice id and a non-empty user list.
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

                ContentValues cv = new ContentValues();

                // On 200 the order fields go into the ContentValues, which is posted empty
                // otherwise.
                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    String orderId = JsonUtils.getString(data, "_id");
                    JSONObject orderDetail = JsonUtils.getJSONObject(data, "order_detail");
                    String userCount = JsonUtils.getString(orderDetail, "user_count");
                    String consumptionQuantity = JsonUtils.getString(orderDetail, "consumption_quantity");
                    String totalPrice = JsonUtils.getString(orderDetail, "total_price");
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

        // Requires uid, org, notice id and a non-empty user list.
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

        // Only uid and org id are checked.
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

                ContentValues cv = new ContentValues();

                // On 200 the order details go into the ContentValues; non-zero is_charge becomes
                // true.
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

        // Same ContentValues mapping as the other getNoticeSmsDeductInfo, from a NoticeParamDef
        // request.
        ApiRequests.sendNoticeBoardSmsDeductInfo(noticeParamDef, new JsonCallback() {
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

                JSONObject data = JsonUtils.getJSONObject(message, "data");

                // code, ds and data are posted for every reply.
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

                // Forwards code and ds; nothing is stored.
                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_APPLY_JOIN_ORG_API, code, ds);
            }
        });
    }
    // 对群公告的评分
    public static void scoreNoticeMany(String myUid, String orgId, String notice_id, List<ContentValues> scores, boolean isScoreAnonymous, String score_remark, String score_type) {

        // Empty uid, notice or org id ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_DOSCORE_API, 1);
            Timber.i("noticeDoscoreManyApi return.");
            return;
        }

        ApiRequests.orgNoticeDoScoreMany(myUid, orgId, notice_id, scores, isScoreAnonymous, score_remark, score_type, new JsonCallback() {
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
        ApiRequests.exportNoticeScoreUsersToExcelApi(userId, orgId, notice_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("exportNoticeScoreUsersToExcelApi >>> responseData = %s", message);

                // On 200 the file name and the score_users_excel content are posted as file_name
                // and buffer; callback is handed to ApiRequests.
                int code = JsonUtils.optInt(message, "code");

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

        ApiRequests.exportOrgNoticeCommentsToExcel(userId, orgId, is_current, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("exportNoticeCommentsToExcelApi >>> responseData = %s", message);

                // Same pattern, with org_notice_comments_excel as the buffer.
                int code = JsonUtils.optInt(message, "code");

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

        ApiRequests.modifyOrgNotice(userId, noticeParamDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("modifyNoticeApi >>> message = %s",message);

                // Forwards code and ds; nothing is stored.
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_ORG_NOTICE_API, code, ds);
            }
        });
    }

    // 修改公告快捷方式
    public static void modifyNoticeShorthand(String userId, GraphicLiveDef graphicLiveDef) {

        ApiRequests.modifyOrgNoticeShorthand(userId, graphicLiveDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyNoticeShorthandApi >>> message = %s", message);

                // Forwards code and ds; nothing is stored.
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

        // Only the org id is checked before sending.
        if (TextUtils.isEmpty(org_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API, 1);
            Timber.i("eulogizeNoticeApi return.");
            return;
        }

        ApiRequests.eulogizeToOrgNotice(isGroup, myUid, notice_id, org_id, org_name, notice_text, new JsonCallback() {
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

        // Empty uid or notice id ends the call with code 1.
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

        // Empty uid or notice id ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_NOTICE_COMMENTS_API, 1);
            Timber.i("getMyNoticeCommentsApi return.");
            return;
        }

        ApiRequests.getMyUserOrgNoticeComments(myUid, notice_id, lastCommentId, is_new, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getMyNoticeCommentsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                try {
                    // lastCommentId is put into the reply before posting, so the subscriber knows
                    // which page this answers.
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

        ApiRequests.getUserOrgNoticeCommentsDataByReflush(isGroup, myUid, notice_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeCommentsDataByReflushApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String str = "";


                // On 200 data is posted as a string; otherwise "" is posted.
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

        // Empty uid or org id ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_NOTICE_CMCC_URL_API, 1);
            Timber.i("getVideoNoticeCmccUrlApi return.");
            return;
        }

        ApiRequests.getVideoNoticeCmccUrlApi(myUid, orgId, noticeId, video_url, service_id, is_replay, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoNoticeCmccUrlApi >>> responseData = %s", message);

                JSONObject dataObj = JsonUtils.optJsonObject(message, "data");

                // The code is not read; the event carries only the URL string.
                String cmcc_url = JsonUtils.optString(dataObj, "cmcc_url");

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_NOTICE_CMCC_URL_API, (Object) cmcc_url);
            }
        });
    }

    // 设置视频直播免费给花评论
    public static void setGiveFlowerByVideoLiveFreePsd(String myUid, boolean is_give_flower, boolean is_psd) {

        // An empty uid ends the call with code 1.
        if (TextUtils.isEmpty(myUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_GIVE_FLOWER_BY_VIDEO_LIVE_FREE_PSD_API, 1);
            Timber.i("setGiveFlowerByVideoLiveFreePsdApi return.");
            return;
        }

        ApiRequests.setGiveFlowerFreePassword(myUid, is_give_flower, is_psd, new JsonCallback() {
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

        // Empty uid or notice id ends the call with code 1.
        if (TextUtils.isEmpty(myUid)|| TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GIVE_GLOWER_BY_VIDEO_LIVE_DEDUCT_INFO_API, 1);
            Timber.i("getGiveGlowerByVideoLiveDeductInfoApi return.");
            return;
        }

        // A price of zero or less is also rejected with code 1 before any request.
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

        // Empty uid or notice id ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(notice_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_GIVE_FLOWER_NUMBER_API, 1);
            Timber.i("getMyGgiveFlowerNumberApi return.");
            return;
        }

        ApiRequests.getMyGiveFlowerNumber(myUid, notice_id, isGet, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getMyGgiveFlowerNumberApi >>> responseData = %s", message);

                JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                int code = JsonUtils.optInt(message, "code");
                // my_flower_number is read for every code and posted as an Integer.
                int my_flower_number = JsonUtils.optInt(dataObj, "my_flower_number");

                // EventBus Post
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_GIVE_FLOWER_NUMBER_API, code, Integer.valueOf(my_flower_number));

            }
        });
    }

    // 删除给评论打赏
    public static void deleteNoticeFlower(String myUid, String notice_id, String msg_id, String msg_type, String flower_tran_id, boolean is_give_flower, boolean isGet) {

        // An empty uid ends the call with code 1.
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

        // An empty uid or a null or empty id list ends the call with code 1.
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
                // Only the first id is echoed in the event.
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

        ApiRequests.setOrgNoticeSmsJoin(myUid, org_id, notice_id, is_join, success, new JsonCallback() {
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

        Timber.i("uploadLastWatchVideoTime myuid = %s, noticeId = %s ,lastTime =%s,maxTime=%s", myUid, scheduleId,lastTime,maxTime);
        // Reports the watch position for the schedule; only the code is posted.
        ApiRequests.uploadLastWatchVideoTime(myUid, scheduleId, lastTime, maxTime, new JsonCallback() {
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

        // Empty uid or org id posts code 1 instead of sending.
        if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(orgId)) {
            ApiRequests.addCollectVideo(isGroup, myUid, orgId, noticeId, noticeText, videoUrl, coverUrl, new JsonCallback() {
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

        ApiRequests.searchOrgNotice(myUid, org_id, paramsText, page, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("searchOrgNoticeApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // On 200 the parsed notices are posted without being stored.
                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(message, "data");
                    List<OrgNoticeBoardListDef1> noticeBoardList = OrgNoticeBoardListDef1.parseArray(
                            JsonUtils.optJsonArray(dataObj, "notices")
                    );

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

        ApiRequests.clearOrgManyMsgApi(myUid, org_id, org_ids, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearOrgManyMsg >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                // Success posts the whole reply as data; failure posts code and ds.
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

        // Empty uid or text ends the call with code 1.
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

        // Empty uid or pgl_id ends the call with code 1.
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

        // Empty uid or shorthand id ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(shorthand_id)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SHORTHANDS_API, 1);
            Timber.i("getNoticeShorthandsApi return.");
            return;
        }

        ApiRequests.getOrgNoticeShorthands(myUid, org_id, shorthand_id, last_time, shorthand_type, reqDs, new JsonCallback() {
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

        // On 200 writes city, address and coordinates to the local org row and posts those values;
        // on failure posts an empty ContentValues.
        ApiRequests.uploadOrgPos(myUid, org_id, org_name, city_id, city_name, address, address_title, latitude, longitude, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("uploadOrgPosApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                ContentValues cv = new ContentValues();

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

        // An empty uid or a page below 0 ends the call with code 1.
        if (TextUtils.isEmpty(myUid) || page < 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NEAR_HOT_TAGS_API, 1);
            Timber.i("getNearHotTagsApi return");
            return ;
        }

        ApiRequests.getNearHotTags(myUid, org_id, circle_tag_tree_id, distance, page, pinnedPosition, eastsouth, posList, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNearHotTagsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                // The whole reply is posted as a string.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NEAR_HOT_TAGS_API, code, (Object) message.toString());

            }
        });
    }

    public static void createOrgServiceApi(String orgId, String serviceName, List<String> members,
                                           String introduce, String cover, String tel,
                                           String addr, String time, int auditStatus) {
        // Empty org id or introduction ends the call with code 1.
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
                    // On 200 the new service id is posted and the parsed service saved; "" is
                    // posted when parsing failed.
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
        // An empty org id or a null service ends the call with code 1.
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
        // No input check here; only the code is posted.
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
        // Empty org or point id, or a null or empty user list, ends the call with code 1.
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
        // Only the code is posted; nothing is stored.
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

                // A 200 reply posts only when the parsed activity has an id, and then posts that
                // id.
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
        // Empty group id or token ends the call with code 1.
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
                        // An unparsable item still adds an empty TradeListDef so the list keeps
                        // one entry per item.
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
        // On 200 the data object is posted.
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

                // On 200 stores the invoice and the orders it covers, then posts the trade.
                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(jsonObject, "data");
                    JSONObject orderDetailObj = JsonUtils.optJsonObject(dataObj, "order_detail");
                    JSONArray orderListObj = JsonUtils.optJsonArray(orderDetailObj, "order_list");
                    TradeListDef def = TradeListDef.parseObject(dataObj);
                    if (def == null) {
                        def = new TradeListDef();
                    }

                    // The invoice is keyed by the trade's order id, falling back to an empty
                    // TradeListDef when parsing failed.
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

            // Same storing steps as applyInvoiceByUserWalletApi, posted on the group wallet event.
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
                // On 200 the data object is posted.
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
                // The parsed NoticeParamDef is posted only for 200, else null in the same slot.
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

                // On 200 the order details are collected; non-zero is_charge becomes true.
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

                // info is posted for every code, empty unless code is 200.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_DEDUCT_INFO_API, code, msg, info);
            }
        });
    }

    /**
     * Push handler for signup notifications: stores one notification keyed by signup_id and adds
     * the notify session.
     */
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

        // notify_signup_reconfirm sets validation true and SIGNUP_RECONFIRM; the result and
        // receipt types set their own funcType; any other value leaves funcType unset.
        if (TextUtils.equals(notifyType, "notify_signup_reconfirm")) {
            // 报名条目补充资料提醒，设置有效性
            values.put("validation", true);
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECONFIRM.ordinal());

        } else if (TextUtils.equals(notifyType, "notify_signup_reconfirm_result")) {
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECONFIRM_RESULT.ordinal());

        } else if (TextUtils.equals(notifyType, "notify_signup_receipt")) {
            values.put("funcType", NotificationMsgListDef.NotifyFuncType.SIGNUP_RECEIPT.ordinal());

        }

        // notifyTitle is "" for every type.
        values.put("notifyTitle", notifyTitle);

        NotificationMsgListDef notifyItem = NotificationMsgListDef.newInstance(values);

        NotificationMsgListDef.appendNotifyItem(notifyItem);

        // session list
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // Online pushes refresh both views and show a system notification; offline pushes only
        // raise the offline unread count.
        if (!isOffline) {
            // 刷新会话页面
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            // 刷新通知页面
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);

            ContentValues notifyValues = NotificationHelper.createValues(6, "", "", "", notifyTitle, describe, showTime);

            NotificationHelper helper = NotificationHelper.getInstance();
            helper.showNotify(notifyValues);

        } else {
            AccountSession.autoAddOfflineUnreadCount("notifySignup", isOffline);
        }
    }

    /**
     * Passes isOffline into dealNotifyNoticeMsg2's isMyMsg slot and noticeCount into isAlert, so
     * offline pushes skip the UI events and the system notification there.
     */
    public static void dealNotifyNoticeMsg(JSONObject dataObj, boolean isOffline, int noticeCount) {
        Timber.i("dealNotifyNoticeMsg object = %s, offline = %s, unreadCount = %s", dataObj, isOffline, noticeCount);

        dealNotifyNoticeMsg2(dataObj, isOffline, noticeCount);
    }

    /**
     * Push handler for being added to an org.
     */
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

        // Caches the org, starts a full member sync with an empty cmdId, updates the login user's
        // info, then asks for an org list sync.
        OrgListDef.saveSafely(orgListDef);

        // 加载用户组织信息
        getOrgUserList("", AccountSession.getLoginUid(), orgListDef.getOrgId());

        // 更新 user_info_xxx
        UserInfoDef.update(AccountSession.getLoginUid(), true);

        // 通知同步机构列表
        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_LIST, 200);
    }
}
