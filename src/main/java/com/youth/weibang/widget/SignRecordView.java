/*
 * Inflates a sign-in record layout into a container and shows a seven-column grid of day cells
 * plus a day count. setDays builds seven records around today, marks the leading cells as signed,
 * and passes them to SignTagAdapter.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.SignTagAdapter;
import com.youth.weibang.def.SignRecordDef;

import java.util.ArrayList;
import java.util.Calendar;

public class SignRecordView {

    private Activity    activity;
    private ViewGroup   container;
    private RecyclerView      recyclerView;
    private SignTagAdapter    adapter;
    private TextView    daysText;

    /**
     * Count of signed days, which is also the 1-based cell that holds today.
     */
    private int days = 1;
    private ArrayList<SignRecordDef> records = new ArrayList();

    public SignRecordView(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.init();
    }

    private void init() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_sign_record, container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sign_record_recyView);
        daysText = (TextView) rootView.findViewById(R.id.sign_days_tv);

        adapter = new SignTagAdapter(activity);
        // Seven columns, so the seven records fill one row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private String formatDateAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls into the next month.
        // The result is "month.day" with a 1-based month, for example "3.1".
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
        return String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private String formatDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
        return String.valueOf(calendar.get(Calendar.MONTH) + 1) + "." + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setDays(int days) {
        this.days = days;
        daysText.setText(this.days + "");
        records.clear();
        // With days = 3, cells 1 and 2 are 2 and 1 days ago, cell 3 is today, and cells 4 to 7 are
        // 1 to 4 days ahead; cells 1 to 3 are signed. With 8 or more days all seven cells are past
        // dates and all are signed. Zero or fewer days gives seven future dates, none signed.
        for (int i = 1; i < 8; i++) {
            SignRecordDef record = new SignRecordDef();
            if (i < this.days) {
                record.setSignDate(formatDateBefore(this.days - i));
            } else if (i > this.days) {
                record.setSignDate(formatDateAfter(i - this.days));
            } else {
                record.setSignDate("今日");
            }
            record.setSign(i <= this.days);

            records.add(record);
        }

        adapter.setSignRecords(records);
    }
}
