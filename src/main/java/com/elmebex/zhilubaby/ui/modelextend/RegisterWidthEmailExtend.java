/*
 * Runs the email account step of registration: the request gets the stored user id and account
 * type 105102, and the password is length-checked and replaced with its Utils.md5AddPass form. The
 * upload starts only after the user confirms a dialog that shows the address. On success it opens
 * a ModelActivity with the code verification model, passing the address, the password and the
 * account type.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

public class RegisterWidthEmailExtend extends AbstractModelExtend{
	//注册按钮后的方法->获取填写的邮箱，密码，发送给后台判断注册是否成功

	//邮箱
	@GetTag("accountLoginName")
	LabelEditText register_phoneNum;

	//密码
	@GetTag("accountPassword")
	LabelEditText accountPassword;

	/**
	 * Read in init from "userId", which the profile step stores after registering; -1 if it was
	 * never saved.
	 */
	private int mUserId;							//后台返回的ID

	/**
	 * Loading dialog shown after confirmation and dismissed in onAfterCommand on both outcomes.
	 */
	private LoadDialog mDialog;
	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);

		mUserId=(Integer)SharePreUtil.getInstance().get("userId", -1);
	}


	@Override
	public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, final JSONObject data, final LoadDialog loadDialog)
			throws Exception {
		// The incoming dialog is closed here and reused later as the "sending" dialog.
		loadDialog.dismiss();
		data.put("userInfoId", mUserId);
		data.put("accountType", 105102);			//账号类型，邮箱

		// Accepts 8 to 20 characters inclusive: 7 fails, 20 passes.
		if(data.getString("accountPassword").length()>7&&data.getString("accountPassword").length()<21){
			data.put("accountPassword", Utils.md5AddPass(data.getString("accountPassword")));

			//确认后再上传
			DialogUtils.showMsgDialog(mContext, "提示", "我们将发送验证码到这个邮箱账号:\n"+register_phoneNum.getValue(), "确定", new DialogClickEvent() {

				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
					try {
						mDialog=DialogUtils.showLoadDialog(loadDialog, "正在发送验证码...", mContext);
						dialog.dismiss();
						// The upload runs only when the user taps 确定, so data already holds the
						// transformed password.
						mModelBaseView.upload(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			showToast("密码字数在8-20位");
		}
		// Returns the negation of the base result.
		return !super.onBeforeCommand(_CommandType, commandMsg,data, loadDialog);
	}
	@Override
	public boolean onAfterCommand(CommandType _CommandType,
								  CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		if(isUplaodOk){
			showToast("验证码发送成功!");
			ActivityUtils.init(mContext, ModelActivity.class)
					.putIntent("FILENAMEMODE", R.raw.register_code_auth_model)
					.putIntent("accountLoginName", register_phoneNum.getValue())
					.putIntent("accountPassword",accountPassword.getValue())
					.putIntent("accountType", 105102)
					.start();
		}else {
			showToast(succMsg);
		}
		DialogUtils.dismissDialog(mDialog);
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}

}
