/*
 * Handles the verification-code step of registration and then logs the new account in. init builds
 * two JSON payloads from the Intent extras: one with the account name for requesting a new code,
 * and one for login that holds the hashed password and the account type. It also starts a
 * 60-second countdown that keeps the resend button disabled. When the framework submits the
 * command, onBeforeCommand adds the entered code to the request. On success, onAfterCommand posts
 * the login request, and onSuccess then stores the user, logs into IM, sends broadcasts and opens
 * the home screen. Both HTTP paths report back through onSuccess and onError, which share the one
 * loading dialog.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.imlibrary.im.IMUtils;

public class RegisterCodeAuthExtend extends AbstractModelExtend implements OnHttpListener {
    @GetView(R.id.authcode_edittext)
    ClearEditText authCodeEditText;
    @GetView(R.id.again_getcode)
    Button again_getcode;
    /**
     * This is the resend-code payload, which holds only the account name.
     */
    private JSONObject _Data;
    /**
     * This is the login payload, sent once registration succeeds and read back in onSuccess for
     * the password and account type.
     */
    private JSONObject _LoginData;
    private HttpUtils mHttpUtil;
    private TimeCount time;
    /**
     * The single loading dialog is replaced on each request and closed in onSuccess and onError.
     */
    private LoadDialog mDialog;

    @Override
    public void init(Context aContext, ModelBaseView aModelBaseView) {
        super.init(aContext, aModelBaseView);
        try {
            Inject.init(this).initClick().initView().initTagView(mModelBaseView);
            // The countdown runs for 60000 ms and ticks every 1000 ms, so a tick with 45300 ms
            // left shows 45 on the button.
            time = new TimeCount(60000, 1000);
            // The listener gets only the code-request endpoint, and its responses arrive in
            // onSuccess under that URL.
            mHttpUtil = HttpUtils.getInstance("http://203.0.113.10/app.webapp/authen/searchRegCode").setOnHttpListener(this);
            // The countdown starts as soon as the screen opens, so the resend button begins
            // disabled.
            time.start();
            _Data = new JSONObject();
            _Data.put("accountLoginName", mIntent.getStringExtra("accountLoginName"));
            _LoginData = new JSONObject();
            _LoginData.put("accountLoginName", mIntent.getStringExtra("accountLoginName"));
            // The password is hashed here, and this hashed form is later saved on the user and
            // used for the IM login.
            _LoginData.put("accountPassword", Utils.md5AddPass(mIntent.getStringExtra("accountPassword")));
            _LoginData.put("accountType", mIntent.getIntExtra("accountType", 105101));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.again_getcode)
    public void again_getcode() {
        getVerifyCode();
    }

    @Override
    public boolean onBeforeCommand(CommandType aCommandType, CommandMsg aCommandMsg, JSONObject jsonObject, LoadDialog loadDialog) throws Exception {
        String authCode = authCodeEditText.getText().toString();
        boolean result;
        // An empty code shows a prompt and closes the loading dialog; the result is the negation
        // of the base check.
        if (!BaseUtils.isNotEmpty(authCode)) {
            showToast("请输入验证码!");
            loadDialog.dismiss();
            result = !super.onBeforeCommand(aCommandType, aCommandMsg, jsonObject, loadDialog);
        } else {
            // A non-empty code is added to the command's request JSON as "code".
            jsonObject.put("code", authCode);
            result = super.onBeforeCommand(aCommandType, aCommandMsg, jsonObject, loadDialog);
        }
        return result;
    }

    @Override
    public boolean onAfterCommand(CommandType aCommandType, CommandMsg aCommandMsg, boolean aSuccess, int aTransId, String aResult) {
        if (aSuccess) {
            showToast("注册成功!");
            mDialog = DialogUtils.showLoadDialog(mDialog, "正在登陆...", mContext);
            // The login response is parsed into TbUserInfo and reaches onSuccess with aFunName
            // equal to this URL.
            HttpUtils.getInstance("http://203.0.113.10/app.webapp/authen/login", TbUserInfo.class).setOnHttpListener(this).postJSON(_LoginData.toJSONString());
        }

        return super.onAfterCommand(aCommandType, aCommandMsg, aSuccess, aTransId, aResult);
    }

    public void getVerifyCode() {
        DialogUtils.showMsgDialog(mContext, "提示", "是否重新获取验证码?", "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder aBuilder, Dialog aDialog, String aContent) {
                // Each resend creates a fresh loading dialog and discards the old mDialog
                // reference.
                mDialog = DialogUtils.showLoadDialog(null, "正在获取验证码...", mContext);
                aDialog.dismiss();
                mHttpUtil.postJSON(_Data.toJSONString());
                // Restarting the countdown disables the button again until the next onFinish.
                time.start();
            }
        });

    }

    @Override
    public void onSuccess(String aFunName, String msg, Object aData) {
        // Only the login URL takes this branch, while a resend-code response falls through to the
        // toast of its message.
        if ("http://203.0.113.10/app.webapp/authen/login".equals(aFunName)) {
            showToast("登陆成功!");
            TbUserInfo _data = (TbUserInfo)aData;
            _data.setPassWord(_LoginData.getString("accountPassword"));
            // The account type was stored as an int and is read back here as a string.
            _data.setAccountType(_LoginData.getString("accountType"));
            _data.setUserInfo();

            // The IM login uses the user id as text along with the same hashed password.
            IMUtils.login(_data.getId()+"",_data.getPassWord());

            // Two broadcasts go out in a chained call, LOGINACTION first and then REGISTERACTION,
            // before the home screen opens.
            BroadCastUtils.getInstance().sendBroadCast("LOGINACTION").sendBroadCast("REGISTERACTION");
            ActivityUtils.init(mContext, HomeActivity.class).start();
            finish();
        } else {
            showToast(msg);
        }
        // The dialog is closed whichever branch ran.
        DialogUtils.dismissDialog(mDialog);
    }

    @Override
    public void onError(String aFunName, int aCode, String msg) {
        showToast(msg);
        DialogUtils.dismissDialog(mDialog);
    }

    /**
     * Inner countdown that drives the resend button's state and label from the enclosing
     * instance's again_getcode field.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button is re-enabled and its label is reset for a new
            // request.
            again_getcode.setText("重新获取");
            again_getcode.setEnabled(true);
            again_getcode.setClickable(true);
            again_getcode.setPressed(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // On each tick the button is disabled and the label shows the whole seconds left,
            // rounded down.
            again_getcode.setClickable(false);
            again_getcode.setEnabled(false);
            again_getcode.setPressed(false);
            again_getcode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
