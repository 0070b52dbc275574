/*
 * Shows a sectioned message list where section type 1 rows open on tap and all other rows can be
 * long-pressed or ticked in check mode. Each bind fills the title, time and emoji-and-link
 * formatted content, then resolves the avatar: the row's own URL first, then a user stored through
 * cacheUser, and if neither exists it asks the listener to fetch that user. A header appears on
 * the first row when it is type 1 and on any row whose section type differs from the row above.
 * updateData and setCheckMode both rebind every row.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.def.MsgManageDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MsgManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks the host implements: onRequestUser is how a missing avatar gets fetched, and
     * onCheckChanged reports a row's new tick state by its adapter position.
     */
    public interface MsgManageListener{
        void onItemClick(MsgManageDef msgManageDef);

        void onItemLongClick(MsgManageDef msgManageDef);

        void onRequestUser(String uid);

        void onCheckChanged(int position, Boolean isChecked);
    }

    private Activity activity;
    /**
     * Never left null: the constructor and updateData both replace null with an empty list.
     */
    private List<MsgManageDef> messages = new ArrayList<>();
    private Boolean checkMode = false;
    private MsgManageListener listener;
    /**
     * Users keyed by uid, created lazily by cacheUser and read only when a row has no avatar URL.
     */
    private Map<String, UserInfoDef> userMap;

    protected EmojiSpanHelper userHelper;
    protected WBLinkifyWidget linkifier;

    public MsgManageAdapter(Activity activity, List<MsgManageDef> chatListItems) {
        this.activity = activity;
        // The caller's list is kept, not copied, so the clear and addAll in updateData change that
        // same list.
        this.messages = chatListItems;

        userHelper = EmojiSpanHelper.getInstance(activity);
        linkifier = WBLinkifyWidget.newInstance(activity);


        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgManageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_manage, parent, false));
    }

    /**
     * Full rebind so every row shows or hides its check box for the new mode.
     */
    public void setCheckMode(Boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MsgManageAdapter.MsgManageViewHolder holder = (MsgManageAdapter.MsgManageViewHolder) viewHolder;

        final MsgManageDef def = messages.get(position);
        holder.titleView.setText(def.getTitle());

        holder.timeView.setText(DateUtils.formatDateWithYear(def.getTime()));

        // The tick state is restored from the data on every bind, so a recycled box never keeps
        // another row's tick.
        if (def.getChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // In check mode, tapping the box reports it; the row's click listener below toggles the box
        // first. Both report the position captured when the row was bound.
        if (checkMode && def.getSectionType() != 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tick paths call the listener without a null check, so check mode needs
                    // a listener set beforehand.
                    listener.onCheckChanged(position, holder.checkBox.isChecked());
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Long-presses on the row and on the content text both report onItemLongClick except for
        // type 1 rows; returning true consumes the press either way, so no click follows it.
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (def.getSectionType() != 1 && listener != null) {

                    listener.onItemLongClick(def);
                }
                return true;
            }
        });

        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (def.getSectionType() != 1 && listener != null) {

                    listener.onItemLongClick(def);
                }
                return true;
            }
        });

        // A click opens only type 1 rows. For other rows in check mode, a row click toggles the box.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (def.getSectionType() == 1 && listener != null) {
                    listener.onItemClick(def);
                } else if (checkMode && def.getSectionType() != 1) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    listener.onCheckChanged(position, holder.checkBox.isChecked());
                }
            }
        });

        // The content text has its own click listener, so taps on it are handled here rather than
        // by the row: it only opens type 1 rows and does not toggle the box in check mode.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (def.getSectionType() == 1  && listener != null) {

                    listener.onItemClick(def);
                }
            }
        });

        // The link color is set before links are applied; emoji spans are built from the raw
        // content, and linkify then marks links in that spanned text.
        if (!TextUtils.isEmpty(def.getContent())) {
            holder.contentView.setText(def.getContent());
            holder.contentView.setLinkTextColor(
                    activity.getResources().getColor(R.color.link_text_color));
            holder.contentView.setText(userHelper.buildEmojiSpans(def.getContent()));
            linkifier.linkify(holder.contentView);
            holder.contentView.setVisibility(View.VISIBLE);

        } else {

            holder.contentView.setVisibility(View.GONE);
        }

        // Avatar lookup order: the row's own URL, then the cached user, then a fetch request to
        // the listener.
        if (!TextUtils.isEmpty(def.getAvatarUrl())) {
            FrescoImageLoader.loadUserAvatar(activity, holder.avatarView, def.getAvatarUrl(), true);
        } else {
            // On a cache hit the avatar URL and nickname are written back into the row's data, so
            // later binds of this row take the first branch without a lookup.
            UserInfoDef cacheUser = findCachedUser(def.getUid());


            if (cacheUser != null && !TextUtils.isEmpty(cacheUser.getAvatarThumbnailUrl())) {
                Timber.i("cache name = %s, avatar = %s", cacheUser.getNickname(), cacheUser.getAvatarThumbnailUrl());
                def.setAvatarUrl(cacheUser.getAvatarThumbnailUrl());
                def.setTitle(cacheUser.getNickname());
                holder.titleView.setText(def.getTitle());


                FrescoImageLoader.loadUserAvatar(activity, holder.avatarView, def.getAvatarUrl(), true);
            } else {
                // On a miss the request is sent again on each bind of this row until a user with
                // an avatar is cached; cacheUser itself does not refresh any rows.
                if (listener != null) {
                    listener.onRequestUser(def.getUid());
                }
            }
        }

        // For section types [1, 1, 2, 2], position 0 shows the first header text, position 2 shows
        // the second because its type differs from position 1, and positions 1 and 3 show none. A
        // first row of another type gets no header.
        if (position == 0) {
            holder.sectionView.setVisibility(View.VISIBLE);

            if (def.getSectionType() == 1) {
                holder.sectionView.setText("成员");
            } else {
                holder.sectionView.setVisibility(View.GONE);
            }
        } else {
            MsgManageDef def1 = this.messages.get(position - 1);
            if (def1.getSectionType() != def.getSectionType()) {
                holder.sectionView.setText("消息");
                holder.sectionView.setVisibility(View.VISIBLE);
            } else {
                holder.sectionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public class MsgManageViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public PrintCheck checkBox;
        public SimpleDraweeView avatarView;
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public TextView sectionView;

        public MsgManageViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.session_item_root_view);
            checkBox = (PrintCheck) itemView.findViewById(R.id.session_item_pcb);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.session_item_head_iv);
            titleView = (TextView) itemView.findViewById(R.id.session_title);
            timeView = (TextView) itemView.findViewById(R.id.session_time);
            contentView = (TextView) itemView.findViewById(R.id.session_content);
            sectionView = (TextView) itemView.findViewById(R.id.section_title_text);
        }
    }

    /**
     * Ignores null users and users with an empty uid; a user whose uid is already present replaces
     * the earlier entry.
     */
    public void cacheUser(UserInfoDef user) {
        if (userMap == null) {
            userMap = new HashMap<>();
        }

        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            userMap.put(user.getUid(), user);
        }

    }

    /**
     * Copies into the held list instead of swapping references: append adds to the end, otherwise
     * the list is cleared first. Null input counts as an empty list.
     */
    public void updateData(List<MsgManageDef> chatListItems, boolean isAppend) {
        Timber.i("bindingData >>> append = %s", isAppend);

        if (messages == null) {
            messages = new ArrayList<>();
        }

        if (chatListItems == null) {
            chatListItems = new ArrayList<>();
        }

        if (isAppend) {
            messages.addAll(chatListItems);
        } else {
            messages.clear();
            messages.addAll(chatListItems);
        }

        notifyDataSetChanged();
    }

    public void setListener(MsgManageListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the cache is absent or empty, the id is empty, or the id is not cached.
     */
    private UserInfoDef findCachedUser(String userId) {
        if (userMap != null && userMap.size() > 0 && !TextUtils.isEmpty(userId)) {
            return userMap.get(userId);
        }
        return null;
    }

}
