/*
 * Forwards app requests to the generated Swagger API singletons and returns each result only
 * through the caller's ResultCallback. Each method gets an API's shared instance with
 * getInstance(), wraps the callback in a ResultCallbackAdapter, and passes its arguments on by
 * position. An ApiException from the call is caught and printed, and the method then returns
 * without calling the callback itself. The class keeps no state. sendOrgShareNotice is the only
 * method that builds its request fields from an object, a NoticeParamDef; every other method
 * passes its parameters through as given.
 */
package com.youth.weibang.net;

import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.api.ConversationApi;
import com.example.weibang.swaggerclient.api.CurrencyApi;
import com.example.weibang.swaggerclient.api.DiscoverApi;
import com.example.weibang.swaggerclient.api.LoginApi;
import com.example.weibang.swaggerclient.api.MapServiceApi;
import com.example.weibang.swaggerclient.api.MarriageApi;
import com.example.weibang.swaggerclient.api.OrgExtendAttributeApi;
import com.example.weibang.swaggerclient.api.OrgNoticeApi;
import com.example.weibang.swaggerclient.api.SettingsApi;
import com.example.weibang.swaggerclient.api.ShareActivityApi;
import com.example.weibang.swaggerclient.api.ShareMediaApi;
import com.example.weibang.swaggerclient.api.SharePaymentApi;
import com.example.weibang.swaggerclient.api.TagApi;
import com.example.weibang.swaggerclient.api.TopicApi;
import com.example.weibang.swaggerclient.api.UserApi;
import com.example.weibang.swaggerclient.model.EditMarriageUserInfo;
import com.example.weibang.swaggerclient.model.OrgUserExtendAttribute;
import com.example.weibang.swaggerclient.model.ResBodyCollectImage;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetAliPayShareUserInfoSign;
import com.example.weibang.swaggerclient.model.ResBodyGetAndroidHelpList;
import com.example.weibang.swaggerclient.model.ResBodyGetAndroidVersionList;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateOrgNoticeList;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateShareActionList;
import com.example.weibang.swaggerclient.model.ResBodyGetCurrencyList;
import com.example.weibang.swaggerclient.model.ResBodyGetEditMyMarriageConfig;
import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList1;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageUserList;
import com.example.weibang.swaggerclient.model.ResBodyGetMyMarriageUserInfo;
import com.example.weibang.swaggerclient.model.ResBodyGetMyTagsFromOrg;
import com.example.weibang.swaggerclient.model.ResBodyGetMyUserDetail;
import com.example.weibang.swaggerclient.model.ResBodyGetOauth2AuthorizedStatusList;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgTags;
import com.example.weibang.swaggerclient.model.ResBodyGetSayHelloList;
import com.example.weibang.swaggerclient.model.ResBodyGetShareActivityListByOrgId;
import com.example.weibang.swaggerclient.model.ResBodyGetSharePaymentListByOrgId;
import com.example.weibang.swaggerclient.model.ResBodyGetSuggestMarriageList;
import com.example.weibang.swaggerclient.model.ResBodyGetTagComments;
import com.example.weibang.swaggerclient.model.ResBodyGetTagDetail;
import com.example.weibang.swaggerclient.model.ResBodyGetTopCollectImages;
import com.example.weibang.swaggerclient.model.ResBodyGetTopicDetail;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon1;
import com.example.weibang.swaggerclient.model.ResBodyIsUsedMarriage;
import com.example.weibang.swaggerclient.model.ResBodyLaunchTagComment;
import com.example.weibang.swaggerclient.model.ResBodyMarriageLike;
import com.example.weibang.swaggerclient.model.ResBodyNoData;
import com.example.weibang.swaggerclient.model.ResBodySendOrgShareMediaNotice;
import com.example.weibang.swaggerclient.model.ResBodySetConversationTop;
import com.example.weibang.swaggerclient.model.TopicActivityBaseRes;
import com.example.weibang.swaggerclient.model.TopicDetail;
import com.youth.weibang.def.NoticeParamDef;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls can come from anywhere without sharing data.
 * The parameter names don't always match the generated API's own argument names, so check the
 * argument order at each call site.
 */
