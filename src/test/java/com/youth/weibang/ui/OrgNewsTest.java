package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.utils.UIHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 机构新闻: the news of my orgs come from the server a page at a time, the next page at the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class OrgNewsTest {

    @Test
    public void orgNewsAreAskedForAndPagedAtTheEnd() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("新闻团支部");
        // 21 notices of my org: a page of 20 news and one more
        for (int i = 0; i < 21; i++) {
            NoticeParamDef param = new NoticeParamDef();
            param.setOrgId(orgId);
            param.setCreateUid(AccountSession.getLoginUid());
            param.setTitle("新闻" + i);
            param.setExplain("内容" + i);
            NoticeTestSupport.EventCatcher sent = new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG);
            OrgApi.sendNoticeText(param);
            assertEquals(200, sent.await().getCode());
        }
        // the org news app, as the app list keeps it
        AppListDef.save(AppListDef.parseObject(new JSONObject().put("appId", "app-news").put("appTitle", "机构新闻")
                .put("appType", AppListDef.AppType.ORG_NEWS.ordinal())));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.executeAction(home, "{\"actionType\":\"OpenThirdApplication\",\"currencyId\":\"app-news\"}");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplicationContentActivity.class.getName(), next.getComponent().getClassName());

        ApplicationContentActivity news = Robolectric.buildActivity(ApplicationContentActivity.class, next).setup().get();
        ListView list = news.findViewById(R.id.application_content_lv);
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 20, 20000);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("新闻团支部  "));

        // scrolled to its end, the list asks for the next page
        list.setSelection(19);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        shadowOf(Looper.getMainLooper()).idle();
        TestLogin.waitFor(() -> list.getAdapter().getCount() == 21, 20000);
    }
}
