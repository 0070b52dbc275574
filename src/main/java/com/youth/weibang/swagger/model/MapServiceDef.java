package com.youth.weibang.swagger.model;

public class MapServiceDef {

    private String pos = "";

    private String type = "";

    private ServicePointDef servicePoint;

    private String orgInfo = "";

    private String shareMediaInfo = "";

    private String personTagMatch = "";


    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ServicePointDef getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(ServicePointDef servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String getOrgInfo() {
        return orgInfo;
    }

    public String getShareMediaInfo() {
        return shareMediaInfo;
    }

    public String getPersonTagMatch() {
        return personTagMatch;
    }
}
