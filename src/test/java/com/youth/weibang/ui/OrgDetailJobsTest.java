/*
 * Tests of an org's detail page and edit page, together with static helpers that the other org
 * test classes call. Orgs are created through DataSyncHelper and found again by polling the local
 * db. Pages are built with Robolectric, and sub-pages such as the text input page receive their
 * results by hand through receiveResult. Server replies arrive asynchronously, so wait conditions
 * call later() to idle the main looper before reading db or view state. The helpers depend on one
 * another: orgEditor needs a logged-in account with rights on the org, and loginAsMember only
 * works after addMember has put u10002 in it.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrgDetailJobsTest {

    /** Logs in, creates an org through the data layer and returns its id once it is stored. */
    static String loginWithOrg(String name) throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Only the name and the intro are given; every other argument is an empty string or 0.
        DataSyncHelper.createOrg("", "", name, "简介", "", "", "", 0, "", "");
        // A one-element array lets the polling lambda hand the found id back to this method.
        final String[] id = {null};
        TestLogin.waitFor(() -> {
            // Every org returned by the query is scanned; if several have the same name, the id of
            // the last one wins.
            for (OrgListDef o : OrgListDef.findAllByWhere("")) {
                if (name.equals(o.getOrgName())) {
                    id[0] = o.getOrgId();
                }
            }
            return id[0] != null;
        }, 10000);
        return id[0];
    }

    static boolean later() {
        // Idles 500 ms of main-looper time, so posted tasks due within that span run; it returns
        // true so it can lead an && chain in wait conditions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return true;
    }

    static Intent orgIntent(Class<?> cls, String orgId) {
        return OrgDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), cls, orgId, orgId, null);
    }

    /** The org's edit page, opened from its detail page once my rights on it have arrived. */
    static OrgDetailEditActivity orgEditor(String orgId) throws Exception {
        return orgEditor(Robolectric.buildActivity(OrgDetailActivity.class, orgIntent(OrgDetailActivity.class, orgId)).setup().get());
    }

    /** The edit page, opened from this detail page (管理组织) once my rights on the org have arrived. */
    static OrgDetailEditActivity orgEditor(OrgDetailActivity detail) throws Exception {
        TestLogin.waitFor(() -> later() && detail.findViewById(R.id.layout_manage_edit_root).getVisibility() == View.VISIBLE, 10000);
        detail.findViewById(R.id.layout_manage_edit_root).performClick();
        // The editor is built from the intent the detail page started, and taking that intent
        // consumes it from the detail page's queue.
        return Robolectric.buildActivity(OrgDetailEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Adds 13800000002 (u10002) to the org, as its creator. */
    static void addMember(String orgId) throws Exception {
        // The request names u10001 as the one adding and u10002 as the single user to add.
        JSONObject add = new JSONObject().put("my_uid", "u10001").put("org_id", orgId).put("uids", new JSONArray().put("u10002"));
        // The empty callback drops the reply, so callers poll the db, for example for
        // isExistInOrg, to know the add has landed.
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users", add, message -> { });
    }

    /** 13800000002 (u10002) logs in; returns once his login has stored the org, as 组织详情 opens from its listed row. */
    static void loginAsMember(String orgId) throws Exception {
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // Waits up to 10000 ms for the member's login to store the org record.
        TestLogin.waitFor(() -> later() && OrgListDef.getDbOrgListDef(orgId) != null, 10000);
    }

    /** Taps the editor's row, types text on the input page it opens and confirms there (确定). */
    static void enter(Activity editor, int row, String text) {
        editor.findViewById(row).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        // The editor's row starts the input page, which is built here from the intent that was
        // started.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, open).setup().get();
        ((EditText) input.findViewById(R.id.input_et)).setText(text);
        input.findViewById(R.id.header_right_text_btn).performClick();
        // A result goes back to the editor only if the input page finished itself. If it rejects
        // the text, as with " " and the 内容不能为空 toast, it stays open and the editor receives
        // nothing.
        if (input.isFinishing()) {
            shadowOf(editor).receiveResult(open, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        }
    }

    /** The org's 组织详情, once it has read the org's detail from the server. */
    static OrgDetailActivity readDetail(String orgId) throws Exception {
        // The catcher is created before the activity is built, so the WB_GET_ORG2_INFO event from
        // the page's own request cannot be missed; await must then report code 200.
        NoticeTestSupport.EventCatcher read = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG2_INFO);
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        assertEquals(200, read.await().getCode());
        return detail;
    }

    private static String desc(Activity page, int row) {
        // The row's text_desc view holds the value shown next to the row's title.
        return ((TextView) page.findViewById(row).findViewById(R.id.text_desc)).getText().toString();
    }

    @Test
    public void orgDetailShowsTheOrgAndOpensItsMembers() throws Exception {
        String orgId = loginWithOrg("详情团支部");
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        // Waits up to 5000 ms for the stored org to be shown by name on the page.
        TestLogin.waitFor(() -> later() && "详情团支部".contentEquals(
                ((TextView) detail.findViewById(R.id.text_org_name)).getText()), 5000);

        detail.findViewById(R.id.layout_org_users).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrgContactsActivity1.class.getName(), next.getComponent().getClassName());

        // The creator's membership must be stored before the members page is built, or its list
        // would load empty.
        TestLogin.waitFor(() -> later() && OrgUserListDefRelational.isExistInOrg("u10001", orgId), 10000);
        OrgContactsActivity1 members = Robolectric.buildActivity(OrgContactsActivity1.class, next).setup().get();
        ListView list = members.findViewById(R.id.org_contacts_lv);
        // Only the creator is a member, so exactly one row is expected.
        TestLogin.waitFor(() -> later() && list.getAdapter().getCount() == 1, 10000);
        OrgUserListDefRelational me = (OrgUserListDefRelational) list.getAdapter().getItem(0);
        assertEquals("u10001", me.getUid());
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orgAvatarPickedInTheEditorShowsThereAndOnTheMembersDetail() throws Exception {
        String orgId = loginWithOrg("头像团支部");
        addMember(orgId);
        OrgDetailEditActivity editor = orgEditor(orgId);
        // 组织头像 → 从相册中选择 → a picture
        editor.findViewById(R.id.org_edit_avatar_item).findViewById(R.id.common_avatar_iv).performClick();
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        // The first entry of the dialog's list is the one clicked.
        menu.getAdapter().getView(0, null, menu).performClick();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "org_avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40×30 ARGB bitmap is written as a PNG at quality 100 into the app's cache
            // directory.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The upload goes through the server, so the wait of up to 20000 ms lasts until the org's
        // middle avatar URL is stored and not empty.
        TestLogin.waitFor(() -> later() && !OrgListDef.getDbOrgListDef(orgId).getOrgAvatarMiddleImgUrl().isEmpty(), 20000);
        Uri avatar = Uri.parse(OrgListDef.getDbOrgListDef(orgId).getOrgAvatarMiddleImgUrl());
        assertShown(editor.findViewById(R.id.org_edit_avatar_item).findViewById(R.id.common_avatar_iv), avatar);

        // the member's 组织详情 shows it too
        Fresco.getImagePipeline().evictFromMemoryCache(avatar);
        loginAsMember(orgId);
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        assertShown(detail.findViewById(R.id.iv_org_portrait), avatar);
    }

    @Test
    public void fullNameIsKeptWhenTheDetailIsReadAgainAndShownToTheMember() throws Exception {
        String orgId = loginWithOrg("全称团支部");
        addMember(orgId);
        OrgDetailEditActivity editor = orgEditor(orgId);
        ToastUtil.lastToastTime = 0;
        // A single space is rejected and the editor gets no result; the real name is entered next.
        enter(editor, R.id.org_edit_fullname_item, " ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        enter(editor, R.id.org_edit_fullname_item, "共青团城东街道工作委员会");
        TestLogin.waitFor(() -> later() && "共青团城东街道工作委员会".equals(OrgListDef.getDbOrgListDef(orgId).getFullName()), 10000);

        // readDetail reopens the detail page after the server read, so the full name is checked
        // both for the creator and, after loginAsMember, for the member.
        assertEquals("共青团城东街道工作委员会", desc(readDetail(orgId), R.id.layout_org_fullname));
        loginAsMember(orgId);
        assertEquals("共青团城东街道工作委员会", desc(readDetail(orgId), R.id.layout_org_fullname));
    }

    @Test
    public void orgPhoneIsKeptAndTheMemberCallsIt() throws Exception {
        String orgId = loginWithOrg("电话团支部");
        addMember(orgId);
        OrgDetailEditActivity editor = orgEditor(orgId);
        TestLogin.pointGateHostAtServer(); // modifyOrgPhone is a gsapi request
        enter(editor, R.id.org_edit_phone_item, "027-88886666");
        TestLogin.waitFor(() -> later() && "027-88886666".equals(OrgListDef.getDbOrgListDef(orgId).getOrgPhone()), 10000);
        // The editor row shows the new phone as soon as it is stored.
        assertEquals("027-88886666", desc(editor, R.id.org_edit_phone_item));

        loginAsMember(orgId);
        OrgDetailActivity detail = readDetail(orgId);
        detail.findViewById(R.id.icon_phone).performClick();
        // Tapping the phone icon must start an intent whose data is the tel URI of the stored
        // number.
        assertEquals("tel:027-88886666", String.valueOf(shadowOf(detail).getNextStartedActivity().getData()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorRowsAreAsHighAsTheirPaddingAndWords() throws Exception {
        OrgDetailEditActivity editor = orgEditor(loginWithOrg("行高团支部"));
        // Native graphics give the title a real text layout, whose height is compared with the
        // view's height below.
        View row = editor.findViewById(R.id.org_edit_fullname_item).findViewById(R.id.layout_orgdetail_entry_content);
        TextView title = row.findViewById(R.id.text_title);
        // 单位全称 is as high as its words and inside the row's padding
        assertEquals(title.getLayout().getHeight(), title.getHeight());
        assertTrue(title.getTop() >= row.getPaddingTop() && title.getBottom() <= row.getHeight() - row.getPaddingBottom());
    }

    @Test
    public void orgDetailShowsTheNewNameWhenBackFromTheEditor() throws Exception {
        String orgId = loginWithOrg("城东团支部");
        ActivityController<OrgDetailActivity> page = Robolectric.buildActivity(OrgDetailActivity.class,
                orgIntent(OrgDetailActivity.class, orgId)).setup();
        OrgDetailEditActivity editor = orgEditor(page.get());
        // The detail page is paused and stopped while the editor runs, as it would be when
        // covered.
        page.pause().stop();
        enter(editor, R.id.org_edit_name_item, "城东青年志愿服务队");
        TestLogin.waitFor(() -> later() && "城东青年志愿服务队".equals(OrgListDef.getDbOrgListDef(orgId).getOrgName()), 10000);

        editor.onBackPressed();
        // Restarting and resuming the detail page after the editor closes is what must bring the
        // new name into its title view.
        page.restart().resume();
        assertEquals("城东青年志愿服务队", ((TextView) page.get().findViewById(R.id.text_org_name)).getText().toString());
    }

    /** Waits until the picture at uri, decoded, is in the memory cache once the view shows (Robolectric draws nothing: say so). */
    private static void assertShown(View view, Uri uri) throws Exception {
        TestLogin.waitFor(() -> {
            ((SimpleDraweeView) view).getTopLevelDrawable().setVisible(true, false);
            return later() && Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
        }, 20000);
    }
}
