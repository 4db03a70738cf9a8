/*
 * Adapts the SDK's EMCallBack to OnEMCallBack, passing the IMSmsMsg given at construction along
 * with every event. When an error reports the user as not logged in, it also logs in to the chat
 * server again.
 */
package com.pelroria.imlibrary.imp;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.im.IMUtils;

public class MyEMCallBack implements EMCallBack {

    private OnEMCallBack _OnEMCallBack = null;
    private IMSmsMsg _IMSmsMsg = null;

    /**
     * With this constructor nothing is forwarded; only the re-login on USER_NOT_LOGIN remains.
     */
    public MyEMCallBack() {

    }

    public MyEMCallBack(OnEMCallBack onEMCallBack, IMSmsMsg smsMsg) {
        this._OnEMCallBack = onEMCallBack;
        this._IMSmsMsg = smsMsg;
    }

    @Override
    public void onError(int i, String s) {
        // The listener is told first, then the re-login starts; the failed operation itself is not
        // retried.
        if (_OnEMCallBack != null) {
            _OnEMCallBack.onError(i, s, _IMSmsMsg);
        }
        if (i == EMError.USER_NOT_LOGIN) {//重新登录聊天服务器
            String objId = IMUtils.getObjectId();
            if (objId != null) {
                // Uses the current user's id as the account name and the password kept in
                // TbUserInfo, the same pair IMUtils.login would register with on failure.
                IMUtils.login(objId, TbUserInfo.getUserInfo().getPassWord());
            }
        }
    }

    @Override
    public void onProgress(int i, String s) {
        if (_OnEMCallBack != null) {
            _OnEMCallBack.onProgress(i, s, _IMSmsMsg);
        }
    }

    @Override
    public void onSuccess() {
        if (_OnEMCallBack != null) {
            _OnEMCallBack.onSuccess(_IMSmsMsg);
        }
    }
}
