/*
 * Connects the PomeloClient push channel to AccountSession and defines the numeric codes that
 * identify kinds of notification messages. registerListener installs an anonymous listener on the
 * PomeloClient singleton, and each pushed DataEvent's message is handed to
 * AccountSession.dispatchNotify, so all handling of a push happens past that call. MessageType
 * pairs each message kind with an int. getType turns an int read from a message back into a
 * constant, and falls back to MSG_NONE for any number that no constant declares. Pushes reach
 * AccountSession only after registerListener has run.
 */
package com.youth.weibang.data;

import com.youth.weibang.pomelo.DataEvent;
import com.youth.weibang.pomelo.DataListener;
import com.youth.weibang.pomelo.PomeloClient;

/**
 * 监听服务器通知事件
 */

public class ListenerServerNotify {

    /**
     * Adds nothing to DataListener; it only gives a named type for the listener passed to
     * PomeloClient.setPushListener.
     */
    public interface ServerNotifyListener extends DataListener {}

    /**
     * Sets the client's one push listener; a later call replaces the earlier one.
     */
    public static void registerListener() {
        // The listener is built fresh on every call and captures no fields, so repeated
        // registrations install equivalent listeners. getInstance is called each time, so the
        // listener goes to whatever client that call returns.
        PomeloClient.getInstance().setPushListener(new ServerNotifyListener() {
            @Override
            public void onDataEvent(DataEvent dataEvent) {
                // Only getMessage() of the event is forwarded, and the other arguments are the
                // constants 1 and false for every push. Whatever dispatchNotify decides from those
                // two arguments is therefore decided the same way for all pushes arriving through
                // this path.
                AccountSession.dispatchNotify(dataEvent.getMessage(), 1, false);
            }
        });
    }

    /**
     * 消息类型定义
     */
    public enum MessageType {

        /**
         * Value 0 is also what getType returns for any unmatched number. A message carrying 0 and
         * one carrying an undeclared code such as 34 both come back as this constant and cannot be
         * told apart afterwards.
         */
        MSG_NONE(0),

