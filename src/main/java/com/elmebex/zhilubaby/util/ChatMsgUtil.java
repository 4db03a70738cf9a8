/*
 * Builds database rows for chat messages carried by EMMessage objects and inserts them through the
 * app's content providers, along with the small lookups those inserts need. Each message save
 * method follows the same path. For received messages it first derives a read flag from a
 * shared-preference flag. It then copies the session's current priority from the session table and
 * resolves a display name through the friend table. Finally it strips the body wrapper, fills the
 * session columns by chat type and inserts into SmsProvider.URI_SMS_ITEM. Received messages take
 * their session from the sender or group, while sent messages take it from the recipient or group
 * and return the new row id. Friend requests go to a separate request table instead, and three
 * JSON readers pull address, longitude and latitude out of location text.
 */
package com.elmebex.zhilubaby.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SharePreferenceUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.constant.Priority;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.FriendRequestProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Stateless holder of static helpers; the string keys put into ContentValues are the column names
 * handed to SmsProvider, FriendProvider and FriendRequestProvider, so renaming one here changes
 * which column the provider receives.
 */
public class ChatMsgUtil {

    /**
     * Log tag used only by the LogUtil calls in getFriendAvatar and getSessionType.
     */
    private final static String TAG = "ChatMsgUtil";

    /**
     * Parses the text as a JSON object and returns its "address" member, e.g.
     * {"address":"X","latitude":39.9} gives "X". A missing key makes get return null, so
     * getAsString throws NullPointerException; text that is not a JSON object throws at
     * getAsJsonObject.
     */
    public static String getAddressFromJson(String address) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(address);
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement name = jsonObject.get("address");
        return name.getAsString();
    }

    /**
     * Same parsing as getAddressFromJson but reads "longitude" as a boxed Double; each of the
     * three readers parses the whole string again, so reading all three fields parses it three
     * times.
     */
    public static Double getLongitudeFromJson(String address) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(address);
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement longitude = jsonObject.get("longitude");
        return longitude.getAsDouble();
    }

    /**
     * Reads "latitude" the same way; a missing key throws rather than returning null.
     */
    public static Double getLatitudeFromJson(String address) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(address);
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement latitude = jsonObject.get("latitude");
        return latitude.getAsDouble();
    }

    /**
     * 
     * @param context
     * @return 如果当前不在聊天界面返回1,否则返回0
     */
    private static int getReceiveMsgRecordReadFlag(Context context) {
        // 我接收对方消息到消息表时的直接判断当前是否在和对方聊天
        boolean is_chat_window_visible = SharePreferenceUtil.getBoolean(context, "is_chat_window_visible", false);
        // The preference defaults to false, so when no screen has written it every received row
        // gets readFlag 1; sent messages never call this and always store 0.
        int readFlag = 0;
        if (is_chat_window_visible) {
            readFlag = 0;
        } else {
            readFlag = 1;
        }
        return readFlag;
    }

    /**
     * 
     * @param msg
     * @return 获取当前消息优先级
     */
    private static int getSessionItemPriority(Context context, EMMessage msg) {
        // Returned unchanged when the cursor is null or the session has no row yet, e.g. the very
        // first message of a new conversation.
        int sessionItemPriority = Priority.SESSION_ITEM;
        int priorityIndex = 0;
        // The lookup key is the session the row is stored under: the group id for group messages,
        // the recipient for sent messages, otherwise the bare address of msg.getFrom().
        String session_id = msg.direct == EMMessage.Direct.SEND ? msg.getTo()
                : StringUtils.parseBareAddress(msg.getFrom());
        // The chat type is compared through the enum's toString; if the groupId attribute is
        // missing the exception is swallowed and session_id keeps the value chosen just above.
        if ("GroupChat".equals(msg.getChatType().toString())) {
            try {
                session_id = msg.getStringAttribute("groupId");
            } catch (EaseMobException e) {
            }
        }
        // Only the first matching session row is read, so duplicate rows for one session_id
        // resolve to whichever the provider returns first.
        Cursor cursor = context.getContentResolver().query(SmsProvider.URI_SESSION_ITEM, null, "session_id=?",
                new String[] { session_id }, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {// 将指针移至结果集第一条记录的位置
                // The column is found by name because the projection is null and every column is
                // returned.
                priorityIndex = cursor.getColumnIndex("session_item_priority");
                sessionItemPriority = cursor.getInt(priorityIndex);
            }
            cursor.close();
        }
        return sessionItemPriority;
    }

    /**
     * Counts unread messages for one account and session through a dedicated provider URI.
     */
    public static int getSessionMsgUnreadCount(Context context, String username, String sessionId) {
        int msgUnreadCount = 0;
        // The selection is empty, so the two arguments only take effect through however the
        // provider handles this URI.
        Cursor cursorMsgUnread = context.getContentResolver().query(SmsProvider.URI_SMS_COUNT_SESSION_UNREAD, null, "",
                new String[] { username, sessionId }, null);
        if (cursorMsgUnread != null) {
            // The result of moveToNext is not checked, so the provider must return at least one
            // row with the count in column 0; an empty cursor makes getInt throw.
            cursorMsgUnread.moveToNext();
            msgUnreadCount = cursorMsgUnread.getInt(0);
            cursorMsgUnread.close();
        }
        return msgUnreadCount;
    }

    /**
     * 保存接收的音频消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param sessionType
     * @param nick
     */
    public static void saveReceiveAudioMessage(Context context, EMMessage msg, String localPath, int sessionType, String nick) {

        // All receive methods build the same column set and differ only in body_type, localPath
        // and thumbnail_path.
        ContentValues recorder = new ContentValues();
        // These three lookups each query a provider and run before any column is written, so they
        // reflect state from before this row exists.
        int readFlag = getReceiveMsgRecordReadFlag(context);
        // Read before the insert so the new message row carries the session's existing priority
        // rather than resetting it.
        int sessionItemPriority = getSessionItemPriority(context, msg);
        // Looks the sender up by the full msg.getFrom() value; when the friend table has no live
        // row the caller's nick is used.
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        // The puts run in order, so a missing "from_avator" attribute throws before
        // SESSION_CHAT_TYPE and SESSION_URL are put and all three columns are left out; the
        // exception is only printed.
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // Drops the first five characters and the last one, e.g. a toString of txt:"hi" becomes
        // hi; a string shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException and nothing is inserted.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        // body_type is the tag that separates kinds in the shared table: [audio], [video], [img],
        // [location], [text] and [personal-card].
        recorder.put("body_type", "[audio]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        // The time is the device clock at the moment the row is written.
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        // Chat types other than "Chat" and "GroupChat" get no session_id, session_name or
        // session_type at all.
        if ("Chat".equals(chatType)) {
            // For one-to-one rows the session is the sender, and session_type comes from
            // getSessionType so friends map to 0.
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            // Puts run in order, so if groupId exists but groupName is missing only session_id is
            // written; the swallowed exception leaves session_name and session_type absent.
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                // Group rows use 4, which lies outside the 0 to 3 range getSessionType can return.
                recorder.put("session_type", 4);
            } catch (Exception e) {

            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        // The receive methods ignore the returned row Uri.
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 保存接收的视频消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param sessionType
     * @param nick
     */
    public static void saveReceiveVideoMessage(Context context, EMMessage msg, String localPath, int sessionType, String nick) {

        // Same row layout as saveReceiveAudioMessage with body_type [video]; localPath is the
        // caller's saved file and thumbnail_path stays empty.
        ContentValues recorder = new ContentValues();
        // readFlag is 1 unless the chat window preference says the conversation is on screen.
        int readFlag = getReceiveMsgRecordReadFlag(context);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        // As in the other receive methods, SESSION_URL for one-to-one chats repeats the sender's
        // from_avator attribute.
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // Same wrapper strip as the other save methods: five leading characters and one trailing
        // character are removed.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[video]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                // A missing group attribute is swallowed here as in every other group branch.
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {

            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 保存接收的图片消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param thumbnailSavePath
     * @param sessionType
     * @param nick
     */
    public static void saveReceiveImageMessage(Context context, EMMessage msg, String localPath,
            String thumbnailSavePath, int sessionType, String nick) {

        // Same row layout with body_type [img]; this is the only receive method that stores both a
        // localPath and a thumbnail_path.
        ContentValues recorder = new ContentValues();
        int readFlag = getReceiveMsgRecordReadFlag(context);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[img]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        // The thumbnail path comes straight from the caller and is not checked for existence.
        recorder.put("thumbnail_path", thumbnailSavePath);
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                // Group image rows are keyed by the groupId attribute, matching the key
                // getSessionItemPriority used for the priority lookup.
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 保存接收的位置消息到本地
     * @param context
     * @param msg
     * @param thumbnailPath
     * @param sessionType
     * @param nick
     */
    public static void saveReceiveLocationMessage(Context context, EMMessage msg, String thumbnailPath, int sessionType,
            String nick) {
        // Location rows store no local file; the caller's thumbnailPath is the only path column
        // filled.
        ContentValues recorder = new ContentValues();
        int readFlag = getReceiveMsgRecordReadFlag(context);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // The stripped body is stored as is.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[location]");
        // Left empty because a location message has no downloaded file.
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", thumbnailPath);
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                // Group branch identical to the other receive methods, with session_type 4.
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 获取用户姓名
     * @param context
     * @param friend_phone
     * @param from_nick_name
     * @return
     */
    public static String getFriendName(Context context, String friend_phone, String from_nick_name) {
        // Returns the remark name the current user gave this phone number, or from_nick_name when
        // none is found.
        String friend_name;

        try {
            String user_phone = MyApp.getUserPhone();
            Uri uri = FriendProvider.FRIEND_URI;
            String[] projection = new String[] { "friend_phone_remark_name",
                    "user_phone_delete", };
            // Rows with user_phone_delete other than 0 are excluded, so a friend the user removed
            // falls back to the nickname.
            String selection = "user_phone=? and friend_phone=? and user_phone_delete = 0";
            String[] selectionArgs = new String[] { user_phone, friend_phone };
            Cursor c = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                // Only column 0 (the remark name) is read; it may be null or empty, which
                // getSessionType treats as not being a friend.
                friend_name = c.getString(0);
                c.close();
            } else {// 如果通讯录中没有就给个临时名称
                if (null != c) {
                    c.close();
                }
                // Covers both a null cursor and an empty result; passing null as from_nick_name
                // makes this method return null here.
                friend_name = from_nick_name;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the lookup, including an exception from MyApp.getUserPhone, also
            // falls back to the nickname.
            friend_name = from_nick_name;
        }

        return friend_name;
    }

    /**
     * 保存从服务器推送过来的消息到消息表,需要判断是不是群聊
     * @param context
     * @param msg
     */
    public synchronized static void saveReceiveTxtMessage(Context context, EMMessage msg, int sessionType, String nick) {
        ContentValues recorder = new ContentValues();
        int readFlag = getReceiveMsgRecordReadFlag(context);
        // Uses the same session key rules as the other save methods, so a text row inherits its
        // session's priority.
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // Same five-plus-one character strip, e.g. txt:"hello" is stored as hello.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[text]");
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        if ("Chat".equals(chatType)) {
            // The session id is the raw sender value, the same value used for from_account.
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                // The group name stored here is whatever the sender attached to the message.
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 保存接收到的好友请求消息到请求表
     * @param context
     * @param msg
     */
    public static synchronized void saveReceiveFriendRequestMessage(Context context, EMMessage msg) {
        // Writes to the friend request table instead of the message table and fills a different
        // set of columns.
        ContentValues recorder = new ContentValues();

        String body = msg.getBody().toString();
        // Strips the same wrapper; what remains is treated as Account JSON.
        body = body.substring("txt:\"".length(), body.length() - 1);

        Account accountOfFriendRequest = new Account();
        // An empty body leaves the default Account, so the nickname and head picture come from a
        // blank object.
        if (!TextUtils.isEmpty(body)) {
            // fromJson's result replaces the default instance; the cast assumes it returns an
            // Account.
            accountOfFriendRequest = (Account) accountOfFriendRequest.fromJson(body);
        }
        // The owning account is the message recipient rather than MyApp.getUserPhone().
        recorder.put("belong_account", msg.getTo());
        recorder.put("friend_name",
                TextUtils.isEmpty(accountOfFriendRequest.getNickName()) ? "未知" : accountOfFriendRequest.getNickName());
        recorder.put("friend_phone_no", msg.getFrom());
        recorder.put("request_time", System.currentTimeMillis());
        recorder.put("request_source", "mobile");
        recorder.put("friend_avatar", accountOfFriendRequest.getHeadPic());
        
        String whatTOSay;
        try {
            // verify_info is put only when the attribute exists; otherwise the exception is
            // printed and the column is left out.
            whatTOSay = msg.getStringAttribute("whatTOSay");
            recorder.put("verify_info", whatTOSay);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        context.getContentResolver().insert(FriendRequestProvider.FRIEND_REQUEST_URI, recorder);
        // Observers of the message directory URI are notified after the request row is inserted,
        // so views watching messages refresh for a friend request too.
        context.getContentResolver().notifyChange(SmsProvider.URI_SMS_DIR, null);
    }

    /**
     * 保存接收到的个人名片信息到本地数据库
     * @param context
     * @param msg
     * @param sessionType
     * @param nick
     */
    public synchronized static void saveReceivePersonalCardMessage(Context context, EMMessage msg, int sessionType,
            String nick) {
        // Same receive layout with body_type [personal-card]; the card content travels in the
        // stripped body.
        ContentValues recorder = new ContentValues();
        int readFlag = getReceiveMsgRecordReadFlag(context);
        // The priority lookup runs before the insert so the card joins the session at its current
        // priority.
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String friendName = getFriendName(context, msg.getFrom(), nick);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", msg.getFrom());
        recorder.put("from_name", friendName);
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", msg.getStringAttribute("from_avator"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // Same strip; a body shorter than six characters throws and no row is written.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[personal-card]");
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", readFlag);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", msg.getFrom());
            recorder.put("session_name", friendName);
            recorder.put("session_type",
                    getSessionType(context, msg.getFrom(), sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                // Group card rows follow the same partial-write rule when attributes are missing.
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
    }

    /**
     * 保存发送出去的音频消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendAudioMessage(Context context, EMMessage msg, String localPath, String nick,
            int sessionType, String friend_id, String avatar) {
        // Send methods share a layout that differs from receive rows: the owner is the sender,
        // readFlag is 0, ISSEND is true and the new row id is returned.
        ContentValues recorder = new ContentValues();
        // The session for a sent one-to-one message is the recipient.
        String sessionItemId = msg.getTo();
        // The session name is the remark name for the recipient, falling back to the caller's
        // nick.
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        // Sent rows use a fixed sender label instead of a friend lookup.
        recorder.put("from_name", "我自己");
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Only sent rows set ISSEND; receive rows leave the column out.
        recorder.put("ISSEND", true);

        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[audio]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        // A message the user sent is stored as already read.
        recorder.put("readFlag", 0);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            // session_type is resolved from friend_id, not from the recipient used for session_id,
            // so the caller must pass a matching value.
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {

            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        // parseId takes the Uri's last path segment, e.g. a row Uri ending in /42 gives 42; it
        // returns -1 when there is no last segment.
        long msgId = ContentUris.parseId(uri);
        return msgId;
    }

    /**
     * 保存发送出去的视频消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendVideoMessage(Context context, EMMessage msg, String localPath, String nick,
            int sessionType, String friend_id, String avatar) {
        // Same send layout with body_type [video] and the caller's localPath.
        ContentValues recorder = new ContentValues();
        String sessionItemId = msg.getTo();
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        // Fixed sender label, as in every send method.
        recorder.put("from_name", "我自己");
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Marks the row as outgoing.
        recorder.put("ISSEND", true);
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[video]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", 0);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {

            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        // The returned id lets the caller find this row again later.
        long msgId = ContentUris.parseId(uri);
        return msgId;
    }

    /**
     * 保存发送出去的图片消息到本地
     * @param context
     * @param msg
     * @param localPath
     * @param thumbnailSavePath
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendImageMessage(Context context, EMMessage msg, String localPath, String thumbnailSavePath,
            String nick, int sessionType, String friend_id, String avatar) {
        // Same send layout with body_type [img]; both localPath and thumbnailSavePath come from
        // the caller.
        ContentValues recorder = new ContentValues();
        String sessionItemId = msg.getTo();
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        // The priority lookup uses msg.getTo() for one-to-one sends, the same key written to
        // session_id.
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        recorder.put("from_name", "我自己");
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("ISSEND", true);
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[img]");
        recorder.put("localPath", localPath);
        recorder.put("remoteUrl", "");
        // The thumbnail path is stored exactly as passed in.
        recorder.put("thumbnail_path", thumbnailSavePath);
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", 0);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));// 需要根据用户的好友关系进行判断。
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        // Throws NullPointerException if the provider's insert returns null.
        long msgId = ContentUris.parseId(uri);
        return msgId;
    }

    /**
     * 保存发送出去的位置消息到本地
     * @param context
     * @param msg
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendLocationMessage(Context context, EMMessage msg, String nick, int sessionType,
            String friend_id, String avatar) {
        // Same send layout with body_type [location]; neither path column is filled.
        ContentValues recorder = new ContentValues();
        String sessionItemId = msg.getTo();
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        recorder.put("from_name", "我自己");
        try {
            // A missing "from_avator" attribute drops from_avatar, SESSION_CHAT_TYPE and
            // SESSION_URL together.
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("ISSEND", true);
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[location]");
        // Both path columns stay empty, unlike saveReceiveLocationMessage, which stores a
        // thumbnail.
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", 0);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));// 需要根据用户的好友关系进行判断。
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                // Group sends are keyed by groupId like group receives, so both directions land in
                // the same session.
                recorder.put("session_type", 4);
            } catch (Exception e) {

            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        long msgId = ContentUris.parseId(uri);
        return msgId;
    }

    /**
     * 保存发送出去的文字消息到本地
     * @param context
     * @param msg
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendTxtMessage(Context context, EMMessage msg, String nick, int sessionType,
            String friend_id, String avatar) {
        // Same send layout with body_type [text].
        ContentValues recorder = new ContentValues();
        String sessionItemId = msg.getTo();
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        // Looked up before the insert so the sent text keeps its session's priority.
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        recorder.put("from_name", "我自己");
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("ISSEND", true);
        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // Strips the wrapper; for a body of txt:"ok" the stored text is ok.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);

        recorder.put("body_type", "[text]");
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", 0);
        // For one-to-one rows, session_type is resolved from friend_id.
        if ("Chat".equals(chatType)) {
            // The recipient id becomes session_id, the key getSessionItemPriority also uses for
            // one-to-one sends.
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        // The id comes from the Uri the provider returns.
        long msgId = ContentUris.parseId(uri);
        return msgId;
    }

    /**
     * 保存发送出去的名片消息到本地
     * @param context
     * @param msg
     * @param nick
     * @param sessionType
     * @param friend_id
     * @param avatar
     * @return 插入行的id
     */
    public static long saveSendPersonalCardMessage(Context context, EMMessage msg, String nick, int sessionType,
            String friend_id, String avatar) {
        // Same send layout with body_type [personal-card].
        ContentValues recorder = new ContentValues();
        String sessionItemId = msg.getTo();
        String sessionItemName = getFriendName(context, sessionItemId, nick);
        int sessionItemPriority = getSessionItemPriority(context, msg);
        String chatType = msg.getChatType().toString();
        recorder.put("user_account", MyApp.getUserPhone());
        recorder.put("from_account", MyApp.getUserPhone());
        recorder.put("from_name", "我自己");
        try {
            recorder.put("from_avatar", msg.getStringAttribute("from_avator"));// 头像
            recorder.put("SESSION_CHAT_TYPE", msg.getStringAttribute("type"));
            // For one-to-one chats the avatar parameter is stored as the session picture.
            if ("Chat".equals(chatType))// 只有单聊消息才需要
            recorder.put("SESSION_URL", avatar);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        recorder.put("ISSEND", true);

        recorder.put("chat_type", chatType);
        String body = msg.getBody().toString();
        // The card payload is kept in the stripped body text.
        body = body.substring("txt:\"".length(), body.length() - 1);
        recorder.put("body", body);
        recorder.put("body_type", "[personal-card]");
        recorder.put("localPath", "");
        recorder.put("remoteUrl", "");
        recorder.put("thumbnail_path", "");
        recorder.put("time", System.currentTimeMillis());
        recorder.put("status", 0);
        recorder.put("readFlag", 0);
        if ("Chat".equals(chatType)) {
            recorder.put("session_id", sessionItemId);
            recorder.put("session_name", sessionItemName);// 将通讯录中的备注姓名存入到本地会话列表中
            // A non-friend with sessionType 0, for example, is stored with session_type 3.
            recorder.put("session_type",
                    getSessionType(context, friend_id, sessionType));
        } else if ("GroupChat".equals(chatType)) {
            try {
                recorder.put("session_id", msg.getStringAttribute("groupId"));
                recorder.put("session_name", msg.getStringAttribute("groupName"));
                recorder.put("session_type", 4);
            } catch (Exception e) {
            }
        }
        recorder.put("session_item_priority", sessionItemPriority);
        Uri uri = context.getContentResolver().insert(SmsProvider.URI_SMS_ITEM, recorder);// 向消息表插入数据
        long msgId = ContentUris.parseId(uri);
        // Returns the id of the inserted message row.
        return msgId;
    }

    /**
     * 根据手机号获取用户头像
     * @param context
     * @param phoneNum
     * @return
     */
    public static String getFriendAvatar(Context context, String phoneNum) {
        // Looks up the friend's head picture for the current user; unlike getFriendName this query
        // does not exclude soft-deleted rows.
        Cursor cursor = context.getContentResolver().query(FriendProvider.FRIEND_URI,
                new String[] { "head_pic" },
                "user_phone=? and friend_phone=?",
                new String[] { MyApp.getUserPhone(), phoneNum }, null);

        String friend_avatar = "";
        // Only the first row is used; with no row the avatar stays an empty string.
        if (null != cursor && cursor.moveToNext()) {
            friend_avatar = cursor.getString(0);
        }
        // A null column value also skips the split, so the method can return null.
        if (!TextUtils.isEmpty(friend_avatar)) {
            // head_pic may hold several entries separated by semicolons; only the first is kept,
            // e.g. "a.jpg;b.jpg" gives "a.jpg".
            String[] split = friend_avatar.split(";");
            friend_avatar = split[0];
        }
        if (null != cursor) {
            cursor.close();
        }
        cursor = null;
        // Both the phone number and the resolved avatar are written to the error-level log on
        // every call.
        LogUtil.e(TAG, "friend_phone = " + phoneNum);
        LogUtil.e(TAG, "avatar = " + friend_avatar);
        return friend_avatar;
    }

    /**
     * 
     * @param context
     * @param friendPhoneNumber
     * @param sessionType
     * @return 好友返回0,非好友按sessionType映射为3/2/1
     */
    public static int getSessionType(Context context, String friendPhoneNumber, int sessionType) {
        // Returned for friends and for any sessionType outside 0 to 2.
        int result = 0;
        // Passes null as the fallback, so an empty or null name means no live friend row exists,
        // or its remark name is blank.
        String friendName = ChatMsgUtil.getFriendName(context, friendPhoneNumber, null);
        if (TextUtils.isEmpty(friendName)) {//当前不是好友关系,根据关系类型进行分类
            LogUtil.e(TAG, "当前不是好友关系!用户状态为:" + sessionType);
            // Maps relationship codes in reverse order, e.g. sessionType 0 gives 3 and sessionType
            // 2 gives 1; receive rows use this value for one-to-one chats, and group rows use 4
            // instead.
            switch (sessionType) {
                case 0:
                    result = 3;
                    break;
                case 1:
                    result = 2;
                    break;
                case 2:
                    result = 1;
                    break;

                // Unknown codes leave result at 0, the same value a friend gets.
                default:
                    break;
            }

        } else {
            LogUtil.e(TAG, "当前是好友关系!");
        }
        return result;
    }

}
