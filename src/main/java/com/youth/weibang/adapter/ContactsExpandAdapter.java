/*
 * Feeds an expandable contacts list in which each group is a category and its children are the
 * persons stored in the map under that category's id. Group rows show an expand or collapse icon,
 * the category name and a member count, while child rows show the remark or nickname, an online
 * color, a hidden marker and the avatar. Tapping the avatar opens the profile and tapping the row
 * opens a chat. showContactMenu builds a per-contact menu; its move item records pendingUid and
 * pendingCategoryId, and onCategorySelected later consumes and clears them. updateData swaps the
 * backing data and reloads hidden uids without notifying the list.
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
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.ContactsFragment;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.ui.PhoneCallProfileActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 二级列表的适配器
 */
public class ContactsExpandAdapter extends BaseExpandableListAdapter {

    private BaseActivity activity = null;
    private LayoutInflater inflater = null;
    private List<CategoryListDef> categories = null;
    /**
     * Persons keyed by category id; getChildrenCount and getChild look up a group's list with that
     * group's category id.
     */
    private ConcurrentHashMap<String, List<PersonInfoDef>> personsByCategory = null;
    private ContactsFragment fragment = null;

    /**
     * 临时记录备注名未确定时的值
     */
    private CharSequence lastRemarkText;
    /**
     * 待移动或删除的联系人UID
     */
    private String pendingUid = "";
    /**
     * 待移动联系人原来的分组id
     */
    private String pendingCategoryId = "";
    /**
     * 隐藏好友的uid集合
     */
    private String hiddenUids = "";

