/*
 * Builds a map icon model holding an English name, a Chinese name and an icon URL.
 */
package com.youth.weibang.net;

import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;

public class MapIconFactory {

    public static ResDataICONIOSGetMapIcon createMapIcon(String enName, String cnName, String iconUrl) {

        ResDataICONIOSGetMapIcon mapIcon = new ResDataICONIOSGetMapIcon();
        mapIcon.setEnName(enName);
        mapIcon.setCnName(cnName);
        mapIcon.setIconUrl(iconUrl);

        return mapIcon;
    }
}
