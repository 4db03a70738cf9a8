package com.elmebex.zhilubaby.bean;

public class EventBusActive
{

    // 要修改的位置
    public int id;

    /**
     * All fields are public and are not set by a constructor. Unassigned references stay null and
     * the ints stay 0.
     */
    public ActivityCommentModel activityCommentModel;

    public int commentType;

    public Status status;

}
