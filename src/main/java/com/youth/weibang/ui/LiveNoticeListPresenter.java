/*
 * Drives a pull-to-refresh list of text and picture notice shorthands for one group, org and
 * notice. Each load goes out through OrgApi.getNoticeShorthands with a mode string, and its answer
 * reaches onEvent, where the mode comes back as client_cmd_id so handleListResult knows whether to
 * replace, prepend to or append to the messages list the adapter shows. Pull-down asks for the
 * page before the first message and load-more asks for the page after the last. Long-press menus
 * open edit screens or send delete requests, whose results also arrive through onEvent.
 * selectedMsgId ties the chosen item to the later changeText or changeImage call.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.PTLiveAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ClipboardUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreContainer;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LiveNoticeListPresenter {

    /**
     * Host activity, used for dialogs, toasts, starting screens and the current user id.
     */
    private BaseActivity activity;

    private String orgId = "";
    private String groupId = "";
    private String noticeId = "";
    private boolean isAdmin = false;

    /**
     * Adapter count taken just before a pull-down reload, so the rows added in front can be
     * measured once the result arrives.
     */
    private int lastItemCount = 0;
    private boolean pendingScrollToTop = false;

    /**
     * Lets updateNoticeIdAndLoad issue its top load only once; it is set back to true after a
     * successful modify so the next call reloads.
     */
    private boolean firstLoad = true;

    private PtrClassicFrameLayout ptrLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private ListView listView;
    private PTLiveAdapter adapter;
    /**
     * The adapter is given this same list object, so every change made here shows up after
     * notifyDataSetChanged.
     */
    private List<GraphicLiveDef> messages;
    private ScrollEdgeListener scrollListener = null;
    /**
     * True when the last request carried a create time above 0; read when an asctop result comes
     * back empty.
     */
    private boolean hasPreviousPage = false;

    /**
     * Message id chosen from the long-press edit entry; changeText and changeImage use it to find
     * the message they modify.
     */
    private String selectedMsgId = "";
    /**
     * These four values are read once in initData and copied onto every modified message.
     */
    private String orgName = "";
    private String orgRemark = "";
    private String nickName = "";
    private int orgUserLevel;

    public LiveNoticeListPresenter(BaseActivity activity, PtrClassicFrameLayout ptrFrameLayout, String groupId,
                                   String orgId, String noticeId, boolean admin) {
        this.activity = activity;
        this.orgId = orgId;
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.isAdmin = admin;
        this.ptrLayout = ptrFrameLayout;

        // initData must run first because initView hands the messages list to the adapter.
        initData();
        initView();
    }

    private void refreshData() {
        // With messages present, this asks for the page before the first one using its create time
        // and slice info; with none, it does a full top load.
        lastItemCount = adapter.getCount();
        if (messages != null && messages.size() > 0) {
            loadNotices(getFirstCreateTime(), "ascprev", getFirstSliceInfo());
        } else {
            loadNotices(0, "asctop", "");
        }
    }

    private void clearMessages() {
        messages.clear();
        notifyAdapter();
    }

    /**
     * Handles the results of five API options; a list result always ends any pull refresh, even on
     * failure, so the header does not stay open.
     */
    public void onEvent(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_NOTICE_SHORTHANDS_API == event.getOption()) {
            if (event.getResultCode() == 200) {
                handleListResult(event.getData());
            }
            finishRefreshAndScroll();
        } else if (WBEventBus.WBEventOption.WB_REMOVE_NOTICE_SHORTHANDS_API == event.getOption()) {
            if (event.getResultCode() != 200) {
                ToastUtil.showToastMessage(activity, "删除失败");
            } else {
                ToastUtil.showToastMessage(activity, "删除成功");
                Object dataObj = event.getData();
                removeFromList(dataObj);
            }
        } else if (WBEventBus.WBEventOption.WB_REMOVE_ALL_NOTICE_SHORTHANDS_API == event.getOption()) {
            if (event.getResultCode() != 200) {
                ToastUtil.showToastMessage(activity, "删除失败");
            } else {
                this.clearMessages();
                ToastUtil.showToastMessage(activity, "删除成功");
            }
        } else if (WBEventBus.WBEventOption.WB_MODIFY_NOTICE_SHORTHAND_API == event.getOption()) {
            if (event.getResultCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "修改失败");
            } else {
                ToastUtil.showToastMessage(activity, "修改成功");
                // A successful modify empties the list and resets firstLoad, so
                // updateNoticeIdAndLoad issues a fresh asctop load for the current noticeId.
                this.clearMessages();
                firstLoad = true;
                updateNoticeIdAndLoad(this.noticeId);
            }
        } else if (WBEventBus.WBEventOption.WB_CHANGE_NOTICE_SHORTHANDS_API == event.getOption()){
            if(event.getResultCode() != 200){
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "修改失败");
                return;
            }
            // The event message is taken as the new text and passed to changeText, which sends a
            // modify request for the selected message.
            changeText(event.getMessage());
        }
    }

    /**
     * Returns 0 for an empty list, the same value loadNotices treats as having no earlier page.
     */
    private long getLastCreateTime() {
        if (messages != null && messages.size() > 0) {
            return messages.get(messages.size() - 1).getCreateTime();
        }
        return 0;
    }

    private String getLastSliceInfo() {
        if (messages != null && messages.size() > 0) {
            return messages.get(messages.size() - 1).getSliceInfo();
        }
        return "";
    }

    private void initData() {
        messages = new ArrayList<>();
        // Looked up by the current user id; orgUserLevel stays 0 when DataSyncHelper returns no
        // org-user relation.
        orgName = DataSyncHelper.getOrgName(orgId);
        orgRemark = DataSyncHelper.getOrgDisplayRemark(activity.getMyUid(), orgId);
        nickName = DataSyncHelper.getUserNickname(activity.getMyUid());

        OrgUserListDefRelational orgUserListDefRelational = DataSyncHelper.getOrgUser(activity.getMyUid(), orgId);
        if(orgUserListDefRelational != null){
            orgUserLevel = orgUserListDefRelational.getOrgUserLevel();
        }
    }

    /**
     * Appends the page after the last message; with an empty list it only closes the load-more
     * footer with the no-data flag, sending no request.
     */
    private void loadNext() {
        if (messages != null && messages.size() > 0) {
            loadNotices(getLastCreateTime(), "ascnext", getLastSliceInfo());
        } else {
            if (loadMoreContainer != null) {
                loadMoreContainer.loadMoreFinish(true, false);
            }
        }
    }

    /**
     * Returns true only for a non-empty id that DataSyncHelper reports as related to groupId.
     */
    private boolean isValidMsgId(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return false;
        }
        return DataSyncHelper.hasOrgUserRelation(groupId, orgId);
    }

    private void finishRefreshAndScroll() {
        // Acts only while a pull refresh is running; the target row is the number of rows added,
        // so the row that was first stays in view below the header, e.g. 20 rows before and 30
        // after selects row 10 at the header height.
        if (ptrLayout != null && adapter != null && ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
            setSelectionFromTop(adapter.getCount() - lastItemCount, ptrLayout.getHeaderHeight());
        }
    }

    /**
     * Always stores the id, but only the first call after construction or after a modify sends a
     * load.
     */
    public void updateNoticeIdAndLoad(String noticeId) {
        this.noticeId = noticeId;
        if (firstLoad) {
            firstLoad = false;
            loadNotices(0, "asctop", "");
        }
    }

    /**
     * Unlike updateNoticeIdAndLoad, this always sends a top load.
     */
    public void reloadByNoticeId(String noticeId) {
        this.noticeId = noticeId;
        loadNotices(0, "asctop", "");
    }

    private void initView() {
        // 下拉刷新
        listView = (ListView) ptrLayout.findViewById(R.id.ptr_listview);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        listView.setBackgroundColor(Color.WHITE);
        ptrLayout.setLastUpdateTimeRelateObject(activity);
        ptrLayout.setBackgroundColor(Color.WHITE);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down may start only when the list is scrolled to its top, as
                // PtrContentChecker decides.
                return PtrContentChecker.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Defers the reload by 500 ms. The Handler binds to the looper of the thread
                // running onRefreshBegin.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }
        });

        //上拉加载更多
        loadMoreContainer = (LoadMoreListViewContainer) ptrLayout.findViewById(R.id.ptr_listview_loadmore_container);
        loadMoreContainer.useDefaultFooter();
        // Starts the footer in the no-data state with more allowed, before any result has arrived.
        loadMoreContainer.loadMoreFinish(true, true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadNext();
            }
        });
        adapter = new PTLiveAdapter(activity, messages, isAdmin);
        listView.setAdapter(adapter);

        adapter.setOnItemActionListener(new PTLiveAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(GraphicLiveDef item) {
                showItemMenu(item);
            }

            @Override
            public void onImageClick(String imageUrl) {
                // A GIF is opened alone in the GIF viewer at index 0 with an empty thumbnail,
                // ignoring the other pictures.
                if (imageUrl.endsWith(".gif")) {
                    String thumbUrlStr = "";

                    int indexTmp = 0;
                    String nameTmp = "";

                    ImgPreviewDef previewDef = ImgPreviewDef.newInsDef(indexTmp, nameTmp, 0, thumbUrlStr, imageUrl);
                    GifPreviewActivity.start(activity, previewDef);
                    return;
                }

                // Collects the full-size URLs of picture messages in list order, so swiping in the
                // preview follows the list.
                List<String> imageUrls = new ArrayList<>();
                if (messages != null && messages.size() > 0) {
                    for (GraphicLiveDef message : messages) {
                        ListenerServerNotify.MessageType messageType = ListenerServerNotify.MessageType.getType(message.getMsgType());
                        if (ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND == messageType) {
                            imageUrls.add(message.getOriginUrl());
                        }
                    }
                }
                if (imageUrls.size() > 0) {
                    // indexOf gives the first match, so a URL that occurs twice opens at its first
                    // copy.
                    int index = imageUrls.indexOf(imageUrl);
                    List<ImgPreviewDef> images = new ArrayList<>();
                    for (String url : imageUrls) {
                        images.add(ImgPreviewDef.newInsDef(0, "", 0, url, url));
                    }
                    ImagePreviewSampleActivity.start(activity, images, index);
                }

            }
        });

        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Edge code 2 means top and 1 means bottom. Bottom fires when the last row of the
                // list is visible. Example: total 25, first 15, visible 10.
                if (firstVisibleItem == 0) {
                    notifyScrollEdge(2); // 顶部
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount) {// 滑到底
                    notifyScrollEdge(1);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Does nothing until setScrollEdgeListener has supplied a listener.
     */
    private void notifyScrollEdge(int edge) {
        if (scrollListener != null) {
            scrollListener.onScrollEdge(edge);
        }
    }

    private String getFirstSliceInfo() {
        if (messages != null && messages.size() > 0) {
            return messages.get(0).getSliceInfo();
        }
        return "";
    }

    /**
     * Returns the list element itself when found, so edits change the shown message in place; an
     * empty id or no match yields a new empty GraphicLiveDef, so callers never get null.
     */
    private GraphicLiveDef findMessageById(String selectedMsgId) {
        if (!TextUtils.isEmpty(selectedMsgId)) {
            for (GraphicLiveDef message : messages) {
                if (TextUtils.equals(selectedMsgId, message.getMsgId())) {
                    return message;
                }
            }
        }
        return new GraphicLiveDef();
    }

    public interface ScrollEdgeListener {
        void onScrollEdge(int edge);
    }

    public void setScrollEdgeListener(ScrollEdgeListener scrollEdgeListener) {
        this.scrollListener = scrollEdgeListener;
    }

    private void loadNotices(long createTime, String mode, String sliceInfo) {
        // A create time above 0 means the request pages from an existing message.
        hasPreviousPage = false;
        if (createTime > 0) {
            hasPreviousPage = true;
        }
        // The org id is sent only when isValidMsgId accepts it; otherwise an empty string goes
        // out.
        String mOrg = "";
        if (isValidMsgId(orgId)) {
            mOrg = orgId;
        }
        OrgApi.getNoticeShorthands(groupId, mOrg, noticeId, createTime, mode, sliceInfo);
    }

    /**
     * Uses only the first id of the list and treats runs of adjacent messages sharing a sliceId as
     * groups. If the removed message directly follows its run's first item and no message of the
     * same slice follows it, both are removed, so a two-item run disappears whole; e.g. slice A at
     * 3 and 4, removing 4 removes 3 and 4, while A at 3, 4 and 5 removing 4 removes only 4.
     */
    private void removeFromList(Object dataObj) {
        if (dataObj == null) {
            Timber.i("removeFromList >>> dataObj == null");
            return;
        }
        if (dataObj instanceof List) {
            List ids = (List) dataObj;
            if (ids == null || ids.size() <= 0) {
                return;
            }
            String msgId = (String) ids.get(0);
            Timber.i("removeFromList >>> msgId = %s", msgId);
            String removeSliceId = "";
            for (int i = 0, firstSlicePos = 0; i < messages.size(); i++) {
                GraphicLiveDef message = messages.get(i);
                // firstSlicePos tracks the index where the current run of equal sliceId values
                // started.
                if (!TextUtils.equals(removeSliceId, message.getSliceId())) {
                    removeSliceId = message.getSliceId();
                    firstSlicePos = i;
                }
                if (TextUtils.equals(message.getMsgId(), msgId)) {
                    if (i - 1 == firstSlicePos) {
                        if (i + 1 != messages.size() && TextUtils.equals(removeSliceId, messages.get(i + 1).getSliceId())) {
                            messages.remove(message);
                        } else {
                            GraphicLiveDef firstMsg = messages.get(firstSlicePos);
                            GraphicLiveDef removeMsg = messages.get(i);
                            messages.remove(firstMsg);
                            messages.remove(removeMsg);
                        }
                    } else {
                        messages.remove(message);
                    }
                    notifyAdapter();
                    break;
                }
            }
        }
    }

    /**
     * Stores the id and asks for the bottom page; its result replaces the list and scrolls to the
     * last row.
     */
    public void loadBottom(String noticeId) {
        this.noticeId = noticeId;
        loadNotices(0, "ascbottom", "");
    }

    /**
     * Returns 0 for an empty list, which makes a load a plain top request.
     */
    private long getFirstCreateTime() {
        if (messages != null && messages.size() > 0) {
            return messages.get(0).getCreateTime();
        }
        return 0;
    }

    /**
     * The edit entry is always shown, the two delete entries only to admins, and copy only for
     * text messages. The edit entry opens the text editor with request code 41 or the image editor
     * with request code 42, and stores selectedMsgId for the later change call.
     */
    private void showItemMenu(final GraphicLiveDef item) {
        List<ListMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ListMenuItem("修改本条内容", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                selectedMsgId = item.getMsgId();
                if (item.getMsgType() == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue()) {
                    Intent intent = new Intent(activity, modifyOrgNoticeActivity.class);
                    intent.putExtra("modify_text", item.getText());
                    intent.putExtra("msgType", item.getMsgType());
                    activity.startActivityForResult(intent, 41);
                } else {
                    Intent intent = new Intent(activity, modifyOrgMoticeImageActivity.class);
                    intent.putExtra("modify_text", item.getText());
                    intent.putExtra("msgType", item.getMsgType());
                    intent.putExtra("imageUrl", item.getOriginUrl());
                    intent.putExtra("textcolor", item.getTextColor());
                    intent.putExtra("ImageChangeType", 2);
                    intent.putExtra("isChangge", true);
                    activity.startActivityForResult(intent, 42);
                }
            }
        }));

        if (isAdmin) {
            menuItems.add(new ListMenuItem("删除本条内容", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    View.OnClickListener onConfirmClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends no delete request for an item without an id.
                            if (TextUtils.isEmpty(item.getMsgId())) {
                                return;
                            }
                            List<String> ids = new ArrayList<>();
                            ids.add(item.getMsgId());
                            OrgApi.removeNoticeShorthand(groupId, orgId, noticeId, ids);
                        }
                    };
                    DialogHelper.showTextDialog(activity, "温馨提示", "确认删除本条内容", onConfirmClick);
                }
            }));
            menuItems.add(new ListMenuItem("删除全部内容", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    View.OnClickListener onConfirmClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> ids = new ArrayList<>();
                            // The delete-all request carries a list holding one empty string.
                            ids.add("");
                            OrgApi.removeOrgNoticeShorthandsAll(groupId, orgId, noticeId, ids);
                        }
                    };
                    DialogHelper.showTextDialog(activity, "温馨提示", "确认删除全部内容", onConfirmClick);
                }
            }));
        }

        if (item.getMsgType() == ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            menuItems.add(new ListMenuItem("复制", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    ClipboardUtils.copyToClipboard(activity, item.getText());
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }
            }));
        }

        if (menuItems.size() > 0) {
            ListDialogs.showListMenu(activity, "请选择", menuItems);
        }
    }

    /**
     * Needs a network connection and non-empty content. The found message is rewritten as a text
     * message with empty content and origin URL and sent with an empty key; the answer arrives as
     * WB_MODIFY_NOTICE_SHORTHAND_API.
     */
    public void changeText(String content) {
        Timber.i("changeText >>> text = %s", content);
        Timber.i("changeText >>> selectMsgId = %s", selectedMsgId);
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        GraphicLiveDef msg = findMessageById(selectedMsgId);
        msg.setText(content);
        msg.setMsgType(ListenerServerNotify.MessageType.MSG_NOTICE_TEXT_SHORTHAND.getValue());
        msg.setOrgId(orgId);
        msg.setNoticeId(noticeId);
        msg.setOrgName(orgName);
        msg.setNickName(nickName);
        msg.setOrgRemark(orgRemark);
        msg.setOrgUserLevel(orgUserLevel);
        msg.setMsgContent("");
        msg.setOriginUrl("");
        OrgApi.modifyNoticeShorthand("", msg);
    }

    /**
     * With a path, the image is read through ImageUtils, its data64 value and file name are set
     * and the key stays empty; without one, the key modify_image_only_text is sent, so only the
     * text and colour change.
     */
    public void changeImage(String path, String content, String textColor) {
        GraphicLiveDef msg = findMessageById(selectedMsgId);

        String key="";
        if (!TextUtils.isEmpty(path)) {
            ContentValues values = ImageUtils.buildImageValues(path);
            String data = values.getAsString("data64");
            String fileName = FileUtils.getFileName(path);
            msg.setMsgContent(data);
            msg.setFileName(fileName);
            key = "";
        }else{
            key = "modify_image_only_text";
        }
        msg.setText(content);
        msg.setTextColor(textColor);
        msg.setMsgType(ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND.getValue());
        msg.setOrgId(orgId);
        msg.setNoticeId(noticeId);
        msg.setOrgName(orgName);
        msg.setNickName(nickName);
        msg.setOrgRemark(orgRemark);
        msg.setOrgUserLevel(orgUserLevel);
        OrgApi.modifyNoticeShorthand(key, msg);
    }

    /**
     * client_cmd_id echoes the mode of the request. asctop and ascbottom replace the list, ascprev
     * prepends, and ascnext and any other mode append. Each branch also sets the footer state, and
     * the scroll position is chosen afterwards from the same mode.
     */
    private void handleListResult(Object dataObj) {
        if (dataObj == null) {
            return;
        }
        Timber.i("getNoticeShorthandsApiResult >>> object =%s", dataObj.toString());

        try {
            String jsonStr = (String) dataObj;
            JSONObject jsonObject = new JSONObject(jsonStr);
            String clientCmdId = JsonUtils.optString(jsonObject, "client_cmd_id");

            JSONObject dataJsonObj = JsonUtils.optJsonObject(jsonObject, "data");

            boolean hasOld = JsonUtils.optInt(dataJsonObj, "has_old") != 0;
            JSONArray jsonArr = JsonUtils.optJsonArray(dataJsonObj, "shorthands");
            List<GraphicLiveDef> arrayList = GraphicLiveDef.parseArray(jsonArr);
            // The server's has_old flag is handed to the adapter here only while the list is still
            // empty, before the new rows are merged.
            if (messages.size() <= 0) {
                adapter.setHasOld(hasOld);
            }
            if (TextUtils.equals("asctop", clientCmdId)) {
                messages.clear();
                if (arrayList != null && arrayList.size() > 0) {
                    messages.addAll(arrayList);
                }
                if (messages != null && messages.size() > 0) {
                    loadMoreFinish(false, true);
                } else {
                    loadMoreFinish(false, false);
                    if (hasPreviousPage) {
                        ToastUtil.showToastMessage(activity, "暂无更多内容");
                    }
                }
            } else if (TextUtils.equals("ascbottom", clientCmdId)) {
                if (messages == null) {
                    messages = new ArrayList<>();
                } else {
                    messages.clear();
                }
                if (arrayList != null && arrayList.size() > 0) {
                    messages.addAll(arrayList);
                    loadMoreFinish(false, false);
                } else {
                    loadMoreFinish(true, false);
                }
            } else if (TextUtils.equals("ascprev", clientCmdId)) {
                if (arrayList != null && arrayList.size() > 0) {
                    // Inserting from the end at index 0 keeps server order, e.g. a, b, c onto x
                    // inserts c, then b, then a, giving a, b, c, x.
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        messages.add(0, arrayList.get(i));
                    }
                }
            } else if (TextUtils.equals("ascnext", clientCmdId)) {
                if (arrayList != null && arrayList.size() > 0) {
                    messages.addAll(arrayList);
                    loadMoreFinish(false, true);
                } else {
                    loadMoreFinish(false, false);
                }
            } else {
                if (arrayList != null && arrayList.size() > 0) {
                    messages.addAll(arrayList);
                    loadMoreFinish(false, true);
                } else {
                    loadMoreFinish(true, false);
                }
            }
            // After the merge an asctop result always clears hasOld; every other mode uses the
            // server flag.
            if (adapter != null && TextUtils.equals("asctop", clientCmdId)) {
                adapter.setHasOld(false);
            } else {
                adapter.setHasOld(hasOld);
            }
            adapter.notifyDataSetChanged();
            if (TextUtils.equals("new", clientCmdId) && pendingScrollToTop) {
                pendingScrollToTop = false;
                setSelectionFromTop(0, 0);
            } else if (TextUtils.equals("ascbottom", clientCmdId)) {
                if (messages != null) {
                    setSelectionFromTop(messages.size() - 1, 0);
                }
            } else if (TextUtils.equals("asctop", clientCmdId)) {
                setSelectionFromTop(0, 0);
            }
            // An empty list gets a larger footer message, overriding the size 12 set by
            // loadMoreFinish.
            if (messages == null || messages.size() <= 0) {
                loadMoreContainer.setDefaultFooterText("暂无内容");
                loadMoreContainer.setDefaultFooterTextSize(16);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setSelectionFromTop(int position, int y) {
        Timber.i("setSelectionFromTop >>> position = %s, y = %s", position, y);
        // Ignores negative or out-of-range positions and negative offsets, e.g. ascbottom with no
        // rows asks for -1 and nothing moves.
        if (listView != null && adapter != null && position >= 0 && adapter.getCount() > position && y >= 0) {
            listView.setSelectionFromTop(position, y);
        }
    }

    private void loadMoreFinish(boolean isNoData, boolean hasOldData) {
        // isNoData and hasOldData are passed unchanged to the container.
        Timber.i("loadMoreFinish >>> emptyResult =%s , hasMore = %s", isNoData, hasOldData);
        if (loadMoreContainer != null) {
            /** 在翻页的情况下，底部的提示是小字，在底部的情况下，提示是大字体 */
            loadMoreContainer.setDefaultFooterTextSize(12);
            loadMoreContainer.loadMoreFinish(isNoData, hasOldData);
        }
    }

}
