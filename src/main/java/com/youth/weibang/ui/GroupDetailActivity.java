/*
 * Screen for one group, identified by the group_id extra. It is built from the locally stored
 * GroupListDef and member rows and kept current by WBEventBus events. Each action (rename, invite,
 * kick, quit, disband, QR code and its two switches) sends a GroupHelper or DataSyncHelper request
 * and returns at once. The outcome arrives later in onEventMainThread, which shows a toast,
 * refreshes the name or members, or finishes the activity. Creator-only controls follow the
 * creator uid in the local store.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.GroupHelper;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * A group's name and its members, with rename, invite friends, remove a member (tap the member) and quit; its QR
 * code, and for the creator the QR switches and disband.
 */
public class GroupDetailActivity extends BaseActivity {

    public static final String TAG = GroupDetailActivity.class.getSimpleName();

    /**
     * Read from the intent in onCreate. It is null when the extra is absent, a case the
     * member-sync handler guards against.
     */
    private String groupId;
    /**
     * Kept parallel to memberAdapter: index i in both is the same member, which the row-click
     * handler relies on.
     */
    private final List<GroupUserListDef> members = new ArrayList<>();
    private ArrayAdapter<String> memberAdapter;
    private CheckBox qrOpenCheck;
    private CheckBox scanValidateCheck;
    private ImageView qrImage;

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("group_id", groupId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        groupId = getIntent().getStringExtra("group_id");
        memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.group_detail_members_lv);
        list.setAdapter(memberAdapter);
        // A tapped row maps back through members, so members must stay in the adapter's order.
        list.setOnItemClickListener((parent, view, position, id) -> confirmKick(members.get(position)));
        findViewById(R.id.group_detail_rename_btn).setOnClickListener(v -> showRename());
        findViewById(R.id.group_detail_invite_btn).setOnClickListener(v -> showInvite());
        findViewById(R.id.group_detail_quit_btn).setOnClickListener(v -> DialogHelper.showNormalTwoButtonDialog(this,
                "退出群组", "确定退出该群组？", "确定", "取消", v1 -> GroupHelper.quitGroup(getMyUid(), groupId), null));
        qrOpenCheck = (CheckBox) findViewById(R.id.group_detail_qrcode_open_cb);
        scanValidateCheck = (CheckBox) findViewById(R.id.group_detail_scan_validate_cb);
        qrImage = (ImageView) findViewById(R.id.group_detail_qrcode_iv);
        findViewById(R.id.group_detail_qrcode_btn).setOnClickListener(v -> GroupHelper.getQunQRCode(getMyUid(), groupId));
        findViewById(R.id.group_detail_disband_btn).setOnClickListener(v -> DialogHelper.showNormalTwoButtonDialog(this,
                "解散群组", "确定解散该群组？", "确定", "取消", v1 -> GroupHelper.deleteGroup(getMyUid(), groupId), null));
        // Sends the box's new checked state. If the server refuses it, the event handler re-reads
        // both switches so the box returns to the server's value.
        qrOpenCheck.setOnClickListener(v -> GroupHelper.setQunQRCodeOpenClose(getMyUid(), groupId, qrOpenCheck.isChecked()));
        scanValidateCheck.setOnClickListener(v -> GroupHelper.setScanQunJoinValidate(getMyUid(), groupId, scanValidateCheck.isChecked()));
        // The name and members come from the local store. The two switch states are fetched from
        // the server and set the boxes when their events arrive.
        refreshName();
        refreshMembers();
        GroupHelper.getQunQRCodeOpenClose(getMyUid(), groupId);
        GroupHelper.getScanQunJoinValidate(getMyUid(), groupId);
    }

    /**
     * False when the group is not stored locally; otherwise it compares the stored creator uid
     * with mine.
     */
    private boolean isCreator() {
        GroupListDef group = GroupListDef.getDbGroupDef(groupId);
        return group != null && TextUtils.equals(group.getCreateuid(), getMyUid());
    }

    /** A valid code is drawn; without one the creator picks how long a new one lasts. */
    private void onQrCode(WBEventBus event) {
        // Serves both the get and the set replies; data that is not a QRCodeDef becomes null.
        QRCodeDef qrCode = event.getData() instanceof QRCodeDef ? (QRCodeDef) event.getData() : null;
        // There are four outcomes. A 200 with a non-empty, unexpired code draws it. A non-200
        // shows a toast whose text depends on the open switch. A 200 without a usable code lets
        // the creator choose a lifetime. Anyone else is told that the owner has made none.
        if (event.getCode() == 200 && qrCode != null && !TextUtils.isEmpty(qrCode.getQrCode()) && !qrCode.isExpired()) {
            qrImage.setVisibility(View.VISIBLE);
            DialogHelper.renderQrCode(this, qrImage, qrCode.getQrCode(), null);
            ((TextView) findViewById(R.id.group_detail_qrcode_desc_tv)).setText(qrCode.getFuncDesc());
        } else if (event.getCode() != 200) {
            ToastUtil.showToastMessage(this, qrOpenCheck.isChecked() ? "获取群二维码失败" : "二维码加群已关闭");
        } else if (isCreator()) {
            // Indexed like the three labels below: picking "30天" (index 1) sends 30 to
            // setQunQRCode, whose reply comes back here through WB_SET_QUN_QR_CODE_API.
            final long[] days = {7, 30, 365};
            new AlertDialog.Builder(this)
                    .setTitle("生成群二维码（有效期）")
                    .setItems(new String[]{"7天", "30天", "365天"}, (dialog, which) ->
                            GroupHelper.setQunQRCode(getMyUid(), groupId, days[which]))
                    .show();
        } else {
            ToastUtil.showToastMessage(this, "群主还没有生成群二维码");
        }
    }

    private void refreshName() {
        GroupListDef group = GroupListDef.getDbGroupDef(groupId);
        String name = group != null ? group.getGroupName() : "";
        // An unknown group or empty name falls back to the generic title, while the name field is
        // left blank.
        setHeaderText(TextUtils.isEmpty(name) ? "群组详情" : name);
        ((TextView) findViewById(R.id.group_detail_name_tv)).setText(name);
        // Creator-only controls are re-evaluated on every WB_GROUP_SYNC, so a stored change of
        // creator shows up on the next sync.
        findViewById(R.id.group_detail_disband_btn).setVisibility(isCreator() ? View.VISIBLE : View.GONE);
        findViewById(R.id.group_detail_qrcode_open_cb).setEnabled(isCreator());
        findViewById(R.id.group_detail_scan_validate_cb).setEnabled(isCreator());
    }

    private void refreshMembers() {
        // Both lists are rebuilt from scratch on each call, so syncs never leave stale or repeated
        // rows.
        members.clear();
        members.addAll(DataSyncHelper.getGroupUserList(groupId));
        memberAdapter.clear();
        for (GroupUserListDef user : members) {
            // ArrayAdapter.add notifies the list on each call, so no separate notify is needed.
            memberAdapter.add(user.getNickname());
        }
    }

    private void showRename() {
        GroupListDef group = GroupListDef.getDbGroupDef(groupId);
        // 20 is passed as the dialog's limit, and the callback receives the EditText as its view.
        DialogHelper.showLimitedEditDialog(this, "确定", "修改群名称", group != null ? group.getGroupName() : "",
                "群名称", null, 20, v -> {
                    String name = ((EditText) v).getText().toString().trim();
                    // A blank or whitespace-only name is rejected locally and no request is sent.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToastMessage(this, "群名称不能为空");
                    } else {
                        GroupHelper.renameGroup(getMyUid(), groupId, name);
                    }
                }, null);
    }

    /** Lists my friends who are not in the group; the checked ones are invited. */
    private void showInvite() {
        final List<PersonInfoDef> friends = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CategoryListDef category : CategoryListDef.getDbCategoryList()) {
            for (PersonInfoDef friend : DataSyncHelper.getPersonInfosByCategory(category.getCategoryId())) {
                // A friend counts as invitable when no group-user relation row links that uid to
                // this group.
                if (GroupUserListDefRelational.getDbGroupUserRelationalDef(friend.getUid(), groupId) == null) {
                    friends.add(friend);
                    names.add(friend.getNickname());
                }
            }
        }
        if (friends.isEmpty()) {
            ToastUtil.showToastMessage(this, "没有可邀请的好友");
            return;
        }
        // Indexed like friends and names, and updated by the multi-choice listener as boxes are
        // ticked.
        final boolean[] checked = new boolean[friends.size()];
        new AlertDialog.Builder(this)
                .setTitle("邀请好友")
                .setMultiChoiceItems(names.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("邀请", (dialog, which) -> {
                    List<String> uids = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            uids.add(friends.get(i).getUid());
                        }
                    }
                    // Uids are joined by commas: ticking friends with uids "a" and "b" sends
                    // "a,b", and ticking none sends the empty string.
                    DataSyncHelper.inviteUsersToGroup(TextUtils.join(",", uids), groupId, "");
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void confirmKick(final GroupUserListDef user) {
        // Tapping my own row does nothing; leaving goes through the quit button instead.
        if (TextUtils.equals(user.getUid(), getMyUid())) {
            return;
        }
        DialogHelper.showNormalTwoButtonDialog(this, "移出群组", "确定将" + user.getNickname() + "移出群组？", "确定", "取消",
                v -> GroupHelper.kickGroupUser(getMyUid(), groupId, user.getUid()), null);
    }

    public void onEventMainThread(WBEventBus event) {
        switch (event.getOption()) {
            case WB_RENAME_GROUP:
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "重命名成功" : "重命名失败");
                break;
            // The stored group changed, so the header, name and creator-only controls are redrawn.
            case WB_GROUP_SYNC:
                refreshName();
                break;
            case WB_ADD_GROUP_USERS:
                ToastUtil.showToastWithDefault(this, event.getData(), event.getCode() == 200 ? "发送邀请成功" : "发送邀请失败");
                break;
            case WB_KICK_GROUP_USER:
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "移出群组成功" : "移出群组失败");
                break;
            // Success shows nothing here. The screen closes through WB_GROUP_USER_SYNC_BY_ID once
            // my relation row is gone.
            case WB_QUIT_GROUP:
                if (event.getCode() != 200) {
                    ToastUtil.showToastMessage(this, "退出群组失败");
                }
                break;
            case WB_DELETE_GROUP:
                if (event.getCode() != 200) {
                    ToastUtil.showToastMessage(this, "解散群组失败");
                } else if (TextUtils.equals(groupId, (String) event.getData())) {
                    ToastUtil.showToastMessage(this, "群组已解散");
                    finish();
                }
                break;
            case WB_GET_QUN_QR_CODE_API:
                onQrCode(event);
                break;
            case WB_SET_QUN_QR_CODE_API:
                // A successful set reply goes through onQrCode, so the new code is drawn the same
                // way as a fetched one.
                if (event.getCode() == 200) {
                    onQrCode(event);
                } else {
                    ToastUtil.showToastMessage(this, "生成群二维码失败");
                }
                break;
            case WB_GET_QUN_QRCODE_OPEN:
                if (event.getData() instanceof Integer) {
                    // Any non-zero integer means QR joining is open.
                    qrOpenCheck.setChecked((Integer) event.getData() != 0);
                }
                break;
            case WB_GET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API:
                if (event.getData() instanceof Boolean) {
                    scanValidateCheck.setChecked((Boolean) event.getData());
                }
                break;
            case WB_SET_QUN_QRCODE_OPEN:
            case WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API:
                // After a failure both switches are re-read from the server, so the boxes drop the
                // local tick. After a success, turning QR joining off also hides the drawn code.
                if (event.getCode() != 200) {
                    ToastUtil.showToastMessage(this, "设置失败");
                    GroupHelper.getQunQRCodeOpenClose(getMyUid(), groupId);
                    GroupHelper.getScanQunJoinValidate(getMyUid(), groupId);
                } else if (!qrOpenCheck.isChecked()) {
                    qrImage.setVisibility(View.GONE);
                }
                break;
            case WB_GROUP_USER_SYNC_BY_ID:
                // Syncs for other groups are ignored, and calling equals on groupId skips the
                // null-groupId case.
                if (groupId != null && groupId.equals(event.getData())) {
                    Timber.i("onEvent >>> group users synced, groupId = %s", groupId);
                    if (GroupUserListDefRelational.getDbGroupUserRelationalDef(getMyUid(), groupId) == null) {
                        ToastUtil.showToastMessage(this, "已退出群组");
                        finish();
                    } else {
                        refreshMembers();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
