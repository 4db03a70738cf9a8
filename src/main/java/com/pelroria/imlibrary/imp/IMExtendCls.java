/*
 * Turns incoming chat messages into system notifications, stored notices and broadcasts. Each
 * message goes through two independent steps. First, the push extension em_apns_ext is read, and
 * its model_type picks one of three list screens to notify about. Then the SMSTYPE attribute picks
 * between a command notice, a red-dot signal and friend events. Both steps use the current user
 * from TbUserInfo and the NotifyUtil and BroadCastUtils singletons. Command messages delivered
 * through the separate callback are ignored.
 */
package com.pelroria.imlibrary.imp;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMExtend;
import com.pelroria.imlibrary.util.IMConstant;
import com.pelroria.imlibrary.util.IMResouceUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 类，作用：我的聊天管理器
 */

public class IMExtendCls implements IMExtend {

    @Override
    public void onMsgReceived(List<EMMessage> messages) {
        // Each message runs two separate try blocks, so a failure in the push-extension step never
        // stops the SMSTYPE step, and a bad message never stops the rest of the list.
        for (EMMessage eMMessage : messages) {
            try {
                JSONObject infopush = eMMessage.getJSONObjectAttribute("em_apns_ext");
                Log.e("json", infopush.toString());
                // The title and model_type are read with JSONObject.getString, which throws when a
                // key is missing, so an extension without either key produces none of the three
                // notifications.
                final String content = infopush.getString("em_push_title");
                String modelType = infopush.getString("model_type");
                // The three model_type values differ only in the list layout opened and the string
                // passed to send; any other value produces no notification.
                if (BaseUtils.isNotEmpty(modelType) && modelType.equals("105002")) {
                    NotifyUtil notifyUtil = NotifyUtil.getInstance()
                            .setCompatBuilder(R.drawable.ic_launcher, "", "消息提醒", content, true, true, false);
                    notifyUtil.initIntent(ListModelActivity.class)
                            .putIntent("userInfoId", TbUserInfo.getUserId())
                            .putIntent("FILENAMEMODE", R.raw.job_interaction_listmodel)
                            .setPendingIntent();
                    notifyUtil.send("positionComment", TbUserInfo.getUserId());
                } else if (BaseUtils.isNotEmpty(modelType) && modelType.equals("105001")) {
                    NotifyUtil notifyUtil = NotifyUtil.getInstance()
                            .setCompatBuilder(R.drawable.ic_launcher, "", "消息提醒", content, true, true, false);
                    notifyUtil.initIntent(ListModelActivity.class)
                            .putIntent("userInfoId", TbUserInfo.getUserId())
                            .putIntent("FILENAMEMODE", R.raw.workplace_remind_message_listmodel)
                            .setPendingIntent();
                    notifyUtil.send("dynamicComment", TbUserInfo.getUserId());
                } else if (BaseUtils.isNotEmpty(modelType) && modelType.equals("105005")) {
                    NotifyUtil notifyUtil = NotifyUtil.getInstance()
                            .setCompatBuilder(R.drawable.ic_launcher, "", "消息提醒", content, true, true, false);
                    notifyUtil.initIntent(ListModelActivity.class)
                            .putIntent("userInfoId", TbUserInfo.getUserId())
                            .putIntent("FILENAMEMODE", R.raw.resume_interaction_listmodel)
                            .setPendingIntent();
                    notifyUtil.send("resumeComment", TbUserInfo.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The empty default means a message without SMSTYPE matches none of the branches
                // and is left alone.
                String type = eMMessage.getStringAttribute("SMSTYPE", "");
                if (type.equals(ChatMsgUtil.MsgType.Cmd.toString())) {
                    // The text body supplies the first two text arguments of the notification; the
                    // cast throws for a non-text body, and the catch below absorbs it.
                    EMTextMessageBody txtMsgBody = ((EMTextMessageBody) eMMessage.getBody());
                    String body = eMMessage.getStringAttribute("NoticeMsg");
                    if (BaseUtils.isNotEmpty(body)) {
                        BroadCastUtils _BroadCast = BroadCastUtils.getInstance();
                        NoticeMsg _NoticeMsg = JSON.parseObject(body, NoticeMsg.class);
                        // The notice is reassigned to the current user before saving, whatever
                        // user id the JSON carried.
                        _NoticeMsg.setUserId(String.valueOf(TbUserInfo.getUserId()));
                        NotifyUtil _NotifyUtil = NotifyUtil.getInstance().setCompatBuilder(txtMsgBody.getMessage(), txtMsgBody.getMessage(), _NoticeMsg.getMsg(), false, true, true);
                        // Only FRIENDREQUEST notices are notified, flagged, played, saved and
                        // broadcast individually. Other types only reach the general
                        // NoticeMsg.ACTION broadcast below, and the notification built above is
                        // never sent.
                        if ("FRIENDREQUEST".equals(_NoticeMsg.getType())) {
                            _NotifyUtil.initIntent(ListModelActivity.class)
                                    .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                                    .putIntent("FILENAMEMODE", R.raw.friend_req_model)
                                    .setPendingIntent()
                                    .send(IMConstant.FRIENDREQID);
                            _NoticeMsg.setReadFlag(1);
                            IMApplication.getInstance_3().play();
                            IMResouceUtils.start();
                            // Saving happens before the broadcasts, so the row already exists when
                            // they are sent.
                            DataBaseUtil.save(_NoticeMsg, "NoticeMsg");
                            _BroadCast.sendBroadCast("FRIENDREQUEST");
                        }
                        _BroadCast.sendBroadCast(NoticeMsg.ACTION);
                    }
                } else if (type.equals(ChatMsgUtil.MsgType.RedPoint.toString())) {
                    // a resume delivered to me or feedback on mine: the red dot of the "me" tab
                    BroadCastUtils.getInstance().sendBroadCast("REDPOINT");
                } else if (type.equals(ChatMsgUtil.MsgType.AddFriend.toString()) || type.equals(ChatMsgUtil.MsgType.refuseAddFriend.toString()) || type.equals(ChatMsgUtil.MsgType.FRIENDAGREE.toString())) {
                    // All three friend events are reduced to one FRIENDREQUEST notice whose text
                    // is the msg attribute, so request, refusal and agreement differ only by that
                    // text.
                    BroadCastUtils _BroadCast = BroadCastUtils.getInstance();
                    String msgBody = eMMessage.getStringAttribute("msg", "");
                    NoticeMsg _NoticeMsg = new NoticeMsg("FRIENDREQUEST", "", msgBody, "");
                    _NoticeMsg.setUserId(String.valueOf(TbUserInfo.getUserId()));
                    // The message carries no notice id, so a random UUID becomes the object GUID,
                    // and each such message is stored as a new notice, even a repeated one.
                    _NoticeMsg.setObjectGUID(UUID.randomUUID().toString());
                    // msgBody serves as both title arguments and, through the notice, as the
                    // content text.
                    NotifyUtil _NotifyUtil = NotifyUtil.getInstance().setCompatBuilder(msgBody, msgBody, _NoticeMsg.getMsg(), false, true, true);
                    _NotifyUtil.initIntent(ListModelActivity.class)
                            .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                            .putIntent("FILENAMEMODE", R.raw.friend_req_model)
                            .setPendingIntent()
                            .send(IMConstant.FRIENDREQID);
                    _NoticeMsg.setReadFlag(1);
                    IMApplication.getInstance_3().play();
                    IMResouceUtils.start();
                    DataBaseUtil.save(_NoticeMsg, "NoticeMsg");
                    _BroadCast.sendBroadCast("FRIENDREQUEST");
                    // Unlike the command branch, both broadcasts are always sent here.
                    _BroadCast.sendBroadCast(NoticeMsg.ACTION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Command messages get no handling; this path does nothing.
     */
    @Override
    public void onCmdMsgReceived(List<EMMessage> messages) {

    }

}
