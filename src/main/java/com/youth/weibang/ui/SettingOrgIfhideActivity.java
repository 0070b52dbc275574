/*
 * Lets the user turn one per-organization setting on or off for each organization they belong to,
 * plus one switch that sets it for all of them. The setting is chosen by the integer extra that
 * start() passes: block messages, bell, vibration or invisibility. onCreate registers for events,
 * then initData loads the memberships on a worker thread and publishes them to orgUsers on the UI
 * thread, and initView builds the header, list and all-switch. Row switches and the all-switch
 * change the local OrgUserInfoDef objects and send the change through OrgApi. A status event with
 * code 200 redraws the list and recomputes the all-switch from those local objects.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.widget.WBSwitchButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SettingOrgIfhideActivity extends BaseActivity {

    /**
     * Also returned by getKey as this screen's key.
     */
    private static final String TAG = SettingOrgIfhideActivity.class.getSimpleName();

    private LinearLayout checkAllLayout;
    private WBSwitchButton checkAllSwitch;
    private ListView listView;
    private OrgAdapter adapter;

    /**
     * Shared by the activity, the adapter and the event handler. It is replaced as a whole on the
     * UI thread once loading finishes.
     */
    private List<OrgUserInfoDef> orgUsers = null;
    /**
     * Stays 0 when the extra is missing. 0 matches none of the TYPE_ constants, so no header text
     * is set and every per-type branch is skipped.
     */
    private int settingType = 0;

    /**
     * Returns false at the first organization whose selected setting is off, otherwise true. A
     * null or empty list, or an unknown type, gives true. Example: bell values true, true, false
     * return false on the third item.
     */
    private boolean isAllSettingOn() {
        if (orgUsers != null && orgUsers.size() > 0) {
            for (OrgUserInfoDef def : orgUsers) {
                if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
                    // Any nonzero value counts as on here.
                    if (!(def.getOrgBlackMsg() != 0)) {
                        return false;
                    }
                } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
                    if (!def.isBell()) {
                        return false;
                    }
                } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
                    if (!def.isVibration()) {
                        return false;
                    }
                } else if (TYPE_ORG_INVISIBLE == settingType) {
                    if (!(def.getOrgUserVisible() != 0)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Values sent by callers of start() and compared against settingType throughout the class.
     */
    private static final int TYPE_ORG_BLOCK_MESSAGE = 1;        //屏蔽组织消息
    private static final int TYPE_ORG_MESSAGE_BELL = 2;         //组织消息铃声
    private static final int TYPE_ORG_MESSAGE_VIBRATION = 3;    //组织消息震动
    private static final int TYPE_ORG_INVISIBLE = 4;    //对组织隐身

    private void initData() {

        if (getIntent() != null) {
            // The same key that start() writes.
            settingType = getIntent().getIntExtra("peopledy.intent.action.SETTING_TYPE", 0);
        }

        // An empty list makes getCount return 0 until the real list arrives.
        if (orgUsers == null) {
            orgUsers = new ArrayList<>();
        }

        // Loading runs off the main thread. Only the finished list is handed to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new list is built and sorted here, then swapped in for the empty placeholder
                // on the UI thread, so the adapter reads it on its next redraw.
                final List<OrgUserInfoDef> loaded = OrgApi.getOrgUserInfos(getMyUid());

                // The list is sorted before it is published, so the adapter only ever sees sorted
                // order.
                OrgApi.sortOrgUserInfos(loaded);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The assignment happens on the UI thread, so getCount and getView never
                        // see the list change while the ListView is reading it.
                        orgUsers = loaded;
                        refreshUi();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs after initData in onCreate. The loaded list is posted to the main thread, so refreshUi
     * cannot run until these views exist.
     */
    private void initView() {

        if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
            setHeaderText("屏蔽组织消息");
        } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
            setHeaderText("组织消息铃声");
        } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
            setHeaderText("组织消息震动");
        } else if (TYPE_ORG_INVISIBLE == settingType) {
            setHeaderText("对组织隐身");
        }

        showHeaderBackBtn(true);

        checkAllLayout = (LinearLayout) findViewById(R.id.setting_org_check_all_layout);
        listView = (ListView) findViewById(R.id.setting_org_lv);
        adapter = new OrgAdapter();
        listView.setAdapter(adapter);

        checkAllSwitch = (WBSwitchButton) findViewById(R.id.setting_org_check_all_cb);
        // Sends the switch's state to applyToAllOrgs. The list is not redrawn here; the status
        // event that follows redraws it.
        checkAllSwitch.setClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyToAllOrgs(checkAllSwitch.getState());
            }
        });

    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_org_ifhide);

        // Balanced by unregister in onDestroy. Status results arrive through onEventMainThread.
        EventBus.getDefault().register(this);

        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Other result codes are ignored, so the list keeps the values that were already written
     * locally on click.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_ORG_USER_STATUS == event.getOption() || WBEventBus.WBEventOption.WB_SET_ORG_USER_STATUS == event.getOption()) {
            if (event.getCode() == 200) {
                adapter.notifyDataSetChanged();
                checkAllSwitch.setState(isAllSettingOn());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hides the all-switch row when there are no organizations. The row's switch state is still
     * recomputed, and an empty list gives true.
     */
    private void refreshUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orgUsers == null || orgUsers.size() <= 0) {
                    checkAllLayout.setVisibility(View.GONE);
                } else {
                    checkAllLayout.setVisibility(View.VISIBLE);
                }

                checkAllSwitch.setState(isAllSettingOn());

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * type should be one of the TYPE_ constants; any other value leaves the screen without a
     * matching setting.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SettingOrgIfhideActivity.class);
        intent.putExtra("peopledy.intent.action.SETTING_TYPE", type);
        activity.startActivity(intent);
    }

    //ListView adapter
    class OrgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the ListView asks for no rows then.
            return orgUsers != null ? orgUsers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (orgUsers != null) {
                return orgUsers.get(position);
            } else {
                return new OrgUserListDefRelational();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;

            // Reuses recycled rows and keeps their child views in a ViewHolder tag to avoid
            // repeated lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_tv_with_cb, null);

                vh = new ViewHolder();

                vh.orgNameView = (TextView) convertView.findViewById(R.id.list_item_tv_with_cb_tv);
                vh.orgSwitch = (WBSwitchButton) convertView.findViewById(R.id.list_item_tv_with_cb_cb);
                vh.visibleIcon = (PrintView) convertView.findViewById(R.id.list_item_tv_with_cb_visible_icon);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final OrgUserInfoDef orgUser = (OrgUserInfoDef) getItem(position);

            // A missing name is filled from the organization list and stored on the def, so later
            // redraws skip the lookup.
            if (TextUtils.isEmpty(orgUser.getOrgName())) {
                orgUser.setOrgName(OrgListDef.getOrgDisplayName(orgUser.getOrgId()));
            }

            if (TYPE_ORG_BLOCK_MESSAGE == settingType) {

                vh.visibleIcon.setIconText(R.string.wb_icon_block_msg);

                // Only the exact value 1 shows as on.
                if (1 == orgUser.getOrgBlackMsg()) {
                    vh.orgSwitch.setState(true);
                    vh.visibleIcon.setIconColor(getOnColor());
                } else {
                    vh.orgSwitch.setState(false);
                    vh.visibleIcon.setIconColor(getOffColor());
                }

            } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
                // The bell and vibration types use no icon, so the icon view is hidden.
                vh.visibleIcon.setVisibility(View.GONE);
                vh.orgSwitch.setState(orgUser.isBell());

            } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
                vh.visibleIcon.setVisibility(View.GONE);
                vh.orgSwitch.setState(orgUser.isVibration());
            } else if (TYPE_ORG_INVISIBLE == settingType) {

                vh.visibleIcon.setIconText(R.string.wb_icon_invisble);

                if (1 == orgUser.getOrgUserVisible()) {
                    vh.orgSwitch.setState(true);
                    vh.visibleIcon.setIconColor(getOnColor());
                } else {
                    vh.orgSwitch.setState(false);
                    vh.visibleIcon.setIconColor(getOffColor());
                }

            }

            vh.orgNameView.setText(orgUser.getOrgName());

            // A new callback is attached on every bind because a recycled row can now show a
            // different organization. It captures this position's orgUser.
            vh.orgSwitch.setClickCallback(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null) {
                        return;
                    }

                    // 1 when the switch reports on, otherwise 0.
                    int val = (((WBSwitchButton) v).getState()) ? 1 : 0;

                    List<String> ids = new ArrayList<>();
                    ids.add(orgUser.getOrgId());

                    ContentValues contentValues = new ContentValues();
                    // These keys are the status fields sent for the chosen type. Invisibility uses
                    // no key and goes through setOrgUserInvisible instead.
                    if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
                        contentValues.put("org_black_msg",         val);  //0或1 =0则是该组织消息不屏蔽   Int
                    } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
                        contentValues.put("whether_the_bell",      val);     // 0或1 是否允许组织消息铃声 =1则是打开铃声,0 则是关闭铃声     Int
                    } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
                        contentValues.put("whether_vibration",     val);  // 0或1 是否允许组织消息震动 =1则是打开震动,0 则是关闭震动    Int
                    }

                    if (TYPE_ORG_INVISIBLE == settingType) {
                        OrgApi.setOrgUserInvisible(getMyUid(), orgUser.getOrgId(), val);
                    } else {
                        OrgApi.setOrgUserStatus(getMyUid(), ids, contentValues);
                    }

                    // Updates the local def right away. The all-switch is recomputed only when the
                    // status event arrives.
                    updateOrgState(orgUser.getOrgId(), val);

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView              orgNameView;
            WBSwitchButton        orgSwitch;
            PrintView visibleIcon;
        }

        /**
         * Despite its name, the invisible parameter carries the new 0/1 value for whichever type
         * is active. Only the first def with a matching id changes, and an unknown id changes
         * nothing.
         */
        private void updateOrgState(String orgId, int invisible) {
            Timber.i("updateUserVisibleState >>> orgId = %s, invisible = %s", orgId, invisible);
            if (orgUsers == null || orgUsers.size() <= 0) {
                return;
            }
            for (OrgUserInfoDef def : orgUsers) {
                if (!TextUtils.equals(orgId, def.getOrgId())) {
                    continue;
                }

                if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
                    def.setOrgBlackMsg(invisible);  //0或1 =0则是该组织消息不屏蔽   Int
                } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
                    def.setBell(invisible != 0);     // 0或1 是否允许组织消息铃声 =1则是打开铃声,0 则是关闭铃声     Int
                } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
                    def.setVibration(invisible != 0);  // 0或1 是否允许组织消息震动 =1则是打开震动,0 则是关闭震动    Int
                } else if (TYPE_ORG_INVISIBLE == settingType) {
                    def.setOrgUserVisible(invisible);
                }

                break;
            }
        }

        /**
         * Both return color resource ids, not resolved colors, and these are passed to
         * setIconColor.
         */
        private int getOnColor() {
            return R.color.list_statue_icon_color;
        }
        private int getOffColor() {
            return R.color.light_gray_text_color;
        }
    }

    //全选
    public void applyToAllOrgs(boolean isOn) {

        // With no organizations, nothing is sent and no local state changes.
        if (orgUsers == null || orgUsers.size() <= 0) {
            return;
        }

        List<String> ids = new ArrayList<>();

        // Updates every local def in one pass. For invisibility, one request is sent per
        // organization; other types collect ids for a single batched request after the loop.
        for (OrgUserInfoDef def : orgUsers) {
            ids.add(def.getOrgId());
            if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
                def.setOrgBlackMsg(isOn ? 1 : 0);
            } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
                def.setBell(isOn);           // 0或1 是否允许组织消息铃声 =1则是打开铃声,0 则是关闭铃声     Int
            } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
                def.setVibration(isOn);   // 0或1 是否允许组织消息震动 =1则是打开震动,0 则是关闭震动    Int
            } else if (TYPE_ORG_INVISIBLE == settingType) {
                def.setOrgUserVisible(isOn ? 1 : 0);
                OrgApi.setOrgUserInvisible(getMyUid(), def.getOrgId(), isOn ? 1 : 0);
            }
        }

        ContentValues contentValues = new ContentValues();

        if (TYPE_ORG_BLOCK_MESSAGE == settingType) {
            contentValues.put("org_black_msg",         isOn ? 1 : 0);  //0或1 =1则是打开 =0则是关闭  Int
        } else if (TYPE_ORG_MESSAGE_BELL == settingType) {
            contentValues.put("whether_the_bell",      isOn ? 1 : 0);     // 0或1 是否允许组织消息铃声 =1则是打开铃声,0 则是关闭铃声     Int
        } else if (TYPE_ORG_MESSAGE_VIBRATION == settingType) {
            contentValues.put("whether_vibration",     isOn ? 1 : 0);  // 0或1 是否允许组织消息震动 =1则是打开震动,0 则是关闭震动    Int
        }

        // Invisibility was already sent inside the loop, so it is left out of the batch call.
        if (TYPE_ORG_INVISIBLE != settingType) {
            OrgApi.setOrgUserStatus(getMyUid(), ids, contentValues);
        }
    }

}
