/*
 * Shows a destination on the map-model screen and plans routes to it from the application's
 * current point. start passes the destination under KEY along with the navigation raw resource.
 * initData reads it back, adds a marker, creates the RouteSearch with this class as its listener
 * and centres the map on the destination. The "查看路线" (view route) button opens a list of four
 * travel modes; picking one sends one asynchronous query. The matching on*RouteSearched callback
 * then clears old lines and draws the new route step by step, or shows a toast when nothing comes
 * back.
 */
package com.pelroria.maplibrary.ui.mapmodelextend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.entity.model.LineModelMsg;
import com.pelroria.maplibrary.map.AbstractMapModelExtend;
import com.pelroria.maplibrary.map.MapServerType;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;

import java.util.List;

public class NavigationExtend extends AbstractMapModelExtend implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Extra key under which start stores the destination and initData reads it back.
     */
    public static final String KEY = "TARGETLOC";
    private MyTopBarView _TopBarView;
    TextView _SendView;
    /**
     * Created in initData. onClick relies on it, so initData must have run before the button is
     * pressed.
     */
    private RouteSearch _RouteSearch;
    /**
     * Destination read from the Intent. Its coordinates are the marker position and the end point
     * of every route query.
     */
    private MyPointMsg _PointMsg;
    /**
     * The same destination as a LatLng, kept so the camera can be moved back to it on each
     * location fix.
     */
    private LatLng latLng;
    @Override
    protected void initData() {
        super.initData();
        // The extra must be present, because the next line dereferences the result with no null
        // check. Launching without start(context, pointMsg) therefore fails here.
        _PointMsg = (MyPointMsg) _Intent.getSerializableExtra(KEY);

        latLng = new LatLng(_PointMsg.getLatitude(), _PointMsg.getLongitude());
        // The marker's title is the point's city and its snippet is the point string, drawn with
        // the icon_details_place image decoded from resources.
        _AMap.addMarker(new MarkerOptions().position(latLng).title(_PointMsg.getCity()).snippet(_PointMsg.getPointStr()).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(_Context.getResources(), R.drawable.icon_details_place))));
        _RouteSearch = new RouteSearch(_Context);
        _RouteSearch.setRouteSearchListener(this);


        // Centres on the destination once the marker and the route search are in place.
        _MapUtil.setNewLatLng(latLng, 18.2f);
    }

    @Override
    public boolean onLocationOk(MyPointMsg point) {
        // Moves the camera back to the destination on each location fix, then runs the base
        // handling and passes its return value through unchanged.
        _MapUtil.setNewLatLng(latLng, 18.2f);
        return super.onLocationOk(point);
    }

    @Override
    public void initActivity(MapModelActivity activity) {
        super.initActivity(activity);
        _TopBarView = activity.getTopBarView();
        // Same top-bar setup as LocationExtend but with the label "查看路线" (view route). Clicks go
        // to onClick below.
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        _SendView = (TextView) activity.findViewById(R.id.model_text);
        _SendView.setText("查看路线");
        _SendView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four labels mean drive, walk, bus and ride. The click handler compares the tapped
        // text with these same literals, so a label changed here must also be changed in the
        // branches below.
        ListViewUtils.newInstance(_Context, "驾车", "步行", "公交", "骑行").setOnListViewClick(new ListViewEvent() {
            @Override
            public void onItemLongClickEvent(int position, String item) {

            }

            @Override
            public void onItemClickEvent(int position, String item, ListView listview) {
                // The start is the point stored on the application; if none has been set yet,
                // no search is made.
                MyPointMsg _myPointMsg = _Application.getPointMsg();
                if (_myPointMsg == null) {
                    showToast("正在定位,请稍后再试!");
                    return;
                }
                // The start is the application's point and the end is the destination, each given
                // as latitude then longitude. This one pair is shared by all four query types.
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(_myPointMsg.getLatitude(), _myPointMsg.getLongitude()), new LatLonPoint(_PointMsg.getLatitude(), _PointMsg.getLongitude()));
                if("驾车".equals(item)) {
                    // fromAndTo包含路径规划的起点和终点，第二个参数表示驾车模式
                    // 第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                            null, "");
                    _RouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
                } else if("步行".equals(item)) {
                    // 第一个参数表示路径规划的起点和终点，第二个参数表示步行模式
                    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
                    _RouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
                } else if("公交".equals(item)) {
                    RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 3, _myPointMsg.getCity(), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市(起点城市)，第四个参数表示是否计算夜班车，0表示不计算
                    _RouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
                } else if("骑行".equals(item)) {
                    RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
                    _RouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
                }

            }
        }).show();
    }

    /**
     * Launches MapModelActivity with the navigation raw resource as FILENAMEMODE and the
     * destination under KEY, which is the extra initData needs.
     */
    public static void start(Context context, MyPointMsg pointMsg){
        ActivityUtils.init(context, MapModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.navigation)
                .putIntent(KEY, pointMsg)
                .start();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int result) {
        // Every callback clears the drawn lines first, so a new query replaces the previous route
        // even when it returns nothing.
        _MapModelBaseView.clearLineOver();
        // The result code is not consulted. Only a null or empty path list decides between drawing
        // and the "对不起,没有搜索到相关数据!" (sorry, no related data found) toast.
        if(busRouteResult != null && busRouteResult.getPaths() != null) {
            if(BaseUtils.isListNotEmpty(busRouteResult.getPaths())) {
                List<BusPath> list = busRouteResult.getPaths();
                // Every path is drawn, not just the first. For bus steps the shape comes from each
                // bus line's bounds, so a step with no bus lines adds nothing. For example, 2
                // paths of 3 steps with one line each make drawLine run 6 times.
                for (BusPath busPath: list){
                    List<BusStep> lists = busPath.getSteps();
                    for (BusStep busStep : lists){
                        List<RouteBusLineItem> routeLists = busStep.getBusLines();
                        for(RouteBusLineItem routeBusLineItem : routeLists){
                            List<LatLonPoint> latLonPoint = routeBusLineItem.getBounds();
                            LineModelMsg _LineModelMsg = new LineModelMsg();
                            // The line model gets the literal strings "latitude" and "longitude",
                            // not coordinates. The points themselves come from the list passed
                            // beside it.
                            _LineModelMsg.setLatitude("latitude");
                            _LineModelMsg.setLongitude("longitude");
                            _MapModelBaseView.drawLine(latLonPoint, _LineModelMsg, MapServerType.LINE);
                        }
                    }
                }
            }else {
                showToast("对不起,没有搜索到相关数据!");
            }
        } else {
            showToast("对不起,没有搜索到相关数据!");
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int result) {
        _MapModelBaseView.clearLineOver();
        // Drive results draw every step's polyline of every path as a separate LINE. A path is
        // skipped silently when isListNotEmpty is false for its steps.
        if(driveRouteResult != null && BaseUtils.isListNotEmpty(driveRouteResult.getPaths())) {
            List<DrivePath> list = driveRouteResult.getPaths();
            for (DrivePath drivePath : list){
                List<DriveStep> lists = drivePath.getSteps();
                if(BaseUtils.isListNotEmpty(lists)) {
                    for (DriveStep driveStep : lists) {
                        List<LatLonPoint> latLonPoint = driveStep.getPolyline();
                        LineModelMsg _LineModelMsg = new LineModelMsg();
                        _LineModelMsg.setLatitude("latitude");
                        _LineModelMsg.setLongitude("longitude");
                        _MapModelBaseView.drawLine(latLonPoint, _LineModelMsg, MapServerType.LINE);
                    }
                }
            }
        } else {
            showToast("对不起,没有搜索到相关数据!");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int result) {
        _MapModelBaseView.clearLineOver();
        // Ride results are handled the same way as drive results, with one LINE per step polyline.
        if(rideRouteResult != null && BaseUtils.isListNotEmpty(rideRouteResult.getPaths())) {
            List<RidePath> list = rideRouteResult.getPaths();
            for (RidePath ridePath : list){
                List<RideStep> lists = ridePath.getSteps();
                if(BaseUtils.isListNotEmpty(lists)) {
                    for (RideStep rideStep : lists){
                        List<LatLonPoint> latLonPoint = rideStep.getPolyline();
                        LineModelMsg _LineModelMsg = new LineModelMsg();
                        _LineModelMsg.setLatitude("latitude");
                        _LineModelMsg.setLongitude("longitude");
                        _MapModelBaseView.drawLine(latLonPoint, _LineModelMsg, MapServerType.LINE);
                    }
                }
            }
        }else {
            showToast("对不起,没有搜索到相关数据!");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int result) {
        _MapModelBaseView.clearLineOver();
        // Walk results are checked at three levels: the path list, each path's steps and each
        // step's polyline. Empty polylines are skipped rather than drawn, and null and empty path
        // lists show the same toast.
        if(walkRouteResult != null && walkRouteResult.getPaths() != null) {
            if(BaseUtils.isListNotEmpty(walkRouteResult.getPaths())) {
                List<WalkPath> list = walkRouteResult.getPaths();
                for (WalkPath walkPath : list){
                    List<WalkStep> lists = walkPath.getSteps();
                    if(BaseUtils.isListNotEmpty(lists)) {
                        for (WalkStep walkStep : lists) {
                            List<LatLonPoint> latLonPoint = walkStep.getPolyline();
                            if(BaseUtils.isListNotEmpty(latLonPoint)) {
                                LineModelMsg _LineModelMsg = new LineModelMsg();
                                _LineModelMsg.setLatitude("latitude");
                                _LineModelMsg.setLongitude("longitude");
                                _MapModelBaseView.drawLine(latLonPoint, _LineModelMsg, MapServerType.LINE);
                            }
                        }
                    }
                }
            }else {
                showToast("对不起,没有搜索到相关数据!");
            }
        } else {
            showToast("对不起,没有搜索到相关数据!");
        }
    }
}
