/*
 * Shared test helpers: login waits until the auth client has a base URL, and createTopic sends a
 * topic through ShareTopicApi and blocks until an EventBus event carries back the created detail.
 * Instances are EventBus subscribers whose handler records that created detail, or that any topic
 * detail was read (a flag that, once set, stays set).
 */
package com.youth.weibang.youthbuildcloud.ui;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.ResBodyGetTopicDetail;
import com.example.weibang.swaggerclient.model.TopicDetail;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.net.ShareTopicApi;

import de.greenrobot.event.EventBus;

/** Logs in and creates topics the way the topic creation screen does (ShareTopicApi.createTopic). */
public final class TopicTestSupport {

    /**
     * volatile so the handler's writes are seen by the waitFor conditions that poll these fields.
     */
    private volatile TopicDetail created;
    volatile boolean detailRead;

    public void onEventMainThread(WBEventBus event) {
        detailRead |= event.getOption() == WBEventBus.WBEventOption.SWG_GET_TOPIC_DETAIL;
        // Only a 200 result is taken, so a failed create leaves created null and createTopic's
        // wait is never satisfied.
        if (event.getOption() == WBEventBus.WBEventOption.SWG_CREATE_TOPIC && event.getResultCode() == 200) {
            created = ((ResBodyGetTopicDetail) event.getData()).getData().getTopicDetail();
        }
    }

    static void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
    }

    static TopicDetail createTopic(String publishDesc, int isPub) throws Exception {
        TopicTestSupport catcher = new TopicTestSupport();
        EventBus.getDefault().register(catcher);
        try {
            JsonObject sent = new JsonObject();
            sent.addProperty("publishDesc", publishDesc);
            sent.addProperty("isValid", 1);
            sent.addProperty("isPub", isPub);
            TopicDetail topic = new Gson().fromJson(sent, TopicDetail.class);
            ShareTopicApi.createTopic(AccountSession.getLoginUid(), topic);
            TestLogin.waitFor(() -> catcher.created != null, 20000);
            return catcher.created;
        } finally {
            // Unregistered in finally so a failed or timed-out create leaves no catcher on the
            // bus.
            EventBus.getDefault().unregister(catcher);
        }
    }
}
