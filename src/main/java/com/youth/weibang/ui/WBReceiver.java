/*
 * Handles boot, shutdown, Wi-Fi state, daily traffic-save and phone-call broadcasts, choosing a
 * branch by the action string. On boot, if auto-start is enabled and a network is available, it
 * refreshes the account session. Shutdown and the daily action store traffic figures through
 * TrafficStatsUtil. Wi-Fi changes keep today's row in traffic_stats_list up to date: turning Wi-Fi
 * on records the app's total traffic as a baseline, and turning it off adds the traffic used since
 * that baseline to the Wi-Fi total.
 */
package com.youth.weibang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.TrafficStatsDef;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.TrafficStatsUtil;
import com.youth.weibang.utils.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class WBReceiver extends BroadcastReceiver {

	private static final String TAG = WBReceiver.class.getSimpleName();
	
	/**
	 * One formatter is shared by every onReceive call; it only timestamps the daily-save log line.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String actionName = intent.getAction();

		Timber.i("onReceive actionName = %s", actionName);
		if (TextUtils.equals(actionName, Intent.ACTION_BOOT_COMPLETED)) {
			Timber.i("onReceive in action = %s", actionName);
			/***
			 * Preferences为true,开机自启动
			 * 否则,不启动
			 */
			if (!AppPrefs.isAutoStart(AppContext.getContext(), true)) {
				Timber.i("onReceive return action ACTION_BOOT_COMPLETED");
				return;
			}

			/** 网络可用直接更新Session */
			if (NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
				String username = AppPrefs.getUserNameCached(AppContext.getContext());
				String password = AppPrefs.getPassword(AppContext.getContext());
				// The session is updated only when both a cached username and a password exist,
				// but the auto-start lifecycle flag is set either way once a network is available.
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					AccountSession.updateSessionInfo(username, password);
				}
				AppPrefs.setAutoStartLifecycle(AppContext.getContext(), true);
			}
		} else if (TextUtils.equals(actionName, Intent.ACTION_SHUTDOWN)) {
			Timber.i("onReceive in action = %s", actionName);
			TrafficStatsUtil.shutdownSaveTrafficStats(AppContext.getContext());
		}
		/* 保存当天Uid应用程序流量到数据库 */
		else if (TextUtils.equals("peopledy.intent.action.SAVE_TRAFFIC_EVERYDAY", actionName)) {
			Timber.i("onReceive in action = %s", actionName);
			Date now = new Date();
			String nowTime = dateFormat.format(now);
			LogHelper.log("TrafficStatistics", TAG);
			LogHelper.log("TrafficStatistics", "now time = " + nowTime);
			TrafficStatsUtil.saveTrafficStats(context);
		}
		/* 保存当天Uid应用程序流量到数据库 */
		else if (TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, actionName)) {
			Timber.i("onReceive in action = %s", actionName);
			String tempDayTime;
			// The total is read once, before branching, so both Wi-Fi branches work from the same
			// kilobyte figure.
			long totalTraffic = TrafficStatsUtil.getTotalTrafficKbytes(context);
			String nowFormatted = DateUtils.nowFormatted("yyyy-MM-dd");
			LogHelper.log("TrafficStatistics", TAG);
			// A missing extra defaults to disabled, so the broadcast is then treated as Wi-Fi
			// turning off.
			int wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_DISABLED);
			if (wifiState == WifiManager.WIFI_STATE_DISABLED) {// wifi关闭
				tempDayTime = nowFormatted;
				List<TrafficStatsDef> oldWifiStatsList = TrafficStatsDef.findAllByWhere("dayTime = '" + tempDayTime
						+ "'");
				if (oldWifiStatsList != null && oldWifiStatsList.size() > 0) {
					TrafficStatsDef tempDef = oldWifiStatsList.get(0);
					// Wi-Fi traffic is the current total minus the baseline stored when Wi-Fi came
					// on, plus the earlier Wi-Fi total. For example, a total of 1500, a baseline
					// of 1000 and an earlier Wi-Fi total of 200 give 700, and the baseline then
					// becomes 1500.
					long wifiKbytes = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes();
					TrafficStatsDef.update("UPDATE traffic_stats_list" + " SET wifiKbytes = " + wifiKbytes
							+ ", appTotalKbytes = " + totalTraffic + " WHERE dayTime = '" + tempDayTime + "'");
					LogHelper.log("TrafficStatistics",
							"wifiKbytes = totalTraffic - tempDef.getAppTotalKbytes() + tempDef.getWifiKbytes() : "
									+ totalTraffic + " - " + tempDef.getAppTotalKbytes() + " + "
									+ tempDef.getWifiKbytes() + " = " + wifiKbytes);
				}
			} else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {// wifi开启
				LogHelper.log("TrafficStatistics", "记录当前uid应用的流量 = " + totalTraffic);
				List<TrafficStatsDef> wifiStatsList = TrafficStatsDef.findAllByWhere("dayTime = '" + nowFormatted + "'");
				// Only an existing row for today is updated. If there is none, no baseline is
				// recorded, and a later disable finds no row to add to.
				if (wifiStatsList != null && wifiStatsList.size() > 0) {
					String sql = "UPDATE traffic_stats_list" + " SET appTotalKbytes = " + totalTraffic
							+ " WHERE dayTime = '" + nowFormatted + "'";
					TrafficStatsDef.update(sql);
					LogHelper.log("TrafficStatistics", sql);
				}
			}
		}
		else if (TextUtils.equals("peopledy.intent.action.PHONECALLING", actionName)) {
			Timber.i("onReceive in action = %s", actionName);
			// Cancels the notification with id 8 when the app's phone-call broadcast arrives.
			NotificationHelper.getInstance().cancelNotify(8);
		}
		
	}

}
