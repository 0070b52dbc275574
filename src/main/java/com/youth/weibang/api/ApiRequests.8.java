package com.youth.weibang.api;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 网络请求管理类
 */
public class ApiRequests {


    /**
     * 删除多个地图关注人.
     *
     * @param myUid the my uid
     * @param relationList 关注关系列表
     *
     */
    public static boolean disbandMapAttentions(String myUid,
                                               List<HashMap<String, String>> relationList,
                                               JsonCallback callback) {
        // A false return means nothing was sent and the callback will not be called. Each map
        // becomes one JSON object with the same keys.
        if (TextUtils.isEmpty(myUid) || relationList == null || relationList.size() <= 0) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            JSONArray jsonArray = new JSONArray();
            for (HashMap<String, String> map : relationList) {
                jsonArray.put(new JSONObject(map));
            }
            requestJson.put("map_attention_relation_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("disbandMapAttentionsApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.disband_map_attentions",
                requestJson,
                callback
        );
        return true;
    }



    static public void launchOrgNoticeVideoComment(
                                                      String my_uid,
                                                      String org_id,
                                                      OrgUserListDefRelational.OrgUserLevels org_user_level,
                                                      String orgNoticeId,
                                                      String commentContent,
                                                      boolean isAnonymous,
                                                      String tagContent,
                                                      String tagColor,
                                                      String contentColor,
                                                      String orgName,
                                                      String orgRemark,
                                                      String nickName,
                                                      JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            // org_user_level must not be null: the getValue call throws an exception that the
            // JSONException catch does not handle.
            json.put("org_user_level", org_user_level.getValue());
            json.put("user_org_notice_id", orgNoticeId);
            json.put("org_notice_comment_id", commentContent);
            json.put("is_anonymous", isAnonymous ? 1 : 0);
            json.put("msg_content", contentColor);
            json.put("description_content", tagContent);
            json.put("description_color", tagColor);
            json.put("my_org_name", orgName);
            json.put("my_org_remark", orgRemark);
            json.put("nickname", nickName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.launch_org_notice_video_comment_by_user_org_notice_id",
                json, callback);
    }


