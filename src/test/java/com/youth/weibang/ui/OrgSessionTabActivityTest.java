package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The org chat: an org made through OrgCreatorActivity, text sent through OrgSessionView's input bar
 * (OrgApi, api.msgHandler on the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class OrgSessionTabActivityTest {

    private String orgId;

    @Before
    public void setUp() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        OrgCreatorActivity create = Robolectric.buildActivity(OrgCreatorActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText("聊天组织");
        ((EditText) create.findViewById(R.id.form_second_et)).setText("简介");
        ToastUtil.lastToastTime = 0;
        create.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 10000);
        orgId = shadowOf(create).getNextStartedActivity().getStringExtra("my_org_id");
    }

    private OrgSessionTabActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        return Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
    }

    private OrgChatHistoryListDef send(OrgSessionTabActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && text.equals(last.getSessionDesc());
        }, 10000);
        return OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
    }

    @Test
    public void sendText_isStoredAndShown() throws Exception {
        OrgSessionTabActivity activity = open();
        int before = activity.getSessionView().getItemCount();
        OrgChatHistoryListDef sent = send(activity, "hello org");

        assertEquals(orgId, sent.getOrgId());
        // the view shows the messages of its stack after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 1, activity.getSessionView().getItemCount());
    }
}
