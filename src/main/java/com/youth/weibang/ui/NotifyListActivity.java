package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * The notification session: its notices (all but the matchmaking ones, newest first), or the
 * matchmaking system or interactive notices when that type is passed, marked read when the screen
 * opens. A tap opens the screen of the notice's subject: the friend, group, org,
 * activity or sign-up it names, or the map attention invitation (its sender and message id); an
 * invitation to a group the user is not in is agreed to from here.
 */
public class NotifyListActivity extends BaseActivity {

    public static final String TAG = "NotifyListActivity";

    private final List<NotificationMsgListDef> notifies = new ArrayList<>();

    public static void start(Activity activity) {
        start(activity, 0);
    }

    public static void start(Activity activity, int notifyType) {
        Intent intent = new Intent(activity, NotifyListActivity.class);
        intent.putExtra("peopledy.intent.action.NOTIFY_TYPE", notifyType);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ListView listView = new ListView(this);
        setContentView(listView);
        showHeaderBackBtn(true);
        setHeaderText("通知");
        // the matchmaking sessions pass their type (system or interactive notices); otherwise the
        // notices SessionHelper counts for the notification session
        int type = getIntent().getIntExtra("peopledy.intent.action.NOTIFY_TYPE", 0);
        SessionListDef1.SessionType session = SessionListDef1.SessionType.SESSION_NOTIFY;
        String where = "notifyType NOT IN ("
                + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal() + ", "
                + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal() + ", "
                + NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal() + ")";
        if (type == NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal()) {
            session = SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE;
            where = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal();
        } else if (type == NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal()) {
            session = SessionListDef1.SessionType.SESSION_MARR_SYSTEM;
            where = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal();
        }
        notifies.addAll(NotificationMsgListDef.findAllByWhere(where + " ORDER BY nofityTime DESC"));
        List<String> rows = new ArrayList<>();
        for (NotificationMsgListDef def : notifies) {
            rows.add(def.getNotifyTitle() + "\n" + def.getDescribe());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> openNotify(notifies.get(position)));
        // the notices shown are read with the session's count, marked by type as the session lists' mark-read does
        EnumSet<NotificationMsgListDef.NotifyType> shown = EnumSet.noneOf(NotificationMsgListDef.NotifyType.class);
        for (NotificationMsgListDef def : notifies) {
            shown.add(NotificationMsgListDef.NotifyType.getType(def.getNotifyType()));
        }
        for (NotificationMsgListDef.NotifyType notifyType : shown) {
            NotificationMsgListDef.setAllNotifyListToReaded(notifyType);
        }
        SessionHelper.setUnreadCount("", session, 0);
    }

    private void openNotify(NotificationMsgListDef def) {
        Timber.i("openNotify >>> msgId = %s, notifyType = %s", def.getMsgId(), def.getNotifyType());
        switch (NotificationMsgListDef.NotifyType.getType(def.getNotifyType())) {
            case NOTIFY_MAP_ATTENTION:
                MapAttentionActivity.start(this, def.getNotifyId(), def.getMsgId());
                break;
            case NOTIFY_FRIEND:
                UIHelper.openUserInfo(this, def.getNotifyId(), PersonChatHistoryListDef.EnterType.NONE, "", "", "");
                break;
            case NOTIFY_GROUP:
                if (def.isValidation() && GroupUserListDefRelational.getDbGroupUserRelationalDef(getMyUid(), def.getNotifyId()) == null) {
                    DialogHelper.showConfirm(this, def.getNotifyTitle(), def.getDescribe(), "同意加入",
                            v -> DataSyncHelper.agreeInviteByGroupSafe(def.getNotifyId(), def.getMsgId()));
                } else {
                    UIHelper.openSession(def.getNotifyId(), SessionListDef1.SessionType.SESSION_GROUP);
                }
                break;
            case NOTIFY_ORG:
                OrgDetailActivity.start(this, def.getNotifyId());
                break;
            case NOTIFY_ACTION:
                UIHelper.openSession(def.getNotifyId(), SessionListDef1.SessionType.SESSION_ACTION);
                break;
            case NOTIFY_SIGNUP:
                UIHelper.openSignupDetail(this, def.getNotifyId(), "", def.getNotifyTitle());
                break;
            default:
                // text notices: the row shows all there is
                break;
        }
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_GROUP) {
            runOnUiThread(() -> ToastUtil.showToastMessage(this, event.getCode() == 200 ? "已加入群" : "加入群失败"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
