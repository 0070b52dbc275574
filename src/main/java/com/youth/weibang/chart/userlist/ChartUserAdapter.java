/*
 * Keeps an ordered list of at most three channel names and a map from channel name to
 * VideoSession. Each listed session is drawn as a square tile holding its video SurfaceView, a
 * mute button and a host icon. The list decides which tiles exist and in what order, while the map
 * can also hold sessions that are not shown. The public mutators can each send the matching
 * RecyclerView notification. Taps on a tile, and for an org manager taps on its mute control,
 * reach OnUserActionListener with the session's channelName as the id.
 */
package com.youth.weibang.chart.userlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.live.model.VideoSession;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public class ChartUserAdapter extends RecyclerView.Adapter<ChartUserAdapter.UserViewHolder> {

    /**
     * Receives tile events: onUserSelected gets the action id 1001 for a tap on the video area,
     * and onMuteToggled gets the new speakerEnabled value.
     */
    public interface OnUserActionListener {
        void onUserSelected(String id, int position, int actionBtnId);

        void onMuteToggled(String id, boolean mute);
    }

    private OnUserActionListener listener;
    // 用户id列表
    private List<String> userIds = new ArrayList<>();
    // 用户信息数据map，可以根据id值获取到data
    private Map<String, VideoSession> userMap = new LinkedHashMap<>();
    /**
     * Only while this is true does a tap on a tile's mute control flip speakerEnabled; otherwise
     * the tap does nothing.
     */
    private boolean isOrgManager = false;

    /**
     * Keys in the map are channelName values; a session can still be found here after it is no
     * longer listed, such as the logged-in user's after removeData.
     */
    public VideoSession getData(String uid) {
        Timber.i("getData ->>> ");
        if (userMap.containsKey(uid)) {
            return userMap.get(uid);
        }
        return null;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * The container is cleared first so that a recycled holder never keeps another session's
     * video; a listed id with no mapped session leaves the tile empty.
     */
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, final int position) {
        Timber.i("onBindViewHolder ->>> position = " + position);
        if (userIds.isEmpty()) {
            return;
        }
        final VideoSession data = userMap.get(userIds.get(position));
        holder.surfaceContainer.removeAllViews();
        if (Objects.isNull(data)) {
            return;
        }
        SurfaceView videoView = data.localView;
        if (videoView != null) {
            // A SurfaceView can have only one parent, so while it still sits in another
            // FrameLayout tile, that tile is emptied before the view is added here.
            ViewParent viewParent = videoView.getParent();
            if (viewParent != null) {
                if (viewParent instanceof FrameLayout) {
                    ((FrameLayout)viewParent).removeAllViews();
                }
                holder.surfaceContainer.removeAllViews();
            }
            holder.surfaceContainer.addView(data.localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bindMuteState(holder, data);

        holder.nicknameText.setText(data.streamUrl);

        holder.surfaceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows above are inserted or removed.
                    listener.onUserSelected(data.channelName, holder.getAdapterPosition(), 1001);
                }
            }
        });
        holder.muteLayout.setOnClickListener(v -> {
            if (isOrgManager) {
                // Changes the shared VideoSession in place, then redraws only this tile's mute
                // state instead of notifying the adapter.
                data.speakerEnabled = !data.speakerEnabled;
                bindMuteState(holder, data);
                if (null != listener) {
                    listener.onMuteToggled(data.channelName, data.speakerEnabled);
                }
            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.chart_content_userlist_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    public void setOrgManager(boolean isOrgManager) {
        Timber.i("setIsOrgManager >>> isOrgManager = " + isOrgManager);
        this.isOrgManager = isOrgManager;
    }

    /**
     * Matches by channelName: a listed session has its map entry replaced and, if asked, its row
     * redrawn at the same index; an unknown one goes to addData and is dropped if three tiles are
     * already shown.
     */
    public void updateOrAddData(VideoSession data, boolean needNotifyItemChanged) {
        Timber.i("updateData ->>> from = " + data.userId);
        if (userIds.contains(data.channelName)) {
            int index = userIds.indexOf(data.channelName);

            userMap.put(data.channelName, data);
            if (needNotifyItemChanged) {
                notifyItemChanged(index);
            }
        } else {
            // add
            addData(data, needNotifyItemChanged);
        }
    }

    /**
     * Returns the mapped session for a non-empty id, otherwise a fresh VideoSession that is not
     * stored, so the caller must add or put it to make it known.
     */
    public VideoSession getOrCreateData(String id) {
        Timber.i("createDataIfNull ->>> ");
        if (!TextUtils.isEmpty(id)) {
            VideoSession data = userMap.get(id);
            if (data != null) {
                return data;
            }
        }
        VideoSession data = new VideoSession();
        return data;
    }

    /**
     * While speakerEnabled is true the button shows wb_unmute2 in the forbid color; the host icon
     * shows only for a joined session.
     */
    private void bindMuteState(@NonNull UserViewHolder holder, final VideoSession data) {
        if (data.speakerEnabled) {
            holder.muteButton.setIconText(R.string.wb_unmute2);
            holder.muteButton.setIconColor(R.color.alirtc_icon_forbid);
        } else {
            holder.muteButton.setIconText(R.string.wb_mute2);
            holder.muteButton.setIconColor(R.color.white);
        }
        if (data.joined) {
            holder.hostIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hostIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the list at three tiles, matching the one-third-width squares. For example, with two
     * tiles the new id goes to index 2 and notifyItemInserted(2) is sent, while a fourth call
     * changes nothing.
     */
    public void addData(VideoSession data, boolean needNotifyItemChanged) {
        Timber.i("addData ->>> ");
        if (userIds.size() < 3) {
            userIds.add(data.channelName);
            userMap.put(data.channelName, data);
            if (needNotifyItemChanged) {
                notifyItemInserted(userIds.size() - 1);
            }
        }
    }

    /**
     * Stores a session without listing it, so it gets no tile until its channelName enters the
     * list, for example through replaceData.
     */
    public void putMapData(VideoSession data) {
        Timber.i("addMapData ->>> ");
        if (data != null && userMap != null) {
            userMap.put(data.channelName, data);
        }
    }

    /**
     * The index is taken before removal because notifyItemRemoved needs the old position; every id
     * but the logged-in user's also loses its map entry.
     */
    public void removeData(String id, boolean needNotifyItemChanged) {
        Timber.i("removeData ->>> ");
        int index = userIds.indexOf(id);
        if (index < 0) {
            return;
        }
        userIds.remove(id);
        // 如果删除的是自己，则缓存起来
        if (!TextUtils.equals(id, AccountSession.getLoginUid())) {
            userMap.remove(id);
        }
        if (needNotifyItemChanged) {
            notifyItemRemoved(index);
        }
    }

    /**
     * Swaps the id in place so the tile keeps its position; newData is not put into the map here,
     * so it must already be mapped or the rebound tile stays empty.
     */
    public void replaceData(String oldId, VideoSession newData, boolean needNotifyItemChanged) {
        Timber.i("updateData ->>> ");
        if (userIds.contains(oldId)) {
            int index = userIds.indexOf(oldId);
            userIds.remove(oldId);
            userIds.add(index, newData.channelName);
            if (needNotifyItemChanged) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Checks only the listed ids, not sessions kept in the map alone.
     */
    public boolean containsUser(String id) {
        Timber.i("containsUser ->>> ");
        if (!userIds.isEmpty() && userIds.contains(id)) {
            return true;
        } else {
            return false;
        }
    }

    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout surfaceContainer;
        public View muteLayout;
        public PrintView muteButton;
        public TextView nicknameText;
        public View hostIcon;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            surfaceContainer = itemView.findViewById(R.id.chart_content_userlist_item_surface_container);
            muteLayout = itemView.findViewById(R.id.host_user_mute_layout);
            muteButton = itemView.findViewById(R.id.host_user_mute_btn);
            nicknameText = itemView.findViewById(R.id.host_user_nickname_text);
            hostIcon = itemView.findViewById(R.id.alirtc_host_user_icon);
            setupLayout();
        }

        /**
         * Makes the video container a square one third of the screen width, so three tiles fill a
         * row; the cast requires the container's layout params to be RelativeLayout params.
         */
        private void setupLayout() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
            int size = ScreenUtils.getScreenWidth(surfaceContainer.getContext()) / 3;
            params.width = params.height = size;
            surfaceContainer.setLayoutParams(params);
        }
    }
}
