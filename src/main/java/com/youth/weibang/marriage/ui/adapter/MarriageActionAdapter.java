/*
 * Keeps its own copy of the activity list and routes view-type choice, holder creation and binding
 * through an AdapterDelegateManager that has a ShareMediaAdapter registered under key 0. setData,
 * removeItem and refreshUserInfo change or rebind the copy, and getDataCount and getItemCount both
 * report its size.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.comment.adapter.AdapterDelegateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The matchmaking activities as share-media rows (ShareMediaAdapter binds each row).
 */
public class MarriageActionAdapter extends RecyclerView.Adapter {

    /**
     * A private copy: the constructor and setData copy entries in, so the caller's list is not
     * changed here.
     */
    private final List<ShareMediaInfo> actions = new ArrayList<>();
    private final AdapterDelegateManager<List<ShareMediaInfo>> delegateManager;

    public MarriageActionAdapter(Activity activity, List<ShareMediaInfo> actions, ShareMediaAdapter.ShareMediaListener listener) {
        if (actions != null) {
            this.actions.addAll(actions);
        }
        delegateManager = new AdapterDelegateManager<>();
        // The single delegate, registered under key 0; every row's type and binding is resolved
        // through the manager.
        delegateManager.addDelegate(0, new ShareMediaAdapter(activity, listener));
    }

    /** append: a history page goes after the present rows; otherwise the rows are replaced. */
    public void setData(List<ShareMediaInfo> list, boolean append) {
        if (!append) {
            actions.clear();
        }
        if (list != null) {
            actions.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return actions.size();
    }

    public void removeItem(String actionId) {
        // Removes only the first row whose id equals actionId (TextUtils.equals also matches two
        // nulls); with no match, nothing changes.
        for (int i = 0; i < actions.size(); i++) {
            if (TextUtils.equals(actionId, actions.get(i).getId())) {
                actions.remove(i);
                // notifyItemRemoved updates just that row instead of rebinding all of them.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** The rows show the poster's info from the stored user, so they are bound again. */
    public void refreshUserInfo() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(actions, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(actions, position, holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Payloads go to the manager so a delegate can do a partial rebind; the raw list is cast
        // because the overridden method is untyped.
        delegateManager.onBindViewHolder(actions, position, holder, (List<Object>) payloads);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
