/*
 * Sends chat messages through the Hyphenate EMClient chat manager and keeps a local copy of each
 * one. For text, the send path stamps the sender's profile attributes (plus group details in group
 * chats) on the message, saves it through SMSMsgDao, attaches a MyEMCallBack bound to the saved
 * record, sets a push title and then sends. For images, voice and video, the file is first
 * uploaded. The record is saved and returned at once, and a second message carrying the uploaded
 * URL is sent once the upload succeeds. Call setOnEMCallBack before sending, because each
 * MyEMCallBack captures the callback that is set at the moment it is built.
 */
package com.pelroria.imlibrary.im;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.imp.MyEMCallBack;
import com.pelroria.imlibrary.imp.OnEMCallBack;

public class ChatMsgUtil {
    
    /**
     * Attribute keys placed on outgoing messages; setIOS reads SMSTYPE back.
     */
    public static final String SMSTYPE = "SMSTYPE";
    public static final String SMSUSERTYPE = "SMSUSERTYPE";
    public static final String SMSNICK = "SMSNICK";
    public static final String SMSHEADIMG = "SMSHEADIMG";
    public static final String SMSID = "SMSID";
    public static final String CMDTYPE = "CMDTYPE";
    public static final String GROUPNAME = "groupName";
    public static final String GROUPPIC = "groupPic";
    public static final String GROUPID = "groupId";
    public static final String SMSLASTORGNAME="SMSLASTORGNAME";
    
    /**
     * Captured once in the constructor from the IMApplication singleton and the EMClient
     * singleton.
     */
    private Context mContext = null;
    private EMChatManager mChatManager;
    
    public ChatMsgUtil() {
        mContext = IMApplication.getInstance();
        mChatManager = EMClient.getInstance().chatManager();
    }
    
    /**
     * Returns a new instance on each call, so a callback set on one instance does not apply to
     * messages sent through another.
     */
    public static ChatMsgUtil newInstance() {
        return new ChatMsgUtil();
    }
    
    public IMSmsMsg sendTxtMsg(ChatMsg chatMsg, String content, MsgType msgType) {
        // chatMsg.getUserId() is the conversation target; in group chats it is also stored as
        // GROUPID.
        EMMessage message = EMMessage.createTxtSendMessage(content, chatMsg.getUserId());
        return send(chatMsg, msgType, message);
    }
    
    public IMSmsMsg sendVoiceMsg(ChatMsg chatMsg, JSONObject voiceObj) {
        // voiceLen is divided by 10 using long integer division, so a voiceLen of 57 becomes the
        // duration string "5".
        String lengthTime = String.valueOf(voiceObj.getLongValue("voiceLen") / 10);
        return sendUpload(voiceObj.getString("voicePath"), chatMsg, MsgType.Voice, lengthTime);
    }
    
    public enum MsgType {
        /**
         * Each constant's name, from toString(), is stored in the SMSTYPE attribute, and setIOS
         * compares against those names.
         */
        TXT, Voice,Video,Image,Location,File,Cmd,CARD, RESUME, POSITION, STATE,VIDEOONLINE,VOICEONLINE,HINTS,RedPoint,refuseAddFriend,FRIENDAGREE,AddFriend,
    }
    
    /**
     * 发送提示，并保存提示
     */
    public IMSmsMsg sendHintMsg(ChatMsg chatMsg, String msg) {
        // Sends through a fresh instance whose callback is null, so this instance's onEMCallBack
        // gets no status updates for hints. The ADDCHATMSG broadcast then carries both the chat
        // and the saved record.
        IMSmsMsg _SMSMsg = ChatMsgUtil.newInstance().sendTxtMsg(chatMsg, msg, MsgType.HINTS);
        BroadCastUtils.getInstance().putIntent("CHATMSG", chatMsg).putIntent("IMSmsMsg", _SMSMsg).sendBroadCast("ADDCHATMSG");
        return _SMSMsg;
    }
    
    public IMSmsMsg sendImgMsg(ChatMsg chatMsg, String imagePath) {
        return sendUpload(imagePath, chatMsg, MsgType.Image, null);
    }
    
    public IMSmsMsg sendVideoMsg(ChatMsg chatMsg, String videoPath) {
        return sendUpload(videoPath,chatMsg,MsgType.Video,null);
    }
    
