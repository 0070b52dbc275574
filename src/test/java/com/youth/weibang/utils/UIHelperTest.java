package com.youth.weibang.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.ui.HobbyDiscussGroupMsgActivity1;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    @Test
    public void discussGroupSessionOpensTheDiscussionChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.startDiscussGroupActivity(activity, "discuss-1");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HobbyDiscussGroupMsgActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("discuss-1", next.getStringExtra("peopledy.intent.action.TAG_DISCUSS_ID"));
    }

    @Test
    public void pickedImageComesBackAsItsPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.startImagePicker(activity);

        // The picker is started for a result, so its intent is read from the for-result record.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // The reply carries only a data URI, and the parser returns exactly one entry for it.
        Intent answer = new Intent().setData(Uri.parse("content://media/external/images/7"));
        List<ContentValues> picked = MatisseResultParser.parseResult(answer);
        assertEquals(1, picked.size());
        assertEquals("content://media/external/images/7", picked.get(0).getAsString("path"));
    }
}
