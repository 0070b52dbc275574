/*
 * Follows the user's tags end to end. The profile's hobby row opens the tag manager, which refuses
 * a separators-only entry and saves two names. The profile, once resumed, shows the saved tags
 * joined by the list mark. The test then fetches the user's tags from the server, opens one on the
 * detail screen with only its id, owner and comment flag, and checks that the name arrives and the
 * settings icon opens the switch screen with comments open.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.widget.WBSwitchButton;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My profile's tags: set on the tag screen, shown on the hobby row; a tag's detail and its switch screen. */
@RunWith(RobolectricTestRunner.class)
public class UserTagsTest {

    @Test
    public void tagsSetOnTheProfileAreShownAndOpenWithTheirSwitches() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        // Fills the local user row that the profile screen reads; the next wait holds until that
        // row exists.
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        ActivityController<SettingsPersonalInfoActivity> profile = Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup();

        profile.get().findViewById(R.id.personal_info_setting_hobby_layout).performClick();
        // The intent the hobby row launched is reused so the tag manager gets exactly the extras
        // the profile gave it.
        Intent open = shadowOf(profile.get()).getNextStartedActivity();
        TagManageMactivity manage = Robolectric.buildActivity(TagManageMactivity.class, open).setup().get();
        EditText names = manage.findViewById(R.id.form_first_et);
        // separators only: nothing is sent, the screen stays
        names.setText(" , ，");
        manage.findViewById(R.id.header_right_text_btn).performClick();
        // With only commas and spaces there is no name to send, so the manager must still be open.
        assertFalse(manage.isFinishing());
        names.setText("running, reading");
        manage.findViewById(R.id.header_right_text_btn).performClick();
        // The manager finishes only after the save, so waiting on isFinishing waits for the
        // server's answer.
        TestLogin.waitFor(manage::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());

        // back on the profile, the hobby row shows the tags the server keeps
        profile.pause().resume();
        TextView hobby = profile.get().findViewById(R.id.personal_info_setting_hobby_tv);
        // The typed "running, reading" comes back with its spaces trimmed and the names joined by
        // the list mark.
        TestLogin.waitFor(() -> "running、reading".equals(hobby.getText().toString()), 20000);

        // a tag opened with no more than its id, owner and comment switch gets its name and other switches from the server
        AtomicReference<List<Tag>> mine = new AtomicReference<>();
        String me = AccountSession.getLoginUid();
        // The callback runs on another path than the test, so the list is handed over through an
        // AtomicReference, and a non-null value marks the reply.
        ApiRequests.fetchOrgTags(me, "", me, (result, rc) -> mine.set(result.getData().getTags()));
        TestLogin.waitFor(() -> mine.get() != null, 20000);
        // The first tag is expected to be titled "running" below, so the test relies on the server
        // listing tags in the order they were typed.
        Tag bare = new com.google.gson.Gson().fromJson("{\"id\":\"" + mine.get().get(0).getId() + "\",\"uid\":\"" + me + "\",\"unalbeComment\":0}", Tag.class);
        Intent intent = new Intent().putExtra("tag_type", 20).putExtra("tag", bare).putExtra("org_id", "").putExtra("opt_id", "");
        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.header_title);
        TestLogin.waitFor(() -> "running".equals(title.getText().toString()), 20000);

        detail.findViewById(R.id.header_right_second_iv).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagSwitchSetActivity.class.getName(), settings.getComponent().getClassName());
        TagSwitchSetActivity switches = Robolectric.buildActivity(TagSwitchSetActivity.class, settings).setup().get();
        // The bare tag carried unalbeComment 0, so the switch screen must open with the comment
        // switch off.
        assertFalse(((WBSwitchButton) switches.findViewById(R.id.tag_comment_cb)).getState());
    }
}
