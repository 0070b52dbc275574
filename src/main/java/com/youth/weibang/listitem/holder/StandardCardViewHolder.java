/*
 * Holds a card message in a chat session. It inflates one card layout into contentLayout and binds
 * two groups of widgets from it. The first is the general card: title, text, large and small
 * images, source text and icon, and arrow. The second is a user card with sex icon, name, company,
 * address, avatar, prompt and a dialog hint. Both groups come from the same layout, so binding
 * code picks which to show.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;

public class StandardCardViewHolder extends BaseMessageHolder {
    /**
     * rootView, lineView and contentView are found inside the inflated card, not the container
     * that inflate returned.
     */
    public View rootView;        //根视图
    public View lineView;        //上分隔线

    public View contentView;    //内容视图

    public TextView titleText;        //标题文字
    public TextView contentText;    //内容文字

    public TextView fromText;           //来自xxx文字

    public SimpleDraweeView fromIcon;        //来自xxx图标

    /**
     * Two image views exist for the content picture, so binding code chooses between the large and
     * small one.
     */
    public SimpleDraweeView contentImage;    //内容配图
    public SimpleDraweeView contentSmallImage;    //内容配图（小图）

    public PrintView arrowIcon;            //箭头图标

    public View fromContentLayout;    //来自内容容器视图

    //相亲人卡片相关
    public View userCardView;                    //相亲人卡片视图
    public PrintView sexIcon;                    //相亲人性别图标
    public TextView nameText;                    //相亲人姓名
    public TextView companyText;                //相亲人公司
    public TextView addressText;                //相亲人地址
    public SimpleDraweeView avatarImage;        //相亲人头像
    public TextView promptText;                    //语句提示文字
    public View dialogLayout;                    //对话提示视图
    public SimpleDraweeView dialogIconImage;    //对话提示图标
    public TextView dialogTitleText;            //对话提示标题
    public TextView dialogContentText;            //对话提示文字

    public StandardCardViewHolder(Context context, View view) {
        super(view);

        // When there is no container, every card field stays null, including the user card group.
        if (contentLayout == null) {
            return;
        }

        // With a non-null root, the returned view is contentLayout, so both id groups are searched
        // across the whole container.
        View inView = View.inflate(context, R.layout.session_item_standard_card_bean, contentLayout);

        rootView = inView.findViewById(R.id.session_scarditem_root_view);
        lineView = inView.findViewById(R.id.session_scarditem_line);
        contentView = inView.findViewById(R.id.session_scarditem_content_view);

        titleText = inView.findViewById(R.id.session_scarditem_title_tv);
        contentText = inView.findViewById(R.id.session_scarditem_content_tv);

        fromText = inView.findViewById(R.id.session_scarditem_from_text_tv);
        fromIcon = inView.findViewById(R.id.session_scarditem_from_icon_iv);

        contentImage = inView.findViewById(R.id.session_scarditem_content_iv);
        contentSmallImage = inView.findViewById(R.id.session_scarditem_content_small_iv);

        arrowIcon = inView.findViewById(R.id.session_scarditem_arrow_iv);

        fromContentLayout = inView.findViewById(R.id.session_scarditem_from_content_layout);

        userCardView = inView.findViewById(R.id.marriage_pullstrings_usercard_view);
        sexIcon = inView.findViewById(R.id.marriage_msg_card_sex_iv);
        nameText = inView.findViewById(R.id.marriage_msg_card_name_tv);
        companyText = inView.findViewById(R.id.marriage_msg_card_company_tv);
        addressText = inView.findViewById(R.id.marriage_msg_card_adress_tv);
        avatarImage = inView.findViewById(R.id.marriage_msg_card_avatar_siv);
        promptText = inView.findViewById(R.id.marriage_msg_card_prompt_tv);
        dialogLayout = inView.findViewById(R.id.marriage_msg_card_dialog_layout);
        dialogIconImage = inView.findViewById(R.id.marriage_msg_card_dialog_icon_iv);
        dialogTitleText = inView.findViewById(R.id.marriage_msg_card_dialog_title_tv);
        dialogContentText = inView.findViewById(R.id.marriage_msg_card_dialog_content_tv);

    }

}
