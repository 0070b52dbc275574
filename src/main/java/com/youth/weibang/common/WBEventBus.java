/*
 * Wraps one app event for greenrobot's EventBus. A poster picks a WBEventOption and a result code,
 * plus optionally a description, a tag and a payload. Every post overload and named alias ends in
 * the five-argument post, which builds an immutable instance and hands it to
 * EventBus.getDefault(). Forms that take no code use 200. On the subscriber side several getter
 * names read each of the five fields, so they can be used interchangeably. Java overload rules
 * decide whether a third argument becomes the message or the payload.
 */
package com.youth.weibang.common;

import android.content.ContentValues;

import de.greenrobot.event.EventBus;

/**
 * The app's event: which request or notification it answers (option), its result code, the
 * server's description, a tag the requester passed to tell its replies apart, and a payload.
 * Posted through EventBus.getDefault(); subscribers receive it in onEvent / onEventMainThread.
 */
public class WBEventBus {

    /**
     * Tells subscribers what an event answers. Nothing here reads ordinals, so a constant can be
     * added in any position without changing how posts behave. toString prints the constant's
     * name.
     */
    public enum WBEventOption {
        ALI_RTC_CHAT_BG_ACTIVITY_FINISH,
        ALI_RTC_NOTIFY_LIVE_WHEAT_SETTINGS,
        APPLY_LOGOUT_ACCOUNT_API,
        APPLY_SERVICE_POINT_TO_MAP_SERVICE,
        BIND_ORG_ALIPAY_ACCOUNT,
        BIND_WX_USER_BY_WBSECRETARY,
        CANCEL_POINT_TO_MAP_SERVICE,
        CHECK_APPLY_LOGOUT_ACCOUNT_API,
        CLOSE_POINT_TO_MAP_SERVICE,
        GET_DIRECT_LOWER_ORGS_API,
        GET_MAP_POINTS_BY_ORGID,
        GET_ORG_ALIPAY_ACCOUNT,
        GET_SERVICE_POINT_APPLY_TO_MAP_SERVICE_STATUS,
        LIVE_VIDEO_PUSH_STREAM_INFO,
        LIVE_VIDEO_UPLOAD_PUSH_STREAM_STATUS,
        MARRAGE_MY_USER_INFO_CHANGED,
        MARRAGE_REPORT,
        MARRAGE_SUGGESTION,
        MARRIAGE_ACTION_MENU,
        MARRIAGE_RANDOM_SYSTEM_TAGS_API,
        MARRIAGE_USER_CHANGE,
        NOTIFY_MARRIAGE_MATCH,
        NOTIFY_MARRIAGE_REMOVE,
        NOTIFY_STOP_LIVE_PUSH_STREAM,
        ORG_OPEN_CLOSE_API,
        REACT_ACTIVITY_SCORE_CHANGE_EVENT,
        REACT_NATIVE_EMITTER_EVENT,
        SEARCH_MAP_POINTS,
        SEARCH_MAP_POINTS_BY_CITY,
        SEARCH_MAP_POINTS_BY_STATISTICS,
        SHOW_DISCOVER_UNREAD,
        SWG_ADD_TOPIC_ACTIVITIES,
        SWG_ADD_USER_TAG,
        SWG_CANCEL_TOP_POST_ASYNC,
        SWG_CHECK_USER_INFO_COMPLETENESS_BY_DISCOVER_API,
        SWG_COLLECT_SHARE_MEDIAS_POST_ASYNC,
        SWG_CREATE_TOPIC,
        SWG_CURRENCY_GET_CURRENCY_LIST,
        SWG_DEL_SHARE_MEDIA_CONNECT_POST_ASYNC,
        SWG_GET_ALIPAY_SHARE_USER_INFO_SIGN,
        SWG_GET_CREATE_TOPIC_ACTIVITY_LIST,
        SWG_GET_MAP_ICON_POST_ASYNC,
        SWG_GET_MY_USER_DETAIL_POST_ASYNC,
        SWG_GET_ORG_SERVICE_POINT_DETAIL_API,
        SWG_GET_ORG_SHARE_MEDIA_LIST,
        SWG_GET_ORG_TAGS,
        SWG_GET_RECOMMEND_SHARE_MEDIA_LIST,
        SWG_GET_SERVICE_POINT_ACTIVITY_DETAIL_API,
        SWG_GET_SHARE_ACTIVITY_LIST_BY_ORG_ID,
        SWG_GET_SHARE_PAYMENT_LIST_BY_ORG_ID,
        SWG_GET_TAG_COMMENTS,
        SWG_GET_TAG_DETAIL,
        SWG_GET_TOPIC_DETAIL,
        SWG_GET_TOPIC_SYSTEM_ICONS,
        SWG_GET_TOP_COLLECT_IMAGES,
        SWG_GET_USER_TAGS,
        SWG_LAUNCH_TAG_COMMENT,
        SWG_MARRAGE_ADD_ACTION_MANY,
        SWG_MARRAGE_CLOSE_RECOMMEND,
        SWG_MARRAGE_GET_ACTION_LIST,
        SWG_MARRAGE_GET_BANNERS,
        SWG_MARRAGE_GET_INIT_USER_INFO,
        SWG_MARRAGE_INIT_USER_INFO,
        SWG_MARRAGE_IS_USED_MARRIAGE,
        SWG_MARRAGE_LIKE_MARRIAGE,
        SWG_MARRAGE_PASS_MARRIAGE,
        SWG_MARRAGE_REMOVE_ACTION_MANY,
        SWG_MARRAGE_SUGGEST_LIST,
        SWG_MARRAGE_UPDATE_MY_INFO,
        SWG_MARRAGE_USER_DETAILL,
        SWG_MARRAGE_WAIT_MARRIAGE,
        SWG_MODIFY_ORG_TAG,
        SWG_MODIFY_TOPIC,
        SWG_MODIFY_USER_TAG,
        SWG_ORG_NOTICE_SEND_ORG_SHARE_MEDIA_NOTICE_POST_ASYNC,
        SWG_PRAISE_TAG,
        SWG_SEND_TOPIC_NOTIFY,
        SWG_SET_ORG_EXTEND_ATTRIBUTE,
        SWG_SET_TOP_POST_ASYNC,
        SWG_SHARE_MEDIA_GET_CREATE_SHARE_ACTION_LIST_POST_ASYNC,
        SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC,
        TOP_DIRECT_LOWER_ORG_API,
        UNBIND_ORG_ALIPAY_ACCOUNT,
        WB_ACCOUNT_INFO_NOTIFY,
        WB_ADD_CATEGORY,
        WB_ADD_COLLECT_VIDEO_API,
        WB_ADD_FRIEND,
        WB_ADD_FRIENDS,
        WB_ADD_GROUP_USERS,
        WB_ADD_LABEL,
        WB_ADD_ORG_SERVICE_POINT_CS_API,
        WB_ADD_ORG_USERS,
        WB_ADD_SERVICE_POINTS_API,
        WB_ADD_SERVICE_POINT_ACTION_API,
        WB_ADD_SYS_BLACK_USERS_BY_UIDS_API,
        WB_ADD_TAG_INDUSTRY,
        WB_AGREE_ADD_FRIEND_NOTIFY,
        WB_AGREE_APPLYFOR_THE_LOWER_ORG2,
        WB_AGREE_APPLY_JOIN_ORG_API,
        WB_AGREE_APPLY_JOIN_QUN_API,
        WB_AGREE_INVITE_BY_FRIEND,
        WB_AGREE_INVITE_BY_GROUP,
        WB_AGREE_INVITE_JOIN_ORG_API,
        WB_AGREE_MAP_ATTENTION,
        WB_AGREE_MAP_ATTENTION_NOTIFY,
        WB_ALIPAY_BUY_VIP_MEMBER_API,
        WB_ALIPAY_TRAFFIC_PURCHASE_BY_MOBILE_API,
        WB_ALI_GROUP_CHARGE,
        WB_ALI_ORG_CHARGE,
        WB_ALI_USER_CHARGE,
        WB_ANALYZE_SCHEMA,
        WB_APPLYFOR_THE_LOWER_ORG2,
        WB_APPLY_INVOICE_BY_ORG_WALLET_API,
        WB_APPLY_INVOICE_BY_QUN_WALLET_API,
        WB_APPLY_INVOICE_BY_USER_WALLET_API,
        WB_APPLY_JOIN_ORG_API,
        WB_APPLY_JOIN_QUN_API,
        WB_APPLY_PUSH_HOT_VIDEO_TO_GLOBAL_API,
        WB_APPLY_PUSH_VIDEO_TO_CHANNEL_API,
        WB_APPLY_REFUND_API,
        WB_APP_CANCEL,
        WB_APP_MSG_ACTION,
        WB_APP_MSG_NOTICE,
        WB_APP_MSG_O2O,
        WB_APP_MSG_ORG,
        WB_APP_MSG_QUN,
        WB_AUTHO_ORG_MANAGER_BY_PHONE,
        WB_AUTHO_ORG_MANAGER_BY_UID,
        WB_AUTHO_ORG_MANAGER_NOTIFY,
        WB_BLACK_MSG_IN_ORG,
        WB_CANCEL_BANNED_TO_POST_BY_NOTICE_COMMENT_API,
        WB_CANCEL_HOT_VIDEO_VERIFY_API,
        WB_CANCEL_VERIFY_API,
        WB_CATEGORY_SYNC,
        WB_CATEGORY_USER_SYNC_BY_ID,
        WB_CHANGE_GROUP_USER_REMARK,
        WB_CHANGE_NOTICE_SHORTHANDS_API,
        WB_CHAT_MODE_IN_ORG,
        WB_CLEAR_GROUP_ALL_MSG_API,
        WB_CLEAR_GROUP_ONE_MSG_API,
        WB_CLEAR_ORG_ALL_MSG_API,
        WB_CLEAR_ORG_MANY_MSG_API,
        WB_CLEAR_ORG_ONE_MSG_API,
        WB_COLLECT_MSG_API,
        WB_CONTACTS_LIST,
        WB_CONTACTS_LIST_BY_LOGIN_PROGRESS,
        WB_CREATE_ACTION,
        WB_CREATE_GROUP,
        WB_CREATE_INDUSTRY,
        WB_CREATE_NOTICE_ID_API,
        WB_CREATE_ORG,
        WB_CREATE_ORG_BY_INDUSTRY_ID,
        WB_CREATE_ORG_SERVICE_API,
        WB_DELETE_CATEGORY,
        WB_DELETE_DISBAND_ATTENTION_USER,
        WB_DELETE_FRIEND,
        WB_DELETE_GROUP,
        WB_DELETE_GROUP_NOTIFY,
        WB_DELETE_INDUSTRY_AUTH_ORG_MANAGER,
        WB_DELETE_NORMAL_MSG_ALL,
        WB_DELETE_NORMAL_MSG_MANY,
        WB_DELETE_NORMAL_MSG_ONE,
        WB_DELETE_NOTICE_BOARD,
        WB_DELETE_NOTICE_COMMENTS_API,
        WB_DELETE_NOTICE_FLOWER_API,
        WB_DISABLE_COMMENTS,
        WB_DISABLE_TAG_INDUSTRY_COMMENTS,
        WB_DISBAND_ACTION,
        WB_DISBAND_MAP_ATTENTION,
        WB_DISBAND_MAP_ATTENTION_NOTIFY,
        WB_DISBAND_ORG_SMS_VALIDATE_API,
        WB_DISBLAND_ORG_NOTIFY,
        WB_DO_GOOD_OR_BAD_REVIEW,
        WB_DO_TAG_INDUSTRY_GOOD_OR_BAD_REVIEW,
        WB_EDIT_FULLNAME,
        WB_EDIT_ORG2_INTRODUCTION,
        WB_EDIT_PHONE,
        WB_EDIT_SERVICE_API,
        WB_EDIT_SERVICE_POINT_API,
        WB_ENABLE_MAP_ATTENTION_ANIMATION,
        WB_ENTER_DISCUSSION_GROUP,
        WB_ENTER_ORG_NOTICE_INFO,
        WB_EULOGIZE_NOTICE_API,
        WB_EXIT_DISCUSSION_GROUP,
        WB_EXPORT_NOTICE_COMMENTS_TO_EXCEL,
        WB_EXPORT_NOTICE_SCORE_USERS_TO_EXCEL_API,
        WB_EXPORT_NOTICE_SIGNUP_USERS_TO_EXCEL_API,
        WB_EXPORT_VOTED_USERS_TO_EXCEL,
        WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST,
        WB_FIND_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST,
        WB_GEN_NOTICE_QR_CODE_API,
        WB_GEN_VIDEO_QR_CODE_API,
        WB_GET_ACTION_MSG,
        WB_GET_ACTION_USER_LIST,
        WB_GET_ACTIVE_SMS_DEDUCT_INFO,
        WB_GET_ACT_TAGS_API,
        WB_GET_APPLICATION_DETAIL,
        WB_GET_APP_LIST,
        WB_GET_AUTHORIZE_ORG_MANAGER_LIST,
        WB_GET_AUTHRIZED_INDUSTRY_MANAGER_LIST,
        WB_GET_CAN_MANGEAGE_ORG_POINTS,
        WB_GET_COLLECT_MSGS_API,
        WB_GET_COMMENTS_BY_NOTICE_ID,
        WB_GET_COMMENTS_BY_NOTICE_ID_ERROR,
        WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID,
        WB_GET_CONTACTS_LIST_ONLINE_STATUS,
        WB_GET_CREATE_ACTION_HISTORY,
        WB_GET_CREATE_ORG_INDUSTRY_LIST,
        WB_GET_DIRECTLY_LOWER_ORG_STATISTICS,
        WB_GET_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST,
        WB_GET_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST,
        WB_GET_DISCUSSION_GROUP_DETAIL,
        WB_GET_DISCUSSION_GROUP_USER_LIST,
        WB_GET_FLOWER_RANKING_LIST_API,
        WB_GET_FLOWER_RANKING_LIST_SAMPLE_API,
        WB_GET_FLOW_COLLECTIONS_API,
        WB_GET_GEOCODER_INFO_API,
        WB_GET_GIVE_GLOWER_BY_VIDEO_LIVE_DEDUCT_INFO_API,
        WB_GET_GROUP_HISTORY_MSG,
        WB_GET_HOBBY_LIST,
        WB_GET_INDUSTRY_LIST,
        WB_GET_INDUSTRY_LOGIN_URL,
        WB_GET_INVOICE_DATA_API,
        WB_GET_LABELS,
        WB_GET_LABEL_DISCUSSION_GROUP_MSG_LIST,
        WB_GET_LABEL_USER_INFO,
        WB_GET_LABEL_USER_LIST_RANDOM,
        WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_DAY,
        WB_GET_LASTEST_MAP_ATTENTION_INFO_LIST_BY_TIMESTAMP,
        WB_GET_LAST_ORG_NEWS_LIST,
        WB_GET_MANAGER_INDUSTRY_LIST,
        WB_GET_MANAGE_VIDEO_TAGS_API,
        WB_GET_MAP_ATTENTION_INFO_LIST_BY_TIMEINTERVAL,
        WB_GET_MAP_ATTENTION_USER_COLLECTION,
        WB_GET_MODIFY_USER_MOBILE_CODE_API,
        WB_GET_MY_COMMENTS,
        WB_GET_MY_GIVE_FLOWER_NUMBER_API,
        WB_GET_MY_NOTICE_COMMENTS_API,
        WB_GET_MY_NOTICE_DATA_API,
        WB_GET_MY_QR_CODE_API,
        WB_GET_NEAR_HOT_TAGS_API,
        WB_GET_NOTICE_BOARD_SMS_DEDUCT_INFO,
        WB_GET_NOTICE_COMMENTS_BY_REFLUSH_API,
        WB_GET_NOTICE_COMMENTS_DATA_BY_REFLUSH_API,
        WB_GET_NOTICE_FREQUENT_REFRESH,
        WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API,
        WB_GET_NOTICE_PARAM_API,
        WB_GET_NOTICE_QR_CODE_API,
        WB_GET_NOTICE_QR_CODE_OPEN_CLOSE_API,
        WB_GET_NOTICE_SHORTHANDS_API,
        WB_GET_NOTICE_SIGNUP_USERS_API,
        WB_GET_NOTICE_SMS_DEDUCT_INFO_API,
        WB_GET_NOTICE_SMS_JOIN_INFO_API,
        WB_GET_NOTICE_STATISTICS,
        WB_GET_NOTICE_STATISTICS_BY_DIRECT_ORG,
        WB_GET_O2O_UNREAD_CHAT_LIST,
        WB_GET_ORDER_ANSWER_QUESTIONS_API,
        WB_GET_ORG2_INFO,
        WB_GET_ORG_BANNED_TO_POST_USERS_API,
        WB_GET_ORG_DEFAULT_AVATARS_API,
        WB_GET_ORG_HISTORY_MSG,
        WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE,
        WB_GET_ORG_NEWS_LIST,
        WB_GET_ORG_NOTICE_BOARD_DETAIL,
        WB_GET_ORG_NOTICE_BOARD_DETAIL_SAMPLE,
        WB_GET_ORG_NOTICE_BOARD_LIST,
        WB_GET_ORG_NOTICE_SCORE_USERS_API,
        WB_GET_ORG_NOTICE_VOTED_USERS,
        WB_GET_ORG_QRCODE_OPEN,
        WB_GET_ORG_QR_CODE_API,
        WB_GET_ORG_RANDOM_AVATAR_API,
        WB_GET_ORG_SERVICE_DETAIL_API,
        WB_GET_ORG_SERVICE_LIST_API,
        WB_GET_ORG_SERVICE_LIST_DEF_API,
        WB_GET_ORG_SERVICE_POINTS_API,
        WB_GET_ORG_SERVICE_POINTS_API_ALL,
        WB_GET_ORG_SERVICE_POINTS_API_ALL_DEF,
        WB_GET_ORG_SERVICE_POINT_CS_LIST_API,
        WB_GET_ORG_SERVICE_POINT_DETAIL_API,
        WB_GET_ORG_SERVICE_TAGS_API,
        WB_GET_ORG_SMS_JOIN_INFO_API,
        WB_GET_ORG_STATISTICS_CONTAINS_UPPER_AND_LOWER_API,
        WB_GET_ORG_UNREAD_CHAT_LIST,
        WB_GET_ORG_USERS_BY_NOTICE_READ,
        WB_GET_PERSON_HISTORY_MSG,
        WB_GET_QNZS_CHILD_URL_API,
        WB_GET_QUN_DEFAULT_AVATARS_API,
        WB_GET_QUN_INFO_API,
        WB_GET_QUN_QRCODE_OPEN,
        WB_GET_QUN_QR_CODE_API,
        WB_GET_QUN_RANDOM_AVATAR_API,
        WB_GET_QUN_UNREAD_CHAT_LIST,
        WB_GET_RECOMMEND_LABELS_RANDOM,
        WB_GET_RECOMMEND_LABEL_LIST,
        WB_GET_RECOMMEND_TAG_INDUSTRY_INFO_LIST,
        WB_GET_SCAN_ORG_QRCODE_JOIN,
        WB_GET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
        WB_GET_SCORE_DETAIL_API,
        WB_GET_SERVICE_STATISTICS_CITY_API,
        WB_GET_SERVICE_STATISTICS_NATION_API,
        WB_GET_SERVICE_STATISTICS_PROVINCE_API,
        WB_GET_SHARE_MEDIAS_BY_POINT,
        WB_GET_SIGNUP_AND_IN_USERS_API,
        WB_GET_SIGNUP_DETAIL_API,
        WB_GET_SMS_DEDUCT_INFO_API,
        WB_GET_SMS_ORG_QRCODE,
        WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_MARRIAGE,
        WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG,
        WB_GET_TAGS_API,
        WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID,
        WB_GET_TAG_INDUSTRY_DISTURB_INFO,
        WB_GET_TAG_INDUSTRY_INFO_LIST_BY_UID,
        WB_GET_USER_DEFAULT_AVATARS_API,
        WB_GET_USER_INFO_BY_PHONE,
        WB_GET_USER_LABEL_COMMENTS,
        WB_GET_USER_LIST_BY_CITY_ID,
        WB_GET_USER_LIST_BY_TAG_INDUSTRY_NAME_RANDOM,
        WB_GET_USER_MOST_DETAIL,
        WB_GET_USER_STATUS_LIST_BY_CATEGORYID,
        WB_GET_USER_STATUS_LIST_BY_GROUPID,
        WB_GET_USER_STATUS_LIST_BY_ORGID,
        WB_GET_VALIDATE_CODE_PIC,
        WB_GET_VIDEO_CHANNELS_API,
        WB_GET_VIDEO_DETAIL_API,
        WB_GET_VIDEO_NOTICE_CMCC_URL_API,
        WB_GET_VIDEO_QRCODE_OPEN_API,
        WB_GET_VIDEO_QR_CODE_API,
        WB_GET_VIDEO_TAG_ACTION_API,
        WB_GET_VIDEO_VERIFY_INFOS_API,
        WB_GET_VOTES_BY_ORI_NOTICE_ID,
        WB_GIVE_FLOWER_BY_VIDEO_LIVE_API,
        WB_GIVE_FLOWER_BY_VIDEO_LIVE_VALIDTE_PASSWORD_API,
        WB_GROUP_ACCOUNT_INFO,
        WB_GROUP_SYNC,
        WB_GROUP_TRADE_LIST,
        WB_GROUP_USER_SYNC_BY_ID,
        WB_HANDLE_REMOVE_CREATE_PAGE,
        WB_HIDE_IN_MAP,
        WB_IS_ACTION_VALID,
        WB_IS_BLACK_MSG,
        WB_JOIN_VOLUNTEER,
        WB_KICK_GROUP_USER,
        WB_KICK_GROUP_USER_NOTIFY,
        WB_KICK_OFFLINE,
        WB_KICK_ORG_USER,
        WB_KICK_ORG_USER_NOTIFY,
        WB_LABEL_DISTURB,
        WB_LAUNCH_MAP_ATTENTION,
        WB_LAUNCH_MAP_ATTENTION_MYSELF,
        WB_LOCAL_SESSION_SELECT_UNREAD_ITEM,
        WB_LOGIN_QR_SCAN_API,
        WB_MANAGER_SIGN_AGENT_USER_API,
        WB_MOBILE_PHONE_CALLING,
        WB_MODIFY_NOTICE_SHORTHAND_API,
        WB_MODIFY_NOTICE_TOP_URL_API,
        WB_MODIFY_ORG_NOTICE_API,
        WB_MODIFY_SELFASSESSMENT_BY_USER_TAG_INDUSTRY_ID,
        WB_MODIFY_SELF_ASSESSMENT,
        WB_MODIFY_SERVICE_POINT_ACTIVITY_API,
        WB_MODIFY_SIGNUP_RECONFIRM_STATUS_MANY_API,
        WB_MODIFY_USER_ADDITIONAL_ATTR_API,
        WB_MODIFY_USER_MOBILE_API,
        WB_MOVE_FRIEND_TO_CATEGORY,
        WB_MY_SHARE_PAYMENT_TRADE_LIST,
        WB_NOTICE_DOSCORE_API,
        WB_NOTICE_GET_CREAT_LIST,
        WB_NOTICE_MSG_NOTIFY,
        WB_NOTICE_SIGNUPING_API,
        WB_NOTICE_VOTE,
        WB_NOTIFY_ENTER_O2O_DIALOG,
        WB_NOTIFY_UPLOAD_POS,
        WB_ORDER_ANSWER_QUESTION_API,
        WB_ORG_ACCOUNT_INFO,
        WB_ORG_ACCOUNT_INFOS,
        WB_ORG_SYNC,
        WB_ORG_TRADE_LIST,
        WB_ORG_USER_STATUS,
        WB_ORG_USER_SYNC_BY_ID,
        WB_PRAISE_NOTICE_COMMENT,
        WB_QR_SCAN_API,
        WB_QUIT_GROUP,
        WB_QUIT_VOLUNTEER,
        WB_READ_NOTICE_BOARD,
        WB_RECALL_PHONE,
        WB_RECALL_PHONE_CALLING,
        WB_REFRESH_MSG_VIEW,
        WB_REFRESH_NOTIFY_VIEW,
        WB_REFRESH_SESSION_VIEW,
        WB_REFRESH_TOTAL_UNREAD_COUNT_MSG_NUM_SESSION_VIEW,
        WB_REFUSE_APPLYFOR_THE_LOWER_ORG2,
        WB_REFUSE_APPLY_JOIN_ORG_API,
        WB_REFUSE_APPLY_JOIN_QUN_API,
        WB_REFUSE_INVITE_BY_FRIEND,
        WB_REFUSE_INVITE_BY_GROUP,
        WB_REFUSE_INVITE_JOIN_ORG_API,
        WB_REFUSE_MAP_ATTENTION,
        WB_REGISTER,
        WB_REMOVE_ALL_NOTICE_SHORTHANDS_API,
        WB_REMOVE_COLLECT_MSG_MANY_API,
        WB_REMOVE_COLLECT_VIDEO_API,
        WB_REMOVE_LABEL,
        WB_REMOVE_NOTICE_SHORTHANDS_API,
        WB_REMOVE_ORG_MANAGER_AUTHORIZE,
        WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI,
        WB_REMOVE_ORG_SERVICE_POINT_CS_API,
        WB_REMOVE_SERVICE_POINT_API,
        WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID,
        WB_RENAME_CATEGORY,
        WB_RENAME_GROUP,
        WB_RENAME_ORG_API,
        WB_REPLY_NOTICE_BOARD,
        WB_RESET_PASSWORD_BY_MOBILE,
        WB_REVOKE_MSG_API,
        WB_REVOKE_MSG_API_NOTIFY,
        WB_SCAN_JUMP_API,
        WB_SCREEN_MSG_NOTIFY,
        WB_SEARCH_O2O_MSG_API,
        WB_SEARCH_ORG_MSG_API,
        WB_SEARCH_ORG_NOTICE_API,
        WB_SEARCH_ORG_SERVICE_POS_API,
        WB_SEARCH_USERS,
        WB_SELECT_ADMINISTRATIVE,
        WB_SEND_ACTION_MSG,
        WB_SEND_ACTIVITY_CARD_MSG_API,
        WB_SEND_ACTIVITY_SHARE_MEDIA_MSG_API,
        WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID,
        WB_SEND_FILE_BY_GROUPID,
        WB_SEND_FILE_BY_UID,
        WB_SEND_FILE_COMMENT_BY_NOTICE_ID,
        WB_SEND_FILE_ORGID,
        WB_SEND_LABEL_COMMENT,
        WB_SEND_LABEL_DISCUSSION_GROUP_MSG,
        WB_SEND_NOTICE_PIC_SHORTHAND_API,
        WB_SEND_NOTICE_READ_STATISTICS_SMS_NOTIFY_API,
        WB_SEND_NOTICE_READ_STATISTICS_SYSTEM_NOTIFY_API,
        WB_SEND_NOTICE_SCORE_API,
        WB_SEND_NOTICE_SIGNUP_API,
        WB_SEND_NOTICE_TEXT_SHORTHAND_API,
        WB_SEND_O2O_CARD_MSG_API,
        WB_SEND_O2O_IMG_API,
        WB_SEND_O2O_SHARE_MEDIA_API,
        WB_SEND_O2O_STANDARD_CARD_API,
        WB_SEND_ORG_CARD_API,
        WB_SEND_ORG_NOTICE_BOARD_VOTE,
        WB_SEND_ORG_NOTICE_MSG,
        WB_SEND_ORG_PIC_API,
        WB_SEND_ORG_SHARE_CARD_API,
        WB_SEND_ORG_SHARE_MEDIA_API,
        WB_SEND_PIC_BY_GROUPID,
        WB_SEND_PIC_BY_ORGID,
        WB_SEND_PIC_BY_UID,
        WB_SEND_PIC_COMMENT_BY_NOTICE_ID,
        WB_SEND_POS_BY_GROUPID,
        WB_SEND_POS_BY_ORGID,
        WB_SEND_POS_BY_UID,
        WB_SEND_QUN_CARD_API,
        WB_SEND_QUN_IMG_API,
        WB_SEND_QUN_SHARE_CARD_API,
        WB_SEND_QUN_SHARE_MEDIA_API,
        WB_SEND_SIGNUP_RECEIPT_MSG_API,
        WB_SEND_SIGNUP_RECONFIRM_MSG_API,
        WB_SEND_SIGNUP_RECONFIRM_SMS_API,
        WB_SEND_SIGNUP_RECONFIRM_SMS_DEDUCT_INFO_API,
        WB_SEND_SMS,
        WB_SEND_SOUND_BY_GROUPID,
        WB_SEND_SOUND_BY_ORGID,
        WB_SEND_SOUND_BY_UID,
        WB_SEND_TAG_INDUSTRY_COMMENT,
        WB_SEND_TEXT_BY_GROUPID,
        WB_SEND_TEXT_BY_ORGID,
        WB_SEND_TEXT_BY_UID,
        WB_SEND_TEXT_COMMENT_BY_NOTICE_ID,
        WB_SEND_VIDEO_BY_GROUPID,
        WB_SEND_VIDEO_BY_ORGID,
        WB_SEND_VIDEO_BY_UID,
        WB_SEND_VIDEO_COMMENT_BY_NOTICE_ID,
        WB_SET_ADMINISTRATIVE_LEVEL,
        WB_SET_BANNED_TO_POST_BY_NOTICE_COMMENT_API,
        WB_SET_GIVE_FLOWER_BY_VIDEO_LIVE_FREE_PSD_API,
        WB_SET_INDUSTRY_AUTH_ORG_MANAGER,
        WB_SET_MY_QR_CODE_API,
        WB_SET_NOTICE_QR_CODE_OPEN_CLOSE_API,
        WB_SET_NOTICE_SMS_JOIN_API,
        WB_SET_ORG_POS_ATTR_API,
        WB_SET_ORG_QRCODE_OPEN,
        WB_SET_ORG_QR_CODE_API,
        WB_SET_ORG_RECALL_PHONE,
        WB_SET_ORG_RECALL_PHONE_OUT,
        WB_SET_ORG_SMS_JOIN_API,
        WB_SET_ORG_USER_IS_ASSESSOR_API,
        WB_SET_ORG_USER_IS_DDITOR_API,
        WB_SET_ORG_USER_LEVEL,
        WB_SET_ORG_USER_REMARK,
        WB_SET_ORG_USER_STATUS,
        WB_SET_PHONE_VISIBLE,
        WB_SET_QUN_QRCODE_OPEN,
        WB_SET_QUN_QR_CODE_API,
        WB_SET_SCAN_ORG_QRCODE_JOIN,
        WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
        WB_SET_SERVICE_SWITCH_TO_LOWER_ALL_API,
        WB_SET_SERVICE_SWITCH_TO_SELF_API,
        WB_SET_SHARE_WALLET_TO_ALL_LOWER_ORG,
        WB_SET_SMS_ORG_QRCODE,
        WB_SET_TAG_INDUSTRY_DISTURB_INFO,
        WB_SET_TOP_OF_ORG_LIST_API,
        WB_SET_TOP_OF_ORG_USER_LIST_API,
        WB_SET_TOP_OF_ORG_USER_LIST_API_NOTIFY,
        WB_SET_VIDEO_LAST_WATCH_TIME,
        WB_SET_VIDEO_QRCODE_OPEN_API,
        WB_SHARE_MSG_API,
        WB_SHOW_IN_MAP,
        WB_SIGNUP_MANAGER_SCAN_API,
        WB_SIGNUP_RECONFIRM_API,
        WB_STOP_MAP_ATTENTION_ANIMATION,
        WB_SUBMIT_FEEDBACK_API,
        WB_SUBMIT_PIC_REPORT,
        WB_SUBSCRIBE_APP,
        WB_SYNC_APP_LIST,
        WB_SYNC_CATEGORY_LIST,
        WB_SYNC_FRIEND_LIST,
        WB_SYNC_FUNC_CLOSE_USER_CONFIG,
        WB_SYNC_GROUP_LIST,
        WB_SYNC_GROUP_USER_LIST,
        WB_SYNC_MAP_ATTENTION_CONFIG,
        WB_SYNC_ORG_INFO,
        WB_SYNC_ORG_LIST,
        WB_SYNC_ORG_USER_LIST,
        WB_SYSTEM_HANDLER_GET_ID_API,
        WB_TRANSFER_BETWEEN_ORG,
        WB_TRANSFER_BETWEEN_PERSON,
        WB_TRANSFER_ORG_TO_PERSON,
        WB_TRANSFER_PERSON_TO_ORG,
        WB_TRANSFER_USER_AUTHORITY_IN_ORG,
        WB_UPDATE_CALL_STATUS,
        WB_UPDATE_VERSION_INFO,
        WB_UPLOAD_DEDAULT_ORG_AVATAR_API,
        WB_UPLOAD_MAP_ATTENTION_INFO,
        WB_UPLOAD_ORG_ALL_SERVICE_POINTS_POS_API,
        WB_UPLOAD_ORG_POS_API,
        WB_UPLOAD_QUN_AVATAR_API,
        WB_UPLOAD_RESOURCE,
        WB_UPLOAD_RES_API,
        WB_UPLOAD_RES_API_ACT,
        WB_UPLOAD_RES_API_POINT,
        WB_UPLOAD_SERVICE_AVATAR_API,
        WB_UPLOAD_SERVICE_PPOINT_AVATAR_API,
        WB_USER_ACCOUNT_INFO,
        WB_USER_AUTHORITY_NOTIFY,
        WB_USER_AVATAR_UPDATE,
        WB_USER_INFO_CHANGED_NOTIFY,
        WB_USER_INFO_SYNC,
        WB_USER_INFO_SYNC_CACHE,
        WB_USER_INFO_UPDATE,
        WB_USER_MODIFY_PASSWORD,
        WB_USER_REMARK_CHANGED,
        WB_USER_SELECT_CATEGORY,
        WB_USER_STATUS_CHANGED_NOTIFY,
        WB_USER_TRADE_LIST,
        WB_USER_UPDATE_ATTEN_CONFIG,
        WB_USER_UPDATE_CITY_POS,
        WB_USER_UPDATE_CONFIG,
        WB_VALIDATE_PASSWORD_API,
        WB_VIDEO_CONTACT_TICKET_API,
        WB_WEIBANG_BUY_VIP_MEMBER_API,
        WB_WEIBANG_TRAFFIC_PURCHASE_BY_MOBILE_API,
        WB_YOUTH_QUORA_USER_AUTH,
        WB_YOUTH_QUORA_USER_BANNED,
        WX_USER_BIND_BY_WBSECRETARY,
        YOUZAN_LOGIN_API,
        YOUZAN_SYNC_MYSCORE_API
    }

