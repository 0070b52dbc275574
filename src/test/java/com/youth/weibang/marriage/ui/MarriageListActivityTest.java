package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.AccountSessionTest;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.marriage.ui.adapter.CardAdapter;
import com.youth.weibang.marriage.ui.flingswipe.SwipeFlingAdapterView;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.HomeTabsActivityTest;
import com.youth.weibang.ui.MapUsersJobsTest;
import com.youth.weibang.ui.NotifyListActivity;
import com.youth.weibang.ui.NotifyListActivityTest;
import com.youth.weibang.ui.login.AccountLoginJobsTest;
import com.youth.weibang.ui.login.LoginActivity1;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 心动列表 (我喜欢的, 喜欢我的, 相互喜欢) from the likes made in 推荐, and the matchmaking entry after each login. */
@RunWith(RobolectricTestRunner.class)
public class MarriageListActivityTest {

    /**
     * Taps a 推荐 button (swipeRight: like, swipeLeft: pass) on the top card, which is uid's, and waits for the answer
     * and for the next page of 推荐 it asks for.
     */
    private static void decide(MarriageDatingActivity dating, int button, String uid, WBEventBus.WBEventOption answer) throws Exception {
        SwipeFlingAdapterView swipe = dating.findViewById(R.id.swipe_view);
        TestLogin.waitFor(() -> swipe.getAdapter().getCount() > 0, 20000);
        assertEquals(uid, MarriageRecommendFragmentTest.cards(swipe).get(0));
        AccountSessionTest.Screen screen = new AccountSessionTest.Screen();
        EventBus.getDefault().register(screen);
        dating.findViewById(button).performClick();
        TestLogin.waitFor(() -> screen.find(answer) != null
                && screen.find(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST) != null, 20000);
        EventBus.getDefault().unregister(screen);
    }

    /** 心动列表 from 推荐's header, once its first tab (我喜欢的) lists someone. */
    private static MarriageListActivity heartbeatList(MarriageDatingActivity dating) throws Exception {
        dating.findViewById(R.id.header_right_btn3).performClick();
        Intent next = shadowOf(dating).getNextStartedActivity();
        assertEquals(MarriageListActivity.class.getName(), next.getComponent().getClassName());
        MarriageListActivity list = Robolectric.buildActivity(MarriageListActivity.class, next).setup().get();
        TestLogin.waitFor(() -> !names(list).isEmpty(), 20000);
        return list;
    }

    private static List<String> names(MarriageListActivity list) {
        Adapter adapter = ((ListView) list.findViewById(R.id.marriage_list_lv)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /** Taps the tab and returns the nicknames it lists once its answer is shown. */
    private static List<String> tab(MarriageListActivity list, int tabId) throws Exception {
        Adapter adapter = ((ListView) list.findViewById(R.id.marriage_list_lv)).getAdapter();
        boolean[] shown = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        };
        adapter.registerDataSetObserver(observer);
        list.findViewById(tabId).performClick();
        TestLogin.waitFor(() -> shown[0], 20000);
        adapter.unregisterDataSetObserver(observer);
        return names(list);
    }

    /** 婚恋's 消息 tab: each row's title and the unread count it shows, as "title(count)". */
    private static List<String> messages(MarriageDatingActivity dating) {
        ListView sessions = dating.findViewById(R.id.lv_layout_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            rows.add(((TextView) row.findViewById(R.id.session_list_item_title_tv)).getText() + "("
                    + ((TextView) row.findViewById(R.id.session_list_item_unread_tv)).getText() + ")");
        }
        return rows;
    }

    /** The matchmaking interactive notices as the screen 消息's interactive row opens lists them. */
    private static List<Object> interactiveNotices() {
        Adapter items = NotifyListActivityTest.list(Robolectric.buildActivity(NotifyListActivity.class, new Intent().putExtra(
                "peopledy.intent.action.NOTIFY_TYPE", NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal())).setup().get()).getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            shown.add(items.getItem(i));
        }
        return shown;
    }

