/*
 * Drives the home screen's session list through a pin and unpin cycle on a logged-in account. A
 * second account creates a group with the first one, then sends a direct text followed by a group
 * text, so the group chat sorts above the direct chat by time. The helpers keep everything on the
 * paused main looper: step advances its clock while waiting, rows reads the adapter's chat rows in
 * order, menu long-presses a row and returns the dialog's list, and sessionList builds the home
 * screen. The test pins the chat, logs out and back in through the screen, then unpins, checking
 * order and the first menu entry at each stage.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSessionTest;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.SessionListDef1;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 公告 tab > long-press a chat row > 置顶: the chat is listed first, also after a new login, until it is unpinned. */
@RunWith(RobolectricTestRunner.class)
public class SessionTopTest {

    /** Runs the main looper with its clock moving (the session list reloads 600 ms after an event). */
    private static void step(BooleanSupplier done) throws InterruptedException {
        // Each wait step advances the main looper's clock by 100 ms and runs what is due, so the
        // 600 ms reload runs after about six steps; 20000 is passed to TestLogin.waitFor as its
        // limit.
        TestLogin.waitFor(done, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    /** The session ids of the list's chat rows, top to bottom. */
    private static List<String> rows(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only SessionListDef1 items are counted, so any other adapter items are skipped and
            // positions in the returned list can differ from adapter positions.
            if (list.getAdapter().getItem(i) instanceof SessionListDef1) {
                ids.add(((SessionListDef1) list.getAdapter().getItem(i)).getSessionId());
            }
        }
        return ids;
    }

    /** Long-presses the chat's row; answers the menu's list. */
    private static ListView menu(ListView list, String sessionId) {
        int i = MessageReceiveJobsTest.sessionPosition(list, sessionId);
        // The row view is built with getView and passed with both position and id set to the
        // adapter position, as a real long press on that row would pass them.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        // The latest dialog is taken as the menu this long press opened, so no other dialog may be
        // shown between the press and this lookup.
        Dialog menu = ShadowDialog.getLatestDialog();
        return menu.getWindow().findViewById(R.id.dialog_list_lv);
    }

    private static ListView sessionList() throws InterruptedException {
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        // The list is looked up again after the wait rather than read right after setup, when it
        // may not exist yet.
        step(() -> home.findViewById(R.id.lv_layout_listview) != null);
        return home.findViewById(R.id.lv_layout_listview);
    }

    @Test
    public void aPinnedChatIsListedFirst_alsoAfterALogin_untilItIsUnpinned() throws Exception {
        AccountSessionTest.loginThroughScreen();
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000002", "standin-pass-2");
        String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("opt_uid", "u10002").put("qun_name", "置顶群")
                .put("uids", new JSONArray().put("u10001"))).getJSONObject("data").getString("qid");
        // Waits until the local group roster holds both accounts, the creator and u10001, before
        // any message is sent.
        step(() -> DataSyncHelper.getGroupUserList(qid).size() == 2);
        ListView list = sessionList();
        peer.sendText("u10001", "older");
        // The direct chat must be listed before the group text is sent, so the group's message is
        // strictly the newer one.
        step(() -> rows(list).contains("u10002"));
        peer.request("api.msgHandler.send_msg_to_qun_by_text", new JSONObject().put("qid", qid).put("text", "newer")
                .put("msg_client_tag", "top-newer"));
        // The newer group text puts the group row above u10002 by time order, which is the order
        // the pin has to override.
        step(() -> rows(list).contains(qid) && rows(list).indexOf(qid) < rows(list).indexOf("u10002"));
        peer.closeBlocking();

        // the older chat pinned: listed first, and its menu offers to unpin it
        ListView menu = menu(list, "u10002");
        assertEquals("置顶会话", menu.getAdapter().getItem(0));
        // Row 0 is the pin entry; after it, u10002 must be first even though the group holds the
        // newer message.
        menu.performItemClick(null, 0, 0);
        step(() -> rows(list).get(0).equals("u10002"));
        menu = menu(list, "u10002");
        assertEquals("取消置顶", menu.getAdapter().getItem(0));
        // Closes the second menu without choosing anything, so it is not the latest dialog when
        // logout opens its own.
        ShadowDialog.getLatestDialog().dismiss();

        // 退出登录 and a login: the pin comes back with the login's user detail
        SettingsFragmentTest.logout(Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get());
        AccountSessionTest.Screen sync = new AccountSessionTest.Screen();
        EventBus.getDefault().register(sync);
        AccountSessionTest.loginThroughScreen();
        // The listener is registered before the login so the user detail event cannot be missed;
        // the list is built only after that event.
        step(() -> sync.find(WBEventBus.WBEventOption.SWG_GET_MY_USER_DETAIL_POST_ASYNC) != null);
        EventBus.getDefault().unregister(sync);
        ListView again = sessionList();
        step(() -> rows(again).indexOf("u10002") == 0 && rows(again).contains(qid));

        // unpinned: back in time order
        menu(again, "u10002").performItemClick(null, 0, 0);
        // After unpinning, time order again puts the group above u10002; the >= 0 check keeps a
        // missing group (index -1) from passing the less-than test.
        step(() -> rows(again).indexOf(qid) >= 0 && rows(again).indexOf(qid) < rows(again).indexOf("u10002"));
        // Once unpinned, the first entry of the menu offers the pin again.
        assertEquals("置顶会话", menu(again, "u10002").getAdapter().getItem(0));
    }
}
