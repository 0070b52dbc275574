package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.SapiAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 收藏的表情: a collected image is moved to the top or deleted from its menu, and the grid shows the server's list. */
@RunWith(RobolectricTestRunner.class)
public class GifCollectListActivityTest {

    private static void collect(String url) throws Exception {
        final boolean[] done = {false};
        ApiRequests.collectImage(AccountSession.getLoginUid(), url, "", (result, rc) -> done[0] = true);
        TestLogin.waitFor(() -> done[0], 20000);
    }

    private static String urls(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(((GifDef) grid.getAdapter().getItem(i)).getUrl()).append(' ');
        }
        return out.toString().trim();
    }

    /** Taps the grid's image at position and the menu's entry. */
    private static void choose(GridView grid, int position, String entry) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (entry.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    @Test
    public void collectedImagesAreMovedToTheTopAndDeleted() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        collect("https://img.example/a.gif");
        collect("https://img.example/b.gif");
        collect("https://img.example/c.gif");

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        GifCollectListActivity.start(panel);
        GifCollectListActivity screen = Robolectric.buildActivity(GifCollectListActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        GridView grid = screen.findViewById(R.id.gif_collect_gv);
        String c = "https://img.example/c.gif", b = "https://img.example/b.gif", a = "https://img.example/a.gif";
        TestLogin.waitFor(() -> urls(grid).equals(c + " " + b + " " + a), 20000);

        choose(grid, 2, "移到最前");
        TestLogin.waitFor(() -> urls(grid).equals(a + " " + c + " " + b), 20000);

        choose(grid, 1, "删除");
        TestLogin.waitFor(() -> urls(grid).equals(a + " " + b), 20000);
    }
}
