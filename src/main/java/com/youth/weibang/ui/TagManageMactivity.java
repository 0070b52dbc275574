/*
 * A single form screen with two modes, chosen by tag_type. For 20 it splits the typed text into
 * tag names and calls TagApi.addUserTags. For 21 the input is hidden and the button only calls
 * TagApi.requestOrgTags for the org id. Either answer arrives as an event, and a 200 ends the
 * screen with RESULT_OK.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Adds tags (comma separated) to my profile (type 20) or, for an org (type 21, with its id),
 * fetches the org's tags again; either way it returns RESULT_OK on request code 53 so the caller
 * refreshes its tags.
 */
public class TagManageMactivity extends BaseActivity {

    public static final String TAG = TagManageMactivity.class.getSimpleName();

    public static void start(Activity activity, String id, int tagType) {
        Intent intent = new Intent(activity, TagManageMactivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag_type", tagType);
        activity.startActivityForResult(intent, 53);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts2_form);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("标签管理");
        // Any tag_type other than 21, including a missing extra (default 20), is treated as
        // personal tags.
        final boolean orgTags = getIntent().getIntExtra("tag_type", 20) == 21;
        final EditText tagsEdit = (EditText) findViewById(R.id.form_first_et);
        tagsEdit.setHint("标签，以逗号分隔");
        tagsEdit.setVisibility(orgTags ? View.GONE : View.VISIBLE);
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn(orgTags ? "刷新" : "保存", v -> {
            if (orgTags) {
                TagApi.requestOrgTags("", AccountSession.getLoginUid(), getIntent().getStringExtra("id"));
                return;
            }
            List<String> names = new ArrayList<>();
            // Splits on both the ASCII comma and the full-width comma. For example "a, b，,c" gives
            // "a", " b", "" and "c", which the loop trims to a, b and c, dropping the empty piece.
            for (String name : Arrays.asList(tagsEdit.getText().toString().split("[,，]"))) {
                if (!TextUtils.isEmpty(name.trim())) {
                    names.add(name.trim());
                }
            }
            // Nothing is sent when every piece is blank, so the screen stays open with no message.
            if (!names.isEmpty()) {
                TagApi.addUserTags("", AccountSession.getLoginUid(), names);
            }
        });
    }

    public void onEvent(WBEventBus event) {
        // Both answer options are handled whichever mode the screen is in; onEvent runs on the
        // posting thread, hence runOnUiThread. A failure shows the event's message, with 保存失败
        // given as the default text.
        if (event.getOption() == WBEventBus.WBEventOption.SWG_ADD_USER_TAG
                || event.getOption() == WBEventBus.WBEventOption.SWG_GET_ORG_TAGS) {
            runOnUiThread(() -> {
                if (event.getCode() == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToastWithDefault(this, event.getMessage(), "保存失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
