/*
 * Runs the forgot-password form. init binds the tagged account, code and footer views and adds a
 * get-code button inside the code field. That button, after a confirm dialog, posts the account
 * name to the code service. onSuccess starts a 60-second TimeCount that locks the button until
 * onFinish frees it, while onError only closes the loading dialog and shows the message. When the
 * form itself is submitted, onBeforeCommand swaps the typed password for its Utils.md5AddPass
 * value, and onAfterCommand closes the screen on success and toasts the server message in both
 * cases.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

/**
 * 功能描述：忘记密码
 */

public class ForgetPassExtend extends AbstractModelExtend implements OnHttpListener {

    /**
     * Filled by Inject.initTagView from the node with the matching tag, so this field and the two
     * below are null until init has run that call.
     */
    @GetTag("accountLoginName")
    private LabelEditText mNumberView;
    @GetTag("code")
    private LabelEditText mCodeView;
    @GetTag("botterText")
    private TextView botterText;

    /**
     * Built in init but started only from onSuccess, so the button locks only after the server has
     * accepted a code request.
     */
    private TimeCount time;
    private Button _GetCodeBtn;

    private LoadDialog mDialog;
    private HttpUtils mHttpUtil;

    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        Inject.init(this).initTagView(modelBaseView);
        // 60000 ms in total with 1000 ms steps gives about sixty onTick calls before onFinish.
        time = new TimeCount(60000, 1000);
        _GetCodeBtn = new Button(mContext);
        _GetCodeBtn.setBackgroundResource(R.drawable.btn_register_1);
        _GetCodeBtn.setTextSize(14);
        _GetCodeBtn.setTextColor(0xFF008CC9);
        _GetCodeBtn.setText("获取验证码");
        // The button sits inside the code field, so it can only be added after Inject has set
        // mCodeView.
        mCodeView.addView(_GetCodeBtn);
        // A single client is reused for every code request, and this class is its listener, so
        // replies come back through onSuccess or onError.
        mHttpUtil = HttpUtils.getInstance("http://203.0.113.10/app.webapp/authen/searchForgetPwdCode").setOnHttpListener(this);
        botterText.setText("注：密码位8-20位，字母、数字、可包含下划线。");
        botterText.setTextSize(14);
        botterText.setTextColor(mContext.getResources().getColor(R.color.gray_bbb));
        botterText.setPadding(35, 30, 20, 50);

        _GetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证手机号
                if (!BaseUtils.isNotEmpty(mNumberView.getValue())) {
                    // An empty account stops here with a toast, and no dialog or request follows.
                    showToast("请先输入账号!");
                } else {
                    DialogUtils.showMsgDialog(mContext, "提示", "我们将发送验证码到这个手机号:\n" + mNumberView.getValue(), "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                            try {
                                JSONObject param = new JSONObject();
                                param.put("accountLoginName", mNumberView.getValue());
                                // The request goes out only after the user confirms in the dialog,
                                // and its loading dialog is kept in mDialog so the reply handlers
                                // can close it.
                                mHttpUtil.postJSON(param.toJSONString());
                                mDialog = DialogUtils.showLoadDialog(null, "正在请求验证码...", mContext);
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            // Runs after the full countdown and makes the button usable again with a retry label.
            _GetCodeBtn.setText("重新验证");
            _GetCodeBtn.setEnabled(true);
            _GetCodeBtn.setClickable(true);
            _GetCodeBtn.setPressed(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Each tick keeps the button disabled, so another code can't be requested during the
            // countdown.
            _GetCodeBtn.setClickable(false);
            _GetCodeBtn.setEnabled(false);
            _GetCodeBtn.setPressed(false);
            // Integer division of the remaining time: 59999 ms shows "59秒后重试".
            _GetCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    @Override
    public boolean onBeforeCommand(CommandType commandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {
        // Replaces the password in the outgoing data in place, so the base command sends the
        // md5AddPass result and not the typed text.
        data.put("accountPassword", Utils.md5AddPass(data.getString("accountPassword")));
        return super.onBeforeCommand(commandType, commandMsg, data, dialog);
    }

    @Override
    public boolean onAfterCommand(CommandType commandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
        if (isUplaodOk) {
            finish();
        }
        // The toast runs whether or not the command succeeded, so a failure message is shown too.
        showToast(succMsg);
        return super.onAfterCommand(commandType, commandMsg, isUplaodOk, code, succMsg);
    }

    @Override
    public void onSuccess(String funName, String msg, Object data) {//验证码请求成功
        // The countdown starts first, then the loading dialog from the confirm step is closed.
        time.start();
        DialogUtils.dismissDialog(mDialog);
        showToast("验证码已成功发送!");
    }

    @Override
    public void onError(String funName, int code, String msg) {
        DialogUtils.dismissDialog(mDialog);
        showToast(msg);
    }
}
