package com.youth.weibang.listitem.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

/**
 * Base holder of a chat message row (session_item_common_left/right and the voice rows): time,
 * avatar, name, the bubble with its content containers, status, revoke text and the send state.
 * Subclasses inflate their message body into contentLayout (inside the bubble) or
 * textContentLayout (outside the bubble). Views missing from a row layout stay null.
 */
public class BaseMessageHolder extends RecyclerView.ViewHolder {

    public TextView timeTv;                 //时间文字
    public SimpleDraweeView avatarIv;       //头像
    public TextView nameTv;                 //名字
    public TextView statusTv;               //状态文字
    public TextView revokeTv;               //撤回文字

    public View normalContentLayout;        //普通消息视图
    public View contentView;                //内容视图
    public View bubbleView;                 //气泡视图
    public LinearLayout contentLayout;      //气泡内的内容容器
    public LinearLayout textContentLayout;  //气泡外的文字容器

    public View altContentLayout;           //记录消息视图
    public TextView altContentText;         //记录消息文字
    public TextView altTimeText;            //记录消息时间

    public ProgressBar progressBar;         //发送中
    public View sendErrorIv;                //发送失败图标

    public BaseMessageHolder(View view) {
        super(view);

        timeTv = view.findViewById(R.id.session_item_time_tv);
        avatarIv = view.findViewById(R.id.session_item_avatar_iv);
        nameTv = view.findViewById(R.id.session_item_name_tv);
        statusTv = view.findViewById(R.id.session_item_status_tv);
        revokeTv = view.findViewById(R.id.session_item_revoke_tv);

        normalContentLayout = view.findViewById(R.id.session_item_normal_content_layout);
        contentView = view.findViewById(R.id.session_item_content_view);
        bubbleView = view.findViewById(R.id.session_item_bubble_view);
        contentLayout = view.findViewById(R.id.session_item_content_layout);
        textContentLayout = view.findViewById(R.id.session_item_text_content_layout);

        altContentLayout = view.findViewById(R.id.session_item_alt_content_layout);
        altContentText = view.findViewById(R.id.session_item_alt_content_tv);
        altTimeText = view.findViewById(R.id.session_item_alt_time_tv);

        progressBar = view.findViewById(R.id.session_item_progressbar);
        sendErrorIv = view.findViewById(R.id.session_item_send_error_iv);
    }
}
