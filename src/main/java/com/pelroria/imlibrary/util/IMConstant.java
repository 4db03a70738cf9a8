/*
 * Shared keys and codes for the IM module, extending the common Constants class so both sets are
 * reachable through one name.
 */
package com.pelroria.imlibrary.util;

import com.pelroria.commonlibrary.utils.Constants;

public class IMConstant extends Constants {
    public static final int CHATIMNOTIFY = 0x0A;
    public static final String OBJVAL = "OBJVAL";
    public static final String POS="POSITION";
    public static final String UPDATEGROUPNAME="UPDATEGROUPNAME";
    public static final String FRIENDREQUEST = "FRIENDREQUEST";
    public static final int FRIENDREQID=0x111;

}
