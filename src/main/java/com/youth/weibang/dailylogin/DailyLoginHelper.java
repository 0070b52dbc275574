/*
 * Sends two separate daily-login requests, one general and one for the marriage feature, each at
 * most once per calendar day per logged-in user. Each check runs one second after the call. It
 * reads the last report time stored in login preferences under the user id plus its own suffix,
 * and only when that time is not today does it save the current time and call the API.
 */
package com.youth.weibang.dailylogin;

import android.content.Context;
import android.os.Handler;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.LoginPrefsUtils;

import timber.log.Timber;

/**
 * 每日首次登录，记录日期并调用该接口
 */
public class DailyLoginHelper {

    /**
     * 每日登录
     */
    public static void checkDailyLogin(Context context) {
        // The no-argument Handler binds to the calling thread's Looper, so both checks must be
        // called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(()->{
            String key = AccountSession.getLoginUid() + "_daily_login";
            long lastSavedTime = LoginPrefsUtils.getLong(context, key);
            boolean isToday = DateUtils.isToday(lastSavedTime); // 判断是否属于今天
            Timber.i("dailyLogin >>> isToday = %s", isToday);
            if (!isToday) { // 不属于今天
                // The time is saved before the request is sent, so this helper does not send the
                // request again that day, whatever the request's outcome.
                LoginPrefsUtils.saveLong(context, key, System.currentTimeMillis());

                ApiRequests.dailyLogin(AccountSession.getLoginUid());
            }
        }, 1000);
    }

    /**
     * 每日相亲登录
     */
    public static void checkDailyMarriageLogin(Context context) {
        Handler handler = new Handler();
        handler.postDelayed(()->{
            String key = AccountSession.getLoginUid() + "_daily_marriage_login";
            long lastSavedTime = LoginPrefsUtils.getLong(context, key);
            boolean isToday = DateUtils.isToday(lastSavedTime); // 判断是否属于今天
            Timber.i("dailyMarriageLogin >>> isToday = %s", isToday);
            if (!isToday) { // 不属于今天
                LoginPrefsUtils.saveLong(context, key, System.currentTimeMillis());

                ApiRequests.dailyMarriageLogin(AccountSession.getLoginUid());
            }
        }, 1000);
    }
}
