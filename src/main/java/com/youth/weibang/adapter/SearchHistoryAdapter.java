/*
 * Shows search history keywords in an expandable list grouped under the keys of a HashMap. Group
 * positions come from copying the key set into a list on every lookup. Children are found by
 * matching the group name against the map entries. Both therefore follow HashMap iteration order
 * and hold only while the map is unchanged. Child rows report delete and tap actions through
 * HistoryListener, while group rows only show the name.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SearchHistoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference from setData; changes made to it elsewhere show only after a later
     * refresh.
     */
    private HashMap<String, List<String>> map = null;
    private HistoryListener listener;

    /**
     * Both calls come from a child row: onHistoryDelete from its delete button, and onHistoryClick
     * from a tap on the row, with the position counted within its group.
     */
    public interface HistoryListener {
        void onHistoryDelete(String keyword);

        void onHistoryClick(String keyword, int position);
    }

    static class HistoryGroupHolder {
        TextView titleView;
    }

    static class HistoryChildHolder {
        TextView nameView;
        PrintButton deleteButton;
    }

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        HistoryChildHolder childHolder;

        // Rows are reused through the holder kept in the tag, so every field and listener below is
        // set again on each bind.
        if (convertView == null) {
            childHolder = new HistoryChildHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.search_history_list_item, null);
            childHolder.nameView = (TextView) convertView.findViewById(R.id.search_history_item_name_tv);
            childHolder.deleteButton = (PrintButton) convertView.findViewById(R.id.search_history_item_btn);
            convertView.setTag(childHolder);
        } else {
            childHolder = (HistoryChildHolder) convertView.getTag();
        }

        final String keyword = getChild(groupPosition, childPosition);
        childHolder.nameView.setText(keyword);

        // A new listener on each bind captures the current keyword, so a recycled row never
        // reports the keyword it showed before.
        childHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SearchHistoryAdapter.this.listener != null) {
                    SearchHistoryAdapter.this.listener.onHistoryDelete(keyword);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SearchHistoryAdapter.this.listener != null) {
                    SearchHistoryAdapter.this.listener.onHistoryClick(keyword, childPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        List<String> children = childrenOf(groupPosition);
        if (children != null) {
            return children.size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (this.map != null && this.map.keySet() != null) {
            return this.map.keySet().size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HistoryGroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new HistoryGroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_floating_group_item, null);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.floating_Group_item_title_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (HistoryGroupHolder) convertView.getTag();
        }

        String groupName = getGroup(groupPosition);
        groupHolder.titleView.setText(groupName);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * With false the list treats child rows as not selectable, so taps are handled by the
     * listeners each row sets on itself.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    public void setData(HashMap<String, List<String>> data) {
        Timber.i("bindingData >>> ");
        // Keeps the caller's map and redraws; a null map gives zero groups.
        this.map = data;
        notifyDataSetChanged();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        List<String> children = childrenOf(groupPosition);
        // A position outside the group's list yields "" rather than throwing.
        if (children != null && children.size() > 0 && childPosition < children.size()) {
            return children.get(childPosition);
        }
        return "";
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public String getGroup(int groupPosition) {
        // A null or empty map, or any position at or past the key count, gives "".
        if (this.map == null || this.map.keySet() == null || this.map.keySet().size() <= 0 || groupPosition >= this.map.keySet().size()) {
            return "";
        }
        // With 3 keys, position 1 is whichever key the HashMap iterates second.
        return (String) new ArrayList<>(this.map.keySet()).get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    private List<String> childrenOf(int groupPosition) {

        String groupName = getGroup(groupPosition);

        // An empty name, as returned for out-of-range positions, means no children, so
        // getChildrenCount returns 0.
        if (TextUtils.isEmpty(groupName) || this.map == null) {
            return null;
        }

        // A linear scan comparing keys by text, repeated on each call.
        Iterator<Map.Entry<String, List<String>>> it = this.map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            String key = entry.getKey();
            if (TextUtils.equals(key, groupName)) {
                return entry.getValue();
            }
        }

        return null;
    }
}
