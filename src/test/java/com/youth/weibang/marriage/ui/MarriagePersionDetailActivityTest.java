/*
 * Opens the profile detail screen for a uid and a nickname passed as extras. It checks that a
 * known user's loaded nickname replaces the one opened with, while an unknown user keeps it. It
 * then sends a greeting: blank input is refused with a toast, and valid input is confirmed and the
 * field cleared. It logs in as the greeted account, opens the matchmaking messages tab and checks
 * the single session row's title, text and the hidden empty label. Finally it follows the row into
 * the interactive notice list, which holds the greeting.
 */
package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.ui.NotifyListActivity;
import com.youth.weibang.ui.NotifyListActivityTest;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarriagePersionDetailActivityTest {

    /**
     * The nickname extra is what the name view keeps when the loaded profile has no nickname.
     */
    private static MarriagePersionDetailActivity open(String uid, String nickname) {
        Intent intent = new Intent().putExtra("uid", uid).putExtra("nickname", nickname);
        return Robolectric.buildActivity(MarriagePersionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theUsersProfileIsShownAndAProfileWithoutNameKeepsTheOneOpenedWith() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        TextView name = open("u10002", "Two").findViewById(R.id.marriage_detail_name_tv);
        // The name changes from the opened-with "Two" only once the server's profile is applied.
        TestLogin.waitFor(() -> "Test User Two".equals(name.getText().toString()), 20000);

        // no such user: the answer has no nickname
        MarriagePersionDetailActivity unknown = open("nobody", "Other");
        TextView desc = unknown.findViewById(R.id.marriage_detail_desc_tv);
        // A non-empty description marks the answer as applied, so the name check after it is not
        // made too early.
        TestLogin.waitFor(() -> desc.getText().length() > 0, 20000);
        assertEquals("Other", ((TextView) unknown.findViewById(R.id.marriage_detail_name_tv)).getText().toString());
    }

    @Test
    public void aGreetingReachesTheOtherUsersMessagesTabAndItsNoticesList() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        MarriagePersionDetailActivity activity = open("u10002", "Two");
        EditText hello = activity.findViewById(R.id.marriage_detail_hello_et);

        // The toast timestamp is cleared before each click whose toast is asserted.
        ToastUtil.lastToastTime = 0;
        hello.setText("   ");
        activity.findViewById(R.id.marriage_detail_hello_btn).performClick();
        // The toast is asserted at once: input of only spaces is refused without a server call.
        assertEquals("请输入打招呼的内容", ShadowToast.getTextOfLatestToast());

        ToastUtil.lastToastTime = 0;
        hello.setText("hi there");
        activity.findViewById(R.id.marriage_detail_hello_btn).performClick();
        // Sending is asynchronous. On success the toast appears and the input field is emptied.
        TestLogin.waitFor(() -> "已打招呼".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("", hello.getText().toString());

        // the other user's matchmaking 消息 tab shows the greeting (pushed on login)
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // the home screen's sync of the user's own profile, which the matchmaking tabs read
        AccountSession.requestUserDetail(true);
        // The matchmaking tabs read the own profile from the local database, so this waits for it.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        MarriageDatingActivity dating = Robolectric.buildActivity(MarriageDatingActivity.class).setup().get();
        dating.findViewById(R.id.marriage_tab_session).performClick();
        TestLogin.waitFor(() -> dating.findViewById(R.id.lv_layout_listview) != null, 5000);
        ListView sessions = dating.findViewById(R.id.lv_layout_listview);
        // Exactly one session row is expected: the greeting.
        TestLogin.waitFor(() -> sessions.getAdapter().getCount() == 1, 20000);
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Test User One向你打招呼",
                ((TextView) row.findViewById(R.id.session_list_item_title_tv)).getText().toString());
        assertEquals("hi there", ((TextView) row.findViewById(R.id.session_list_item_desc_tv)).getText().toString());
        // The empty-list label is hidden once a row exists.
        assertEquals(View.GONE, dating.findViewById(R.id.lv_layout_empty_tv).getVisibility());

        // the row opens the matchmaking interactive notices, which hold the greeting
        sessions.performItemClick(row, 0, 0);
        // The row's click starts the notice list, which is built from that intent by hand.
        Intent next = shadowOf(dating).getNextStartedActivity();
        assertEquals(NotifyListActivity.class.getName(), next.getComponent().getClassName());
        NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class, next).setup().get();
        ListView list = NotifyListActivityTest.list(notices);
        assertEquals(1, list.getAdapter().getCount());
        // A notice item joins the title and the greeting text with a newline.
        assertEquals("Test User One向你打招呼\nhi there", list.getAdapter().getItem(0));
    }
}
