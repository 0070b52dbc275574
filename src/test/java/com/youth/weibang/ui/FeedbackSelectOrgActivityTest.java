/*
 * Drives the feedback flow under Robolectric. After login it creates an org, so the account
 * manages one, and opens the feedback screen. Tapping the org field starts
 * FeedbackSelectOrgActivity, which the test builds from the captured intent. There it checks the
 * single row and confirms, which finishes that screen with RESULT_OK. The test then hands the
 * result back to the feedback screen by hand, enters text, sends it, and waits for the success
 * toast.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback to an org I manage: the org is chosen on its own screen, shown, and sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSelectOrgActivityTest {

    @Test
    public void chosenOrgIsShownAndSent() throws Exception {
        // Login must succeed first, because both the org creation and the managed-org lookup below
        // use the logged-in uid.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // an org I create is one I manage
        DataSyncHelper.createOrg("", "", "反馈测试团委", "简介", "", "", "", 0, "", "");
        // The manager-level list is polled rather than checked once, with a limit of 20000, so the
        // select screen built below can find the new org in it.
        TestLogin.waitFor(() -> !OrgUserListDefRelational.getManagerLevelOrgList(AccountSession.getLoginUid()).isEmpty(), 20000);

        SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
        TextView orgText = feedback.findViewById(R.id.setting_feedback_org_tv);
        orgText.performClick();
        // The started activity is not launched for the test. Its intent is read back from the
        // shadow and reused, both to build the select screen and to match the result delivered
        // later.
        Intent open = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedbackSelectOrgActivity.class.getName(), open.getComponent().getClassName());

        FeedbackSelectOrgActivity select = Robolectric.buildActivity(FeedbackSelectOrgActivity.class, open).setup().get();
        ListView list = select.findViewById(R.id.feedback_select_org_listview);
        // The count of 1 holds only if the org created above is the only org the account manages.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("反馈测试团委", ((TextView) row.findViewById(R.id.feedback_item_orgname_tv)).getText().toString());
        // Checking the row's box and then tapping the header's second right icon confirms the
        // choice. The following asserts require that this finishes the screen with RESULT_OK.
        row.findViewById(R.id.feedback_item_cb).performClick();
        select.findViewById(R.id.header_right_second_iv).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // The result carries the chosen org's level under select_org_level. An org the account
        // created must come back as SUPER_ADMIN; a missing extra would read as the default 0.
        assertEquals(OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue(), result.getIntExtra("select_org_level", 0));

        // The result is delivered with the same intent that started the select screen. Afterwards
        // the feedback field must show the chosen org's name.
        shadowOf(feedback).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("反馈测试团委", orgText.getText().toString());
        ((EditText) feedback.findViewById(R.id.setting_feedback_content_et)).setText("please add a map");
        // The toast timer is zeroed right before the action whose toast is asserted, the same step
        // these tests take before every toast check.
        ToastUtil.lastToastTime = 0;
        feedback.findViewById(R.id.header_right_text_btn).performClick();
        // The feedback screen finishes only after sending, so the test waits for that before
        // reading the latest toast.
        TestLogin.waitFor(feedback::isFinishing, 20000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
