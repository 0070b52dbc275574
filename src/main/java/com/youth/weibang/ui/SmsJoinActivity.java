/*
 * Has no layout of its own: on create it requests the org's SMS join info, and the reply drives
 * everything after. A failed or malformed reply finishes the screen with a toast; a good one shows
 * the dialog from its "data" object. Confirming sends setOrgSmsJoin with is_open true, and the set
 * reply shows the join code or a failure toast, then finishes either way. Cancelling finishes at
 * once.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.View;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 短信加入: an org's SMS join setting, read with get_org_sms_join_info and shown in the SMS join
 * dialog; confirming opens it (with a new join code when checked). Started by
 * UIHelper.showSmsJoinDialog with the org's id.
 */
public class SmsJoinActivity extends BaseActivity {

    public static final String TAG = SmsJoinActivity.class.getSimpleName();
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";

    private String orgId = "";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Replaces the "" default with the extra, which is null if the caller passed none.
        orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
        OrgApi.getOrgSmsJoinInfo(getMyUid(), orgId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG_SMS_JOIN_INFO_API == event.getOption()) {
            // Both a non-200 code and a payload that is not a JSONObject end the screen, so the
            // dialog only opens with parsed data.
            if (event.getCode() != 200 || !(event.getData() instanceof JSONObject)) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "获取短信加入信息失败");
                finish();
                return;
            }
            showJoinDialog(JsonUtils.optJsonObject((JSONObject) event.getData(), "data"));
        } else if (WBEventBus.WBEventOption.WB_SET_ORG_SMS_JOIN_API == event.getOption()) {
            if (event.getCode() == 200 && event.getData() instanceof JSONObject) {
                JSONObject data = JsonUtils.optJsonObject((JSONObject) event.getData(), "data");
                ToastUtil.showToastMessage(this, "短信加入已开启,加入码" + JsonUtils.optString(data, "join_code"));
            } else {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "设置短信加入失败");
            }
            // Finishing on both branches makes one confirm the last action on this screen.
            finish();
        }
    }

    private void showJoinDialog(JSONObject join) {
        // An is_open of 1 shows the current join code; any other value, including a missing one,
        // reads as not open.
        String content = JsonUtils.optInt(join, "is_open") == 1
                ? "短信加入已开启,加入码: " + JsonUtils.optString(join, "join_code")
                : "短信加入未开启";
        DialogHelper.showOrgSmsJoinDialog(this, getString(R.string.notice_sms_join_title), content,
                getString(R.string.notice_sms_join_new_code), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new-code choice is read from the clicked view only when it is a
                        // PrintCheck; otherwise no new code is asked for.
                        boolean newCode = v instanceof PrintCheck && ((PrintCheck) v).isChecked();
                        // The request takes my_uid, org_id, is_new_code and is_open, in this order.
                        OrgApi.setOrgSmsJoin(getMyUid(), orgId, newCode, true);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
