// Stand-in for AMap's DrivePath (com.amap.api.services.route): one drive route: its steps, length (metres) and
// duration (seconds).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends RoutePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
