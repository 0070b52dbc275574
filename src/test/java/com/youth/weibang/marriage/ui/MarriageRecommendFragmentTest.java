/*
 * Drives the dating screen's recommend tab against a real login. open logs in, then waits until
 * the secondary base URL is set and the login user's detail row is stored, and only then builds
 * MarriageDatingActivity. cards turns the swipe view's adapter into a list of uids, which the
 * tests compare before and after pressing the wait, like and pass buttons. BannersCatcher is
 * registered on the default EventBus around a launch to capture the banners answer and any
 * exception a subscriber threw while handling it. Every wait in this file is bounded at 20 seconds
 * through TestLogin.waitFor.
 */
package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.marriage.ui.flingswipe.SwipeFlingAdapterView;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.ui.DonationListActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarriageRecommendFragmentTest {

    /**
     * Passes an empty Intent, so the activity starts without a menu extra.
     */
    static MarriageDatingActivity open(String account, String password) throws Exception {
        return open(account, password, new Intent());
    }

    /**
     * Login must answer 200 first. The two waits hold off building the activity until the base URL
     * exists and the user detail, asked for with true, is stored for the login uid. setup() runs
     * create, start and resume in one call.
     */
    private static MarriageDatingActivity open(String account, String password, Intent intent) throws Exception {
        assertEquals(200, TestLogin.login(account, password));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        return Robolectric.buildActivity(MarriageDatingActivity.class, intent).setup().get();
    }

    /**
     * Keeps the adapter's order, so index 0 is the top card. Each item is cast to
     * MarriageUserDetail, so an item of another type throws ClassCastException.
     */
    static List<String> cards(SwipeFlingAdapterView swipe) {
        List<String> uids = new ArrayList<>();
        Adapter adapter = swipe.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            uids.add(((MarriageUserDetail) adapter.getItem(i)).getUid());
        }
        return uids;
    }

    /** Takes the banners answer and what a subscriber threw on it. */
    public static final class BannersCatcher {
        /**
         * The event callbacks write these fields and the polling lambda reads them. volatile makes
         * each write visible to that read.
         */
        volatile WBEventBus answer;
        volatile Throwable thrown;

        /**
         * EventBus finds this method by its name and parameter type, so every WBEventBus event
         * reaches it. Only the banners type is kept, and a later one overwrites an earlier one.
         */
        public void onEventMainThread(WBEventBus e) {
            if (e.getEventType() == WBEventBus.WBEventOption.SWG_MARRAGE_GET_BANNERS) {
                answer = e;
            }
        }

        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws. The throwable is
         * kept only when the event being delivered was a banners answer, so a failure in any
         * subscriber's handling of that answer lands here.
         */
        public void onEventMainThread(SubscriberExceptionEvent e) {
            if (e.causingEvent instanceof WBEventBus
                    && ((WBEventBus) e.causingEvent).getEventType() == WBEventBus.WBEventOption.SWG_MARRAGE_GET_BANNERS) {
                thrown = e.throwable;
            }
        }
    }

    /** The recommend tab takes the stand-in's banners, none here, and shows none without throwing. */
    @Test
    public void recommendTabTakesNoBanners() throws Exception {
        // Registered before open, so the banners answer set off by the launch cannot arrive before
        // the catcher listens. The finally unregisters it so later tests on the same default bus
        // don't feed it.
        BannersCatcher catcher = new BannersCatcher();
        EventBus.getDefault().register(catcher);
        try {
            MarriageDatingActivity activity = open(TestLogin.ACCOUNT, TestLogin.PASSWORD);
            TestLogin.waitFor(() -> catcher.answer != null, 20000);
            assertEquals(200, catcher.answer.getCode());
            assertNull(catcher.thrown);
            // No child views in the marquee means no banner was added.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.simple_marquee_view)).getChildCount());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    /** The square entry's menu (MARRIAGE_ACTION_MENU) reaches the recommend tab: 筛选 runs its action. */
    @Test
    public void entryMenuGivesTheScreeningButtonItsAction() throws Exception {
        // The screening action is itself serialized JSON, stored as a string in the menu entry's
        // action field.
        String screening = new JSONObject().put("actionType", "OpenThirdApplication").put("currencyId", "app-donation").toString();
        String menu = new JSONArray().put(new JSONObject().put("action", screening)).toString();
        MarriageDatingActivity activity = open(TestLogin.ACCOUNT, TestLogin.PASSWORD, new Intent().putExtra("menu", menu));
        // The app entry is saved after the activity is built but before the click, so the
        // currencyId can be resolved when the action runs.
        AppListDef.save(AppListDef.parseObject(new JSONObject().put("appId", "app-donation")
                .put("appTitle", "捐款").put("appType", AppListDef.AppType.CONTRIBUTION.ordinal())));

        activity.findViewById(R.id.header_right_iv).performClick();
        // getNextStartedActivity takes the started Intent off the shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonationListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void waitedUserComesBackLikedUserLeaves() throws Exception {
        MarriageDatingActivity activity = open(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        String me = AccountSession.getLoginUid();
        SwipeFlingAdapterView swipe = activity.findViewById(R.id.swipe_view);
        // the stand-in suggests the other account, never me
        TestLogin.waitFor(() -> swipe.getAdapter().getCount() > 0, 20000);
        // Snapshot of the uids once the first page has loaded.
        List<String> suggested = cards(swipe);
        assertFalse(suggested.contains(me));
        // The top card's user is the one the rest of the test tracks.
        String other = suggested.get(0);

        // "wait": the card leaves; the page after it holds no one already suggested, and 刷新 suggests the user again
        activity.findViewById(R.id.swipeDown).performClick();
        // Checked right after the click with no wait, so the card leaves the adapter
        // synchronously.
        assertFalse(cards(swipe).contains(other));
        TextView nothing = activity.findViewById(R.id.swipe_nothing_content_tv);
        // The empty-list text shows that the following page brought no new cards.
        TestLogin.waitFor(() -> "没有更多的推荐了...".contentEquals(nothing.getText()), 20000);
        activity.findViewById(R.id.swipe_nothing_refresh_btn).performClick();
        TestLogin.waitFor(() -> cards(swipe).contains(other), 20000);
        assertTrue(cards(swipe).contains(other));

        // "like": the user leaves for good, and the empty screen says there is no one more
        while (!cards(swipe).get(0).equals(other)) {
            // Each wait removes the top card, as the check above showed, so the tracked user moves
            // up to index 0.
            activity.findViewById(R.id.swipeDown).performClick();
        }
        // swipeRight is the like action.
        activity.findViewById(R.id.swipeRight).performClick();
        TestLogin.waitFor(() -> "没有更多的推荐了...".contentEquals(nothing.getText()), 20000);
        // Checked only after the empty text appears, so a reload after the like did not bring the
        // user back.
        assertFalse(cards(swipe).contains(other));
    }

    @Test
    public void passedUserIsNoLongerSuggested() throws Exception {
        // Logs in as a different account from the other tests.
        MarriageDatingActivity activity = open("13800000002", "standin-pass-2");
        SwipeFlingAdapterView swipe = activity.findViewById(R.id.swipe_view);
        TestLogin.waitFor(() -> swipe.getAdapter().getCount() > 0, 20000);
        String other = cards(swipe).get(0);

        // swipeLeft is the pass action.
        activity.findViewById(R.id.swipeLeft).performClick();
        TextView nothing = activity.findViewById(R.id.swipe_nothing_content_tv);
        TestLogin.waitFor(() -> "没有更多的推荐了...".contentEquals(nothing.getText()), 20000);
        // The passed user stays absent once the list reports it is empty.
        assertFalse(cards(swipe).contains(other));
    }
}
