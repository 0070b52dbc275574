/*
 * Builds a pull-to-refresh list of share-media items. A host screen embeds it through getView and
 * forwards bus events to onEvent. Requests go out through ShareTopicApi, and results come back
 * later as a SWG_GET_RECOMMEND_SHARE_MEDIA_LIST event, which is merged into the adapter. A pull
 * sends the current first row's ct as the sync tag, and each response is reversed before use in a
 * bottom-anchored layout. countBeforeRefresh links the request and its reply, so the view keeps
 * the user's place after rows are inserted above.
 */
package com.youth.weibang.widget;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.adapter.ShareMediaAdapter;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ShareMediaRecommendView {

    private BaseActivity activity;
    private View rootView;
    private ShareMediaAdapter adapter;
    private TextView emptyTextView;

    private LinearLayoutManager layoutManager;

    /**
     * Adapter size taken when a pull starts; compared with the size after the reply to find how
     * many rows were added.
     */
    private int countBeforeRefresh = 0;

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrame;

    public ShareMediaRecommendView(BaseActivity baseActivity) {
        this.activity = baseActivity;

        rootView = LayoutInflater.from(baseActivity).inflate(R.layout.list_view_enable_pull_layout, null);

        rootView.setTag("缴费捐款");

        initViews();
    }

    /**
     * Rows added since the pull began: for example, 10 before and 25 after gives 15. The result is
     * clamped to 0 if the list shrank, such as when a reply replaced it with fewer rows.
     */
    private int getNewItemCount() {
        int n = adapter.getItemCount() - countBeforeRefresh;
        return n < 0 ? 0 : n;
    }

    private void initViews() {

        emptyTextView = (TextView) rootView.findViewById(R.id.video_recommend_empty_tv);
        emptyTextView.setText("暂无缴费捐款");
        emptyTextView.setVisibility(View.VISIBLE);

        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_recyclerView_frame);
        ptrFrame.setBackgroundColor(Color.WHITE);

        ptrFrame.setLastUpdateTimeRelateObject(activity);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrContentChecker.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The request is sent half a second after the pull begins, and the header stays
                // shown until finishRefresh runs on the reply event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestFirstPage();
                    }
                }, 500);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ptr_recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setPadding(0,0,0,0);

        layoutManager = new LinearLayoutManager(activity);
        // Rows fill from the bottom edge, matching the reversed order built in handleListResponse,
        // so the end of the list is where reading starts.
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShareMediaAdapter(activity);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterCallbacks.OnItemClickListener<ShareMediaInfo>() {
            @Override
            public void onItemClick(ShareMediaInfo data) {
                openShareMedia(data);
            }
        });

    }

    private void scrollToLastItem() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void finishRefresh() {
        // Only a pull-started load is finished here, so loads from onTabSelected leave the scroll
        // position alone.
        if (ptrFrame.isRefreshing()) {
            ptrFrame.refreshComplete();

            // Places the row that was first before the pull just below the header. With 15 new
            // rows, position 15 is shown at an offset equal to the header height.
            scrollToPositionWithOffset(getNewItemCount(), ptrFrame.getHeaderHeight());
        }
    }

    private void requestFirstPage() {

        // Must be recorded before the request goes out, because the reply adds rows and
        // getNewItemCount measures against this value.
        countBeforeRefresh = adapter.getItemCount();

        if (adapter.getItemCount() > 0) {
            ShareMediaInfo shareMediaInfo = adapter.getShareMedia(0);
            // The first row's ct becomes the sync tag. With no row or no ct, an empty tag is sent,
            // the same as a fresh load.
            if (shareMediaInfo != null && shareMediaInfo.getCt() != null) {
                requestSharePaymentList(shareMediaInfo.getCt().toString());
            } else {
                requestSharePaymentList("");
            }
        } else {
            requestSharePaymentList("");
        }

    }

    // 更新“空白”
    private void updateEmptyView() {

        if (adapter.getItemCount() > 0) {
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void onTabSelected() {
        Timber.i("onTabSelectShareMedia >>> ");

        // Loads only while the list is empty, so switching back to the tab does not fetch again.
        if (adapter.getItemCount() <= 0) {
            requestSharePaymentList("");
        }
    }

    public void onEvent(WBEventBus event) {
        if (WBEventBus.WBEventOption.SWG_GET_RECOMMEND_SHARE_MEDIA_LIST == event.getOption()) {
            if (event.getCode() == 200) {

                if (event.getData() != null) {
                    handleListResponse((ResBodyGetOrgShareMediaList)event.getData());
                }

                updateEmptyView();
            }

            // Runs for every result of this option, failures included, so the refresh header is
            // never left spinning after a failed request.
            finishRefresh();
        }
    }

    public View getView() {
        return rootView;
    }

    private void scrollToPositionWithOffset(int position, int y) {
        // RecyclerView没有setSelectionFromTop，用这种代替
        Timber.i("setSelectionFromTop >>> position = %s, y = %s", position, y);
        layoutManager.scrollToPositionWithOffset(position, y);
    }

    /**
     * 请求缴费捐款
     * @param syncTag sync tag
     */
    public void requestSharePaymentList(String syncTag) {
        Timber.i("apiGetRecommendSharePaymentList >>> syncTag = %s", syncTag);
        // The sync tag is passed as both the first and the third argument. The result is not
        // returned here; it arrives later through onEvent.
        ShareTopicApi.getRecommendShareMediaList(syncTag, activity.getMyUid(), syncTag);
    }

    /**************************************************************
     * 打开缴费捐款
     **************************************************************/
    private void openShareMedia(ShareMediaInfo data) {
        ContentValues extras = new ContentValues();
        extras.put("orgid", data.getOrgId());
        // The detail URL is opened with the org id and the media id attached as extras under these
        // string keys.
        extras.put("peopledy.intent.action.SHARE_MEDIA_ID", data.getId());
        UIHelper.openUrl(activity, data.getUrlDetail(), extras);
    }

    /**************************************************************
     * 数据处理部分
     **************************************************************/
    private void handleListResponse(ResBodyGetOrgShareMediaList resBodyBase) {

        // A null body or null data leaves the list unchanged, but onEvent still updates the empty
        // view and ends the refresh.
        if (resBodyBase == null || resBodyBase.getData() == null) {
            return;
        }

        List<ShareMediaInfo> shareMediaInfoList = resBodyBase.getData().getShareMediaList();

        if (shareMediaInfoList != null && shareMediaInfoList.size() > 0) {

            // Reverses the received list in place before it reaches the adapter, flipping the
            // response order to suit the bottom-anchored layout.
            Collections.reverse(shareMediaInfoList);

            Timber.i("onGetOrgShareMediaListReslut >>> getClientCmdId = %s", resBodyBase.getClientCmdId());

            // 第一次加载更多
            if (TextUtils.isEmpty(resBodyBase.getClientCmdId())) {
                // An empty client command id replaces the whole adapter content, so any rows
                // already shown are dropped.
                adapter.setShareMedia(shareMediaInfoList);

                // 第一次加载更多时，列表滑到列表尾
                scrollToLastItem();

            } else {
                // 非第一次加载更多，插入到起始位置
                adapter.appendShareMedia(shareMediaInfoList, 0);
            }
        } else {
            // An empty page while rows exist means nothing more to load. With no rows at all, the
            // empty text stays visible and no toast is shown.
            if (adapter.getItemCount() > 0) {
                ToastUtil.showToastMessage(activity, "已加载完所有消息");
            }
        }
    }

}
