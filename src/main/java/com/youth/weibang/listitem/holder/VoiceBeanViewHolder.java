/*
 * Holds a voice message in a chat session. Unlike the other message holders here, it inflates
 * nothing; it looks up the player, animation icons, duration, unread icon and description widgets
 * directly in the item view.
 */
package com.youth.weibang.listitem.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.weibang.R;

public class VoiceBeanViewHolder extends BaseMessageHolder {

    public View playerView;

    public ImageView animIcon;
    public ImageView animBgIcon;

    public TextView durationText;

    public ImageView unreadIcon;

    public TextView descText;

    public View descLine;



    /**
     * No Context is taken because there is no inflation. The view passed in must already contain
     * the voice ids; any missing id leaves its field null, and nothing here checks contentLayout.
     */
    public VoiceBeanViewHolder(View view) {
        super(view);

        unreadIcon = view.findViewById(R.id.session_voiceitem_unread_iv);
        durationText = view.findViewById(R.id.session_voiceitem_duration_tv);
        animIcon = view.findViewById(R.id.session_voiceitem_anim_iv);
        animBgIcon = view.findViewById(R.id.session_voiceitem_anim_bg_iv);

        descText = view.findViewById(R.id.session_item_desc_tv);
        descLine = view.findViewById(R.id.session_item_desc_line);

        playerView = view.findViewById(R.id.session_voiceitem_player_view);

    }
}
