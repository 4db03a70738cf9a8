/*
 * Binds a phone number to the logged-in account, following the same two-step flow as the email
 * binding. The "get code" button checks the number, sets the code-request URL, asks for
 * confirmation and posts the request. The later bind command sends the phone, the login name and
 * the typed code. A successful code request starts a 60-second lockout on the button, and a
 * successful bind updates and saves the cached user info and posts a "BINDPHONE" event.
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
 * 绑定手机号码
 */
public class BoundPhoneNumExtend extends AbstractModelExtend implements
    OnHttpListener
{
  /**
   * Shared-preferences key under which the user info JSON is rewritten after a successful bind.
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
  /**
   * Exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits. A number
   * starting "12" is rejected.
   */
  private final static String phongReg = "^[1][3-9][0-9]{9}$";
  @SuppressLint("ResourceAsColor")
  @Override
  public void init(Context context, ModelBaseView modelBaseView)
  {
    super.init(context, modelBaseView);
    Inject.init(this).initTagView(modelBaseView);
    mCodeView.setLabelWarp(0);
    input_code.setLabelWarp(0);
    // The limit of 11 equals the length that phongReg requires.
    mCodeView.setFilters(11);
    input_code.setFilters(6);
    headText.setText("输入手机号并验证");
    headText.setTextSize(16F);
    headText.setTextColor(Color.parseColor("#000000"));
    headText.setPadding(35, 30, 0, 30);
    botterText.setText("绑定手机号，可提高账号的安全性，并可以让您与求职者或者企业HR沟通更加快捷方便，职路贝贝祝您职场生活愉快。");
    botterText.setTextSize(14F);
    botterText.setTextColor(mContext.getResources().getColor(R.color.gray_bbb));
    botterText.setPadding(35, 30, 20, 50);
    // 60000 ms total with a 1000 ms tick, giving a countdown of about 60 one-second steps.
    time = new TimeCount(60000, 1000);
    _GetCodeBtn = new  Button(mContext);
    _GetCodeBtn.setBackgroundResource(R.color.white);
    _GetCodeBtn.setTextSize(16F);
    _GetCodeBtn.setText("获取验证码");
    _GetCodeBtn.setTextColor(Color.parseColor("#008cc9"));
    mCodeView.addView(_GetCodeBtn);
    // No URL is given here; it is set inside the click handler, before the confirmation dialog can
    // trigger postJSON.
    mHttpUtil = HttpUtils
            .getInstance().setOnHttpListener(this);
    _GetCodeBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Only emptiness and "already bound to this phone" are checked here; the number format is
        // checked further down, before the dialog appears.
        if (!BaseUtils.isNotEmpty(mCodeView.getValue()))
        {
          showToast("请先输入账号!");
          return;
        }
        else if (mCodeView.getValue().equals(
            TbUserInfo.getUserInfo().getPhone()))
        {
          showToast("该帐号已绑定!");
          return;
        }
       try
       {
         JSONObject param = new JSONObject();
         param.put("phone", mCodeView.getValue());
         // Account type 105102 takes the login name from the email instead; any other type adds no
         // accountLoginName key.
         if(TbUserInfo.getUserInfo().getAccountType().equals("105101")){//105101 手机登录
           param.put("accountLoginName", TbUserInfo.getUserInfo().getPhone());
         }else if(TbUserInfo.getUserInfo().getAccountType().equals("105102")){
           param.put("accountLoginName", TbUserInfo.getUserInfo().getEmail());
         }
         // Setting the URL here on every click ensures the shared HttpUtils instance targets the
         // phone-code endpoint when postJSON runs.
         mHttpUtil.setUrl(
             "http://203.0.113.10/example.webapp/authen/searchBindingPhoneCode");
       }
       catch (Exception e)
       {
         e.printStackTrace();
       }
     
        // A number that fails the pattern gets a toast and no request is made.
        if (mCodeView.getValue().matches(phongReg))
        {
          DialogUtils.showMsgDialog(mContext, "提示", "我们将发送验证码到这个手机号:\n"
              + mCodeView.getValue(), "确定", new DialogClickEvent()
          {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText)
            {
              try
              {
                JSONObject param = new JSONObject();
                param.put("phone", mCodeView.getValue());
                if(TbUserInfo.getUserInfo().getAccountType().equals("105101")){//105101 手机登录
                  param.put("accountLoginName", TbUserInfo.getUserInfo().getPhone());
                }else if(TbUserInfo.getUserInfo().getAccountType().equals("105102")){
                  param.put("accountLoginName", TbUserInfo.getUserInfo().getEmail());
                }
                // The request goes out only after the user confirms, and mDialog holds the loading
                // dialog until onSuccess or onError closes it.
                mHttpUtil.postJSON(param.toJSONString());
                mDialog = DialogUtils.showLoadDialog(null, "正在请求验证码...",
                    mContext);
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
          showToast("请输入正确的手机号码");
        }
      }
    });
  }

  @Override
  public boolean onBeforeCommand(CommandType _CommandType,
      CommandMsg commandMsg, JSONObject data, LoadDialog dialog)
      throws Exception
  {
    data.put("phone", mCodeView.getValue());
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
    // On success, the cached user object is updated in place and then written to preferences under
    // KEY, so later reads see the new phone.
    if (isUplaodOk)
    {
      TbUserInfo _TbUserInfo = TbUserInfo.getUserInfo();
      _TbUserInfo.setPhone(mCodeView.getValue());
      SharePreUtil.getInstance().put(KEY, _TbUserInfo.toJSON());
      showToast("绑定成功");
      // Listeners subscribed to "BINDPHONE" receive the newly bound number.
      EventBus.getInstance().post("BINDPHONE", mCodeView.getValue());
      finish();
    }
    else
    {
      // When the bind fails, succMsg carries the text to show.
      showToast(succMsg);
    }
    return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code,
        succMsg);
  }
  /**
   * http请求 短信验证
   */

  @Override
  public void onSuccess(String funName, String msg, Object data)
  {
    // The button is locked only after the server has accepted the code request.
    time.start();
    DialogUtils.dismissDialog(mDialog);
    showToast(msg);
  }

  @Override
  public void onError(String funName, int code, String msg)
  {
    // On error no countdown starts, so the button stays available for another attempt.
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
              // When time runs out, the button is restored with a retry label.
              _GetCodeBtn.setText("重新验证");      
              _GetCodeBtn.setEnabled(true);
              _GetCodeBtn.setClickable(true);
              _GetCodeBtn.setPressed(true);
          }        
          @Override        
          public void onTick(long millisUntilFinished){//计时过程显示  
              // Each tick disables the button and shows whole seconds remaining; 42800 ms shows as
              // 42.
              _GetCodeBtn.setClickable(false);
              _GetCodeBtn.setEnabled(false);
              _GetCodeBtn.setPressed(false);
              _GetCodeBtn.setText(millisUntilFinished /1000+"秒后重试");   
          }    
      } 	
}
