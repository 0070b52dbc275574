/*
 * Base holder for notice rows with a user header: it finds the avatar, nickname and time views and
 * a container that subclasses fill with their own content.
 */
package com.youth.weibang.listitem.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

public class UserInfoNoticeViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView avatarView;
    public TextView nicknameText;
    public TextView timeText;

    public LinearLayout contentContainer;

    /**
     * Not set here; subclasses such as BeanNoticeViewHolder assign them after inflating into
     * contentContainer, otherwise they stay null.
     */
    public TextView titleText;
    public TextView typeText;
    public TextView descText;

    public UserInfoNoticeViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.tag_comment_item_avatar_iv);
        nicknameText = itemView.findViewById(R.id.tag_comment_item_nickname_tv);
        timeText = itemView.findViewById(R.id.tag_comment_item_time_tv);
        contentContainer = itemView.findViewById(R.id.tag_comment_item_content_container);
    }
}
