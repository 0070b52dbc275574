package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.net.TagApi;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarriageActionFragmentTest {

    @Test
    public void addedActivitiesAreListedAndARemovedOneLeaves() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        // the home screen's sync of the user's own profile, which the matchmaking tabs read
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        // the stand-in's user_info gives this account the right to add activities
        assertTrue(UserInfoDef.getDbUserDef(AccountSession.getLoginUid()).isMarriageActionAdd());
        MarriageDatingActivity activity = Robolectric.buildActivity(MarriageDatingActivity.class).setup().get();
        activity.findViewById(R.id.marriage_tab_action).performClick();
        TestLogin.waitFor(() -> activity.findViewById(R.id.ptr_recyclerView) != null, 5000);
        RecyclerView list = activity.findViewById(R.id.ptr_recyclerView);
        int empty = list.getAdapter().getItemCount();

        // the tab's header menu starts with "添加", which opens the activity picker
        View tab = list;
        while (tab.findViewById(R.id.header_right_iv) == null) {
            tab = (View) tab.getParent();
        }
        tab.findViewById(R.id.header_right_iv).performClick();
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        View add = menu.getAdapter().getView(0, null, menu);
        assertEquals("添加", ((TextView) add).getText().toString());
        add.performClick();
        assertEquals(MarriageAddActionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // what MarriageAddActionActivity sends for two picked activities; the tab reloads on the answer
        String a1 = "act-" + System.nanoTime();
        String a2 = "act-" + System.nanoTime();
        TagApi.addMarriageActions(AccountSession.getLoginUid(), Arrays.asList(a1, a2));
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == empty + 2, 20000);

        // the delete dialog's call; only that row goes
        TagApi.removeMarriageAction(AccountSession.getLoginUid(), a1);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == empty + 1, 20000);
    }
}
