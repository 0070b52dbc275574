package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing my nickname: a new one is saved on the server and locally; an empty one is refused with the screen's own message. */
@RunWith(RobolectricTestRunner.class)
public class SettingsModifyActivityTest {

    private SettingsModifyActivity open() throws Exception {
        // the second account, so the first one keeps the nickname other tests show
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // my own profile arrives with the first sync after login, which the login screen starts
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsModifyActivity.class);
        intent.putExtra("peopledy.intent.modify.name", "old name");
        ToastUtil.lastToastTime = 0;
        return Robolectric.buildActivity(SettingsModifyActivity.class, intent).setup().get();
    }

    @Test
    public void newNicknameIsSavedAndScreenCloses() throws Exception {
        SettingsModifyActivity activity = open();
        ((EditText) activity.findViewById(R.id.settings_modify_et)).setText("  new name ");
        activity.findViewById(R.id.header_right_text_btn).performClick();

        TestLogin.waitFor(activity::isFinishing, 20000);
        assertEquals("new name", UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        SettingsModifyActivity activity = open();

        ((EditText) activity.findViewById(R.id.settings_modify_et)).setText("   ");
        activity.findViewById(R.id.header_right_text_btn).performClick();

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
