/*
 * Static entry points the UI calls to open screens, pickers, system apps and web pages, to run
 * server-sent actions, and to handle the keyboard and small text formatting. Internal screens go
 * through startScreen, which sets the class by name under PKG, prefixes every extra key with EXTRA
 * and converts each value by type. Each public starter therefore only names a class, a request
 * code and key/value pairs. Server actions flow from JSON text through executeAction to
 * executeQRAction. Many public methods forward unchanged to another one, and the class keeps no
 * state.
 */
package com.youth.weibang.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.ui.ThirdAppHelper;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Screen starters, system intents, server actions, keyboard and text helpers used across the UI.
 * Screens are started by class name, so a screen that is not part of the build only logs.
 */
public class UIHelper {

    /**
     * Prefix for every class name given to startScreen. The names passed in are relative to it,
     * such as "ui.InputActivity".
     */
    private static final String PKG = "com.youth.weibang";
    /**
     * Prefix for every extra key. For example, "ORG_ID" becomes "peopledy.intent.action.ORG_ID",
     * the key that OrgDetailEditActivity and OrgUserSettingsActivity write directly.
     */
    private static final String EXTRA = "peopledy.intent.action.";

    /** Request code of the text input screen (its result carries "input_content"). */
    public static final int REQUEST_CODE_INPUT = 258;
    /** Request code of the image picker. */
    public static final int REQUEST_CODE_PICK_IMAGE = 27;
    /** Request codes of the file manager and of the video and voice recorders (results read by the chats and tag comments). */
    public static final int REQUEST_CODE_FILE = 1003;
    public static final int REQUEST_CODE_VIDEO_RECORD = 1004;
    public static final int REQUEST_CODE_VOICE_RECORD = 1008;

    // ---- starting screens ----

