// Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept on the map (see AMap).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> map;

    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public void remove() {
        map.remove(this);
    }
}
