package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's SearchResult: only the reasons a search can fail.
 */
public class SearchResult {

    public enum ERRORNO {
        AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, KEY_ERROR, NOT_SUPPORT_BUS, NOT_SUPPORT_BUS_2CITY, RESULT_NOT_FOUND, ST_EN_TOO_NEAR
    }
}
