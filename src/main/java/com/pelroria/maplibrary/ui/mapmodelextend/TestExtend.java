/*
 * Overrides the marker-data hook with a loop whose body is empty, so nothing is done with any
 * item.
 */
package com.pelroria.maplibrary.ui.mapmodelextend;

import com.pelroria.maplibrary.map.AbstractMapModelExtend;

import java.util.List;

public class TestExtend extends AbstractMapModelExtend {

    @Override
    protected void onAfterMarkerData(boolean isFirst, List datas) {
        for(Object obj : datas){

        }
    }
}
