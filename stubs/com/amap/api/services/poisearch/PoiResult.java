// Stand-in for AMap's PoiResult (com.amap.api.services.poisearch): the code only names the type (a map POI click
// hook that nothing calls), so it holds nothing.
package com.amap.api.services.poisearch;

public class PoiResult {
}
