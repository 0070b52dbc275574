package com.youth.weibang.ui.mapservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.ServiceStatisticsDef;
import com.youth.weibang.def.UserInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The service map shows an org's service point where the org put itself, and tapping it opens its card; zoomed out
 * it counts the points by province, then a province's by city; its list button lists the org's services.
 */
@RunWith(RobolectricTestRunner.class)
public class MapServiceActivity3Test {

    /**
     * Logs in, creates the org and puts it on the map as its page does (ShareLocationActivity sends no org name);
     * returns the org's id once the stand-in has kept the position.
     */
    private static String orgOnMap(String name, String cityId, String city, String address, double lat, double lng) throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        com.youth.weibang.data.DataSyncHelper.createOrg("", "", name, "简介", "", "", "", 0, "", "");
        final String[] orgId = {null};
        TestLogin.waitFor(() -> {
            for (com.youth.weibang.def.OrgListDef o : com.youth.weibang.def.OrgListDef.findAllByWhere("")) {
                orgId[0] = name.equals(o.getOrgName()) ? o.getOrgId() : orgId[0];
            }
            return orgId[0] != null;
        }, 20000);
        java.util.concurrent.atomic.AtomicReference<org.json.JSONObject> kept = new java.util.concurrent.atomic.AtomicReference<>();
        com.youth.weibang.api.ApiRequests.uploadOrgPos("u10001", orgId[0], "", cityId, city, address, "服务站", lat, lng, kept::set);
        TestLogin.waitFor(() -> kept.get() != null, 20000);
        return orgId[0];
    }

    /**
     * Logs in, keeps my detail, reports a fix of my own position as the location helpers do and waits for my row to hold
     * it. Done before any org is made: the org's creation asks for my detail again, and only an answer made before the
     * stand-in kept the fix (landing after the fix's own write) could put the old position back.
     */
    private static void myFix(String cityId, String city, double lat, double lng) throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        com.youth.weibang.data.AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        com.youth.weibang.location.LocationReporter.updatePosition(org.robolectric.RuntimeEnvironment.getApplication(),
                "u10001", cityId, city, lat, lng);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001").getLatitude() == lat, 20000);
    }

    @SuppressWarnings("unchecked")
    private static List<Overlay> overlays(BaiduMap map) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return (List<Overlay>) f.get(map);
    }

    private static BaiduMap.OnMarkerClickListener markerListener(BaiduMap map) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("onMarkerClickListener");
        f.setAccessible(true);
        return (BaiduMap.OnMarkerClickListener) f.get(map);
    }

    @Test
    public void orgPointIsShownAtItsPositionAndOpensItsCard() throws Exception {
        // once my detail is kept, a fix of my own position is kept as sent, and the map opens there
        myFix("131", "北京", 39.90, 116.39);
        // the screen asks for the points once it opens: the stand-in has kept the position first
        String orgId = orgOnMap("青年服务站", "131", "北京", "东城区1号", 39.91, 116.41);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapServiceActivity3.start(from, orgId, "");
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        MapServiceActivity3 activity = Robolectric.buildActivity(MapServiceActivity3.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_service_map_view)).getMap();

        Marker point = waitMarker(map, extra -> extra.containsKey("list"));
        assertEquals(39.91, point.getPosition().latitude, 1e-6);
        assertEquals(116.41, point.getPosition().longitude, 1e-6);
        assertEquals(39.90, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(116.39, map.getMapStatus().target.longitude, 1e-6);

        TextView card = activity.findViewById(R.id.map_service_card_tv);
        assertEquals(View.GONE, card.getVisibility());
        markerListener(map).onMarkerClick(point);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("青年服务站（共1项服务）", card.getText().toString());
        assertEquals(1, activity.getCardServices().size());
    }

    @Test
    public void fromTheSquareWithNoOrgItShowsThePointsInViewAndNoServiceList() throws Exception {
        // my last fix, then two orgs put themselves on the map, one inside the square map's first view (around the fix),
        // one out of it
        myFix("289", "上海", 31.23, 121.48);
        orgOnMap("外滩服务站", "289", "上海", "黄浦区3号", 31.235, 121.49);
        orgOnMap("顺义服务站", "131", "北京", "顺义区4号", 40.13, 116.65);
        Activity square = Robolectric.buildActivity(Activity.class).setup().get();
        new com.youth.weibang.ui.ThirdAppHelper(square, "u10001").onItemClick(com.youth.weibang.def.AppListDef.parseObject(
                new org.json.JSONObject().put("appId", "app-map").put("appType", com.youth.weibang.def.AppListDef.AppType.MAP_SERVICE.ordinal())));
        MapServiceActivity3 activity = Robolectric.buildActivity(MapServiceActivity3.class,
                org.robolectric.Shadows.shadowOf(square).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_service_map_view)).getMap();

        waitMarker(map, extra -> extra.containsKey("list"));
        List<Double> shown = new java.util.ArrayList<>();
        for (Overlay o : overlays(map)) {
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().containsKey("list")) {
                shown.add(((Marker) o).getPosition().latitude);
            }
        }
        assertEquals(31.23, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(true, shown.contains(31.235));
        assertEquals(false, shown.contains(40.13));
        assertEquals(View.GONE, activity.findViewById(R.id.map_service_list_btn).getVisibility());
    }

    /** The first marker whose extra info passes, once the map holds one. */
    private static Marker waitMarker(BaiduMap map, java.util.function.Predicate<android.os.Bundle> wanted) throws Exception {
        final Marker[] found = {null};
        TestLogin.waitFor(() -> {
            try {
                for (Overlay o : overlays(map)) {
                    if (found[0] == null && o instanceof Marker && o.getExtraInfo() != null && wanted.test(o.getExtraInfo())) {
                        found[0] = (Marker) o;
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    private static boolean inGuangdong(android.os.Bundle extra) {
        return extra.getSerializable("def") instanceof ServiceStatisticsDef
                && "广东省".equals(((ServiceStatisticsDef) extra.getSerializable("def")).provinceName);
    }

    /** Taps the marker, then the popup it shows. */
    private static void tapPopup(BaiduMap map, Marker marker) throws Exception {
        markerListener(map).onMarkerClick(marker);
        Field window = BaiduMap.class.getDeclaredField("infoWindow");
        window.setAccessible(true);
        Field listener = InfoWindow.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((InfoWindow.OnInfoWindowClickListener) listener.get(window.get(map))).onInfoWindowClick();
    }

    @Test
    public void zoomedOutItCountsByProvinceThenCityAndItsListButtonListsTheServices() throws Exception {
        // the org puts itself on the map (as ShareLocationActivity does), and the stand-in has kept it
        String orgId = orgOnMap("越秀服务站", "257", "广州", "越秀区2号", 23.13, 113.26);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapServiceActivity3.start(from, orgId, "", new com.baidu.mapapi.model.LatLng(23.13, 113.26), "");
        MapServiceActivity3 activity = Robolectric.buildActivity(MapServiceActivity3.class,
                org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_service_map_view)).getMap();
        waitMarker(map, extra -> extra.containsKey("list"));

        activity.findViewById(R.id.map_service_list_btn).performClick();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog services = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, services.getListView().getAdapter().getCount());
        assertEquals("越秀服务站\n越秀区2号", services.getListView().getAdapter().getItem(0));

        // zoomed out: Guangdong's count; its popup opens its cities; a city's its points again
        while (map.getMapStatus().zoom >= 10) {
            activity.findViewById(R.id.map_service_zoomout_btn).performClick();
        }
        Marker province = waitMarker(map, MapServiceActivity3Test::inGuangdong);
        assertEquals(1, ((ServiceStatisticsDef) province.getExtraInfo().getSerializable("def")).servicePointCount);
        tapPopup(map, province);
        TestLogin.waitFor(() -> {
            try {
                return overlays(map).stream().noneMatch(o -> o == province);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 20000);
        Marker city = waitMarker(map, MapServiceActivity3Test::inGuangdong);
        tapPopup(map, city);
        assertEquals(14f, map.getMapStatus().zoom, 0.01);
        waitMarker(map, extra -> extra.containsKey("list"));
    }
}
