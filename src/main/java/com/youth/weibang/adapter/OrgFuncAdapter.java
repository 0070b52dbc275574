/*
 * Shows one row per OrgFuncDef with its name, its icon text and that definition's own click
 * listener.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgFuncDef;
import com.youth.weibang.library.print.PrintView;

import java.util.ArrayList;
import java.util.List;

public class OrgFuncAdapter extends RecyclerView.Adapter<OrgFuncAdapter.FuncViewHolder> {

    private List<OrgFuncDef> funcs;
    private Activity activity;
    private LayoutInflater inflater;


    /**
     * Keeps the caller's list object, so a later setFuncs clears and refills that same list.
     */
    public OrgFuncAdapter(Activity activity, List<OrgFuncDef> funcs) {
        this.activity = activity;
        this.funcs = funcs;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * A null or empty argument leaves the current entries and skips the refresh. The copy matters
     * when the argument is the same list object as funcs: clearing first would empty the source
     * before addAll.
     */
    public void setFuncs(List<OrgFuncDef> funcs) {
        if (this.funcs == null) {
            this.funcs = new ArrayList<>();
        }

        if (funcs == null || funcs.size() <= 0) {
            return;
        }

        List<OrgFuncDef> copy = new ArrayList<>(funcs);
        this.funcs.clear();
        this.funcs.addAll(copy);

        notifyDataSetChanged();
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuncViewHolder(this.activity, this.inflater.inflate(R.layout.org_fun_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this.funcs == null || this.funcs.size() <= 0) {
            return 0;
        }

        return this.funcs.size();
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {

        final OrgFuncDef def = this.funcs.get(position);

        // Each definition supplies its listener, so what a tap does is decided by whoever built
        // the list; a null listener leaves the row without one.
        holder.root.setOnClickListener(def.getOnClickListener());

        holder.nameView.setText(def.getFuncName());
        holder.iconView.setIconText(def.getFuncIcon());

    }

    class FuncViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView nameView;
        public PrintView iconView;

        public FuncViewHolder(Context context, View root) {
            super(root);

            this.root = root;
            nameView = (TextView) root.findViewById(R.id.fun_item_name);
            iconView = (PrintView) root.findViewById(R.id.fun_item_icon);
        }
    }
}