public class ApiRequests {
	/**
	 * Passes the orgUserIds list and overdueTime to ShareMediaApi.collectShareMedias, after an
	 * empty first argument and the session. The outcome arrives as a ResBodyErrorAndClientCmdId.
	 */
	public static void sendOrgUserIds(String session, List<String> orgUserIds, Integer overdueTime, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			ShareMediaApi.getInstance().collectShareMedias("", session, orgUserIds, overdueTime, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			// Only the stack trace is printed here, so a caller waiting on the callback gets
			// nothing for this failure and should not block on it.
			e.printStackTrace();
		}
	}

	/**
	 * Queries MapServiceApi.getShareMediasByPoint with an empty first argument followed by
	 * session, orgId and longLat. The result is typed ResBodyGetOrgShareMediaList, the same body
	 * type that fetchShareMediaByOrg and fetchShareMediaDetail deliver.
	 */
	public static void fetchOrgShareMedia(String session, String orgId, String longLat, String pageToken, ResultCallback<ResBodyGetOrgShareMediaList> callback) {
		try {
			MapServiceApi.getInstance().getShareMediasByPoint("", session, orgId, longLat, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends session, orgId, actionId and pageToken, in that order, to
	 * OrgExtendAttributeApi.setOrgExtendAttribute and reports a ResBodyErrorAndClientCmdId.
	 */
	public static void submitMarriageAction(String session, String orgId, String actionId, String pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			OrgExtendAttributeApi.getInstance().setOrgExtendAttribute(session, orgId, actionId, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls ShareMediaApi.getOrgShareMediaList with an empty first argument, then session, orgId
	 * and longLat.
	 */
	public static void fetchShareMediaByOrg(String session, String orgId, String longLat, ResultCallback<ResBodyGetOrgShareMediaList> callback) {
		try {
			ShareMediaApi.getInstance().getOrgShareMediaList("", session, orgId, longLat, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls DiscoverApi.getRecommendSharePaymentList with pageNum and pageToken as its second and
	 * third arguments. The result reaches the callback typed as ResBodyGetOrgShareMediaList.
	 */
	public static void fetchShareMediaDetail(String session, String pageNum, String pageToken, ResultCallback<ResBodyGetOrgShareMediaList> callback) {
		try {
			DiscoverApi.getInstance().getRecommendSharePaymentList(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests ShareMediaApi.getAliPayShareUserInfoSign with nothing but the session.
	 */
	public static void fetchAliPayShareSign(String session, ResultCallback<ResBodyGetAliPayShareUserInfoSign> callback) {
		try {
			ShareMediaApi.getInstance().getAliPayShareUserInfoSign(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches ShareMediaApi.getCreateShareActionList for one orgId, passing pageToken through
	 * unchanged.
	 */
	public static void fetchCreateShareActions(String session, String orgId, String pageToken, ResultCallback<ResBodyGetCreateShareActionList> callback) {
		try {
			ShareMediaApi.getInstance().getCreateShareActionList(session, orgId, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the caller's tags in one org from TagApi.getMyTagsFromOrg, with pageToken passed
	 * through.
	 */
	public static void fetchMyTagsFromOrg(String session, String orgId, String pageToken, ResultCallback<ResBodyGetMyTagsFromOrg> callback) {
		try {
			TagApi.getInstance().getMyTagsFromOrg(session, orgId, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls ShareMediaApi.getMapIcon, whose body is ResBodyIOSGetMapIcon. fetchMapIconList
	 * delivers a different type, ResBodyIOSGetMapIcon1, so the callbacks of the two methods can't
	 * be swapped.
	 */
	public static void fetchIosMapIcon(String session, ResultCallback<ResBodyIOSGetMapIcon> callback) {
		try {
			ShareMediaApi.getInstance().getMapIcon(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up a single tag with TagApi.getTagDetail, keyed by orgId and tagId.
	 */
	public static void fetchTagDetail(String session, String orgId, String tagId, ResultCallback<ResBodyGetTagDetail> callback) {
		try {
			TagApi.getInstance().getTagDetail(session, orgId, tagId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads tags through TagApi.getUserTags for the given orgId and uid. addOrgTags writes through
	 * the matching setUserTags call and also receives a ResBodyGetOrgTags.
	 */
	public static void fetchOrgTags(String session, String orgId, String uid, ResultCallback<ResBodyGetOrgTags> callback) {
		try {
			TagApi.getInstance().getUserTags(session, orgId, uid, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards session, orgId and tagId to TagApi.praiseTag and reports a
	 * ResBodyErrorAndClientCmdId.
	 */
	public static void deleteTag(String session, String orgId, String tagId, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			TagApi.getInstance().praiseTag(session, orgId, tagId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets SettingsApi.getAndroidHelpList for the session, with pageToken passed as the second
	 * argument.
	 */
	public static void fetchAndroidHelpList(String session, String pageToken, ResultCallback<ResBodyGetAndroidHelpList> callback) {
		try {
			SettingsApi.getInstance().getAndroidHelpList(session, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a topic with TopicApi.getTopicDetail, keyed by topicId, with pageToken passed
	 * through.
	 */
	public static void fetchTopicDetail(String session, String topicId, String pageToken, ResultCallback<ResBodyGetTopicDetail> callback) {
		try {
			TopicApi.getInstance().getTopicDetail(session, topicId, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TopicApi.sendTopicNotify with pageNum and pageToken. The reply is typed
	 * ResBodyGetTopicDetail, the same type fetchTopicDetail receives.
	 */
	public static void fetchTopicInfo(String session, String pageNum, String pageToken, ResultCallback<ResBodyGetTopicDetail> callback) {
		try {
			TopicApi.getInstance().sendTopicNotify(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls UserApi.collectImage and is the only image method here whose callback receives a
	 * ResBodyCollectImage.
	 */
	public static void collectImage(String session, String pageNum, String pageToken, ResultCallback<ResBodyCollectImage> callback) {
		try {
			UserApi.getInstance().collectImage(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards longLat and pageToken to UserApi.hideConversationUser as its second and third
	 * arguments.
	 */
	public static void uncollectImage(String session, String longLat, String pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			UserApi.getInstance().hideConversationUser(session, longLat, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards pageNum and pageToken to UserApi.showConversationUser, the counterpart of the call
	 * in uncollectImage.
	 */
	public static void reportCollectImage(String session, String pageNum, String pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			UserApi.getInstance().showConversationUser(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes pageNum and pageToken to UserApi.uploadUserCommonConfig and reports a
	 * ResBodyErrorAndClientCmdId.
	 */
	public static void deleteCollectImage(String session, String pageNum, String pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			UserApi.getInstance().uploadUserCommonConfig(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls ShareMediaApi.delShareMediaConnect with an empty first argument, then session,
	 * pageNum, pageToken and, last, the Integer level.
	 */
	public static void sendTopicWithLevel(String session, String pageNum, String pageToken, Integer level, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			ShareMediaApi.getInstance().delShareMediaConnect("", session, pageNum, pageToken, level, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends pageNum and pageToken to DiscoverApi.cancelOauthTwoAuthorizedStatus.
	 * fetchAuthorizedStatus lists the statuses that this call acts on.
	 */
	public static void cancelAuthorization(String session, String pageNum, String pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			DiscoverApi.getInstance().cancelOauthTwoAuthorizedStatus(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.marriageWait. Here pageToken and reportType are Integer, not String, so a
	 * String token from other methods can't be passed to it.
	 */
	public static void fetchMarriageConfig(String session, String pageNum, Integer pageToken, Integer reportType, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().marriageWait(session, pageNum, pageToken, reportType, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the pageToken list to UserApi.deleteCollectImages along with session and pageNum.
	 */
	public static void updateOrgUsers(String session, String pageNum, List<String> pageToken, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			UserApi.getInstance().deleteCollectImages(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches DiscoverApi.getOauthTwoAuthorizedStatusList with session and pageNum.
	 */
	public static void fetchAuthorizedStatus(String session, String pageNum, ResultCallback<ResBodyGetOauth2AuthorizedStatusList> callback) {
		try {
			DiscoverApi.getInstance().getOauthTwoAuthorizedStatusList(session, pageNum, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists share activities for one org through ShareActivityApi.getShareActivityListByOrgId.
	 */
	public static void fetchShareActivities(String session, String orgId, ResultCallback<ResBodyGetShareActivityListByOrgId> callback) {
		try {
			ShareActivityApi.getInstance().getShareActivityListByOrgId(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists share payments for one org through SharePaymentApi.getSharePaymentListByOrgId.
	 */
	public static void fetchSharePayments(String session, String orgId, ResultCallback<ResBodyGetSharePaymentListByOrgId> callback) {
		try {
			SharePaymentApi.getInstance().getSharePaymentListByOrgId(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.getSuggestMarriageList for the given orgId.
	 */
	public static void fetchSuggestedMarriages(String session, String orgId, ResultCallback<ResBodyGetSuggestMarriageList> callback) {
		try {
			MarriageApi.getInstance().getSuggestMarriageList(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the caller's details through LoginApi.getMyUserDetail, passing longLat as the second
	 * argument.
	 */
	public static void fetchMyUserDetail(String session, String longLat, ResultCallback<ResBodyGetMyUserDetail> callback) {
		try {
			LoginApi.getInstance().getMyUserDetail(session, longLat, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks MarriageApi.isUsedMarriage using only the session. The answer arrives as a
	 * ResBodyIsUsedMarriage.
	 */
	public static void checkMarriageUsed(String session, ResultCallback<ResBodyIsUsedMarriage> callback) {
		try {
			MarriageApi.getInstance().isUsedMarriage(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches MarriageApi.getSayHelloList for the given orgId.
	 */
	public static void fetchSayHelloList(String session, String orgId, ResultCallback<ResBodyGetSayHelloList> callback) {
		try {
			MarriageApi.getInstance().getSayHelloList(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.removeDisbandMatchRelation. removeMarriageUser uses a different call,
	 * marriageDisbandMatch, even though both take the same two arguments.
	 */
	public static void removeMarriageEntry(String session, String orgId, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().removeDisbandMatchRelation(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TopicApi.getCreateTopicActivityList but types the result as
	 * ResBodyGetCreateOrgNoticeList, the same type that fetchOrgNoticeList gets from OrgNoticeApi.
	 */
	public static void fetchOrgNotices(String session, String pageNum, String pageToken, ResultCallback<ResBodyGetCreateOrgNoticeList> callback) {
		try {
			TopicApi.getInstance().getCreateTopicActivityList(session, pageNum, pageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flattens a NoticeParamDef into the positional arguments of
	 * OrgNoticeApi.sendOrgShareMediaNotice. No session is passed: the first argument is an empty
	 * string and the creator uid comes second. Every getter runs before the request is made.
	 */
	public static void sendOrgShareNotice(NoticeParamDef p, ResultCallback<ResBodySendOrgShareMediaNotice> callback) {
		try {
			String orgPageToken = "";
			String uid = p.getCreateUid();
			// Maps the boolean to a code: true sends 1 and false sends 2, never 0.
			Integer haveTag = p.isContainThisOrg() ? 1 : 2;
			String name = "";
			Integer level = p.getNoticeLevel();
			Long overdueTime = p.getOverdueTime();
			p.isNeedVerify();
			p.getAnonymousStatus();
			BigDecimal.valueOf(0L);
			p.getTitleColor();
			p.getExplain();
			p.getTitle();
			String shareId = p.getShareId();
			String orgId = p.getOrgId();
			List<Integer> userLevels = p.getToOrgUserLevels();
			// strip the list brackets and spaces from the subids text
			String uids = p.getSubids().replace("[", "").replace("]", "").replace(" ", "");
			String subids = "";
			// The extend info is sent as a JSON string with the single key "whetherTheRing".
			JSONObject extendInfo = new JSONObject();
			try {
				extendInfo.put("whetherTheRing", p.getWhetherTheRing());
			} catch (JSONException e) {
				// A failed put is handled here, so the notice is still sent, with extendInfo
				// serialised as "{}".
				e.printStackTrace();
			}
			String orderId = p.getOrderId();

			// The order is creator uid, haveTag code, level, overdueTime, target user levels,
			// orgId, cleaned uids, shareId, orderId and JSON extend info, with empty strings in
			// the first, name and subids slots. Many of these are Strings, so swapping two of them
			// still compiles.
			OrgNoticeApi.getInstance().sendOrgShareMediaNotice(orgPageToken, uid, haveTag, name, level, overdueTime, userLevels, orgId, uids, subids, shareId, orderId, extendInfo.toString(), new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the tagIds list through TagApi.setUserTags and receives the updated tags as a
	 * ResBodyGetOrgTags.
	 */
	public static void addOrgTags(String session, String orgId, List<String> tagIds, ResultCallback<ResBodyGetOrgTags> callback) {
		try {
			TagApi.getInstance().setUserTags(session, orgId, tagIds, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses MarriageApi.getMatchMarriageUserList. Five methods here return
	 * ResBodyGetMarriageUserList from session alone, and each differs only in the MarriageApi list
	 * call: match, likeMe, pass, wait or like.
	 */
	public static void fetchMarriageUsers(String session, ResultCallback<ResBodyGetMarriageUserList> callback) {
		try {
			MarriageApi.getInstance().getMatchMarriageUserList(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes schoolId, pageSize and the Integers num and date to UserApi.getTopCollectImages. It
	 * takes no session parameter.
	 */
	public static void fetchTopCollectImages(String schoolId, String pageSize, Integer num, Integer date, ResultCallback<ResBodyGetTopCollectImages> callback) {
		try {
			UserApi.getInstance().getTopCollectImages(schoolId, pageSize, num, date, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the pageNum list to UserApi.setTopCollectImages along with schoolId and pageSize.
	 */
	public static void removeOrgUsers(String schoolId, String pageSize, List<String> pageNum, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			UserApi.getInstance().setTopCollectImages(schoolId, pageSize, pageNum, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards its three Strings to MarriageApi.sayHello and reports a ResBodyNoData.
	 */
	public static void updateMarriageEntry(String schoolId, String pageSize, String pageNum, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().sayHello(schoolId, pageSize, pageNum, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches MarriageApi.getEditMyMarriageConfig with the session alone.
	 */
	public static void fetchEditMarriageConfig(String session, ResultCallback<ResBodyGetEditMyMarriageConfig> callback) {
		try {
			MarriageApi.getInstance().getEditMyMarriageConfig(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses MarriageApi.getLikeMeMarriageUserList, one of the five session-only user-list calls.
	 */
	public static void fetchMarriageUserList(String session, ResultCallback<ResBodyGetMarriageUserList> callback) {
		try {
			MarriageApi.getInstance().getLikeMeMarriageUserList(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TagApi.getOrgTags with orgId and tagId as the second and third arguments.
	 */
	public static void fetchTagsByOrg(String session, String orgId, String tagId, ResultCallback<ResBodyGetOrgTags> callback) {
		try {
			TagApi.getInstance().getOrgTags(session, orgId, tagId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.marriageActionDelete for the given orgId.
	 */
	public static void deleteMarriageEntry(String session, String orgId, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().marriageActionDelete(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TopicApi.getTopicSystemIcons, which delivers a ResBodyIOSGetMapIcon1 and not the
	 * ResBodyIOSGetMapIcon that fetchIosMapIcon gets.
	 */
	public static void fetchMapIconList(String session, ResultCallback<ResBodyIOSGetMapIcon1> callback) {
		try {
			TopicApi.getInstance().getTopicSystemIcons(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes all sixteen fields positionally to TagApi.launchTagVoiceComment. Most are Strings, so
	 * reordering them compiles but sends values into the wrong fields.
	 */
	public static void launchTagComment(String biaoqian_id, String coomenttype, String parent_id, Integer zhuanfa, Integer level, String leibie, String weizhi, String scr_city, Integer shili, String choukuan, String year, String shizhong, String shangjia_id, String shtoumai, String pingfen, String mapid, ResultCallback<ResBodyLaunchTagComment> callback) {
		try {
			TagApi.getInstance().launchTagVoiceComment(biaoqian_id, coomenttype, parent_id, zhuanfa, level, leibie, weizhi, scr_city, shili, choukuan, year, shizhong, shangjia_id, shtoumai, pingfen, mapid, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches MarriageApi.getMobileClientMarriageActionList, filtered by orgId and actionUserId.
	 */
	public static void fetchMarriageActions(String session, String orgId, String actionUserId, ResultCallback<ResBodyGetMarriageActionList> callback) {
		try {
			MarriageApi.getInstance().getMobileClientMarriageActionList(session, orgId, actionUserId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses MarriageApi.getPassMarriageUserList and takes only the session.
	 */
	public static void fetchMarriageUsersByOrg(String session, ResultCallback<ResBodyGetMarriageUserList> callback) {
		try {
			MarriageApi.getInstance().getPassMarriageUserList(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses MarriageApi.getWaitMarriageUserList and takes only the session.
	 */
	public static void fetchMarriageUsersByIds(String session, ResultCallback<ResBodyGetMarriageUserList> callback) {
		try {
			MarriageApi.getInstance().getWaitMarriageUserList(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the caller's own profile with MarriageApi.getMyMarriageUserInfo.
	 */
	public static void fetchMyMarriageUserInfo(String session, ResultCallback<ResBodyGetMyMarriageUserInfo> callback) {
		try {
			MarriageApi.getInstance().getMyMarriageUserInfo(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.marriageActionSearch. Its body is ResBodyGetMarriageActionList1, a
	 * different type from the one fetchMarriageActions delivers.
	 */
	public static void fetchMarriageActionsDetail(String session, String orgId, ResultCallback<ResBodyGetMarriageActionList1> callback) {
		try {
			MarriageApi.getInstance().marriageActionSearch(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.marriageDisbandMatch with session and orgId.
	 */
	public static void removeMarriageUser(String session, String orgId, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().marriageDisbandMatch(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.marriagePass. Here pageNum and longLat are Integers placed after orgId.
	 */
	public static void updateMarriageStatus(String session, String orgId, Integer pageNum, Integer longLat, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().marriagePass(session, orgId, pageNum, longLat, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the list of TopicActivityBaseRes items to TopicApi.addTopicActivities for one org.
	 */
	public static void updateTopicActivities(String session, String orgId, List<TopicActivityBaseRes> res, ResultCallback<ResBodyNoData> callback) {
		try {
			TopicApi.getInstance().addTopicActivities(session, orgId, res, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls MarriageApi.getMarriageUserInfo with an orgId and receives the same
	 * ResBodyGetMyMarriageUserInfo that fetchMyMarriageUserInfo receives without one.
	 */
	public static void fetchMarriageUserInfo(String session, String orgId, ResultCallback<ResBodyGetMyMarriageUserInfo> callback) {
		try {
			MarriageApi.getInstance().getMarriageUserInfo(session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits the TopicDetail through TopicApi.modifyTopic. sendTopicDetail sends the same type
	 * through createTopic.
	 */
	public static void updateTopicDetail(String session, TopicDetail detail, ResultCallback<ResBodyGetTopicDetail> callback) {
		try {
			TopicApi.getInstance().modifyTopic(session, detail, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards six Strings, in order, to UserApi.getLowerOrgUserPhone. Because they are all
	 * Strings, any swap of them still compiles.
	 */
	public static void fetchLowerOrgUserPhones(String session, String pageSize, String pageNum, String sortType, String orgId, String sildPid, ResultCallback<ResBodyGetLowerOrgUserPhone> callback) {
		try {
			UserApi.getInstance().getLowerOrgUserPhone(session, pageSize, pageNum, sortType, orgId, sildPid, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends orgUserId, orgUserName, headImage and the attribute object to
	 * UserApi.modifyOrgUserExtendAttribute. It takes no session.
	 */
	public static void updateOrgUserAttribute(String orgUserId, String orgUserName, String headImage, OrgUserExtendAttribute attribute, ResultCallback<ResBodyNoData> callback) {
		try {
			UserApi.getInstance().modifyOrgUserExtendAttribute(orgUserId, orgUserName, headImage, attribute, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses ConversationApi.setConversationTopAsync, whose reply is a ResBodySetConversationTop.
	 */
	public static void setConversationTop(String session, String startSchoolId, String endSchoolId, String userId, ResultCallback<ResBodySetConversationTop> callback) {
		try {
			ConversationApi.getInstance().setConversationTopAsync(session, startSchoolId, endSchoolId, userId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses ConversationApi.cancelConversationTopAsync with one argument fewer than
	 * setConversationTop, since there is no userId.
	 */
	public static void setConversationNotice(String session, String startSchoolId, String endSchoolId, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			ConversationApi.getInstance().cancelConversationTopAsync(session, startSchoolId, endSchoolId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes originUrl, visiteUrl, from and tourId to DiscoverApi.weibangVisit.
	 */
	public static void sendMediaNotice(String session, String originUrl, String visiteUrl, String from, String tourId, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			DiscoverApi.getInstance().weibangVisit(session, originUrl, visiteUrl, from, tourId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * userRole is a primitive int, so unlike the Integer parameters elsewhere it can't be null.
	 */
	public static void fetchAndroidVersions(String session, String lastTime, int userRole, ResultCallback<ResBodyGetAndroidVersionList> callback) {
		try {
			SettingsApi.getInstance().getAndroidVersionList(session, lastTime, userRole, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TagApi.getRandomSystemTags with orgId and the orgIds list.
	 */
	public static void fetchOrgTagsByList(String session, String orgId, List<String> orgIds, ResultCallback<ResBodyGetOrgTags> callback) {
		try {
			TagApi.getInstance().getRandomSystemTags(session, orgId, orgIds, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes five Strings and then four Integers (title, level, nutchDate, sign) to
	 * TagApi.modifyOrgTag.
	 */
	public static void updateOrgUserLevels(String session, String pageNum, String pageToken, String longLat, String scbstId, Integer title, Integer level, Integer nutchDate, Integer sign, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			TagApi.getInstance().modifyOrgTag(session, pageNum, pageToken, longLat, scbstId, title, level, nutchDate, sign, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the orgIds list through TagApi.setOrgTags for orgId and uid and receives the tags as a
	 * ResBodyGetOrgTags.
	 */
	public static void fetchOrgTagsByIds(String session, String orgId, String uid, List<String> orgIds, ResultCallback<ResBodyGetOrgTags> callback) {
		try {
			TagApi.getInstance().setOrgTags(session, orgId, uid, orgIds, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls TagApi.modifyUserTag with three Strings and then the Integer level.
	 */
	public static void updateOrgTagLevel(String session, String pageNum, String pageToken, String longLat, Integer level, ResultCallback<ResBodyErrorAndClientCmdId> callback) {
		try {
			TagApi.getInstance().modifyUserTag(session, pageNum, pageToken, longLat, level, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards seven Strings, in order, to TagApi.getTagComments.
	 */
	public static void fetchTagComments(String session, String orgId, String lotiToken, String bingdu, String pageSize, String orgIdToken, String orgPageToken, ResultCallback<ResBodyGetTagComments> callback) {
		try {
			TagApi.getInstance().getTagComments(session, orgId, lotiToken, bingdu, pageSize, orgIdToken, orgPageToken, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes thirteen fields to TagApi.launchTagTextComment. Their order differs from
	 * launchTagComment's (toumai_id, nutch_name, quanzhong), so values can't be copied across by
	 * position.
	 */
	public static void launchTagCommentShort(String biaoqian_id, String coomenttype, String toumai_id, Integer fenlei_id, Integer pingfen, String leibie, String nutch_name, String scr_city, Integer quanzhong, String choukuan, String year, String shizhong, String shangjia_id, ResultCallback<ResBodyLaunchTagComment> callback) {
		try {
			TagApi.getInstance().launchTagTextComment(biaoqian_id, coomenttype, toumai_id, fenlei_id, pingfen, leibie, nutch_name, scr_city, quanzhong, choukuan, year, shizhong, shangjia_id, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes fourteen fields to TagApi.launchTagVideoComment, ending with mapid and tags.
	 */
	public static void launchTagCommentExtended(String biaoqian_id, String coomenttype, String parent_id, Integer fenlei_id, Integer pingfen, String leibie, String weizhi, String scr_city, Integer shili, String choukuan, String year, String shizhong, String mapid, String tags, ResultCallback<ResBodyLaunchTagComment> callback) {
		try {
			TagApi.getInstance().launchTagVideoComment(biaoqian_id, coomenttype, parent_id, fenlei_id, pingfen, leibie, weizhi, scr_city, shili, choukuan, year, shizhong, mapid, tags, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends sixteen parameters to TagApi.launchTagPicComment, which receives seventeen arguments.
	 */
	public static void launchTagCommentFull(String biaoqian_id, String coomenttype, String parent_id, Integer fenlei_id, Integer pingfen, String leibie, String weizhi, String scr_city, Integer shili, String choukuan, String year, String shizhong, String shangjia_id, String shtoumai, String shantoumai, String tags, ResultCallback<ResBodyLaunchTagComment> callback) {
		try {
			// An empty string goes in after shizhong, so shangjia_id and the fields after it each
			// sit one position later than their parameters.
			TagApi.getInstance().launchTagPicComment(biaoqian_id, coomenttype, parent_id, fenlei_id, pingfen, leibie, weizhi, scr_city, shili, choukuan, year, shizhong, "", shangjia_id, shtoumai, shantoumai, tags, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls OrgNoticeApi.getCreateOrgNoticeList with an empty first argument, then session and
	 * orgId.
	 */
	public static void fetchOrgNoticeList(String session, String orgId, ResultCallback<ResBodyGetCreateOrgNoticeList> callback) {
		try {
			OrgNoticeApi.getInstance().getCreateOrgNoticeList("", session, orgId, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends loginToken, the Integer loginUid and the Integer otherType to
	 * MarriageApi.marriageLike. The reply is a ResBodyMarriageLike.
	 */
	public static void likeMarriage(String session, String loginToken, Integer loginUid, Integer otherType, ResultCallback<ResBodyMarriageLike> callback) {
		try {
			MarriageApi.getInstance().marriageLike(session, loginToken, loginUid, otherType, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses MarriageApi.getLikeMarriageUserList, the last of the five session-only user-list calls.
	 */
	public static void fetchMarriageUserById(String session, ResultCallback<ResBodyGetMarriageUserList> callback) {
		try {
			MarriageApi.getInstance().getLikeMarriageUserList(session, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the loginUids list to MarriageApi.marriageActionAddMany.
	 */
	public static void updateMarriageUsers(String session, List<String> loginUids, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().marriageActionAddMany(session, loginUids, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits the EditMarriageUserInfo object through MarriageApi.updateMyMarriageUserInfo.
	 */
	public static void updateMarriageUserInfo(String session, EditMarriageUserInfo info, ResultCallback<ResBodyNoData> callback) {
		try {
			MarriageApi.getInstance().updateMyMarriageUserInfo(session, info, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards eight Strings and the Integer timeType, in order, to CurrencyApi.getCurrencyList.
	 */
	public static void fetchCurrencyList(String session, String userToken, String isReject, String broadcastRemainSize, String remainRefresh, String phoneToken, String pageToken, String keep, Integer timeType, ResultCallback<ResBodyGetCurrencyList> callback) {
		try {
			CurrencyApi.getInstance().getCurrencyList(session, userToken, isReject, broadcastRemainSize, remainRefresh, phoneToken, pageToken, keep, timeType, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a topic from the TopicDetail through TopicApi.createTopic and receives a
	 * ResBodyGetTopicDetail.
	 */
	public static void sendTopicDetail(String session, TopicDetail topic, ResultCallback<ResBodyGetTopicDetail> callback) {
		try {
			TopicApi.getInstance().createTopic(session, topic, new ResultCallbackAdapter<>(callback));
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
}
