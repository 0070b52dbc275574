package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.ToastUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * SelectContactActivity hosts ContactSelectWidget: a shared card goes to the friend picked by a search, a forwarded
 * org message to the group picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    private static SelectContactActivity started(Activity from) {
        return Robolectric.buildActivity(SelectContactActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the check of the picker's row named name. */
    private static void pick(SelectContactActivity activity, String name) {
        ListView list = activity.findViewById(R.id.unify_search_result_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((SimpleUserInfoDef) list.getAdapter().getItem(i)).getDisplayUserName())) {
                ToastUtil.lastToastTime = 0;
                list.getAdapter().getView(i, null, list).findViewById(R.id.org_listview_item_cb).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Waits until the stand-in's page of a chat, asked again and again, contains the text. */
    private static void waitKept(Consumer<JsonCallback> page, String text) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        TestLogin.waitFor(() -> {
            if (answer.get() != null && answer.get().toString().contains(text)) {
                return true;
            }
            answer.set(null);
            page.accept(answer::set);
            return false;
        }, 20000);
    }

    @Test
    public void aSharedCardGoesToTheFriendFoundBySearch() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        DataSyncHelper.addFriend("u10002", "", "", "");
        TestLogin.waitFor(() -> CategoryListDef.getDbCategoryList().stream().anyMatch(c ->
                DataSyncHelper.getPersonInfosByCategory(c.getCategoryId()).stream().anyMatch(p -> "u10002".equals(p.getUid()))), 20000);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelectContactActivity.startWithSchemeCard(from, SchemeCardDef.newDef("s1", "共享的卡片", "卡片内容", "", "https://127.0.0.1/s1"));
        SelectContactActivity picker = started(from);

        EditText search = picker.findViewById(R.id.search_header_editer);
        search.setText("没有这个人");
        assertEquals("没有找到与 \"没有这个人\" 相关的结果",
                ((TextView) picker.findViewById(R.id.unify_search_nothing_tv)).getText().toString());
        search.setText("Two");
        assertEquals(1, ((ListView) picker.findViewById(R.id.unify_search_result_lv)).getAdapter().getCount());
        pick(picker, "Test User Two");

        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        waitKept(cb -> ApiRequests.loadO2oMessagesPage("u10001", "u10002", 0, 20, cb), "共享的卡片");
    }

    @Test
    public void anOrgMessageIsForwardedToTheGroupPicked() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("转发团支部" + System.nanoTime());
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText("转发群");
        create.findViewById(R.id.header_right_text_btn).performClick();
        final String[] qid = {null};
        TestLogin.waitFor(() -> {
            Intent next = shadowOf(create).getNextStartedActivity();
            qid[0] = next != null ? next.getStringExtra("group_id") : qid[0];
            return qid[0] != null;
        }, 10000);

        // the message as the org chat holds it once the stand-in has it
        OrgApi.sendOrgText("u10001", orgId, "周六八点集合");
        waitKept(cb -> ApiRequests.getOrgMsgListByPage("u10001", orgId, 0, 20, cb), "周六八点集合");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class)
                .putExtra("peopledy.intent.action.ORG_ID", orgId);
        OrgSessionTabActivity chat = Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && !last.getMsgId().isEmpty();
        }, 20000);
        chat.onForwardMsg(ChatMessage.fromOrgChat(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId)));

        SelectContactActivity picker = started(chat);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.unify_search_result_lv).getVisibility());
        pick(picker, "转发群");
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        waitKept(cb -> ApiRequests.getQunMsgListByPage("u10001", qid[0], 0, 20, cb), "周六八点集合");
    }
}
