/*
 * Chainable builder that collects points and adds them to an AMap as either a polyline or a filled
 * polygon. Points must be added before newPolyLine or newPolyOptions builds the options from them.
 * Calling show, showLine or showPolygon then adds the shape and clears the point list.
 */
package com.pelroria.maplibrary.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class LineUtil {

    private AMap _AMap;
    private List<LatLng> _LatLngs = null;
    /**
     * 线Options
     */
    private PolylineOptions _LineOptions = null;
    private PolygonOptions _PolygonOptions = null;

    private LineUtil(AMap aMap) {
        _AMap = aMap;
        _LatLngs = new ArrayList<>();
    }

    /**
     * Each call returns a new builder bound to the given map, so separate shapes do not share
     * points.
     */
    public static LineUtil getInstance(AMap aMap) {
        return new LineUtil(aMap);
    }

    public LineUtil addLatLng(LatLng latLng) {
        _LatLngs.add(latLng);
        return this;
    }

    public LineUtil addLatLng(LatLng... latLng) {
        for (LatLng point : latLng)
            _LatLngs.add(point);
        return this;
    }

    public LineUtil addLatLng(double latitude, double longitude) {
        _LatLngs.add(new LatLng(latitude, longitude));
        return this;
    }

    public LineUtil newPolyLine(int width, int color) {
        _LineOptions = new PolylineOptions().width(width).addAll(_LatLngs).color(color);
        return this;
    }

    public LineUtil newPolyOptions(float width, int color, int fillColor) {
        _PolygonOptions = new PolygonOptions().strokeWidth(width).strokeColor(color).fillColor(fillColor).addAll(_LatLngs);
        return this;
    }

    public Object show() {
        // When both option sets have been built, the polygon wins. When neither has, this returns
        // null. The result must be cast by the caller.
        return _PolygonOptions != null ? showPolygon() : _LineOptions != null ? showLine() : null;
    }

    public Polygon showPolygon() {
        Polygon _Polygon = null;
        if (_PolygonOptions != null) {
            _Polygon = _AMap.addPolygon(_PolygonOptions);
            // Only the points are cleared. The options field stays set, so a later call adds
            // another polygon from the same options.
            _LatLngs.clear();
        }
        return _Polygon;
    }

    public Polyline showLine() {
        Polyline _Polyline = null;
        if (_LineOptions != null) {
            _Polyline = _AMap.addPolyline(_LineOptions);
            // This is cleared the same way as in showPolygon. _LineOptions is kept, so calling
            // this again adds another polyline.
            _LatLngs.clear();
        }
        return _Polyline;
    }
}
