/*
 * Shows a contact search panel over a FrameLayout while hiding the page's own root view, and lets
 * the caller mark contacts as chosen. A static show call builds the single current widget, and its
 * constructor creates the list adapter and a SearchBarView. Each change of the search text goes to
 * the Listener as onContactSelected, and the caller answers with updateList to fill the results.
 * The caller passes the already chosen contacts through setUsers, and they decide each row's
 * checkbox. Dismissing, by cancel or by dismissInstance, closes the panel, shows the root view
 * again and clears the static instance.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.ui.SelectContactActivity;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;

import java.util.List;

import timber.log.Timber;

/**
 * 选择联系人插件
 */
public class ContactSelectWidget {
    /**
     * Host activity, used to inflate rows and load avatars.
     */
    private Activity activity;

    private SearchBarView contactPanel;

    /**
     * Holds the search results on screen, a list separate from the users field below.
     */
    private UserAdapter adapter;

    /**
     * Contacts the caller has already chosen, checked row by row in containsUser; stays null until
     * a non-null list arrives through the constructor or setUsers.
     */
    private List<SimpleUserInfoDef> users = null;

    /**
     * Decides how each row's checkbox is set up in getView.
     */
    private SelectContactActivity.Usage usage;

    private FrameLayout layout;
    /**
     * Page view hidden while the panel is open and shown again on dismiss.
     */
    private View rootView;
    private Listener listener;

    /**
     * Passing null users leaves the field null, so no row shows as checked. The last step builds
     * the panel at once, so the root view is hidden as soon as the widget exists.
     */
    private ContactSelectWidget(Activity activity,
                               FrameLayout layout,
                               View rootView,
                               SelectContactActivity.Usage usage,
                               List<SimpleUserInfoDef> users,
                               Listener listener) {
        this.activity = activity;
        this.layout = layout;
        this.rootView = rootView;
        this.usage = usage;
        this.listener = listener;
        if (users != null) {
            this.users = users;
        }
        onDestroy();
    }

