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

/**
 * 机构操作业务API
 */
public class OrgApi {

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
                    // Any nonzero value counts as open.
                    boolean isOpen = scanOrgQrCodeJoinOrgValidateOpenClose != 0;
                    // Only the success event carries the Boolean extra. Listeners must check the
                    // code before reading it.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_ORG_QRCODE_JOIN, code, ds, Boolean.valueOf(isOpen));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_ORG_QRCODE_JOIN, code, ds);
                }
            }
        });
    }

    //发送机构群图片
    public static void sendOrgImg(String mLoginUid, String toOrgId, String url) {
        // The same guid goes into the local row and the request. The failure path finds the row
        // again through getMsgGuid, so the two must stay identical.
        String guid = UUID.randomUUID().toString();
        // The message is saved locally and posted with code 200 before the request is sent, so the
        // list shows it at once. This first 200 means "shown locally", not "delivered". A
        // successful response posts nothing further. Only a failure posts a second event for the
        // same message.
        final OrgChatHistoryListDef chatMsg = OrgChatHistoryListDef.newImgDef(mLoginUid, toOrgId, guid, url, getNextOrgMsgTime(toOrgId));
        OrgChatHistoryListDef.save(chatMsg);
        //通知列表显示发送消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_PIC_API, 200, chatMsg);
        ApiRequests.sendOrgImg(mLoginUid, toOrgId, url, guid,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendOrgImgApi >>> message = %s", message);
                        // The response is handled on the thread pool, so the database update and
                        // the event post run off the callback's thread.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String ds = JsonUtils.optString(message, "ds");
                                // Only a non-200 response changes anything. The row is found by
                                // guid and the image message type, which must match the type it
                                // was saved with. The in-memory chatMsg is also marked failed, so
                                // the posted event carries the failed state.
                                if (200 != code) {
                                    OrgChatHistoryListDef.update(chatMsg.getMsgGuid(), ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue(), 0);
                                    chatMsg.setMsgSendSucceed(false);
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
        Timber.i("sendOrgTextApi >>> text = %s", content);
        String guid = UUID.randomUUID().toString();
        // Same optimistic flow as sendOrgImg. The row is saved and announced with 200 before the
        // server answers, and the guid links the row to the failure update below.
        final OrgChatHistoryListDef chatMsg = OrgChatHistoryListDef.newTextDef(mLoginUid, toOrgId, guid, content, getNextOrgMsgTime(toOrgId));
        OrgChatHistoryListDef.save(chatMsg);
        //通知列表显示发送消息
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID, 200, chatMsg);
        ApiRequests.sendOrgText(mLoginUid, toOrgId, guid, content,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendOrgTextApi >>> message = %s", message);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String ds = JsonUtils.optString(message, "ds");
                                // On failure the row is updated with MSG_ORG_TEXT, the text
                                // counterpart of the image type used in sendOrgImg. Success leaves
                                // the saved row untouched.
                                if (200 != code) {
                                    OrgChatHistoryListDef.update(chatMsg.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_TEXT.getValue(), 0);
                                    chatMsg.setMsgSendSucceed(false);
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

        // Any empty argument posts code 1 and sends no request. Listeners receive the same event
        // id as for a server response.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(selfId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SIGNUP_RECONFIRM_SMS_API, 1);
            Timber.i("sendSignupReconfirmSmsApi return.");
            return;
        }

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
    public static void setAdministrativeLevel(String orgId, final String administrativeLevel, String optUid) {
        ApiRequests.setAdministrativeLevel(orgId, administrativeLevel, optUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setAdministrativeLevelApi responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                JsonUtils.optString(message, "ds");

                // The event carries the requested level, not a value from the server, for every
                // response code.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ADMINISTRATIVE_LEVEL, code, (Object) administrativeLevel);
            }
        });

    }

    //设置机构全名
    public static void setOrgFullName(String mLoginUid, final String orgId, final String fullName) {
        ApiRequests.setOrgFullName(mLoginUid, orgId, fullName, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgFullNameApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // The local fullName column is written only on 200.
                if(200 == code){
                    ContentValues cv = new ContentValues();
                    cv.put("fullName", fullName);
                    OrgListDef.updateContentValues(orgId, cv);
                    // The same extra slot holds the new name on success and ds on failure, so
                    // listeners tell them apart by code.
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

        OrgUserListDefRelational.OrgUserLevels orgUserLevel = OrgUserListDefRelational.getOrgUserLevel(orgId, uid);
        // Only SUPER_ADMIN and SYSTEM_MANAGER return true; every other level returns false.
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

        OrgUserListDefRelational.OrgUserLevels orgUserLevel = OrgUserListDefRelational.getOrgUserLevel(orgId, uid);
        // Same as isSuperAdminOrSystemManager, with GUEST also accepted.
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

        // Empty ids give false without a lookup.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(uid)) {
            return false;
        }

        OrgUserListDefRelational orgUserListDefRelational = OrgUserListDefRelational.getDbOrgUserListRelationalDef(uid, orgId);
        // True only when a local relation row exists and isAgree() is true. A missing row counts
        // as not agreed.
        return !(null == orgUserListDefRelational || !orgUserListDefRelational.isAgree());

    }

    //拒绝用户申请加入机构
    public static void refuseApplyJoinOrg(final String orgId,final String applyId){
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
        ApiRequests.unBindOrgAlipayAccount(orgId, uid, new JsonCallback() {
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

        // Empty uid or password posts code 1 without contacting the server.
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

        // There is no argument check here, and no event is posted for any response. Callers get no
        // result back.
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

        // Empty ids return silently. Unlike the setters, no event is posted, and no response is
        // reported either.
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

        // Same as visitService: empty ids return silently, and responses post no event.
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
        // Returns an empty list, never null, when there are no direct organizations.
        List<OrgListDef> directOrgDefList = new ArrayList<>();
        List<OrgDirectlyListDef> orgDirectlyListDefs = OrgDirectlyListDef.getOrgDirectlyListDefs(orgId, directlyType);
        if (null != orgDirectlyListDefs && orgDirectlyListDefs.size() > 0) {
            for (OrgDirectlyListDef directlyListDef : orgDirectlyListDefs) {
                OrgListDef dbDef = OrgListDef.getDbOrgListDef(directlyListDef.getOrgId());
                // The topSeq from the direct-relation entry is copied onto the returned object.
                dbDef.setTopSeq(directlyListDef.getTopSeq());
                directOrgDefList.add(dbDef);
            }
        }
        return directOrgDefList;
    }

    //通过api2修改机构信息
    public static void updateOrgByApi2(String mLoginUid, String orgId, int editType, String title, String subTitle
            , String localPath, String thumbnailUrl, String originalUrl, ContentValues cv) {
        // Differs from updateOrgByApi3 only in the "api2" selector passed to uploadRes.
        uploadRes("api2", mLoginUid, orgId, editType, title, subTitle, localPath, thumbnailUrl, originalUrl,
                cv);
    }

    //通过api3修改机构信息
    public static void updateOrgByApi3(String mLoginUid, String orgId, int editType, String title, String subTitle
            , String localPath, String thumbnailUrl, String originalUrl, ContentValues cv) {
        // Differs from updateOrgByApi2 only in the "api3" selector passed to uploadRes.
        uploadRes("api3", mLoginUid, orgId, editType, title, subTitle, localPath, thumbnailUrl, originalUrl,
                cv);
    }

    /**
     * 获取能被当前用户管理的所有机构（超管或者系统管理员）
     * @param orgId         机构ID
     */
    public static List<OrgListDef> getManageableOrgList(String orgId) {

        List<OrgListDef> orgListDefs = getOrgListWithTopSeq(orgId);
        if (null != orgListDefs && orgListDefs.size() > 0) {

            // Filters the list in place through the iterator. Removing inside a for-each loop
            // would throw ConcurrentModificationException. Null entries are dropped too, and the
            // order of the remaining items is kept.
            for (Iterator<OrgListDef> orgListDefIterator = orgListDefs.iterator() ; orgListDefIterator.hasNext();) {
                OrgListDef orgListDef = orgListDefIterator.next();
                if (null == orgListDef || !isSuperAdminOrSystemManager(orgId, orgListDef.getOrgId())) {
                    orgListDefIterator.remove();
                }
            }

        }

        // This is the same list instance returned by getOrgListWithTopSeq, now trimmed, or that
        // method's result unchanged if it was null or empty.
        return orgListDefs;

    }

    /**
     * 获取组织的所有在线用户数量
     *
     */
    public static int getOrgOnlineCount(String orgId) {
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

        // Empty ids post code 1 and send no request.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_ASSESSOR_API, 1);
            Timber.i("setOrgUserIsAssessorApi return.");
            return;
        }

        ApiRequests.setOrgUserIsAssessor(uid, orgId, userId, isAssessor, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setOrgUserIsAssessorApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                // The local flag is stored as 1 or 0 only on 200. The event below is posted for
                // every code with the requested value, so listeners must check the code.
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

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_DDITOR_API, 1);
            Timber.i("setOrgUserIsDditorApi return.");
            return;
        }

        ApiRequests.setOrgUserIsEditor(uid, orgId, userId, isEditor, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("setOrgUserIsDditorApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");

                // Same pattern as setOrgUserIsAssessor: the isEditor column changes only on 200,
                // and the event always carries the requested value.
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

        ApiRequests.disbandOrgSmsValidate(uid, orgId, smsCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("disbandOrgSmsValidateApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ORG_SMS_VALIDATE_API, code, ds);
                } else {
                    // On failure an extra "" argument follows ds, so the two outcomes post
                    // different argument counts.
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

        // An empty orgId returns "" without a database lookup.
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }

        OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgId);
        // The avatar thumbnail takes priority; the industry logo is used only when it is empty.
        if (!TextUtils.isEmpty(orgListDef.getOrgAvatarThumbnailImgUrl())) {
            return orgListDef.getOrgAvatarThumbnailImgUrl();
        }

        if (!TextUtils.isEmpty(orgListDef.getIndustryId())) {
            // The industry logo value is returned with an "industry_" prefix, which sets it apart
            // from an avatar URL. If getIndustryLogo returns "5", the result is "industry_5".
            // Callers must check for this prefix.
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

        // Any empty argument posts code 1 and sends no request.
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

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MODIFY_USER_MOBILE_CODE_API, code, (Object) ds);

            }
        });

    }

    /**
     * 获取包含统计信息的组织
     *
     */
    public static OrgListDef getOrgWithStats(String orgId) {

        OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgId);
        // Stats and topSeq are filled only for a row with a non-empty orgId. Otherwise orgListDef
        // is returned as it came from the database.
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

        Timber.i("getOrgUserInfos >>> uid = %s", uid);
        // The capacity of 10 is only a sizing hint. An empty uid returns this empty list.
        List<OrgUserInfoDef> orgUserInfoDefList = new ArrayList<>(10);

        if (TextUtils.isEmpty(uid)) {
            return orgUserInfoDefList;
        }

        List<OrgUserListDefRelational> orgUserRelationalDefs = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(uid);
        if (null != orgUserRelationalDefs && orgUserRelationalDefs.size() > 0) {

            for (OrgUserListDefRelational orgUserRelation : orgUserRelationalDefs) {

                OrgListDef orgListDef = OrgListDef.getDbOrgListDef(orgUserRelation.getOrgId());
                // An entry is added for every relation row even when orgListDef is null. topSeq is
                // filled only when it is not null.
                if (null != orgListDef) {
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

        ApiRequests.getOrgDetail(uid, myOrgId, optOrgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getOrgDetailApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    // Organization info and authority are parsed and saved independently. Either
                    // one may be null and is then skipped without affecting the other.
                    OrgListDef orgListDef = OrgListDef.parseObject(data);
                    if (null != orgListDef) {
                        OrgListDef.saveSafely(orgListDef);
                    }

                    OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(uid, myOrgId, optOrgId, data);
                    if (null != orgRelationDef) {
                        // The stored relation is keyed by the login uid, not the uid argument;
                        // that argument is only used for parsing. myOrgId and optOrgId are set
                        // again explicitly before saving.
                        orgRelationDef.setUid(UserData.getLoginUid());
                        orgRelationDef.setMyOrgId(myOrgId);
                        orgRelationDef.setOptOrgId(optOrgId);
                        OrgRelationData.saveOrgRelation(orgRelationDef);
                    }
                }

                // Posted for every code with no payload. Listeners read the saved organization and
                // relation back from the database.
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
        return OrgUserListDefRelational.getOrgUserTotalCount(orgId);
    }

    /**
     * 获取机构活动内容详情
     * @param uid           用户ID
     * @param orgId         机构ID
     * @param serviceId     活动ID
     */
    public static void getOrgServiceDetail(String uid, String orgId, String serviceId) {

        // Any empty argument posts code 1 and sends no request.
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

                    OrgServiceDef resultDef = OrgServiceDef.parseObject(data);
                    if (null != resultDef) {
                        // Saved only when parsing succeeds. The event below carries just the code,
                        // so listeners read the detail back from the database.
                        OrgServiceDef.saveSafelyByWhere(resultDef);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_DETAIL_API, code);

            }
        });
    }
}
