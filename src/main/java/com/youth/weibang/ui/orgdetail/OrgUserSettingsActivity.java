/*
 * Shows two switches for the logged-in user's own membership of one org and sends each toggle to
 * DataSyncHelper. onCreate reads the org id from the intent, builds both rows with bindSwitch and
 * fills them from the locally stored member row through showMyRow. A toggle does not write any
 * local state here. The screen waits for a WB_BLACK_MSG_IN_ORG event, or a WB_ORG_USER_STATUS
 * event for this org, then toasts on a non-200 code and reloads both switches from the stored row.
 * The switches therefore end up showing whatever that row holds.
 */
package com.youth.weibang.ui.orgdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBSwitchButton;

import de.greenrobot.event.EventBus;

/**
 * My own settings in one org (the org page's 个人设置): blocking its messages (DataSyncHelper.setBlackMsgInOrg)
 * and no-disturb (setNoDisturbInOrg), shown from my member row in that org.
 */
public class OrgUserSettingsActivity extends BaseActivity {

    public static final String TAG = OrgUserSettingsActivity.class.getSimpleName();

    private String orgId;
    private WBSwitchButton blackMsgSwitch;
    private WBSwitchButton noDisturbSwitch;

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrgUserSettingsActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_user_settings);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("个人设置");
        // This extra is required. onEventMainThread calls orgId.equals, so a start without it
        // would throw when a WB_ORG_USER_STATUS event arrives.
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");

        blackMsgSwitch = bindSwitch(R.id.org_user_settings_block, "屏蔽组织消息");
        // The switch's current state maps to OPEN when on and CLOSE when off.
        blackMsgSwitch.setClickCallback(v -> DataSyncHelper.setBlackMsgInOrg(getMyUid(), orgId, blackMsgSwitch.getState()
                ? OrgUserListDefRelational.OrgBlackMsg.OPEN : OrgUserListDefRelational.OrgBlackMsg.CLOSE));
        noDisturbSwitch = bindSwitch(R.id.org_user_settings_no_disturb, "组织消息免打扰");
        noDisturbSwitch.setClickCallback(v -> DataSyncHelper.setNoDisturbInOrg(getMyUid(), orgId, noDisturbSwitch.getState()
                ? OrgUserListDefRelational.OrgNoDisturb.OPEN : OrgUserListDefRelational.OrgNoDisturb.CLOSE));
        showMyRow();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each row uses a shared list item layout: the icon is hidden, the title is set, and the row's
     * check widget is returned as the switch.
     */
    private WBSwitchButton bindSwitch(int id, String title) {
        View row = findViewById(id);
        row.findViewById(R.id.list_item_tv_with_cb_visible_icon).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.list_item_tv_with_cb_tv)).setText(title);
        return (WBSwitchButton) row.findViewById(R.id.list_item_tv_with_cb_cb);
    }

    /** The switches as my member row in this org holds them. */
    private void showMyRow() {
        // When there is no stored row (null), both switches show off.
        OrgUserListDefRelational me = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, getMyUid());
        blackMsgSwitch.setState(me != null && me.isOrgBlackMsg());
        noDisturbSwitch.setState(me != null && me.isOrgNoDisturb());
    }

    public void onEventMainThread(WBEventBus event) {
        // WB_BLACK_MSG_IN_ORG is handled for any org, while WB_ORG_USER_STATUS is handled only
        // when its data equals this orgId.
        if (WBEventBus.WBEventOption.WB_BLACK_MSG_IN_ORG == event.getOption()
                || (WBEventBus.WBEventOption.WB_ORG_USER_STATUS == event.getOption() && orgId.equals(event.getData()))) {
            // Any code other than 200 counts as a failure. The refresh below runs in both cases.
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(this, "设置失败");
            }
            showMyRow();
        }
    }
}
