/*
 * Shows an organization's statistics list for one org and group, driven by a chain of bus events.
 * initData asks DataSyncHelper for the org info and shows a wait dialog. A 200 WB_GET_ORG2_INFO
 * reply loads the user's relation to the org and, if that relation allows seeing members, requests
 * the member list tagged with this class's simple name. A matching-tag 200 reply then reads the
 * org from the database and has OrgActionMenu build the adapter rows. Taps open a chat, a nested
 * copy of this screen or the contacts screen; long-pressing a user requests their phone for an
 * OrgUserMenu.
 */
package com.youth.weibang.deyu.ui.org.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.BrowseLowerOrgUserDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.dialog.OrgUserMenu;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.org.menu.OrgActionMenu;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.ui.OrgContactsActivity1;
import com.youth.weibang.ui.RecallPhonePayHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OrgStatisticsInfoListActivity extends BaseActivity {

    public static final String simpleName = OrgStatisticsInfoListActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return simpleName;
    }
    private RecyclerView recyclerView;

    private OrgStatisticsAdapter adapter;

    /**
     * Created in initData; it is given the loaded org and builds the adapter's display rows.
     */
    private OrgActionMenu orgActionMenu = null;

    private String orgId = "";
    private String groupId = "";

    /**
     * Null until onOrgLoaded; the adapter gets rows only after it is set, so the avatar callback
     * can read its name.
     */
    private OrgListDef org = null;
    /**
     * May be null when no relation is stored; in that case the member-list request is not sent.
     */
    private OrgRelationDef relation = null;

    /**
     * Passed to buildDisplayItems; defaults to 1 when the intent has no type.
     */
    private int entryType = 1;
    /**
     * The menu for the last long-pressed user while it waits for the phone reply; onPause clears
     * it, so a reply that arrives after leaving is dropped.
     */
    private OrgUserMenu phoneBrowser = null;
    /**
     * Created only when the menu's action runs; after that it receives bus events while this
     * screen is in front.
     */
    private RecallPhonePayHelper chatHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_info_list);
        // Registered before initData sends the org-info request, so its reply is received.
        EventBus.getDefault().register(this);

        initData();
        initView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupListener() {

        adapter.setOnItemActionListener(new OrgStatisticsAdapter.OnItemActionListener() {
            @Override
            public void onAvatarClick(OrgStatisticsDisplayDef displayDef) {
                UIHelper.openUserInfo(OrgStatisticsInfoListActivity.this, displayDef.getUid(),
                        PersonChatHistoryListDef.EnterType.ENTER_ORG,
                        displayDef.getOrgId(), org.getOrgName(), "");
            }

            @Override
            public void onItemClick(OrgStatisticsDisplayDef item) {
                OrgStatisticsDisplayDef.DisplayType type = OrgStatisticsDisplayDef.DisplayType.getType(item.getDisplayType());

                switch (type) {
                    case USER_INFO:
                        openO2OChat(item);
                        break;
                    case ORG_LOWER_LIST:
                        // Opens another instance of this screen for the child org with the same
                        // group and entry type 1; all instances share the same event tag.
                        OrgStatisticsInfoListActivity.start(OrgStatisticsInfoListActivity.this,
                                groupId, item.getOrgId(), 1);
                        break;
                    case USER_MORE:
                        OrgContactsActivity1.startWithExtras(OrgStatisticsInfoListActivity.this,
                                item.getOrgId(), groupId, simpleName);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onItemLongClick(OrgStatisticsDisplayDef item) {
                // Only user rows react to a long press.
                OrgStatisticsDisplayDef.DisplayType type = OrgStatisticsDisplayDef.DisplayType.getType(item.getDisplayType());

                switch (type) {

                    case USER_INFO:
                        showLowerUserDialog(item);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    private void loadRelation() {
        orgActionMenu.updateOrgSetting(simpleName, orgId);
        relation = DataSyncHelper.getOrgRelation(getMyUid(), groupId, orgId);

        // Without this authority no member-list request is sent here, so the list is built only if
        // another matching event with this tag arrives.
        if (relation != null && relation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_ORG_USER_LIST)) {
            OrgApi.getOrgUserList(simpleName, getMyUid(), orgId);
        }
    }

    private void onOrgLoaded() {
        Timber.i("notifyDataChange >>> ");
        //跳过在背后的页面
        if (AppContext.currentActivity != this) {
            return;
        }

        hideWaittingDialog();

        // Read from the database each time a matching reply arrives, then wrapped as a one-item
        // list for the menu.
        org = OrgListDef.getDbOrgListDef(orgId);

        List<OrgListDef> data = new ArrayList<>();
        data.add(org);
        orgActionMenu.setOrgList(data);

        adapter.setData(orgActionMenu.buildDisplayItems(entryType, org.getOrgId(), relation, adapter.isLoggedIn()));

        setHeaderText(org.getOrgName());


    }

    private void initData() {
        orgActionMenu = OrgActionMenu.newInstance(this);
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        groupId = getIntent().getStringExtra("peopledy.intent.action.GROUP_ID");
        entryType = getIntent().getIntExtra("peopledy.intent.extra.TYPE", 1);
        // Its reply arrives as WB_GET_ORG2_INFO; the wait dialog shown next is hidden either on
        // failure or when the list is built.
        DataSyncHelper.getOrg2Info(getMyUid(), groupId, orgId);



        showWaittingDialog();
    }

    private void initView() {
        showHeaderBackBtn(true);

        recyclerView = (RecyclerView) findViewById(R.id.org_statistic_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new OrgStatisticsAdapter(this);
        recyclerView.setAdapter(adapter);


        setupListener();

    }

    private void reloadRelation() {
        // Background instances ignore the org-info reply, so only the front screen loads its
        // relation.
        if (AppContext.currentActivity != this)
            return;
        loadRelation();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WBEventBus event) {
        // The payment helper is given every event, but only while this screen is in front.
        if (chatHelper != null && AppContext.currentActivity == this) {
            chatHelper.onEvent(event);
        }

        if (WBEventBus.WBEventOption.WB_GET_ORG2_INFO == event.getOption()) {
            if (event.getCode() == 200) {
                reloadRelation();
            } else if (AppContext.currentActivity == this) {
                hideWaittingDialog();
                ToastUtil.showToastMessage(this, "获取组织信息失败");
            }
        } else if (WBEventBus.WBEventOption.WB_SYNC_ORG_USER_LIST == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_ORG_STATISTICS_CONTAINS_UPPER_AND_LOWER_API == event.getOption()) {

            if (event.getCode() == 200 && TextUtils.equals(simpleName, event.getTag())) {
                onOrgLoaded();
            }
        } else if (WBEventBus.WBEventOption.SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC == event.getOption() && TextUtils.equals(simpleName, event.getTag())) {
            if (event.getCode() == 200) {
                // A 200 reply without data is dropped, leaving the menu without phone items.
                if (event.getData() == null) {
                    return;
                }

                onLowerUserPhoneLoaded((ResBodyGetLowerOrgUserPhone) event.getData());
            } else {
                // A failure passes null, which onLowerUserPhoneLoaded ignores, just as it does
                // missing data.
                onLowerUserPhoneLoaded(null);
            }

        }



    }

    @Override
    protected void onPause() {
        super.onPause();

        phoneBrowser = null;
    }

    /**
     * 跳到当前Activity
     *
     * @param context 上下文
     */
    public static void start(Context context, String groupId, String orgId, int type) {

        Intent intent = new Intent(context, OrgStatisticsInfoListActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.GROUP_ID", groupId);
        intent.putExtra("peopledy.intent.extra.TYPE", type);
        context.startActivity(intent);
    }

    private void showLowerUserDialog(OrgStatisticsDisplayDef item) {

        // The user relation is looked up by the row's own org id, which can differ from this
        // screen's orgId.
        OrgUserListDefRelational userRelational = OrgUserListDefRelational.getDbOrgUserListRelationalDef(item.getOrgId(), item.getUid());

        phoneBrowser = new OrgUserMenu(this, getMyUid(), userRelational);
        phoneBrowser.setCallback(new OrgUserMenu.ActionCallback() {
            @Override
            public void onAction() {
                // Uses the org of the user relation, not this screen's org, to label the payment
                // helper.
                final OrgListDef orgListDef = OrgListDef.getDbOrgListDef(userRelational.getOrgId());

                chatHelper = new RecallPhonePayHelper(OrgStatisticsInfoListActivity.this,
                        orgListDef.getOrgId(),
                        orgListDef.getOrgName(),
                        PersonChatHistoryListDef.EnterType.ENTER_ORG);
                chatHelper.showPaymentSourceDialog(userRelational.getUid(), "", "");
            }
        });
        // The current uid fills both the second and third arguments; the reply comes back under
        // this class's tag and is handled in onLowerUserPhoneLoaded.
        ShareTopicApi.getLowerOrgUserPhone(simpleName, getMyUid(),
                getMyUid(),
                groupId, orgId, userRelational.getUid());

    }

    private void openO2OChat(OrgStatisticsDisplayDef item) {

        // Looks up the name by the row's org id instead of reusing the loaded org, so a row from
        // another org gets that org's name.
        String orgName = OrgApi.getOrgName2(item.getOrgId());

        O2OSessionActivity1.start(this, item.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, item.getOrgId(), orgName, "");

    }

    private void onLowerUserPhoneLoaded(ResBodyGetLowerOrgUserPhone resBody) {
        // Nothing happens when the request failed or when onPause has cleared the menu.
        if (resBody == null || phoneBrowser == null) {
            return;
        }

        // Records that this user's phone was viewed from this group and org before the number is
        // shown.
        BrowseLowerOrgUserDef.save(BrowseLowerOrgUserDef.newDef(groupId, orgId, resBody.getData().getToUid()));

        phoneBrowser.showPhoneMenuItems(resBody.getData().getToPhone());
    }

}
