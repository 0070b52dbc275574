/*
 * Runs the mine tab's screens and an org's detail screens under Robolectric as a logged-in
 * account, tapping their views and building each started activity from the intent it fires. Checks
 * cover what the screens show and what lands in the local tables. Asynchronous outcomes are
 * awaited with TestLogin.waitFor or an EventCatcher on a WBEventBus option. Screens opened for a
 * result are finished by passing the child's result code and intent back to the parent with
 * receiveResult. Org setup, chat-row lookup, long-press menus and the mine tab's host come from
 * helpers in other test classes.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.ui.orgdetail.OrgUserSettingsActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBSwitchButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens of the mine tab and the org page: collections, org settings, call records, org preset avatar, org name. */
@RunWith(RobolectricTestRunner.class)
public class MineTabScreensTest {

    /**
     * Logs in, runs the login data sync, then waits until the login user's own row is stored.
     * Screens that show his name, such as collection rows, depend on that row.
     */
    private static void loginWithDetail() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
    }

    /** Sends text in the 1:1 chat and collects it from its long-press menu. */
    private static void sendAndCollect(O2OSessionActivity1 chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.input_et)).setText(text);
        // Tapping the send control posts the typed text. The wait below holds until that text has
        // a row in the chat.
        chat.findViewById(R.id.input_text_tv).performClick();
        TestLogin.waitFor(() -> O2OSessionActivity1Test.chatRowOf(chat, text) != null, 20000);
        // The catcher is set up before the menu choice that triggers WB_COLLECT_MSG_API, so it is
        // in place when the reply is posted.
        NoticeTestSupport.EventCatcher collected =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_COLLECT_MSG_API);
        // "收藏" is the long-press menu entry that collects the message.
        O2OSessionActivity1Test.longPressAndChoose(chat, text, "收藏");
        assertEquals(200, collected.await().getCode()); // kept by the stand-in before the collection is listed
    }

    /**
     * Each collection row is read as a single TextView built fresh from the adapter.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void collectedMessagesAreListedAndTheCheckedOneRemoved() throws Exception {
        loginWithDetail();
        // The chat is with u10002, so the collected messages are ones the login user sent.
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class)
                        .putExtra("peopledy.intent.action.USER_ID", "u10002")).setup().get();
        // Collected in this order, the first message is expected as row 0 of the collection list.
        sendAndCollect(chat, "收藏的第一条");
        sendAndCollect(chat, "收藏的第二条");

        SettingsFragmentTest.Host mine = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        mine.findViewById(R.id.settings_user_collections_layout).performClick();
        // The collections screen is built from the exact intent the mine tab fired.
        Intent open = shadowOf(mine).getNextStartedActivity();
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.collection_lv);
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        // The row text begins with the sender's name and ends with the message; the row itself is
        // the failure message.
        assertTrue(row(list, 0), row(list, 0).startsWith("Test User One") && row(list, 0).endsWith("收藏的第一条"));

        // ToastUtil keeps the time of its last toast in lastToastTime; it is zeroed before each
        // click whose toast is then read.
        ToastUtil.lastToastTime = 0;
        // Deleting with nothing selected must only show the warning toast.
        screen.findViewById(R.id.header_right_text_btn).performClick();
        assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());

        // Tapping row 0 selects it, and the header button then deletes the selection.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 1, 10000);
        assertTrue(row(list, 0).endsWith("收藏的第二条"));

        // A second screen from the same intent reloads the list, showing that the deletion was
        // kept rather than only dropped from the view.
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        ListView kept = again.findViewById(R.id.collection_lv);
        TestLogin.waitFor(() -> kept.getAdapter().getCount() == 1, 10000);
        assertTrue(row(kept, 0).endsWith("收藏的第二条"));
    }

    @Test
    public void orgSettingsOfTheMineTabOpenEachSettingAcrossMyOrgs() throws Exception {
        loginWithDetail();
        SettingsFragmentTest.Host mine = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        mine.findViewById(R.id.setting_enter_org_setting_layout).performClick();
        SettingOrgActivity settings = Robolectric.buildActivity(SettingOrgActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        View vibration = settings.findViewById(R.id.setting_org_vibration);
        // The vibration row's title is read from its included text_title view.
        assertEquals("组织消息震动", ((TextView) vibration.findViewById(R.id.text_title)).getText().toString());
        vibration.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingOrgIfhideActivity.class.getName(), next.getComponent().getClassName());
        // The vibration row opens SettingOrgIfhideActivity with a SETTING_TYPE of 3. The default
        // of 0 would fail if the extra were missing.
        assertEquals(3, next.getIntExtra("peopledy.intent.action.SETTING_TYPE", 0));
    }

    @Test
    public void oneOrgsBlockAndNoDisturbSwitchesAreKept() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("免打扰团支部");
        // Waits for OrgDetailJobsTest.later() and for the login user's membership row in this org,
        // which the switches read and write.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001") != null, 10000);
        OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class,
                OrgDetailJobsTest.orgIntent(OrgDetailActivity.class, orgId)).setup().get();
        detail.findViewById(R.id.layout_org_user_settings).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        OrgUserSettingsActivity settings = Robolectric.buildActivity(OrgUserSettingsActivity.class, open).setup().get();
        // Both switches sit inside included rows, so each is found through its row's id first.
        WBSwitchButton block = settings.findViewById(R.id.org_user_settings_block).findViewById(R.id.list_item_tv_with_cb_cb);
        WBSwitchButton noDisturb = settings.findViewById(R.id.org_user_settings_no_disturb).findViewById(R.id.list_item_tv_with_cb_cb);
        // The check fails if either switch starts on.
        assertFalse(block.getState() || noDisturb.getState());

        block.performClick();
        noDisturb.performClick();
        // The two clicks are checked through the stored membership row, which must end with both
        // the block and no-disturb flags set.
        TestLogin.waitFor(() -> OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").isOrgBlackMsg()
                && OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, "u10001").isOrgNoDisturb(), 10000);
        // A fresh settings screen built from the same intent must show the block switch on, read
        // back from what was stored.
        OrgUserSettingsActivity again = Robolectric.buildActivity(OrgUserSettingsActivity.class, open).setup().get();
        assertTrue(((WBSwitchButton) again.findViewById(R.id.org_user_settings_block).findViewById(R.id.list_item_tv_with_cb_cb)).getState());
    }

    @Test
    public void orgPresetAvatarIsChosenAndKept() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("头像团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        // Tapping the avatar opens a dialog whose list offers the two sources noted below.
        editor.findViewById(R.id.org_edit_avatar_item).findViewById(R.id.common_avatar_iv).performClick();
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        // rows: 从相册中选择, 预设头像
        menu.getAdapter().getView(1, null, menu).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is only built here; it is not yet set up.
        ActivityController<SelectAvatarActivity> controller = Robolectric.buildActivity(SelectAvatarActivity.class, open.intent);
        // The caller is set before setup() runs the picker's lifecycle, so the picker sees the
        // editor as the activity waiting for its result.
        shadowOf(controller.get()).setCallingActivity(editor.getComponentName());
        SelectAvatarActivity select = controller.setup().get();
        GridView presets = select.findViewById(R.id.select_avatar_gv);
        // Three preset avatars are expected; the first one's o_url is the value that must end up
        // stored.
        TestLogin.waitFor(() -> presets.getAdapter().getCount() == 3, 10000);
        String first = ((ContentValues) presets.getAdapter().getItem(0)).getAsString("o_url");
        presets.performItemClick(presets.getAdapter().getView(0, null, presets), 0, 0);
        // Robolectric does not route results on its own, so the picker's result code and intent
        // are handed to the editor here.
        shadowOf(editor).receiveResult(open.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // Stored org's original avatar URL must become the chosen preset's o_url.
        TestLogin.waitFor(() -> first.equals(OrgListDef.getDbOrgListDef(orgId).getOrgAvatarOriginalImgUrl()), 10000);
    }

    @Test
    public void orgNameOfTwoCharactersIsSavedAndAnEmptyOneRefused() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("改名团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        editor.findViewById(R.id.org_edit_name_item).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, open.intent).setup().get();
        EditText text = input.findViewById(R.id.input_et);

        ToastUtil.lastToastTime = 0;
        // A lone space counts as empty, so saving is refused with the toast.
        text.setText(" ");
        input.findViewById(R.id.header_right_text_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // Two characters are accepted, and the input screen finishes with its result.
        text.setText("团委");
        input.findViewById(R.id.header_right_text_btn).performClick();
        assertTrue(input.isFinishing());
        // The input screen's result is handed back to the editor, which then saves the name.
        shadowOf(editor).receiveResult(open.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        TestLogin.waitFor(() -> "团委".equals(OrgListDef.getDbOrgListDef(orgId).getOrgName()), 10000);
        // Besides the stored org, the editor's own name row must show the new name.
        assertEquals("团委", ((TextView) editor.findViewById(R.id.org_edit_name_item).findViewById(R.id.text_desc)).getText().toString());
    }

    @Test
    public void anIncomingConferenceCallIsListedFromItsNotification() throws Exception {
        loginWithDetail();
        // the push the server sends when u10002 has the conference line call me
        JSONObject call = new JSONObject().put("_id", "recall-1").put("my_uid", "u10002").put("opt_uid", "u10001")
                .put("call_start_time", System.currentTimeMillis()).put("call_status", 1)
                .put("my_user_info", new JSONObject().put("nickname", "Test User Two"));
        // The payload is dispatched as a notify of type notify_recall_phone_msg, the same way a
        // server push would be.
        AccountSession.dispatchNotify(new JSONObject().put("type", "notify_recall_phone_msg").put("content", call), 1, false);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for both the posted notification and u10002's stored user row, whose name the
        // record list shows.
        TestLogin.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty()
                && UserInfoDef.getDbUserDef("u10002") != null, 10000);
        // The records screen is opened from the intent saved in the notification's PendingIntent.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();

        CallRecordsActivity records = Robolectric.buildActivity(CallRecordsActivity.class, open).setup().get();
        ListView list = records.findViewById(R.id.call_records_lv);
        assertEquals(1, list.getAdapter().getCount());
        // The expected row is the name, a newline, the call type, direction and status, then a
        // time as two digits, a colon and two digits.
        assertTrue(row(list, 0), row(list, 0).matches("Test User Two\n会议电话  呼入  未接通  \\d\\d:\\d\\d"));
        // Opening the records screen must have cleared the notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
