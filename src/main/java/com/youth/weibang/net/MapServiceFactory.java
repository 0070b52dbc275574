/*
 * Wraps a service point, shared media item or service activity in a MapServiceDef, tagging it
 * "Point", "ShareMedia" or "Activity" and copying the item's position. createFromServicePoint
 * reads the point's position without a null check, so it needs a non-null point.
 */
package com.youth.weibang.net;

import com.example.weibang.swaggerclient.model.ServicePointActivity;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.swagger.model.ServicePointDef;

public class MapServiceFactory {

    public static MapServiceDef createFromServicePoint(ServicePointDef p) {
        MapServiceDef result = new MapServiceDef();
        result.setType("Point");
        result.setServicePoint(p);
        result.setPos(p.getSpPos());
        return result;
    }

    public static MapServiceDef createFromShareMedia(ShareMediaInfo shareMediaInfo) {
        MapServiceDef result = new MapServiceDef();

        if (shareMediaInfo == null) {
            // A null input yields a MapServiceDef with no type, item or position set.
            return result;
        }

        result.setType("ShareMedia");
        result.setShareMediaInfo(shareMediaInfo);
        result.setPos(shareMediaInfo.getPos());
        return result;
    }

    public static MapServiceDef createFromActivity(ServicePointActivity spActivity) {
        MapServiceDef result = new MapServiceDef();

        if (spActivity == null) {
            return result;
        }

        result.setType("Activity");
        result.setServiceActivity(spActivity);
        result.setPos(spActivity.getPos());
        return result;
    }

}
