/*
 * Decides where an admin's tap on an organization leads and sends a chosen administrative level to
 * the server. setAdminLevel opens the detail screen straight away for users who are not super or
 * system admins, and for orgs whose level name is already set. Otherwise it keeps the org id in
 * orgId and shows a prompt that leads to the level selector. handleEvent then reads bus events
 * while orgId is non-empty. A WB_SELECT_ADMINISTRATIVE event with the selector's ContentValues
 * submits the level, and a WB_SET_ADMINISTRATIVE_LEVEL event reports the outcome, opens the detail
 * screen on success and clears orgId.
 */
package com.youth.weibang.cache;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.ui.orgdetail.OrgDetailSimplifyActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;

import timber.log.Timber;

/**
 * 判断是否设置了行政级别和设置行政级别管理
 */

public class AdminLevelManager {

    /**
     * Created on the first getInstance call; the constructor is public, so any other instance
     * keeps its own orgId.
     */
    private static AdminLevelManager instance;
    public static AdminLevelManager getInstance() {
        if (instance == null) {
            instance = new AdminLevelManager();
        }

        return instance;
    }

    public AdminLevelManager() {
    }

    /**
     * Org whose level-setting flow is pending; the empty string means none, and handleEvent then
     * ignores every event.
     */
    private String orgId = "";

    public void setAdminLevel(final Activity activity, String adminUserId, String setAdminOrgId) {
        orgId = setAdminOrgId;
        OrgListDef orgDef = OrgListDef.getDbOrgListDef(setAdminOrgId);
         // An org missing from the local database becomes an empty OrgListDef, so the role lookup
         // and the detail launch below use that object's org id rather than setAdminOrgId.
         if (orgDef == null) orgDef = new OrgListDef();
        Timber.i("setAdminLevel >>> orgDef = %s, getOrgAdministrationName = %s", orgDef.getOrgName(), orgDef.getOrgAdministrationName());
        // 判断当前用户是否是超级管理员或者系统管理员, 否则直接跳转到详情
        OrgUserListDefRelational.OrgUserLevels level = OrgUserListDefRelational.OrgUserLevels.getType(OrgUserListDefRelational.getOrgUserLevel(orgDef.getOrgId(), adminUserId));
        // Non-admins skip the level check entirely; clearing orgId makes later level events do
        // nothing.
        if (OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN != level && OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER != level) {
            orgId = "";
            OrgDetailSimplifyActivity.start(activity, orgDef.getOrgId(), orgDef.getOrgId());
        } else {
            // An empty name or the literal "无" counts as unset, and only this branch leaves orgId
            // set while the dialog waits.
            if (TextUtils.isEmpty(orgDef.getOrgAdministrationName()) || TextUtils.equals("无", orgDef.getOrgAdministrationName())) {
                // 未设置层级, 提示设置
                showAdminLevelTip(activity);
            } else {
                // 已设置层级, 跳转到详情
                orgId = "";
                OrgDetailSimplifyActivity.start(activity, orgDef.getOrgId(), orgDef.getOrgId());
            }
        }
    }

    private void showAdminLevelTip(final Activity activity) {
        DialogHelper.showTwoButtonTextDialog(activity, "温馨提示", "请先设置本组织行政级别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector gets TAG and the pending orgId; the second button clears orgId, so
                // a selection arriving later is dropped.
                UIHelper.startAdminLevelSelector(activity, TAG, orgId);
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgId = "";
            }
        });
    }

    // 提交 行政级别选择结果到服务器
    private void onSetAdminLevelResult(ContentValues values) {
        Timber.i("doSetAdminLevelApi >>> values = %s", values);
        if (values == null) return;
        // The local orgId shadows the field: it is the org sent back by the selector, while
        // this.orgId is the pending one it must match.
        String levelName = values.getAsString("selece_id");
        String orgId = values.getAsString("intent_org_id");

        // 提交到服务器
        if (!TextUtils.isEmpty(this.orgId) && TextUtils.equals(orgId, this.orgId)) {
            // Submitting only on a match stops a selection made for a different org from changing
            // this one.
            OrgApi.setAdministrativeLevel(AccountSession.getLoginUid(), orgId, levelName);
        }
    }

    /**
     * Passed to UIHelper.startAdminLevelSelector when the prompt's confirm button is pressed.
     */
    public static final String TAG = "c";
    public void handleEvent(Activity activity, WBEventBus event) {
        Timber.i("onEvent >>> %s", event.getEventOption());
        if (TextUtils.isEmpty(orgId)) {
            Timber.i("onEvent >>> orgId is empty");
            return;
        }

        if (WBEventBus.WBEventOption.WB_SET_ADMINISTRATIVE_LEVEL == event.getEventOption()) {
            // Any status other than 200 shows a failure toast and still clears orgId below.
            if (event.getStatusCode() != 200) {
                ToastUtil.showToastMessage(activity, "设置行政区域失败");
            } else {
                if (event.getData() != null) {
                    String oriId = (String) event.getData();
                    // The detail screen opens only if the org id returned with the result is the
                    // pending one.
                    if (!TextUtils.isEmpty(this.orgId) && TextUtils.equals(oriId, this.orgId)) {
                        OrgDetailSimplifyActivity.start(activity, oriId, oriId);
                    }
                }
            }

            // 请求结束之后, 重置标识
            orgId = "";
        } else if (WBEventBus.WBEventOption.WB_SELECT_ADMINISTRATIVE == event.getEventOption()) {
            // A selection does not clear orgId; the flag stays set until the set-level result
            // event arrives.
            if (event.getData() != null) {
                onSetAdminLevelResult((ContentValues) event.getData());
            }
        }
    }
}
