/*
 * Holds an org name that defaults to an empty string and exposes only a getter.
 */
package com.youth.weibang.swagger.model;

public class OrgInfo {

    private String orgName = "";


    public String getOrgName() {
        return orgName;
    }
}
