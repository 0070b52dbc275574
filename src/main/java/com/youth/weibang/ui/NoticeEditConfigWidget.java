/*
 * Binds the notice-publishing settings panel of an activity whose layout is already inflated, and
 * keeps its sections consistent: recipient member levels, SMS, expiry time, target organizations,
 * confirmation, anonymity and ringing. The constructor loads the organization list first. It then
 * finds every view through the activity and wires click, slide and wheel listeners, so the
 * activity must have set its content view before this widget is built. Each section keeps its
 * state in its check boxes and switches, in the shared calendar, or in the checked and enabled
 * flags of the OrgListDef rows, and it rewrites its summary TextView after each change.
 * buildContentValues and getNoticeSummary read that state back when the notice is sent.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.ImageDisplayHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.WBSwitchButton;
import com.youth.weibang.widget.timewheel.OnWheelChangedListener;
import com.youth.weibang.widget.timewheel.WheelView;
import com.youth.weibang.widget.timewheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

/**
 * 公告发布配置控件
 */

public class NoticeEditConfigWidget implements View.OnClickListener {

    /**
     * Every view of the panel is found through this activity with findViewById. The widget
     * inflates only the organization list rows itself.
     */
    private Activity activity;
    private String orgId = "";
    /**
     * Decides whether the SMS row shows an expand button or a switch. For the two share types it
     * also hides the confirmation and anonymity rows.
     */
    private ListenerServerNotify.MessageType noticeType = ListenerServerNotify.MessageType.MSG_NONE;

    /**
     * 发送给
     */
    private View sendToView;
    private TextView sendToTv;
    private PrintButton sendToButton;
    private View sendToSubView;
    /**
     * The four member-level checks all start checked. They are read independently, so any
     * combination can be sent, including none.
     */
    private PrintCheck superAdminCheck;
    private PrintCheck adminCheck;
    private PrintCheck vipCheck;
    private PrintCheck normalCheck;
    /**
     * 是否发送短信
     */
    private View smsView;
    private TextView sendMsgTv;
    private WBSwitchButton sendMsgSwitch;
    private PrintButton sendMsgButton;
    private View sendMsgSubView;
    /**
     * selectAllMsg and selectOfflineMsg keep this pair opposite. Only msgAllCheck is written into
     * the built values.
     */
    private PrintCheck msgAllCheck;
    private PrintCheck msgOfflineCheck;
    /**
     * 过期日
     */
    private View overdueRedLine;
    private TextView overdueTv;
    /**
     * Off means the notice never expires: getOverdueTimeMillis then returns 0 and the time picker
     * stays hidden.
     */
    private WBSwitchButton overdueSwitch;
    private View overdueSubView;
    private PrintButton overdueLeftButton;
    private PrintButton overdueRightButton;
    private TextView overdueMonthTv;
    /**
     * The three wheels write into the calendar fields directly. The month is chosen with the left
     * and right buttons, not with a wheel.
     */
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * 匿名设置
     */
    private View anonymityView;
    private PrintButton anonymityButton;
    private View anonymitySubView;
    private TextView anonymityTv;
    private View enableAnonymityView;
    /**
     * The three anonymity checks behave like radio buttons, and enableAnonymityCheck starts
     * selected.
     */
    private PrintCheck enableAnonymityCheck;
    private View noAnonymityView;
    private PrintCheck noAnonymityCheck;
    private View allAnonymityView;
    private PrintCheck allAnonymityCheck;
    /**
     * 公告确认
     */
    private View confirmView;
    private TextView confirmTv;
    private WBSwitchButton confirmSwitch;
    /**
     * 公告组织发送的范围
     */
    private View sendToOrgView;
    private TextView sendToOrgTv;
    private PrintButton sendToOrgButton;
    private View sendToOrgSubView;
    private View curOrgView;
    /**
     * curOrgCheck is independent of the two scope checks below. When allUnderOrgCheck is checked,
     * it forces directOrgCheck and every list row to be checked and locks them.
     */
    private PrintCheck curOrgCheck;
    private View allUnderOrgView;
    private PrintCheck allUnderOrgCheck;
    private View directOrgView;
    private PrintCheck directOrgCheck;
    private ListView listView;

    /**
     * Shared model of the organization rows. The adapter, the scope checks and buildContentValues
     * all read the checked and enabled flags stored in these OrgListDef objects, and reloadOrgList
     * refills this same instance.
     */
    private List<OrgListDef> orgList = null;
    private OrgListAdapter orgAdapter = null;

    /**
     * Only compared in loadOrgAvatar, to choose between an image lookup and a text avatar.
     */
    private int styleRes = R.style.youth_weibang_Skin_Weibang5;
    /**
     * 公告响铃
     */
    private View ringView;
    private TextView ringTv;
    private PrintButton ringButton;
    private View ringSubView;
    /**
     * Radio-style ring choice, which buildContentValues maps to 0, 1 or 2.
     */
    private PrintCheck noRingCheck;
    private PrintCheck onlyRingCheck;
    private PrintCheck allRingCheck;

    /**
     * Holds the chosen expiry moment. initOverdueListeners replaces it, and so does each switch-on
     * in updateOverdueView; the month buttons and the wheel listeners change it in place.
     */
    private Calendar calendar;

    /**
     * loadOrgList must run before initViews, because initViews builds the adapter, shows or hides
     * the organization rows by orgList size and sizes the list from it.
     */
    public NoticeEditConfigWidget(Activity activity, String orgId,
                                  ListenerServerNotify.MessageType noticeType, int styleRes) {
        this.activity = activity;
        this.orgId = orgId;
        this.noticeType = noticeType;
        this.styleRes = styleRes;

        Timber.i("NoticeEditConfigWidget >>> mOrgId = %s, mNoticeType = %s", orgId, noticeType);

        loadOrgList();

        initViews();
    }

