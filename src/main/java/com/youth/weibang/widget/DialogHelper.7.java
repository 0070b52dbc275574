package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.DlgListAdapter;
import com.youth.weibang.adapter.DlgMultiTextAdapter;
import com.youth.weibang.adapter.DlgZhenAiAdapter;
import com.youth.weibang.def.MenuItemDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog界面帮助类
 */
public class DialogHelper {

    private static Dialog dialog;

    public static View contentView;

    /**
     * Receives the chosen level value from showChangeUserStatusDialog's confirm button.
     */
    public interface IntCallback {
        void onIndex(int index);
    }

    /**
     * Shows four exclusive options for changing userModel's level in the org. Which options are
     * enabled depends on bindOrg's own level and on userModel's current level. The callback gets
     * the level value of the chosen option, or is not called if nothing enabled is checked.
     */
    public static void showChangeUserStatusDialog(Activity activity, OrgUserListDefRelational userModel, OrgUserListDefRelational bindOrg, IntCallback callback) {

        final Dialog d = new BaseDialog(activity);
        d.show();
        d.setCanceledOnTouchOutside(true);

        Window w = d.getWindow();

        w.setContentView(R.layout.dialog_org_change_user_status);

        LinearLayout layoutR0 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn0);
        LinearLayout layoutR1 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn1);
        LinearLayout layoutR2 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn2);
        LinearLayout layoutR3 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn3);

        final PrintCheck check0 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck0);
        final PrintCheck check1 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck1);
        final PrintCheck check2 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck2);
        final PrintCheck check3 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck3);

        final TextView tv0 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv0);
        final TextView tv1 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv1);
        final TextView tv2 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv2);
        final TextView tv3 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv3);

        // The check marks ignore taps, so every selection goes through the row click handlers
        // below, which keep the four options mutually exclusive.
        check0.setClickable(false);
        check1.setClickable(false);
        check2.setClickable(false);
        check3.setClickable(false);



        w.findViewById(R.id.dialog_normal_text_view_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Rows are tested in order 0 to 3, and the first one that is both enabled and
                    // checked wins. A checked but disabled mark is skipped. If nothing qualifies,
                    // the dialog still closes without calling the callback.
                    if (check0.isEnabled() && check0.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue());
                    } else if(check1.isEnabled() && check1.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue());
                    } else if(check2.isEnabled() && check2.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.GUEST.getValue());
                    } else if(check3.isEnabled() && check3.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue());
                    }
                }
                d.dismiss();
            }
        });

        w.findViewById(R.id.dialog_normal_text_view_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        TextView tipTv = (TextView) w.findViewById(R.id.dialog_org_change_status_tip_tv);
        int colorId = ThemeUtils.getMainColorId(activity);

        // Selecting a row checks it and paints its label in the theme color. It clears and
        // blackens only the rows that are still enabled, so a disabled row keeps whatever state it
        // had.
        layoutR0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check0.setChecked(true);
                tv0.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }

                // The tip stays hidden until a row is chosen, then describes that option's effect.
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("您将转让主管身份给对方，转让后您在此组织的身份变为协管。");
            }
        });
        layoutR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check1.setChecked(true);
                tv1.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("对方将成为此组织的协管。");
            }
        });
        layoutR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check2.setChecked(true);
                tv2.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("对方将成为此组织VIP。");
            }
        });
        layoutR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check3.setChecked(true);
                tv3.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("取消其管理员/VIP身份，对方将变为组织普通成员。");
            }
        });

        // 按当前用户在组织中的身份决定可选的选项
        int userLevel = bindOrg.getOrgUserLevel();
        // Enabling rules depend on the viewer's level. Level 300 never offers rows 0 and 1. Level
        // 400 offers every row except the target's current level. Any other level disables
        // everything, so confirm only dismisses.
        switch (userLevel) {
            case 300:
                check0.setEnabled(false);
                layoutR0.setEnabled(false);

                check1.setEnabled(false);
                layoutR1.setEnabled(false);

                // At level 300, a GUEST target can only be moved to row 3 and an OTHER_MEMBER
                // target only to row 2. Any other target level leaves no row enabled.
                if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()) {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()){
                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }  else {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);

                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }

                break;
            case 400:
                if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()) {
                    check0.setEnabled(false);
                    layoutR0.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue()) {
                    check1.setEnabled(false);
                    layoutR1.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()) {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) {
                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }
                break;
            default:
                check0.setEnabled(false);
                check1.setEnabled(false);
                check2.setEnabled(false);
                check3.setEnabled(false);
                layoutR0.setEnabled(false);
                layoutR1.setEnabled(false);
                layoutR2.setEnabled(false);
                layoutR3.setEnabled(false);
        }

        // This runs after the switch, so it overrides it. A target that has not agreed can never
        // be offered row 0, because a disabled row does not fire its click handler.
        if (!userModel.isAgree()) {
            layoutR0.setEnabled(false);
        }
    }

    /**
     * Uses the defaults isForceJoin = false and isCanTouchOtherCancel = true.
     */
    public static void showTextDialog(Activity activity, String title, String message, String positiveText, String negativeText, View.OnClickListener onClickListener) {
        showTextDialog(activity, title, message, positiveText, negativeText, false, true, onClickListener);
    }

    /**
     * 文字对话框
     *
     * @param activity
     * @param title
     * @param context
     * @param positiveText
     * @param negativeText
     * @param onClickListener
     */
    public static void showTextDialog(Activity activity, String title, String context, String positiveText, String negativeText, boolean isForceJoin, boolean isCanTouchOtherCancel, View.OnClickListener onClickListener) {

        showConfirmText(activity, title, context, positiveText, negativeText, isForceJoin, isCanTouchOtherCancel, onClickListener, null);
    }

    /**
     * 扫描二维码后,返回的结果对话框(支持多行文字,支持最多两个按钮)
     * @param activity
     * @param def
     */
    public static void showQrActionDialog(Activity activity, QRActionDef def) {

        final Dialog qrActionDialog = new BaseDialog(activity);
        // When isConfirmFix is set, neither an outside touch nor the back key closes the dialog.
        // Only a button can close it.
        qrActionDialog.setCanceledOnTouchOutside(def.isConfirmFix() ? false : true);
        qrActionDialog.setCancelable(def.isConfirmFix() ? false : true);
        qrActionDialog.show();

        Window w = qrActionDialog.getWindow();
        w.setContentView(R.layout.dialog_confirm_multi_text);


        TextView titleTv = (TextView) w.findViewById(R.id.dlg_multi_title_tv);
        titleTv.setText(def.getConfirmTitle());

        List<ContentValues> cvList = new ArrayList<>();
        // A null or empty text array yields an empty list. Each text is stored under the "text"
        // key that the adapter reads.
        if (def.getTexts() != null && def.getTexts().length > 0) {
            for (String str : def.getTexts()) {
                ContentValues cv = new ContentValues();
                cv.put("text", str);
                cvList.add(cv);
            }
        }

        ListView listView = (ListView) w.findViewById(R.id.dlg_multi_listview);
        DlgMultiTextAdapter adapter = new DlgMultiTextAdapter(activity, cvList);

        listView.setAdapter(adapter);

        LinearLayout linearLayout = (LinearLayout) w.findViewById(R.id.dlg_multi_bottom_view);
        View lineLayout = (View) w.findViewById(R.id.dlg_multi_cancel_btn_line);
        TextView sureBtn = (TextView) w.findViewById(R.id.dlg_multi_sure_btn);
        TextView cancelBtn = (TextView) w.findViewById(R.id.dlg_multi_cancel_btn);


        // Only lists of exactly one or two items get buttons. A list of three or more matches
        // neither branch, so no button is wired. A null entry leaves its button visible but with
        // layout text and no click handler.
        if (def.getMenuItemDefs() != null && def.getMenuItemDefs().size() > 0) {

            //显示一个按钮
            if (1 == def.getMenuItemDefs().size()) {
                sureBtn.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef = def.getMenuItemDefs().get(0);
                if (menuItemDef != null) {
                    sureBtn.setText(menuItemDef.getText());
                    // The first button only changes color when the theme color is off. The second
                    // button only changes color when the theme color is on.
                    if (!menuItemDef.isUseThemeColor()) {
                        sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }
            }

            //显示两个按钮
            else if (2 == def.getMenuItemDefs().size()) {
                sureBtn.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef = def.getMenuItemDefs().get(0);
                if (menuItemDef != null) {
                    sureBtn.setText(menuItemDef.getText());
                    if (!menuItemDef.isUseThemeColor()) {
                        sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }

                // The second button and its divider line are shown only in the two-item case.
                cancelBtn.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef1 = def.getMenuItemDefs().get(1);
                if (menuItemDef1 != null) {
                    cancelBtn.setText(menuItemDef1.getText());
                    if (menuItemDef1.isUseThemeColor()) {
                        cancelBtn.setTextColor(activity.getResources().getColor(ThemeUtils.getMainColorId(activity)));
                    }
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef1.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }
            }
        } else {
            // With no menu items, the confirm button only closes the dialog.
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrActionDialog.dismiss();
                }
            });
        }

        // More than five rows caps the window at five times the first row's height. For example, a
        // 48 px row gives 240 px. The cap is applied to the whole window, so the title and buttons
        // share that height.
        if (cvList.size() > 5) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            View view = adapter.getView(0, null, null);
            // Measured with both dimensions unspecified, so the row reports its natural size.
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }
    }

    /**
     * 显示列表单选对话框
     * @param activity
     * @param title
     * @param listValue
     * @param onValueSelected
     */
    public static void showListDialog(Activity activity, String title, List<ContentValues> listValue ,DlgListAdapter.OnValueSelectedListener onValueSelected) {

        final Dialog listDialog = new BaseDialog(activity);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setCancelable(true);
        listDialog.show();

        Window w = listDialog.getWindow();
        w.setContentView(R.layout.dlg_list_view);

        TextView titleTv = (TextView) w.findViewById(R.id.dialog_list_title);
        ListView listView = (ListView) w.findViewById(R.id.dlg_list_view);

        titleTv.setText(title);

        DlgListAdapter adapter = new DlgListAdapter(activity, listValue);

        listView.setAdapter(adapter);

        // A null list skips the height cap. More than five rows caps the window height as in
        // showQrActionDialog. Here the row is inflated against the ListView as parent.
        if (listValue != null && listValue.size() > 5) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            View view = adapter.getView(0, null, listView);
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }

        // Replaces the adapter's listener with a wrapper. The wrapper forwards to the caller's
        // listener when it is non-null, then dismisses, so a selection closes the dialog even
        // without a listener.
        adapter.setOnValueSelectedListener(new DlgListAdapter.OnValueSelectedListener() {
            @Override
            public void onValueSelected(ContentValues cv) {
                if (onValueSelected != null) {
                    onValueSelected.onValueSelected(cv);
                }

                listDialog.dismiss();
            }
        });
    }

    /**
     * This dialog can't be cancelled by the back key or an outside touch. Only the two buttons
     * close it, and each calls its listener first if non-null.
     */
    public static void showZhenAiDialog(Activity activity, String title, String topText, List<ContentValues> listValues, View.OnClickListener sureListener, View.OnClickListener cancelListener) {

        final Dialog zhenAiDialog = new BaseDialog(activity);
        zhenAiDialog.setCanceledOnTouchOutside(false);
        zhenAiDialog.setCancelable(false);
        zhenAiDialog.show();

        Window w = zhenAiDialog.getWindow();
        w.setContentView(R.layout.dialog_zhenai);

        TextView titleTv = (TextView) w.findViewById(R.id.dlg_zhenai_title_tv);
        TextView topTextTv = (TextView) w.findViewById(R.id.dlg_zhenai_top_tv);
        Button sureButton = (Button) w.findViewById(R.id.dlg_zhenai_sure_btn);
        Button cancelButton = (Button) w.findViewById(R.id.dlg_zhenai_cancel_btn);
        ListView listView = (ListView) w.findViewById(R.id.dlg_zhenai_list_view);

        titleTv.setText(title);
        topTextTv.setText(topText);
        DlgZhenAiAdapter adapter = new DlgZhenAiAdapter(activity, listValues);
        listView.setAdapter(adapter);

        // The cap starts above ten rows but still limits the window to five row heights. For
        // example, 8 rows get no cap, while 11 rows show about five at a time.
        if (listValues != null && listValues.size() > 10) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            View view = adapter.getView(0, null, listView);
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(v);
                }

                zhenAiDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }

                zhenAiDialog.dismiss();
            }
        });
    }

    /**
     * Explains one ad placement, chosen by type: "corner", "start" or "marquee". Any other type
     * adds no entry, so neither branch below runs and the layout's default content stays.
     */
    public static void showAdHelpDialog(Activity act, String type) {

        final Dialog dlg = new BaseDialog(act);

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();

        Window win = dlg.getWindow();
        win.setContentView(R.layout.dialog_ad_help);

        TextView titleTv = (TextView) win.findViewById(R.id.dlg_ad_title_tv);
        TextView descOneTv = (TextView) win.findViewById(R.id.dlg_ad_desc_one_tv);
        TextView descOneSubTv = (TextView) win.findViewById(R.id.dlg_ad_desc_one_sub_tv);
        ImageView imgOneIv = (ImageView) win.findViewById(R.id.dlg_ad_img_one_iv);

        View contentTwoView = (View) win.findViewById(R.id.dlg_content_two_view);
        TextView descTwoSubTv = (TextView) win.findViewById(R.id.dlg_ad_desc_two_sub_tv);
        ImageView imgTwoIv = (ImageView) win.findViewById(R.id.dlg_ad_img_two_iv);

        // Tapping the bottom area is the only in-layout way to close the dialog. Back and outside
        // touch also close it.
        win.findViewById(R.id.dlg_ad_bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dlg.dismiss();

            }
        });


        List<ContentValues> cvList = new ArrayList<>();

        if (TextUtils.equals("corner", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "角标广告");
            cv.put("desc", "横屏时：播放器左下角的广告");
            // The drawable id is stored as an Integer and read back with getInteger for
            // setBackgroundResource.
            cv.put("res", R.drawable.ad_corne_help);
            cvList.add(cv);
        } else if (TextUtils.equals("start", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "开头广告");
            cv.put("desc", "视频播放前的广告");
            cv.put("res", R.drawable.ad_start_help);
            cvList.add(cv);
        } else if (TextUtils.equals("marquee", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "跑马灯广告");
            cv.put("desc", "播放器下面的滚动文字广告：");
            cv.put("desc_sub", "（1）横屏时：");
            cv.put("res", R.drawable.ad_marqee_l_help);
            cvList.add(cv);

            // Marquee adds a second entry for portrait. It carries no "desc", because only its
            // sub-caption and image are shown.
            ContentValues cv2 = new ContentValues();
            cv2.put("title", "跑马灯广告");
            cv2.put("desc_sub", "（2）竖屏时：");
            cv2.put("res", R.drawable.ad_marqee_p_help);
            cvList.add(cv2);
        }


        // One entry hides the second block and the first sub-caption. Two entries fill both
        // blocks, and the title and main description come from the first entry.
        if (cvList.size() == 1) {
            ContentValues cv = cvList.get(0);
            contentTwoView.setVisibility(View.GONE);

            titleTv.setText(ContentValuesUtils.getString(cv, "title"));
            descOneTv.setText(ContentValuesUtils.getString(cv, "desc"));
            descOneSubTv.setVisibility(View.GONE);
            imgOneIv.setBackgroundResource(ContentValuesUtils.getInteger(cv, "res"));

        } else if (cvList.size() == 2) {
            contentTwoView.setVisibility(View.VISIBLE);
            ContentValues cv = cvList.get(0);

            titleTv.setText(ContentValuesUtils.getString(cv, "title"));
            descOneTv.setText(ContentValuesUtils.getString(cv, "desc"));
            descOneSubTv.setText(ContentValuesUtils.getString(cv, "desc_sub"));
            imgOneIv.setBackgroundResource(ContentValuesUtils.getInteger(cv, "res"));

            ContentValues cv2 = cvList.get(1);

            descTwoSubTv.setText(ContentValuesUtils.getString(cv2, "desc_sub"));
            imgTwoIv.setBackgroundResource(ContentValuesUtils.getInteger(cv2, "res"));
        }
    }
}
