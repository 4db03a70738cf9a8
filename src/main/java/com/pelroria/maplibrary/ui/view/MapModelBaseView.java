/*
 * Builds an AMap map screen from a map model: a raw resource holding Base64-encoded JSON that
 * parses into MapModelMsg. The constructors inflate the layout, bind tagged views and clicks, and
 * wire map listeners, then load the model when the map_file attribute is set. The model drives a
 * one-shot location request, extra header, bottom and right-side views, and an optional
 * IMapModelExtend created by reflection. It also creates MapRequestUtil objects by reflection, and
 * their results are drawn as markers, polylines or polygons. Drawn overlays are kept in four lists
 * for the clear methods, and the host must forward onCreate and lifecycle calls.
 */
package com.pelroria.maplibrary.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.utils.Base64Util;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.entity.model.InfoWindowMsg;
import com.pelroria.maplibrary.entity.model.LineModelMsg;
import com.pelroria.maplibrary.entity.model.MapModelMsg;
import com.pelroria.maplibrary.entity.model.MarkerModelMsg;
import com.pelroria.maplibrary.entity.model.RightViewMsg;
import com.pelroria.maplibrary.imp.IMapModelExtend;
import com.pelroria.maplibrary.map.MapServerType;
import com.pelroria.maplibrary.request.MapRequestUtil;
import com.pelroria.maplibrary.sensor.MyOrientationListener;
import com.pelroria.maplibrary.ui.MapApplication;
import com.pelroria.maplibrary.ui.pop.MapSettingPopupWindow;
import com.pelroria.maplibrary.util.LineUtil;
import com.pelroria.maplibrary.util.MapFactory;
import com.pelroria.maplibrary.util.MapUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 只需要把自己地图模型传递过来即可
 */
public class MapModelBaseView extends RelativeLayout implements BroadCastUtils.OnBroadcastReceiver, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapTouchListener {
    /**
     * Log tag passed to LogUtils for errors raised by this view.
     */
    private static final String TAG = "MapModelBaseView";
    private Context _Context;
    @GetTag(value = "header_layout")
    private LinearLayout _HeaderLayout;
    @GetTag(value = "bottom_layout")
    private LinearLayout _BottomLayout;
    @GetTag(value = "right_layout")
    private LinearLayout _RightLayout;

    /**
     * Looked up in initView; _AMap, _MapUtils and _LineUtil are all derived from it in initData.
     */
    private MapView _MapView;
    private AMap _AMap;
    private MapUtils _MapUtils;
    private BroadCastUtils _BroadCast;
    @GetTag(value = "map_type")
    private ImageButton _MapTypeView;
    @GetTag(value = "live_traffic")
    private ImageButton _LiveTrafficView;

    /**
     * Map type popup, created in initData with the shared MapUtils; onMapType shows it and
     * onLiveTraffic calls it.
     */
    private MapSettingPopupWindow _MapTypePop;
    /**
     * Created once by initLocation and stopped and destroyed on the onDestroy lifecycle call.
     */
    private AMapLocationClient _LocationClient;
    /**
     * Point buffer and shape builder shared by every line and polygon model; drawLine adds points
     * to it and showLine turns them into an overlay.
     */
    private LineUtil _LineUtil;
    private MyOrientationListener _Orientation;
    /**
     * Last heading value reported by the orientation listener set up in initEvent.
     */
    private float _CurrentX;

    /**
     * Value handed to AMap.setMyLocationType by setLocationMode.
     */
    public int _LocationMode = 1;

    private MapApplication _Applcation;
    /**
     * Zoom level used for the first camera state and whenever the map is centred on the current
     * location.
     */
    private static final float _Map50M = 18.5f;
    /**
     * Border colour of the location accuracy circle drawn by etupLocationStyle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill colour of the same accuracy circle.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Set after the first successful fix, so the toast, camera move and location marker in
     * locationOk happen only once per view.
     */
    private boolean isJoinLoc = false;// 是否已经定位

