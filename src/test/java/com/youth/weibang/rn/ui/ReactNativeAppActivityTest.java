package com.youth.weibang.rn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening an RN app screen: its bundle is loaded and the module starts with the server data and who I am. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeAppActivityTest {

    @Test
    public void moduleStartsWithItsLaunchProps() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactNativeAppActivity.class);
        intent.putExtra("moduleName", "wbsquare");
        intent.putExtra("serverData", "{\"routeName\":\"WBActivityScorePage\"}");
        ReactNativeAppActivity activity = Robolectric.buildActivity(ReactNativeAppActivity.class, intent).setup().get();

        TestLogin.waitFor(() -> activity.getReactRootView().getJSModuleName() != null, 20000);
        assertEquals("wbsquare", activity.getReactRootView().getJSModuleName());
        assertEquals("{\"routeName\":\"WBActivityScorePage\"}", activity.getReactRootView().getAppProperties().getString("serverData"));
        assertEquals(AccountSession.getLoginUid(),
                activity.getReactRootView().getAppProperties().getBundle("localData").getString("uid"));
    }
}
