/*
 * Turns Hyphenate chat messages into IMSmsMsg rows in the local SQLite table IMSmsMsg, with each
 * row tied to the current owner through its userId column. After each stored message,
 * SessionMsgDao.saveSendSession is called to update the conversation list. Received messages enter
 * through saveReceiveMsg, and sent ones through saveSendMsg or saveOnlineMsg. All three build the
 * row with saveSmsMsg, which also rewrites the sender's older avatar URLs. Read state lives in
 * readFlag: queryUnreadMsg counts 1 as unread, and the update methods write 0 to mean read. Each
 * change is announced with a broadcast whose TYPE extra tells listeners which kind of change
 * happened.
 */
package com.pelroria.imlibrary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.listmodelextend.ChatListModelExtend;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SMSMsgDao {

    /**
     * Stores incoming messages, skipping the control types that isSMS filters out. A single
     * message is broadcast as the object with TYPE 1 and goes through updateReadStatus. A batch is
     * broadcast once, as a JSON array string with TYPE 2, and skips updateReadStatus, so every
     * stored batch row keeps readFlag 1 here. Null or empty input does nothing.
     */
    public static void saveReceiveMsg(List<EMMessage> message) {
        if (!BaseUtils.isListNotEmpty(message)) {
            return;
        }
        if (message.size() == 1) {
            try {
                EMMessage msg = message.get(0);
                if (isSMS(msg)) {
                    // The SDK sender id is passed as the fallback peer, and saveSmsMsg only uses
                    // it when the SMSID attribute equals the current user's id. If saveSmsMsg
                    // returns null after an internal failure, the next call throws and the outer
                    // catch drops the message.
                    IMSmsMsg smsMsg = saveSmsMsg(msg, message.get(0).getFrom());
                    // Received rows get status 2 instead of the 0 that saveSmsMsg sets, and
                    // readFlag 1 so they count as unread until updateReadStatus or
                    // updateStatus(String) sets 0.
                    smsMsg.setStatus(2);
                    smsMsg.setReadFlag(1);
                    try {
                        // A sender found in the friend list is stored with user type 1, so the
                        // ChatMsg built below carries it. A non-numeric fromUserId makes parseInt
                        // throw, and the empty catch keeps the message with its original type.
                        if (EMMessage.ChatType.Chat == msg.getChatType()) {
                            String userId = smsMsg.getFromUserId();
                            boolean friendRel = IMApplication.getInstance_3().isFriendRel(Integer.parseInt(userId));
                            if (friendRel) {
                                smsMsg.setFrom_UserType("1");
                            }
                        }
                    } catch (Exception e) {
                    }
                    DataBaseUtil.save(smsMsg, "IMSmsMsg");
                    // Must come after the save, because it updates the stored row by its smsId.
                    updateReadStatus(smsMsg);

                    ChatMsg chatMsg;
                    // A single chat is keyed by fromAccount, the sender id taken from SMSID. A
                    // group chat is keyed by the groupId attribute, with no org name and a user
                    // type that defaults to "0", which getSessionType returns unchanged.
                    if (EMMessage.ChatType.Chat == msg.getChatType()) {
                        chatMsg = new ChatMsg(smsMsg.getFromAccount(), smsMsg.getFrom_Nick(),
                                smsMsg.getFrom_Img(), smsMsg.getFrom_LastOrgName(), smsMsg.getFrom_UserType(), msg.getChatType());
                    } else {
                        chatMsg = new ChatMsg(msg.getStringAttribute("groupId", ""),
                                msg.getStringAttribute("groupName", ""),
                                msg.getStringAttribute("groupPic", ""),
                                "",
                                msg.getStringAttribute("SMSUSERTYPE", "0"), msg.getChatType());
                    }

                    // Passing isSend false makes saveSendSession raise a notification for this
                    // message.
                    SessionMsgDao.saveSendSession(chatMsg, msg, false);
                    BroadCastUtils.getInstance().putIntent("IMSmsMsg", smsMsg)
                            .putIntent("TYPE", 1)
                            .sendBroadCast(IMSmsMsg.ACTION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            List<IMSmsMsg> msgs = new ArrayList<IMSmsMsg>();
            for (EMMessage msg : message) {
                try {
                    if (isSMS(msg)) {
                        IMSmsMsg smsMsg = saveSmsMsg(msg, msg.getFrom());
                        smsMsg.setStatus(2);
                        smsMsg.setReadFlag(1);
                        try {
                            if (EMMessage.ChatType.Chat == msg.getChatType()) {
                                String userId = smsMsg.getFromUserId();
                                boolean friendRel = IMApplication.getInstance_3().isFriendRel(Integer.parseInt(userId));
                                if (friendRel) {
                                    smsMsg.setFrom_UserType("1");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Unlike the single-message path, batch rows are not passed to
                        // updateReadStatus.
                        DataBaseUtil.save(smsMsg, "IMSmsMsg");
                        msgs.add(smsMsg);
                        ChatMsg chatMsg;
                        if (EMMessage.ChatType.Chat == msg.getChatType()) {
                            chatMsg = new ChatMsg(smsMsg.getFromAccount(), smsMsg.getFrom_Nick(),
                                    smsMsg.getFrom_Img(), smsMsg.getFrom_LastOrgName(), smsMsg.getFrom_UserType(), msg.getChatType());
                        } else {
                            chatMsg = new ChatMsg(msg.getStringAttribute("groupId", ""),
                                    msg.getStringAttribute("groupName", ""),
                                    msg.getStringAttribute("groupPic", ""),
                                    "",
                                    msg.getStringAttribute("SMSUSERTYPE", "0"), msg.getChatType());
                        }

                        SessionMsgDao.saveSendSession(chatMsg, msg, false);
                    } else {
                        // A control message in a batch is skipped; later messages are still stored.
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sent even when every message was skipped or failed; in that case the payload is an
            // empty JSON array.
            BroadCastUtils.getInstance().putIntent("IMSmsMsg", JSON.toJSONString(msgs))
                    .putIntent("TYPE", 2)
                    .sendBroadCast(IMSmsMsg.ACTION);
        }
    }

    /**
     * Returns false when SMSTYPE, compared by string form, equals one of the control types Cmd,
     * RedPoint, AddFriend, refuseAddFriend or FRIENDAGREE. Any other value counts as a storable
     * chat message.
     */
    private static boolean isSMS(EMMessage msg) {
        String smsType = msg.getStringAttribute("SMSTYPE", "");
        return !ChatMsgUtil.MsgType.Cmd.toString().equals(smsType)
                && !ChatMsgUtil.MsgType.RedPoint.toString().equals(smsType)
                && !ChatMsgUtil.MsgType.AddFriend.toString().equals(smsType)
                && !ChatMsgUtil.MsgType.refuseAddFriend.toString().equals(smsType)
                && !ChatMsgUtil.MsgType.FRIENDAGREE.toString().equals(smsType);
    }

    /**
     * <p/>
     * Title: saveSendMsg
     * <p/>
     * Description: 保存发送的消息并更新会话
     *
     * @param chatMsg
     * @param message
     */
    public static IMSmsMsg saveSendMsg(ChatMsg chatMsg, EMMessage message) {
        // A sent message's SMSID holds the current user's own id, so saveSmsMsg falls back to this
        // peer id for toUserId.
        IMSmsMsg smsMsg = saveSmsMsg(message, chatMsg.getUserId());

        DataBaseUtil.save(smsMsg, "IMSmsMsg");
        // isSend true suppresses the notification and puts ISSEND true in a new-session broadcast.
        SessionMsgDao.saveSendSession(chatMsg, message, true);
        return smsMsg;
    }

    /**
     * <p/>
     * Title: saveOnlineMsg
     * <p/>
     * Description: 保存本地消息，不向服务器发送消息
     *
     * @param chatMsg
     * @param content
     * @param msgType
     */
    public static IMSmsMsg saveOnlineMsg(ChatMsg chatMsg, String content, ChatMsgUtil.MsgType msgType) {
        // The profile attributes set below are the same ones saveSmsMsg reads back into the row's
        // from_ fields and SMSTYPE.
        EMMessage message = EMMessage.createTxtSendMessage(content, chatMsg.getUserId());
        TbUserInfo userInfo = TbUserInfo.getUserInfo();
        //消息类型
        message.setAttribute("SMSTYPE", msgType.toString());
        //用户类型
        message.setAttribute("SMSUSERTYPE", userInfo.getUserType());
        //用户自定义昵称
        message.setAttribute("SMSNICK", userInfo.getUserName());
        //头像
        message.setAttribute("SMSHEADIMG", userInfo.getHeadPic());
        //最后一个工作单位名称
        message.setAttribute("SMSLASTORGNAME", userInfo.getLastOrgName());
        // The sender's id, as on every other sent message: saveSmsMsg then keeps the peer as
        // toUserId, which the conversation is queried by.
        message.setAttribute("SMSID", TbUserInfo.getUserId());
        // Must be set before saveSendMsg, because saveSmsMsg branches on the chat type for
        // fromAccount and toUserId.
        message.setChatType(chatMsg.getChatType());
        return SMSMsgDao.saveSendMsg(chatMsg, message);
    }

    /**
     * Builds an unsaved IMSmsMsg whose content is a type-specific string, and leaves saving to the
     * caller. Any exception is printed. If it happens before the row object exists, null is
     * returned; otherwise the partly filled row is returned.
     */
    private static IMSmsMsg saveSmsMsg(EMMessage message, String toUserId) {
        IMSmsMsg rtn = null;
        try {
            EMMessageBody body = message.getBody();
            String content = null;
            EMMessage.Type type = message.getType();
            if (type == EMMessage.Type.TXT) {
                String smsType = message.getStringAttribute("SMSTYPE", "");
                // Voice sent as text carries the file path in the body and the length in the
                // duration attribute. Both are spliced into JSON of the same shape as the VOICE
                // branch: duration "5" and path "/v/a.amr" give
                // {"voiceLen":5,"voicePath":"/v/a.amr"}. The one-argument getStringAttribute has
                // no default, so a missing duration lands in the catch.
                if (ChatMsgUtil.MsgType.Voice.toString().equals(smsType)) {
                    String voicePath = ((EMTextMessageBody) body).getMessage().toString();
                    String voiceLen = message.getStringAttribute("duration");
                    content = new StringBuilder("{\"voiceLen\":")
                            .append(voiceLen).append(",\"voicePath\":\"")
                            .append(voicePath).append("\"}").toString();
                } else {
                    content = ((EMTextMessageBody) body).getMessage().toString();
                }
            } else if (type == EMMessage.Type.VOICE) {
                EMVoiceMessageBody data = (EMVoiceMessageBody) body;
                String voicePath = data.getLocalUrl();
                content = new StringBuilder("{\"voiceLen\":")
                        .append(data.getLength()).append(",\"voicePath\":\"")
                        .append(voicePath).append("\"}").toString();
            } else if (type == EMMessage.Type.IMAGE) {
                // Image content keeps both the remote and the local URL, as
                // {"httpUrl":...,"locUrl":...}.
                EMImageMessageBody imgObj = (EMImageMessageBody) body;
                JSONObject imgJson = new JSONObject();
                imgJson.put("httpUrl", imgObj.getRemoteUrl());
                imgJson.put("locUrl", imgObj.getLocalUrl());
                content = imgJson.toJSONString();
            } else if (type == EMMessage.Type.VIDEO) {
                EMVideoMessageBody videoObj = (EMVideoMessageBody) body;
                // Video content is the fastjson serialization of the whole body object. Any
                // message type not handled above leaves content null.
                content = JSON.toJSONString(videoObj);
            }
            // Each row gets a fresh UUID, which updateHeadImg, updateStatus and updateReadStatus
            // later match on.
            String smsId = UUID.randomUUID().toString();
            rtn = new IMSmsMsg();
            rtn.setSmsId(smsId);
            //从哪个用户过来的
            if (EMMessage.ChatType.Chat == message.getChatType()) {
                // In a single chat, fromAccount is the SMSID attribute rather than the SDK sender,
                // so on sent messages it is the current user's own id.
                rtn.setFromAccount(message.getStringAttribute("SMSID", ""));
            } else {
                rtn.setFromAccount(message.getStringAttribute("groupId", ""));
            }
            //获取实际的发送人账号
            rtn.setFromUserId(message.getFrom());
            //头像地址
            String fromImg = message.getStringAttribute("SMSHEADIMG", "");
            rtn.setFrom_Img(fromImg);
//			从哪个用户过来的账号昵称
            rtn.setFrom_Nick(message.getStringAttribute("SMSNICK", ""));
//			最后一个工作单位名称
            rtn.setFrom_LastOrgName(message.getStringAttribute("SMSLASTORGNAME", ""));
//			用户类型
            rtn.setFrom_UserType(message.getStringAttribute("SMSUSERTYPE", ""));
            rtn.setChat_Type(message.getChatType().toString());
//			消息类型
            rtn.setMsg_Type(message.getStringAttribute("SMSTYPE", ""));
//			消息状态
            rtn.setStatus(0);
//			创建时间
            rtn.setCreateTime(message.getMsgTime());
            rtn.setReadFlag(0);
            //发送到用户的ID
            if (EMMessage.ChatType.Chat == message.getChatType()) {
                // In a single chat, toUserId always names the other party. For example, with
                // current user 7 and peer 9, a received message has SMSID "9" and keeps "9". A
                // sent message has SMSID "7", which matches the own id and is replaced by the
                // toUserId argument "9".
                String userId = message.getStringAttribute("SMSID", "");
                if (userId.equals(String.valueOf(TbUserInfo.getUserId()))) {
                    userId = toUserId;
                }
                rtn.setToUserId(userId);
            } else {
                rtn.setToUserId(message.getStringAttribute("groupId", ""));
            }
//			发送消息用户
            rtn.setUserId(IMUtils.getObjectId());
            rtn.setContent(content);
            // Runs before the caller saves the new row, so only this sender's older rows are
            // compared with fromImg.
            updateHeadImg(message, fromImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    // 同步该用户历史消息中的头像地址
    private static void updateHeadImg(EMMessage message, String fromImg) {
        // Rewrites the avatar on the owner's older rows whose fromAccount equals the SDK sender
        // and whose from_Img differs from the new one. It does this in two steps: first it
        // collects their smsIds, then it runs one UPDATE with an IN list.
        String sql = "SELECT smsId FROM IMSmsMsg WHERE from_Img != ? AND userId = ? AND fromAccount = ?";

        SQLiteDatabase db = SuperDatabaseManager.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(fromImg),
                String.valueOf(IMUtils.getObjectId()), String.valueOf(message.getFrom())});
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
                return;
            }
            StringBuffer sb = new StringBuffer();
            while (cursor.moveToNext()) {
                // Ids are quoted and comma-joined, and isLast keeps the final one without a
                // trailing comma, so two rows give 'id1','id2'.
                String id = "'" + cursor.getString(0) + "'";
                if (cursor.isLast()) {
                    sb.append(id);
                } else {
                    sb.append(id + ",");
                }
            }
            cursor.close();

            if (!BaseUtils.isNotEmpty(sb.toString())) {
                return;
            }

            sql = "UPDATE IMSmsMsg SET from_Img = ? WHERE smsId IN (" + sb.toString() + ")";
            SQLiteDatabase writableDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
            // The new avatar is bound as a parameter, while the id list is part of the SQL text.
            writableDatabase.execSQL(sql, new Object[]{String.valueOf(fromImg)});
        }
    }

    /**
     * <p>
     * Title: updateStatus
     * <p>
     * Description:更新消息状态
     *
     * @param smsMsg
     * @param status
     */
    public static void updateStatus(IMSmsMsg smsMsg, int status) {
        // Updates the row by smsId and owner, then mirrors the value onto the passed object so the
        // TYPE 0 broadcast carries the new status.
        SQLiteDatabase writableDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        writableDatabase.update("IMSmsMsg", values, " smsId = ? and userId = ? ", new String[]{smsMsg.getSmsId(), IMUtils.getObjectId()});
        smsMsg.setStatus(status);
        BroadCastUtils.getInstance().putIntent("IMSmsMsg", smsMsg)
                .putIntent("TYPE", 0)
                .sendBroadCast(IMSmsMsg.ACTION);
    }

    /**
     * <p>
     * Title: updateStatus
     * <p>
     * Description:更新消息已读状态
     *
     * @param fromId
     */
    public static void updateStatus(String fromId) {
        // Sets readFlag 0 on every message of one conversation (matched by fromAccount) for the
        // owner, then announces this to session listeners with TYPE 3.
        SQLiteDatabase writableDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("readFlag", 0);
        writableDatabase.update("IMSmsMsg", values, " fromAccount = ? and userId = ? ", new String[]{fromId, IMUtils.getObjectId()});
        BroadCastUtils.getInstance().putIntent("SESSIONID", fromId)
                .putIntent("TYPE", 3)
                .sendBroadCast(IMSession.ACTION);
    }

    /**
     * <p>
     * Title: updateReadStatus
     * <p>
     * Description: 更新消息已读未读状态
     *
     * @param smsMsg
     */
    public static void updateReadStatus(IMSmsMsg smsMsg) {
        // Compares the conversation id with ChatListModelExtend._UserId. On a match, the
        // just-saved row is marked read at once. Otherwise only a TYPE 2 session broadcast goes
        // out, and the row stays unread.
        String fromAccount = smsMsg.getFromAccount();
        String userId = ChatListModelExtend._UserId;
        if (fromAccount.equals(userId)) {
            SQLiteDatabase writableDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("readFlag", 0);
            writableDatabase.update("IMSmsMsg", values, " smsId = ? and userId = ? ", new String[]{smsMsg.getSmsId(), IMUtils.getObjectId()});
        } else {
            BroadCastUtils.getInstance().putIntent("SESSIONID", smsMsg.getFromAccount())
                    .putIntent("TYPE", 2)
                    .sendBroadCast(IMSession.ACTION);
        }
    }

    /**
     * <p>
     * Title: queryUnreadMsg
     * <p>
     * Description:查询未读总数
     *
     * @param smsId
     */
    public static int queryUnreadMsg(String smsId) {
        // Counts the owner's rows with readFlag 1. A non-empty argument narrows the count to the
        // conversation whose fromAccount equals it, while null or empty counts across all
        // conversations. For example, with 3 unread from "A" and 2 from "B", "A" gives 3 and ""
        // gives 5. A null cursor, or no row, yields 0.
        int rtn = 0;
        StringBuffer sql = new StringBuffer("SELECT count(*) FROM IMSmsMsg WHERE readFlag = 1 AND userId = ?");
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(IMUtils.getObjectId()));
        if (BaseUtils.isNotEmpty(smsId)) {
            sql.append(" AND fromAccount = ?");
            args.add(String.valueOf(smsId));
        }
        SQLiteDatabase db = SuperDatabaseManager.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else if (cursor != null && cursor.moveToFirst()) {
                rtn = cursor.getInt(0);
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return rtn;
    }

}
