package com.youth.weibang.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.chat.model.ChatMessage;

/**
 * Callbacks that list adapters make to their host (usually the activity, found by instanceof).
 */
public final class AdapterCallbacks {

    private AdapterCallbacks() {
    }

    /** A tap on one item of a list. */
    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    /** Taps and menu actions on the messages of a chat list. */
    public interface MessageClickListener {
        void onMessageClick(ChatMessage msg, View view);

        void onAvatarClick(ChatMessage msg);

        void onAvatarLongClick(ChatMessage msg);

        void onResendClick(ChatMessage msg);

        void onForwardMsg(ChatMessage msg);

        void onDeleteMsg(ChatMessage msg);

        void onDeleteMsgBtnClick(ChatMessage msg);

        void onClearMsg(ChatMessage msg);

        void onClearMsgBtnClick(ChatMessage msg);

        void onImageCardClick(ChatMessage msg, View view);

        void onCardClick(ChatMessage msg, View view);
    }

    /** What comment item adapters need from the host of a comment list. */
    public interface CommentItemListener<T> {
        /** A tap on a comment's picture. */
        void onImgPreview(T comment, View view);

        /** The holder shown at the adapter position, or null when it is off screen. */
        RecyclerView.ViewHolder onGetVisibleViewHolder(int position);
    }
}
