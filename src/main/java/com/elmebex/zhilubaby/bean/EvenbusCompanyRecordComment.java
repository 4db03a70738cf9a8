package com.elmebex.zhilubaby.bean;

/**
 * Both fields are public ints that default to 0 when not assigned, and 0 is also the first list
 * position.
 */
public class EvenbusCompanyRecordComment
{

	/*
	 * number 列表实体类所在的位置 
	 * msgType  修改此实体类的msgType 值
	 * */

	public int number, msgType;

}
