/*
 * Shows a notice board's like ranking of comments inside a video screen. Pull-to-refresh and
 * load-more both call OrgApi with a growing item count, and results come back through onEvent as
 * JSON. That JSON is parsed into hotComments, the same list object the adapter displays, so each
 * change must be followed by a notify. Paging re-requests everything from the start: page n asks
 * for n × 30 items, and each reply replaces the whole list. A second list for the flower ranking
 * shares the tab, load-more and delete paths, but its refresh, notify and result handlers here
 * have empty bodies, so only the like list reaches the screen. The caller feeds bus events into
 * onEvent and can pass a listener for comment clicks.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.VideoLiveAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.VideoLiveCommentDef;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreContainer;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreListViewContainer;
import com.youth.weibang.widget.tabsview.WBTabsGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 视频点赞评论榜
 */
public class VideoRankPanel {

    private ListView listView;

    private View rootView;
    private Activity activity;
    private int theme;

    private WBTabsGroup tabsGroup;
    /**
     * Only one title is given, so the tab group has just tab 0, and the group is hidden in
     * initView.
     */
    private String[] tabTitles = new String[]{
            "点赞榜"
    };
    private PtrClassicFrameLayout refreshFrame;

    private View emptyView;

    private VideoLiveAdapter adapter;

    // 热评数据
    private List<VideoLiveCommentDef> hotComments;
    // 鲜花榜数据
    private List<VideoLiveCommentDef> roseComments;

    /**
     * Receives clicks and long clicks forwarded from the adapter; while null, those clicks are
     * dropped.
     */
    private VideoLiveAdapter.OnCommentActionListener commentListener = null;

    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Page counter for the like list. Requests ask for hotPage × 30 items counted from the first
     * item, so page 3 asks for 90.
     */
    private int hotPage = 1;
    private int rosePage = 1;

    private OrgNoticeBoardListDef1 noticeBoard;
    private String ownerId;

    /**
     * 0 selects the like list and 1 the flower list. Refresh, load-more and the flower result
     * handler all branch on it.
     */
    private int currentTab = 0;


    // 本次是否点击了加载更多
    private boolean loadMoreRequested = false;

    /**
     * A null board is swapped for an empty one so later getNoticeBoardId calls have an object to
     * read. initView runs last because it needs rootView, theme and activity set.
     */
    public VideoRankPanel(Activity activity, View rootView, int theme, OrgNoticeBoardListDef1 board, String ownerId) {
        this.rootView = rootView;
        this.activity = activity;
        this.theme = theme;
        this.noticeBoard = board;
        this.ownerId = ownerId;
        if (this.noticeBoard == null) {
            this.noticeBoard = new OrgNoticeBoardListDef1();
        }

        initView();
    }

