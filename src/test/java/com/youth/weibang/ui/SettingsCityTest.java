/*
 * Opens the profile page, taps the city row and sets the region picker's three wheels to a
 * province, city and district, then confirms. choose sets a wheel and calls its change listener
 * itself, because NumberPicker.setValue does not notify the listener. The test checks the page's
 * city text and, after the server round trip, the comma-joined administration value stored for the
 * user.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My profile page: the city row opens the server's region list; the chosen district is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCityTest {

    static void choose(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // The previous value is passed as the old one, so the listener sees a change from old to
        // value just as a user scroll would report it.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void chosenCityIsSavedAndShown() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        SettingsPersonalInfoActivity activity = Robolectric.buildActivity(SettingsPersonalInfoActivity.class).setup().get();

        activity.findViewById(R.id.use_info_settings_city_view).performClick();
        // The picker dialog is awaited because it is shown only once the region list has arrived.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels are the children of optionspicker's first child, in the order province, city,
        // district.
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0);
        // stubs/server/regions.json: 广东省 is the second province; its cities and districts start with "不限"
        choose((NumberPicker) wheels.getChildAt(0), 1);
        choose((NumberPicker) wheels.getChildAt(1), 1);
        choose((NumberPicker) wheels.getChildAt(2), 2);
        // the wheels show the region names
        assertEquals("广东省", ((NumberPicker) wheels.getChildAt(0)).getDisplayedValues()[1]);
        assertEquals("天河区", ((NumberPicker) wheels.getChildAt(2)).getDisplayedValues()[2]);
        picker.findViewById(R.id.tv_add).performClick();

        TextView cityText = activity.findViewById(R.id.use_info_settings_city_tv);
        // The page shows only city and district, while the stored value also starts with the
        // province: "广东省," followed by the page's text.
        assertEquals("广州市,天河区", cityText.getText().toString());
        TestLogin.waitFor(() -> "广东省,广州市,天河区".equals(
                UserAdditionalDef.getDbUserAdditionalDef(AccountSession.getLoginUid()).getAdministration()), 20000);
        assertEquals("广东省,广州市,天河区",
                UserAdditionalDef.getDbUserAdditionalDef(AccountSession.getLoginUid()).getAdministration());
    }
}
