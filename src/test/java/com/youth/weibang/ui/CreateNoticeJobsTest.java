/*
 * Publishes org notices from CreateNoticeActivity, one test per notice kind, and checks the
 * refusals the editor makes before sending. A fresh login runs before each test. open builds the
 * activity for this instance's org id, and fillAndPublish types a title and body, taps publish and
 * idles the looper. A refused publish is judged by its toast and by the activity staying open. A
 * successful one is judged by publishAndCheck: the activity finishes and the org's board, read
 * back from the server, holds exactly that notice. fillItems adds and fills the rows that vote and
 * score notices require.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.VoteItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing org notices from CreateNoticeActivity against the backend stand-in, each kind
 * the editor offers, and the checks it makes before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeJobsTest {

    /**
     * The nanoTime suffix gives each test its own org, so the board read back holds only that
     * test's notices; publishAndCheck's count of one depends on this.
     */
    private final String orgId = "org-notice-" + System.nanoTime();

    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
    }

    private CreateNoticeActivity open() {
        // Cleared so that the time of an earlier toast has no bearing on the toasts this activity
        // shows.
        ToastUtil.lastToastTime = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        // setup runs create, start and resume, so the views are ready to be found and clicked.
        return Robolectric.buildActivity(CreateNoticeActivity.class, intent).setup().get();
    }

    private static void fillAndPublish(CreateNoticeActivity activity, String title, String content) {
        ToastUtil.lastToastTime = 0;
        ((EditText) activity.findViewById(R.id.create_notice_title_et)).setText(title);
        ((EditText) activity.findViewById(R.id.create_notice_content_et)).setText(content);
        activity.findViewById(R.id.create_notice_publish_btn).performClick();
        // Idling runs the work the click posted, so the toast read next belongs to this publish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the add view once per text and asserts that the container then holds exactly that
     * many rows, so rows already present would fail it. Row i gets texts[i]; for example ("张三",
     * "李四") fills the first row with 张三 and the second with 李四.
     */
    static void fillItems(CreateNoticeActivity activity, String... texts) {
        View add = activity.findViewById(R.id.notice_items_addview);
        for (String ignored : texts) {
            add.performClick();
        }
        android.view.ViewGroup container = activity.findViewById(R.id.notice_items_container);
        assertEquals(texts.length, container.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            VoteItem item = (VoteItem) container.getChildAt(i);
            setFirstEditText(item, texts[i]);
        }
    }

    /**
     * Searches depth first through nested groups for an EditText to fill.
     */
    private static void setFirstEditText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(text);
                return;
            }
            if (child instanceof android.view.ViewGroup) {
                setFirstEditText((android.view.ViewGroup) child, text);
            }
        }
    }

    private List<OrgNoticeBoardListDef1> boardFromServer() throws Exception {
        return NoticeTestSupport.boardFromServer(orgId);
    }

    /**
     * Finishing is the sign that the server accepted the notice. The board must then hold one
     * notice whose title is the one typed.
     */
    private void publishAndCheck(CreateNoticeActivity activity, String title, String content) throws Exception {
        fillAndPublish(activity, title, content);
        TestLogin.waitFor(activity::isFinishing, 20000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<OrgNoticeBoardListDef1> board = boardFromServer();
        assertEquals(1, board.size());
        assertEquals(title, board.get(0).getNoticeBoardTitle());
    }

    @Test
    public void emptyTitleOrBodyIsRefusedAndNothingIsSent() throws Exception {
        CreateNoticeActivity activity = open();

        // A title of spaces only is refused like an empty one, so the check looks at blank text,
        // not just length.
        fillAndPublish(activity, "  ", "body");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        fillAndPublish(activity, "title", "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was sent: the activity is still open and the server's board is empty.
        assertFalse(activity.isFinishing());
        assertTrue(boardFromServer().isEmpty());
    }

    @Test
    public void publishingATextNoticePutsItOnTheBoard() throws Exception {
        publishAndCheck(open(), "周末活动", "周六上午九点集合");
    }

    @Test
    public void tappingALowerOrgRowPicksItForPublishing() throws Exception {
        // Both orgs are saved as direct lower orgs of this org so that the config list has rows to
        // tap.
        for (String name : new String[]{"一团支部", "二团支部"}) {
            OrgListDef lower = new OrgListDef();
            lower.setOrgId(orgId + name);
            lower.setOrgName(name);
            lower.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
            lower.setDirectlyOrgId(orgId);
            OrgListDef.save(lower);
        }
        CreateNoticeActivity activity = open();
        ListView rows = activity.findViewById(R.id.notice_edit_config_direct_lv);
        // getView builds row 0 straight from the adapter. Clicking it must check its box and put
        // the picked org's name into the send-to text.
        View row = rows.getAdapter().getView(0, null, rows);
        row.performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.build_notice_list_item_check)).isChecked());
        String sendTo = ((TextView) activity.findViewById(R.id.notice_edit_config_sendto_org_tv)).getText().toString();
        String picked = ((OrgListDef) rows.getAdapter().getItem(0)).getOrgName();
        assertTrue(sendTo, sendTo.contains(picked));
    }

    @Test
    public void publishingAVoteNeedsFilledItemsAndThenSendsThem() throws Exception {
        CreateNoticeActivity activity = open();
        // Choosing vote shows the items part, and publishing with no items is refused until
        // fillItems adds filled rows.
        activity.findViewById(R.id.create_notice_kind_vote).performClick();
        assertTrue(activity.findViewById(R.id.create_notice_items_part).isShown());

        fillAndPublish(activity, "选班长", "请投票");
        assertEquals("投票选项不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        fillItems(activity, "张三", "李四");
        publishAndCheck(activity, "选班长", "请投票");
    }

    @Test
    public void publishingASignupNotice() throws Exception {
        CreateNoticeActivity activity = open();
        // A signup notice needs nothing beyond title and body.
        activity.findViewById(R.id.create_notice_kind_signup).performClick();
        publishAndCheck(activity, "春游报名", "周日出发");
    }

    @Test
    public void publishingAScoreNoticeNeedsFilledItems() throws Exception {
        CreateNoticeActivity activity = open();
        activity.findViewById(R.id.create_notice_kind_score).performClick();

        fillAndPublish(activity, "食堂评分", "请打分");
        assertEquals("评分选项不能为空", ShadowToast.getTextOfLatestToast());

        fillItems(activity, "口味", "卫生");
        publishAndCheck(activity, "食堂评分", "请打分");
    }

    @Test
    public void publishingAPictureNotice() throws Exception {
        CreateNoticeActivity activity = open();
        // The picture kind shows the picker row. Tapping it starts a GET_CONTENT request for a
        // result, which the test answers with a file URI.
        activity.findViewById(R.id.create_notice_kind_pic).performClick();
        View pick = activity.findViewById(R.id.create_notice_pic_tv);
        assertTrue(pick.isShown());
        pick.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("file:///sdcard/pic1.jpg")));
        assertNotNull(((android.widget.TextView) pick).getText());
        publishAndCheck(activity, "活动照片", "上周的合影");
    }

    /**
     * Native graphics mode lets the image pipeline decode the picture on the detail screen.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPictureNoticeUploadsThePictureAndItsDetailShowsIt() throws Exception {
        // The decoded bytes are written to a temp .png file and picked. After publishing, the
        // download from the notice's URL must equal them byte for byte.
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        java.io.File file = java.io.File.createTempFile("pick", ".png");
        java.nio.file.Files.write(file.toPath(), png);
        CreateNoticeActivity activity = open();
        activity.findViewById(R.id.create_notice_kind_pic).performClick();
        activity.findViewById(R.id.create_notice_pic_tv).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        publishAndCheck(activity, "活动照片", "上周的合影");

        OrgNoticeBoardListDef1 notice = boardFromServer().get(0);
        String url = notice.getPOriginalUrl();
        // The original URL must point at the local HTTPS server.
        assertTrue(url, url.startsWith("https://localhost:"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(png, in.readAllBytes());
        }
        // The detail screen needs the org id, notice id and notice type extras to load this
        // notice.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        detail.putExtra("peopledy.intent.action.ORG_ID", orgId);
        detail.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        detail.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        NoticeCommentActivity3 screen = Robolectric.buildActivity(NoticeCommentActivity3.class, detail).setup().get();
        com.facebook.drawee.view.SimpleDraweeView picture = screen.findViewById(R.id.notice_item_simple_pic_top_iv);
        assertTrue(picture.isShown());
        // Robolectric draws nothing, so no drawable reports itself visible; say so as a drawn screen would
        picture.getTopLevelDrawable().setVisible(true, false);
        // A cache hit for the URL means the detail screen fetched and decoded the uploaded
        // picture.
        TestLogin.waitFor(() -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .isInBitmapMemoryCache(android.net.Uri.parse(url)), 20000);
    }
}
