package com.youth.weibang.swagger.model;

public class MapServiceDef {

    private String personTagMatch = "";

    private ServicePointDef servicePoint;

    private String type = "";

    private String orgInfo = "";

    private String pos = "";

    private String shareMediaInfo = "";


    public String getPersonTagMatch() {
        return personTagMatch;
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

    public String getOrgInfo() {
        return orgInfo;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getShareMediaInfo() {
        return shareMediaInfo;
    }
}
