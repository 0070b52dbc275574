/*
 * Backs an ExpandableListView whose outer groups are GroupItem entries and whose child rows are
 * each a separate inner ExpandableListView, driven by a GroupedExpandableAdapter that shows that
 * one ExpandableItem. getChildView builds a new inner list on every call, so expansion survives
 * rebuilds only through each item's expanded flag. The inner list's expand and collapse listeners
 * set that flag while resizing the inner list to fit. The constructor parses expandState into
 * selectedGroup and selectedChild, and the child at that pair is opened whenever it is drawn.
 * collapseAll clears the outer expanded flags and recursively unchecks every nested item.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.widget.ListViewFactory;

import java.util.ArrayList;
import java.util.List;

// A three-level hierarchy, coded as two levels
public class NestedExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupItem> groups = new ArrayList<>();
    private ExpandableListView.OnChildClickListener childClickListener = null;
    private ExpandableListView.OnGroupClickListener groupClickListener = null;
    // 默认展开的位置，格式为 “组索引,子项索引”
    private String expandState = null;
    /**
     * Parsed from expandState in the constructor; with a blank expandState both stay 0, so child 0
     * of group 0 is treated as the selected one.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;
    private View.OnClickListener clickListener;

    /**
     * Outer-level entry: expanded colours its header, and children holds the ExpandableItem
     * entries, each shown as its own inner list.
     */
    static public class GroupItem {
        public Object title = null;
        public Object extra = null;
        public boolean expanded = false;
        public List<GroupedExpandableAdapter.ExpandableItem> children = new ArrayList<>();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused: a fresh inner list and adapter are made on each call, so any
        // state that must outlast a redraw lives in item rather than in the view.
        final ExpandableListView adapterView = ListViewFactory.createExpandableListView(context);
        final GroupedExpandableAdapter adapter = new GroupedExpandableAdapter(context, 0, groupPosition, childPosition, expandState);
        final List<GroupedExpandableAdapter.ExpandableItem> newGroups = adapter.getGroups();
        final GroupedExpandableAdapter.ExpandableItem item = (GroupedExpandableAdapter.ExpandableItem) getChild(groupPosition, childPosition);
        newGroups.add(item);
        adapter.setGroups(newGroups);
        adapterView.setAdapter(adapter);
        adapterView.setOnChildClickListener(childClickListener);
        adapterView.setOnGroupClickListener(groupClickListener);

        // Sizes the inner list to hold its header plus every child row, since it sits inside a
        // single outer row; with 3 children, a row height of 40, a group row height of 50 and
        // density 2.0 this gives 3*(80+2)+100 = 346 pixels.
        adapterView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        item.children.size() * ((int) (ListViewFactory.rowHeight * com.youth.weibang.utils.ScreenUtils.getScreenDensity(context)) + 2)
                                + (int) (ListViewFactory.groupRowHeight * com.youth.weibang.utils.ScreenUtils.getScreenDensity(context)));
                adapterView.setLayoutParams(params);
                item.expanded = true;
            }
        });
        // Shrinks back to the header row alone and records the collapse, so the next rebuild of
        // this row starts collapsed.
        adapterView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (ListViewFactory.groupRowHeight * com.youth.weibang.utils.ScreenUtils.getScreenDensity(context)));
                adapterView.setLayoutParams(params);
                item.expanded = false;
            }
        });
        // The listeners are registered before this so that expandGroup or collapseGroup runs them
        // and sets the height. The selected pair is tested first, so it reopens on every rebuild
        // even after the user collapsed it.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            adapterView.expandGroup(0);
        } else if (item.expanded) {
            adapterView.expandGroup(0);
        } else {
            adapterView.collapseGroup(0);
        }
        return adapterView;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new header is made each time, so the highlight colour needs no reset for collapsed
        // groups.
        TextView view = ListViewFactory.createHeaderView(context);
        GroupItem item = (GroupItem) getGroup(groupPosition);
        if (item != null) {
            if (item.expanded) {
                view.setTextColor(context.getResources().getColorStateList(R.color.wb5_main_color));
            }
            view.setText(item.title.toString());
        }
        view.setPadding(ListViewFactory.indentUnit, 0, 0, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Only a group titled 无 receives the listener passed to setClickListener.
        if (TextUtils.equals(item.title.toString(), "无")){
            view.setOnClickListener(clickListener);
        }

        return view;
    }

    /**
     * Ids are the positions themselves, so they stay stable only while the groups list keeps its
     * order.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public NestedExpandableAdapter(Context context, ExpandableListView.OnChildClickListener childClick, ExpandableListView.OnGroupClickListener groupClick, String expandState) {
        super();
        this.context = context;
        this.childClickListener = childClick;
        this.groupClickListener = groupClick;
        this.expandState = expandState;
        // A non-blank value must hold two comma-separated integers, as in "1,3", or parsing
        // throws.
        if (!com.youth.weibang.utils.StringUtils.isBlank(expandState)) {
            String[] split = expandState.split(",");
            this.selectedGroup = Integer.parseInt(split[0]);
            this.selectedChild = Integer.parseInt(split[1]);
        }
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list object and does not notify; call notifyDataSetChanged afterwards to
     * redraw.
     */
    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }

    /**
     * Only sets the flag; the header colour changes on the next redraw.
     */
    public void setGroupExpanded(int groupPosition, boolean expanded) {
        if (groups != null) {
            groups.get(groupPosition).expanded = expanded;
        }
    }

    /**
     * Only checked is cleared below the outer level; the inner items' own expanded flags stay as
     * they are.
     */
    public void collapseAll() {
        if (groups != null && groups.size() > 0){
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).expanded = false;
                resetChildren(groups.get(i).children);
            }
        }
    }

    /**
     * Walks depth-first through the whole tree under items, so every descendant's checked becomes
     * false; a null or empty list ends that branch.
     */
    public void resetChildren(List<GroupedExpandableAdapter.ExpandableItem> items){
        if (items != null && items.size() > 0){
            for (int i = 0; i < items.size(); i++) {
                items.get(i).checked = false;
                resetChildren(items.get(i).children);
            }
        }
    }
}
