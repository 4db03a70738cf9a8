/*
 * Keeps the IMSession table, one row per conversation partner (sessionUser) per owner.
 * saveSendSession inserts or updates that row with a preview text after each stored message and
 * broadcasts IMSession.ACTION. The stick methods order sessions by sessionPriority, where 0 means
 * not pinned and each new pin gets one more than the owner's current highest. removeSession
 * deletes a session together with its messages and its notification.
 */
package com.pelroria.imlibrary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.util.IMConstant;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.UUID;

public class SessionMsgDao {

    /**
     * Inserts or updates the session for chatMsg's user id. An existing row has its name, avatar,
     * preview, time, type and org name rewritten, and is broadcast with TYPE 1 and the
     * ContentValues. A missing row is created with a random sessionId and priority 0, and is
     * broadcast with TYPE 0 and ISSEND. Received messages (isSend false) raise a notification
     * first. Any exception is printed and stops the remaining steps, including the broadcast. The
     * return value is always null.
     */
    public static IMSession saveSendSession(ChatMsg chatMsg, EMMessage message, boolean isSend) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM IMSession WHERE sessionUser = ? AND userId = ?";
            SuperDatabaseManager databaseManager = SuperDatabaseManager.getInstance();
            cursor = databaseManager.getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(chatMsg.getUserId()), String.valueOf(IMUtils.getObjectId())});
            EMMessage.Type type = message.getType();
            String smsType = message.getStringAttribute("SMSTYPE", "");
            String msg = "";
            // Text messages with a special SMSTYPE get a bracketed label, and plain text previews
            // the body itself. Image, voice and video bodies get their own labels, and any other
            // type leaves the preview empty.
            if (type == EMMessage.Type.TXT) {
                if (ChatMsgUtil.MsgType.CARD.toString().equals(smsType)) {
                    msg = "[个人名片]";
                } else if (ChatMsgUtil.MsgType.RESUME.toString().equals(smsType)) {
                    msg = "[个人简历]";
                } else if (ChatMsgUtil.MsgType.POSITION.toString().equals(smsType)) {
                    msg = "[企业职位]";
                } else if (ChatMsgUtil.MsgType.STATE.toString().equals(smsType)) {
                    msg = "[个人动态]";
                } else if (ChatMsgUtil.MsgType.Location.toString().equals(smsType)) {
                    msg = "[位置]";
                } else if (ChatMsgUtil.MsgType.Voice.toString().equals(smsType)) {
                    msg = "[语音]";
                } else if (ChatMsgUtil.MsgType.Video.toString().equals(smsType)) {
                    msg = "[小视频]";
                } else if (ChatMsgUtil.MsgType.Image.toString().equals(smsType)) {
                    msg = "[图片]";
                } else {
                    msg = ((EMTextMessageBody) message.getBody()).getMessage();
                }
            } else if (type == EMMessage.Type.IMAGE) {
                msg = "[图片]";
            } else if (type == EMMessage.Type.VOICE) {
                msg = "[语音]";
            } else if (type == EMMessage.Type.VIDEO) {
                msg = "[小视频]";
            }
            BroadCastUtils broadCast = BroadCastUtils.getInstance();
            // A non-empty result means the session exists. sessionPriority is not written on this
            // path, so a pinned session stays pinned.
            if (cursor != null && cursor.getCount() > 0) {
                SQLiteDatabase dbUpdate = databaseManager.getWritableDatabase();
                //会话姓名
                ContentValues values = new ContentValues();
                values.put("sessionName", chatMsg.getNick());
                values.put("sessionUrl", chatMsg.getAvatar());
                values.put("sessionMsg", msg);
                values.put("createTime", message.getMsgTime());
                values.put("sessionType", getSessionType(chatMsg));
                // A null or empty org name is stored as "".
                values.put("lastOrgName", BaseUtils.isNotEmpty(chatMsg.getLastOrgName()) ? chatMsg.getLastOrgName() : "");
                broadCast.putIntent("IMSession", values);
                broadCast.putIntent("SESSIONUSER", chatMsg.getUserId());
                broadCast.putIntent("TYPE", 1);
                dbUpdate.update("IMSession", values, " sessionUser = ? and userId = ? ", new String[]{chatMsg.getUserId(), IMUtils.getObjectId()});
            } else {
                IMSession sessionMsg = new IMSession();
                String sessionId = UUID.randomUUID().toString();
                sessionMsg.setSessionId(sessionId);
                //会话姓名
                sessionMsg.setSessionName(chatMsg.getNick());
                sessionMsg.setSessionUrl(chatMsg.getAvatar());
                sessionMsg.setSessionUser(chatMsg.getUserId());
                sessionMsg.setSessionType(getSessionType(chatMsg));
                sessionMsg.setLastOrgName(BaseUtils.isNotEmpty(chatMsg.getLastOrgName()) ? chatMsg.getLastOrgName() : "");
                sessionMsg.setSessionPriority(0);
                sessionMsg.setCreateTime(message.getMsgTime());
                sessionMsg.setSessionMsg(msg);
                sessionMsg.setUserId(IMUtils.getObjectId());
                DataBaseUtil.save(sessionMsg, "IMSession");
                broadCast.putIntent("IMSession", sessionMsg)
                        .putIntent("ISSEND", isSend)
                        .putIntent("TYPE", 0);
            }
            if (!isSend) {
                IMUtils.sendNotify(chatMsg, msg);
            }
            broadCast.sendBroadCast(IMSession.ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A user type of "0", which group sessions carry, is returned unchanged. Otherwise the id is
     * parsed as an int: a friend gets "1", and anyone else keeps their own type. A non-numeric id
     * throws NumberFormatException to the caller.
     */
    private static String getSessionType(ChatMsg chatMsg) {
        String rtn = null;
        if ("0".equals(chatMsg.getUserType())) {
            rtn = chatMsg.getUserType();
        } else {
            int userId = Integer.parseInt(chatMsg.getUserId());
            boolean friendRel = IMApplication.getInstance_3().isFriendRel(userId);
            if (friendRel) {
                rtn = "1";
            } else {
                rtn = chatMsg.getUserType();
            }
        }
        return rtn;
    }

    /**
     * 查询会话是否已置顶
     *
     * @param sessionUser
     */
    public static boolean isStick(String sessionUser) {
        String sql = "SELECT * FROM IMSession WHERE userId = " + DatabaseUtils.sqlEscapeString(String.valueOf(TbUserInfo.getUserId()))
                + " AND sessionUser = " + DatabaseUtils.sqlEscapeString(String.valueOf(sessionUser));
        IMSession session = (IMSession) DataBaseUtil.queryObject(sql, IMSession.class);
        // A missing row counts as not pinned.
        return session != null && session.getSessionPriority() > 0;
    }

    public static void sessionStick(ChatMsg chatMsg) {
        // Finds the owner's highest sessionPriority so that upStick sets the target one above it,
        // putting the newest pin first. With priorities 0, 2 and 3 the target gets 4; with no
        // sessions it gets 1.
        String sql = "SELECT * FROM IMSession WHERE userId = '" + TbUserInfo.getUserId() + "' ORDER BY sessionPriority DESC LIMIT 1";
        IMSession session = (IMSession) DataBaseUtil.queryObject(sql, IMSession.class);
        if (session != null) {
            upStick(chatMsg, session.getSessionPriority());
        } else {
            upStick(chatMsg, 0);
        }
    }

    public static void cancelStick(String sessionUser) {
        ContentValues values = new ContentValues();
        // Priority 0 is the value that isStick treats as not pinned.
        values.put("sessionPriority", 0);
        DataBaseUtil.update("IMSession", values, "sessionUser = ? AND userId = ?",
                new String[]{sessionUser, String.valueOf(TbUserInfo.getUserId())});
        BroadCastUtils.getInstance().sendBroadCast("SESSIONSTICK");
    }

    /**
     * Updates an existing row's priority. When the conversation has no session yet, it saves a new
     * one with priority+1, and group chats are stored with user type "0". Listeners get
     * SESSIONSTICK either way.
     */
    private static void upStick(ChatMsg chatMsg, int priority) {
        String rawSql = "SELECT * FROM IMSession WHERE userId = " + DatabaseUtils.sqlEscapeString(String.valueOf(TbUserInfo.getUserId()))
                + " AND sessionUser = " + DatabaseUtils.sqlEscapeString(String.valueOf(chatMsg.getUserId()));
        IMSession mySession = (IMSession) DataBaseUtil.queryObject(rawSql, IMSession.class);
        if (mySession != null) {
            mySession.setSessionPriority(priority + 1);
            DataBaseUtil.update("IMSession", mySession, "userId = ? AND sessionId = ?", mySession.getUserId(), mySession.getSessionId());
        } else {
            String userType = chatMsg.getUserType();
            if (chatMsg.getChatType() == EMMessage.ChatType.GroupChat) {
                userType = "0";
            }
            DataBaseUtil.save(new IMSession(chatMsg.getUserId(), chatMsg.getNick(),
                    "", chatMsg.getLastOrgName(), userType,
                    chatMsg.getAvatar(), priority + 1), "IMSession");
        }
        BroadCastUtils.getInstance().sendBroadCast("SESSIONSTICK");
    }

    /**
     * 删除会话
     *
     * @param session
     */
    public static void removeSession(IMSession session) {
        //删除Session
        DataBaseUtil.delete("IMSession", " sessionId = ? ", session.getSessionId());
        //删除消息
        DataBaseUtil.delete("IMSmsMsg", " toUserId = ? AND userId = ? ", session.getSessionUser(), String.valueOf(TbUserInfo.getUserId()));
        // Messages are matched by toUserId, which saveSmsMsg sets to the peer or group id for both
        // sent and received rows.
        NotifyUtil.getInstance().clear(session.getSessionUser(), IMConstant.CHATIMNOTIFY);
        BroadCastUtils.getInstance().sendBroadCast(IMSession.ACTION);
    }

}
