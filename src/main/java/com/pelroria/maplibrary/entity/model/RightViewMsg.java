/*
 * A right-side map view entry: a drawable ID resolved from a name, plus the tag string that
 * identifies the view.
 */
package com.pelroria.maplibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class RightViewMsg extends BaseObj {

    private Integer drawId;
    private String viewTag;

    public Integer getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        // The setter takes a drawable name, but the field stores the ID that getIdByName resolves.
        this.drawId = BaseUtils.getIdByName(drawId, "drawable");
    }

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }
}
