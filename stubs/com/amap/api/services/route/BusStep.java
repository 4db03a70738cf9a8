// Stand-in for AMap's BusStep (com.amap.api.services.route): one leg of a bus route, as the bus lines that ride it.
package com.amap.api.services.route;

import java.util.List;

public class BusStep {
    private final List<RouteBusLineItem> busLines;

    BusStep(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }
}
