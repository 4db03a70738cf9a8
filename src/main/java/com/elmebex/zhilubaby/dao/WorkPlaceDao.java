package com.elmebex.zhilubaby.dao;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;

/**
 * Deletes one of the user's workplace posts.
 */
public class WorkPlaceDao {

    /** Asks for confirmation, then removes the post on the server; the listener gets the reply. */
    public static void removeWorkPlace(Context context, final TbDynamicUser tbDynamicUser, final OnHttpListener listener) {
        DialogUtils.showMsgDialog(context, "提示", "确定删除这条动态吗?", "删除", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                JSONObject param = new JSONObject();
                param.put("id", tbDynamicUser.getId());
                param.put("userInfoId", TbUserInfo.getUserId());
                HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/dyna/removeDynamic")
                        .postJSON(param.toJSONString())
                        .setOnHttpListener(listener);
            }
        });
    }
}
