/*
 * Shows home search results in an expandable list whose groups are the HomeSearchItemDef keys of a
 * HashMap and whose children are each key's result list. As in the history list, group positions
 * come from copying the key set on each lookup, so they follow HashMap iteration order. childrenOf
 * finds a group's results by comparing group types instead of key equality. Child rows show a
 * title, an optional description, an avatar chosen by child type, and a divider on every row but
 * the last. Taps go to SearchItemListener.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.HomeSearchItemDef;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Set only through setData and kept by reference.
     */
    private HashMap<HomeSearchItemDef, List<HomeSearchItemDef>> groupMap = null;
    private SearchItemListener listener;


    static class GroupViewHolder {
        TextView titleView;
    }

    static class ChildViewHolder {
        TextView titleView;
        TextView descView;
        View dividerView;
        SimpleDraweeView avatarView;
    }


    public interface SearchItemListener {
        void onItemClick(HomeSearchItemDef itemDef);

        void onItemLongClick(HomeSearchItemDef itemDef);
    }

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        // Reused rows keep their holder in the tag, so visibility, images and listeners below are
        // set again on every bind.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_floating_child_item, null);
            childViewHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.floating_child_item_avatar_iv);
            childViewHolder.titleView = (TextView) convertView.findViewById(R.id.floating_child_item_title_tv);
            childViewHolder.descView = (TextView) convertView.findViewById(R.id.floating_child_item_desc_tv);
            childViewHolder.dividerView = (View) convertView.findViewById(R.id.floating_child_item_divider_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final HomeSearchItemDef itemDef = getChild(groupPosition, childPosition);
        childViewHolder.titleView.setText(itemDef.getTitle());
        childViewHolder.descView.setText(itemDef.getDesc());

        // An empty description is hidden with GONE so it takes no space; otherwise it must be made
        // visible again, because the row may be recycled from one that hid it.
        if (!TextUtils.isEmpty(itemDef.getDesc())) {
            childViewHolder.descView.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.descView.setVisibility(View.GONE);
        }

        // The child type is compared with SearchChildType ordinals; any value matching none of
        // USER, ORG or GROUP falls through to the app avatar loader.
        if (itemDef.getChildType() == HomeSearchItemDef.SearchChildType.USER.ordinal()) {
            FrescoImageLoader.loadUserAvatarWithoutBorder(context, childViewHolder.avatarView, itemDef.getAvatarUrl(), true);
        } else if (itemDef.getChildType() == HomeSearchItemDef.SearchChildType.ORG.ordinal()) {
            FrescoImageLoader.loadOrgAvatarSimple(context, childViewHolder.avatarView, itemDef.getAvatarUrl(), false);
        } else if (itemDef.getChildType() == HomeSearchItemDef.SearchChildType.GROUP.ordinal()) {
            FrescoImageLoader.loadQunAvatarSimple(context, childViewHolder.avatarView, itemDef.getAvatarUrl(), false);
        } else {
            FrescoImageLoader.loadAppAvatar(context, childViewHolder.avatarView, itemDef.getAvatarUrl());
        }

        // The last child of its group hides the divider: with 3 children, position 2 gives 2+1 ==
        // 3.
        if (childPosition + 1 == getChildrenCount(groupPosition)) {
            childViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Tapping the avatar calls onItemClick with this row's item.
        childViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(itemDef);
                }
            }
        });

        // A plain tap elsewhere on the row calls onItemLongClick; no long-press listener is set
        // here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SearchResultAdapter.this.listener != null) {
                    SearchResultAdapter.this.listener.onItemLongClick(itemDef);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HomeSearchItemDef> children = childrenOf(groupPosition);
        if (children != null) {
            return children.size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (this.groupMap != null && this.groupMap.keySet() != null) {
            return this.groupMap.keySet().size();
        }

        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_floating_group_item, null);
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.floating_Group_item_title_tv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }

        HomeSearchItemDef itemDef = getGroup(groupPosition);
        groupViewHolder.titleView.setText(itemDef.getTitle());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setData(HashMap<HomeSearchItemDef, List<HomeSearchItemDef>> map) {
        Timber.i("bindingData >>> ");
        this.groupMap = map;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range lookups return a default from itemDefFactory instead of throwing.
     */
    @Override
    public HomeSearchItemDef getChild(int groupPosition, int childPosition) {

        List<HomeSearchItemDef> children = childrenOf(groupPosition);
        if (children != null && children.size() > 0 && childPosition < children.size()) {
            return children.get(childPosition);
        }


        return HomeSearchItemDef.itemDefFactory();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public HomeSearchItemDef getGroup(int groupPosition) {
        // A null or empty map, or a position past the key count, gives the factory default rather
        // than a key.
        if (this.groupMap == null || this.groupMap.keySet() == null || this.groupMap.keySet().size() <= 0 || groupPosition >= this.groupMap.keySet().size()) {
            return HomeSearchItemDef.itemDefFactory();
        }

        // Position k is the k-th key in HashMap iteration order for the map's current contents.
        return (HomeSearchItemDef) new ArrayList<>(this.groupMap.keySet()).get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public void setListener(SearchItemListener listener) {
        this.listener = listener;
    }


    private List<HomeSearchItemDef> childrenOf(int groupPosition) {

        HomeSearchItemDef itemDef = getGroup(groupPosition);

        // A factory default from an out-of-range position is not null, so the scan below still
        // runs with its group type.
        if (itemDef == null || this.groupMap == null) {
            return null;
        }

        Iterator<Map.Entry<HomeSearchItemDef, List<HomeSearchItemDef>>> it = this.groupMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<HomeSearchItemDef, List<HomeSearchItemDef>> entry = it.next();
            HomeSearchItemDef key = entry.getKey();
            // The first entry in iteration order whose key has the same group type wins, even if
            // that key is a different object from the one at this position.
            if (itemDef.getGroupType() == key.getGroupType()) {
                return entry.getValue();
            }
        }

        return null;
    }
}
