/*
 * Shows four checkboxes and keeps them in step with the server's user tactics. init first sets
 * each box from the JSON array in the "privacy" Intent extra and only then attaches the change
 * listeners, so restoring the saved state sends no requests. Each later toggle sends the
 * tacticsId, the current user id, and a filterValue of 102001 when checked or 102002 when
 * unchecked to the update URL through sendHttp. Tactic ids 5, 6, 7 and 8 belong to companyName,
 * email, phoneNom and name in both directions.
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

public class PersonPrivacyExtend extends AbstractModelExtend {

    private static final String UPDATEUSERTACTICS_URL = "http://203.0.113.10/example.webapp/tactics/updateUserTactics";

    @GetView(R.id.companyName)
    CheckBox companyName;
    @GetView(R.id.email)
    CheckBox email;
    @GetView(R.id.phoneNom)
    CheckBox phoneNom;
    @GetView(R.id.name)
    CheckBox name;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);

        Inject.init(this).initView().initClick();
        // Any exception thrown while reading the array, such as from a missing extra or a missing
        // field, ends up here as a short toast; the boxes keep whatever state was set before the
        // failure, and the listeners below are still attached.
        try {
            initCheckBox(mIntent.getStringExtra("privacy"));
        } catch (Exception e) {
            Toast.makeText(mContext, "设置初始化失败", Toast.LENGTH_SHORT).show();
        }
        // Attaching after initCheckBox means its setChecked calls fire no listener.
        companyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param = new JSONObject();
                // Tactic id 5 matches the "5" entry read in initCheckBox.
                param.put("tacticsId", 5);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked) {
                    // Checked maps to 102001 and unchecked to 102002, the same codes initCheckBox
                    // reads back.
                    param.put("filterValue", 102001);
                } else {
                    param.put("filterValue", 102002);
                }
                sendHttp(param.toJSONString(), UPDATEUSERTACTICS_URL, "正在加载中...", 0);
            }
        });
        email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param = new JSONObject();
                param.put("tacticsId", 6);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked) {
                    param.put("filterValue", 102001);
                } else {
                    param.put("filterValue", 102002);
                }
                sendHttp(param.toJSONString(), UPDATEUSERTACTICS_URL, "正在加载中...", 0);
            }
        });
        phoneNom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param = new JSONObject();
                param.put("tacticsId", 7);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked) {
                    param.put("filterValue", 102001);
                } else {
                    param.put("filterValue", 102002);
                }
                sendHttp(param.toJSONString(), UPDATEUSERTACTICS_URL, "正在加载中...", 0);
            }
        });
        name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject param = new JSONObject();
                param.put("tacticsId", 8);
                param.put("userInfoId", TbUserInfo.getUserId());
                if (isChecked) {
                    param.put("filterValue", 102001);
                } else {
                    param.put("filterValue", 102002);
                }
                sendHttp(param.toJSONString(), UPDATEUSERTACTICS_URL, "正在加载中...", 0);
            }
        });

    }

    /**
     * 发送请求
     */
    public void sendHttp(String param, String Url, final String notification, final int position) {

        // Only the error path acts: it shows a toast with the server message appended, and a
        // failed update does not revert the checkbox the user just toggled.
        HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {

            @Override
            public void onSuccess(String funName, String msg, Object data) {
                // Callbacks are matched by comparing funName with the update URL, so a response
                // tagged with another name is ignored.
                if (UPDATEUSERTACTICS_URL.equals(funName)) {

                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                if (UPDATEUSERTACTICS_URL.equals(funName)) {
                    Toast.makeText(mContext, "设置初始化失败" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Walks every entry and sets the box whose tactic id is 5 to 8 from its filterValuel field;
     * entries with a null filterName, other ids, or other codes change nothing. For example,
     * [{"id":"6","filterName":"x","filterValuel":"102002"}] unchecks email and leaves the other
     * three boxes untouched.
     */
    private void initCheckBox(String msg) {
        JSONArray jarray = JSON.parseArray(msg);
        for (int i = 0; i < jarray.size(); i++) {
            JSONObject tactic = jarray.getJSONObject(i);
            if (tactic.getString("filterName") != null) {
                // A missing id or filterValuel makes equals throw, which stops the loop so later
                // entries are not applied; init's catch then shows the toast.
                if (tactic.getString("id").equals("5")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        companyName.setChecked(true);
                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        companyName.setChecked(false);
                    }
                } else if (tactic.getString("id").equals("6")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        email.setChecked(true);
                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        email.setChecked(false);
                    }
                } else if (tactic.getString("id").equals("7")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        phoneNom.setChecked(true);
                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        phoneNom.setChecked(false);
                    }
                } else if (tactic.getString("id").equals("8")) {
                    if (tactic.getString("filterValuel").equals("102001")) {
                        name.setChecked(true);
                    } else if (tactic.getString("filterValuel").equals("102002")) {
                        name.setChecked(false);
                    }
                }
            }
        }
    }
}
