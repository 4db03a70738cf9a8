/*
 * Holds action name constants for location-finished and track-recording events, alongside those of
 * BaseAction.
 */
package com.pelroria.maplibrary.util;

import com.pelroria.commonlibrary.BaseAction;

public class MapAction extends BaseAction{

    public static final String LOCATIONFINISH = "LOCATIONFINISH";
    //记录轨迹
    public static final String RECORDTRACKACTION = "RECORDTRACKACTION";
}
