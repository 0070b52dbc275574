/*
 * Forwards every adapter call to the wrapped ExpandableListAdapter unchanged, so the list sees
 * exactly the wrapped data. The floating list view accepts only this type in setAdapter and calls
 * getGroupView on it to build its floating header. The constructor relays change and invalidation
 * notices from the wrapped adapter to this adapter's own observers.
 */
package com.youth.weibang.widget.FloatingGroupExpandableListView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * Wraps an ExpandableListAdapter for {@link FloatingGroupExpandableListView}, which asks it for
 * the view of the group that floats at the top. Everything else is passed to the wrapped adapter.
 */
public class FloatingGroupAdapter extends BaseExpandableListAdapter {

    private final ExpandableListAdapter wrapped;

    public FloatingGroupAdapter(ExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
        // Without this relay the list, which registers on the wrapper, would never hear that the
        // wrapped data changed and would keep stale counts; the observer stays registered for the
        // wrapper's whole life.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public ExpandableListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // The list reads stable-id behaviour from here, so it always matches the wrapped adapter.
        return wrapped.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Serves both the list's group rows and the floating header; the floating list view passes
        // its previous header back as convertView, so the wrapped adapter receives its own group
        // views for reuse from both callers.
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        wrapped.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        wrapped.onGroupCollapsed(groupPosition);
    }
}
