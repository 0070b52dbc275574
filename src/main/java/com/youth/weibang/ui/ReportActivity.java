/*
 * Takes the text typed on the report screen and sends it either as a report on the user whose uid
 * came in the intent or, with no uid, as a suggestion. The answer then comes back on the event
 * bus. onCreate reads the uid, which both the header title and submit use to choose between the
 * two kinds. It also registers for events, and onDestroy unregisters them. submit only builds and
 * sends the request; the screen closes or shows an error only when onEventMainThread gets the
 * answer.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Report a matchmaking user (uid given) or, with no uid, send feedback on the matchmaking part.
 * The answer (MARRAGE_REPORT / MARRAGE_SUGGESTION) closes the screen on 200.
 */
public class ReportActivity extends BaseActivity {

    public static final String TAG = ReportActivity.class.getSimpleName();

    /**
     * Uid of the reported user; null or empty makes the screen send a suggestion instead of a
     * report.
     */
    private String reportUid;

    public static void start(Activity activity, String from, String uid) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        showHeaderBackBtn(true);
        // Read once here; both the title below and submit branch on TextUtils.isEmpty, so null and
        // an empty string act alike.
        reportUid = getIntent().getStringExtra("uid");
        setHeaderText(TextUtils.isEmpty(reportUid) ? "意见反馈" : "举报");
        setSmallSecondTextBtn("提交", v -> submit());
        // Registered here and unregistered in onDestroy, so answers reach onEventMainThread only
        // while the screen lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void submit() {
        // Trimmed first, so text made only of spaces counts as empty and no request goes out.
        String content = ((EditText) findViewById(R.id.report_content_et)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage(this, "请输入内容");
            return;
        }
        ReportDef def = new ReportDef();
        def.setMyUid(getMyUid());
        def.setReportUid(reportUid);
        def.setContent(content);
        if (TextUtils.isEmpty(reportUid)) {
            SchemeApiHelper.submitMarriageSuggestApi(def);
        } else {
            SchemeApiHelper.submitMarriageReportApi(def);
        }
    }

    /**
     * Either answer kind is accepted, whatever request this screen sent.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.MARRAGE_REPORT == event.getOption()
                || WBEventBus.WBEventOption.MARRAGE_SUGGESTION == event.getOption()) {
            if (event.getCode() == 200) {
                ToastUtil.showToastMessage(this, "提交成功");
                finish();
            } else {
                // A failure keeps the screen open with the server's message, or 提交失败 when that
                // message is empty.
                ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.getMessage()) ? "提交失败" : event.getMessage());
            }
        }
    }
}
