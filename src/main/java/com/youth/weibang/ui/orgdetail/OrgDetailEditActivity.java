/*
 * Hosts the organisation edit screen and hands almost all work to one OrgDetailInfoHelper.
 * onCreate builds the helper with this activity and the login uid, lets it read the intent, and
 * then passes it each item view of the layout to bind. Bus events reach the helper through
 * onEventMainThread and screen results through onActivityResult, so the helper owns all state and
 * this class only routes calls. Registration on the default EventBus at the end of onCreate is
 * paired with the unregister in onDestroy.
 */
package com.youth.weibang.ui.orgdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.common.WBEventBus;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Edits an organisation's details (avatar, names, intro, extra fields, phone, tags, upper and
 * lower orgs, location, member sort, chat mode, disband). Every item is bound before events can
 * arrive, since the helper's event handling refreshes the bound views.
 */
public class OrgDetailEditActivity extends BaseActivity {

    public static final String TAG = OrgDetailEditActivity.class.getSimpleName();

    /**
     * Set once in onCreate and used by the event and result callbacks, which assume onCreate has
     * already run.
     */
    private OrgDetailInfoHelper helper;

    /**
     * @param orgNames the navigation path of org names, may be null
     * @param flags    intent flags, 0 for none
     */
    public static void start(Context context, String orgId, List<String> orgNames, int flags) {
        Intent intent = new Intent(context, OrgDetailEditActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        // A null orgNames stays null; otherwise the names are copied into an ArrayList, because
        // putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra("org_name_array", orgNames == null ? null : new ArrayList<>(orgNames));
        // Passing 0 skips addFlags. A flag such as Intent.FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start the screen.
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail_edit);
        showHeaderBackBtn(true);
        setHeaderText("组织资料");

        helper = new OrgDetailInfoHelper(this, getMyUid());
        // The intent goes to the helper before any view is bound.
        helper.readIntent(getIntent());
        // The module list is bound against the whole content root rather than one item view.
        helper.bindModuleList(findViewById(android.R.id.content));
        helper.bindAvatarItem(findViewById(R.id.org_edit_avatar_item));
        helper.bindOrgNameItem(findViewById(R.id.org_edit_name_item));
        helper.bindFullNameItem(findViewById(R.id.org_edit_fullname_item));
        helper.bindIntroItem(findViewById(R.id.org_edit_intro_item));
        helper.bindCustomExtend(findViewById(R.id.org_edit_custom_extend));
        helper.bindPhoneItem(findViewById(R.id.org_edit_phone_item));
        helper.bindFindUpperOrgItem(findViewById(R.id.org_edit_find_upper_item));
        helper.bindTagsItem(findViewById(R.id.org_edit_tags_item));
        helper.bindHigherOrgItem(findViewById(R.id.org_edit_higher_item));
        helper.bindLocationItem(findViewById(R.id.org_edit_location_item));
        helper.bindLowerOrgSortItem(findViewById(R.id.org_edit_lower_sort_item));
        helper.bindLowerOrgItem(findViewById(R.id.org_edit_lower_item));
        helper.bindBannedItem(findViewById(R.id.org_edit_banned_item));
        helper.bindOrgAdministrationItem(findViewById(R.id.org_edit_admin_item));
        helper.bindMemberSortList(findViewById(R.id.org_edit_member_sort_item));
        helper.bindChatModeSwitches(findViewById(R.id.org_edit_chat_mode));
        helper.bindOrgSettingButtons(findViewById(R.id.org_edit_setting_buttons));

        // Registered after all binds. The unregister in onDestroy must stay paired with this, or
        // the bus keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for every WBEventBus event, and all filtering is left
     * to the helper.
     */
    public void onEventMainThread(WBEventBus event) {
        helper.onEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens opened from the bound items are passed on after the base class has
        // seen them.
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
