/*
 * Static helpers that wrap the Hyphenate EMClient for the app's chat: logging in, creating an
 * account, logging out, opening a chat screen and raising new-message notifications. Login and
 * registration feed each other: a failed login tries to create the account, and a created account
 * logs in again. A successful login is announced through a LOGIN broadcast. Both the chat screen
 * and the notification open ListModelActivity with the chat_model layout and the same four extras,
 * with the current user's id taken from TbUserInfo.
 */
package com.pelroria.imlibrary.im;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.ui.listmodelextend.ChatListModelExtend;
import com.pelroria.imlibrary.util.IMConstant;

public class IMUtils extends BaseUtils {


    /**
     * Asynchronous: the result arrives only through the callback, so callers learn of success from
     * the LOGIN broadcast carrying TYPE 0, not from a return value.
     */
    public static void login(final String name,final String passWord) {
        EMClient.getInstance().login(name, passWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.e("main", "登陆聊天服务器成功!");
                BroadCastUtils.getInstance().putIntent("TYPE", 0).sendBroadCast("LOGIN");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e("main", "登陆聊天服务器失败!");
                // Any login error, whatever its code, is handed to register with the same
                // credentials.
                register(name, passWord);
            }
        });
    }

    /**
     * Logs in only if account creation returns without throwing; any failure is printed and
     * dropped, so the caller is never told.
     */
    public static void register(String name, String passWord) {
        try {
            EMClient.getInstance().createAccount(name, passWord);//同步方法;
            login(name, passWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(EMCallBack eMCallBack) {
        // Passing true asks the SDK to unbind the device token; the given callback receives the
        // outcome.
        EMClient.getInstance().logout(true, eMCallBack);
    }

    public static void startChat(Context context, ChatMsg chatMsg) {
        ActivityUtils.init(context, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.chat_model)
                .putIntent("CHATMSG", chatMsg)
                .putIntent("toUserId", chatMsg.getUserId())
                .putIntent("userId", getObjectId()).start();
    }

    public static TbUserInfo getUserInfo() {
        return TbUserInfo.getUserInfo();
    }

    /**
     * The chat account name is the app user id as text, so login and the chat extras use the same
     * value.
     */
    public static String getObjectId() {
        return String.valueOf(TbUserInfo.getUserId());
    }

    /**
     * Notifies only when GroupMsgDao.isMsgNoDis is false for the sender. If the sender is the user
     * held in ChatListModelExtend._UserId, a sound is played instead of a notification. Otherwise
     * a notification is built that opens that chat. Exceptions are printed and swallowed.
     */
    public static void sendNotify(ChatMsg chatMsg, String msg) {
        try {
            if (!GroupMsgDao.isMsgNoDis(chatMsg.getUserId())) {
                if (!chatMsg.getUserId().equals(ChatListModelExtend._UserId)) {
                    String title = chatMsg.getNick()
                            + "给您发来新的消息";
                    NotifyUtil.getInstance().setCompatBuilder(title, title, msg, true, true, true).initIntent(ListModelActivity.class)
                            .putIntent("FILENAMEMODE", R.raw.chat_model)
                            .putIntent("CHATMSG", chatMsg)
                            .putIntent("toUserId", chatMsg.getUserId())
                            .putIntent("userId", getObjectId()).setPendingIntent().send(chatMsg.getUserId(), IMConstant.CHATIMNOTIFY);
                } else {
                    if (!GroupMsgDao.isMsgNoDis(chatMsg.getUserId())) {
                        IMApplication.getInstance_3().play();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
