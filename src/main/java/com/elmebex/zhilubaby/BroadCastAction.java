/*
 * Broadcast action names for registration, chat-message updates, resource-card updates, share-type
 * selection and logout, kept beside those inherited from IMBroadAction; each value equals its
 * field name.
 */
package com.elmebex.zhilubaby;

import com.pelroria.imlibrary.IMBroadAction;

public class BroadCastAction extends IMBroadAction {
	/**
	 * 注册成功后发送的广播
	 */
	public static final String REGISTERACTION = "REGISTERACTION";

	/**
	 * 品聊更新的信息
	 */
	public static final String USERMSGUPDATA = "USERMSGUPDATA";

	/**
	 * 资源卡片更新信息
	 */
	public static final String CARDACTION = "CARDACTION";

	/**
	 * 标识我接受或分享中选择项的类型（对应我沟通或分享界面）
	 */
	public static final String SHARETYPE = "SHARETYPE";

	/**
	 * 退出当前登录账号
	 */
	public static final String EXITACTION = "EXITACTION";

}
