/*
 * Shows an organization's structure statistics as an expandable list, with one group row per
 * organization and child rows that may be statistics lines, upper or lower organization entries, a
 * member count, member entries or a "more" row. setData stores the group list and a map of child
 * lists keyed by each group's orgId, and reads two preference flags that the bind methods consult
 * later. The list pulls everything through getGroup and getChild, which look children up by the
 * group's orgId. getChildView picks a binder from the child's display type after resetting a
 * recycled row. Clicks, long presses and avatar taps are forwarded to the optional
 * OnActionListener.
 */
package com.youth.weibang.org.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.ui.OrgSessionTabActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 组织架构统计预览
 */

public class OrgStatisticsAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, read preferences and colors, and, when the send button is tapped, cast
     * to Activity to open the session screen; it must therefore be an Activity by then.
     */
    private Context context;

    /**
     * May stay null; every click handler checks it first, so events are dropped until
     * setOnActionListener is called.
     */
    private OnActionListener actionListener = null;

    // 组列表
    private List<OrgStatisticsDisplayDef> orgList = null;
    // 组对应的子级列表
    private HashMap<String, List<OrgStatisticsDisplayDef>> childrenMap = null;


    // 是否隐藏在线状态信息
    private boolean hideOnlineStatus = false;

    // 隐藏会话的用户uid
    private String hideSessionUids = "";

    /**
     * Only stores the context; until setData runs, both lists are null, so getGroupCount and
     * getChildrenCount report 0 and nothing is drawn.
     */
    public OrgStatisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Finds the child through the group's orgId in childrenMap. Any failure (map not set, no entry
     * for that orgId, index out of range, null child) falls back to type 0 instead of throwing
     * during layout.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        try {
            OrgStatisticsDisplayDef child = childrenMap.get(getGroup(groupPosition).getOrgId()).get(childPosition);
            return child.getDisplayType();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The list view requires each value from getChildType to be at least 0 and below this count,
     * so it grows with the number of DisplayType constants.
     */
    @Override
    public int getChildTypeCount() {
        return OrgStatisticsDisplayDef.DisplayType.values().length;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Timber.i("getChildView >>> groupPosition = %s, childPosition = %s, convertView = %s", groupPosition, childPosition, convertView);

        // Converts the integer child type back to the enum used by the switch below; a lookup that
        // failed in getChildType arrives here as 0.
        final OrgStatisticsDisplayDef.DisplayType displayType = OrgStatisticsDisplayDef.DisplayType.getType(this.getChildType(groupPosition, childPosition));

        ChildViewHolder holder = null;
        View localConvertView = convertView;

        // Inflates the single shared item layout once per new row and caches every view in a
        // holder stored as the tag; recycled rows reuse that holder without further findViewById
        // calls.
        if (localConvertView == null) {
            holder = new ChildViewHolder();
            localConvertView = LayoutInflater.from(this.context).inflate(R.layout.org_statistics_info_list_item, null);

            holder.horizontalInfoLayout = localConvertView.findViewById(R.id.comm_horizontal_info_layout);

            holder.avatarDrawee = (SimpleDraweeView) localConvertView.findViewById(R.id.avatar_drawee);
            holder.arrowImage = (ImageView) localConvertView.findViewById(R.id.arrow_image);
            holder.nameText = (TextView) localConvertView.findViewById(R.id.name_text);
            holder.descText = (TextView) localConvertView.findViewById(R.id.desc_text);
            holder.dividerLine = localConvertView.findViewById(R.id.divider_line);

            holder.subTop = localConvertView.findViewById(R.id.expandable_list_view_sub_top);
            holder.subText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_sub_tv);
            holder.subImage = (SimpleDraweeView) localConvertView.findViewById(R.id.expand_list_view_item_sub_iv);
            holder.subHideImage = (ImageView) localConvertView.findViewById(R.id.expand_list_view_item_sub_hide_iv);
            holder.subStatusImage = (ImageView) localConvertView.findViewById(R.id.expand_list_view_item_sub_status_iv);
            holder.subNoDisturbImage = (ImageView) localConvertView.findViewById(R.id.expand_list_view_item_sub_nodisturb_iv);
            holder.subHidePhoneNum = (PrintView) localConvertView.findViewById(R.id.expand_list_view_item_sub_hide_phone_num_ptv);
            holder.subMoreText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_sub_more);
            holder.subWaitOauthText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_sub_wait_oauth_tv);
            holder.orgUserTotalText = (TextView) localConvertView.findViewById(R.id.org_user_total_text);
            holder.orgUserMoreText = (TextView) localConvertView.findViewById(R.id.org_user_more_text);

            localConvertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) localConvertView.getTag();
        }

        // 重置views的显示
        this.resetChildViews(holder);

        // Falls back to OrgStatisticsDisplayDef.newDefault() on any lookup error, so the binders
        // below always get an object, not null.
        final OrgStatisticsDisplayDef child = this.getChild(groupPosition, childPosition);

        // Upper and lower organization rows share one binder, which checks the type itself. An
        // unmatched type leaves the row in its reset state, with only the description text
        // visible.
        switch (displayType) {
            case STATISTICS_INFO:
                this.bindStatisticsItem(holder, child);
                break;
            case ORG_UPPER_LIST:
                this.bindOrgItem(holder, child);
                break;
            case ORG_LOWER_LIST:
                this.bindOrgItem(holder, child);
                break;
            case CUR_USER_COUNT:
                this.bindUserCountItem(holder, child);
                break;
            case USER_INFO:
                this.bindUserInfoItem(holder, child);
                break;
            case USER_MORE:
                this.bindUserMoreItem(holder, child);
                break;
            default:
                break;
        }

        // The listeners are set again on every bind, so a recycled row reports the group and child
        // it now shows, not those of its earlier position.
        localConvertView.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onChildClick(getGroup(groupPosition), child);
        });

        // Returning true consumes the long press, so a normal click is not also delivered for the
        // same gesture.
        localConvertView.setOnLongClickListener(v -> {
            if (actionListener != null) actionListener.onChildLongClick(child);
            return true;
        });

        return localConvertView;
    }

    /**
     * Uses the same orgId lookup as getChild; a missing map or entry yields 0 children, so the
     * group simply cannot show rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return childrenMap.get(getGroup(groupPosition).getOrgId()).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        return orgList != null ? orgList.size() : 0;
    }

    /**
     * Reuses a cached GroupViewHolder like the child rows do, then sets the expand indicator,
     * binds the header fields and sets the click handlers.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        Timber.i("getGroupView >>> groupPosition = %s", groupPosition);

        GroupViewHolder holder = null;

        View localConvertView = convertView;
        if (localConvertView == null) {
            holder = new GroupViewHolder();
            localConvertView = LayoutInflater.from(this.context).inflate(R.layout.expand_list_view_item_main, null);

            holder.titleText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_main);
            holder.expandImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_expand_iv);
            holder.collapseImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_collaps_iv);
            holder.countText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_main_count_tv);
            holder.orgCountText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_org_count_tv);
            holder.sendLayout = localConvertView.findViewById(R.id.expandble_main_item_send_layout);
            holder.blockMsgImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_block_msg_iv);
            holder.meetingImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_meetting_iv);
            holder.noDisturbImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_no_disturb_iv);
            holder.invisibleImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_invisble_iv);
            holder.statusImage = (ImageView) localConvertView.findViewById(R.id.list_item_group_status_iv);
            holder.topText = (TextView) localConvertView.findViewById(R.id.expand_list_view_item_zhidingtv);

            // 发送按钮始终显示
            holder.sendLayout.setVisibility(View.VISIBLE);

            // The send button is made visible only when the row is first inflated; no binding step
            // hides it, so it stays visible when the row is recycled.
            localConvertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) localConvertView.getTag();
        }

        // Exactly one of the two arrow images is visible, depending on the expansion state passed
        // in for this bind.
        if (isExpanded) {
            holder.expandImage.setVisibility(View.VISIBLE);
            holder.collapseImage.setVisibility(View.GONE);
        }
        else {
            holder.expandImage.setVisibility(View.GONE);
            holder.collapseImage.setVisibility(View.VISIBLE);
        }

        // 初始化组视图
        this.bindGroupHeader(holder, this.getGroup(groupPosition));

        // 点击组事件
        localConvertView.setOnClickListener(v -> {
            // isExpanded is the value from the bind that set this listener, so the callback
            // reports the state the row had when it was last drawn.
            if (actionListener != null) actionListener.onGroupClick(groupPosition, isExpanded);
        });

        // 长按组事件
        localConvertView.setOnLongClickListener(v -> {
            if (actionListener != null) actionListener.onGroupLongClick(groupPosition);
            return true;
        });

        return localConvertView;
    }

    /**
     * Ids are the positions themselves, which matches hasStableIds returning false: an id names a
     * slot, not a particular item.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are never selectable; taps reach callers only through the click listener set in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 设置数据，刷新列表
     * @param orgList 组列表
     * @param childrenMap 组列表下的子项
     */
    public void setData(List<OrgStatisticsDisplayDef> orgList, HashMap<String, List<OrgStatisticsDisplayDef>> childrenMap) {

        // Both flags are read only here, so a change to either preference shows up only after the
        // next setData call.
        this.hideOnlineStatus = SchemeApiHelper.isUserOnlineForever(this.context);
        this.hideSessionUids = AppPrefs.getHideSessionUids(this.context);

        // The caller's list and map are kept by reference; later changes to them are seen by the
        // adapter only after notifyDataSetChanged.
        this.orgList = orgList;
        this.childrenMap = childrenMap;

        this.notifyDataSetChanged();
    }

    @Override
    public OrgStatisticsDisplayDef getChild(int groupPosition, int childPosition) {
        try {
            return childrenMap.get(getGroup(groupPosition).getOrgId()).get(childPosition);
        } catch (Exception e) {
            return OrgStatisticsDisplayDef.newDefault();
        }
    }

    /**
     * An empty or null list yields a default object so views can still bind. For a non-empty list,
     * an index out of range throws from List.get.
     */
    @Override
    public OrgStatisticsDisplayDef getGroup(int groupPosition) {
        if (this.orgList == null || this.orgList.size() <= 0) return OrgStatisticsDisplayDef.newDefault();
        return this.orgList.get(groupPosition);
    }

    public void setOnActionListener(OnActionListener listener) {this.actionListener = listener;}

    /**
     * 通过组织的id找到对应的组
     *
     * @param orgId 组织id
     */
    public OrgStatisticsDisplayDef findGroupByOrgId(String orgId) {

        // Returns the first group whose orgId matches, or null when there are no groups or no
        // match. TextUtils.equals treats two nulls as equal, so a null orgId matches a group
        // without an id.
        if (this.orgList == null || this.orgList.size() <= 0) {
            return null;
        }

        for (OrgStatisticsDisplayDef group : this.orgList) {
            if (TextUtils.equals(orgId, group.getOrgId())) {
                return group;
            }
        }

        return null;
    }

    /**
     * 绑定组视图
     */
    protected void bindGroupHeader(GroupViewHolder holder, OrgStatisticsDisplayDef org) {

        // When online status is hidden only the total is shown, for example "12". Otherwise online
        // and total are shown together, for example 3 online of 12 gives "3/12".
        holder.titleText.setText( org.getTitle() );
        if (this.hideOnlineStatus) {
            holder.orgCountText.setText(org.getTotalCount() + "");
        } else {
            holder.orgCountText.setText(org.getOnLineCount() + "/" + org.getTotalCount());
        }

        // A positive topSeq shows the pinned label; 0 or a negative value hides it.
        if (org.getTopSeq() > 0) {
            holder.topText.setVisibility(View.VISIBLE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }

        // The three flag icons each appear only when the flag is exactly 1; any other value hides
        // them.
        if (1 == org.getOrgNoDisturb()) {
            holder.noDisturbImage.setVisibility(View.VISIBLE);
        } else {
            holder.noDisturbImage.setVisibility(View.GONE);
        }

        if (1 == org.getOrgUserVisible()) {
            holder.invisibleImage.setVisibility(View.VISIBLE);
        } else {
            holder.invisibleImage.setVisibility(View.GONE);
        }

        if (1 == org.getOrgBlackMsg()) {
            holder.blockMsgImage.setVisibility(View.VISIBLE);
        } else {
            holder.blockMsgImage.setVisibility(View.GONE);
        }

        // The meeting icon is shown only for chat mode 2.
        if (org.getChatMode() != 2) {
            holder.meetingImage.setVisibility(View.GONE);
        } else {
            holder.meetingImage.setVisibility(View.VISIBLE);
        }

        holder.statusImage.setVisibility(View.VISIBLE);

        // Level 400 shows the admin icon, 300 the deputy admin icon and 200 the guest icon. Level
        // 100 and any unknown level hide the icon, which is why it is made visible just before
        // this switch.
        switch (org.getOrgUserLevel()) {
            case 400:
                holder.statusImage.setImageResource(R.drawable.ic_admin);
                break;
            case 300:
                holder.statusImage.setImageResource(R.drawable.ic_deputy_admin);
                break;
            case 200:
                holder.statusImage.setImageResource(R.drawable.ic_guest);
                break;
            case 100:
                holder.statusImage.setVisibility(View.GONE);
                break;
            default:
                holder.statusImage.setVisibility(View.GONE);
                break;
        }

        // Opens the session screen for this group's orgId. This needs the context to be an
        // Activity, or the cast throws when the button is tapped.
        holder.sendLayout.setOnClickListener(v -> OrgSessionTabActivity.start((Activity) this.context, org.getOrgId()));
    }

    /**
     * 重置子视图的状态
     */
    protected void resetChildViews(ChildViewHolder holder) {
        // Hides every optional section and makes the description visible again, because
        // bindOrgItem may have hidden it for an upper-list row earlier.
        holder.horizontalInfoLayout.setVisibility(View.GONE);

        holder.subTop.setVisibility(View.GONE);
        holder.orgUserTotalText.setVisibility(View.GONE);
        holder.orgUserMoreText.setVisibility(View.GONE);

        holder.avatarDrawee.setVisibility(View.GONE);
        holder.arrowImage.setVisibility(View.GONE);
        holder.descText.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定架构实体的统计信息视图
     */
    protected void bindStatisticsItem(ChildViewHolder holder, OrgStatisticsDisplayDef data) {
        // A statistics row is a plain name and description pair, with no avatar or arrow.
        holder.horizontalInfoLayout.setVisibility(View.VISIBLE);
        holder.nameText.setText(data.getTitle());
        holder.descText.setText(data.getDesc());
    }

    /**
     * 绑定架构实体的组织信息视图
     */
    protected void bindOrgItem(ChildViewHolder holder, OrgStatisticsDisplayDef data) {
        // Shows the avatar and arrow by default; the check below may take them back for upper
        // organizations.
        holder.horizontalInfoLayout.setVisibility(View.VISIBLE);
        holder.avatarDrawee.setVisibility(View.VISIBLE);
        holder.arrowImage.setVisibility(View.VISIBLE);

        FrescoImageLoader.loadOrgAvatarRound(this.context, holder.avatarDrawee, data.getPortrait());

        holder.nameText.setText(data.getTitle());
        holder.descText.setText(data.getDesc());

        // For an upper-list organization the current user does not administer, the arrow and
        // description are removed, so the row shows no detail. Lower-list rows always keep them.
        if (!data.isOrgAdminOfMe()
                && OrgStatisticsDisplayDef.DisplayType.ORG_UPPER_LIST == OrgStatisticsDisplayDef.DisplayType.getType(data.getDisplayType())) {
            holder.arrowImage.setVisibility(View.GONE);
            holder.descText.setText("");
            holder.descText.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定架构实体的当前组织成员数信息视图
     */
    protected void bindUserCountItem(ChildViewHolder holder, OrgStatisticsDisplayDef data) {
        // Member count rows show only their title in a dedicated text view.
        holder.orgUserTotalText.setVisibility(View.VISIBLE);
        holder.orgUserTotalText.setText(data.getTitle());
    }

    /**
     * 绑定架构实体的组成员信息视图
     */
    protected void bindUserInfoItem(ChildViewHolder holder, OrgStatisticsDisplayDef data) {
        // Member rows use the subTop block with 10 dp horizontal padding, converted to pixels for
        // the current screen density.
        holder.subTop.setVisibility(View.VISIBLE);
        int padding = DensityUtils.dp2px(10.0f, this.context);
        holder.subTop.setPadding(padding, 0, padding, 0);

        holder.subText.setText(data.getTitle());

        // When online status is hidden every avatar is loaded as online. Otherwise a member counts
        // as online only with status exactly 1 and orgUserVisible 0.
        if (this.hideOnlineStatus) {
            FrescoImageLoader.loadUserAvatar(this.context, holder.subImage, data.getPortrait(), true);
        } else {
            boolean isOnline = (1 == data.getStatus() && data.getOrgUserVisible() == 0);
            FrescoImageLoader.loadUserAvatar(this.context, holder.subImage, data.getPortrait(), isOnline);
        }

        // Members whose agreement flag is false get the waiting-for-authorization label.
        if (data.isAgree() == false) {
            holder.subWaitOauthText.setVisibility(View.VISIBLE);
        } else {
            holder.subWaitOauthText.setVisibility(View.GONE);
        }

        // 当成员允许隐藏手机号码，并且当前登录者是这个成员的组管理员时，才显示成员隐藏的手机号码
        if (data.isHidePhone() && data.isOrgAdminOfMe()) {
            // The hidden-number view appears only when the member hides their phone number and the
            // current user administers that member's organization.
            holder.subHidePhoneNum.setVisibility(View.VISIBLE);
        } else {
            holder.subHidePhoneNum.setVisibility(View.GONE);
        }

        // Name and waiting-label colors follow online state. With status hidden both are always
        // the online color; otherwise the online color needs a status above 0 and orgUserVisible
        // 0.
        if (this.hideOnlineStatus) {
            holder.subText.setTextColor(this.context.getResources().getColor(R.color.on_line_name_color));
            holder.subWaitOauthText.setTextColor(this.context.getResources().getColor(R.color.on_line_name_color));
        } else {
            if (data.getStatus() > 0 && data.getOrgUserVisible() == 0) {
                holder.subText.setTextColor(this.context.getResources().getColor(R.color.on_line_name_color));
                holder.subWaitOauthText.setTextColor(this.context.getResources().getColor(R.color.on_line_name_color));
            } else {
                holder.subText.setTextColor(this.context.getResources().getColor(R.color.off_line_name_color));
                holder.subWaitOauthText.setTextColor(this.context.getResources().getColor(R.color.off_line_name_color));
            }
        }

        // 隐藏会话标志
        if (this.hideSessionUids.contains(data.getUid())) {
            // hideSessionUids is searched as one string with contains, so the icon shows whenever
            // the uid's text occurs anywhere in the stored value.
            holder.subHideImage.setVisibility(View.VISIBLE);
        } else {
            holder.subHideImage.setVisibility(View.GONE);
        }

        // The member's no-disturb icon shows only when the flag is exactly 1.
        if (1 == data.getOrgNoDisturb()) {
            holder.subNoDisturbImage.setVisibility(View.VISIBLE);
        } else {
            holder.subNoDisturbImage.setVisibility(View.GONE);
        }

        // Uses the same level-to-icon mapping as the group header: 400, 300 and 200 pick an icon,
        // and anything else hides it.
        holder.subStatusImage.setVisibility(View.VISIBLE);

        switch (data.getOrgUserLevel()) {
            case 400:
                holder.subStatusImage.setImageResource(R.drawable.ic_admin);
                break;
            case 300:
                holder.subStatusImage.setImageResource(R.drawable.ic_deputy_admin);
                break;
            case 200:
                holder.subStatusImage.setImageResource(R.drawable.ic_guest);
                break;
            case 100:
                holder.subStatusImage.setVisibility(View.GONE);
                break;
            default:
                holder.subStatusImage.setVisibility(View.GONE);
                break;
        }

        // Avatar taps go to onAvatarClick separately from the row click, so tapping the avatar
        // does not also report onChildClick.
        holder.subImage.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onAvatarClick(data);
        });
    }

    /**
     * 绑定架构实体的用户对更多的按钮
     */
    protected void bindUserMoreItem(ChildViewHolder holder, OrgStatisticsDisplayDef data) {
        // A "more" row shows only its title; what it loads is left to the listener's onChildClick.
        holder.orgUserMoreText.setVisibility(View.VISIBLE);
        holder.orgUserMoreText.setText(data.getTitle());
    }

    /**
     * 事件回调接口
     */
    public interface OnActionListener {
        /** 点击头像事件 */
        void onAvatarClick(OrgStatisticsDisplayDef child);
        /** 点击组事件 */
        void onGroupClick(int groupPosition, boolean isExpand);
        /** 长按组事件 */
        void onGroupLongClick(int groupPosition);
        /** 点击子项事件 */
        void onChildClick(OrgStatisticsDisplayDef group, OrgStatisticsDisplayDef child);
        /** 长按子项事件 */
        void onChildLongClick(OrgStatisticsDisplayDef child);
    }

    /**
     * One holder type serves every child display type, because all child rows inflate the same
     * layout and differ only in which sections are visible.
     */
    static class ChildViewHolder {

        View horizontalInfoLayout;
        SimpleDraweeView avatarDrawee;
        TextView nameText;
        TextView descText;
        ImageView arrowImage;
        View dividerLine;

        TextView orgUserTotalText;
        TextView orgUserMoreText;

        TextView                subText;
        SimpleDraweeView        subImage;
        View                    subTop;
        ImageView               subHideImage;
        ImageView               subStatusImage;
        ImageView               subNoDisturbImage;
        TextView                subMoreText;
        TextView                subWaitOauthText;
        PrintView               subHidePhoneNum;

    }

    /**
     * Holds the views of a group header; bindGroupHeader sets each field on every bind, except
     * sendLayout, whose visibility is set only at inflation.
     */
    static class GroupViewHolder {
        TextView                titleText;
        TextView                countText;
        TextView                orgCountText;
        ImageView               expandImage;
        ImageView               collapseImage;
        TextView                topText;
        ImageView               invisibleImage;
        ImageView               noDisturbImage;
        ImageView               blockMsgImage;
        ImageView               meetingImage;
        ImageView               statusImage;

        View                    sendLayout;
    }
}
