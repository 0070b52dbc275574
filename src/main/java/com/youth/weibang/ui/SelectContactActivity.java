/*
 * Builds one list of the user's friends, orgs, groups and activities and shows it in
 * ContactSelectWidget. It then sends the contact picked there either a shared card or a forwarded
 * chat message. The mode comes from the usage extra: startWithSchemeCard leaves the card in the
 * static pendingCard and sets SHARE_SCHEME_CARD, while start passes a message id and type with
 * FORWARD_MSG. send chooses between sendCard, sharePictures and forward, and each picks its send
 * call by the contact's session type. Shared pictures are the one path that waits: the screen
 * registers on the event bus, counts its uploads and closes only after the last upload answer.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.youth.weibang.R;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ActionMessageHelper;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.GroupHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UriPathHelper;
import com.youth.weibang.widget.ContactSelectWidget;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Picks the receiver of a shared card (startWithSchemeCard) or of a forwarded chat message
 * (start with FORWARD_MSG) in ContactSelectWidget (TRANSMIT_MSG: every contact may be picked): my
 * friends, orgs, groups and activities, searched by name; the pick sends at once (shared pictures once uploaded;
 * a card for an org goes to the org chat, which sends it; a name card or share media goes to a person or group by its kind).
 */
public class SelectContactActivity extends BaseActivity {

    public static final String TAG = SelectContactActivity.class.getSimpleName();
    /**
     * Values of the usage extra; the header title and send compare it with these.
     */
    public static final int FORWARD_MSG = 1;
    public static final int SHARE_SCHEME_CARD = 2;

    /** The texts of the org, 1:1 and group chats. */
    private static final EnumSet<ListenerServerNotify.MessageType> FORWARDED_TEXTS = EnumSet.of(
            ListenerServerNotify.MessageType.MSG_ORG_TEXT, ListenerServerNotify.MessageType.MSG_USER_TEXT,
            ListenerServerNotify.MessageType.MSG_QUN_TEXT);

    /** The pictures and emoticons of the org, 1:1 and group chats, which are forwarded by their address. */
    private static final EnumSet<ListenerServerNotify.MessageType> FORWARDED_PICTURES = EnumSet.of(
            ListenerServerNotify.MessageType.MSG_ORG_PICTURE, ListenerServerNotify.MessageType.MSG_USER_PICTURE,
            ListenerServerNotify.MessageType.MSG_QUN_PICTURE, ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG,
            ListenerServerNotify.MessageType.MSG_SEND_O2O_IMG, ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG);

    /** What the contacts are picked for; ContactSelectWidget enables the rows by it. */
    public enum Usage {
        /**
         * This screen always hands TRANSMIT_MSG to the widget.
         */
        TRANSFER_ACCOUNTS, TRANSMIT_MSG
    }

    /** The card being shared; SchemeCardDef is not Parcelable, so it waits here for the screen. */
    private static SchemeCardDef pendingCard;

    /**
     * Every row, built once in onCreate; a search shows a filtered copy, and each opening of the
     * picker shows the full list again.
     */
    private final List<SimpleUserInfoDef> contacts = new ArrayList<>();

    /** The shared pictures' card and its receiver while their uploads are answered (sharePictures). */
    private SchemeCardDef sharedCard;
    /**
     * The contact that the uploaded pictures' card goes to.
     */
    private SimpleUserInfoDef receiver;
    /**
     * Uploads still waiting for an answer; zero means no picture share is running, and
     * onEventMainThread then ignores upload answers.
     */
    private int uploads;
    /**
     * Set once any upload answer has sent the card, so the end of the uploads can tell success
     * from failure.
     */
    private boolean cardSent;

