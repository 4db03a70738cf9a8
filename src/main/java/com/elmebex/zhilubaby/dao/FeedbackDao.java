package com.elmebex.zhilubaby.dao;

import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.imlibrary.im.ChatMsgUtil;

import java.util.Collections;
import java.util.List;

/**
 * Tells the senders of resumes that the enterprise has handled them.
 */
public class FeedbackDao {

    /** Sends each user a red-point command message, so the user's feedback list shows new news. */
    public static void sendFeedback(List<TbUserInfo> userInfos) {
        if (userInfos == null) {
            return;
        }
        for (TbUserInfo userInfo : userInfos) {
            if (userInfo != null) {
                ChatMsgUtil.newInstance().sendCmdMsg(userInfo.getId() + "", "您投递的简历有了新的反馈!", ChatMsgUtil.MsgType.RedPoint);
            }
        }
    }

    /** The same for one user, as the resume adapters call it after handling a single resume. */
    public static void sendFeedback(TbUserInfo userInfo) {
        sendFeedback(Collections.singletonList(userInfo));
    }
}
