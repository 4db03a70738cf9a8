/*
 * Action name constants, mostly paired as _ADD and _REM for each subject and kind; because they
 * are plain strings, two constants with the same value cannot be told apart.
 */
package com.elmebex.zhilubaby.util;

/***
 * 定义 操作动作的常量
 */
public class ActionUtils {
	
	public static final String DYNAC_TOP_ADD="dynac_top_add";
	public static final String DYNAC_TOP_REM="dynac_top_rem";
	
	//求职简历退回
	public static final String RESUME_REP_ADD="resume_rep_add";
	public static final String RESUME_REP_REM="resume_rep_rem";
	//求职简历共享
	public static final String RESUME_SHARE_ADD="resume_com_add";
	/**
	 * Holds the same string as RESUME_SHARE_ADD, so equals or a switch on the value treats the two
	 * as one action; RESUME_COM_REM is the only remove value for either.
	 */
	public static final String RESUME_COM_ADD="resume_com_add";
	public static final String RESUME_COM_REM="resume_com_rem";
	
	
	//招聘简历退回
	public static final String DYN_REP_ADD="dyn_rep_add";
	public static final String DYN_REP_REM="dyn_rep_rem";
	//招聘简历共享
	public static final String DYN_COM_ADD="dyn_com_add";
	public static final String DYN_COM_REM="dyn_com_rem";
	
	//职位刷新
	public static final String JOB_TOP_ADD="job_top_add";
	public static final String JOB_TOP_REM="job_top_rem";
	//职位共享
	public static final String JOB_COM_ADD="job_com_add";
	public static final String JOB_COM_REM="job_com_rem";
	/**
	 * These rep constants sit under the job sharing heading but carry their own job_rep values.
	 */
	public static final String JOB_REP_ADD="job_rep_add";
	public static final String JOB_REP_REM="job_rep_rem";
	
	//简历刷新
	public static final String RESUME_TOP_ADD="resume_top_add";
	public static final String RESUME_TOP_REM="resume_top_rem";
	
	public static final String ENTERPRISE_REP_ADD="enterprise_rep_add";
	public static final String ENTERPRISE_REP_REM="enterprise_rep_rem";
		
	public static final String ENTERPRISE_COM_ADD="enterprise_com_add";
	public static final String ENTERPRISE_COM_REM="enterprise_com_rem";
}
