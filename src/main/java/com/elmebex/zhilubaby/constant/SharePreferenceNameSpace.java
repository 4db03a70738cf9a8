/*
 * Names the preference files for settings, personal information and the talent and position search
 * filters. Keeping the groups in separate files stops their shared key strings from colliding.
 */
package com.elmebex.zhilubaby.constant;

public class SharePreferenceNameSpace {

    /**
     * 配置命名空间
     */
    public static final String CONFIG = "config";

    /**
     * 个人信息命名空间
     */
    public static final String PERSONALNETWORKINFO = "personal_information";

    /**
     * 找人才命名空间
     */
    public static final String LOOK_FOR_TALENTS = "look_for_talents";

    /**
     * 找岗位命名空间
     */
    public static final String LOOK_FOR_POSITION = "look_for_position";

}
