package com.youth.weibang.ui.orgdetail;

import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.ChargeDialogHelper;

/**
 * Runs on the main thread after OrgDetailInfoView exported an org's members to the phone's
 * contacts: closes the "正在导出" message and tells the result of addContacts (1 done, 0 nothing
 * to add, -1 failed).
 */
class ExportContactsResultRunnable implements Runnable {

    private final OrgDetailInfoView view;
    private final int result;

    ExportContactsResultRunnable(OrgDetailInfoView view, int result) {
        this.view = view;
        this.result = result;
    }

    @Override
    public void run() {
        ChargeDialogHelper.dismissDialog();
        if (result == 1) {
            ToastUtil.showToastMessage(view.context, "已导出到手机通讯录");
        } else if (result == 0) {
            ToastUtil.showToastMessage(view.context, "没有可导出的联系人");
        } else {
            ToastUtil.showToastMessage(view.context, "导出失败，请重试");
        }
    }
}
