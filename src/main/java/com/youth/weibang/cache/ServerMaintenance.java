package com.youth.weibang.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.youth.weibang.AppContext;

import timber.log.Timber;

/**
 * 服务器维护闹钟: the login result code 16 means the server is under repair. The first such code
 * starts one alarm for the maintenance period; while it is pending, further codes do not start
 * another. When it goes off the period is over and the next code 16 starts a new one.
 */
public class ServerMaintenance {

    private static final String ACTION_ALARM = "peopledy.intent.ServerMaintenance.alarm";

    // 维护期 5 分钟
    private static final long MAINTENANCE_PERIOD = 5 * 60 * 1000L;

    private static ServerMaintenance instance;

    private boolean alarmEnable = false;
    private BroadcastReceiver alarmReceiver;

    public static ServerMaintenance getInstance() {
        if (instance == null) {
            instance = new ServerMaintenance();
        }
        return instance;
    }

    public boolean isAlarmEnable() {
        return alarmEnable;
    }

    public void startAlarm() {
        Context context = AppContext.getAppContext();
        Timber.i("startAlarm >>> ");
        alarmEnable = true;

        if (alarmReceiver == null) {
            alarmReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    Timber.i("ServerMaintenance alarm >>> period over");
                    alarmEnable = false;
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(alarmReceiver, new IntentFilter(ACTION_ALARM), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(alarmReceiver, new IntentFilter(ACTION_ALARM));
            }
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_ALARM).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + MAINTENANCE_PERIOD, pendingIntent);
    }
}
