/*
 * Most methods here send one account, payment or transfer request through ApiRequests and get the
 * reply in a JsonCallback, which reads the reply's code and ds. On code 200 the callback parses
 * data into AccountInfoDef, TradeListDef, PreferentialDef, OrgListDef or GroupListDef records and
 * stores them, then posts a WBEventBus event. Callers get the outcome only through that event,
 * never as a return value, so screens must listen on the bus. Charge and transfer replies share
 * one shape: a trade object carrying a relation_account_info object, from which the account row,
 * the trade row and the account's preferentials are written in that order. getMiniUnitPrice is the
 * one method that returns a value, looking up a PreferentialDef by relation, account type and
 * trade type.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.OrderAQDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.PreferentialDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Stateless holder of static methods: it keeps no fields, and every piece of state it touches
 * lives in the Def classes' storage or travels on WBEventBus.
 */
public class AccountTradeApi {

    /**
     * Returns the smallest unit price for a relation, account type and trade type, falling back to
     * 0.4 whenever no preferential can be found.
     */
    public static double getMiniUnitPrice(String relationId, AccountInfoDef.AccountType accountType, TradeListDef.TradeType tradeType) {
        // An empty or null relation id skips the lookup. For example, getMiniUnitPrice("", type,
        // tradeType) returns 0.4 without calling PreferentialDef.
        if (TextUtils.isEmpty(relationId)) return 0.4;

        // The lookup uses all three keys, so a preferential stored under another account type for
        // the same relation id does not count here.
        PreferentialDef def = PreferentialDef.getMiniUnitPriceDef(relationId, accountType, tradeType);
        if (def != null) {
            return def.getUnitPrice();
        }

        // Same fallback as the empty-id case, so callers cannot tell "no relation" apart from "no
        // preferential found".
        return 0.4;
    }