        MSG_SYSTEM(1),
        MSG_USER_TEXT(2),
        MSG_ADD_FRIEND(3),
        MSG_AGREE_ADD_FRIEND(4),
        MSG_REFUSE_ADD_FRIEND(5),
        MSG_USER_AUDIO(6),
        MSG_RECEIVE_AUDIO_SUCCESS(7),
        MSG_USER_FILE(8),
        MSG_USER_RECEIVE_FILE_SUCCESS(9),
        MSG_USER_PICTURE(10),
        MSG_RECEIVE_PICTURE_SUCCESS(11),
        MSG_INVITE_ADD_TO_QUN(12),
        MSG_AGREE_ADD_TO_QUN(13),
        MSG_REFUSE_ADD_TO_QUN(14),
        MSG_APPLY_ADD_TO_QUN(15),
        MSG_AGREE_USER_ADD_TO_QUN(16),
        MSG_REFUSE_USER_ADD_TO_QUN(17),
        MSG_REVIEW_USER(18),
        MSG_QUN_TEXT(19),
        MSG_QUN_AUDIO(20),
        MSG_QUN_PICTURE(21),
        MSG_QUN_FILE(22),
        MSG_IGNORE_23(23),
        MSG_ORG_TEXT(24),
        MSG_ORG_AUDIO(25),
        MSG_ORG_PICTURE(26),
        MSG_ORG_FILE(27),
        MSG_QUN_KICK_USER(28),
        MSG_USER_QUIT_QUN(29),
        MSG_DISBAND_QUN(30),
        MSG_USER_ADD_TO_ORG(31),
        MSG_USER_LEAVE_FROM_ORG(32),
        MSG_DISBAND_ORG(33),
        /**
         * The numbering skips 34 here, so getType(34) yields MSG_NONE rather than a neighbouring
         * constant.
         */
        MSG_PHONE_CALL_NO_RESPONSE(35),
        MSG_NOTICE_BOARD_TEXT(36),
        MSG_NOTICE_BOARD_VOICE(37),
        MSG_NOTICE_BOARD_PIC(38),
        MSG_ORG_CHAT_MODE_CHANGED(39),
        MSG_ORG_ADMIN_CHANGED(40),
        MSG_ORG_USER_NO_DISTURB(41),
        MSG_ORG_USER_INVISIBLE(42),
        MSG_ORG_USER_TRANSFER_AUTHORITY(43),
        MSG_ORG_USER_REMARK(44),
        MSG_ORG2_APPLY_FOR_LOWER(45),
        MSG_ORG2_AGREE_APPLY_FOR_LOWER(46),
        MSG_ORG2_REFUSE_APPLY_FOR_LOWER(47),
        MSG_ORG2_REMOVE_LOWER_RELATIONSHIP(48),
        MSG_USER_VIDEO(49),
        MSG_QUN_VIDEO(50),
        MSG_ORG_VIDEO(51),
        MSG_NOTICE_BOARD_VIDEO(52),
        MSG_CREATE_ACTION(53),
        MSG_DISBAND_ACTION(54),
        MSG_ACTION_TEXT(55),
        MSG_ACTION_PIC(56),
        MSG_ACTION_VOICE(57),
        MSG_ACTION_VIDEO(58),
        MSG_ACTION_SMS(59),
        MSG_LAUNCH_MAP_ATTENTION(60),
        MSG_DISBAND_MAP_ATTENTION(61),
        MSG_AGREE_MAP_ATTENTION(62),
        MSG_REFUSE_MAP_ATTENTION(63),
        /**
         * The numbering skips 64 here, so getType(64) yields MSG_NONE.
         */
        MSG_LABEL_HOBBY_TEXT(65),
        MSG_LABEL_HOBBY_PIC(66),
        MSG_LABEL_HOBBY_AUDIO(67),
        MSG_LABEL_HOBBY_VIDEO(68),
        MSG_LABEL_GOODAT_TEXT(69),
        MSG_LABEL_GOODAT_PIC(70),
        MSG_LABEL_GOODAT_AUDIO(71),
        MSG_LABEL_GOODAT_VIDEO(72),
        MSG_LABEL_NEED_TEXT(73),
        MSG_LABEL_NEED_PIC(74),
        MSG_LABEL_NEED_AUDIO(75),
        MSG_LABEL_NEED_VIDEO(76),
        MSG_LABEL_DISCUSSION_GROUP_TEXT(77),      // 标签圈讨论组消息
        MSG_LABEL_DISCUSSION_GROUP_PIC(78),       // 标签圈讨论组消息
        MSG_LABEL_DISCUSSION_GROUP_AUDIO(79),     // 标签圈讨论组消息
        MSG_LABEL_DISCUSSION_GROUP_VIDEO(80),     // 标签圈讨论组消息
        MSG_LABEL_TUTOR_DEMAND_COMMENT_TEXT(81),  // 标签圈辅导需求评论消息
        MSG_LABEL_TUTOR_DEMAND_COMMENT_PIC(82),   // 标签圈辅导需求评论消息
        MSG_LABEL_TUTOR_DEMAND_COMMENT_AUDIO(83), // 标签圈辅导需求评论消息
        MSG_LABEL_TUTOR_DEMAND_COMMENT_VIDEO(84), // 标签圈辅导需求评论消息
        MSG_LABEL_TUTOR_SUPPLY_COMMENT_TEXT(85),  // 标签圈辅导供给评论消息
        MSG_LABEL_TUTOR_SUPPLY_COMMENT_PIC(86),   // 标签圈辅导供给评论消息
        MSG_LABEL_TUTOR_SUPPLY_COMMENT_AUDIO(87), // 标签圈辅导供给评论消息
        MSG_LABEL_TUTOR_SUPPLY_COMMENT_VIDEO(88), // 标签圈辅导供给评论消息
        MSG_NOTICE_BOARD_FILE(89),                // 公告板文件消息
        MSG_RECEIVE_O2O_FILE(90),                 // 单聊接收文件通知
        MSG_RECEIVE_ORG_FILE(91),                 // 群组接收文件通知
        MSG_RECEIVE_QUN_FILE(92),                 // 群聊接收文件通知