    /**
     * A like is listed on both sides; once it is returned, both see each other under 相互喜欢.
     * The like is pushed to the liked user, the match to both.
     */
    @Test
    public void likesFillTheHeartbeatListsAndALikeBackIsAMatch() throws Exception {
        MarriageDatingActivity one = MarriageRecommendFragmentTest.open(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        decide(one, R.id.swipeRight, "u10002", WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE);
        MarriageListActivity list = heartbeatList(one);
        assertEquals(List.of("Test User Two"), names(list));
        assertEquals(List.of(), tab(list, R.id.marriage_list_match));

        MarriageDatingActivity two = MarriageRecommendFragmentTest.open("13800000002", "standin-pass-2");
        // at his login: an interactive item and a count on the 心动列表 row; the like back, a match told at once
        two.findViewById(R.id.marriage_tab_session).performClick();
        TestLogin.waitFor(() -> messages(two).containsAll(List.of("Test User One喜欢了你(1)", "心动列表(1)")), 20000);
        decide(two, R.id.swipeRight, "u10001", WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE);
        TestLogin.waitFor(() -> messages(two).contains("您和Test User One互相喜欢，配对成功(2)"), 20000);
        list = heartbeatList(two);
        assertEquals(List.of("Test User One"), tab(list, R.id.marriage_list_like_me));
        assertEquals(List.of("Test User One"), tab(list, R.id.marriage_list_match));

        list = heartbeatList(MarriageRecommendFragmentTest.open(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        assertEquals(List.of("Test User Two"), tab(list, R.id.marriage_list_match));
        // at his next login account 1 finds account 2's like and the match among his interactive notices
        TestLogin.waitFor(() -> interactiveNotices().containsAll(List.of("Test User Two喜欢了你\n", "您和Test User Two互相喜欢，配对成功\n")), 20000);
    }

    /** A like pushed while 婚恋's 消息 is open counts at once on its 心动列表 row. */
    @Test
    public void aLikePushedWhileTheMessagesAreOpenCountsOnTheHeartbeatRow() throws Exception {
        MarriageDatingActivity dating = MarriageRecommendFragmentTest.open(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        dating.findViewById(R.id.marriage_tab_session).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountSession.dispatchNotify(new JSONObject().put("type", "notifyMarriageLikeMeAdd")
                .put("content", new JSONObject().put("myUid", "u10002")), 1, false);
        TestLogin.waitFor(() -> messages(dating).contains("心动列表(1)"), 20000);
    }

    /** A new account likes account 1's card and passes account 2's: 我喜欢的 lists only account 1. */
    @Test
    public void aPassedCardIsInNoList() throws Exception {
        LoginActivity1 login = AccountLoginJobsTest.open("13900000077", "new-pass-77");
        login.findViewById(R.id.login_register_btn).performClick();
        assertEquals(login.getString(R.string.login_account_ready), AccountLoginJobsTest.verify(login, "13900000077", null));

        MarriageDatingActivity dating = MarriageRecommendFragmentTest.open("13900000077", "new-pass-77");
        decide(dating, R.id.swipeRight, "u10001", WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE);
        // the second page repeats no one, and the card is as high as the content height
        SwipeFlingAdapterView swipe = dating.findViewById(R.id.swipe_view);
        assertEquals(List.of("u10002"), MarriageRecommendFragmentTest.cards(swipe));
        assertEquals(((CardAdapter) swipe.getAdapter()).getCardHeight(), swipe.getSelectedView().getHeight());
        decide(dating, R.id.swipeLeft, "u10002", WBEventBus.WBEventOption.SWG_MARRAGE_PASS_MARRIAGE);
        TextView nothing = dating.findViewById(R.id.swipe_nothing_content_tv);
        TestLogin.waitFor(() -> "没有更多的推荐了...".contentEquals(nothing.getText()), 20000);
        assertEquals(List.of("Test User One"), names(heartbeatList(dating)));
    }

    private static boolean usedMarriage() {
        return AppPrefs.getBooleanPrefDefaultFalse(RuntimeEnvironment.getApplication(), AppPrefs.APP_PREFS_NAME, "isUsedMarriage");
    }

    /** Logs in; the swagger calls wait for the sapi address the login fetches. */
    private static void login(String account, String password) throws Exception {
        assertEquals(200, TestLogin.login(account, password));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
    }

    /** Opens the home as the login screen does after its login; the home asks isUsedMarriage a second later. */
    private static void openHome() {
        Robolectric.buildActivity(HomeTabsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeTabsActivity.class)
                .putExtra("peopledy.intent.action.ACTIVITY_NAME", LoginActivity1.TAG)).setup();
    }

    /** Each login takes from the server whether the user saved his matchmaking profile. */
    @Test
    public void eachLoginTakesWhetherTheUserSavedHisProfile() throws Exception {
        String marriage = "{\"appId\":\"app-marriage\",\"appTitle\":\"婚恋\",\"appType\":" + AppListDef.AppType.MARRIAGE.ordinal() + "}";
        // account 1 on a new phone fills in 完善资料, which then opens 婚恋
        login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        MarriageInitUserInfoActivity init = MapUsersJobsTest.openFromSquare(MarriageInitUserInfoActivity.class, marriage);
        TestLogin.waitFor(() -> init.controller != null, 20000);
        init.findViewById(R.id.header_right_text_btn).performClick();
        TestLogin.waitFor(init::isFinishing, 20000);
        assertEquals(MarriageDatingActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());

        // account 2 on the same phone has saved none: 完善资料 first
        login("13800000002", "standin-pass-2");
        openHome();
        HomeTabsActivityTest.waitFor(() -> !usedMarriage(), 20000);
        MapUsersJobsTest.openFromSquare(MarriageInitUserInfoActivity.class, marriage);

        // account 1 again: the flag is set, so the entry (ThirdAppHelper) goes straight to 婚恋
        login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        openHome();
        HomeTabsActivityTest.waitFor(MarriageListActivityTest::usedMarriage, 20000);
    }
}
