// Stand-in for AMap's RoutePath (com.amap.api.services.route): what every route has, its length (metres) and
// duration (seconds).
package com.amap.api.services.route;

public class RoutePath {
    private final float distance;
    private final long duration;

    RoutePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
