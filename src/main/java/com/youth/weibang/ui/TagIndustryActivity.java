/*
 * Shows a map that MapLocationHelper centres on my location, and puts a marker for each user in
 * the industry's random user list. onCreate registers with EventBus, starts location and sends the
 * request. The answer arrives in onEventMainThread, which turns each returned row into a marker.
 * The map follows the activity's resume, pause and destroy through the same helper.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业 map: a map around my own location, titled with the industry name, with a marker for each user of
 * the industry's random user list (asked by the industry id, which the request sends as industry_id). The
 * third argument of start (always "" from its callers) is not used.
 */
public class TagIndustryActivity extends BaseActivity {

    public static final String TAG = TagIndustryActivity.class.getSimpleName();
    public static final String EXTRA_INDUSTRY_ID = "peopledy.intent.action.INDUSTRY_ID";

    /**
     * Gives the header title: the stored industry's name, or the plain 行业 when no IndustryDef is
     * found for the id, so an unknown id still gets a title.
     */
    private static String industryName(String industryId) {
        IndustryDef def = LabelDataManager.getIndustryDef(industryId);
        return def != null ? def.getIndustryName() : "行业";
    }

    private MapLocationHelper mapHelper;

    public static void start(Activity activity, String industryId, String extra) {
        Intent intent = new Intent(activity, TagIndustryActivity.class);
        intent.putExtra(EXTRA_INDUSTRY_ID, industryId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request goes out, so its answer can reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tag_industry);
        setHeaderText(industryName(getIntent().getStringExtra(EXTRA_INDUSTRY_ID)));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.tag_industry_map_view));
        mapHelper.startLocation();
        // Passes the id, an empty list, 20, an empty string, false and null. The markers come only
        // from the event answer, not from a return value.
        LabelDataManager.getUserListByTagIndustryNameRandom(getIntent().getStringExtra(EXTRA_INDUSTRY_ID),
                new ArrayList<String>(), 20, "", false, null);
    }

    public void onEventMainThread(WBEventBus event) {
        // Only a 200 answer whose data is a List gets drawn; any other code or data shape leaves
        // the map without markers. Each element is read as ContentValues with user_id, latitude
        // and longitude.
        if (WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_TAG_INDUSTRY_NAME_RANDOM == event.getOption()
                && 200 == event.getCode() && event.getData() instanceof List) {
            for (Object o : (List<?>) event.getData()) {
                ContentValues user = (ContentValues) o;
                mapHelper.addUserMarker(user.getAsString("user_id"), user.getAsDouble("latitude"),
                        user.getAsDouble("longitude"), R.drawable.map_location_marker);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of resume, which runs after
        // super.onResume.
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then stops location before the map view is destroyed.
        EventBus.getDefault().unregister(this);
        mapHelper.stopLocation();
        mapHelper.destroyMap();
        super.onDestroy();
    }
}
