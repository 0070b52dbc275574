/*
 * Abstract base for notice list adapters. Subclasses supply a list type code and handleItemClick.
 * getTypeCode maps a server message type to a small integer that subclasses compare with their own
 * type. bindItem fills the shared row fields and wires click and long-click handling through
 * setupItemListeners. A click is first offered to the subclass and otherwise opens the notice,
 * while a long click builds a menu whose entries depend on list type and publish permission.
 * openNotice routes share notices to a web detail, shared-media notices to a media detail, and
 * everything else to the comment activity.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.comment.adapter.BaseItemAdapter;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.ui.NoticeCommentActivity3;
import com.youth.weibang.utils.ClipboardUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 公告适配器基类
 */
public abstract class NoticeListBaseAdapter extends BaseItemAdapter<List<OrgNoticeBoardListDef1>> {

    private Activity                activity;
    /**
     * Type code of the list; it decides whether the SMS icon shows and which menu entries are
     * offered.
     */
    private int                     listType;
    private EmojiSpanHelper         textFormatter;
    /**
     * Applies links to text views. Its clickable flag is switched off while the long-click menu is
     * open.
     */
    private WBLinkifyWidget         clickableHelper;

    public NoticeListBaseAdapter(Activity mActivity, int type) {
        this.activity = mActivity;
        this.listType = type;

        textFormatter = EmojiSpanHelper.getInstance(activity);
        clickableHelper = WBLinkifyWidget.newInstance(activity);
    }

    /**
     * Empty text hides the view and returns before any styling. Otherwise the link colour is set,
     * the colour string is parsed, emoji become spans, and linkify runs last over the already
     * spanned text.
     */
    protected void setLinkText(TextView textView, String originText, String textColor) {
        if (TextUtils.isEmpty(originText)) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        textView.setLinkTextColor(activity.getResources().getColor(R.color.link_text_color));
        textView.setTextColor(ThemeUtils.parseColorString(textColor));
        textView.setText(textFormatter.buildEmojiSpans(originText));

        clickableHelper.linkify(textView, false);
    }

    /**
     * Org-issued notices show an org name and all others a user name. When a relay org id is set,
     * the relaying side wins over the creator; for example, a relayed user notice shows
     * relayUserName.
     */
    protected String getSenderName (OrgNoticeBoardListDef1 def) {
        if (OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_ORG_NOTICE_BOARD.ordinal() == def.getNoticeBoardProperty()) {
            if (!TextUtils.isEmpty(def.getRelayOrgId())) {
                return def.getRelayOrgName();
            } else {
                return def.getCreateOrgName();
            }
        } else {
            if (!TextUtils.isEmpty(def.getRelayOrgId())) {
                return def.getRelayUserName();
            } else {
                return def.getCreateUserName();
            }
        }
    }

    /**
     * A null def and any message type not listed both give 0. The result is what subclasses
     * compare with the type passed to their constructor, such as 8 for a single file and 20 for
     * multiple files.
     */
    protected int getTypeCode(OrgNoticeBoardListDef1 def) {
        if (def == null) {
            return 0;
        }

        int typeCode = 0;

        ListenerServerNotify.MessageType type = ListenerServerNotify.MessageType.getType(def.getNoticeBoardType());

        switch (type) {
            case MSG_ORG_NOTICE_BOARD_SMS:  // 文字公告
                typeCode = 18;
                break;
            case MSG_NOTICE_BOARD_PIC:      // 图片公告
                typeCode = 2;
                break;
            case MSG_NOTICE_BOARD_VOICE:    // 语音公告
                typeCode = 4;
                break;
            case MSG_NOTICE_BOARD_VIDEO:    // 视频公告
                typeCode = 6;
                break;
            case MSG_NOTICE_BOARD_FILE:     // 文件公告
                typeCode = 8;
                break;
            case MSG_ORG_MORE_FILE_NOTICE:     // 多文件公告
                typeCode = 20;
                break;
            case MSG_NOTICE_BOARD_VOTE:     // 投票公告
                typeCode = 21;
                break;
            case MSG_NOTICE_BOARD_SIGNUP:   // 签到公告
                typeCode = 22;
                break;
            case MSG_NOTICE_BOARD_SCORE:    // 打分公告
                typeCode = 23;
                break;
            case MSG_ORG_NOTICE_BOARD_SHARE:    // Share
                typeCode = 24;
                break;
            case MSG_ORG_SHARE_MEDIA_NOTICE_MSG:
                typeCode = 12;
                break;
        }

        return typeCode;
    }