    /** Code of a post that carries no server result (local notifications, pushes). */
    private static final int CODE_OK = 200;

    /**
     * All five fields are final and set only by the constructor, so each subscriber sees the same
     * values. The payload object is stored as given and shared by every subscriber.
     */
    private final WBEventOption option;
    /**
     * 200 unless the poster passes another code.
     */
    private final int code;
    private final String message;
    /**
     * Set only by forms with a tag parameter: the five-argument post, postTagged and its aliases.
     * Every other form leaves it null.
     */
    private final String tag;
    /**
     * Its type depends on the option; subscribers cast it themselves.
     */
    private final Object data;

    /**
     * Tag comes before message here and in the five-argument post. Passing them the other way
     * round puts the description in getKey and the tag in getMessage.
     */
    public WBEventBus(WBEventOption option, int code, String tag, String message, Object data) {
        this.option = option;
        this.code = code;
        this.tag = tag;
        this.message = message;
        this.data = data;
    }

    // ---- posting ----

    public static void post(WBEventOption option, int code, String tag, String message, Object data) {
        // Every other post form ends here. The event goes only to subscribers registered at the
        // time of the call; it is not posted sticky, so one that registers later never sees it.
        EventBus.getDefault().post(new WBEventBus(option, code, tag, message, data));
    }

