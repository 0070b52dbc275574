/*
 * Sets up a picture notice row: a cover image sized to the screen, a play icon and a hot badge,
 * all inflated into contentView when it exists. When contentView is null the fields stay null and
 * no size is applied.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;

public class PicNoticeViewHolder extends NoticeSimpleViewHolder {

    public SimpleDraweeView coverImage;

    public View playIcon;

    public SimpleDraweeView hotIcon;

    public PicNoticeViewHolder(Context context, View itemView) {
        super(itemView);
        if(this.contentView != null){

            View picView = LayoutInflater.from(context).inflate(R.layout.notice_item_pic_simple_layout, this.contentView);
            coverImage = picView.findViewById(R.id.notice_item_simple_pic_top_iv);
            playIcon = picView.findViewById(R.id.notice_item_simple_pic_play_iv);
            hotIcon = picView.findViewById(R.id.notice_item_simple_marriage_hot_iv);

            // Fills the screen width less 32 dp of margin. For example, 1080 px less 96 px gives
            // 984, and 984 / 16 * 9 = 549 px tall, since integer division truncates first.
            int width = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(32.0f, context);
            int height = width / 16 * 9;
            setImageSize(width, height);

        }
    }

    private void setImageSize(int width, int height) {
        // The cast requires the cover image's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        coverImage.setLayoutParams(layoutParams);
    }
}
