/*
 * Reloads the current user's friends, owned groups and friend-request records from the server into
 * local tables. Creating an instance, directly or through start, sends three POSTs carrying the
 * user's id, but only when a user info record exists. Each reply reaches onSuccess, which moves
 * the work to a background thread, empties the matching table, tags friend and group rows with the
 * current user id, saves the new rows and broadcasts an action so views reload.
 */
package com.pelroria.imlibrary.util;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ThreadUtil;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.entity.IMFriendReqMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

public class IMResouceUtils implements OnHttpListener{

    public static IMResouceUtils start(){
        return new IMResouceUtils();
    }

    public IMResouceUtils() {
        TbUserInfo _UserInfo = TbUserInfo.getUserInfo();
        if (_UserInfo != null) {
            JSONObject param = new JSONObject();
            // The same request body is sent to all three endpoints.
            param.put("userInfoId", _UserInfo.getId());
            // Each request is given its entity class, so onSuccess receives a parsed list in data
            // and tells the replies apart by funName.
            HttpUtils.getInstance(IMServerUrl.SEARCHFRIEND, IMFriendMsg.class)
                    .setOnHttpListener(this)
                    .postJSON(param.toJSONString());
            HttpUtils.getInstance(IMServerUrl.SEARCHOWNCHATGROUP, IMGroupMsg.class)
                    .setOnHttpListener(this)
                    .postJSON(param.toJSONString());
            HttpUtils.getInstance(IMServerUrl.SEARCHOWNANNAL, IMFriendReqMsg.class)
                    .setOnHttpListener(this)
                    .postJSON(param.toJSONString());
        }
    }
    @Override
    public void onSuccess(final String funName, String msg, final Object data) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                // A null result leaves the existing tables untouched. Otherwise each table is
                // emptied before saving, so entries missing from the new reply disappear.
                if(data != null){
                    if (IMServerUrl.SEARCHFRIEND.equals(funName)) {
                        DataBaseUtil.deleteAll("IMFriendMsg");
                        List<IMFriendMsg> datas = (List<IMFriendMsg>) data;
                        for (IMFriendMsg imFriendMsg : datas) {
                            imFriendMsg.setUserId(TbUserInfo.getUserId());
                        }
                        DataBaseUtil.save(datas,"IMFriendMsg");
                        BroadCastUtils.getInstance().sendBroadCast("FRIENDACTION");
                        LogUtils.e("好友信息加载完成...");
                    } else if (IMServerUrl.SEARCHOWNCHATGROUP.equals(funName)) {
                        DataBaseUtil.deleteAll("IMGroupMsg");
                        List<IMGroupMsg> datas = (List<IMGroupMsg>) data;
                        for (IMGroupMsg groupMsg : datas) {
                            groupMsg.setUserId(TbUserInfo.getUserId());
                        }
                        DataBaseUtil.save(datas,"IMGroupMsg");
                        BroadCastUtils.getInstance().sendBroadCast("GROUPACTION");
                        LogUtils.e("圈聊信息加载完成...");
                    } else if (IMServerUrl.SEARCHOWNANNAL.equals(funName)) {
                        // Friend-request rows are saved as returned, without a user id being set.
                        DataBaseUtil.deleteAll("IMFriendReqMsg");
                        DataBaseUtil.save((List<IMFriendReqMsg>) data,"IMFriendReqMsg");
                        BroadCastUtils.getInstance().sendBroadCast("OWNANNAL");
                        LogUtils.e("好友关系信息加载完成...");
                    }
                }
            }
        });
    }

    @Override
    public void onError(String funName, int code, String msg) {
    }
}
