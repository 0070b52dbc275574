/*
 * Shows a progress indicator in the current activity's header while some tracked API call has been
 * pending for between 1 and 30 seconds. Callers record a call with addApi and its start time, then
 * clear it with delApi. A Timer rechecks the map every 1.5 s on the activity's UI thread, and
 * delApi rechecks at once. Showing and hiding always target AppContext.currentActivity at the
 * moment of the check.
 */
package com.youth.weibang.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.youth.weibang.AppContext;
import com.youth.weibang.library.zxing.CaptureActivity;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.NewPersonDetailActivity;
import com.youth.weibang.ui.OrgDetailActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/** Header Progress 控制 */
public class HeaderProgressController {

    private HashMap<String, Long> urlTimestamps = null;
    private Timer timer = null;

    public HeaderProgressController() {

        this.urlTimestamps = new HashMap<>();

        this.timer = new Timer();
        // The first check runs 1500 ms after construction, then every 1500 ms.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With no current activity there is no UI thread to post to, so that tick is
                // skipped.
                Activity activity = AppContext.currentActivity;
                if (activity == null) return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHeaderProgress();
                    }
                });
            }
        }, 1500, 1500);

    }

    /** 更新HeaderProgress状态  */
    private void updateHeaderProgress() {
        boolean shouldShowHead = false;

        if (this.urlTimestamps != null && this.urlTimestamps.size() > 0) {
            Iterator it = this.urlTimestamps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                Object val = entry.getValue();

                // Elapsed milliseconds since the call was recorded.
                Long timestamp = System.currentTimeMillis() - (Long) val;

                Timber.i("showHeaderProgressControl >>> key = %s, value = %s, timestamp = %s", key, val, timestamp);

                // A call added at t=0 shows the header from the 1000 ms mark onward, so calls
                // shorter than 1 s never show it. A call still recorded after 30 s stops counting,
                // so the header hides even if delApi never came.
                if (timestamp >= 1000L
                        && timestamp < 30000L) {
                    shouldShowHead = true;
                    break;
                }
            }
        }

        if (shouldShowHead) {
            showHeaderProgress();
        } else {
            hideHeaderProgress();
        }
    }

    /** 显示 Header Progress 控件 */
    private void showHeaderProgress() {
        if (AppContext.currentActivity != null) {
            // These three screens never show the header progress.
            if (TextUtils.equals(AppContext.currentActivityName, NewPersonDetailActivity.class.getSimpleName())
                    || TextUtils.equals(AppContext.currentActivityName, OrgDetailActivity.class.getSimpleName())
                    || TextUtils.equals(AppContext.currentActivityName, CaptureActivity.class.getSimpleName())) {
                return;
            }

            AppContext.currentActivity.setHeaderProgressVisible(View.VISIBLE);
        }
    }

    /**
     * 添加API调用时间记录
     * @param apiName
     */
    public void addApi(String apiName, long timestamp) {
        Timber.i("addApi >>> url = %s", apiName);

        // put replaces any earlier timestamp under the same name, so two overlapping calls with
        // one name share an entry, and the first delApi clears it.
        this.urlTimestamps.put(apiName, timestamp);
    }

    /**
     * 删除API调用时间记录
     * @param apiName
     */
    public void delApi(String apiName) {
        Timber.i("delApi >>> url = %s", apiName);

        if (this.urlTimestamps.containsKey(apiName)) {
            this.urlTimestamps.remove(apiName);
        }

        // Rechecking here hides the header right away instead of waiting up to 1.5 s for the next
        // tick.
        this.updateHeaderProgress();
    }

    /** 隐藏 Header Progress 控件 */
    private void hideHeaderProgress() {
        BaseActivity activity = AppContext.currentActivity;
        if (activity != null)
            activity.setHeaderProgressVisible(View.GONE);
    }

}
