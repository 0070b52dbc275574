/*
 * Lets the user pick one organisation for feedback. The orgs come from
 * OrgUserListDefRelational.getManagerLevelOrgList for the current uid and are sorted by pinyin.
 * The list adapter and the header confirm button share three fields holding the selected id, name
 * and level. Tapping a row's checkbox sets or clears those fields and redraws the list, so at most
 * one row is checked at a time. Confirm returns the current selection through setResult and
 * finishes, even when nothing is selected.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedbackSelectOrgActivity extends BaseActivity {

    public static final String TAG = FeedbackSelectOrgActivity.class.getSimpleName();

    private ListView listView;
    private OrgAdapter adapter;
    /**
     * Never null after initData, which replaces a null result with an empty list.
     */
    private List<OrgUserListDefRelational> orgList = null;
    /**
     * The default skin is replaced in initView by the saved skin style, which picks the
     * confirm-button title.
     */
    private int themeRes = R.style.youth_weibang_Skin_Weibang5;

    /**
     * An empty id means no selection; the name is then "" and the level is 0.
     */
    private String selectedOrgId = "";
    private String selectedOrgName = "";
    private int selectedOrgLevel = 0;

    @Override
    public String getKey() {
        return TAG;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Life cycle for activity（activity的生命周期）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_select_org_layout);
        initData();
        initView();
    }

    /**
     * 在此处读取数据
     */
    private void initData(){
        this.orgList = OrgUserListDefRelational.getManagerLevelOrgList(getMyUid());
        // A null list becomes empty so that the sort and the adapter can run without null checks.
        if (this.orgList == null) {
            this.orgList = new ArrayList<>();
        }
        Collections.sort(orgList, new Comparator<OrgUserListDefRelational>() {
            @Override
            public int compare(OrgUserListDefRelational object1, OrgUserListDefRelational object2) {
                // Sorts in ascending order of getPinYin(); every org must have a non-null pinyin,
                // or compareTo throws.
                return object1.getPinYin().compareTo(object2.getPinYin());
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView(){

        setHeaderText("选择组织");
        showHeaderBackBtn(true);

        this.themeRes = LoginPrefsUtils.getSkinStyleDefault(this);
        int titleStrId = ThemeUtils.getOkTitleStringId(themeRes);
        setsecondImageView(titleStrId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the extras reach the caller through onActivityResult; with no selection
                // they carry "", "" and 0.
                Intent intent=new Intent(FeedbackSelectOrgActivity.this,SettingFeedbackActivity.class);
                intent.putExtra("select_org_id",selectedOrgId);
                intent.putExtra("select_org_name",selectedOrgName);
                intent.putExtra("select_org_level",selectedOrgLevel);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        this.listView = (ListView) findViewById(R.id.feedback_select_org_listview);
        adapter = new OrgAdapter();
        this.listView.setAdapter(adapter);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void refreshList(){
        // Redraws every visible row, so the checkbox of a previously selected org is cleared after
        // the selection changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * listview适配器
     */
    private class OrgAdapter extends BaseAdapter{

        public OrgAdapter(){
            super();
        }

        @Override
        public int getCount() {
            if (orgList != null) {
                return orgList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {

            if (orgList != null) {
                return orgList.get(i);
            }

            // Only reached if orgList is null, which initData prevents; it returns an empty org
            // instead of throwing.
            return new OrgUserListDefRelational();
        }

        @Override
        public long getItemId(int i) {

            if(orgList != null){
                // The list position doubles as the item id.
                return i;
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Recycled rows reuse the ViewHolder stored in the view's tag, which avoids repeated
            // findViewById calls.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(FeedbackSelectOrgActivity.this)
                        .inflate(R.layout.feedback_select_org_item_layout, null);

                holder.nameText = (TextView) view.findViewById(R.id.feedback_item_orgname_tv);
                holder.levelIcon = (ImageView) view.findViewById(R.id.feedback_item_org_level_iv);
                holder.checkBox = (PrintCheck) view.findViewById(R.id.feedback_item_cb);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final OrgUserListDefRelational org = (OrgUserListDefRelational) getItem(i);
            holder.nameText.setText(org.getOrgName());

            // 复用的item可能已隐藏图标，先恢复显示
            holder.levelIcon.setVisibility(View.VISIBLE);
            // getType maps the stored integer level to an enum value. Super admin, system manager
            // and guest each get an icon, and any other level hides the icon.
            OrgUserListDefRelational.OrgUserLevels orgUserLevel = OrgUserListDefRelational.OrgUserLevels.getType(org.getOrgUserLevel());
            switch (orgUserLevel){
                case SUPER_ADMIN:
                    holder.levelIcon.setImageResource(R.drawable.ic_admin);
                    break;
                case SYSTEM_MANAGER:
                    holder.levelIcon.setImageResource(R.drawable.ic_deputy_admin);
                    break;
                case GUEST:
                    holder.levelIcon.setImageResource(R.drawable.ic_guest);
                    break;
                default:
                    holder.levelIcon.setVisibility(View.GONE);
                    break;
            }

            // The checkbox is reset first because a recycled row may still show another org's
            // checked state.
            holder.checkBox.setChecked(false);
            // Requiring a non-empty selectedOrgId stops rows whose org id is empty from looking
            // checked when nothing is selected.
            if(!TextUtils.isEmpty(selectedOrgId)
                    && TextUtils.equals(selectedOrgId, org.getOrgId())){

                holder.checkBox.setChecked(true);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    //反选
                    if (TextUtils.equals(selectedOrgId, org.getOrgId())) {
                        selectedOrgId = "";
                        selectedOrgName = "";
                        selectedOrgLevel = 0;
                    } else {
                        selectedOrgId = org.getOrgId();
                        selectedOrgName = org.getOrgName();
                        selectedOrgLevel = org.getOrgUserLevel();
                    }
                    refreshList();
                }
            });

            return view;
        }

        /**
         * Caches the three child views of one row so that rebinding does not look them up again.
         */
        class ViewHolder{
            TextView nameText;
            ImageView levelIcon;
            PrintCheck checkBox;
        }
    }
}
