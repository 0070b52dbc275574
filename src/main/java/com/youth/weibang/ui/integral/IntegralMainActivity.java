/*
 * Shows the points home page: a white header titled 人民德育积分 with a back button and a 积分说明 text
 * button, plus a SignRecordView built inside sign_tag_layout and given a day count of 4. onCreate
 * sets the layout, then handleIntent runs, then initView builds the page.
 */
package com.youth.weibang.ui.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.widget.SignRecordView;

public class IntegralMainActivity extends BaseActivity {

    private static final String simpleName = IntegralMainActivity.class.getSimpleName();

    private LinearLayout signTagLayout;
    private SignRecordView signTagView;

    @Override
    public String getKey() {
        return simpleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_main_page);
        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {

    }

    private void initView() {
        setHeaderText("人民德育积分");
        // Set after setContentView, because the header view exists only once the layout is
        // inflated.
        findViewById(R.id.header_relativelayout).setBackgroundColor(getResources().getColor(R.color.white));
        setSmallSecondTextBtn("积分说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        showHeaderBackBtn(true);

        signTagLayout = (LinearLayout) findViewById(R.id.sign_tag_layout);

        signTagView = new SignRecordView(this, signTagLayout);
        signTagView.setDays(4);

    }
}
