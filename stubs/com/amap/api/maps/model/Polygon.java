// Stand-in for AMap's Polygon (com.amap.api.maps.model): a polygon kept on the map (see AMap).
package com.amap.api.maps.model;

import java.util.Collection;

public final class Polygon {
    private final PolygonOptions options;
    private final Collection<Polygon> map;

    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
