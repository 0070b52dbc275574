package com.youth.weibang.swagger.model;

public class MapServiceDef {

    private String orgInfo = "";

    private ServicePointDef servicePoint;

    private String type = "";

    private String shareMediaInfo = "";

    private String personTagMatch = "";

    private String pos = "";


    public String getOrgInfo() {
        return orgInfo;
    }

    public ServicePointDef getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(ServicePointDef servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareMediaInfo() {
        return shareMediaInfo;
    }

    public String getPersonTagMatch() {
        return personTagMatch;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
