package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.def.CategoryListDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friend categories other than the friend's current one (extra CATEGORY_ID); the picked one is
 * returned as "cid", which HomeTabsActivity forwards to the contacts tab to move the friend (or AddMainActivity
 * uses to add the friend into it).
 */
public class SelectCategoryActivity extends BaseActivity {

    public static final String TAG = SelectCategoryActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        showHeaderBackBtn(true);
        String current = getIntent().getStringExtra("peopledy.intent.action.CATEGORY_ID");
        setHeaderText(current == null ? "选择分组" : "移动到分组");
        final List<CategoryListDef> categories = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CategoryListDef c : CategoryListDef.getDbCategoryList()) {
            if (!TextUtils.equals(current, c.getCategoryId())) {
                categories.add(c);
                names.add(c.getCategoryName());
            }
        }
        ListView list = (ListView) findViewById(R.id.select_category_lv);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("cid", categories.get(position).getCategoryId()));
            finish();
        });
    }
}
