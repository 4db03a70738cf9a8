/*
 * Integer codes 0 to 6 for the kinds of interaction on a post; the first five match the
 * commentType numbers listed in ActivityCommentModel.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 动态评论模型
 */
public class ActiveCommentMsgType {

	public static final int MSG_TYPE_COMMENT = 0;// 评论
	public static final int MSG_TYPE_BACK = 1;// 问答
	public static final int MSG_TYPE_TOP = 2;// 点赞
	public static final int MSG_TYPE_REPLAY = 3;// 转发
	public static final int MSG_TYPE_SHARE = 4;// 分享
	public static final int MSG_TYPE_FOCUS=5;    //关注
	public static final int MSG_TYPE_REPORT = 6;// 举报
}
