/*
 * Gives IMapModelExtend a base with no-op or fixed-result defaults, so a subclass overrides only
 * the hooks it needs. init stores the hosting Activity, its Intent, the application, the map
 * helper, the AMap and the layout in protected fields, then runs initView, initData and initEvent
 * in that order. onLifecycle, onBeforeMapData, onAfterMapServer and onOverLays are dispatchers
 * that route an enum value to a narrower protected hook, and values without a hook fall through to
 * true or to nothing. The fields stay null until init runs, so hooks that use them must be reached
 * after it.
 */
package com.pelroria.maplibrary.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.poisearch.PoiResult;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.entity.model.MarkerModelMsg;
import com.pelroria.maplibrary.imp.IMapModelExtend;
import com.pelroria.maplibrary.ui.MapApplication;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;
import com.pelroria.maplibrary.ui.view.MapModelBaseView;
import com.pelroria.maplibrary.util.LineUtil;
import com.pelroria.maplibrary.util.MapUtils;

import java.util.List;

public abstract class AbstractMapModelExtend implements IMapModelExtend {

    /**
     * 上下文
     */
    protected Context _Context;
    /**
     * activity
     */
    protected Activity _Activity;
    /**
     * 传入的intent
     */
    protected Intent _Intent;
    /**
     * 地图帮助类
     */
    protected MapUtils _MapUtil;
    /**
     * 地图
     */
    protected AMap _AMap;
    /**
     * application
     */
    protected MapApplication _Application;
    /**
     * 地图布局
     */
    protected MapModelBaseView _MapModelBaseView;
    /**
     * 初始化
     *
     * @param _Context
     * @return
     */
    @Override
    public boolean init(Context _Context, MapModelBaseView mapModelBaseView) {
        // The Context must be an Activity; any other Context fails the cast below with
        // ClassCastException, leaving only _Context set.
        this._Context = _Context;
        _Activity = (Activity) _Context;
        _Intent = _Activity.getIntent();
        _Application = MapApplication.getInstance();
        // _AMap is read from the map helper, so the helper has to be taken from the layout first.
        _MapUtil = mapModelBaseView.getMapUtils();
        _AMap = _MapUtil.getAMap();
        _MapModelBaseView = mapModelBaseView;
        // A subclass may override initSubClass to replace the default three-step setup; its result
        // becomes init's result.
        return initSubClass(_Context, mapModelBaseView);
    }

    /**
     * Runs after every field is set, so initView, initData and initEvent can already use _AMap,
     * _Intent and findViewById.
     */
    protected boolean initSubClass(Context _Context, MapModelBaseView mapModelBaseView) {
        initView();
        initData();
        initEvent();
        return true;
    }

    protected void initView(){

    }

    protected void initData(){

    }

    protected void initEvent(){

    }
    /**
     * 展示吐丝
     * @param msg
     */
    protected void showToast(String msg) {
        BaseUtils.showToast(msg);
    }

    @Override
    public void initActivity(MapModelActivity _MapModelActivity) {

    }

    /**
     * 监视生命周期
     *
     * @param _Lifecycle
     * @return
     */
    @Override
    public boolean onLifecycle(Lifecycle _Lifecycle) {
        // Each lifecycle value maps to one hook, and that hook's boolean is passed back to the
        // caller unchanged.
        if (_Lifecycle == Lifecycle.onStart) {
            return onStart();
        } else if (_Lifecycle == Lifecycle.onRestart) {
            return onRestart();
        } else if (_Lifecycle == Lifecycle.onResume) {
            return onResume();
        } else if (_Lifecycle == Lifecycle.onPause) {
            return onPause();
        } else if (_Lifecycle == Lifecycle.onStop) {
            return onStop();
        } else if (_Lifecycle == Lifecycle.onDestroy) {
            return onDestroy();
        } else if (_Lifecycle == Lifecycle.onFinish) {
            return onFinish();
        } else {
            // Any value with no matching hook reports true.
            return true;
        }
    }

