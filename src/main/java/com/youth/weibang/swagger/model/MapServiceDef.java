package com.youth.weibang.swagger.model;

public class MapServiceDef {

    private String orgInfo = "";

    private String type = "";

    private String pos = "";

    private ServicePointDef servicePoint;

    private String shareMediaInfo = "";

    private String personTagMatch = "";


    public String getOrgInfo() {
        return orgInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public ServicePointDef getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(ServicePointDef servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String getShareMediaInfo() {
        return shareMediaInfo;
    }

    public String getPersonTagMatch() {
        return personTagMatch;
    }
}