    /**
     * Last known position; it stays null until locationOk gets a fix, and onMapLocation returns
     * early while it is null.
     */
    private MyPointMsg _PointMsg;
    /**
     * Intent extra key under which initMapModelMsg reads the raw resource id of the map model.
     */
    public static final String FILENAMEMODE = "FILENAMEMODE";
    /**
     * Kept so the marker, line and polygon models can build their request parameters from it in
     * initParam.
     */
    private Intent _Intent;
    /**
     * Holds -1 when the intent carried no model id.
     */
    private int _FileName;
    private MapModelMsg _MapModelMsg;
    private IMapModelExtend _MapModelExtend;
    private JSONObject _MarkerParam;
    /**
     * Polylines drawn by showLine for LINE models; clearLineOver removes and empties them.
     */
    private List<Polyline> _LineOverLays = new ArrayList<>();
    /**
     * Start and end point markers added by the private drawLine; they are removed together with
     * the polylines.
     */
    private List<Marker> _LineMarkers = new ArrayList<>();
    /**
     * Markers drawn by drawMarker; clearMarker removes them, but the location marker added in
     * locationOk is not in this list.
     */
    private List<Marker> _MarkerOverLays = new ArrayList<>();
    /**
     * Polygons drawn by showLine for POLYGONS models; clearPolygons removes them.
     */
    private List<Polygon> _PolygonsOverLays = new ArrayList<>();


    public MapModelBaseView(Context context) {
        this(context, null);
    }

