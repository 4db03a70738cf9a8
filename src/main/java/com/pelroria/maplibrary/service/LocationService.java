/*
 * Started service that requests one high-accuracy location fix from the AMap location client,
 * stores it in the application and broadcasts the outcome. onCreate builds and starts the client.
 * onLocationChanged either saves a MyPointMsg and sends ISERROR false with POINTMSG and LOCATION,
 * or, on a rejected fix or any exception, sends ISERROR true; both paths stop the client and the
 * service. The static isStart flag is true from onCreate until onDestroy, so other code can tell
 * whether the service is alive.
 */
package com.pelroria.maplibrary.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.ui.MapApplication;
import com.pelroria.maplibrary.util.MapUtils;

public class LocationService extends Service implements AMapLocationListener{

    @Override
    public void onCreate() {
        super.onCreate();
        mBroadCastUtils = BroadCastUtils.getInstance();
        // Set before the client starts, so the service counts as running while the fix is still
        // pending.
        isStart = true;
        applcation = MapApplication.getInstance();
        initLocClient();
    }
    private void initLocClient(){
        _LocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        _LocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, which is why onLocationChanged ends the service after
        // handling a single callback.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        // Network timeout in milliseconds: 20000 ms is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //设置定位参数
        _LocationClient.setLocationOption(mLocationOption);
        _LocationClient.startLocation();
    }


    public LocationService() {
    }

    private AMapLocationClient _LocationClient;

    /**
     * Static, so it is shared across the process; onDestroy resets it to false.
     */
    public static boolean isStart = false;


    /**
     * 定位是否成功,失败的是否获取不到位置{，true:标识无法获取到位置，false:标识可以获取到位置}
     */
    public static final String ISERROR = "ISERROR";

    /**
     * 我的数据信息，获取定位经纬度及地址
     */
    public static final String POINTMSG = "POINTMSG";

    /**
     * 完整地址信息
     */
    public static final String LOCATION = "LOCATION";

    private MapApplication applcation;
    private BroadCastUtils mBroadCastUtils;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start.
        return null;
    }

    /**
     * Starting a service that is already running sends another start command to the same instance,
     * so onCreate and a new client are not created again.
     */
    public static void start(Context context){
        context.startService(new Intent(context,LocationService.class));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        try {
            // Whether a fix is usable is decided by MapUtils.isLocOk; a rejected fix is turned
            // into an exception so it takes the error path in the catch.
            if (MapUtils.isLocOk(location)) {
                MyPointMsg pointMsg = applcation.getPointMsg();
                if(pointMsg != null){
                    // Whether or not the coordinates equal the stored point, the stored point is
                    // replaced with a new MyPointMsg and a success broadcast is sent.
                    if (pointMsg.getLatitude() == location.getLatitude() && pointMsg.getLongitude() == location.getLongitude()) {
                        MyPointMsg msg = new MyPointMsg(location.getLatitude()
                                , location.getLongitude()
                                , location.getCity(), location.getProvince(), location.getAddress());
                        applcation.setPointMsg(msg);
                        _LocationClient.stopLocation();
                        mBroadCastUtils.putIntent(ISERROR, false).putIntent(POINTMSG, msg).putIntent(LOCATION, location).sendBroadCast("LOCATIONFINISH");
                    }else {
                        MyPointMsg _MyPointMsg = new MyPointMsg(location.getLatitude()
                                , location.getLongitude()
                                , location.getCity(), location.getProvince(), location.getAddress());
                        applcation.setPointMsg(_MyPointMsg);
                        mBroadCastUtils.putIntent(ISERROR, false).putIntent(POINTMSG, _MyPointMsg).putIntent(LOCATION, location).sendBroadCast("LOCATIONFINISH");
                        _LocationClient.stopLocation();
                    }
                }else{
                    // With no stored point yet, this first fix becomes the application's point.
                    MyPointMsg _MyPointMsg = new MyPointMsg(location.getLatitude()
                            , location.getLongitude()
                            , location.getCity(), location.getProvince(), location.getAddress());
                    applcation.setPointMsg(_MyPointMsg);
                    mBroadCastUtils.putIntent(ISERROR, false).putIntent(POINTMSG, _MyPointMsg).putIntent(LOCATION, location).sendBroadCast("LOCATIONFINISH");
                    _LocationClient.stopLocation();

                }
            } else {
                throw new Exception();
            }
        }catch (Exception e){
            // The failure broadcast carries only ISERROR true, with no POINTMSG or LOCATION extra.
            _LocationClient.stopLocation();
            mBroadCastUtils.putIntent(ISERROR, true).sendBroadCast("LOCATIONFINISH");
        }finally {
            // Runs after both success and failure, so the service ends after one callback.
            stopSelf();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client may already be stopped by onLocationChanged; isStarted avoids a second
        // stopLocation, and onDestroy then releases the client.
        if (_LocationClient != null) {
            if (_LocationClient.isStarted()) {
                _LocationClient.stopLocation();
            }
            _LocationClient.onDestroy();
        }
        isStart = false;
    }
}
