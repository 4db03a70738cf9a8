/*
 * A map marker data source that adds a layout ID, a drawable ID and an info-window configuration
 * to the column model. It also declares two string key constants.
 */
package com.pelroria.maplibrary.entity.model;

import com.pelroria.commonlibrary.utils.BaseUtils;

/**
 * Marker
 */
public class MarkerModelMsg extends ColumnModelMsg {


    private Integer layoutId;
    /**
     * Unlike layoutId, this drawable ID is set directly as an Integer rather than resolved from a
     * name.
     */
    private Integer drawId;
    private InfoWindowMsg infoWin;

    public static final String DATAKEY = "DATAKEY";
    public static final String MODELKEY = "MODELKEY";

    public MarkerModelMsg() {
    }

    public Integer getDrawId() {
        return drawId;
    }

    public void setDrawId(Integer drawId) {
        this.drawId = drawId;
    }

    public Integer getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        try {
            // Any exception during the lookup is printed and layoutId is set to null, so
            // getLayoutId returns null rather than the call failing.
            this.layoutId = BaseUtils.getIdByName(layoutId, "layout");
        } catch (Exception e) {
            e.printStackTrace();
            this.layoutId = null;
        }
    }

    public InfoWindowMsg getInfoWin() {
        return infoWin;
    }

    public void setInfoWin(InfoWindowMsg infoWin) {
        this.infoWin = infoWin;
    }
}