    public MapModelBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView creates the MapView and tagged views that initData needs, and
     * initData creates _Orientation and _AMap that initEvent uses. The map_file attribute is
     * wrapped in an Intent so that layout-declared models go through the same initMapModelMsg path
     * a host can call directly.
     */
    public MapModelBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _Context = context;
        initView();
        initData();
        initEvent();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MapModelBaseView);
        // -1 is the default when the attribute is absent, and then no model is loaded here.
        int fileName = ta.getResourceId(R.styleable.MapModelBaseView_map_file, -1);
        ta.recycle();
        if (fileName != -1) {
            Intent intent = new Intent();
            intent.putExtra(FILENAMEMODE, fileName);
            initMapModelMsg(intent);
        }
    }

    private void initView() {
        // Gives the view a fixed id no matter how it was declared.
        setId(R.id.id_mapbaselayout);
        BaseUtils.inflate(_Context, R.layout.view_map_model, this);
        _MapView = (MapView) findViewById(R.id.id_map_view);
        // Binding has to follow the inflate, because it looks up the tagged views inside the
        // inflated layout and hooks the @OnTagClick methods to them.
        Inject.init(this).initTagView(this).initTagClick(this);
    }

    private void initData() {
        // MapUtils is obtained for this MapView and is shared with the settings popup.
        _MapUtils = MapUtils.getInstance(_MapView);
        _AMap = _MapView.getMap();
        _BroadCast = BroadCastUtils.getInstance(_Context).register().setOnBroadcastReceiver(this);
        _MapUtils.setMapStatus(_Map50M);
        _MapTypePop = MapSettingPopupWindow.newInstance(_Context, _MapUtils);
        _Orientation = new MyOrientationListener(_Context);
        // Live traffic starts in the selected state, and the button is handed to the popup.
        _LiveTrafficView.setSelected(true);
        _MapTypePop.setLiveTrafficView(_LiveTrafficView);
        _Applcation = MapApplication.getInstance();
        _LineUtil = LineUtil.getInstance(_AMap);
    }

    /**
     * The extra holds a raw resource id, and -1 means none was given. The file is Base64-decoded
     * and then parsed as MapModelMsg JSON. loadExtend runs before initMarker, so the request objects
     * built in initMarker and drawCoverage receive the loaded _MapModelExtend.
     */
    public void initMapModelMsg(Intent intent) {
        _Intent = intent;
        // Missing extras fall back to -1, which takes the error branch below.
        _FileName = _Intent.getIntExtra(FILENAMEMODE, -1);
        if (_FileName == -1) {
            BaseUtils.showToast("请给我一个地图数据模型!");
            LogUtils.e(TAG, "请给我一个地图数据模型!");
        } else {
            // The raw file bytes are Base64-decoded, and the string is built with the platform
            // default charset before JSON parsing.
            String msg = new String(Base64Util.decode(BaseUtils.readRawFile(_FileName)));
            _MapModelMsg = JSON.parseObject(msg, MapModelMsg.class);
            // When parsing yields null, only an error is logged and none of the model-driven setup
            // runs.
            if (_MapModelMsg == null) {
                LogUtils.e("地图模型初始化失败!");
            } else {
                // initRightView's click handler reads _MapModelExtend at click time, so buttons
                // made before loadExtend still reach the extend once it has loaded.
                initLocation();
                initLayout();
                initRightView();
                loadExtend();
                initMarker();
                initLines();
                initPolygons();
            }
        }
    }

    /**
     * Adds one ImageButton sized 40 by 40 with a top margin of 15 to _RightLayout for each right
     * view entry. The entry's tag is stored on the button and handed back to the extend's
     * onRightViewClick together with the view.
     */
    private void initRightView() {
        List<RightViewMsg> _RightViewsList = _MapModelMsg.getRightViews();
        if (BaseUtils.isListNotEmpty(_RightViewsList)) {
            for (RightViewMsg rightView : _RightViewsList) {
                ImageButton btn = new ImageButton(_Context);
                LinearLayout.LayoutParams param = LayoutParamsUtils.getLinearLayoutParams(40, 40);
                param.setMargins(0, 15, 0, 0);
                btn.setLayoutParams(param);
                btn.setBackgroundResource(R.drawable.bg_transparent);
                btn.setImageResource(rightView.getDrawId());
                btn.setTag(rightView.getViewTag());
                _RightLayout.addView(btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored when no extend was loaded.
                        if (_MapModelExtend != null) {
                            _MapModelExtend.onRightViewClick(v.getTag(), v);
                        }
                    }
                });
            }
        }
    }

    /**
     * A layout id of 0 means the model has no header or bottom view, and nothing is added for it.
     */
    private void initLayout() {
        if (_MapModelMsg != null) {
            int _HeaderId = _MapModelMsg.getHeaderLayout();
            if (_HeaderId != 0) {
                _HeaderLayout.addView(BaseUtils.inflate(_Context, _HeaderId));
            }
            int _BottomId = _MapModelMsg.getBottomLayout();
            if (_BottomId != 0) {
                _BottomLayout.addView(BaseUtils.inflate(_Context, _BottomId));
            }

        }
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The null check keeps a second client from being created when another model is loaded
        // into the same view. The options request a single high-accuracy fix with an address, mock
        // locations off and a 20000 ms HTTP timeout; the result arrives in onLocationChanged.
        if (_LocationClient == null) {
            _LocationClient = new AMapLocationClient(_Context);
            _LocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setNeedAddress(true);
            option.setWifiActiveScan(false);
            option.setMockEnable(false);// 是否允许模拟位置,默认为false，不允许模拟位置
            option.setHttpTimeOut(20000);// 单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
            _LocationClient.setLocationOption(option);
            _LocationClient.startLocation();
        }
    }

    private void initEvent() {
        // The sensor feeding this listener only runs between the onStart and onStop lifecycle
        // calls.
        _Orientation.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

            @Override
            public void onOrientationChanged(float x) {
                _CurrentX = x;
            }
        });
        _AMap.setOnMapClickListener(this);
        _AMap.setOnMapTouchListener(this);
        // Markers from drawMarker carry a map with MODELKEY and DATAKEY. Markers without such an
        // object, such as the location marker or the line start and end markers, pass null model
        // and data to the extend. With no extend the method returns false, which leaves the click
        // to AMap's default handling; when the extend returns false, initInfoWindow runs and false
        // is still returned.
        _AMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean isClick = false;
                if (_MapModelExtend != null) {
                    // Unchecked cast; it assumes every marker object set in this view is the map
                    // built in drawMarker.
                    Map<String, Object> map = (Map<String, Object>) marker.getObject();
                    MarkerModelMsg markerMsg = null;
                    Object obj = null;
                    if (map != null) {
                        markerMsg = (MarkerModelMsg) map.get("MODELKEY");
                        obj = map.get("DATAKEY");
                    }
                    isClick = _MapModelExtend.onMarkerClick(marker, markerMsg, obj);
                    if (!isClick) {
                        initInfoWindow(marker, markerMsg, obj);
                    }
                }
                return isClick;
            }
        });
    }

    /**
     * Inflates the info window layout named by the marker model and fills its tagged views from
     * the data object. Nothing happens when the model or its InfoWindowMsg is null.
     */
    private void initInfoWindow(Marker marker, MarkerModelMsg markerMsg, Object data) {
        if (markerMsg != null) {
            InfoWindowMsg _InfoWinMsg = markerMsg.getInfoWin();
            if (_InfoWinMsg != null) {
                View view = BaseUtils.inflate(_Context, _InfoWinMsg.getLayout());
                ViewUtils.inJectViewByTag(data, view);

            }
        }

    }

    /**
     * The extend is named by a class name in the model and created through its no-argument
     * constructor, then given the context and this view. Any failure, such as an unknown class or
     * a class that does not implement IMapModelExtend, is printed and leaves _MapModelExtend null,
     * so the view runs without an extend.
     */
    private void loadExtend() {
        try {
            String extend = _MapModelMsg.getExtend();
            if (BaseUtils.isNotEmpty(extend)) {
                _MapModelExtend = (IMapModelExtend) Class.forName(extend).newInstance();
                _MapModelExtend.init(_Context, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each marker model, a request object is built by reflection and the first request is
     * issued through execMarker. The request class must have a public constructor taking (List,
     * Class, MapServerType, IMapModelExtend). The try covers the whole loop, so an exception for
     * one model skips it and every later model.
     */
    public void initMarker() {
        try {
            List<MarkerModelMsg> _Markers = _MapModelMsg.getMarkers();
            if (BaseUtils.isListNotEmpty(_Markers)) {
                for (int i = 0; i < _Markers.size(); i++) {
                    final MarkerModelMsg marker = _Markers.get(i);
                    Class<?> reqCls = marker.getRequestCls();
                    // A fresh, empty result list is handed to each request object.
                    List datas = new ArrayList();
                    Constructor<?> constructor = reqCls.getConstructor(new Class[]{List.class, Class.class, MapServerType.class, IMapModelExtend.class});
                    MapRequestUtil _Request = (MapRequestUtil) constructor.newInstance(datas, marker.getDataCls(), MapServerType.MARKER, _MapModelExtend);
                    _Request.setMarkerModelMsg(marker);
                    // The request parameters come from the model together with the Intent that
                    // loaded it.
                    JSONObject param = marker.initParam(_Intent);
                    execMarker(true, marker, _Request, param);
                    _Request.setOnRequestListener(new MapRequestUtil.OnRequestListener() {
                        @Override
                        public void onSuccess(boolean isClear, List datas, MapServerType serverType) {
                            if (serverType == MapServerType.MARKER) {
                                if (isClear) {
                                    clearMarker();
                                }
                                drawMarker(datas, marker);
                            }
                        }

                        @Override
                        public void onError(String msg, MapServerType serverType) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each data item is placed at the coordinates read through the model's latitude and longitude
     * names, and items with no position are skipped. When the extend's onOverLays returns false,
     * the loop breaks, so that item and every later one are left undrawn. An exception for one
     * item is logged and the loop goes on with the next.
     */
    public void drawMarker(List datas, MarkerModelMsg marker) {
        if (BaseUtils.isListNotEmpty(datas)) {
            for (Object data : datas) {
                try {
                    LatLng latLng = MapFactory.getLatLng(marker.getLatitude(), marker.getLongitude(), data);
                    if (latLng != null) {
                        BitmapDescriptor _MarkerIcon = null;
                        boolean isOverLay = true;
                        if (_MapModelExtend != null) {
                            isOverLay = _MapModelExtend.onOverLays(MapServerType.MARKER, _LineUtil, data);
                        }
                        if (isOverLay) {
                            // A model with a layout renders the marker from that view, filled from
                            // the data by tag and adjusted by the extend; otherwise the extend's
                            // icon is used, falling back to ic_launcher when none is given.
                            if (marker.getLayoutId() != null) {
                                View view = BaseUtils.inflate(_Context, marker.getLayoutId());
                                ViewUtils.inJectViewByTag(data, view);
                                if (_MapModelExtend != null) {
                                    _MapModelExtend.setMarkerView(view, data);
                                }
                                _MarkerIcon = BitmapDescriptorFactory.fromView(view);
                            } else {
                                if (_MapModelExtend != null) {
                                    _MarkerIcon = _MapModelExtend.getMarkerIcon(marker, data);
                                }
                                if (_MarkerIcon == null) {
                                    _MarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher);
                                }
                            }
                            Marker _Marker = _MapUtils.setMarker(_MarkerIcon, latLng);
                            // The click listener in initEvent reads this map back through these
                            // two keys.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("DATAKEY", data);
                            map.put("MODELKEY", marker);
                            _Marker.setObject(map);
                            _MarkerOverLays.add(_Marker);
                            if (_MapModelExtend != null) {
                                _MapModelExtend.onAfterOverLays(MapServerType.MARKER, _Marker, data);
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "绘制Marker失败:" + e.getMessage());
                }
            }
        }
    }

    /**
     * The extend can veto the request through execMarker(isFirst, param). isFirst picks execFirst;
     * otherwise execNext is sent with the same server name, page name, parameters and request
     * type. The second argument is always null here.
     */
    public void execMarker(boolean isFirst, MarkerModelMsg marker, MapRequestUtil markerRequest, JSONObject param) {
        boolean executeSearch = true;
        if (_MapModelExtend != null) {
            executeSearch = _MapModelExtend.execMarker(isFirst, param);
        }
        if (executeSearch) {
            if (isFirst) {
                markerRequest.execFirst(marker.getServerName(), null, marker.getPageName(), param, marker.getReqType());
            } else {
                markerRequest.execNext(marker.getServerName(), null, marker.getPageName(), param, marker.getReqType());
            }
        }
    }

    /**
     * Line models are drawn through drawCoverage as LINE; an exception in any model is printed and
     * stops the remaining line models.
     */
    public void initLines() {
        try {
            List<LineModelMsg> _Lines = _MapModelMsg.getLines();
            drawCoverage(_Lines, MapServerType.LINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polygon models use the same LineModelMsg type and drawing path, tagged POLYGONS.
     */
    public void initPolygons() {
        try {
            List<LineModelMsg> _Lines = _MapModelMsg.getPolygons();
            drawCoverage(_Lines, MapServerType.POLYGONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like initMarker, but for one overlay type. The listener ignores results of other
     * types, and isClear removes only the overlays of _Type before drawing. Reflection errors
     * propagate to the catch in initLines or initPolygons.
     */
    private void drawCoverage(List<LineModelMsg> _Lines, final MapServerType _Type) throws Exception {
        if (BaseUtils.isListNotEmpty(_Lines)) {
            for (int i = 0; i < _Lines.size(); i++) {
                final LineModelMsg lineMsg = _Lines.get(i);
                Class<?> reqCls = lineMsg.getRequestCls();
                List datas = new ArrayList();
                Constructor<?> constructor = reqCls.getConstructor(new Class[]{List.class, Class.class, MapServerType.class, IMapModelExtend.class});
                MapRequestUtil lineRequest = (MapRequestUtil) constructor.newInstance(datas, lineMsg.getDataCls(), _Type, _MapModelExtend);
                lineRequest.setLineModelMsg(lineMsg);
                JSONObject param = lineMsg.initParam(_Intent);
                execLine(true, lineMsg, lineRequest, param);
                lineRequest.setOnRequestListener(new MapRequestUtil.OnRequestListener() {
                    @Override
                    public void onSuccess(boolean isClear, List datas, MapServerType serverType) {
                        if (serverType == _Type) {
                            if (isClear) {
                                if (_Type == MapServerType.LINE) {
                                    clearLineOver();
                                } else if (_Type == MapServerType.POLYGONS) {
                                    clearPolygons();
                                }
                            }
                            drawLine(datas, lineMsg, _Type);
                        }
                    }

                    @Override
                    public void onError(String msg, MapServerType serverType) {

                    }
                });
            }
        }
    }

    /**
     * MapFactory.getLines groups the results by the model's line name. An element that is itself a
     * List is one shape: its points are added, then showLine builds it with datas.get(i) as the
     * data. Plain elements are all points of a single shape, which is built once after the loop
     * with null data. For example, [[a,b],[c,d,e]] gives two shapes, while [a,b,c] gives one.
     */
    public void drawLine(List datas, final LineModelMsg lineModelMsg, MapServerType _Type) {
        final String latitude = lineModelMsg.getLatitude();
        final String longitude = lineModelMsg.getLongitude();
        if (BaseUtils.isListNotEmpty(datas)) {
            List lineDatas = MapFactory.getLines(lineModelMsg.getLineName(), datas);
            boolean isShowLine = false;
            for (int i = 0; i < lineDatas.size(); i++) {
                Object data = lineDatas.get(i);
                if (data instanceof List) {
                    List<JSONObject> lines = (List<JSONObject>) data;
                    if (BaseUtils.isListNotEmpty(lines)) {
                        for (int j = 0; j < lines.size(); j++) {
                            JSONObject line = lines.get(j);
                            drawLine(lines, _Type, latitude, longitude, j, line, lineModelMsg.getShowType());
                        }
                        showLine(_Type, _LineUtil, lineModelMsg, datas.get(i));
                    }
                } else {
                    isShowLine = true;
                    drawLine(lineDatas, _Type, latitude, longitude, i, data, lineModelMsg.getShowType());
                }
            }
            if (isShowLine) {
                showLine(_Type, _LineUtil, lineModelMsg, null);
            }
        }
    }

    /**
     * Adds one point to _LineUtil. For LINE only, index 0 gets a start marker unless showType is
     * hideAll or showEnd, and the last index gets an end marker unless it is hideAll or showStart.
     * With three points, index 0 gets the start marker, index 2 the end marker and index 1 none; a
     * single point takes only the index 0 branch. An exception is printed and the point is
     * skipped.
     */
    private void drawLine(List datas, MapServerType _Type, String latitude, String longitude, int i, Object line, LineModelMsg.ShowType showType) {
        try {
            LatLng latLng = MapFactory.getLatLng(latitude, longitude, line);
            _LineUtil.addLatLng(latLng);
            if (_Type == MapServerType.LINE) {
                if (i == 0) {
                    if (LineModelMsg.ShowType.hideAll != showType
                            && LineModelMsg.ShowType.showEnd != showType) {
                        _LineMarkers.add(_MapUtils.setMarker(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point), latLng));
                    }
                } else if ((i + 1) == datas.size()) {
                    if (LineModelMsg.ShowType.hideAll != showType
                            && LineModelMsg.ShowType.showStart != showType) {
                        _LineMarkers.add(_MapUtils.setMarker(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point), latLng));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the extend allows it, a new polyline or polygon style is started on _LineUtil. show()
     * is called either way, and a non-null result is cast by type and kept in the matching list
     * for the clear methods.
     */
    private void showLine(MapServerType _Type, LineUtil _LineUtil, LineModelMsg lineMsg, Object data) {
        try {
            boolean isOverLay = true;
            if (_MapModelExtend != null) {
                isOverLay = _MapModelExtend.onOverLays(_Type, _LineUtil, data);
            }
            if (isOverLay) {
                if (_Type == MapServerType.LINE) {
                    _LineUtil.newPolyLine(10, 0xaaff0000);
                } else if (_Type == MapServerType.POLYGONS) {
                    _LineUtil.newPolyOptions(10.0f, 0xaa00ff00, 0xaaffff00);
                }
            }
            Object overlay = _LineUtil.show();
            if (overlay != null) {
                if (_Type == MapServerType.LINE) {
                    _LineOverLays.add((Polyline) overlay);
                } else if (_Type == MapServerType.POLYGONS) {
                    _PolygonsOverLays.add((Polygon) overlay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as execMarker; the extend's veto for lines and polygons also goes through its
     * execMarker hook.
     */
    public void execLine(boolean isFirst, final LineModelMsg line, MapRequestUtil lineRequest, JSONObject param) {
        boolean executeSearch = true;
        if (_MapModelExtend != null) {
            executeSearch = _MapModelExtend.execMarker(isFirst, param);
        }
        if (executeSearch) {
            if (isFirst) {
                lineRequest.execFirst(line.getServerName(), null, line.getPageName(), param, line.getReqType());
            } else {
                lineRequest.execNext(line.getServerName(), null, line.getPageName(), param, line.getReqType());
            }
        }
    }


    @OnTagClick(value = "map_type")
    public void onMapType() {
        // Opens the map settings popup anchored to the map type button.
        _MapTypePop.showBottom(_MapTypeView);
    }

    @OnTagClick(value = "live_traffic")
    public void onLiveTraffic() {
        // Delegates the live traffic button to the popup's setGjMap.
        _MapTypePop.setGjMap();
    }

    /**
     * Does nothing until a fix is stored in _PointMsg. Recenters at the same zoom as the first fix.
     */
    @OnTagClick(value = "map_loc")
    public void onMapLocation() {
        if (_PointMsg == null) {
            return;
        }
        LatLng point = new LatLng(_PointMsg.getLatitude(), _PointMsg.getLongitude());
        _MapUtils.setNewLatLng(point, _Map50M);
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locationOk(aMapLocation);
    }

    /**
     * 获取定位信息
     *
     * @param aMapLocation
     */
    private void locationOk(AMapLocation aMapLocation) {
        // Only fixes that pass MapUtils.isLocOk are used. A good fix becomes a new MyPointMsg
        // carrying the accuracy as its radius and is stored in the application. The first fix also
        // shows a toast, centres the map at _Map50M and adds a plain marker titled with the city
        // and address. If the extend's onLocationOk returns false, the method returns before the
        // location style is applied.
        if (MapUtils.isLocOk(aMapLocation)) {
            _PointMsg = _Applcation.getPointMsg();
            if (aMapLocation != null) {
                setLocData(aMapLocation);
                _PointMsg = new MyPointMsg(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getAddress());
                _PointMsg.setRadius(aMapLocation.getAccuracy());
                _Applcation.setPointMsg(_PointMsg);
                if (!isJoinLoc) {
                    MapUtils.showToast("定位成功!" + _PointMsg.getPointStr());
                    LatLng point = new LatLng(_PointMsg.getLatitude(), _PointMsg.getLongitude());
                    _MapUtils.setNewLatLng(point, _Map50M);
                    isJoinLoc = true;
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // This marker has no object set and is not tracked in any overlay list, so
                    // clearAll leaves it on the map.
                    _AMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(aMapLocation.getCity())
                            .snippet(aMapLocation.getAddress()));
                }
                if (_MapModelExtend != null) {
                    if (!_MapModelExtend.onLocationOk(_PointMsg)) {
                        return;
                    }
                }
            }
            etupLocationStyle();
        }
    }

    /**
     * 设置地图定位样式
     */
    private void etupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_details_place));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        _AMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The value is stored and passed straight to AMap with no range check here.
     */
    public void setLocationMode(int locationMode) {
        _LocationMode = locationMode;
        _AMap.setMyLocationType(_LocationMode);
    }

    private void setLocData(AMapLocation aMapLocation) {
        _PointMsg = _Applcation.getPointMsg();
    }

    public void showToast(String text) {
        BaseUtils.showToast(text);
    }

    /**
     * The host must forward its lifecycle calls here. Destroy unregisters the broadcast, stops and
     * destroys the location client and destroys the map, and start and stop drive the orientation
     * sensor. Returns the extend's answer, or true when there is none.
     */
    public boolean onLifecycle(Lifecycle lifecycle) {
        if (Lifecycle.onDestroy == lifecycle) {
            if (_BroadCast != null) {
                _BroadCast.unregisterReceiver();
            }
            if (_LocationClient != null) {
                _LocationClient.stopLocation();
                _LocationClient.onDestroy();
            }
            if (_MapView != null) {
                _MapView.onDestroy();
            }
        } else if (Lifecycle.onResume == lifecycle) {
            if (_MapView != null) {
                _MapView.onResume();
            }
        } else if (Lifecycle.onPause == lifecycle) {
            if (_MapView != null) {
                _MapView.onPause();
            }
        } else if (Lifecycle.onStart == lifecycle) {
            if (_Orientation != null) {
                _Orientation.start();
            }
        } else if (Lifecycle.onStop == lifecycle) {
            if (_Orientation != null) {
                _Orientation.stop();
            }
        }
        // The view's own handling above always runs first; the extend's answer only decides the
        // return value.
        boolean isContinue = true;
        if (_MapModelExtend != null) {
            isContinue = _MapModelExtend.onLifecycle(lifecycle);
        }
        return isContinue;
    }

    /**
     * The host must call this from its own onCreate with the saved state; the constructors do not
     * call MapView.onCreate.
     */
    public void onCreate(Bundle stateBundle) {
        if (_MapView != null) {
            _MapView.onCreate(stateBundle);
        }
    }

    public MapUtils getMapUtils() {
        return _MapUtils;
    }

    public IMapModelExtend getMapModelExtend() {
        return _MapModelExtend;
    }

    public MapModelMsg getMapModelMsg() {
        return _MapModelMsg;
    }

    /**
     * Removes all tracked markers, polylines with their start and end markers, and polygons.
     */
    public void clearAll() {
        clearMarker();
        clearLineOver();
        clearPolygons();
    }

    /**
     * Each tracked marker is removed from the map before the list is emptied, so a second call
     * does nothing.
     */
    public void clearMarker() {
        if (BaseUtils.isListNotEmpty(_MarkerOverLays)) {
            for (Marker marker : _MarkerOverLays) {
                marker.remove();
            }
            _MarkerOverLays.clear();
        }
    }

    /**
     * Start and end markers are cleared here too, since drawLine adds them only for lines.
     */
    public void clearLineOver() {
        if (BaseUtils.isListNotEmpty(_LineOverLays)) {
            for (Polyline overLay : _LineOverLays) {
                overLay.remove();
            }
            _LineOverLays.clear();
        }
        if (BaseUtils.isListNotEmpty(_LineMarkers)) {
            for (Marker marker : _LineMarkers) {
                marker.remove();
            }
            _LineMarkers.clear();
        }
    }

    public void clearPolygons() {
        if (BaseUtils.isListNotEmpty(_PolygonsOverLays)) {
            for (Polygon overLay : _PolygonsOverLays) {
                overLay.remove();
            }
            _PolygonsOverLays.clear();
        }
    }

    private void hideInfoWin() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (_MapModelExtend != null) {
            _MapModelExtend.onMapClick(latLng);
        }
        hideInfoWin();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (_MapModelExtend != null) {
            _MapModelExtend.onMapTouch(motionEvent);
        }
        hideInfoWin();
    }

    public MapView getMapView() {
        return _MapView;
    }
}
