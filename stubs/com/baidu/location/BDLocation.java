package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix of LocationClient. Its type is 61
 * (from GPS), 161 (from the network) or 62 (no fix); the stand-in finds no address.
 */
public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }
}
