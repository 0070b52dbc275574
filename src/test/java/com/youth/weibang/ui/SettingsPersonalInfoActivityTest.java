package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My profile page: choosing my sex saves it on the server and locally, and the page shows it. */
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

        TestLogin.waitFor(() -> "2".equals(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getSex()), 20000);
        assertEquals("女", sexText.getText().toString());
    }
}
