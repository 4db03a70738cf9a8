package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, handing on to Android's LocationManager:
 * once started it reports the device's last known place (GPS first when the option allows it,
 * then the network) to its listeners on the main thread, again every scan span of 1 s or more,
 * until stopped.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (gps != null) {
                return new BDLocation(61, gps.getLatitude(), gps.getLongitude());
            }
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null) {
                return new BDLocation(161, network.getLatitude(), network.getLongitude());
            }
        } catch (SecurityException e) {
            // no permission to locate: no fix
        }
        return new BDLocation(62, 0, 0);
    }
}
