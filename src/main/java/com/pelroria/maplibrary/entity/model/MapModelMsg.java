/*
 * Describes a whole map page: its title, an extend string and header and bottom layouts resolved
 * from names. It also holds a scan span and lists of markers, lines, polygons, right-side views
 * and padding values. Polygons reuse LineModelMsg, so they share the line fields such as the
 * fill-color name.
 */
package com.pelroria.maplibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.List;

/**
 * Map
 */
public class MapModelMsg extends BaseObj {
    private String modelTitle;
    private String extend;
    /**
     * Stored as layout resource IDs, these stay 0 until their setters resolve a name.
     */
    private int headerLayout;
    private int bottomLayout;
    private int scanSpan;
    private List<MarkerModelMsg> markers;
    private List<LineModelMsg> lines;
    /**
     * Typed as line models, so a polygon carries the same icon and color-name fields as a line.
     */
    private List<LineModelMsg> polygons;
    private List<RightViewMsg> rightViews;
    /**
     * No length or order is enforced on these padding values here.
     */
    private List<Integer> padding;

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<MarkerModelMsg> getMarkers() {
        return markers;
    }

    public void setMarkers(List<MarkerModelMsg> markers) {
        this.markers = markers;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public List<LineModelMsg> getLines() {
        return lines;
    }

    public void setLines(List<LineModelMsg> lines) {
        this.lines = lines;
    }

    public List<LineModelMsg> getPolygons() {
        return polygons;
    }

    public void setPolygons(List<LineModelMsg> polygons) {
        this.polygons = polygons;
    }

    public List<RightViewMsg> getRightViews() {
        return rightViews;
    }

    public void setRightViews(List<RightViewMsg> rightViews) {
        this.rightViews = rightViews;
    }

    public int getHeaderLayout() {
        return headerLayout;
    }

    /**
     * The setter takes a layout name, while the getter returns the resolved int ID.
     */
    public void setHeaderLayout(String headerLayout) {
        this.headerLayout = BaseUtils.getIdByName(headerLayout, "layout");
    }

    public int getBottomLayout() {
        return bottomLayout;
    }

    public void setBottomLayout(String bottomLayout) {
        this.bottomLayout = BaseUtils.getIdByName(bottomLayout, "layout");
    }

    public List<Integer> getPadding() {
        return padding;
    }

    public void setPadding(List<Integer> padding) {
        this.padding = padding;
    }
}