    /**
     * Permission is checked in the context org, which is the relay org when set and otherwise the
     * creating org. No relation record means false, and the result decides whether the delete
     * entry appears.
     */
    protected boolean canPublishNotice(OrgNoticeBoardListDef1 def) {
        String contextOrgId = TextUtils.isEmpty(def.getRelayOrgId()) ? def.getCreateOrgId() : def.getRelayOrgId();
        OrgRelationDef relationDef = OrgRelationDef.getDbOrgRelationDef(getCurrentUserId(), def.getOrgId(), contextOrgId);
        return (relationDef != null && relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_PUBLISH_OR_REMOVE_ORG_AFFICHE));
    }

    /**
     * A notice with an empty id only shows a toast. Share notices open their URL through the
     * bridge and record a visit and a shortcut. Comment-activity notices record no shortcut
     * history here.
     */
    protected void openNotice(OrgNoticeBoardListDef1 def) {
        if (TextUtils.isEmpty(def.getNoticeBoardId())) {
            ToastUtil.showToastMessage(activity, "公告未发送成功");
            return;
        }

        if(def.getNoticeBoardType() == ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SHARE.getValue()) {
            UIHelper.openUrlDetail(activity
                    , RequestUrlBuilder.createUrlDetail(def.getShareUrl(), "WBBridageUrl", "", "", null, null)
                    , RequestUrlBuilder.buildOrgValues(def.getOrgId()));
            DiscoverVisitTracker.recordVisitDetail(getCurrentUserId(), "EnterNoticeDetail", String.valueOf(def.getNoticeBoardType()), "");
            saveShortcutHistory(def);
        } else if(def.getNoticeBoardType() == ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA_NOTICE_MSG.getValue()) {
            if (def.getShareMediaDef() != null) {
                ContentValues extras = new ContentValues();
                extras.put("orgid", def.getOrgId());
                extras.put("peopledy.intent.action.SHARE_MEDIA_ID", def.getShareMediaDef().getId());
                UIHelper.openUrlDetail(activity, def.getShareMediaDef().getUrlDetail(), extras);
                DiscoverVisitTracker.recordVisitDetail(getCurrentUserId(), "EnterNoticeDetail", String.valueOf(def.getNoticeBoardType()), String.valueOf(def.getShareMediaDef().getType()));
            }
            // Marks the notice read and saves a shortcut even when shareMediaDef is null and
            // nothing was opened.
            DataSyncHelper.markNoticeBoardRead(def.getOrgId(), def.getNoticeBoardId());
            saveShortcutHistory(def);
        } else {
            NoticeCommentActivity3.start(activity, def);
        }
    }

    protected String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    /**
     * Binds the fields shared by every notice row. Each visibility is set explicitly in both
     * branches so a recycled holder does not keep the last item's state.
     */
    protected void bindItem(NoticeSimpleViewHolder vh, OrgNoticeBoardListDef1 def, int position) {
        vh.contentView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(def.getTypeDesc())) {
            vh.typeText.setText(def.getTypeDesc());
            setViewVisibility(vh.typeText, View.VISIBLE);
        } else {
            setViewVisibility(vh.typeText, View.GONE);
        }

        // Only the text-notice list, type 18, shows the SMS icon.
        if (listType == 18) {
            setViewVisibility(vh.smsIcon, View.VISIBLE);
        } else {
            setViewVisibility(vh.smsIcon, View.GONE);
        }

        setLinkText(vh.titleText, def.getNoticeBoardTitle(), def.getTitleColor());
        // Title, description and base view get listeners with a null holder, so handleItemClick
        // sees a null holder for clicks on them.
        setItemClickListeners(vh.titleText, def, position);

        setTextWithColor(vh.descText, def.getExtraTextDesc(), def.getExtraDescColor());
        setItemClickListeners(vh.descText, def, position);

        if (def.isNoticeRead()) {
            setViewVisibility(vh.unreadIcon, View.GONE);
        } else {
            setViewVisibility(vh.unreadIcon, View.VISIBLE);
        }

        String timeStr = DateUtils.formatShortDateTime(def.getNoticeBoardTime());

        vh.timeText.setText(timeStr);
        vh.creatorText.setText(getSenderName(def));

        // The relay icon shows only for a non-draft notice flagged as relayed to another org,
        // viewed in its creating org, with a relay org id set.
        if(!def.isDraft() && def.isRelayOtherOrg()
                && TextUtils.equals(def.getOrgId(), def.getCreateOrgId())
                && !TextUtils.isEmpty(def.getRelayOrgId())){
            vh.relayIcon.setVisibility(View.VISIBLE);
        } else {
            vh.relayIcon.setVisibility(View.GONE);
        }

        // The draft label is shown only to super admins or system managers of the notice's context
        // org, as decided by isOrgAdmin.
        if (def.isDraft() && isOrgAdmin(def.getOrgId(), def.getCreateOrgId(), def.getRelayOrgId())) {
            vh.draftText.setText("【草稿】");
            setViewVisibility(vh.draftText, View.VISIBLE);

        } else {
            setViewVisibility(vh.draftText, View.GONE);
        }

        // This runs after the draft check and reuses draftText, so an overdue draft reads "【已过期】".
        if (def.isOverdue()) {
            vh.draftText.setText("【已过期】");
            setViewVisibility(vh.draftText, View.VISIBLE);
        }

        setItemClickListeners(vh.baseView, def, position);
    }

    /**
     * A click goes to handleItemClick first; if it is not consumed, the four listed ids open the
     * notice and any other id does nothing. The long-click handler returns true for every id,
     * listed or not. Each bind replaces the listeners set on the view earlier.
     */
    protected void setupItemListeners(final RecyclerView.ViewHolder holder, View view, final OrgNoticeBoardListDef1 def, final int position) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleItemClick(holder, v, def, position)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.notice_item_simple_pic_top_iv:
                    case R.id.notice_item_simple_title_tv:
                    case R.id.notice_item_simple_desc_tv:
                    case R.id.notice_item_simple_base_view:
                        openNotice(def);
                        break;
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.notice_item_simple_title_tv:
                    case R.id.notice_item_simple_desc_tv:
                    case R.id.notice_item_simple_base_view:
                    case R.id.notice_item_simple_content_view:
                    case R.id.notice_item_simple_pic_top_iv:
                    case R.id.notice_item_voice_simple_view:
                        showItemMenu(def);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds the long-press menu. Lists 0 and 18 get copy and share of "title:content". List 2
     * shares the thumbnail URL with the description, and list 8 shows the file path only when the
     * file is cached. Publishers also get delete. An empty menu shows no dialog.
     */
    protected void showItemMenu(final OrgNoticeBoardListDef1 def) {
        if (def == null) {
            return;
        }

        List<ListMenuItem> menuItems = new ArrayList<>();

        if (listType == 0 || listType == 18) {
            menuItems.add(new ListMenuItem("复制", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    ClipboardUtils.copyToClipboard(activity, def.getNoticeBoardTitle() + ":" + def.getNoticeBoardContent());
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }
            }));
            menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    UIHelper.shareContent(activity, def.getNoticeBoardTitle() + ":" + def.getNoticeBoardContent(), 1, "");
                }
            }));
        }

        if (listType == 2) {
            menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    UIHelper.shareContent(activity, def.getPThumbnailUrl(), 2, def.getExtraTextDesc());
                }
            }));
        }

        if (listType == 8) {
            // The path is read once when the menu is built and shown as it was then.
            final String fp = FileCacheIdDef.getSourceFilePathOfUrl(def.getHttpFileUrl());
            if (!TextUtils.isEmpty(fp)) {
                menuItems.add(new ListMenuItem("文件路径", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        DialogHelper.showConfirm(activity, "文件路径", fp, "确定", null);
                    }
                }));
            }
        }


        if (canPublishNotice(def)) {
            menuItems.add(new ListMenuItem("删除公告", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    DialogHelper.showTextDialog(activity, "温馨提示", "确认删除该条公告",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Runs only after the confirm dialog; the deletion itself is
                                    // handed to DataSyncHelper.
                                    DataSyncHelper.deleteOrgNotice(def.getNoticeBoardId(), def.getOrgId());
                                }
                            });
                }
            }));
        }

        if (menuItems.size() > 0) {
            // Link clicks on the shared linkify helper are disabled while the dialog is open and
            // re-enabled in its dismiss listener.
            clickableHelper.setLinkClickable(false);
            ListDialogs.showListMenuWithDismiss(activity, "功能", menuItems, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clickableHelper.setLinkClickable(true);
                }
            });
        }
    }

    /**
     * Left empty; the file adapter binds rows in onBindViewHolderWithPayloads instead.
     */
    @Override
    protected void onBindViewHolder(List<OrgNoticeBoardListDef1> list, int i, RecyclerView.ViewHolder vh) {
    }

    protected void setTextWithColor(TextView textView, String text, String color) {
        // Falls back to grey "#888888" when no colour is given.
        setLinkText(textView, text, TextUtils.isEmpty(color) ? "#888888" : color);
    }

    // 处理子类项点击事件
    protected abstract boolean handleItemClick(RecyclerView.ViewHolder baseViewHolder, View v, OrgNoticeBoardListDef1 def, int position);

    protected void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    protected void setItemClickListeners(View view, OrgNoticeBoardListDef1 def, int position) {
        // Passes a null holder, so subclasses cannot reach the holder from clicks on these views.
        setupItemListeners(null, view, def, position);
    }

    /**
     * 检查是否管理员
     * @param orgId             组织Id
     * @param createOrgId       创建者组织Id
     * @param relayOrgId        转发组织Id
     * @return                  true是/false否
     */
    protected boolean isOrgAdmin(String orgId, String createOrgId, String relayOrgId) {
        boolean isOrgAdmin = false;
        String contextOrgId = TextUtils.isEmpty(relayOrgId) ? createOrgId : relayOrgId;
        OrgUserListDefRelational userRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, getCurrentUserId());
        if (userRelationalDef != null
                && (userRelationalDef.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()
                || userRelationalDef.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue())) {
            isOrgAdmin = true;

            if (!TextUtils.equals(contextOrgId, userRelationalDef.getOrgId())) {
                isOrgAdmin = false;
            }
        }

        return isOrgAdmin;
    }

    /**
     * The notice's heat count grows by one per open. Records are saved with saveSafelyByWhere
     * keyed by notice id and the NOTICE shortcut type, and the video top image URL fills both
     * image arguments.
     */
    protected void saveShortcutHistory (OrgNoticeBoardListDef1 def) {
        Timber.i("addShortcutHistory >>> ");

        if (def == null || TextUtils.isEmpty(def.getNoticeBoardId())) {
            return;
        }

        // 已有记录则热度加一，否则从1开始
        ShortcutHistoryDef newsDefInDB = ShortcutHistoryDef.getDbShortcutHistoryDef(def.getNoticeBoardId(), ShortcutHistoryDef.ShortcutType.NOTICE.ordinal());
        // For example, an existing record with hot times 4 is saved as 5, while a notice with no
        // record starts at 1.
        int hotTimes = newsDefInDB != null ? 1 + newsDefInDB.getHotTimes() : 1;

        ShortcutHistoryDef.saveSafelyByWhere(ShortcutHistoryDef.newNoticeDef(def.getOrgId(),
                def.getNoticeBoardId(), def.getVideoTopImgUrl(), def.getVideoTopImgUrl(),
                def.getNoticeBoardTitle(), def.getNoticeBoardContent(), def.getCreateOrgName(),
                def.getTypeDesc(), def.getShareMediaInfo(), hotTimes, def.getNoticeBoardType(), def.getNoticeBoardTime())
                , def.getNoticeBoardId(), ShortcutHistoryDef.ShortcutType.NOTICE.ordinal());
    }

    /**
     * A null or empty list, or a position at or past the end, returns a fresh empty def instead of
     * null, so callers can read its fields directly.
     */
    protected OrgNoticeBoardListDef1 getItemAt(List<OrgNoticeBoardListDef1> list, int position) {
        if (list != null && list.size() > 0) {
            if(position < list.size()){
                return list.get(position);
            } else {
                return new OrgNoticeBoardListDef1();
            }
        }

        return new OrgNoticeBoardListDef1();
    }
}
