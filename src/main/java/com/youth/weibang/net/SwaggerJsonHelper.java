/*
 * Converts model objects to and from JSON text through the one Gson instance held by
 * ApiClientFactory. serialize writes any object out, and each deserializeX method parses a string
 * into one model type or a list of a model type. Every deserializer checks for null or empty input
 * first and then returns a fixed fallback for its type. For some types the fallback is null, for
 * lists it is an empty ArrayList, and for the rest it is a newly built empty model. Non-empty text
 * goes straight to Gson, so malformed JSON surfaces as Gson's own exception.
 */
package com.youth.weibang.net;

import android.text.TextUtils;

import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.EditMarriageUserInfo;
import com.example.weibang.swaggerclient.model.MarriageUserDetail;
import com.example.weibang.swaggerclient.model.MyUserDetail;
import com.example.weibang.swaggerclient.model.Pos;
import com.example.weibang.swaggerclient.model.ResDataGetOrgTags;
import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;
import com.example.weibang.swaggerclient.model.ServicePointActivity;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.example.weibang.swaggerclient.model.TopicDetail;
import com.example.weibang.swaggerclient.model.UrlDetail;
import com.example.weibang.swaggerclient.model.WholeMarriageUserInfo;
import com.google.gson.reflect.TypeToken;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.swagger.model.MyCollectDef;
import com.youth.weibang.swagger.model.ResDataSearchMapServicesCollection390;
import com.youth.weibang.swagger.model.ServicePointDef;
import com.youth.weibang.swagger.model.ShareMediaMsgDef;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * swagger resful api辅助类
 */
public class SwaggerJsonHelper {
    public SwaggerJsonHelper() {

    }

    /**
     * 序列化Object对象
     *
     * @param obj
     * @return 返回json字符串, 如果obj为空的话，返回空字符串
     */
    public static String serialize(Object obj) {
        // Null input gives "" rather than the text "null"; a non-null object's full JSON is logged
        // before it is returned.
        String jsonString = "";
        if (obj != null) {
            jsonString = ApiClientFactory.getInstance().getGson().toJson(obj);
            Timber.i("serialize >>> jsonString = %s", jsonString);
        }
        return jsonString;
    }

    /**
     * Empty or null input returns null here, so callers must null-check, unlike most of the
     * single-object deserializers below.
     */
    public static EditMarriageUserAttribute deserializeEditMarriageUserAttribute(String jsonString) {
        Timber.i("EditMarriageUserAttribute >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            // The anonymous TypeToken subclass captures the target type for Gson; it is required
            // for the List variants, whose element type is otherwise lost to erasure.
            Type listType = new TypeToken<EditMarriageUserAttribute>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return null;
    }

    public static EditMarriageUserInfo deserializeEditMarriageUserInfo(String jsonString) {
        Timber.i("EditMarriageUserInfo >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<EditMarriageUserInfo>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return null;
    }

    /**
     * Empty input gives a new empty, modifiable list, so callers can iterate or add items without
     * a null check.
     */
    public static List<MapServiceDef> deserializeMapServiceDefs(String jsonString) {
        Timber.i("deserializeMapServiceDef >>> jsonString = %s", jsonString);

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<List<MapServiceDef>>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ArrayList<MapServiceDef>();
    }

    public static List<MarriageUserDetail> deserializeMarriageUserDetails(String jsonString) {
        Timber.i("deserializeMarriageUserDetail >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<List<MarriageUserDetail>>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ArrayList<MarriageUserDetail>();
    }

    /**
     * Like the edit-user methods, empty input gives null instead of an empty TopicDetail.
     */
    public static TopicDetail deserializeTopicDetail(String jsonString) {
        Timber.i("deserializeTopicDetail >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<TopicDetail>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return null;
    }

    public static List<MyCollectDef> deserializeMyCollects(String jsonString) {
        Timber.i("myCollect >>> jsonString = %s", jsonString);

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<List<MyCollectDef>>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ArrayList<MyCollectDef>();
    }

    /**
     * Empty input gives a new MyUserDetail, so callers receive a non-null object whose fields hold
     * their defaults.
     */
    public static MyUserDetail deserializeMyUserDetail(String jsonString) {
        Timber.i("myUserDetail >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<MyUserDetail>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new MyUserDetail();
    }

    public static Pos deserializePos(String jsonString) {
        Timber.i("pos >>> jsonString = %s", jsonString);

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<Pos>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new Pos();
    }

    public static ResDataGetOrgTags deserializeResDataGetOrgTags(String jsonString) {
        Timber.i("resDataGetOrgTags >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ResDataGetOrgTags>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ResDataGetOrgTags();
    }

    public static ResDataICONIOSGetMapIcon deserializeResDataIconIosGetMapIcon(String jsonString) {
        Timber.i("resDataICONIOSGetMapIcon >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ResDataICONIOSGetMapIcon>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ResDataICONIOSGetMapIcon();
    }

    public static ResDataSearchMapServicesCollection390 deserializeResDataSearchMapServicesCollection390(String jsonString) {
        Timber.i("ResDataSearchMapServicesCollection390 >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ResDataSearchMapServicesCollection390>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ResDataSearchMapServicesCollection390();
    }

    public static ServicePointDef deserializeServicePointDef(String jsonString) {
        Timber.i("servicePoint >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ServicePointDef>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ServicePointDef();
    }

    public static ServicePointActivity deserializeServicePointActivity(String jsonString) {
        Timber.i("servicePointActivity >>> jsonString = %s", jsonString);

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ServicePointActivity>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ServicePointActivity();
    }

    /**
     * Unlike the other methods, it logs only a marker and not the JSON body.
     */
    public static ShareMediaInfo deserializeShareMediaInfo(String jsonString) {
        Timber.i("shareMediaInfo >>> ");

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ShareMediaInfo>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ShareMediaInfo();
    }

    /**
     * Empty input gives an empty list; non-empty text must be a JSON array for the list type to
     * parse.
     */
    public static List<ShareMediaInfo> deserializeShareMediaInfos(String jsonString) {
        Timber.i("shareMediaInfos >>> ");

        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<List<ShareMediaInfo>>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ArrayList<ShareMediaInfo>();
    }

    public static ShareMediaMsgDef deserializeShareMediaMsgDef(String jsonString) {
        Timber.i("ShareMediaMsg >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<ShareMediaMsgDef>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new ShareMediaMsgDef();
    }

    /**
     * RequestUrlBuilder.parseUrlDetail and newUrlDetail reach this method, so their empty-input
     * result is this new UrlDetail.
     */
    public static UrlDetail deserializeUrlDetail(String jsonString) {
        Timber.i("urlDetail >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<UrlDetail>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new UrlDetail();
    }

    public static WholeMarriageUserInfo deserializeWholeMarriageUserInfo(String jsonString) {
        Timber.i("wholeMarriageUserInfo >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<WholeMarriageUserInfo>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return new WholeMarriageUserInfo();
    }

    /**
     * Unlike the other list methods, empty input gives null rather than an empty list.
     */
    public static List<CurrencyListItem> deserializeCurrencyListItems(String jsonString) {
        Timber.i("desCurrencyListItems >>> jsonString = %s", jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            Type listType = new TypeToken<List<CurrencyListItem>>(){}.getType();
            return ApiClientFactory.getInstance().getGson().fromJson(jsonString, listType);
        }

        return null;
    }
}