    public static void post(WBEventOption option) {
        // Sets code 200 and no tag, message or data. For example, post(X) logs as
        // WBEventBus{option=X, code=200, message=null, tag=null}.
        post(option, CODE_OK);
    }

    public static void post(WBEventOption option, int code) {
        // Only the code is set; tag, message and data stay null.
        post(option, code, null, null, null);
    }

    /**
     * The code stays 200. An Integer argument lands here as data, because Java prefers widening to
     * Object over unboxing to the int code form, while an int literal picks the code form.
     */
    public static void post(WBEventOption option, Object data) {
        post(option, CODE_OK, null, null, data);
    }

    /**
     * A String third argument picks this form over the Object one. post(X, 500, "busy") sets
     * message and leaves data null; cast to Object to send a string as data.
     */
    public static void post(WBEventOption option, int code, String message) {
        post(option, code, null, message, null);
    }

    /**
     * Chosen for any third argument not statically a String; tag and message stay null.
     */
    public static void post(WBEventOption option, int code, Object data) {
        post(option, code, null, null, data);
    }

    /**
     * Tag stays null; both message and data are set.
     */
    public static void post(WBEventOption option, int code, String message, Object data) {
        post(option, code, null, message, data);
    }

    /** Posts with a tag (the requester's key, or an event name) instead of a description. */
    public static void postTagged(WBEventOption option, int code, String tag, Object data) {
        // Message stays null, so getDescription returns null for every tagged post.
        post(option, code, tag, null, data);
    }

