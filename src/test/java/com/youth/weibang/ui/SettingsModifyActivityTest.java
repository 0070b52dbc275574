package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing a profile field: an empty value is refused with the screen's own message and nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsModifyActivityTest {

    private SettingsModifyActivity open() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsModifyActivity.class);
        intent.putExtra("peopledy.intent.modify.name", "old name");
        ToastUtil.lastToastTime = 0;
        return Robolectric.buildActivity(SettingsModifyActivity.class, intent).setup().get();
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
