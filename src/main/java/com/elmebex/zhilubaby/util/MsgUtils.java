/*
 * Builds Easemob text messages with extra string and int attributes, stores each one in the local
 * conversation for the recipient id, and passes it to EMChatManager for sending. All four methods
 * follow the same steps: get the conversation, create a TXT send message, set attributes, add the
 * body, set the receiver, add it to the conversation, then send. Any exception along the way is
 * printed and the method returns null instead of the message, so callers must check for null.
 */
package com.elmebex.zhilubaby.util;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.constant.MyApp;

public class MsgUtils {
	public static EMMessage sendMsg(String fromPhone,String toPhone,String msg,int msgType,boolean isGroup,String groupNick,String headUrl,String smsType,EMCallBack onEMCallBack){
		EMMessage message=null;
		try{
			// The conversation is keyed by toPhone, which is a user id for one-to-one chat and the
			// group id when isGroup is true.
			EMConversation conversation=EMChatManager.getInstance().getConversation(toPhone);
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			//如果是群聊，设置chattype，默认是单聊
			if (isGroup) {
			    message.setChatType(EMMessage.ChatType.GroupChat);
			    message.setAttribute("groupId", toPhone);
			    
			    message.setAttribute("groupName", groupNick);
			}
			
			// msgType is stored as an int attribute, while smsType below is stored as a string
			// under the key "type".
			message.setAttribute("SMSUSERTYPE", msgType);
			// The sender's name always comes from MyApp, but the avatar comes from the headUrl
			// argument.
			message.setAttribute("from_name", MyApp.getNick());
			message.setAttribute("from_avator", headUrl);
			message.setAttribute("type", smsType);
			// 如果是文本消息
			TextMessageBody txtBody = new TextMessageBody(msg);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发送的人的username
			message.setReceipt(toPhone);
			// 把消息加入到此会话对象中
			conversation.addMessage(message);
			// 发送消息
				EMChatManager.getInstance().sendMessage(message, onEMCallBack);
		}catch(Exception e){
			e.printStackTrace();
			// A failure after addMessage still returns null, though the message stays in the local
			// conversation.
			message=null;
		}
		return message;
	}
	/**
	 * Notice messages never set a chat type, take both sender name and avatar from MyApp, and
	 * carry notice_status as an int under NOTICETYPES.
	 */
	public static EMMessage sendNoticeMsg(String tophone,String msg,String noticeType,int notice_status,EMCallBack onEMCallBack){
		EMMessage message=null;
		try{
			EMConversation conversation=EMChatManager.getInstance().getConversation(tophone);
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setAttribute("from_name", MyApp.getNick());
			message.setAttribute("from_avator", MyApp.getUserHead());
			message.setAttribute("type", noticeType);
			message.setAttribute("NOTICETYPES", notice_status);
			// 如果是文本消息
			TextMessageBody txtBody = new TextMessageBody(msg);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发送的人的username
			message.setReceipt(tophone);
			// 把消息加入到此会话对象中
			conversation.addMessage(message);
			// 发送消息
			EMChatManager.getInstance().sendMessage(message, onEMCallBack);
		}catch(Exception e){
			e.printStackTrace();
			message=null;
		}
		return message;
	}
	/**
	 * Works like the String overload, except that the body is the fastjson serialization of the
	 * NoticeMsg, so a receiver has to parse that JSON text.
	 */
	public static EMMessage sendNoticeMsg(String tophone,NoticeMsg msg,String noticeType,int notice_status,EMCallBack onEMCallBack){
		EMMessage message=null;
		try{
			EMConversation conversation=EMChatManager.getInstance().getConversation(tophone);
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setAttribute("from_name", MyApp.getNick());
			message.setAttribute("from_avator", MyApp.getUserHead());
			message.setAttribute("type", noticeType);
			message.setAttribute("NOTICETYPES", notice_status);
			// 如果是文本消息
			TextMessageBody txtBody = new TextMessageBody(JSON.toJSONString(msg));
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发送的人的username
			message.setReceipt(tophone);
			// 把消息加入到此会话对象中
			conversation.addMessage(message);
			// 发送消息
			EMChatManager.getInstance().sendMessage(message, onEMCallBack);
		}catch(Exception e){
			e.printStackTrace();
			message=null;
		}
		return message;
	}
	/**
	 * Group-only variant: it sets no sender name or avatar and sends with a null callback, so the
	 * caller learns only whether the message was built, not whether delivery succeeded.
	 */
	public static EMMessage sendGroupMsg(String toPhone,String msg,String smsType){
		EMMessage message=null;
		try{
			EMConversation conversation=EMChatManager.getInstance().getConversation(toPhone);
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			//如果是群聊，设置chattype，默认是单聊
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("groupId", toPhone);
			message.setAttribute("type", smsType);  	
			// 如果是文本消息
			TextMessageBody txtBody = new TextMessageBody(msg);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发送的人的username
			message.setReceipt(toPhone);
			// 把消息加入到此会话对象中
			conversation.addMessage(message);
			// 发送消息
			EMChatManager.getInstance().sendMessage(message, null);
		}catch(Exception e){
			e.printStackTrace();
			message=null;
		}
		return message;
	}

}
