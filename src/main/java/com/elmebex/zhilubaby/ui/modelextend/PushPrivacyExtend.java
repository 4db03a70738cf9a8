/*
 * Keeps one privacy switch, the iscomment checkbox, in step with the server. init loads the user's
 * tactics and sets the box from the entry whose id is "1". Each later change of the box posts an
 * update for tacticsId 1. sendHttp sends both kinds of request and tells the replies apart by
 * comparing funName with the two request strings.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class PushPrivacyExtend extends AbstractModelExtend {
    @GetView(R.id.iscomment)
    CheckBox iscomment;
    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        // Injection fills iscomment, so it must come before the listener is attached below.
        Inject.init(this).initView().initClick();
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        sendHttp(param.toJSONString(), "http://203.0.113.10/example.webapp/tactics/searchUserTactics", "正在加载中...", 0);
        iscomment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param = new JSONObject();
                param.put("tacticsId", 1);
                param.put("userInfoId", TbUserInfo.getUserId());
                // A checked box sends filterValue 102001 and an unchecked one sends 102002, the
                // same pair the load reads back into the box.
                if (isChecked == true) {
                    param.put("filterValue", 102001);
                }else{
                    param.put("filterValue", 102002);
                }
                sendHttp(param.toJSONString(), "http://203.0.113.10/example.webapp/tactics/updateUserTactics", "正在加载中...", 0);
            }
        });


    }

    /**
     * Each call posts param as JSON to Url and handles the reply asynchronously in the listener
     * below.
     */
    public void sendHttp(String param, final String Url, String notification, final int positon) {
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, final String msg, Object data) {
                if ("http://203.0.113.10/example.webapp/tactics/searchUserTactics".equals(funName)) {
                    // The search reply is parsed as a JSON array of tactic objects; entries
                    // without filterName are skipped.
                    JSONArray jarray = JSON.parseArray(msg);
                    for (int i = 0; i < jarray.size(); i++) {
                        JSONObject tactic = jarray.getJSONObject(i);
                        if (tactic.getString("filterName") != null) {
                            // Only id "1" drives the checkbox: filterValuel "102001" checks it,
                            // "102002" clears it, and any other value leaves it as it was.
                            if (tactic.getString("id").equals("1")) {
                                if (tactic.getString("filterValuel").equals("102001")) {
                                    iscomment.setChecked(true);
                                } else if (tactic.getString("filterValuel").equals("102002")) {
                                    iscomment.setChecked(false);
                                }
                            }
                        }
                    }
                }else  if("http://203.0.113.10/example.webapp/tactics/updateUserTactics".equals(funName)){

                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                if ("http://203.0.113.10/example.webapp/tactics/searchUserTactics".equals(funName)) {
                    // Both failures show the same toast text with the server message appended.
                    Toast.makeText(mContext, "设置初始化失败" + msg, Toast.LENGTH_SHORT).show();
                }else  if("http://203.0.113.10/example.webapp/tactics/updateUserTactics".equals(funName)){
                    Toast.makeText(mContext, "设置初始化失败" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
