package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (a map view is not rebuilt): a change of zoom
 * or centre, which the stand-in BaiduMap has nothing to draw with.
 */
public class MapStatusUpdate {
}
