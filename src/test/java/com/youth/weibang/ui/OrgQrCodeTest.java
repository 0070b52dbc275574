/*
 * Robolectric tests that drive the org edit screen's module grid to its 二维码 entry and check which
 * QR code it passes on. The first test taps the entry while the org has no code kept:
 * OrgQRCodeActivity draws a code and puts it in its share chooser, and a second tap must then pass
 * that same code as the "qr_code" extra. The second test opens a card link naming the org through
 * SchemeShareActivity, picks the org in SelectContactActivity and waits in the org chat for the
 * card row. The code stored in that card must equal what the 二维码 entry passes later. Both tests
 * reach the editor through the OrgDetailJobsTest helpers and tap the entry through tapQrCode.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The org's 二维码 entry generates a join code once and shows it, with share and save. */
@RunWith(RobolectricTestRunner.class)
public class OrgQrCodeTest {

    /** Taps the module grid's 二维码 entry and returns the screen it starts. */
    private static Intent tapQrCode(OrgDetailEditActivity editor) throws Exception {
        // RecyclerView only adds child views while it lays out, so the grid is measured and laid
        // out by hand at 1080x1000 before its children are scanned.
        RecyclerView grid = editor.findViewById(R.id.recyclerView_module);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        // Every cell whose views contain the text is clicked, not just the first one; the scan
        // does not stop on a match.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            cell.findViewsWithText(found, "二维码", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                cell.performClick();
            }
        }
        // peekNextStartedActivity leaves the intent queued, so the wait can poll it without using
        // it up before the return below takes it.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && shadowOf(editor).peekNextStartedActivity() != null, 10000);
        // getNextStartedActivity removes the intent from the queue, so the later null checks on
        // the editor see only activities started after this tap.
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void qrCodeEntry_generatesTheCodeOnceThenShowsTheKeptOne() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("二维码团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);

        // no code yet: the page that generates one opens, shows it, and opens nothing more
        Intent first = tapQrCode(editor);
        assertEquals(OrgQRCodeActivity.class.getName(), first.getComponent().getClassName());
        // The generating screen is built from the intent that the tap started, so it receives the
        // same extras the entry sent.
        OrgQRCodeActivity generating = Robolectric.buildActivity(OrgQRCodeActivity.class, first).setup().get();
        ImageView image = generating.findViewById(R.id.org_qrcode_iv);
        // A drawable on the image view is the sign that the code has been produced and drawn.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && image.getDrawable() != null, 10000);
        assertEquals("二维码团支部", ((TextView) generating.findViewById(R.id.org_qrcode_desc_tv)).getText().toString());
        // Neither the editor nor the new screen may have started anything more once the code is
        // shown.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(shadowOf(generating).getNextStartedActivity());
        assertEquals(View.VISIBLE, generating.findViewById(R.id.org_qrcode_save_btn).getVisibility());
        generating.findViewById(R.id.org_qrcode_share_btn).performClick();
        Intent share = shadowOf(generating).getNextStartedActivity();
        // The share button starts a chooser whose EXTRA_INTENT holds the real share intent, and
        // that inner intent carries the code as EXTRA_TEXT.
        String code = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertNotNull(code);

        // the kept code is shown as it is, with share and save as the entry asks
        Intent second = tapQrCode(editor);
        // On the second tap the kept code travels in the intent itself, so it must match the text
        // that was shared the first time.
        assertEquals(code, second.getStringExtra("qr_code"));
        OrgQRCodeActivity shown = Robolectric.buildActivity(OrgQRCodeActivity.class, second).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.org_qrcode_iv)).getDrawable());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.org_qrcode_share_btn).getVisibility());
    }

    @Test
    public void anOrgsCardSharedBeforeItsQrScreenWasOpenedHasTheCodeTheScreenShows() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("名片团支部");
        // The login flag and the stored uid are set before the org list is polled, so the org list
        // lookup below can find the new org under "u10001".
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        AppPrefs.setSpUid(RuntimeEnvironment.getApplication(), "u10001");
        TestLogin.waitFor(() -> OrgApi.getOrgListWithTopSeq("u10001").stream().anyMatch(o -> orgId.equals(o.getOrgId())), 20000);
        // a link naming the org is opened and sent into its chat, before anyone opened its 二维码
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://gpeorjv8/card?id=" + orgId))
                .setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity from = Robolectric.buildActivity(SchemeShareActivity.class, link).setup().get();
        // The scheme screen finishes once it has handled the link; the intent it queued opens the
        // contact picker.
        TestLogin.waitFor(from::isFinishing, 20000);
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Chooses the org as the card's target in the picker; the picker then opens the org chat.
        SelectContactActivityTest.pick(picker, orgId);
        OrgSessionTabActivity chat = Robolectric.buildActivity(OrgSessionTabActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // its row reads the org's name and opens the QR preview, and the org's 二维码 shows the same code
        RecyclerView rv = chat.findViewById(R.id.ptr_recyclerView);
        // A one-element array lets the polling lambda hand the found row back to the test.
        TextView[] row = {null};
        TestLogin.waitFor(() -> {
            OrgDetailJobsTest.later();
            // Each poll lays the list out again at 4000 px tall so that the newest item has a
            // bound view holder; findViewHolderForAdapterPosition gives null for an item that has
            // not been laid out.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            row[0] = last == null ? null : last.itemView.findViewById(R.id.session_textitem_content_tv);
            // The poll ends only when the newest row reads "[名片]" followed by the org's name.
            return row[0] != null && row[0].getText().toString().equals("[名片]名片团支部");
        }, 20000);
        // Reads the code from the card JSON of the org's latest stored chat history entry, which
        // is the card just sent.
        String code = CardMsgDef.newDef(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getCardMsgJson()).getActionDef().getQrCode();
        row[0].performClick();
        assertEquals(QRPreviewActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The org's 二维码 entry must pass the same code the card was sent with, even though the QR
        // screen was never opened before.
        assertEquals(code, tapQrCode(OrgDetailJobsTest.orgEditor(orgId)).getStringExtra("qr_code"));
    }
}