    /**
     * 按时间区间获取地图关注人坐标信息.
     *
     * @param myUid the my uid
     * @param callingUid the calling uid 发出关注请求人UID
     * @param calledUid the called uid 被关注人UID
     * @param beginTime the begin time 起始时间
     * @param endTime the end time 结束时间
     *
     */
    public static boolean getMapAttentionInfoListByTimeInterval(String myUid, String callingUid, String calledUid, long beginTime, long endTime, JsonCallback callback) {
        // The interval is inclusive and must not be reversed: begin 100 with end 100 is accepted,
        // while begin 200 with end 100 returns false. A false return means nothing was posted and
        // the callback will never fire.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(myUid) || endTime < beginTime || beginTime < 0 || endTime < 0) {
            return false;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("calling_uid", callingUid);
            requestJson.put("called_uid", calledUid);
            requestJson.put("begin_time", beginTime);
            requestJson.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.get_map_attention_info_list_by_timeinterval",
                requestJson,
                callback
        );
        return true;
    }


    /**
     * 按时间点获取地图关注人坐标信息.
     *
     * @param myUid the my uid
     * @param callingUid the calling uid 发出关注请求人UID
     * @param calledUid the called uid 被关注人UID
     * @param gpsTimestamp the GPS时间戳
     *
     */
    public static boolean getMapAttentionInfoListByTimestamp(String myUid, String callingUid, String calledUid, long gpsTimestamp, JsonCallback callback) {
        // A timestamp of 0 passes this check; only negative values are rejected. On false nothing
        // is sent.
        if (TextUtils.isEmpty(callingUid)
                || TextUtils.isEmpty(calledUid)
                || gpsTimestamp < 0
                || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("calling_uid", callingUid);
            requestJson.put("called_uid", calledUid);
            requestJson.put("gps_timestamp", gpsTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("getLastestMapAttentionInfoListByTimestampApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.get_map_attention_info_list_by_timestamp",
                requestJson,
                callback
        );
        return true;
    }

    /**
     * 导出报名用户信息到excel功能
     * @param my_uid UID
     * @param signup_id 报名ID
     * @param signup_title 报名标题
     * @param callback
     */
    public static void exportOrgNoticeSignupUsersToExcel(String my_uid, String signup_id, String signup_title,
                                      JsonCallback callback, TransferCallback transferCallback) {
        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("signup_id", signup_id);
            json.put("signup_title", signup_title);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This request also passes a TransferCallback through to the client, alongside the
        // JsonCallback.
        PomeloClient.getInstance().postApiRequestWithFailure(
                "api.signupHandler.export_org_notice_signup_users_to_excel",
                json, callback, transferCallback);
    }



    public static void getMyUserOrgNoticeComments( String my_uid,  String org_notice_id, String last_comment_id, boolean is_video,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_notice_id", org_notice_id);
            json.put("last_comment_id", last_comment_id);
            // The boolean is sent as 1 or 0, not as a JSON boolean.
            json.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.get_my_user_org_notice_comments", json, callback);
    }



    /**
     * 上传地图关注人坐标信息.
     *
     * @param myUid the my uid 自己的UID
     * @param clientCurrentTime the client current time 客户端当前时间
     * @param posList 坐标信息列表
     */
    public static boolean uploadPosForMapAttention(String myUid, long clientCurrentTime, List<String> posList, JsonCallback callback) {
        // An empty or null position list returns false without posting. Each position string is
        // sent as a JSON string, not parsed into an object.
        if (clientCurrentTime < 0 || TextUtils.isEmpty(myUid) || posList == null || posList.size() <= 0) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("client_current_time", clientCurrentTime);
            requestJson.put("upload_map_attention_info_list", new JSONArray(posList));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("uploadMapAttentionInfoApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.upload_pos_for_map_attention",
                requestJson,
                callback
        );

        return true;
    }


    static public void addServicePoints(
            String myuid, String orgId, String sid,
            List<OrgServicePointDef> defs, JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myuid);
            json.put("org_id", orgId);
            json.put("sid", sid);

            // When defs is null or empty, service_points is left out and only the ids are sent.
            if (defs != null && defs.size() > 0) {
                JSONArray servicePoints = new JSONArray();
                for (OrgServicePointDef def : defs) {
                    JSONObject defJson = new JSONObject();
                    defJson.put("sp_name", def.getPointName());
                    defJson.put("sp_introduction", def.getPointIntroduction());
                    defJson.put("sp_a_source", def.getAvatarBase64());
                    defJson.put("sp_a_fname", def.getAvatarName());
                    defJson.put("show_type", def.getShowType());
                    defJson.put("share_introduction", def.getShareIntro());
                    defJson.put("whether_can_share", def.isShareOnOff() ? 1 : 0);
                    defJson.put("whether_show_visit_count", def.isShowVisitCount() ? 1 : 0);
                    defJson.put("open_fast_reg", def.isOpenFastReg()?1:0);
                    defJson.put("expiredTime", def.getExpiredTime());
                    defJson.put("curSelectLivecycle", def.getCurSelectLivecycle());
                    // The whole phone string becomes a single array element and is not split, so
                    // "123,456" is sent as ["123,456"].
                    if (!TextUtils.isEmpty(def.getPointPhones())) {
                        List<String> phoneList = new ArrayList<>();
                        phoneList.add(def.getPointPhones());
                        defJson.put("sp_phones", new JSONArray(phoneList));
                    } else {
                        defJson.put("sp_phones", new JSONArray());
                    }

                    JSONObject locJson = new JSONObject();
                    locJson.put("city_id", def.getCityId());
                    locJson.put("city_name", def.getCityName());
                    locJson.put("address", def.getAddress());
                    locJson.put("address_title", def.getAddressTitle());
                    locJson.put("ct", def.getCreateTime());
                    // The gps pair is ordered latitude first, then longitude.
                    List<Double> xyList = new ArrayList<>();
                    xyList.add(def.getLatitude());
                    xyList.add(def.getLongitude());
                    locJson.put("gps", new JSONArray(xyList));
                    defJson.put("sp_pos", locJson);
                    // sp_top_pic_url and sp_top_pic_link are parallel arrays: index i of each
                    // comes from the same link def, so both must always be filled together.
                    JSONArray linkPictures = new JSONArray();
                    JSONArray picLinks = new JSONArray();
                    List<NoticeExternalLinkDef> linkDefs = def.getLinkDefs();
                    if (linkDefs != null && linkDefs.size() > 0) {
                        for (NoticeExternalLinkDef linkDef : linkDefs) {
                            linkPictures.put(linkDef.getPicUrl());
                            picLinks.put(linkDef.getTargetUrl());
                        }
                    }
                    defJson.put("sp_top_pic_url", linkPictures);
                    defJson.put("sp_top_pic_link", picLinks);


                    servicePoints.put(defJson);
                }
                json.put("service_points", servicePoints);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.serviceHandler.add_service_points", json, callback);
    }


    /**
     * 创建机构.
     *
     * @param myUid the my uid
     * @param higherOrgId the higher org id
     * @param orgName the org name 机构名称
     * @param orgFullName the org full name 机构全名
     * @param avatarImg the avatarImg 头像图片
     * @param orgIntroduction the org introduction 机构简介
     * @param administrativeId the administrative id 行政区划Id
     *
     */
    public static boolean createOrg(
            String myUid, String higherOrgId, String orgName, String orgFullName,
            String avatarImg, String orgIntroduction, String administrativeId,
            String avatarFileName, int setAvatar, String extendAttribute, String avatarUrl, JsonCallback callback) {
        if (TextUtils.isEmpty(orgName) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so any null optional argument here
            // is simply absent from the request rather than sent as null.
            requestJson.put("my_uid",myUid);
            requestJson.put("higher_org_id", higherOrgId);
            requestJson.put("org_name", orgName);
            requestJson.put("org_full_name", orgFullName);
            requestJson.put("avatar_img", avatarImg);
            requestJson.put("org_introduction", orgIntroduction);
            requestJson.put("administrative_id", administrativeId);
            requestJson.put("avatar_file_name", avatarFileName);
            requestJson.put("avatar_url", avatarUrl);
            requestJson.put("is_user_set_avatar", setAvatar);
            // The same setAvatar value is sent under both avatar keys.
            requestJson.put("is_default_avatar", setAvatar);
            if(!TextUtils.isEmpty(extendAttribute)){
                // extendAttribute must be JSON array text. Text that does not parse throws
                // JSONException, so the method returns false and sends nothing.
                requestJson.put("extendAttribute", new JSONArray(extendAttribute));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        Timber.i("createOrgApi send = %s", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("api.orgHandler.create_org",
                requestJson,
                callback
        );
        return true;
    }

    /**
     * 向组织中批量添加用户
     *
     * @param def 组织参数对象 OrgParamDef
     * @param callback 接口调用后返回
     */
    static public void addOrgUsers(OrgParamDef def, JsonCallback callback) {
        // The body is built entirely by OrgParamDef.getJSONObject, so this method adds no fields
        // of its own.
        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.add_org_users",
                        OrgParamDef.getJSONObject(def), callback);
    }


    /**
     * 设置我的群组相关状态设置
     *
     * @param my_uid UID
     * @param org_ids 组织ID列表
     * @param myOrgUserStatusContentValues 更新参数
     * @param callback Json回调
     */
    public static void setMyOrgUserStatus(String my_uid, List<String> org_ids, ContentValues myOrgUserStatusContentValues,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // org_ids is omitted rather than sent empty when the list is null or empty.
            if (org_ids != null && org_ids.size() > 0) {
                json.put("org_ids", new JSONArray(org_ids));
            }

            // Only the four known status keys are copied and any other key in the ContentValues is
            // ignored. If none of them is present, an empty object is still sent. getAsInteger
            // yields null for a value it cannot convert, which leaves that key out.
            if (myOrgUserStatusContentValues != null && myOrgUserStatusContentValues.size() > 0) {
                JSONObject myOrgUserStatusObj = new JSONObject();

                if (myOrgUserStatusContentValues.containsKey("org_user_visible")) {
                    myOrgUserStatusObj.put("org_user_visible", myOrgUserStatusContentValues.getAsInteger("org_user_visible"));
                }

                if (myOrgUserStatusContentValues.containsKey("org_black_msg")) {
                    myOrgUserStatusObj.put("org_black_msg", myOrgUserStatusContentValues.getAsInteger("org_black_msg"));
                }

                if (myOrgUserStatusContentValues.containsKey("whether_the_bell")) {
                    myOrgUserStatusObj.put("whether_the_bell", myOrgUserStatusContentValues.getAsInteger("whether_the_bell"));
                }

                if (myOrgUserStatusContentValues.containsKey("whether_vibration")) {
                    myOrgUserStatusObj.put("whether_vibration", myOrgUserStatusContentValues.getAsInteger("whether_vibration"));
                }

                json.put("my_org_user_status", myOrgUserStatusObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgSysHandler.set_my_org_user_status",
                        json, callback);
    }


    public static void setOrgWhetherUseRecallPhone(String my_uid,
                        String orgId, OrgListDef.OrgRecallPhoneType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // The wire value is the enum's declaration position, so reordering or inserting
            // constants in OrgRecallPhoneType changes what the server receives. isEnable must not
            // be null: the resulting exception is not a JSONException and escapes the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgWhetherUseRecallPhone",
                        json, callback);
    }



    public static void setOrgWhetherUseRecallPhoneOut(String my_uid,
                                                   String orgId, OrgListDef.OrgRecallPhoneOutType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // The enum's ordinal is sent, so the order of constants in OrgRecallPhoneOutType is
            // part of the protocol. A null isEnable throws out of the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgWhetherUseRecallPhoneOut",
                        json, callback);
    }



    static public void getVideoDetail(boolean is_video, String my_uid, String notice_id, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("notice_id", notice_id);
            // is_video goes out as 1 or 0.
            json.put("is_video", is_video ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.get_video_detail",json, callback);
    }



    public static void setOrgUserPhoneWhetherVisible(String my_uid, String orgId, OrgListDef.OrgPhoneVisibleType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // Ordinal of OrgPhoneVisibleType goes on the wire, so its constant order must stay
            // fixed. A null isEnable throws out of the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgUserPhoneWhetherVisible",
                        json, callback);
    }

    public static void submitFeedback(String my_uid, String orgId, String org_name, int org_user_level, String text_content, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            json.put("org_name", org_name);
            json.put("org_user_level", org_user_level);
            json.put("text_content", text_content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.systemHandler.submit_feedback",
                        json, callback);
    }


    static public void enterOrgNoticeInfo(String my_uid,
                                            String org_id,
                                            String org_notice_id,
                                            boolean is_video,
                                            JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            json.put("org_notice_id", org_notice_id);
            // is_video goes out as 1 or 0.
            json.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.enter_org_notice_info",json, callback);
    }

    static public void applyInvoiceByOrgWallet(String my_uid,
                                          String org_id,
                                          String invoice_title,
                                          String address,
                                          String phone,
                                          String remarks,
                                          String password,
                                          String addressee,
                                          String invoice_content,
                                          String postage_desc,
                                          List<String> order_ids,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            json.put("invoice_title", invoice_title);
            json.put("address", address);
            json.put("phone", phone);
            json.put("remarks", remarks);
            json.put("password", password);
            json.put("addressee", addressee);
            json.put("invoice_content", invoice_content);
            json.put("postage_desc", postage_desc);
            // order_ids is omitted when the list is null or empty.
            if(order_ids != null && order_ids.size() > 0) {
                json.put("order_ids", new JSONArray(order_ids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.walletHandler.applyInvoiceByOrgWallet",json, callback);
    }



    public static boolean findOrgListByOrgId(String myUid, String myOrgId, String SearchValue, int curPage, int PageSize, JsonCallback callback) {
        // An empty search value is rejected. The paging values are passed through without range
        // checks.
        if ((TextUtils.isEmpty(myUid)) || (TextUtils.isEmpty(SearchValue)) || (TextUtils.isEmpty(myOrgId))) return false;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("my_org_id",myOrgId);
            requestJson.put("search_value",SearchValue);
            requestJson.put("page_index",curPage);
            requestJson.put("page_size",PageSize);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("findDirectlyUnderHigherLevelOrg2ListApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("org2.orgHandler.find_org_list_by_org_id",
                requestJson,
                callback
        );

        return true;
    }

    public static void agreeApplyToBecomeSubordinateOrg(String my_uid, String apply_for_uid, String my_org_id, String org_id, long apply_for_time, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // The parameter names differ from the wire keys: apply_for_uid goes out as apply_uid
            // and org_id as opt_org_id.
            json.put("apply_uid", apply_for_uid);
            json.put("my_org_id", my_org_id);
            json.put("opt_org_id", org_id);
            json.put("apply_time", apply_for_time);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("org2.orgHandler.agree_apply_to_become_a_subordinate_organization",
                        json, callback);
    }

    /**
     * def must not be null. The exception from a null def is not a JSONException, so it escapes
     * before anything is posted.
     */
    static public void modifyServicePointActivity(String my_uid,
                                                 OrgServicePointActDef def,
                                                                JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("act_id", def.getActId());
            json.put("act_name", def.getActName());
            json.put("act_introduction", def.getActIntroduction());
            json.put("act_beginTime", def.getActBeginTime());
            json.put("act_endTime", def.getActEndTime());
            json.put("act_bigPic", def.getActBigPic());
            json.put("act_pic", def.getActPic());
            json.put("isEnd", def.isEnd() ? 1 : 0 );
            json.put("share_introduction", def.getShareIntro());
            json.put("whether_can_share", (!def.isShareOnOff() ? 0 : 1));

            // act_fun is always a one-element array holding the single function from def.
            List<String> callsFunc = new ArrayList<>();
            callsFunc.add(def.getActFunc());
            json.put("act_fun", new JSONArray(callsFunc));
            // act_fun_data is always a one-element array holding one form object with the signup
            // limits and the user input items.
            JSONArray actFunData = new JSONArray();
            JSONObject apfObjForm = new JSONObject();
            apfObjForm.put("peopleNumberLimit", def.getSignpeopleNumberLimit());
            apfObjForm.put("endTimeLimit", def.getSignEndTimeLimit());
            apfObjForm.put("maleNumberLimit", def.getMaleNumberLimit());
            apfObjForm.put("femaleNumberLimit", def.getFemaleNumberLimit());
            apfObjForm.put("userInputItems", VideoTagDef.parseDefs(def.getTagDefs()));

            actFunData.put(apfObjForm);
            json.put("act_fun_data", actFunData);
            // The URL list is a comma-separated string, split in place: "a,b" becomes ["a","b"]
            // and "a,,b" becomes ["a","","b"], while trailing empty pieces are dropped by split.
            // The act_img_urls key is left out entirely when the string is empty.
            if(!TextUtils.isEmpty(def.getActImgUrls())) {
                String[] urls = def.getActImgUrls().split(",");
                JSONArray imgUrls = new JSONArray();
                if(urls != null && urls.length > 0) {
                    for(String url : urls) {
                        imgUrls.put(url);
                    }
                    json.put("act_img_urls", imgUrls);
                } else {
                    json.put("act_img_urls", imgUrls);
                }
            }

            // Unlike act_img_urls, act_img_links is always present and is sent as an empty array
            // when there are no links.
            if(def.getImgLinks()!=null && def.getImgLinks().size()>0){
                JSONArray list = new JSONArray(def.getImgLinks());
                json.put("act_img_links",list);
            }else {
                json.put("act_img_links",new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.serviceHandler.modify_service_point_activity", json, callback);
    }


    public static void refuseApplyToBecomeSubordinateOrg(String my_uid, String apply_for_uid, String my_org_id, String org_id, long apply_for_time, String refuse_cause, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // As in the agree request, apply_for_uid maps to apply_uid and org_id to opt_org_id.
            // The server pairs the two requests by these keys.
            json.put("apply_uid", apply_for_uid);
            json.put("my_org_id", my_org_id);
            json.put("opt_org_id", org_id);
            json.put("apply_time", apply_for_time);
            json.put("refuse_cause", refuse_cause);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("org2.orgHandler.refuse_apply_to_become_a_subordinate_organization",
                        json, callback);

    }

    static public void realDeleteOrgMsgMany(String my_uid,
                                          String org_id,
                                          JSONArray msg_ids,
                                          JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            // The caller's array is put into the request as is, without being copied into a new
            // one.
            json.put("msg_ids", msg_ids);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgSysHandler.realDeleteOrgMsgMany", json, callback);
    }


    /**
     * The caller's user_list is changed in place: an object holding my_uid is appended to it
     * before it is sent, so passing the same array twice adds the caller twice. A null user_list
     * throws inside the try. Because the catch takes any Exception, the request is still posted,
     * and it carries no user_list key.
     */
    public static void promotionalActivityByCharge(String my_uid, String create_org_id,
                                                   String order_id, String title, String description,
                                                   JSONArray user_list, int is_notify_all_users,
                                                   int lifecycle, JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("create_org_id", create_org_id);//机构Id
            json.put("order_id", order_id);//订单的id
            json.put("title", title);
            json.put("description", description);
            json.put("is_notify_all_users", is_notify_all_users);
            json.put("lifecycle", lifecycle);

            JSONObject user = new JSONObject();
            user.put("uid", my_uid);
            user_list.put(user);

            json.put("user_list", user_list);//选择发送人的uid列表

        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.activityHandler.promotional_activity_by_charge", json, callback);
    }



    /**
     * The caller's user_list gets my_uid appended in the same way, so the array is not left as it
     * was passed. A null user_list is caught by the broad catch, and the request still goes out
     * without user_list.
     */
    public static void sendActiveSmsDeductInfo(String my_uid, String create_org_id,
                                                   String title, String description,
                                                   JSONArray user_list, int is_notify_all_users,
                                                   int lifecycle, JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("create_org_id", create_org_id);//机构Id
            json.put("title", title);
            json.put("description", description);
            json.put("is_notify_all_users", is_notify_all_users);
            json.put("lifecycle", lifecycle);

            JSONObject user = new JSONObject();
            user.put("uid", my_uid);
            user_list.put(user);

            json.put("user_list", user_list);//选择发送人的uid列表

        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgHandler.send_active_sms_deduct_info", json, callback);
    }


    public static void sendPosDiscussionGroupMsg(String my_uid, String tag_group_id, PosMsgDef def, String cmdId,JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The same cmdId is sent under both client_cmd_id and msg_client_tag.
            json.put("client_cmd_id", cmdId);
            json.put("msg_client_tag", cmdId);

            json.put("my_uid", my_uid);
            json.put("tag_group_id", tag_group_id);

            // With a null def the message goes out without a pos object.
            if (def != null) {

                JSONObject posAtcJson = new JSONObject();
                posAtcJson.put("city_id", def.getCityId());
                posAtcJson.put("city_name", def.getCityName());
                posAtcJson.put("address", def.getAddress());
                posAtcJson.put("address_title", def.getAddressTitle());
                posAtcJson.put("ct", def.getCreateTime());
                posAtcJson.put("pos_image_url", def.getImageUrl());
                // The zoom level is sent as a string, for example 15 becomes "15".
                posAtcJson.put("zoom_level", "" + def.getZoom());
                List<Double> xyList = new ArrayList<>();
                xyList.add(def.getLatitude());
                xyList.add(def.getLongitude());
                posAtcJson.put("gps", new JSONArray(xyList));

                json.put("pos", posAtcJson);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.tagGroupHandler.sendPosDiscussionGroupMsg", json, callback);
    }




    public static boolean getActionMsgByPage(String uid, String actId, int pageIndex, int pageSize, JsonCallback callback) {
        // Zero is accepted for both pageIndex and pageSize; only negative values return false
        // without a request.
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(actId) || pageIndex < 0 || pageSize < 0) return false;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid", uid);
            requestJson.put("activity_id", actId);
            requestJson.put("page_index", pageIndex);
            requestJson.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        LogHelper.log("getActionMsgByPageApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_activity_msg_list_by_page",
                requestJson,
                callback
        );

        return true;

    }


    /**
     * 移除多个消息收藏
     *
     * @param my_uid the my uid
     * @param removeIds the remove ids 收藏IDs
     *
     *
     */
    public static void removeCollectMsgsMany( String my_uid,  ContentValues removeIds , JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            // With no ids, the request is still sent, but without collect_items.
            if (removeIds != null && removeIds.size() > 0) {
                JSONArray collectList = new JSONArray();
                // ContentValues keys are unique, so each collect id appears once. Its value is
                // sent as that item's msg_type. Nothing should depend on the order of
                // collect_items.
                for (Map.Entry<String,Object> entry : removeIds.valueSet()) {
                    JSONObject collectObj = new JSONObject();
                    collectObj.put("collect_id", entry.getKey());
                    collectObj.put("msg_type", entry.getValue());
                    collectList.put(collectObj);
                }

                json.put("collect_items", collectList);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgSysHandler.remove_collect_msgs_many_3_6_0", json, callback);
    }


}
