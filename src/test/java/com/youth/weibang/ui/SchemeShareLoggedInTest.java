/*
 * Logs in for real before each test and listens on the default EventBus for WB_ANALYZE_SCHEMA
 * events, whose SchemeCardDef payload is the card the app built from the server's answer. Each
 * test opens SchemeShareActivity with a link or an ACTION_SEND intent, waits for it to finish and
 * checks that it started the contact picker. It then inspects the captured card. The listener is
 * registered in setup and removed after each test, so a card from one test does not reach another.
 * A link the app cannot handle is refused with a toast and the screen closes.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Links and content shared from other apps while logged in: the server reads what was sent back as a card,
 * and the card opens the contact picker to send it on.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeShareLoggedInTest {

    /** Keeps the card of the server's answer as the app posts it. */
    public static class CardListener {
        /**
         * The latest matching card. It stays null until such an event arrives, and each later one
         * overwrites it.
         */
        SchemeCardDef card;

        /**
         * EventBus calls this on the main thread for every WBEventBus post. Other options, or
         * payloads that are not cards, are ignored.
         */
        public void onEventMainThread(WBEventBus event) {
            if (event.getEventOption() == WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA && event.getData() instanceof SchemeCardDef) {
                card = (SchemeCardDef) event.getData();
            }
        }
    }

    private final CardListener listener = new CardListener();

    @Before
    public void logIn() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        EventBus.getDefault().register(listener);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(listener);
    }

    /** Opens the screen, waits until it is done and checks that it went on to the contact picker. */
    private void openAndExpectPicker(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity activity = Robolectric.buildActivity(SchemeShareActivity.class, intent).setup().get();

        // Routing follows an asynchronous analysis, so this polls until the screen finishes, for
        // at most 20 seconds.
        TestLogin.waitFor(activity::isFinishing, 20000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), next.getComponent().getClassName());
        // A missing usage extra reads as 0.
        assertEquals(SelectContactActivity.SHARE_SCHEME_CARD, next.getIntExtra("usage", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTextOpensContactPicker() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "shared words");
        openAndExpectPicker(share);
        assertEquals("shared words", listener.card.getSimpleContent());
    }

    @Test
    public void appLinkIsAnalyzedAndSentOnAsCard() throws Exception {
        String link = "peopledy://gpeorjv8/notice/detail?id=n1";
        openAndExpectPicker(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(link, listener.card.getLinkUrl());
        // For this link the title is the path after the host, notice/detail.
        assertEquals("notice/detail", listener.card.getTitle());
        assertEquals("OpenContactsTransferCardMsg", listener.card.getActionDef().getActionType());
    }

    @Test
    public void shareLinkWithoutItsCardIsRefusedAndTheScreenCloses() {
        // Zeroed so this toast is not held back by one shown earlier; pick does the same before
        // each click.
        ToastUtil.lastToastTime = 0;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://lsnfhewk"));
        link.setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity activity = Robolectric.buildActivity(SchemeShareActivity.class, link).setup().get();
        // This refusal needs no wait: right after setup the screen is finishing and has shown the
        // toast.
        assertTrue(activity.isFinishing());
        assertEquals("无法处理该内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedImageIsSentOnAsStandardShareWithItsPictures() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
        openAndExpectPicker(share);
        // The shared stream URI becomes the card's only extra image. The card uses the
        // standard-share action rather than the card-transfer one.
        assertEquals(java.util.List.of("content://media/external/images/media/7"), listener.card.getExtraImgs());
        assertEquals("OpenContactsTransferStandardShareMsg", listener.card.getActionDef().getActionType());
    }
}
