/*
 * Wraps Baidu Map calls: one sets the zoom level, one animates the map centre to a point, and one
 * turns search error codes into user-facing messages.
 */
package com.elmebex.zhilubaby.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class MapViewUtils {

    public static void setMapStatus(BaiduMap baiduMap,float zoomBy){
        // zoomTo sets an absolute zoom level, not an increment, and setMapStatus applies it
        // without animation.
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomBy);
        baiduMap.setMapStatus(msu1);
    }

    public static void setNewLatLng(BaiduMap baiduMap,LatLng latlng) {
        MapStatusUpdate newLatlng = MapStatusUpdateFactory.newLatLng(latlng);
        baiduMap.animateMapStatus(newLatlng);
    }


    /**
     * Returns a message for seven specific error codes. Any other code, including null, returns
     * null, so callers must check for null before showing the text.
     */
    public static String isResultRight(SearchResult.ERRORNO errorno){

        if(errorno == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
            return "检索词有岐义";

        }else if(errorno == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return "检索地址有岐义";

        }else if(errorno == SearchResult.ERRORNO.KEY_ERROR){
            return "key有误";

        }else if(errorno == SearchResult.ERRORNO.NOT_SUPPORT_BUS){
            return "该城市不支持公交搜索";

        }else if(errorno == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY){
            return "不支持跨城市公交";

        }else if(errorno == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            return "没有找到检索结果";

        }else if(errorno == SearchResult.ERRORNO.ST_EN_TOO_NEAR){
            return "起终点太近";
        }
        return null;
    }

}
