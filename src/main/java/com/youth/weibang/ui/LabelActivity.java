/*
 * Shows a Baidu map for one MapUsage. It starts location updates and asks LabelDataManager for
 * random label users of the matching label type. The answer arrives as a WBEventBus event, and
 * each user in it becomes a marker. The usage travels in the Intent as its ordinal and selects
 * both the header title and the label type. onCreate registers with EventBus before sending the
 * request, onDestroy unregisters and shuts the map helper down, and resume and pause are passed on
 * to the map.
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
import java.util.List;

/**
 * 兴趣 / 导师 / 志愿者 map (by MapUsage): a map around my own location with a marker for each user of
 * the usage's random label user list. The third argument of start (always "" from its callers) is not used.
 */
public class LabelActivity extends BaseActivity {

    public static final String TAG = LabelActivity.class.getSimpleName();
    /**
     * Holds MapUsage.ordinal(), so reordering the enum changes which usage an Intent selects.
     */
    public static final String EXTRA_USAGE = "peopledy.intent.action.MAP_USAGE";

    public enum MapUsage {
        HOBBY, TUTOR, VOLUNTEER
    }

    private static String usageTitle(MapUsage usage) {
        switch (usage) {
            case TUTOR:
                return "导师";
            case VOLUNTEER:
                return "志愿者";
            default:
                return "兴趣";
        }
    }

    /** 兴趣: hobby labels; 导师: tutors' (supply) labels; 志愿者: good-at labels of volunteers only. */
    private static LabelsDef.LabelType labelType(MapUsage usage) {
        switch (usage) {
            case TUTOR:
                return LabelsDef.LabelType.TUTOR_SUPPLY;
            case VOLUNTEER:
                return LabelsDef.LabelType.GOODAT;
            default:
                return LabelsDef.LabelType.HOBBY;
        }
    }

    private MapLocationHelper mapHelper;

    public static void start(Activity activity, MapUsage usage, String extra) {
        Intent intent = new Intent(activity, LabelActivity.class);
        // Sent as the ordinal; onCreate maps it back through values().
        intent.putExtra(EXTRA_USAGE, usage.ordinal());
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request below is sent, so the reply can reach onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_label);
        // A missing extra gives 0, which is HOBBY. An ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException.
        MapUsage usage = MapUsage.values()[getIntent().getIntExtra(EXTRA_USAGE, 0)];
        setHeaderText(usageTitle(usage));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.label_map_view));
        mapHelper.startLocation();
        // The boolean argument is true only for VOLUNTEER, which matches the volunteers-only rule
        // in labelType's comment.
        LabelDataManager.getLabelUserListRandom(labelType(usage), new ArrayList<String>(), 20, "",
                MapUsage.VOLUNTEER == usage, null);
    }

    public void onEventMainThread(WBEventBus event) {
        // Only a successful (200) random-label-user reply whose data is a List is handled. Each
        // element is cast to LabelRelationDef.
        if (WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM == event.getOption() && 200 == event.getCode()
                && event.getData() instanceof List) {
            for (Object o : (List<?>) event.getData()) {
                UserInfoDef user = ((LabelRelationDef) o).getUserInfoDef();
                // Entries without user info are skipped; each marker gets the user's uid and
                // stored coordinates.
                if (user != null) {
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
        // The map is paused before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the map helper while it is torn down.
        EventBus.getDefault().unregister(this);
        mapHelper.stopLocation();
        mapHelper.destroyMap();
        super.onDestroy();
    }
}
