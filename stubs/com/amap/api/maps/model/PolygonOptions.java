// Stand-in for AMap's PolygonOptions (com.amap.api.maps.model): the points, stroke and fill of a polygon.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's PolygonOptions also offers add(LatLng...) and zIndex, which this stub leaves out.
 */
public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10;
    int strokeColor = 0xff000000;
    int fillColor = 0xff000000;

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) points.add(latLng);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
