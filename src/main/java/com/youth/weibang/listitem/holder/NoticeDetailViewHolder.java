/*
 * Binds the widgets of a notice detail header once, so an adapter can fill them without looking
 * them up again. The constructor finds each widget by id in the already inflated item view and
 * stores it in a public field. Any id the layout lacks leaves its field null. Two containers,
 * contentLayout and specialContentLayout, are where the file, picture, voice, vote, score and
 * signup subclasses below inflate their own layouts after this constructor has run. The no-comment
 * text is the one widget whose state is set here.
 */
package com.youth.weibang.listitem.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;

/**
 * Shared base for the notice detail holders below. Its fields are public so binding code can write
 * straight into them, and subclasses rely on them being filled before their own constructor body
 * runs.
 */
public class NoticeDetailViewHolder extends BaseViewHolder {

    public TextView overTimeText;    //过期通知文字

    public View dueView;            //到期视图
    public TextView titleText;    //标题文字
    public TextView timeText;    //时间文字

    public ImageView nativeIcon;    //本地创建图标
    public ImageView issuedIcon;    //已下发图标

    /**
     * Each PrintView in this block is paired with the TextView declared right after it, and both
     * come from the same header layout.
     */
    public PrintView replyQuantityView;    //回执数量视图
    public TextView replyQuantityText;    //回执数量文字

    public PrintView replyPersonView;    //回执人员视图
    public TextView replyPersonText;    //回执人员文字

    public PrintView smsIconView;    //短信视图
    public TextView smsText;    //短信文字

    public PrintView roseIcon;        //玫瑰图标
    public TextView roseText;        //玫瑰文字

    public PrintView zanIcon;        //赞图标
    public RelativeLayout zanIconLayout;    //赞图标容器
    public TextView goodPlusText;//赞+1文字
    public TextView zanText;        //赞文字

    /**
     * NoticeFileViewHolder, NoticePicViewHolder and NoticeVoiceViewHolder inflate their body
     * layout into this container. If the layout has no such id, this is null and those subclasses
     * stop right after calling super.
     */
    public LinearLayout contentLayout;        //内容layout
    public TextView shorthandText;    //速记文字
    public TextView ticketText;    //载票文字
    public View attachLayout;        //附件layout
    public PrintView attachView;    //附件视图

    public SimpleDraweeView creatorAvatar;    //创建人头像
    public View creatorView;        //创建人视图
    public TextView creatorNameText;    //创建人姓名
    public TextView creatorOrgText;    //创建人所属机构名

    public TextView descText;    //描述文字
    /**
     * The vote, score and signup holders fill this second container, after the picture body has
     * gone into contentLayout. When it is null they skip all their own lookups.
     */
    public LinearLayout specialContentLayout;        //特殊内容layout

    /**
     * These use ids outside the notice_detail naming, so they stay null on header layouts that do
     * not include the live block.
     */
    public LinearLayout liveHorizontalView;
    public LinearLayout liveIconsLayout;

    //通知评论视图相关
    public View commentTabView;

    public View commentTabLine;

    /**
     * The six RadioButton fields below are looked up one by one, not through commentRadioGroup, so
     * each needs its own id in the layout to be non-null.
     */
    public RadioGroup commentRadioGroup;        //评论tab

    public TextView commentText;        //评论

    public RadioButton timeRadio;        //按评论时间筛选

    public RadioButton praiseRadio;    //按点赞数量筛选

    public RadioButton replyRadio;        //按回复数量筛选

    public RadioButton hotRadio;        //按热门评论筛选

    public RadioButton roseRadio;    //按鲜花数筛选

    public RadioButton mineRadio;        //按我的评论筛选

    public TextView noCommentText;        //没有评论文字

    /**
     * Nothing is inflated here. The view passed in must already be built from a layout holding
     * these ids; any field whose id is absent stays null.
     */
    public NoticeDetailViewHolder(View view) {
        super(view);

        //base布局相关初始化
        overTimeText = view.findViewById(R.id.notice_detail_header_base_over_time_tv);
        dueView = view.findViewById(R.id.notice_detail_header_base_due_view);
        titleText = view.findViewById(R.id.notice_detail_header_base_title_tv);
        timeText = view.findViewById(R.id.notice_detail_timetv);

        nativeIcon = view.findViewById(R.id.notice_detail_native_iv);
        issuedIcon = view.findViewById(R.id.notice_detail_issued_iv);

        replyQuantityView = view.findViewById(R.id.notice_detail_reply_quantity_view);
        replyQuantityText = view.findViewById(R.id.notice_detail_reply_quantity_tv);

        replyPersonView = view.findViewById(R.id.notice_detail_reply_person_view);
        replyPersonText = view.findViewById(R.id.notice_detail_reply_person_tv);

        smsIconView = view.findViewById(R.id.notice_detail_sms_icon);
        smsText = view.findViewById(R.id.notice_detail_sms_icon_tv);

        roseIcon = view.findViewById(R.id.notice_detail_rose_icon);
        roseText = view.findViewById(R.id.notice_detail_rose_tv);

        zanIcon = view.findViewById(R.id.notice_detail_zan_icon);
        zanIconLayout = view.findViewById(R.id.notice_detail_zan_icon_layout);
        goodPlusText = view.findViewById(R.id.notice_detail_good_plus_tv);
        zanText = view.findViewById(R.id.notice_detail_zan_tv);

        contentLayout = view.findViewById(R.id.notice_detail_header_base_content_view);
        shorthandText = view.findViewById(R.id.notice_detail_graphic_shorthand_tv);
        ticketText = view.findViewById(R.id.notice_detail_ticket_tv);
        attachLayout = view.findViewById(R.id.notice_detail_attach_layout);
        attachView = view.findViewById(R.id.notice_detail_attach_tv);

        creatorAvatar = view.findViewById(R.id.notice_detail_creator_avatar_iv);
        creatorView = view.findViewById(R.id.notice_detail_creator_view);
        creatorNameText = view.findViewById(R.id.notice_detail_creator_name_tv);
        creatorOrgText = view.findViewById(R.id.notice_detail_creator_orgname_tv);

        descText = view.findViewById(R.id.notice_detail_header_base_desc_tv);
        specialContentLayout = view.findViewById(R.id.notice_detail_header_special_content_view);

        //直播大图
        liveHorizontalView = view.findViewById(R.id.video_live_horizontal_view);
        liveIconsLayout = view.findViewById(R.id.video_live_icons_root);

        //评论视图相关初始化
        commentTabView = view.findViewById(R.id.notice_detail_header_normal_comment_tab_view);

        commentTabLine = view.findViewById(R.id.notice_detail_header_normal_comment_tab_view_line);

        commentRadioGroup = view.findViewById(R.id.notice_comm_radiogroup);
        commentText = view.findViewById(R.id.notice_comm_textview);
        timeRadio = view.findViewById(R.id.notice_comm_radio_time);
        praiseRadio = view.findViewById(R.id.notice_comm_radio_praise);
        replyRadio = view.findViewById(R.id.notice_comm_radio_reply);
        hotRadio = view.findViewById(R.id.notice_comm_radio_hot);
        roseRadio = view.findViewById(R.id.notice_comm_radio_rose);
        mineRadio = view.findViewById(R.id.notice_comm_radio_mine);

        noCommentText = view.findViewById(R.id.notice_detail_header_normal_nocomment_tv);
        // Starts hidden, so binding code must show it explicitly. Unlike the other lookups, it is
        // used at once, so a layout without this id makes the constructor throw
        // NullPointerException.
        noCommentText.setVisibility(View.GONE);

    }
}