    /**
     * 获取所有流量表
     * @param userId
     */
    public static void getFlowCollections(String userId,
                                          String provideType) {
        // Results are not stored locally; the raw data object goes to listeners as it is.
        ApiRequests.getFlowCollections(userId, provideType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getFlowCollectionsApi >>> responseData = %s", json);

                // The code field drives every branch below; only 200 is treated as success.
                int code = JsonUtils.optInt(json, "code");

                JSONObject data;
                // On success the payload is the data JSONObject. On any other code the payload is
                // the ds string, so listeners must check the code before casting the payload.
                if (200 == code) {
                    data = JsonUtils.optJsonObject(json, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOW_COLLECTIONS_API, code, data);
                } else {
                    // ds is read only on failure here, unlike most other callbacks, which read it
                    // up front.
                    String ds = JsonUtils.optString(json, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOW_COLLECTIONS_API, code, (Object) ds);
                }

            }
        });
    }

    /**
     * 流量充值 - 根据手机号
     * @param mobile
     * @param device_number
     * @param productId
     */
    public static void trafficPurchaseByMobile(String mobile,
                                               String device_number,
                                               String productId,
                                               String provideType) {
        // Fire-and-report: nothing is parsed or saved, whatever the code.
        ApiRequests.purchaseTrafficByMobile(mobile, device_number, productId, provideType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("wbTrafficPurchaseByMobileApi >>> responseData = %s", json);

                // ds is passed on whether or not the code is 200, so listeners can show it in
                // either case.
                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // The (Object) cast fixes which post overload receives ds, so it arrives as one
                // Object payload.
                WBEventBus.post(WBEventBus.WBEventOption.WB_WEIBANG_TRAFFIC_PURCHASE_BY_MOBILE_API, code, (Object) ds);

            }
        });
    }

    /**
     * 获取组织账户信息
     * @param groupId
     * @param device_number
     */
    public static void getOrgAccountInfo(String groupId, String device_number, String power) {

        // Fetches an organisation account and refreshes its stored account row and preferentials.
        // The power argument is not sent with the request; it is only echoed in the event so the
        // listener gets back the value it passed in.
        ApiRequests.getOrgAccountInfo(groupId, device_number, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getOrgAccountInfoApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // On a non-200 code nothing is written, and the event below still fires with the
                // same code and ds.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    AccountInfoDef infoDef = AccountInfoDef.parseObject(data);
                    // The account row is saved only when an account id came back. Its where clause
                    // is built from the parsed relation id and parsed account type, so a repeat
                    // reply for the same pair is matched by that pair.
                    if (infoDef != null && !TextUtils.isEmpty(infoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(infoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(infoDef.getRelationId(), infoDef.getAccountType())));
                    }

                    // The preferentials step depends only on parsing succeeding, not on an account
                    // id. A reply with an empty account id still clears and rewrites
                    // preferentials.
                    if (infoDef != null) {
                        // The delete runs before any insert and runs even when the reply has no
                        // preferentials array. Preferentials are filed under the ORG type set by
                        // this method, while the account row above is keyed by the parsed type.
                        PreferentialDef.deleteDefs(infoDef.getRelationId(), AccountInfoDef.AccountType.ORG.ordinal());
                        // preferentials is read from the same data object that held the account
                        // fields.
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(data, "preferentials"));
                        // A null or empty list leaves the relation with no preferentials after the
                        // delete above.
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                // Each parsed preferential is tagged with this account's relation
                                // id and the ORG type before insert, so getMiniUnitPrice can find
                                // it by those keys.
                                def.setRelationId(infoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                }

                // Posted after the storage writes, so a listener that reads the Def tables on this
                // event sees the new rows. The last payload slot is always null here.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_ACCOUNT_INFO, code, power, ds, null);

            }
        });

    }

    /**
     * 为微帮会员购买产品
     * @param deviceNumber
     * @param productId
     * @param provideType
     */
    public static void buyVipMember(String deviceNumber, String productId, String provideType) {
        // Only code and ds come back to the listener. This is the non-Alipay purchase path; the
        // Alipay path is alipayBuyVipMember.
        ApiRequests.buyWeibangProduct(deviceNumber, productId, provideType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Nothing is stored for this purchase; any refreshed balance has to come from a
                // later account fetch.
                WBEventBus.post(WBEventBus.WBEventOption.WB_WEIBANG_BUY_VIP_MEMBER_API, code, (Object) ds);

            }
        });
    }

    /**
     * 获取个人账户信息
     * @param userId
     * @param deviceNumber
     */
    public static void getUserAccountInfo(String userId, String deviceNumber) {
        // Same flow as getOrgAccountInfo, but for the personal account: preferentials are filed
        // under USER and the event carries only code and ds.
        ApiRequests.getUserAccountInfo(userId, deviceNumber, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getUserAccountInfoApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Only a 200 reply touches storage; the event below fires on every code.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    AccountInfoDef infoDef = AccountInfoDef.parseObject(data);
                    // The account is upserted by the where clause built from relation id and type,
                    // and only when an account id is present.
                    if (infoDef != null && !TextUtils.isEmpty(infoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(infoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(infoDef.getRelationId(), infoDef.getAccountType())));
                    }

                    // The preferentials are replaced under USER, whatever account type was parsed
                    // for the row above.
                    if (infoDef != null) {
                        PreferentialDef.deleteDefs(infoDef.getRelationId(), AccountInfoDef.AccountType.USER.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(data, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(infoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                }

                // Unlike the org variant, no caller value is echoed back.
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_ACCOUNT_INFO, code, ds);

            }
        });
    }

    /**
     * 申请退款
     * @param deviceNumber
     * @param orderId
     * @param reason
     * @param requestContent
     */
    public static void applyRefund(String deviceNumber, String orderId, String reason, String requestContent) {
        // Sends the refund request and reports only code and ds; no order or trade row is changed
        // here.
        ApiRequests.applyRefund(deviceNumber, orderId, reason, requestContent, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("applyRefundApi >>> responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // The listener gets ds for both success and failure messages.
                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_REFUND_API, code, (Object) ds);

            }
        });
    }


    /**
     * 个人阿里支付
     * @param deviceNumber
     * @param amount
     * @param tradeType
     */
    public static void aliUserCharge(String deviceNumber, String amount, String tradeType) {
        // Starts a personal top-up through Alipay. On success it stores the account, the trade and
        // the preferentials from the reply, then passes the parsed trade to the listener.
        ApiRequests.aliUserCharge(deviceNumber, amount, tradeType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("aliUserChargeApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // The success branch and the else branch post the same option, but with different
                // payload counts: three values on 200, two otherwise.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    // The account fields come from the nested relation_account_info object, not
                    // from data itself, while the trade below is parsed from data.
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    // An account without an id is not saved, but it is still used below to tag the
                    // trade and the preferentials.
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    // A trade is stored only when it has an order id. When accountInfoDef failed
                    // to parse, the trade keeps whatever relation id it was parsed with.
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        // The trade is linked to the account's relation id so that it is filed
                        // under the same relation as the account row.
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // The type is forced to USER here, regardless of the type parsed from
                        // relation_account_info.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        // Preferentials are replaced only when relation_account_info parsed, and
                        // they are read from that nested object rather than from data.
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.USER.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                    // tradeListDef may be null or lack an order id, because it is posted even when
                    // the save above was skipped; listeners must check it.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_USER_CHARGE, code, ds, tradeListDef);

                } else {

                    // Failure posts only code and ds, with no trade slot.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_USER_CHARGE, code, ds);

                }

            }
        });
    }

    /**
     * 获取指定组织的“我的分摊”流水列表
     * @param deviceNumber
     * @param groupId
     */
    public static void getMySharePaymentTradeList(String deviceNumber, String groupId) {
        // Fetches this user's cost-share trade list for one group and hands the raw data object to
        // listeners without storing it.
        ApiRequests.getMySharePaymentTradeList(deviceNumber, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getMySharePaymentTradeListApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // The success payload is a JSONObject; the failure event carries only the code,
                // with no ds.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MY_SHARE_PAYMENT_TRADE_LIST, code, data);

                } else {

                    // ds was read above but is not included in the failure event.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_MY_SHARE_PAYMENT_TRADE_LIST, code);

                }



            }
        });
    }

    /**
     * 获取订单验证问题
     * @param deviceNumber
     * @param orderId
     */
    public static void getOrderAnswerQuestions(String deviceNumber, String orderId) {
        // Fetches the verification questions for an order and posts them as a parsed OrderAQDef
        // list.
        ApiRequests.getOrderAnswerQuestions(deviceNumber, orderId, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getOrderAnswerQuestionsApi >>> responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");

                JSONObject data;
                if (200 == code) {

                    data = JsonUtils.optJsonObject(json, "data");
                    // The questions sit under data.order_answer_questions; the array is parsed in
                    // the order given.
                    JSONArray array = JsonUtils.optJsonArray(data, "order_answer_questions");
                    List<OrderAQDef> defList = OrderAQDef.parseArray(array);

                    // The list is posted as it is, even when it is empty or the parse yields null,
                    // so listeners need to allow for both.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORDER_ANSWER_QUESTIONS_API, code, defList);

                } else {
                    String ds = JsonUtils.optString(json, "ds");
                    // On failure the payload is the ds string instead of a list, so listeners must
                    // branch on the code before casting.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORDER_ANSWER_QUESTIONS_API, code, (Object) ds);
                }

            }
        });
    }

    /**
     * 前台支付宝支付回调，上传支付结果
     * @param deviceNumber
     * @param outTradeNo
     * @param trade_no
     * @param result
     * @param rawResult
     */
    public static void uploadAliPaymentResult(String deviceNumber, String outTradeNo, String trade_no, int result, String rawResult) {
        // Sends outTradeNo, trade_no, the int result and the raw result string in one request; the
        // reply is written to the log, and no event is posted.
        ApiRequests.uploadAliPaymentResult(deviceNumber, outTradeNo, trade_no, result, rawResult, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("uploadAliPaymentResultApi >>> responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

            }
        });
    }

    /**
     * 获取群组账户信息
     * @param deviceNumber
     * @param groupId
     */
    public static void getGroupAccountInfo(String deviceNumber, String groupId) {
        // Same flow as getUserAccountInfo for a group account: preferentials are filed under
        // GROUP, and the event carries code and ds.
        ApiRequests.getGroupAccountInfo(deviceNumber, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getGroupAccountInfoApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Storage is updated only for a 200 reply; the event is posted for every code.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    AccountInfoDef infoDef = AccountInfoDef.parseObject(data);
                    if (infoDef != null && !TextUtils.isEmpty(infoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(infoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(infoDef.getRelationId(), infoDef.getAccountType())));
                    }

                    if (infoDef != null) {
                        // The delete and reinsert are keyed by relation id plus GROUP, so
                        // preferentials for the same relation id under USER or ORG are left alone.
                        PreferentialDef.deleteDefs(infoDef.getRelationId(), AccountInfoDef.AccountType.GROUP.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(data, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(infoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.GROUP.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                }

                // Posted after the writes, so listeners reading the stored account see the
                // refreshed data.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_ACCOUNT_INFO, code, ds);

            }
        });

    }

    /**
     * 阿里流量充值 - 根据手机号
     * @param mobile
     * @param device_number
     * @param productId
     */
    public static void alipayTrafficPurchaseByMobile(String mobile,
                                                     String device_number,
                                                     String productId,
                                                     String provideType) {
        // Orders traffic through Alipay. On success it stores the trade and sends listeners the
        // ds, sign and orderId needed to continue the payment.
        ApiRequests.purchaseTrafficByAlipay(mobile, device_number, productId, provideType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("alipayTrafficPurchaseByMobileApi >>> responseData = %s", json);

                String ds = JsonUtils.optString(json, "ds");
                int code = JsonUtils.optInt(json, "code");

                // A reply whose code is not 200 still produces an event, with an empty sign.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存交易订单
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    // The event is posted only inside this branch, so a 200 reply without an order
                    // id reaches no listener.
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {

                        tradeListDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                        // Unlike the charge methods, this path saves with saveSafelyByWhere and
                        // sets no relation id; only the USER type is added to the parsed trade.
                        TradeListDef.saveSafelyByWhere(tradeListDef);

                        // A ContentValues is used as a small keyed payload; listeners read it by
                        // the keys ds, sign and orderId.
                        ContentValues values = new ContentValues();
                        values.put("ds", ds);
                        values.put("sign", tradeListDef.getAlipaySign());
                        values.put("orderId", tradeListDef.getOrderId());

                        // Example: a 200 reply with order "x" and sign "s" posts code 200 with
                        // {ds, sign: "s", orderId: "x"}.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ALIPAY_TRAFFIC_PURCHASE_BY_MOBILE_API, code, values);
                    }


                } else {

                    // The failure payload has no orderId key and an empty sign, so a listener can
                    // test the sign for emptiness before starting the payment.
                    ContentValues values = new ContentValues();
                    values.put("ds", ds);
                    values.put("sign", "");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALIPAY_TRAFFIC_PURCHASE_BY_MOBILE_API, code, values);

                }

            }
        });
    }

    /**
     * 组织阿里支付
     * @param deviceNumber
     * @param orgId
     * @param amount
     */
    public static void aliOrgCharge(String deviceNumber, String orgId, String amount) {
        // Organisation top-up through Alipay, following the same order of steps as aliUserCharge
        // but filing the trade and preferentials under ORG.
        ApiRequests.chargeOrgByAli(deviceNumber, orgId, amount, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("aliOrgChargeApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    // Account data comes from data.relation_account_info; the trade below is
                    // parsed from data.
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // The trade is tagged ORG whatever type relation_account_info reported.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        // Preferentials are replaced only if relation_account_info parsed; they
                        // are read from that nested object.
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.ORG.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                    // The parsed trade is posted even when it was not saved, so it may be null or
                    // lack an order id.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_ORG_CHARGE, code, ds, tradeListDef);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_ORG_CHARGE, code, ds);

                }

            }
        });
    }

    /**
     * 为微帮会员购买产品
     * @param deviceNumber
     * @param productId
     */
    public static void alipayBuyVipMember(String deviceNumber, String productId) {
        // Alipay purchase of a membership product, with the same reply handling as
        // alipayTrafficPurchaseByMobile but posting WB_ALIPAY_BUY_VIP_MEMBER_API.
        ApiRequests.alipayBuyProduct(deviceNumber, productId, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("alipayBuyVipMemberApi >>> responseData = %s", json);

                String ds = JsonUtils.optString(json, "ds");
                int code = JsonUtils.optInt(json, "code");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    // 保存交易订单
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    // No event is posted for a 200 reply whose trade lacks an order id.
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {

                        tradeListDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                        TradeListDef.saveSafelyByWhere(tradeListDef);

                        // The payload keys ds, sign and orderId match the traffic purchase, so one
                        // listener shape can serve both.
                        ContentValues values = new ContentValues();
                        values.put("ds", ds);
                        values.put("sign", tradeListDef.getAlipaySign());
                        values.put("orderId", tradeListDef.getOrderId());

                        WBEventBus.post(WBEventBus.WBEventOption.WB_ALIPAY_BUY_VIP_MEMBER_API, code, values);
                    }

                } else {

                    // On failure the sign is empty and there is no orderId key.
                    ContentValues values = new ContentValues();
                    values.put("ds", ds);
                    values.put("sign", "");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALIPAY_BUY_VIP_MEMBER_API, code, values);

                }

            }
        });
    }

    /**
     * 获取个人账户流水信息
     * @param deviceNumber
     * @param trade_time
     * @param pageSize
     * @param pageIndex
     */
    public static void getUserTradeListBySeq(String deviceNumber, String trade_time, int pageSize, int pageIndex) {
        // Pages through personal trades starting from trade_time; the trailing empty string fills
        // the request's extra argument, which getOrgTradeListBySeq uses for an org id.
        ApiRequests.getUserTradeListBySeq(deviceNumber, trade_time, pageSize, pageIndex, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getUserTradeListBySeqApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Trades are parsed but not stored; the list goes straight to listeners.
                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(json, "data");
                    List<TradeListDef> defList = TradeListDef.parseArray(data);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code, defList);

                } else {
                    // The failure event has only the code, with no ds.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_TRADE_LIST, code);
                }

            }
        });
    }

    /**
     * 提交订单验证问题和答案
     * @param deviceNumber
     * @param orderId
     * @param orderQuestionId
     * @param questionNumber
     * @param answer
     */
    public static void orderAnswerQuestion(String deviceNumber, String orderId, String orderQuestionId, int questionNumber, String answer) {
        // Submits one answer, identified by orderQuestionId and questionNumber, and reports code
        // and ds; nothing is stored.
        ApiRequests.orderAnswerQuestion(deviceNumber, orderId, orderQuestionId, questionNumber, answer, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("orderAnswerQuestionApi >>> responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // ds is posted for every code, so the listener can show the server's message after
                // both a correct and a wrong answer.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ORDER_ANSWER_QUESTION_API, code, (Object) ds);

            }
        });
    }

    /**
     * 个人→组织账户间转账
     * @param deviceNumber
     * @param orgId
     * @param amount
     * @param password
     * @param payDescription
     */
    public static void transferPersonToOrg(String deviceNumber,
                                           String orgId,
                                           double amount,
                                           String password,
                                           String payDescription) {

        // Transfers from the user to an organisation. The amount is sent as a double, and on
        // success the user account, trade and preferentials are refreshed.
        ApiRequests.transferPersonToOrg(deviceNumber, orgId, amount, password, payDescription, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("transferPersonToOrgApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // On failure nothing is written; the event below is the same for both branches
                // apart from the code.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    // The refreshed account comes from relation_account_info; its absence skips
                    // the account save and the preferential refresh, but not the trade save.
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    // The trade is saved with save rather than saveSafelyByWhere, the same as the
                    // other charge and transfer paths.
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // Filed under USER, since the paying side in this reply is treated as the
                        // personal account.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        // Preferentials for the relation are deleted under USER before the new
                        // list is inserted.
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.USER.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }
                }

                // Only the code is posted, with no ds or trade, so listeners must reload stored
                // data to see the new balance.
                WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_PERSON_TO_ORG, code);
            }
        });

    }

    /**
     * 群组阿里支付
     * @param deviceNumber
     * @param groupId
     * @param amount
     */
    public static void aliGroupCharge(String deviceNumber, String groupId, String amount) {
        // Group top-up through Alipay, the same as aliUserCharge but with trade and preferentials
        // filed under GROUP.
        ApiRequests.aliGroupCharge(deviceNumber, groupId, amount, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("aliGroupChargeApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // GROUP is fixed here, whatever type the parsed account reports.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.GROUP.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        // The delete runs before the inserts, even when the reply carries no
                        // preferentials.
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.GROUP.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.GROUP.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }

                    // The trade is posted even when its save was skipped for lack of an order id.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_GROUP_CHARGE, code, ds, tradeListDef);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ALI_GROUP_CHARGE, code, ds);
                }

            }
        });
    }

    /**
     * 组织→个人账户间转账
     * @param orgId
     * @param beneficiaryId
     * @param paymentPassword
     * @param amount
     * @param txType
     * @param payDescription
     */
    public static void transferOrgToPerson(String orgId,
                                           String beneficiaryId,
                                           String paymentPassword,
                                           double amount,
                                           String txType,
                                           String payDescription) {

        // Transfers from an organisation to a person. On success the account, trade and
        // preferentials in relation_account_info are refreshed under ORG.
        ApiRequests.transferOrgToPerson(orgId, beneficiaryId, paymentPassword, amount, txType, payDescription, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("transferOrgToPersonApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Storage is changed only for code 200; the event after this block fires in every
                // case.
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // ORG is used because this reply is filed against the organisation
                        // account.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.ORG.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }
                }

                // Posts only the code; ds is read but not passed on.
                WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_ORG_TO_PERSON, code);

            }
        });

    }

    /**
     * 获取可用的账号信息
     * @param userId
     * @param accountType
     */
    public static void getUsableAccountInfos(final String userId, final int accountType) {
        // Loads every usable account the user can act for. Each item may carry account, org_info
        // and group_info data, which is stored or merged, and the org ids found are posted.
        ApiRequests.getUsableAccountInfos(userId, userId, accountType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getUsableAccountInfosApi responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Created before the code check, so failures and empty replies post an empty list
                // rather than null.
                List<String> weibangOrgIds = new ArrayList<>();

                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(json, "data");

                    // A null or empty data array skips the loop, and the event still fires with
                    // the empty list.
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            // Each element is handled alone; a missing sub-object in one element
                            // does not stop the others.
                            JSONObject jsonObject = JsonUtils.optJsonObject(data, i);

                            AccountInfoDef infoDef = AccountInfoDef.parseObject(jsonObject);
                            // Same id guard as elsewhere: the row is saved only with an account
                            // id.
                            if (infoDef != null && !TextUtils.isEmpty(infoDef.getAccountId())) {
                                AccountInfoDef.saveSafelyByWhere(infoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(infoDef.getRelationId(), infoDef.getAccountType())));
                            }

                            if (infoDef != null) {
                                // Unlike the single-account methods, the type comes from the
                                // parsed account, so each element's preferentials are replaced
                                // under that element's own type.
                                PreferentialDef.deleteDefs(infoDef.getRelationId(), infoDef.getAccountType());
                                List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(jsonObject, "preferentials"));
                                if (preferentialDefList != null && preferentialDefList.size() > 0) {
                                    for (PreferentialDef def : preferentialDefList) {
                                        def.setRelationId(infoDef.getRelationId());
                                        // Each inserted preferential takes the same type used for
                                        // the delete, keeping deletes and inserts paired.
                                        def.setAccountType(infoDef.getAccountType());
                                        PreferentialDef.insertDef(def);
                                    }
                                }
                            }

                            // org_info is optional per element; a missing or id-less org is
                            // skipped.
                            JSONObject orgInfoJson = JsonUtils.optJsonObject(jsonObject, "org_info");
                            OrgListDef org = OrgListDef.parseObject(orgInfoJson);
                            if (org != null && !TextUtils.isEmpty(org.getOrgId())) {

                                // Ids are added in reply order, and a repeated org id is added
                                // again. For example, elements with orgs A, A and B yield [A, A,
                                // B].
                                weibangOrgIds.add(org.getOrgId());

                                // An org already stored is not overwritten; only orgs not yet
                                // stored are inserted.
                                if (!OrgListDef.isOrgExist(org.getOrgId())) {
                                    OrgListDef.save(org);
                                }

                            }

                            // group_info is only merged into groups already stored; a group not
                            // found locally is not inserted.
                            JSONObject groupInfoJson = JsonUtils.optJsonObject(jsonObject, "group_info");
                            GroupListDef groupDef = GroupListDef.parseObject(groupInfoJson);
                            if (groupDef != null && !TextUtils.isEmpty(groupDef.getGroupId())) {
                                // Only the hasWallet flag is updated, leaving other stored group
                                // fields as they are.
                                if (GroupListDef.isGroupExist(groupDef.getGroupId())) {
                                    // Stored as 1 or 0 because the column is written as an
                                    // Integer.
                                    int hasWallet = groupDef.isHasWallet() ? 1 : 0;
                                    ContentValues cv = new ContentValues();
                                    cv.put("hasWallet", Integer.valueOf(hasWallet));
                                    cv.put("w_groupId", groupDef.getGroupId());

                                    // w_groupId in the ContentValues is passed to getUpdateSQL
                                    // alongside hasWallet, and the two together build the update.
                                    GroupListDef.update(GroupListDef.getUpdateSQL(cv));
                                }
                            }
                        }
                    }

                }

                // The org id list goes out even when the code is not 200, in which case it is
                // empty.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_ACCOUNT_INFOS, code, ds, weibangOrgIds);

            }
        });
    }

    /**
     * 获取组织账户流水信息
     * @param deviceNumber
     * @param trade_time
     * @param pageSize
     * @param pageIndex
     * @param orgId
     * @param opts
     */
    public static void getOrgTradeListBySeq(String deviceNumber, String trade_time, int pageSize, int pageIndex, String orgId, String opts) {
        // Pages through an organisation's trades from trade_time, with orgId and opts passed
        // through unchanged; results are posted, not stored.
        ApiRequests.getOrgTradeListBySeq(deviceNumber, trade_time, pageSize, pageIndex, orgId, opts, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getOrgTradeListBySeqApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                // Success posts the parsed TradeListDef list; listeners must handle null or empty.
                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(json, "data");
                    List<TradeListDef> defList = TradeListDef.parseArray(data);

                    WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code, defList);

                } else {
                    // The failure event has only the code.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_TRADE_LIST, code);
                }

            }
        });
    }

    /**
     * 获取群账号交易信息
     * @param deviceNumber
     * @param trade_time
     * @param pageSize
     * @param pageIndex
     */
    public static void getGroupTradeListBySeq(String deviceNumber, String trade_time, int pageSize, int pageIndex) {
        // Group trade paging; as with personal paging, the fifth argument is an empty string and
        // the list is not stored.
        ApiRequests.getGroupTradeListBySeq(deviceNumber, trade_time, pageSize, pageIndex, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("getGroupTradeListBySeqApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(json, "data");
                    List<TradeListDef> defList = TradeListDef.parseArray(data);

                    // The parsed list is posted as it is, in reply order.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_TRADE_LIST, code, defList);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GROUP_TRADE_LIST, code);
                }

            }
        });
    }

    /**
     * 个人间转账
     * @param sourceId
     * @param targetId
     * @param amount
     * @param paymentPassword
     * @param remark
     */
    public static void transferBetweenPerson(String sourceId, String targetId, double amount, String paymentPassword, String remark) {
        // Transfers between two people. On success the account, trade and preferentials from
        // relation_account_info are refreshed under USER.
        ApiRequests.transferBetweenPerson(sourceId, targetId, amount, paymentPassword, remark, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("transferBetweenPersonApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // USER is fixed for the trade, regardless of the parsed account type.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.USER.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }
                }

                // Only the code is posted; listeners reload stored data for the new balance.
                WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_BETWEEN_PERSON, code);

            }
        });

    }

    /**
     * 组织间转账
     * @param sourceId
     * @param operatorId
     * @param targetId
     * @param amount
     * @param paymentPassword
     * @param remark
     */
    public static void transferBetweenOrg(String sourceId, String operatorId, String targetId, double amount, String paymentPassword, String remark) {
        // Transfers between two organisations, with operatorId sent alongside. On success the
        // reply's account, trade and preferentials are stored under ORG.
        ApiRequests.transferBetweenOrg(sourceId, operatorId, targetId, amount, paymentPassword, remark, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {

                Timber.i("transferBetweenOrgApi: responseData = %s", json);

                int code = JsonUtils.optInt(json, "code");
                String ds = JsonUtils.optString(json, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");

                    // 保存账户信息
                    JSONObject relationAccountInfoJson = JsonUtils.optJsonObject(data, "relation_account_info");
                    AccountInfoDef accountInfoDef = AccountInfoDef.parseObject(relationAccountInfoJson);
                    if (accountInfoDef != null && !TextUtils.isEmpty(accountInfoDef.getAccountId())) {
                        AccountInfoDef.saveSafelyByWhere(accountInfoDef, AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountInfoDef.getRelationId(), accountInfoDef.getAccountType())));
                    }

                    // 保存订单交易信息
                    TradeListDef tradeListDef = TradeListDef.parseObject(data);
                    if (tradeListDef != null && !TextUtils.isEmpty(tradeListDef.getOrderId())) {
                        if (accountInfoDef != null) {
                            tradeListDef.setRelationId(accountInfoDef.getRelationId());
                        }
                        // ORG is fixed for the trade whatever the reply says.
                        tradeListDef.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                        TradeListDef.save(tradeListDef);
                    }

                    // 保存账号优惠信息
                    if (accountInfoDef != null) {
                        PreferentialDef.deleteDefs(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.ORG.ordinal());
                        List<PreferentialDef> preferentialDefList = PreferentialDef.parseArray(JsonUtils.optJsonArray(relationAccountInfoJson, "preferentials"));
                        if (preferentialDefList != null && preferentialDefList.size() > 0) {
                            for (PreferentialDef def : preferentialDefList) {
                                def.setRelationId(accountInfoDef.getRelationId());
                                def.setAccountType(AccountInfoDef.AccountType.ORG.ordinal());
                                PreferentialDef.insertDef(def);
                            }
                        }
                    }
                }

                // Posted for every code once the writes are done, carrying only the code.
                WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_BETWEEN_ORG, code);

            }
        });

    }

    /**
     * 空实现
     */
    public static void setAccountState(String relationId, int accountType, boolean enabled) {}

}
