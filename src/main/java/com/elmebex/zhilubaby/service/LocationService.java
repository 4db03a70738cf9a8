/*
 * Obtains the device position through the Baidu location SDK, stores each valid fix in the
 * application object and reports it to one registered LocationChange listener. Clients bind,
 * receive the service itself through LocationBinder, then call setOnLocChange. Locating continues
 * until a fix repeats the stored coordinates exactly or a failure code arrives; either case stops
 * the client and the service. The static isStart flag is set on creation and cleared on unbind.
 */
package com.elmebex.zhilubaby.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.bean.MyPointMsg;

public class LocationService extends Service {
    private DemoApplication applcation;
    private LocationClient mLocationClient;
    private LocationChange onLocChange;
    /**
     * Shared across the process; true from onCreate until onUnbind runs, not until destruction.
     */
    public static boolean isStart = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder();
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = true;
        SDKInitializer.initialize(this.getApplicationContext());
        applcation = (DemoApplication) this.getApplication();
        initLocClient();
    }

    private void initLocClient() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Scan span is in milliseconds: 1000 * 60 * 60 = 3,600,000, so periodic fixes are
        // requested once an hour.
        option.setScanSpan(1000 * 60 * 60);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(new MLocationListener());
    }

    public interface LocationChange {
        void onLocChange(boolean isFail, BDLocation location);
    }

    class MLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Any exception in this block, including the one thrown for a rejected location type,
            // lands in the catch branch and ends the service with isFail set to true.
            try {
                if (!isLocOk(bdLocation.getLocType())) {
                    throw new Exception();
                }
                MyPointMsg pmBefore = applcation.getPointMsg();
                // Stop locating once the same position is reported again
                if (pmBefore != null && pmBefore.getLatitude() == bdLocation.getLatitude() && pmBefore.getLongitude() == bdLocation.getLongitude()) {
                    MyPointMsg pm = new MyPointMsg(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getAddrStr());
                    applcation.setPointMsg(pm);
                    mLocationClient.stop();
                    LocationService.this.stopSelf();
                    // The listener is optional and may be set after locating begins, so every
                    // report checks it for null.
                    if (onLocChange != null) {
                        onLocChange.onLocChange(false, bdLocation);
                    }
                } else {
                    // A new or first position is stored and reported, but the client keeps running
                    // so later fixes can be compared with it.
                    MyPointMsg pm = new MyPointMsg(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getAddrStr());
                    applcation.setPointMsg(pm);
                    if (onLocChange != null) {
                        onLocChange.onLocChange(false, bdLocation);
                    }
                }
            } catch (Exception e) {
                mLocationClient.stop();
                LocationService.this.stopSelf();
                if (onLocChange != null) {
                    onLocChange.onLocChange(true, bdLocation);
                }
            }
        }
    }

    // 61: GPS result, 161: network result
    public boolean isLocOk(int code) {
        // Only the two codes named above count as success; every other code yields false.
        boolean isOk;
        switch (code) {
            case 61:
            case 161:
                isOk = true;
                break;
            default:
                isOk = false;
        }
        return isOk;
    }


    /**
     * Replaces any previous listener; only one receives reports.
     */
    public void setOnLocChange(LocationChange onLocChange) {
        this.onLocChange = onLocChange;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isStart = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }
}