    /**
     * 保存在线通话消息，有对方消息内容时发送给对方
     */
    public IMSmsMsg sendOnLineMsg(ChatMsg chatMsg, String sendmsg, String receiveMsg, MsgType msgType) {
        // The call record is saved before anything is sent, so it exists on both branches.
        IMSmsMsg smsMsg = SMSMsgDao.saveOnlineMsg(chatMsg, sendmsg, msgType);
        // With an empty receiveMsg nothing goes to the other party: the record is broadcast and
        // marked with status 2 through SMSMsgDao.
        if (!BaseUtils.isNotEmpty(receiveMsg)) {
            BroadCastUtils.getInstance().putIntent("CHATMSG", chatMsg).putIntent("IMSmsMsg", smsMsg).sendBroadCast("ADDCHATMSG");
            SMSMsgDao.updateStatus(smsMsg, 2);
        }else{
            // The outgoing text is receiveMsg, while the local record was built from sendmsg, so
            // the two sides can read different wording.
            EMMessage msg = EMMessage.createTxtSendMessage(receiveMsg, chatMsg.getUserId());
            TbUserInfo _UserInfo = TbUserInfo.getUserInfo();
            msg.setAttribute(SMSTYPE, msgType.toString());
            msg.setAttribute(SMSUSERTYPE, _UserInfo.getUserType());
            msg.setAttribute(SMSNICK, _UserInfo.getUserName());
            msg.setAttribute(SMSHEADIMG, _UserInfo.getHeadPic());
            msg.setAttribute(SMSLASTORGNAME, _UserInfo.getLastOrgName());
            msg.setChatType(chatMsg.getChatType());
            msg.setMessageStatusCallback(new MyEMCallBack(onEMCallBack, smsMsg));
            msg = setIOS(msg, "");
            mChatManager.sendMessage(msg);
            BroadCastUtils.getInstance().putIntent("CHATMSG", chatMsg).putIntent("IMSmsMsg", smsMsg).sendBroadCast("ADDCHATMSG");
        }
        return smsMsg;
    }
    
    /**
     * 发送命令
     */
    public ChatMsgUtil sendCmdMsg(String userId, String msg, MsgType msgType) {
        
        // Commands create no local record and no profile attributes; MyEMCallBack receives a null
        // record.
        EMMessage message = EMMessage.createTxtSendMessage(msg, userId);
        message.setAttribute(SMSTYPE, msgType.toString());
        message.setAttribute("msg", msg);
        message = setIOS(message, msg);
        message.setMessageStatusCallback(new MyEMCallBack(onEMCallBack, null));
        mChatManager.sendMessage(message);
        return this;
    }
    
    private IMSmsMsg sendUpload(String path, ChatMsg chatMsg, MsgType msgType, String lengthTime) {
        // This first message uses the local file path as its body and is used only to build the
        // saved record; it is not sent.
        EMMessage message = EMMessage.createTxtSendMessage(path, chatMsg.getUserId());
        TbUserInfo userInfo = TbUserInfo.getUserInfo();
        message.setAttribute(SMSTYPE, msgType.toString());
        message.setAttribute(SMSUSERTYPE, userInfo.getUserType());
        message.setAttribute(SMSNICK, userInfo.getUserName());
        message.setAttribute(SMSHEADIMG, userInfo.getHeadPic());
        message.setAttribute(SMSLASTORGNAME, userInfo.getLastOrgName());
        message.setAttribute(SMSID, TbUserInfo.getUserId());
        message.setChatType(chatMsg.getChatType());
        // In group chats the group name, picture and id are added, and SMSUSERTYPE is overwritten
        // with "0".
        if (chatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
            message.setAttribute(GROUPNAME, chatMsg.getNick());
            message.setAttribute(GROUPPIC, chatMsg.getAvatar());
            message.setAttribute(GROUPID, chatMsg.getUserId());
            message.setAttribute(SMSUSERTYPE, "0");
        }
        if (lengthTime != null) {
            message.setAttribute("duration", lengthTime.toString());
        }
        IMSmsMsg smsMsg = SMSMsgDao.saveSendMsg(chatMsg, message);
        
        // Images, voice and video all upload with the same bucket name and FileType.CHATIMGTYPE.
        UploadFileUtil.init(mContext, "market-img", FileType.CHATIMGTYPE,false).uploadPicture(path).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String url) {

                // The message is rebuilt with the uploaded URL as its body and the same
                // attributes. Its callback is bound to the record saved before the upload, so
                // status changes land on that record.
                EMMessage message = EMMessage.createTxtSendMessage(url, chatMsg.getUserId());
                TbUserInfo userInfo = TbUserInfo.getUserInfo();
                message.setAttribute(SMSTYPE, msgType.toString());
                message.setAttribute(SMSUSERTYPE, userInfo.getUserType());
                message.setAttribute(SMSNICK, userInfo.getUserName());
                message.setAttribute(SMSHEADIMG, userInfo.getHeadPic());
                message.setAttribute(SMSLASTORGNAME, userInfo.getLastOrgName());
                message.setAttribute(SMSID, TbUserInfo.getUserId());
                message.setChatType(chatMsg.getChatType());
                if (chatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
                    message.setAttribute(GROUPNAME, chatMsg.getNick());
                    message.setAttribute(GROUPPIC, chatMsg.getAvatar());
                    message.setAttribute(GROUPID, chatMsg.getUserId());
                    message.setAttribute(SMSUSERTYPE, "0");
                }
                if (lengthTime != null) {
                    message.setAttribute("duration", lengthTime.toString());
                }
                message.setMessageStatusCallback(new MyEMCallBack(onEMCallBack, smsMsg));
                message = setIOS(message, "");
                mChatManager.sendMessage(message);
                
            }
            
