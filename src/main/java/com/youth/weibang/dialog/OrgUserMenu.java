/*
 * Builds and shows the long-press action menu for one member of an organization, as seen by the
 * user whose uid is passed in. The constructor loads that operator's own membership, the
 * organization record and the operator's user record, and derives the display name once.
 * showAllMenuItems or showPhoneMenuItems picks which labelled entries apply from the operator's
 * level, the target's state and local settings, and builds each entry through createMenuItem. Each
 * entry's click confirms through a dialog and then calls the org, tag or sync APIs. The phone
 * number is stored by the show methods and read later by the call and SMS actions, so a menu must
 * be shown before those actions run.
 */
package com.youth.weibang.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.weibang.swaggerclient.model.OrgUserExtendAttribute;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.UserFuncSwitchDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.MapAttentionActivity;
import com.youth.weibang.ui.PhoneCallProfileActivity;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holds one target member and one operator; every action reads these fields, so an instance serves
 * one menu for one member.
 */
public class OrgUserMenu {
    private Activity activity;
    private ActionCallback callback;
    /**
     * Uid of the acting user, passed as the operator in API calls and used to look up
     * operatorRelation and userInfo.
     */
    private String currentUid = "";
    private String orgDisplayName = "";
    /**
     * Decoded number filled in by showAllMenuItems or showPhoneMenuItems and read by callPhone and
     * sendSms; it stays empty until one of those runs.
     */
    private String phoneNumber = "";
    private OrgUserListDefRelational orgUserRelation = null;
    /**
     * The acting user's own membership in the target's organization; its level decides which admin
     * entries appear.
     */
    private OrgUserListDefRelational operatorRelation = null;
    private OrgListDef orgDef = null;
    private UserInfoDef userInfo = null;
    /**
     * Holds the result of checking the DISABLE_WEIBANG_CALL_PHONE switch for the given uid; within
     * this class it is only logged.
     */
    private boolean phoneCallEnabled = false;

    /**
     * Invoked by startOrgCall once the contact check passes, letting the caller start the
     * conference call itself.
     */
    public interface ActionCallback {
        void onAction();
    }


