/*
 * Runs an org's chat and its notice board as two tabs in one activity, where a RadioGroup switches
 * which container is visible. The activity owns both parts and passes work to them: each bus event
 * goes to both, results from pickers and recorders go to the chat view, and each message-list
 * callback is handed to a method on the chat view. onCreate builds both parts before it registers
 * on the bus and loads the chat. onDestroy unregisters before it releases the chat view. While the
 * screen is resumed, the org id is stored as the current session id.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.PopMenuHelper;

import de.greenrobot.event.EventBus;

/**
 * Org chat: hosts OrgSessionView (messages and input bar) under the org's status icons, and the
 * org's notice board (NoticeBoardPresenter) as a second tab with its menu.
 */
public class OrgSessionTabActivity extends BaseActivity implements AdapterCallbacks.MessageClickListener {

    public static final String TAG = "OrgSessionTabActivity";
    public static final String r = TAG;

    /**
     * Replaced from the intent in onCreate.
     */
    private String orgId = "";
    private OrgSessionView sessionView;
    private NoticeBoardPresenter noticePresenter;

    public static void start(Activity activity, String orgId) {
        // Opens on the chat tab, index 0.
        start(activity, orgId, 0);
    }

    public static void start(Activity activity, String orgId, int tab) {
        Intent intent = new Intent(activity, OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        // 1 selects the notice-board tab; any other value leaves the chat tab showing.
        intent.putExtra("peopledy.intent.action.TAB_INDEX", tab);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_session_tab_layout);
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        ((TextView) findViewById(R.id.org_session_title_tv)).setText(DataSyncHelper.getOrgName(orgId));

        sessionView = new OrgSessionView(this, orgId);
        ((FrameLayout) findViewById(R.id.org_session_container)).addView(sessionView.getView());
        // The listener relabels the notice tab. Example: a count of 3 shows the board label
        // followed by "(3)"; a count of 0 restores the plain label.
        noticePresenter = new NoticeBoardPresenter(this, orgId, getMyUid(),
                new NoticeBoardPresenter.CountChangeListener() {
                    @Override
                    public void onCountChanged(int curCount) {
                        ((TextView) findViewById(R.id.org_session_tab_notice)).setText(curCount > 0
                                ? getString(R.string.notice_tab_board) + "(" + curCount + ")"
                                : getString(R.string.notice_tab_board));
                    }
                });
        ((FrameLayout) findViewById(R.id.org_notice_container)).addView(noticePresenter.getView());
        findViewById(R.id.org_session_menu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items come from the notice presenter. The button is visible only on the
                // notice tab, see showTab.
                PopMenuHelper.showPopupMenu(OrgSessionTabActivity.this, v, noticePresenter.getMenuItems());
            }
        });
        RadioGroup tabGroup = findViewById(R.id.org_session_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the notice tab counts as the chat tab.
                showTab(checkedId == R.id.org_session_tab_notice ? 1 : 0);
            }
        });
        // Registered before loadChatList, so events caused by the load reach the chat view.
        EventBus.getDefault().register(this);
        sessionView.loadChatList(true);
        // the opened chat is read: its row and the tab's red dot drop its unread count, once the view has
        // read it to place the unread messages
        SessionHelper.setUnreadCount(orgId, SessionListDef1.SessionType.SESSION_ORG, 0);
        // Checking the radio button fires the change listener, which runs showTab(1). For tab 0
        // showTab is not called, and the containers keep the visibility set in the layout.
        if (getIntent().getIntExtra("peopledy.intent.action.TAB_INDEX", 0) == 1) {
            tabGroup.check(R.id.org_session_tab_notice);
        }
    }

    private void showTab(int tab) {
        boolean notice = tab == 1;
        findViewById(R.id.org_session_container).setVisibility(notice ? View.GONE : View.VISIBLE);
        findViewById(R.id.org_notice_container).setVisibility(notice ? View.VISIBLE : View.GONE);
        findViewById(R.id.org_session_menu_tv).setVisibility(notice ? View.VISIBLE : View.GONE);
        if (notice) {
            // Each switch to the notice tab hides the keyboard and runs initSwitchView again;
            // going back to chat does neither.
            sessionView.hideKeyboard();
            noticePresenter.initSwitchView();
        }
    }

    public NoticeBoardPresenter getNoticePresenter() {
        return noticePresenter;
    }

    public OrgSessionView getSessionView() {
        return sessionView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without an intent, changes nothing.
        if (RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case SelectAtUserActivity.REQUEST_CODE:
                sessionView.selectAtUserResult(data.getStringExtra(SelectAtUserActivity.EXTRA_NAME));
                break;
            case UIHelper.REQUEST_CODE_PICK_IMAGE:
                sessionView.sendPhotosDelayed(ChatSessionScreen.pickedImages(this, data));
                break;
            case ShareLocationActivity.REQUEST_CODE:
                sessionView.sendLocation(data);
                break;
            case UIHelper.REQUEST_CODE_FILE:
                // the file manager answers with a uri; the view reads the file from "file_path"
                data.putExtra("file_path", ChatSessionScreen.pickedFilePath(this, data));
                sessionView.sendFileDelayed(data);
                break;
            case UIHelper.REQUEST_CODE_VIDEO_RECORD:
                sessionView.sendVideo(data);
                break;
            case UIHelper.REQUEST_CODE_VOICE_RECORD:
                sessionView.sendVoice(data);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(WBEventBus event) {
        // Every event goes to both parts; each one decides whether the event concerns it.
        sessionView.onEvent(event);
        noticePresenter.onEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is held only while the screen is resumed and is cleared to "" in onPause.
        AppPrefs.setCurrentSessionId(this, orgId);
    }

    @Override
    protected void onPause() {
        AppPrefs.setCurrentSessionId(this, "");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches sessionView after release.
        EventBus.getDefault().unregister(this);
        // leaving the chat keeps what was typed as its draft; the session list shows it
        if (sessionView.hasDraftChanged()) {
            // Posted only when the draft changed, so the session list is not refreshed for
            // nothing.
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        }
        sessionView.release();
        super.onDestroy();
    }

    @Override
    public void onAvatarClick(ChatMessage msg) {
        sessionView.openUserInfo(msg);
    }

    @Override
    public void onAvatarLongClick(ChatMessage msg) {
        sessionView.onAvatarLongClick(msg);
    }

    @Override
    public void onResendClick(ChatMessage msg) {
        sessionView.confirmResend(msg);
    }

    @Override
    public void onMessageClick(ChatMessage msg, View view) {
        // a picture opens among the chat's pictures, an emoticon (gif) on its own
        if (msg.getMsgType() == ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue()) {
            sessionView.previewGif(msg);
        } else {
            sessionView.onImgPreview(msg, view);
        }
    }

    @Override
    public void onForwardMsg(ChatMessage msg) {
        sessionView.forwardMessage(msg);
    }

    @Override
    public void onDeleteMsg(ChatMessage msg) {
        sessionView.confirmDelete(msg);
    }

    /**
     * The delete-button callback leads to the same confirmation as onDeleteMsg, and both clear
     * callbacks below share confirmClear in the same way.
     */
    @Override
    public void onDeleteMsgBtnClick(ChatMessage msg) {
        sessionView.confirmDelete(msg);
    }

    @Override
    public void onClearMsg(ChatMessage msg) {
        sessionView.confirmClear(msg);
    }

    @Override
    public void onClearMsgBtnClick(ChatMessage msg) {
        sessionView.confirmClear(msg);
    }

    @Override
    public void onImageCardClick(ChatMessage msg, View view) {
        sessionView.onImgPreview(msg, view);
    }

    @Override
    public void onCardClick(ChatMessage msg, View view) {
        // a card carrying a QR code opens its preview; another runs its action, as SchemeCardView does
        SchemeCardDef card = SchemeCardDef.parseJson(msg.getCardMsgJson());
        // The QR check, read through CardMsgDef, comes first. SchemeCardDef's action runs only
        // when there is no QR code, and a null card then does nothing.
        if (!TextUtils.isEmpty(CardMsgDef.newDef(msg.getCardMsgJson()).getActionDef().getQrCode())) {
            sessionView.previewQrCode(msg, view);
        } else if (card != null) {
            UIHelper.handleAction(this, card.getActionJson());
        }
    }
}
