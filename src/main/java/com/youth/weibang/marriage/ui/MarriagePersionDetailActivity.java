/*
 * The nickname passed in the intent is shown at once as header and name; the name field is
 * replaced by the server's nickname when the profile reply brings a non-empty one. The description
 * line is built from age, city and company, and each part is skipped when absent. Greetings go
 * through updateMarriageEntry, and success is read from the error code in the reply.
 */
package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.WholeMarriageUserInfo;
import com.youth.weibang.R;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;

/**
 * Another user's dating profile, with "say hello" (a short greeting sent to that user).
 */
public class MarriagePersionDetailActivity extends BaseActivity {

    public static final String TAG = MarriagePersionDetailActivity.class.getSimpleName();

    /**
     * The uid of the user shown, read from the intent; it is used both to fetch the profile and as
     * the greeting's target.
     */
    private String otherUid;

    public static void start(Activity activity, String uid, String nickname, int from) {
        Intent intent = new Intent(activity, MarriagePersionDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_persion_detail);
        showHeaderBackBtn(true);
        otherUid = getIntent().getStringExtra("uid");
        String nickname = getIntent().getStringExtra("nickname");
        // A null or empty nickname gives an empty header.
        setHeaderText(TextUtils.isEmpty(nickname) ? "" : nickname);
        ((TextView) findViewById(R.id.marriage_detail_name_tv)).setText(nickname);

        // The reply only fills fields; a failed or empty reply leaves the intent's nickname shown.
        ApiRequests.fetchMarriageUserInfo(getMyUid(), otherUid, (result, rc) -> runOnUiThread(() -> {
            if (result != null && result.getData() != null) {
                bindInfo(result.getData());
            }
        }));

        findViewById(R.id.marriage_detail_hello_btn).setOnClickListener(v -> sayHello());
    }

    private void bindInfo(WholeMarriageUserInfo info) {
        if (!TextUtils.isEmpty(info.getNickname())) {
            ((TextView) findViewById(R.id.marriage_detail_name_tv)).setText(info.getNickname());
        }
        // Age 28, city Hangzhou and no company build "28岁 Hangzhou ", and trim removes the
        // trailing space; with every part absent the line is empty.
        StringBuilder sb = new StringBuilder();
        if (info.getAge() != null) {
            sb.append(info.getAge()).append("岁 ");
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            sb.append(info.getCity()).append(' ');
        }
        if (!TextUtils.isEmpty(info.getCompany())) {
            sb.append(info.getCompany());
        }
        ((TextView) findViewById(R.id.marriage_detail_desc_tv)).setText(sb.toString().trim());
        ((TextView) findViewById(R.id.marriage_detail_sign_tv)).setText(info.getPersonalitySign());
    }

    private void sayHello() {
        String content = ((EditText) findViewById(R.id.marriage_detail_hello_et)).getText().toString().trim();
        // Blank or whitespace-only input is refused before any request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage(this, "请输入打招呼的内容");
            return;
        }
        ApiRequests.updateMarriageEntry(getMyUid(), otherUid, content, (result, rc) -> runOnUiThread(() -> {
            // Error code 200 or 0 counts as success; a null result or a null error object counts
            // as failure.
            boolean ok = result != null && result.getError() != null
                    && (result.getError().getCode() == 200 || result.getError().getCode() == 0);
            if (ok) {
                ((EditText) findViewById(R.id.marriage_detail_hello_et)).setText("");
            }
            ToastUtil.showToastMessage(this, ok ? "已打招呼" : "打招呼失败");
        }));
    }
}
