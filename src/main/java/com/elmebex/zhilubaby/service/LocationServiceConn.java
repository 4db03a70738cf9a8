/*
 * Connects a binding to LocationService: once connected it takes the service from the
 * LocationBinder and installs the listener given at construction, and it drops the reference when
 * the connection is lost.
 */
package com.elmebex.zhilubaby.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LocationServiceConn implements ServiceConnection {
    private LocationService locService;
    private LocationService.LocationChange locChange;

    public LocationServiceConn(LocationService.LocationChange locChange){
        this.locChange=locChange;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        locService = ((LocationService.LocationBinder) service).getService();
        if(locService!=null){
            locService.setOnLocChange(locChange);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        locService = null;
    }
}
