/*
 * Checks that tapping a picture in an org chat opens the right preview screen. The setup logs into
 * an org, stores three picture messages in the local history and opens the org's session tab until
 * its session view lists all three. Each test then calls a preview method of that view directly,
 * takes the intent the activity started, builds the started screen from it with Robolectric and
 * inspects its views.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.UserInfoDef;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pictures of an org chat open in the previews (OrgSessionView.onImgPreview and previewGif, which the
 * chat's picture taps call): all the chat's pictures at the one tapped, or the GIF alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturePreviewTest {

    private OrgSessionTabActivity org;
    /**
     * Shared between setup and tests: the tests hand these same stored rows to
     * ChatMessage.fromOrgChat, so index 1 is the second picture and index 2 is the GIF.
     */
    private final OrgChatHistoryListDef[] pictures = new OrgChatHistoryListDef[3];

    @Before
    public void threePicturesInTheOrgChat() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("图片预览组织");
        // The login user's details must be in the local database, checked through getDbUserDef,
        // before the chat screen opens; waitFor gets 20000 ms as its limit.
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        // pictures of the org chat, as the app keeps them from the server's history
        String[] names = {"one.png", "two.png", "three.gif"};
        for (int i = 0; i < 3; i++) {
            // The msg_time values 1000, 1001 and 1002 order the three rows, so the tapped
            // pictures[1] is expected at pager position 1; each row carries an original and a
            // thumbnail URL under the same file name.
            pictures[i] = OrgChatHistoryListDef.parseObject(new JSONObject().put("org_id", orgId).put("uid", AccountSession.getLoginUid())
                    .put("msg_id", "pic-" + i).put("msg_time", 1000L + i).put("msg_send_succeed", 1)
                    .put("msg_type", ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue())
                    .put("pm_original_url", "https://img.example/" + names[i]).put("p_mthumbnail_url", "https://img.example/s-" + names[i]));
            OrgChatHistoryListDef.save(pictures[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        org = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
        // The tests start only once the session view counts the three stored messages.
        TestLogin.waitFor(() -> org.getSessionView().getItemCount() == 3, 20000);
    }

    @Test
    public void aPictureOpensAllTheChatsPicturesAtItsPlace() throws Exception {
        // onImgPreview gets the second picture and the picture button as its view argument; the
        // preview is expected to hold every picture of the chat, not just the tapped one.
        org.getSessionView().onImgPreview(ChatMessage.fromOrgChat(pictures[1]), org.findViewById(R.id.input_pic_btn));
        Intent next = shadowOf(org).getNextStartedActivity();
        assertEquals(ImagePreviewSampleActivity.class.getName(), next.getComponent().getClassName());

        ImagePreviewSampleActivity preview = Robolectric.buildActivity(ImagePreviewSampleActivity.class, next).setup().get();
        ViewPager pager = preview.findViewById(R.id.image_preview_vp);
        TextView index = preview.findViewById(R.id.image_preview_index_tv);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The index text is 1-based: pager position 1 of 3 shows as 2/3.
        assertEquals("2/3", index.getText().toString());
        // A Fresco SimpleDraweeView has a controller only once an image request has been set on
        // it, so this shows the first page was given its image.
        assertTrue(((SimpleDraweeView) pager.getChildAt(0)).hasController());

        // paging on to the next picture
        pager.setCurrentItem(2);
        // Moving to position 2 updates the index to 3/3, the last picture.
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void aGifOpensAloneAndPlays() throws Exception {
        // The GIF goes to its own screen, which is expected to show only that one image.
        org.getSessionView().previewGif(ChatMessage.fromOrgChat(pictures[2]));
        Intent next = shadowOf(org).getNextStartedActivity();
        assertEquals(GifPreviewActivity.class.getName(), next.getComponent().getClassName());

        GifPreviewActivity preview = Robolectric.buildActivity(GifPreviewActivity.class, next).setup().get();
        // The drawee is expected to be the first child of the activity's content frame.
        SimpleDraweeView gif = (SimpleDraweeView) ((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(gif.hasController());
        // The controller's string form must name the GIF's original URL, not its s- thumbnail;
        // that string is also the failure message, to show what was loaded.
        assertTrue(gif.getController().toString(), gif.getController().toString().contains("https://img.example/three.gif"));
    }
}
