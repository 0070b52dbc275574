package com.youth.weibang.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgNoticeBoardAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgNoticeBoardPager;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PopMenuItem;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.ValueUtil;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 通知公告板Presenter层
 */
public class NoticeBoardPresenter {

    private Activity activity;
    private String orgId = "";
    private String userId = "";
    private int refreshBeforeCount = 0;//刷新之前的item数

    private OrgUserListDefRelational.OrgUserLevels userLevel = OrgUserListDefRelational.OrgUserLevels.NONE;//用户在组织中的权限
    private OrgNoticeBoardPager noticePager = null;
    private List<OrgNoticeBoardListDef1> notices = null;
    private LinearLayoutManager layoutManager;
    private OrgNoticeBoardAdapter noticeAdapter;

    private View nothingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View rootView;
    private RadioButton curLevelButton;
    private RadioButton superLevelButton;
    private TextView curCountView;
    private TextView superCountView;

    private CountChangeListener countListener = null;

    public NoticeBoardPresenter(Activity activity, String orgId, String userId,
                                CountChangeListener countListener) {
        this.activity = activity;
        this.orgId = orgId;
        this.userId = userId;
        this.countListener = countListener;
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.activity_notice_board, null);
        rootView.setTag("公告");

        initData();
        initView();
        notifyCountChanged(getUnreadCount("onlyMy") + getUnreadCount("onlyUpper"));
    }

    private OrgUserListDefRelational.OrgUserLevels queryUserLevel() {
        OrgUserListDefRelational orgUserRal = DataSyncHelper.findOrgUserRelational(userId, orgId);
        return orgUserRal != null
                ? OrgUserListDefRelational.OrgUserLevels.getType(orgUserRal.getOrgUserLevel())
                : OrgUserListDefRelational.OrgUserLevels.NONE;
    }

    private int getNewNoticeCount() {
        int newCount = noticeAdapter.getItemCount() - refreshBeforeCount;
        return newCount < 0 ? 0 : newCount;
    }

    private void initData() {
        noticePager =
                new OrgNoticeBoardPager(userId, orgId, "onlyMy");
        notices = new ArrayList<>();
        userLevel = queryUserLevel();
    }

    private void initView() {
        rootView.findViewById(R.id.notice_list_radio_group_view).setVisibility(View.VISIBLE);
        curCountView = rootView.findViewById(R.id.notice_list_cur_count_tv);
        superCountView = rootView.findViewById(R.id.notice_list_super_count_tv);
        curLevelButton = rootView.findViewById(R.id.notice_list_cur_level_btn);
        superLevelButton = rootView.findViewById(R.id.notice_list_super_level_btn);

        nothingView = rootView.findViewById(R.id.notice_board_nothing_view);
        nothingView.setVisibility(View.GONE);

        refreshLayout =
                rootView.findViewById(R.id.ptr_recyclerView_frame);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setLastUpdateTimeRelateObject(activity);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Timber.i("initView >>> onRefreshBegin");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreNotices();
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView =
                rootView.findViewById(R.id.ptr_recyclerView);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);

        noticeAdapter = new OrgNoticeBoardAdapter(activity, notices);
        recyclerView.setAdapter(noticeAdapter);

        bindSwitchListeners();
    }

    private void refreshNoticeList() {
        Timber.i("notifyDataRangChanged >>> mPageIndex = %s", noticePager.getPageIndex());
        if (noticePager.getPageIndex() > 0) {//只处理index=0
            return;
        }

        int unreadCount = getUnreadCount("onlyMy");
        if (superLevelButton.isChecked()) {
            unreadCount = getUnreadCount("onlyUpper");
        }
        if (unreadCount > 10) {
            unreadCount = 10; //最多抓10条未读消息
        }
        Timber.i("notifyDataRangChanged >>> unreadCount = %s", unreadCount);
        List<OrgNoticeBoardListDef1> unreadNoticeList = new ArrayList<>();
        List<OrgNoticeBoardListDef1> notices = noticePager.loadNextPage();
        if (unreadCount > 0 && notices != null && notices.size() > 0) {
            //将notices反转
            List<OrgNoticeBoardListDef1> reversed = notices;
            Collections.reverse(reversed);
            Iterator<OrgNoticeBoardListDef1> iterator = reversed.iterator();
            while (iterator.hasNext()) {
                OrgNoticeBoardListDef1 noticeItem = iterator.next();
                unreadNoticeList.add(0, noticeItem);
                iterator.remove();
                if (unreadNoticeList.size() >= unreadCount) {
                    break;
                }
            }
            Collections.reverse(reversed);
        }
        noticeAdapter.setData(notices, false, 0);

        if (unreadNoticeList.size() > 0) {
            //上部显示一些已读消息
            addNoticesDelayed(unreadNoticeList);
        } else {
            updateEmptyView();
        }

        //定位到最底部未读消息
        scrollToNotice(noticeAdapter.getItemCount() - 1);
    }

    private void refreshNoticeListForced() {
        Timber.i("notifyDataSetChanged >>> mPageIndex = %s", noticePager.getPageIndex());
        noticeAdapter.setData(noticePager.loadNextPage(), false, 0);
        updateEmptyView();
    }

    private void finishRefresh() {
        Timber.i("onRefreshComplete >>> mPageIndex = %s, mRefreshBeforeCount = %s",
                noticePager.getPageIndex(), refreshBeforeCount);
        //刷新成功后要调用refreshComplete()方法
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();

            //定位到下拉刷新的结束位置
            scrollToPositionFromTop(getNewNoticeCount(), refreshLayout.getHeaderHeight());
        }
    }

    /**
     * 标为已读
     */
    private void markAllNoticesRead() {
        if (notices != null && notices.size() > 0) {
            for (OrgNoticeBoardListDef1 notice : notices) {
                if (!notice.isNoticeRead()) {
                    DataSyncHelper.markNoticeBoardRead(notice.getOrgId(),
                            notice.getOriginalNoticeId());
                }
            }
        } else {
            ToastUtil.showToastMessage(activity, "暂无公告");
        }
    }

    private void loadMoreNotices() {
        refreshBeforeCount = noticeAdapter.getItemCount();
        if (noticePager != null && notices.size() > 0) {
            noticePager.setPageIndex(noticePager.getPageIndex() + 1);
            List<OrgNoticeBoardListDef1> notices = noticePager.loadPreviousPage();
            if (notices != null && notices.size() > 0) {
                //可以添加到底部
                appendNotices(notices);
                finishRefresh();
            }
            noticePager.requestPage();

        } else {
            noticePager.setPageIndex(0);
            noticePager.requestPage();
        }
    }

    private void bindSwitchListeners() {
        curLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMyNotices();
            }
        });
        superLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToSuperNotices();
            }
        });
    }

    private void switchToMyNotices() {
        MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD,
                orgId,
                "onlyMy",
                0);

        curLevelButton.setChecked(true);
        superLevelButton.setChecked(false);
        noticePager.setNoticeFilter("onlyMy");
        updateCurCount(0);
        notifyCountChanged(0);
        noticePager.setPageIndex(0);
        noticePager.requestPage();
    }

    private void updateEmptyView() {
        if (noticeAdapter.getItemCount() > 0) {
            nothingView.setVisibility(View.GONE);
        } else {
            nothingView.setVisibility(View.VISIBLE);
        }
    }

    private void switchToSuperNotices() {
        MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD,
                orgId,
                "onlyUpper",
                0);

        curLevelButton.setChecked(false);
        superLevelButton.setChecked(true);
        noticePager.setNoticeFilter("onlyUpper");
        updateSuperCount(0);
        notifyCountChanged(0);
        noticePager.setPageIndex(0);
        noticePager.requestPage();
    }

    public void initSwitchView() {

        DiscoverVisitTracker.recordVisit(userId, "EnterNoticeList");

        int curCount = getUnreadCount("onlyMy");
        int superCount = getUnreadCount("onlyUpper");
        Timber.i("initSwitchView >>> curCount = %s, superCount = %s", curCount, superCount);
        if (curCount <= 0 && superCount > 0) {
            updateCurCount(0);
            updateSuperCount(0);
            notifyCountChanged(0);

            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD,
                    orgId,
                    "onlyUpper",
                    0);

            noticePager.setNoticeFilter("onlyUpper");
            curLevelButton.setChecked(false);
            superLevelButton.setChecked(true);
        } else {
            updateCurCount(0);
            updateSuperCount(superCount);
            notifyCountChanged(superCount);

            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD,
                    orgId,
                    "onlyMy",
                    0);

            noticePager.setNoticeFilter("onlyMy");
            curLevelButton.setChecked(true);
            superLevelButton.setChecked(false);
        }
        noticePager.setPageIndex(0);
        noticePager.requestPage();
    }

    public void onEvent(WBEventBus busEvent) {

        // 收到公告消息
        if (WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG == busEvent.getEventType()) {
            if (!curLevelButton.isChecked()) {
                noticePager.setNoticeFilter("onlyMy");
                curLevelButton.setChecked(true);
                superLevelButton.setChecked(false);
            }
            onNoticeReceived(busEvent.getData());

        } else if (WBEventBus.WBEventOption.WB_NOTICE_MSG_NOTIFY == busEvent.getEventType()) {
            //收到公告推送消息
            onNoticeReceived(busEvent.getData());
            //更新右上切换角标
            if (curLevelButton.isChecked()) {
                int superCount = getUnreadCount("onlyUpper");
                updateSuperCount(superCount);
                notifyCountChanged(superCount);
            } else {
                int curCount = getUnreadCount("onlyMy");
                updateCurCount(curCount);
                notifyCountChanged(curCount);
            }

        } else if (WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_LIST == busEvent.getEventType()) {//获取公告列表
            String msgOrgId = ValueUtil.asString(busEvent.getData());
            if (!TextUtils.equals(orgId, msgOrgId)) {
                return;
            }
            Timber.i("WB_GET_ORG_NOTICE_BOARD_LIST >>> code = %s", busEvent.getCode());
            if (busEvent.getCode() == 3 || busEvent.getCode() == 200) {
                //code=200 正常取到服务端数据
                //code=3 ,说明没有更多数据了
                if (noticePager.getPageIndex() == 0) {
                    refreshNoticeList();
                } else {
                    refreshNoticeListForced();
                }
                if (3 == busEvent.getCode() && notices.size() > 0) {
                    ToastUtil.showToastMessage(activity, "已加载完所有公告");
                }
            } else {
                //非法状态码,接口请求有错误
                ToastUtil.showToastMessage(activity, "获取公告列表失败");
            }
            finishRefresh();

        } else if (WBEventBus.WBEventOption.WB_HANDLE_REMOVE_CREATE_PAGE == busEvent.getEventType()) {
            noticePager.setPageIndex(0);
            noticePager.requestPage();

        } else if (WBEventBus.WBEventOption.WB_DELETE_NOTICE_BOARD == busEvent.getEventType()) {//删除公告
            if (busEvent.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, busEvent.getData(), "删除公告失败");
            } else {
                //刷新列表
                refreshNoticeListForced();

                ToastUtil.showToastWithDefault(activity, busEvent.getData(), "删除成功");
            }

        } else if (WBEventBus.WBEventOption.WB_READ_NOTICE_BOARD == busEvent.getEventType()) {
            if (busEvent.getCode() != 200) {
                ToastUtil.showToastMessage(activity, "标记为已读失败");
            } else {
                if (busEvent.getData() != null) {
                    markNoticeRead((String) busEvent.getData(),
                            true);
                }
            }

        } else if (WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID_ERROR == busEvent.getEventType()) {
            noticePager.setPageIndex(0);
            noticePager.requestPage();

        } else if (WBEventBus.WBEventOption.WB_MODIFY_NOTICE_TOP_URL_API == busEvent.getEventType()
                || WBEventBus.WBEventOption.WB_MODIFY_ORG_NOTICE_API == busEvent.getEventType()) {
            if (busEvent.getCode() == 200) {
                //刷新列表
                refreshNoticeListForced();
            }
        }
    }

    private void notifyCountChanged(int curCount) {
        if (countListener != null) {
            countListener.onCountChanged(curCount);
        }
    }


    public View getView() {
        return rootView;
    }

    public List<PopMenuItem> getMenuItems() {
        List<PopMenuItem> menuItems = new ArrayList<>();

        if (OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN == userLevel
                || OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER == userLevel) {
            menuItems.add(PopMenuItem.newItem(
                    "发布公告",
                    () -> UIHelper.startCreateNotice(activity, orgId)));
        }

        menuItems.add(PopMenuItem.newItem("搜索", () -> {
            NoticeSearchActivity.start(activity, orgId);
        }));
        menuItems.add(PopMenuItem.newItem("全部标为已读", () -> markAllNoticesRead()));

        return menuItems;
    }

    /**
     * 更新红角标数字
     */
    private void updateCurCount(int curCount) {
        if (curCount > 0) {
            curCountView.setText("" + curCount);
            curCountView.setVisibility(View.VISIBLE);

        } else {
            curCountView.setText("");
            curCountView.setVisibility(View.GONE);
        }
    }

    public void resetAndLoad() {
        noticePager.setPageIndex(0);
        noticePager.requestPage();
    }

    public int getNoticeCount() {
        return notices != null ? notices.size() : 0;
    }

    //延迟添加未读公告
    private void addNoticesDelayed(final List<OrgNoticeBoardListDef1> notices) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                noticeAdapter.addItems(notices, noticeAdapter.getItemCount());
                //定位到最底部未读消息
                scrollToNotice(noticeAdapter.getItemCount() - 1);
            }
        }, 300);
    }

    private void addNoticeItem(OrgNoticeBoardListDef1 notice) {
        Timber.i("notifyDataAddItem >>> ");

        if (null != notice) {
            //根据消息id或guid查找是否这个消息已经存在了
            int itemIndex = findNoticeIndex(notice.getNoticeBoardId(),
                    notice.getNoticeBoardGuid());
            Timber.i("notifyDataAddItem >>> itemIndex = %s", itemIndex);
            if (itemIndex < 0) {//没有此消息
                //找到合适位置插入
                insertNoticeSorted(notice);

            } else {//已有此消息
                //直接更新此消息
                noticeAdapter.removeItem(itemIndex);
                noticeAdapter.addItem(notice, noticeAdapter.getItemCount());
            }

            //定位到最底部
            scrollToNotice(noticeAdapter.getItemCount() - 1);
        }
        updateEmptyView();
    }

    private void appendNotices(List<OrgNoticeBoardListDef1> notices) {
        Timber.i("notifyDataAppendChanged >>> mPageIndex = %s, size = %s",
                noticePager.getPageIndex(), notices.size());
        noticeAdapter.setData(notices, true, 0);
        updateEmptyView();
    }

    private void scrollToNotice(int i) {
        if (i >= 0 && i < noticeAdapter.getItemCount()) {
            recyclerView.scrollToPosition(i);
        }
    }

    private void insertNoticeSorted(OrgNoticeBoardListDef1 notice) {
        Timber.i("safetyAddItem >>> ");
        //防空处理
        if (notices != null && notices.size() > 0) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                OrgNoticeBoardListDef1 curNotice = notices.get(i);

                if (notice.getNoticeBoardTime() > curNotice.getNoticeBoardTime()) {
                    noticeAdapter.addItem(notice, i + 1);
                    break;
                }
            }
        } else {
            //初始化阶段
            noticeAdapter.addItem(notice, 0);
        }
    }

    private int findNoticeIndex(final String noticeId, final String noticeGuid) {
        Timber.i("hasItemExistInDataList >>> msgId = %s, msgGuid = %s", noticeId, noticeGuid);
        if (TextUtils.isEmpty(noticeId) && TextUtils.isEmpty(noticeGuid)) return -1;

        if (notices != null && notices.size() > 0) {
            Timber.i("hasItemExistInDataList >>> dataSize = %s,itemCount = %s",
                    notices.size(), noticeAdapter.getItemCount());
            for (int i = notices.size() - 1; i >= 0; i--) {
                OrgNoticeBoardListDef1 item = notices.get(i);
                if (!TextUtils.isEmpty(noticeId)
                        && TextUtils.equals(item.getNoticeBoardId(), noticeId)) {
                    return i;
                } else if (!TextUtils.isEmpty(noticeGuid)
                        && TextUtils.equals(item.getNoticeBoardGuid(), noticeGuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void updateSuperCount(int superCount) {
        if (superCount > 0) {
            superCountView.setText("" + superCount);
            superCountView.setVisibility(View.VISIBLE);

        } else {
            superCountView.setText("");
            superCountView.setVisibility(View.GONE);
        }
    }

    private void scrollToPositionFromTop(int position, int offset) {
        Timber.i("setSelectionFromTop >>> position = %s, y = %s", position, offset);
        layoutManager.scrollToPositionWithOffset(position,offset);
    }

    public RecyclerView.ViewHolder findViewHolder(int pos) {
        return recyclerView.findViewHolderForAdapterPosition(pos);
    }

    /**
     * 标记为已读
     */
    private void markNoticeRead(String noticeId, boolean isRead) {
        Timber.i("setNoticeReaded >>> noticeId = %s", noticeId);

        if (notices != null && notices.size() > 0) {
            for (int i = 0; i < notices.size(); i++) {
                if (TextUtils.equals(noticeId, notices.get(i).getNoticeBoardId())
                        && !notices.get(i).isNoticeRead()) {
                    //刷新
                    notices.get(i).setNoticeRead(isRead);
                    noticeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private int getUnreadCount(final String filter) {
        return MsgUnreadDef.getMsgUnreadCount(
                SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD,
                orgId,
                filter);
    }

    private void onNoticeReceived(Object sender) {
        Timber.i("onReceiveNotice >>> ");

        if(sender != null && sender instanceof OrgNoticeBoardListDef1) {
            OrgNoticeBoardListDef1 msg = (OrgNoticeBoardListDef1) sender;
            Timber.i("onReceiveNotice >>> morgId = %s， msgorgId = %s", orgId, msg.getOrgId());
            //是否是本组织消息
            if (!TextUtils.equals(orgId, msg.getOrgId())) {
                return;
            }

            Timber.i("onReceiveNotice >>> getNoticeBoardProperty = %s", msg.getNoticeBoardProperty());

            if (superLevelButton.isChecked()) {
                //只接受上级公告
                if (msg.getNoticeBoardProperty() == 2) {
                    addNoticeItem(msg);
                }
            } else if (curLevelButton.isChecked()) {
                //只接受本级消息
                if (msg.getNoticeBoardProperty() != 2) {
                    addNoticeItem(msg);
                }
            }
        }
    }

    public void onPause() {
    }

    public interface CountChangeListener {
        void onCountChanged(int curCount);
    }
}
