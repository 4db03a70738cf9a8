/*
 * Configures a marker's info window: a layout resource ID, resolved from the name given to the
 * setter, and a vertical offset.
 */
package com.pelroria.maplibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class InfoWindowMsg extends BaseObj {

    private int layout;//对应的布局
    private int yOffset;//Y轴偏移量

    public int getLayout() {
        return layout;
    }

    /**
     * The setter takes a layout name, but the getter returns the ID that BaseUtils.getIdByName
     * resolved from it.
     */
    public void setLayout(String layout) {
        this.layout = BaseUtils.getIdByName(layout, "layout");
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
