/*
 * Shows a Baidu map with location tracking started through MapLocationHelper, and pins the users
 * returned for my city. onCreate starts location and sends the city request. The answer arrives
 * later as a WBEventBus event on the main thread, which adds one marker per person. The helper's
 * resume, pause and destroy calls follow the activity lifecycle, and the bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.UserMapRepository;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 附近好友: a map around my own location with a marker for each user in my city (the city of my
 * UserInfoDef). The second argument of start (always "" from its callers) is not used.
 */
public class FriendMapActivity1 extends BaseActivity {

    public static final String TAG = FriendMapActivity1.class.getSimpleName();

    /**
     * Created in onCreate and used by every later callback, so the event handler and lifecycle
     * methods rely on onCreate having run first.
     */
    private MapLocationHelper mapHelper;

    public static void start(Activity activity, String uid) {
        Intent intent = new Intent(activity, FriendMapActivity1.class);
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
        setContentView(R.layout.activity_friend_map1);
        setHeaderText("附近好友");
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.friend_map_map_view));
        mapHelper.startLocation();
        UserInfoDef me = UserInfoDef.getDbUserDef(getMyUid());
        // With no stored UserInfoDef for me, the city id sent is the empty string. The user list
        // is not returned here but is posted later as a WB_GET_USER_LIST_BY_CITY_ID event.
        UserMapRepository.getUsersByCityId(getMyUid(), me != null ? me.getCityId() : "");
    }

    public void onEventMainThread(WBEventBus event) {
        // Only a 200 answer whose data is a List is used; other options and codes on the shared
        // bus fall through untouched.
        if (WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_CITY_ID == event.getOption() && 200 == event.getCode()
                && event.getData() instanceof List) {
            for (Object o : (List<?>) event.getData()) {
                // Each element is taken as a PersonInfoDef, and its uid keys the marker placed at
                // its latitude and longitude.
                PersonInfoDef person = (PersonInfoDef) o;
                mapHelper.addUserMarker(person.getUid(), person.getLatitude(), person.getLongitude(), R.drawable.map_location_marker);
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
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late city event from adding markers while the helper stops
        // location and destroys the map.
        EventBus.getDefault().unregister(this);
        mapHelper.stopLocation();
        mapHelper.destroyMap();
        super.onDestroy();
    }
}
