/*
 * Bundles the playing activity, a text and a comment as a menu-item callback; on click it shows
 * the mute dialog, handing itself to a MuteDialogCallback built from it.
 */
package com.youth.weibang.zqplayer;

import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.VideoLiveCommentDef;
import com.youth.weibang.widget.DialogHelper;

class ItemClickCallback implements ListMenuItem.ListMenuItemCallback {

    final String text;
    final VideoLiveCommentDef comment;
    final VideoPlayingActivity activity;

    ItemClickCallback(VideoPlayingActivity activity, String text, VideoLiveCommentDef comment) {
        this.activity = activity;
        this.text = text;
        this.comment = comment;
    }
    @Override
    public void onItemClick() {
        DialogHelper.showMuteDialog(activity, new MuteDialogCallback(this));
    }
}