    /**
     * Both fetch branches end the refresh spinner whether or not the reply succeeded, so a failed
     * request does not leave it spinning.
     */
    public void onEvent(WBEventBus event){
        if (WBEventBus.WBEventOption.WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API == event.getOption()) {
            if (event.getCode() == 200 && event.getObject() != null) {
                String eventResult = (String)event.getObject();
                handleHotCommentsResult(eventResult);
            }
            onRefreshComplete();
        } else if (WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_SAMPLE_API == event.getOption()) {
            if (event.getCode() == 200 && event.getObject() != null) {
                String eventResult = (String)event.getObject();
                handleFlowerRankingResult(eventResult, 1 == currentTab);
            }
            onRefreshComplete();
        } else if (WBEventBus.WBEventOption.WB_DELETE_NOTICE_COMMENTS_API == event.getOption()) {
            // 删除热评
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(activity, "删除失败");
            } else {
                if (event.getObject() != null) {
                    // For a deleted comment the event object is the comment id; for a deleted
                    // flower it is the user's uid.
                    String commentId = (String) event.getObject();
                    removeHotComment(commentId);
                }
            }
        } else if (WBEventBus.WBEventOption.WB_DELETE_NOTICE_FLOWER_API == event.getOption()) {
            // 删除鲜花
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(activity, "删除失败");
            } else {
                if (event.getObject() != null) {
                    String uid = (String) event.getObject();
                    removeFlowerComment(uid);
                }
            }
        }
    }

    /**
     * 从服务器获取热评
     */
    private void requestHotComments(boolean isRefresh) {
        // An empty list always restarts at page 1 with 30 items, even when isRefresh is false;
        // this is how a deletion that empties the list reloads it. Otherwise only a refresh sends
        // a request, re-asking for every page loaded so far.
        if (hotComments != null && hotComments.size() <= 0) {
            hotPage = 1;
            OrgApi.getNoticeHotCommentsByReflush(ownerId, noticeBoard.getNoticeBoardId(), 30);
        } else if (isRefresh){
            OrgApi.getNoticeHotCommentsByReflush(ownerId, noticeBoard.getNoticeBoardId(), hotPage * 30);
        }
    }

    /**
     * 添加热评数据
     */
    private void appendHotComments(List<VideoLiveCommentDef> comments) {
        // A null input is treated as empty, so the list is still renotified and the empty view
        // updates.
        List<VideoLiveCommentDef> list = comments == null ? new ArrayList<VideoLiveCommentDef>() : comments;
        for (VideoLiveCommentDef item : list) {
            hotComments.add(item);
        }
        notifyHotDataSetChanged();
    }

    /**
     * 处理点赞榜返回
     */
    private void handleHotCommentsResult(String result){
        Timber.i("getNoticeHotCommentsByReflushApiResult >>> ");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject resultObj = new JSONObject(result);
            // client_cmd_id is read as the number of items that were asked for and compared with
            // how many arrived.
            int wantCount = JsonUtils.optInt(resultObj, "client_cmd_id");
            JSONArray jsonArray = JsonUtils.optJsonArray(resultObj, "data");
            List<VideoLiveCommentDef> comments = VideoLiveCommentDef.parseArray(jsonArray);
            if (comments == null) {
                comments = new ArrayList<>();
            }
            // 清除已有点赞榜数据，再加载新获取的数据
            hotComments.clear();
            appendHotComments(comments);

            // The footer state follows from the count received. With none, the list is marked
            // empty with nothing more. With fewer than asked, more than 5 items means no more
            // pages, while 5 or fewer still allows more; for example, asking 60 and getting 45
            // gives (false, false), and getting 4 gives (false, true). A full reply allows more.
            // The no-more toast shows only when load-more triggered this fetch.
            if (comments.size() == 0) {
                finishLoadMore(true, false);
            } else if (comments.size() < wantCount) {
                if (comments.size() > 5) {
                    finishLoadMore(false, false);
                } else {
                    finishLoadMore(false, true);
                }
                if (loadMoreRequested) {
                    ToastUtil.showToastMessage(activity, "暂无更多内容");
                }
            } else {
                finishLoadMore(false, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新获取公告评论数据
     */
    private void refreshNoticeBoard() {
        // Asks for the notice board's comment data to be reloaded, so other views of the board
        // pick up a deletion.
        OrgApi.getNoticeCommentsDataByReflush(true, ownerId, noticeBoard.getNoticeBoardId());
    }

    /**
     * 视频控件的评论榜初始化
     */
    private void initView() {

        // Both lists are created here, before the adapter, because the adapter is given this same
        // hotComments object.
        hotComments = new ArrayList<>();

        roseComments = new ArrayList<>();

        // 点赞记录没有数据时显示的视图
        emptyView = rootView.findViewById(R.id.video_rank_empty_tv);

        tabsGroup = rootView.findViewById(R.id.video_rank_tab_group);
        tabsGroup.setTheme(theme);
        tabsGroup.setTitles(tabTitles);
        // Switching ends any refresh in progress. Coming back to tab 0 from another tab reattaches
        // the like adapter and renotifies it.
        tabsGroup.setChedkchandeListener(new WBTabsGroup.OnTabCheckedListener() {
            @Override
            public void onTabChecked(int group) {
                onRefreshComplete();
                if (group == 0 && currentTab != 0) {
                    listView.setAdapter(adapter);
                    notifyHotDataSetChanged();
                }
                currentTab = group;
            }
        });
        tabsGroup.setDefaultItem(0);
        tabsGroup.setVisibility(View.GONE);

        refreshFrame = rootView.findViewById(R.id.ptr_listview_frame);
        refreshFrame.setLastUpdateTimeRelateObject(activity);
        refreshFrame.setBackgroundColor(Color.WHITE);
        // A refresh starts 500 ms after the pull and goes to the handler of the tab current at
        // that moment.
        refreshFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (currentTab == 0) {
                            refreshHotBegin();
                        } else if (1 == currentTab) {
                            refreshRoseBegin();
                        }
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the list can be pulled down. listView is
                // assigned further below, but this runs later and reads the field then.
                return PtrContentChecker.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        listView = rootView.findViewById(R.id.ptr_listview);
        listView.setStackFromBottom(false);
        listView.setBackgroundColor(Color.WHITE);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

        loadMoreContainer = rootView.findViewById(R.id.ptr_listview_loadmore_container);
        loadMoreContainer.setBackgroundColor(Color.WHITE);
        loadMoreContainer.useDefaultFooter();
        // Reaching the footer triggers onLoadMore without a tap.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Timber.i("initView >>> onLoadMore.");
                if (currentTab == 0) {
                    loadMoreByHot();
                } else if (1 == currentTab) {
                    loadMoreByRose();
                }
            }
        });

        // The adapter wraps hotComments directly, so adding or removing items shows after
        // notifyHotDataSetChanged.
        adapter = new VideoLiveAdapter(activity, hotComments, 1);
        adapter.setOnCommentActionListener(new VideoLiveAdapter.OnCommentActionListener() {
            @Override
            public void onCommentLongClick(VideoLiveCommentDef comment, int position) {
                Timber.i("onLongClick >>> ");
                if (commentListener != null) {
                    commentListener.onCommentLongClick(comment, position);
                }
            }

            @Override
            public void onCommentClick(VideoLiveCommentDef comment) {
                if (commentListener != null) {
                    commentListener.onCommentClick(comment);
                }
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * 下拉刷新
     */
    private void refreshHotBegin() {
        // Resetting the flag keeps a short reply to this refresh from showing the no-more toast.
        // Page 1 makes a non-empty list refetch just 30 items.
        loadMoreRequested = false;
        Timber.i("refreshBeginByHot >>> ");
        hotPage = 1;
        requestHotComments(true); //服务端获取热评
    }

    /**
     * 加载更多点赞数据
     */
    private void loadMoreByHot() {
        Timber.i("loadMoreByHot >>> ");
        // The flag is set only when a request is really sent. Each load-more raises the page, so
        // going from page 1 to 2 asks for 60 items. An empty list instead resets the page and
        // marks the footer empty.
        loadMoreRequested = false;
        if (hotComments != null && hotComments.size() > 0) {
            loadMoreRequested = true;
            hotPage++;
            // 请求更多的点赞数据
            OrgApi.getNoticeHotCommentsByReflush(ownerId, noticeBoard.getNoticeBoardId(), hotPage * 30);
        } else {
            hotPage = 1;
            finishLoadMore(true, false);
            notifyHotDataSetChanged();
        }
    }

    private void refreshRoseBegin() {
    }

    /**
     * 加载更多鲜花数据
     */
    private void loadMoreByRose() {
        Timber.i("loadMoreByRose >>> ");
        // Same paging as the like list, with rose requests asking for rosePage × 30 flower items.
        if (roseComments != null && roseComments.size() > 0) {
            rosePage++;
            OrgApi.getFlowerRankingListSample(ownerId, noticeBoard.getNoticeBoardId(), rosePage * 30);
        } else {
            rosePage = 1;
            finishLoadMore(true, false);
            notifyRoseDataSetChanged();
        }
    }

    /**
     * 刷新点赞记录列表
     */
    private void notifyHotDataSetChanged() {
        Timber.i("notifyHotDataSetChanged >>> ");
        // An empty list shows the empty view and hides the load-more container. Visibility is set
        // on the calling thread, while the adapter refresh is posted to the UI thread.
        if (hotComments.size() <= 0) {
            setEmptyVisibility(View.VISIBLE);
            loadMoreContainer.setVisibility(View.GONE);
        } else {
            setEmptyVisibility(View.GONE);
            loadMoreContainer.setVisibility(View.VISIBLE);
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyRoseDataSetChanged() {
    }

    /**
     * 结束下拉刷新状态
     */
    private void onRefreshComplete() {
        Timber.i("onRefreshComplete >>> ");
        // refreshFrame is assigned after the tab listener is installed, so this guard covers a
        // call that arrives before that.
        if (null == refreshFrame) {
            return;
        }
        if (refreshFrame.isRefreshing()) {
            refreshFrame.refreshComplete();
        }
    }

    /**
     * 设置空布局的可见性
     */
    private void setEmptyVisibility(int visibility) {
        Timber.i("showRankEmptyTV >>> visibility = %s", visibility);
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * 结束加载更多
     */
    private void finishLoadMore(boolean isEmpty, boolean hasmore) {
        Timber.i("loadMoreFinish >>> emptyResult = %s, hasMore = %s", isEmpty, hasmore);
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMoreFinish(isEmpty, hasmore);
        }
    }

    public void setLoadingEnabled(boolean enable) {
    }

    /**
     * 删除鲜花记录
     */
    private void removeFlowerComment(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (roseComments != null && roseComments.size() > 0) {
            // Stops right after removing the first match, because continuing the for-each loop
            // after a remove would throw ConcurrentModificationException. The board refresh below
            // runs for any non-empty uid, even when no entry matched.
            for (VideoLiveCommentDef commentDef : roseComments) {
                if (TextUtils.equals(commentDef.getUid(), uid)) {
                    roseComments.remove(commentDef);
                    break;
                }
            }

            notifyRoseDataSetChanged();
            if (roseComments.size() <= 0) {
                setLoadingEnabled(false);
            }
        }

        refreshNoticeBoard(); //删除鲜花后需要刷新
    }

    /**
     * 删除热评
     */
    private void removeHotComment(String commentId) {
        if (TextUtils.isEmpty(commentId)) return;

        if (hotComments != null && hotComments.size() > 0) {
            // Same single-removal rule as for flowers. When this empties the list,
            // requestHotComments(false) reloads the first 30 items.
            for (VideoLiveCommentDef commentDef : hotComments) {
                if (TextUtils.equals(commentDef.getCommentId(), commentId)) {
                    hotComments.remove(commentDef);
                    break;
                }
            }

            notifyHotDataSetChanged();
            if (hotComments.size() <= 0) {
                requestHotComments(false);
            }
        }

        refreshNoticeBoard(); //删除热评后需要刷新广播
    }

    /**
     * 设置评论操作监听
     */
    public void setCommentListener(VideoLiveAdapter.OnCommentActionListener listener) {
        this.commentListener = listener;
    }

    /**
     * 设置广播消息
     */
    public void setNoticeBoard(OrgNoticeBoardListDef1 board) {
        this.noticeBoard = board;
        if (this.noticeBoard == null) {
            this.noticeBoard = new OrgNoticeBoardListDef1();
        }
    }

    /**
     * 更新列表用到的用户id并刷新列表
     */
    public void updatePraisers(List<String> uids) {
        // Sets the same adapter uid list as updateRoseUsers, but also redraws the list.
        adapter.setUidList(uids);
        adapter.notifyDataSetChanged();
    }

    /**
     * 将指定评论标记为已点赞，点赞数加一
     */
    public void markCommentPraised(String commentId) {
        // Only the first comment with that id is updated. The adapter is redrawn even when no id
        // matched; this runs on the caller's thread.
        for (int i = 0; i < hotComments.size(); i++){
            VideoLiveCommentDef item = hotComments.get(i);
            if (TextUtils.equals(commentId, item.getCommentId())) {
                item.setMyPraise(true);
                item.setEuCount(item.getEuCount() + 1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新列表用到的用户id，不刷新列表
     */
    public void updateRoseUsers(List<String> uids) {
        adapter.setUidList(uids);
    }

    /***
     * 评论功能关闭时显示提示
     */
    public void showCommentDisabled(){
        // Hides the whole ranking layout and shows a notice text in its place.
        TextView textView = rootView.findViewById(R.id.video_rank_textview);
        textView.setVisibility(View.VISIBLE);
        textView.setText("评论功能已关闭");
        rootView.findViewById(R.id.video_rank_layout).setVisibility(View.GONE);
    }

    /***
     * 延迟重置tab组
     */
    public void resetTabGroup(){
        // The reset is posted on the tab view itself and runs 500 ms later.
        tabsGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabsGroup.resetTabs();
            }
        }, 500);
    }

    /**
     * Returns the panel's own list, so a caller's changes alter the panel's data.
     */
    public List<VideoLiveCommentDef> getRoseComments() {
        return roseComments;
    }

    public void refreshHotIfActive() {
        // Refetches every like page loaded so far; for example, after two load-mores hotPage is 3
        // and this asks for 90 items.
        if (currentTab == 0) {
            requestHotComments(true);
        }
    }

    private void handleFlowerRankingResult(String event, boolean isReset) {
    }

}
