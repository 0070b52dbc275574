/*
 * Maps an activity of a service point to the org_service_point_act_list table and builds it from
 * server JSON. parseArray and parseObject fill instances from snake_case keys. saveSafelyByWhere
 * stores one activity by actId through the private overload, which hands a quoted where string to
 * DbUtils. findAllByWhere, deleteByWhere and that overload print and swallow any exception, so
 * failures never reach the caller. imgLinks is @Transient, so it is filled only on parsed objects,
 * and rows read back keep the empty list it starts with.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "org_service_point_act_list")
public class OrgServicePointActDef {

    /**
     * Local row id; parseObject never sets it, so parsed objects carry 0.
     */
    private int id = 0;

    /**
     * Key that saveSafelyByWhere uses to replace an earlier copy of the same activity.
     */
    private String actId = "";

    private boolean shareOnOff;

    /**
     * Kept as the raw act_img_urls text, while imgLinks holds the img_links array as a list.
     */
    private String actImgUrls = "";

    private int signpeopleNumberLimit;

    private long actBeginTime;

    private String actBigPic = "";

    private String actFunc = "";

    private int femaleNumberLimit;

    /**
     * Not a table column; parseObject fills it element by element from img_links.
     */
    @Transient
    private List<String> imgLinks = new ArrayList<>();

    private boolean end;

    private String actIntroduction = "";

    /**
     * Kept as the text read from tag_defs; nothing here parses it further.
     */
    private String tagDefs = "";

    private String pointId = "";

    private String serviceId = "";

    private String orgId = "";

    private String actPic = "";

    private String shareIntro = "";

    private int maleNumberLimit;

    private long actEndTime;

    private String actName = "";

    private int signEndTimeLimit;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * The where text is passed on unchanged. An exception is only printed, so the caller cannot
     * tell whether any row was removed.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgServicePointActDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgServicePointActDef> findAllByWhere(String where) {
        // Starts null so that a thrown query leaves it null and falls through to the empty list
        // below.
        List<OrgServicePointActDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgServicePointActDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Hands def and the where text to DbUtils. A failure is printed, and the write is lost without
     * the caller knowing.
     */
    private static void saveSafelyByWhere(OrgServicePointActDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgServicePointActDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(OrgServicePointActDef def) {
        if (def == null) {
            return;
        }
        // An actId of a'b produces the where text actId = 'a''b'.
        saveSafelyByWhere(def, "actId = " + q(def.getActId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgServicePointActDef> parseArray(JSONArray array) {
        List<OrgServicePointActDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    /**
     * A null object gives an instance holding only the field defaults. Otherwise each key that is
     * missing takes whatever JsonUtils returns for it.
     */
    public static OrgServicePointActDef parseObject(JSONObject object) {
        OrgServicePointActDef def = new OrgServicePointActDef();
        if (object == null) {
            return def;
        }
        def.setActId(JsonUtils.optString(object, "act_id"));
        def.setShareOnOff(JsonUtils.optBoolean(object, "share_on_off"));
        def.setActImgUrls(JsonUtils.optString(object, "act_img_urls"));
        def.setSignpeopleNumberLimit(JsonUtils.optInt(object, "signpeople_number_limit"));
        def.setActBeginTime(JsonUtils.optLong(object, "act_begin_time"));
        def.setActBigPic(JsonUtils.optString(object, "act_big_pic"));
        def.setActFunc(JsonUtils.optString(object, "act_func"));
        def.setFemaleNumberLimit(JsonUtils.optInt(object, "female_number_limit"));
        // optJsonArray may give null; the loop below tests for that in its condition.
        JSONArray imgLinks = JsonUtils.optJsonArray(object, "img_links");
        // Putting the null check in the loop condition means a missing img_links skips the loop
        // and leaves the list empty.
        for (int i = 0; imgLinks != null && i < imgLinks.length(); i++) {
            // Appends to the list created with def; each element is read as text through
            // optString.
            def.getImgLinks().add(imgLinks.optString(i));
        }
        def.setEnd(JsonUtils.optBoolean(object, "end"));
        def.setActIntroduction(JsonUtils.optString(object, "act_introduction"));
        def.setTagDefs(JsonUtils.optString(object, "tag_defs"));
        def.setPointId(JsonUtils.optString(object, "point_id"));
        def.setServiceId(JsonUtils.optString(object, "service_id"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setActPic(JsonUtils.optString(object, "act_pic"));
        def.setShareIntro(JsonUtils.optString(object, "share_intro"));
        def.setMaleNumberLimit(JsonUtils.optInt(object, "male_number_limit"));
        def.setActEndTime(JsonUtils.optLong(object, "act_end_time"));
        def.setActName(JsonUtils.optString(object, "act_name"));
        def.setSignEndTimeLimit(JsonUtils.optInt(object, "sign_end_time_limit"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public boolean isShareOnOff() {
        return shareOnOff;
    }

    public void setShareOnOff(boolean shareOnOff) {
        this.shareOnOff = shareOnOff;
    }

    public String getActImgUrls() {
        return actImgUrls;
    }

    public void setActImgUrls(String actImgUrls) {
        this.actImgUrls = actImgUrls;
    }

    public int getSignpeopleNumberLimit() {
        return signpeopleNumberLimit;
    }

    public void setSignpeopleNumberLimit(int signpeopleNumberLimit) {
        this.signpeopleNumberLimit = signpeopleNumberLimit;
    }

    public long getActBeginTime() {
        return actBeginTime;
    }

    public void setActBeginTime(long actBeginTime) {
        this.actBeginTime = actBeginTime;
    }

    public String getActBigPic() {
        return actBigPic;
    }

    public void setActBigPic(String actBigPic) {
        this.actBigPic = actBigPic;
    }

    public String getActFunc() {
        return actFunc;
    }

    public void setActFunc(String actFunc) {
        this.actFunc = actFunc;
    }

    public int getFemaleNumberLimit() {
        return femaleNumberLimit;
    }

    public void setFemaleNumberLimit(int femaleNumberLimit) {
        this.femaleNumberLimit = femaleNumberLimit;
    }

    /**
     * Returns the live list, so changes made by a caller show on this object.
     */
    public List<String> getImgLinks() {
        return imgLinks;
    }

    public void setImgLinks(List<String> imgLinks) {
        this.imgLinks = imgLinks;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getActIntroduction() {
        return actIntroduction;
    }

    public void setActIntroduction(String actIntroduction) {
        this.actIntroduction = actIntroduction;
    }

    public String getTagDefs() {
        return tagDefs;
    }

    public void setTagDefs(String tagDefs) {
        this.tagDefs = tagDefs;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getActPic() {
        return actPic;
    }

    public void setActPic(String actPic) {
        this.actPic = actPic;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public int getMaleNumberLimit() {
        return maleNumberLimit;
    }

    public void setMaleNumberLimit(int maleNumberLimit) {
        this.maleNumberLimit = maleNumberLimit;
    }

    public long getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(long actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getSignEndTimeLimit() {
        return signEndTimeLimit;
    }

    public void setSignEndTimeLimit(int signEndTimeLimit) {
        this.signEndTimeLimit = signEndTimeLimit;
    }
}
