/*
 * Opens a one-to-one chat with u10002 and drives its emoticon panel with real touch events at view
 * centres. tap turns a view's centre into window coordinates and sends a down and an up through
 * the decor view. A view with no size therefore takes no tap. The test types the first emoji,
 * switches to the GIF tab and taps its first cell, which must start GifCollectListActivity.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's emoticon panel: its first emoji is typed by a tap, its GIF tab is tapped on the laid-out screen and shows the GIF page, whose 添加 opens 收藏的表情. */
@RunWith(RobolectricTestRunner.class)
public class EmojiGifPanelTest {

    /** Taps the screen at the middle of view, as a finger would: a view of no size takes no tap. */
    private static void tap(Activity activity, View view) {
        // Idling first lets pending layout finish, so the width, height and position read below
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Adds each ancestor's offset, minus its parent's scroll, to get decor-view coordinates.
        // For example, the centre of a 100-wide button at left 20 inside a parent at left 10, with
        // no scrolling, gives x = 50 + 20 + 10 = 80.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which the view treats as a click.
        // Idling afterwards runs the click's work.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGifTabShowsTheGifPageWhoseAddCellOpensTheCollection() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        open.putExtra("peopledy.intent.action.USER_ID", "u10002");
        O2OSessionActivity1 chat = Robolectric.buildActivity(O2OSessionActivity1.class, open).setup().get();
        tap(chat, chat.findViewById(R.id.input_emoji_btn));
        View emoji = chat.findViewById(R.id.common_send_emoji), gif = chat.findViewById(R.id.common_send_gif);
        // Opening the panel selects the emoji tab first.
        assertTrue(emoji.isSelected());
        ViewPager pages = chat.findViewById(R.id.emoji_panel_vp);
        // The grid is the pager's child at the current index, and its first cell is an emoji.
        tap(chat, ((GridView) pages.getChildAt(pages.getCurrentItem())).getChildAt(0));
        assertTrue("the first emoji is typed", ((EditText) chat.findViewById(R.id.input_et)).length() > 0);

        tap(chat, gif);
        assertTrue(gif.isSelected());
        assertFalse(emoji.isSelected());
        // The grid is read again because the GIF tab changed what the pager shows; its first cell
        // is the add cell.
        GridView grid = (GridView) pages.getChildAt(pages.getCurrentItem());
        tap(chat, grid.getChildAt(0));
        assertEquals(GifCollectListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
