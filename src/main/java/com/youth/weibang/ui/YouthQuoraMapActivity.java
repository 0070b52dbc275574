/*
 * Opens a map centred on my location and fills it with user markers. onCreate starts location and
 * fires two random label user queries, one for quiz users and one for answer users, each with 20
 * as its count argument. Both replies come back on the main thread as the same
 * WB_GET_LABEL_USER_LIST_RANDOM event, and shownUids keeps a user found in both from being drawn
 * twice. The map view follows the activity's resume, pause and destroy through mapHelper.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 青年说地图: a map around my own location, titled with the app title, with a marker for each user of the
 * random youth quiz and answer user lists (a user in both lists gets one marker). The third argument of
 * start (always "" from its callers) is not used.
 */
public class YouthQuoraMapActivity extends BaseActivity {

    public static final String TAG = YouthQuoraMapActivity.class.getSimpleName();
    public static final String EXTRA_TITLE = "peopledy.intent.action.TITLE";
    private MapLocationHelper mapHelper;
    /**
     * Uids that already have a marker, kept for the activity's lifetime, so a repeated reply adds
     * nothing.
     */
    private final Set<String> shownUids = new HashSet<>();

    public static void start(Activity activity, String title, String extra) {
        Intent intent = new Intent(activity, YouthQuoraMapActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_youth_quora_map);
        setHeaderText(getIntent().getStringExtra(EXTRA_TITLE));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.youth_quora_map_map_view));
        mapHelper.startLocation();
        LabelDataManager.getLabelUserListRandom(LabelsDef.LabelType.YOUTH_QUIZ, new ArrayList<String>(), 20, "", false, null);
        LabelDataManager.getLabelUserListRandom(LabelsDef.LabelType.YOUTH_ANS, new ArrayList<String>(), 20, "", false, null);
    }

    public void onEventMainThread(WBEventBus event) {
        // Replies with any other code or with non-list data are ignored, so a failed query just
        // leaves fewer markers.
        if (WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM == event.getOption() && 200 == event.getCode()
                && event.getData() instanceof List) {
            for (Object o : (List<?>) event.getData()) {
                UserInfoDef user = ((LabelRelationDef) o).getUserInfoDef();
                // Entries without a UserInfoDef are skipped; add returns false for a uid already
                // present, so only the first reply to name a user draws its marker.
                if (user != null && shownUids.add(user.getUid())) {
                    mapHelper.addUserMarker(user.getUid(), user.getLatitude(), user.getLongitude(), R.drawable.map_location_marker);
                }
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
        // The map is paused before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The bus is unregistered before the map is destroyed, so no reply handled after this can
        // add a marker.
        EventBus.getDefault().unregister(this);
        mapHelper.stopLocation();
        mapHelper.destroyMap();
        super.onDestroy();
    }
}
