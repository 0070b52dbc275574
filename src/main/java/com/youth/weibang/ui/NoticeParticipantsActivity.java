package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The plain list of a notice's participants that the vote, signup and score detail screens share
 * (activity_notice_participants): each one sets its title, asks for its users and hands the answer
 * to showAnswer.
 */
public abstract class NoticeParticipantsActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_participants);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);

        ListView listView = findViewById(R.id.notice_participants_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Shows the answer's rows, or a toast (the server's message, else failText) for a code other than 200. */
    protected void showAnswer(WBEventBus event, String failText, List<String> answerRows) {
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), failText);
            return;
        }
        rows.clear();
        rows.addAll(answerRows);
        adapter.notifyDataSetChanged();
        findViewById(R.id.notice_participants_empty_tv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Rows from a list of "org_name;org_remark[;…]" entries (the voted and score users' answers). */
    @SuppressWarnings("unchecked")
    static List<String> entryRows(Object data) {
        List<String> list = new ArrayList<>();
        if (data instanceof List) {
            for (String user : (List<String>) data) {
                list.add(participantRow(user.split(";", -1)));
            }
        }
        return list;
    }

    /** "remark (org)" from an entry's org name and remark, then any further fields after a tab. */
    static String participantRow(String[] fields) {
        String orgName = fields.length > 0 ? fields[0] : "";
        String remark = fields.length > 1 ? fields[1] : "";
        StringBuilder row = new StringBuilder(remark);
        if (!TextUtils.isEmpty(orgName)) {
            row.append(" (").append(orgName).append(")");
        }
        for (int i = 2; i < fields.length; i++) {
            row.append("\t").append(fields[i]);
        }
        return row.toString();
    }
}
