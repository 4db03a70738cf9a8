package com.pelroria.commonlibrary.entity.model;

/**
 * 操作的View类型
 * 
 */
@Deprecated
public enum ViewType {
	/**
	 * Each name here matches a ModelViewType string constant of the same text.
	 */
	EDITTEXT, // 纯文本输入,显示一个EditText
	SELPICTUREVIEW, // 图片选择上传,显示一个ImageView,点击显示一个PopWin
	AREAEDITVIEW, // 纯文本输入,显示一个EditText,可以显示多行
	SHOWIMAGEVIEW, // 不可编辑,显示一个ImageView,显示图片
	SKIPACTVIEW, // 显示一个Button,点击进入另一个Activity
	SELITEMVIEW, // 选中其中一个,显示很多RadioButton,可一次选中
	RATINGBARVIEW, // 显示评级
	SELDATAVIEW, // 选择一组数据,Button,点击弹出一个PopWin,选择其中一组数据
	SELIMGGRIDVIEW, // 显示网格数据
	SWITCELAYOUT, // 开关View
	LAYOUTVIEW,
	LISTMODELVIEW,
	LINEVIEW, //分割线
	VIEWCLS,//直接产生一个View
	ELSE; // 表示这一栏不是显示View
}
