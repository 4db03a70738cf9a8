package com.elmebex.zhilubaby.util;

/**
 * 配置信息代码 常量
 * 
 */
public class DataBaseUtils {

	// 性别
	public static final String CODE_SEX = "1003";

	// 年龄
	public static final String CODE_AGE = "1001";

	// 学历
	public static final String CODE_SCHOOLING = "1002";

	// 政治面貌
	public static final String CODE_POLITICAL_LANDSCAPE = "1004";

	// 工作经验
	public static final String CODE_WORK_EXPERIENCE = "1005";

	// 企业性质
	public static final String CODE_ENTERPRISE_NATURE = "1006";

	// 注册资金
	public static final String CODE_REGISTER_CAPITAL = "1007";

	// 企业经验
	public static final String CODE_ENTERPRISE_AGE = "1008";

	// 期望月薪
	public static final String CODE_SALARY = "1009";

	// 工作方式
	public static final String CODE_WORK_WAY = "1010";

	// VIP
	public static final String CODE_VIP = "1011";

	// 语言
	public static final String CODE_LANGUAGE = "1012";

	// 当前状态
	public static final String CODE_CURRENT_STATE = "1013";

	// 婚姻状况
	public static final String CODE_MARITAL_STATE = "1014";

	// 免发工资群组
	public static final String CODE_GROUP = "1015";

	// 企业规模
	public static final String CODE_ENTERPRISE_SCALE = "1016";

	// 反馈类型
	public static final String CODE_FEEDBACK = "1017";

	// 可约看时间
	public static final String CODE_AVAILABLE_TIME = "1019";
}