        /**
         * 标签圈全自助消息类型
         */
        MSG_TAG_QNZS_PROBLEM_COMMENT_TEXT_MSG(93),
        MSG_TAG_QNZS_PROBLEM_COMMENT_PIC_MSG(94),
        MSG_TAG_QNZS_PROBLEM_COMMENT_VOICE_MSG(95),
        MSG_TAG_QNZS_PROBLEM_COMMENT_VIDEO_MSG(96),
        MSG_TAG_QNZS_ANSWER_COMMENT_TEXT_MSG(97),
        MSG_TAG_QNZS_ANSWER_COMMENT_PIC_MSG(98),
        MSG_TAG_QNZS_ANSWER_COMMENT_VOICE_MSG(99),
        MSG_TAG_QNZS_ANSWER_COMMENT_VIDEO_MSG(100),

        MSG_WALLET_ORDER_RESULT_MSG(101), // 钱包订单结果消息
        MSG_RECALL_PHONE_MSG(102), // 电话召回消息
        MSG_SHARE_WALLET_TO_LOWER_ORG_ALL(103), // 分享给下级机构的钱包消息

        MSG_SET_ADMINISTRATIVE_LEVEL(104), // 设置用户的行政级别

        /**
         * 行业消息
         */
        MSG_TAG_INDUSTRY_COMMENT_TEXT_MSG(105), // 行业消息
        MSG_TAG_INDUSTRY_COMMENT_PIC_MSG(106),   // 行业消息
        MSG_TAG_INDUSTRY_COMMENT_VOICE_MSG(107), // 行业消息
        MSG_TAG_INDUSTRY_COMMENT_VIDEO_MSG(108), // 行业消息

        MSG_ORG_NOTICE_BOARD_SMS(109),

        /**
         * 系统消息分类: 行业通知
         */
        MSG_INDUSTRY_SYSTEM(110),

        MSG_NOTIFY_ORG_ADD_USERS(111), // 通知用户机构已添加人员
        MSG_NOTIFY_ORG_RESET_USERS(112), // 通知用户机构人员已更新

        MSG_ORG_NOTICE_COMMENT_TEXT(113), // 群组的公告板消息评论
        MSG_ORG_NOTICE_COMMENT_PIC(114),  // 群组的公告板消息评论
        MSG_ORG_NOTICE_COMMENT_VOICE(115),// 群组的公告板消息评论
        MSG_ORG_NOTICE_COMMENT_VIDEO(116),// 群组的公告板消息评论

        /**
         * Values 117 and 118 are not declared, so getType returns MSG_NONE for them.
         */
        MSG_NOTICE_BOARD_VOTE(119),      // 投票公告
        MSG_NOTICE_BOARD_SIGNUP(120),    // 报名公告
        MSG_SIGNUP_RECONFIRM(121),       // 报名成员复核
        MSG_SIGNUP_RECONFIRM_RESULT(122),// 报名成员复核结果
        MSG_SIGNUP_RECEIPT(123),         // 报名成员收据
        MSG_NOTICE_BOARD_SCORE(124),     // 评分公告
        MSG_NOTICE_TEXT_SHORTHAND(125),  // 文字速记
        MSG_NOTICE_PIC_SHORTHAND(126),   // 图片速记
        MSG_SHORTHAND_TIME_LINE(127),    // 速记时间线通知

        MSG_SEND_O2O_POS(128),           // 单聊发送位置
        MSG_SEND_ORG_POS(129),           // 群组发送位置
        MSG_SEND_QUN_POS(130),           // 群聊发送位置
        MSG_ACTIVITY_POS(131),           // 活动点发送位置

        MSG_SERVICE_POINT_COMMENT_TEXT(132),           // 服务点评论文字消息
        MSG_SERVICE_POINT_COMMENT_PIC(133),            // 服务点评论图片消息
        MSG_SERVICE_POINT_COMMENT_VOICE(134),          // 服务点评论语音消息
        MSG_SERVICE_POINT_COMMENT_VIDEO(135),          // 服务点评论视频消息

        MSG_SERVICE_POINT_ACTIVITY_COMMENT_TEXT(136),  // 服务点活动评论文字消息
        MSG_SERVICE_POINT_ACTIVITY_COMMENT_PIC(137),   // 服务点活动评论图片消息
        MSG_SERVICE_POINT_ACTIVITY_COMMENT_VOICE(138), // 服务点活动评论语音消息
        MSG_SERVICE_POINT_ACTIVITY_COMMENT_VIDEO(139), // 服务点活动评论视频消息

        MSG_SEND_TAG_GROUP_POS(140),                   // 标签群组分享位置消息

        MSG_REVOKE_MSG(141),                           // 撤回消息

