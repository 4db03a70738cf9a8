/*
 * Groups message-type codes as distinct int constants 0 to 5; since they are plain ints rather
 * than an enum, nothing stops a field holding another value.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 所有动态和评论的类型(评论，回复，置顶数等一系列动态消息)
 */
public class CommentMsgType {
    /**
     * 分享到动态
     */
    public static final int MSG_TYPE_SHARE = 0;
    /**
     * 置顶、取消取顶
     */
    public static final int MSG_TYPE_TOP = 1;
    /**
     * 评论、评论回复
     */
    public static final int MSG_TYPE_COMMENT = 2;
    /**
     * 关注、取消管注
     */
    public static final int MSG_TYPE_FOCUS = 3;

    public static final int MSG_TYPE_REPLAY = 4;
    public static final int MSG_TYPE_REPORT = 5;
}