    // Named forms the callers use.

    public static void dispatch(WBEventOption option) {
        // Same event as post(option): code 200 and nothing else set.
        post(option);
    }

    public static void postSignal(WBEventOption option) {
        // This form and postSimple, postSimpleEvent and the one-argument postEvent all post the
        // same event as post(option).
        post(option);
    }

    public static void postSimple(WBEventOption option) {
        post(option);
    }

    public static void postSimpleEvent(WBEventOption option) {
        post(option);
    }

    public static void postEvent(WBEventOption option) {
        post(option);
    }

    public static void postEvent(WBEventOption option, int code, Object data) {
        // Here data is statically an Object, so even a String payload goes to the data form,
        // unlike calling post(option, code, "text") directly.
        post(option, code, data);
    }

    public static void postCode(WBEventOption option, int code) {
        // Only the code is set, like post(option, code).
        post(option, code);
    }

    public static void sendWeiBangEvent(WBEventOption option, int code) {
        // Same event as postCode.
        post(option, code);
    }

    public static void sendWeiBangEvent(WBEventOption option, int code, Object data) {
        // The payload always reaches data, whatever its runtime type, as in postEvent with a code.
        post(option, code, data);
    }

    public static void postObject(WBEventOption option, Object data) {
        // The payload is statically an Object, so the one-argument data form runs with code 200;
        // an Integer passed here is data, not a code.
        post(option, data);
    }

