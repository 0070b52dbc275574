/*
 * Shows one user's profile from the local tables and refreshes it from the server. onCreate reads
 * the user id and the entry details from the intent, fills the screen from what is already stored,
 * then asks for the full detail. When WB_GET_USER_MOST_DETAIL arrives with 200, showDetail reads
 * the tables again, so the screen reflects what the request saved. The chat button passes the
 * entry details on to the one-to-one session screen, and the add button sends a friend request for
 * the same uid.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * A user's profile with "send a message" and "add as friend". Started by UIHelper with the user id and where
 * the user was met (enter type, id and name). It asks for the user's full detail
 * (LabelDataManager.requestUserMostDetail) and shows what that saves: name, phone and the rest of the profile.
 */
public class NewPersonDetailActivity extends BaseActivity {

    public static final String TAG = NewPersonDetailActivity.class.getSimpleName();
    /**
     * Every extra key is this prefix plus a suffix, so USER_ID is read as
     * peopledy.intent.action.USER_ID; a caller has to build the keys the same way.
     */
    private static final String EXTRA = "peopledy.intent.action.";

    private String uid;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_detail);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("详细资料");
        uid = getIntent().getStringExtra(EXTRA + "USER_ID");
        // ENTER_TYPE falls back to 0 when it is absent; the id and name extras may be null and are
        // handed to the chat screen unchanged.
        final int enterType = getIntent().getIntExtra(EXTRA + "ENTER_TYPE", 0);
        final String enterId = getIntent().getStringExtra(EXTRA + "ENTER_ID");
        final String enterName = getIntent().getStringExtra(EXTRA + "ENTER_NAME");
        // The screen is filled before the request goes out, so a user who is already stored shows
        // at once; showDetail runs again when the answer arrives.
        showDetail();
        findViewById(R.id.person_detail_chat_btn).setOnClickListener(v ->
                O2OSessionActivity1.start(this, uid, enterType, enterId, enterName));
        findViewById(R.id.person_detail_add_btn).setOnClickListener(v ->
                DataSyncHelper.addFriend(uid, "", "", ""));
        LabelDataManager.requestUserMostDetail(uid);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showDetail() {
        UserInfoDef user = UserInfoDef.getDbUserDef(uid);
        // With no stored user nothing is filled, and the views keep their layout text until a
        // later call finds the row.
        if (user == null) {
            return;
        }
        ((TextView) findViewById(R.id.person_detail_name_tv)).setText(user.getNickname());
        ((TextView) findViewById(R.id.person_detail_phone_tv)).setText(PhoneNumberDecoder.decodeOriginPhone(user.getPhone()));
        UserAdditionalDef additional = UserAdditionalDef.getDbUserAdditionalDef(uid);
        StringBuilder info = new StringBuilder();
        // Sex code "1" shows 男 and "2" shows 女; any other value gives an empty string, which
        // appendLine then skips.
        appendLine(info, "性别", "1".equals(user.getSex()) ? "男" : "2".equals(user.getSex()) ? "女" : "");
        appendLine(info, "单位", user.getCompany());
        appendLine(info, "职业", user.getProfession());
        appendLine(info, "爱好", user.getHobby());
        // The extra profile fields come from a separate table and are added only when that row
        // exists.
        if (additional != null) {
            appendLine(info, "政治面貌", additional.getPoliticalStatus());
            appendLine(info, "工种", additional.getBranchWork());
            appendLine(info, "特长", additional.getSpeciality());
        }
        ((TextView) findViewById(R.id.person_detail_info_tv)).setText(info.toString().trim());
    }

    private static void appendLine(StringBuilder info, String label, String value) {
        // A null or empty value adds no line, so no bare label is ever shown; for example, label
        // 单位 with value X adds "单位：X" and a newline.
        if (!TextUtils.isEmpty(value)) {
            info.append(label).append("：").append(value).append("\n");
        }
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_USER_MOST_DETAIL == event.getOption()) {
            // A failed request only shows a toast, and what was filled from the tables stays on
            // screen.
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(this, "获取详细资料失败");
                return;
            }
            showDetail();
        }
    }
}
