/*
 * Holds a service point's show type, which defaults to an empty string, and its position. Both are
 * read-only here.
 */
package com.youth.weibang.swagger.model;

import com.example.weibang.swaggerclient.model.Pos;

public class ServicePointDef {

    private String showType = "";

    private Pos spPos;


    public String getShowType() {
        return showType;
    }

    public Pos getSpPos() {
        return spPos;
    }
}
