/*
 * Names the three kinds of map data and overlays: markers, lines and polygons.
 */
package com.pelroria.maplibrary.map;

public enum MapServerType {
    MARKER,
    LINE,
    POLYGONS
}
