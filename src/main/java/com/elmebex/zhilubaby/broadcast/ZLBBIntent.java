package com.elmebex.zhilubaby.broadcast;

public class ZLBBIntent {
	/**
	 * Each action is this prefix plus a suffix, e.g. "com.elmebex.zhilubaby:exit_group_success",
	 * so senders and receivers must use the same constant.
	 */
	private static final String PACKAGE_NAME = "com.elmebex.zhilubaby:";
	// ----------------------注册成功
	public static final String ACTION_REGISTER_SUCCESS = PACKAGE_NAME
			+ "action_register_success";
	// ----------------------重置密码成功
	public static final String ACTION_RESET_PASSWORD_SUCCESS = PACKAGE_NAME + "action_reset_password_success";
	//活动头像添加，删除后更新
	public static final String ACTION_DELECT_AND_UPDATE_ACTIVE_IMAGE = PACKAGE_NAME + "action_delect_and_update_active_image";
	
	// -------------删除好友成功广播
	public static final String ACTION_DELETE_FRIEND_SUCCESS = PACKAGE_NAME + "delete_friend_success";
	// -------------退出群組成功广播
	public static final String ACTION_EXIT_GROUP_SUCCESS = PACKAGE_NAME + "exit_group_success";
}
