/*
 * Static camera helpers for a caller-supplied AMap, doing the same zoom and move as MapUtils
 * without needing a MapView wrapper.
 */
package com.pelroria.maplibrary.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapViewUtils {

    public static void setMapStatus(AMap aMap, float zoom) {
        // 使输入的点Zoom
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public static void setNewLatLng(AMap aMap, LatLng latlng, float zoom) {
        // As in MapUtils, the camera uses a 30-degree tilt and bearing 0, applied without
        // animation.
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, zoom, 30, 0));
        aMap.moveCamera(camera);
    }
}
