/*
 * Adds a cover image with a play marker to the notice detail header. It inflates the picture
 * layout into contentLayout and then sizes the cover to a 16:9 box as wide as the screen minus a
 * 24 dip margin. The vote, score and signup holders extend this class, so they all get this cover
 * first.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;

public class NoticePicViewHolder extends NoticeDetailViewHolder {

    public SimpleDraweeView coverImage;    //封面图
    public View playIcon;    //播放图标

    public NoticePicViewHolder(Context context, View view) {
        super(view);
        if (contentLayout == null) return;
        View inView = View.inflate(context, R.layout.notice_item_pic_simple_layout, contentLayout);
        coverImage = inView.findViewById(R.id.notice_item_simple_pic_top_iv);
        playIcon = inView.findViewById(R.id.notice_item_simple_pic_play_iv);

        // For example, if the screen is 1080 px and DensityUtils.dipToPx returns 72 for 24 dip,
        // the width is 1080 - 72 = 1008 px.
        int coverWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dipToPx(24.0F, context);
        // Dividing before multiplying truncates. 1008 / 16 = 63, times 9 gives 567; for a width of
        // 1000 it gives 62 * 9 = 558 rather than 562.
        int coverHeight = coverWidth / 16 * 9;
        setCoverSize(coverWidth, coverHeight);
    }

    /**
     * The cast requires coverImage's parent to be a FrameLayout, or it throws ClassCastException.
     * setLayoutParams is called again so the new size takes effect on the next layout pass.
     */
    private void setCoverSize(int w, int h){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        params.width = w;
        params.height = h;
        coverImage.setLayoutParams(params);
    }
}
