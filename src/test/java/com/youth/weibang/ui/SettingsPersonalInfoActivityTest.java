/*
 * Holds two profile-page tests. The first picks the second sex row, waits for the stored sex code
 * to change and checks the page text. The second logs in through the screen and reaches the
 * profile from the mine tab's avatar. It sets a full name through a faked input result and a
 * region through the picker, then logs out and in. A freshly opened profile page must still show
 * both, with the region joined by spaces instead of commas.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.AccountSessionTest;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** My profile page: choosing my sex saves it on the server and locally, and the page shows it; my name and city stay. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPersonalInfoActivityTest {

    @Test
    public void chosenSexIsSavedAndShown() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // my own profile arrives with the first sync after login, which the login screen starts
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        SettingsPersonalInfoActivity activity = Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup().get();
        TextView sexText = activity.findViewById(R.id.personal_info_sex_tv);

        sexText.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.getWindow().findViewById(R.id.bottom_menu_list_view);
        // rows: 男, 女
        list.getAdapter().getView(1, null, list).performClick();

        // The second row is stored as the code "2" while the page shows 女; the wait covers the
        // server round trip.
        TestLogin.waitFor(() -> "2".equals(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getSex()), 20000);
        assertEquals("女", sexText.getText().toString());
    }

    @Test
    public void nameAndCityStillShowAfterLoggingOutAndIn() throws Exception {
        AccountSessionTest.loginThroughScreen();
        String uid = AccountSession.getLoginUid();
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(uid) != null, 20000);
        SettingsFragmentTest.Host mine = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        mine.findViewById(R.id.settings_user_head_iv).performClick();
        // The started activity is taken through AccountSettingsJobsTest.next and cast, so the
        // avatar click must open the profile page.
        SettingsPersonalInfoActivity profile = (SettingsPersonalInfoActivity) AccountSettingsJobsTest.next(mine);

        profile.findViewById(R.id.use_info_settings_name_view).performClick();
        // The input screen is never run; only the intent it was started with is needed to address
        // the result.
        Intent input = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The faked result carries the name under input_content, the extra the profile page takes
        // the name from.
        shadowOf(profile).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("input_content", "林晓晨"));
        profile.findViewById(R.id.use_info_settings_city_view).performClick();
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0);
        // stubs/server/regions.json: 广东省, 广州市, 越秀区 (cities and districts start with "不限")
        for (int i = 0; i < 3; i++) {
            SettingsCityTest.choose((NumberPicker) wheels.getChildAt(i), 1);
        }
        picker.findViewById(R.id.tv_add).performClick();
        // Both values must be stored for this user before the logout begins.
        TestLogin.waitFor(() -> "林晓晨".equals(UserAdditionalDef.getDbUserAdditionalDef(uid).getFullName())
                && "广东省,广州市,越秀区".equals(UserAdditionalDef.getDbUserAdditionalDef(uid).getAdministration()), 20000);

        SettingsFragmentTest.logout(mine);
        // The listener is registered before the login so the close-user-config event cannot be
        // missed.
        AccountSessionTest.Screen sync = new AccountSessionTest.Screen();
        EventBus.getDefault().register(sync);
        AccountSessionTest.loginThroughScreen();
        // the login's user detail has been handled
        TestLogin.waitFor(() -> sync.find(WBEventBus.WBEventOption.WB_SYNC_FUNC_CLOSE_USER_CONFIG) != null, 20000);
        EventBus.getDefault().unregister(sync);

        // A new host and a new profile page are built, so what they show comes from the second
        // login and not from the earlier views.
        SettingsFragmentTest.Host again = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        again.findViewById(R.id.settings_user_head_iv).performClick();
        profile = (SettingsPersonalInfoActivity) AccountSettingsJobsTest.next(again);
        assertEquals("林晓晨", ((TextView) profile.findViewById(R.id.use_info_settings_name_tv)).getText().toString());
        // The page joins the region with spaces where the stored value uses commas.
        assertEquals("广东省 广州市 越秀区", ((TextView) profile.findViewById(R.id.use_info_settings_city_tv)).getText().toString());
    }
}
