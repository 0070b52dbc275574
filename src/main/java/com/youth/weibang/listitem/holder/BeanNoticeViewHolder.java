/*
 * Builds a notice row that puts a picture, title, type and description under the user header from
 * UserInfoNoticeViewHolder. Nothing is inflated when the header layout has no content container.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;

public class BeanNoticeViewHolder extends UserInfoNoticeViewHolder {

    public SimpleDraweeView contentImage;

    public BeanNoticeViewHolder(Context context, View itemView) {
        super(itemView);
        if(this.contentContainer != null){

            // With a non-null root, View.inflate attaches the layout and returns the container
            // itself, so the lookups search the whole container.
            View picView = View.inflate(context, R.layout.notice_pic_bean, this.contentContainer);
            contentImage = picView.findViewById(R.id.notice_item_content_iv);
            titleText = picView.findViewById(R.id.notice_item_title_tv);
            typeText = picView.findViewById(R.id.notice_item_type_tv);
            descText = picView.findViewById(R.id.notice_item_desc_tv);
            int width = DensityUtils.dip2px(200.0f, context);
            // Integer division runs before the multiply: a width of 420 px gives 26 * 9 = 234 px,
            // not 236.
            int height = width / 16 * 9;
            setImageSize(width, height);
        }
    }

    private void setImageSize(int width, int height) {
        // The cast requires the image's parent to be a LinearLayout; gravity pins the image to the
        // left.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.LEFT;
        contentImage.setLayoutParams(layoutParams);
    }
}
