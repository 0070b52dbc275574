/*
 * Lists org members from the local database in a multiple-choice ListView. On confirm it sends one
 * authorize request per checked member, then counts the replies from the event bus. picked holds
 * the uids of the current round, and answered and granted count replies against it. When answered
 * reaches picked.size(), the waiting dialog closes and a summary toast shows. Each success
 * rewrites that member's entry in names, so the row is marked as authorised.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Picks several members of an org ("org_id") and authorises each as an org creator (批量授权组织创建员);
 * the members authorised are marked in the list.
 */
public class MultSelectOrgMemmberActivity extends BaseActivity {

    public static final String TAG = MultSelectOrgMemmberActivity.class.getSimpleName();

    /**
     * The uids sent in the current round; rebuilt on each confirm and used to ignore replies for
     * anyone else.
     */
    private final List<String> picked = new ArrayList<>();
    private List<OrgUserListDefRelational> members;
    /**
     * Built in the same order as members, so index i here, in members and in the ListView all
     * refer to the same person.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int answered;
    private int granted;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_select_org_member);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getStringExtra("title"));
        members = OrgUserListDefRelational.getDbOrgUserContactsDefs(getIntent().getStringExtra("org_id"), 0);
        for (OrgUserListDefRelational def : members) {
            names.add(def.getNickname());
        }
        final ListView listView = (ListView) findViewById(R.id.mult_select_org_member_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        setSmallSecondTextBtn("确定", v -> {
            picked.clear();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < members.size(); i++) {
                // Unchecked positions read as false, and list positions line up with members'
                // indices.
                if (checked.get(i)) {
                    picked.add(members.get(i).getUid());
                }
            }
            if (picked.isEmpty()) {
                ToastUtil.showToastMessage(this, "请选择成员");
                return;
            }
            // Counters reset before sending, so replies from a new round are not added to the old
            // totals.
            answered = 0;
            granted = 0;
            showWaittingDialog();
            for (String uid : new ArrayList<>(picked)) {
                DataSyncHelper.authorizeOrgManagerByUid(uid, 1, 0, false, true);
            }
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_UID) {
            // The event data is treated as the uid of the member answered; handling is posted to
            // the UI thread because it touches the adapter and the counters.
            runOnUiThread(() -> showGranted(event.getCode(), event.getData()));
        }
    }

    private void showGranted(int code, Object uid) {
        // A reply whose data does not equal a picked uid is ignored and not counted.
        if (!picked.contains(uid)) {
            return;
        }
        answered++;
        if (code == 200) {
            granted++;
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getUid().equals(uid)) {
                    // For example, nickname X becomes X（已授权）, and the entry keeps its position.
                    names.set(i, members.get(i).getNickname() + "（已授权）");
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Example: with 3 picked, 2 successes and 1 failure, the third reply closes the dialog and
        // toasts 已授权2人，1人授权失败.
        if (answered == picked.size()) {
            hideWaittingDialog();
            ToastUtil.showToastMessage(this, granted == answered ? "已授权" + granted + "人"
                    : "已授权" + granted + "人，" + (answered - granted) + "人授权失败");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
