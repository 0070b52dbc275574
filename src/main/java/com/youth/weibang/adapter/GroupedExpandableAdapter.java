/*
 * Shows a two-level list of labelled items, built from a list of groups whose children sit in each
 * item's children list. Each row is a new TextView from the list view factory. Groups are indented
 * less and drawn larger than children, and checked items take the main colour. The check setters
 * change item state only, so the caller must call notifyDataSetChanged to redraw.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.widget.ListViewFactory;

import java.util.ArrayList;
import java.util.List;

public class GroupedExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The same node type serves both groups and children. The view methods call toString on label,
     * so every shown item needs a non-null label.
     */
    public static class ExpandableItem {
        public Object label;
        public Object tag;
        public boolean expanded = false;
        public String note = "";
        public boolean checked = false;
        public List<ExpandableItem> children = new ArrayList<ExpandableItem>();
    }

    private List<ExpandableItem> groups = new ArrayList<ExpandableItem>();
    private Context context;

    /**
     * The padding, fontSize and subPadding arguments are not stored. When newText is not blank, it
     * must hold at least three comma-separated integers, or the split and parse throw.
     */
    public GroupedExpandableAdapter(Context context, int padding, int fontSize, int subPadding, String newText) {
        super();
        this.context = context;
        if (! StringUtils.isBlank(newText)) {
            String[] newTextStrs = newText.split(",");
            int newPadding = Integer.parseInt(newTextStrs[0]);
            int newFontSize= Integer.parseInt(newTextStrs[1]);
            int newSubPadding = Integer.parseInt(newTextStrs[2]);
        }
    }

    public List<ExpandableItem> getGroups() {
        return groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports true. Ids therefore stay valid only
        // while the group and child order does not change.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored. The 128-pixel left padding
        // sets children further in than groups, which use 84.
        TextView textView = ListViewFactory.createChildView(context);
        textView.setPadding(128, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ExpandableItem obj = (ExpandableItem) getChild(groupPosition, childPosition);
        if (obj != null) {
            textView.setText(obj.label.toString());
            // The colour is set only for checked items. Unchecked ones keep the factory's default,
            // which works because views are never reused.
            if (obj.checked) {
                textView.setTextColor(context.getResources().getColorStateList(R.color.wb5_main_color));
            }
        }
        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = ListViewFactory.createSubChildView(context);
        ExpandableItem obj = (ExpandableItem) getGroup(groupPosition);
        if (obj != null) {
            textView.setText(obj.label.toString());
            if (obj.checked) {
                textView.setTextColor(context.getResources().getColorStateList(R.color.wb5_main_color));
            }
        }
        textView.setPadding(84, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroups(List<ExpandableItem> groups) {
        // Keeps the caller's list by reference, so later changes to it show up after the next
        // refresh. After this call, the null checks in the setters below are the only guard
        // against a null list.
        this.groups = groups;
    }

    public void setGroupChecked(int groupPosition, boolean checked) {
        if (this.groups != null) {
            // The position must be valid, or List.get throws. No refresh happens here.
            ExpandableItem item = this.groups.get(groupPosition);
            item.checked = checked;
        }
    }

    public void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        if (this.groups != null) {
            ExpandableItem item = this.groups.get(groupPosition).children.get(childPosition);
            item.checked = checked;
        }
    }
}