    /**
     * Replaces the chosen contacts and redraws the list so the checkboxes follow the new
     * selection.
     */
    public void setUsers(List<SimpleUserInfoDef> users) {
        this.users = users;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Single shared widget; show assigns a new widget here and does not dismiss the one it
     * replaces.
     */
    public static ContactSelectWidget instance;

    public static void show(Activity activity,
                            FrameLayout layout,
                            View rootView,
                            SelectContactActivity.Usage usage,
                            List<SimpleUserInfoDef> users,
                            Listener listener) {
        instance = new ContactSelectWidget(
                activity,
                layout,
                rootView,
                usage,
                users,
                listener
        );
    }

    public static ContactSelectWidget getInstance() {
        return instance;
    }

    /**
     * Returns true when a widget existed and was dismissed, false when there was none, so a caller
     * can tell whether anything was closed.
     */
    public static boolean dismissInstance() {
        if (instance != null) {
            instance.onDestroy2();
            return true;
        }
        return false;
    }

    /**
     * The panel is closed before the root view is shown again, and the static reference is cleared
     * last, so getInstance returns null afterwards.
     */
    private void onDestroy2() {

        Timber.i("onDestory >>> ");

        contactPanel.onInputClicked();

        contactPanel.close();
        rootView.setVisibility(View.VISIBLE);

        instance = null;
    }

    /**
     * Builds the panel. The adapter is created first because SearchBarView receives it, then the
     * root view is hidden and the search callbacks are wired.
     */
    private void onDestroy() {

        Timber.i("addView >>> ");

        adapter = new UserAdapter();

        rootView.setVisibility(View.GONE);
        contactPanel = new SearchBarView(activity, layout, adapter,false);
        contactPanel.setCallback(new SearchBarView.SearchCallback() {

            // Each edit of the search text is passed on, so the caller can run the lookup and
            // reply through updateList.
            @Override
            public void onSearchTextChanged(String text) {

                if (listener != null) {
                    listener.onContactSelected(text);
                }
            }

            // Cancelling in the search bar dismisses the widget the same way dismissInstance does.
            @Override
            public void onCancel() {

                onDestroy2();
            }

            @Override
            public void onInputClicked() {

            }
        });
    }

    /**
     * Puts the new results in the adapter. With at least one user it shows the result list and
     * hides the empty and history views; a null or empty list shows the no-result state instead.
     */
    public void updateList(List<SimpleUserInfoDef> users) {
        adapter.setUsers(users);
        if (users != null && users.size() > 0) {
            contactPanel.setResultVisibility(View.VISIBLE);
            contactPanel.setEmptyVisibility(View.GONE);
            contactPanel.setHistoryVisibility(View.GONE);
        } else {
            contactPanel.showNoResult();
        }
    }

    private String getCurrentUid() {
        return AccountSession.getLoginUid();
    }

    /**
     * True only when a chosen contact matches all three of uid, groupId and sessionType.
     * TextUtils.equals counts two nulls as equal, so contacts without a group match on uid and
     * type alone.
     */
    private boolean containsUser(String uid, String groupId, int sessionType) {
        if (users != null && users.size() > 0) {
            for (SimpleUserInfoDef user : users) {
                if (TextUtils.equals(user.getUid(), uid)
                        && TextUtils.equals(user.getGroupId(), groupId)
                        && user.getSessionType() == sessionType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adapter for the search results; keeps its own list, set through updateList, apart from the
     * chosen-contacts list.
     */
    class UserAdapter extends BaseAdapter {

        private List<SimpleUserInfoDef> users;

        @Override
        public int getCount() {
            return users != null? users.size() : 0;
        }

        /**
         * With no list getCount is 0, so the empty fallback object is returned only when asked
         * beyond the count.
         */
        @Override
        public Object getItem(int position) {
            if (users != null) {
                return users.get(position);
            }
            return new SimpleUserInfoDef();
        }

        public void setUsers(List<SimpleUserInfoDef> users) {
            this.users = users;
            this.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            if (users != null) {
                return position;
            }
            return 0;
        }

        /**
         * Binds one result row: the avatar by classify, the checkbox by usage, a section header
         * when the classify changes, and the name with an optional group suffix.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are recycled, and the holder kept in the tag avoids repeating findViewById.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.select_org_member_foraction, null);

                viewHolder.avatar       = (SimpleDraweeView)convertView.findViewById(R.id.org_listview_avatar);
                viewHolder.nameText     = (TextView) convertView.findViewById(R.id.org_listview_item_tv);
                viewHolder.classifyText = (TextView) convertView.findViewById(R.id.org_listview_classify_line);
                viewHolder.checkBox     = (PrintCheck) convertView.findViewById(R.id.org_listview_item_cb);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SimpleUserInfoDef user = (SimpleUserInfoDef) getItem(position);

            // Member-type entries load a user avatar from their URL. Organisations get an org
            // avatar built from URL, name and current skin, and groups get the group avatar.
            // Anything else falls back to a user avatar.
            if (SimpleUserInfoDef.UserClassify.CATEGORY_USER.ordinal() == user.getUserClassify()
                    || SimpleUserInfoDef.UserClassify.ORG_USER.ordinal() == user.getUserClassify()
                    || SimpleUserInfoDef.UserClassify.GROUP_USER.ordinal()== user.getUserClassify()) {

                FrescoImageLoader.loadUserAvatar(activity, viewHolder.avatar, user.getAvatarUrl(), true);

            } else if (SimpleUserInfoDef.UserClassify.ORG.ordinal() == user.getUserClassify()) {
                FrescoImageLoader.loadOrgAvatar(activity, viewHolder.avatar, user.getAvatarUrl(), user.getDisplayUserName(), ThemeUtils.getCurrentSkinId(activity));

            } else if (SimpleUserInfoDef.UserClassify.GROUP.ordinal() == user.getUserClassify()) {
                FrescoImageLoader.loadGroupAvatar(activity, viewHolder.avatar, "");

            }  else {
                FrescoImageLoader.loadUserAvatar(activity, viewHolder.avatar, user.getAvatarUrl(), true);
            }

            // In transfer mode only organisation members can be chosen; other rows get a cancel
            // icon and a disabled, unchecked box.
            if (usage == SelectContactActivity.Usage.TRANSFER_ACCOUNTS) {

                if (user.isOrgUser()) { // 只有组织用户可以作为转让用户
                    viewHolder.checkBox.setIconText(R.string.wb_icon_circle, R.string.wb_icon_circle_certain_n);
                    viewHolder.checkBox.setEnabled(true);
                    viewHolder.checkBox.setChecked(false);
                    // The checked state comes from the chosen-contacts list and not from the row,
                    // so recycled rows show the right state after scrolling.
                    viewHolder.checkBox.setChecked(containsUser(user.getUid(), user.getGroupId(), user.getSessionType()));

                } else {
                    viewHolder.checkBox.setIconText(R.string.wb_icon_circle_cancel, R.string.wb_icon_circle_cancel);
                    viewHolder.checkBox.setChecked(false);
                    viewHolder.checkBox.setEnabled(false);
                }

            } else if (usage == SelectContactActivity.Usage.TRANSMIT_MSG) { // 转发消息操作，所有用户均可选择
                // In forwarding mode every row is selectable, and a row is checked when it is
                // among the chosen contacts.
                viewHolder.checkBox.setIconText(R.string.wb_icon_circle, R.string.wb_icon_circle_certain_n);
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setChecked(containsUser(user.getUid(), user.getGroupId(), user.getSessionType()));
            }

            // Set again on every bind, so a click reports the user now shown in this recycled row.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onUserSelected(user);
                    }
                }
            });

            // Headers mark the start of each classify group. The first row always gets one; later
            // rows get one only when their classify differs from the row before. For classifies 4,
            // 4, 5 the header shows on rows 0 and 2, so the list must arrive grouped by classify
            // to give one header per group.
            if (position == 0) {
                viewHolder.classifyText.setVisibility(View.VISIBLE);
                // Classify values 0 and 3 both read as friends, 1 as organisations, 2 as groups, 4
                // as organisation members and 5 as group members. Other values keep whatever text
                // the recycled header held.
                switch (user.getUserClassify()) {
                    case 0:
                        viewHolder.classifyText.setText("好友");
                        break;
                    case 1:
                        viewHolder.classifyText.setText("组织");
                        break;
                    case 2:
                        viewHolder.classifyText.setText("群组");
                        break;
                    case 3:
                        viewHolder.classifyText.setText("好友");
                        break;
                    case 4:
                        viewHolder.classifyText.setText("组织成员");
                        break;
                    case 5:
                        viewHolder.classifyText.setText("群成员");
                        break;
                    default:
                        break;
                }

            } else {

                if (this.users.get(position - 1).getUserClassify() != user.getUserClassify()) {
                    Timber.i("getUserClassify = %s", user.getUserClassify());
                    viewHolder.classifyText.setVisibility(View.VISIBLE);
                    switch (user.getUserClassify()) {
                        case 0:
                            viewHolder.classifyText.setText("好友");
                            break;
                        case 1:
                            viewHolder.classifyText.setText("组织");
                            break;
                        case 2:
                            viewHolder.classifyText.setText("群组");
                            break;
                        case 3:
                            viewHolder.classifyText.setText("好友");
                            break;
                        case 4:
                            viewHolder.classifyText.setText("组织成员");
                            break;
                        case 5:
                            viewHolder.classifyText.setText("群成员");
                            break;
                        default:
                            break;
                    }

                } else {
                    // Hidden explicitly because a recycled view may still show a header from its
                    // previous row.
                    viewHolder.classifyText.setVisibility(View.GONE);
                }

            }

            ContentValues values = buildValues(user);

            // Only the contact-category, org-member and group-member branches of buildValues set
            // this key, to the group name. Those rows read as "Name (Group)", and all others show
            // the bare name.
            String displayId = values.getAsString("diaplay_name");
            if (!TextUtils.isEmpty(displayId)) {
                viewHolder.nameText.setText(user.getDisplayUserName() + " (" + displayId + ")");
            } else {
                viewHolder.nameText.setText(user.getDisplayUserName());
            }

            return convertView;
        }

        /**
         * Packs the entry's id and its enter type, id and name into ContentValues according to
         * classify. A null user gives empty values, and any other classify gives only the user id.
         */
        private ContentValues buildValues(SimpleUserInfoDef user) {
            if (user == null) {
                return new ContentValues();
            }

            ContentValues values = new ContentValues();
            values.put("user_id", user.getUid());

            // Contact-category entries are entered through the current login account with a fixed
            // contacts label.
            if (user.getUserClassify() == SimpleUserInfoDef.UserClassify.CATEGORY.ordinal()) {
                values.put("enter_type", PersonChatHistoryListDef.EnterType.ENTER_PERSON.ordinal());
                values.put("enter_id", getCurrentUid());
                values.put("enter_name", "联系人");
                values.put("diaplay_name", user.getGroupName());
            } else if (user.getUserClassify() == SimpleUserInfoDef.UserClassify.ORG_USER.ordinal()) {
                values.put("enter_type", PersonChatHistoryListDef.EnterType.ENTER_ORG.ordinal());
                values.put("enter_id", user.getGroupId());
                values.put("enter_name", user.getGroupName());
                values.put("diaplay_name", user.getGroupName());
            } else if (user.getUserClassify() == SimpleUserInfoDef.UserClassify.GROUP_USER.ordinal()) {
                values.put("enter_type", PersonChatHistoryListDef.EnterType.ENTER_GROUP.ordinal());
                values.put("enter_id", user.getGroupId());
                values.put("enter_name", user.getGroupName());
                values.put("diaplay_name", user.getGroupName());
            }

            return values;
        }

        /**
         * Caches a row's views; stored in the row's tag.
         */
        class ViewHolder {
            SimpleDraweeView avatar;
            TextView nameText;
            TextView classifyText;
            PrintCheck checkBox;
        }
    }

    /**
     * Callbacks to the caller: one for a tapped row checkbox, one for each change of the search
     * text.
     */
    public interface Listener {
        void onUserSelected(SimpleUserInfoDef user);
        void onContactSelected(String text);
    }
}
