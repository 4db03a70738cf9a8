/*
 * String constants that name field view kinds. Each value equals its constant's name and matches a
 * constant of the deprecated ViewType enum, so ViewType.valueOf accepts every one of them.
 */
package com.pelroria.commonlibrary.entity.model;

public interface ModelViewType {
	public static final String EDITTEXT = "EDITTEXT";
	public static final String SELPICTUREVIEW = "SELPICTUREVIEW";
	public static final String AREAEDITVIEW = "AREAEDITVIEW";
	public static final String SHOWIMAGEVIEW = "SHOWIMAGEVIEW";
	public static final String SKIPACTVIEW = "SKIPACTVIEW";
	public static final String SELITEMVIEW = "SELITEMVIEW";
	public static final String RATINGBARVIEW = "RATINGBARVIEW";
	public static final String SELDATAVIEW = "SELDATAVIEW";
	public static final String SELIMGGRIDVIEW = "SELIMGGRIDVIEW";
	public static final String SWITCELAYOUT = "SWITCELAYOUT";
	public static final String LAYOUTVIEW = "LAYOUTVIEW";
	public static final String LISTMODELVIEW = "LISTMODELVIEW";
	public static final String LINEVIEW = "LINEVIEW";
	public static final String VIEWCLS = "VIEWCLS";
	/**
	 * As the ViewType comment puts it, this marks a row that shows no View.
	 */
	public static final String ELSE = "ELSE";
}
