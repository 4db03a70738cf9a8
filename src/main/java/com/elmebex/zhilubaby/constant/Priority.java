package com.elmebex.zhilubaby.constant;

/**
 * 优先级
 * Priority 优先级类
 *
 */
public class Priority {

    /**
     * 会话内项目
     */
    public static final Integer SESSION_ITEM = 10000;
}
