/*
 * Data holder for one service-map entry: a type string, three payload fields, org info, a position
 * and a person-tag match value. Only some fields have setters. personTagMatch and orgInfo are only
 * read here, and serviceActivity is only written, so their values are set outside this class.
 */
package com.youth.weibang.swagger.model;

import com.example.weibang.swaggerclient.model.Pos;
import com.example.weibang.swaggerclient.model.ServicePointActivity;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;

/** One entry of the service map: its type ("Point", "ShareMedia" or "Activity") says which payload is set. */
public class MapServiceDef {

    private int personTagMatch;

    private ServicePointDef servicePoint;

    private ShareMediaInfo shareMediaInfo;

    private ServicePointActivity serviceActivity;

    /**
     * Starts as an empty string rather than null, so comparing it against a type name works before
     * any setType call.
     */
    private String type = "";

    private OrgInfo orgInfo;

    private Pos pos;


    public int getPersonTagMatch() {
        return personTagMatch;
    }

    public ServicePointDef getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(ServicePointDef servicePoint) {
        this.servicePoint = servicePoint;
    }

    public ShareMediaInfo getShareMediaInfo() {
        return shareMediaInfo;
    }

    public void setShareMediaInfo(ShareMediaInfo shareMediaInfo) {
        this.shareMediaInfo = shareMediaInfo;
    }

    public void setServiceActivity(ServicePointActivity serviceActivity) {
        this.serviceActivity = serviceActivity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public Pos getPos() {
        return pos;
    }

    public void setPos(Pos pos) {
        this.pos = pos;
    }
}
