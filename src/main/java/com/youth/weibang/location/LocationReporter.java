/*
 * Filters and throttles a user's position before it is sent to the user map repository. A fix with
 * a zero coordinate or empty city is dropped; otherwise it is sent at most once per five minutes,
 * and only when the stored user record is missing, has no latitude, or holds different
 * coordinates. The send time is saved only when a send happens.
 */
package com.youth.weibang.location;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.UserMapRepository;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.DateUtils;

import timber.log.Timber;

public class LocationReporter {

    public static void updatePosition(Context context,
                                      String userId,
                                      String cityId,
                                      String cityName,
                                      double lat,
                                      double lng) {

        Timber.i("updatePos >>> cityId = %s, cityName= %s, lat= %s, lng = %s", cityId, cityName, lat, lng);

        // A zero latitude or longitude is treated as no fix.
        if (lat == 0 || lng == 0 || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            return;
        }

        Long lastTime = AppPrefs.getUpdateUserCityPosLasttime(context);
        Long now = DateUtils.currentTimeMillis();
        // 1分钟 60 * 1000
        Long time = 5 * 60 * 1000L;
        // 每5分钟地图位置更新一次
        if ((now - lastTime) > time) {
            UserInfoDef def = UserInfoDef.getDbUserDef(userId);

            if (def == null || def.getLatitude() == 0 || def.getLatitude() == 0) {
                AppPrefs.setUpdateUserCityPosLasttime(context, now);
                UserMapRepository.updateUserCityPos(userId, cityId, cityName, lng, lat);
            } else {
                if (def.getLatitude() != lat || def.getLongitude() != lng) {
                    AppPrefs.setUpdateUserCityPosLasttime(context, now);
                    UserMapRepository.updateUserCityPos(userId, cityId, cityName, lng, lat);
                }
            }
        }

    }
}
