/*
 * Logs in, waits for the own-profile sync, and publishes an org notice with a unique title. The
 * notice's board id comes back through the EventBus answer caught by onEventMainThread. The test
 * then opens the matchmaking activity tab, goes through the header menu to the picker, searches,
 * picks the notice and saves. It checks that the tab lists the title, then removes the notice
 * through TagApi and waits for the tab to shrink back. The published field is the only state
 * shared between the event handler and the waiting test body.
 */
package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.net.TagApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MarriageActionFragmentTest {

    /**
     * Volatile so that the value the event handler writes is seen by the waitFor conditions that
     * poll it.
     */
    private volatile OrgNoticeBoardListDef1 published;

    /**
     * EventBus delivers WBEventBus events on the main thread to this method. Only successful (code
     * 200) notice-send answers are kept, and a later one overwrites an earlier one.
     */
    public void onEventMainThread(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG && event.getCode() == 200) {
            published = (OrgNoticeBoardListDef1) event.getData();
        }
    }

    /**
     * Runs after each test so this instance stops receiving events that later tests post.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The titles the activity tab's rows show. */
    private static String shownTitles(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView creates no child views and
        // getChildCount is 0. Only rows laid out within the 1920-pixel height are read.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Rows without a title view are skipped. Each title is followed by ';', so rows "A" and
        // "B" give "A;B;", and a caller can match a whole title with contains(title + ";").
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.recommend_push_item_title_tv);
            if (title != null) {
                titles.append(title.getText()).append(';');
            }
        }
        return titles.toString();
    }

    /**
     * Searching starts on the button click, not on typing, so the text is set first and the button
     * is clicked after it.
     */
    private static void search(MarriageAddActionActivity picker, String word) {
        ((EditText) picker.findViewById(R.id.marriage_add_action_search_et)).setText(word);
        picker.findViewById(R.id.marriage_add_action_search_btn).performClick();
    }

    @Test
    public void aPickedNoticeIsListedAsAnActivityAndARemovedOneLeaves() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Calls made before the sapi base URL is known cannot reach the server, so this waits up
        // to 20 s for it.
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        // the home screen's sync of the user's own profile, which the matchmaking tabs read
        AccountSession.requestUserDetail(true);
        // requestUserDetail answers asynchronously, so this polls until the user's row is in the
        // local database.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        // the stand-in's user_info gives this account the right to add activities
        assertTrue(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).isMarriageActionAdd());

        // a notice the picker can find
        EventBus.getDefault().register(this);
        NoticeParamDef param = new NoticeParamDef();
        // nanoTime makes the org id and the title differ on each run.
        param.setOrgId("org-" + System.nanoTime());
        param.setCreateUid(AccountSession.getLoginUid());
        String title = "周末联谊会" + System.nanoTime();
        param.setTitle(title);
        param.setExplain("欢迎参加");
        OrgApi.sendNoticeText(param);
        // Sending is asynchronous. The answer's noticeBoardId is needed later for the removal.
        TestLogin.waitFor(() -> published != null, 20000);

        MarriageDatingActivity activity = Robolectric.buildActivity(MarriageDatingActivity.class).setup().get();
        activity.findViewById(R.id.marriage_tab_action).performClick();
        // The tab's list exists only after the click has inflated the tab.
        TestLogin.waitFor(() -> activity.findViewById(R.id.ptr_recyclerView) != null, 5000);
        RecyclerView list = activity.findViewById(R.id.ptr_recyclerView);
        // Later counts are compared with this baseline, so rows already listed do not matter.
        int empty = list.getAdapter().getItemCount();

        // the tab's header menu starts with "添加", which opens the activity picker
        View tab = list;
        // Walks up from the list through its parents to the first ancestor that holds a
        // header_right_iv, which is the tab's own header.
        while (tab.findViewById(R.id.header_right_iv) == null) {
            tab = (View) tab.getParent();
        }
        tab.findViewById(R.id.header_right_iv).performClick();
        // The menu is a dialog, and its first adapter row is a TextView.
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        View add = menu.getAdapter().getView(0, null, menu);
        assertEquals("添加", ((TextView) add).getText().toString());
        add.performClick();
        // Robolectric does not launch started activities. The intent is taken and the picker is
        // built from it by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarriageAddActionActivity.class.getName(), next.getComponent().getClassName());
        MarriageAddActionActivity picker = Robolectric.buildActivity(MarriageAddActionActivity.class, next).setup().get();
        ListView found = picker.findViewById(R.id.marriage_add_action_lv);

        // a word no notice's title holds finds nothing; a word of the title finds the notice by its title
        TestLogin.waitFor(() -> found.getAdapter().getCount() == 1, 20000);
        search(picker, "没有这个活动");
        TestLogin.waitFor(() -> found.getAdapter().getCount() == 0, 20000);
        search(picker, "联谊");
        TestLogin.waitFor(() -> found.getAdapter().getCount() == 1, 20000);
        assertEquals(title, found.getAdapter().getItem(0));

        // Selects the notice, then the header button confirms the choice and the picker finishes.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        picker.findViewById(R.id.header_right_text_btn).performClick();
        assertTrue(picker.isFinishing());
        // the tab reloads on the answer and shows the notice's title
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == empty + 1, 20000);
        assertTrue(shownTitles(list).contains(title + ";"));

        // the delete dialog's call; the row goes
        TagApi.removeMarriageAction(AccountSession.getLoginUid(), published.getNoticeBoardId());
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == empty, 20000);
    }
}
