/*
 * Logs in, fetches the user's industry list, stores an app record of the industry type tied to
 * ind-health, then runs the OpenThirdApplication action with that app's id from a bare Activity.
 * The started intent is followed into WebViewNormalActivity, and the test checks the header title
 * and the address its WebView loads.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.webjs.WebViewNormalActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An industry app with a web page: the page shown is the industry's login page the server names. */
@RunWith(RobolectricTestRunner.class)
public class IndustryWebPageTest {

    @Test
    public void industryAppOpensTheIndustrysLoginPage() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the industry as the square's industry list keeps it (get_user_industries: 卫生行业 has a web page), and its app
        LabelDataManager.fetchIndustryList(AccountSession.getLoginUid());
        // The fetch is asynchronous; waits up to 20 s for ind-health to be stored.
        TestLogin.waitFor(() -> LabelDataManager.getIndustryDef("ind-health") != null, 20000);
        // The app is stored directly, with the INDUSTRY type's ordinal, instead of being synced.
        AppListDef.save(AppListDef.parseObject(new JSONObject().put("appId", "app-ind-7").put("appTitle", "志愿服务")
                .put("appType", AppListDef.AppType.INDUSTRY.ordinal()).put("industryId", "ind-health")));

        // A bare Activity is enough to host the action and record the intent it starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.executeAction(home, "{\"actionType\":\"OpenThirdApplication\",\"currencyId\":\"app-ind-7\"}");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewNormalActivity.class.getName(), next.getComponent().getClassName());

        WebViewNormalActivity page = Robolectric.buildActivity(WebViewNormalActivity.class, next).setup().get();
        assertEquals("志愿服务", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view_normal_wv);
        TestLogin.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 20000);
        // The port is matched as any digits; the address carries the industry id and the logged-in
        // uid, and the message argument shows the loaded address on failure.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().matches("https://127\\.0\\.0\\.1:\\d+/industry_login/ind-health\\?uid=u10001"));
    }
}
