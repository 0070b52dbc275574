/*
 * Puts the message fields of the five chat history tables into one shape, so renderers use the
 * same getters whatever the source. Each from* factory starts from a fresh instance with the field
 * defaults and copies only the columns its table has. A field a table lacks therefore keeps its
 * default. After creation only the read flag and the original picture address can change, through
 * setRead and setImgoUrl.
 */
package com.youth.weibang.chat.model;

import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;

/**
 * One chat message as the renderers and the chat screens see it, whatever table it came from.
 * The from* factories copy what a stored history row holds.
 */
public class ChatMessage implements ChatListItem {

    /**
     * Strings start as "", so a field a factory does not fill reads as empty text. For example,
     * toId is "" on every message not built from the 1:1 table.
     */
    private String msgId = "";
    private String msgGuid = "";
    private int msgType;
    private String uid = "";
    private String toId = "";
    private String orgId = "";
    private String groupId = "";
    private String actionId = "";
    private long time;
    /**
     * Starts true, so a table whose factory copies no send state, such as the label discussion
     * one, shows its messages as sent.
     */
    private boolean msgSendSucceed = true;
    private boolean revoked;
    private String revokeText = "";
    private int statusType;
    private String statusText = "";
    private String descText = "";
    private String descTextColor = "";
    private String content = "";
    private String fileUrl = "";
    private String fileName = "";
    private String localPath = "";
    private String thumbnailUrl = "";
    private String originalUrl = "";
    private int thumbWidth;
    private int thumbHeight;
    private String url = "";
    private String extraContent = "";
    private String extraTag = "";
    private String cardMsgJson = "";
    private String avatarUrl = "";
    private String avatarThumbnailUrl = "";
    private int voiceLength;
    private boolean read;
    /**
     * Starts true, and no factory changes it.
     */
    private boolean menuEnabled = true;

    public ChatMessage() {
    }

