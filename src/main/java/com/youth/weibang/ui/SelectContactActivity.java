package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.GroupHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Picks one of my orgs or groups as the receiver of a shared card (startWithSchemeCard) or of a
 * forwarded message (start with FORWARD_MSG).
 */
public class SelectContactActivity extends BaseActivity {

    public static final String TAG = SelectContactActivity.class.getSimpleName();
    public static final int FORWARD_MSG = 1;
    public static final int SHARE_SCHEME_CARD = 2;

    /** What the contacts are picked for; ContactSelectWidget enables the rows by it. */
    public enum Usage {
        TRANSFER_ACCOUNTS, TRANSMIT_MSG
    }

    /** The card being shared; SchemeCardDef is not Parcelable, so it waits here for the screen. */
    private static SchemeCardDef pendingCard;

    private final List<String> ids = new ArrayList<>();
    private final List<Boolean> isOrg = new ArrayList<>();

    public static void start(Activity activity, String msgId, int msgType, int usage, String orgName, String displayName) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", msgType);
        intent.putExtra("usage", usage);
        intent.putExtra("org_name", orgName);
        intent.putExtra("display_name", displayName);
        activity.startActivity(intent);
    }

    public static void startWithSchemeCard(Activity activity, SchemeCardDef schemeCardDef) {
        pendingCard = schemeCardDef;
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("usage", SHARE_SCHEME_CARD);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts2_form);
        showHeaderBackBtn(true);
        setHeaderText("选择联系人");
        findViewById(R.id.form_first_et).setVisibility(View.GONE);
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        String uid = AccountSession.getLoginUid();
        List<String> names = new ArrayList<>();
        for (OrgListDef org : OrgApi.getOrgListWithTopSeq(uid)) {
            names.add(org.getOrgName());
            ids.add(org.getOrgId());
            isOrg.add(true);
        }
        for (GroupListDef group : DataSyncHelper.getGroupsOfUser(uid)) {
            names.add(group.getGroupName());
            ids.add(group.getGroupId());
            isOrg.add(false);
        }
        ListView listView = (ListView) findViewById(R.id.form_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> send(position));
    }

    private void send(int position) {
        if (getIntent().getIntExtra("usage", 0) != SHARE_SCHEME_CARD || pendingCard == null) {
            // No forward route for a chat message is in the data layer yet.
            ToastUtil.showToastMessage(this, "暂不支持转发此消息");
            return;
        }
        String uid = AccountSession.getLoginUid();
        if (isOrg.get(position)) {
            OrgApi.sendOrgStandardShare(UUID.randomUUID().toString(), uid, ids.get(position), pendingCard);
        } else {
            GroupHelper.sendQunStandardShare(uid, ids.get(position), UUID.randomUUID().toString(), pendingCard);
        }
        pendingCard = null;
        ToastUtil.showToastMessage(this, "已发送");
        finish();
    }
}
