// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
    }

    private AddressComponent addressDetail;

    /**
     * Nothing in this stub sets addressDetail, so this always gives null, while a successful
     * reverse geocode in the SDK carries the address parts.
     */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
