/*
 * Drives an org service map through a three-state statisticsLevel. At 0 the map shows service
 * points: each map load, location fix or camera change calls loadPoints, which requests the points
 * inside the visible corners. The reply is grouped by place into markers, and tapping one opens a
 * text card. Zooming below STATISTICS_ZOOM switches to 1, replacing points with per-province
 * counts; a province popup moves to 2 with its cities' counts, and a city popup zooms to 14, which
 * returns to 0 and reloads points. Every server reply arrives as a WBEventBus event on the main
 * thread and is checked against the current level before use.
 */
package com.youth.weibang.ui.mapservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserMapRepository;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.ServiceStatisticsDef;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.ServiceMapHelper;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;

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
 * Zoomed out below STATISTICS_ZOOM it shows how many points and activities each province has, a
 * province's popup opens its cities and a city's its points; the list button lists the org's services.
 */
public class MapServiceActivity3 extends BaseActivity {
    private static final String TAG = MapServiceActivity3.class.getSimpleName();
    /**
     * Zoom level dividing the two views: values below 10 show statistics, while 10 and above show
     * points.
     */
    private static final float STATISTICS_ZOOM = 10f;

    private String orgId;
    /**
     * Passed unchanged into each point query.
     */
    private String servicePointId;
    private ServiceMapHelper mapHelper;
    private TextView cardView;
    /**
     * Services of the marker whose card is open; replaced on each point marker tap and empty
     * before the first.
     */
    private List<MapServiceDef> cardServices = new ArrayList<>();
    /** What the map shows: 0 the points, 1 the provinces' statistics, 2 a province's cities'. */
    private int statisticsLevel = 0;

    public static void start(Activity from, String orgId, String servicePointId) {
        // No centre and an empty title: the map starts at my location under the header 地图服务.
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
        // lat and lng are put only together, so onCreate can test for lat alone.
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
        // the list is the org's services: offered only where an org is named (the square opens the map with none)
        mapHelper.setListBtnVisibility(TextUtils.isEmpty(orgId) ? View.GONE : View.VISIBLE);
        // With a centre, the first position comes from the intent and location is not started;
        // without one, the first location fix (onLocated) triggers the first load.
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
        // At the statistics levels no points are requested, so camera moves over province or city
        // counts cause no point queries.
        if (statisticsLevel != 0) {
            return;
        }
        // The query covers only the visible rectangle, so each camera change asks again for the
        // new area.
        UserMapRepository.getMapPointsByOrgId(orgId, servicePointId, getMyUid(),
                mapHelper.getLeftTopLatLng(), mapHelper.getRightBottomLatLng());
    }

    public void onEventMainThread(WBEventBus event) {
        // A points reply that lands after zooming out, when the level is no longer 0, is dropped,
        // so points never mix with statistics markers.
        if (WBEventBus.WBEventOption.GET_MAP_POINTS_BY_ORGID == event.getOption() && event.getData() instanceof JSONObject
                && statisticsLevel == 0) {
            JSONArray list = JsonUtils.optJsonArray((JSONObject) event.getData(), "list");
            showPoints(SwaggerJsonHelper.deserializeMapServiceDefs(list == null ? "" : list.toString()));
        } else if (WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_PROVINCE_API == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_CITY_API == event.getOption()) {
            // A successful statistics reply that arrives after returning to points (level 0) is
            // dropped silently, while a failed one shows the toast at any level.
            if (event.getCode() == 200 && event.getData() instanceof JSONObject && statisticsLevel != 0) {
                mapHelper.addStatisticsOverlay(ServiceStatisticsDef.parseArray(
                        JsonUtils.optJsonArray((JSONObject) event.getData(), "list")));
            } else if (event.getCode() != 200) {
                ToastUtil.showToastMessage(this, "获取服务统计失败");
            }
        } else if (WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API == event.getOption()) {
            // The list is read from the local store, not from the event; the event only signals
            // that the request finished, along with its code.
            showServices(event.getCode());
        }
    }

    /** Below STATISTICS_ZOOM the provinces' statistics take the points' place, above it the points come back. */
    private void onZoom(float zoomLevel) {
        // Example: at level 0, a change reported as 10 gives onZoom(9); since 9 < 10, the level
        // becomes 1, the card hides and province counts for mapHelper's province are requested.
        // Later, onZoomIn reporting 9 gives onZoom(10), which resets the level to 0 and reloads
        // points.
        if (zoomLevel < STATISTICS_ZOOM && statisticsLevel == 0) {
            statisticsLevel = 1;
            cardView.setVisibility(View.GONE);
            OrgApi.getServiceStatisticsProvince(getMyUid(), "", mapHelper.getProvinceName());
        } else if (zoomLevel >= STATISTICS_ZOOM && statisticsLevel != 0) {
            statisticsLevel = 0;
            mapHelper.hideInfoWindow();
            loadPoints();
        }
    }

