/*
 * Logs in, syncs the login data and waits for the local user record, then opens the profile page.
 * The avatar image opens a menu whose second row starts SelectAvatarActivity; the test builds that
 * activity from the captured intent, picks the third preset and hands its result back to the
 * profile page by hand. Success is the local user's avatar URL becoming the chosen preset's o_url.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My profile page: a preset avatar the server offers, chosen on its screen, is saved on the server and in my profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAvatarTest {

    @Test
    public void presetAvatarIsSaved() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        SettingsPersonalInfoActivity profile = Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup().get();

        profile.findViewById(R.id.perssonal_info_setting_h_img).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.getWindow().findViewById(R.id.dialog_list_lv);
        // rows: 从相册中选择, 预设头像
        list.getAdapter().getView(1, null, list).performClick();
        // Robolectric records the started intent instead of launching the activity, so it is read
        // from the shadow and built below.
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(SelectAvatarActivity.class.getName(), open.getComponent().getClassName());

        SelectAvatarActivity select = Robolectric.buildActivity(SelectAvatarActivity.class, open).setup().get();
        GridView presets = select.findViewById(R.id.select_avatar_gv);
        // The preset grid is filled from a server reply, so its size is awaited; exactly four
        // presets are expected.
        TestLogin.waitFor(() -> presets.getAdapter().getCount() == 4, 10000);
        String third = ((ContentValues) presets.getAdapter().getItem(2)).getAsString("o_url");
        presets.performItemClick(presets.getAdapter().getView(2, null, presets), 2, 2);
        // receiveResult delivers select's result code and intent to the profile page, as the
        // system would when select returns.
        shadowOf(profile).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        TestLogin.waitFor(() -> third.equals(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getAvatarUrl()), 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }
}
