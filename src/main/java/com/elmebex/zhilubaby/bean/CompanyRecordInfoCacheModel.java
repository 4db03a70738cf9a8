/*
 * Subclass of CompanyRecordInfoModel that adds no fields, only its own serialVersionUID.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 公司信息保存model
 */
public class CompanyRecordInfoCacheModel extends CompanyRecordInfoModel {

	private static final long serialVersionUID = -8082832132335707337L;}
