package com.youth.weibang.ui.mapservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.OrgApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The service map shows an org's service point where the org put itself, and tapping it opens its card. */
@RunWith(RobolectricTestRunner.class)
public class MapServiceActivity3Test {

    private static final String ORG_ID = "o-map-1";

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
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        OrgApi.uploadOrgPos("u10001", ORG_ID, "青年服务站", "131", "北京", "东城区1号", "服务站",
                39.91, 116.41);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapServiceActivity3.start(from, ORG_ID, "");
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        MapServiceActivity3 activity = Robolectric.buildActivity(MapServiceActivity3.class, intent).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_service_map_view)).getMap();

        final Marker[] point = {null};
        TestLogin.waitFor(() -> {
            try {
                for (Overlay o : overlays(map)) {
                    if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().containsKey("list")) {
                        point[0] = (Marker) o;
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return point[0] != null;
        }, 20000);
        assertEquals(39.91, point[0].getPosition().latitude, 1e-6);
        assertEquals(116.41, point[0].getPosition().longitude, 1e-6);

        TextView card = activity.findViewById(R.id.map_service_card_tv);
        assertEquals(View.GONE, card.getVisibility());
        markerListener(map).onMarkerClick(point[0]);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("青年服务站（共1项服务）", card.getText().toString());
        assertEquals(1, activity.getCardServices().size());
    }
}
