/*
 * Base for adapters that render tag comments, with each subclass handling one comment kind. It
 * maps a comment's message type to a small code that subclasses compare with their own view type.
 * It also fills the shared header (avatar, name and time) and the emoji-and-link formatted text.
 * It wires click and long-click handling: clicks go to the subclass through handleCommentClick,
 * and long presses on the content container, content image or video view go to onCommentLongClick,
 * which does nothing unless overridden.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.comment.adapter.BaseItemAdapter;
import com.youth.weibang.listitem.holder.UserInfoNoticeViewHolder;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.List;

public abstract class TagCommentBaseAdapter extends BaseItemAdapter<List<TagComment>> {

    private Activity activity;
    private WBLinkifyWidget textStyler;
    private EmojiSpanHelper contentFormatter;


    public TagCommentBaseAdapter(Activity activity, int type) {
        this.activity = activity;
        this.contentFormatter = EmojiSpanHelper.getInstance(activity);
        this.textStyler = WBLinkifyWidget.newInstance(activity);
    }

    protected abstract boolean handleCommentClick(RecyclerView.ViewHolder holder, View view, TagComment item, int position);

    protected void onCommentLongClick(TagComment comment) {

    }

    /**
     * Passes a null holder, so handleCommentClick receives null for listeners set up this way.
     */
    protected void attachClickListeners(View targetView, TagComment item, int position){

        bindClickListeners(null,  targetView, item, position);
    }

    /**
     * Picture maps to 2, voice to 4 and video to 6. A null comment and every other type map to 0.
     * For example, a voice comment yields 4, so only an adapter built with 4 claims it.
     */
    protected int getCommentType(TagComment comment) {
        int viewType = 0;

        if (comment == null) {
            return viewType;
        }

        ListenerServerNotify.MessageType msgType = ListenerServerNotify.MessageType.getType(comment.getMsgType());

        switch (msgType) {
            case MSG_TAG_COMMENT_PIC:
                viewType = 2;
                break;
            case MSG_TAG_COMMENT_VOICE:
                viewType = 4;
                break;
            case MSG_TAG_COMMENT_VIDEO:
                viewType = 6;
                break;
            default:
                break;
        }

        return viewType;
    }

    protected void bindCommentContent(UserInfoNoticeViewHolder holder, TagComment comment) {

        String userAvatar = "";

        //是否匿名  1：匿名
        if(1 == comment.getIsAnonymous()){
            userAvatar = "" ;
        } else {
            userAvatar = comment.getMyAvatarUrl() ;
        }

        FrescoImageLoader.loadUserAvatarWithoutBorder(activity, holder.avatarView, userAvatar, true);

        String name = "";
        //是否匿名  1：匿名
        if(1 == comment.getIsAnonymous()){
            name = "匿名" ;
        } else {
            name = comment.getDisplayName();
        }

        holder.nicknameText.setText(name);

        // The creation time from getCt is shown in the short date-time format.
        String time = DateUtils.formatShortDateTime(comment.getCt());
        holder.timeText.setText(time);

        setRichText(holder.descText, comment.getText(), comment.getTextColor());
        // The title row is always hidden for comments.
        holder.titleText.setVisibility(View.GONE);
    }

    /**
     * Does nothing; subclasses bind in onBindViewHolderWithPayloads instead.
     */
    @Override
    protected void onBindViewHolder(List<TagComment> list, int position, RecyclerView.ViewHolder holder) {

    }

    /**
     * A null list, an empty list or an index at or past the end yields a blank TagComment rather
     * than null. For example, size 3 with i = 3 returns the blank one.
     */
    protected TagComment getCommentAt(List<TagComment> list, int i) {
        TagComment result = new TagComment();
        if (list != null && list.size() > 0 && i < list.size()) {
            result = list.get(i);
        }
        return result;
    }

    protected void setRichText(TextView textView, String content, String content_color) {
        // Empty text hides the view and returns before any styling, so the color, size and spacing
        // are not touched.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setLinkTextColor(activity.getResources().getColor(R.color.link_text_color));
        textView.setTextColor(ThemeUtils.parseColorString(content_color));
        // Emoji spans are built first. Linkify then runs on the text already set, and the fixed
        // size is applied last.
        textView.setText(contentFormatter.buildEmojiSpans(content));

        textStyler.linkify(textView, false);

        applyTextStyle(textView);
    }

    protected void bindClickListeners(final RecyclerView.ViewHolder holder, final View view, final TagComment item,
                                      final int position) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from the subclass ends handling; a false result leads to no
                // further action either.
                boolean handled = handleCommentClick(holder, v, item, position);
                if (handled) {
                    return;
                }

                v.getId();
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.notice_comment_item3_content_container:
                    case R.id.notice_item_content_iv:
                    case R.id.notice_item_video_iv:
                        onCommentLongClick(item);
                        break;

                    default:

                        break;
                }
                // Returning true consumes every long press on these views, including ids not
                // listed above, so the ordinary click does not also fire.
                return true;
            }
        });
    }

    /**
     * Fixes comment text at 16sp with 2 pixels of extra line spacing and a multiplier of 1.
     */
    protected void applyTextStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setLineSpacing(2f, 1f);
    }
}
