/*
 * Publishes notices from CreateNoticeActivity with its SMS option, and as voice, video and file
 * notices. Each test logs in with its own org through OrgDetailJobsTest.loginWithOrg and opens the
 * editor for it. It picks a kind, answers the media screen through pick when needed, and publishes
 * with fillAndPublish. Success is read by published, which waits for the activity to finish and
 * returns the first notice on the server board. The SMS test also adds a member through
 * PomeloClient and confirms the cost dialog. The file test then downloads its file from the
 * notice's detail screen.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CreateNoticeActivity's SMS option (the cost asked, confirmed through SmsDeductDialogHelper, then an SMS notice)
 * and its voice, video and file notices, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeSmsAndMediaTest {

    /**
     * Unlike fillAndPublish, this does not reset the toast time.
     */
    private static CreateNoticeActivity open(String orgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        return Robolectric.buildActivity(CreateNoticeActivity.class, intent).setup().get();
    }

    /**
     * The body is the title plus a fixed suffix, so it is never empty and only the title check can
     * refuse it.
     */
    private static void fillAndPublish(CreateNoticeActivity activity, String title) {
        ToastUtil.lastToastTime = 0;
        ((EditText) activity.findViewById(R.id.create_notice_title_et)).setText(title);
        ((EditText) activity.findViewById(R.id.create_notice_content_et)).setText(title + "，请准时参加");
        activity.findViewById(R.id.create_notice_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OrgNoticeBoardListDef1 published(CreateNoticeActivity activity, String orgId) throws Exception {
        // The activity finishing and the success toast mark an accepted publish; the board's first
        // entry is returned.
        TestLogin.waitFor(activity::isFinishing, 20000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        return NoticeTestSupport.boardFromServer(orgId).get(0);
    }

    /** Taps the media row and answers the screen it started for a result. */
    private static void pick(CreateNoticeActivity activity, String screen, Intent answer) {
        activity.findViewById(R.id.create_notice_media_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // An explicit intent is matched by its target class name, and an implicit one, such as
        // GET_CONTENT, by its action.
        assertEquals(screen, started.intent.getComponent() != null ? started.intent.getComponent().getClassName()
                : started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    /**
     * Each file holds "made-up " plus its name. The download test compares the kept file to
     * exactly this text.
     */
    private static Uri file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("made-up " + name).getBytes("UTF-8"));
        }
        return Uri.fromFile(f);
    }

    @Test
    public void smsNoticeIsFreeWithNobodyOfflineAndRefusedWhenTheOrgCannotPay() throws Exception {
        // an org of mine alone: nobody is offline, the SMS costs nothing and the SMS notice goes out
        String orgId = OrgDetailJobsTest.loginWithOrg("短信团支部" + System.nanoTime());
        CreateNoticeActivity alone = open(orgId);
        alone.findViewById(R.id.notice_edit_config_sendmsg_cb).performClick();
        fillAndPublish(alone, "停水通知");
        // Ticking the SMS box makes the published notice the SMS board type.
        assertEquals(ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SMS.getValue(),
                published(alone, orgId).getNoticeBoardType());

        // with an offline member it costs 0.10: confirmed, the org's empty wallet refuses it
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId).put("uids", new JSONArray().put("u10002"));
        AtomicReference<JSONObject> added = new AtomicReference<>();
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, added::set);
        TestLogin.waitFor(() -> added.get() != null, 20000);
        CreateNoticeActivity withMember = open(orgId);
        withMember.findViewById(R.id.notice_edit_config_sendmsg_cb).performClick();
        fillAndPublish(withMember, "停电通知");
        // The deduction dialog is recognized by its sure button, since other dialogs may show
        // first.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_notice_sure_btn) != null, 20000);
        Dialog deduct = ShadowDialog.getLatestDialog();
        // With one offline member the dialog states a cost of 0.10.
        assertTrue(((android.widget.TextView) deduct.findViewById(R.id.dialog_msg_notice_content_tv)).getText().toString()
                .contains("0.10"));
        ToastUtil.lastToastTime = 0;
        deduct.findViewById(R.id.dialog_msg_notice_sure_btn).performClick();
        // String.valueOf turns a missing toast into "null", so the poll compares without a null
        // check.
        TestLogin.waitFor(() -> "组织钱包余额不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
        assertFalse(withMember.isFinishing());
        // Only the first, free SMS notice is on the board; the refused one was not sent.
        assertEquals(1, NoticeTestSupport.boardFromServer(orgId).size());
    }

    @Test
    public void voiceVideoAndFileNoticesArePublished() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("媒体团支部" + System.nanoTime());

        CreateNoticeActivity voice = open(orgId);
        voice.findViewById(R.id.create_notice_kind_voice).performClick();
        // A voice notice takes its audio through a GET_CONTENT pick.
        pick(voice, Intent.ACTION_GET_CONTENT, new Intent().setData(file("talk.amr")));
        fillAndPublish(voice, "语音通知");
        OrgNoticeBoardListDef1 voiceNotice = published(voice, orgId);
        assertEquals(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOICE.getValue(), voiceNotice.getNoticeBoardType());
        assertTrue(voiceNotice.getVoiceUrl().startsWith("https://"));

        CreateNoticeActivity video = open(orgId);
        video.findViewById(R.id.create_notice_kind_video).performClick();
        // A video notice takes its address from EditVideoAdressActivity, passed back under the
        // input_content_adress extra.
        pick(video, EditVideoAdressActivity.class.getName(),
                new Intent().putExtra("input_content_adress", "https://127.0.0.1/live/hd.m3u8"));
        fillAndPublish(video, "视频通知");
        assertEquals(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue(),
                published(video, orgId).getNoticeBoardType());

        // a file notice without its file is refused; with it, it is published
        CreateNoticeActivity files = open(orgId);
        files.findViewById(R.id.create_notice_kind_file).performClick();
        fillAndPublish(files, "文件通知");
        // With no file picked, the file kind is refused before anything is sent.
        assertEquals("请添加文件", ShadowToast.getTextOfLatestToast());
        pick(files, Intent.ACTION_GET_CONTENT, new Intent().setData(file("plan.pdf")));
        fillAndPublish(files, "文件通知");
        OrgNoticeBoardListDef1 fileNotice = published(files, orgId);
        assertEquals(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_FILE.getValue(), fileNotice.getNoticeBoardType());
        // The stored file name is the picked file's name.
        assertEquals("plan.pdf", fileNotice.getFileName());
        assertTrue(fileNotice.getHttpFileUrl().startsWith("https://"));
    }

    @Test
    public void fileWithoutAnEndingIsDownloadedFromItsNotice() throws Exception {
        // The file here has no extension, which the download path must still handle.
        String orgId = OrgDetailJobsTest.loginWithOrg("无扩展名团支部" + System.nanoTime());
        CreateNoticeActivity files = open(orgId);
        files.findViewById(R.id.create_notice_kind_file).performClick();
        pick(files, Intent.ACTION_GET_CONTENT, new Intent().setData(file("README")));
        fillAndPublish(files, "说明文件");
        OrgNoticeBoardListDef1 notice = published(files, orgId);
        assertEquals("README", notice.getFileName());

        // its detail: the file row asks before downloading, then keeps the file as the notice's
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.NOTICE_ID", notice.getNoticeBoardId());
        intent.putExtra("peopledy.intent.action.NOTICE_TYPE", notice.getNoticeBoardType());
        NoticeCommentActivity3 detail = Robolectric.buildActivity(NoticeCommentActivity3.class, intent).setup().get();
        detail.findViewById(R.id.notice_item_file_simple_view).performClick();
        // The sure button sits in the dialog's window, so it is looked up there.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
        // The wait ends when FileCacheIdDef records a local path for the URL. That file must then
        // hold the text file() wrote.
        TestLogin.waitFor(() -> !FileCacheIdDef.getSourceFilePathOfUrl(notice.getHttpFileUrl()).isEmpty(), 20000);
        File kept = new File(FileCacheIdDef.getSourceFilePathOfUrl(notice.getHttpFileUrl()));
        assertEquals("made-up README", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
    }
}
