package com.youth.weibang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.example.weibang.swaggerclient.model.ResBodyGetSuggestMarriageList;
import com.example.weibang.swaggerclient.model.ResBodyGetTagComments;
import com.example.weibang.swaggerclient.model.ResBodyGetTagDetail;
import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * Issue 13's tag and matchmaking jobs, through TagApi (the app's entry point for them) against the
 * backend stand-in, read back from the WBEventBus events the screens act on.
 * NOT COMPILED YET: written while the core was still excluded from the build.
 */
@RunWith(RobolectricTestRunner.class)
public class TagApiJobsTest {

    private final List<WBEventBus> events = Collections.synchronizedList(new ArrayList<>());
    private String me;

    public void onEventMainThread(WBEventBus event) {
        events.add(event);
    }

    @Before
    public void login() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        me = AccountSession.getLoginUid();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private WBEventBus await(WBEventBus.WBEventOption option) throws InterruptedException {
        final WBEventBus[] found = new WBEventBus[1];
        TestLogin.waitFor(() -> {
            synchronized (events) {
                for (int i = 0; i < events.size(); i++) {
                    if (events.get(i).getOption() == option) {
                        found[0] = events.remove(i);
                        return true;
                    }
                }
            }
            return false;
        }, 20000);
        return found[0];
    }

    @Test
    public void tagCommentThenPraiseShowInListAndDetail() throws Exception {
        String tagId = "tag-" + System.nanoTime();
        TagApi.launchTextComment("", me, tagId, 0, 0, "", "nick", "", 0, "nice tag", "", "", "");
        assertEquals(200, await(WBEventBus.WBEventOption.SWG_LAUNCH_TAG_COMMENT).getCode());

        TagApi.getTagComments("", me, tagId, "0", "20", "", "");
        WBEventBus list = await(WBEventBus.WBEventOption.SWG_GET_TAG_COMMENTS);
        assertEquals(200, list.getCode());
        List<TagComment> comments = ((ResBodyGetTagComments) list.getData()).getData().getComments();
        assertEquals(1, comments.size());
        assertEquals("nice tag", comments.get(0).getText());

        TagApi.praiseTag("", me, tagId);
        assertEquals(200, await(WBEventBus.WBEventOption.SWG_PRAISE_TAG).getCode());
        TagApi.getTagDetail("", me, tagId);
        WBEventBus detail = await(WBEventBus.WBEventOption.SWG_GET_TAG_DETAIL);
        assertEquals(Integer.valueOf(1), ((ResBodyGetTagDetail) detail.getData()).getData().getPraiseCount());
    }

    @Test
    public void likedOrPassedUsersLeaveTheSuggestList() throws Exception {
        TagApi.getSuggestMarriageList(me, "");
        WBEventBus first = await(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST);
        assertEquals(200, first.getCode());
        List<MarriageUserDetail> users = ((ResBodyGetSuggestMarriageList) first.getData()).getData().getUserList();
        assertTrue("the stand-in holds other users to suggest", users.size() >= 1);
        for (MarriageUserDetail u : users) {
            assertFalse(me.equals(u.getUid()));
        }
        String liked = users.get(0).getUid();

        TagApi.waitMarriage("t", me, liked, 0);
        assertEquals(200, await(WBEventBus.WBEventOption.SWG_MARRAGE_WAIT_MARRIAGE).getCode());
        TagApi.getSuggestMarriageList(me, "");
        List<String> afterWait = uids(await(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST));
        assertTrue("waiting keeps the user suggested", afterWait.contains(liked));

        TagApi.likeMarriage("t", me, liked, 0);
        WBEventBus like = await(WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE);
        assertEquals(200, like.getCode());
        assertEquals("t", like.getTag());
        TagApi.getSuggestMarriageList(me, "");
        assertFalse(uids(await(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST)).contains(liked));

        if (users.size() > 1) {
            String passed = users.get(1).getUid();
            TagApi.passMarriage("t", me, passed, 0);
            assertEquals(200, await(WBEventBus.WBEventOption.SWG_MARRAGE_PASS_MARRIAGE).getCode());
            TagApi.getSuggestMarriageList(me, "");
            assertFalse(uids(await(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST)).contains(passed));
        }
    }

    @Test
    public void addedActivitiesAreListedUntilRemoved() throws Exception {
        TagApi.addMarriageActions(me, java.util.Arrays.asList("a1", "a2"));
        assertEquals(200, await(WBEventBus.WBEventOption.SWG_MARRAGE_ADD_ACTION_MANY).getCode());
        TagApi.getMarriageActionList(me, "req", "");
        WBEventBus list = await(WBEventBus.WBEventOption.SWG_MARRAGE_GET_ACTION_LIST);
        assertEquals("req", list.getTag());
        assertEquals(2, ((com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList) list.getData())
                .getData().getActionList().size());

        TagApi.removeMarriageAction(me, "a1");
        WBEventBus removed = await(WBEventBus.WBEventOption.SWG_MARRAGE_REMOVE_ACTION_MANY);
        assertEquals(200, removed.getCode());
        assertEquals("a1", removed.getData());
        TagApi.getMarriageActionList(me, "req", "");
        assertEquals(1, ((com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList)
                await(WBEventBus.WBEventOption.SWG_MARRAGE_GET_ACTION_LIST).getData()).getData().getActionList().size());
    }

    private static List<String> uids(WBEventBus event) {
        assertNotNull(event.getData());
        List<String> uids = new ArrayList<>();
        for (MarriageUserDetail u : ((ResBodyGetSuggestMarriageList) event.getData()).getData().getUserList()) {
            uids.add(u.getUid());
        }
        return uids;
    }
}