    protected boolean onStart() {
        return true;
    }

    protected boolean onRestart() {
        return true;
    }

    protected boolean onResume() {
        return true;
    }

    protected boolean onPause() {
        return true;
    }

    protected boolean onStop() {
        return true;
    }

    protected boolean onDestroy() {
        return true;
    }

    protected boolean onFinish() {
        return true;
    }

    /**
     * 开始请求地图数据操作
     */
    @Override
    public boolean onBeforeMapData(MapServerType _MapServerType, List data) {
        // Only MARKER data reaches onBeforeMarkerData; LINE and POLYGONS data is accepted with
        // true, so MapRequestUtil goes on to merge it.
        if (_MapServerType == MapServerType.MARKER) {
            return onBeforeMarkerData(data);
        } else {
            return true;
        }
    }

    @Override
    public void onAfterMapServer(MapServerType _MapServerType, boolean isFirs, List data) {
        // LINE and POLYGONS results are ignored here.
        if (_MapServerType == MapServerType.MARKER) {
            onAfterMarkerData(isFirs, data);
        }
    }

    protected boolean onBeforeMarkerData(List data) {
        return true;
    }

    protected void onAfterMarkerData(boolean isFirs, List data) {

    }

    /**
     * 画地图操作
     *
     * @param _Type
     * @param _LineUtil
     * @param data
     * @return
     */
    @Override
    public boolean onOverLays(MapServerType _Type, LineUtil _LineUtil, Object data) throws Exception {
        // Routes by overlay type with the same LineUtil and data, e.g. POLYGONS goes to
        // onPolygonOverLays; any other type reports true.
        if (MapServerType.LINE == _Type) {
            return onLineOverLays(_LineUtil, data);
        } else if (MapServerType.POLYGONS == _Type) {
            return onPolygonOverLays(_LineUtil, data);
        } else if (MapServerType.MARKER == _Type) {
            return onMarkerOverLays(_LineUtil, data);
        } else {
            return true;
        }
    }

    @Override
    public void onAfterOverLays(MapServerType _Type, Object overLay, Object data) throws Exception {

    }

    protected boolean onMarkerOverLays(LineUtil _LineUtil, Object data) throws Exception {
        return true;
    }

    protected boolean onLineOverLays(LineUtil _LineUtil, Object data) throws Exception {
        return true;
    }

    protected boolean onPolygonOverLays(LineUtil _LineUtil, Object data) throws Exception {
        return true;
    }

    /**
     * 设置marker视图
     *
     * @param view
     */
    @Override
    public void setMarkerView(View view, Object data) {

    }

    /**
     * 获取icon
     */
    @Override
    public BitmapDescriptor getMarkerIcon(MarkerModelMsg _MarkerModelMsg, Object data) {
        // Null by default, meaning the extension supplies no custom icon.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker, MarkerModelMsg _MarkerModelMsg, Object data) {
        return false;
    }

    @Override
    public void onInfoWinClick(Marker marker, MarkerModelMsg _MarkerModelMsg, Object data) {

    }

    @Override
    public void onRightViewClick(Object tag, View v) {

    }

    @Override
    public boolean execMarker(boolean isFull, JSONObject data) {
        return true;
    }

    @Override
    public boolean onLocationOk(MyPointMsg myPointMsg) {
        return true;
    }

    //===================点击事件

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(PoiResult poiItem) {
        // Defaults to true, unlike the marker and polyline click defaults, which return false.
        return true;
    }

    @Override
    public void onMapTouch(MotionEvent motionEvent) {

    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        return true;
    }


    /**
     * 功能描述:
     * 通过ID寻找控件
     * @param id
     * @param <T>
     * @return T
     */
    public <T extends View> View findViewById(int id) {
        // Looks the id up inside the map layout passed to init, not the whole Activity. It returns
        // View whatever T is, so callers still cast, and calling it before init throws
        // NullPointerException.
        return _MapModelBaseView.findViewById(id);
    }
}
