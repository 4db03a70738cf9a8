/*
 * One menu entry made of three plain strings: a tag that identifies it, the text to show and an
 * icon value, each null until it is set.
 */
package com.pelroria.commonlibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;

public class MenuDataField extends BaseObj {

    private String dataTag;
    private String dataText;
    private String dataIcon;

    public String getDataTag() {
        return dataTag;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public String getDataIcon() {
        return dataIcon;
    }

    public void setDataIcon(String dataIcon) {
        this.dataIcon = dataIcon;
    }

}
