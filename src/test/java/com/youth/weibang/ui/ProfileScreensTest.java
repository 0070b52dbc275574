package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.QrCodeGenerator;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens the profile editor opens (issue 26): QR card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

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
        QrCodeGenerator.lastQrPath = "";
        MyTwoDimenCodeActivity card = Robolectric.buildActivity(MyTwoDimenCodeActivity.class, open).setup().get();
        TestLogin.waitFor(() -> new File(QrCodeGenerator.lastQrPath).isFile(), 10000);
        String first = QrCodeGenerator.lastQrPath;
        assertEquals("Test User One", ((TextView) card.findViewById(R.id.my_qr_code_name_tv)).getText().toString());
        assertEquals("扫一扫上面的二维码，加我为好友", ((TextView) card.findViewById(R.id.my_qr_code_desc_tv)).getText().toString());

        card.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(() -> !first.equals(QrCodeGenerator.lastQrPath), 10000);
        String renewed = QrCodeGenerator.lastQrPath;
        assertNotEquals(first, renewed);

        QrCodeGenerator.lastQrPath = "";
        Robolectric.buildActivity(MyTwoDimenCodeActivity.class, open).setup();
        TestLogin.waitFor(() -> renewed.equals(QrCodeGenerator.lastQrPath), 10000);
    }
}
