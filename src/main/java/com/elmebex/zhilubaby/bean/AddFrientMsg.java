/*
 * Message object pairing a relationship-change code with a sending and a receiving Account and a
 * text. The no-argument constructor leaves msgType at 0 and the references null; the four-argument
 * one sets every field at once.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 两个人关系变化之后，双方的提示
 *
 */

public class AddFrientMsg{
	
	
	/**
	 * Plain int, so it can never be null; an unset value reads as 0.
	 */
	private int  msgType;        //0  添加好友 1同意添加好友 2 同意A添加：（ A同意和B做好友  B未同意A添加 ） 3 拒绝：（拒绝和对方成为关系） 4删除好友：删除4方 删除A，要删除B的东西，A删除和B的好友关系 5 A给B下运营 B给A下运营 6 A删除和B运营关系 B会提示你删除和他的下级关系  7不同意给你做运营B会弹提示：B不同意做你的下级运营关系
	private Account fromUserMsg;
	private Account toUserMsg;
	private String msg;
	
	public AddFrientMsg(){
		
	}

	public AddFrientMsg(int msgType, Account fromUserMsg, Account toUserMsg,
			String msg) {
		super();
		this.msgType = msgType;
		this.fromUserMsg = fromUserMsg;
		this.toUserMsg = toUserMsg;
		this.msg = msg;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public Account getFromUserMsg() {
		return fromUserMsg;
	}

	public void setFromUserMsg(Account fromUserMsg) {
		this.fromUserMsg = fromUserMsg;
	}

	public Account getToUserMsg() {
		return toUserMsg;
	}

	public void setToUserMsg(Account toUserMsg) {
		this.toUserMsg = toUserMsg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
	
}
