package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Authorises the user with the phone number typed as an org creator (EXTRA_ORG_ROLE
 * ROLE_CREATOR), allowed to create as many orgs as the second field says. The list shows the users
 * the current user authorised; tapping one revokes the authorisation.
 */
public class AuthorityOrgMemmberActivity extends BaseActivity {

    public static final String TAG = AuthorityOrgMemmberActivity.class.getSimpleName();
    public static final String EXTRA_ORG_ROLE = "org_role";
    public static final int ROLE_CREATOR = 1;

    private final List<UserInfoDef> authorised = new ArrayList<>();
    private ArrayAdapter<String> adapter;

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
        final boolean creator = getIntent().getIntExtra(EXTRA_ORG_ROLE, ROLE_CREATOR) == ROLE_CREATOR;
        setHeaderText(creator ? "授权组织创建员" : "授权组织管理员");
        final EditText phoneEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText countEdit = (EditText) findViewById(R.id.form_second_et);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setText(getIntent().getStringExtra("peopledy.intent.action.PHONE"));
        countEdit.setHint("可创建组织数");
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        ListView listView = (ListView) findViewById(R.id.form_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> confirmRemove(authorised.get(position)));
        setSmallSecondTextBtn("授权", v -> {
            String count = countEdit.getText().toString().trim();
            int orgCount;
            try {
                orgCount = TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count);
            } catch (NumberFormatException e) {
                ToastUtil.showToastMessage(this, "可创建组织数无效");
                return;
            }
            showWaittingDialog();
            DataSyncHelper.setAuthorizeOrgManagerByPhone(phoneEdit.getText().toString().trim(),
                    orgCount, 0, false, creator);
        });
        DataSyncHelper.getAuthorizeOrgManagerList();
    }

    private void confirmRemove(UserInfoDef user) {
        DialogHelper.showTextDialog(this, "解除授权", "确定解除" + user.getNickname() + "的授权？", v -> {
            showWaittingDialog();
            DataSyncHelper.removeOrgManagerAuthorize(user.getUid());
        });
    }

    private void showAuthorised(List<UserInfoDef> users) {
        authorised.clear();
        authorised.addAll(users);
        adapter.clear();
        for (UserInfoDef user : users) {
            adapter.add(user.getNickname() + "  " + PhoneNumberDecoder.decodeOriginPhone(user.getPhone()));
        }
    }

    @SuppressWarnings("unchecked")
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_PHONE) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "授权成功" : "授权失败");
                if (event.getCode() == 200) {
                    DataSyncHelper.getAuthorizeOrgManagerList();
                }
            });
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_REMOVE_ORG_MANAGER_AUTHORIZE) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "已解除授权" : "解除授权失败");
                DataSyncHelper.getAuthorizeOrgManagerList();
            });
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_GET_AUTHORIZE_ORG_MANAGER_LIST
                && event.getCode() == 200 && event.getData() instanceof List) {
            runOnUiThread(() -> showAuthorised((List<UserInfoDef>) event.getData()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
