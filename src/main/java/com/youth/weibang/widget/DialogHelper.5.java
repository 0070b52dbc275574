package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.youth.weibang.R;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import java.util.ArrayList;
import java.util.List;

/*
 * Builds and shows the rose-sending, input, bottom-menu and warning dialogs.
 */
public class DialogHelper {

    public static View contentView;

    /**
     * The index is 1 when the second option (cb2) is checked, otherwise 0.
     */
    public interface IndexedCallback {
        void onCallback(String text, int index);
    }

    public interface ContentValuesCallback {
        void onValuesLoaded(ContentValues contentValues);
    }

    public interface ContentListCallback {
        void onListLoaded(List<ContentValues> contentValuesList);
    }

    /**
     * 显示发送鲜花对话框
     * @param activity
     */
    public static void showSendRoseDialog(final Activity activity, boolean sendMessage,
                                          String groupNickName, String orgName,
                                          String groupRemark, final RoseSendCallback callback) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.send_rose_dialog);

        final EditText countEt = (EditText) window.findViewById(R.id.send_rose_dlg_et);
        countEt.setText("1");
        countEt.setSelection(1);

        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rewriting the text fires this watcher again, but "999" does not pass the check,
                // so the cap settles after one pass. Selection 3 puts the caret after the three
                // digits.
                if (!TextUtils.isEmpty(editable.toString()) && Integer.valueOf(editable.toString()) > 999) {
                    countEt.setText("999");
                    countEt.setSelection(3);
                }
            }
        });

        // 留言框
        final EditText messageEt = (EditText) window.findViewById(R.id.send_rose_dlg_edittext);
        // The filter stops input at 20 characters, so the warning below fires whenever the field
        // sits at that limit, including after a paste that gets cut.
        messageEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length cannot pass 20 because of the filter, so this check only matches a full
                // field.
                if(s.toString().length() >= 20) {
                    ToastUtil.showToastMessage(activity, "最多输入20个字");
                }
            }
        });
        if(sendMessage){
            messageEt.setVisibility(View.VISIBLE);
        }else {
            messageEt.setVisibility(View.GONE);
        }


        // nickCheck and orgCheck work as a pair: every click handler sets one and clears the
        // other, so exactly one is checked. orgCheck's state becomes isSendToOrg, and the nickname
        // choice is the default.
        final PrintCheck nickCheck = (PrintCheck) window.findViewById(R.id.send_rose_dlg_cb1);
        final PrintCheck orgCheck = (PrintCheck) window.findViewById(R.id.send_rose_dlg_cb2);
        nickCheck.setChecked(true);
        orgCheck.setChecked(false);
        View layout2 = window.findViewById(R.id.send_rose_dlg_org_layout);
        TextView nickTv = (TextView) window.findViewById(R.id.send_rose_dlg_nicktv);
        TextView orgNameTv = (TextView) window.findViewById(R.id.send_rose_dlg_orgremarktv);
        nickTv.setText(groupNickName);
        // The org row shows only when groupRemark is non-empty, e.g. orgName "A" with remark "B"
        // displays "A(B)". While it is hidden orgCheck cannot be clicked, so isSendToOrg stays
        // false.
        if (!TextUtils.isEmpty(groupRemark)) {
            layout2.setVisibility(View.VISIBLE);
            orgNameTv.setText(orgName + "(" + groupRemark + ")");
        } else {
            layout2.setVisibility(View.GONE);
        }

        window.findViewById(R.id.send_rose_dlg_nick_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nickCheck.setChecked(true);
                orgCheck.setChecked(false);
            }
        });
        nickCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nickCheck.setChecked(true);
                orgCheck.setChecked(false);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgCheck.setChecked(true);
                nickCheck.setChecked(false);
            }
        });
        orgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgCheck.setChecked(true);
                nickCheck.setChecked(false);
            }
        });

        // Decrementing stops at 1, so the buttons never produce 0 or a negative count. An empty
        // field is left as it is.
        window.findViewById(R.id.send_rose_dlg_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = countEt.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    int num = Integer.valueOf(value);
                    if (num > 1) {
                        num -= 1;
                        countEt.setText(String.valueOf(num));
                        countEt.setSelection(String.valueOf(num).length());
                    }
                }
            }
        });

        // Incrementing stops at 999, matching the typed cap. On an empty field it restores "1"
        // instead of adding.
        window.findViewById(R.id.send_rose_dlg_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = countEt.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    int num = Integer.valueOf(value);
                    if (num < 999) {
                        num += 1;
                        countEt.setText(String.valueOf(num));
                        countEt.setSelection(String.valueOf(num).length());
                    }
                } else {
                    countEt.setText("1");
                    countEt.setSelection(1);
                }
            }
        });

        // A count of 0 can only come from typing, since the buttons never go below 1. The dialog
        // is dismissed before the callback runs.
        window.findViewById(R.id.send_rose_dlg_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(countEt.getText().toString())) {
                    int value = Integer.valueOf(countEt.getText().toString());
                    if (value == 0) {
                        ToastUtil.showToastMessage(activity, "鲜花数量不能为零");
                    } else {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSelected(messageEt.getText().toString(),
                                    value,
                                    orgCheck.isChecked());
                        }
                    }
                } else {
                    ToastUtil.showToastMessage(activity, "请输入鲜花数量");
                }
            }
        });

        window.findViewById(R.id.send_rose_dlg_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * By the time this is called, count is never 0 and never above 999, and the dialog has already
     * been dismissed.
     */
    public interface RoseSendCallback {
        void onSelected(String message, int count, boolean isSendToOrg);
    }


    /**
     * 禁言弹窗
     *
     * @param activity
     * @param listener
     */
    public static void showMuteDialog(Activity activity, View.OnClickListener listener) {
        showTextDialog(activity, "温馨提示", "您确定对该用户禁言？禁言后，TA将不能在本组织发起消息和评论，也不能修改TA的备注名", listener);
    }

    /**
     * 输入文字对话框
     *
     * @param activity
     * @param inputHint  标题文字，为空时显示“发送通知”
     * @param remarkText 显示的说明文字
     * @param showMode   显示模式，为2时显示两个发送选项
     * @param text       要显示的文字
     * @param readOnly   为true时文字可编辑，否则只显示
     * @param listener   监听器
     */
    public static void showInputDialog(final Activity activity, String inputHint, String remarkText, final int showMode, String text, boolean readOnly,
                                       final IndexedCallback listener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_dlg_with_title_layout);

        TextView tv1 = (TextView) window.findViewById(R.id.input_dlg_title_tv);
        TextView tv2 = (TextView) window.findViewById(R.id.input_dlg_remark_tv);
        final EditText et = (EditText) window.findViewById(R.id.input_dlg_et);
        // The filter caps the text at 140 characters, so the watcher's ">= 140" check only matches
        // a full field.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        et.setText(text);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    if (et.getText().toString().length() >= 140) {
                        ToastUtil.showToastMessage(activity, "确认内容最多输入140个字");
                    }
                }
            }
        });
        // Passing true for readOnly leaves the text editable. Passing false shows the text but
        // blocks editing.
        et.setEnabled(readOnly);

        View checkLayout1, checkLayout2;
        final CheckBox cb1, cb2;
        checkLayout1 = window.findViewById(R.id.input_dlg_offline_send_layout);
        checkLayout2 = window.findViewById(R.id.input_dlg_all_send_layout);
        cb1 = (CheckBox) window.findViewById(R.id.input_dlg_offline_send_msg);
        cb2 = (CheckBox) window.findViewById(R.id.input_dlg_all_send_msg);
        // 默认选中第一项
        cb2.setChecked(false);
        cb1.setChecked(true);
        // The click handlers that keep the two options exclusive are set only in mode 2. In other
        // modes cb1 stays checked, so the index is 0.
        if (showMode == 2) {
            checkLayout1.setVisibility(View.VISIBLE);
            checkLayout2.setVisibility(View.VISIBLE);

            checkLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                }
            });
            checkLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(false);
                    cb2.setChecked(true);
                }
            });
        }


        // A null or empty inputHint falls back to the title "发送通知".
        tv1.setText(inputHint);
        if (TextUtils.isEmpty(inputHint)) {
            tv1.setText("发送通知");
        } else {
            tv1.setText(inputHint);
        }
        tv2.setText(remarkText);
        Button sureBtn = (Button) window.findViewById(R.id.input_dlg_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input keeps the dialog open with a toast. The callback runs before the
                // keyboard is hidden and the dialog closes.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ToastUtil.showToastMessage(activity, "请输入内容");
                } else {
                    if (listener != null)
                        listener.onCallback(et.getText().toString(),
                                cb2.isChecked() ? 1 : 0);
                    //隐藏键盘
                    UIHelper.hideSoftKeyboard(activity, et.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        Button cancelBtn = (Button) window.findViewById(R.id.input_dlg_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, et.getWindowToken());
                dialog.dismiss();
            }
        });
    }

    /**
     * 输入文字对话框
     *
     * @param activity
     * @param titleText
     * @param remarkText 显示的说明文字
     * @param textHeader 标题文字显示文字
     * @param defaultStr 要显示的默认文字
     * @param hasInput   是否显示输入框
     * @param hasSelect  是否显示发送选项
     * @param listener   监听器
     */
    public static void showInputDialogWithOptions(final Activity activity, String titleText, String remarkText, String textHeader, String defaultStr,
                                                  boolean hasInput, boolean hasSelect, final IndexedCallback listener) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_dlg_with_title_layout);

        TextView titleTv = (TextView) window.findViewById(R.id.input_dlg_title_tv);
        TextView headerTv = (TextView) window.findViewById(R.id.input_dlg_text_header_tv);
        TextView remarkTv = (TextView) window.findViewById(R.id.input_dlg_remark_tv);
        final EditText inputEt = (EditText) window.findViewById(R.id.input_dlg_et);
        final Button sureBtn = (Button) window.findViewById(R.id.input_dlg_sure_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.input_dlg_cancel_btn);

        View checkLayout1 = window.findViewById(R.id.input_dlg_offline_send_layout);
        View checkLayout2 = window.findViewById(R.id.input_dlg_all_send_layout);
        final CheckBox cb1 = (CheckBox) window.findViewById(R.id.input_dlg_offline_send_msg);
        final CheckBox cb2 = (CheckBox) window.findViewById(R.id.input_dlg_all_send_msg);

        // 标题文字
        titleTv.setText(titleText);

        // 22 is in dp, so on a screen with density 3 the title is about 66 px tall.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

        //按钮文字
        sureBtn.setText("确定");
        cancelBtn.setText("取消");

        // 若hasInput开启则显示输入框
        if (hasInput) {
            inputEt.setText(defaultStr);
            inputEt.setMovementMethod(new ScrollingMovementMethod());
            // The same 140-character cap and warning apply here as in showInputDialog, but only
            // when the input field is shown.
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(inputEt.getText().toString())) {
                        if (inputEt.getText().toString().length() >= 140) {
                            ToastUtil.showToastMessage(activity, "短信内容最多输入140个字");
                        }
                    }
                }
            });
            inputEt.setVisibility(View.VISIBLE);
        } else {
            inputEt.setVisibility(View.GONE);
        }

        // 若remark内容不为空，则显示
        if (!TextUtils.isEmpty(remarkText)) {
            remarkTv.setText(remarkText);
            remarkTv.setVisibility(View.VISIBLE);
        } else remarkTv.setVisibility(View.GONE);
        // 若header内容不为空，则显示
        if (!TextUtils.isEmpty(textHeader)) {
            headerTv.setText(textHeader);
            headerTv.setVisibility(View.VISIBLE);
        } else headerTv.setVisibility(View.GONE);


        // 根据hasSelect判断是否显示选择按钮
        if (!hasSelect) {
            // With hasSelect false the rows are hidden and the checkboxes are not set here, so the
            // callback index comes from the layout's own state.
            checkLayout1.setVisibility(View.GONE);
            checkLayout2.setVisibility(View.GONE);
        } else {
            // 默认选中第一项
            cb2.setChecked(false);
            cb1.setChecked(true);
            checkLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                }
            });
            checkLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(false);
                    cb2.setChecked(true);
                }
            });

            checkLayout1.setVisibility(View.VISIBLE);
            checkLayout2.setVisibility(View.VISIBLE);
        }

        // 确定按钮
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike showInputDialog, empty text is passed on as is. When hasInput is false
                // the field is hidden but is still read here.
                if (listener != null)
                    listener.onCallback(inputEt.getText().toString(),
                            cb2.isChecked() ? 1 : 0);
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, inputEt.getWindowToken());
                dialog.dismiss();
            }
        });

        // 取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, inputEt.getWindowToken());
                dialog.dismiss();
            }
        });
    }


    /**
     * 解散组织的提示窗
     * @param activity
     * @param headerInfo  标题文字
     * @param contentInfo 内容文字
     * @param sureBtnInfo 确定按钮文字
     * @param cancleBtnn 取消按钮文字
     * @param errorColor  警示的颜色
     * @param shinningBlue  按钮颜色
     * @param graybule 按钮颜色
     * @param hasPrintView 是否显示printview
     * @param btnOnlLinstener
     * @param btnOnlLinstener2
     */
    public static void showDisbandOrgDialog(final Activity activity, String headerInfo, String contentInfo, final String sureBtnInfo, final String cancleBtnn, int errorColor, int shinningBlue, int graybule, boolean hasPrintView, final View.OnClickListener btnOnlLinstener, final View.OnClickListener btnOnlLinstener2) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.disband_org_dig);
        // 确定按钮
        TextView textViewbutton = (TextView) window.findViewById(R.id.disband_org_text_view_sure_btn);

        // 设置事件
        textViewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnOnlLinstener != null) {
                    // Both listeners are called with a null view, so they must not rely on their
                    // View argument. The dialog is dismissed after the listener returns.
                    btnOnlLinstener.onClick(null);
                }
                dialog.dismiss();

            }
        });
        // 设置按钮文字
        textViewbutton.setText(sureBtnInfo);
        TextView textViewbutton2 = (TextView) window.findViewById(R.id.disband_org_text_view_cancel_btn);
        // 设置事件
        textViewbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnOnlLinstener2 != null) {
                    btnOnlLinstener2.onClick(null);
                }
                dialog.dismiss();
            }
        });
        // 设置按钮文字
        textViewbutton2.setText(cancleBtnn);
        // 属于针对按钮修改
        if (sureBtnInfo.equals("确定")) {

            textViewbutton.setTextColor(DrawableFactory.createTextColorList(shinningBlue, graybule));
            // 设置按钮文字颜色
            textViewbutton2.setTextColor(Color.parseColor("#888888"));
            // 其他按钮修改
        } else {
            // 设置按钮文字颜色
            textViewbutton2.setTextColor(DrawableFactory.createTextColorList(shinningBlue, graybule));
            textViewbutton.setTextColor(Color.parseColor("#888888"));
        }

        // 当title为空时
        String title = StringUtils.isNullOrEmpty(headerInfo) ? "警示" : headerInfo;

        // 设置顶部header提示文字
        TextView textViewButton3 = (TextView) window.findViewById(R.id.disband_org_text_view_header);
        textViewButton3.setText(title);

        textViewButton3.setTextColor(errorColor);
        PrintView textViewIcon = (PrintView) window.findViewById(R.id.disband_org_header_icon);
        // Giving errorColor for both states keeps the icon one colour whatever state it is in.
        textViewIcon.setIconColor(DrawableFactory.createTextColorList(errorColor, errorColor));
        if (hasPrintView) {
            textViewIcon.setVisibility(View.VISIBLE);
        } else textViewIcon.setVisibility(View.GONE);

        //设置内容
        TextView contentTv = (TextView) window.findViewById(R.id.disband_org_text_view_content_tv);


        contentTv.setTextColor(errorColor);
        contentTv.setText(contentInfo);


        // Changes to these parameters take effect only when they are passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;      //设置本身透明度
        window.setAttributes(lp);
    }

    /**
     * 底部弹窗
     *
     * @param activity
     * @param itemStrList
     * @param listener
     */
    public static void showBottomListMenu(final Activity activity, final List<ContentValues> itemStrList, final ContentValuesCallback listener) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.bottom_list_menu_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 出现在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        lp.alpha = 1.0f;      //设置本身透明度
        // The width is set to the full screen width so the menu spans edge to edge; the same holds
        // in the multi-select menu.
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null or empty list gives zero rows, so getView never reads the list in that
                // case.
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call and convertView is never reused, so each
                // row's click listener always holds its own cv.
                convertView = LayoutInflater.from(activity).inflate(R.layout.bottom_list_menu_item, null);
                final TextView tv = (TextView) convertView.findViewById(R.id.buttom_listmenu_item_tv);
                final ContentValues cv = itemStrList.get(position);
                tv.setText(cv.getAsString("item_str"));
                tv.setTextColor(Color.parseColor("#404040"));
                tv.setGravity(Gravity.CENTER);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first, then the callback gets the same ContentValues
                        // object that is in the list.
                        dialog.dismiss();
                        if (listener != null) listener.onValuesLoaded(cv);
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * 底部弹出菜单-多选底部弹窗
     *
     * @param activity
     * @param itemStrList
     * @param listener
     */
    public static void showBottomMultiListMenu(final Activity activity, final List<ContentValues> itemStrList, final ContentListCallback listener) {
        // The dialog creates this list afresh each time, and the sure button dismisses before
        // filling it, so it is normally filled only once.
        final List<ContentValues> allSelectedItem = new ArrayList<>();
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.bottom_list_menu_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 出现在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        lp.alpha = 1.0f;      //设置本身透明度
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        // 多选菜单
        window.findViewById(R.id.bottom_menu_top_view).setVisibility(View.VISIBLE);
        window.findViewById(R.id.bottom_menu_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    // 先获取所有选中的
                    for (ContentValues cv : itemStrList) {
                        if (cv.getAsBoolean("item_checked")) {
                            allSelectedItem.add(cv);
                        }
                    }
                    listener.onListLoaded(allSelectedItem);
                }
            }
        });
        ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.bottom_multi_list_item, null);
                final TextView tv = (TextView) convertView.findViewById(R.id.bottom_multi_list_item_tv);
                final ContentValues cv = itemStrList.get(position);
                tv.setText(cv.getAsString("item_str"));
                final PrintCheck cb = (PrintCheck) convertView.findViewById(R.id.bottom_multi_list_item_cb);
                // The box starts from the entry's "item_checked" value, so the caller's choices
                // appear as preselected.
                if (cv.getAsBoolean("item_checked")) {
                    cb.setChecked(true);
                } else cb.setChecked(false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 切换选择状态
                        cb.setChecked(!cb.isChecked());
                        cv.put("item_checked", cb.isChecked());
                    }
                });
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click on the box itself only copies cb.isChecked() into cv, so the box
                        // and its entry stay the same.
                        cv.put("item_checked", cb.isChecked());
                    }
                });
                return convertView;
            }
        });
    }



}
