// Stand-in for AMap's AMapUtils (com.amap.api.maps): the straight-line distance between two points, handed on to
// android.location.Location.distanceBetween (WGS84 ellipsoid).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    /** Metres between the two points. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
