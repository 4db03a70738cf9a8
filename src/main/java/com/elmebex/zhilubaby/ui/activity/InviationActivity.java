/*
 * Lets the user enter an invitation code, checks its length and posts it with the user id. On
 * success the code is written into the cached user info, saved under KEY, posted on the EventBus
 * as "invitationCode" and the screen closes; on failure the server message is shown and the screen
 * stays open.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 邀请码
 */
public class InviationActivity extends BaseActivity {
	/**
	 * Shared-preferences key under which the updated user info JSON is saved.
	 */
	public static final String KEY = "USERINFO";
	@GetView(R.id.bt_submit)
	Button bt_submit;
	@GetView(R.id.et_invitation)
	EditText et_invitation;
	@GetView(R.id.topbarview)
	MyTopBarView mTopBarView;
	private LoadDialog loadingDialog, loadDialog;
	private String code;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_invitation);
		Inject.init(this).initView().initClick();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setTitle("邀请码");
	}

	@Override
	protected void initData() {

	}

	@OnClick(R.id.bt_submit)
	public void submit() {
		// check() also stores the field text in code, which sendHttp then sends and onSuccess
		// saves.
		if (check()) {
			sendHttp();
		}
	}

	private boolean check() {
		// Empty text fails first; otherwise the trimmed length must be 4 to 6, so "  12 " (trimmed
		// "12", length 2) is rejected while "ab12" passes. The code kept and sent is the untrimmed
		// text.
		boolean result = false;
		code = et_invitation.getText().toString();
		if (!BaseUtils.isNotEmpty(code)) {
			BaseUtils.showToast("请输入邀请码");
		} else if (code.trim().length() < 4 || code.trim().length() > 6) {
			BaseUtils.showToast("请输入合法的邀请码");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void setView(Bundle stateBundle) {

	}

	@Override
	protected void setListener() {

	}

	private void sendHttp() {
		// The dialog is kept in loadDialog so both callbacks can dismiss it.
		loadDialog = DialogUtils.showLoadingDialog(mContext, "请稍等...");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", TbUserInfo.getUserId());
		jsonObject.put("invitationCode", code);
		HttpUtils.getInstance("http://203.0.113.10/example.webapp/userInfo/invitationCode").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				loadDialog.dismiss();
				// The cached user object is updated before it is saved, so the stored JSON and the
				// event both carry the new code.
				TbUserInfo _TbUserInfo = TbUserInfo.getUserInfo();
				_TbUserInfo.setInvitationCode(code);
				SharePreUtil.getInstance().put(KEY, _TbUserInfo.toJSON());
				EventBus.getInstance().post("invitationCode", code);
				BaseUtils.showToast("邀请码填写成功");
				finish();
			}

			@Override
			public void onError(String funName, int code, String msg) {
				loadDialog.dismiss();
				BaseUtils.showToast(msg);
			}
		});
	}

	/** Opens this screen (the older screens' way to start it). */
	public static void actionStart(Context context) {
		context.startActivity(new Intent(context, InviationActivity.class));
	}
}