    /**
     * Looks up all org and user records once from local storage; orgUserRelation must be non-null,
     * since its org id is read right away.
     */
    public OrgUserMenu(Activity activity, String uid, OrgUserListDefRelational orgUserRelation) {
        this.activity = activity;
        this.currentUid = uid;
        this.orgUserRelation = orgUserRelation;
        operatorRelation = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgUserRelation.getOrgId(), currentUid);
        // Uses the org remark unless it is empty or the literal text null, otherwise the nickname;
        // this name titles the menu and fills the prompts.
        orgDisplayName = !StringUtils.isEmptyOrLiteralNull(orgUserRelation.getOrgRemark()) ? orgUserRelation.getOrgRemark() : orgUserRelation.getNickname();
        orgDef = OrgListDef.getDbOrgListDef(orgUserRelation.getOrgId());
        userInfo = UserInfoDef.getDbUserDef(currentUid);
        // Checks the switch for the uid passed in, which is the operator, not the target member.
        phoneCallEnabled = UserFuncSwitchDef.isFuncSwitch(uid, UserFuncSwitchDef.FuncSwitchType.DISABLE_WEIBANG_CALL_PHONE);
        Timber.i("DlgOrgWidget >>> mIsWeibangCallEnable = %s", phoneCallEnabled);
    }

    /**
     * Removal runs only from the dialog's confirm click; closing the dialog sends nothing.
     */
    private void removeFromOrg() {
        DialogHelper.showTextDialog(activity, "温馨提示", "确定将 " + orgDisplayName + " 移出该组织", new View.OnClickListener() {
            @Override
            public void onClick(View btnView) {
                OrgApi.kickUserFromOrg(currentUid, orgUserRelation.getUid(), orgUserRelation.getOrgId());
            }
        });
    }

    /**
     * The dialog returns the picked level as an int index; picking SUPER_ADMIN hands over
     * ownership through a separate transfer call instead of a plain level change.
     */
    private void changeOrgIdentity() {
        DialogHelper.showChangeUserStatusDialog(activity, orgUserRelation, operatorRelation, new DialogHelper.IntCallback() {
            @Override
            public void onIndex(int index) {
                // Compares the picked index with the level's numeric value, so the dialog's
                // indices must match OrgUserLevels values.
                if (index == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()) {
                    DataSyncHelper.transferOrgUserAuthority(currentUid, orgUserRelation.getUid(), orgUserRelation.getOrgId());
                } else {
                    DataSyncHelper.setOrgUserLevel(currentUid, orgUserRelation.getOrgId(), orgUserRelation.getUid(), OrgUserListDefRelational.OrgUserLevels.getType(index));
                }
            }
        });
    }

    /**
     * Stops when shouldBlockContact returns true; otherwise the callback, if one was set, performs
     * the call.
     */
    private void startOrgCall() {
        if (UIHelper.shouldBlockContact(activity, orgUserRelation.getUid(), orgUserRelation.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG)) {
            return;
        }
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Runs the same contact check as startOrgCall, then dials only once the CALL_PHONE permission
     * is granted.
     */
    private void callPhone() {
        if (UIHelper.shouldBlockContact(activity, orgUserRelation.getUid(), orgUserRelation.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG)) {
            return;
        }
        // Both the dial and the call record happen inside the grant callback, so no call is logged
        // while permission is missing.
        PermissionUtils.requestPermission("android.permission.CALL_PHONE", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermission() {
                UIHelper.startPhoneCall(activity, phoneNumber);
                DataSyncHelper.startMobilePhoneCall(orgUserRelation.getUid(), orgUserRelation.getOrgId(), orgUserRelation.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG);
            }
        });
    }

    /**
     * Opens the SMS composer with the stored number and an empty body after the same contact
     * check.
     */
    private void sendSms() {
        if (UIHelper.shouldBlockContact(activity, orgUserRelation.getUid(), orgUserRelation.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG)) {
            return;
        }
        UIHelper.startSendSms(activity, phoneNumber, "");
    }

    /**
     * Maps a menu label to an entry whose click runs the matching action; the show methods pass
     * these exact strings, so any label change must be made in both places.
     */
    public ListMenuItem createMenuItem(final String text) {
        if (TextUtils.equals(text, "修改组织备注名")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    //修改组织备注名
                    showRemarkDialog(orgDisplayName);
                }
            });
        } else if (TextUtils.equals(text, "改变组织身份")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    changeOrgIdentity();
                }
            });
        } else if (TextUtils.equals(text, "隐藏手机号") || TextUtils.equals(text, "解除隐藏手机号")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                                        @Override
                                        public void onItemClick() {
                                            // One branch covers both labels: the hide label gives
                                            // true, the unhide label gives false.
                                            setPhoneHidden(TextUtils.equals(text, "隐藏手机号"));
                                        }
                                    }
            );
        } else if (TextUtils.equals(text, "移出组织")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    removeFromOrg();
                }
            });
        } else if (TextUtils.equals(text, "拨打会议电话")) {
            // The meeting-call entry has two targets: the row click runs startOrgCall, while the
            // extra button enabled below opens PhoneCallProfileActivity.
            ListMenuItem item = new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        startOrgCall();
                    }
                }
            );
            // Shows the extra button on the row; without this call the listener set next has
            // nothing to attach to.
            item.setBtnShow(true);
            item.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhoneCallProfileActivity.class);
                        activity.startActivity(intent);
                    }
                });
            return item;
        } else if (TextUtils.equals(text, "拨打手机电话")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    callPhone();
                }
            });

        } else if (TextUtils.equals(text, "发送手机短信")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    sendSms();
                }
            });
        } else if (TextUtils.equals(text, "申请足迹圈关注")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    MapAttentionManager.launchMapAttention(orgUserRelation.getUid());
                }
            });
        } else if (TextUtils.equals(text, "查看对方行程")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    MapAttentionActivity.start(activity, orgUserRelation.getUid());
                }
            });
        } else if (TextUtils.equals(text, "授权组织创建员")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    UIHelper.startAuthorizeOrgCreator(activity, orgUserRelation.getUid(), orgDisplayName);
                }
            });
        } else if (TextUtils.equals(text, "取消青年之声审核员") || TextUtils.equals(text, "设置青年之声审核员")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // 青年之声设置审核员权限
                    toggleAssessor();
                }
            });
        } else if (TextUtils.equals(text, "取消青年之声编辑员") || TextUtils.equals(text, "设置青年之声编辑员")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // 青年之声设置编辑权限
                    toggleEditor();
                }
            });
        } else if (TextUtils.equals(text, "禁言")) {
            return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // 禁言
                    banSpeaking();
                }
            });
        }
        // Unknown labels yield an entry with an empty label and no click callback rather than
        // null.
        return new ListMenuItem("", null);
    }

    /**
     * 青年之声编辑相关的开关
     */
    private void toggleEditor() {
        // Looks up the name shown in the prompt from the target uid and org id.
        String username = DataSyncHelper.getOrgDisplayRemark(orgUserRelation.getUid(), orgUserRelation.getOrgId());
        // Picks the prompt from the current flag: a non-editor gets the grant text, an editor gets
        // the revoke text.
        String text = !orgUserRelation.isEditor() ? "您确认设置" + username + "为青年之声编辑员"
                : "您确认取消" + username + "的青年之声编辑员身份";

        DialogHelper.showTextDialog(activity, "温馨提示", text, new View.OnClickListener() {
            @Override
            public void onClick(View btnView) {
                // Sends the negation of the flag as it is read at confirm time, so the request
                // always flips the member's current state.
                OrgApi.setOrgUserIsEditor(currentUid, orgUserRelation.getOrgId(), orgUserRelation.getUid(), !orgUserRelation.isEditor());
            }
        });
    }

    /**
     * 青年之声审核相关的开关
     */
    private void toggleAssessor() {
        // Same flow as toggleEditor, applied to the assessor flag.
        String username = DataSyncHelper.getOrgDisplayRemark(orgUserRelation.getUid(), orgUserRelation.getOrgId());
        String text = !orgUserRelation.isAssessor() ? "您确认设置" + username + "为青年之声审核员"
                : "您确认取消" + username + "的青年之声审核员身份";

        DialogHelper.showTextDialog(activity, "温馨提示", text, new View.OnClickListener() {
            @Override
            public void onClick(View btnView) {
                // Sends the negated assessor flag, read at confirm time, to flip the current
                // state.
                OrgApi.setOrgUserIsAssessor(currentUid, orgUserRelation.getOrgId(), orgUserRelation.getUid(), !orgUserRelation.isAssessor());
            }
        });
    }

    /**
     * 设置手机隐藏与否
     * @param isHide 是否隐藏
     */
    private void setPhoneHidden(boolean isHide) {
        // The attribute is built before the dialog and captured by the confirm listener; hiding
        // stores 1 and unhiding stores 0.
        final OrgUserExtendAttribute attribute = new OrgUserExtendAttribute();
        attribute.setHidePhone(isHide ? 1 : 0);
        // Both branches send the same update and differ only in the prompt string shown.
        if (isHide)
            DialogHelper.showTextDialog(activity, activity.getString(R.string.dialog_wb_title),
                activity.getString(R.string.dlg_hide_phone_prompt_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagApi.updateOrgUserExtendAttribute(currentUid, orgUserRelation.getUid(), orgUserRelation.getOrgId(), attribute);
                    }
                }
            );
        else {
            DialogHelper.showTextDialog(activity, activity.getString(R.string.dialog_wb_title),
                activity.getString(R.string.dlg_cancel_hide_phone_prompt_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagApi.updateOrgUserExtendAttribute(currentUid, orgUserRelation.getUid(), orgUserRelation.getOrgId(), attribute);
                    }
                }
            );
        }
    }

    private void banSpeaking() {
        DialogHelper.showMuteDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the posting-ban record with the org id, target uid and operator uid, then
                // submits it only on confirm.
                BtpUserDef btpUserDef = BtpUserDef.newInsDef(orgUserRelation.getOrgId(),
                                                             orgUserRelation.getOrgId(),
                                                             orgUserRelation.getUid(), currentUid,
                                                             1, "",
                                                             null);

                OrgApi.setBannedToPostByNoticeCommentApi(currentUid, btpUserDef, false);
            }
        });
    }

    /**
     * Opens an edit dialog seeded with the current display name; the confirm listener receives the
     * edit field as its view.
     */
    private void showRemarkDialog(String oldName) {

        Timber.i("dialogRemark >>> ");

        DialogHelper.showLimitedEditDialog(activity,
                "确定","修改组织备注名", oldName, "",
                null, 20,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View btnView) {
                        // The cast relies on the dialog passing its EditText to the confirm
                        // listener; any other view type would fail here.
                        String remark = ((EditText) btnView).getText().toString();
                        // An empty remark is rejected with a toast and nothing is sent; only a
                        // saved remark hides the keyboard on confirm.
                        if (!TextUtils.isEmpty(remark)) {
                            DataSyncHelper.setOrgUserRemark(currentUid, orgUserRelation.getOrgId(), orgUserRelation.getUid(), remark);
                            UIHelper.hideSoftKeyboard(activity, btnView.getWindowToken());
                        } else {
                            ToastUtil.showToastMessage(activity, "备注不能为空");
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View btnView) {
                        // The cancel path hides the keyboard as well, so it never stays open after
                        // the dialog.
                        UIHelper.hideSoftKeyboard(activity, btnView.getWindowToken());
                    }
                });

    }

    /**
     * Optional; without it the meeting-call entry passes the contact check and then does nothing.
     */
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Chooses entries in three cases: the target is the operator, the target has not joined yet
     * (isAgree false), or the target is a joined member.
     */
    public void showAllMenuItems(String phone) {
        Timber.i("showAllMenuItems >>> originPhone = %s", phone);
        List<ListMenuItem> listMenuItems = new ArrayList<>();
        // For the operator's own row, only admins get the hide toggle, and everyone gets the
        // remark edit.
        if (orgUserRelation.getUid().equals(currentUid)) {
            //it's me
            if ((operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue())
                    || (operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue())) {
                if (!orgUserRelation.isHidePhone()) {
                    listMenuItems.add(createMenuItem("隐藏手机号"));
                } else {
                    listMenuItems.add(createMenuItem("解除隐藏手机号"));
                }
            }
            listMenuItems.add(createMenuItem("修改组织备注名"));
            ListDialogs.showListMenu(activity, orgDisplayName, listMenuItems);
            return;
        } else if (!orgUserRelation.isAgree()) {
            //对象未加入该组织
            if ((operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue())
                    || (operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue())) {
                listMenuItems.add(createMenuItem("修改组织备注名"));
                // A strictly higher level is needed, so two system managers cannot change or
                // remove each other.
                if (operatorRelation.getOrgUserLevel() > orgUserRelation.getOrgUserLevel()) {
                    listMenuItems.add(createMenuItem("改变组织身份"));
                    listMenuItems.add(createMenuItem("移出组织"));
                }
            }
            // Creator authorization depends on the operator's own user record, not on org level.
            if (userInfo.getAuthorizationOrgCreate() == 1 || userInfo.isHasIndustryGeneralAuthority())
                listMenuItems.add(createMenuItem("授权组织创建员"));
            ListDialogs.showListMenu(activity, orgDisplayName, listMenuItems);
            return;
        } else {
            //it's buddy
            boolean isShowAttach = false;
            // The meeting-call entry needs recall calling not turned off locally and a recall
            // relation with the target.
            if (!AppPrefs.isDisableRecallPhone(activity) && DataSyncHelper.hasRecallPhoneRelation(orgUserRelation.getUid())) {
                listMenuItems.add(createMenuItem("拨打会议电话"));
            }
            // A given phone counts only when the target has not hidden it; empty or hidden phones
            // fall through to the stored number.
            if (!TextUtils.isEmpty(phone) && !orgUserRelation.isHidePhone()) {
                phoneNumber = PhoneNumberDecoder.decodeOriginPhone(phone);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    listMenuItems.add(createMenuItem("拨打手机电话"));
                    isShowAttach = true;
                }
            } else {
                // Reached when the phone is empty or hidden; the stored number is still put in
                // phoneNumber, but the check below keeps a hidden number from producing an entry.
                phoneNumber = PhoneNumberDecoder.decodeDbUserPhone(orgUserRelation.getUid());
                if (!TextUtils.isEmpty(phoneNumber) && !orgUserRelation.isHidePhone()) {
                    // Super admins, system managers and guests may call a stored number; other
                    // levels need the organization to make phones visible.
                    if ((operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue())
                            || (operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue())
                            || (operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue())) {
                        listMenuItems.add(createMenuItem("拨打手机电话"));
                        isShowAttach = true;
                    } else {
                        // For example, an ordinary member sees the call entry for a stored number
                        // only when the org's isPhoneVisible is true.
                        if (orgDef.isPhoneVisible()) {
                            listMenuItems.add(createMenuItem("拨打手机电话"));
                            isShowAttach = true;
                        }
                    }
                }
            }

            // isShowAttach records whether a call entry was added; SMS is offered only in that
            // case, in every branch below.
            if ((operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue())
                    || (operatorRelation.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue())) {
                // An admin above the target gets the full set: SMS, remark, hide toggle, identity
                // change, removal, creator authorization and youth-voice roles.
                if (operatorRelation.getOrgUserLevel() > orgUserRelation.getOrgUserLevel()) {
                    // An admin with a level not above the target's still gets SMS, the hide toggle
                    // and creator authorization, but no remark, identity or removal entries.
                    if (isShowAttach  && !orgUserRelation.isHidePhone()) {
                        listMenuItems.add(createMenuItem("发送手机短信"));
                    }
                    listMenuItems.add(createMenuItem("修改组织备注名"));
                    if (!orgUserRelation.isHidePhone()) {
                        listMenuItems.add(createMenuItem("隐藏手机号"));
                    } else {
                        listMenuItems.add(createMenuItem("解除隐藏手机号"));
                    }
                    listMenuItems.add(createMenuItem("改变组织身份"));
                    listMenuItems.add(createMenuItem("移出组织"));
                    if (userInfo.getAuthorizationOrgCreate() == 1 || userInfo.isHasIndustryGeneralAuthority())
                        listMenuItems.add(createMenuItem("授权组织创建员"));

                    // 青年之声审核和编辑
                    if (UIHelper.isYouthVoiceOrg(activity, orgDef.getOrgSysIds())) {
                        String assessorText = orgUserRelation.isAssessor() ? "取消青年之声审核员" : "设置青年之声审核员";
                        listMenuItems.add(createMenuItem(assessorText));
                        String editorText = orgUserRelation.isEditor() ? "取消青年之声编辑员" : "设置青年之声编辑员";
                        listMenuItems.add(createMenuItem(editorText));
                    }
                } else {
                    if (isShowAttach  && !orgUserRelation.isHidePhone()) {
                        listMenuItems.add(createMenuItem("发送手机短信"));
                    }
                    if (!orgUserRelation.isHidePhone()) {
                        listMenuItems.add(createMenuItem("隐藏手机号"));
                    } else {
                        listMenuItems.add(createMenuItem("解除隐藏手机号"));
                    }
                    if (userInfo.getAuthorizationOrgCreate() == 1 || userInfo.isHasIndustryGeneralAuthority())
                        listMenuItems.add(createMenuItem("授权组织创建员"));
                }
            } else {
                // Non-admins get at most SMS and creator authorization.
                if (isShowAttach  && !orgUserRelation.isHidePhone()) {
                    listMenuItems.add(createMenuItem("发送手机短信"));
                }
                if (userInfo.getAuthorizationOrgCreate() == 1 || userInfo.isHasIndustryGeneralAuthority())
                    listMenuItems.add(createMenuItem("授权组织创建员"));
            }
            // The mute entry depends only on the operator holding the comment-ban authority in
            // this org, whatever their level.
            if (OrgApi.isOrgUserAuth(currentUid, orgUserRelation.getOrgId(), OrgRelationDef.OrgUserAuthorityType.BANNED_TO_POST_BY_NOTICE_COMMENT)) {
                listMenuItems.add(createMenuItem("禁言"));
            }
            // The menu is shown even if no entry qualified, titled with the display name.
            ListDialogs.showListMenu(activity, orgDisplayName, listMenuItems);
        }
    }

    /**
     * A phone-only menu: conference call, dial and SMS, built from the given phone with no
     * fallback to a stored number.
     */
    public void showPhoneMenuItems(String phone) {
        List<ListMenuItem> listMenuItems = new ArrayList<>();
        // Returns at once for the operator's own row, so no menu appears.
        if (orgUserRelation.getUid().equals(currentUid)) {
            return;
        }
        // Unlike showAllMenuItems, this checks isAgree here, since this path has no separate
        // branch for members who have not joined.
        if (orgUserRelation.isAgree() && !AppPrefs.isDisableRecallPhone(activity) && DataSyncHelper.hasRecallPhoneRelation(orgUserRelation.getUid())) {
            listMenuItems.add(createMenuItem("拨打会议电话"));
        }

        // Overwrites phoneNumber before any entry is built, so later call or SMS clicks use this
        // number.
        phoneNumber = PhoneNumberDecoder.decodeOriginPhone(phone);
        Timber.i("showPhoneMenuItems >>> originPhone = %s, mPhoneNum = %s", phone, phoneNumber);
        boolean isShowAttach = false;
        // The dial entry needs a non-empty decoded number that the target has not hidden; SMS then
        // follows only when dial was added.
        if (!TextUtils.isEmpty(phoneNumber) && !orgUserRelation.isHidePhone()) {
            isShowAttach = true;
            listMenuItems.add(createMenuItem("拨打手机电话"));
        }
        if (isShowAttach && !orgUserRelation.isHidePhone()) {
            listMenuItems.add(createMenuItem("发送手机短信"));
        }
        // Shown even when empty, for example for a hidden number with no recall relation.
        ListDialogs.showListMenu(activity, orgDisplayName, listMenuItems);
    }

}
