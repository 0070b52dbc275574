/*
 * Chat list adapter that hands creating, binding and view-type choice for every row to an
 * AdapterDelegateManager keyed by view-type number. The constructor registers a delegate set that
 * depends on its type argument, so a row whose view type has no delegate in that set can't be
 * shown in that mode. getItemViewType remembers the type of the last position it was asked about,
 * and every method here that changes the list resets that memory by setting lastPosition to -1 so
 * a stale type is not returned. The list changes through updateData and the add, change and remove
 * methods, each with its own notification behavior.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.chat.adapter.CardMessageAdapter;
import com.youth.weibang.chat.CommonMessageAdapter;
import com.youth.weibang.chat.adapter.DefaultMessageAdapter;
import com.youth.weibang.chat.adapter.FileMessageAdapter;
import com.youth.weibang.chat.adapter.GifMessageAdapter;
import com.youth.weibang.chat.adapter.ImageMessageAdapter;
import com.youth.weibang.chat.adapter.LocationShareMessageAdapter;
import com.youth.weibang.chat.adapter.ParoleTipAdapter;
import com.youth.weibang.chat.adapter.SessionCommonAdapter;
import com.youth.weibang.chat.adapter.SessionVoiceAdapter;
import com.youth.weibang.chat.adapter.TextMessageAdapter;
import com.youth.weibang.comment.adapter.AdapterDelegateManager;
import com.youth.weibang.chat.model.ChatListItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter {
    /**
     * Maps view-type numbers to delegates; the whole list is passed on each call so the delegate
     * can read the item at the given position.
     */
    private AdapterDelegateManager<List<ChatListItem>> delegates;
    private List<ChatListItem> items;
    /**
     * Position whose view type is stored in spanSize; set to -1 after any list change.
     */
    private int lastPosition;
    /**
     * Holds the view type last computed for lastPosition.
     */
    private int spanSize;

    public MultiTypeAdapter(Activity activity, int type, List<T> items) {
        // Unchecked cast: the items passed in must be ChatListItem objects, and the list is kept
        // by reference.
        this.items = (List<ChatListItem>) items;
        delegates = new AdapterDelegateManager<>();
        // Each view type is bound to its own delegate
        delegates.addDelegate(0, new TextMessageAdapter(activity, 0));

        delegates.addDelegate(1, new TextMessageAdapter(activity, 1));

        delegates.addDelegate(2, new ImageMessageAdapter(activity, 2));

        delegates.addDelegate(3, new ImageMessageAdapter(activity, 3));

        delegates.addDelegate(4, new SessionVoiceAdapter(activity, 4));

        delegates.addDelegate(5, new SessionVoiceAdapter(activity, 5));


        delegates.addDelegate(6, new SessionCommonAdapter(activity, 6));

        delegates.addDelegate(7, new SessionCommonAdapter(activity, 7));

        delegates.addDelegate(10, new LocationShareMessageAdapter(activity, 10));

        delegates.addDelegate(11, new LocationShareMessageAdapter(activity, 11));

        // With type 4 only view types 0 to 7, 10, 11 and 29 are registered. Any other type also
        // gets 12 to 17, 27 and 28, plus 18 and 19 when type is 3, or 8 and 9 otherwise.
        if (4 != type) {
            delegates.addDelegate(12, new LocationShareMessageAdapter(activity, 12));

            delegates.addDelegate(13, new LocationShareMessageAdapter(activity, 13));

            delegates.addDelegate(16, new GifMessageAdapter(activity, 16));

            delegates.addDelegate(17, new GifMessageAdapter(activity, 17));

            delegates.addDelegate(14, new CommonMessageAdapter(activity, 14));

            delegates.addDelegate(15, new CommonMessageAdapter(activity, 15));

            delegates.addDelegate(27, new CardMessageAdapter(activity, 27));

            delegates.addDelegate(28, new CardMessageAdapter(activity, 28));


            if (3 == type) {
                delegates.addDelegate(18, new DefaultMessageAdapter(activity, 18));

                delegates.addDelegate(19, new DefaultMessageAdapter(activity, 19));
            } else {
                delegates.addDelegate(8, new FileMessageAdapter(activity, 8));

                delegates.addDelegate(9, new FileMessageAdapter(activity, 9));
            }
        }

        // View type 29 is registered in every mode.
        delegates.addDelegate(29, new ParoleTipAdapter(activity, 29));
    }

    /**
     * Append puts the new items before the existing ones: [c, d] with [a, b] appended gives [a, b,
     * c, d]. Replace clears and copies into the held list. Both paths reset the type cache and
     * rebind all rows.
     */
    public void updateData(List<ChatListItem> items, boolean isAppend) {
        Timber.i("bindingData >>> append = %s", isAppend);

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (items == null) {
            items = new ArrayList<>(0);
        }

        if (isAppend) {
            this.items.addAll(0, items);
        } else {
            this.items.clear();
            this.items.addAll(items);
        }

        lastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the item but sends no notification, so the caller follows with refreshItemView or a
     * notify call to update the screen. Positions at or past the end are ignored.
     */
    public void changeItem(ChatListItem item, int position) {
        Timber.i("changed >>> position = %s", position);
        if (items != null && position < items.size()) {
            this.items.set(position, item);
            lastPosition = -1;
        }
    }

    /**
     * Lets the row's delegate update an already bound holder in place for the item now at that
     * position.
     */
    public void refreshItemView(RecyclerView.ViewHolder viewHolder, int position) {
        Timber.i("notifyItemViewChanged >>> position = %s", position);
        delegates.notifyItemViewChanged(items, position, viewHolder);
    }

    /**
     * Out-of-range positions are ignored; a valid removal rebinds every row.
     */
    public void removeItem(int position) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            Timber.i("remove >>> position = %s", position);
            this.items.remove(position);

            lastPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Timber.i("onCreateViewHolder >>> viewType = %s", viewType);
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Timber.i("onBindViewHolder >>> position = %s", position);
        delegates.onBindViewHolder(items, position, holder);
    }

    /**
     * The position must be from 0 to the current size, or List.add throws; only the inserted row
     * is announced.
     */
    public void addItem(ChatListItem item, int position) {
        Timber.i("add >>> position = %s", position);
        if (this.items != null) {
            this.items.add(position, item);

            lastPosition = -1;
            notifyItemInserted(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }



    /**
     * Positions 0 and below are never served from the cache, because lastPosition <= 0 forces a
     * fresh lookup. Asking about position 5 twice computes the type once; asking about 0 twice
     * computes it twice.
     */
    @Override
    public int getItemViewType(int position) {
        // Reuse the cached type when the same position is asked again
        if (lastPosition <= 0 || lastPosition != position) {
            lastPosition = position;
            spanSize = delegates.getItemViewType(items, position);
        }
        return spanSize;
    }


    /**
     * With isNotify false the list changes silently, so the caller must notify, for example once
     * after several inserts.
     */
    public void addItem(ChatListItem item, int position, boolean isNotify) {
        Timber.i("add >>> position = %s, isNotify = %s", position, isNotify);
        if (this.items != null) {
            this.items.add(position, item);
            lastPosition = -1;

            if (isNotify) {
                notifyItemInserted(position);
            }
        }
    }

    /**
     * Appends at the end but announces an insert at pos, so pos should equal the size before the
     * call: with 10 items and 3 new ones, pass 10 to announce positions 10 to 12.
     */
    public void addItemsRange(List<ChatListItem> chatListItems, int pos) {
        if (this.items != null && chatListItems != null && chatListItems.size() > 0) {
            this.items.addAll(chatListItems);
            lastPosition = -1;
            Timber.i("rangeChanged >>> position = %s, size = %s", pos, chatListItems.size());
            notifyItemRangeInserted(pos, chatListItems.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Timber.i("onBindViewHolder >>> position = %s", position);
        delegates.onBindViewHolder(items, position, holder, payloads);
    }
}
