package com.youth.weibang.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.adapter.MultiTypeAdapter;
import com.youth.weibang.animation.SlideItemAnimator;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.OrgChatHistoryPager;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.ForwardHistoryDef;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.UriPathHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 组织聊天消息视图
 */

public class OrgSessionView {

    private Activity activity;
    private String orgId;

    private View rootView;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private CommentInputBar inputBar;

    private View invisibleIcon;
    private View blockMsgIcon;
    private View noDisturbIcon;
    private View meetingIcon;
    private View paroleView;
    private TextView paroleText;

    private int pageIndex = 0;
    private int refreshBeforeCount = 0;
    private int selectIndex = 0;
    private int sendCounter;

    private long lastRefreshTime = 0;

    private LinearLayoutManager layoutManager;

    private boolean forwardHistoryAppended = false;

    private Boolean schemeOpened = false;
    private SchemeCardDef schemeCard = null;

    private OrgChatHistoryPager chatHistoryStore = null;
    private List<OrgChatHistoryListDef> chatHistoryList = null;
    private MultiTypeAdapter chatAdapter = null;

    private int lastPastVisible = 0;
    private int unreadCount = 0;
    private int parolePosition = 0;

    private List<OrgChatHistoryListDef> pendingMessages = new ArrayList<>();
    private boolean isShowingMessage = false;
    private Handler handler = new Handler();
    private Runnable stackRunnable = new MessageStackRunner(this);


    public OrgSessionView(Activity activity, String orgId) {
        this.activity = activity;
        this.orgId = orgId;

        rootView = LayoutInflater.from(activity).inflate(R.layout.org_session_layout, null);
        rootView.setTag("消息");

        initData();
        initView();
    }

    private static class MessageStackRunner implements Runnable {
        private WeakReference<OrgSessionView> ownerRef;

        public MessageStackRunner(OrgSessionView owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            OrgSessionView owner = ownerRef.get();
            if (null != owner) {
                owner.disposeMessageInStack();
            }
        }
    }


    public String getInputText() {
        return inputBar.getFilteredInputText();
    }

    public boolean isSchemeOpened() {
        return schemeOpened;
    }

    public boolean hasDraftChanged() {
        Timber.i("hasDraftChanged >>> ");
        return SchemeApiHelper.saveChatDraft(orgId, inputBar.getInputText());
    }

    public boolean isInputLocked() {
        return inputBar.isEmojiSelected();
    }

    public void hideKeyboard() {
        inputBar.hideKeyboard();
    }

    public void hideInputPanel() {
        inputBar.hideInputPanels();
    }

    public void refreshInput() {
        inputBar.clearInput();
    }

    public View getView() {
        return rootView;
    }

    public void resetMsgSendState() {
        OrgChatHistoryListDef.resetMsgSendSucceed(orgId);
    }

    public void release() {
        Handler stackHandler = handler;
        if (stackHandler != null) {
            Runnable runnable = stackRunnable;
            if (runnable != null) {
                stackHandler.removeCallbacks(runnable);
                handler = null;
                stackRunnable = null;
            }
        }
    }

    private void initData() {
        chatHistoryStore = OrgChatHistoryPager.getInstance(getUserId(), orgId);
        chatHistoryStore.setCurrentPage(0);
        chatHistoryList = new ArrayList<>();
        handleSchemeIntent();
    }

