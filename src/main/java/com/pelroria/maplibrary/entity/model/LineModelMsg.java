/*
 * Extends the column data source with how a line is drawn. A ShowType value chooses among showAll,
 * showStart, showEnd and hideAll. Start and end icons are stored as drawable IDs resolved from
 * names, and the line, color, width and fill-color names are kept as plain strings.
 */
package com.pelroria.maplibrary.entity.model;

import com.pelroria.commonlibrary.utils.BaseUtils;

/**
 * Line
 */
public class LineModelMsg extends ColumnModelMsg {

    /**
     * @see ShowType
     */
    private ShowType showType;
    /**
     * Both icon IDs stay null until their setters resolve a drawable name.
     */
    private Integer startIcon;
    private Integer endIcon;
    private String lineName;
    /**
     * These three names are stored as given; nothing here turns them into colors or widths.
     */
    private String colorName;
    private String widthName;
    private String fillColorName;

    public LineModelMsg() {
    }

    public Integer getStartIcon() {
        return startIcon;
    }

    public void setStartIcon(String startIcon) {
        this.startIcon = BaseUtils.getIdByName(startIcon, "drawable");
    }

    public Integer getEndIcon() {
        return endIcon;
    }

    public void setEndIcon(String endIcon) {
        this.endIcon = BaseUtils.getIdByName(endIcon, "drawable");
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getWidthName() {
        return widthName;
    }

    public void setWidthName(String widthName) {
        this.widthName = widthName;
    }

    public String getFillColorName() {
        return fillColorName;
    }

    public void setFillColorName(String fillColorName) {
        this.fillColorName = fillColorName;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public enum ShowType {
        showAll, showStart, showEnd, hideAll
    }
}
