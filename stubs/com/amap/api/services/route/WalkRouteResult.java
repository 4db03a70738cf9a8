// Stand-in for AMap's WalkRouteResult (com.amap.api.services.route): the walk routes found for a query.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
