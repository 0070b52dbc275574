/*
 * Provides the shared logic for chat message rows in a RecyclerView adapter. It turns each stored
 * list item into a ChatMessage and picks a row view type from the message type and from whether
 * the current user sent it. It fills the parts every row has: time, avatar, sender name, send
 * progress or error icon, status text and the revoke notice. It also builds the long-press menu of
 * message actions. The chatType given at construction decides the text color, whether the sender
 * name is shown, whether send progress is tracked and which menu entries appear. bindMessageView
 * and bindProgressView record the holder and its message in shared fields, and the delayed task
 * posted by delayLoadProgressView reads them about 1.5 seconds later.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.comment.adapter.BaseItemAdapter;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.data.ActionMessageHelper;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.GroupHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.BtpMsgDef;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.CollectMsgDef;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.swagger.model.ShareMediaMsgDef;
import com.youth.weibang.ui.ShareMainActivity;
import com.youth.weibang.utils.BitmapUtils;
import com.youth.weibang.utils.ClipboardUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import timber.log.Timber;

/**
 * Subclasses must supply onItemClick2. onBindViewHolder does nothing here, so per-row binding
 * happens through the protected helpers below.
 */
public abstract class ChatMsgItemProvider extends BaseItemAdapter<List<ChatListItem>> {

    /**
     * Used as a map from uid to avatar URL. Only bindMessageView fills it, and only for
     * personal-chat message types. Nothing here clears it, so each uid's URL is resolved once for
     * the life of this provider.
     */
    private ContentValues avatarCache = new ContentValues();
    /**
     * Serves as the Context for resources, dialogs and toasts. Click and menu actions reach it
     * only when it implements AdapterCallbacks.MessageClickListener.
     */
    private Activity activity;
    /**
     * Fixed at construction and never validated. A value matched by none of the switches below
     * falls to each switch's default branch.
     */
    private int chatType;
    /**
     * Adds clickable links in setColoredHtml. showMenuDialog turns link clicks off while a menu
     * dialog is open.
     */
    protected WBLinkifyWidget textLinker;
    /**
     * Turns emoji codes in parsed HTML text into spans inside setColoredHtml.
     */
    protected EmojiSpanHelper commonHelper;

    /**
     * The most recently bound holder. Both bindMessageView and bindProgressView overwrite it, and
     * delayLoadProgressView reads it when it posts its delayed task.
     */
    private BaseMessageHolder holder;
    /** The message each holder was last bound to; holders are recycled across rows. */
    private final Map<BaseMessageHolder, ChatMessage> boundMessages = new WeakHashMap<>();

    /**
     * Both helpers are fetched once per provider, and every row bound by it reuses them.
     */
    public ChatMsgItemProvider(Activity activity, int chatType) {
        this.activity = activity;
        this.chatType = chatType;
        this.commonHelper = EmojiSpanHelper.getInstance(activity);
        this.textLinker = WBLinkifyWidget.newInstance(activity);
    }

    /**
     * Runs first for every click wired by bindItemListeners. Returning true consumes the click, so
     * the avatar and resend handling below is skipped. viewHolder may be null, because the callers
     * here pass null.
     */
    protected abstract boolean onItemClick2(RecyclerView.ViewHolder viewHolder, View view, ChatMessage msg);

    /**
     * The color string for message text, chosen by which side the chat type sits on. Left-side
     * types (0, 2, …, 16, 27, 10) use the left text color. Right-side
     * types (1, 3, …, 17, 28, 9) and any other value use the right one. The result goes through
     * ThemeUtils.parseColorString in setColoredHtml.
     */
    protected String getMessageTextColor() {

        // 默认取右侧消息文字颜色
        int textColorId = ThemeUtils.getMsgRightTextColorId(this.activity);

        // Worked example: chatType 27 ends in the left branch and gets the left color id, and 11
        // gets the right one. An unlisted value such as 18 keeps the right-color default set
        // above.
        switch (chatType) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 14:
            case 12:
            case 16:
            case 27:
            case 10:
                textColorId = ThemeUtils.getMsgLeftTextColorId(this.activity);
                break;
            case 1:
            case 11:
            case 3:
            case 5:
            case 7:
            case 15:
            case 13:
            case 17:
            case 28:
            case 9:
                textColorId = ThemeUtils.getMsgRightTextColorId(this.activity);
                break;
            default:
                break;
        }