    /**
     * Keeps references to the given list and map, then derives the category title width limit and
     * loads the hidden uid string once.
     */
    public ContactsExpandAdapter(BaseActivity activity, ContactsFragment fragment, List<CategoryListDef> categories, ConcurrentHashMap<String, List<PersonInfoDef>> personsByCategory) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = categories;
        this.personsByCategory = personsByCategory;
        this.fragment = fragment;
        // Screen width less 160 dp as converted by DensityUtils; if the conversion gives 480 px, a
        // 1080 px wide screen leaves 600 px for the category name.
        maxNameWidth = ScreenUtils.getScreenWidth(this.activity) - DensityUtils.dpToPx(160.0F, this.activity);
        // Read again in updateData; getChildView tests each uid against this string with
        // String.contains.
        hiddenUids = com.youth.weibang.common.AppPrefs.getHideSessionUids(activity);
    }

    @Override
    public int getGroupCount() {
        // A null category list counts as zero groups.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure reports zero children instead of throwing, whether from an out-of-range
        // position, a null map or no list stored for the category id.
        try {
            String categoryId = categories.get(groupPosition).getCategoryId();
            return personsByCategory.get(categoryId).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With a null or empty category list, returns a fresh empty CategoryListDef so
        // getGroupView can still read a name and id from it.
        if (categories != null && categories.size() > 0) {
            return categories.get(groupPosition);
        }
        return new CategoryListDef();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any lookup failure yields a fresh PersonInfoDef, so getChildView and showContactMenu
        // never receive null here.
        try {
            String categoryId = categories.get(groupPosition).getCategoryId();
            return personsByCategory.get(categoryId).get(childPosition);
        } catch (Exception e) {
            return new PersonInfoDef();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and shift when the data is replaced, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable; taps are handled instead by the click listeners that
        // getChildView sets on each row and avatar.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // The first inflation caches the row's subviews in a holder stored as the view tag, and
        // recycled rows reuse that holder.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.expand_list_view_item_main, null);
            groupViewHolder.expandIcon = (ImageView) convertView.findViewById(R.id.list_item_group_expand_iv);
            groupViewHolder.collapseIcon = (ImageView) convertView.findViewById(R.id.list_item_group_collaps_iv);
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.expand_list_view_item_main);
            groupViewHolder.countView = (TextView) convertView.findViewById(R.id.expand_list_view_item_main_count_tv);
            groupViewHolder.orgCountView = (TextView) convertView.findViewById(R.id.expand_list_view_item_org_count_tv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // These keyed tags mark the row as a group and store its position, so code holding only
        // the row view can tell what it is.
        convertView.setTag(R.id.expandable_list_view_is_group_view, true);
        convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

        CategoryListDef categoryListDef = (CategoryListDef) getGroup(groupPosition);
        // Exactly one of the two icons is visible, matching the expanded state.
        if (isExpanded) {
            groupViewHolder.expandIcon.setVisibility(View.VISIBLE);
            groupViewHolder.collapseIcon.setVisibility(View.GONE);
        } else {
            groupViewHolder.expandIcon.setVisibility(View.GONE);
            groupViewHolder.collapseIcon.setVisibility(View.VISIBLE);
        }
        groupViewHolder.titleView.setText(categoryListDef.getCategoryName());

        // Total and online member counts both come from DataSyncHelper for this category id.
        int groupCount = DataSyncHelper.getMemberCount(SessionListDef1.SessionType.SESSION_PERSON, categoryListDef.getCategoryId());
        int onlineGroupCount = DataSyncHelper.countSessionMembers(SessionListDef1.SessionType.SESSION_PERSON, categoryListDef.getCategoryId());


        // countView is always hidden, and the count text goes to orgCountView.
        groupViewHolder.orgCountView.setVisibility(View.VISIBLE);
        groupViewHolder.countView.setVisibility(View.GONE);

        // In this mode only the total is shown, for example "12"; otherwise the text is online
        // over total, for example "5/12".
        if (SchemeApiHelper.isUserOnlineForever(activity)) {
            groupViewHolder.orgCountView.setText(groupCount + "");
            groupViewHolder.titleView.setMaxWidth(maxNameWidth);
        } else {
            groupViewHolder.orgCountView.setText(onlineGroupCount + "/" + groupCount);
        }

        return convertView;
    }

    /**
     * Set once in the constructor from the screen width and applied only to group titles.
     */
    private int maxNameWidth;

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // 二级列表（联系人）
            convertView = inflater.inflate(R.layout.expand_list_view_item_sub, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.expand_list_view_item_sub_tv);
            childViewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.expand_list_view_item_sub_iv);
            childViewHolder.hideIcon = (ImageView) convertView.findViewById(R.id.expand_list_view_item_sub_hide_iv);
            childViewHolder.avatarLayout = convertView.findViewById(R.id.expand_list_view_item_sub_avatar_layout);
            convertView.setTag(childViewHolder);

        } else {

            childViewHolder = (ChildViewHolder) convertView.getTag();

        }

        // Same keyed tag scheme as group rows, with false plus both the child position and the
        // group position.
        convertView.setTag(R.id.expandable_list_view_is_group_view, false);

        convertView.setTag(R.id.expandable_list_view_child_pos, childPosition);
        convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);

        // getChild never returns null, so a failed lookup renders an empty PersonInfoDef.
        final PersonInfoDef persionInfoDef = (PersonInfoDef) getChild(groupPosition, childPosition);
        CategoryListDef categoryListDef = (CategoryListDef) getGroup(groupPosition);

        // When this remark from DataSyncHelper is non-empty it is shown in place of the nickname.
        String persionRemark = DataSyncHelper.getPersonRemark(persionInfoDef.getUid());

        if (persionInfoDef != null) {
            childViewHolder.nameView.setText(TextUtils.isEmpty(persionRemark) ? persionInfoDef.getNickname() : persionRemark);

            // A status of 1 counts as online; it picks the online name color and is also passed to
            // the avatar loader as its online flag.
            int status = SchemeApiHelper.getOnlineStatusOrDefault(activity, persionInfoDef.getStatus());

            if (1 == status) {
                childViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.on_line_name_color));
            } else {
                childViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.off_line_name_color));
            }

            // Shows the hidden marker when the uid appears anywhere in the stored hidden uid
            // string.
            if (hiddenUids.contains(persionInfoDef.getUid())) {
                childViewHolder.hideIcon.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.hideIcon.setVisibility(View.GONE);
            }

            FrescoImageLoader.loadUserAvatar(activity, childViewHolder.avatar, persionInfoDef.getAvatarThumbnailUrl(),
                    (1 == status ? true : false));
        }

        // Listeners are reassigned on every bind so a recycled row captures its current person;
        // both taps pass the logged-in uid along.
        childViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = AccountSession.getLoginUid();
                UIHelper.openPersonInfo(activity, persionInfoDef.getUid(), PersonChatHistoryListDef.EnterType.ENTER_PERSON, uid, "", "");
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = AccountSession.getLoginUid();
                O2OSessionActivity1.start(activity, persionInfoDef.getUid(), PersonChatHistoryListDef.EnterType.ENTER_PERSON, uid, "", "");
            }
        });

        // Returning false leaves the long press unconsumed, so it continues to the list's own
        // handling.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        return convertView;
    }

    /**
     * Replaces the references and rereads hidden uids but does not notify the list.
     */
    public void updateData(List<CategoryListDef> list, ConcurrentHashMap<String, List<PersonInfoDef>> map) {
        this.categories = list;
        this.personsByCategory = map;
        hiddenUids = com.youth.weibang.common.AppPrefs.getHideSessionUids(activity);
    }

    /**
     * Completes a pending move: if the contact, its old category or the chosen category is empty,
     * it does nothing; otherwise it asks DataSyncHelper to move the contact. Both paths clear the
     * pending fields, so a later selection cannot reuse a stale contact.
     */
    public void onCategorySelected(String categoryId) {
        if (TextUtils.isEmpty(pendingCategoryId) || TextUtils.isEmpty(pendingUid) || TextUtils.isEmpty(categoryId)) {
            pendingCategoryId = "";
            pendingUid = "";
            return;
        }

        DataSyncHelper.moveFriendToCategory(pendingUid, pendingCategoryId, categoryId);
        pendingCategoryId = "";
        pendingUid = "";
    }

    /**
     * 设置备注
     */
    private void showRemarkDialog(PersonInfoDef personInfoDef, String title) {
        final PersonInfoDef personInfo = personInfoDef;
        // The dialog is shown before its window's content view is set; the views below are found
        // on that window.
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_edit_text);
        TextView headView = (TextView) window.findViewById(R.id.dialog_normal_edit_text_header);
        headView.setText(title);

        final TextView lengthText = (TextView) window.findViewById(R.id.dialog_normal_edit_text_lb_tv);

        /**设置字符串的长度*/
        final EditText text = (EditText) window.findViewById(R.id.dialog_normal_edit_text_editer);
        // Caps input at 20 characters; longer pasted text is truncated by the filter.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // onTextChanged keeps the latest text in lastRemarkText, and afterTextChanged updates the
        // counter and shows a toast when the text becomes empty or reaches 20 characters.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastRemarkText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                lengthText.setText(String.valueOf(s.length()));
                if (s.toString().equals("")) {
                    ToastUtil.showToastMessage(activity, "");
                } else if (s.toString().length() >= 20) {
                    ToastUtil.showToastMessage(activity, "备注名最长20个字符");
                }

            }
        });

        // Prefills from the remark held on this PersonInfoDef, falling back to the nickname.
        String persionRemark = personInfo.getPersionRemark();
        String remark = TextUtils.isEmpty(persionRemark) ? personInfo.getNickname() : persionRemark;
        text.setText(remark);
        // Moves the cursor to the end so typing appends to the prefilled name.
        Editable editable = text.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, editable.length());
        }

        final Button sureBtn = (Button) window.findViewById(R.id.dialog_normal_edit_text_sure_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.dialog_normal_edit_text_cancel_btn);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so "  Lei " becomes "Lei", but an inner space as in
                // "Li Lei" is rejected; on either rejection the dialog stays open.
                String name = text.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToastMessage(activity, "备注名不能为空");
                    return;
                }

                if (name.contains(" ")) {
                    ToastUtil.showToastMessage(activity, "备注名不能包含空格，请重新输入");
                    return;
                }

                // Saves through DataSyncHelper, then hides the keyboard and closes the dialog.
                DataSyncHelper.updateUserRemark(personInfo.getUid(), name);
                UIHelper.hideSoftInput(activity, v.getWindowToken());
                dialog.cancel();
            }
        });

        // Cancel hides the keyboard and closes without saving.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputHelper.hideSoftInput(activity);
                dialog.cancel();
            }
        });
    }

    /**
     * Builds the long-press menu for one contact, titled with its remark or nickname.
     */
    public void showContactMenu(final int groupPosition, final int childPosition) {
        final PersonInfoDef p = (PersonInfoDef) getChild(groupPosition, childPosition);
        List<ListMenuItem> list = new ArrayList<>();

        // The conference item appears only when recall calling is not disabled and this contact
        // has a recall phone relation.
        if (!AppPrefs.isDisableRecallPhone(activity)) {
            if (DataSyncHelper.hasRecallPhoneRelation(p.getUid())) {
                ListMenuItem callVoiceConference = new ListMenuItem("拨打会议电话", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        String uid = AccountSession.getLoginUid();
                        fragment.startChatWithType(p.getUid(), null, null, uid, "", PersonChatHistoryListDef.EnterType.ENTER_PERSON);
                    }
                });
                // The item also shows a side button, which opens PhoneCallProfileActivity, while
                // tapping the item itself starts a chat through the fragment.
                callVoiceConference.setBtnShow(true);
                callVoiceConference.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhoneCallProfileActivity.class);
                        activity.startActivity(intent);
                    }
                });

                list.add(callVoiceConference);
            }
        }

        list.add(new ListMenuItem("", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                showRemarkDialog(p, "");
            }
        }));

        // Records the contact and its current category, then opens the category picker; the move
        // finishes in onCategorySelected.
        list.add(new ListMenuItem("", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                pendingUid = p.getUid();
                pendingCategoryId = p.getCategoryId();
                UIHelper.openSelectCategory(activity, pendingCategoryId);
            }
        }));

        // Also records the pending fields before asking for confirmation; on confirmation the
        // friend held in pendingUid is deleted.
        list.add(new ListMenuItem("", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                pendingUid = p.getUid();
                pendingCategoryId = p.getCategoryId();
                String remark = DataSyncHelper.getPersonRemark(p.getUid());
                String display = TextUtils.isEmpty(remark) ? p.getNickname() : remark;
                DialogHelper.showConfirmDialog(activity, display, "", true, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataSyncHelper.deleteFriend(pendingUid);
                    }
                });
            }
        }));

        String remark = DataSyncHelper.getPersonRemark(p.getUid());
        String display = TextUtils.isEmpty(remark) ? p.getNickname() : remark;
        ListDialogs.showListMenu(activity, display, list);
    }

    /**
     * Caches group row subviews; countView is kept but always hidden by getGroupView.
     */
    class GroupViewHolder {
        ImageView expandIcon;
        ImageView collapseIcon;
        TextView titleView;
        TextView countView;
        TextView orgCountView;
    }

    class ChildViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        ImageView hideIcon;
        View avatarLayout;
    }
}
