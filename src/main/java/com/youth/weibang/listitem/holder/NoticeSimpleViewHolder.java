/*
 * Holds the widgets of one compact notice list row: type, title, description, unread marker, time,
 * creator, draft, tags, SMS and relay icons, and the separator line. It extends
 * RecyclerView.ViewHolder directly, so it shares no fields with the detail header holders and
 * inflates nothing itself.
 */
package com.youth.weibang.listitem.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;

public class NoticeSimpleViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout contentView;        //内容视图
    public View baseView;                    //基础视图区域
    public TextView typeText;    //类型文字
    public TextView titleText;    //标题文字
    public TextView descText;    //描述文字
    public View unreadIcon;        //未读图标
    public TextView timeText;    //时间文字
    public TextView creatorText;//创建人文字
    public TextView draftText;    //草稿文字
    public LinearLayout tagsLayout;    //标签容器
    public View smsIcon;        //短信图标
    public View relayIcon;        //连线图标
    public View lineView;        //分隔线

    /**
     * Every lookup is a plain findViewById on the row, and nothing here touches the widgets. So a
     * missing id leaves its field null and only shows up when binding code uses that field.
     */
    public NoticeSimpleViewHolder(View view) {
        super(view);

        contentView = view.findViewById(R.id.notice_item_simple_content_view);
        baseView = view.findViewById(R.id.notice_item_simple_base_view);
        typeText = view.findViewById(R.id.notice_item_simple_type_tv);
        titleText = view.findViewById(R.id.notice_item_simple_title_tv);
        descText = view.findViewById(R.id.notice_item_simple_desc_tv);
        unreadIcon = view.findViewById(R.id.notice_item_simple_unread_iv);
        timeText = view.findViewById(R.id.notice_item_simple_time_tv);
        creatorText = view.findViewById(R.id.notice_item_simple_creator_tv);
        draftText = view.findViewById(R.id.notice_item_simple_draft_tv);
        tagsLayout = view.findViewById(R.id.notice_item_simple_tags_layout);
        smsIcon = view.findViewById(R.id.notice_item_simple_sms_iv);
        relayIcon = view.findViewById(R.id.notice_item_simple_relay_icon);
        lineView = view.findViewById(R.id.notice_item_simple_line);
    }
}