        // The id names a string resource holding a color string, which is why getString is used
        // rather than a color lookup.
        return this.activity.getResources().getString(textColorId);
    }

    /**
     * One method serves the avatar, the resend icon and the content views, because the clicked
     * view's id picks the action. A null view, such as a holder without an avatar, is ignored.
     */
    protected void bindItemListeners(final RecyclerView.ViewHolder viewHolder, final View view, final ChatMessage msg) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Subclass handling comes before the id switch, so a subclass can override avatar
                // and resend clicks for any message.
                if (onItemClick2(viewHolder, v, msg)) {
                    return;
                }

                // Ids not listed here do nothing once onItemClick2 has declined the click.
                switch (v.getId()) {
                    case R.id.session_item_avatar_iv:
                        // The callback is dropped silently when the activity does not implement
                        // the listener interface.
                        if (activity instanceof AdapterCallbacks.MessageClickListener) {
                            ((AdapterCallbacks.MessageClickListener) activity).onAvatarClick(msg);
                        }
                        break;
                    case R.id.session_item_send_error_iv:
                        if (activity instanceof AdapterCallbacks.MessageClickListener) {
                            ((AdapterCallbacks.MessageClickListener) activity).onResendClick(msg);
                        }
                        break;
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on the avatar go to the listener, and long presses on the listed
                // content ids open the message menu.
                switch (v.getId()) {
                    case R.id.session_item_avatar_iv:
                        if (activity instanceof AdapterCallbacks.MessageClickListener) {
                            ((AdapterCallbacks.MessageClickListener) activity).onAvatarLongClick(msg);
                        }
                        break;
                    // The title, text, description, generic content, video and voice views all
                    // share the same menu.
                    case R.id.session_scarditem_title_tv:
                    case R.id.session_textitem_content_tv:
                    case R.id.session_item_desc_tv:
                    case R.id.session_item_content_view:
                    case R.id.session_videoitem_content_iv:
                    case R.id.session_voiceitem_player_view:

                        showMessageMenu(msg);

                        break;
                }

                // Returns true even for unmatched ids, so every long press on a wired view is
                // consumed.
                return true;
            }
        });

    }

    /**
     * Used to tell the user's own messages from others in view types, revoke text, the revoke and
     * mute entries, and the admin check.
     */
    protected String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    /**
     * Does nothing in this class, so no row content is bound by the base adapter itself.
     */
    @Override
    protected void onBindViewHolder(List<ChatListItem> mdatas, int position, RecyclerView.ViewHolder holder) {

    }

    /**
     * Maps a message to a row layout code. Own messages get odd codes 1 to 19 plus 28, and other
     * people's messages get even codes 2 to 18 plus 27. A null message gives 0. Worked example: a
     * video in a group sent by the current user (MSG_QUN_VIDEO) gives 7, and the same message from
     * someone else gives 6.
     */
    protected int getViewType(ChatMessage msg) {
        int viewType = 0;

        if (msg == null) {
            return viewType;
        }

        // Turns the stored numeric message type into the enum compared below.
        ListenerServerNotify.MessageType msgType = ListenerServerNotify.MessageType.getType(msg.getMsgType());

        // The new-messages tip is checked before the sender, so it gets 29 whoever sent it.
        if (msgType == ListenerServerNotify.MessageType.MSG_PAROLE_NEW_MSGS_TIP) {
            return 29;
        }

        // The sender decides the side. An equal uid means the row is drawn as the current user's
        // own message.
        if (TextUtils.equals(msg.getUid(), getCurrentUserId())) {

            switch (msgType) {
                case MSG_USER_PICTURE:
                case MSG_ORG_PICTURE:
                case MSG_QUN_PICTURE:
                case MSG_ACTION_PIC:
                case MSG_LABEL_DISCUSSION_GROUP_PIC:
                    viewType = 3;
                    break;
                case MSG_USER_AUDIO:
                case MSG_ORG_AUDIO:
                case MSG_QUN_AUDIO:
                case MSG_ACTION_VOICE:
                case MSG_LABEL_DISCUSSION_GROUP_AUDIO:
                    viewType = 5;
                    break;
                case MSG_USER_VIDEO:
                case MSG_ORG_VIDEO:
                case MSG_QUN_VIDEO:
                case MSG_ACTION_VIDEO:
                case MSG_LABEL_DISCUSSION_GROUP_VIDEO:
                    viewType = 7;
                    break;
                case MSG_USER_FILE:
                case MSG_ORG_FILE:
                case MSG_QUN_FILE:
                    viewType = 9;
                    break;
                case MSG_SEND_O2O_POS:
                case MSG_SEND_ORG_POS:
                case MSG_SEND_QUN_POS:
                case MSG_ACTIVITY_POS:
                case MSG_SEND_TAG_GROUP_POS:
                    viewType = 11;
                    break;
                case MSG_O2O_SHARE_MEDIA:
                case MSG_ORG_SHARE_MEDIA:
                case MSG_QUN_SHARE_MEDIA:
                case MSG_ACTIVITY_SHARE_MEDIA:
                    viewType = 13;
                    break;
                case MSG_SEND_O2O_CARD:
                case MSG_SEND_ORG_CARD:
                case MSG_SEND_QUN_CARD:
                case MSG_ACTIVITY_CARD:
                    viewType = 15;
                    break;
                case MSG_SEND_O2O_IMG:
                case MSG_SEND_ORG_IMG:
                case MSG_SEND_QUN_IMG:
                case MSG_ACTIVITY_IMG:
                    viewType = 17;
                    break;
                case MSG_O2O_STANDARD_SHARE:
                case MSG_ORG_STANDARD_SHARE:
                case MSG_QUN_STANDARD_SHARE:
                case MSG_ACTIVITY_STANDARD_SHARE:
                    viewType = 28;
                    break;
                case MSG_ACTION_SMS:
                    viewType = 19;
                    break;
                // Any unlisted type, text messages among them, becomes 1 for the user's own
                // messages.
                default:
                    viewType = 1;
                    break;
            }
        } else {
            switch (msgType) {
                case MSG_USER_PICTURE:
                case MSG_ORG_PICTURE:
                case MSG_QUN_PICTURE:
                case MSG_ACTION_PIC:
                case MSG_LABEL_DISCUSSION_GROUP_PIC:
                    viewType = 2;
                    break;
                case MSG_USER_AUDIO:
                case MSG_ORG_AUDIO:
                case MSG_QUN_AUDIO:
                case MSG_ACTION_VOICE:
                case MSG_LABEL_DISCUSSION_GROUP_AUDIO:
                    viewType = 4;
                    break;
                case MSG_USER_VIDEO:
                case MSG_ORG_VIDEO:
                case MSG_QUN_VIDEO:
                case MSG_ACTION_VIDEO:
                case MSG_LABEL_DISCUSSION_GROUP_VIDEO:
                    viewType = 6;
                    break;
                case MSG_USER_FILE:
                case MSG_ORG_FILE:
                case MSG_QUN_FILE:
                    viewType = 8;
                    break;
                case MSG_SEND_O2O_POS:
                case MSG_SEND_ORG_POS:
                case MSG_SEND_QUN_POS:
                case MSG_ACTIVITY_POS:
                case MSG_SEND_TAG_GROUP_POS:
                    viewType = 10;
                    break;
                case MSG_O2O_SHARE_MEDIA:
                case MSG_ORG_SHARE_MEDIA:
                case MSG_QUN_SHARE_MEDIA:
                case MSG_ACTIVITY_SHARE_MEDIA:
                    viewType = 12;
                    break;
                case MSG_SEND_O2O_CARD:
                case MSG_SEND_ORG_CARD:
                case MSG_SEND_QUN_CARD:
                case MSG_ACTIVITY_CARD:
                    viewType = 14;
                    break;
                case MSG_SEND_O2O_IMG:
                case MSG_SEND_ORG_IMG:
                case MSG_SEND_QUN_IMG:
                case MSG_ACTIVITY_IMG:
                    viewType = 16;
                    break;
                case MSG_O2O_STANDARD_SHARE:
                case MSG_ORG_STANDARD_SHARE:
                case MSG_QUN_STANDARD_SHARE:
                case MSG_ACTIVITY_STANDARD_SHARE:
                    viewType = 27;
                    break;
                case MSG_ACTION_SMS:
                    viewType = 18;
                    break;
                // For other people's messages, an unlisted type keeps the initial 0.
                default:
                    break;
            }
        }

        // The file, position, share, card and image codes match the chatType values that other
        // methods here compare against; for example, 8 and 9 get the file-path menu entry.
        return viewType;
    }

    /**
     * 初始化视图
     *
     * @param holder       当前视图
     * @param msg          当前消息
     */
    protected void bindMessageView(BaseMessageHolder holder, ChatMessage msg) {
        // Recorded before anything else so that a delayLoadProgressView call further down reads
        // this holder and message.
        this.holder = holder;
        boundMessages.put(holder, msg);

        // 设置时间
        String dateStr = DateUtils.formatDateWithYear(msg.getTime());
        // formatDateWithYear formats the message time, and the result replaces any text left from
        // the row this holder showed before.
        holder.timeTv.setText(dateStr);

        // 绑定事件监听
        bindItemListeners(null, holder.avatarIv, msg);

        // 个人聊天消息
        if (isSelfMessageType(msg, 0)) {

            // Personal-chat rows show no sender name, so the name is cleared to drop text left
            // from a recycled row.
            holder.nameTv.setText("");

            // ContentValues.getAsString returns null for an unknown uid, which isEmpty treats as a
            // miss. An empty stored URL is also treated as a miss and resolved again.
            String avatarUrl = avatarCache.getAsString(msg.getUid());

            Timber.i("initBaseView >>> avatarUrl = %s", avatarUrl);
            // On a miss, UIHelper picks the URL from the uid, thumbnail URL and full URL, and the
            // result is cached under the uid.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = UIHelper.getUserAvatarUrl(msg.getUid(), msg.getAvatarThumbnailUrl(), msg.getAvatarUrl());
                avatarCache.put(msg.getUid(), avatarUrl);
            }

            // 加载头像
            FrescoImageLoader.loadUserAvatar(this.activity, holder.avatarIv, avatarUrl, true);

        } else {
            // 非个人聊天消息
            // 加载头像
            String avatarUrl = UserChatSync.getAvatarThumbnailUrl2(msg.getUid());
            // Org, group and other non-personal rows look up the avatar thumbnail each time and do
            // not use avatarCache.
            FrescoImageLoader.loadUserAvatar(this.activity, holder.avatarIv, avatarUrl, true);

            // Only these chat types fill in the sender name, namely the left-side types plus 18.
            // For any other chatType, nameTv is not set here.
            if (chatType == 0
                    || chatType == 18
                    || chatType == 2
                    || chatType == 4
                    || chatType == 6
                    || chatType == 8
                    || chatType == 14
                    || chatType == 12
                    || chatType == 16
                    || chatType == 27
                    || chatType == 10) {


                // 设置聊天名字
                String name = getDisplayName(msg);

                holder.nameTv.setText(name);
            }
        }

        // Only the right-side chat types track sending state, since those rows carry the progress
        // bar and error icon.
        if (chatType == 1
                || chatType == 11
                || chatType == 3
                || chatType == 5
                || chatType == 7
                || chatType == 15
                || chatType == 13
                || chatType == 17
                || chatType == 28
                || chatType == 9) {

            // A message with no server id whose send has already failed gets its error icon at
            // once.
            if (TextUtils.isEmpty(msg.getMsgId()) && !msg.isMsgSendSucceed()) {
                // 根据情况，加载 ProgressBar 或者发送失败图片
                bindProgressView(holder, msg, "init");
            } else {
                // Any other state, sent or still pending, first hides both views. The row shows
                // progress after 1.5 seconds only if the send is still pending then.
                delayLoadProgressView();
            }

        }


        // 显示状态文字
        bindStatusText(holder.statusTv, msg, "");

        // A revoked message hides the content view entirely and shows only the revoke notice.
        if (msg.isRevoked()) {
            setVisibilityIfChanged(holder.contentView, View.GONE);
            setVisibilityIfChanged(holder.revokeTv, View.VISIBLE);
            // Server-supplied revoke text wins. Otherwise the fallback wording depends on whether
            // the current user was the sender.
            if (!TextUtils.isEmpty(msg.getRevokeText())) {
                holder.revokeTv.setText(msg.getRevokeText());
            } else {
                if (TextUtils.equals(msg.getUid(), getCurrentUserId())) {
                    holder.revokeTv.setText("您已撤回了该消息");
                } else {
                    holder.revokeTv.setText("该消息已被撤回");
                }
            }
        } else {
            // A row reused from a revoked message gets its content view back here.
            setVisibilityIfChanged(holder.revokeTv, View.GONE);
            setVisibilityIfChanged(holder.contentView, View.VISIBLE);
        }
    }

    /**
     * Lookup order is org, then group, then action, then personal. Worked example: a message
     * carrying both an orgId and a groupId uses the org remark. The result is also the title of
     * the message menu dialog.
     */
    protected String getDisplayName(ChatMessage msg) {

        if (!TextUtils.isEmpty(msg.getOrgId())) {// 机构消息
            // 设置机构消息备注名
            return  OrgApi.getOrgRemark(msg.getUid(), msg.getOrgId());
        } else if (!TextUtils.isEmpty(msg.getGroupId())) {// 群聊消息
            // 设置群聊消息备注名
            return GroupHelper.getGroupUserRemark(msg.getUid(), msg.getGroupId());
        } else if (!TextUtils.isEmpty(msg.getActionId())) {// 活动消息
            // 设置活动消息备注名
            return ActionMessageHelper.getActionDisplayName(msg.getUid(), msg.getActionId());
        } else {// 个人消息
            return UserChatSync.getDisplayName(msg.getUid());
        }

    }


    /**
     * 收藏消息
     *
     * @param msg
     */
    private void collectMessage(ChatMessage msg) {

        // Only org share-media messages collect the shared media item by its id. The other
        // share-media types go through the general message-collect call.
        if (msg.getMsgType() == ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA.getValue()) {
            // 内容分享消息，收藏媒体
            List<String> shareMediaIds = new ArrayList<>();
            // If the extra content does not deserialize, the id list stays empty and
            // collectShareMedias is still called with that empty list.
            ShareMediaMsgDef mdef = SwaggerJsonHelper.deserializeShareMediaMsgDef(msg.getExtraContent());
            if (mdef != null) {
                shareMediaIds.add(mdef.getId());
            }
            ShareTopicApi.collectShareMedias(getCurrentUserId(), null, shareMediaIds, 1);

        } else {
            // 普通消息，收藏消息
            SchemeApiHelper.collectMsgApi(getCurrentUserId(), CollectMsgDef.newInsDef(msg));
        }
    }

    /**
     * Left-side types and unknown values keep the dark gray color, and right-side types switch to
     * the middle text color.
     */
    protected String getTextColorRes() {
        int colorId = R.color.dark_gray_text_color;

        switch (chatType) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 14:
            case 12:
            case 16:
            case 27:
            case 10:
                break;
            case 1:
            case 11:
            case 3:
            case 5:
            case 7:
            case 15:
            case 13:
            case 17:
            case 28:
            case 9:
                colorId = R.color.middle_text_color;
                break;
            default:
                break;
        }

        // The chosen color id is read through getString, the same way getMessageTextColor reads
        // its ids.
        return this.activity.getResources().getString(colorId);
    }


    /**
     * 初始化发送进度条及错误视图
     *
     * @param holder       当前视图
     * @param msg          当前消息
     * @param fromStr      来源
     */
    protected void bindProgressView(BaseMessageHolder holder, ChatMessage msg, String fromStr) {
        // Sets the sending state of a right-side row from two fields of the message. A non-empty
        // msgId hides both views. An empty msgId with a failed send shows the error icon. An empty
        // msgId with a send still under way shows the progress bar. Worked example: msgId "" with
        // isMsgSendSucceed false shows the error icon.
        Timber.i("initMsgProgressOrErrorView >>> fromStr = %s, getMsgId = %s, isMsgSendSucceed = %s",
                fromStr, msg.getMsgId(), msg.isMsgSendSucceed());

        // The holder and message are recorded even when the early return below happens, so the
        // delayed check still has the latest message for this holder.
        this.holder = holder;
        boundMessages.put(holder, msg);

        // Holders without a progress bar or error icon, such as left-side layouts, stop here with
        // their views untouched.
        if (holder.progressBar == null || holder.sendErrorIv == null) {
            return;
        }

        // A server-assigned id is taken as proof of delivery, whatever isMsgSendSucceed says.
        if (!TextUtils.isEmpty(msg.getMsgId())) {// 如果消息ID存在，说明消息发送成功，隐藏ProgressBar控件和"消息发送失败"图标

            setVisibilityIfChanged(holder.progressBar, View.GONE);
            setVisibilityIfChanged(holder.sendErrorIv, View.GONE);

        } else if (TextUtils.isEmpty(msg.getMsgId()) && !msg.isMsgSendSucceed()) {// 如果消息ID为空，且消息发送失败，隐藏ProgressBar控件，显示"消息发送失败"图标

            setVisibilityIfChanged(holder.progressBar, View.GONE);
            setVisibilityIfChanged(holder.sendErrorIv, View.VISIBLE);
        } else {

            // This is the remaining case: empty msgId with isMsgSendSucceed true, meaning the send
            // is still in progress.
            setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
            setVisibilityIfChanged(holder.sendErrorIv, View.GONE);
        }

        // Wires the error icon so a tap reaches onResendClick through its id, unless onItemClick2
        // consumes the tap first.
        this.bindItemListeners(null, holder.sendErrorIv, msg);
    }

    /**
     * Reads this.holder, so it must run after bindMessageView or bindProgressView has recorded a
     * holder. new Handler() binds to the calling thread's Looper, so this must be called on a
     * thread that has one, such as the UI thread.
     */
    protected void delayLoadProgressView() {
        Timber.i("delayLoadMsgProgressOrErrorView >>> enter");
        // Both views are hidden at once, so a row does not flash a spinner for messages that
        // finish sending within the delay.
        setVisibilityIfChanged(holder.progressBar, View.GONE);
        setVisibilityIfChanged(holder.sendErrorIv, View.GONE);

        // The task uses the holder as it was when it was posted, so each bound row gets its own
        // check, and the message that holder was last bound to, so a later state is not undone.
        final BaseMessageHolder holder = this.holder;
        // The 1500 ms delay decides how long a pending message shows no spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Timber.i("delayLoadMsgProgressOrErrorView >>> doing");
                // If the holder was bound to a newer message during the delay, that newer message
                // is the one checked.
                ChatMessage msg = boundMessages.get(holder);

                // Returns quietly when no holder had been recorded or when the holder has no
                // recorded message.
                if (holder == null || msg == null) {
                    return;
                }

                // The spinner appears only if the message is still pending after the delay. The
                // error icon is hidden in the same step.
                if (TextUtils.isEmpty(msg.getMsgId()) && msg.isMsgSendSucceed()) {
                    setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
                    setVisibilityIfChanged(holder.sendErrorIv, View.GONE);
                } else {
                    setVisibilityIfChanged(holder.progressBar, View.GONE);
                }
            }
        }, 1500L);
    }


    /**
     * 初始化内容附属信息状态文字
     *
     * @param msg          当前消息
     */
    protected void bindStatusText(TextView statusTv, ChatMessage msg, String defStatus) {

        // Priority runs as follows: a revoked message hides the status, then a server status text
        // with statusType 1 is shown, then defStatus, and otherwise the view is hidden. Worked
        // example: statusType 2 with text "x" and an empty defStatus hides the view.
        if (!msg.isRevoked()) {
            // Status text is used only when statusType is exactly 1. Any other type ignores the
            // message's own text.
            if (1 == msg.getStatusType() && !TextUtils.isEmpty(msg.getStatusText())) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(msg.getStatusText());
            } else {

                if (!TextUtils.isEmpty(defStatus)) {
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText(defStatus);
                } else {
                    statusTv.setVisibility(View.GONE);
                }
            }
        } else {
            // Unlike the helpers below, this method sets visibility directly, without the
            // unchanged-value check.
            statusTv.setVisibility(View.GONE);
        }
    }


    /**
     * 设置描述文字和颜色
     *
     * @param descTv       描述文字控件
     * @param frameLayout  描述文字容器
     * @param descText     描述文字
     * @param descColor    描述文字颜色
     */
    protected void bindDescText(TextView descTv, View frameLayout, String descText, String descColor) {
        // The container and the text view are shown or hidden together. Either one may be null,
        // which setVisibilityIfChanged ignores.
        Timber.i("setDescTextAndColor >>> descText = %s, descColor = %s", descText, descColor);


        // Both null and an empty string count as no description.
        if (TextUtils.isEmpty(descText)) {
            setVisibilityIfChanged(descTv, View.GONE);
            setVisibilityIfChanged(frameLayout, View.GONE);
        } else {
            // The container is made visible before its child, and the text is then colored through
            // the same HTML path as message text.
            setVisibilityIfChanged(frameLayout, View.VISIBLE);
            setVisibilityIfChanged(descTv, View.VISIBLE);
            setColoredHtml(descTv, descText, descColor);
        }
    }

    /**
     * Content text uses a fixed 16dp size and the side-dependent color from getMessageTextColor.
     */
    protected void bindText(TextView contentTextView, String contentText) {
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setColoredHtml(contentTextView, contentText, getMessageTextColor());
    }

    /**
     * Newlines become <br /> because Html.fromHtml folds raw newlines into spaces. Emoji spans are
     * applied to the parsed text, and links are added last, on the final text. Any exception, for
     * example a null text or an unparsable color, is printed and the raw text is then set without
     * formatting.
     */
    protected void setColoredHtml(TextView textView, String textStr, String colorStr) {
        Timber.i("setTextToTextView ---> textStr = %s, colorStr = %s", textStr, colorStr);
        try {
            textView.setTextColor(ThemeUtils.parseColorString(colorStr));
            textView.setLinkTextColor(this.activity.getResources().getColor(R.color.link_text_color));
            // Worked example: "a\nb" becomes "a<br />b", which Html.fromHtml turns back into a
            // line break. A null textStr throws here and lands in the catch.
            String html = textStr.replace("\n", "<br />");
            textView.setText(commonHelper.buildEmojiSpans(Html.fromHtml(html)));
            this.textLinker.linkify(textView);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(textStr);
        }
    }

    /**
     * A null view is ignored. Visibility is written only when it differs from the current value,
     * so repeated binds of a recycled row make no redundant calls.
     */
    protected void setVisibilityIfChanged(View view, int newVisibility) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() == newVisibility) {
            return;
        }

        view.setVisibility(newVisibility);
    }

    /**
     * Reports whether the message type belongs to a chat category: typeEnum 0 is personal, 1 org,
     * 2 group and 3 action, each with ten message types. Any other typeEnum returns false. Only
     * the type is checked, never the sender. Label-discussion types never match.
     */
    protected boolean isSelfMessageType(ChatMessage msg, int typeEnum) {

        // A null message is never in any category.
        if (msg == null) {
            return false;
        }

        ListenerServerNotify.MessageType msgType = ListenerServerNotify.MessageType.getType(msg.getMsgType());

        // The personal set covers text, picture, audio, video, file, position, share media, card,
        // standard share and image.
        if (typeEnum == 0) {
            if (msgType == ListenerServerNotify.MessageType.MSG_USER_TEXT) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_USER_PICTURE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_USER_AUDIO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_USER_VIDEO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_USER_FILE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_O2O_POS) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_O2O_SHARE_MEDIA) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_O2O_CARD) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_O2O_STANDARD_SHARE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_O2O_IMG) {
                return true;
            }
        } else if (typeEnum == 1) {
            // The org set mirrors the personal one with the ORG variants of the same ten kinds.
            if (msgType == ListenerServerNotify.MessageType.MSG_ORG_TEXT) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_PICTURE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_AUDIO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_VIDEO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_FILE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_ORG_POS) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_ORG_CARD) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ORG_STANDARD_SHARE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG) {
                return true;
            }
        } else if (typeEnum == 2) {
            if (msgType == ListenerServerNotify.MessageType.MSG_QUN_TEXT) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_PICTURE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_AUDIO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_VIDEO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_FILE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_QUN_POS) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_SHARE_MEDIA) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_QUN_CARD) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_QUN_STANDARD_SHARE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG) {
                return true;
            }
        } else if (typeEnum == 3) {
            if (msgType == ListenerServerNotify.MessageType.MSG_ACTION_TEXT) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTION_SMS) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTION_PIC) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTION_VOICE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTION_VIDEO) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTIVITY_POS) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTIVITY_SHARE_MEDIA) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTIVITY_CARD) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTIVITY_STANDARD_SHARE) {
                return true;
            } else if (msgType == ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG) {
                return true;
            }
        }

        // Also reached when typeEnum matches but the message type is not in that category's ten.
        return false;
    }



    /**
     * Converts the stored list item at position into a ChatMessage, using the factory for its
     * concrete class. position must index an existing item when the list is non-empty.
     */
    protected ChatMessage getMsgAt(List<ChatListItem> datas, int position) {
        // A null or empty list yields an empty ChatMessage instead of an exception.
        if (datas != null && datas.size() > 0) { // 非空判断

            if (datas.get(position) instanceof OrgChatHistoryListDef) {
                return ChatMessage.fromOrgChat((OrgChatHistoryListDef) datas.get(position));

            } else if (datas.get(position) instanceof PersonChatHistoryListDef) {
                return ChatMessage.fromPersonChat((PersonChatHistoryListDef) datas.get(position));

            } else if (datas.get(position) instanceof GroupChatHistoryListDef) {
                return ChatMessage.fromGroupChat((GroupChatHistoryListDef) datas.get(position));

            } else if (datas.get(position) instanceof ActionChatHistoryListDef) {
                return ChatMessage.fromActionChat((ActionChatHistoryListDef) datas.get(position));

            } else if (datas.get(position) instanceof LabelDiscussionGroupChatsDef) {
                return ChatMessage.fromLabelDiscussionChat((LabelDiscussionGroupChatsDef) datas.get(position));

            } else {
                // An item of an unlisted class also yields an empty ChatMessage.
                return new ChatMessage();
            }
        } else {
            return new ChatMessage();
        }
    }


    /**
     * Builds the long-press entries in a fixed order. First come copy, share and file-path entries
     * chosen by chatType. Then, only for messages without an extra tag, come forward, add-emoji,
     * collect, revoke, mute and copy-text. After that come the save and download entries for
     * images and cards, then delete, which is always present, and finally clear for admins.
     */
    protected void showMessageMenu(final ChatMessage message) {

        // A null message shows no menu.
        if (message == null) {
            return;
        }

        // A message with its menu turned off shows no menu at all, not even delete.
        if (!message.isMenuEnabled()) {
            return;
        }

        Timber.i("dlgListMenu >>> msgId = %s", message.getMsgId());
        // The list is final because the entry callbacks created below capture it.
        final List<ListMenuItem> menuItems = new ArrayList<>();

        // Chat types 0, 1, 18 and 19 copy the message's text content.
        if (chatType == 0
                || chatType == 1
                || chatType == 18
                || chatType == 19) {
            // 文本消息,复制文本
            menuItems.add(new ListMenuItem("复制", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    ClipboardUtils.copyToClipboard(activity, message.getTextContent());
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }
            }));
        }

        // Types 10 and 11 copy the stored address instead of the text content.
        if (chatType == 10
                || chatType == 11) {
            // 地图消息, 复制位置信息

            menuItems.add(new ListMenuItem("复制", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    PosMsgDef posMsgDef = null;

                    // The position record is looked up by server msgId when there is one, and
                    // otherwise by the local msgGuid. With neither, posMsgDef stays null and the
                    // tap does nothing.
                    if (!TextUtils.isEmpty(message.getMsgId())) {
                        posMsgDef = PosMsgDef.getDbPosMsgDefByMsgId(message.getMsgId(), message.getMsgType());
                    } else if (!TextUtils.isEmpty(message.getMsgGuid())) {
                        posMsgDef = PosMsgDef.getDbPosMsgDefByMsgGuid(message.getMsgGuid(), message.getMsgType());
                    }

                    if (posMsgDef == null) {
                        return;
                    }

                    String addr = posMsgDef.getAddress();
                    // With a title the copied text is "title#address". Worked example: title
                    // "Park" and address "1 Road" give "Park#1 Road". Without a title only the
                    // address is copied.
                    if (!TextUtils.isEmpty(posMsgDef.getAddressTitle())) {
                        addr = posMsgDef.getAddressTitle() + "#" + posMsgDef.getAddress();
                    }

                    ClipboardUtils.copyToClipboard(activity, addr);
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }
            }));
        }

        if (chatType == 0
                || chatType == 1
                || chatType == 18
                || chatType == 19) {
            // 文本消息,分享文本
            menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    UIHelper.shareMsgContent(activity, message.getTextContent(), 1, "");
                }
            }));
        }

        // Image share passes the file URL as content with type 2 and the text content as the extra
        // argument.
        if (chatType == 2
                || chatType == 3) {
            // 图片消息,分享图片
            menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    UIHelper.shareMsgContent(activity, message.getFileUrl(), 2, message.getTextContent());
                }
            }));
        } else if (chatType == 14
                || chatType == 15) {
            // 个人名片消息
            CardMsgDef cardMsgDef = CardMsgDef.newDef(message.getCardMsgJson());
            // The card's QR code image is cached under a hash of its QR code and QR avatar. The
            // share entry is offered only when that cached file exists.
            final String qrCodeId = FileHashUtils.getHashKey(cardMsgDef.getActionDef().getQrCode(), cardMsgDef.getActionDef().getQrCodeAvatar());
            // A null or empty URI means the QR image is not in the file cache, so no share entry
            // is added.
            final String tempPath = FileCache.getInstanceOrNull().getFileUri(qrCodeId);
            Timber.i("tempPath >>> %s", tempPath);

            if (!TextUtils.isEmpty(tempPath)) {
                menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        ShareMainActivity.share(activity, tempPath, 5, "", "");
                    }
                }));
            }
        }

        // The file-path entry appears only when the file URL maps to a local source path. The same
        // check is repeated inside the callback.
        if (chatType == 8
                || chatType == 9) {

            String filePath = FileCacheIdDef.getSourceFilePathOfUrl(message.getFileUrl());

            if (!TextUtils.isEmpty(filePath)) {
                final String finalFilePath = filePath;
                menuItems.add(new ListMenuItem("文件路径", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        if (!TextUtils.isEmpty(finalFilePath)) {
                            DialogHelper.showConfirm(activity, "文件路径", finalFilePath, "确定", null);
                        } else {
                            ToastUtil.showToastMessage(activity, "文件路径获取失败");
                        }
                    }
                }));
            }
        }


        // Messages with a non-empty extra tag skip this whole block, so they get no forward,
        // emoji, collect, revoke, mute or copy-text entries.
        if (TextUtils.isEmpty(message.getExtraTag())) {
            // Forwarding is left out for 6 and 7, which are the video codes in getViewType.
            if (chatType != 6
                    && chatType != 7) {
                menuItems.add(new ListMenuItem("转发", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        if (activity instanceof AdapterCallbacks.MessageClickListener) {
                            ((AdapterCallbacks.MessageClickListener) activity).onForwardMsg(message);
                        }
                    }
                }));
            }

            // 对于GIF图片消息，添加到表情菜单
            if ((chatType == 2
                    || chatType == 3
                    || chatType == 16
                    || chatType == 17)
                    && message.getFileUrl().endsWith(".gif")
                    && !GifDef.isExist(message.getFileUrl())) {
                // Shown only for GIF images whose URL is not yet stored as a GIF. The call passes
                // an empty string as its first argument and the current user's id as the owner.
                menuItems.add(new ListMenuItem("添加到表情", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        // 添加到表情符号
                        TagApi.addEmoticon("", getCurrentUserId(), message.getFileUrl());
                    }
                }));
            }

            // Collecting runs through collectMessage, which routes org share-media messages
            // differently from all others.
            menuItems.add(new ListMenuItem("收藏", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // 收藏消息
                    collectMessage(message);
                }
            }));

            // Revoke is offered only to the sender. It sends the server msgId, which is empty for
            // messages that were never delivered.
            if (TextUtils.equals(message.getUid(), getCurrentUserId())) {
                menuItems.add(new ListMenuItem("撤回", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        // 撤回消息
                        SchemeApiHelper.revokeMsgApi(getCurrentUserId(), message.getMsgId(), message.getMsgType());
                    }
                }));
            }

            // 机构中的消息
            if (!TextUtils.isEmpty(message.getOrgId())
                    // 有机构消息禁言权限
                    && OrgApi.isOrgUserAuth(getCurrentUserId(), message.getOrgId(), OrgRelationDef.OrgUserAuthorityType.BANNED_TO_POST_BY_NOTICE_COMMENT)
                    // 不能禁言自己
                    && !TextUtils.equals(message.getUid(), getCurrentUserId())) {

                // The mute entry needs an org message, the current user's mute-by-notice-comment
                // authority in that org, and a sender other than the user. The action itself runs
                // only after the mute dialog's button is clicked.
                menuItems.add(new ListMenuItem("禁言", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        DialogHelper.showMuteDialog(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 禁言
                                OrgApi.setBannedToPostByNoticeCommentApi(getCurrentUserId(), BtpUserDef.newInsDef(
                                        message.getOrgId(),
                                        message.getOrgId(),
                                        message.getUid(),
                                        getCurrentUserId(),
                                        5,
                                        "",
                                        BtpMsgDef.newInsDef(message)), false);
                            }
                        });
                    }
                }));
            }

            // These types get a separate copy-text entry that copies the text content, for example
            // an image caption.
            if (chatType == 2
                    || chatType == 3
                    || chatType == 4
                    || chatType == 5
                    || chatType == 8
                    || chatType == 9) {
                menuItems.add(new ListMenuItem("复制文本", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        ClipboardUtils.copyToClipboard(activity, message.getTextContent());
                        ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                    }
                }));
            }


        }

        // 对于图片
        if (chatType == 2
                || chatType == 3) {
            // 保存到相册
            menuItems.add(new ListMenuItem("保存到相册", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // Both image entries download the bitmap first and then save it. They differ
                    // only in the type passed to saveBitmapByType. A failed download shows a toast
                    // and saves nothing.
                    ImageUtils.downloadBitmap(activity, message.getFileUrl(), new ImageUtils.BitmapCallback() {
                        @Override
                        public void onSuccess2(Bitmap bitmap) {
                            ImageUtils.saveBitmapByType(activity, bitmap, 0);
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.showToastMessage(activity, "图片下载失败");
                        }
                    });
                }
            }));

            // 下载到本地
            menuItems.add(new ListMenuItem("下载到本地", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    ImageUtils.downloadBitmap(activity, message.getFileUrl(), new ImageUtils.BitmapCallback() {
                        @Override
                        public void onSuccess2(Bitmap bitmap) {
                            ImageUtils.saveBitmapByType(activity, bitmap, 1);
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.showToastMessage(activity, "图片下载失败");
                        }
                    });
                }
            }));
        } else if (chatType == 14
                || chatType == 15) {

            // 个人名片消息
            CardMsgDef cardMsgDef = CardMsgDef.newDef(message.getCardMsgJson());
            // The same QR cache lookup as the share entry. The save entries appear only when the
            // cached file exists, and the file is decoded each time an entry is tapped.
            final String qrCodeId = FileHashUtils.getHashKey(cardMsgDef.getActionDef().getQrCode(), cardMsgDef.getActionDef().getQrCodeAvatar());
            final String tempPath = FileCache.getInstanceOrNull().getFileUri(qrCodeId);
            Timber.i("tempPath >>> %s", tempPath);

            if (!TextUtils.isEmpty(tempPath)) {
                // 保存到相册
                menuItems.add(new ListMenuItem("保存到相册", new ListMenuItem.ListMenuItemCallback() {

                    @Override
                    public void onItemClick() {
                        Bitmap rect = BitmapUtils.decodeFile(tempPath);
                        ImageUtils.saveBitmapByType(activity, rect, 0);
                    }
                }));

                // 下载到本地
                menuItems.add(new ListMenuItem("下载到本地", new ListMenuItem.ListMenuItemCallback() {

                    @Override
                    public void onItemClick() {
                        Bitmap rect = BitmapUtils.decodeFile(tempPath);
                        ImageUtils.saveBitmapByType(activity, rect, 1);
                    }
                }));
            }
        }


        // Delete is added for every message that reaches this point. Tapping the row goes to
        // onDeleteMsg.
        ListMenuItem delMsgItem = new ListMenuItem("删除消息", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                if (activity instanceof AdapterCallbacks.MessageClickListener) {
                    ((AdapterCallbacks.MessageClickListener) activity).onDeleteMsg(message);
                }
            }
        });
        // The item also shows a button tinted with the theme's main color, and clicks on that
        // button go to onDeleteMsgBtnClick instead.
        delMsgItem.setBtnShow(true);
        delMsgItem.setIconColor(ThemeUtils.getMainColorHex(this.activity));
        // This listener casts the activity without the instanceof check that the row callback
        // uses.
        delMsgItem.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AdapterCallbacks.MessageClickListener) activity).onDeleteMsgBtnClick(message);
            }
        });
        // Added after all optional entries, so delete always sits near the end of the menu.
        menuItems.add(delMsgItem);

        // Admin rights come from either an org user level of 400 or more or being the creator of
        // the message's group. Worked example: level 300 alone gives no clear entry, while level
        // 300 plus group creator does.
        Boolean isOrgAdmin = false;
        // Looked up with the message's orgId even for non-org messages, and the result is
        // dereferenced directly below.
        OrgUserListDefRelational orgUserListDef = DataSyncHelper.findOrgUserRelational(getCurrentUserId(), message.getOrgId());
        Boolean isGroupCreator = GroupHelper.isGroupCreator(getCurrentUserId(), message.getGroupId());
        if (orgUserListDef.getOrgUserLevel() >= 400 || isGroupCreator) {
            isOrgAdmin = true;
        }
        // Only admins get the clear entry, and it is always the last one.
        if (isOrgAdmin) {
            ListMenuItem clearMsgItem = new ListMenuItem("清除消息", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    if (activity instanceof AdapterCallbacks.MessageClickListener) {
                        ((AdapterCallbacks.MessageClickListener) activity).onClearMsg(message);
                    }
                }
            });
            // Clear is drawn in red, with a red button that sends clicks to onClearMsgBtnClick.
            clearMsgItem.setTitleColor(R.color.red);
            clearMsgItem.setBtnShow(true);
            clearMsgItem.setIconColor("#FF0000");
            clearMsgItem.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AdapterCallbacks.MessageClickListener) activity).onClearMsgBtnClick(message);
                }
            });
            menuItems.add(clearMsgItem);
        }

        // The message is passed along so the dialog title can be its sender's display name.
        showMenuDialog(menuItems, message);

    }

    /**
     * Shows the entries in a list dialog titled with the sender's display name. An empty list
     * shows nothing, though showMessageMenu always adds at least the delete entry.
     */
    protected void showMenuDialog(final List<ListMenuItem> menuItems, ChatMessage msg) {
        Timber.i("showshowListMenu >>> menuList.size() = %s", menuItems.size());
        if (menuItems.size() > 0) {
            final String finalTitle = getDisplayName(msg);

            // Link clicks in message text stay off for as long as the dialog is open.
            this.textLinker.setLinkClickable(false);
            ListDialogs.showListMenuWithDismiss(this.activity, finalTitle, menuItems, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the dialog, by any means, turns link clicks back on.
                    textLinker.setLinkClickable(true);
                }
            });
        }
    }
}
