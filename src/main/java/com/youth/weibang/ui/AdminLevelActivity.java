/*
 * Loads the system administration collection for an org, parses it with CityDataParser and shows a
 * three-level picker. The request goes out in onCreate, and its
 * WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG reply stores the data and opens the picker. A tap on
 * the text opens the picker again. Picking posts the selection event and closes the screen.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.common.CityDataParser;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.CityPickerDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
/**
 * Picks the administrative level of an org from the system's collection and posts it as
 * WB_SELECT_ADMINISTRATIVE ("selece_id" = the level's code, "intent_org_id" = the org), which
 * AdminLevelManager submits.
 */
public class AdminLevelActivity extends BaseActivity {

    public static final String TAG = AdminLevelActivity.class.getSimpleName();

    private String orgId = "";
    /**
     * Null until a successful reply arrives. While it is null, showPicker does nothing, so a tap
     * before the reply is ignored.
     */
    private JSONObject collection;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_level);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("行政级别");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        findViewById(R.id.admin_level_tv).setOnClickListener(v -> showPicker());
        OrgApi.getSysAdministrationCollection(orgId);
    }

    public void onEvent(WBEventBus event) {
        // Only code 200 with non-null data is accepted. A failed reply leaves collection null, and
        // no picker opens.
        if (event.getOption() == WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG
                && event.getCode() == 200 && event.getData() != null) {
            runOnUiThread(() -> {
                collection = (JSONObject) event.getData();
                showPicker();
            });
        }
    }

    private void showPicker() {
        if (collection == null) {
            return;
        }
        // The collection is parsed again on every showing, so a second tap rebuilds provinces,
        // cities and districts from the same JSON.
        CityDataParser parser = new CityDataParser();
        parser.parse(collection);
        CityPickerDialog.showCityPicker(this, parser.getProvinces(), parser.getCities(), parser.getDistricts(),
                "", false, new CityPickerDialog.CityPickListener() {
                    @Override
                    public void onCitySelected(String province, String city, String district, String adCode) {
                        // Only the adCode from the callback is posted; the province, city and
                        // district names are not.
                        ContentValues values = new ContentValues();
                        values.put("selece_id", adCode);
                        values.put("intent_org_id", orgId);
                        WBEventBus.post(WBEventBus.WBEventOption.WB_SELECT_ADMINISTRATIVE, values);
                        finish();
                    }

                    // Cancelling keeps the screen open and posts no event.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
