/*
 * Listener contract that receives batches of incoming messages, with command messages delivered
 * separately.
 */
package com.pelroria.imlibrary.im;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface IMExtend {
	void onMsgReceived(List<EMMessage> messages);
	void onCmdMsgReceived(List<EMMessage> messages);
}
