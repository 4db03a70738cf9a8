/*
 * Pulls map data out of loosely typed records using dotted field paths. A record is used directly
 * if it is a fastjson JSONObject; otherwise it is round-tripped through JSON text. getLines turns
 * each record into a list of point objects. getLatLng reads two possibly nested fields from one
 * record and builds a LatLng, converting each value with getDouble.
 */
package com.pelroria.maplibrary.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MapFactory {
    public static final String TAG = "MapFactory";

    /**
     * lineName may be a dotted path. With "route.points", each item's "route" object is entered
     * and its "points" array read. The result has one list per item, in the same order as datas.
     * When lineName is empty, datas is returned unchanged. Any exception, such as a missing
     * intermediate object, is logged and returns null.
     */
    public static List getLines(String lineName, List datas) {
        try {
            if (BaseUtils.isNotEmpty(lineName)) {
                // split takes a regular expression, so the dot must be escaped to split on a
                // literal dot.
                String[] fields = lineName.split("\\.");
                List it = datas;
                List<List<JSONObject>> _Lines = new ArrayList<>();
                for (int i = 0; i < it.size(); i++) {
                    Object object = it.get(i);
                    List<JSONObject> _LineList = null;
                    JSONObject break_obj = null;
                    JSONObject _item = null;
                    //如果不是JSONObject 就需要转为Json操作
                    if (object instanceof JSONObject) {
                        _item = (JSONObject) object;
                    } else {
                        // Beans and maps are serialized and parsed back, so fields are found by
                        // their JSON property names.
                        _item = JSON.parseObject(JSON.toJSONString(object));
                    }

                    if (fields != null && fields.length > 1) {
                        // 逐级进入嵌套对象
                        break_obj = _item;
                        // The loop walks every segment except the last, leaving break_obj at the
                        // object that holds the array.
                        for (int j = 0; j < fields.length - 1; j++) {
                            break_obj = break_obj.getJSONObject(fields[j]);
                        }
                        JSONArray _array = break_obj.getJSONArray(fields[fields.length - 1]);
                        // An empty array becomes an empty list, not a skipped entry, so the index
                        // of each list still matches its record.
                        if (BaseUtils.isListNotEmpty(_array)) {
                            // The array is re-parsed from text so that every element comes back
                            // typed as a JSONObject.
                            _LineList = JSON.parseArray(_array.toJSONString(), JSONObject.class);
                        } else {
                            _LineList = new ArrayList<>();
                        }
                    } else {
                        // For a plain name such as "points", the item's own "points" array is read
                        // with no nesting.
                        JSONArray _array = _item.getJSONArray(lineName);
                        if (BaseUtils.isListNotEmpty(_array)) {
                            _LineList = JSON.parseArray(_array.toJSONString(), JSONObject.class);
                        } else {
                            _LineList = new ArrayList<>();
                        }
                    }
                    _Lines.add(_LineList);
                }

                return _Lines;
            } else {
                return datas;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "得到线的集合失败:" + e.getMessage());
            return null;
        }
    }

    /**
     * 获得坐标
     */
    public static LatLng getLatLng(String latName, String lngName, Object object) {
        // The record is normalized exactly as in getLines.
        JSONObject jsonObject = null;
        if (object instanceof JSONObject) {
            jsonObject = (JSONObject) object;
        } else {
            jsonObject = JSON.parseObject(JSON.toJSONString(object));
        }
        Object latObj = null;
        JSONObject breakLatObj = jsonObject;
        // For example, with latName "pos.lat", lngName "pos.lng" and the record
        // {"pos":{"lat":"30.5","lng":114.3}}, this enters "pos". The string "30.5" and the number
        // 114.3 then give LatLng(30.5, 114.3).
        String[] latFied = latName.split("\\.");
        if (latFied != null && latFied.length > 1) {

            for (int i = 0; i < latFied.length - 1; i++) {
                breakLatObj = breakLatObj.getJSONObject(latFied[i]);
            }
            latObj = breakLatObj.get(latFied[latFied.length - 1]);
        } else {
            latObj = jsonObject.get(latName);
        }

        Object lngObj = null;
        JSONObject breakLngObj = jsonObject;
        String[] lngFied = lngName.split("\\.");
        if (lngFied != null && lngFied.length > 1) {
            for (int i = 0; i < lngFied.length - 1; i++) {
                breakLngObj = breakLngObj.getJSONObject(lngFied[i]);
            }
            lngObj = breakLngObj.get(lngFied[lngFied.length - 1]);
        } else {
            lngObj = jsonObject.get(lngName);
        }
        LatLng latLng = null;
        // If either value is missing, or fails to convert, the error is logged and null is
        // returned. An exception while walking the path is not caught in this method and reaches
        // the caller.
        if (latObj != null && lngObj != null)
            try {
                latLng = new LatLng(getDouble(latObj), getDouble(lngObj));
            } catch (Exception e) {
                LogUtils.e(TAG, "初始化坐标LatLng失败:" + e.getMessage());
            }
        else
            LogUtils.e(TAG, "初始化坐标LatLng失败!没有得到经度或者纬度!");
        return latLng;
    }

    /**
     * Numbers are converted directly; any other value is parsed from its text. A value that
     * cannot be parsed throws NumberFormatException, which getLatLng catches.
     */
    private static double getDouble(Object obj) {
        // A value that is not a Number is converted through its text, trimmed first, so " 30.5 "
        // parses as 30.5.
        if (obj instanceof BigDecimal)
            return ((BigDecimal) obj).doubleValue();
        else if (obj instanceof Number)
            return ((Number) obj).doubleValue();
        else
            return Double.parseDouble(obj.toString().trim());
    }
}
