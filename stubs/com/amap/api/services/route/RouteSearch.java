// Stand-in for AMap's RouteSearch (com.amap.api.services.route): plans a drive, walk, bus or ride route between the
// query's two points without AMap's servers: one straight leg from start to end, its length the straight-line
// distance and its duration that length at the mode's usual speed. The result reaches the listener on the main
// thread, as the real asynchronous search does (result code 1000 = success).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    static final int SUCCESS = 1000;
    /** Usual speeds, metres per second: car 36 km/h, walk 4.5 km/h, bus 18 km/h, bicycle 12.6 km/h. */
    static final float DRIVE_SPEED = 10f, WALK_SPEED = 1.25f, BUS_SPEED = 5f, RIDE_SPEED = 3.5f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Only fromAndTo is kept; mode, passedBy, avoidPolygons and avoidRoad are ignored, whereas
         * AMap plans the drive by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, city and nightFlag are ignored here; AMap's bus search uses them.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final List<LatLonPoint> leg = leg(query.fromAndTo);
        final float distance = distance(query.fromAndTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Duration is truncated seconds at the fixed speed, so 1005 m gives 100 s; AMap
                // returns the road route's own time.
                DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(leg)), distance, (long) (distance / DRIVE_SPEED));
                // The code is always 1000 here; AMap's search can also report failure codes.
                if (listener != null) listener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(path)), SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final List<LatLonPoint> leg = leg(query.fromAndTo);
        final float distance = distance(query.fromAndTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                WalkPath path = new WalkPath(Collections.singletonList(new WalkStep(leg)), distance, (long) (distance / WALK_SPEED));
                if (listener != null) listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(path)), SUCCESS);
            }
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final List<LatLonPoint> leg = leg(query.fromAndTo);
        final float distance = distance(query.fromAndTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                BusStep step = new BusStep(Collections.singletonList(new RouteBusLineItem(leg)));
                BusPath path = new BusPath(Collections.singletonList(step), distance, (long) (distance / BUS_SPEED));
                if (listener != null) listener.onBusRouteSearched(new BusRouteResult(Collections.singletonList(path)), SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final List<LatLonPoint> leg = leg(query.fromAndTo);
        final float distance = distance(query.fromAndTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                RidePath path = new RidePath(Collections.singletonList(new RideStep(leg)), distance, (long) (distance / RIDE_SPEED));
                if (listener != null) listener.onRideRouteSearched(new RideRouteResult(Collections.singletonList(path)), SUCCESS);
            }
        });
    }

    /**
     * The leg is only the two endpoints; AMap's steps carry the road's full polyline.
     */
    private static List<LatLonPoint> leg(FromAndTo fromAndTo) {
        return Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo());
    }

    private static float distance(FromAndTo fromAndTo) {
        LatLonPoint a = fromAndTo.getFrom(), b = fromAndTo.getTo();
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
