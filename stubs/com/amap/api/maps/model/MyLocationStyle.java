// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the map marks the device's own position.
package com.amap.api.maps.model;

/**
 * Only icon, stroke and fill are kept; AMap's class also sets anchor and myLocationType.
 */
public final class MyLocationStyle {
    BitmapDescriptor icon;
    int strokeColor;
    float strokeWidth;
    int radiusFillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
