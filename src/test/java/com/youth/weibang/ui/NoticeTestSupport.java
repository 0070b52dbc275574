package com.youth.weibang.ui;

import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgNoticeBoardListDef1;

import java.util.List;

import de.greenrobot.event.EventBus;

/** Shared by the notice tests: waits for one event of the app's bus and reads an org's board back from the server. */
final class NoticeTestSupport {

    private NoticeTestSupport() {
    }

    /** Catches the first event of one type posted on the app's bus after it is registered. */
    public static final class EventCatcher {
        private final WBEventBus.WBEventOption type;
        public volatile WBEventBus event;

        EventCatcher(WBEventBus.WBEventOption type) {
            this.type = type;
            EventBus.getDefault().register(this);
        }

        public void onEventMainThread(WBEventBus e) {
            if (e.getEventType() == type && event == null) {
                event = e;
            }
        }

        WBEventBus await() throws InterruptedException {
            try {
                TestLogin.waitFor(() -> event != null, 20000);
            } finally {
                EventBus.getDefault().unregister(this);
            }
            return event;
        }
    }

    /** The org's board as the server lists it, read back through the data layer. */
    static List<OrgNoticeBoardListDef1> boardFromServer(String orgId) throws Exception {
        EventCatcher catcher = new EventCatcher(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_LIST);
        DataSyncHelper.getOrgNoticeBoardList(AccountSession.getLoginUid(), orgId, "onlyMy", 0, 20);
        catcher.await();
        return OrgNoticeBoardListDef1.listNotice(orgId, "onlyMy", 20);
    }
}
