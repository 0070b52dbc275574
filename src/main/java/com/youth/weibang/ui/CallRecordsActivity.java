/*
 * Builds the call records list as plain two-line text rows. Opening the screen first clears the
 * notification and marks every stored record read, and only then reads the records. Each row shows
 * the caller's name, the call kind, its direction, its result and the formatted call time, and the
 * list's empty view shows when no rows were built.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The call records screen, opened from the missed-call notification (notify id 8): the records DataSyncHelper
 * stores (type, in or out, result, time, who), newest first; opening it cancels notify 8 and marks the records
 * read.
 */
public class CallRecordsActivity extends BaseActivity {

    public static final String TAG = CallRecordsActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_records);
        showHeaderBackBtn(true);
        setHeaderText("通话记录");
        NotificationHelper.getInstance().cancelNotify(8);
        CallRecordDef.setDbAllCallRecordToReaded();

        List<String> rows = new ArrayList<>();
        for (CallRecordDef def : CallRecordDef.getDbCallRecords()) {
            // When no display name is found for the uid, the row falls back to the name stored
            // with the record (getEnterName).
            String name = UserChatSync.getDisplayName(def.getUid());
            // A stored description wins. Otherwise any call type other than CALL_PHONE's ordinal
            // is labelled 会议电话.
            String type = TextUtils.isEmpty(def.getDescribe())
                    ? (def.getCallType() == CallRecordDef.CallType.CALL_PHONE.ordinal() ? "电话" : "会议电话") : def.getDescribe();
            // Only the CALL_OUT and CALL_SUCCEED ordinals pick the first labels. Every other
            // stored value reads as 呼入 or 未接通.
            String inOut = def.getCallInOrOut() == CallRecordDef.CallInOrOut.CALL_OUT.ordinal() ? "呼出" : "呼入";
            String result = def.getCallResultType() == CallRecordDef.CallResultType.CALL_SUCCEED.ordinal() ? "已接通" : "未接通";
            rows.add((TextUtils.isEmpty(name) ? def.getEnterName() : name) + "\n" + type + "  " + inOut + "  " + result
                    + "  " + DateUtils.formatSmartDate(def.getCallInTime()));
        }
        ListView listView = (ListView) findViewById(R.id.call_records_lv);
        // The empty view is set before the adapter, so an empty rows list shows the empty text and
        // not a blank list.
        listView.setEmptyView(findViewById(R.id.call_records_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
