/*
 * Lets the user change their password: check reads and validates both fields, then modifyPassword
 * POSTs the phone number and both passwords, each trimmed and passed through MD5Util.getMd5. On
 * success the cached Account takes the same new value and the screen closes; on failure only the
 * error text is toasted. check fills oldPassword and newPassword, which the request and its
 * callback read later.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.MD5Util;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    private Context mContext;
    @ViewInject(R.id.tl_title)
    private TitleLayout5 tl_title;
    @ViewInject(R.id.et_old_password)
    private ClearEditText et_old_password;
    @ViewInject(R.id.et_new_password)
    private ClearEditText et_new_password;
    @ViewInject(R.id.btn_login)
    private Button button;//确认修改按钮

    /**
     * Raw field text saved by check; modifyPassword and its success callback read these fields, so
     * check must run first.
     */
    private String oldPassword;
    private String newPassword;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modify_password);
        // Fills the @ViewInject fields; tl_title and button stay null until this runs, so initData
        // and initListener depend on it.
        ViewUtils.inject(this);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle("修改密码");
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_login:
                        // The request goes out only when check returns true, so an invalid form
                        // never reaches the server.
                        if (check()) {
                            //--修改密码
                            modifyPassword();
                        }
                        break;
                }
            }
        });
    }

    protected void modifyPassword() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNO", MyApp.getUserPhone());
        // Passwords are trimmed before being passed to MD5Util.getMd5, so spaces typed around them
        // in the fields are not sent.
        paramters.put("oldPassWord", MD5Util.getMd5(oldPassword.trim()));
        paramters.put("newPassWord", MD5Util.getMd5(newPassword.trim()));

        ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(String data) {
                UIHelper.toast(mContext, data);
                // Stores the new password in the same trimmed, transformed form that was sent,
                // keeping the cached account in step with the server.
                Account account = MyApp.getAccountInfo();
                account.setPassWord(MD5Util.getMd5(newPassword.trim()));
                MyApp.setAccountInfo(account);
                // The screen closes only on success; on failure the user stays on it to correct
                // the input.
                finish();
            }

            @Override
            public void onFailure(String errorDesc) {
                UIHelper.toast(mContext, errorDesc);
            }
        };
        HttpUtil.getInstance(mContext).sendRequest(
                RequestMethod.POST,
                "http://app.example/uba.webapp/user/modifyUserPassWord",
                paramters,
                callback);
    }

    /**
     * Returns false and toasts the first rule that fails, in this order: empty old password, empty
     * new password, old password under 6 characters, new password under 8. Lengths count the
     * untrimmed text; for example an old password of "12345" (5 chars) stops at the third rule,
     * while a new password of "abcd1234" (8 chars) passes the fourth.
     */
    protected boolean check() {

        oldPassword = et_old_password.getText().toString();
        newPassword = et_new_password.getText().toString();

        // 检查输入框的内容
        if (StringUtil.isEmpty(oldPassword)) {
            UIHelper.toast(mContext, "旧密码不能为空");
            return false;
        } else if (StringUtil.isEmpty(newPassword)) {
            UIHelper.toast(mContext, "新密码不能为空");
            return false;
        } else if (oldPassword.length() < 6) {
            UIHelper.toast(mContext, "旧密码不正确");
            return false;
        } else if(newPassword.length()<8){
            UIHelper.toast(mContext, "新密码长度不能小于8");
            return false;
        }

        return true;
    }


    /**
     * Starts this screen from any Context; it passes no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
}
