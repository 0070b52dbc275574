package com.youth.weibang.contacts;

import android.text.TextUtils;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.SessionListDef1;

import timber.log.Timber;

/**
 * Runs after the contact list has been saved: the session rows take their titles from the
 * contacts (org, group and action names, remarks), so the chats' session rows are rebuilt from
 * the newly saved data and the session view is told to reload.
 */
public class ContactsSyncHandler {

    /**
     * @param orgId the org whose session is rebuilt; empty for every chat session
     * @param uid   the user the contacts were synced for
     */
    public static void handle(String orgId, String uid) {
        Timber.i("handle >>> orgId = %s, uid = %s", orgId, uid);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (!TextUtils.isEmpty(orgId)) {
            SessionHelper.addSessionItem(orgId, SessionListDef1.SessionType.SESSION_ORG);
        } else {
            for (SessionListDef1 def : SessionHelper.getSessionList()) {
                SessionListDef1.SessionType type = SessionListDef1.SessionType.getType(def.getType());
                if (type == SessionListDef1.SessionType.SESSION_PERSON
                        || type == SessionListDef1.SessionType.SESSION_ORG
                        || type == SessionListDef1.SessionType.SESSION_GROUP
                        || type == SessionListDef1.SessionType.SESSION_ACTION) {
                    SessionHelper.addSessionItem(def.getSessionId(), type);
                }
            }
        }
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
    }
}
