/*
 * Exercises the tag detail screen, whose calls go through the swagger client to a base URL
 * received after login. login waits for that URL and for the user's own profile. open builds a tag
 * from JSON with zero counts and the given id, then starts the screen for it; send types a text
 * and taps send; shownComments reads the size of the comment list's adapter. One test posts a
 * comment and praises twice, then checks that a fresh screen for the same tag reads both back. The
 * other shows that a blank comment is refused on the device and never stored.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.Tag;
import com.google.gson.Gson;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.utils.ToastUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagDetailActivityTest {

    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the swagger calls go to the base URL the app gets from the server after login
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        // the home screen's sync keeps the user's own profile, which a comment is signed with
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
    }

    private static TagDetailActivity open(String tagId) {
        // The id is placed into the JSON unescaped; callers pass "tag-" followed by a nanoTime
        // number, which needs no escaping.
        Tag tag = new Gson().fromJson("{\"id\":\"" + tagId + "\",\"tagName\":\"runner\",\"praiseCount\":0,\"unalbeComment\":0}", Tag.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class);
        intent.putExtra("tag_type", 20);
        intent.putExtra("tag", tag);
        intent.putExtra("org_id", "");
        intent.putExtra("opt_id", "");
        return Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
    }

    private static void send(TagDetailActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
        activity.findViewById(R.id.input_text_tv).performClick();
    }

    private static int shownComments(TagDetailActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.ptr_recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void commentAndPraiseAreKeptAndShownToTheNextViewer() throws Exception {
        // A new id on each run means the server has no comments or praise for this tag, so the
        // counts start at 0.
        String tagId = "tag-" + System.nanoTime();
        // the layout already reads 0: the first comment list must be in before a comment, or it counts it twice
        NoticeTestSupport.EventCatcher firstList = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.SWG_GET_TAG_COMMENTS);
        TagDetailActivity activity = open(tagId);
        TextView commentNum = activity.findViewById(R.id.tag_detail_comment_num_textview);
        TextView goodNum = activity.findViewById(R.id.tag_detail_good_num_textview);
        // The catcher was created before open, so the first list event is caught even if it
        // arrives during setup.
        firstList.await();
        assertEquals("0", commentNum.getText().toString());

        send(activity, "nice tag");
        // the screen posts the text half a second after clearing the input
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The 600 ms idle gets past the delayed post; the wait then covers the server's reply and
        // the list update.
        TestLogin.waitFor(() -> shownComments(activity) == 1, 20000);
        assertEquals("1", commentNum.getText().toString());
        // the row shows who wrote it, when, and the text
        RecyclerView list = activity.findViewById(R.id.ptr_recyclerView);
        // The list is measured and laid out by hand at 1080 x 1920 so a view holder exists for
        // position 0 when it is looked up.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("nice tag", ((TextView) row.findViewById(R.id.notice_item_desc_tv)).getText().toString());
        assertEquals(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getNickname(),
                ((TextView) row.findViewById(R.id.tag_comment_item_nickname_tv)).getText().toString());
        assertFalse(TextUtils.isEmpty(((TextView) row.findViewById(R.id.tag_comment_item_time_tv)).getText()));
        // The input was cleared when the comment was sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.input_et)).getText().toString());

        activity.findViewById(R.id.tag_detail_good_btn).performClick();
        // The first praise is counted once the server's reply arrives.
        TestLogin.waitFor(() -> "1".equals(goodNum.getText().toString()), 20000);
        // a second praise is refused as already praised (610) and the count stays
        NoticeTestSupport.EventCatcher praised = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.SWG_PRAISE_TAG);
        activity.findViewById(R.id.tag_detail_good_btn).performClick();
        assertEquals(610, praised.await().getCode());
        assertEquals("1", goodNum.getText().toString());

        // a later viewer gets the comment and the praise from the server
        TagDetailActivity again = open(tagId);
        TextView againComments = again.findViewById(R.id.tag_detail_comment_num_textview);
        TextView againGood = again.findViewById(R.id.tag_detail_good_num_textview);
        TestLogin.waitFor(() -> "1".equals(againComments.getText().toString())
                && "1".equals(againGood.getText().toString()) && shownComments(again) == 1, 20000);
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        String tagId = "tag-" + System.nanoTime();
        TagDetailActivity activity = open(tagId);
        TextView commentNum = activity.findViewById(R.id.tag_detail_comment_num_textview);
        // Waiting for "0" lets the initial load finish before the blank text is sent.
        TestLogin.waitFor(() -> "0".equals(commentNum.getText().toString()), 20000);

        ToastUtil.lastToastTime = 0;
        send(activity, "   ");
        // The toast is asserted without any waiting, so the refusal happens during the click
        // itself.
        assertEquals("发送的消息不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Even after the 600 ms a real send waits, the blank text is still in the input: it was
        // neither cleared nor posted.
        assertEquals("   ", ((EditText) activity.findViewById(R.id.input_et)).getText().toString());

        // nothing reached the server: a fresh view of the tag still has no comments
        TagDetailActivity again = open(tagId);
        TextView againComments = again.findViewById(R.id.tag_detail_comment_num_textview);
        TestLogin.waitFor(() -> "0".equals(againComments.getText().toString()), 20000);
        assertEquals(0, shownComments(again));
        // The send button stays enabled after the refusal, so the user can correct the text and
        // send again.
        assertTrue(activity.findViewById(R.id.input_text_tv).isEnabled());
    }
}