    /**
     * Called after the overdue switch changes. Turning it on drops any earlier wheel choice and
     * shows a time one day from now, e.g. 10:30 today becomes 10:30 tomorrow, then rebuilds the
     * wheels around it. Turning it off hides the picker, restores the grey default text and hides
     * the red line.
     */
    private void updateOverdueView() {
        Timber.i("showOverdueTimePickerView >>> ");

        if (overdueSwitch.getState()) {

            overdueSubView.setVisibility(View.VISIBLE);

            // A fresh instance each time, so the month buttons and wheels start from tomorrow
            // rather than from an earlier choice.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);

            overdueTv.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

            updateOverdueWheels();

        } else {
            overdueSubView.setVisibility(View.GONE);
            overdueTv.setText("默认永久有效");
            overdueTv.setTextColor(Color.parseColor("#878787"));
            overdueRedLine.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host hide or show the whole SMS row after construction. This overrides the VISIBLE
     * state set by initSmsViews.
     */
    public void setSmsVisibility(int visibility) {

        if (smsView != null) {
            smsView.setVisibility(visibility);
        }
    }

    /**
     * Shared listener for the member-level section, registered in initUserLevelListeners. Row
     * clicks flip their check by hand. Clicks on the check boxes themselves only refresh the
     * label, because a CheckBox has already toggled itself when its click listener runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.notice_edit_config_sendto_btn: // 发送给按钮和文本
            case R.id.notice_edit_config_sendto_view:
                toggleSendToSubView();
                break;
            case R.id.notice_edit_config_sendto_org_btn: // 公告发送范围按钮和文本
            case R.id.notice_edit_config_sendto_org_view:
                toggleSendToOrgSubView();
                break;

            case R.id.notice_edit_config_superdamin_view: // 主管
                superAdminCheck.setChecked(!superAdminCheck.isChecked());
                updateUserLevelDesc();
                break;
            case R.id.notice_edit_config_admin_view: // 协管
                adminCheck.setChecked(!adminCheck.isChecked());
                updateUserLevelDesc();
                break;

            case R.id.notice_edit_config_vip_view: // vip
                vipCheck.setChecked(!vipCheck.isChecked());
                updateUserLevelDesc();
                break;

            case R.id.notice_edit_config_normal_view: // 普通成员
                normalCheck.setChecked(!normalCheck.isChecked());
                updateUserLevelDesc();
                break;

            case R.id.notice_edit_config_superdamin_cb: // 主管
            case R.id.notice_edit_config_admin_cb: // 协管
            case R.id.notice_edit_config_vip_cb: // vip
            case R.id.notice_edit_config_normal_cb: // 普通成员
                updateUserLevelDesc();
                break;
        }
    }

    /**
     * Shows the anonymity options with the arrow pointing up, or hides them with the arrow
     * pointing down. The starting visibility comes from the layout, since initViews does not set
     * it. An INVISIBLE view matches neither branch and is left unchanged.
     */
    private void toggleAnonymityView() {
        if (anonymitySubView.getVisibility() == View.VISIBLE) {
            anonymityButton.setIconText(R.string.wb_icon_circlearrow_down);
            anonymitySubView.setVisibility(View.GONE);
        } else if (anonymitySubView.getVisibility() == View.GONE) {
            anonymityButton.setIconText(R.string.wb_icon_circlearrow_up);
            anonymitySubView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the anonymity toggle, this treats any state other than VISIBLE, INVISIBLE included,
     * as collapsed and expands it.
     */
    private void toggleSendToSubView() {
        if (sendToSubView.getVisibility() == View.VISIBLE) {
            sendToButton.setIconText(R.string.wb_icon_circlearrow_down);
            sendToSubView.setVisibility(View.GONE);
        } else {
            sendToButton.setIconText(R.string.wb_icon_circlearrow_up);
            sendToSubView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so the host can open or close the organization choices. Like the anonymity toggle, it
     * only acts on VISIBLE or GONE.
     */
    public void toggleSendToOrgSubView() {
        if (sendToOrgSubView.getVisibility() == View.VISIBLE) {
            sendToOrgButton.setIconText(R.string.wb_icon_circlearrow_down);
            sendToOrgSubView.setVisibility(View.GONE);
        } else if (sendToOrgSubView.getVisibility() == View.GONE) {
            sendToOrgButton.setIconText(R.string.wb_icon_circlearrow_up);
            sendToOrgSubView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For the SMS notice type the arrow button shows whether the options are open. For every other
     * type the switch is set to match, so opening the options means SMS is on. Closing always
     * resets the label to the no-SMS default. Opening takes the label from whichever audience
     * check is set, which is offline-only unless changed.
     */
    private void toggleSmsSubView() {

        if (sendMsgSubView.getVisibility() == View.VISIBLE) {
            if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SMS == noticeType) {
                sendMsgButton.setIconText(R.string.wb_icon_circlearrow_down);
            } else {
                sendMsgSwitch.setState(false);
            }
            sendMsgSubView.setVisibility(View.GONE);
            sendMsgTv.setText("默认不发送短信");
        } else if (sendMsgSubView.getVisibility() == View.GONE) {
            if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SMS == noticeType) {
                sendMsgButton.setIconText(R.string.wb_icon_circlearrow_up);
            } else {
                sendMsgSwitch.setState(true);
            }
            sendMsgSubView.setVisibility(View.VISIBLE);
            if (msgAllCheck.isChecked()) {
                sendMsgTv.setText("向所有成员发送短信");
            } else {
                sendMsgTv.setText("仅向离线成员发送短信");
            }
        }
    }

    private void toggleRingSubView() {

        if (ringSubView.getVisibility() == View.VISIBLE) {
            ringButton.setIconText(R.string.wb_icon_circlearrow_down);
            ringSubView.setVisibility(View.GONE);
        } else {
            ringButton.setIconText(R.string.wb_icon_circlearrow_up);
            ringSubView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty orgId skips the lookup, and a null result becomes an empty list, so orgList is
     * never null after this call.
     */
    private void loadOrgList() {

        if (!TextUtils.isEmpty(orgId)) {
            orgList = DataSyncHelper.getDirectlyLowerOrgs(orgId);
        }

        if(orgList == null) {

            orgList = new ArrayList<>();
        }
    }

    /**
     * Binds every view of the panel, sets the collapsed and default states, and then wires each
     * section. The init calls at the end use the fields bound above, and refreshOrgVisibility and
     * updateListViewHeight also need orgAdapter, so new lookups must come before those calls.
     */
    private void initViews() {

        sendToView = activity.findViewById(R.id.notice_edit_config_sendto_view);
        sendToTv = (TextView)activity.findViewById(R.id.notice_edit_config_sendto_tv);
        sendToButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_sendto_btn);
        sendToSubView = activity.findViewById(R.id.notice_edit_config_sendto_sub_view);
        // The expandable sections start collapsed. Their arrow icons start as the layout defines
        // them.
        sendToSubView.setVisibility(View.GONE);
        superAdminCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_superdamin_cb);
        adminCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_admin_cb);
        vipCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_vip_cb);
        normalCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_normal_cb);
        smsView = activity.findViewById(R.id.notice_edit_config_sms_view);
        // Hidden here, but initSmsViews makes it visible again a few calls later.
        smsView.setVisibility(View.GONE);
        sendMsgTv = (TextView)activity.findViewById(R.id.notice_edit_config_send_msg_tv);
        sendMsgButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_sendmsg_btn);
        sendMsgSwitch = (WBSwitchButton)activity.findViewById(R.id.notice_edit_config_sendmsg_cb);
        sendMsgSubView = activity.findViewById(R.id.notice_edit_sms_sub_view);
        sendMsgSubView.setVisibility(View.GONE);
        msgAllCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_msg_all_cb);
        msgOfflineCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_msg_offline_cb);
        overdueRedLine = activity.findViewById(R.id.notice_edit_config_overdue_red_line);
        overdueRedLine.setVisibility(View.GONE);
        overdueTv = (TextView)activity.findViewById(R.id.notice_edit_config_overdue_tv);
        overdueSwitch = (WBSwitchButton)activity.findViewById(R.id.notice_edit_config_overdue_cb);
        overdueSubView = activity.findViewById(R.id.notice_edit_config_overdue_sub_view);
        overdueSubView.setVisibility(View.GONE);
        overdueLeftButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_overdue_sub_left_btn);
        overdueRightButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_overdue_sub_right_btn);
        overdueMonthTv = (TextView)activity.findViewById(R.id.notice_edit_config_overdue_sub_month);
        dayWheel = (WheelView)activity.findViewById(R.id.notice_edit_config_overdue_sub_day);
        hourWheel = (WheelView)activity.findViewById(R.id.notice_edit_config_overdue_sub_hour);
        minuteWheel = (WheelView)activity.findViewById(R.id.notice_edit_config_overdue_sub_mins);
        sendToOrgView = activity.findViewById(R.id.notice_edit_config_sendto_org_view);
        sendToOrgTv = (TextView)activity.findViewById(R.id.notice_edit_config_sendto_org_tv);
        sendToOrgButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_sendto_org_btn);
        sendToOrgSubView = activity.findViewById(R.id.notice_edit_config_sendto_org_sub_view);
        sendToOrgSubView.setVisibility(View.GONE);
        // Same placeholder that updateSendToDesc writes whenever no target is selected.
        sendToOrgTv.setText("请选择发布到的组织");
        curOrgView = activity.findViewById(R.id.notice_edit_config_cur_org_view);
        curOrgCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_cur_org_cb);
        allUnderOrgView = activity.findViewById(R.id.notice_edit_config_all_under_org_view);
        allUnderOrgCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_all_under_org_cb);
        directOrgView = activity.findViewById(R.id.notice_edit_config_direct_org_view);
        listView = (ListView)activity.findViewById(R.id.notice_edit_config_direct_lv);
        directOrgCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_direct_org_cb);
        // The adapter reads the outer orgList field directly, so it always reflects the current
        // list contents.
        orgAdapter = new OrgListAdapter();
        listView.setAdapter(orgAdapter);
        confirmView = activity.findViewById(R.id.notice_edit_config_confirm_view);
        confirmSwitch = (WBSwitchButton) activity.findViewById(R.id.notice_edit_config_confirm_cb);
        confirmTv = (TextView)activity.findViewById(R.id.notice_edit_config_confirm_tv);
        anonymityView = activity.findViewById(R.id.notice_edit_config_anonymity_view);
        anonymityButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_anonymity_btn);
        anonymitySubView = activity.findViewById(R.id.notice_edit_config_anonymity_sub_view);
        enableAnonymityView = activity.findViewById(R.id.notice_edit_config_enableanonymity_view);
        noAnonymityView = activity.findViewById(R.id.notice_edit_config_noanonymity_view);
        allAnonymityView = activity.findViewById(R.id.notice_edit_config_allanonynity_view);
        enableAnonymityCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_enableanonymity_cb);
        noAnonymityCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_noanonymity_cb);
        allAnonymityCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_allanonynity_cb);
        // The default, "可匿名", is stored by buildContentValues as anonymity_state 3.
        enableAnonymityCheck.setChecked(true);
        noAnonymityCheck.setChecked(false);
        allAnonymityCheck.setChecked(false);
        anonymityTv = (TextView)activity.findViewById(R.id.notice_edit_config_anonymity_tv);

        ringView = activity.findViewById(R.id.notice_edit_config_ring_view);
        ringTv = (TextView)activity.findViewById(R.id.notice_edit_config_ring_tv);
        ringButton = (PrintButton)activity.findViewById(R.id.notice_edit_config_ring_btn);
        ringSubView = activity.findViewById(R.id.notice_edit_config_ring_sub_view);
        ringSubView.setVisibility(View.GONE);
        noRingCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_noring_cb);
        onlyRingCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_onlyring_cb);
        allRingCheck = (PrintCheck)activity.findViewById(R.id.notice_edit_config_allring_cb);
        // The default is no ring, stored as whether_ring 0.
        noRingCheck.setChecked(true);
        onlyRingCheck.setChecked(false);
        allRingCheck.setChecked(false);

        initUserLevelListeners();
        initSmsViews();

        initSendToListeners();
        initOverdueListeners();
        refreshOrgVisibility();
        updateListViewHeight();

        initAnonymityListeners();

        initConfirmListeners();
        initRingListeners();
    }

    /**
     * The header row and the arrow button both toggle the ring options. Each check selects itself
     * and clears the other two. Re-checking itself undoes the native uncheck when an already
     * checked box is tapped, so exactly one remains checked and the label follows it.
     */
    private void initRingListeners() {

        ringView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRingSubView();
            }
        });

        ringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRingSubView();
            }
        });

        noRingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRingCheck.setChecked(true);
                onlyRingCheck.setChecked(false);
                allRingCheck.setChecked(false);
                ringTv.setText("不响铃");
            }
        });

        onlyRingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyRingCheck.setChecked(true);
                noRingCheck.setChecked(false);
                allRingCheck.setChecked(false);
                ringTv.setText("仅本组织响铃");
            }
        });

        allRingCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allRingCheck.setChecked(true);
                noRingCheck.setChecked(false);
                onlyRingCheck.setChecked(false);
                ringTv.setText("全部响铃");
            }
        });
    }

    /**
     * A row click flips the confirmation switch and labels it with empty text when on, or "关闭"
     * when off. The callback set on the switch itself does nothing.
     */
    private void initConfirmListeners() {

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSwitch.setState(!confirmSwitch.getState());
                if (confirmSwitch.getState()) {
                    confirmTv.setText("");
                } else {
                    confirmTv.setText("关闭");
                }
            }
        });

        confirmSwitch.setClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
    }

    /**
     * The header row and the arrow button both toggle the options. Each option row and its check
     * box share the same radio logic: force the chosen check on (undoing a native uncheck), clear
     * the other two, and name the choice in the label.
     */
    private void initAnonymityListeners() {

        anonymityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAnonymityView();
            }
        });

        anonymityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAnonymityView();

            }
        });

        enableAnonymityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View c) {

                enableAnonymityCheck.setChecked(true);
                noAnonymityCheck.setChecked(false);
                allAnonymityCheck.setChecked(false);
                anonymityTv.setText("可匿名");
            }
        });

        enableAnonymityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAnonymityCheck.setChecked(true);
                noAnonymityCheck.setChecked(false);
                allAnonymityCheck.setChecked(false);
                anonymityTv.setText("可匿名");
            }
        });

        noAnonymityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noAnonymityCheck.setChecked(true);
                allAnonymityCheck.setChecked(false);
                enableAnonymityCheck.setChecked(false);
                anonymityTv.setText("禁止匿名");
            }
        });

        noAnonymityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noAnonymityCheck.setChecked(true);
                allAnonymityCheck.setChecked(false);
                enableAnonymityCheck.setChecked(false);
                anonymityTv.setText("禁止匿名");
            }
        });

        allAnonymityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allAnonymityCheck.setChecked(true);
                noAnonymityCheck.setChecked(false);
                enableAnonymityCheck.setChecked(false);
                anonymityTv.setText("全部匿名");
            }
        });

        allAnonymityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allAnonymityCheck.setChecked(true);
                noAnonymityCheck.setChecked(false);
                enableAnonymityCheck.setChecked(false);
                anonymityTv.setText("全部匿名");
            }
        });
    }

    /**
     * Sets the list to a fixed 70dp per row so every row fits, e.g. 3 organizations give 210dp
     * converted to pixels. With no rows it returns before touching the height;
     * refreshOrgVisibility hides the list in that case. The guard reads orgAdapter, so initViews
     * must already have created it.
     */
    private void updateListViewHeight() {

        Timber.i("initListviewHeight >>> ");

        int totalHeight = 0;
        if (listView == null || orgAdapter.getCount() == 0)
            return;

        totalHeight = DensityUtils.dipToPx(70.0F, activity) * orgAdapter.getCount();

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        Timber.i("initListviewHeight >>> item height = %s", totalHeight);

        layoutParams.height = totalHeight;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Expiry starts off, and the slide listener and the row click both go through
     * updateOverdueView, the row flipping the switch first. The calendar starts at the current
     * time with its month shown. The left button steps back a month only while
     * DateUtils.isSameMonth is false for the calendar; the right button steps forward with no
     * limit. Each step rebuilds the wheels for the new month and recolors the label.
     */
    private void initOverdueListeners() {

        overdueSwitch.setState(false);

        overdueSwitch.setSlideListener(new WBSwitchButton.SlideListener() {
            @Override
            public void onSlide(boolean enabled) {

                updateOverdueView();
            }
        });

        activity.findViewById(R.id.notice_edit_config_overdue_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                overdueSwitch.setState(!overdueSwitch.getState());
                updateOverdueView();
            }
        });

        calendar = Calendar.getInstance();

        overdueMonthTv.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy年MM月"));

        overdueLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!DateUtils.isSameMonth(calendar.getTimeInMillis())) {

                    // Calendar.add clamps the day to the target month, e.g. March 31 minus one
                    // month gives February 28 or 29, so the rebuilt day wheel may start on a
                    // different day.
                    calendar.add(Calendar.MONTH, -1);

                    overdueMonthTv.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy年MM月"));

                    updateOverdueWheels();
                    updateOverdueText(calendar.getTimeInMillis());
                }
            }
        });

        overdueRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same clamping applies going forward: January 31 plus one month becomes the
                // last day of February.
                calendar.add(Calendar.MONTH, 1);

                overdueMonthTv.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy年MM月"));

                updateOverdueWheels();
                updateOverdueText(calendar.getTimeInMillis());
            }
        });
    }

    /**
     * The given time only decides the color: grey when it is not in the past, red with the red
     * line when it is, e.g. today's date with an hour that has already passed. The text always
     * comes from getOverdueTimeMillis, which is the calendar value while the switch is on.
     */
    private void updateOverdueText(long time) {

        if (isOverdueInFuture(time)) {

            overdueRedLine.setVisibility(View.GONE);
            overdueTv.setText(DateUtils.formatDate(getOverdueTimeMillis(), "yyyy-MM-dd HH:mm"));
            overdueTv.setTextColor(Color.parseColor("#878787"));

        } else {

            overdueRedLine.setVisibility(View.VISIBLE);
            overdueTv.setText(DateUtils.formatDate(getOverdueTimeMillis(), "yyyy-MM-dd HH:mm"));
            overdueTv.setTextColor(activity.getResources().getColor(R.color.red_text_color));
        }
    }

    /**
     * Rebuilds the three wheels from the calendar: days 1 to the month's last day, hours 0 to 23,
     * and minutes 0 to 59 padded to two digits and wrapping around. Each wheel listener writes its
     * new value straight into the calendar and refreshes the label, so the calendar always holds
     * the time that buildContentValues sends.
     */
    private void updateOverdueWheels() {

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);

        int day = calendar.get(Calendar.DATE);
        // getActualMaximum gives 28, 29, 30 or 31 for the calendar's month, so the day wheel never
        // offers a day the month does not have.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        overdueMonthTv.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy年MM月"));

        WheelNumberAdapter dayWheelAdapter = new WheelNumberAdapter(activity, 1, maxDay, day);
        dayWheelAdapter.setTextSize(16);
        dayWheel.setViewAdapter(dayWheelAdapter);
        dayWheel.setDrawShadows(true);
        dayWheel.setVisibleItems(3);
        dayWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        dayWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        dayWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);

        WheelNumberAdapter hourWheelAdapter = new WheelNumberAdapter(activity, 0, 23, hour);
        hourWheelAdapter.setTextSize(16);
        hourWheel.setViewAdapter(hourWheelAdapter);
        hourWheel.setDrawShadows(true);
        hourWheel.setVisibleItems(3);
        hourWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        hourWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        hourWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);

        // "%02d" pads single digits, e.g. minute 5 shows as "05".
        WheelNumberAdapter minuteWheelAdapter = new WheelNumberAdapter(activity, 0, 59, mins, "%02d");
        minuteWheelAdapter.setTextSize(16);
        minuteWheel.setViewAdapter(minuteWheelAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setDrawShadows(true);
        minuteWheel.setVisibleItems(3);
        minuteWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        minuteWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        minuteWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);

        // Items are indexed from 0. Hours and minutes map one to one, but the day wheel starts at
        // 1, so its index is the day minus one, e.g. the 15th is item 14.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(mins);
        dayWheel.setCurrentItem(day - 1);

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Turns the index back into a day number: item 14 sets the 15th.
                calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);
                updateOverdueText(calendar.getTimeInMillis());
            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
                updateOverdueText(calendar.getTimeInMillis());
            }
        });

        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
                updateOverdueText(calendar.getTimeInMillis());
            }
        });
    }

    /**
     * For MSG_ORG_NOTICE_BOARD_SMS only the arrow button is shown and SMS starts as offline-only.
     * For other types only the switch is shown, the label says no SMS, and tapping the switch
     * opens or closes the options through toggleSmsSubView. In both cases the audience starts as
     * offline-only, and the row, button and audience rows are wired the same way.
     */
    private void initSmsViews() {

        smsView.setVisibility(View.VISIBLE);

        if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SMS == noticeType) {
            sendMsgSwitch.setVisibility(View.GONE);
            sendMsgButton.setVisibility(View.VISIBLE);
            sendMsgTv.setText("仅向离线成员发送短信");
        } else {
            sendMsgSwitch.setVisibility(View.VISIBLE);
            sendMsgButton.setVisibility(View.GONE);
            sendMsgTv.setText("默认不发送短信");

            sendMsgSwitch.setClickCallback(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSmsSubView();
                }
            });
        }

        // Offline-only is the default audience, so is_send_sms_all stays false unless the user
        // picks all members.
        msgAllCheck.setChecked(false);
        msgOfflineCheck.setChecked(true);

        sendMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSmsSubView();
            }
        });

        smsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleSmsSubView();

            }
        });

        activity.findViewById(R.id.notice_edit_config_msg_all_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row turns its check on before syncing. A tap on the check box itself has
                // already toggled it, so both paths reach the shared helper with the check in its
                // new state.
                msgAllCheck.setChecked(true);
                selectAllMsg();
            }
        });

        msgAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectAllMsg();
            }
        });

        activity.findViewById(R.id.notice_edit_config_msg_offline_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgOfflineCheck.setChecked(true);
                selectOfflineMsg();
            }
        });

        msgOfflineCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectOfflineMsg();
            }
        });
    }

    /**
     * Sends clicks from the header, the arrow, every member-level row and every member-level check
     * to onClick, then checks all four levels. The label is not rebuilt here, so sendToTv keeps
     * its layout text until the first change.
     */
    private void initUserLevelListeners() {

        sendToView.setOnClickListener(this);
        sendToButton.setOnClickListener(this);
        superAdminCheck.setOnClickListener(this);
        adminCheck.setOnClickListener(this);
        vipCheck.setOnClickListener(this);
        normalCheck.setOnClickListener(this);

        activity.findViewById(R.id.notice_edit_config_superdamin_view).setOnClickListener(this);
        activity.findViewById(R.id.notice_edit_config_admin_view).setOnClickListener(this);
        activity.findViewById(R.id.notice_edit_config_vip_view).setOnClickListener(this);
        activity.findViewById(R.id.notice_edit_config_normal_view).setOnClickListener(this);

        superAdminCheck.setChecked(true);
        adminCheck.setChecked(true);
        vipCheck.setChecked(true);
        normalCheck.setChecked(true);
    }

    /**
     * Keeps the two audience checks opposite: if they match after msgAllCheck changed, the offline
     * check is flipped, e.g. all on with offline on turns offline off. The label only changes when
     * msgAllCheck ends up checked.
     */
    private void selectAllMsg() {

        boolean isChecked = msgAllCheck.isChecked();

        if (msgOfflineCheck.isChecked() == isChecked) {
            msgOfflineCheck.setChecked(!isChecked);
        }

        if (isChecked) {
            sendMsgTv.setText("向所有成员发送短信");
        }
    }

    /**
     * Mirror of selectAllMsg: a match flips msgAllCheck, and the label becomes offline-only only
     * when the offline check ends up checked.
     */
    private void selectOfflineMsg() {

        boolean isChecked = msgOfflineCheck.isChecked();

        if (msgAllCheck.isChecked() == isChecked) {
            msgAllCheck.setChecked(!isChecked);
        }

        if (isChecked) {
            sendMsgTv.setText("仅向离线成员发送短信");
        }
    }

    /**
     * Shows the two scope rows and the list only when orgList has rows. For the two share message
     * types it hides the confirmation and anonymity rows; for other types it leaves them as they
     * are. Runs at setup and after reloadOrgList.
     */
    private void refreshOrgVisibility() {

        if (orgList != null && orgList.size() > 0) {
            allUnderOrgView.setVisibility(View.VISIBLE);
            directOrgView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            allUnderOrgView.setVisibility(View.GONE);
            directOrgView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SHARE == noticeType
                || ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA_NOTICE_MSG == noticeType) {
            confirmView.setVisibility(View.GONE);
            anonymityView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each orgList row as an avatar, a name and a check box whose checked and enabled states
     * come from that OrgListDef. Changing those flags and calling notifyDataSetChanged redraws the
     * rows.
     */
    private class OrgListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orgList != null ? orgList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // With no rows it returns a new blank OrgListDef instead of reading the list.
            return orgList != null && orgList.size() > 0 ? orgList.get(position) : new OrgListDef();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            OrgItemViewHolder viewHolder = null;

            // View-holder reuse: new rows cache their child views in the tag, and recycled rows
            // read them back.
            if (convertView == null) {
                viewHolder = new OrgItemViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.build_notice_org_item, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.build_notice_list_item_headimg);
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.build_notice_list_item_name);
                viewHolder.checkBox = (PrintCheck) convertView.findViewById(R.id.build_notice_list_item_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrgItemViewHolder) convertView.getTag();
            }

            OrgListDef listDef = (OrgListDef) getItem(position);
            loadOrgAvatar(viewHolder.icon, listDef);
            viewHolder.nameTv.setText(listDef.getOrgName());

            final OrgItemViewHolder finalViewHolder = viewHolder;
            // Rows are disabled while the all-lower-orgs scope is checked, through
            // setAllOrgEnabled(false).
            viewHolder.checkBox.setEnabled(listDef.isEnable());
            viewHolder.checkBox.setChecked(listDef.isChecked());
            // The listener is set again on every bind, so a recycled row acts on its current
            // position. The check box has already toggled itself, so its new state is passed on.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;

                    if (checkBox != null) {
                        onOrgItemChecked(position, checkBox.isChecked());
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Requests the inverted state, then re-syncs the box from the model. If
                    // onOrgItemChecked ignored the request because all lower orgs are selected,
                    // the box keeps its model value and nothing visibly changes.
                    onOrgItemChecked(position, !finalViewHolder.checkBox.isChecked());
                    finalViewHolder.checkBox.setChecked(orgList.get(position).isChecked());
                }
            });

            return convertView;
        }

    }

    /**
     * Child views of one organization row, stored in the row's tag by getView.
     */
    class OrgItemViewHolder {

        ImageView   icon;
        TextView    nameTv;
        PrintCheck  checkBox;
    }

    /**
     * Chooses the avatar in order: the org's thumbnail URL, then the logo for its industry id, and
     * otherwise a choice made by the theme. A null icon or org returns without doing anything.
     */
    private void loadOrgAvatar(ImageView icon, OrgListDef org) {

        if(icon == null || org == null) {
            return;
        }

        // Reset on every bind, because the text-avatar branch switches a recycled ImageView to
        // CENTER.
        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // 先判断图像连接地址是否存在,再决定选择连接或对应View
        if(!TextUtils.isEmpty(org.getOrgAvatarThumbnailImgUrl())) {

            ImageDisplayHelper.displayAvatar(icon, org.getOrgAvatarThumbnailImgUrl());

        } else if(!TextUtils.isEmpty(org.getIndustryId())){

            ImageDisplayHelper.displayAvatar(icon, LabelDataManager.getIndustryLogo(org.getIndustryId()));

        } else {

            // 根据主题来决定是显示图片还是图像描述
            if(styleRes == R.style.youth_weibang_Skin_Weibang5) {
                // 显示图片
                ImageDisplayHelper.displayAvatar(icon, org.getOrgAvatarThumbnailImgUrl());
            } else {
                // 显示图像描述
                String avatarStr = org.getOrgName().substring(0, 1);
                // On any skin other than Weibang5, the first character of the org name is drawn as
                // a generated avatar and shown centered without scaling.
                icon.setImageDrawable(ThemeUtils.createTextAvatarDrawable(activity, avatarStr));
                icon.setScaleType(ImageView.ScaleType.CENTER);
            }
        }

    }

    /**
     * Updates every model row, then notifies once so the list redraws the changed flags. An empty
     * list is left alone.
     */
    private void setAllOrgChecked(boolean checked) {

        if (orgList != null && orgList.size() > 0) {

            for (OrgListDef org : orgList) {
                org.setChecked(checked);
            }

            orgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as setAllOrgChecked, for the enabled flag that getView copies onto each row's
     * check box.
     */
    private void setAllOrgEnabled(boolean enable) {

        if (orgList != null && orgList.size() > 0) {

            for (OrgListDef org : orgList) {
                org.setEnable(enable);
            }

            orgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the organization label from "发布到" plus parts that each end in a comma: "本组织" when the
     * current org is checked, then the all-lower or direct scope, or if neither is set the names
     * of the checked rows. A trailing comma means something was added, e.g. current org plus
     * direct scope gives "发布到本组织,直属下级组织". With nothing selected the text is just "发布到", which does
     * not end in a comma, so the placeholder prompt is shown.
     */
    private void updateSendToDesc() {

        Timber.i("setSendToOrgDesc >>> ");

        StringBuffer descBuffer = new StringBuffer();

        descBuffer.append("发布到");

        if (curOrgCheck.isChecked()) {
            descBuffer.append("本组织,");
        }

        if (allUnderOrgCheck.isChecked()) {
            descBuffer.append("所有下级组织,");
        } else if (directOrgCheck.isChecked()) {
            descBuffer.append("直属下级组织,");
        } else {
            if (orgList != null && orgList.size() > 0) {

                for (OrgListDef org : orgList) {

                    if (org.isChecked()) {
                        descBuffer.append(org.getOrgName() + ",");
                    }
                }
            }
        }

        String resultStr = descBuffer.toString();

        if (resultStr.endsWith(",")) {

            resultStr = resultStr.substring(0, resultStr.length() - 1);

            sendToOrgTv.setText(resultStr);
        } else {

            sendToOrgTv.setText("请选择发布到的组织");
        }
    }

    /**
     * Joins the checked levels with "、". "普通成员" comes last with no separator, so only a trailing
     * "、" left by the earlier parts needs trimming, e.g. super admin plus VIP gives "发送给主管、VIP".
     * All four checked gives "发送给所有人"; none gives the prompt to choose members.
     */
    private void updateUserLevelDesc() {

        StringBuffer descBuffer = new StringBuffer();

        if (superAdminCheck.isChecked()) {
            descBuffer.append("主管、");
        }

        if (adminCheck.isChecked()) {
            descBuffer.append("协管、");
        }

        if (vipCheck.isChecked()) {
            descBuffer.append("VIP、");
        }

        if (normalCheck.isChecked()) {
            descBuffer.append("普通成员");
        }

        if (descBuffer.length() > 0) {

            if (superAdminCheck.isChecked() && adminCheck.isChecked()
                    && vipCheck.isChecked() && normalCheck.isChecked()) {

                sendToTv.setText("发送给所有人");
            } else {

                String resultStr = "发送给" + descBuffer.toString();

                if (resultStr.endsWith("、")) {

                    resultStr = resultStr.substring(0, resultStr.length() - 1);

                }

                sendToTv.setText(resultStr);
            }

        } else {

            sendToTv.setText("请选择要发送至的成员");
        }
    }

    /**
     * Returns true for a null or empty list, since no row is unchecked.
     */
    private boolean isAllDirectOrgChecked() {

        if (orgList != null && orgList.size() > 0) {

            for (OrgListDef org : orgList) {
                Timber.i("isDirectOrgAllSelected >>> isChecked = %s", org.isChecked());
                if (!org.isChecked()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The header row and the arrow toggle the section. Checking all lower orgs also checks and
     * disables the direct scope and every row; unchecking it clears and re-enables them all. The
     * direct scope check sets or clears every row, and its row ignores clicks while all lower orgs
     * is checked. Every change ends by rebuilding the label.
     */
    private void initSendToListeners() {

        sendToOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSendToOrgSubView();
            }
        });

        sendToOrgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSendToOrgSubView();
            }
        });

        curOrgCheck.setChecked(false);

        curOrgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSendToDesc();
            }
        });

        curOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               curOrgCheck.setChecked(!curOrgCheck.isChecked());
               updateSendToDesc();
            }
        });

        allUnderOrgCheck.setChecked(false);

        allUnderOrgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The direct scope follows the all-lower state: checked and locked when it is on,
                // cleared and unlocked when it is off.
                directOrgCheck.setChecked(allUnderOrgCheck.isChecked());
                directOrgCheck.setEnabled(!allUnderOrgCheck.isChecked());

                setAllOrgChecked(allUnderOrgCheck.isChecked());
                setAllOrgEnabled(!allUnderOrgCheck.isChecked());
                updateSendToDesc();
            }
        });

        allUnderOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allUnderOrgCheck.setChecked(!allUnderOrgCheck.isChecked());
                directOrgCheck.setChecked(allUnderOrgCheck.isChecked());
                directOrgCheck.setEnabled(!allUnderOrgCheck.isChecked());

                setAllOrgChecked(allUnderOrgCheck.isChecked());
                setAllOrgEnabled(!allUnderOrgCheck.isChecked());
                updateSendToDesc();
            }
        });

        directOrgCheck.setChecked(false);

        directOrgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllOrgChecked(directOrgCheck.isChecked());
                updateSendToDesc();
            }
        });

        directOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!allUnderOrgCheck.isChecked()) {
                    directOrgCheck.setChecked(!directOrgCheck.isChecked());
                    setAllOrgChecked(directOrgCheck.isChecked());
                }

                updateSendToDesc();
            }
        });
    }

    /**
     * Ignored while all lower orgs is selected, since every row is locked then. Otherwise it
     * stores the row's new flag and sets the direct scope to whether every row is now checked,
     * e.g. checking the last unchecked of three rows turns it on, and unchecking any row turns it
     * off. There is no notifyDataSetChanged here; the clicked row's box already shows the new
     * state.
     */
    private void onOrgItemChecked(int position, boolean checked) {

        Timber.i("onOrgListItemClicked >>> isChecked = %s", checked);

        if (allUnderOrgCheck.isChecked()) {
            return ;
        }

        orgList.get(position).setChecked(checked);

        directOrgCheck.setChecked(isAllDirectOrgChecked());

        updateSendToDesc();
    }

    /**
     * Public refresh that replaces the contents of the existing orgList, so the adapter and other
     * readers of the flags see the new rows. A null or empty result just empties it. The new rows
     * carry whatever flags their OrgListDef objects hold, and row visibility and list height are
     * then recomputed.
     */
    public void reloadOrgList() {

        List<OrgListDef> newList = DataSyncHelper.getDirectlyLowerOrgs(orgId);

        if (newList != null && newList.size() > 0) {

            // Relies on orgList being non-null, which loadOrgList ensures at construction.
            orgList.clear();
            orgList.addAll(newList);

            orgAdapter.notifyDataSetChanged();
        } else {
            orgList.clear();
            orgAdapter.notifyDataSetChanged();
        }

        refreshOrgVisibility();

        updateListViewHeight();
    }

    /**
     * True when the time is at most 999 ms before now, e.g. 500 ms ago gives -500 + 999 = 499 and
     * still counts as not past.
     */
    private boolean isOverdueInFuture(long time) {
        return (time - System.currentTimeMillis() + 999) >= 0;

    }

    /**
     * Collects the panel state into ContentValues for the caller. noticelevel is
     * ALL_LOWER_ORG_USER when all lower orgs is checked, DIRECTLY_LOWER_ORG_USER when any single
     * row is checked, and NONE otherwise. It is stored as the enum ordinal, so reordering
     * NoticeBoardLevel changes the stored numbers.
     */
    public ContentValues buildContentValues() {

        List<OrgListDef> checkedList = getCheckedOrgs();

        OrgNoticeBoardListDef1.NoticeBoardLevel noticeLevel = OrgNoticeBoardListDef1.NoticeBoardLevel.NONE;

        if (allUnderOrgCheck.isChecked()) {
            noticeLevel = OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER;
        } else if (checkedList.size() > 0) {
            noticeLevel = OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER;
        }

        StringBuffer subIds = new StringBuffer();

        // Comma-joined with no trailing comma, e.g. ids a, b and c give "a,b,c". No checked rows
        // give an empty string and a count of 0. When all lower orgs is checked, every row is
        // checked too and all ids are listed.
        for (int i = 0; i < checkedList.size(); i++) {
            OrgListDef listDef = checkedList.get(i);


            subIds.append(listDef.getOrgId());

            if (i + 1 < checkedList.size()) {
                subIds.append(",");
            }
        }

        ContentValues values = new ContentValues();
        values.put("sub_id_count", checkedList.size());
        values.put("sub_ids", subIds.toString());
        values.put("iscontainmyorg", curOrgCheck.isChecked());
        values.put("noticelevel", noticeLevel.ordinal());
        // 0 when the notice never expires.
        values.put("overdue_time", getOverdueTimeMillis());
        values.put("send_to_user_levels", buildUserLevelsString());
        values.put("is_send_sms_all", msgAllCheck.isChecked());
        values.put("send_sms_open", sendMsgSwitch.getState());
        values.put("need_confirm", confirmSwitch.getState());

        // Enabled maps to 3, all anonymous to 1 and forbidden to 2. 3 is also the fallback if none
        // of the checks is set.
        int anonymityState = 3;
        if (enableAnonymityCheck.isChecked()) {
            anonymityState = 3;
        } else if (allAnonymityCheck.isChecked()) {
            anonymityState = 1;
        } else if (noAnonymityCheck.isChecked()) {
            anonymityState = 2;
        }

        values.put("anonymity_state", anonymityState);

        int whetherRing = 0; // 0 不响铃，1 本组织响铃，2 全部响铃
        // The checks are tested in order, so if more than one were set, the earlier one would win.
        if (noRingCheck.isChecked()) {
            whetherRing = 0;
        } else if (onlyRingCheck.isChecked()) {
            whetherRing = 1;
        } else if (allRingCheck.isChecked()) {
            whetherRing = 2;
        }

        values.put("whether_ring", whetherRing);

        Timber.i("backTo >>> values = %s", values.toString());

        return values;
    }

    /**
     * Appends each checked level's OrgUserLevels value and a comma, in the order super admin,
     * admin, VIP, normal, and keeps the trailing comma. Nothing checked gives an empty string.
     */
    private String buildUserLevelsString() {

        StringBuffer levelsBuffer = new StringBuffer();

        if (superAdminCheck.isChecked()) {
            levelsBuffer.append(OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()).append(",");
        }

        if (adminCheck.isChecked()) {
            levelsBuffer.append(OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue()).append(",");
        }

        if (vipCheck.isChecked()) {
            levelsBuffer.append(OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()).append(",");
        }

        if (normalCheck.isChecked()) {
            levelsBuffer.append(OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()).append(",");
        }

        return levelsBuffer.toString();
    }

    /**
     * While the switch is on this is the calendar time, which the wheels and month buttons have
     * kept up to date. Otherwise it is 0.
     */
    private long getOverdueTimeMillis() {

        if (overdueSwitch.getState()) {
            Timber.i("getSelectTimeInLong  time = %s",
                    DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

            return calendar.getTimeInMillis();
        } else {
            return 0;
        }
    }

    /**
     * A new list on each call holding the checked rows in list order; the OrgListDef objects
     * themselves are shared with orgList.
     */
    private List<OrgListDef> getCheckedOrgs() {

        List<OrgListDef> retList = new ArrayList<>();

        if (orgList != null && orgList.size() > 0) {

            for (OrgListDef org : orgList) {
                if (org.isChecked()) {

                    retList.add(org);
                }
            }
        }

        return retList;
    }

    /**
     * Joins the current member, SMS, expiry and organization labels with commas and removes every
     * "默认", e.g. "默认不发送短信" becomes "不发送短信" and "默认永久有效" becomes "永久有效". Each part appends a comma,
     * so the last one is always removed at the end. Confirmation, anonymity and ring settings are
     * not part of the summary.
     */
    public String getNoticeSummary() {

        StringBuffer summaryBuffer = new StringBuffer();

        String sendToDesc = sendToTv.getText().toString();
        if (sendToDesc.contains("默认")) {
            sendToDesc = sendToDesc.replace("默认", "");
        }

        summaryBuffer.append(sendToDesc).append(",");

        String msgDesc = sendMsgTv.getText().toString();
        if (msgDesc.contains("默认")) {
            msgDesc = msgDesc.replace("默认", "");
        }

        summaryBuffer.append(msgDesc).append(",");

        String overdueDesc = overdueTv.getText().toString();
        if (overdueDesc.contains("默认")) {
            overdueDesc = overdueDesc.replace("默认", "");
        }

        summaryBuffer.append(overdueDesc).append(",");

        String orgDesc = sendToOrgTv.getText().toString();
        if (orgDesc.contains("默认")) {
            orgDesc = orgDesc.replace("默认", "");
        }

        summaryBuffer.append(orgDesc).append(",");

        String descStr = summaryBuffer.toString();

        if (descStr.endsWith(",")) {

            descStr = descStr.substring(0, descStr.length() - 1);

        }

        return descStr;
    }

    /**
     * Maps wheel indexes to numbers starting at minValue and shows each as a centered TextView.
     * updateOverdueWheels uses it for the day, hour and minute wheels.
     */
    private class WheelNumberAdapter extends AbstractWheelAdapter {
        private float textSize;
        private String format = null;
        int selectedValue;
        int selectedPosition;
        private int minValue;

        public WheelNumberAdapter(Context context, int minValue, int maxValue, int selectedValue, String format) {
            super(context, minValue, maxValue);
            this.format = format;
            this.selectedValue = selectedValue;
            this.minValue = minValue;

            // Despite its name, textSize holds the screen density here, and getItem uses it for
            // the row height, not the font.
            textSize = ScreenUtils.getDensity(activity);
        }

        public WheelNumberAdapter(Context context, int minValue, int maxValue, int selectedValue) {
            super(context, minValue, maxValue);
            this.selectedValue = selectedValue;
            this.minValue = minValue;

            this.setTextSize(16);

            // As in the other constructor, the density overwrites the field; the setTextSize call
            // above goes to the base adapter.
            textSize = ScreenUtils.getDensity(activity);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // selectedPosition is the last index passed to getItem, and it is compared with
            // selectedValue to color the text black or grey.
            if (selectedPosition == selectedValue) {
                view.setTextColor(Color.BLACK);
            } else {
                view.setTextColor(0xFF878787);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            if (index >= 0 && index < getItemsCount()) {
                // Index 0 shows minValue, e.g. index 0 on the day wheel shows "1". Indexes outside
                // the item count return null.
                int value = minValue + index;
                return format != null ? String.format(format, value) : Integer.toString(value);
            }
            return null;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index being rendered, which configureTextView reads.
            selectedPosition = index;
            TextView textView = null;

            if (cachedView != null) {
                textView = (TextView) cachedView;
            } else {
                textView = new TextView(activity);
            }

            // The row height scales with density: 3.0 gives 3.0 * 60 / 1.5 = 120 px, and 1.5 gives
            // 60 px.
            textView.setHeight((int) (textSize*60/1.5f));
            textView.setTextColor(Color.BLACK);
            textView.setText(getItemText(index));
            textView.setGravity(Gravity.CENTER);
            // The view returned here always uses 18dip text, whatever size was given to
            // setTextSize.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            return textView;
        }
    }

}
