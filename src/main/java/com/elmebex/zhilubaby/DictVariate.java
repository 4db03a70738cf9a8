/*
 * Shared dictionary codes: integer levels for the industry tree, integer roots and string levels
 * for the position and city trees, and string parent ids that mark dictionary categories such as
 * age, education and the industry groups. As interface fields they are implicitly public static
 * final. As compile-time constants their values are copied into any class that reads them when
 * that class is compiled, so a changed code only takes effect after those classes are rebuilt.
 */
package com.elmebex.zhilubaby;

public interface DictVariate {
    /**
     * Industry levels are ints, while the city and position levels below are Strings, so compare
     * each with a value of the same type: the int 1 never equals the String "1".
     */
    public static final int INDUSTRY_LEVEL_1 = 1;
    public static final int INDUSTRY_LEVEL_2 = 2;

    /**
     * POSITION_ROOT and CITY_ROOT share the value 2 with INDUSTRY_LEVEL_2, so a bare 2 does not
     * show which of them it came from.
     */
    public static final int POSITION_ROOT = 2;

    public static final int CITY_ROOT = 2;

    public static final String CITY_LEVEL_0 = "0";

    public static final String CITY_LEVEL_1 = "1";

    public static final String POSITION_LEVEL_0 = "0";

    public static final String POSITION_LEVEL_1 = "1";

    public static final String POSITION_LEVEL_2 = "2";
    /**
     * 简历拓展信息：兴趣爱好
     */
    public static final String RESUME_EXTEND_HOBBY = "104502";
    /**
     * 简历拓展信息：自我评价
     */
    public static final String RESUME_EXTEND_EVALUATION = "104508";
    /**
     * 简历拓展信息：技能描述
     */
    public static final String RESUME_EXTEND_SKILL_DESC = "104509";
    /**
     * 手机号登录
     */
    public static final int PHONEUSER = 105101;
    /**
     * 邮箱登录
     */
    public static final int EMILUSER = 105102;
    /**------------------------------------------------------------
     * 简历编辑相关字典
     * start
     */
    public static final String AGEPID = "1001";//年龄
    /**
     * The four-digit category codes run from 1001 to 1018 in the order listed. They are Strings,
     * so match them with equals, not ==.
     */
    public static final String EDUCPID = "1002";//学历
    public static final String SEXPID = "1003";//性别
    public static final String POLITYPID = "1004";//政治面貌
    public static final String WORKYEARPID = "1005";//工作年限
    public static final String ENTERPROPERTYPID = "1006";//企业性质
    public static final String REGASSETSPID = "1007";//注册资金
    public static final String ENTERPRISEAGEPID = "1008";//成立年限
    public static final String WAGEPID = "1009";//工资待遇
    public static final String WORKTYPEPID = "1010";//工作类型
    public static final String VIPTYPEPID = "1011";//VIP类型
    public static final String LANGUAGEPID = "1012";//语言能力
    public static final String JOBHUNTERTYPEPID = "1013";//求职类型
    public static final String MARRIAGETYPEPID = "1014";//婚姻状况
    public static final String ETHNICGROUPPID = "1015";//民族
    public static final String SCALEPID = "1016";//招聘人数
    public static final String COMPANYFEEDBACKPID = "1017";//企业反馈
    public static final String COMETIMEPID = "1018";//到岗时间
    /**
     * Industry parent ids are six-digit Strings from 310000 to 440000, not listed in numeric
     * order, so don't rely on their position in this file.
     */
    public static final String FOODPID = "420000";//食品行业
    public static final String PHARMACYPID = "410000";//生物医药行业
    public static final String CORPUSCULEPID = "400000";//微电子行业
    public static final String FLOWPID = "380000";//铁纺行业
    public static final String PRODUCTIONPID = "390000";//精密机械行业
    public static final String BUILDPID = "370000";//建筑行业
    public static final String MANPOWERPID = "360000";//人力资源行业
    public static final String BANKPID = "350000";//金融行业
    public static final String EDUPID = "340000";//教育行业
    public static final String PROJECTPID = "330000";//项目管理和生产运营
    public static final String MARKETPID = "320000";//市场和公关采销
    public static final String ITPID = "310000";//IT技术
    public static final String RESTSPID = "440000";//其他
    public static final String MEDICALPID = "430000";//医疗行业
}
