package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.location.LocationReporter;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The square's map entries (附近好友, 兴趣, 行业, 青年说地图), started as ThirdAppHelper dispatches them, show user
 * two (stubs/server/accounts.json: Beijing, 39.9219 / 116.4132) as a marker on user one's map, and user one at
 * the position he reported on user two's.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUsersJobsTest {

    /** Logs in as user one and taps the square's entry: ThirdAppHelper starts the screen, which is then built. */
    public static <T extends Activity> T openFromSquare(Class<T> screen, String app) throws Exception {
        Activity square = Robolectric.buildActivity(Activity.class).setup().get();
        new ThirdAppHelper(square, AccountSession.getLoginUid()).onItemClick(AppListDef.parseObject(new JSONObject(app)));
        Intent intent = shadowOf(square).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for user two's marker on the screen's map and checks it stands at user two's position. */
    private static void assertUserTwoShown(Activity screen, int mapViewId) throws Exception {
        assertShown(screen, mapViewId, "u10002", 39.9219, 116.4132);
    }

    /** Waits for the user's marker on the screen's map and checks it stands at the position given. */
    @SuppressWarnings("unchecked")
    private static void assertShown(Activity screen, int mapViewId, String uid, double lat, double lng) throws Exception {
        BaiduMap map = ((MapView) screen.findViewById(mapViewId)).getMap();
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<Overlay> overlays = (List<Overlay>) f.get(map);
        final Marker[] marker = {null};
        TestLogin.waitFor(() -> {
            for (Overlay o : overlays) {
                if (o instanceof Marker && o.getExtraInfo() != null && uid.equals(o.getExtraInfo().getString("uid"))) {
                    marker[0] = (Marker) o;
                }
            }
            return marker[0] != null;
        }, 20000);
        assertEquals(lat, marker[0].getPosition().latitude, 1e-6);
        assertEquals(lng, marker[0].getPosition().longitude, 1e-6);
    }

    @Test
    public void nearbyFriendsShowTheUsersOfMyCity() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.syncLoginData(200);
        TestLogin.waitFor(() -> {
            UserInfoDef me = UserInfoDef.getDbUserDef(AccountSession.getLoginUid());
            return me != null && "131".equals(me.getCityId());
        }, 20000);
        FriendMapActivity1 screen = openFromSquare(FriendMapActivity1.class,
                "{\"appId\":\"app-friend-map\",\"appTitle\":\"附近好友\",\"appType\":"
                        + AppListDef.AppType.MAP_NEARBY_FRIEND.ordinal() + "}");
        assertUserTwoShown(screen, R.id.friend_map_map_view);
    }

    @Test
    public void hobbyMapShowsTheRandomLabelUsers() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        LabelActivity screen = openFromSquare(LabelActivity.class,
                "{\"appId\":\"app-hobby\",\"appTitle\":\"兴趣\",\"appType\":" + AppListDef.AppType.HOBBIES.ordinal() + "}");
        assertUserTwoShown(screen, R.id.label_map_view);
    }

    @Test
    public void industryMapShowsTheIndustryUsers() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // the square's industry list (get_user_industries): 教育行业 has a map
        LabelDataManager.fetchIndustryList(AccountSession.getLoginUid());
        TestLogin.waitFor(() -> LabelDataManager.getIndustryDef("ind-edu") != null, 20000);
        TagIndustryActivity screen = openFromSquare(TagIndustryActivity.class,
                "{\"appId\":\"app-industry\",\"appTitle\":\"教育行业\",\"industryId\":\"ind-edu\",\"appType\":"
                        + AppListDef.AppType.INDUSTRY.ordinal() + "}");
        assertUserTwoShown(screen, R.id.tag_industry_map_view);
    }

    @Test
    public void youthQuoraMapShowsTheQuizAndAnswerUsers() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        YouthQuoraMapActivity screen = openFromSquare(YouthQuoraMapActivity.class,
                "{\"appId\":\"app-youth-map\",\"appTitle\":\"青年说地图\",\"appType\":" + AppListDef.AppType.YOUTH_MAP.ordinal() + "}");
        assertUserTwoShown(screen, R.id.youth_quora_map_map_view);
    }

    /** Keeps the code of the answer to a reported position (the app shows none). */
    public static class PosAnswer {
        volatile int code;

        public void onEvent(WBEventBus event) {
            if (event.getOption() == WBEventBus.WBEventOption.WB_USER_UPDATE_CITY_POS) {
                code = event.getCode();
            }
        }
    }

    @Test
    public void aReportedPositionShowsTheUserOnTheOtherUsersMap() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // user one (no position in the accounts file) gets a fix, reported as the location helpers do
        PosAnswer answer = new PosAnswer();
        EventBus.getDefault().register(answer);
        LocationReporter.updatePosition(RuntimeEnvironment.getApplication(), "u10001", "131", "北京", 39.95, 116.35);
        TestLogin.waitFor(() -> answer.code == 200, 20000);
        EventBus.getDefault().unregister(answer);
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        YouthQuoraMapActivity screen = openFromSquare(YouthQuoraMapActivity.class,
                "{\"appId\":\"app-youth-map\",\"appTitle\":\"青年说地图\",\"appType\":" + AppListDef.AppType.YOUTH_MAP.ordinal() + "}");
        assertShown(screen, R.id.youth_quora_map_map_view, "u10001", 39.95, 116.35);
    }
}