            @Override
            public void onUploadFailure(int count) {
                // On failure nothing is sent; code 100 and the saved record go to the callback, if
                // one is set, and the retry count is ignored.
                if (onEMCallBack != null) {
                    onEMCallBack.onError(100, "上传失败...", smsMsg);
                }
            }
        });
        return smsMsg;
    }
    
    private IMSmsMsg send(ChatMsg chatMsg, MsgType msgType, EMMessage message) {
        // The record is saved and the callback attached before sendMessage, so status events
        // always have a record to update.
        IMSmsMsg smsMsg = saveSmsMsg(chatMsg, msgType, message);
        mChatManager.sendMessage(message);
        return smsMsg;
    }
    
    private IMSmsMsg saveSmsMsg(ChatMsg chatMsg, MsgType msgType, EMMessage message) {

        TbUserInfo userInfo = TbUserInfo.getUserInfo();
        message.setAttribute(SMSTYPE, msgType.toString());
        message.setAttribute(SMSUSERTYPE, userInfo.getUserType());
        message.setAttribute(SMSNICK, userInfo.getUserName());
        message.setAttribute(SMSHEADIMG, userInfo.getHeadPic());
        message.setAttribute(SMSLASTORGNAME, userInfo.getLastOrgName());
        message.setAttribute(SMSID, TbUserInfo.getUserId());
        message.setChatType(chatMsg.getChatType());
        if (chatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
            message.setAttribute(GROUPNAME, chatMsg.getNick());
            message.setAttribute(GROUPPIC, chatMsg.getAvatar());
            message.setAttribute(GROUPID, chatMsg.getUserId());
            message.setAttribute(SMSUSERTYPE, "0");
        }
        IMSmsMsg smsMsg = SMSMsgDao.saveSendMsg(chatMsg, message);
        message.setMessageStatusCallback(new MyEMCallBack(onEMCallBack, smsMsg));
        // The return value is not used; setIOS changes the message it is given and returns that
        // same object.
        setIOS(message,"");
        return smsMsg;
    }
    
    /**
     * Sets the em_apns_ext attribute to JSON holding em_push_title. Text messages of type CARD,
     * RESUME, POSITION, STATE or Location get a fixed bracketed label, other text messages get
     * their own body, and image, voice and video get labels. _Msg is used only for other message
     * types. Any exception is swallowed and the message is returned as it is.
     */
    public static EMMessage setIOS(EMMessage message, String _Msg) {
        try {
            EMMessage.Type msgType = message.getType();
            String _SMSType = message.getStringAttribute(SMSTYPE);
            String sendMsg = _Msg;
            if (msgType == EMMessage.Type.TXT) {
                if (MsgType.CARD.toString().equals(_SMSType)) {
                    sendMsg = "[个人名片]";
                } else if (MsgType.RESUME.toString().equals(_SMSType)) {
                    sendMsg = "[个人简历]";
                } else if (MsgType.POSITION.toString().equals(_SMSType)) {
                    sendMsg = "[企业职位]";
                } else if (MsgType.STATE.toString().equals(_SMSType)) {
                    sendMsg = "[个人动态]";
                } else if (MsgType.Location.toString().equals(_SMSType)) {
                    sendMsg = "[位置]";
                } else {
                    sendMsg = ((EMTextMessageBody) message.getBody()).getMessage();
                }
            } else if (msgType == EMMessage.Type.IMAGE) {
                sendMsg = "[图片]";
            } else if (msgType == EMMessage.Type.VOICE) {
                sendMsg = "[语音]";
            } else if (msgType == EMMessage.Type.VIDEO) {
                sendMsg = "[小视频]";
            }
            
            JSONObject iosObj = new JSONObject();
            iosObj.put("em_push_title", sendMsg);
            message.setAttribute("em_apns_ext", iosObj.toJSONString());
        } catch (Exception e) {
        }
        return message;
    }
    
    /**
     * Read when each MyEMCallBack is built, and again inside the upload callbacks at the time the
     * upload finishes.
     */
    private OnEMCallBack onEMCallBack;
    
    /**
     * Returns this so the call can be chained, for example
     * newInstance().setOnEMCallBack(cb).sendTxtMsg(chat, text, MsgType.TXT).
     */
    public ChatMsgUtil setOnEMCallBack(OnEMCallBack onEMCallBack) {
        this.onEMCallBack = onEMCallBack;
        return this;
    }
}
