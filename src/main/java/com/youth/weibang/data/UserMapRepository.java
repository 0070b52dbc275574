/*
 * Static wrappers around the map-related ApiRequests calls; each callback reads "code" from the
 * response and posts a WBEventBus event. Only three flows write local data: a successful
 * city-position update stores the sent values, hide/show set the isHide flag, and users-by-city
 * saves unknown users and marks each person's relationship to the given uid. getUsersByCityId does
 * its parsing and database work on a ThreadPoolUtils pool thread rather than in the callback. Most
 * wrappers post their event only for code 200 and stay silent otherwise. The display, statistics
 * and city searches post the raw "data" string for any code.
 */
package com.youth.weibang.data;

import android.database.DatabaseUtils;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 用户地图仓库
 */
public class UserMapRepository {

    /**
     * 更新用户所在城市信息
     *
     * @param uploadUid
     * @param cityId
     * @param cityName
     * @param lat
     * @param lng
     */
    public static void updateUserCityPos(String uploadUid, String cityId, String cityName, double lat, double lng) {

        // uploadUid is passed as both user arguments of the request.
        ApiRequests.updateUserCityPos(uploadUid, uploadUid, cityId, cityName, lat, lng, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("updateUserCityPosApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                // The local user row is updated with the same city and coordinates that were sent,
                // and only on 200. The event below carries whatever code came back.
                if (200 == code) {
                    // 更新用户DB信息
                    UserInfoDef.updateLL(uploadUid, cityId, cityName, lat, lng);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_UPDATE_CITY_POS, code);
            }
        });
    }

    /**
     * 把用户隐藏在地图中
     *
     * @param userId 用户Id
     */
    public static void hideUserInMap(final String userId) {
        // The login uid is sent as the acting user and userId as the user to hide.
        ApiRequests.hideUser(AccountSession.getLoginUid(), userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                try {
                    if (200 == message.getInt("code")) {
                        // sqlEscapeString wraps the id in quotes and escapes it, so it is embedded
                        // as a string literal. String.valueOf turns a null id into the text
                        // "null".
                        String sql = "UPDATE user_info_list set isHide = 1 WHERE uid = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
                        UserInfoDef.update(sql);
                        // The event is posted only on success. Otherwise error_string is logged,
                        // and if that key is missing the getString exception is caught and
                        // printed, so no event is posted.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_HIDE_IN_MAP, 200);
                    } else {
                        LogHelper.log("hideUserApi", message.getString("error_string"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据城市代码查用户
     *
     * @param uid    用户Id
     * @param cityId 城市Id
     */
    public static void getUsersByCityId(String uid, String cityId) {
        ApiRequests.getUserListByCityId(uid, cityId, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                // Parsing and database writes run on a pool thread, and the event below is posted
                // from that thread.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String ds = JsonUtils.optString(message, "ds");
                        // A non-200 response posts only the code, without a person list, and
                        // stops.
                        if (200 != code) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_CITY_ID, code);
                            return;
                        }

                        JSONObject data = JsonUtils.optJsonObject(message, "data");
                        // The same user_list array is parsed twice: into PersonInfoDef objects
                        // that are flagged and sent to listeners, and into UserInfoDef rows that
                        // are stored.
                        JSONArray userArray = JsonUtils.optJsonArray(data, "user_list");

                        // 将JSONArray对象转为List集合, json转模型
                        List<PersonInfoDef> persons = PersonInfoDef.parseArray(userArray);

                        // 解析用户数据
                        List<UserInfoDef> users = UserInfoDef.parseBaseArray(userArray);

                        // 更新用户数据到DB数据
                        if (users != null && users.size() > 0) {
                            for (UserInfoDef def : users) {
                                // Users already in user_info_list are left untouched; only new
                                // ones are saved.
                                if (UserInfoDef.isExistInUserInfoList(def.getUid())) continue;
                                // 保存本地不存在的用户
                                UserInfoDef.saveSafely(def);
                            }
                        }

                        // 判断用户的数据是否存在对应的关系表
                        if (persons != null && persons.size() > 0) {
                            for (PersonInfoDef def1 : persons) {
                                // 判断是否是我的好友
                                if (PersonListDefRelational.isExistinFriendList(def1.getUid())) {
                                    // A friend gets both the in-friend-list flag and isMyFriend
                                    // set to 1.
                                    def1.setExistinFriendList(true);
                                    def1.setIsMyFriend(1);
                                }

                                // 判断是否与我同一个群组内
                                List<GroupUserListDefRelational> personGroupList = GroupUserListDefRelational.getDbGroupUserRelationalDefs(def1.getUid());
                                // Walks every group the person belongs to and checks whether uid
                                // is also a member. The first shared group sets the flag and ends
                                // the loop.
                                if (personGroupList != null && personGroupList.size() > 0) {
                                    for (GroupUserListDefRelational def2 : personGroupList) {
                                        if (GroupUserListDefRelational.isExistInGroup(uid, def2.getGroupId())) {
                                            def1.setExistInSameGroup(true);
                                            break;
                                        }
                                    }
                                }

                                // 判断是否与我同一个机构内
                                List<OrgUserListDefRelational> personOrgList = OrgUserListDefRelational.getDbOrgUserRelationalDefsByUid(def1.getUid());
                                if (personOrgList != null && personOrgList.size() > 0) {
                                    // Organizations are checked in order, and the first one shared
                                    // with uid sets existInSameOrg and stops the loop. Each
                                    // unshared organization visited before that sets
                                    // notInTheSameOrg when getIsOrg() is 1. isMyFriend becomes 1
                                    // in either case.
                                    for (OrgUserListDefRelational def3 : personOrgList) {
                                        if (OrgUserListDefRelational.isExistInOrg(uid, def3.getOrgId())) {
                                            def1.setExistInSameOrg(true);
                                            def1.setIsMyFriend(1);
                                            break;
                                        } else {
                                            if (1 == def1.getIsOrg()) {
                                                def1.setNotInTheSameOrg(true);
                                                def1.setIsMyFriend(1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Posts code 200 with the flagged person list, which may be null when
                        // user_list failed to parse.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_CITY_ID, code, persons);

                    }
                });
            }
        });
    }

    /**
     * 申请服务点加入地图服务
     *
     * @param uid  用户Id
     * @param gid  群组或者组织Id
     */
    public static void applyServicePointToMapService(String uid, String gid) {
        ApiRequests.applyServicePointToMapService(uid, gid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("applyServicePointToMapService >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // Only a 200 response posts the event, with the "data" object; other codes are
                // logged and produce no event.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.APPLY_SERVICE_POINT_TO_MAP_SERVICE, code, data);
                }
            }
        });
    }

    /**
     * 获取服务点申请地图服务状态
     *
     * @param uid  用户Id
     * @param gid  群组或者组织Id
     */
    public static void getServicePointApplyStatus(String uid, String gid) {
        ApiRequests.getServicePointApplyToMapServiceStatus(uid, gid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getServicePointApplyToMapServiceStatus >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // Like the apply call, this posts only on 200, after logging the returned data.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    Timber.i("dogetServicePointApplyToMapServiceStatusApi >>> %s", data);
                    WBEventBus.post(WBEventBus.WBEventOption.GET_SERVICE_POINT_APPLY_TO_MAP_SERVICE_STATUS, code, data);
                }
            }
        });
    }

    /**
     * 把用户显示在地图中
     *
     * @param userId 用户Id
     */
    public static void showUserInMap(final String userId) {
        ApiRequests.showUser(AccountSession.getLoginUid(), userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                try {
                    // Mirrors hideUserInMap but stores isHide = 0, with the same escaping and the
                    // same failure handling.
                    if (200 == message.getInt("code")) {
                        String sql = "UPDATE user_info_list set isHide = 0 WHERE uid = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
                        UserInfoDef.update(sql);
                        WBEventBus.post(WBEventBus.WBEventOption.WB_SHOW_IN_MAP, 200);
                    } else {
                        LogHelper.log("showUserApi", message.getString("error_string"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消申请地图服务点
     *
     * @param pointNo 地图点编号
     */
    public static void cancelPointToMapService(String pointNo) {
        ApiRequests.cancelPointToMapService(pointNo, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("cancelPointToMapService >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // The event is posted only on 200; other codes are just logged.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.CANCEL_POINT_TO_MAP_SERVICE, code, data);
                }
            }
        });
    }

    /**
     * 关闭地图服务点
     *
     * @param ssid       唯一标识
     * @param uid        用户
     * @param mapPointId 地图点Id
     * @param gid        群组或者组织Id
     */
    public static void closePointToMapService(String ssid, String uid, String mapPointId, String gid) {
        ApiRequests.closePointToMapService(ssid, uid, mapPointId, gid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("closePointToMapService >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // The event is posted only on 200, with the "data" object.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.CLOSE_POINT_TO_MAP_SERVICE, code, data);
                }
            }
        });
    }

    /**
     * 搜索地图点
     *
     * @param ssid        唯一标识
     * @param uid         用户Id
     * @param topLeft     四角坐标(左上角)
     * @param bottomRight 四角坐标(右下角)
     * @param pointTypes  地图点类型
     */
    public static void searchMapPoints(String ssid, String uid, LatLng topLeft, LatLng bottomRight,
                                       List<PosDef> pointTypes) {
        ApiRequests.searchMapPoints(ssid, uid, topLeft, bottomRight, pointTypes, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("searchMapPointsApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // The event is posted only on 200; other codes leave listeners without an event.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.SEARCH_MAP_POINTS, code, data);
                }
            }
        });
    }

    /**
     * 根据群组id查询地图点列表
     *
     * @param groupId        群组Id
     * @param servicePointId 服务点Id(分类Id)
     * @param uid            用户Id
     * @param topLeft        四角坐标(左上角)
     * @param bottomRight    四角坐标(右下角)
     */
    public static void getMapPointsByOrgId(String groupId, String servicePointId, String uid, LatLng topLeft, LatLng bottomRight) {
        ApiRequests.getMapPointsByOrgId(uid, groupId, servicePointId, topLeft, bottomRight, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getMapPointsByOrgIdApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                // Note that the request takes uid first, unlike this method's own parameter order.
                // The event is posted only on 200.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.GET_MAP_POINTS_BY_ORGID, code, data);
                }
            }
        });
    }

    /**
     * 从地图页面搜索地图点
     *
     * @param uid            用户Id
     * @param ssid           唯一标识
     * @param serviceLabelId 服务特质标签Id(分类Id)
     * @param nameLabel      模糊关键词
     * @param topLeft        四角坐标(左上角)
     * @param bottomRight    四角坐标(右下角)
     * @param pointTypes     地图点类型
     */
    public static void searchMapPointsByMapDisplay(String uid, final String ssid, String serviceLabelId, String nameLabel,
                                                   LatLng topLeft, LatLng bottomRight, List<PosDef> pointTypes) {
        // ssid is not sent to the server; it is used only as the tag of the posted event.
        ApiRequests.searchMapPointsByMapDisplay(uid, serviceLabelId, nameLabel, topLeft, bottomRight, pointTypes, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("searchMapPointsByMapDisplayApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                // "data" is read as a string, not parsed. The tagged event is posted for any code,
                // so listeners must check the code themselves.
                String data = JsonUtils.optString(object, "data");
                WBEventBus.postTagged(WBEventBus.WBEventOption.WB_SEARCH_ORG_SERVICE_POS_API, code, ssid, data);
            }
        });
    }

    /**
     * 地图页面统计搜索
     *
     * @param gid            组织或者群组Id
     * @param ssid           唯一标识
     * @param contactLabelId 联系人分类Id
     * @param serviceLabelId 服务点分类id
     * @param nameLabel      关键词
     * @param topLeft        坐标
     */
    public static void searchMapPointsByStatistics(String gid, int ssid, String contactLabelId,
                                                   String serviceLabelId, String nameLabel, LatLng topLeft) {
        ApiRequests.searchMapPointsByStatistics(gid, ssid, contactLabelId, serviceLabelId, nameLabel, topLeft, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("searchMapPointsByStatisticsApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String data = JsonUtils.optString(object, "data");
                // Here the int ssid is sent to the server. The raw "data" string is posted for any
                // code.
                WBEventBus.post(WBEventBus.WBEventOption.SEARCH_MAP_POINTS_BY_STATISTICS, code, (Object) data);
            }
        });
    }

    /**
     * 搜索城市接口
     *
     * @param cityId         城市代號
     * @param contactLabelId 联系人分类Id
     * @param serviceLabelId 服务点分类id
     * @param nameLabel      关键词
     * @param topLeft        坐标
     */
    public static void searchMapPointsByCity(String cityId, String contactLabelId, String serviceLabelId,
                                             String nameLabel, LatLng topLeft) {
        ApiRequests.searchMapPointsByCity(cityId, contactLabelId, serviceLabelId, nameLabel, topLeft, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("searchMapPointsByCityApi >>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                String data = JsonUtils.optString(object, "data");
                // The raw "data" string is posted for any code, the same as the statistics search.
                WBEventBus.post(WBEventBus.WBEventOption.SEARCH_MAP_POINTS_BY_CITY, code, (Object) data);
            }
        });
    }

}
