/*
 * Drives an expandable list of chat groups with their members, keyed by group id in `groupUsers`,
 * using the same recycled-holder and position-tag scheme for group and child rows. Group rows show
 * counts, a creator badge, a hidden-session icon and a send area that opens the group session.
 * Child rows open the member's profile from the avatar and a one-to-one chat from the row.
 * `showChildMenu` is public and not called inside this class; it builds a per-member menu. That
 * menu can offer a conference call through the fragment and a remark edit, which goes through
 * `showRemarkDialog` and is saved with `DataSyncHelper.changeGroupUserRemark`.
 */
package com.youth.weibang.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.SoftInputHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.ContactsFragment;
import com.youth.weibang.ui.GroupSessionActivity;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.ui.PhoneCallProfileActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GroupUserAdapter extends BaseExpandableListAdapter {

    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<GroupListDef> groups;
    /**
     * Maps a group id to its member list; groups without an entry show no children.
     */
    private ConcurrentHashMap<String, List<GroupUserListDef>> groupUsers;
    // 获取item宽度，减去各控件所占用宽度，做一个名称控件宽度适配
    private int maxNameWidth;

    /**
     * Overwritten with the dialog's current text on every edit in the remark dialog.
     */
    private CharSequence lastRemark;

    /**
     * Used only by the conference-call menu item to start a typed chat.
     */
    private ContactsFragment fragment;
    /**
     * Holds the hidden-session string, not a single uid; rows test it by substring with
     * `contains`, both for member uids and for group ids.
     */
    private String myUid = "";

    public GroupUserAdapter(BaseActivity activity, ContactsFragment fragment,
                            String loginUid, List<GroupListDef> groups,
                            ConcurrentHashMap<String, List<GroupUserListDef>> groupUsers) {

        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
        this.groupUsers = groupUsers;
        this.fragment = fragment;
        // For example, a 1080-pixel screen where 160dp is 480 pixels caps the title at 600 pixels.
        this.maxNameWidth = ScreenUtils.getScreenWidth(this.activity) - DensityUtils.dip2px(160f, this.activity);
        this.myUid = AppPrefs.getHideSessionUids(activity);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // A group with no map entry or an invalid index falls into the catch and reports zero
            // children.
            return groupUsers.get(groups.get(groupPosition).getGroupId())
                    .size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, final ViewGroup parent) {
        GroupChildHolder childHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expand_list_view_item_sub,
                    null);
            childHolder = new GroupChildHolder();
            childHolder.nameTv = (TextView) convertView
                    .findViewById(R.id.expand_list_view_item_sub_tv);
            childHolder.avatarIv = (SimpleDraweeView) convertView
                    .findViewById(R.id.expand_list_view_item_sub_iv);
            childHolder.hideIv = (ImageView) convertView.findViewById(R.id.expand_list_view_item_sub_hide_iv);
            childHolder.avatarLayout = convertView
                    .findViewById(R.id.expand_list_view_item_sub_avatar_layout);
            childHolder.statusIv = (ImageView) convertView.findViewById(R.id.expand_list_view_item_sub_status_iv);

            ThemeUtils.getDefaultAvatarId(LoginPrefsUtils.getSkinStyleDefault(activity), true);
            convertView.setTag(childHolder);
        } else {
            childHolder = (GroupChildHolder) convertView.getTag();
        }

        convertView.setTag(R.id.expandable_list_view_is_group_view, false);
        convertView.setTag(R.id.expandable_list_view_child_pos, childPosition);
        convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

        final GroupUserListDef user = (GroupUserListDef) getChild(groupPosition,
                childPosition);

        final GroupListDef group = (GroupListDef) getGroup(groupPosition);

        // `TextUtils.equals` accepts null on either side, so a missing creator uid simply fails
        // the match rather than throwing.
        if (TextUtils.equals(group.getCreateuid(), user.getUid())) {
            childHolder.statusIv.setVisibility(View.VISIBLE);
            childHolder.statusIv.setImageResource(R.drawable.ic_admin);
        } else {
            childHolder.statusIv.setVisibility(View.GONE);
        }

        if (user != null) {

            if (myUid.contains(user.getUid())) {
                childHolder.hideIv.setVisibility(View.VISIBLE);
            } else {
                childHolder.hideIv.setVisibility(View.GONE);
            }


            // The remark is cut to 15 characters plus three middle dots, e.g. an 18-character name
            // keeps its first 15; the check calls `length()` on the result, so it must not be
            // null.
            String remarkName = DataSyncHelper.getGroupShowName(
                    user.getUid(), user.getGroupId());

            if (remarkName.length() > 15) {
                remarkName = remarkName.substring(0, 15) + "\u00b7\u00b7\u00b7";
            }

            // Truncation runs first, so only a remark that is already empty falls back to the
            // nickname.
            String name = TextUtils.isEmpty(remarkName) ? user.getNickname()
                    : remarkName;
            childHolder.nameTv.setText(name);

            int onlineStatus = SchemeApiHelper.getOnlineStatusOrDefault(activity, user.getStatus());

            // Only status 1 counts as online; the same flag picks the avatar styling below.
            if (1 == onlineStatus) {
                childHolder.nameTv.setTextColor(activity.getResources().getColor(R.color.on_line_name_color));
            } else {
                childHolder.nameTv.setTextColor(activity.getResources().getColor(R.color.off_line_name_color));
            }
            childHolder.avatarIv.setImageURI(user.getAvatarThumbnailUrl());

            FrescoImageLoader.loadUserAvatar(activity, childHolder.avatarIv, user.getAvatarThumbnailUrl(), (1 == onlineStatus));

        }

        // Listeners are reattached on every bind so a recycled row acts on its current member and
        // group.
        childHolder.avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openUserInfo(activity, user.getUid(), PersonChatHistoryListDef.EnterType.ENTER_GROUP,
                        user.getGroupId(), group.getGroupName(), "");
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                O2OSessionActivity1.start(activity, user.getUid(), PersonChatHistoryListDef.EnterType.ENTER_GROUP,
                        user.getGroupId(), group.getGroupName(), "");
            }
        });

        // Returning false leaves the long press unconsumed for any handler on the list.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            return groupUsers.get(groups.get(groupPosition).getGroupId()).get(
                    childPosition);
        } catch (Exception e) {
            // A blank member is returned instead of null when the group or index is missing.
            return new GroupUserListDef();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, final ViewGroup parent) {
        GroupHeaderHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHeaderHolder();
            convertView = inflater.inflate(R.layout.expand_list_view_item_main,
                    null);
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
            // This only affects the moment of inflation; every bind below sets the send area
            // visible again.
            groupHolder.sendLayout.setVisibility(View.GONE);
            groupHolder.adminIv = (ImageView) convertView.findViewById(R.id.list_item_group_status_iv);
            groupHolder.sessionHideIv = (ImageView) convertView.findViewById(R.id.list_item_group_session_hide);
            groupHolder.orgCountTv = (TextView) convertView.findViewById(R.id.expand_list_view_item_org_count_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHeaderHolder) convertView.getTag();
        }

        convertView.setTag(R.id.expandable_list_view_is_group_view, true);
        convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

        final GroupListDef group = (GroupListDef) getGroup(groupPosition);

        if (isExpanded) {
            groupHolder.expandIv.setVisibility(View.VISIBLE);
            groupHolder.collapseIv.setVisibility(View.GONE);

        } else {
            groupHolder.expandIv.setVisibility(View.GONE);
            groupHolder.collapseIv.setVisibility(View.VISIBLE);
        }

        groupHolder.titleTv.setText(group.getGroupName());

        // The total comes from `getMemberCount` and the online figure from session membership,
        // both for the group session type.
        int allOrgCount = DataSyncHelper.getMemberCount(SessionListDef1.SessionType.SESSION_GROUP, group.getGroupId());

        int userCount = DataSyncHelper.countSessionMembers(SessionListDef1.SessionType.SESSION_GROUP, group.getGroupId());

        groupHolder.orgCountTv.setVisibility(View.VISIBLE);
        groupHolder.countTv.setVisibility(View.GONE);

        // In always-online mode only the total is shown, e.g. "12"; otherwise online/total, e.g.
        // "5/12".
        if (SchemeApiHelper.isUserOnlineForever(activity)) {
            groupHolder.orgCountTv.setText("" + allOrgCount);
            groupHolder.titleTv.setMaxWidth(maxNameWidth);
        } else {
            groupHolder.orgCountTv.setText(userCount + "/" + allOrgCount);
        }

        groupHolder.sendLayout.setVisibility(View.VISIBLE);
        groupHolder.sendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGroupSession(groupPosition);
            }
        });

        // 在群信息中处理admin
        if (TextUtils.equals(group.getCreateuid(), activity.getMyUid())) {
            groupHolder.adminIv.setVisibility(View.VISIBLE);
            groupHolder.adminIv.setImageResource(R.drawable.ic_admin);
        } else {
            groupHolder.adminIv.setVisibility(View.GONE);
        }

        // The same hidden-session string is checked for the group's id, marking a hidden group
        // session on the header.
        if (myUid.contains(group.getGroupId())) {
            groupHolder.sessionHideIv.setVisibility(View.VISIBLE);
        } else {
            groupHolder.sessionHideIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getGroupCount() {
        // A null `groups` list throws inside the try and is reported as zero groups.
        try {
            return groups.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null or empty list yields a blank placeholder; a non-empty list with a bad index still
        // throws.
        if (groups != null && groups.size() > 0) {
            return groups.get(groupPosition);
        } else {
            return new GroupListDef();
        }
    }

    public void updateData(List<GroupListDef> groups,
                           ConcurrentHashMap<String, List<GroupUserListDef>> groupUsers) {
        this.groups = groups;
        this.groupUsers = groupUsers;
        // Rereads the hidden-session string so the markers reflect the latest preference after new
        // data arrives.
        this.myUid = AppPrefs.getHideSessionUids(activity);
    }

    class GroupHeaderHolder {
        TextView titleTv;
        TextView countTv;
        ImageView sessionHideIv;
        ImageView expandIv;
        ImageView collapseIv;
        View sendLayout;
        ImageView adminIv;
        TextView orgCountTv;
    }

    class GroupChildHolder {
        SimpleDraweeView avatarIv;
        TextView nameTv;
        View avatarLayout;
        ImageView statusIv;
        ImageView hideIv;
    }

    public void openGroupSession(int groupPosition) {

        // Goes through `getGroup`, so an empty list opens a session for a blank placeholder group
        // rather than throwing.
        GroupListDef item = (GroupListDef) getGroup(groupPosition);

        if (item != null) {
            GroupSessionActivity.start(activity, item.getGroupId(), "");
        }
    }

    /**
     * Shows the dialog first, then replaces its window content with the edit-text layout and wires
     * the counter, validation and buttons.
     */
    private void showRemarkDialog(final String uid, final String groupId, final String title, final String defaultName) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_edit_text);

        TextView header = (TextView) window.findViewById(R.id.dialog_normal_edit_text_header);
        header.setText(title);
        final TextView countTv = (TextView) window.findViewById(R.id.dialog_normal_edit_text_lb_tv);
        final EditText editText = (EditText) window
                .findViewById(R.id.dialog_normal_edit_text_editer);

        // The filter caps input at 20 characters, so the length warning below fires exactly when
        // the text reaches 20.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                lastRemark = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter tracks every edit; clearing the field to empty triggers the prompt
                // to enter a name.
                countTv.setText(String.valueOf(s.length()));
                if (s.toString().equals("")) {
                    ToastUtil.showToastMessage(activity, "请输入备注名");
                } else if (s.toString().length() >= 20) {
                    ToastUtil.showToastMessage(activity, "备注名最长20个字符");
                }
            }
        });

        // Prefills with the current group display name, falling back to the supplied default (the
        // nickname at both call sites).
        String name = DataSyncHelper.getGroupShowName(uid, groupId);
        if (!TextUtils.isEmpty(name)) {
            editText.setText(name);
        } else {
            editText.setText(defaultName);
        }

        // Moves the cursor to the end of the prefilled text so typing appends instead of inserting
        // at the start.
        Editable etext = editText.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection(etext, etext.length());
        }


        Button sureBtn = (Button) window
                .findViewById(R.id.dialog_normal_edit_text_sure_btn);
        Button cancelBtn = (Button) window
                .findViewById(R.id.dialog_normal_edit_text_cancel_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoftInputHelper.hideSoftInput(activity);
                // Leading and trailing spaces are trimmed, but any space left inside, e.g. "a b",
                // is rejected below.
                String remark = editText.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showToastMessage(activity, "备注名不能为空");
                    return;
                }
                if (remark.contains(" ")) {
                    ToastUtil.showToastMessage(activity, "备注名不能包含空格，请重新输入");
                    return;
                }

                // Saved only after both checks pass; on a rejected remark the dialog stays open
                // for another try.
                DataSyncHelper.changeGroupUserRemark(groupId, uid, remark);

                dialog.cancel();

            }
        });
        // Cancel hides the keyboard first so it does not linger after the dialog closes.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoftInputHelper.hideSoftInput(activity);
                dialog.cancel();
            }
        });

    }

    /**
     * Builds the long-press menu for one member and shows it titled with the member's display
     * name. An empty item list still shows a menu with just the title.
     */
    public void showChildMenu(int groupPosition, int childPosition) {
        final GroupUserListDef user = (GroupUserListDef) getChild(groupPosition, childPosition);
        final GroupListDef group = (GroupListDef) getGroup(groupPosition);
        List<ListMenuItem> orgItemList = new ArrayList<>();
        // The member's own entry gets only the remark edit. This compares with
        // `AccountSession.getLoginUid`, while the creator check below uses `activity.getMyUid`.
        if (user.getUid().equals(AccountSession.getLoginUid())) {
            orgItemList.add(new ListMenuItem("修改群备注名", new ListMenuItem.ListMenuItemCallback() {
                        @Override
                        public void onItemClick() {
                            showRemarkDialog(user.getUid(), user.getGroupId(), "修改群备注名",
                                    user.getNickname());
                        }
                    }
            ));
        } else {
            // 拨打会议电话
            if (!AppPrefs.isDisableRecallPhone(activity)) {
                // The call item needs both the recall-phone feature left enabled and a recall
                // relation with this member.
                if (DataSyncHelper.hasRecallPhoneRelation(user.getUid())) {
                    ListMenuItem phoneCallItem = new ListMenuItem("拨打会议电话", new ListMenuItem.ListMenuItemCallback() {
                        @Override
                        public void onItemClick() {
                            // Passes the member's group id and the header group's id and name,
                            // tagged as entered from a group.
                            fragment.startChatWithType(user.getUid(), null, user.getGroupId(), group.getGroupId(), group.getGroupName(), PersonChatHistoryListDef.EnterType.ENTER_GROUP);
                        }
                    });
                    // The item's extra button opens the phone-call profile screen instead of
                    // starting the call.
                    phoneCallItem.setBtnShow(true);
                    phoneCallItem.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, PhoneCallProfileActivity.class);
                            activity.startActivity(intent);
                        }
                    });

                    orgItemList.add(phoneCallItem);
                }
            }


            GroupListDef groupListDef = (GroupListDef) getGroup(groupPosition);
            // For other members, only the group's creator may edit their remark name.
            boolean isCreator = groupListDef != null && TextUtils.equals(groupListDef.getCreateuid(), activity.getMyUid());
            if (isCreator) {
                orgItemList.add(new ListMenuItem("修改群备注名",
                        new ListMenuItem.ListMenuItemCallback() {
                            @Override
                            public void onItemClick() {
                                showRemarkDialog(user.getUid(), user.getGroupId(), "修改群备注名",
                                        user.getNickname());
                            }
                        }
                ));
            }
        }
        // The title uses the same remark-or-nickname fallback as the row, without the 15-character
        // cut.
        String remarkName = DataSyncHelper.getGroupShowName(
                user.getUid(), user.getGroupId());
        String name = TextUtils.isEmpty(remarkName) ? user.getNickname()
                : remarkName;
        ListDialogs.showListMenu(activity, name, orgItemList);
    }

}
