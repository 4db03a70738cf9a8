// Stand-in for AMap's RidePath (com.amap.api.services.route): one ride route: its steps, length (metres) and
// duration (seconds).
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends RoutePath {
    private final List<RideStep> steps;

    RidePath(List<RideStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
