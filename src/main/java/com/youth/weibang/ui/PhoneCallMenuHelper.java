/*
 * Builds and shows list-menu dialogs that offer ways to reach another user. A "会议电话" entry appears
 * when recall-phone is enabled and a relation exists; "手机电话" and "手机短信" appear when a phone number
 * decodes. Some menus also add a map-attention entry. The show methods gather labels, and
 * createMenuItem turns each label into an item whose click handler dials, texts, requests
 * attention or opens an activity. The decoded number is stored in phoneNumber while the menu is
 * built and read only when an item is clicked, so a menu must be built before its items fire.
 */
package com.youth.weibang.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserFuncSwitchDef;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PhoneCallMenuHelper {

    /**
     * Overwritten by every addCallMenuItems or showCallOptions call, even with an empty value.
     * Item handlers read it at click time, so they use the number from the latest menu build, not
     * the one current when the item was created.
     */
    private String phoneNumber  = "";
    private String targetUid    = "";
    private String myUid        = "";
    /**
     * This, enterExtra and enterType are only forwarded to DataSyncHelper.startMobilePhoneCall
     * when a mobile call is placed.
     */
    private String enterSource  = "";
    private String enterExtra   = "";
    private PersonChatHistoryListDef.EnterType enterType = PersonChatHistoryListDef.EnterType.NONE;

    /**
     * Uses contains, so any title that includes "会议电话" counts; a null or empty list gives false.
     * Dialog buttons use the result to tell PhoneCallProfileActivity which call types were
     * offered.
     */
    private boolean hasConferenceCallItem(List<ListMenuItem> items) {
        if (items != null && items.size() > 0) {
            for (ListMenuItem item : items) {
                String title = item.getItemTitle();
                if (title.contains("会议电话")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasConferenceCallItem, but for titles that include "手机电话".
     */
    private boolean hasMobileCallItem(List<ListMenuItem> items) {
        if (items != null && items.size() > 0) {
            for (ListMenuItem item : items) {
                String title = item.getItemTitle();
                if (title.contains("手机电话")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The callback may stay null; every item handler checks for null before notifying it, so menus
     * work without one.
     */
    public void setCallback(CallMenuCallback callback) {
        this.callback = callback;
    }

    public interface CallMenuCallback {
        void onItemClick();
        void onDismiss();
    }

    /**
     * The activity serves both as the Context for prefs and toasts and as the launcher for started
     * activities and dialogs.
     */
    public PhoneCallMenuHelper(Activity activity, String myUid, String targetUid, String enterSource, String enterExtra,
                               PersonChatHistoryListDef.EnterType enterType) {
        this.activity  = activity;
        this.myUid     = myUid;
        this.targetUid = targetUid;
        this.enterSource = enterSource;
        this.enterExtra = enterExtra;
        this.enterType = enterType;

        UserFuncSwitchDef.isFuncSwitch(myUid, UserFuncSwitchDef.FuncSwitchType.DISABLE_WEIBANG_CALL_PHONE);
    }

    private Activity activity;
    private CallMenuCallback callback = null;

    /**
     * The checks run in order; the first returns false and the second true before any phone
     * number is decoded.
     */
    public static boolean isPhoneCallViable(Context context, String myUid, String targetUid) {

        Timber.i("isPhoneCallViable >>> myUid = %s, toUid = %s", myUid, targetUid);

        if (UserFuncSwitchDef.isFuncSwitch(myUid, UserFuncSwitchDef.FuncSwitchType.DISABLE_WEIBANG_CALL_PHONE)) {
            return false;
        }

        if (!AppPrefs.isDisableRecallPhone(context) && DataSyncHelper.hasRecallPhoneRelation(targetUid)) {
            return true;
        }

        // Reached only when calls are not disabled and no recall relation applies. A true result
        // then needs a non-empty stored number that the user may view; a number that is present
        // but not viewable gives false.
        String phone = PhoneNumberDecoder.decodeDbUserPhone(targetUid);

        if (TextUtils.isEmpty(phone) || !DataSyncHelper.canViewUserPhone(targetUid)) {
            return false;
        }

        return true;
    }

    public void showCallDialog() {
        List<ListMenuItem> items = new ArrayList<>();
        addCallMenuItems(items);

        // The dialog only opens when at least one item was added; otherwise a toast is shown.
        // showFollowCallOptions, by contrast, opens the dialog even when the list is empty.
        if (items.size() > 0) {
            ListDialogs.showListMenuWithButton(activity, "请选择呼叫方式", items, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the same items list the dialog displays, so the flags match the call
                    // types actually offered.
                    PhoneCallProfileActivity.start(activity, hasMobileCallItem(items), hasConferenceCallItem(items));
                }
            });
        } else {
            ToastUtil.showToastMessage(activity, "暂无拨打电话权限");
        }
    }

    public void showCallOptions(String userMobilePhone, boolean showMapCircle) {

        List<ListMenuItem> items = new ArrayList<>();

        //电话通相关
        if (!AppPrefs.isDisableRecallPhone(activity) && DataSyncHelper.hasRecallPhoneRelation(targetUid))  {
            items.add(createMenuItem("会议电话"));
        }

        //手机电话
        boolean hasMobileCall = false;
        // Decodes the number passed in, not the one stored for targetUid. Unlike addCallMenuItems,
        // it does not check canViewUserPhone.
        String phone = PhoneNumberDecoder.decodeOriginPhone(userMobilePhone);
        phoneNumber = phone;
        if (!TextUtils.isEmpty(phone)) {
            hasMobileCall = true;
            items.add(createMenuItem("手机电话"));
        }

        // SMS is offered only together with the mobile call, since both handlers use phoneNumber.
        if (hasMobileCall) {
            items.add(createMenuItem("手机短信"));
        }

        //申请足迹圈关注
        if (showMapCircle && !TextUtils.equals(myUid, targetUid) && !UserChatSync.isStranger(targetUid)) {
            if (!MapAttentionManager.isAttentioningUser(targetUid)) {
                items.add(createMenuItem("申请足迹圈关注"));
            } else {
                items.add(createMenuItem("查看对方行程"));
            }
        }

        ListDialogs.showListMenu(activity, "请选择呼叫方式", items);
    }

    public void showFollowCallOptions() {
        List<ListMenuItem> items = new ArrayList<>();
        addCallMenuItems(items);

        //申请足迹圈关注
        if (!TextUtils.equals(myUid, targetUid) && !UserChatSync.isStranger(targetUid)) {
            if (!MapAttentionManager.isAttentioningUser(targetUid)) {
                items.add(createMenuItem("申请足迹圈关注"));
            } else {
                items.add(createMenuItem("查看对方行程"));
            }
        }

        ListDialogs.showListMenuWithButton(activity, "请选择呼叫方式", items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCallProfileActivity.start(activity, hasMobileCallItem(items), hasConferenceCallItem(items));
            }
        });
    }

    /**
     * Appends to the caller's list in a fixed order (conference, mobile, SMS), and that order is
     * the order the menu shows.
     */
    public void addCallMenuItems(List<ListMenuItem> items) {
        //电话通相关
        if (!AppPrefs.isDisableRecallPhone(activity) && DataSyncHelper.hasRecallPhoneRelation(targetUid))  {
            items.add(createMenuItem("会议电话"));
        }

        //手机电话
        boolean hasMobileCall = false;
        String phone = PhoneNumberDecoder.decodeDbUserPhone(targetUid);
        phoneNumber = phone;
        // The number must both decode to something non-empty and be viewable. If either fails,
        // neither the call nor the SMS entry is added.
        if (!TextUtils.isEmpty(phone) && DataSyncHelper.canViewUserPhone(targetUid)) {
            hasMobileCall = true;
            items.add(createMenuItem("手机电话"));
        }

        if (hasMobileCall) {
            items.add(createMenuItem("手机短信"));
        }
    }

    public ListMenuItem createMenuItem(String item) {
        ListMenuItem listMenuItem;

        // Labels are matched exactly, and each label doubles as the displayed title. Any other
        // string falls through to the final branch.
        if (TextUtils.equals(item, "会议电话")) {
            listMenuItem = new ListMenuItem("会议电话", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    if (callback != null) {
                        // Only this item notifies onDismiss, and it does so before onItemClick;
                        // the other items notify onItemClick alone.
                        callback.onDismiss();
                        callback.onItemClick();
                    }
                }
            });
            // Hides the item's button. The listener set next opens PhoneCallProfileActivity with
            // both call types flagged true, whatever the menu holds.
            listMenuItem.setBtnShow(false);
            listMenuItem.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneCallProfileActivity.start(activity, true, true);
                }
            });
            return listMenuItem;

        } else if (TextUtils.equals(item, "手机电话")) {
            listMenuItem = new ListMenuItem("手机电话", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // Notifying the callback, dialing and recording all happen inside
                    // onPermission, so none of them run until the permission callback fires.
                    PermissionUtils.requestPermission(Manifest.permission.CALL_PHONE,
                            new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermission() {
                            if (callback != null) {
                                callback.onItemClick();
                            }
                            UIHelper.callPhone(activity, phoneNumber);
                            // Records the call with the entry context after the dial intent is
                            // issued. The null argument is passed as it stands.
                            DataSyncHelper.startMobilePhoneCall(targetUid, null, enterSource, enterExtra, enterType);
                        }
                    });
                }
            });
            return listMenuItem;

        } else if (TextUtils.equals(item, "手机短信")) {
            listMenuItem = new ListMenuItem("手机短信", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    if (callback != null) {
                        callback.onItemClick();
                    }
                    // Opens the SMS composer for the stored number with an empty body.
                    UIHelper.sendSms(activity, phoneNumber, "");
                }
            });
            return listMenuItem;

        } else if (TextUtils.equals(item, "申请足迹圈关注")) {
            listMenuItem = new ListMenuItem(item, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    if (callback != null) {
                        callback.onItemClick();
                    }
                    //申请关注
                    MapAttentionManager.launchMapAttention(targetUid);
                }
            });
            return listMenuItem;

        } else if (TextUtils.equals(item, "查看对方行程")) {
            listMenuItem = new ListMenuItem(item, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    if (callback != null) {
                        callback.onItemClick();
                    }
                    MapAttentionActivity.start(activity, targetUid);
                }
            });
            return listMenuItem;

        } else {
            // An unrecognised label yields an item with an empty title and a null callback.
            listMenuItem = new ListMenuItem("", null);
            return listMenuItem;
        }

    }
}
