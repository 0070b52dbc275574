/*
 * Builds a checklist of org members from the local org user table and, on confirm, makes one
 * MapAttentionManager call for every checked uid. The result comes back on the event bus. The
 * select type read from the intent decides three things: the header text, which members addMember
 * lets through, and which call submit makes. Each check box carries its uid as its tag, so the
 * selection is read back from the views rather than kept in a separate set. The screen closes only
 * on a 200 result code and stays open otherwise.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.def.OrgUserListDefRelational;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks several members of an org (EXTRA_ORG_ID; OrgActionMenu hands the org id as EXTRA_GROUP_ID) and, by
 * EXTRA_SELECT_TYPE, asks them all to share their track with me (ADD_MAP_ATTEN) or ends my
 * following of them (REMOVE_MAP_ATTEN).
 */
public class MapAttentionMultSelectListActivity extends BaseActivity {
    private static final String TAG = MapAttentionMultSelectListActivity.class.getSimpleName();
    public static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    public static final String EXTRA_GROUP_ID = "peopledy.intent.action.GROUP_ID";
    public static final String EXTRA_SELECT_TYPE = "peopledy.intent.action.SELECT_TYPE";

    /**
     * The ordinal is what travels in EXTRA_SELECT_TYPE: 0 is ADD_MAP_ATTEN and 1 is
     * REMOVE_MAP_ATTEN, so reordering these constants changes what existing callers get.
     */
    public enum MultSelcetType {
        ADD_MAP_ATTEN,
        REMOVE_MAP_ATTEN
    }

    /**
     * addMember reads this field, so onCreate must set it from the intent before loadMembers runs.
     */
    private MultSelcetType selectType = MultSelcetType.ADD_MAP_ATTEN;
    /** uid -> display name of the members offered, in list order. */
    private final Map<String, String> members = new LinkedHashMap<>();
    /**
     * Filled in the iteration order of members; each box's tag is the uid that selectedUids
     * returns.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread receives results on the main
        // thread, so it can toast and finish directly.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_map_attention_mult_select);
        // A missing extra gives 0, which is ADD_MAP_ATTEN; any int outside 0..1 makes
        // values()[...] throw ArrayIndexOutOfBoundsException.
        selectType = MultSelcetType.values()[getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0)];
        setHeaderText(selectType == MultSelcetType.ADD_MAP_ATTEN ? "批量发起足迹圈关注" : "批量解除足迹圈关注");
        showHeaderBackBtn(true);
        setSmallSecondTextBtn("确定", v -> submit());
        String orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
        // EXTRA_GROUP_ID is used only when EXTRA_ORG_ID is null or empty; if both are empty,
        // loadMembers adds nothing and the list stays blank.
        loadMembers(TextUtils.isEmpty(orgId) ? getIntent().getStringExtra(EXTRA_GROUP_ID) : orgId);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.map_attention_mult_select_list);
        // Boxes appear in insertion order, which is the order DataSyncHelper returned the users.
        for (Map.Entry<String, String> member : members.entrySet()) {
            CheckBox box = new CheckBox(this);
            box.setText(member.getValue());
            box.setTag(member.getKey());
            checkBoxes.add(box);
            listLayout.addView(box);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Members other than me; for REMOVE only those I follow now. */
    private void loadMembers(String orgId) {
        String myUid = getMyUid();
        if (!TextUtils.isEmpty(orgId)) {
            for (OrgUserListDefRelational user : DataSyncHelper.getOrgUsersByOrgId(orgId)) {
                // The org remark is shown when set, and the nickname otherwise.
                addMember(myUid, user.getUid(), TextUtils.isEmpty(user.getOrgRemark()) ? user.getNickname() : user.getOrgRemark());
            }
        }
    }

    private void addMember(String myUid, String uid, String name) {
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, myUid)) {
            return;
        }
        // For removal, only users that MapAttentionManager reports as currently followed are
        // offered.
        if (selectType == MultSelcetType.REMOVE_MAP_ATTEN && !MapAttentionManager.isAttentioningUser(uid)) {
            return;
        }
        // A repeated uid keeps its first list position, but its name is replaced by the later one.
        members.put(uid, name);
    }

    /**
     * Walks the boxes in list order and collects the tags of the checked ones; the result is empty
     * when none is checked.
     */
    private List<String> selectedUids() {
        List<String> uids = new ArrayList<>();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                uids.add((String) box.getTag());
            }
        }
        return uids;
    }

    private void submit() {
        List<String> uids = selectedUids();
        // With nothing checked, a toast is shown and no request is sent.
        if (uids.isEmpty()) {
            Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectType == MultSelcetType.ADD_MAP_ATTEN) {
            MapAttentionManager.launchMapAttentions(uids);
        } else {
            // Removal sends one map per selected uid: for example, two checked members give two
            // maps, both with my uid as calling_uid and each with its own called_uid.
            List<HashMap<String, String>> params = new ArrayList<>();
            for (String uid : uids) {
                HashMap<String, String> pair = new HashMap<>();
                pair.put("calling_uid", getMyUid());
                pair.put("called_uid", uid);
                params.add(pair);
            }
            MapAttentionManager.disbandMapAttentions(params);
        }
    }

    /**
     * Launch and disband results are handled the same way; any code other than 200 leaves the
     * screen open so the user can submit again.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION == event.getOption()
                || WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION == event.getOption()) {
            if (event.getCode() == 200) {
                Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
