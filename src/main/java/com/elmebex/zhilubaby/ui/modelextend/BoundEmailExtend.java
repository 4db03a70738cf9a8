/*
 * Binds an email address to the logged-in account in two steps. The "get code" button checks the
 * typed address, asks for confirmation and posts a request for a verification code. The later bind
 * command carries the email, the login name and the typed code. The countdown timer starts only
 * when the code request succeeds, and it keeps the button disabled for 60 seconds. When the bind
 * succeeds, the cached user info is updated, saved under KEY and announced with a "BINDEMAIL"
 * event.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

/**
 * 绑定邮箱
 */
public class BoundEmailExtend extends AbstractModelExtend implements
    OnHttpListener
{
  /**
   * Shared-preferences key under which the updated user info JSON is saved after a successful
   * bind.
   */
  public static final String KEY = "USERINFO";
  @GetTag("code") private LabelEditText mCodeView;
  @GetTag("input_code") private LabelEditText input_code;
  @GetTag("headText") private TextView headText;
  @GetTag("botterText") private TextView botterText;
  private TimeCount time;
  private Button _GetCodeBtn;
  private HttpUtils mHttpUtil;
  private LoadDialog mDialog;
  @SuppressLint("ResourceAsColor")
  private final static String emailReg = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
  @SuppressLint("ResourceAsColor")
  @Override
  public void init(Context context, ModelBaseView modelBaseView)
  {
    super.init(context, modelBaseView);
    Inject.init(this).initTagView(modelBaseView);
    mCodeView.setLabelWarp(0);
    input_code.setLabelWarp(0);
    input_code.setFilters(6);
    headText.setText("输入邮箱地址并验证");
    headText.setTextSize(16F);
    headText.setTextColor(Color.parseColor("#000000"));
    headText.setPadding(35, 30, 0, 30);
    botterText.setText("绑定邮箱账号后，可用邮箱账号直接登录");
    botterText.setTextSize(14F);
    botterText.setTextColor(mContext.getResources().getColor(R.color.gray_bbb));
    botterText.setPadding(35, 30, 20, 50);
    // 60000 ms total with a 1000 ms tick, so the button counts down in whole seconds from about
    // 60.
    time = new TimeCount(60000, 1000);
    _GetCodeBtn = new  Button(mContext);
    _GetCodeBtn.setBackgroundResource(R.color.white);
    _GetCodeBtn.setTextSize(16F);
    _GetCodeBtn.setText("获取验证码");
    _GetCodeBtn.setTextColor(Color.parseColor("#008cc9"));
    // Places the code button inside the email field so the two sit together.
    mCodeView.addView(_GetCodeBtn);
    // The request endpoint is fixed once here, and this class receives the result through
    // onSuccess/onError.
    mHttpUtil = HttpUtils
        .getInstance("http://203.0.113.10/example.webapp/authen/searchBindingEmailCode")
        .setOnHttpListener(this);
    _GetCodeBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The checks run in order (empty, same as the currently bound email, bad format), and each
        // one stops at the first failure with a toast.
        if (!BaseUtils.isNotEmpty(mCodeView.getValue()))
        {
          showToast("请先输入账号!");
          return;
        }
        else if (mCodeView.getValue().equals(
            TbUserInfo.getUserInfo().getEmail()))
        {
          showToast("该帐号已绑定!");
          return;
        }
        else if (!mCodeView.getValue().matches(emailReg)){
          showToast("请输入正确的邮箱地址");
          return;
        }
        try
        {
          JSONObject param = new JSONObject();
          param.put("email", mCodeView.getValue());
          // The login name comes from the phone for account type 105101 and from the email for
          // 105102; for any other type, no accountLoginName key is added.
          if(TbUserInfo.getUserInfo().getAccountType().equals("105101")){//105101 手机登录
            param.put("accountLoginName", TbUserInfo.getUserInfo().getPhone());
          }else if(TbUserInfo.getUserInfo().getAccountType().equals("105102")){
            param.put("accountLoginName", TbUserInfo.getUserInfo().getEmail());
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (mCodeView.getValue().matches(emailReg))
        {
          // Nothing is sent until the user confirms the target address in this dialog.
          DialogUtils.showMsgDialog(mContext, "提示", "我们将发送验证码到这个邮箱:\n"
              + mCodeView.getValue(), "确定", new DialogClickEvent()
          {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText)
            {
              try
              {
                JSONObject param = new JSONObject();
                param.put("email", mCodeView.getValue());
                if(TbUserInfo.getUserInfo().getAccountType().equals("105101")){//105101 手机登录
                  param.put("accountLoginName", TbUserInfo.getUserInfo().getPhone());
                }else if(TbUserInfo.getUserInfo().getAccountType().equals("105102")){
                  param.put("accountLoginName", TbUserInfo.getUserInfo().getEmail());
                }
                // The loading dialog is kept in mDialog so that onSuccess or onError can dismiss
                // it when the response arrives.
                mHttpUtil.postJSON(param.toJSONString());
                mDialog = DialogUtils.showLoadDialog(null, "正在请求验证码...",
                    mContext);
                // Closes the confirmation dialog only after the request and loading dialog are
                // started; an exception before this line leaves it open.
                dialog.dismiss();
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
          });
        }
        else
        {
          showToast("请输入正确的邮箱地址");
        }
      }
    });
  }

  @Override
  public boolean onBeforeCommand(CommandType _CommandType,
      CommandMsg commandMsg, JSONObject data, LoadDialog dialog)
      throws Exception
  {
    data.put("email", mCodeView.getValue());
    if(TbUserInfo.getUserInfo().getAccountType().equals("105101")){//105101 手机登录
      data.put("accountLoginName", TbUserInfo.getUserInfo().getPhone());
    }else if(TbUserInfo.getUserInfo().getAccountType().equals("105102")){
      data.put("accountLoginName", TbUserInfo.getUserInfo().getEmail());
    }
    data.put("code", input_code.getValue());
    return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
  }

  @Override
  public boolean onAfterCommand(CommandType _CommandType,
      CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg)
  {
    // On success, the cached user object is changed in place and then serialized to preferences,
    // so in-memory state and stored state both hold the new email.
    if (isUplaodOk)
    {
      TbUserInfo _TbUserInfo = TbUserInfo.getUserInfo();
      _TbUserInfo.setEmail(mCodeView.getValue());
      SharePreUtil.getInstance().put(KEY, _TbUserInfo.toJSON());
      showToast("绑定成功");
      // Listeners subscribed to "BINDEMAIL" receive the newly bound address.
      EventBus.getInstance().post("BINDEMAIL", mCodeView.getValue());
      finish();
    }
    else
    {
      // On failure, succMsg carries the message to show, so it is displayed as given.
      showToast(succMsg);
    }
    return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code,
        succMsg);
  }
  /**
   * http请求 邮箱验证码
   */

  @Override
  public void onSuccess(String funName, String msg, Object data)
  {
    // The countdown starts only after the server accepts the code request; a failed request leaves
    // the button usable at once.
    time.start();
    DialogUtils.dismissDialog(mDialog);
    showToast(msg);
  }

  @Override
  public void onError(String funName, int code, String msg)
  {
    // No timer is started here, so the user can ask for a code again straight away.
    DialogUtils.dismissDialog(mDialog);
    showToast(msg);
  }
  /**
   * 获取验证码时间计时器，设置时长、收到时间间隔、发送时间间隔、焦点事件。(默认60秒获取验证码)
   *
   */
      class TimeCount extends CountDownTimer {        
          public TimeCount(long millisInFuture, long countDownInterval) {          
              super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔          
          }        
          @Override        
          public void onFinish() {//计时完毕时触发  
              // Re-enables the button with a retry label once the 60 seconds are up.
              _GetCodeBtn.setText("重新验证");      
              _GetCodeBtn.setEnabled(true);
              _GetCodeBtn.setClickable(true);
              _GetCodeBtn.setPressed(true);
          }        
          @Override        
          public void onTick(long millisUntilFinished){//计时过程显示  
              // Keeps the button disabled on every tick; the label uses integer seconds, so 59400
              // ms remaining shows as 59.
              _GetCodeBtn.setClickable(false);
              _GetCodeBtn.setEnabled(false);
              _GetCodeBtn.setPressed(false);
              _GetCodeBtn.setText(millisUntilFinished /1000+"秒后重试");   
          }    
      } 	
}
