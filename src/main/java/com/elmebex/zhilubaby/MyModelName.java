/*
 * String keys for creating and editing a position and for storing, creating and editing company
 * archive information, held in a class that implements the library's BaseModelName; every value is
 * lowercase with underscores.
 */
package com.elmebex.zhilubaby;

import com.pelroria.commonlibrary.BaseModelName;

public class MyModelName implements BaseModelName {

    /**
     * 创建职位
     */
    public static final String ON_CREATE_POSITION = "on_create_position";
    /**
     * 编辑职位
     */
    public static final String ON_EDIT_POSITION = "on_edit_position";
    /**
     * 保存企业信息
     */
    public static final String STORE_COMPANYARCHIVE = "store_compayarchive";
    /**
     * 创建企业信息
     */
    public static final String ON_CREATE_COMPANYARCHIVE = "on_create_compayarchive";
    /**
     * 编辑企业信息
     */
    public static final String ON_EDIT_COMPANYARCHIVE = "on_edit_compayarchive";
}
