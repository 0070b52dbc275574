/*
 * Fetches the signed-in user's detail and, on success, rebuilds local state from it. That state is
 * the pinned conversation list, the hidden conversation ids in preferences, the shortcut histories
 * parsed from the user config JSON, and a stored copy of the whole data block keyed by
 * lastSessionUid. On failure the stored detail is cleared instead. In both cases the outcome is
 * posted through WBEventBus as a 200 or 400 code, and only after the local writes, so listeners
 * that then read the stored data see the new state.
 */
package com.youth.weibang.net;

import com.example.weibang.swaggerclient.model.ResBodyGetMyUserDetail;
import com.example.weibang.swaggerclient.model.UserConversationTop;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.UserConversationTopDef;
import com.youth.weibang.swagger.db.MyUserDetailDef;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class LoginUserDetailApi {

    /**
     * 获取当前用户的详情
     * @param uid
     */
    public static void fetchMyUserDetail(String uid ,final String lastSessionUid) {

        // The callback receives the parsed reply, or null, and hands all of its processing to a
        // task on the ThreadPoolUtils pool, where the database and preference writes below run.
        ApiRequests.fetchMyUserDetail(uid, lastSessionUid, new ResultCallback<ResBodyGetMyUserDetail>() {
            @Override
            public void onResult(ResBodyGetMyUserDetail result, int reqCode) {
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int resultCode = 400;
                        // The server reports success as error code 200 or 0. For example, code 0
                        // gives resultCode 200, while code 500 or a null result leaves 400.
                        if (result != null &&
                                (200 == result.getError().getCode() || 0 == result.getError().getCode())) {

                            resultCode = 200;
                            // Pinned entries are wiped before the new ones are saved. A reply with
                            // no conversation block or an empty top list therefore leaves no pins
                            // rather than stale ones.
                            UserConversationTopDef.clear();
                            if (result.getData() != null && result.getData().getConversation() != null) {
                                List<UserConversationTop> topList = result.getData().getConversation().getTopList();
                                if (topList != null && topList.size() > 0) {
                                    for (UserConversationTop top : topList) {
                                        UserConversationTopDef.save(UserConversationTopDef.newDef(
                                                top.getRelationId()
                                                , top.getId()
                                                , top.getType()
                                                , top.getTopSeq()
                                        ));
                                    }
                                }
                            }

                            // 清除之前保存的隐藏的conversation
                            AppPrefs.setHideSessionUids(AppContext.getAppContext(),"");
                            // 解析用户配置Json格式
                            if (result.getData() != null && result.getData().getUserConfig() != null) {
                                // Hidden ids were reset to an empty string just above, so they
                                // stay empty unless this config carries a non-empty list. The
                                // commonConfig text is parsed as JSON, and its "O2O" and "ORG"
                                // arrays feed the user and organisation shortcut histories.
                                JSONObject obj = JsonUtils.parseJsonObject(result.getData().getUserConfig().getCommonConfig());
                                ShortcutHistoryDef.parseUserShortcutHistory(JsonUtils.optJsonArray(obj, "O2O"));
                                ShortcutHistoryDef.parseOrgShortcutHistory(JsonUtils.optJsonArray(obj, "ORG"));
                                List<String> hideConversationUids = result.getData().getUserConfig().getHideConversationUids();
                                if (hideConversationUids != null && hideConversationUids.size() > 0) {
                                    // The list is stored as its List.toString() text, so ids a and
                                    // b are saved as "[a, b]".
                                    AppPrefs.setHideSessionUids(AppContext.getAppContext(), hideConversationUids.toString());
                                }
                            }

                            Timber.i("loginGetMyUserDetailPostAsync >>> getData = %s", result.getData());
                            String resultData = SwaggerJsonHelper.serialize(result.getData());
                            Timber.i("loginGetMyUserDetailPostAsync >>> jsonStr = %s", resultData);
                            // The serialized data block is saved under lastSessionUid, not under
                            // the uid sent with the request.
                            MyUserDetailDef def = MyUserDetailDef.newDef(lastSessionUid, resultData);
                            MyUserDetailDef.save(def);

                        } else {
                            // A failed or null reply drops any stored detail, so no earlier copy
                            // remains behind a 400 event.
                            MyUserDetailDef.clear();
                        }
                        WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_MY_USER_DETAIL_POST_ASYNC, resultCode);
                    }
                });
            }
        });

    }


}
