/*
 * Nine serializable modes for choosing friends or sending items.
 */
package com.pelroria.imlibrary.enums;

import java.io.Serializable;

public enum SelFriendType implements Serializable {
	ADDGROUPPEOPLE,CREATEGROUP, SENDRESUME, SENDPOSITION, SENDSTATE, SENDCARD,GETUSERID,SENDFRIENDCARD ,ONLINE
}
