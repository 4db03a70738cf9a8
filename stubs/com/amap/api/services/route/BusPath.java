// Stand-in for AMap's BusPath (com.amap.api.services.route): one bus route: its steps, length (metres) and
// duration (seconds).
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends RoutePath {
    private final List<BusStep> steps;

    BusPath(List<BusStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
