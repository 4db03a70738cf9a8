package com.elmebex.zhilubaby.entity;

/** One entry of the "sorts" list parameter: field name and asc/desc. */
public class SortableMode {
    private String fieldName;
    private String orderType;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
