/*
 * Wraps the AMap of one MapView and offers chainable helpers to move or zoom the camera, change
 * the map type and add markers. It also has a static check for whether an AMapLocation result
 * succeeded. The AMap is fetched once at construction and shared by every instance method.
 */
package com.pelroria.maplibrary.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

public class MapUtils extends BaseUtils {

    private AMap _AMap;
    private MapView _MapView;

    private MapUtils(MapView mapView) {
        this._MapView = mapView;
        _AMap = _MapView.getMap();
    }

    public static MapUtils getInstance(MapView mapView) {
        return new MapUtils(mapView);
    }

    /**
     * The added Marker is returned, so the caller keeps the handle needed to change or remove it
     * later.
     */
    public Marker setMarker(BitmapDescriptor bitmap, LatLng point) {
        MarkerOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(0.0f).period(10);
        return _AMap.addMarker(options);
    }

    public MapUtils setNewLatLng(LatLng point, float zoom) {
        // The CameraPosition arguments are target, zoom, a 30-degree tilt and bearing 0, so north
        // stays up. moveCamera jumps there without animation.
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, zoom, 30, 0));
        _AMap.moveCamera(camera);
        return this;
    }

    /**
     * mapType takes AMap constants such as MAP_TYPE_NORMAL or MAP_TYPE_SATELLITE, as used by the
     * settings popup.
     */
    public MapUtils setMapType(int mapType){
        _AMap.setMapType(mapType);
        return this;
    }

    public MapUtils setMapStatus(float zoom) {
        // 使输入的点Zoom
        _AMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        return this;
    }

    public AMap getAMap(){
        return _AMap;
    }

    /**
     * 判断定位是否成功
     */
    public static boolean isLocOk(AMapLocation aMapLocation) {
        // Only error code 0 counts as success. A null location returns false without logging, and
        // any other code is logged with its code and info.
        boolean isOk = false;
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0)
                isOk = true;
            else
                LogUtils.e("BaseUtils", "使用高德地图定位失败:ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
        return isOk;
    }
}
