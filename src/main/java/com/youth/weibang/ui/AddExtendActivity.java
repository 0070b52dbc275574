/*
 * Form for one name/value info entry, started for a result. The intent's name, value, type, id and
 * showforall extras fill the form, and save returns them, edited, to the caller. type only chooses
 * the header text and is passed back unchanged, as is id.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.utils.ToastUtil;

/**
 * Adds (type 0) or edits (type 1) one custom info entry: name, value and whether all may see it.
 * The result (request code 47) carries name, value, type, id and showforall.
 */
public class AddExtendActivity extends BaseActivity {

    public static final String TAG = AddExtendActivity.class.getSimpleName();
    public static final int REQUEST_CODE_EXTEND = 47;

    /** Result of an add on the org page. */
    public interface ExtendCallback {
        void onExtendAdded(String name, String value, String id, int showForAll);
    }

    /** Result of an add on the personal info page. */
    public interface ExtendInfoCallback {
        void onExtendInfoSaved(String name, String value, String id, int showForAll);
    }

    private EditText nameEdit;
    private EditText valueEdit;
    private CheckBox showForAllCheck;

    /**
     * Uses startActivityForResult, so the result reaches the given activity's onActivityResult
     * under REQUEST_CODE_EXTEND.
     */
    public static void start(Activity activity, String name, String value, int type, String id, int showForAll) {
        Intent intent = new Intent(activity, AddExtendActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("showforall", showForAll);
        activity.startActivityForResult(intent, REQUEST_CODE_EXTEND);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_extend);
        showHeaderBackBtn(true);
        final Intent in = getIntent();
        setHeaderText(in.getIntExtra("type", 0) == 0 ? "添加信息" : "编辑信息");
        nameEdit = (EditText) findViewById(R.id.add_extend_name_et);
        valueEdit = (EditText) findViewById(R.id.add_extend_value_et);
        showForAllCheck = (CheckBox) findViewById(R.id.add_extend_show_all_cb);
        nameEdit.setText(in.getStringExtra("name"));
        valueEdit.setText(in.getStringExtra("value"));
        // A missing showforall extra defaults to 1, so the box starts checked. Only the value 1
        // checks it; any other value leaves it unchecked.
        showForAllCheck.setChecked(in.getIntExtra("showforall", 1) == 1);
        setSmallSecondTextBtn("保存", v -> {
            String name = nameEdit.getText().toString().trim();
            // An empty or whitespace-only name is rejected with a toast and the screen stays open.
            // The value may be empty.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastMessage(this, "名称不能为空");
                return;
            }
            Intent data = new Intent();
            data.putExtra("name", name);
            data.putExtra("value", valueEdit.getText().toString().trim());
            data.putExtra("type", in.getIntExtra("type", 0));
            // id is returned exactly as received, or null if the caller passed none.
            data.putExtra("id", in.getStringExtra("id"));
            // The flag is 1 when checked and 2 when not. Passing 2 back to start leaves the box
            // unchecked, because only 1 checks it.
            data.putExtra("showforall", showForAllCheck.isChecked() ? 1 : 2);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