    public static void postWithObject(WBEventOption option, Object data) {
        // Same event as postObject.
        post(option, data);
    }

    public static void postCodeData(WBEventOption option, int code, Object data) {
        // This form, postWithData and postResult all post like postEvent(option, code, data).
        post(option, code, data);
    }

    public static void postWithData(WBEventOption option, int code, Object data) {
        post(option, code, data);
    }

    public static void postResult(WBEventOption option, int code, Object data) {
        post(option, code, data);
    }

    public static void postCodeMessage(WBEventOption option, int code, String message) {
        // message is statically a String, so this reaches the message form and data stays null.
        post(option, code, message);
    }

    public static void postResultText(WBEventOption option, int code, String message) {
        // Same event as postCodeMessage.
        post(option, code, message);
    }

    public static void postCodeMessageData(WBEventOption option, int code, String message, Object data) {
        // Sets message and data; tag stays null.
        post(option, code, message, data);
    }

    public static void postResultPair(WBEventOption option, int code, String message, Object data) {
        // Same event as postCodeMessageData.
        post(option, code, message, data);
    }

    public static void postWithUid(WBEventOption option, int code, String tag, Object data) {
        // Same as postTagged: tag set, message null.
        postTagged(option, code, tag, data);
    }

    public static void emit(WBEventOption option, int code, String tag, Object data) {
        // Same as postTagged.
        postTagged(option, code, tag, data);
    }

    public static void send(WBEventOption option, int code, String tag, Object data) {
        // Same as postTagged.
        postTagged(option, code, tag, data);
    }

    // ---- what subscribers read ----

    public WBEventOption getOption() {
        // getOption, getEventOption and getEventType all return this same field.
        return option;
    }

    public WBEventOption getEventOption() {
        return option;
    }

    public WBEventOption getEventType() {
        return option;
    }

    public int getCode() {
        // The four code getters return the same value, which is 200 for forms posted without a
        // code.
        return code;
    }

    public int getResultCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public String getMessage() {
        // getMessage and getDescription both return null for forms that set no message, every
        // tagged form included.
        return message;
    }

    public String getDescription() {
        return message;
    }

    public String getTag() {
        // getTag and getKey both return the tag, which is null unless a tagged form posted the
        // event.
        return tag;
    }

    public String getKey() {
        return tag;
    }

    public Object getData() {
        // getData and getObject return the same reference the poster passed.
        return data;
    }

    public Object getObject() {
        return data;
    }

    @Override
    public String toString() {
        // The payload is left out, so logging an event never calls the payload's own toString.
        return "WBEventBus{option=" + option + ", code=" + code + ", message=" + message + ", tag=" + tag + "}";
    }
}
