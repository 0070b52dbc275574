/*
 * Shows a paged, pull-to-refresh list of marriage activity items and lets permitted users add or
 * delete them. Requests go out through TagApi.getMarriageActionList with a request code of "first"
 * or "history" plus the syncTag cursor. Replies come back on the main thread through EventBus into
 * onEventMainThread. handleActionList then turns each MarriageAction into a ShareMediaInfo, either
 * replacing or appending adapter data, and stores the reply's syncTag for the next page. syncTag
 * is the shared paging state: an empty value means the next reply starts a fresh list. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.youth.weibang.marriage.ui.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.MarriageAction;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.adapter.HeaderWrapperAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.marriage.ui.MarriageAddActionActivity;
import com.youth.weibang.marriage.ui.MarriageDatingActivity;
import com.youth.weibang.marriage.ui.adapter.MarriageActionAdapter;
import com.youth.weibang.marriage.ui.adapter.ShareMediaAdapter;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreContainer;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreRecyclerViewContainer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Description:婚恋活动Fragment
 */

public class MarriageActionFragment extends BaseFragment {

    /**
     * Returned by getFragmentTag to identify this fragment.
     */
    public static final String TAG = MarriageActionFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private View rootView;

    private BaseActivity activity;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MarriageActionAdapter actionAdapter = null;
    private LoadMoreRecyclerViewContainer loadMoreContainer;

    /**
     * Paging cursor taken from the last list reply and sent with the next request.
     * loadActions("first") resets it to empty, and handleActionList reads that emptiness to choose
     * between replacing and appending the list.
     */
    private String syncTag = "";

