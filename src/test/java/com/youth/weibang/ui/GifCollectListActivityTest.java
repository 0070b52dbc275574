/*
 * Tests the collected-image screen and its entry from a chat. collect posts one URL through
 * ApiRequests and blocks until its callback fires. urls flattens the grid's items into one
 * space-separated string, so a whole order can be compared at once. choose taps a grid cell, then
 * the named entry of the menu dialog it opens. The tests wait for the grid's order after each menu
 * action, check which cells get an animated image, and follow the chat's GIF add tile to the
 * screen.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.SapiAuthClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 收藏的表情: a collected image is moved to the top or deleted from its menu, and the grid shows the server's list;
 * the chat's GIF grid opens it from its add tile.
 */
@RunWith(RobolectricTestRunner.class)
public class GifCollectListActivityTest {

    /**
     * A one-element array lets the callback lambda set a flag the polling condition reads. The
     * result and code are ignored, so only completion is awaited.
     */
    static void collect(String url) throws Exception {
        final boolean[] done = {false};
        ApiRequests.collectImage(AccountSession.getLoginUid(), url, "", (result, rc) -> done[0] = true);
        TestLogin.waitFor(() -> done[0], 20000);
    }

    /**
     * Items are joined in adapter order with single spaces and the trailing space trimmed. Three
     * items give "c b a"; an empty grid gives an empty string.
     */
    private static String urls(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(((GifDef) grid.getAdapter().getItem(i)).getUrl()).append(' ');
        }
        return out.toString().trim();
    }

    /** Taps the grid's image at position and the menu's entry. */
    private static void choose(GridView grid, int position, String entry) {
        // The click is given a freshly built view for the position and must open a dialog whose
        // list holds the menu.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            // Rows are matched by exact text. The first match is clicked and the method returns;
            // no match fails the test with an AssertionError naming the entry.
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
        // Collecting starts only once SapiAuthClient reports a non-empty second base URL.
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        collect("https://img.example/a.gif");
        collect("https://img.example/b.gif");
        collect("https://img.example/c.gif");

        // A bare Activity acts as the caller of GifCollectListActivity.start, so the intent that
        // start fires can be captured and used to build the screen.
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        GifCollectListActivity.start(panel);
        GifCollectListActivity screen = Robolectric.buildActivity(GifCollectListActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        GridView grid = screen.findViewById(R.id.gif_collect_gv);
        String c = "https://img.example/c.gif", b = "https://img.example/b.gif", a = "https://img.example/a.gif";
        // Collected in the order a, b, c, the images are expected newest first: c b a.
        TestLogin.waitFor(() -> urls(grid).equals(c + " " + b + " " + a), 20000);

        choose(grid, 2, "移到最前");
        // Moving position 2, which is a, to the top turns c b a into a c b.
        TestLogin.waitFor(() -> urls(grid).equals(a + " " + c + " " + b), 20000);

        choose(grid, 1, "删除");
        // Deleting position 1, which is c, leaves a b.
        TestLogin.waitFor(() -> urls(grid).equals(a + " " + b), 20000);
    }

    @Test
    public void eachCollectedGifShowsInItsCell() throws Exception {
        // a GIF this account uploaded from another phone, served by the stand-in, and one at an address not reached
        MessageReceiveJobsTest.Peer phone = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // The upload goes through a second session logged into the same account. The response's
        // data.o_url is the address later collected and shown.
        String served = phone.request("api2.systemHandler.upload_res", new JSONObject().put("name", "a.gif")
                .put("content", "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7")).getJSONObject("data").getString("o_url");
        // That session is closed before the app itself logs in again.
        phone.closeBlocking();
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        collect("https://img.example/gone.gif");
        // Collected last, the served GIF is expected first, which the assertion on item 0
        // confirms.
        collect(served);

        GifCollectListActivity screen = Robolectric.buildActivity(GifCollectListActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gif_collect_gv);
        // the served GIF fades in over the placeholder; the other cell keeps its placeholder
        TestLogin.waitFor(() -> grid.getChildCount() >= 2 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getDrawable(1) instanceof GifDrawable, 20000);
        // The cell for the unreachable address keeps a plain ColorDrawable instead of a fading-in
        // image.
        assertTrue(((ImageView) grid.getChildAt(1)).getDrawable() instanceof ColorDrawable);
        assertEquals(served, ((GifDef) grid.getAdapter().getItem(0)).getUrl());
    }

    @Test
    public void theChatsGifGridShowsTheAddTileThatOpensTheCollection() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The chat screen gets the peer's uid under the USER_ID extra key.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        open.putExtra("peopledy.intent.action.USER_ID", "u10002");
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class, open).setup().get();
        // The emoji button opens the input panel, and the GIF button switches it to the GIF pages.
        chat.findViewById(R.id.input_emoji_btn).performClick();
        chat.findViewById(R.id.common_send_gif).performClick();

        ViewPager pages = chat.findViewById(R.id.emoji_panel_vp);
        // The pager is measured at a fixed size so the grid of the current page can be read from
        // its children.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        GridView grid = (GridView) pages.getChildAt(pages.getCurrentItem());
        // Position 0 of the grid is the add tile. It has no picture of its own, so a placeholder
        // image proves the tile is drawn.
        SimpleDraweeView add = (SimpleDraweeView) grid.getAdapter().getView(0, null, grid);
        assertTrue("the add tile is drawn", add.getHierarchy().hasPlaceholderImage());
        add.performClick();
        assertEquals(GifCollectListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
