/*
 * Each test starts from openProfile, which logs in, syncs the login data, waits for the local user
 * record and builds the profile page. The gallery test takes the first avatar menu row and
 * registers a few bytes under a content URI, then returns that URI as the pick result. It waits
 * for an https avatar URL and for the image loader's disk cache to hold exactly those bytes. The
 * name test runs InputActivity from the captured intent and checks its 20-character hint. A
 * 25-character name must be refused before a shorter one is returned and saved.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile page: an avatar picked in the gallery is uploaded, served and shown; the name input keeps to its limit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileEditTest {

    /**
     * Built again by openProfile before each test.
     */
    private SettingsPersonalInfoActivity profile;

    @Before
    public void openProfile() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        profile = Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup().get();
    }

    @Test
    public void galleryAvatarIsUploadedAndShown() throws Exception {
        profile.findViewById(R.id.perssonal_info_setting_h_img).performClick();
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        // rows: 从相册中选择, 预设头像
        menu.getAdapter().getView(0, null, menu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();

        // Eight arbitrary bytes; only their exact round trip is checked, not whether they form a
        // valid image.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The shadow content resolver answers this URI with the bytes, so the page can read the
        // picked file without a real gallery.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The avatar URL turns into an https one once the upload is stored for the user.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getAvatarUrl().startsWith("https://"), 20000);
        String url = UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).getAvatarUrl();
        // the page shows it: its image loader fetched the served picture for the avatar
        TestLogin.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url).exists(), 20000);
        // The cached file must match the original bytes exactly, so the picture shown is the one
        // uploaded.
        assertArrayEquals(picture, Files.readAllBytes(ImageLoader.getInstance().getDiskCache().get(url).toPath()));
    }

    @Test
    public void nameOverItsLimitIsRefusedAndAShorterOneSaved() throws Exception {
        profile.findViewById(R.id.use_info_settings_name_view).performClick();
        ShadowActivity.IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, open.intent).setup().get();
        EditText text = input.findViewById(R.id.input_et);
        assertEquals("请输入您的姓名(20字以内)", text.getHint().toString());

        // Cleared so the refusal toast is shown and not held back by an earlier toast.
        ToastUtil.lastToastTime = 0;
        // Twenty-five letters, five over the limit, so the input stays open and a toast explains
        // why.
        text.setText("abcdefghijklmnopqrstuvwxy");
        input.findViewById(R.id.header_right_text_btn).performClick();
        assertEquals("最多输入20个字", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        text.setText("Li Ming");
        input.findViewById(R.id.header_right_text_btn).performClick();
        // A name within the limit closes the input screen at once, with no server call in between.
        assertTrue(input.isFinishing());
        // The result is passed back by hand; the page shows the name right away, while the stored
        // full name is awaited.
        shadowOf(profile).receiveResult(open.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("Li Ming", ((TextView) profile.findViewById(R.id.use_info_settings_name_tv)).getText().toString());
        TestLogin.waitFor(() -> "Li Ming".equals(UserAdditionalDef.getDbUserAdditionalDef(AccountSession.getLoginUid()).getFullName()), 20000);
    }
}
