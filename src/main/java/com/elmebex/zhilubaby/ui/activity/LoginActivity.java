/*
 * Signs the user in, or skips straight to Home when user info is already cached. The login request
 * object is built in setListener and answered by this class's onSuccess and onError. A login click
 * posts the account, the hashed password and an account type picked by matching the account
 * against the email pattern. On success the returned user info is completed with the values sent,
 * used to log into IM, stored, and Home is opened.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.util.IMResouceUtils;
import com.pelroria.maplibrary.service.LocationService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements OnHttpListener {
	@GetView(R.id.et_phone_number)
	EditText mAccount;
	@GetView(R.id.et_password)
	EditText mPassWord;
	private JSONObject _LoginData;
	private HttpUtils mHttpUtils;

	@Override
	protected void setView(Bundle stateBundle) {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {
		// Location starts before the cached-user check, so it runs whether or not this screen
		// stays.
		LocationService.start(mContext);
	}

	@Override
	protected void initData() {
		TbUserInfo userInfo = TbUserInfo.getUserInfo();
		if (userInfo != null) {
			ActivityUtils.init(mContext, HomeActivity.class).start();
			finish();
		} else {
			// Views are injected only on this branch; with cached user info the screen finishes
			// before they are used.
			Inject.init(this).initClick().initView();
			tintManager.setStatusBarTintResource(android.R.color.transparent);
			// Prefills the account that onSuccess last saved under "upUserId".
			String num = (String) SharePreUtil.getInstance().get("upUserId", "");
			if (BaseUtils.isNotEmpty(num))
				mAccount.setText(num);
		}
	}

	@Override
	protected void setListener() {
		// The response is parsed into TbUserInfo, which onSuccess receives as data.
		mHttpUtils = HttpUtils.getInstance("http://203.0.113.10/example.webapp/authen/login", TbUserInfo.class).setOnHttpListener(this);
	}

	@OnClick(R.id.btn_login)
	public void onLogin() {
		String account = mAccount.getText().toString();
		String password = mPassWord.getText().toString();
		if (!BaseUtils.isNotEmpty(account)) {
			showToast("请输入手机号码或邮箱");
		} else if (!BaseUtils.isNotEmpty(password)) {
			showToast("请输入密码");
		} else {
			 dialog = DialogUtils.showLoadDialog(null, "正在登录", mContext);
			_LoginData = new JSONObject();
			_LoginData.put("accountLoginName", account);
			// Only the hash from Utils.md5AddPass is sent; onSuccess later reads it back from
			// _LoginData.
			_LoginData.put("accountPassword", Utils.md5AddPass(password));
			Pattern p = Pattern.compile(getString(R.string.email_reg));
			Matcher m = p.matcher(account);
			boolean find = m.find();
			// find() accepts a match anywhere in the text; an account the email pattern matches
			// gets 105102, any other gets 105101.
			if (!find) {
				_LoginData.put("accountType", 105101);
			} else {
				_LoginData.put("accountType", 105102);
			}
			mHttpUtils.postJSON(_LoginData.toJSONString());
		}
	}

	@OnClick(R.id.btn_forget_password)
	public void onForgetPass() {
		ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.forget_password_model).start();
	}

	@OnClick(R.id.btn_register)
	public void onRegister() {
		ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.register_second_model).start();
	}

	@Override
	public void onSuccess(String funName, String msg, Object data) {
		showToast("登录成功!");
		SharePreUtil.getInstance().put("upUserId", mAccount.getText().toString());

		TbUserInfo _UserInfo = (TbUserInfo) data;
		// The saved password is the hashed one, and accountType is read back as a string from the
		// request, so the stored user info matches what was sent.
		_UserInfo.setPassWord(_LoginData.getString("accountPassword"));
		_UserInfo.setAccountType(_LoginData.getString("accountType"));
		// IM login uses the user id and the same hashed password.
		IMUtils.login(String.valueOf(_UserInfo.getId()), _UserInfo.getPassWord());
		_UserInfo.setUserInfo();
		IMResouceUtils.start();
		BroadCastUtils.getInstance().sendBroadCast("LOGINACTION");
		ActivityUtils.init(mContext, HomeActivity.class).start();
		finish();
		// The dialog is dismissed after Home is started and this screen is finishing.
		DialogUtils.dismissDialog(dialog);
	}

	@Override
	public void onError(String funName, int code, String msg) {
		showToast(msg);
		DialogUtils.dismissDialog(dialog);
	}

}
