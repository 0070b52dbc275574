/*
 * Robolectric tests of the topic publish-setting screen. Each test logs in, creates a topic
 * through TopicTestSupport, opens the screen with that topic in the intent and waits on
 * TestLogin.waitFor until the views match. The first test also listens on the EventBus for the
 * screen's detail read, then reopens the screen with a valid copy to see the server's off state.
 */
package com.youth.weibang.youthbuildcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.TopicDetail;
import com.google.gson.Gson;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.widget.WBSwitchButton;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicPublishSettingActivityTest {

    /**
     * setup() takes the activity through create, start and resume before get() returns it, so its
     * views exist when the tests look them up.
     */
    private static TopicPublishSettingActivity open(TopicDetail topic) {
        Intent intent = new Intent().putExtra("peopledy.intent.extra.DEF", topic);
        return Robolectric.buildActivity(TopicPublishSettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchingATopicOffIsKeptAndDisablesTheNotify() throws Exception {
        TopicTestSupport.login();
        TopicDetail topic = TopicTestSupport.createTopic("weekly volunteers", 1);

        // Registered before the screen opens so the detail event the screen causes cannot be
        // missed.
        TopicTestSupport read = new TopicTestSupport();
        EventBus.getDefault().register(read);
        TopicPublishSettingActivity activity = open(topic);
        TextView note = activity.findViewById(R.id.publish_setting_norify_note_tv);
        WBSwitchButton valid = activity.findViewById(R.id.publish_setting_valid_cb);
        TextView send = activity.findViewById(R.id.publish_setting_send_btn);
        // the detail is read back from the server by id, before the switch changes it
        TestLogin.waitFor(() -> read.detailRead, 20000);
        EventBus.getDefault().unregister(read);
        assertEquals("weekly volunteers", note.getText().toString());
        assertTrue(valid.getState());
        assertTrue(send.isEnabled());

        // The send button turning disabled is the signal waited on; the switch state is checked
        // only after that.
        valid.performClick();
        TestLogin.waitFor(() -> !send.isEnabled(), 20000);
        assertFalse(valid.getState());

        // a new visit with the old (valid) detail shows what the server kept once the fresh one arrives
        TopicDetail stale = new Gson().fromJson(new Gson().toJson(topic), TopicDetail.class);
        // The Gson round trip makes a separate copy, so forcing isValid to 1 leaves topic
        // untouched, and the wait below only ends once the server's off state replaces it.
        stale.setIsValid(1);
        TopicPublishSettingActivity again = open(stale);
        WBSwitchButton againValid = again.findViewById(R.id.publish_setting_valid_cb);
        TestLogin.waitFor(() -> !againValid.getState(), 20000);
        assertFalse(((WBSwitchButton) again.findViewById(R.id.publish_setting_valid_cb)).getState());
        assertFalse(again.findViewById(R.id.publish_setting_send_btn).isEnabled());
    }

    @Test
    public void anUnpublishedTopicCannotBeNotified() throws Exception {
        TopicTestSupport.login();
        // createTopic always sends isValid 1, so here the switch is on and only isPub 0 keeps send
        // disabled.
        TopicPublishSettingActivity activity = open(TopicTestSupport.createTopic("draft topic", 0));
        TextView note = activity.findViewById(R.id.publish_setting_norify_note_tv);
        TestLogin.waitFor(() -> "draft topic".contentEquals(note.getText()), 20000);
        assertTrue(((WBSwitchButton) activity.findViewById(R.id.publish_setting_valid_cb)).getState());
        assertFalse(activity.findViewById(R.id.publish_setting_send_btn).isEnabled());
    }
}
