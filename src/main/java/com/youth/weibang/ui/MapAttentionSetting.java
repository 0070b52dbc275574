/*
 * Shows my stored map-attention settings and sends edited ones back. Three parallel arrays tie
 * each JSON key to a row title and a layout row, and onCreate fills switches in that same index
 * order. showSettings and save walk those same indices. The save result arrives as
 * WB_USER_UPDATE_ATTEN_CONFIG on the event bus; the handler toasts it and reloads the fields.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.MapAttenSettingDef;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBSwitchButton;

import de.greenrobot.event.EventBus;

/**
 * My route settings, opened from the personal info screen: the position settings kept at login
 * (MapAttenSettingDef, the config's "map_attention"), saved with DataSyncHelper.updateUserConfigInfo.
 * The modes are shown as on (1) or off (0); the interval and the precision as numbers.
 */
public class MapAttentionSetting extends BaseActivity {

    public static final String TAG = MapAttentionSetting.class.getSimpleName();

    /**
     * SWITCH_KEYS, SWITCH_TITLES and SWITCH_ROWS must keep the same length and order, because
     * index i of each describes one setting and switches is sized from SWITCH_KEYS.
     */
    private static final String[] SWITCH_KEYS = {"pause_upload", "upload_position_mode", "show_position_mode", "fixed_position_mode"};
    private static final String[] SWITCH_TITLES = {"暂停上传位置", "自动上传位置", "显示我的位置", "固定位置"};
    private static final int[] SWITCH_ROWS = {R.id.map_atten_pause_upload, R.id.map_atten_upload_mode,
            R.id.map_atten_show_mode, R.id.map_atten_fixed_mode};

    private final WBSwitchButton[] switches = new WBSwitchButton[SWITCH_KEYS.length];
    private EditText intervalEdit;
    private EditText precisionEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MapAttentionSetting.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_attention_setting);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("我的行程");
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            View row = findViewById(SWITCH_ROWS[i]);
            // Each row reuses one shared list item layout: its icon is hidden, and its title and
            // switch are found by fixed child ids.
            row.findViewById(R.id.list_item_tv_with_cb_visible_icon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.list_item_tv_with_cb_tv)).setText(SWITCH_TITLES[i]);
            switches[i] = (WBSwitchButton) row.findViewById(R.id.list_item_tv_with_cb_cb);
        }
        intervalEdit = (EditText) findViewById(R.id.map_atten_interval_et);
        precisionEdit = (EditText) findViewById(R.id.map_atten_precision_et);
        setSmallSecondTextBtn("保存", v -> save());
        // Must run after the views are found, since it writes into switches and both edit texts.
        showSettings();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showSettings() {
        String json = MapAttenSettingDef.getSettingJson(getMyUid());
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            // Only a stored value of exactly 1 turns a switch on; any other value shows it off.
            switches[i].setState(JsonUtils.optInt(json, SWITCH_KEYS[i]) == 1);
        }
        // The interval is shown as the stored text, while the precision goes through optInt and
        // back to a string, so it always shows a number.
        intervalEdit.setText(JsonUtils.optString(json, "upload_position_time_interval"));
        precisionEdit.setText(String.valueOf(JsonUtils.optInt(json, "show_position_precision")));
    }

    private void save() {
        String interval = intervalEdit.getText().toString().trim();
        String precision = precisionEdit.getText().toString().trim();
        // Both fields are required; blank or spaces-only input stops the save with a toast.
        if (TextUtils.isEmpty(interval) || TextUtils.isEmpty(precision)) {
            ToastUtil.showToastMessage(this, "请填写上传间隔和显示精度");
            return;
        }
        ContentValues values = new ContentValues();
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            values.put(SWITCH_KEYS[i], switches[i].getState() ? 1 : 0);
        }
        values.put("upload_position_time_interval", interval);
        // The interval is sent as the trimmed string, but the precision is parsed, so non-integer
        // text such as "1.5" makes parseInt throw NumberFormatException.
        values.put("show_position_precision", Integer.parseInt(precision));
        DataSyncHelper.updateUserConfigInfo(getMyUid(), values);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_USER_UPDATE_ATTEN_CONFIG == event.getOption()) {
            ToastUtil.showToastMessage(this, event.getCode() == 200 ? "保存成功" : "保存失败");
            // Reloads from MapAttenSettingDef whatever the code, so the edits on screen are
            // replaced by what that returns.
            showSettings();
        }
    }
}
