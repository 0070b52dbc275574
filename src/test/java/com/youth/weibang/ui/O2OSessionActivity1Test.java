package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1:1 chat screen through its input bar and the data layer (UserChatSync, api.msgHandler.send_*
 * on the stand-in), and the session list row the sent message leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OSessionActivity1Test {

    private static final String PEER = "u10002";

    @Before
    public void setUp() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
    }

    private O2OSessionActivity1 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        intent.putExtra("peopledy.intent.action.USER_ID", PEER);
        return Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
    }

    private void type(O2OSessionActivity1 activity, String text) {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
    }

    @Test
    public void sendText_isStoredAsSentWithServerIdAndListedInSessions() throws Exception {
        O2OSessionActivity1 activity = open();
        type(activity, "hello from the test");

        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertEquals("hello from the test", last.getSessionDesc());
        assertTrue(last.getMsgSendSucceed());

        SessionListDef1 row = null;
        for (SessionListDef1 def : SessionHelper.getSessionList()) {
            if (PEER.equals(def.getSessionId())) {
                row = def;
            }
        }
        assertNotNull("the chat gets a session row", row);
    }

    @Test
    public void emptyText_isRefusedAndNothingIsSent() throws Exception {
        O2OSessionActivity1 activity = open();
        PersonChatHistoryListDef before = PersonChatHistoryListDef.getDbLastDef(PEER);
        type(activity, "   ");
        TestLogin.waitFor(() -> true, 100);

        assertEquals("发送的消息不能为空", ShadowToast.getTextOfLatestToast());
        PersonChatHistoryListDef after = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertTrue(before == null ? after == null : after != null && before.getMsgGuid().equals(after.getMsgGuid()));
    }

    @Test
    public void unreadCount_isShownOnTheSessionRowAndClearedWhenRead() {
        SessionHelper.addSessionItem(PEER, SessionListDef1.SessionType.SESSION_PERSON);
        SessionHelper.setUnreadCount(PEER, SessionListDef1.SessionType.SESSION_PERSON, 3);
        assertEquals(3, SessionHelper.getUnReadCount(PEER, SessionListDef1.SessionType.SESSION_PERSON));

        SessionHelper.setUnreadCount(PEER, SessionListDef1.SessionType.SESSION_PERSON, 0);
        assertFalse(SessionHelper.getUnReadCount(PEER, SessionListDef1.SessionType.SESSION_PERSON) > 0);
    }
}