    /**
     * Passes the message id and type that forwardedMessage looks up in the chat histories.
     */
    public static void start(Activity activity, String msgId, int msgType, int usage, String orgName, String displayName) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", msgType);
        intent.putExtra("usage", usage);
        intent.putExtra("org_name", orgName);
        intent.putExtra("display_name", displayName);
        activity.startActivity(intent);
    }

    /**
     * The card goes into the static field before the activity starts, since send reads it from
     * there.
     */
    public static void startWithSchemeCard(Activity activity, SchemeCardDef schemeCardDef) {
        pendingCard = schemeCardDef;
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("usage", SHARE_SCHEME_CARD);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        showHeaderBackBtn(true);
        // FORWARD_MSG titles the screen 转发给; any other usage, the card share included, gets 选择联系人.
        setHeaderText(getIntent().getIntExtra("usage", 0) == FORWARD_MSG ? "转发给" : "选择联系人");
        // Contacts must be loaded before showPicker, which lists them.
        loadContacts();
        findViewById(R.id.select_contact_search_tv).setOnClickListener(v -> showPicker());
        showPicker();
    }

    /** Friends (once each), orgs, groups, then activities, as the app keeps them. */
    private void loadContacts() {
        String uid = AccountSession.getLoginUid();
        // Keyed by uid, so a friend in several categories appears once. The friend keeps the place
        // of the first category it is found in, while a later put replaces its values.
        Map<String, SimpleUserInfoDef> friends = new LinkedHashMap<>();
        for (CategoryListDef category : CategoryListDef.getDbCategoryList()) {
            for (PersonInfoDef friend : DataSyncHelper.getPersonInfosByCategory(category.getCategoryId())) {
                friends.put(friend.getUid(), SimpleUserInfoDef.newDef(friend.getUid(), friend.getNickname(), friend.getAvatarThumbnailUrl(),
                        SimpleUserInfoDef.UserClassify.CATEGORY_USER.ordinal(), SessionListDef1.SessionType.SESSION_PERSON.ordinal()));
            }
        }
        contacts.addAll(friends.values());
        // Orgs keep the order getOrgListWithTopSeq returns them in.
        for (OrgListDef org : OrgApi.getOrgListWithTopSeq(uid)) {
            contacts.add(SimpleUserInfoDef.newDef(org.getOrgId(), org.getOrgName(), org.getOrgAvatarThumbnailImgUrl(),
                    SimpleUserInfoDef.UserClassify.ORG.ordinal(), SessionListDef1.SessionType.SESSION_ORG.ordinal()));
        }
        for (GroupListDef group : DataSyncHelper.getGroupsOfUser(uid)) {
            contacts.add(SimpleUserInfoDef.newDef(group.getGroupId(), group.getGroupName(), group.getAvatarUrl(),
                    SimpleUserInfoDef.UserClassify.GROUP.ordinal(), SessionListDef1.SessionType.SESSION_GROUP.ordinal()));
        }
        // activities are group chats too: listed under the groups, named as activities
        for (ActionListDef action : ActionListDef.getDbActionList()) {
            // Activities get an empty avatar and the SESSION_ACTION session, which sendCard and
            // forward route to ActionMessageHelper in their last branch.
            contacts.add(SimpleUserInfoDef.newDef(action.getActionId(), "活动：" + action.getActionTitle(), "",
                    SimpleUserInfoDef.UserClassify.GROUP.ordinal(), SessionListDef1.SessionType.SESSION_ACTION.ordinal()));
        }
    }

    /**
     * Shows the widget over the layout; tapping the search text opens it again with the full list.
     */
    private void showPicker() {
        ContactSelectWidget.show(this, (FrameLayout) findViewById(R.id.select_contact_layout), findViewById(R.id.select_contact_root),
                Usage.TRANSMIT_MSG, null, new ContactSelectWidget.Listener() {
                    @Override
                    public void onUserSelected(SimpleUserInfoDef user) {
                        send(user);
                    }

                    @Override
                    public void onContactSelected(String text) {
                        List<SimpleUserInfoDef> found = new ArrayList<>();
                        for (SimpleUserInfoDef contact : contacts) {
                            // A case-sensitive substring match on the display name; an empty text
                            // matches every contact.
                            if (contact.getDisplayUserName().contains(text)) {
                                found.add(contact);
                            }
                        }
                        ContactSelectWidget.getInstance().updateList(found);
                    }
                });
        // Every contact is shown until a search narrows the list.
        ContactSelectWidget.getInstance().updateList(contacts);
    }

    private void send(SimpleUserInfoDef contact) {
        String uid = AccountSession.getLoginUid();
        // Card mode needs a pending card. Without one the branch below runs, and forward returns
        // false for this usage, so the not-supported toast shows.
        if (getIntent().getIntExtra("usage", 0) == SHARE_SCHEME_CARD && pendingCard != null) {
            // A card with pictures goes through sharePictures for persons, groups and activities.
            // For an org it goes through sendCard, which opens the org chat to send the pictures
            // itself.
            if (!pendingCard.getExtraImgs().isEmpty() && contact.getSessionType() != SessionListDef1.SessionType.SESSION_ORG.ordinal()) {
                sharePictures(contact);
                // Returns without sent(), so the screen stays open until the upload answers
                // arrive.
                return;
            }
            sendCard(uid, contact, pendingCard);
            // Cleared once the card is handed on, so the static field does not keep it after this
            // share.
            pendingCard = null;
        } else if (!forward(uid, contact)) {
            ToastUtil.showToastMessage(this, "暂不支持转发此消息");
            return;
        }
        sent();
    }

    /**
     * Shared by every path that completes a send: a direct card, a forward and the last picture
     * upload.
     */
    private void sent() {
        ToastUtil.showToastMessage(this, "已发送");
        ContactSelectWidget.dismissInstance();
        finish();
    }

    /**
     * Sends the card straight to a person, group or activity, choosing the call by session and
     * kind; for an org receiver it instead opens that org's chat with the card.
     */
    private void sendCard(String uid, SimpleUserInfoDef contact, SchemeCardDef card) {
        String id = contact.getUid();
        int session = contact.getSessionType();
        // a name card or share media goes out by its kind, as the org chat sends them (OrgSessionView.handleSchemeIntent)
        String kind = card.getActionDef() != null ? card.getType() : "";
        // Without an action def the kind is empty, so every kind test below fails and the card
        // goes out as its session's standard card or share. named, the action def's currency id,
        // is what the name card and share media calls receive.
        String named = kind.isEmpty() ? "" : card.getActionDef().getCurrencyId();
        // Example: a group contact with kind OpenContactsTransferShareMediaMsg fails both person
        // tests and the org test, then reaches sendQunShareMedia.
        if (session == SessionListDef1.SessionType.SESSION_PERSON.ordinal() && kind.equals("OpenContactsTransferCardMsg")) {
            UserChatSync.sendO2OCardMessage(uid, id, named, card.getActionDef().getCurrencyType(), "", "",
                    PersonChatHistoryListDef.EnterType.ENTER_PERSON.ordinal(), null);
        } else if (session == SessionListDef1.SessionType.SESSION_PERSON.ordinal() && kind.equals("OpenContactsTransferShareMediaMsg")) {
            UserChatSync.sendO2OShareMedia(uid, id, named, null);
        } else if (session == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
            UserChatSync.sendO2OStandardCard(uid, "", id, card, "", "", PersonChatHistoryListDef.EnterType.ENTER_PERSON.ordinal());
        } else if (session == SessionListDef1.SessionType.SESSION_ORG.ordinal()) {
            // the org chat sends it by its kind (OrgSessionView.handleSchemeIntent): name card, share media, pictures or standard share
            startActivity(new Intent(this, OrgSessionTabActivity.class).putExtra("peopledy.intent.action.ORG_ID", id)
                    .putExtra("peopledy.intent.extra.DEF", card));
        } else if (session == SessionListDef1.SessionType.SESSION_GROUP.ordinal() && kind.equals("OpenContactsTransferCardMsg")) {
            GroupHelper.sendQunCard(uid, id, named, card.getActionDef().getCurrencyType(), null);
        } else if (session == SessionListDef1.SessionType.SESSION_GROUP.ordinal() && kind.equals("OpenContactsTransferShareMediaMsg")) {
            GroupHelper.sendQunShareMedia(uid, id, named, null);
        } else if (session == SessionListDef1.SessionType.SESSION_GROUP.ordinal()) {
            // Each group or activity share gets a fresh random UUID string.
            GroupHelper.sendQunStandardShare(uid, id, UUID.randomUUID().toString(), card);
        } else {
            // Every session not matched above lands here, which in this contact list means
            // activities.
            ActionMessageHelper.sendActionStandardShare(uid, UUID.randomUUID().toString(), id,
                    ListenerServerNotify.MessageType.MSG_ACTIVITY_STANDARD_SHARE.getValue(), card);
        }
    }

    /**
     * Pictures shared in from another app go out as OrgSessionView sends them (uploadShareRes, then
     * onUploadResult's msg_standard_card): each is uploaded, then the card is sent with its address.
     */
    private void sharePictures(SimpleUserInfoDef contact) {
        // The card moves from the static field into this screen, so later upload answers can still
        // reach it.
        sharedCard = pendingCard;
        pendingCard = null;
        receiver = contact;
        // Registered only here, which is why onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
        for (String uri : sharedCard.getExtraImgs()) {
            String path = UriPathHelper.getPathFromUri(this, Uri.parse(uri));
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToastMessage(this, "文件解析失败。");
                continue;
            }
            // Counted only for paths that resolve, so an unreadable uri does not keep the screen
            // waiting.
            uploads++;
            // Each compressed picture goes to updateOrgByApi2 with "msg_standard_card", the type
            // onEventMainThread looks for in the answer data.
            ImageUtils.compressImage(this, path, file -> OrgApi.updateOrgByApi2(AccountSession.getLoginUid(), UUID.randomUUID().toString(), 1,
                    "userCollectResource", file.getName(), FileHashUtils.getFileHash(file), path, "msg_standard_card", null));
        }
        // No picture resolved, so the share is undone and the card put back for another pick.
        if (uploads == 0) {
            EventBus.getDefault().unregister(this);
            pendingCard = sharedCard;
        }
    }

    public void onEventMainThread(WBEventBus event) {
        // Upload answers are ignored when no picture share is waiting.
        if (event.getOption() != WBEventBus.WBEventOption.WB_UPLOAD_RES_API || uploads == 0) {
            return;
        }
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "图片上传失败");
        } else if (TextUtils.equals("msg_standard_card", JsonUtils.optString((JSONObject) event.getData(), "type"))) {
            // Each successful answer of this type sends the card again with that picture's
            // address, so two uploaded pictures send two cards.
            sharedCard.setImgoUrl(JsonUtils.optString((JSONObject) event.getData(), "o_url"));
            sendCard(AccountSession.getLoginUid(), receiver, sharedCard);
            cardSent = true;
        }
        // Example: with two pictures, the first fails and the second succeeds. uploads goes from 2
        // to 1 with no card sent, then from 1 to 0 with cardSent true, and sent() closes the
        // screen. If both fail, the card is put back for another pick.
        if (--uploads == 0) {
            if (cardSent) {
                sent();
            } else {
                EventBus.getDefault().unregister(this);
                pendingCard = sharedCard;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only a picture share registers, so this check skips unregistering when the screen never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** The forwarded message from the history of its chat (org, 1:1 or group: its type names the chat), or null. */
    private ChatMessage forwardedMessage() {
        // Looks in the org, then the person, then the group history for the id and type; the first
        // match wins.
        String msgId = getIntent().getStringExtra("msg_id");
        int msgType = getIntent().getIntExtra("msg_type", 0);
        OrgChatHistoryListDef org = OrgChatHistoryListDef.getDbOrgChatHistoryListDef(msgId, msgType);
        if (org != null) {
            return ChatMessage.fromOrgChat(org);
        }
        PersonChatHistoryListDef person = PersonChatHistoryListDef.getDbPersonChatHistoryListDef(msgId, msgType);
        if (person != null) {
            return ChatMessage.fromPersonChat(person);
        }
        GroupChatHistoryListDef group = GroupChatHistoryListDef.getDbGroupChatHistoryListDef(msgId, msgType);
        return group == null ? null : ChatMessage.fromGroupChat(group);
    }

    /** A chat's text, or its picture or emoticon by its address, sent again to the contact; false for other kinds. */
    private boolean forward(String uid, SimpleUserInfoDef contact) {
        ChatMessage msg = forwardedMessage();
        // Also false outside FORWARD_MSG or when the message is in no history.
        if (getIntent().getIntExtra("usage", 0) != FORWARD_MSG || msg == null) {
            return false;
        }
        String id = contact.getUid();
        int session = contact.getSessionType();
        ListenerServerNotify.MessageType type = ListenerServerNotify.MessageType.getType(msg.getMsgType());
        // A text is sent as a new text message in the contact's session; activities take the last
        // branch.
        if (FORWARDED_TEXTS.contains(type)) {
            String text = msg.getTextContent();
            if (session == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
                UserChatSync.sendTextMessage(uid, id, text, "", "", PersonChatHistoryListDef.EnterType.ENTER_PERSON);
            } else if (session == SessionListDef1.SessionType.SESSION_ORG.ordinal()) {
                OrgApi.sendOrgText(uid, id, text);
            } else if (session == SessionListDef1.SessionType.SESSION_GROUP.ordinal()) {
                GroupHelper.sendQunText(uid, id, text);
            } else {
                ActionMessageHelper.sendActionTextMsg(uid, id, text);
            }
            return true;
        }
        String url = msg.getOriginalUrl();
        // A picture or emoticon is sent again by its original address. An empty address or any
        // other type is refused with false.
        if (!FORWARDED_PICTURES.contains(type) || TextUtils.isEmpty(url)) {
            return false;
        }
        if (session == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
            UserChatSync.sendImgMessage(uid, id, url, "", "", PersonChatHistoryListDef.EnterType.ENTER_PERSON);
        } else if (session == SessionListDef1.SessionType.SESSION_ORG.ordinal()) {
            OrgApi.sendOrgImg(uid, id, url);
        } else if (session == SessionListDef1.SessionType.SESSION_GROUP.ordinal()) {
            GroupHelper.sendQunImg(uid, id, url);
        } else {
            ActionMessageHelper.sendActionImgMsg(uid, id, url);
        }
        return true;
    }
}
