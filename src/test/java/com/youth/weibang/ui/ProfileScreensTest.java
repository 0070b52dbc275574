/*
 * Tests the screens reached from the personal profile editor. openProfile logs in, syncs login
 * data, waits for the user's row and opens SettingsPersonalInfoActivity. Each test then taps a
 * profile row, builds the started screen from its intent and checks its views along with the local
 * database or QrCodeGenerator.lastQrPath. Results from screens started for a result are handed
 * back by hand with receiveResult.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.MapAttenSettingDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.QrCodeGenerator;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.WBSwitchButton;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Screens the profile editor opens: QR card, route settings, hobby, a person's detail. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Login must answer 200; syncLoginData then fills the local tables the profile reads, and the
     * wait ensures the user's row is there first.
     */
    private static SettingsPersonalInfoActivity openProfile() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        return Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup().get();
    }

    @Test
    public void qrCardIsDrawnAndARenewedOneKept() throws Exception {
        SettingsPersonalInfoActivity profile = openProfile();
        profile.findViewById(R.id.personal_info_setting_code_view).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        // Cleared so the wait below sees only the path this card writes.
        QrCodeGenerator.lastQrPath = "";
        MyTwoDimenCodeActivity card = Robolectric.buildActivity(MyTwoDimenCodeActivity.class, open).setup().get();
        TestLogin.waitFor(() -> new File(QrCodeGenerator.lastQrPath).isFile(), 10000);
        String first = QrCodeGenerator.lastQrPath;
        assertEquals("Test User One", ((TextView) card.findViewById(R.id.my_qr_code_name_tv)).getText().toString());
        assertEquals("扫一扫上面的二维码，加我为好友", ((TextView) card.findViewById(R.id.my_qr_code_desc_tv)).getText().toString());

        // The header's right button renews the card, which writes a new path.
        card.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> !first.equals(QrCodeGenerator.lastQrPath), 10000);
        String renewed = QrCodeGenerator.lastQrPath;
        assertNotEquals(first, renewed);

        QrCodeGenerator.lastQrPath = "";
        // A new card on the same intent must show the renewed path, not the first.
        Robolectric.buildActivity(MyTwoDimenCodeActivity.class, open).setup();
        TestLogin.waitFor(() -> renewed.equals(QrCodeGenerator.lastQrPath), 10000);
    }

    @Test
    public void qrCardIsShownWithTheAvatarALoginBrings() throws Exception {
        // the avatar is set from another phone; this login brings it (the card's logo is loaded by Glide)
        MessageReceiveJobsTest.Peer phone = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // Sets an inline image as the avatar from a second session of the same account, before
        // this login syncs.
        phone.request("api.userHandler.updata_user_avatar", new JSONObject().put("avatar_img",
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        phone.closeBlocking();
        SettingsPersonalInfoActivity profile = openProfile();
        // After the login sync the user row carries a non-empty avatar thumbnail URL.
        assertFalse(UserInfoDef.getDbUserDef("u10001").getAvatarThumbnailUrl().isEmpty());
        profile.findViewById(R.id.personal_info_setting_code_view).performClick();
        ActivityController<MyTwoDimenCodeActivity> shown = Robolectric.buildActivity(MyTwoDimenCodeActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        MyTwoDimenCodeActivity card = shown.get();
        SimpleDraweeView qr = card.findViewById(R.id.my_qr_code_iv);
        // shown as a phone shows it (Robolectric's window manager leaves an app's window unseen), so Fresco loads it
        card.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        TestLogin.waitFor(qr::hasController, 10000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // The controller must name the generated QR file and must have submitted its request.
        assertTrue(qr.getController().toString(), qr.getController().toString().contains(QrCodeGenerator.lastQrPath));
        assertTrue(qr.getController().toString(), qr.getController().toString().contains("isRequestSubmitted=true"));
        // closed as the user leaves it: Fresco's load of the code, still running, would otherwise land in the next
        // test and draw this shown card there
        shown.pause().stop().destroy();
        // Idling drains the main looper so nothing posted by the destroyed card runs later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeSettingsShowWhatLoginKeptAndSaveChanges() throws Exception {
        SettingsPersonalInfoActivity profile = openProfile();
        // The route settings JSON must be stored locally before the screen opens, since the screen
        // shows what login kept.
        TestLogin.waitFor(() -> !MapAttenSettingDef.getSettingJson("u10001").isEmpty(), 10000);
        profile.findViewById(R.id.personal_info_setting_My_Routey_tv).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        MapAttentionSetting route = Robolectric.buildActivity(MapAttentionSetting.class, open).setup().get();
        EditText interval = route.findViewById(R.id.map_atten_interval_et);
        WBSwitchButton pause = route.findViewById(R.id.map_atten_pause_upload).findViewById(R.id.list_item_tv_with_cb_cb);
        // An interval of 10 and the pause switch off come from what login stored.
        assertEquals("10", interval.getText().toString());
        assertFalse(pause.getState());

        ToastUtil.lastToastTime = 0;
        // An empty interval is rejected with a toast and nothing is saved.
        interval.setText("");
        route.findViewById(R.id.header_right_text_btn).performClick();
        assertEquals("请填写上传间隔和显示精度", ShadowToast.getTextOfLatestToast());

        interval.setText("30");
        pause.performClick();
        route.findViewById(R.id.header_right_text_btn).performClick();
        // The save is asynchronous; the stored JSON's pause_upload becomes 1.
        TestLogin.waitFor(() -> JsonUtils.optInt(MapAttenSettingDef.getSettingJson("u10001"), "pause_upload") == 1, 10000);
        // A new instance reads the saved values back.
        MapAttentionSetting again = Robolectric.buildActivity(MapAttentionSetting.class, open).setup().get();
        assertEquals("30", ((EditText) again.findViewById(R.id.map_atten_interval_et)).getText().toString());
        assertTrue(((WBSwitchButton) again.findViewById(R.id.map_atten_pause_upload).findViewById(R.id.list_item_tv_with_cb_cb)).getState());
    }

    @Test
    public void hobbyIsPickedFromTheServersListOrTyped() throws Exception {
        SettingsPersonalInfoActivity profile = openProfile();
        TextView row = profile.findViewById(R.id.personal_info_setting_preference_tv);
        row.performClick();
        ShadowActivity.IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        ChoicePreferenceActivity choice = Robolectric.buildActivity(ChoicePreferenceActivity.class, open.intent).setup().get();
        ListView list = choice.findViewById(R.id.activity_choice_preference_lv);
        // The server's list has six hobbies, and position 3 is 摄影.
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 6, 10000);
        assertEquals("摄影", list.getAdapter().getItem(3));
        // Clicks the built view with position and id both 3.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        choice.findViewById(R.id.header_right_text_btn).performClick();
        // Delivers the picker's result to the profile by hand, since the two activities were built
        // separately.
        shadowOf(profile).receiveResult(open.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("摄影", row.getText().toString());
        TestLogin.waitFor(() -> "摄影".equals(UserInfoDef.getDbUserDef("u10001").getHobby()), 10000);

        row.performClick();
        open = shadowOf(profile).getNextStartedActivityForResult();
        choice = Robolectric.buildActivity(ChoicePreferenceActivity.class, open.intent).setup().get();
        EditText text = choice.findViewById(R.id.activity_choice_preference_et);
        // The editor is prefilled with the current hobby.
        assertEquals("摄影", text.getText().toString());
        text.setText("露营");
        choice.findViewById(R.id.header_right_text_btn).performClick();
        shadowOf(profile).receiveResult(open.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        TestLogin.waitFor(() -> "露营".equals(UserInfoDef.getDbUserDef("u10001").getHobby()), 10000);
        assertEquals("露营", row.getText().toString());
    }

    @Test
    public void personDetailShowsTheProfileTheServerHolds() throws Exception {
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000002", "standin-pass-2");
        // The second account sets its company and sex "2", which the detail shows as 女.
        peer.request("api.userHandler.update_user_info", new JSONObject().put("company", "青年报社").put("sex", "2"));
        peer.request("api.systemHandler.modifyUserAdditionalAttr", new JSONObject().put("political_status", "共青团员"));
        peer.closeBlocking();
        SettingsPersonalInfoActivity profile = openProfile();

        UIHelper.openUserInfo(profile, "u10002", PersonChatHistoryListDef.EnterType.NONE, "", "", "");
        NewPersonDetailActivity detail = Robolectric.buildActivity(NewPersonDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView info = detail.findViewById(R.id.person_detail_info_tv);
        TestLogin.waitFor(() -> info.getText().length() > 0, 10000);
        assertEquals("Test User Two", ((TextView) detail.findViewById(R.id.person_detail_name_tv)).getText().toString());
        // The detail lists sex, company and political status on separate lines.
        assertEquals("性别：女\n单位：青年报社\n政治面貌：共青团员", info.getText().toString());

        ToastUtil.lastToastTime = 0;
        // An unknown uid makes the detail screen show the failure toast.
        UIHelper.openUserInfo(profile, "u99999", PersonChatHistoryListDef.EnterType.NONE, "", "", "");
        Robolectric.buildActivity(NewPersonDetailActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        TestLogin.waitFor(() -> "获取详细资料失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
