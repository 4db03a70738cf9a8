// Stand-in for AMap's DriveStep (com.amap.api.services.route): one leg of a drive route, as its polyline.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
