package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgContactsAdapter;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches an org's members by remark, nickname or phone; a tap opens the member's page.
 */
public class OrgSearchActivity extends BaseActivity {

    public static final String TAG = OrgSearchActivity.class.getSimpleName();

    private String orgId;
    private List<OrgUserListDefRelational> members = new ArrayList<>();
    private OrgContactsAdapter adapter;

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrgSearchActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_search);
        showHeaderBackBtn(true);
        setHeaderText("搜索成员");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        members = OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, 0);

        ListView listView = (ListView) findViewById(R.id.org_search_lv);
        adapter = new OrgContactsAdapter(this, new ArrayList<OrgUserListDefRelational>(), orgId, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            OrgUserListDefRelational def = (OrgUserListDefRelational) adapter.getItem(position);
            UIHelper.openUserInfo(this, def.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, orgId, "", "");
        });
        EditText editText = (EditText) findViewById(R.id.org_search_et);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        List<OrgUserListDefRelational> result = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            for (OrgUserListDefRelational def : members) {
                if (contains(def.getOrgRemark(), keyword) || contains(def.getNickname(), keyword)
                        || contains(def.getPhone(), keyword)) {
                    result.add(def);
                }
            }
        }
        adapter.setData(result);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
