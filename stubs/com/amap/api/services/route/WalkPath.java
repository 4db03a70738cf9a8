// Stand-in for AMap's WalkPath (com.amap.api.services.route): one walk route: its steps, length (metres) and
// duration (seconds).
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends RoutePath {
    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
