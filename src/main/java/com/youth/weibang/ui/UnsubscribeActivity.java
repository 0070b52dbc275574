/*
 * On opening it asks the server for the account's closing state. Both that answer and a successful
 * closing request go through showState, which refills the list of orgs the user still runs and
 * shows whether a request is pending. The apply button refuses while that list holds any name.
 * Otherwise it asks for the login password and sends its digest. manageOrgNames is the state that
 * links the state answer to apply.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.ChargeDialogHelper;
import com.youth.weibang.widget.DialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Closing the account, opened from the personal info screen: the state of the request
 * (checkApplyLogoutAccount) and the request itself with the login password (applyLogoutAccount).
 */
public class UnsubscribeActivity extends BaseActivity {

    public static final String TAG = UnsubscribeActivity.class.getSimpleName();

    private TextView stateText;
    /** Orgs the user created; they must be handed on or disbanded before the account can be closed. */
    private final List<String> manageOrgNames = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnsubscribeActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("注销账号");

        stateText = findViewById(R.id.unsubscribe_state_tv);
        findViewById(R.id.unsubscribe_apply_btn).setOnClickListener(v -> apply());
        // The answer comes back as CHECK_APPLY_LOGOUT_ACCOUNT_API. Until then manageOrgNames is
        // empty, so a tap before it arrives goes straight to the password dialog.
        SchemeApiHelper.checkApplyLogoutAccountApi(getMyUid());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void apply() {
        // A non-empty list shows those org names in the failure dialog and sends nothing.
        if (!manageOrgNames.isEmpty()) {
            DialogHelper.showUnsubscribeFailureDialog(this, getString(R.string.unsubscribe_failure_title),
                    getString(R.string.unsubscribe_failure_content), manageOrgNames);
            return;
        }
        ChargeDialogHelper.showPasswordDialog(this, password -> {
            ChargeDialogHelper.dismissDialog();
            showWaittingDialog();
            // The typed password itself is not sent; the result of HashUtils.sha1Sha256Digest goes
            // instead. The waiting dialog stays until APPLY_LOGOUT_ACCOUNT_API answers.
            SchemeApiHelper.applyLogoutAccountApi(getMyUid(), HashUtils.sha1Sha256Digest(password));
        });
    }

    /** data: apply_status (1 while a request is pending), apply_time, manage_org_names. */
    private void showState(JSONObject data) {
        // Cleared first, so each answer replaces the names rather than adding to those of an
        // earlier answer. A missing array leaves the list empty.
        manageOrgNames.clear();
        JSONArray names = JsonUtils.optJsonArray(data, "manage_org_names");
        for (int i = 0; names != null && i < names.length(); i++) {
            manageOrgNames.add(names.optString(i));
        }
        // Any apply_status other than 1 counts as no pending request and enables the apply button
        // again.
        boolean applied = JsonUtils.optInt(data, "apply_status") == 1;
        stateText.setText(applied
                ? getString(R.string.unsubscribe_state_applied, DateUtils.formatFullDateTime(JsonUtils.optLong(data, "apply_time")))
                : getString(R.string.unsubscribe_state_none));
        findViewById(R.id.unsubscribe_apply_btn).setEnabled(!applied);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.CHECK_APPLY_LOGOUT_ACCOUNT_API == event.getOption()) {
            showState((JSONObject) event.getData());
        } else if (WBEventBus.WBEventOption.APPLY_LOGOUT_ACCOUNT_API == event.getOption()) {
            hideWaittingDialog();
            if (event.getCode() == 200) {
                showState((JSONObject) event.getData());
                ToastUtil.showToastMessage(this, getString(R.string.unsubscribe_applied));
            } else {
                // Falls back to a message with the event's code when the server gave no text.
                ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.getMessage())
                        ? getString(R.string.unsubscribe_apply_failed, event.getCode()) : event.getMessage());
            }
        }
    }
}
