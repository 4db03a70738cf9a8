/*
 * Serializable holder for one list of DataBase entries, set through the constructor or the setter;
 * serialization succeeds only if that list and its elements are serializable.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 数据字典（相当于枚举）类
 * 
 */
public class BaseData implements Serializable {

	private static final long serialVersionUID = -6890900336742432496L;
	
	
	//数据字典列表
	private List<DataBase> dateBases;
	
	public BaseData(){
		
		
	}

	public BaseData(List<DataBase> dateBases) {
		super();
		this.dateBases = dateBases;
	}

	public List<DataBase> getDateBases() {
		return dateBases;
	}

	public void setDateBases(List<DataBase> dateBases) {
		this.dateBases = dateBases;
	}
	
	
}