    /** A province's popup opens its cities' statistics; a city's zooms in to its points. */
    private void openStatistics(ServiceStatisticsDef def) {
        mapHelper.hideInfoWindow();
        // From provinces, the map centres on the province and asks for its cities; the level stays
        // 2 until the zoom passes STATISTICS_ZOOM again.
        if (statisticsLevel == 1) {
            statisticsLevel = 2;
            mapHelper.moveToCoordinates(def.lat, def.lng);
            OrgApi.getServiceStatisticsCityApi(getMyUid(), "", def.provinceName, "");
        } else {
            // From cities, zooming to 14 and calling onZoom(14) directly resets the level to 0 and
            // loads the city's points without waiting for a zoom callback; at level 0, onZoom(14)
            // changes nothing.
            mapHelper.moveToCoordinates(def.lat, def.lng);
            mapHelper.zoomTo(14f);
            onZoom(14f);
        }
    }

    private void showServices(int code) {
        // Read before the code check, but only used when the request succeeded.
        List<OrgServiceDef> services = OrgServiceDef.getDbOrgServices(orgId);
        if (code != 200) {
            ToastUtil.showToastMessage(this, "获取服务列表失败");
        } else if (services.isEmpty()) {
            ToastUtil.showToastMessage(this, "该组织暂无服务");
        } else {
            // Each item shows the service name and introduction on two lines; the items have no
            // click listener.
            String[] names = new String[services.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = services.get(i).getServiceName() + "\n" + services.get(i).getServiceIntroduction();
            }
            new AlertDialog.Builder(this).setTitle("服务列表").setItems(names, null).show();
        }
    }

    /** Services at the same place share one marker. */
    private void showPoints(List<MapServiceDef> services) {
        // LinkedHashMap keeps places in the order of their first service; services are grouped
        // together only where their LatLng keys are equal.
        Map<LatLng, List<MapServiceDef>> byPlace = new LinkedHashMap<>();
        for (MapServiceDef def : services) {
            LatLng latLng = mapHelper.toLatLng(def.getPos());
            // A service whose position toLatLng cannot turn into a LatLng gets no marker.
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

    /** The card of a marker: its services, the first one named; a statistics marker's popup. */
    @SuppressWarnings("unchecked")
    private void openCard(Bundle extraInfo) {
        // Statistics markers carry their def under "def", and point markers carry their services
        // under "list"; the statistics case is tested first.
        if (extraInfo != null && extraInfo.getSerializable("def") instanceof ServiceStatisticsDef) {
            ServiceStatisticsDef def = (ServiceStatisticsDef) extraInfo.getSerializable("def");
            // Example: at level 1, a province with 3 points and 2 activities reads as its name
            // followed by 服务点3个，活动2个; at level 2 the name prefix is left out.
            mapHelper.showStatisticsPopup(new LatLng(def.lat, def.lng), (statisticsLevel == 1 ? def.provinceName : "")
                    + "服务点" + def.servicePointCount + "个，活动" + def.activityCount + "个", def);
            return;
        }
        Serializable list = extraInfo == null ? null : extraInfo.getSerializable("list");
        // A missing, non-list or empty list leaves both the current card and cardServices as they
        // were.
        if (!(list instanceof List) || ((List<MapServiceDef>) list).isEmpty()) {
            return;
        }
        cardServices = (List<MapServiceDef>) list;
        MapServiceDef first = cardServices.get(0);
        // Only the first service's org is named: two services give the org name followed by
        // （共2项服务）, and an org-less first service leaves the name blank.
        cardView.setText((first.getOrgInfo() == null ? "" : first.getOrgInfo().getOrgName()) + "（共" + cardServices.size() + "项服务）");
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the field itself, not a copy; it is replaced on each point marker tap.
     */
    public List<MapServiceDef> getCardServices() {
        return cardServices;
    }

    /**
     * Routes ServiceMapHelper callbacks. Map load, location fix and status change all call
     * loadPoints, which does nothing at the statistics levels, and the zoom callbacks go through
     * onZoom with the level shifted by one step.
     */
    private class MapListener implements ServiceMapHelper.ServiceMapListener {
        /**
         * Tapping empty map closes the card.
         */
        @Override public void onMapClicked() { cardView.setVisibility(View.GONE); }
        @Override public void onMarkerClick2(Bundle extraInfo) { openCard(extraInfo); }
        @Override public void onAddressResolved() { }
        @Override public void onMapStatusChanged() { loadPoints(); }
        @Override public void onMapLongPressed() { }
        @Override public void onMarkerDragged() { }
        @Override public void onLocated() { loadPoints(); }
        // both buttons report the level before their step
        @Override public void onZoomIn(float zoomLevel) { onZoom(zoomLevel + 1); }
        @Override public void onStatisticsInfoClick(ServiceStatisticsDef def) { openStatistics(def); }
        @Override public void onMapLoaded() { loadPoints(); }
        @Override public void onZoomLevelChanged(float zoomLevel) { onZoom(zoomLevel - 1); }
        @Override public void onTopLocationClick() { mapHelper.startLocation(); }
        /**
         * The reply arrives as WB_GET_ORG_SERVICE_LIST_API and is shown by showServices; the
         * button is hidden when orgId is empty.
         */
        @Override public void onListBtnClick() { OrgApi.getOrgServiceList(getMyUid(), orgId); }
        @Override public void onInfoBtnClick() { }
        @Override public void onCreateImageClick() { }
    }
}
