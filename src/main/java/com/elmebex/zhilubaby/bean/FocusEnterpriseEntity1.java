/*
 * Pairs a list of companies with a list of individuals. The setters keep the list reference they
 * receive, and the getters return that same reference, so both lists are null until they are set.
 */
package com.elmebex.zhilubaby.bean;

import java.util.List;

public class FocusEnterpriseEntity1 {

	/**
	 * 企业
	 */
	private List<FocusEnterpriseEntity> companyModel;

	/**
	 * 求职者
	 */
	private List<FocusPersonalEntity> resumeModel;

	public List<FocusEnterpriseEntity> getCompanyModel() {
		return companyModel;
	}

	public void setCompanyModel(List<FocusEnterpriseEntity> companyModel) {
		this.companyModel = companyModel;
	}

	public List<FocusPersonalEntity> getResumeModel() {
		return resumeModel;
	}

	public void setResumeModel(List<FocusPersonalEntity> resumeModel) {
		this.resumeModel = resumeModel;
	}

}
