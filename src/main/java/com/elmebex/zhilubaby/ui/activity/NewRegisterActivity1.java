/*
 * Second registration step. It reads the Account cached by NewRegisterActivity, shows its phone
 * number with a 60-second hint countdown, and takes the SMS code. register() posts every cached
 * field together with device data, city and the code. queryLogin then handles the numeric result.
 * On success the account is stored in MyApp, a local broadcast announces the phone number,
 * HomeActivity opens and this screen finishes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.CommonUtils;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;

import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class NewRegisterActivity1 extends BaseActivity {

	private Context mContext;

	private Button btn_register;

	private EditText et_verify_code;

	private TitleLayout3 tl_title;

	private TextView tv_text;

	private TextView tv_phone;

	private TextView tv_count;

	/**
	 * Read once when the activity is constructed, from the application's current point data, and
	 * sent as "position".
	 */
	private String position = DemoApplication.getInstance().getPointMsg()
			.getCity();

	ProgressDialog dialog;

	private CountDownTimer countDownTimer;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register_new1);
		mContext = this;
		dialog = new ProgressDialog(mContext);
		et_verify_code = (EditText) findViewById(R.id.et_verify_code);
		btn_register = (Button) findViewById(R.id.btn_register);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tv_text = (TextView) findViewById(R.id.tv_text);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_count = (TextView) findViewById(R.id.tv_count);
	}

	@Override
	protected void initListener() {
		btn_register.setOnClickListener(this);
		// The title back button asks for confirmation before leaving. Finishing returns to
		// whatever screen is below this one.
		tl_title.getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogUtils.showMsgDialog(mContext, "提示",
						"验证码短信可能略有延迟，确定取消并重新开始？", "确定", new DialogClickEvent() {

							@Override
							public void onClick(MyDialog.Builder builder,
									Dialog dialog, String value) {
								finish();
							}
						});
			}
		});
	}

	/**
	 * Loaded in initData and used by both register() and queryLogin(). The previous screen must
	 * already have cached it, because initData reads its phone number at once.
	 */
	Account data;

	@Override
	protected void initData() {
		tl_title.setTitle("填写验证码");
		data = (Account) CacheUtils.getData(mContext,
				"after_register_fill_network_info.data");
		tv_text.setText(Html
				.fromHtml("我们已经发送了<font color='#3891C9'>验证码</font>到你的手机："));
		tv_phone.setText("+86 " + data.getPhoneNO());
		// 倒计时
		countDownTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				tv_count.setText("接收短信大概需要" + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				tv_count.setVisibility(View.INVISIBLE);
			}

		}.start();
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			register();
			break;
		default:
			break;
		}
	}

	public void register() {
		if (checkVerifyCode()) {
			dialog.setMessage("亲，正在注册，请稍等...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
			// This is the MD5 hash cached by the previous screen, not the typed password.
			String phoneNum = data.getPhoneNO();
			String password = data.getPassWord();
			Map<String, String> paramters = new HashMap<>();
			paramters.put("phoneNO", phoneNum);
			paramters.put("passWord", password);
			paramters.put("nickName", data.getNickName());
			paramters.put("headPic", data.getHeadPic());
			// 0男，1女
			paramters.put("sex", data.getSex() + "");
			paramters.put("channelID", "");// 推送通道ID
			paramters.put("deviceID", CommonUtils.getDeviceId(this));
			paramters.put("deviceType", "1");// 设备类型 Android:1
			paramters.put("captchaCode", et_verify_code.getText().toString()
					.trim());
			paramters.put("position", position);
			// 日志中不输出密码
			Map<String, String> logParamters = new HashMap<>(paramters);
			logParamters.remove("passWord");
			LogUtil.e("aaaa",
					new GsonBuilder().serializeNulls().create()
							.toJson(logParamters));
			ObjectCallback<String> callback = new ObjectCallback<String>(
					new TypeToken<String>() {
					}.getType()) {

				@Override
				public void onSuccess(String code) {
					dialog.dismiss();
					// The response body must be a numeric string, since it is converted with
					// Integer.valueOf before being dispatched.
					queryLogin(Integer.valueOf(code));
				}

				@Override
				public void onFailure(String error_code) {
					dialog.dismiss();
					ToastUtil.showToast(mContext, error_code);
				}
			};
			HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST,
					"http://app.example/webapp/user/register2", paramters, callback);

		}
	}

	/**
	 * 处理注册结果
	 */
	protected void queryLogin(Integer code) {
		// Codes handled: 9000 success, 9001 wrong code, 9002 expired code, 9004 number already
		// registered (which leads to a dialog that finishes this screen), and 9999 unknown error.
		// Any other code does nothing.
		switch (code) {
		case 9000: // 注册成功
			MyApp.setUserPhone(data.getPhoneNO().trim());
			MyApp.setAccountInfo(data);
			// 通知注册成功
			Intent intent = new Intent("com.elmebex.zhilubaby:action_register_success");
			intent.putExtra("phoneNum", data.getPhoneNO());
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			// 账号信息补全
			completeUserNetWorkInfo();
			break;
		case 9001:
			ToastUtil.showToast(mContext, "验证码输入错误！");
			break;
		case 9002:
			ToastUtil.showToast(mContext, "验证码超时，请重新获取");
			break;
		case 9004:// 手机号码已经注册
			DialogUtils.showMsgDialog(mContext, "消息", "该手机号已经注册，是否跳转到登录界面",
					"确定", new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String value) {
							finish();
						}
					});
			break;
		case 9999:
			ToastUtil.showToast(mContext, "未知错误");
			break;

		default:
			break;
		}

	}

	/**
	 * Only an empty field is rejected. The value is trimmed later, when it is put into the
	 * request.
	 */
	private boolean checkVerifyCode() {
		String verifyCode = et_verify_code.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.showToast(this, "验证码不能为空");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Opens HomeActivity and closes this screen, so Back does not return to code entry.
	 */
	protected void completeUserNetWorkInfo() {
		HomeActivity.actionStart(mContext);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops onTick and onFinish from updating the views after the
		// activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
