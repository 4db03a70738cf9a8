package com.pelroria.commonlibrary.entity.model;

/**
 * 静态字典
 *
 */
public enum DictionaryData {

    /** 定位 */
    LOCATION

}
