/*
 * Declares the callbacks a map screen extension receives: setup with a context and map layout,
 * lifecycle events, marker, line and polygon data before and after loading, overlay drawing,
 * marker and info-window clicks, location results, map taps and touches, and activity results.
 * AbstractMapModelExtend gives each method a default. MapRequestUtil calls onBeforeMapData and
 * then onAfterMapServer when a request succeeds.
 */
package com.pelroria.maplibrary.imp;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.poisearch.PoiResult;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.entity.model.MarkerModelMsg;
import com.pelroria.maplibrary.map.MapServerType;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;
import com.pelroria.maplibrary.ui.view.MapModelBaseView;
import com.pelroria.maplibrary.util.LineUtil;

import java.util.List;

public interface IMapModelExtend {

    boolean init(Context _Context, MapModelBaseView mapModelBaseView);

    void initActivity(MapModelActivity _MapModelActivity);

    boolean onLifecycle(Lifecycle _Lifecycle);

    /**
     * Returning false makes MapRequestUtil drop the received page without merging it, notifying
     * its listener or calling onAfterMapServer.
     */
    boolean onBeforeMapData(MapServerType _MapServerType, List data);

    /**
     * isFirs is true only when the received page replaced the earlier list after a refresh.
     */
    void onAfterMapServer(MapServerType _MapServerType, boolean isFirs, List data);

    boolean onOverLays(MapServerType _Type, LineUtil _LineUtil, Object data) throws Exception;

    void onAfterOverLays(MapServerType _Type, Object overLay, Object data) throws Exception;

    void setMarkerView(View view, Object obj);

    BitmapDescriptor getMarkerIcon(MarkerModelMsg _MarkerModelMsg, Object obj);

    boolean onMarkerClick(Marker marker, MarkerModelMsg _MarkerModelMsg, Object data);

    void onInfoWinClick(Marker marker, MarkerModelMsg _MarkerModelMsg, Object data);

    void onRightViewClick(Object tag, View v);

    boolean execMarker(boolean isFull, JSONObject data);

    boolean onLocationOk(MyPointMsg myPointMsg);

    void onMapClick(LatLng latLng);

    boolean onMapPoiClick(PoiResult poiItem);

    void onMapTouch(MotionEvent motionEvent);

    boolean onPolylineClick(Polyline polyline);

    boolean forResult(int requestCode, int resultCode, Intent data);
}