        MSG_ORG_NOTICE_BOARD_SHARE(142),               // 群组公告板分享消息

        MSG_INVITE_JOIN_ORG_MSG(143),
        MSG_APPLY_JOIN_ORG_MSG(144),

        MSG_APPLY_JOIN_QUN_MSG(145),             // 申请加入群聊消息

        /**
         * 分享媒体相关消息类型
         */
        MSG_ORG_SHARE_MEDIA_NOTICE_MSG(146),     // 文件分享于群组
        MSG_O2O_SHARE_MEDIA(147),       // 文件分享至单聊
        MSG_ORG_SHARE_MEDIA(148),        // 文件分享至群组
        MSG_QUN_SHARE_MEDIA(149),        // 文件分享至群聊
        MSG_ACTIVITY_SHARE_MEDIA(150),   // 文件分享至活动点
        MSG_TAG_GROUP_SHARE_MEDIA_MSG(151),    // 分享至标签群组

        /**
         * 分享媒体评论相关消息类型
         */
        MSG_SHARE_MEDIA_COMMENT_TEXT_MSG(152),
        MSG_SHARE_MEDIA_COMMENT_PIC_MSG(153),
        MSG_SHARE_MEDIA_COMMENT_VOICE_MSG(154),
        MSG_SHARE_MEDIA_COMMENT_VIDEO_MSG(155),

        /**
         * 卡片消息
         */
        MSG_SEND_O2O_CARD(156),
        MSG_SEND_ORG_CARD(157),
        MSG_SEND_QUN_CARD(158),
        MSG_ACTIVITY_CARD(159),
        MSG_TAG_GROUP_CARD(160),

        /**
         * 分享图片消息
         */
        MSG_SEND_O2O_IMG(161),
        MSG_SEND_ORG_IMG(162),
        MSG_SEND_QUN_IMG(163),
        MSG_ACTIVITY_IMG(164),
        MSG_TAG_GROUP_IMG(165),

        MSG_ORG_MORE_FILE_NOTICE(166),           // 发布文件消息

        MSG_ORG_NOTICE_COMMENT_FILE(167),             // 群组的公告板消息评论

        MSG_TAG_COMMENT_TEXT(168),         // 行业、标签圈消息回复
        MSG_TAG_COMMENT_PIC(169),          // 行业、标签圈消息回复图片
        MSG_TAG_COMMENT_VOICE(170),        // 行业、标签圈消息回复语音
        MSG_TAG_COMMENT_VIDEO(171),        // 行业、标签圈消息回复视频

        /**
         * 系统上报消息
         */
        MSG_SYSTEM_REPORT_TEXT(172),
        MSG_SYSTEM_REPORT_PICS(173),

        /**
         * 分享媒体评论文件相关消息类型
         */
        MSG_SHARE_MEDIA_COMMENT_FILE(174),   // 分享媒体评论文件

        MSG_O2O_STANDARD_SHARE(175),      // 国标会议分享到单聊
        MSG_ORG_STANDARD_SHARE(176),      // 国标会议分享到群组
        MSG_QUN_STANDARD_SHARE(177),      // 国标会议分享到圈子
        MSG_ACTIVITY_STANDARD_SHARE(178), // 国标会议分享到活动点
        MSG_TAG_GROUP_STANDARD_SHARE(179),// 国标会议分享到标签群

        /**
         * 9999 lies far above the contiguous range, which ends at 179. getType(9999) returns this
         * constant, while getType(180) returns MSG_NONE.
         */
        MSG_PAROLE_NEW_MSGS_TIP(9999);    // 通讯录新会话提醒

        /**
         * Set once in the constructor and never changed afterwards. Every declared value is
         * distinct, so each number maps back to at most one constant.
         */
        private int value;

        MessageType(int v) {value = v;}

        /**
         * Returns the number used on the wire. For any declared constant c, getType(c.getValue())
         * returns c itself, because no two constants share a value.
         */
        public int getValue() {
            return value;
        }

        /**
         * Walks values() in declaration order and returns the first constant whose value matches.
         * values() copies the constant array on each call, so every lookup allocates and scans
         * linearly. For example, getType(141) returns MSG_REVOKE_MSG and getType(-1) returns
         * MSG_NONE.
         */
        public static MessageType getType(int value) {
            for (MessageType type : MessageType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return MSG_NONE;
        }
    }


}
