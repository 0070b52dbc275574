/*
 * Builds one pager page per element of the member list via NearlyMemberContentFrame.newInstance,
 * with optional titles looked up by the same position.
 */
package com.youth.weibang.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.youth.weibang.adapter.NearlyMemberSearchAdapter;

import java.util.List;

public class NearlyMemberPagerAdapter extends FragmentPagerAdapter {

    private List<NearlyMemberSearchAdapter> mMembers;
    private List<String> mPageTitles;

    public NearlyMemberPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMembers(List<NearlyMemberSearchAdapter> members) {
        this.mMembers = members;
    }

    public void setPageTitles(List<String> pageTitles) {
        this.mPageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        // A null member list yields zero pages, so the pager never asks getItem for a position.
        return mMembers != null ? mMembers.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are set, this list needs at least as many entries as the member list,
        // otherwise get throws for the extra positions.
        if (mPageTitles != null) {
            return mPageTitles.get(position).toString();
        }
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mMembers == null
                ? null
                : NearlyMemberContentFrame.newInstance(mMembers.get(position));
    }
}
