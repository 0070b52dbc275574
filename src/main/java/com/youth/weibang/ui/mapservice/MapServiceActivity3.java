package com.youth.weibang.ui.mapservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.UserMapRepository;
import com.youth.weibang.def.ServiceStatisticsDef;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.ServiceMapHelper;
import com.youth.weibang.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * "地图服务": the service map of an org. Shows the org's service points in the visible area
 * (gsapi/v3/mapService/getMapPointsByOrgId) as markers; tapping a marker opens the point's card.
 */
public class MapServiceActivity3 extends BaseActivity {
    private static final String TAG = MapServiceActivity3.class.getSimpleName();

    private String orgId;
    private String servicePointId;
    private ServiceMapHelper mapHelper;
    private TextView cardView;
    private List<MapServiceDef> cardServices = new ArrayList<>();

    public static void start(Activity from, String orgId, String servicePointId) {
        start(from, orgId, servicePointId, null, "");
    }

    /**
     * @param center   position to show first (null: my position)
     * @param title    header title (empty: 地图服务)
     */
    public static void start(Activity from, String orgId, String servicePointId, LatLng center, String title) {
        Intent intent = new Intent(from, MapServiceActivity3.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("servicePointId", servicePointId);
        intent.putExtra("title", title);
        if (center != null) {
            intent.putExtra("lat", center.latitude);
            intent.putExtra("lng", center.longitude);
        }
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_map_service3);
        orgId = getIntent().getStringExtra("orgId");
        servicePointId = getIntent().getStringExtra("servicePointId");
        String title = getIntent().getStringExtra("title");
        setHeaderText(title == null || title.isEmpty() ? "地图服务" : title);
        showHeaderBackBtn(true);
        cardView = (TextView) findViewById(R.id.map_service_card_tv);
        cardView.setVisibility(View.GONE);
        mapHelper = ServiceMapHelper.create(this, getMyUid());
        mapHelper.setListener(new MapListener());
        if (getIntent().hasExtra("lat")) {
            mapHelper.moveToCoordinates(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        } else {
            mapHelper.startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapHelper.removeListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadPoints() {
        UserMapRepository.getMapPointsByOrgId(orgId, servicePointId, getMyUid(),
                mapHelper.getLeftTopLatLng(), mapHelper.getRightBottomLatLng());
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.GET_MAP_POINTS_BY_ORGID == event.getOption() && event.getData() instanceof JSONObject) {
            JSONArray list = JsonUtils.optJsonArray((JSONObject) event.getData(), "list");
            showPoints(SwaggerJsonHelper.deserializeMapServiceDefs(list == null ? "" : list.toString()));
        }
    }

    /** Services at the same place share one marker. */
    private void showPoints(List<MapServiceDef> services) {
        Map<LatLng, List<MapServiceDef>> byPlace = new LinkedHashMap<>();
        for (MapServiceDef def : services) {
            LatLng latLng = mapHelper.toLatLng(def.getPos());
            if (latLng == null) {
                continue;
            }
            if (!byPlace.containsKey(latLng)) {
                byPlace.put(latLng, new ArrayList<>());
            }
            byPlace.get(latLng).add(def);
        }
        mapHelper.addSearchPointOverlay(byPlace);
    }

    /** The card of a marker: its services, the first one named. */
    @SuppressWarnings("unchecked")
    private void openCard(Bundle extraInfo) {
        Serializable list = extraInfo == null ? null : extraInfo.getSerializable("list");
        if (!(list instanceof List) || ((List<MapServiceDef>) list).isEmpty()) {
            return;
        }
        cardServices = (List<MapServiceDef>) list;
        MapServiceDef first = cardServices.get(0);
        cardView.setText((first.getOrgInfo() == null ? "" : first.getOrgInfo().getOrgName()) + "（共" + cardServices.size() + "项服务）");
        cardView.setVisibility(View.VISIBLE);
    }

    public List<MapServiceDef> getCardServices() {
        return cardServices;
    }

    private class MapListener implements ServiceMapHelper.ServiceMapListener {
        @Override public void onMapClicked() { cardView.setVisibility(View.GONE); }
        @Override public void onMarkerClick2(Bundle extraInfo) { openCard(extraInfo); }
        @Override public void onAddressResolved() { }
        @Override public void onMapStatusChanged() { loadPoints(); }
        @Override public void onMapLongPressed() { }
        @Override public void onMarkerDragged() { }
        @Override public void onLocated() { loadPoints(); }
        @Override public void onZoomIn(float zoomLevel) { }
        @Override public void onStatisticsInfoClick(ServiceStatisticsDef def) { }
        @Override public void onMapLoaded() { loadPoints(); }
        @Override public void onZoomLevelChanged(float zoomLevel) { }
        @Override public void onTopLocationClick() { mapHelper.startLocation(); }
        @Override public void onListBtnClick() { }
        @Override public void onInfoBtnClick() { }
        @Override public void onCreateImageClick() { }
    }
}
