package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.UserInfoDef;

/**
 * A user's profile (name and phone) with "send a message" and "add as friend". Started by
 * UIHelper with the user id and where the user was met (enter type, id and name).
 */
public class NewPersonDetailActivity extends BaseActivity {

    public static final String TAG = NewPersonDetailActivity.class.getSimpleName();
    private static final String EXTRA = "peopledy.intent.action.";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_detail);
        showHeaderBackBtn(true);
        setHeaderText("详细资料");
        final String uid = getIntent().getStringExtra(EXTRA + "USER_ID");
        final int enterType = getIntent().getIntExtra(EXTRA + "ENTER_TYPE", 0);
        final String enterId = getIntent().getStringExtra(EXTRA + "ENTER_ID");
        final String enterName = getIntent().getStringExtra(EXTRA + "ENTER_NAME");
        UserInfoDef user = UserInfoDef.getDbUserDef(uid);
        if (user != null) {
            ((TextView) findViewById(R.id.person_detail_name_tv)).setText(user.getNickname());
            ((TextView) findViewById(R.id.person_detail_phone_tv)).setText(user.getPhone());
        }
        findViewById(R.id.person_detail_chat_btn).setOnClickListener(v ->
                O2OSessionActivity1.start(this, uid, enterType, enterId, enterName));
        findViewById(R.id.person_detail_add_btn).setOnClickListener(v ->
                DataSyncHelper.addFriend(uid, "", "", ""));
    }
}
