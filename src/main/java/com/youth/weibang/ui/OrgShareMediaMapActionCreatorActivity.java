/*
 * Runs two separate flows, and both are answered by events on the main thread. The status flow
 * asks UserMapRepository for the org's apply status on open and shows it through showStatus. After
 * any apply reply it asks again, so the label and button follow the server's latest answer. The
 * create flow fills the form with a window from now to one day later and sends an
 * OrgServicePointActDef through OrgApi; on success it reads the stored activity back by id and
 * shows it. onDestroy posts WB_HANDLE_REMOVE_CREATE_PAGE on every exit.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserMapRepository;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * "创建地图活动": puts an org's service point on the map service. Shows the org's current apply
 * status (gsapi/v3/mapService/getServicePointApplyToMapServiceStatus) and applies on the button
 * (applyServicePointToMapService). Closing the page tells the manage list to reload
 * (WB_HANDLE_REMOVE_CREATE_PAGE). Below, the form creates an activity at the org's service point
 * (api.serviceHandler.add_service_point_activity: name, introduction, begin and end time).
 */
public class OrgShareMediaMapActionCreatorActivity extends BaseActivity {
    private static final String TAG = OrgShareMediaMapActionCreatorActivity.class.getSimpleName();

    private String orgId;
    private TextView statusView;
    private TextView applyButton;
    private TextView resultView;
    /**
     * Used both to format the default times and to parse what the user typed, so edited times must
     * keep this pattern.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static void start(Activity from, String orgId) {
        Intent intent = new Intent(from, OrgShareMediaMapActionCreatorActivity.class);
        intent.putExtra("orgId", orgId);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_map_action_creator);
        setHeaderText("创建地图活动");
        showHeaderBackBtn(true);
        orgId = getIntent().getStringExtra("orgId");
        statusView = (TextView) findViewById(R.id.map_action_creator_status_tv);
        applyButton = (TextView) findViewById(R.id.map_action_creator_apply_btn);
        applyButton.setOnClickListener(v -> {
            // Disabled until the apply reply comes in, so one tap sends one request; the reply
            // turns it back on, and the status reload that follows may turn it off again.
            applyButton.setEnabled(false);
            UserMapRepository.applyServicePointToMapService(getMyUid(), orgId);
        });
        UserMapRepository.getServicePointApplyStatus(getMyUid(), orgId);

        final EditText nameEdit = (EditText) findViewById(R.id.map_action_creator_name_et);
        final EditText introEdit = (EditText) findViewById(R.id.map_action_creator_intro_et);
        final EditText beginEdit = (EditText) findViewById(R.id.map_action_creator_begin_et);
        final EditText endEdit = (EditText) findViewById(R.id.map_action_creator_end_et);
        resultView = (TextView) findViewById(R.id.map_action_creator_result_tv);
        long now = System.currentTimeMillis();
        beginEdit.setText(DateUtils.formatDate(now, TIME_FORMAT));
        // 24 * 3600 * 1000 = 86,400,000 ms, so the end time starts exactly one day after the begin
        // time.
        endEdit.setText(DateUtils.formatDate(now + 24 * 3600 * 1000L, TIME_FORMAT));
        findViewById(R.id.map_action_creator_create_btn).setOnClickListener(v -> {
            // the org's uploaded position is its service point, named by the org id
            OrgServicePointActDef def = new OrgServicePointActDef();
            def.setOrgId(orgId);
            def.setPointId(orgId);
            def.setActName(nameEdit.getText().toString().trim());
            def.setActIntroduction(introEdit.getText().toString().trim());
            // Both times are read from the text fields when the button is tapped, not when the
            // form was filled.
            def.setActBeginTime(DateUtils.parseToMillis(beginEdit.getText().toString().trim(), TIME_FORMAT));
            def.setActEndTime(DateUtils.parseToMillis(endEdit.getText().toString().trim(), TIME_FORMAT));
            // Closed when WB_ADD_SERVICE_POINT_ACTION_API comes in, whatever its code.
            showWaittingDialog();
            OrgApi.addServicePointActionApi(getMyUid(), def);
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        WBEventBus.post(WBEventBus.WBEventOption.WB_HANDLE_REMOVE_CREATE_PAGE);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.GET_SERVICE_POINT_APPLY_TO_MAP_SERVICE_STATUS == event.getOption()) {
            showStatus((JSONObject) event.getData());
        } else if (WBEventBus.WBEventOption.APPLY_SERVICE_POINT_TO_MAP_SERVICE == event.getOption()) {
            // Any apply reply, success or failure, turns the button back on and reloads the
            // status; the status reply sets the final label and button state.
            applyButton.setEnabled(true);
            UserMapRepository.getServicePointApplyStatus(getMyUid(), orgId);
        } else if (WBEventBus.WBEventOption.WB_ADD_SERVICE_POINT_ACTION_API == event.getOption()) {
            hideWaittingDialog();
            if (event.getCode() == 200) {
                // On 200 the event data is the new activity's id, and its row is read back from
                // the local database to show the stored name and times.
                OrgServicePointActDef act = DbUtils.findRecordsWhereArgs(OrgServicePointActDef.class, "actId = ?",
                        (String) event.getData()).get(0);
                resultView.setText("已创建地图活动：" + act.getActName() + "（" + DateUtils.formatDate(act.getActBeginTime(), TIME_FORMAT)
                        + " 至 " + DateUtils.formatDate(act.getActEndTime(), TIME_FORMAT) + "）");
                ToastUtil.showToastMessage(this, "创建成功");
            } else {
                ToastUtil.showToastMessage(this, "创建失败");
            }
        }
    }

    /** applyStatus: notapply, applying, agreed or refused (as in the manage list). */
    private void showStatus(JSONObject data) {
        String status = JsonUtils.optString(data, "applyStatus");
        if ("applying".equals(status)) {
            statusView.setText("申请中");
        } else if ("agreed".equals(status)) {
            statusView.setText("已上线");
        } else if ("refused".equals(status)) {
            statusView.setText("已拒绝，可重新申请");
        } else {
            statusView.setText("未申请");
        }
        // The button is on for notapply, refused or any other value, and off for applying and
        // agreed. Example: "refused" shows "已拒绝，可重新申请" and turns the button on.
        applyButton.setEnabled(!"applying".equals(status) && !"agreed".equals(status));
    }
}
