/*
 * Logs in, syncs the own profile and opens the mine tab, where it waits for the name before
 * checking the default signature text. It then follows the edit button's intent into the edit
 * screen, finds the signature row through the list's adapter and feeds in an input result the way
 * the input screen would answer. After saving, it waits for the screen to finish and for the mine
 * page to show the new signature. Last, it opens a fresh edit screen to check that the saved value
 * is loaded.
 */
package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MarriageEditInfoActivityTest {

    /** The row of the attribute named key in the edit list (built by the list's own adapter). */
    private static View row(MarriageEditInfoActivity edit, String key) {
        // Each call builds new row views with a null convertView, so the text read reflects the
        // adapter's current data. It returns null when no row's key matches. contentEquals is used
        // because getText returns a CharSequence.
        ListAdapter adapter = edit.controller.expandableListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, edit.controller.expandableListView);
            TextView k = v.findViewById(R.id.info_edit_key);
            if (k != null && key.contentEquals(k.getText())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void editedSignatureIsSavedAndShownOnTheMinePage() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        MarriageDatingActivity dating = Robolectric.buildActivity(MarriageDatingActivity.class).setup().get();
        dating.findViewById(R.id.marriage_tab_mine).performClick();
        TestLogin.waitFor(() -> dating.findViewById(R.id.marriage_singutre_tv) != null, 20000);
        TextView signature = dating.findViewById(R.id.marriage_singutre_tv);
        // The signature is checked only once the name shows, so the mine page has already applied
        // the loaded profile.
        TestLogin.waitFor(() -> "Test User One".contentEquals(
                ((TextView) dating.findViewById(R.id.marriage_info_name_tv)).getText()), 20000);
        assertEquals("暂未设置个性签名~", signature.getText().toString());

        // "edit" on the mine page opens the edit screen, which lists the editable attributes
        dating.findViewById(R.id.marriage_info_edit_tv).performClick();
        ShadowActivity shadowDating = shadowOf(dating);
        Intent editIntent = shadowDating.getNextStartedActivity();
        assertEquals(MarriageEditInfoActivity.class.getName(), editIntent.getComponent().getClassName());
        MarriageEditInfoActivity edit = Robolectric.buildActivity(MarriageEditInfoActivity.class, editIntent).setup().get();
        // The controller is set asynchronously after setup.
        TestLogin.waitFor(() -> edit.controller != null, 20000);
        View signatureRow = row(edit, "个性签名");
        assertNotNull(signatureRow);

        // the row opens the input screen; its answer goes into the attribute
        signatureRow.performClick();
        // The input screen is never run. Its request is taken and an OK result with
        // "input_content" is delivered to the edit screen.
        Intent input = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("input_content", "爱爬山的人"));
        // The row is fetched again because the view built earlier does not change when the
        // adapter's data does.
        assertEquals("爱爬山的人", ((TextView) row(edit, "个性签名").findViewById(R.id.info_edit_value)).getText().toString());

        // save: the screen closes once the server took it, and the mine page reloads and shows it
        edit.findViewById(R.id.header_right_text_btn).performClick();
        // The screen finishes only after the server accepted the save.
        TestLogin.waitFor(edit::isFinishing, 20000);
        assertTrue(edit.isFinishing());
        TestLogin.waitFor(() -> "爱爬山的人".contentEquals(signature.getText()), 20000);
        assertEquals("爱爬山的人", signature.getText().toString());

        // and the edit screen opened again starts from the saved value
        MarriageEditInfoActivity again = Robolectric.buildActivity(MarriageEditInfoActivity.class).setup().get();
        TestLogin.waitFor(() -> again.controller != null, 20000);
        assertEquals("爱爬山的人", ((TextView) row(again, "个性签名").findViewById(R.id.info_edit_value)).getText().toString());
    }
}
