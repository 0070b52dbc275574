/*
 * Renders a RecyclerView list of OrgStatisticsDisplayDef rows, where each row's displayType
 * ordinal picks both the view type and the ViewHolder class. setData stores the list and triggers
 * a full rebind. getItemViewType and onBindViewHolder both go through getItem, which substitutes a
 * default NONE row for null or out-of-range entries. onCreateViewHolder maps the type back to one
 * of four holder classes, and the bind step fills it and attaches click and long-click handlers
 * that forward the row to the listener. Login state and the hidden-uid string are read once in the
 * constructor and drive how member rows are coloured and marked.
 */
package com.youth.weibang.deyu.ui.org.statistics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.UserPreferences;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

/**
 * 组织统计适配器
 */
public class OrgStatisticsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Optional; every handler checks it for null at click time, so it can be set before or after
     * data is bound.
     */
    private OnItemActionListener listener;
    /**
     * Null until setData is called; getItemCount then reports 0.
     */
    private List<OrgStatisticsDisplayDef> displayList = null;

    private boolean loggedIn = false;

    /**
     * Hidden-uid string from preferences; a member row shows its hide icon when its uid appears
     * anywhere in it.
     */
    private String uidList = "";

    public OrgStatisticsAdapter(Context context) {
        this.context = context;

        // Both values are read only here, so a login change or a new hidden-uid list takes effect
        // only in a newly built adapter.
        loggedIn = AppPrefs.isLoginStatus(context);
        uidList = UserPreferences.getHiddenUids(this.context);
    }


    /**
     * OnItem 点击回调接口
     */
    public interface OnItemActionListener {
        void onItemClick(OrgStatisticsDisplayDef item);

        void onItemLongClick(OrgStatisticsDisplayDef item);

        void onAvatarClick(OrgStatisticsDisplayDef item);
    }

    /**
     * 获取指定position的item
     * @param position position
     * @return item
     */
    public OrgStatisticsDisplayDef getItem(int position) {

        // A null or empty list, or a position at or past the end, yields a fresh default row whose
        // display type is NONE; e.g. position 5 in a 3-item list maps to NONE and gets the
        // fallback holder.
        if (null == displayList || displayList.size() <= 0 || position >= displayList.size()) {
            return OrgStatisticsDisplayDef.newDefault();
        }

        // A null slot in the list is treated the same way, so binders never receive null.
        if (null == displayList.get(position)) {
            return OrgStatisticsDisplayDef.newDefault();
        }

        return displayList.get(position);

    }

    /**
     * 设置显示数据
     * @param list list
     */
    public void setData(List<OrgStatisticsDisplayDef> list) {
        // Keeps the caller's list itself rather than a copy, so later edits to it appear only
        // after another notify call.
        this.displayList = list;

        // Rebinds every row, since no finer change information is tracked.
        notifyDataSetChanged();
    }

    /**
     * InfoViewHolder
     *   普通的带头像、标题栏、右箭头的列表
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;
        TextView         nameView;
        TextView         descView;
        ImageView arrowView;
        View              dividerView;

        public InfoViewHolder(View itemView) {
            super(itemView);

            avatarView   = itemView.findViewById(R.id.avatar_drawee);
            nameView     = itemView.findViewById(R.id.name_text);
            descView     = itemView.findViewById(R.id.desc_text);
            arrowView = itemView.findViewById(R.id.arrow_image);
            dividerView  = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * CurUserCountViewHolder
     *   展示当前用户总数的ViewHolder
     */
    class CurUserCountViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CurUserCountViewHolder(View itemView) {
            super(itemView);

            // The cast holds because onCreateViewHolder builds this holder only around a new
            // FrameLayout, for CUR_USER_COUNT as well as for NONE and unknown types.
            FrameLayout frameLayout = (FrameLayout) itemView;

            textView = new TextView(context);
            // 16 dp on every side, converted to pixels for the current screen density; the text
            // size below is in sp, the default unit of setTextSize.
            int psd = DensityUtils.dp2px(16f, context);
            textView.setPadding(psd, psd, psd, psd);
            textView.setText("");
            textView.setTextColor(Color.parseColor("#404040"));
            textView.setTextSize(18);


            // The TextView is built in code instead of inflated, and its text is filled later by
            // bindCurUserCountViewHolder.
            frameLayout.addView(textView);

        }
    }

    /**
     * UserInfoViewHolder
     *   详细的列表展示信息的ViewHolder(与ExpandableList展示的信息一致)
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {

        TextView           titleView;
        SimpleDraweeView portraitView;
        ImageView hideIconView;
        ImageView statusIconView;
        ImageView noDisturbIconView;
        TextView           moreView;
        TextView waitOauthView;
        PrintView hidePhoneView;

        public UserInfoViewHolder(View itemView) {
            super(itemView);

            titleView         = itemView.findViewById(R.id.expand_list_view_item_sub_tv);
            portraitView      = itemView.findViewById(R.id.expand_list_view_item_sub_iv);
            hideIconView      = itemView.findViewById(R.id.expand_list_view_item_sub_hide_iv);
            statusIconView    = itemView.findViewById(R.id.expand_list_view_item_sub_status_iv);
            noDisturbIconView = itemView.findViewById(R.id.expand_list_view_item_sub_nodisturb_iv);
            moreView          = itemView.findViewById(R.id.expand_list_view_item_sub_more);
            waitOauthView     = itemView.findViewById(R.id.expand_list_view_item_sub_wait_oauth_tv);
            hidePhoneView = itemView.findViewById(R.id.expand_list_view_item_sub_hide_phone_num_ptv);
        }
    }

    /**
     * MoreViewHolder
     *   显示更多用户的ViewHolder
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView showMoreView;

        public MoreViewHolder(View itemView) {
            super(itemView);

            showMoreView = itemView.findViewById(R.id.comm_show_more_text);
        }
    }

    /**
     * InfoViewHolder基本参数绑定
     * @param holder InfoViewHolder
     * @param defaultItem item
     */
    protected void bindInfoViewHolder(InfoViewHolder holder, OrgStatisticsDisplayDef defaultItem) {

        holder.nameView.setText(defaultItem.getTitle());
        holder.descView.setText(defaultItem.getDesc());

        // Avatar and arrow are hidden first so each bind sets them explicitly; STATISTICS_INFO
        // rows stop here with only title and description, while ORG_UPPER_LIST and ORG_LOWER_LIST
        // rows show them again and load a rounded avatar.
        holder.avatarView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);

        if (OrgStatisticsDisplayDef.DisplayType.STATISTICS_INFO == OrgStatisticsDisplayDef.DisplayType.getType(defaultItem.getDisplayType())) {
            return;
        }

        holder.avatarView.setVisibility(View.VISIBLE);
        holder.arrowView.setVisibility(View.VISIBLE);

        FrescoImageLoader.loadOrgAvatarRound(
                context,
                holder.avatarView,
                defaultItem.getPortrait()
        );

    }

    /**
     * 是否登录用户
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same getItem lookup that produced the view type, so a default NONE row here matches
        // the fallback holder created for it.
        final OrgStatisticsDisplayDef item = getItem(position);

        // Dispatch uses the holder's own view type; each cast matches the class onCreateViewHolder
        // returned for that type, and NONE rows get no content.
        switch (OrgStatisticsDisplayDef.DisplayType.getType(holder.getItemViewType())) {
            case NONE: {
                break;
            }
            case STATISTICS_INFO:
            case ORG_LOWER_LIST:
            case ORG_UPPER_LIST: {
                bindInfoViewHolder((InfoViewHolder) holder, item);
                break;
            }
            case CUR_USER_COUNT: {
                bindCurUserCountViewHolder((CurUserCountViewHolder) holder, item);
                break;
            }
            case USER_INFO: {
                bindUserInfoViewHolder((UserInfoViewHolder) holder, item);
                break;
            }
            case USER_MORE: {
                bindMoreViewHolder((MoreViewHolder) holder, item);
                break;
            }
            default:
                break;
        }

        // Handlers are replaced on every bind and capture this position's row, so a recycled view
        // never reports the item it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item);
            }
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });



    }

    /**
     * UserInfoViewHolder参数绑定
     * @param holder UserInfoViewHolder
     * @param defaultItem item
     */
    protected void bindUserInfoViewHolder(UserInfoViewHolder holder, final OrgStatisticsDisplayDef defaultItem) {

        holder.titleView.setText(defaultItem.getTitle());
        // Logged-in viewers always pass true as the last avatar flag; otherwise it is true only
        // for status 1 with orgUserVisible 0, so status 2 or an orgUserVisible of 1 passes false.
        if (loggedIn) {
            FrescoImageLoader.loadUserAvatar(
                    context,
                    holder.portraitView,
                    defaultItem.getPortrait(),
                    true
            );
        } else {
            boolean showMoreMember = false;
            if (1 == defaultItem.getStatus() && defaultItem.getOrgUserVisible() == 0) {
                showMoreMember = true;
            }
            FrescoImageLoader.loadUserAvatar(
                    context,
                    holder.portraitView,
                    defaultItem.getPortrait(),
                    showMoreMember
            );
        }

        // The wait-for-approval label shows whenever the member has not agreed.
        if (!defaultItem.isAgree()) {
            holder.waitOauthView.setVisibility(View.VISIBLE);
        } else {
            holder.waitOauthView.setVisibility(View.GONE);
        }

        // The hidden-phone view appears only when the member hides the phone and isOrgAdminOfMe is
        // also set.
        if (defaultItem.isHidePhone() && defaultItem.isOrgAdminOfMe()) {
            holder.hidePhoneView.setVisibility(View.VISIBLE);
        } else {
            holder.hidePhoneView.setVisibility(View.GONE);
        }


        // Name and label colours follow the same split as the avatar but test status above 0
        // instead of exactly 1: a logged-out viewer sees status 2 with orgUserVisible 0 in the
        // online colour even though the avatar flag above was false.
        if (loggedIn) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.on_line_name_color));
            holder.waitOauthView.setTextColor(context.getResources().getColor(R.color.on_line_name_color));
        } else {
            if (defaultItem.getStatus() > 0 && defaultItem.getOrgUserVisible() == 0) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.on_line_name_color));
                holder.waitOauthView.setTextColor(context.getResources().getColor(R.color.on_line_name_color));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.off_line_name_color));
                holder.waitOauthView.setTextColor(context.getResources().getColor(R.color.off_line_name_color));
            }
        }

        // Matches with String.contains against the hidden-uid string loaded in the constructor.
        if (uidList.contains(defaultItem.getUid())) {
            holder.hideIconView.setVisibility(View.VISIBLE);
        } else {
            holder.hideIconView.setVisibility(View.GONE);
        }

        // Only the value 1 shows the no-disturb icon.
        if (1 == defaultItem.getOrgNoDisturb()) {
            holder.noDisturbIconView.setVisibility(View.VISIBLE);
        } else {
            holder.noDisturbIconView.setVisibility(View.GONE);
        }

        // Made visible first because recycled holders may still carry GONE from a previous member;
        // the switch below hides it again for level 100 or any unlisted level.
        holder.statusIconView.setVisibility(View.VISIBLE);

        // 根据成员级别显示对应的身份图标
        switch (defaultItem.getOrgUserLevel()) {

            case 100: {
                holder.statusIconView.setVisibility(View.GONE);
                break;
            }
            case 400: {
                holder.statusIconView.setImageResource(R.drawable.ic_admin);
                break;
            }
            case 300: {
                holder.statusIconView.setImageResource(R.drawable.ic_deputy_admin);
                break;
            }
            case 200: {
                holder.statusIconView.setImageResource(R.drawable.ic_guest);
                break;
            }
            default:
                holder.statusIconView.setVisibility(View.GONE);
                break;
        }


        // Clicks on the portrait go to onAvatarClick instead of the row's click handler set in
        // onBindViewHolder.
        holder.portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onAvatarClick(defaultItem);
                }

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        final OrgStatisticsDisplayDef item = getItem(position);

        // The stored ordinal is returned as is; onCreateViewHolder turns it back into a
        // DisplayType, where any value outside 0 to 6 becomes NONE.
        return item.getDisplayType();
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too; getItem turns them into NONE rows.
        if (null != displayList) {
            return displayList.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (OrgStatisticsDisplayDef.DisplayType.getType(viewType)) {
            case NONE: {
                break;
            }
            case STATISTICS_INFO:
            case ORG_LOWER_LIST:
            // Three display types share the inflated horizontal info layout and differ only at
            // bind time.
            case ORG_UPPER_LIST: {
                return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_horizontal_info, parent, false));
            }

            case CUR_USER_COUNT: {
                return new CurUserCountViewHolder(new FrameLayout(parent.getContext()));
            }
            case USER_INFO: {
                return new UserInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_item_sub_top, parent, false));
            }
            case USER_MORE: {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_show_more_item, parent, false));
            }

            default:
                break;
        }
        // NONE and unknown types fall through to an empty FrameLayout holder that onBindViewHolder
        // leaves untouched, so this method never returns null.
        return new CurUserCountViewHolder(new FrameLayout(parent.getContext()));
    }

    /**
     * CurUserCountViewHolder 数据绑定
     *
     * @param holder CurUserCountViewHolder
     * @param defaultItem item
     */
    protected void bindCurUserCountViewHolder(CurUserCountViewHolder holder, OrgStatisticsDisplayDef defaultItem) {

        // The title carries the count text prepared by whoever built the row; no number is
        // formatted here.
        holder.textView.setText(defaultItem.getTitle());

    }

    /**
     * MoreViewHolder 数据绑定
     * @param holder MoreViewHolder
     * @param defaultItem item
     */
    protected void bindMoreViewHolder(MoreViewHolder holder, OrgStatisticsDisplayDef defaultItem) {

        // Visibility is set on every bind so the label shows regardless of the layout's initial
        // state.
        holder.showMoreView.setVisibility(View.VISIBLE);
        holder.showMoreView.setText(defaultItem.getTitle());
    }

    /**
     * 设置OnItem点击回调
     * @param listener listener
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        // Replacing the listener affects rows already bound too, because the handlers read this
        // field at click time.
        this.listener = listener;
    }

}
