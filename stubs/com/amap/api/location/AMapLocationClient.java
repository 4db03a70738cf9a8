// Stand-in for AMap's AMapLocationClient (com.amap.api.location): hands on to Android's LocationManager (the
// providers of the option's mode) and Geocoder (the address), and calls the AMapLocationListener on the main
// thread: with the newest last known fix at once, else with each fix that arrives; a once-only request stops after
// the first fix, or ends with an error when no provider is on or no fix comes within the option's time-out.
// Under Robolectric a run or test sets the place with ShadowLocationManager (and the address with ShadowGeocoder).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** Error codes handed to the listener: no provider is switched on; no fix came in time. */
    static final int ERROR_NO_PROVIDER = 12, ERROR_TIMEOUT = 4;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail(ERROR_TIMEOUT, "no fix within " + option.getHttpTimeOut() + " ms");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) providers.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        for (String provider : new ArrayList<>(providers)) {
            if (!manager.isProviderEnabled(provider)) {
                providers.remove(provider);
                continue;
            }
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
        }
        if (providers.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(ERROR_NO_PROVIDER, "no location provider is enabled");
                }
            });
            return;
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
            if (option.isOnceLocation()) return;
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
        }
        if (option.isOnceLocation()) handler.postDelayed(timeout, option.getHttpTimeOut());
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!started) return;
        if (option.isOnceLocation()) stopLocation();
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (address.getAdminArea() != null) location.setProvince(address.getAdminArea());
                    if (address.getLocality() != null) location.setCity(address.getLocality());
                    if (address.getMaxAddressLineIndex() >= 0) location.setAddress(address.getAddressLine(0));
                }
            } catch (Exception e) {
                // No address: the fix is still good.
            }
        }
        if (listener != null) listener.onLocationChanged(location);
    }

    private void fail(int code, String info) {
        if (!started) return;
        stopLocation();
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        if (listener != null) listener.onLocationChanged(location);
    }
}