    /**
     * Starts the screen className with extras given as key, value pairs (keys without the
     * "peopledy.intent.action." prefix); for a result when requestCode >= 0.
     */
    private static void startScreen(Context context, String className, int requestCode, Object... extras) {
        // A null context falls back to the application context. That context then takes the
        // non-Activity branch below and gets FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = AppContext.getAppContext();
        }
        Intent intent = new Intent();
        // setClassName only records the name. A class that does not exist surfaces as the
        // ActivityNotFoundException caught below.
        intent.setClassName(context, PKG + "." + className);
        // Walks the varargs in pairs, and an odd count leaves the last key unpaired and skipped.
        // For example, ("ORG_ID", "1", "FROM_NOTIFY", true) puts one String extra and one boolean
        // extra.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            String key = EXTRA + extras[i];
            Object value = extras[i + 1];
            // The order of these checks decides each extra's type. Integer and Boolean keep their
            // primitive types, ContentValues goes in as a Parcelable, and an enum goes in as its
            // ordinal int. Anything else goes in as its String form, and a null value adds no
            // extra at all.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof ContentValues) {
                intent.putExtra(key, (ContentValues) value);
            } else if (value instanceof Enum) {
                intent.putExtra(key, ((Enum<?>) value).ordinal());
            } else if (value != null) {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        try {
            if (context instanceof Activity) {
                // A negative requestCode means no result is wanted. The non-Activity branch cannot
                // receive results, so there the request code is ignored.
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only a warning is logged, and the caller gets no signal that nothing opened.
            Timber.w("startScreen >>> %s is not available", className);
        }
    }

    private static void openPerson(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                   String enterId, String enterName, String extra) {
        // enterType goes in as its ordinal, and null values are left out of the intent.
        startScreen(activity, "ui.NewPersonDetailActivity", -1, "USER_ID", uid, "ENTER_TYPE", enterType,
                "ENTER_ID", enterId, "ENTER_NAME", enterName, "EXTRA", extra);
    }

    public static void openUserInfo(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                    String enterId, String enterName, String extra) {
        openPerson(activity, uid, enterType, enterId, enterName, extra);
    }

    public static void openPersonInfo(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                      String enterId, String enterName, String extra) {
        openPerson(activity, uid, enterType, enterId, enterName, extra);
    }

    public static void startUserInfo(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                     String enterId, String enterName, String extra) {
        openPerson(activity, uid, enterType, enterId, enterName, extra);
    }

    /**
     * Opens the same person detail screen as the other wrappers of openPerson.
     */
    public static void startOrgChat(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                    String enterId, String enterName, String extra) {
        openPerson(activity, uid, enterType, enterId, enterName, extra);
    }

    public static void openPersonChatHistory(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                                             String enterId, String enterName, String extra) {
        openPerson(activity, uid, enterType, enterId, enterName, extra);
    }

    /** Opens the chat of a session from a notification. */
    public static void openSession(String remoteId, SessionListDef1.SessionType sessionType) {
        // Prefers the foreground activity so the screen joins its task. Without one, startScreen
        // adds FLAG_ACTIVITY_NEW_TASK for the application context.
        Context context = AppContext.currentActivity != null ? AppContext.currentActivity : AppContext.getAppContext();
        // A null sessionType throws here, because a switch on an enum calls ordinal().
        switch (sessionType) {
            case SESSION_ORG:
                startScreen(context, "ui.OrgSessionTabActivity", -1, "ORG_ID", remoteId);
                break;
            case SESSION_GROUP:
                startScreen(context, "ui.GroupSessionActivity", -1, "GROUP_ID", remoteId);
                break;
            case SESSION_ACTION:
                startScreen(context, "ui.ActionSessionActivity1", -1, "ACTION_ID", remoteId);
                break;
            case SESSION_DISCUSS_GROUP:
                startScreen(context, "ui.HobbyDiscussGroupMsgActivity1", -1, "TAG_DISCUSS_ID", remoteId);
                break;
            case SESSION_PERSON:
                startScreen(context, "ui.O2OSessionActivity1", -1, "USER_ID", remoteId);
                break;
            case SESSION_NOTIFY:
                startScreen(context, "ui.NotifyListActivity", -1);
                break;
            // Any other session type opens the home tabs, passing the remote id and the type's
            // ordinal.
            default:
                startScreen(context, "ui.HomeTabsActivity", -1, "REMOTE_ID", remoteId, "REMOTE_TYPE", sessionType);
                break;
        }
    }

    public static void startDiscussGroupActivity(Activity activity, String discussId) {
        startScreen(activity, "ui.HobbyDiscussGroupMsgActivity1", -1, "TAG_DISCUSS_ID", discussId);
    }

    public static void startCallRecordActivity(Activity activity) {
        startScreen(activity, "ui.CallRecordsActivity", -1);
    }

    public static void openGroupMessage(Activity activity, String orgId, String orgName,
                                        PersonChatHistoryListDef.EnterType enterType, String extra) {
        startScreen(activity, "ui.OrgSessionTabActivity", -1, "ORG_ID", orgId, "ENTER_NAME", orgName,
                "ENTER_TYPE", enterType, "EXTRA", extra);
    }

    public static void startGroupMessage(Activity activity, String orgId, String orgName,
                                         PersonChatHistoryListDef.EnterType enterType, String extra) {
        openGroupMessage(activity, orgId, orgName, enterType, extra);
    }

    public static void openPublishNotice(Activity activity, String orgId) {
        startScreen(activity, "ui.CreateNoticeActivity", -1, "ORG_ID", orgId);
    }

    public static void startPublishNotice(Activity activity, String orgId) {
        openPublishNotice(activity, orgId);
    }

    public static void startCreateNotice(Activity activity, String orgId) {
        openPublishNotice(activity, orgId);
    }

    public static void openNoticeBoard(Activity activity, boolean fromNotify, String orgId, String noticeId) {
        startScreen(activity, "ui.NoticeCommentActivity3", -1, "ORG_ID", orgId, "NOTICE_ID", noticeId,
                "FROM_NOTIFY", fromNotify);
    }

    public static void openVoteDetail(Activity activity, String voteId) {
        startScreen(activity, "ui.VoteDetailActivity", -1, "VOTE_ID", voteId);
    }

    public static void openScoreDetail(Activity activity, String scoreId) {
        startScreen(activity, "ui.ScoreDetailActivity", -1, "SCORE_ID", scoreId);
    }

    public static void openSignupDetail(Activity activity, String signupId, String orgId, String title) {
        startScreen(activity, "ui.SignupDetailActivity", -1, "SIGNUP_ID", signupId, "ORG_ID", orgId,
                "NOTICE_TITLE", title);
    }

    public static void openOrgQrCodePage(Activity activity, String orgId, String optOrgId) {
        startScreen(activity, "ui.OrgQRCodeActivity", -1, "ORG_ID", orgId, "OPT_ORG_ID", optOrgId);
    }

    public static void openMapAttentionUser(Activity activity, String uid) {
        startScreen(activity, "ui.MapAttentionActivity", -1, "USER_ID", uid);
    }

    public static void openSelectCategory(Activity activity, String categoryId) {
        // Started for a result with request code 256, which the calling screen must match in
        // onActivityResult.
        startScreen(activity, "ui.SelectCategoryActivity", 256, "CATEGORY_ID", categoryId);
    }

    public static void startAdminLevelSelector(Activity activity, String tag, String orgId) {
        startScreen(activity, "ui.AdminLevelActivity", -1, "ACTIVITY_NAME", tag, "ORG_ID", orgId);
    }

    public static void startAuthorizeOrgCreator(Activity activity, String uid, String name) {
        // The phone extra is decoded from the stored user record by uid before the screen starts.
        startScreen(activity, "ui.AuthorityOrgMemmberActivity", -1, "USER_ID", uid, "ENTER_NAME", name,
                "PHONE", PhoneNumberDecoder.decodeDbUserPhone(uid));
    }

    public static void openRecharge(Activity activity, String tag, int requestCode) {
        startScreen(activity, "ui.WalletChargeActivity", requestCode, "ACTIVITY_NAME", tag);
    }

    public static void showSmsJoinDialog(Activity activity, String orgId, String extra, int type) {
        startScreen(activity, "ui.SmsJoinActivity", -1, "ORG_ID", orgId, "EXTRA", extra, "SETTING_TYPE", type);
    }

    // ---- text input, pickers, recorders ----

    public static void startInputActivity(Activity activity, String title, String text, String hint,
                                          int maxLength, int minLength, boolean canEmpty) {
        // All text inputs share REQUEST_CODE_INPUT. A screen that opens several inputs must tell
        // the results apart by other means than the code.
        startScreen(activity, "ui.InputActivity", REQUEST_CODE_INPUT, "HEADER_TITLE", title,
                "INPUT_CONTENT", text, "HINT_STR", hint, "MAX_LENGTH", maxLength, "MIN_LENGTH", minLength,
                "CAN_EMPTY", canEmpty);
    }

    public static void showEditTextDialog(Activity activity, String title, String text, String hint,
                                          int maxLength, int minLength, boolean canEmpty) {
        startInputActivity(activity, title, text, hint, maxLength, minLength, canEmpty);
    }

    /** Up to maxLength characters, not empty; the last argument (20 at its caller, the org name) is no minimum length. */
    public static void showEditTextDialogShort(Activity activity, String title, String text, String hint,
                                               int maxLength, int unused) {
        startInputActivity(activity, title, text, hint, maxLength, 0, false);
    }

    public static void startTextEditActivity(Activity activity, boolean withPicture, String text) {
        // Uses the same screen and request code as startInputActivity, but passes only WITH_PIC
        // and the text.
        startScreen(activity, "ui.InputActivity", REQUEST_CODE_INPUT, "WITH_PIC", withPicture, "INPUT_CONTENT", text);
    }

    public static void openImagePicker(Activity activity, boolean withText, String text) {
        // withText and text are not passed on. This always asks for a single image under
        // REQUEST_CODE_PICK_IMAGE.
        pickImages(activity, 1, REQUEST_CODE_PICK_IMAGE);
    }

    public static void startPicSelect(Activity activity, String text) {
        openImagePicker(activity, true, text);
    }

    public static void startPhotoPicker(Activity activity, int maxCount, int spanCount, int requestCode) {
        // spanCount is not passed on; only maxCount and requestCode reach pickImages.
        pickImages(activity, maxCount, requestCode);
    }

    /** Opens the system image picker; MatisseResultParser reads the picked images from its result. */
    private static void pickImages(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // maxCount only turns multiple selection on when it is above 1. The count itself is not
        // sent to the picker.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "没有可用的图片选择器");
        }
    }

    public static void openGalleryPicker(Activity activity) {
        startPhotoPicker(activity, 1, 1, REQUEST_CODE_PICK_IMAGE);
    }

    public static void startImagePicker(Activity activity) {
        openGalleryPicker(activity);
    }

    public static void startSelectAvatar(Activity activity, String avatarUrl, int type, int requestCode) {
        startScreen(activity, "ui.SelectAvatarActivity", requestCode, "AVATAR_URL", avatarUrl, "SETTING_TYPE", type);
    }

    public static void openAvatarPicker(Activity activity, String avatarUrl, int type, int requestCode) {
        startSelectAvatar(activity, avatarUrl, type, requestCode);
    }

    public static void startFileSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "没有可用的文件管理器");
        }
    }

    public static void startVideoRecord(Activity activity, String activityName, String text) {
        startScreen(activity, "ui.VideoActivity", REQUEST_CODE_VIDEO_RECORD, "ACTIVITY_NAME", activityName, "INPUT_TEXT", text);
    }

    public static void startVideoRecordActivity(Activity activity, String activityName, String text) {
        startVideoRecord(activity, activityName, text);
    }

    public static void startVoiceRecord(Activity activity, String activityName, String text) {
        startScreen(activity, "ui.VoiceRecordActivity", REQUEST_CODE_VOICE_RECORD, "ACTIVITY_NAME", activityName, "INPUT_CONTENT", text);
    }

    public static void startVoiceRecordActivity(Activity activity, String activityName, String text) {
        startVoiceRecord(activity, activityName, text);
    }

    // ---- web pages ----

    public static void openUrl(Activity activity, String url) {
        // An empty URL returns without starting the web screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startScreen(activity, "webjs.WebViewNormalActivity", -1, "URL", url);
    }

    public static void openUrl(Activity activity, UrlDetail urlDetail, ContentValues values) {
        if (urlDetail == null) {
            return;
        }
        // The URL is built from the UrlDetail first. Placeholders are then replaced only when
        // values were given.
        String url = RequestUrlBuilder.buildUrl(urlDetail);
        if (values != null) {
            url = RequestUrlBuilder.replacePlaceholders(url, values);
        }
        openUrl(activity, url);
    }

    public static void openUrlDetail(Activity activity, UrlDetail urlDetail, ContentValues values) {
        openUrl(activity, urlDetail, values);
    }

    public static void openWebView(Activity activity, UrlDetail urlDetail, ContentValues values) {
        openUrl(activity, urlDetail, values);
    }

    public static void openShareMediaDetail(Activity activity, UrlDetail urlDetail, ContentValues values) {
        openUrl(activity, urlDetail, values);
    }

    public static void openShareMediaUrl(Activity activity, UrlDetail urlDetail, ContentValues values) {
        openUrl(activity, urlDetail, values);
    }

    // ---- server actions ----

    /**
     * Runs an action the server sent as JSON (a QR action object).
     */
    public static void executeAction(Activity activity, String actionJson) {
        Timber.i("executeAction >>> %s", actionJson);
        // Text that does not parse as a JSON object stops here silently, after being logged.
        JSONObject object = JsonUtils.parseJsonObject(actionJson);
        if (object == null) {
            return;
        }
        executeQRAction(activity, QRActionDef.parseBaseObject(object));
    }

    public static void executeQRAction(Activity activity, QRActionDef actionDef) {
        // A null activity or action returns silently.
        if (activity == null || actionDef == null) {
            return;
        }
        Timber.i("executeQRAction >>> type = %s", actionDef.getActionType());
        // Only OpenThirdApplication has a handler: ThirdAppHelper, given an empty second argument.
        // Every other type is only logged.
        if (TextUtils.equals(actionDef.getActionType(), "OpenThirdApplication")) {
            new ThirdAppHelper(activity, "").schemeJump(actionDef);
        } else {
            Timber.w("executeQRAction >>> no handler for type %s", actionDef.getActionType());
        }
    }

    public static void handleQRAction(Activity activity, QRActionDef actionDef) {
        executeQRAction(activity, actionDef);
    }

    public static void doQrAction(Activity activity, QRActionDef actionDef) {
        executeQRAction(activity, actionDef);
    }

    /** A scan result: an action object, or else a link. */
    public static void handleQrScanResult(Activity activity, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // JSON is tried first, then an http or https prefix, and any other text is shown as a
        // toast. JSON text is parsed twice: once here to choose the branch and again in
        // executeAction.
        if (JsonUtils.parseJsonObject(result) != null) {
            executeAction(activity, result);
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            openUrl(activity, result);
        } else {
            ToastUtil.showToastMessage(activity, result);
        }
    }

    public static void executeActionJson(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void handleAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void handleActionJson(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void startActionByJson(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void performAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void handleClickAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void handleBeforeAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void handleErrorAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void openActionDetail(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void openScreeningPage(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    public static void goPageAction(Activity activity, String actionJson) {
        executeAction(activity, actionJson);
    }

    /** An action pushed by the server or found in a response: run on the current screen. */
    public static void handleActionMsg(Context context, String actionJson) {
        if (TextUtils.isEmpty(actionJson)) {
            return;
        }
        // Runs on the main thread against AppContext.currentActivity. When no activity is current,
        // executeQRAction returns at its null check.
        runOnUiThread(() -> executeAction(AppContext.currentActivity, actionJson));
    }

    public static void handleResponseAction(Context context, String actionJson) {
        handleActionMsg(context, actionJson);
    }

    // ---- system intents ----

    public static void callPhone(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_CALL dials directly and needs the CALL_PHONE permission. If that is refused
        // (SecurityException) or no app handles it, ACTION_DIAL opens the dialer with the number
        // for the user to confirm.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            } catch (ActivityNotFoundException dialError) {
                ToastUtil.showToastMessage(activity, "无法拨打电话");
            }
        }
    }

    public static void startPhoneCall(Activity activity, String phone) {
        callPhone(activity, phone);
    }

    public static void sendSms(Activity activity, String phone, String body) {
        // A null phone becomes an empty smsto: address, leaving the recipient to the messaging
        // app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "无法发送短信");
        }
    }

    public static void startSendSms(Activity activity, String phone, String body) {
        sendSms(activity, phone, body);
    }

    /**
     * Whether contacting this member must be stopped: true (with a toast) when the uid is the
     * user's own.
     */
    public static boolean shouldBlockContact(Activity activity, String uid, String orgId, String orgName,
                                             PersonChatHistoryListDef.EnterType enterType) {
        // TextUtils.equals treats two nulls as equal, so a null uid with no login uid also counts
        // as the user's own and is blocked.
        if (TextUtils.equals(uid, com.youth.weibang.data.AccountSession.getLoginUid())) {
            ToastUtil.showToastMessage(activity, "不能联系自己");
            return true;
        }
        return false;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // throws. Nothing here catches a missing settings screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shares text (type 1) or an image URL (type 2, with its description) with another app. */
    public static void shareContent(Activity activity, String content, int type, String desc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For type 2 with a description, desc "Photo" and content "u" give "Photo u". Every other
        // case sends the content alone, always as text/plain.
        String text = (type == 2 && !TextUtils.isEmpty(desc)) ? desc + " " + content : content;
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享"));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "没有可分享的应用");
        }
    }

    public static void shareMsgContent(Activity activity, String content, int type, String desc) {
        shareContent(activity, content, type, desc);
    }

    public static void openVideo(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastMessage(activity, "没有可以播放视频的应用");
        }
    }

    public static void showMapLocation(Activity activity, String address, String title, double latitude, double longitude) {
        // Builds a geo URI that uses the coordinates both as the position and as the query,
        // labelled with the title or, when the title is empty, the address. For example, 30.5,
        // 114.3 with title "A" gives geo:30.5,114.3?q=30.5,114.3(A).
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(TextUtils.isEmpty(title) ? address : title) + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Without a map app, the address is shown as a toast instead.
            ToastUtil.showToastMessage(activity, address);
        }
    }

    // ---- keyboard and views ----

    public static void hideSoftInput(Context context, IBinder windowToken) {
        // A missing context or window token returns silently.
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Requests focus first, since showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Puts the cursor at the end of the text. */
    public static void initEditText(EditText editText) {
        if (editText != null) {
            // length() is the character count, so the cursor lands after the last character.
            editText.setSelection(editText.length());
        }
    }

    /** Makes links in the text clickable. */
    public static void setupTextView(TextView textView) {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline. From any other thread it is posted to the
        // main looper and runs later, after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    // ---- text ----

    /** The input with surrounding white space removed. */
    public static String filterText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String formatInputText(String text) {
        return filterText(text);
    }

    public static String getDisplayText(String content) {
        return content == null ? "" : content;
    }

    /** Digits and '+' of a kept phone number, decoded (PhoneNumberDecoder). */
    public static String formatPhone(String phone) {
        // The phone is decoded first, then every character other than digits and '+' is removed.
        // For example, a decoded "+86 138-0000" becomes "+861380000".
        return PhoneNumberDecoder.decodeOriginPhone(phone).replaceAll("[^0-9+]", "");
    }

    /** A stored region ("province|city|district" or with '-') shown with spaces. */
    public static String formatAdministration(String administration) {
        // Each '|', '-' or ',' becomes a space and the ends are trimmed, so "A|B|C" gives "A B C".
        // Inner spaces are not collapsed, so "A||B" keeps two spaces.
        return administration == null ? "" : administration.replaceAll("[|\\-,]", " ").trim();
    }

    public static String getCityNodeName(CityNodeDef nodeDef) {
        return nodeDef == null ? "" : nodeDef.getTitle();
    }

    public static String getCityNodeValue(CityNodeDef nodeDef) {
        return nodeDef == null ? "" : nodeDef.getId();
    }

    /** Sort key of a name (no pinyin table here: the name upper-cased). */
    public static String getPinYin(String name) {
        return name == null ? "" : name.toUpperCase(java.util.Locale.ROOT);
    }

    public static String getChatTitle(String myUid, String uid, PersonChatHistoryListDef.EnterType enterType) {
        // Only uid decides the title; myUid and enterType do not change it.
        return com.youth.weibang.data.UserChatSync.getDisplayName(uid);
    }

    public static String getUserAvatarUrl(String uid, String thumbnailUrl, String url) {
        // The thumbnail is used when present; otherwise the full url, or "" when both are missing.
        return TextUtils.isEmpty(thumbnailUrl) ? (url == null ? "" : url) : thumbnailUrl;
    }

    public static Spanned getTwoColorSpanned(String first, String firstColor, String second, String secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, first, firstColor);
        appendColored(builder, second, secondColor);
        return builder;
    }

    public static Spanned buildColoredText(String first, String firstColor, String second, String secondColor) {
        return getTwoColorSpanned(first, firstColor, second, secondColor);
    }

    private static void appendColored(SpannableStringBuilder builder, String text, String color) {
        // An empty part adds no text and no span.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        // color must be in a form Color.parseColor accepts, such as "#FF0000", or
        // IllegalArgumentException is thrown. EXCLUSIVE_EXCLUSIVE keeps the span from spreading to
        // text appended later.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // ---- state ----

    public static boolean isMobileNetwork() {
        // Checks the active network's type through the application context.
        return NetworkUtil.isMobileConnected(AppContext.getAppContext());
    }

    public static boolean isAutoDownloadVoice() {
        // Defaults to true when the preference has never been set.
        return AppPrefs.getBooleanWithDefault(AppContext.getAppContext(), AppPrefs.APP_PREFS_NAME, "auto_download_voice", true);
    }

    /** Whether a newer version than the installed one has been recorded. */
    public static boolean hasNewVersion(Context context) {
        // Equal codes mean no new version. Only a strictly greater stored code returns true.
        return AppPrefs.getVersionCode(context) > ForegroundChecker.getVersionCode(context);
    }

    /** Whether the organisation belongs to the Youth Voice system. */
    public static boolean isYouthVoiceOrg(Context context, String orgSysIds) {
        String sysOrgId = AppPrefs.getQnzsSysOrgId(context);
        // The system org id must appear as a whole token. The lookarounds reject a neighbouring
        // word character or '-', and Pattern.quote makes any regex characters in the id literal.
        // For example, id 12 matches in "5,12,7" but not in "512" or "12-3". An empty stored id
        // always gives false.
        return !TextUtils.isEmpty(sysOrgId) && orgSysIds != null
                && java.util.regex.Pattern.compile("(?<![\\w-])" + java.util.regex.Pattern.quote(sysOrgId)
                        + "(?![\\w-])").matcher(orgSysIds).find();
    }

    public static boolean isVoiceOfYouthOrg(Context context, String orgSysIds) {
        return isYouthVoiceOrg(context, orgSysIds);
    }
}
