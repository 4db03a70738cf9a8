/*
 * Event object carrying a single int that tells a receiver which list or comment view to refresh,
 * chosen from the constants below.
 */
package com.elmebex.zhilubaby.bean;

public class EvenbusRefreshMsg
{

    private int type;
    /**
     * 刷新活动列表
     */
    public final static int REFRESH_ACTIVE_LIST = 1;

    /**
     * 刷新评论活动
     */
    public final static int REFRESH_ACTIVE_COMMET = 2;

    /**
     * 刷新职管列表
     */
    public final static int REFRESH_JOB_LIST = 3;

    /**
     * 刷新职管评论
     */
    public final static int REFRESH_JOB_COMMENT = 4;

    /**
     * 刷新用户动态
     */
    public final static int REFRESH_USER_RECORD_LIST = 5;

    /**
     * 刷新用户评论动态
     */
    public final static int REFRESH_USER_RECORD_COMMENT = 6;

    /**
     * 刷新用户置顶动态
     */
    public final static int REFRESH_ACTIVE_TOP = 7;
    public final static int REFRESH_ACTIVE_FOCUS = 8;
    public final static int REFRESH_ACTIVE_SHARE = 9;
    public final static int REFRESH_ACTIVE_BACK = 16;

    /**
     * Any int is accepted. Neither the constructor nor setType checks it against the constants,
     * and the constant values jump from 9 to 16.
     */
    public EvenbusRefreshMsg(int type)
    {
        super();
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }


}
