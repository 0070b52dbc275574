package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.LabelsDef.LabelType;
import com.youth.weibang.def.MyLabelCommentsDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Bridges label-related server calls to the local database and reports each outcome through
 * WBEventBus. Every public method ends by sending exactly one event, either from an early input
 * check (code 1) or from the server callback.
 */
public class LabelDataManager {
	/**
	 * 获取我的评论数据
	 * @param labelType
	 */
	public static void loadMyComments(final LabelsDef.LabelType labelType, int page, int size) {

		// A negative page is rejected before any request is made. Listeners get code 1, the same
		// code used for a missing server code.
		if (page < 0) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 1);
			return;
		}
		
		// The login uid is passed twice, so this always fetches the logged-in user's own comments.
		ApiRequests.getMyLabelComments(
				DataSyncManager.getLoginUid(),
				DataSyncManager.getLoginUid(),
				labelType,
				page, size, new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("getMyCommentsApi responseData = %s", object);
						
						// If the response has no code, it defaults to 1, so a malformed reply is
						// treated as a failure.
						final int code = JsonUtils.optInt(object, "code", 1);
						
						//数据正确
						if (200 == code) {
							final JSONObject data = JsonUtils.optJsonObject(object, "data");
							// This uid comes from the response data, not from the login. It is
							// handed to every LabelsDef parsed below.
							String uid = JsonUtils.optString(data, "uid", "");
							
							// Each label type reads its own array key. A type with no branch
							// leaves this null, which ends in event 3 below.
							JSONArray commentsArr = null;
							
							if (LabelType.HOBBY == labelType) {           //兴趣爱好
								commentsArr = JsonUtils.optJsonArray(data, "hobby_comments");
							}else if (LabelType.GOODAT == labelType) {    //擅长
								commentsArr = JsonUtils.optJsonArray(data, "interest_comments");
							}else if (LabelType.NEED == labelType) {      //各自需求
								commentsArr = JsonUtils.optJsonArray(data, "need_comments");
							}else if (LabelType.TUTOR_DEMAND == labelType) {  //家教需求
								commentsArr = JsonUtils.optJsonArray(data, "tag_tutor_demand_comments");
							}else if (LabelType.TUTOR_SUPPLY == labelType) {  //家教供给
								commentsArr = JsonUtils.optJsonArray(data, "tag_tutor_supply_comments");
							}else if (LabelType.YOUTH_QUIZ == labelType) {  //青年问卡问题
								commentsArr = JsonUtils.optJsonArray(data, "tag_qnzs_problem_comments");
							}else if (LabelType.YOUTH_ANS == labelType) {  //青年问卡答案
								commentsArr = JsonUtils.optJsonArray(data, "tag_qnzs_answer_comments");
							}

							//操作数据库
							{
								
								//如果是第一页，清空之前的数据
								if (0 == page) {
									// Page 0 wipes the cached rows of this label type only. Later
									// pages append, so pages must be requested starting from 0.
									// The filter uses the enum ordinal, so reordering LabelType
									// would orphan stored rows.
									MyLabelCommentsDef.deleteByWhere("labelType = " + labelType.ordinal());
								}
								
								//数据不为空的情况才进行操作
								if (null != commentsArr && commentsArr.length() > 0) {
									// Each element needs its comment, relation, label and user
									// parts. An element missing any of them is skipped without
									// notice, and the page still reports 200.
									for (int i = 0; i < commentsArr.length(); i++) {
										JSONObject commentsDef = JsonUtils.optJsonObject(commentsArr, i);
										LabelCommentsDef comment = LabelCommentsDef.parseObject(commentsDef, labelType);
										LabelRelationDef relation = null;
										LabelsDef lab = null;
										UserInfoDef uDef = null;
										MyLabelCommentsDef myCommentDef = new MyLabelCommentsDef();
										
										// The relation key and the label info key change per type.
										// The user_info key is the same for all types.
										if (LabelType.HOBBY == labelType) {           //兴趣爱好
											JSONObject interest_relation = JsonUtils.optJsonObject(commentsDef, "user_hobby_relation");
											relation = LabelRelationDef.parseObject(interest_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(interest_relation, "hobby_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(interest_relation, "user_info"));
										}else if (LabelType.GOODAT == labelType) {    //擅长
											JSONObject good_relation = JsonUtils.optJsonObject(commentsDef, "user_interest_relation");
											relation = LabelRelationDef.parseObject(good_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(good_relation, "interest_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(good_relation, "user_info"));
										}else if (LabelType.NEED == labelType) {      //我的需求
											JSONObject need_relation = JsonUtils.optJsonObject(commentsDef, "user_need_relation");
											relation = LabelRelationDef.parseObject(need_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(need_relation, "need_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(need_relation, "user_info"));
										}else if (LabelType.TUTOR_DEMAND == labelType) {  //家教需求
											JSONObject tutor_demand_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_tutor_demand_relation");
											relation = LabelRelationDef.parseObject(tutor_demand_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_demand_relation, "tag_tutor_demand_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_demand_relation, "user_info"));
										}else if (LabelType.TUTOR_SUPPLY == labelType) {  //家教供给
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_tutor_supply_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_tutor_supply_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}else if (LabelType.YOUTH_QUIZ == labelType) {  //青年问卡问题
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_qnzs_problem_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_qnzs_problem_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}else if (LabelType.YOUTH_ANS == labelType) {  //青年问卡答案
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_qnzs_answer_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_qnzs_answer_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}
										
										if (null != comment &&
												null != relation &&
												null != lab &&
												null != uDef) {
											
											//myCommentDef
											{
												myCommentDef.setUid(uDef.getUid());
												myCommentDef.setNickname(uDef.getNickname());
												myCommentDef.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
												myCommentDef.setLabelselfAssessment(relation.getSelfAssessment());
												myCommentDef.setLabelName(lab.getLabelName());
												myCommentDef.setLabelId(lab.getLabelId());
												myCommentDef.setUserLabelId(comment.getUserLabelId());
												myCommentDef.setAnonymous(comment.isAnonymous());
												myCommentDef.setAudioLength(comment.getAudioLength());
												myCommentDef.setAudioUrl(comment.getAudioUrl());
												myCommentDef.setBreviaryImgUrl(comment.getBreviaryImgUrl());
												myCommentDef.setCommentTime(comment.getCommentTime());
												myCommentDef.setCommentType(comment.getCommentType());
												myCommentDef.setFileName(comment.getFileName());
												myCommentDef.setFileSize(comment.getFileSize());
												myCommentDef.setOriginalImgUrl(comment.getOriginalImgUrl());
												myCommentDef.setTextContent(comment.getTextContent());
												myCommentDef.setVideoUrl(comment.getVideoUrl());
												myCommentDef.setDescColor(comment.getDescColor());
												myCommentDef.setDescText(comment.getDescText());
												myCommentDef.setLocalAudioUrl(comment.getLocalAudioUrl());
												myCommentDef.setCommentId(comment.getCommentId());
												// The label type is stored as an ordinal, matching
												// the delete filter above.
												myCommentDef.setLabelType(labelType.ordinal());
												
												//保存数据库
												MyLabelCommentsDef.save(myCommentDef);
												LogHelper.log("getMyCommentsApi", "my ThumbnailUrl = " + myCommentDef.getAvatarThumbnailUrl());
											}
										}
									}//for end
									
									// Code 200 is sent after the whole page is saved, even if some
									// elements were skipped.
									WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 200);
									
								}else {
									// Code 3 means the page had no comments. On page 0 the old
									// rows have already been deleted by this point, so the cache
									// ends up empty.
									WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 3);
								}
							}
							
						}else {
							// Any non-200 server code is forwarded unchanged to listeners.
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, JsonUtils.optInt(object, "code", 1));
						}
					}
				});
	}

	
	/** 
	 * 授权用户为行业授权机构管理员
	 * @param to_uid             被授权用户的ID
	 * @param industry_id        要授权的行业ID
	 * @param area_id
	 * @param locationCode
	 * @param apply_ever
	 */
	public static void setIndustryAuthOrgManagerByUid(String to_uid, String industry_id, int area_id, int locationCode, boolean apply_ever) {
		// Only industry_id is checked. to_uid and the other arguments are sent as given.
		if (TextUtils.isEmpty(industry_id)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, 1);
			return;
		}
		
		ApiRequests.authorizeIndustryByUid(
				DataSyncManager.getLoginUid(),
				to_uid, industry_id,
				area_id, locationCode,
				apply_ever, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("setIndustryAuthOrgManagerByUidApi responseData = %s", object);
						final int code = JsonUtils.optInt(object, "code");
						// The server code is forwarded as is. No local data changes here.
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, JsonUtils.optInt(object, "code"));
					}
				});
	}
	
	/**
	 * 修改标签的自我评价
	 * @param labelType
	 * @param modifySelfAssessment
	 * @param labelId
	 */
	public static void modifySelfAssessment(final LabelsDef.LabelType labelType, String modifySelfAssessment, String labelId) {
		
		
		// An empty assessment is rejected with code 1 and no request is made. labelId is not
		// checked.
		if (TextUtils.isEmpty(modifySelfAssessment)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_MODIFY_SELF_ASSESSMENT, 1);
			return;
		}
		
		ApiRequests.modifySelfAssessment(
				DataSyncManager.getLoginUid(),
				labelType,
				modifySelfAssessment,
				labelId, new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("modifySelfAssessmentApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data", (JSONObject) null);
							// Single quotes are removed before storing. The cached text therefore
							// differs from the server's copy whenever the server text contains a
							// quote.
							String selfAssessment = JsonUtils.optString(data, "self_assessment", "").replace("'", "");
							String userLabelId = JsonUtils.optString(data, "_id", ""); 
							
							Timber.i("modifySelfAssessmentApi selfAssessment = %s, userLabelId = %s", selfAssessment, userLabelId);
							
							// The local row is updated only when the response carries an _id. The
							// event below is still sent with the server code.
							if (!TextUtils.isEmpty(userLabelId)) {
								
								ContentValues values = new ContentValues();
								values.put("selfAssessment", selfAssessment);
								// The w_ entries and the AND keyword are passed to getUpdateSQL
								// together with the new value. They tie the update to this
								// userLabelId and label type ordinal.
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
						}
						
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_MODIFY_SELF_ASSESSMENT, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/**
	 * 删除行业授权机构管理员
	 * @param tagIndustryId
	 */
	public static void deleteIndustryAuthOrgManager(String tagIndustryId, String tagIndustryUid) {
		// No input check is done here, so every call reaches the server.
		ApiRequests.deleteIndustryManager(
				DataSyncManager.getLoginUid(),
				tagIndustryId,
				tagIndustryUid,
				new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("deleteIndustryAuthOrgManagerApi responseData = %s", object);
						final int code = JsonUtils.optInt(object, "code");
						// The deleted tagIndustryId rides along as the event payload, so listeners
						// can tell which entry the code refers to.
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DELETE_INDUSTRY_AUTH_ORG_MANAGER, JsonUtils.optInt(object, "code"), (Object) tagIndustryId);
					}
				});
	}
	
	/**
	 * 参评正或负
	 * @param labelType
	 * @param labelId
	 * @param goodOrBadCode
	 */
	public static void doGoodOrBadReview(String uid, final LabelsDef.LabelType labelType, String labelId, int goodOrBadCode) {
		
		// labelId is the only argument checked. goodOrBadCode is passed through without a range
		// check.
		if (TextUtils.isEmpty(labelId)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, 1);
			return;
		}
		
		ApiRequests.judgeSelfAssessment(
				DataSyncManager.getLoginUid(),
				uid,
				labelType,
				labelId,
				goodOrBadCode, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("doGoodOrBadReviewApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							// A count missing from the response is written as 0, which overwrites
							// the cached count.
							int praiseCount = JsonUtils.optInt(data, "eulogize_count", 0);
							int badReviewCount = JsonUtils.optInt(data, "trample_count", 0);
							String userLabelId = JsonUtils.optString(data, "_id", ""); 
							
							if (!TextUtils.isEmpty(userLabelId)) {
								ContentValues values = new ContentValues();
								values.put("praiseCount", praiseCount);
								values.put("badReviewCount", badReviewCount);
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
							
						}
						
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/**
	 * 参评正或负
	 * @param labelType
	 * @param labelId
	 * @param goodOrBadCode
	 */
	public static void doGoodOrBadReview(String uid, final LabelsDef.LabelType labelType, String labelId, int goodOrBadCode, long moduleId) {

		if (TextUtils.isEmpty(labelId)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, 1);
			return;
		}

		ApiRequests.judgeQnzsSelfAssessment(
				DataSyncManager.getLoginUid(),
				uid,
				labelType,
				labelId,
				goodOrBadCode,
				moduleId,
				new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("doGoodOrBadReviewApi responseData = %s", object);

						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							// Missing counts are written as 0 here too, just as in the overload
							// above.
							int praiseCount = JsonUtils.optInt(data, "eulogize_count", 0);
							int badReviewCount = JsonUtils.optInt(data, "trample_count", 0);
							String userLabelId = JsonUtils.optString(data, "_id", "");

							if (!TextUtils.isEmpty(userLabelId)) {
								ContentValues values = new ContentValues();
								values.put("praiseCount", praiseCount);
								values.put("badReviewCount", badReviewCount);
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}

						}

						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/** 处理退出标签讨论组的消息
	 * @param msgJson
	 * @param isUserOpt
	 */
	public static void dealExitTagDiscussionGroupMsg(JSONObject msgJson, boolean isUserOpt) {

		Timber.i("dealExitTagDiscussionGroupMsg object = %s", msgJson);

		// A null message returns without sending any event.
		if (null == msgJson) {return;}

		String myUid = JsonUtils.optString(msgJson, "my_uid");
		// An empty group id skips both deletions. The refresh rule below still applies.
		String tagGroupId = JsonUtils.optString(msgJson, "tag_group_id");

		//处理标签讨论组被删除
		if (!TextUtils.isEmpty(tagGroupId)) {

			// 转义单引号，防止拼接的SQL被篡改
			LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = '" + tagGroupId.replace("'", "''") + "'");
			// The matching session entry is also removed, so the session list no longer shows the
			// deleted group.
			SessionListHelper.deleteSessionItem(tagGroupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

		}

		// A refresh event is sent only for exits the user did not start. A user-started exit sends
		// no event from here.
		if (!isUserOpt) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
		}

	}
	
	/**
	 * 添加文字评论
	 * @param labelType
	 * @param labelId
	 * @param commentText
	 * @param isAnonymous   true 匿名 false 不匿名
	 */
	public static void sendTextLabelComment(String uid, final LabelsDef.LabelType labelType, String labelId, String commentText, Boolean isAnonymous) {
		
		// The comment text, labelId and uid must all be non-empty, or the call fails with code 1
		// and no request is sent.
		if (TextUtils.isEmpty(commentText) || 
				TextUtils.isEmpty(labelId) ||
				TextUtils.isEmpty(uid)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, 1);
			return;
		}
		
		ApiRequests.addLabelTextComment(
				DataSyncManager.getLoginUid(),
				uid, labelType,
				labelId,
				commentText,
				isAnonymous, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("sendTextLabelCommentApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							JSONObject myUserInfo = JsonUtils.optJsonObject(data, "my_user_info");
							JSONObject relation = null;

							if (LabelType.HOBBY == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_hobby_relation");
							}else if (LabelType.GOODAT == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_interest_relation");
							}else if (LabelType.NEED == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_need_relation");
							}else if (LabelType.TUTOR_DEMAND == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_tutor_demand_relation");
							}else if (LabelType.TUTOR_SUPPLY == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_tutor_supply_relation");
							}else if (LabelType.YOUTH_QUIZ == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_qnzs_problem_relation");
							}else if (LabelType.YOUTH_ANS == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_qnzs_answer_relation");
							}

							// The comment is parsed from the top-level data, and the relation from
							// a key that depends on the type. A type with no branch leaves
							// relation null.
							LabelCommentsDef comment = LabelCommentsDef.parseObject(data, labelType);
							UserInfoDef uDef = UserInfoDef.parseBaseObject(myUserInfo);
							LabelRelationDef labelRelation = LabelRelationDef.parseObject(relation, labelType);
							 
							if (null != comment) {
								// The author's nickname, avatar, volunteer flag and status are
								// copied from my_user_info onto the saved comment.
								comment.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
								comment.setNickname(uDef.getNickname());
								LogHelper.log("sendTextLabelCommentApi", "uDef.getNickname() = " + comment.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + comment.getAvatarThumbnailUrl());
								comment.setIsVolunteer(uDef.getIsVolunteer());
								// Only a status of exactly 1 maps to true. Every other value maps
								// to false.
								comment.setStatus(uDef.getStatus() == 1 ? true : false);
								LabelCommentsDef.save(comment);
							}
							
							if (null != labelRelation) {
								ContentValues values = new ContentValues();
								// The server's commentsCount replaces the cached count instead of
								// incrementing it locally.
								values.put("commentsCount", labelRelation.getCommentsCount());
								values.put("w_userLabelId", labelRelation.getUserLabelId());
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
							
							// Code 200 is sent once the server accepts the comment, whether or not
							// the comment or the relation could be parsed.
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, 200);
						}else {
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(object, "code", 1));
						}
					}
				});
	}
	
	
	
}
