// Stand-in for AMap's RouteBusLineItem (com.amap.api.services.route): a bus line ridden on a step, as the points
// it passes.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteBusLineItem {
    private final List<LatLonPoint> bounds;

    RouteBusLineItem(List<LatLonPoint> bounds) {
        this.bounds = bounds;
    }

    public List<LatLonPoint> getBounds() {
        return bounds;
    }
}
