/*
 * Thin wrapper that forwards calls about direct lower organizations to static OrgApi methods:
 * reading the stored list of DIRECT_LOWER orgs, asking for that list to be refreshed, and changing
 * an org's pin state. The context passed in is not kept.
 */
package com.youth.weibang.deyu.ui.org.directly;

import android.content.Context;

import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;

import java.util.List;

public class OrgDirectlyDataSource {

    /**
     * 构造函数
     * */
    public OrgDirectlyDataSource(Context c) {

    }

    public static OrgDirectlyDataSource create(Context c) {
        return new OrgDirectlyDataSource(c);
    }

    public List<OrgListDef> getDirectLowerOrgs(String orgId) {
        return OrgApi.getDirectlyOrgList(orgId, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);

    }

    public void setOrgTop(String uid, String curOrgId, String root, String front, String behind) {
        OrgApi.topDirectLowerOrg(uid, curOrgId, root, front, behind);
    }

    public void requestDirectLowerOrgs(String uid, String root) {
        OrgApi.getDirectLowerOrgs(uid, root);
    }
}
