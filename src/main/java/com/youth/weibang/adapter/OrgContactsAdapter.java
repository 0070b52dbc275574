/*
 * Adapter that lists an organization's members: each row shows an avatar, the member's org remark
 * (or the nickname when the remark is empty) and a decoded phone number. Whether phones show at
 * all is decided once per list by isPhoneShown, from the viewer's level in the org and the org's
 * own phone setting, and is cached in phoneShown. setData swaps the list, recomputes that flag and
 * redraws. A null list becomes an empty one, so getCount and getView need no null check.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.PhoneNumberDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an org's members (avatar, remark or nickname, phone) for OrgContactsActivity1.
 */
public class OrgContactsAdapter extends BaseAdapter {

    private final Context context;
    private final String orgId;
    private final String keyword;
    private List<OrgUserListDefRelational> list;
    /** Whether the user sees the members' phones, read with each list. */
    private boolean phoneShown;

    public OrgContactsAdapter(Context context, List<OrgUserListDefRelational> list, String orgId, String keyword) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<OrgUserListDefRelational>();
        this.orgId = orgId;
        this.keyword = keyword;
        // Computed here as well as in setData, so the first rows drawn already know the viewer's
        // rights. It is not rechecked per row, because it does a level lookup and a database read
        // of the org.
        this.phoneShown = isPhoneShown();
    }

    public void setData(List<OrgUserListDefRelational> list) {
        this.list = list != null ? list : new ArrayList<OrgUserListDefRelational>();
        this.phoneShown = isPhoneShown();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range, including any position on an empty list, give null instead of
        // throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when there is no old row to reuse. Every
        // field is rewritten below, so nothing from the previous member shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.org_contacts_list_item, parent, false);
        }
        OrgUserListDefRelational def = list.get(position);
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.org_contacts_item_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.org_contacts_item_name);
        TextView phone = (TextView) convertView.findViewById(R.id.org_contacts_item_phone);

        // An empty or null remark falls back to the nickname.
        name.setText(TextUtils.isEmpty(def.getOrgRemark()) ? def.getNickname() : def.getOrgRemark());
        // A member who hides the phone shows none.
        phone.setText(def.getIsHidePhone() == 1 || !phoneShown ? "" : PhoneNumberDecoder.decodeOriginPhone(def.getPhone()));
        FrescoImageLoader.loadUserAvatar(context, avatar, def.getAvatarThumbnailUrl(), true);
        return convertView;
    }

    /** As in OrgUserMenu: admins and guests see the members' phones, other members when the org shows them. */
    private boolean isPhoneShown() {
        // A level that is none of the three listed still sees phones when the org is set to show
        // them. A missing org record counts as not showing them.
        int level = OrgUserListDefRelational.getOrgUserLevel(orgId, AccountSession.getLoginUid());
        OrgListDef orgDef = OrgListDef.getDbOrgListDef(orgId);
        return level == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()
                || level == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue()
                || level == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()
                || (orgDef != null && orgDef.isPhoneVisible());
    }
}