    private void handleSchemeIntent() {
        Intent intent = activity.getIntent();
        if (intent != null && (schemeCard = (SchemeCardDef) intent.getSerializableExtra("peopledy.intent.extra.DEF")) != null) {
            schemeOpened = true;
            int msgUnreadCount = MsgUnreadDef.getMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG, orgId);
            long delay = 1000L;

            if (TextUtils.equals(schemeCard.getType(), "OpenContactsTransferStandardShareMsg")) {
                if (schemeCard != null && schemeCard.getExtraImgs() != null && schemeCard.getExtraImgs().size() > 0) {
                    sendPicsDelayed(schemeCard.getExtraImgs());
                } else {
                    sendStandardShare(schemeCard, msgUnreadCount <= 0 ? 300L : delay);
                }
            } else if (TextUtils.equals(schemeCard.getType(), "OpenContactsTransferShareMediaMsg")) {
                sendShareMedia(schemeCard, msgUnreadCount <= 0 ? 300L : delay);
            } else if (TextUtils.equals(schemeCard.getType(), "OpenContactsTransferCardMsg")) {
                sendCard(schemeCard, msgUnreadCount <= 0 ? 300L : delay);
            }
        }
    }

    private void initInputBar(){
        LinearLayout orgOpLayout = (LinearLayout)rootView.findViewById(R.id.org_op_layout);
        inputBar = new CommentInputBar(activity, orgOpLayout);
        inputBar.applyMsgTypeLayout(1);

        //设置草稿
        inputBar.setInputTextAndFocus(SchemeApiHelper.getChatDraftText(orgId));

        inputBar.setListener(new CommentInputBar.CommentInputListener() {
            @Override
            public void onSendClick() {
                String sendText = inputBar.getInputText();
                if (TextUtils.isEmpty(sendText.trim())) {
                    ToastUtil.showToastMessage(activity, "发送的消息不能为空");
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToastMessage(activity, "请检查您的网络连接");
                    return;
                }

                sendText(sendText);
                resetInput();
            }

            @Override
            public void onCallClick() {

            }

            @Override
            public void onRoseClick() {

            }

            @Override
            public void onFileClick() {
                startPicker();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String str = charSequence.toString();
                Timber.i("onTextChanged >>> str:%s, start:%s, before:%s, count:%s", str, start, before, count);

                try {
                    if (!TextUtils.isEmpty(str)) {
                        if (before == 0 && start >= 0 && start < str.length() && str.charAt(start) == '@') {
                            selectIndex = start;
                            SelectAtUserActivity.start(activity, orgId, OrgSessionTabActivity.class.getCanonicalName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmojiSelected(String key) {
                Timber.i("onGifClick >>> gifUrl  = %s", key);
                OrgApi.sendOrgImg(getUserId(), orgId, key);
            }

            @Override
            public void onPicClick() {
                UIHelper.startPicSelect(activity, inputBar.getFilteredInputText());
            }

            @Override
            public void onVideoClick() {
                UIHelper.startVideoRecord(activity, OrgSessionTabActivity.class.getCanonicalName(), inputBar.getFilteredInputText());
            }

            @Override
            public void onUrlClick() {
                DialogHelper.showAddUrlDialog(activity, new DialogHelper.TwoStringCallback() {
                    @Override
                    public void onPair(String s1, String s2) {
                        if (StringUtils.isBlank(s2)) {
                            ToastUtil.showToastMessage(activity, "链接不能为空");
                        } else {
                            String title = TextUtils.isEmpty(s1) ? s2 : s1;

                            String urlStr = inputBar.getInputText() + "[#" + title + "::" + s2 + "#]";
                            inputBar.setUrlInputText(urlStr);
                        }
                    }
                });
            }

            @Override
            public void onVoiceClick() {
                UIHelper.startVoiceRecord(activity, OrgSessionTabActivity.class.getCanonicalName(), inputBar.getFilteredInputText());
            }

            @Override
            public void onLocateClick() {
                ShareLocationActivity.start(activity, "");
            }
        });

        invisibleIcon = activity.findViewById(R.id.header_invisble_iv);
        blockMsgIcon = activity.findViewById(R.id.header_block_msg_iv);
        noDisturbIcon = activity.findViewById(R.id.header_no_disturb_iv);
        meetingIcon = activity.findViewById(R.id.header_meetting_iv);
    }

    private void initView() {
        refreshLayout = rootView.findViewById(R.id.ptr_recyclerView_frame);
        refreshLayout.setLastUpdateTimeRelateObject(activity);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Timber.i("initView >>> onRefreshBegin");
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHistory();
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrContentChecker.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView = rootView.findViewById(R.id.ptr_recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new SlideItemAnimator());
        recyclerView.getItemAnimator().setAddDuration(120);
        chatAdapter = new MultiTypeAdapter(activity, 1, chatHistoryList);
        recyclerView.setAdapter(chatAdapter);

        paroleView = rootView.findViewById(R.id.parole_view);
        paroleText = (TextView) rootView.findViewById(R.id.tv_parole);

        initInputBar();
        refreshStatusViews();
        setListeners();
    }

    private void notifyDataSetChanged(){
        Timber.i("notifyDataSetChanged >>> mPageIndex = %s", pageIndex);

        List<OrgChatHistoryListDef> newChatList = chatHistoryStore.loadLastPage();
        if (unreadCount > 10 && newChatList != null && unreadCount <= newChatList.size()) {
            int index = newChatList.size() - unreadCount;
            Timber.i("notifyDataSetChanged >>> index = " + index);
            newChatList.add(index, OrgChatHistoryListDef.newParoleDef());
        }

        chatAdapter.updateData(newChatList, false);
    }

    private void notifyRangeChanged(){
        Timber.i("notifyDataRangChanged >>> mPageIndex = %s", pageIndex);
        if (pageIndex > 0) {
            return;
        }

        if (unreadCount > 10) {
            unreadCount = 10;
        }
        Timber.i("notifyDataRangChanged >>> unreadCount = %s", unreadCount);

        List<OrgChatHistoryListDef> newItems = new ArrayList<>();
        List<OrgChatHistoryListDef> page = chatHistoryStore.loadLastPage();

        // 先显示已读部分，未读的最后几条延迟插入
        if (unreadCount > 0 && page != null && page.size() > 0) {
            Collections.reverse(page);
            Iterator<OrgChatHistoryListDef> iterator = page.iterator();
            while (iterator.hasNext()) {
                OrgChatHistoryListDef def = iterator.next();
                newItems.add(0, def);
                iterator.remove();

                if (newItems.size() >= unreadCount) {
                    break;
                }
            }

            Collections.reverse(page);
        }

        chatAdapter.updateData(page, false);

        if (newItems.size() > 0) {
            delayAddItems(newItems);
        } else {
            scrollToBottom();
        }
    }

    private void delayAddItems(final List<OrgChatHistoryListDef> list) {
        Timber.i("delayDataAddItem >>> ");
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatAdapter.addItemsRange(list, chatAdapter.getItemCount());
                scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }, 300);
    }

    private void setListeners(){
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    hideInputPanel();
                    hideKeyboard();
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Timber.i("onScrolled >>> dy = " + dy);

                if (dy < 0) {
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    Timber.i("onScrolled >>> totalItemCount = " + totalItemCount + ", -> pastVisiblesItems = " + pastVisiblesItems);

                    //每次只处理一个item
                    if (lastPastVisible != pastVisiblesItems) {
                        lastPastVisible = pastVisiblesItems;

                        if (totalItemCount - unreadCount == pastVisiblesItems) {
                            setNewMsgCountVisible(0);
                        }
                    }
                }
            }
        });

        paroleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(parolePosition);
                setNewMsgCountVisible(0);
            }
        });
    }

    public void refreshStatusViews() {
        int flags = getOrgFlags();
        OrgUserListDefRelational relational = getOrgRelational();

        //Meeting
        if ((flags & 8) == 8) {
            meetingIcon.setVisibility(View.VISIBLE);
            inputBar.setHint("本组织处于会议模式，暂不能发言");

            if (relational.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) {
                setInputMenuVisible(false);
            }
        } else {
            meetingIcon.setVisibility(View.GONE);
        }

        //Nodistrub
        if ((flags & 4) == 4) {
            noDisturbIcon.setVisibility(View.VISIBLE);
            inputBar.setHint("");
        } else {
            noDisturbIcon.setVisibility(View.GONE);
        }

        //Black
        if ((flags & 2) == 2) {
            blockMsgIcon.setVisibility(View.VISIBLE);
            inputBar.setHint("您处于屏蔽组织消息状态，暂不能发言");
            setInputMenuVisible(false);
        } else {
            blockMsgIcon.setVisibility(View.GONE);
        }

        //Invisible
        if ((flags & 1) == 1) {
            invisibleIcon.setVisibility(View.VISIBLE);
            inputBar.setHint("您处于组织隐身状态，暂不能发言");
            setInputMenuVisible(false);
        } else {
            invisibleIcon.setVisibility(View.GONE);
        }

        //Set mute
        if ((flags & 0x10) == 0) {
            inputBar.setHint("");
            setInputMenuVisible(true);
        }
    }

    /**
     * 1: 隐身, 2: 屏蔽消息, 4: 免打扰, 8: 会议模式, 0x10: 禁止发言
     */
    private int getOrgFlags() {
        int flags;
        OrgUserListDefRelational relational = getOrgRelational();

        if (relational.isOrgNoDisturb()) {
            flags = 4;
        } else {
            flags = 0;
        }

        if (relational.isOrgUserVisible()) {
            flags |= 0x11;
        }

        if (relational.isOrgBlackMsg()) {
            flags |= 0x12;
        }

        if (getOrgDef().getChatMode() == 2) {
            flags |= 8;

            //是否有发言权限
            if (OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER == OrgUserListDefRelational.OrgUserLevels.getType(relational.getOrgUserLevel())) {
                flags |= 0x10;
            }
        }

        return flags;
    }

    private OrgUserListDefRelational getOrgRelational() {
        OrgUserListDefRelational relational = DataSyncHelper.getOrgUser(getUserId(), orgId);
        if (relational != null) {
            return relational;
        }
        return new OrgUserListDefRelational();
    }

    private String getUserId() {
        return AccountSession.getLoginUid();
    }

    private OrgListDef getOrgDef() {
        OrgListDef orgDef = DataSyncHelper.getOrgDef(orgId);
        if (orgDef != null) {
            return orgDef;
        }
        return new OrgListDef();
    }

    private void startPicker() {
        UIHelper.startFileSelect(activity, 1003);
    }

    private void setInputMenuVisible(boolean visible) {
        inputBar.setButtonsEnabled(visible);
    }

    public void onEvent(WBEventBus event) {
        inputBar.onEvent(event);

        if (WBEventBus.WBEventOption.WB_GET_ORG_HISTORY_MSG == event.getOption() || WBEventBus.WBEventOption.WB_GET_ORG_UNREAD_CHAT_LIST == event.getOption()) {
            if (event.getCode() == 200) {
                if (WBEventBus.WBEventOption.WB_GET_ORG_UNREAD_CHAT_LIST == event.getOption()) {
                    loadAllUnread();
                } else {
                    if (pageIndex == 0) {
                        notifyRangeChanged();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            } else if (event.getCode() == 3) {
                ToastUtil.showToastMessage(activity, "已加载完所有消息");
            }

            onRefreshComplete();
        } else if (WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_ONE == event.getOption() || WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_ALL == event.getOption()) {
            if (event.getCode() != 200) {
                ToastUtil.showToastMessage(activity, "删除失败");
                return;
            }

            String type = (event.getData() != null && event.getData() instanceof String) ? (String) event.getData() : "";

            if (TextUtils.equals(type, "org") && chatHistoryStore != null) {
                notifyDataSetChanged();
            }
        } else if (WBEventBus.WBEventOption.WB_SEND_TEXT_BY_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_POS_BY_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_SOUND_BY_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_PIC_BY_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_FILE_ORGID == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_ORG_CARD_API == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_ORG_PIC_API == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_ORG_SHARE_CARD_API == event.getOption()
                || WBEventBus.WBEventOption.WB_SEND_ORG_SHARE_MEDIA_API == event.getOption()) {
            onReceiveOrgMsg(event.getData());

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "发送消息失败");
            }
        } else if (WBEventBus.WBEventOption.WB_ORG_USER_STATUS == event.getOption()
                || WBEventBus.WBEventOption.WB_BLACK_MSG_IN_ORG == event.getOption()
                || WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG == event.getOption()
                || WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK == event.getOption()
                || WBEventBus.WBEventOption.WB_SET_ORG_USER_LEVEL == event.getOption()
                || WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG == event.getOption()) {
            refreshStatusViews();
        } else if (WBEventBus.WBEventOption.WB_KICK_ORG_USER_NOTIFY == event.getOption()) {
            if (event.getCode() == 200 && event.getData() != null && event.getData() instanceof ContentValues) {
                ContentValues values = (ContentValues) event.getData();
                String uid = values.getAsString("uid");
                String chatId = values.getAsString("org_id");

                if (TextUtils.equals(chatId, orgId) && TextUtils.equals(uid, getUserId())) {
                    ToastUtil.showToastMessage(activity, "您已不是该组织成员");
                    activity.finish();
                }
            }
        } else if (WBEventBus.WBEventOption.WB_REVOKE_MSG_API == event.getOption()) {
            ToastUtil.showToastWithDefault(activity, event.getData(), "");
        } else if (WBEventBus.WBEventOption.WB_REVOKE_MSG_API_NOTIFY == event.getOption()) {
            if (event.getData() != null) {
                ContentValues values = (ContentValues) event.getData();
                String msgId = (String) values.get("msgId");
                Timber.i("WB_REVOKE_MSG_API_NOTIFY: msgId = %s", msgId);

                for (OrgChatHistoryListDef def : chatHistoryList) {
                    if (msgId.equals(def.getMsgId())) {
                        def.setRevoke(true);
                        def.setRevokeText(ContentValuesUtils.getString(values, "revoke_text"));
                        break;
                    }
                }
            } else {
                return;
            }

            chatAdapter.notifyDataSetChanged();

            notifyDataSetChanged();
        } else if (WBEventBus.WBEventOption.WB_COLLECT_MSG_API == event.getOption()) {
            ToastUtil.showToastWithDefault(activity, event.getData(), "消息收藏失败");
        } else if (WBEventBus.WBEventOption.WB_UPLOAD_RES_API == event.getOption()) {
            if (!TextUtils.equals(AppContext.topActivityTag, OrgSessionTabActivity.TAG)) {
                return;
            }

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "");
                return;
            }

            if (event.getData() != null) {
                onUploadResult((JSONObject) event.getData());
            }
        } else if (WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW == event.getOption()) {
            if (event.getCode() != 200) {
                return;
            }

            notifyDataSetChanged();
        }
    }

    private void notifyAppendChanged(List<OrgChatHistoryListDef> listData) {
        Timber.i("notifyDataAppendChanged >>> mPageIndex = %s, size = %s", pageIndex, listData.size());
        chatAdapter.updateData(listData, true);
    }

    private void resendPhoto(ChatMessage chatDef) {
        Timber.i("sendPhoto >>> chatDef = %s", chatDef);
        if (chatDef == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        resetInput();

        if (!TextUtils.isEmpty(chatDef.getLocalPath())) {
            uploadAndSendImage(chatDef.getLocalPath(), chatDef.getDescText(), chatDef.getDescTextColor());
        } else {
            ToastUtil.showToastMessage(activity, "发送失败，图片路径为空！");
        }
    }

    private void resetInput() {
        inputBar.clearInput();
    }

    private void appendForwardHistory() {
        Timber.i("appendForwardHistoryItem >>> mAppendForwardHistoryItem = %s", forwardHistoryAppended);

        if (!forwardHistoryAppended) {
            String orgName = DataSyncHelper.getOrgName(orgId);
            String orgAvatar = OrgApi.getOrgAvatarUrl(orgId);

            ForwardHistoryDef.appendForwardHistoryItem("", orgId, SessionListDef1.SessionType.SESSION_ORG, orgAvatar, orgName,
                    DateUtils.currentTimeMillis(), orgId, orgName, PersonChatHistoryListDef.EnterType.ENTER_ORG);
        }

        forwardHistoryAppended = true;
    }

    /**
     * 距上次加载不足一分钟时不重新加载
     */
    public void loadChatList(boolean refresh) {
        if (System.currentTimeMillis() - lastRefreshTime < 60000) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();
        loadFirstPage();
    }

    private void loadFirstPage(){
        unreadCount = getUnreadCount();
        pageIndex = 0;

        if (unreadCount > 10) {
            if (chatHistoryStore.isPageCached()) {
                loadAllUnread();
            } else {
                notifyDataSetChanged();

                int lastCount = (unreadCount / 20 + 1) * 20;
                Timber.i("loadFirstPageChatList >>> count = %s", lastCount);
                chatHistoryStore.refreshPages(lastCount);
            }
        } else {
            pageIndex = 0;
            boolean useDbData = chatHistoryStore.requestPage(pageIndex);
            Timber.i("loadFirstPageChatList >>> useDbData = %s", useDbData);

            if (useDbData) {
                notifyRangeChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private void loadAllUnread(){
        pageIndex = unreadCount / 20;
        chatHistoryStore.setCurrentPage(pageIndex);

        notifyDataSetChanged();
        setNewMsgCountVisible(unreadCount);

        Timber.i("loadAllUnreadChatList >>> adapterCount = %s, mUnreadCount = %s", chatAdapter.getItemCount(), unreadCount);
        parolePosition = chatAdapter.getItemCount() - unreadCount;
        if (parolePosition > 0) {
            parolePosition -= 1;
        } else {
            parolePosition = 0;
        }

        Timber.i("loadAllUnreadChatList >>> mPageIndex = " + pageIndex + ", mParoleScrollPosition = " + parolePosition);
        scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void loadMoreHistory() {
        refreshBeforeCount = chatAdapter.getItemCount();
        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            List<OrgChatHistoryListDef> orgChatList = chatHistoryStore.loadPage(++pageIndex);

            if (orgChatList != null && orgChatList.size() > 0) {
                notifyAppendChanged(orgChatList);
                onRefreshComplete();
            }

            chatHistoryStore.requestPage(pageIndex);
        } else {
            onRefreshComplete();
        }
    }

    private void onRefreshComplete(){
        Timber.i("onRefreshComplete >>> mPageIndex = %s, mRefreshBeforeCount = %s", pageIndex, refreshBeforeCount);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
            setSelectionFromTop(getNewMessageCount(), refreshLayout.getHeaderHeight());
        }
    }

    private int getNewMessageCount() {
        int ret = chatAdapter.getItemCount() - refreshBeforeCount;
        return ret < 0 ? 0 : ret;
    }

    private int getUnreadCount() {
        int count = MsgUnreadDef.getMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG, orgId);
        Timber.i("getUnreadCount >>> count = " + count);
        return count >= 1000 ? 1000 : count;
    }

    public int getItemCount(){
        return chatHistoryList != null ? chatHistoryList.size() : 0;
    }

    private void scrollToPosition(int position) {
        Timber.i("setSelection >>> position = " + position);
        if (position >= 0 && position < chatAdapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void scrollToBottom(){
        Timber.i("setListViewBottom >>> ");
        if (chatAdapter != null && chatAdapter.getItemCount() > 0) {
            scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    private void setSelectionFromTop(int position, int refreshSize) {
        Timber.i("setSelectionFromTop >>> position = %s, y = %s", position, refreshSize);
        layoutManager.scrollToPositionWithOffset(position, refreshSize);
    }

    private void setNewMsgCountVisible(final int count) {
        Timber.i("setNewMsgCountVisible >>> unreadCount = " + count);

        if (count > 10) {
            paroleText.setText(String.format("%s条新消息", StringUtils.formatCappedNumber(count, 999)));
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    paroleView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            paroleView.startAnimation(animation);
        } else {
            if (paroleView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        paroleView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                paroleView.startAnimation(animation);
            }
        }
    }

    public void selectAtUserResult(String name) {
        String inputString = inputBar.getInputText();
        Timber.i("selectAtUserResult >>> name = %s, inputString= %s, mSelectIndex = %s", name, inputString, selectIndex);
        if (!TextUtils.isEmpty(inputString) && selectIndex < inputString.length()) {
            String text = inputString.substring(0, selectIndex) + "[@" + name + "@]" + inputString.substring(selectIndex + 1);
            inputBar.setUrlInputText(text);
            inputBar.showKeyboardDelayed(300);
        }
    }

    public void onAvatarLongClick(ChatMessage cdf) {
        String displayName = OrgApi.getOrgRemark(cdf.getUid(), cdf.getOrgId());
        String inputString = inputBar.getInputText();
        int index = inputBar.getCursorPosition();
        Timber.i("onAvatarLongClick >>> displayName = %s, inputString = %s, index= %s, inputString.length() = %s", displayName,
                inputString, index, inputString.length());

        if (!TextUtils.isEmpty(inputString)) {
            String text = inputString.substring(0, index) + "[@" + displayName + "@]" + inputString.substring(index);
            inputBar.setUrlInputText(text);
            inputBar.showKeyboardDelayed(200);
        } else {
            String text = "[@" + displayName + "@]";
            inputBar.setUrlInputText(text);
            inputBar.showKeyboardDelayed(200);
        }
    }

    public void forwardMessage(ChatMessage cdf){
        String orgName = OrgApi.getOrgName2(cdf.getOrgId());
        String displayName = OrgApi.getOrgRemark(cdf.getUid(), cdf.getOrgId());

        SelectContactActivity.start(activity, cdf.getMsgId(), cdf.getMsgType(), SelectContactActivity.FORWARD_MSG, orgName, displayName);
    }

    public void previewGif(ChatMessage cdf){
        ImgPreviewDef def = ImgPreviewDef.newInsDef(2, cdf.getMsgId(), cdf.getMsgType(), "", cdf.getOriginalUrl());
        GifPreviewActivity.start(activity, def);
    }

    public void openUserInfo(ChatMessage cdf){
        String orgName = OrgApi.getOrgName2(cdf.getOrgId());
        UIHelper.startUserInfo(activity, cdf.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, cdf.getOrgId(), orgName, "");
    }

    public void confirmResend(final ChatMessage cdf){
        DialogHelper.showTextDialog(activity, "重发", "         确认重发该消息?         ",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resendMessage(cdf);
                    }
                }
        );
    }

    public void confirmClear(final ChatMessage cdf){
        DialogHelper.showTextDialog(activity, "温馨提示", "是否在组织聊天记录中清除该条消息(所有人不可见)？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrgApi.deleteOrgOneMsg(getUserId(), orgId, cdf.getMsgId());
                        deleteMessage(cdf);
                    }
                }
        );
    }

    public void confirmDelete(final ChatMessage cdf){
        DialogHelper.showTextDialog(activity, "温馨提示", "是否在您的组织聊天记录中删除该条消息？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMessage(cdf);
                    }
                }
        );
    }

    private void deleteMessage(ChatMessage cdf){
        if (cdf != null) {
            if (!TextUtils.isEmpty(cdf.getMsgId())) {
                SchemeApiHelper.deleteNormalMsgOneApi(getUserId(), "org", cdf.getOrgId(), cdf.getMsgId(), cdf.getMsgType());
            } else {
                OrgChatHistoryListDef.deleteByGuid(cdf.getOrgId(), cdf.getMsgGuid(), cdf.getMsgType());
                if (chatHistoryStore != null) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void resendMessage(ChatMessage cdf){
        if (cdf == null) {
            return;
        }

        ListenerServerNotify.MessageType type = ListenerServerNotify.MessageType.getType(cdf.getMsgType());
        if (ListenerServerNotify.MessageType.MSG_ORG_PICTURE == type
                && (!NetworkUtil.isNetworkAvailable(activity) || TextUtils.isEmpty(cdf.getLocalPath()))) {
            resendPhoto(cdf);
            return;
        }
        if (ListenerServerNotify.MessageType.MSG_ORG_FILE == type
                && (TextUtils.isEmpty(cdf.getLocalPath()) || !new File(cdf.getLocalPath()).exists())) {
            ToastUtil.showToastMessage(activity, "发送失败，文件不存在！");
            return;
        }

        OrgChatHistoryListDef.deleteByGuid(cdf.getOrgId(), cdf.getMsgGuid(), cdf.getMsgType());
        chatAdapter.removeItem(findItemIndex(cdf.getMsgId(), cdf.getMsgGuid()));

        switch (type) {
            case MSG_ORG_TEXT:
                sendText(cdf.getTextContent());
                break;
            case MSG_ORG_PICTURE:
                resendPhoto(cdf);
                break;
            case MSG_ORG_AUDIO:
                resendVoice(cdf);
                break;
            case MSG_ORG_VIDEO:
                resendVideo(cdf);
                break;
            case MSG_ORG_FILE:
                resendFile(cdf);
                break;
            case MSG_SEND_ORG_POS:
                resendPosition(cdf);
                break;
            default:
                break;
        }
    }

    private void sendText(String text) {
        OrgApi.sendOrgText(getUserId(), orgId, text);
    }

    private void resendVideo(ChatMessage cdf){
        if (cdf == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        resetInput();

        OrgApi.sendOrgVideo(getUserId(), orgId, cdf.getFileUrl(), cdf.getDescText(), cdf.getDescTextColor());
    }

    public void resendPosition(ChatMessage cdf) {
        if (cdf != null) {
            PosMsgDef def = PosMsgDef.getDbPosMsgDefByMsgGuid(cdf.getMsgGuid(), cdf.getMsgType());
            OrgApi.sendOrgPos(getUserId(), orgId, def);
        }
    }

    public void resendFile(final ChatMessage cdf) {
        if (cdf == null) {
            return;
        }

        resetInput();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = UUID.randomUUID().toString();
                FileInputStream fis = null;
                try {
                    File f = new File(cdf.getLocalPath());
                    fis = new FileInputStream(f);
                    byte[] b = new byte[(int) f.length()];
                    int len = fis.read(b);
                    String base64 = Base64.encodeToString(b, 0, len, Base64.DEFAULT);

                    sendFileMessage(id, cdf.getDescText(), cdf.getDescTextColor(), cdf.getLocalPath(), base64, len);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    public void sendLocation(final Intent intent) {
        Timber.i("sendOrgPosApi >>> ");

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    String cityId = intent.getStringExtra("location_city_id");
                    String cityName = intent.getStringExtra("location_city_name");
                    String describe = intent.getStringExtra("location_address");
                    String title = intent.getStringExtra("location_title");
                    String imgemerId = intent.getStringExtra("extra_img_url");

                    PosMsgDef def = PosMsgDef.newInsDef(
                            intent.getDoubleExtra("location_lat", 0),
                            intent.getDoubleExtra("location_lng", 0),
                            cityId,
                            cityName, title, describe,
                            intent.getIntExtra("location_zoom", 18),
                            imgemerId);

                    OrgApi.sendOrgPos(getUserId(), orgId, def);
                }
            }
        }, 500);
    }

    private void sendPicsDelayed(final List<String> imgPaths) {
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendPicsFromThirdApp(imgPaths);
            }
        }, 200);
    }

    public void sendPhotosDelayed(final List<ContentValues> listValue) {
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                sendPhotos(listValue);
            }
        }, 500);
    }

    private void sendMediaValues(ContentValues values){
        if (null == values) {
            return;
        }

        String path = values.getAsString("path");
        String desc = values.getAsString("desc");
        String descColor = values.getAsString("descColor");

        if (path.endsWith(".gif")) {
            uploadGif(path);
        } else {
            uploadAndSendImage(path, desc, descColor);
        }
    }

    public void sendPhotos(List<ContentValues> listValue) {
        Timber.i("sendPhoto >>> values = %s", listValue);

        resetInput();

        if (listValue != null && listValue.size() > 0) {
            ContentValues minCv = listValue.get(0);
            sendMediaValues(minCv);
            listValue.remove(minCv);
        }

        if (listValue != null && listValue.size() > 0) {
            int index = 0;

            for (final ContentValues value : listValue) {
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        sendMediaValues(value);
                    }
                }, ++index * 2000);
            }
        }
    }

    public void sendPicsFromThirdApp(List<String> imgPaths) {
        Timber.i("sendPicsFromThirdApp >>> values = %s", imgPaths);

        resetInput();

        if (imgPaths != null && imgPaths.size() > 0) {
            Uri uri = Uri.parse(imgPaths.get(0));
            uploadShareRes(UriPathHelper.getPathFromUri(activity, uri));
            imgPaths.remove(0);
        }

        if (imgPaths != null && imgPaths.size() > 0) {
            int index = 0;

            for (final String path : imgPaths) {
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (path != null) {
                            uploadShareRes(UriPathHelper.getPathFromUri(activity, Uri.parse(path)));
                        }
                    }
                }, ++index * 1000);
            }
        }
    }

    private void uploadShareRes(String path) {
        Timber.i("uploadShareResApi >>> path = %s", path);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToastMessage(activity, "文件解析失败。");
            return;
        }

        if (FileUtils.getFileLength(path) > 10485760L) {
            ToastUtil.showToastMessage(activity, "文件过大，发送失败。");
            return;
        }

        uploadCollectResource(path, "msg_standard_card");
    }

    private void uploadGif(String path) {
        Timber.i("uploadRes >>> path = %s", path);
        if (FileUtils.getFileLength(path) > 102400L) {
            ToastUtil.showToastMessage(activity, "表情文件过大，发送失败。");
            return;
        }

        uploadCollectResource(path, "msg_gif");
    }

    public void onImgPreview(ChatMessage cdf, View view){
        Timber.i("onImgPreview >>> thumurl = %s", cdf.getThumbnailUrl());

        ArrayList<ImgPreviewDef> images = new ArrayList<ImgPreviewDef>();
        int pos = 0;

        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            for (OrgChatHistoryListDef def : chatHistoryList) {
                ListenerServerNotify.MessageType messageType = ListenerServerNotify.MessageType.getType(def.getMsgType());
                if (ListenerServerNotify.MessageType.MSG_ORG_PICTURE == messageType) {
                    if (!TextUtils.isEmpty(def.getPMOriginalUrl()) && TextUtils.equals(def.getPMOriginalUrl(), cdf.getOriginalUrl())) {
                        pos = images.size();
                    }

                    if (!TextUtils.isEmpty(def.getPMOriginalUrl())) {
                        images.add(ImgPreviewDef.newInsDef(def));
                    }
                } else if (ListenerServerNotify.MessageType.MSG_ORG_STANDARD_SHARE == messageType) {
                    SchemeCardDef card = SchemeCardDef.parseJson(def.getCardMsgJson());
                    if (card != null && !TextUtils.isEmpty(card.getImgoUrl())) {
                        if (card.getShowType() == SchemeCardDef.ShowType.IMG_ONLY.ordinal()
                                || card.getShowType() == SchemeCardDef.ShowType.TEXT_IMG.ordinal()) {
                            Timber.i("picPreview >>> getImgoUrl = %s, getImgOriginalUrl = %s", card.getImgoUrl(), cdf.getOriginalUrl());

                            if (TextUtils.equals(card.getImgoUrl(), cdf.getOriginalUrl())) {
                                pos = images.size();
                            }

                            def.setPMThumbnailUrl(card.getImgbUrl());
                            def.setPMOriginalUrl(card.getImgoUrl());

                            images.add(ImgPreviewDef.newInsDef(def));
                        }
                    }
                }
            }
        }

        if (images.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getResources().getString(R.string.login_animaton_circular));
                ImagePreviewSampleActivity.startWithTransition(activity, images, pos, options);
            } else {
                ImagePreviewSampleActivity.start(activity, images, pos);
            }
        }
    }

    public void sendVideo(Intent intent){
        Timber.i("sendVideo >>> data = %s", intent);

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        resetInput();

        if (intent != null) {
            String videoPath = intent.getStringExtra("peopledy.intent.action.VIDEO_URL");
            String videoDesc = intent.getStringExtra("peopledy.intent.action.VIDEO_DESC");
            String descColor = intent.getStringExtra("peopledy.intent.action.VIDEO_DESC_COLOR");

            if (!TextUtils.isEmpty(videoPath)) {
                OrgApi.sendOrgVideo(getUserId(), orgId, videoPath, videoDesc, descColor);
            }
        }
    }

    public void sendVoice(final Intent intent) {
        Timber.i("sendVoice >>> data = %s", intent);

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        resetInput();

        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    String voicePath = intent.getStringExtra("peopledy.intent.action.VOICE_PATH");
                    String voiceDesc = intent.getStringExtra("peopledy.intent.action.VOICE_DESC");
                    String descColor = intent.getStringExtra("peopledy.intent.action.VOICE_DESC_COLOR");
                    int voiceLength = intent.getIntExtra("peopledy.intent.action.VOICE_LENGTH", 0);
                    OrgApi.sendOrgVoice(getUserId(), orgId, voicePath, voiceDesc, descColor, voiceLength);
                }
            }
        }, 500);
    }

    private void uploadAndSendImage(final String url, final String desc, final String descColor){
        ImageUtils.compressImage(activity, url, new CompressCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null && file.exists()) {
                    OrgApi.sendActionPic(getUserId(), orgId, url, desc, descColor, file.length(), file.getName(), FileHashUtils.getFileHash(file));
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "uploadAndSendImage >>> %s", url);
                ToastUtil.showToastMessage(activity, "文件解析失败。");
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void uploadCollectResource(final String url, final String type){
        ImageUtils.compressImage(activity, url, new CompressCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null && file.exists()) {
                    String id = UUID.randomUUID().toString();
                    OrgApi.updateOrgByApi2(getUserId(), id, 1,
                            "userCollectResource", file.getName(), FileHashUtils.getFileHash(file), url, type, null);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void sendFileDelayed(final Intent intent) {
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendFileFromIntent(intent);
            }
        }, 500);
    }

    private void sendFileMessage(final String guid, final String desc, final String color, final String path, final String base64, final long length) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sendCounter = 0;
                OrgApi.sendOrgFile(getUserId(), orgId, path, base64, length, desc, color, null);
            }
        });
    }

    public void sendFileFromIntent(final Intent intent) {
        resetInput();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = intent.getStringExtra("file_path");
                String desc = intent.getStringExtra("file_desc");
                String color = intent.getStringExtra("file_color");

                FileInputStream fis = null;
                try {
                    String id = UUID.randomUUID().toString();
                    File f = new File(path);
                    fis = new FileInputStream(f);
                    byte[] b = new byte[(int) f.length()];
                    int len = fis.read(b);
                    String base64 = Base64.encodeToString(b, 0, len, Base64.DEFAULT);

                    sendFileMessage(id, desc, color, path, base64, len);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void resendVoice(ChatMessage cdf){
        Timber.i("sendVoice >>> chatDef = %s", cdf);

        if (cdf == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        resetInput();

        OrgApi.sendOrgVoice(getUserId(), orgId, cdf.getLocalPath(), cdf.getDescText(), cdf.getDescTextColor(), cdf.getVoiceLength());
    }

    private void sendStandardShare(final SchemeCardDef card, long delay) {
        Timber.i("sendOrgStandardShareApi >>> ");

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OrgApi.sendOrgStandardShare("", getUserId(), orgId, card);
            }
        }, delay);
    }

    private void sendCard(final SchemeCardDef card, long delay) {
        Timber.i("sendOrgCardApi >>> ");

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (card != null && card.getActionDef() != null) {
                    String currencyId = card.getActionDef().getCurrencyId();
                    String currencyType = card.getActionDef().getCurrencyType();
                    OrgApi.sendOrgCard(getUserId(), orgId, currencyId, currencyType, (SimpleUserInfoDef) null);
                }
            }
        }, delay);
    }

    private void sendShareMedia(final SchemeCardDef card, long delay) {
        Timber.i("sendOrgShareMediaApi >>> ");

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToastMessage(activity, "请检查您的网络连接");
            return;
        }

        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (card != null && card.getActionDef() != null) {
                    OrgApi.sendOrgShareMedia(getUserId(), orgId, card.getActionDef().getCurrencyId(), (SimpleUserInfoDef) null);
                }
            }
        }, delay);
    }

    public void previewQrCode(ChatMessage cdf, View view){
        ImgPreviewDef def = ImgPreviewDef.newInsDef(2, cdf.getMsgId(), cdf.getMsgType(), "", "");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getResources().getString(R.string.login_animaton_circular));
            QRPreviewActivity.startWithTransition(activity, def, options);
        } else {
            QRPreviewActivity.start(activity, def);
        }
    }

    private void onUploadResult(JSONObject data) {
        if (data == null) {
            return;
        }

        String operation = JsonUtils.optString(data, "type");
        String imgoUrl = JsonUtils.optString(data, "o_url");
        JsonUtils.optString(data, "b_url");

        if (TextUtils.equals("msg_standard_card", operation)) {
            if (schemeCard != null) {
                schemeCard.setImgoUrl(imgoUrl);
            }
            sendStandardShare(schemeCard, 200);
        } else if (TextUtils.equals("msg_gif", operation)) {
            OrgApi.sendOrgImg(getUserId(), orgId, imgoUrl);
        }
    }

    private void onReceiveOrgMsg(Object data) {
        Timber.i("onReceiveOrgMsg >>> ");

        if (data != null && data instanceof OrgChatHistoryListDef) {
            OrgChatHistoryListDef historyListDef = (OrgChatHistoryListDef) data;
            Timber.i("onReceiveOrgMsg >>> morgId = %s， msgorgId = %s", orgId, historyListDef.getOrgId());

            if (!TextUtils.equals(orgId, historyListDef.getOrgId())) {
                return;
            }

            pendingMessages.add(historyListDef);
            startMessageStack();
        }

        appendForwardHistory();
    }

    private void startMessageStack() {
        Timber.i("startChatMessageStack >>> mIsDoingShowMessage = " + isShowingMessage);
        if (!isShowingMessage) {
            isShowingMessage = true;
            handler.postDelayed(stackRunnable, 500);
        }
    }

    /**
     * 按顺序显示来自服务器的消息
     */
    private void disposeMessageInStack() {
        Timber.i("disposeMessageInStack >>> size = " + pendingMessages.size());
        if (null != pendingMessages && pendingMessages.size() > 0) {
            notifyDataAddItem(pendingMessages.get(0));
            pendingMessages.remove(0);

            isShowingMessage = false;
            if (pendingMessages.size() > 0) {
                startMessageStack();
            }
        } else {
            isShowingMessage = false;
            Timber.i("disposeMessageInStack >>> stack is empty.");
        }
    }

    private void notifyDataAddItem(OrgChatHistoryListDef def) {
        if (def != null) {
            int itemIndex = findItemIndex(def.getMsgId(), def.getMsgGuid());
            Timber.i("notifyDataAddItem >>> itemIndex = %s", itemIndex);

            if (itemIndex < 0) {
                safetyAddItem(def);
            } else {
                chatAdapter.changeItem(def, itemIndex);
                if (isVisiblePosition(itemIndex) && itemIndex < chatAdapter.getItemCount()) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(itemIndex);
                    if (holder != null) {
                        chatAdapter.onBindViewHolder(holder, itemIndex);
                    }
                }
            }

            // 他人的消息只在接近底部时才滚动到底部
            if (!TextUtils.equals(getUserId(), def.getUid())) {
                int bottomCount = chatAdapter.getItemCount() - layoutManager.findLastVisibleItemPosition();
                Timber.i("notifyDataAddItem >>> bottomCount = %s", bottomCount);
                if (bottomCount <= 5) {
                    scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            } else {
                scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }

    private int findItemIndex(String msgId, String msgGuid) {
        Timber.i("hasItemExistInDataList >>> msgId = %s, msgGuid = %s", msgId, msgGuid);
        if (TextUtils.isEmpty(msgId) && TextUtils.isEmpty(msgGuid)) {
            return -1;
        }

        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            Timber.i("hasItemExistInDataList >>> dataSize = %s,itemCount = %s", chatHistoryList.size(), chatAdapter.getItemCount());
            for (int i = chatHistoryList.size() - 1; i >= 0; i--) {
                OrgChatHistoryListDef def = chatHistoryList.get(i);
                if (!TextUtils.isEmpty(msgId) && TextUtils.equals(def.getMsgId(), msgId)) {
                    return i;
                }
                if (!TextUtils.isEmpty(msgGuid) && TextUtils.equals(def.getMsgGuid(), msgGuid)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void safetyAddItem(OrgChatHistoryListDef def){
        Timber.i("safetyAddItem >>> ");

        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            for (int i = chatHistoryList.size() - 1; i >= 0; i--) {
                OrgChatHistoryListDef data = chatHistoryList.get(i);
                if (def.getMsgTime() > data.getMsgTime()) {
                    chatAdapter.addItem(def, i + 1, isVisiblePosition(i + 1));
                    return;
                }
            }
            chatAdapter.addItem(def, 0, isVisiblePosition(0));
        } else {
            chatAdapter.addItem(def, 0);
        }
    }

    private boolean isVisiblePosition(int position) {
        if (layoutManager == null) {
            return false;
        }

        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        Timber.i("isNotifyChange >>> position = %s, firstVisibleItemPosition = %s, lastVisibleItemPosition = %s", position, first, last);

        return position - first >= 0 && position <= last ? true : false;
    }
}
