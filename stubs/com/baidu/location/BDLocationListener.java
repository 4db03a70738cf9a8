package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: hears each fix of LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
