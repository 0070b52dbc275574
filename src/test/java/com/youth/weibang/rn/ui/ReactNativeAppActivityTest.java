package com.youth.weibang.rn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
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

        // the root view the screen shows (getReactRootView() would make a new one)
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TestLogin.waitFor(() -> root.getJSModuleName() != null, 20000);
        assertEquals("wbsquare", root.getJSModuleName());
        assertEquals("{\"routeName\":\"WBActivityScorePage\"}", root.getAppProperties().getString("serverData"));
        assertEquals(AccountSession.getLoginUid(), root.getAppProperties().getBundle("localData").getString("uid"));
    }
}
