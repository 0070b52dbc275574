/*
 * Checks media sent from the input bar of the 1:1 chat with PEER and of org chats created in the
 * tests: pictures, files, positions and GIF emoticons. Each one goes through the real picker path:
 * a button tap, an asserted request code and a RESULT_OK answer. The tests then check the stored
 * last message, the row type the chat list shows, and the server's paged history or the file it
 * serves. MediaStoreProvider and pickedDocument register test providers so that media-store and
 * document uris resolve. The org helpers create an org, reopen its chat and poll its history. The
 * emoticon helpers collect GIFs, send from the GIF grid and cut the network for the second send.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Pictures and positions sent from the input bar of the 1:1 chat (ChatSessionScreen) and of the
 * org chat (OrgSessionView), through the pickers' results and the stand-in's send routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaMessagesTest {

    /**
     * waitForSent and serverHistory both read this peer's chat, so every 1:1 test talks to the
     * same user.
     */
    private static final String PEER = "u10002";

    @Before
    public void setUp() throws Exception {
        // Logs in and waits for u10001's stored detail; the history and collection queries below
        // are made as u10001.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.requestUserDetail(true);
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
    }

    private O2OSessionActivity1 openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OSessionActivity1.class);
        // The peer's id goes under the user-id extra, which chooses whose 1:1 chat opens.
        intent.putExtra("peopledy.intent.action.USER_ID", PEER);
        return Robolectric.buildActivity(O2OSessionActivity1.class, intent).setup().get();
    }

    /** Taps the input bar's button and answers the screen it started for a result. */
    static void tapAndAnswer(Activity activity, int buttonId, int requestCode, Intent answer) {
        // The tap has to start a screen for a result with exactly requestCode, or the assert
        // fails. receiveResult then delivers answer as RESULT_OK for that same intent, just as the
        // real picker's return would.
        activity.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    /** The system picker's answer: a picture file as its uri. */
    static Intent pickedPicture() throws Exception {
        // The picture is a 40 by 30 PNG written to picked.png in the cache directory; later reads
        // and the endsWith checks rely on that name.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(png));
    }

    private static PersonChatHistoryListDef waitForSent(ListenerServerNotify.MessageType type) throws Exception {
        // Polls until the peer chat's last stored message has the given type and a non-empty
        // message id. The message is then read again, because the lambda cannot return it.
        TestLogin.waitFor(() -> {
            PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(PEER);
            return last != null && last.getMsgType() == type.getValue() && !last.getMsgId().isEmpty();
        }, 20000);
        return PersonChatHistoryListDef.getDbLastDef(PEER);
    }

    /** The view type of the chat's last row, laid out as shown. */
    static int lastRowType(RecyclerView rv) {
        // Measured and laid out by hand at 1080 by 4000, because a RecyclerView binds holders only
        // during layout and nothing else lays it out here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        assertNotNull("the last message is shown", holder);
        return holder.getItemViewType();
    }

    /** The stand-in's history of the 1:1 chat, as the app pages it. */
    static String serverHistory() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // Pages the first 20 messages between u10001 and PEER. Only the text of data.msg_list is
        // returned, so callers can search it for ids, fields or addresses.
        ApiRequests.loadO2oMessagesPage("u10001", PEER, 0, 20, answer::set);
        TestLogin.waitFor(() -> answer.get() != null, 20000);
        return answer.get().getJSONObject("data").getJSONArray("msg_list").toString();
    }

    /**
     * Runs in Robolectric's native graphics mode, which gives real bitmap encoding and decoding,
     * so showsPicture can wait on a decoded image in Fresco's cache.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromThePicker_isSentAndShownInTheChat() throws Exception {
        O2OSessionActivity1 chat = openChat();
        // The picture button is answered with request code 27 and the PNG's file uri.
        tapAndAnswer(chat, R.id.input_pic_btn, 27, pickedPicture());

        PersonChatHistoryListDef sent = waitForSent(ListenerServerNotify.MessageType.MSG_USER_PICTURE);
        assertTrue(sent.getMsgSendSucceed());
        // The stored local path points at the picked file itself.
        assertTrue(sent.getPMLocalPath().endsWith("picked.png"));
        assertEquals("my picture row", 3, lastRowType(chat.findViewById(R.id.chat_session_rv)));
        assertTrue(serverHistory().contains(sent.getMsgId()));
        // reopened, the row loads the picture from the address it is served at (a plain picture, no decryption)
        showsPicture(openChat().findViewById(R.id.chat_session_rv), sent.getHttpFileUrl());
    }

    /** A phone's media store, as pictures the documents picker gives are looked up in it: the file by its _id. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database. It lives as long as this
         * provider, and query and insert share it.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // The table holds only the _id key and the _data path column that the test row fills.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every query of this authority reads the same files table with
            // the caller's projection, selection and order.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended; an insert of _id 42 gives a uri
            // ending in 42.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The documents picker's answer: the document docId of the phone's documents provider at authority. */
    static Intent pickedDocument(String authority, String docId) {
        // Describes a provider at authority in this app's package. It is registered with the
        // DocumentsContract PROVIDER_INTERFACE filter, so document-uri checks on DocumentsContract
        // accept the uri built below.
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = "DocumentsProvider";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateProvider(info);
        pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return new Intent().setData(DocumentsContract.buildDocumentUri(authority, docId));
    }

    @Test
    public void pictureFromTheFilePicker_isSentFromItsFile() throws Exception {
        // Only the path of a freshly written picked.png is kept; the file itself is what the
        // media-store row points to.
        String path = pickedPicture().getData().getPath();
        ContentValues row = new ContentValues();
        // Id 42 matches the docId image:42 used below, so a lookup by that id yields this row's
        // path.
        row.put("_id", 42);
        row.put("_data", path);
        // Registers MediaStoreProvider under the authority media, the authority of
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI, and inserts the row through it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        O2OSessionActivity1 chat = openChat();
        // The file button is answered with a media-documents uri for image:42 and
        // UIHelper.REQUEST_CODE_FILE.
        tapAndAnswer(chat, R.id.input_file_btn, UIHelper.REQUEST_CODE_FILE, pickedDocument("com.android.providers.media.documents", "image:42"));

        // Read without polling, so the file message has to be stored by the time the result has
        // been delivered.
        PersonChatHistoryListDef sent = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertNotNull("a file message is sent", sent);
        // The sent path equals the media store's _data path, that is, the picked file itself and
        // not a copy of it.
        assertEquals(path, sent.getLocalFilePath());
    }

    @Test
    public void fileFromDownloadsWithAMediaStoreId_isSentFromItsCopy() throws Exception {
        byte[] png = Files.readAllBytes(new File(pickedPicture().getData().getPath()).toPath());
        // A downloads-documents uri with the id msf:42. No media-store row is inserted here, so
        // its content can only come from the stream registered below.
        Intent picked = pickedDocument("com.android.providers.downloads.documents", "msf:42");
        // The shadow content resolver serves the PNG's bytes for that exact uri, on each open.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked.getData(), () -> new ByteArrayInputStream(png));
        O2OSessionActivity1 chat = openChat();
        tapAndAnswer(chat, R.id.input_file_btn, UIHelper.REQUEST_CODE_FILE, picked);

        PersonChatHistoryListDef sent = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertNotNull("a file message is sent", sent);
        // The stored local file holds exactly the PNG's bytes, so the message was sent from a copy
        // made of the stream.
        assertArrayEquals(png, Files.readAllBytes(new File(sent.getLocalFilePath()).toPath()));
    }

    @Test
    public void fileFromTheDocumentsCategory_isSentFromItsCopy() throws Exception {
        // The document:42 id is in a category other than image, and no media-store row is set up,
        // so its bytes come only from the resolver, which serves a PDF header.
        Intent picked = pickedDocument("com.android.providers.media.documents", "document:42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked.getData(), () -> new ByteArrayInputStream("%PDF-1.4".getBytes()));
        O2OSessionActivity1 chat = openChat();
        tapAndAnswer(chat, R.id.input_file_btn, UIHelper.REQUEST_CODE_FILE, picked);

        PersonChatHistoryListDef sent = PersonChatHistoryListDef.getDbLastDef(PEER);
        assertNotNull("a file message is sent", sent);
        // The stored local file reads back as exactly the served PDF header.
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(sent.getLocalFilePath()).toPath())));
    }

    /** The chat's last row draws the picture at url (Fresco has it decoded). */
    static void showsPicture(RecyclerView rv, String url) throws Exception {
        // Laid out first, so that the last holder exists to be read below.
        lastRowType(rv);
        SimpleDraweeView picture = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_imageitem_content_iv);
        // Robolectric draws nothing, so no drawable reports itself visible; say so as a drawn screen would
        picture.getTopLevelDrawable().setVisible(true, false);
        // Fresco keys its decoded bitmap memory cache by uri. Once url appears there, the row has
        // requested and decoded that address.
        TestLogin.waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)), 20000);
    }

    @Test
    public void gifFromThePicker_isServedAndItsRowAddsItToTheCollectedEmoticons() throws Exception {
        O2OSessionActivity1 chat = openChat();
        // The bytes of a small GIF are written as sent.gif; the served file is compared with them
        // byte for byte.
        byte[] gif = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.gif");
        Files.write(file.toPath(), gif);
        // The GIF goes through the picture button with the same request code 27 as a picture.
        tapAndAnswer(chat, R.id.input_pic_btn, 27, new Intent().setData(Uri.fromFile(file)));

        // kept and served at the address the 1:1 rows read, in the history the other side pages
        String url = waitForSent(ListenerServerNotify.MessageType.MSG_USER_PICTURE).getHttpFileUrl();
        // Downloads the address stored with the message and compares it with the original bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(gif, in.readAllBytes());
        }
        // The history's JSON escapes slashes as a backslash and slash, so they are turned back
        // into plain slashes before searching for url.
        assertTrue(serverHistory().replace("\\/", "/").contains(url));
        // a tap on the row plays it; its long-press menu adds it to 收藏的表情
        RecyclerView rv = chat.findViewById(R.id.chat_session_rv);
        lastRowType(rv);
        View gifRow = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view);
        // A tap on the row's content view starts GifPreviewActivity.
        gifRow.performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(GifPreviewActivity.class.getName(), preview.getComponent().getClassName());
        addsToTheCollectedEmoticons(chat, gifRow, url);
    }

    /** The GIF row's long-press menu adds the GIF at url to 收藏的表情 twice before it opens, which then shows it once. */
    private static void addsToTheCollectedEmoticons(Activity chat, View gifRow, String url) throws Exception {
        // The GIF is added twice, so the grid check below can show that a repeated add is listed
        // only once.
        for (int twice = 0; twice < 2; twice++) {
            gifRow.performLongClick();
            // The long press opens a list dialog, and the menu is the dialog_list_lv inside the
            // latest dialog's window.
            ListView menu = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_list_lv);
            boolean offered = false;
            // Each menu row is built from the adapter and checked for 添加到表情. offered ends as the
            // result of clicking that row, and stays false if no row has the text.
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
                if ("添加到表情".contentEquals(row.getText())) {
                    offered = row.performClick();
                }
            }
            assertTrue(offered);
        }
        // the collection reads the server's list once as it opens: the add goes first (held: the list's size then)
        AtomicInteger held = new AtomicInteger(-1);
        TestLogin.waitFor(() -> {
            // Each poll asks for u10001's collection with up to 1000 entries. compareAndSet keeps
            // only the first answer that holds url; for example, a list of 5 with url in it sets
            // held to 5, and later answers leave it unchanged.
            com.youth.weibang.net.ApiRequests.fetchTopCollectImages("u10001", "", 0, 1000, (r, rc) ->
                    held.compareAndSet(-1, r != null && r.getData() != null
                            && r.getData().stream().anyMatch(img -> url.equals(img.getImageUrl())) ? r.getData().size() : -1));
            return held.get() > 0;
        }, 20000);
        GifCollectListActivity.start(chat);
        // The collection screen is built from the intent that start fired from the chat.
        GifCollectListActivity collected = Robolectric.buildActivity(GifCollectListActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        GridView grid = collected.findViewById(R.id.gif_collect_gv);
        // Waits until the grid shows as many entries as the server list held, and until its first
        // entry is url, so the newly added GIF is first.
        TestLogin.waitFor(() -> grid.getAdapter().getCount() == held.get() && url.equals(((GifDef) grid.getAdapter().getItem(0)).getUrl()), 20000);
        // No other grid entry has url, so the two adds show as one entry.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            assertNotEquals(url, ((GifDef) grid.getAdapter().getItem(i)).getUrl());
        }
    }

    @Test
    public void positionFromTheLocationScreen_isSentAndShownInTheChat() throws Exception {
        O2OSessionActivity1 chat = openChat();
        // The location screen's answer: coordinates, city id and name, address, title and zoom,
        // under the extras the chat reads.
        Intent location = new Intent()
                .putExtra("location_lat", 39.9).putExtra("location_lng", 116.4)
                .putExtra("location_city_id", "131").putExtra("location_city_name", "北京")
                .putExtra("location_address", "东城区").putExtra("location_title", "东城区")
                .putExtra("location_zoom", 18);
        // The locate button is answered with ShareLocationActivity.REQUEST_CODE.
        tapAndAnswer(chat, R.id.input_locate_btn, ShareLocationActivity.REQUEST_CODE, location);

        PersonChatHistoryListDef sent = waitForSent(ListenerServerNotify.MessageType.MSG_SEND_O2O_POS);
        // The position details are stored apart from the message, keyed by its guid and type, and
        // carry the address sent.
        assertEquals("东城区", PosMsgDef.getDbPosMsgDefByMsgGuid(sent.getMsgGuid(), sent.getMsgType()).getAddress());
        // The last row's view type is asserted as 11, the row labelled my position row.
        assertEquals("my position row", 11, lastRowType(chat.findViewById(R.id.chat_session_rv)));
        // The server's history holds the address as a JSON field.
        assertTrue(serverHistory().contains("\"address\":\"东城区\""));
    }

    /** An org made through OrgCreatorActivity, its chat opened. */
    private static OrgSessionTabActivity newOrgChat(String name) throws Exception {
        // The org is made through the creator form, with the name in the first field and an
        // introduction in the second.
        OrgCreatorActivity create = Robolectric.buildActivity(OrgCreatorActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.form_first_et)).setText(name);
        ((EditText) create.findViewById(R.id.form_second_et)).setText("简介");
        ToastUtil.lastToastTime = 0;
        create.findViewById(R.id.header_right_text_btn).performClick();
        // Polls for up to 10 seconds until the creator starts its next screen, whose intent
        // carries the new org's id under my_org_id.
        TestLogin.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null, 10000);
        return openOrgChat(shadowOf(create).getNextStartedActivity().getStringExtra("my_org_id"));
    }

    private static OrgSessionTabActivity openOrgChat(String orgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSessionTabActivity.class);
        // The org id goes under the ORG_ID extra, which chooses the org chat to open.
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        return Robolectric.buildActivity(OrgSessionTabActivity.class, intent).setup().get();
    }

    /** Waits until the stand-in keeps the org's message of the type, as the app pages its history. */
    private static void waitOrgHistory(String orgId, int msgType) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        TestLogin.waitFor(() -> {
            // A check succeeds once the last answer's text holds a message of msgType.
            if (answer.get() != null && answer.get().toString().contains("\"msg_type\":" + msgType)) {
                return true;
            }
            // Otherwise it clears the answer and asks for the first 20 messages again, so each
            // later check reads a fresh page.
            answer.set(null);
            ApiRequests.getOrgMsgListByPage("u10001", orgId, 0, 20, answer::set);
            return false;
        }, 20000);
    }

    /** Reopens the org chat, taps its last row (a picture of the type, once it has its address); the screen started. */
    private static Intent tapLastOrgPicture(String orgId, int msgType) throws Exception {
        OrgSessionTabActivity org = openOrgChat(orgId);
        // Waits until the org's last stored message has the type and a non-empty original address,
        // because only then does the row have something to open.
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && last.getMsgType() == msgType && !last.getPMOriginalUrl().isEmpty();
        }, 20000);
        // Runs the main looper for a simulated second, so queued UI work runs before the list is
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = org.findViewById(R.id.ptr_recyclerView);
        lastRowType(rv);
        // A tap on the last row's content view starts the preview screen, whose intent is
        // returned.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view).performClick();
        return shadowOf(org).getNextStartedActivity();
    }

    @Test
    public void pictureInTheOrgChat_isHandedToTheOrgSender() throws Exception {
        OrgSessionTabActivity org = newOrgChat("图片组织");
        String orgId = org.getIntent().getStringExtra("peopledy.intent.action.ORG_ID");

        // The row count before sending, so that exactly one added row can be checked.
        int before = org.getSessionView().getItemCount();
        // The picture button of the org chat takes the same request code 27 as the 1:1 chat.
        tapAndAnswer(org, R.id.input_pic_btn, 27, pickedPicture());
        // the view sends the picked pictures after a short delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Polls until the org's last stored message is of the org picture type.
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && last.getMsgType() == ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue();
        }, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one row has been added to the open chat.
        assertEquals(before + 1, org.getSessionView().getItemCount());
        // the stand-in keeps it in the org's history, at an address it serves; reopened, the chat's picture opens there
        waitOrgHistory(orgId, ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue());
        Intent preview = tapLastOrgPicture(orgId, ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue());
        // In the reopened chat, a tap on the picture opens ImagePreviewSampleActivity.
        assertEquals(ImagePreviewSampleActivity.class.getName(), preview.getComponent().getClassName());
        // The stored original address serves a non-empty body.
        try (InputStream in = new URL(OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getPMOriginalUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * Opens the chat's GIF grid (its add tile, then my collected emoticons, two of them collected here) and taps
     * the first emoticon, then, once it is answered (sent), the second while the phone has no network (the send
     * is answered as failed).
     */
    private static void sendTwoEmoticons(Activity chat, BooleanSupplier firstSent) throws Exception {
        // Waits until SapiAuthClient's getSapiBaseUrl2 is non-empty before collecting the two
        // GIFs.
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        GifCollectListActivityTest.collect("https://127.0.0.1/smile.gif");
        GifCollectListActivityTest.collect("https://127.0.0.1/wink.gif");
        chat.findViewById(R.id.input_emoji_btn).performClick();
        // The emoji button opens the panel, and common_send_gif switches it to the GIF grid.
        chat.findViewById(R.id.common_send_gif).performClick();
        ViewPager pages = chat.findViewById(R.id.emoji_panel_vp);
        AtomicReference<GridView> grid = new AtomicReference<>();
        // Each poll measures the pager at 1080 by 400 and takes its current page as the grid. At
        // least 3 entries are needed: the add tile at 0 and the two collected GIFs at 1 and 2.
        // Between polls the main looper is idled for 100 ms.
        TestLogin.waitFor(() -> {
            pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.set((GridView) pages.getChildAt(pages.getCurrentItem()));
            return grid.get() != null && grid.get().getAdapter().getCount() >= 3;
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // Taps position 1, the first collected emoticon.
        grid.get().getAdapter().getView(1, null, grid.get()).performClick();
        // The second emoticon is sent only after firstSent holds, so the two sends cannot overlap.
        TestLogin.waitFor(firstSent, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // The tap on position 2 is made inside offline, so that send is answered as failed.
        O2OSessionActivity1Test.offline(() -> grid.get().getAdapter().getView(2, null, grid.get()).performClick());
    }

    /** Waits until the chat's last row is my GIF row (the emoticon the receiver gets), marked failed. */
    private static void waitForAFailedGifRow(RecyclerView rv) throws Exception {
        TestLogin.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            // The last row has to be view type 17 with its send-error icon shown.
            return last != null && last.getItemViewType() == 17 && last.itemView.findViewById(R.id.session_item_send_error_iv).isShown();
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    @Test
    public void emoticonsInTheChat_areGifRowsAndOneRefusedStaysFailed() throws Exception {
        O2OSessionActivity1 chat = openChat();
        // In the 1:1 chat, the first send counts as answered once the last stored message has a
        // message id.
        sendTwoEmoticons(chat, () -> !PersonChatHistoryListDef.getDbLastDef(PEER).getMsgId().isEmpty());
        waitForAFailedGifRow(chat.findViewById(R.id.chat_session_rv));
        // reopened, it is still there, marked failed
        waitForAFailedGifRow(openChat().findViewById(R.id.chat_session_rv));
    }

    @Test
    public void emoticonsInTheOrgChat_areGifRowsAndOneRefusedIsMarkedFailed() throws Exception {
        OrgSessionTabActivity org = newOrgChat("表情回显组织");
        String orgId = org.getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        // In the org chat, the first send counts as answered once its last stored message has a
        // send-succeed value of 1.
        sendTwoEmoticons(org, () -> OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getMsgSendSucceed() == 1);
        waitForAFailedGifRow(org.findViewById(R.id.ptr_recyclerView));
        // and so it is stored (the chat's next load of the server's page replaces the page, as it does any unsent row)
        OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
        // The failed emoticon is stored as the org GIF type with a send-succeed value of 0.
        assertEquals(ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue(), last.getMsgType());
        assertEquals(0, last.getMsgSendSucceed());
    }

    @Test
    public void ownGifInTheOrgChat_comesBackToTheSenderAndListsTheOrg() throws Exception {
        OrgSessionTabActivity org = newOrgChat("回显组织");
        String orgId = org.getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.gif");
        Files.write(file.toPath(), java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        // The GIF goes through the org chat's picture button with request code 27.
        tapAndAnswer(org, R.id.input_pic_btn, 27, new Intent().setData(Uri.fromFile(file)));

        // the stand-in's push of my own message takes the place of my local row, in the chat still open
        int gifType = ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue();
        // Polls, idling the main looper between tries, until the org's last stored message is of
        // the GIF type and marked read.
        TestLogin.waitFor(() -> {
            OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
            return last != null && last.getMsgType() == gifType && last.isMsgReaded();
        }, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // Runs queued UI work for a simulated second before the rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = org.findViewById(R.id.ptr_recyclerView);
        lastRowType(rv);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view).performClick();
        // A tap on the last row opens GifPreviewActivity.
        assertEquals(GifPreviewActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());
        // and the org I wrote in is in my session list
        ListView list = Robolectric.buildActivity(HomeTabsActivity.class).setup().get().findViewById(R.id.lv_layout_listview);
        // Scans the home tabs' session list for an entry whose session id is the new org; listed
        // stays false if none is found.
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SessionListDef1 && orgId.equals(((SessionListDef1) item).getSessionId())) {
                listed = true;
                // its row reads the GIF's short words
                TextView desc = list.getAdapter().getView(i, null, list).findViewById(R.id.session_list_item_desc_tv);
                // The org's session row reads [表情].
                assertEquals("[表情]", desc.getText().toString());
            }
        }
        assertTrue(listed);
    }

    @Test
    public void gifInTheOrgChat_isUploadedAndOpensInTheGifPreview() throws Exception {
        OrgSessionTabActivity org = newOrgChat("表情组织");
        String orgId = org.getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        // The same small GIF's bytes are written as picked.gif, and the served copy has to match
        // them.
        byte[] gif = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.gif");
        Files.write(file.toPath(), gif);
        tapAndAnswer(org, R.id.input_pic_btn, 27, new Intent().setData(Uri.fromFile(file)));
        // Runs the main looper for 600 ms of simulated time, so the delayed send of the picked
        // item takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // uploaded (upload_res), then sent with the address the stand-in serves it at; reopened, it plays there
        waitOrgHistory(orgId, ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue());
        Intent preview = tapLastOrgPicture(orgId, ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue());
        assertEquals(GifPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The address stored for the GIF message, as the chat row reads it.
        String url = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId).getPMOriginalUrl();
        // The address serves the exact bytes of the GIF.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(gif, in.readAllBytes());
        }
        // The preview is built from the tap's intent. The first child of its content view is a
        // SimpleDraweeView, whose controller text has to mention url.
        GifPreviewActivity shown = Robolectric.buildActivity(GifPreviewActivity.class, preview).setup().get();
        SimpleDraweeView view = (SimpleDraweeView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getController().toString().contains(url));
        // the uploaded GIF keeps its ending, so its row's menu adds it to 收藏的表情
        OrgSessionTabActivity reopened = openOrgChat(orgId);
        // Runs queued UI work for a simulated second, so the reopened chat's rows are in place
        // before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = reopened.findViewById(R.id.ptr_recyclerView);
        lastRowType(rv);
        // The uploaded GIF's row in the reopened org chat goes through the same long-press adds
        // and collection check as the 1:1 row.
        addsToTheCollectedEmoticons(reopened, rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.session_item_content_view), url);
    }
}
