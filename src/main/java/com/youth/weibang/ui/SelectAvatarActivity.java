package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.FrescoImageLoader;

/**
 * Chooses an avatar by its address; returns it as "avatar_url" (request code 4104).
 */
public class SelectAvatarActivity extends BaseActivity {

    public static final String TAG = SelectAvatarActivity.class.getSimpleName();
    public static final int REQUEST_CODE_SELECT_AVATAR = 4104;
    public static final int TYPE_USER_AVATAR = 4104;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_avatar);
        showHeaderBackBtn(true);
        setHeaderText("选择头像");
        String current = getIntent().getStringExtra("peopledy.intent.action.AVATAR_URL");
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.select_avatar_iv);
        FrescoImageLoader.loadUserAvatar(this, avatar, current, true);
        final EditText urlEdit = (EditText) findViewById(R.id.select_avatar_url_et);
        urlEdit.setText(current);
        setSmallSecondTextBtn("确定", v -> {
            String url = urlEdit.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("avatar_url", url);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
