/*
 * Connects server requests and pushed notifications to the app's event bus and local stores. Each
 * *Api method hands request arguments to an ApiRequests call. Its response callback reads the
 * integer "code", and usually the "ds" text, then posts a WBEventBus event whose option names the
 * request. Some methods post only on code 200; others post on every code, with fewer arguments on
 * failure. The notify* methods take pushed JSON and update the session list, chat history or
 * preferences, then post refresh events or show notifications. The draft and online-status helpers
 * run synchronously against local records.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.ChatDraftDef;
import com.youth.weibang.def.CollectMsgDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.MsgManageDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.UserFuncSwitchDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only static methods and no fields, so it keeps no state between calls; shared state lives
 * in the stores, preferences and event bus it calls.
 */
public class SchemeApiHelper {

    /**
     * Asks the server for an id and posts it only on code 200. On any other code nothing is
     * posted, so a listener waiting for WB_SYSTEM_HANDLER_GET_ID_API gets no signal of failure.
     */
    public static void wbGetIdApi(String userId, int idType, String categoryId) {
        ApiRequests.getId(userId, idType, categoryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("wbGetIdApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    String id = JsonUtils.optString(data, "id");

                    // The (Object) cast fixes which post overload Java picks when the id is passed
                    // as the last argument.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SYSTEM_HANDLER_GET_ID_API, code, (Object) id);
                }
            }
        });
    }

    /**
     * Shares a message to a target. The user argument is not sent to the server; it is carried
     * into the posted event so the listener gets it back with the result. The event is posted for
     * every code.
     */
    public static void wbShareMsgApi(String uuid, String targetId, ListenerServerNotify.MessageType targetType,
                                     String msgId, ListenerServerNotify.MessageType msgType, String type,
                                     SimpleUserInfoDef user, PersonChatHistoryListDef.EnterType enterType,
                                     String extraOne, String extraTwo) {
        ApiRequests.shareMsg(uuid, targetId, targetType, msgId, msgType, type, enterType, extraOne, extraTwo, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("wbShareMsgApi responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SHARE_MSG_API, code, ds, user);
            }
        });
    }

    /**
     * Uploads a temporary resource: transfer progress goes to the caller's TransferCallback, while
     * the final result goes out as an event. contentType and fileName are not sent in this
     * request; they ride along in the posted values so the listener can match the result to the
     * local file.
     */
    public static void wbUploadResourceApi(String sessionId, String uuid, String contentType,
                                           String fileName, String resourceType, String extra,
                                           TransferCallback callback) {
        ApiRequests.uploadTmpResource(uuid, sessionId, resourceType, extra, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("wbUploadResourceApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                // The values carry type, uuid and name on every response, failures included, so
                // listeners can tell which upload failed; sid is added only on code 200.
                ContentValues values = new ContentValues();
                values.put("type", contentType);
                values.put("uuid", uuid);
                values.put("name", fileName);
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    String sid = JsonUtils.optString(data, "sid");

                    values.put("sid", sid);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RESOURCE, code, values);
            }
        }, callback);
    }

    /**
     * Posts only the code, with no ds text, for every response.
     */
    public static void wbCheckPasswordApi(String uuid, String password) {
        ApiRequests.checkPassword(uuid, password, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("wbCheckPasswordApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_VALIDATE_PASSWORD_API, code);
            }
        });
    }

    /**
     * Requests a validation-code picture of the given size. On failure the posted values are
     * empty, so listeners should read svg and validate_id only when the code is 200.
     */
    public static void getValidateCodePicApi(String uuid, int width, int height, int bgsize) {
        ApiRequests.getValidateCodePic(uuid, width, height, bgsize, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getValidateCodePicApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                ContentValues values = new ContentValues();
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    String svg       = JsonUtils.optString(data, "svg");
                    String validate_id = JsonUtils.optString(data, "validate_id");
                    values.put("svg", svg);
                    values.put("validate_id", validate_id);
                }

                // Posted for every code with ds, so a refusal reason reaches the listener along
                // with the empty values.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VALIDATE_CODE_PIC, code, ds, values);
            }
        });
    }

    /**
     * Posts the response data only on code 200; any other response is logged and produces no
     * event.
     */
    public static void youzanLoginApi(String uuid, String sessionId) {
        ApiRequests.loginYouzan(uuid, sessionId, message -> {
            Timber.i("youzanLoginApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");

            if (200 == code) {
                JSONObject data = JsonUtils.optJsonObject(message, "data");
                WBEventBus.post(WBEventBus.WBEventOption.YOUZAN_LOGIN_API, code, data);
            }
        });
    }

    /**
     * Same shape as the login method above: a success-only event carrying the data object.
     */
    public static void syncMyScoreToYouzanApi(String uuid) {
        ApiRequests.syncScoreToYouzan(uuid, message -> {
            Timber.i("syncMyScoreToYouzanApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");

            if (200 == code) {
                JSONObject data = JsonUtils.optJsonObject(message, "data");
                WBEventBus.post(WBEventBus.WBEventOption.YOUZAN_SYNC_MYSCORE_API, code, data);
            }
        });
    }

    public static void applyLogoutAccountApi(String uuid, String password) {
        ApiRequests.applyLogoutAccount(uuid, password, message -> {
            Timber.i("applyLogoutAccountApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");

            // Posted for every code, with the server's reason, so a refused request is shown too.
            JSONObject data = JsonUtils.optJsonObject(message, "data");
            WBEventBus.post(WBEventBus.WBEventOption.APPLY_LOGOUT_ACCOUNT_API, code, JsonUtils.optString(message, "ds"), data);
        });
    }

    /**
     * Success-only like the two methods above, so a caller gets no event on any other code.
     */
    public static void checkApplyLogoutAccountApi(String uuid) {
        ApiRequests.checkApplyLogoutAccount(uuid, message -> {
            Timber.i("checkApplyLogoutAccountApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");

            if (200 == code) {
                JSONObject data = JsonUtils.optJsonObject(message, "data");
                WBEventBus.post(WBEventBus.WBEventOption.CHECK_APPLY_LOGOUT_ACCOUNT_API, code, data);
            }
        });
    }

    /**
     * Submits a report and posts code and ds for every response. The next two submit methods use
     * the same shape with their own event options.
     */
    public static void submitMarriageReportApi(ReportDef def) {
        ApiRequests.submitMarriageReport(def, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("submitMarriageReportApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.MARRAGE_REPORT, code, ds);
            }
        });
    }

    /**
     * Sends the feedback request and posts code and ds for every response under
     * MARRAGE_SUGGESTION.
     */
    public static void submitMarriageSuggestApi(ReportDef def) {
        ApiRequests.submitMarriageFeedback(def, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("submitMarriageSuggestApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.MARRAGE_SUGGESTION, code, ds);
            }
        });
    }

    /**
     * Submits a picture report; every response posts code and ds under WB_SUBMIT_PIC_REPORT.
     */
    public static void submitPicsReportApi(ReportDef def) {
        ApiRequests.submitPicsReport(def, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("submitPicsReportApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SUBMIT_PIC_REPORT, code, ds);
            }
        });
    }

    /**
     * On code 200, the data object is parsed into a SchemeCardDef and posted as a fourth argument;
     * otherwise only code and ds are posted. analyzeOutSchemaApi, analyzeSchemaPayApi and
     * systemShareSchemeApi post under the same WB_ANALYZE_SCHEMA option. A listener therefore
     * cannot tell from the option which of the four requests answered, and must handle both
     * argument shapes.
     */
    public static void analyzeInSchemaApi(String uuid, String schemaUrl, int schemaType) {
        ApiRequests.analyzeInSchema(uuid, schemaUrl, schemaType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("analyzeInSchemaApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds, SchemeCardDef.parseSchemeObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds);
                }
            }
        });
    }

    /**
     * Differs from analyzeInSchemaApi only in the request it sends; the response handling and
     * event are identical.
     */
    public static void analyzeOutSchemaApi(String uuid, String schemaUrl, int schemaType) {
        ApiRequests.analyzeOutSchema(uuid, schemaUrl, schemaType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("analyzeOutSchemaApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds, SchemeCardDef.parseSchemeObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds);
                }
            }
        });
    }

    /**
     * Same response handling as the two analyze methods above, for the pay schema request.
     */
    public static void analyzeSchemaPayApi(String uuid, String schemaUrl, int schemaType) {
        ApiRequests.analyzeSchemaPay(uuid, schemaUrl, schemaType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("analyzeSchemaPayApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds, SchemeCardDef.parseSchemeObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds);
                }
            }
        });
    }

    /**
     * Sends the share and reuses WB_ANALYZE_SCHEMA for its answer, so its result reaches the same
     * listeners as the analyze methods.
     */
    public static void systemShareSchemeApi(String uuid, int schemeAction, String schemeId, SchemeCardDef def) {
        ApiRequests.sendAndroidSystemShare(uuid, schemeAction, schemeId, def, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("systemShareSchemeApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds, SchemeCardDef.parseSchemeObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ANALYZE_SCHEMA, code, ds);
                }
            }
        });
    }

    /**
     * On success, the data is parsed with QRActionDef.parseBaseObject and posted as a fourth
     * argument; on failure only code and ds are posted, as in loginScan.
     */
    public static void signupManagerScanApi(String uuid, String appId, String scanCode) {
        ApiRequests.scanSignupQr(uuid, appId, scanCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("signupManagerScanApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SIGNUP_MANAGER_SCAN_API, code, ds,
                            QRActionDef.parseBaseObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SIGNUP_MANAGER_SCAN_API, code, ds);
                }
            }
        });
    }

    /**
     * Only posts the server's answer. It does not change local history, which notifyRevokeMsg
     * updates through updateChatHistoryByMsgType.
     */
    public static void revokeMsgApi(String uuid, String msgId, int msgType) {
        Timber.i("revokeMsgApi >>> msgId = %s", msgId);
        ApiRequests.revokeMsg(uuid, msgId, msgType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("revokeMsgApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                // The (Object) cast fixes which post overload Java chooses for ds.
                WBEventBus.post(WBEventBus.WBEventOption.WB_REVOKE_MSG_API, code, (Object) ds);
            }
        });
    }

    /**
     * Handles a pushed revoke. isOutline is only logged and changes nothing below, so online and
     * offline pushes are treated alike; a null object is ignored.
     */
    public static void notifyRevokeMsg(JSONObject object, boolean isOutline) {
        Timber.i("notifyRevokeMsg: >>> object = %s, offline = %s", object, isOutline);
        if (object == null) {
            return;
        }

        String msgId = JsonUtils.optString(object, "msg_id");
        int msgType = JsonUtils.optInt(object, "msg_type");
        String revokeText = JsonUtils.optString(object, "revoke_text");

        // 本地消息更新
        updateChatHistoryByMsgType(msgId, msgType, true, revokeText);

        // 通知更新UI
        ContentValues values = new ContentValues();
        // The local store is updated before this event is built, so a listener that reloads the
        // chat on WB_REVOKE_MSG_API_NOTIFY finds the revoke text already saved.
        values.put("msgId", msgId);
        values.put("msgType", msgType);
        values.put("revoke_text", revokeText);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REVOKE_MSG_API_NOTIFY, values);

    }

    /**
     * Routes an update to one of four history stores (person, org, group or activity), each
     * matched against ten MessageType values. An empty id, or a type in none of the lists, changes
     * nothing. Example: a msgListenerType equal to MSG_QUN_FILE.getValue() reaches
     * GroupChatHistoryListDef.update, with isRevoke and revokeText passed through unchanged.
     */
    public static void updateChatHistoryByMsgType(String msgOneId, int msgListenerType, boolean isRevoke, String revokeText) {
        if (TextUtils.isEmpty(msgOneId)) {
            return;
        }

        // A message type missing from these lists falls through every branch, so revokes and other
        // updates for it never reach local history.
        if (ListenerServerNotify.MessageType.MSG_USER_TEXT.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_USER_PICTURE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_USER_AUDIO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_USER_VIDEO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_USER_FILE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_O2O_IMG.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_O2O_CARD.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_O2O_STANDARD_SHARE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_O2O_SHARE_MEDIA.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_O2O_POS.getValue() == msgListenerType) {

            //单聊消息更新
            PersonChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);

        } else if (ListenerServerNotify.MessageType.MSG_ORG_TEXT.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_AUDIO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_VIDEO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_FILE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_ORG_CARD.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ORG_STANDARD_SHARE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_ORG_POS.getValue() == msgListenerType) {

            //机构消息更新
            OrgChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);

        } else if (ListenerServerNotify.MessageType.MSG_QUN_TEXT.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_PICTURE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_AUDIO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_VIDEO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_FILE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_QUN_CARD.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_SHARE_MEDIA.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_QUN_STANDARD_SHARE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_SEND_QUN_POS.getValue() == msgListenerType) {

            //群组消息更新
            GroupChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);

        } else if (ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTION_SMS.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTIVITY_CARD.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTIVITY_STANDARD_SHARE.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTIVITY_SHARE_MEDIA.getValue() == msgListenerType ||
                ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue() == msgListenerType) {

            //活动更新
            ActionChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);

        }
    }

    /**
     * Sends the scanned login QR text. Success posts the parsed QRActionDef; failure posts code
     * and ds only.
     */
    public static void loginScan(String scanStr) {
        ApiRequests.loginScan(scanStr, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("loginQRScanApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");


                    WBEventBus.post(WBEventBus.WBEventOption.WB_LOGIN_QR_SCAN_API, code, ds,
                            QRActionDef.parseBaseObject(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_LOGIN_QR_SCAN_API, code, ds);
                }
            }
        });
    }

    /**
     * On success, the raw data field is posted as a string rather than parsed, so the listener
     * decides how to read it.
     */
    public static void sendQrScanApi(String uuid, String sid) {
        ApiRequests.currencyScan(uuid, sid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("QRScanApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QR_SCAN_API, code, ds,
                            JsonUtils.optString(object, "data"));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QR_SCAN_API, code, ds);
                }
            }
        });
    }

    /**
     * Posts code and data for every response, so listeners should check the code before reading
     * data.
     */
    public static void getWxUserBindByWBSecretaryApi(String uuid) {
        ApiRequests.getWxUserBind(uuid, object -> {
            Timber.i("getWxUserBindByWBSecretary >>> responseData = %s", object);
            int code = JsonUtils.optInt(object, "code");

            JSONObject data = JsonUtils.optJsonObject(object, "data");
            WBEventBus.post(WBEventBus.WBEventOption.WX_USER_BIND_BY_WBSECRETARY, code, data);
        });
    }

    /**
     * Same every-code shape as the previous method, for the bind request that carries a phone
     * number.
     */
    public static void bindWxUserByWBSecretaryApi(String uuid, String phone) {
        ApiRequests.bindWxUserByWBSecretary(uuid, phone, object -> {
            Timber.i("bindWxUserByWBSecretaryForWBAPPClient >>> responseData = %s", object);
            int code = JsonUtils.optInt(object, "code");

            JSONObject data = JsonUtils.optJsonObject(object, "data");
            WBEventBus.post(WBEventBus.WBEventOption.BIND_WX_USER_BY_WBSECRETARY, code, data);
        });
    }

    /**
     * Posts code and ds for every response; the cast fixes the post overload, as in revokeMsgApi.
     */
    public static void collectMsgApi(String uuid, CollectMsgDef collectMsgDef) {
        ApiRequests.collectMsg(uuid, collectMsgDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("collectMsgApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_COLLECT_MSG_API, code, (Object) ds);
            }
        });
    }

    /**
     * Fetches collected messages changed since lastSyncTime. On success, the my_collects field is
     * posted as a string for the listener to parse.
     */
    public static void getCollectMsgsApi(String uuid, long lastSyncTime) {
        ApiRequests.getCollectMsgs(uuid, lastSyncTime, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("collectMsgApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COLLECT_MSGS_API, code, ds,
                            JsonUtils.optString(data, "my_collects"));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COLLECT_MSGS_API, code, ds);
                }
            }
        });
    }

    /**
     * On success, the caller's own values are echoed in the event, so the listener knows which
     * entries were removed without parsing the response.
     */
    public static void removeCollectMsgMany360Api(String uuid, ContentValues values) {
        ApiRequests.removeCollectMsgsMany(uuid, values, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("removeCollectMsgMany360Api >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_MSG_MANY_API, code, ds, values);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_MSG_MANY_API, code, ds);
                }
            }
        });
    }

    /**
     * pointIds go to the server, while removedPoints is only returned in the success event. The
     * listener therefore receives whatever list the caller chose to pass as removedPoints, not the
     * ids sent.
     */
    public static void removeServicePointApi(String uuid, List<String> removedPoints, List<String> pointIds, String targetId) {
        ApiRequests.removeServicePoint(uuid, pointIds, targetId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("removeServicePointApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_SERVICE_POINT_API, code, ds, removedPoints);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_SERVICE_POINT_API, code, ds);
                }
            }
        });
    }

    /**
     * Clears a whole conversation. The server gets category and target360, while targetId names
     * the local history and session to drop. Local data is removed only on code 200. The event is
     * posted for every code with the category, so the listener can tell which kind of chat was
     * cleared.
     */
    public static void deleteNormalMsgAllApi(String uuid, String targetId, String category, String target360) {
        ApiRequests.deleteAllNormalMsgs(uuid, category, target360, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("deleteNormalMsgAllApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    // category selects the store: "o2o" person, "qun" group, "org" org, "activity"
                    // activity; any other value leaves local data untouched. Example: category
                    // "qun" with targetId G deletes G's group history and its SESSION_GROUP entry.
                    if (TextUtils.equals(category, "o2o")) {
                        // The person store is cleared by both the login uuid and the peer id,
                        // unlike the other three, which take targetId alone.
                        PersonChatHistoryListDef.deleteAll(uuid, targetId);
                        SessionHelper.deleteSession(targetId, SessionListDef1.SessionType.SESSION_PERSON);
                    }

                    if (TextUtils.equals(category, "qun")) {
                        GroupChatHistoryListDef.deleteAll(targetId);
                        SessionHelper.deleteSession(targetId, SessionListDef1.SessionType.SESSION_GROUP);
                    }

                    if (TextUtils.equals(category, "org")) {
                        OrgChatHistoryListDef.deleteByOrgId(targetId);
                        SessionHelper.deleteSession(targetId, SessionListDef1.SessionType.SESSION_ORG);
                    }

                    if (TextUtils.equals(category, "activity")) {
                        ActionChatHistoryListDef.deleteByActionId(targetId);
                        SessionHelper.deleteSession(targetId, SessionListDef1.SessionType.SESSION_ACTION);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_ALL, code, ds, category);
            }
        });
    }

    /**
     * Deletes one message on the server and, on code 200, from the local store for the category;
     * id is the conversation and msgId the message. The session entry is then kept or dropped
     * depending on what message remains.
     */
    public static void deleteNormalMsgOneApi(String uuid, String category, String id, String msgId, int msgType) {
        Timber.i("deleteNormalMsgOneApi >>> catagory = %s", category);
        ApiRequests.deleteNormalMsg(uuid, category, msgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("deleteNormalMsgOneApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    if (TextUtils.equals(category, "o2o")) {
                        PersonChatHistoryListDef.deleteByMsgId(msgId, msgType);

                        // After the delete, if a stored message with a msg id is still there,
                        // addSessionItem is called for the conversation. If none is left, the
                        // session is deleted so the list does not show an empty chat. Example:
                        // deleting the only message of a chat leaves no last def, so the
                        // SESSION_PERSON entry for id is removed.
                        PersonChatHistoryListDef def = PersonChatHistoryListDef.getDbLastDef(id);
                        if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                            SessionHelper.addSessionItem(id, SessionListDef1.SessionType.SESSION_PERSON);
                        } else {
                            SessionHelper.deleteSession(id, SessionListDef1.SessionType.SESSION_PERSON);
                        }
                    }

                    if (TextUtils.equals(category, "qun")) {
                        // The group, org and activity stores also take the conversation id when
                        // deleting, and each has its own getter for the last stored message.
                        GroupChatHistoryListDef.deleteByMsgId(id, msgId, msgType);

                        GroupChatHistoryListDef def = GroupChatHistoryListDef.getDbLastChatDef(id);
                        if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                            SessionHelper.addSessionItem(id, SessionListDef1.SessionType.SESSION_GROUP);
                        } else {
                            SessionHelper.deleteSession(id, SessionListDef1.SessionType.SESSION_GROUP);
                        }
                    }

                    if (TextUtils.equals(category, "org")) {
                        OrgChatHistoryListDef.deleteByMsgId(id, msgId, msgType);

                        OrgChatHistoryListDef def = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(id);
                        if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                            SessionHelper.addSessionItem(id, SessionListDef1.SessionType.SESSION_ORG);
                        } else {
                            SessionHelper.deleteSession(id, SessionListDef1.SessionType.SESSION_ORG);
                        }
                    }

                    if (TextUtils.equals(category, "activity")) {
                        ActionChatHistoryListDef.deleteByMsgId(id, msgId, msgType);

                        ActionChatHistoryListDef def = ActionChatHistoryListDef.getDbLastActionChatDef(id);
                        if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                            SessionHelper.addSessionItem(id, SessionListDef1.SessionType.SESSION_ACTION);
                        } else {
                            SessionHelper.deleteSession(id, SessionListDef1.SessionType.SESSION_ACTION);
                        }
                    }
                }

                // Posted for every code and every category, including categories that matched no
                // branch above.
                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_ONE, code, ds, category);
            }
        });
    }

    /**
     * Unlike the other delete methods, this one changes no local data, logs nothing, and posts
     * only code and ds.
     */
    public static void deleteNormalMsgManyApi(String category, String targetId, List<MsgManageDef> msgList) {
        ApiRequests.deleteNormalMsgMany(category, targetId, msgList, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NORMAL_MSG_MANY, code, ds);
            }
        });
    }

    /**
     * reason is passed to the server as a boolean flag; every response yields code and ds.
     */
    public static void addSysBlackUsersByUidsApi(String useId, String uids, boolean reason) {
        ApiRequests.addSysBlackUsersByUids(useId, uids, reason, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("addSysBlackUsersByUidsApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_SYS_BLACK_USERS_BY_UIDS_API, code, ds);
            }
        });

    }

    /**
     * Reports a push-stream status for a live video; code and data are posted for every response.
     */
    public static void uploadLiveVideoPushStreamStatus(String myUid, String videoId, String videoStatus) {
        ApiRequests.uploadLiveVideoPushStreamStatus(myUid, videoId, videoStatus, null, message -> {
            Timber.i("uploadLiveVideoPushStreamStatus >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");
            JSONObject data = JsonUtils.optJsonObject(message, "data");

            WBEventBus.post(WBEventBus.WBEventOption.LIVE_VIDEO_UPLOAD_PUSH_STREAM_STATUS, code, data);
        });
    }

    /**
     * requestTag comes back in the event, followed by an empty string and the data, so a listener
     * can match the answer to the request that asked for it.
     */
    public static void getLiveVideoPushStreamInfo(String myUid, String videoId, String networkType, String requestTag) {
        ApiRequests.getLiveVideoPushStreamInfo(myUid, videoId, networkType, message -> {
            Timber.i("getLiveVideoPushStreamInfo >>> responseData = %s", message);
            int code = JsonUtils.optInt(message, "code");
            JSONObject data = JsonUtils.optJsonObject(message, "data");

            WBEventBus.post(WBEventBus.WBEventOption.LIVE_VIDEO_PUSH_STREAM_INFO, code, requestTag, "", data);
        });
    }

    /**
     * 获取草稿文本
     */
    public static String getChatDraftText(String sessionId) {
        // Returns an empty string instead of null when the session has no draft record.
        ChatDraftDef chatDraftDef = ChatDraftDef.getChatDraftDef(sessionId);
        if (chatDraftDef ==  null) {
            return "";
        }

        return chatDraftDef.getDrafText();
    }

    /**
     * Returns true only when the stored draft changed. A non-empty text that differs from the
     * saved draft is written, and an empty text deletes an existing draft. Example: with "hi"
     * saved, text "hi" gives false and "hey" saves and gives true. Text "" deletes the draft and
     * gives true, or gives false when there is no draft.
     */
    public static boolean saveChatDraft(String sessionId, String text) {

        if (!TextUtils.isEmpty(text)) {

            ChatDraftDef chatDraftDef = ChatDraftDef.getChatDraftDef(sessionId);
            // Equal text is skipped, so repeated saves of an unchanged draft do no write.
            if (chatDraftDef == null || !TextUtils.equals(chatDraftDef.getDrafText(), text)) {
                ChatDraftDef.saveDef(ChatDraftDef.newInsDef(sessionId, 0, text));
                return true;
            }

        } else {

            //如果输入框没输入内容，删除草稿
            if (ChatDraftDef.isExist(sessionId)) {
                ChatDraftDef.deleteDef(sessionId);
                return true;
            }
        }

        return false;

    }

    /**
     * Keeps the pushed invite as JSON text in a preference store, under a key made from a fixed
     * prefix and the login uid, so each account has its own key.
     */
    public static void notifyInviteVipToLiveWheat(JSONObject jsonObject) {
        Timber.i("notifyInviteVipToLiveWheat: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        LoginPrefsUtils.saveStringToOtherStore(AppContext.getAppContext(),
                "InviteVipToLiveWheatInfo_" + AccountSession.getLoginUid(),
                jsonObject.toString());
    }

    /**
     * Forwards the pushed settings object unchanged to listeners; null is dropped.
     */
    public static void notifyLiveWheatSettings(JSONObject jsonObject) {
        Timber.i("notifyLiveWheatSettings: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        WBEventBus.post(WBEventBus.WBEventOption.ALI_RTC_NOTIFY_LIVE_WHEAT_SETTINGS, jsonObject);
    }

    /**
     * Shows a score toast built from title, scoreNumber and multipleNumber, then posts a change
     * event with no arguments so listeners can refresh.
     */
    public static void notifyScoreSuccess(JSONObject jsonObject) {
        Timber.i("notifyScoreSuccess: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        String title = JsonUtils.optString(jsonObject, "title");
        int score = JsonUtils.optInt(jsonObject, "scoreNumber");
        int stuOrgScore = JsonUtils.optInt(jsonObject, "multipleNumber");
        ToastUtil.showScoreToast(AppContext.getAppContext(), title, score, stuOrgScore);

        WBEventBus.postEvent(WBEventBus.WBEventOption.REACT_ACTIVITY_SCORE_CHANGE_EVENT);
    }

    /**
     * The fixed 200 code lets listeners that check for success handle this push like a successful
     * response.
     */
    public static void notifyStopLivePushStream(JSONObject jsonObject) {
        Timber.i("stopLivePushStream: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        WBEventBus.post(WBEventBus.WBEventOption.NOTIFY_STOP_LIVE_PUSH_STREAM, 200, jsonObject);
    }

    /**
     * Returns 1 when isUserOnlineForever is true, otherwise the given default.
     */
    public static int getOnlineStatusOrDefault(Context context, int defaultStatus) {
        if (isUserOnlineForever(context)) {
            return 1;
        }

        return defaultStatus;
    }

    /**
     * Decides whether the user counts as online regardless of activity, from the user config flag,
     * whether the show-online switch is disabled, and the stored hide-online value. Example:
     * switch enabled and value 0 gives true, and value 1 gives false. Value 2 falls back to
     * onlineStatus, which is true when isConfigValue returns false.
     */
    public static boolean isUserOnlineForever(Context context) {

        // onlineStatus is the negation of the config check, so a true config value means the user
        // is not online-forever when the fallback applies.
        boolean onlineStatus = !UserConfigDef.isConfigValue(AccountSession.getLoginUid(),
                 "whether_show_user_online_status");
        Timber.i("isUserOnlineForever >>> onlineStatus = %s", onlineStatus);

        UserFuncSwitchDef dbDef = UserFuncSwitchDef.getDbUserFuncSwitchDef(AccountSession.getLoginUid());

        boolean showSwitch = dbDef.isFuncDisable(UserFuncSwitchDef.FuncSwitchType.SHOW_ONLINE_SWITCH);
        Timber.i("isUserOnlineForever >>> showSwitch = %s", showSwitch);

        //读取在线状态设置
        int value = dbDef.getSwitchValue(UserFuncSwitchDef.FuncSwitchType.HIDE_ONLINE_SWITCH_VALUE);
        Timber.i("isUserOnlineForever >>> value = %s", value);

        //开关禁用或取值为2时沿用用户配置，否则取值为0才算在线
        if (showSwitch || 2 == value) {
            return onlineStatus;
        }
        return 0 == value;
    }

    /**
     * Turns a pushed currency-app message into a session. The stored unread count for categoryId
     * is raised by one (for example, 3 becomes 4), then the session is saved and the list
     * refreshed. Online, a notification is shown; offline, the offline unread counter is raised
     * instead.
     */
    public static void notifyCurrencyMsg(JSONObject jsonObject, boolean isOutline) {
        Timber.i("notifyCurrencyMsg: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        String appId = JsonUtils.optString(jsonObject, "categoryId");
        String msgId = JsonUtils.optString(jsonObject, "msgId");
        String iconUrl = JsonUtils.optString(jsonObject, "icon");
        String title = JsonUtils.optString(jsonObject, "title");
        String subTitle = JsonUtils.optString(jsonObject, "text");
        String theAction = JsonUtils.optString(jsonObject, "action");
        Long time = JsonUtils.optLong(jsonObject, "time");

        // Read before saveSession so the new session holds the previous count plus one rather than
        // a reset value.
        int unreadCount = SessionHelper.getUnReadCount(appId, SessionListDef1.SessionType.SESSION_CURRENCY_APP);
        SessionListDef1 def = SessionListDef1.newDef(appId, msgId, SessionListDef1.SessionType.SESSION_CURRENCY_APP,
                iconUrl, title, subTitle, time, unreadCount + 1,
                theAction, "");

        //保存会话
        SessionHelper.saveSession(def);

        //通知更新UI
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

        if (!isOutline) {
            //通知栏显示
            ContentValues values = NotificationHelper.createValues(12, appId, "", "", title, subTitle, time);
            NotificationHelper.getInstance().showNotify(values);
        } else {
            AccountSession.autoAddOfflineUnreadCount("notifyCurrencyMsg", isOutline);
        }

    }

    /**
     * 应用消息通知
     */
    public static void notifyAppMsg(final String type, JSONObject jsonObject, boolean isOutline) {
        // type is the caller's push name; it drives the unread logic below and also tags the log
        // lines and the offline count.
        Timber.i("%s: >>> object = %s, offline = %s", type, jsonObject, isOutline);
        if (jsonObject == null) {
            return;
        }

        String msgId = JsonUtils.optString(jsonObject, "msgId");
        String appId = JsonUtils.optString(jsonObject, "appId");

        String subTitle = JsonUtils.optString(jsonObject, "text");
        Long time = JsonUtils.optLong(jsonObject, "time");
        int unreadCount = JsonUtils.optInt(jsonObject, "unreadCount");

        SessionListDef1 sessionDef = SessionListDef1.getSessionDef(appId, SessionListDef1.SessionType.SESSION_THIRD_APP);

        // A push identical to the stored session in id, msg id, text and time is dropped, so a
        // repeated delivery neither raises the unread count nor notifies again.
        if (sessionDef != null
                && TextUtils.equals(sessionDef.getSessionId(), appId)
                && TextUtils.equals(sessionDef.getMsgId(), msgId)
                && TextUtils.equals(sessionDef.getSubTitle(), subTitle)
                && sessionDef.getTime() == time) {

            Timber.i("notifyAppMsg >>> had last app msg");
            return;
        }

        String failImgUrl = "";
        String title      = "";
        String theAction  = "";
        // Icon, title and action come from the stored app record, preferring the svg icon and
        // falling back to the plain icon when that is empty. Without a record, the session is
        // saved with empty icon, title and action, and an app-list request is started.
        AppListDef appDef = AppListDef.getDbAppDef(appId);
        if (appDef != null) {
            failImgUrl = AppSubscriptionRepository.getSvgAppIconUrl(AppContext.getAppContext(), appDef);
            if (TextUtils.isEmpty(failImgUrl)) {
                failImgUrl = AppSubscriptionRepository.getAppIconUrl(AppContext.getAppContext(), appDef);
            }
            title = appDef.getAppTitle();
            theAction = appDef.getBeforeAction();

            Timber.i("%s >>> iconUrl = %s, appTitle = %s", type, failImgUrl, title);
        } else {
            Timber.i("%s >>> appDef is not exist", type);

            //应用信息未同步，拉取应用信息
            AppSubscriptionRepository.requestAppList(AccountSession.getLoginUid(), "");
        }

        // The unread count depends on type: "notifyAppMsg" adds one to the stored count,
        // "notifyAppLastMsg" keeps the payload's unreadCount, and any other type keeps the stored
        // count. Example: stored 2 and payload 5 give 3, 5 and 2 respectively.
        int sessionUnrean = SessionHelper.getUnReadCount(appId, SessionListDef1.SessionType.SESSION_THIRD_APP);
        if (TextUtils.equals(type, "notifyAppMsg")) {
            unreadCount = sessionUnrean + 1;
        } else if (!TextUtils.equals(type, "notifyAppLastMsg")) { //notifyAppLastMsg传过来的就是未读数，不用累加
            unreadCount = sessionUnrean;
        }
        SessionListDef1 def = SessionListDef1.newDef(appId, msgId, SessionListDef1.SessionType.SESSION_THIRD_APP,
                failImgUrl, title, subTitle, time, unreadCount, theAction, "");

        //保存会话
        SessionHelper.saveSession(def);

        //通知更新UI
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

        if (!isOutline) {
            // A zero count shows no notification, which covers a notifyAppLastMsg push reporting
            // nothing unread.
            if (unreadCount > 0) { //只推送有未读的消息
                //通知栏显示
                ContentValues values = NotificationHelper.createValues(12, appId, "", "", title, subTitle, time);
                NotificationHelper.getInstance().showNotify(values);
            }
        } else {
            // The offline path raises the offline counter whatever unreadCount is.
            AccountSession.autoAddOfflineUnreadCount(type, isOutline);
        }

    }

    public static void notifyActionMsg(JSONObject jsonObject, boolean isOutline) {
        Timber.i("notifyActionMsg: >>> object = %s, offline = %s", jsonObject, isOutline);
        if (jsonObject == null) {
            return;
        }

        // The whole JSON is handed to UIHelper as a string; isOutline is only logged.
        UIHelper.handleActionMsg(AppContext.instance, jsonObject.toString());
    }

    /**
     * 通知各客户端删除应用的会话
     */
    public static void notifyRemoveConversationApp(JSONObject jsonObject) {
        Timber.i("notifyRemoveConversationApp: >>> object = %s", jsonObject);
        if (jsonObject == null) {
            return;
        }

        // An empty appId is ignored. Otherwise the app's third-app session is deleted locally, and
        // no event is posted here.
        String appId = JsonUtils.optString(jsonObject, "appId");

        if (!TextUtils.isEmpty(appId)) {
            SessionHelper.deleteSession(appId, SessionListDef1.SessionType.SESSION_THIRD_APP);
        }

    }

}
