// Stand-in for Baidu LocationSDK's com.baidu.location.BDLocation (a location fix). The stand-in
// LocationClient never produces one; the type is here for the app's listeners.
package com.baidu.location;

public class BDLocation {

    public static class Address {
        public String address;
    }

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType;
    private String addrStr;
    private Address address;
    private String city;
    private String cityCode;
    private String province;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }
}
