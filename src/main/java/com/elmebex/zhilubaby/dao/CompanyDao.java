package com.elmebex.zhilubaby.dao;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;

import java.util.List;

/**
 * The hiring state of the current enterprise user: how many of its jobs are published.
 */
public class CompanyDao {
    /** Number of the user's published jobs (isPublish 102501). */
    public static int jobSize = 0;

    /** Counts the user's published jobs on the server, then shows the state in stateView. */
    public static void setCurrentState(final TextView stateView) {
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/example.webapp/job/searchJob", JSONObject.class)
                .postJSON(param.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        int size = 0;
                        if (data instanceof List) {
                            for (Object val : (List) data) {
                                if ("102501".equals(((JSONObject) val).getString("isPublish"))) {
                                    size++;
                                }
                            }
                        }
                        jobSize = size;
                        setStateVal(stateView);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        setStateVal(stateView);
                    }
                });
    }

    /** "3个热招职位", or "暂无招聘需求" when no job is published. */
    public static void setStateVal(TextView stateView) {
        stateView.setText(jobSize > 0 ? jobSize + "个热招职位" : "暂无招聘需求");
    }
}
