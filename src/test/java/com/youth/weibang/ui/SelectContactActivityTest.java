/*
 * Drives SelectContactActivity against a live server. Each test logs in and reaches the picker
 * through startWithSchemeCard, through SchemeShareActivity, or through an org chat's forward. It
 * then taps a row with pick and polls the server's message pages or the local chat history until
 * the sent content is there. loginWithFriend makes sure account u10002 is a friend and appears
 * under a stored category before anything is picked. Chat rows are checked by building the session
 * screen and forcing a layout of its RecyclerView. Most waits poll with 10- or 20-second limits
 * because sends and syncs finish asynchronously.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * SelectContactActivity hosts ContactSelectWidget: a shared card goes to the friend picked by a search, a picture
 * shared in from another app (uploaded first) to the friend picked, a forwarded org message to the group picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    private static SelectContactActivity started(Activity from) {
        // Builds the activity that from started last; getNextStartedActivity also removes that
        // intent from the queue.
        return Robolectric.buildActivity(SelectContactActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the check of the picker's row named name (or of the contact with that id). */
    static void pick(SelectContactActivity activity, String name) {
        // Scans the adapter's rows in order. The first row whose display name or uid equals name
        // is the one tapped.
        ListView list = activity.findViewById(R.id.unify_search_result_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SimpleUserInfoDef row = (SimpleUserInfoDef) list.getAdapter().getItem(i);
            if (name.equals(row.getDisplayUserName()) || name.equals(row.getUid())) {
                // Cleared so the toast of the send can be asserted right after the click.
                ToastUtil.lastToastTime = 0;
                // Asks the adapter for a fresh row view, so the row need not be on screen. Tapping
                // its checkbox is what picks the contact.
                list.getAdapter().getView(i, null, list).findViewById(R.id.org_listview_item_cb).performClick();
                return;
            }
        }
        // A missing row fails here, apart from a send that did not arrive.
        throw new AssertionError(name + " is not listed");
    }

    /** Waits until the stand-in's page of a chat, asked again and again, contains the text. */
    private static void waitKept(Consumer<JsonCallback> page, String text) throws Exception {
        // Holds the latest answer. The callback may set it after the lambda returns, so each poll
        // first checks what the previous request brought.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        TestLogin.waitFor(() -> {
            if (answer.get() != null && answer.get().toString().contains(text)) {
                return true;
            }
            // Cleared before each new request so an old page cannot satisfy the check; a request
            // is made on every poll that does not match.
            answer.set(null);
            page.accept(answer::set);
            return false;
        }, 20000);
    }

    /** Logs in with the second account as a friend: the login's contacts sync lists him if an earlier test added him. */
    private static void loginWithFriend() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Waits for at least one contacts-sync event so the relation lookup reads synced data.
        OrgMembersSyncJobsTest.ContactsSynced synced = new OrgMembersSyncJobsTest.ContactsSynced();
        EventBus.getDefault().register(synced);
        DataSyncHelper.fetchContactsList();
        TestLogin.waitFor(() -> synced.count > 0, 10000);
        EventBus.getDefault().unregister(synced);
        // The friend is added only when missing, so the test works whether or not an earlier test
        // made the friendship.
        if (DataSyncHelper.findPersonRelational("u10002") == null) {
            DataSyncHelper.addFriend("u10002", "", "", "");
        }
        // Polls every stored category until one lists u10002, so the picker has him to show.
        TestLogin.waitFor(() -> CategoryListDef.getDbCategoryList().stream().anyMatch(c ->
                DataSyncHelper.getPersonInfosByCategory(c.getCategoryId()).stream().anyMatch(p -> "u10002".equals(p.getUid()))), 20000);
    }

    @Test
    public void aSharedCardGoesToTheFriendFoundBySearch() throws Exception {
        loginWithFriend();
        // A plain activity acts as the caller; startWithSchemeCard's intent lands in its started
        // queue.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectContactActivity.startWithSchemeCard(from, SchemeCardDef.newDef("s1", "共享的卡片", "卡片内容", "", "https://127.0.0.1/s1"));
        SelectContactActivity picker = started(from);

        EditText search = picker.findViewById(R.id.search_header_editer);
        // A query with no match shows the nothing-found text quoting the query.
        search.setText("没有这个人");
        assertEquals("没有找到与 \"没有这个人\" 相关的结果",
                ((TextView) picker.findViewById(R.id.unify_search_nothing_tv)).getText().toString());
        // "Two" must narrow the results to the friend's single row.
        search.setText("Two");
        assertEquals(1, ((ListView) picker.findViewById(R.id.unify_search_result_lv)).getAdapter().getCount());
        pick(picker, "Test User Two");

        // The picker confirms with a toast and closes at once. The message is then confirmed on
        // the server's page and in the local history.
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        waitKept(cb -> ApiRequests.loadO2oMessagesPage("u10001", "u10002", 0, 20, cb), "共享的卡片");
        // the friend's chat shows the card's title and text
        TestLogin.waitFor(() -> PersonChatHistoryListDef.getDbLastDef("u10002").getCardMsgJson().contains("共享的卡片"), 20000);
        View row = lastChatRow();
        assertEquals("共享的卡片", ((TextView) row.findViewById(R.id.session_scarditem_title_tv)).getText().toString());
        assertEquals("卡片内容", ((TextView) row.findViewById(R.id.session_scarditem_content_tv)).getText().toString());
    }

    /** The friend's chat opened, its last row laid out as shown. */
    private static View lastChatRow() {
        // Opens the one-to-one chat with u10002 by his id, the extra the chat screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class).putExtra("peopledy.intent.action.USER_ID", "u10002");
        return lastRow(Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get());
    }

    /** The chat's last row laid out as shown. */
    private static View lastRow(Activity chat) {
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        // Measures and lays out the list at a fixed 1080 by 4000 pixels so it binds its rows.
        // Without a layout pass no view holder would be found for the last position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void aSearchHoldingACommaLeavesTheSearchHistoryWhole() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectContactActivity.startWithSchemeCard(from, SchemeCardDef.newDef("s1", "共享的卡片", "卡片内容", "", "https://127.0.0.1/s1"));
        SelectContactActivity picker = started(from);

        // each search is kept in the history when the search panel is left, and the panel opened again reads it back
        for (String word : new String[]{"Two", "Two,One"}) {
            ((EditText) picker.findViewById(R.id.search_header_editer)).setText(word);
            // Cancel leaves the search panel, which keeps the word in the history. Tapping the
            // search entry opens the panel again and reads the history back.
            picker.findViewById(R.id.search_header_cancel_btn).performClick();
            picker.findViewById(R.id.select_contact_search_tv).performClick();
        }
        ListView history = picker.findViewById(R.id.unify_search_history_lv);
        // Of the two searches only "Two" is listed, once. The search holding a comma adds no entry
        // and leaves the stored one intact.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Two", history.getAdapter().getItem(0));
    }

    @Test
    public void aUsersNameCardReadsAsHisNameInTheFriendsAndTheGroupsChatAndOpensItsQrCode() throws Exception {
        // the friend's group has me in it; I have not opened my QR card (二维码名片) yet
        MessageReceiveJobsTest.Peer peer = MessageReceiveJobsTest.Peer.login("13800000002", "standin-pass-2");
        // The peer, logged in as the second account, creates a group that includes the tested
        // account. Its qid is read from the reply's data object.
        String qid = peer.request("api.qunHandler.create_qun", new JSONObject().put("opt_uid", "u10002").put("qun_name", "名片群")
                .put("uids", new org.json.JSONArray().put("u10001"))).getJSONObject("data").getString("qid");
        loginWithFriend();
        // the chat rows show the user's own avatar: the user detail, as the home screens request it
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        // as the login screen leaves them
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        // Sets the flags a login screen would, so the share screen takes the logged-in route.
        AppPrefs.setSpUid(RuntimeEnvironment.getApplication(), "u10001");

        // a link naming me is opened and sent to the friend, then to the group
        for (String to : new String[]{"u10002", qid}) {
            // The same link naming the user is sent first to the friend and then to the group.
            // pick matches these ids against each row's uid.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://gpeorjv8/card?id=u10001"))
                    .setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
            SchemeShareActivity from = Robolectric.buildActivity(SchemeShareActivity.class, link).setup().get();
            TestLogin.waitFor(from::isFinishing, 20000);
            pick(started(from), to);
        }
        // Waits until the friend's history ends in a one-to-one card message and the group's
        // history ends in a group card message.
        TestLogin.waitFor(() -> PersonChatHistoryListDef.getDbLastDef("u10002").getMsgType() == ListenerServerNotify.MessageType.MSG_SEND_O2O_CARD.getValue()
                && GroupChatHistoryListDef.getDbLastChatDef(qid).getMsgType() == ListenerServerNotify.MessageType.MSG_SEND_QUN_CARD.getValue(), 20000);
        Activity friend = Robolectric.buildActivity(O2OSessionActivity1.class, new Intent(RuntimeEnvironment.getApplication(),
                O2OSessionActivity1.class).putExtra("peopledy.intent.action.USER_ID", "u10002")).setup().get();
        Activity group = Robolectric.buildActivity(GroupSessionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupSessionActivity.class).putExtra("peopledy.intent.action.GROUP_ID", qid)).setup().get();
        for (Activity chat : new Activity[]{friend, group}) {
            // In both chats a name card shows as a text row: "[名片]" followed by the named user's
            // display name. Tapping it must open the QR preview.
            TextView text = lastRow(chat).findViewById(R.id.session_textitem_content_tv);
            assertEquals("[名片]Test User One", text.getText().toString());
            text.performClick();
            assertEquals(QRPreviewActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        }
        // my 二维码名片 then shows its code
        MyTwoDimenCodeActivity mine = Robolectric.buildActivity(MyTwoDimenCodeActivity.class).setup().get();
        // Waits until the QR screen's description has text, which shows the code loaded even
        // though the user had not opened this card before.
        TestLogin.waitFor(() -> ((TextView) mine.findViewById(R.id.my_qr_code_desc_tv)).length() > 0, 20000);
        // the friend's side: his chat's history reads the same
        JSONObject page = peer.request("api.msgHandler.get_o2o_msg_list_by_page", new JSONObject().put("opt_uid", "u10001")
                .put("page_index", 0).put("page_size", 20));
        // The peer's page of the one-to-one history must hold the same text as im_content, so both
        // sides store the card alike.
        assertTrue(page.toString(), page.toString().contains("\"im_content\":\"[名片]Test User One\""));
        // Closes the peer's connection before the test ends.
        peer.closeBlocking();
    }

    /**
     * Native graphics mode lets Bitmap.compress write a real PNG and lets Fresco decode it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureSharedInFromAnotherAppIsUploadedAndShownInTheFriendsChat() throws Exception {
        loginWithFriend();
        // as the login screen leaves them
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setSpUid(RuntimeEnvironment.getApplication(), "u10001");
        // A 40 by 30 PNG in the cache directory serves as the shared picture, passed by file URI.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))
                .setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity from = Robolectric.buildActivity(SchemeShareActivity.class, share).setup().get();
        TestLogin.waitFor(from::isFinishing, 20000);
        SelectContactActivity picker = started(from);
        pick(picker, "Test User Two");

        // uploaded first, then the card goes out with the address the stand-in serves the picture at
        TestLogin.waitFor(() -> {
            // The last entry must be a standard share whose card image URL points at the localhost
            // server. That shows the picture was uploaded before the card was sent.
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef("u10002");
            return last != null && last.getMsgType() == ListenerServerNotify.MessageType.MSG_O2O_STANDARD_SHARE.getValue()
                    && SchemeCardDef.parseJson(last.getCardMsgJson()).getImgoUrl().startsWith("https://localhost:");
        }, 20000);
        assertTrue(picker.isFinishing());
        String url = SchemeCardDef.parseJson(PersonChatHistoryListDef.getDbLastDef("u10002").getCardMsgJson()).getImgoUrl();
        // the friend's chat shows the card's picture, loaded from there
        SimpleDraweeView picture = lastChatRow().findViewById(R.id.session_scarditem_content_iv);
        // The card's picture view must be shown, not hidden.
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Robolectric draws nothing, so no drawable reports itself visible; say so as a drawn screen would
        picture.getTopLevelDrawable().setVisible(true, false);
        // The picture counts as loaded once its URL is in Fresco's bitmap memory cache.
        TestLogin.waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)), 20000);
    }

    @Test
    public void anOrgMessageIsForwardedToTheGroupPicked() throws Exception {
        // The org name carries nanoTime, so repeated runs do not reuse an org.
        String orgId = OrgDetailJobsTest.loginWithOrg("转发团支部" + System.nanoTime());
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText("转发群");
        create.findViewById(R.id.header_right_text_btn).performClick();
        // A one-element array lets the lambda keep the id it finds.
        final String[] qid = {null};
        TestLogin.waitFor(() -> {
            Intent next = shadowOf(create).getNextStartedActivity();
            // Started intents are drained on each poll. One without a group_id keeps the earlier
            // value instead of clearing it.
            qid[0] = next != null ? next.getStringExtra("group_id") : qid[0];
            return qid[0] != null;
        }, 10000);

        // the message as the org chat holds it once the stand-in has it
        OrgApi.sendOrgText("u10001", orgId, "周六八点集合");
        // Waits until the server's org page holds the text before opening the chat.
        waitKept(cb -> ApiRequests.getOrgMsgListByPage("u10001", orgId, 0, 20, cb), "周六八点集合");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class)
                .putExtra("peopledy.intent.action.ORG_ID", orgId);
        OrgSessionTabActivity chat = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            // Waits until the last stored org message has a non-empty id, so the message passed to
            // onForwardMsg carries one.
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        // Forwarding from the org chat starts the picker from that screen.
        chat.onForwardMsg(ChatMessage.fromOrgChat(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId)));

        SelectContactActivity picker = started(chat);
        // The picker opens with its results list already visible, before any search.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.unify_search_result_lv).getVisibility());
        pick(picker, "转发群");
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        // The forwarded text must reach the group's page on the server.
        waitKept(cb -> ApiRequests.getQunMsgListByPage("u10001", qid[0], 0, 20, cb), "周六八点集合");
    }
}
