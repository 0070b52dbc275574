/*
 * Checks that flipping the comment switch on the tag switch screen is saved by the server and then
 * shows up on the tag's detail screen, for a user tag (type 20) and an org tag (type 21). The
 * setup logs in, waits for the base URL and the local profile row, and only then registers the
 * test on the default EventBus. The event handler then records the reply code of each tag-modify
 * event in arrival order. The detail screen is always opened with the opposite comment flag, so
 * only the server's own detail can bring its input hint to the expected text.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.Tag;
import com.google.gson.Gson;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.widget.WBSwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class TagSwitchSetActivityTest {

    /**
     * Reply codes of user-tag and org-tag modify events, in arrival order, so index n-1 holds the
     * n-th change's answer; it is filled by the event handler while the waiting lambdas read its
     * size, hence the synchronized wrapper.
     */
    private final List<Integer> modified = Collections.synchronizedList(new ArrayList<>());

    /**
     * EventBus calls this for every WBEventBus posted while the test is registered; only the two
     * tag-modify options are recorded, so other traffic such as login or profile events never
     * shifts the count that awaitModified relies on.
     */
    public void onEventMainThread(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.SWG_MODIFY_USER_TAG
                || event.getOption() == WBEventBus.WBEventOption.SWG_MODIFY_ORG_TAG) {
            modified.add(event.getCode());
        }
    }

    @After
    public void unregister() {
        // Removes the instance from the shared default bus so later tests' events are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /** Waits for the server's answer to the n-th switch change. */
    private void awaitModified(int n) throws Exception {
        // Polls up to 20 seconds for at least n recorded replies, then requires the n-th to be
        // 200; if fewer than n arrived, the get below throws instead.
        TestLogin.waitFor(() -> modified.size() >= n, 20000);
        assertEquals(Integer.valueOf(200), modified.get(n - 1));
    }

    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Tag requests need the second base URL, so the test waits until it is non-empty before
        // any screen sends one.
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        // as TagDetailActivityTest: the home screen's sync of the user's profile, which the detail screen reads
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        // Registering last means events posted during login and profile sync are never delivered
        // here.
        EventBus.getDefault().register(this);
    }

    private static Intent intent(Class<?> screen, String tagId, int tagType, int unableComment) {
        // The tag is parsed from JSON so the model's own field name "unalbeComment" is set; in
        // these tests 0 leaves comments open, which is why the switch starts off, and 1 closes
        // them.
        Tag tag = new Gson().fromJson("{\"id\":\"" + tagId + "\",\"tagName\":\"runner\",\"praiseCount\":0,"
                + "\"unalbeComment\":" + unableComment + ",\"memberHasTag\":0,\"lowerHasTag\":0,\"lowerMemberHasTag\":0}", Tag.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("tag_type", tagType);
        intent.putExtra("tag", tag);
        // Org tags (type 21) need an org id, so they get a fixed one; the org test overrides it
        // with its real org.
        intent.putExtra("org_id", tagType == 21 ? "org-x" : "");
        intent.putExtra("opt_id", "");
        return intent;
    }

    /**
     * Opens the tag's detail with the other comment switch in hand, and waits until the server's
     * detail turns the input's hint to the expected one.
     */
    private static void awaitCommentsInDetail(String tagId, int tagType, boolean closed) throws Exception {
        // The flag passed is the opposite of the expected state: for closed it passes 0, so a hint
        // showing closed comments can only come from the server's answer.
        Intent intent = intent(TagDetailActivity.class, tagId, tagType, closed ? 0 : 1);
        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        EditText input = detail.findViewById(R.id.input_et);
        String hint = closed ? "该标签已禁止评论" : "点此输入评论";
        // getHint returns a CharSequence, so contentEquals compares its text; the null check
        // covers a screen whose hint is not set yet.
        TestLogin.waitFor(() -> input.getHint() != null && hint.contentEquals(input.getHint()), 20000);
    }

    @Test
    public void closingCommentsOnAUserTagReachesItsDetail() throws Exception {
        // A nanoTime-based id gives each run a fresh tag, so no earlier run's server state affects
        // the starting switch.
        String tagId = "tag-" + System.nanoTime();
        TagSwitchSetActivity activity = Robolectric.buildActivity(TagSwitchSetActivity.class,
                intent(TagSwitchSetActivity.class, tagId, 20, 0)).setup().get();
        // a user tag has no org switches
        assertEquals(View.GONE, activity.findViewById(R.id.tag_org_switch_set_layout).getVisibility());
        WBSwitchButton comment = activity.findViewById(R.id.tag_comment_cb);
        assertFalse(comment.getState());

        // The click flips the switch locally at once, as the next assertion shows, and sends the
        // change; awaitModified(1) then waits for its reply.
        comment.performClick();
        assertTrue(comment.getState());
        awaitModified(1);
        awaitCommentsInDetail(tagId, 20, true);

        // and opened again
        comment.performClick();
        // The second change is the second recorded reply, so the wait is for index 2, and the
        // detail must now show the open hint.
        awaitModified(2);
        awaitCommentsInDetail(tagId, 20, false);
    }

    /** The words of the row a switch stands in. */
    private static String label(android.app.Activity activity, int switchId) {
        // The row's first child is taken as its label, so this helper depends on the label
        // preceding the switch inside the same parent.
        android.view.ViewGroup row = (android.view.ViewGroup) activity.findViewById(switchId).getParent();
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void closingCommentsOnAnOrgTagReachesItsDetail() throws Exception {
        String tagId = "tag-" + System.nanoTime();
        // an org whose creator may set its tags sees the org switches, each beside its label
        String orgId = OrgDetailJobsTest.loginWithOrg("标签团支部" + System.nanoTime());
        // The catcher is made before the request so that the reply cannot arrive before anyone
        // listens.
        NoticeTestSupport.EventCatcher rights = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG2_INFO);
        // the org detail screen's call, which keeps the creator's rights
        OrgApi.getOrgDetail(AccountSession.getLoginUid(), orgId, orgId);
        assertEquals(200, rights.await().getCode());
        // Type 21 with the real org id replaces the fixed id from intent(), which is what lets the
        // org switch block show.
        TagSwitchSetActivity activity = Robolectric.buildActivity(TagSwitchSetActivity.class,
                intent(TagSwitchSetActivity.class, tagId, 21, 0).putExtra("org_id", orgId)).setup().get();
        assertTrue(activity.findViewById(R.id.tag_org_switch_set_layout).isShown());
        assertEquals("禁止评论", label(activity, R.id.tag_comment_cb));
        assertEquals("团体成员都贴此标签", label(activity, R.id.tag_put_org_member_cb));
        assertEquals("下级团体都贴此标签", label(activity, R.id.tag_put_lower_org_cb));
        assertEquals("下级团体成员都贴此标签", label(activity, R.id.tag_put_lower_org_member_cb));
        activity.findViewById(R.id.tag_comment_cb).performClick();
        awaitModified(1);
        awaitCommentsInDetail(tagId, 21, true);
    }
}