    public void setTitle(String title) {
        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    /**
     * The "添加" entry depends on canAddAction at the moment the menu is built, which happens once
     * in initView. A later change to the user's permission does not alter the menu until buildMenu
     * runs again.
     */
    public void buildMenu() {
        final List<ListMenuItem> listMenuItems = new ArrayList<>();
        if (canAddAction()) {
            listMenuItems.add(new ListMenuItem("添加", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    MarriageAddActionActivity.start(activity);
                }
            }));
        }
        // The cast assumes the host activity is a MarriageDatingActivity; any other host throws
        // ClassCastException when the item is clicked.
        listMenuItems.add(new ListMenuItem("转发给人民德育好友", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onForward();
            }
        }));
        listMenuItems.add(new ListMenuItem("分享到其他应用", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onShare();
            }
        }));
        setHeaderRightButton(rootView, R.string.wb_title_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the item list captured when buildMenu ran, tinted with the marriage main
                // colour.
                ListDialogs.showColoredListMenu(getActivity(), "功能", MarriageActionFragment.this.getResources().getColor(R.color.marriage_main_color), listMenuItems, null);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        activity = (BaseActivity) getActivity();

        return initView(inflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads from the first page, which also
        // clears syncTag.
        if (!hidden) {
            loadActions("first");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * greenrobot EventBus delivers this on the main thread. A list reply with a code other than 200
     * only ends the refresh and load-more states.
     */
    public void onEventMainThread(WBEventBus eventBus) {
        if (WBEventBus.WBEventOption.SWG_MARRAGE_GET_ACTION_LIST == eventBus.getOption()) {
            if (eventBus.getCode() == 200) {
                stopRefresh();
                if (eventBus.getData() != null && eventBus.getData() instanceof ResBodyGetMarriageActionList) {
                    handleActionList((ResBodyGetMarriageActionList) eventBus.getData());
                }
            } else {
                stopRefresh();
                // A failed list reply reports emptyResult when the adapter holds fewer than two
                // items (0 or 1). It passes hasMore as true so the footer can still trigger
                // another load.
                finishLoadMore(actionAdapter.getDataCount() < 2, true);
            }
        } else if (WBEventBus.WBEventOption.SWG_MARRAGE_ADD_ACTION_MANY == eventBus.getOption()) {
            if (eventBus.getCode() == 200) {
                // After a successful add, the whole list reloads from the first page so the new
                // item appears.
                loadActions("first");
            }
        } else if (WBEventBus.WBEventOption.SWG_MARRAGE_REMOVE_ACTION_MANY == eventBus.getOption()) {
            if (eventBus.getCode() == 200 && eventBus.getData() != null && eventBus.getData() instanceof String) {
                // The event data is the id of the removed action; non-string or null data is
                // ignored.
                removeAction((String) eventBus.getData());
            }
        } else if (WBEventBus.WBEventOption.MARRAGE_MY_USER_INFO_CHANGED == eventBus.getOption()) {
            // Tells the adapter to refresh the user info it shows; this is skipped if the adapter
            // has not been built yet.
            if (actionAdapter != null) {
                actionAdapter.refreshUserInfo();
            }
        }
    }

    private View initView(LayoutInflater inflater) {

        // Inflated without a parent; the caller attaches the returned view.
        rootView = inflater.inflate(R.layout.marriage_action_fragment, null);

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_recyclerView_frame);

        //设置下拉刷新时间日期的key
        refreshLayout.setLastUpdateTimeRelateObject(activity);
        refreshLayout.setBackgroundColor(0xFFFFFFFF);

        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                Timber.i("initView >>> onRefreshBegin");

                loadActions("first");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks whether a pull-down is allowed against this fragment's recyclerView
                // rather than the content view passed in.
                return PtrContentChecker.checkContentCanBePulledDown(frame, MarriageActionFragment.this.recyclerView, header);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ptr_recyclerView);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        layoutManager = new LinearLayoutManager(activity);
        // Items fill from the top of the list.
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. A tap opens the item's detail page. A long press offers
        // deletion only when canDeleteAction, which re-reads the user record on every long press.
        actionAdapter = new MarriageActionAdapter(activity, null, new ShareMediaAdapter.ShareMediaListener() {
            @Override
            public void onItemClick(ShareMediaInfo item) {
                shareMedia(item);
            }
            @Override
            public void onItemLongClick(ShareMediaInfo item) {
                if (item != null && canDeleteAction()) {
                    showActionMenu(item.getId());
                }
            }
        });

        // The RecyclerView gets the header wrapper, but the fragment keeps actionAdapter itself
        // for all data changes and counts.
        HeaderWrapperAdapter headerWrapperAdapter = new HeaderWrapperAdapter(actionAdapter);
        recyclerView.setAdapter(headerWrapperAdapter);

        loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.ptr_recyclerView_loadmore_layout);
        loadMoreContainer.useDefaultFooter();
        // When the list nears its end, load-more calls loadHistory, which requests the page after
        // the current syncTag.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadHistory();
            }
        });

        setTitle("活动");
        setHeaderBackgroundColor(rootView, R.color.marriage_main_color);
        buildMenu();
        ((MarriageDatingActivity)getActivity()).setHeardBack(rootView);

        // Starts the first load as soon as the view exists; the result arrives later through
        // onEventMainThread.
        loadActions("first");

        return rootView;

    }

    /**
     * "first" clears syncTag so the server starts from the beginning. Any other code, such as
     * "history", sends the cursor from the previous reply.
     */
    private void loadActions(String reqCode) {
        if (TextUtils.equals("first", reqCode)) {
            syncTag = "";
        }
        TagApi.getMarriageActionList(getMyUid(), reqCode, syncTag);
    }

    private void loadHistory() {
        loadActions("history");
    }

    /**
     * Reads the current user's record from the local database on every call; a missing record
     * means no permission.
     */
    private boolean canAddAction() {
        UserInfoDef myInfo = UserInfoDef.getDbUserDef(getMyUid());
        if (myInfo != null) {
            return myInfo.isMarriageActionAdd();
        }
        return false;
    }

    private boolean canDeleteAction() {
        UserInfoDef myInfo = UserInfoDef.getDbUserDef(getMyUid());
        if (myInfo != null) {
            return myInfo.isMarriageActionDelete();
        }
        return false;
    }

    /**
     * Builds the display list by taking each action's content item and setting its ct to the
     * action's pt. Replies with no data or an empty action list yield an empty list.
     */
    private void handleActionList(ResBodyGetMarriageActionList body) {
        List<ShareMediaInfo> mediaInfoList = new ArrayList<>();
        if (body != null && body.getData() != null) {
            List<MarriageAction> actions = body.getData().getActionList();
            if (actions != null && actions.size() > 0) {
                for (MarriageAction item : actions) {
                   ShareMediaInfo mediaInfo = item.getContent();
                   mediaInfo.setCt(item.getPt());
                   mediaInfoList.add(mediaInfo);
                }
            }
        }

        // The syncTag tested here is still the cursor sent with the request. A first load with 3
        // items has an empty syncTag, so the list is replaced and the call is
        // finishLoadMore(false, true). A later history page with 2 items is appended, making 5.
        if (mediaInfoList.size() > 0) {
            actionAdapter.setData(mediaInfoList, !TextUtils.isEmpty(syncTag));
            finishLoadMore(actionAdapter.getDataCount() < 2, true);
        } else {
            // An empty first page clears the list. An empty history page keeps the shown items,
            // and hasMore false stops further paging.
            if (TextUtils.isEmpty(syncTag)) {
                actionAdapter.setData(mediaInfoList, false);
            }
            finishLoadMore(actionAdapter.getDataCount() < 2, false);
        }

        // The cursor is updated only after the adapter call, so the append-or-replace choice above
        // sees the request's cursor and not the reply's.
        if (body != null && body.getData() != null) {
            syncTag = body.getData().getSyncTag();
        }
    }

    /**
     * Confirming only sends the removal request. The item leaves the list when a successful
     * SWG_MARRAGE_REMOVE_ACTION_MANY event arrives in onEventMainThread.
     */
    private void showDeleteDialog(final String actionId) {
        DialogHelper.showTextDialog(getActivity(),
                getString(R.string.dialog_wb_title),
                getString(R.string.dialog_marriage_action_delete_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagApi.removeMarriageAction(getMyUid(), actionId);
                    }
                });
    }

    /**
     * Long-press menu holding a single delete entry, which first asks for confirmation through
     * showDeleteDialog.
     */
    private void showActionMenu(final String actionId) {
        List<ListMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ListMenuItem("删除", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                MarriageActionFragment.this.showDeleteDialog(actionId);
            }
        }));
        ListDialogs.showColoredListMenu(getActivity(), "功能", getResources().getColor(R.color.marriage_main_color), menuItems, null);
    }

    private void removeAction(String actionId) {
        Timber.i("onRemoveActionMany >>> shareMediaId = %s", actionId);
        // An empty or null id leaves the adapter untouched.
        if (!TextUtils.isEmpty(actionId)) {
            actionAdapter.removeItem(actionId);
        }
    }

    private void stopRefresh() {
        // Completes only an active pull-to-refresh, so calling this for load-more replies has no
        // effect on the header.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    private void finishLoadMore(boolean isEmpty, boolean hasMore) {
        Timber.i("loadMoreFinish >>> emptyResult = %s, hasMore = %s", isEmpty, hasMore);
        // The container is created in initView, and this check skips the call before then.
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMoreFinish(isEmpty, hasMore);
        }
    }

    protected void shareMedia(ShareMediaInfo item) {
        if (item != null) {
            // The item's org id and id go along as extra values, keyed as the opened page expects,
            // together with the detail URL.
            ContentValues extra = new ContentValues();
            extra.put("orgid", item.getOrgId());
            extra.put("peopledy.intent.action.SHARE_MEDIA_ID", item.getId());
            UIHelper.openUrl(getActivity(), item.getUrlDetail(), extra);
        }
    }

}
