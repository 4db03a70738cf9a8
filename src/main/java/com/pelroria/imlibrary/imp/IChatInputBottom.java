/*
 * Hooks run before and after sending chat input of a given message type and payload.
 */
package com.pelroria.imlibrary.imp;

import com.pelroria.imlibrary.im.ChatMsgUtil;

public interface IChatInputBottom {


    boolean onAfterSend(ChatMsgUtil.MsgType msgType, Object obj);

    boolean onBeforeSend(ChatMsgUtil.MsgType msgType, Object obj);

}
