// Stand-in for AMap's WalkStep (com.amap.api.services.route): one leg of a walk route, as its polyline.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
