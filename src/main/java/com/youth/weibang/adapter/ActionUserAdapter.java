/*
 * Drives an expandable list in which each group row is an action from `actions`, and that action's
 * members are the child rows, looked up in `actionUsers` by the action's id. Both row types reuse
 * recycled views through holder objects stored as the view tag. Each row also gets keyed tags
 * recording whether it is a group row and its positions, so outside code can tell rows apart.
 * Group rows show member counts and a send area that opens the action's session; child rows show
 * name, online colour, hidden marker and creator badge, and open a one-to-one chat. `updateData`
 * swaps both sources and rereads the hidden-session string; it does not notify the list itself.
 */
package com.youth.weibang.adapter;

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
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserListDef;
import com.youth.weibang.def.ActionUserRelationalListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.ui.ActionSessionActivity1;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ActionUserAdapter extends BaseExpandableListAdapter {

	private BaseActivity activity;
	private LayoutInflater inflater;
	private List<ActionListDef> actions;
	/**
	 * Maps an action id to its member list; an action with no entry simply has no children.
	 */
	private ConcurrentHashMap<String, List<ActionUserListDef>> actionUsers;
	// 获取item宽度，减去各控件所占用宽度，做一个名称控件宽度适配
	private int maxNameWidth;

	/**
	 * Despite the name, this holds the string from `getHideSessionUids`, and rows test it with
	 * `contains`, which is a substring match.
	 */
	private String myUid = "";

	public ActionUserAdapter(BaseActivity activity,
			List<ActionListDef> actions,
			ConcurrentHashMap<String, List<ActionUserListDef>> actionUsers) {

		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.actions = actions;
		this.actionUsers = actionUsers;
		// For example, on a 1080-pixel-wide screen where 160dp converts to 480 pixels, titles are
		// capped at 600 pixels.
		this.maxNameWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dip2px(160f, activity);
		this.myUid = AppPrefs.getHideSessionUids(activity);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing map entry (null list) or an out-of-range group index both land in the catch,
		// so the group shows no children instead of crashing.
		try {
			return actionUsers.get(actions.get(groupPosition).getActionId())
					.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {
		ActionChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ActionChildHolder();
			convertView = inflater.inflate(R.layout.expand_list_view_item_sub,
					null);
			childHolder.nameTv = (TextView) convertView
					.findViewById(R.id.expand_list_view_item_sub_tv);
			childHolder.avatarIv = (SimpleDraweeView) convertView
					.findViewById(R.id.expand_list_view_item_sub_iv);
			childHolder.avatarLayout = convertView
					.findViewById(R.id.expand_list_view_item_sub_avatar_layout);
			childHolder.statusIv = (ImageView) convertView.findViewById(R.id.expand_list_view_item_sub_status_iv);
			childHolder.hideIv = (ImageView) convertView.findViewById(R.id.expand_list_view_item_sub_hide_iv);

			ThemeUtils.getDefaultAvatarId(LoginPrefsUtils.getSkinStyleDefault(activity), true);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ActionChildHolder) convertView.getTag();
		}

		// These keyed tags are set on every bind, not only at inflation, so a recycled view always
		// reports its current positions.
		convertView.setTag(R.id.expandable_list_view_is_group_view, false);
		convertView.setTag(R.id.expandable_list_view_child_pos, childPosition);
		convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

		final ActionUserListDef user = (ActionUserListDef) getChild(
				groupPosition, childPosition);

		final ActionListDef action = actions.get(groupPosition);

		if (user != null) {

			// A remark the creating organisation set for this member wins; an empty remark falls
			// back to the member's nickname.
			String remarkName = DataSyncHelper.getOrgDisplayRemark(user.getUid(), action.getCreateOrgId());
			String name = TextUtils.isEmpty(remarkName) ? user.getNickname() : remarkName;

			childHolder.nameTv.setText(name);

			int onlineStatus = SchemeApiHelper.getOnlineStatusOrDefault(activity,user.getStatus());

			// Only a status of exactly 1 counts as online; every other value gets the offline
			// colour and an offline-styled avatar.
			if (1 == onlineStatus) {
				childHolder.nameTv.setTextColor(activity.getResources().getColor(R.color.on_line_name_color));
			} else {
				childHolder.nameTv.setTextColor(activity.getResources().getColor(R.color.off_line_name_color));
			}

			// Shows the hidden marker when the member's uid appears anywhere in the hidden-session
			// string.
			if (myUid.contains(user.getUid())) {
				childHolder.hideIv.setVisibility(View.VISIBLE);
			} else {
				childHolder.hideIv.setVisibility(View.GONE);
			}

			FrescoImageLoader.loadUserAvatar(activity, childHolder.avatarIv, user.getAvatarThumbnailUrl(), (1 == onlineStatus));

			// 在群信息中处理admin
			ActionListDef group = (ActionListDef) getGroup(groupPosition);
			// The badge marks the member who created this action, not the current user.
			if (group.getCreateUid().equals(user.getUid())) {
				childHolder.statusIv.setVisibility(View.VISIBLE);
				childHolder.statusIv.setImageResource(R.drawable.ic_admin);
			} else {
				childHolder.statusIv.setVisibility(View.GONE);
			}
		}

		// Listeners are reattached on every bind so a recycled row captures the user and action of
		// its current position rather than a stale one.
		childHolder.avatarLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.openUserInfo(activity, user.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ACTION,
						user.getActionId(), action.getActionTitle(), "");
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				O2OSessionActivity1.start(activity, user.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ACTION,
						user.getActionId(), action.getActionTitle(), "");
			}
		});
		// Returning false leaves the long press unconsumed, so any long-click handling on the list
		// itself still runs.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return false;
			}
		});

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		try {
			return actionUsers.get(actions.get(groupPosition).getActionId())
					.get(childPosition);
		} catch (Exception e) {
			// A blank placeholder is returned instead of null, so callers can call getters without
			// a null check.
			return new ActionUserListDef();
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, final ViewGroup parent) {
		ActionGroupHolder groupHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expand_list_view_item_main,
					null);
			groupHolder = new ActionGroupHolder();
			groupHolder.expandIv = (ImageView) convertView
					.findViewById(R.id.list_item_group_expand_iv);
			groupHolder.collapseIv = (ImageView) convertView
					.findViewById(R.id.list_item_group_collaps_iv);
			groupHolder.titleTv = (TextView) convertView
					.findViewById(R.id.expand_list_view_item_main);
			groupHolder.countTv = (TextView) convertView
					.findViewById(R.id.expand_list_view_item_main_count_tv);
			groupHolder.sendLayout = convertView
					.findViewById(R.id.expandble_main_item_send_layout);
			groupHolder.adminIv = (ImageView) convertView
					.findViewById(R.id.list_item_group_status_iv);
			groupHolder.orgCountTv = (TextView) convertView.findViewById(R.id.expand_list_view_item_org_count_tv);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ActionGroupHolder) convertView.getTag();
		}

		// Group rows carry no child position tag, only the group flag and group position.
		convertView.setTag(R.id.expandable_list_view_is_group_view, true);
		convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

		ActionListDef item = (ActionListDef) getGroup(groupPosition);

		if (isExpanded) {
			groupHolder.expandIv.setVisibility(View.VISIBLE);
			groupHolder.collapseIv.setVisibility(View.GONE);
		} else {

			groupHolder.expandIv.setVisibility(View.GONE);
			groupHolder.collapseIv.setVisibility(View.VISIBLE);
		}

		groupHolder.titleTv.setText(item.getActionTitle());

		// The total comes from the relational member table, while the online figure comes from
		// session membership, so the two are counted independently.
		int allGroupCount = ActionUserRelationalListDef.getActionUserCount(item.getActionId());

		int onlineCount = DataSyncHelper.countSessionMembers(SessionListDef1.SessionType.SESSION_ACTION, item.getActionId());

		groupHolder.orgCountTv.setVisibility(View.VISIBLE);
		groupHolder.countTv.setVisibility(View.GONE);

		// In the always-online mode only the total is shown, e.g. "10"; otherwise it reads
		// online/total, e.g. "3/10".
		if (SchemeApiHelper.isUserOnlineForever(activity)) {
			groupHolder.orgCountTv.setText("" + allGroupCount);
			groupHolder.titleTv.setMaxWidth(maxNameWidth);
		} else {
			groupHolder.orgCountTv.setText(onlineCount + "/" + allGroupCount);
		}

		groupHolder.sendLayout.setVisibility(View.VISIBLE);
		groupHolder.sendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActionSession(groupPosition);
			}
		});

		// 在群信息中处理admin
		if (item.getCreateUid().equals(activity.getMyUid())) {
			groupHolder.adminIv.setVisibility(View.VISIBLE);
			groupHolder.adminIv.setImageResource(R.drawable.ic_admin);
		} else {
			groupHolder.adminIv.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change when data is replaced, so they cannot be reported
		// as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; clicks are handled by the listeners set in `getChildView`
		// instead.
		return false;
	}

	@Override
	public int getGroupCount() {
		return actions == null ? 0 : actions.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (actions == null) {
			return new ActionListDef();
		} else {
			return actions.get(groupPosition);
		}
	}

	public void updateData(List<ActionListDef> orgs,
			ConcurrentHashMap<String, List<ActionUserListDef>> orgUsers) {
		// The new lists replace the old references directly; the list only redraws once the caller
		// notifies it.
		this.actions = orgs;
		this.actionUsers = orgUsers;
		this.myUid = AppPrefs.getHideSessionUids(activity);
	}

	class ActionGroupHolder {
		TextView titleTv;
		TextView countTv;
		ImageView expandIv;
		ImageView collapseIv;
		View sendLayout;
		ImageView adminIv;
		TextView orgCountTv;
	}

	class ActionChildHolder {
		SimpleDraweeView avatarIv;
		TextView nameTv;
		View avatarLayout;
		ImageView statusIv;
		ImageView hideIv;
	}

	/**
	 * Reads `actions` directly rather than through `getGroup`, and skips a null entry at that
	 * position.
	 */
	public void openActionSession(int groupPosition) {
		ActionListDef item = actions.get(groupPosition);
		if (item != null) {
			ActionSessionActivity1.start(activity, item.getActionId(), "");
		}
	}
}
