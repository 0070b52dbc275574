/*
 * Adapter for a video notice's ranked comment list. Each row shows its 1-based rank, the
 * commenter's nickname looked up by uid, and a praise count labelled by whether the current user
 * praised it. Names of uids in uidList are put in the selected state; setUidList swaps that list
 * and turns null into an empty one. Clicks and long presses go to the OnCommentActionListener,
 * read at event time.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.VideoLiveCommentDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranked comments of a video notice (hot comments, rose givers): rank, commenter and praise
 * count. A commenter in the uid list (set by the panel) has its name shown selected.
 */
public class VideoLiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoLiveCommentDef> comments;
    private final int type;
    /**
     * Starts empty, so contains can be called before setUidList.
     */
    private List<String> uidList = new ArrayList<>();
    private OnCommentActionListener listener;

    public VideoLiveAdapter(Context context, List<VideoLiveCommentDef> comments, int type) {
        this.context = context;
        this.comments = comments;
        this.type = type;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    public void setUidList(List<String> uids) {
        uidList = uids != null ? uids : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public VideoLiveCommentDef getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the long-press handler can pass it on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_live_list_item, parent, false);
        }
        final VideoLiveCommentDef item = getItem(position);
        TextView rankTv = convertView.findViewById(R.id.video_live_item_rank_tv);
        TextView nameTv = convertView.findViewById(R.id.video_live_item_name_tv);
        TextView countTv = convertView.findViewById(R.id.video_live_item_count_tv);

        // The rank comes from the list position, so the order of the comments list is the ranking:
        // the first comment shows 1.
        rankTv.setText(String.valueOf(position + 1));
        nameTv.setText(DataSyncHelper.getUserNickname(item.getUid()));
        nameTv.setSelected(uidList.contains(item.getUid()));
        // A comment with 12 praises shows the praised prefix before 12 when the user has praised
        // it, and the plain prefix otherwise.
        countTv.setText((item.isMyPraise() ? "已赞 " : "赞 ") + item.getEuCount());

        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommentClick(item);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onCommentLongClick(item, position);
            }
            // Consuming the long press keeps the row's click from also firing.
            return true;
        });
        return convertView;
    }

    public interface OnCommentActionListener {
        void onCommentLongClick(VideoLiveCommentDef comment, int position);

        void onCommentClick(VideoLiveCommentDef comment);
    }
}
