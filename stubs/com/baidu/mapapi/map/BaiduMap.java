package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (a map view is not rebuilt): it draws nothing, so a
 * status change has no effect.
 */
public class BaiduMap {

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
