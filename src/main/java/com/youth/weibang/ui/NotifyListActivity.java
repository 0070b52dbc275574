package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.SessionListDef1;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification session: its rows, marked read when the screen opens.
 */
public class NotifyListActivity extends BaseActivity {

    public static final String TAG = "NotifyListActivity";

    public static void start(Activity activity) {
        start(activity, 0);
    }

    public static void start(Activity activity, int notifyType) {
        Intent intent = new Intent(activity, NotifyListActivity.class);
        intent.putExtra("peopledy.intent.action.NOTIFY_TYPE", notifyType);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        List<String> rows = new ArrayList<>();
        for (SessionListDef1 def : SessionListDef1.getSessionListByType(SessionListDef1.SessionType.SESSION_NOTIFY)) {
            rows.add(def.getTitle() + "\n" + def.getSubTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        SessionHelper.setUnreadCount("", SessionListDef1.SessionType.SESSION_NOTIFY, 0);
    }
}
