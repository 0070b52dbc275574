/*
 * A form for creating an org that reuses a two-field layout for the name and the introduction. For
 * a user whose stored profile allows industry orgs, the list switches to single choice and is
 * filled later: the fetch request's event triggers showIndustries, which reads the stored
 * industries. The create button shows a waiting dialog and sends one of two create requests,
 * depending on whether an industry is checked. Either request's result event closes the dialog,
 * and on success it opens the new org's detail and closes this form.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Creates an org with a name and an introduction; on success the new org's detail opens. A user who may
 * create industry orgs picks one of his industries in the list, and the org is created in it.
 */
public class OrgCreatorActivity extends BaseActivity {

    public static final String TAG = OrgCreatorActivity.class.getSimpleName();

    /**
     * Kept parallel to industryAdapter's rows, so a checked list position indexes both the same
     * way.
     */
    private final List<IndustryDef> industries = new ArrayList<>();
    /**
     * Stays null when the industry list is hidden; onEvent checks for null before it refreshes the
     * list.
     */
    private ArrayAdapter<String> industryAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrgCreatorActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts2_form);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("创建组织");
        final EditText nameEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText descEdit = (EditText) findViewById(R.id.form_second_et);
        nameEdit.setHint("组织名称");
        descEdit.setHint("组织简介");
        final ListView industryList = (ListView) findViewById(R.id.form_lv);
        UserInfoDef me = UserInfoDef.getDbUserDef(getMyUid());
        if (me != null && me.isCreateIndustryOrg()) {
            industryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            industryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
            industryList.setAdapter(industryAdapter);
            // Only starts the request; the rows appear when the WB_GET_CREATE_ORG_INDUSTRY_LIST
            // event arrives.
            LabelDataManager.fetchCreateOrgIndustryList(getMyUid());
        } else {
            industryList.setVisibility(View.GONE);
        }
        setSmallSecondTextBtn("创建", v -> {
            showWaittingDialog();
            // getCheckedItemPosition returns -1 when nothing is checked or when the list is not in
            // single-choice mode, so a hidden list always falls back to the plain create request.
            int picked = industryList.getCheckedItemPosition();
            // The upper bound guards against a position that has no matching entry in industries.
            if (picked >= 0 && picked < industries.size()) {
                LabelDataManager.createOrgByIndustryId(getMyUid(), industries.get(picked).getIndustryId(),
                        nameEdit.getText().toString().trim(), "", "", "", "", descEdit.getText().toString().trim(), 0);
            } else {
                DataSyncHelper.createOrg("", "", nameEdit.getText().toString().trim(),
                        descEdit.getText().toString().trim(), "", "", "", 0, "", "");
            }
        });
    }

    /**
     * Rebuilds both industries and the adapter from the stored defs; a null result leaves both
     * empty.
     */
    private void showIndustries() {
        List<IndustryDef> defs = LabelDataManager.getDbCreateOrgIndustryDefs(getMyUid());
        industries.clear();
        industryAdapter.clear();
        for (IndustryDef def : defs != null ? defs : new ArrayList<IndustryDef>()) {
            industries.add(def);
            industryAdapter.add(def.getIndustryName());
        }
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_GET_CREATE_ORG_INDUSTRY_LIST && industryAdapter != null) {
            // Events may arrive off the main thread, so the adapter is changed on the UI thread.
            runOnUiThread(this::showIndustries);
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_CREATE_ORG
                || event.getOption() == WBEventBus.WBEventOption.WB_CREATE_ORG_BY_INDUSTRY_ID) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                // On success the event data is used as the new org's id and passed to
                // OrgDetailActivity.start; a 200 code without String data counts as a failure.
                if (event.getCode() == 200 && event.getData() instanceof String) {
                    ToastUtil.showToastMessage(this, "创建成功");
                    OrgDetailActivity.start(this, (String) event.getData());
                    // Finishing removes the form, so going back from the new org's detail skips
                    // it.
                    finish();
                } else {
                    ToastUtil.showToastMessage(this, "创建失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