    /**
     * The org row's card JSON fills both cardMsgJson and extraContent. Its original picture
     * address fills originalUrl, fileUrl and url, so a renderer reading any of these finds it;
     * only the thumbnail has its own column.
     */
    public static ChatMessage fromOrgChat(OrgChatHistoryListDef def) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = def.getMsgId();
        msg.msgGuid = def.getMsgGuid();
        msg.msgType = def.getMsgType();
        msg.uid = def.getUid();
        msg.orgId = def.getOrgId();
        msg.time = def.getMsgTime();
        // The org table stores 1 for sent, 0 for failed and 2 while sending.
        msg.msgSendSucceed = def.getMsgSendSucceed() != 0;
        msg.revoked = def.isRevoke();
        msg.revokeText = def.getRevokeText();
        msg.content = def.getSessionDesc();
        msg.localPath = def.getVMLocalUrl();
        msg.read = def.isVmReaded();
        msg.cardMsgJson = def.getCardMsgJson();
        msg.extraContent = def.getCardMsgJson();
        msg.thumbnailUrl = def.getPMThumbnailUrl();
        msg.originalUrl = def.getPMOriginalUrl();
        msg.fileUrl = def.getPMOriginalUrl();
        msg.url = def.getPMOriginalUrl();
        msg.descText = def.getDescText();
        msg.descTextColor = def.getDescTextColor();
        msg.voiceLength = def.getVoiceLength();
        return msg;
    }

    /**
     * The sender goes to uid and the receiver to toId. The table's send state is already a boolean
     * and is copied as it is.
     */
    public static ChatMessage fromPersonChat(PersonChatHistoryListDef def) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = def.getMsgId();
        msg.msgGuid = def.getMsgGuid();
        msg.msgType = def.getMsgType();
        msg.uid = def.getFromUId();
        msg.toId = def.getToUId();
        msg.time = def.getMsgTime();
        msg.msgSendSucceed = def.getMsgSendSucceed();
        msg.revoked = def.isRevoke();
        msg.revokeText = def.getRevokeText();
        msg.content = def.getIMContent();
        msg.cardMsgJson = def.getCardMsgJson();
        // one address serves a picture's row and its preview
        msg.thumbnailUrl = def.getHttpFileUrl();
        msg.originalUrl = def.getHttpFileUrl();
        msg.fileUrl = def.getHttpFileUrl();
        msg.localPath = def.getLocalFilePath();
        msg.read = def.isVmReaded();
        msg.url = def.getHttpFileUrl();
        msg.descText = def.getDescText();
        msg.descTextColor = def.getDescTextColor();
        msg.voiceLength = def.getVoiceLength();
        return msg;
    }

    /**
     * Unlike the org and 1:1 factories, this one copies no revoke, read or description columns.
     * isRevoked and isRead are therefore false and getDescText is "". The voice length comes from
     * the table's VM length column.
     */
    public static ChatMessage fromGroupChat(GroupChatHistoryListDef def) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = def.getMsgId();
        msg.msgGuid = def.getMsgGuid();
        msg.msgType = def.getMsgType();
        msg.uid = def.getUid();
        msg.groupId = def.getGroupId();
        msg.time = def.getMsgTime();
        msg.msgSendSucceed = def.getMsgSendSucceed();
        msg.content = def.getSessionDesc();
        msg.cardMsgJson = def.getCardMsgJson();
        // one address serves a picture's row and its preview, as in the 1:1 chat
        msg.thumbnailUrl = def.getHttpFileUrl();
        msg.originalUrl = def.getHttpFileUrl();
        msg.fileUrl = def.getHttpFileUrl();
        msg.localPath = def.getLocalFilePath();
        msg.voiceLength = def.getVMLength();
        return msg;
    }

    /**
     * Copies only the shared columns plus actionId, and the row's share message becomes
     * extraContent. File, picture and voice fields keep their empty or zero defaults.
     */
    public static ChatMessage fromActionChat(ActionChatHistoryListDef def) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = def.getMsgId();
        msg.msgGuid = def.getMsgGuid();
        msg.msgType = def.getMsgType();
        msg.uid = def.getUid();
        msg.actionId = def.getActionId();
        msg.time = def.getMsgTime();
        msg.msgSendSucceed = def.getMsgSendSucceed();
        msg.content = def.getSessionDesc();
        msg.extraContent = def.getShareMsg();
        return msg;
    }

    /**
     * Copies just id, guid, type, sender, time and text. The send state stays at its true default
     * and every address stays "".
     */
    public static ChatMessage fromLabelDiscussionChat(LabelDiscussionGroupChatsDef def) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = def.getMsgId();
        msg.msgGuid = def.getMsgGuid();
        msg.msgType = def.getMsgType();
        msg.uid = def.getUid();
        msg.time = def.getMsgTime();
        msg.content = def.getTextContent();
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getUid() {
        return uid;
    }

    /** The receiver of a 1:1 message. */
    public String getToId() {
        return toId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getActionId() {
        return actionId;
    }

    public long getTime() {
        return time;
    }

    public boolean isMsgSendSucceed() {
        return msgSendSucceed;
    }

    /** False for a message type this client does not know (shown with an upgrade prompt). */
    public boolean isSupported() {
        return ListenerServerNotify.MessageType.getType(msgType) != ListenerServerNotify.MessageType.MSG_NONE;
    }

    /** Whether a voice message has been played. */
    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object; the stored history row is not touched here.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getDescText() {
        return descText;
    }

    public String getDescTextColor() {
        return descTextColor;
    }

    public String getTextContent() {
        // content holds the session description for org, group and action rows, the IM content for
        // 1:1 rows and the text content for label discussion rows.
        return content;
    }

    public String getFileUrl() {
        // For org rows this is the original picture address; for 1:1 and group rows the http file
        // address. Action and label rows leave it "".
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getVoiceLength() {
        // Taken from the voice length column for org and 1:1 rows and from the VM length column
        // for group rows. It is 0 for action and label rows.
        return voiceLength;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getUrl() {
        // Filled like fileUrl for org and 1:1 rows. The group factory fills fileUrl but leaves url
        // as "".
        return url;
    }

    public String getExtraContent() {
        // The card JSON for org rows, the share message for action rows, and "" for the other
        // tables.
        return extraContent;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getCardMsgJson() {
        return cardMsgJson;
    }

    /** An image card's picture, which its tap previews as a picture row's own. */
    public void setImgoUrl(String imgoUrl) {
        // Only originalUrl changes; thumbnailUrl, fileUrl and url keep what the factory copied.
        this.originalUrl = imgoUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public boolean isMenuEnabled() {
        return menuEnabled;
    }
}
