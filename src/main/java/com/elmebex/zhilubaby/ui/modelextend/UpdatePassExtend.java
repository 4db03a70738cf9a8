/*
 * Drives a change-password form. init shows the current login (phone or email, partly masked) and
 * a rules note, and keeps the unmasked login. onBeforeCommand checks the old, new and repeated
 * passwords and rewrites the request body with hashed values. onAfterCommand caches the new hash
 * on the stored user after a successful upload and closes the screen. init must run before
 * onBeforeCommand, because onBeforeCommand sends the login held in _Number as accountLoginName.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

public class UpdatePassExtend extends AbstractModelExtend {
	
	@GetTag("oldAccountPassword")
	private LabelEditText oldAccountPassword;
	
	@GetTag("accountPassword")
	private LabelEditText accountPassword;
	
	@GetTag("again_accountPassword")
	private LabelEditText again_accountPassword;
	
	@GetTag("headText")
	private TextView headText;
	
	@GetTag("botterText")
	private TextView botterText;
	
	/**
	 * Unmasked phone or email of the current user, set in init and sent as the accountLoginName
	 * parameter.
	 */
	private String _Number;
	@Override
	@SuppressLint("ResourceAsColor")
	public void init(Context mContext, ModelBaseView mModelBaseView) {
		super.init(mContext, mModelBaseView);
		Inject.init(this).initTagView(mModelBaseView);
		
		String accountType=TbUserInfo.getUserInfo().getAccountType();
		// Accounts whose type equals 105101 use the phone as login; every other type uses the
		// email.
		if("105101".equals(accountType))
		{
			String mobile=TbUserInfo.getUserInfo().getPhone();
			// Keeps the first three characters and everything from index 7 on, so 12345678901
			// becomes 123****8901.
			mobile=mobile.substring(0, 3)+"****"+mobile.substring(7,mobile.length());
			headText.setText("当前帐号:"+mobile);
			_Number=TbUserInfo.getUserInfo().getPhone();
		}
		else
		{
			String email=TbUserInfo.getUserInfo().getEmail();
			if(email!=null&&email.length()>=7)
				email=email.substring(0, 3)+"****"+email.substring(7,email.length());
			headText.setText("当前帐号:"+email);
			_Number=TbUserInfo.getUserInfo().getEmail();
		}
		headText.setTextSize(16);
		headText.setTextColor(Color.parseColor("#000000"));
		headText.setPadding(0, 30, 0, 30);
		headText.setSingleLine();
		headText.setGravity(Gravity.CENTER_HORIZONTAL);
		
		botterText.setText("*注：密码位8-20位，字母、数字、可包含下划线 ");
		botterText.setTextSize(14);
		botterText.setTextColor(mContext.getResources().getColor(R.color.gray_bbb));
		botterText.setPadding(35, 10, 20, 10);
		
		oldAccountPassword.setLabelWarp(0);
		accountPassword.setLabelWarp(0);
		again_accountPassword.setLabelWarp(0);
	}
	
	@Override
	public boolean onBeforeCommand(CommandType _CommandType,
			CommandMsg _CommandMsg, JSONObject _JsonObject, LoadDialog _LoadDialog)
			throws Exception {
		 mModelBaseView.putParam("accountLoginName", _Number);
		 // Hashed with the same helper used when storing the password, so it can be compared
		 // directly with the stored value below.
		 String _OldAccountPassword=Utils.md5AddPass(oldAccountPassword.getValue());
		 String _AccountPassword = accountPassword.getValue();
		 String _AgainAccountPassword = again_accountPassword.getValue();
		 // Each rejected input shows a message, closes the load dialog and returns the opposite of
		 // the base hook's result. The accepted path returns that result unchanged.
		 if(!BaseUtils.isNotEmpty(oldAccountPassword.getValue()))
	        {
	            showToast("请输入原密码");
	            DialogUtils.dismissDialog(_LoadDialog);
	            return !super.onBeforeCommand(_CommandType, _CommandMsg,
						_JsonObject, _LoadDialog);
	        }
		 else if(!_OldAccountPassword.equals(TbUserInfo.getUserInfo().getPassWord()))
		 {
			 showToast("当前密码输入错误");
			 DialogUtils.dismissDialog(_LoadDialog);
			 // Set only on this branch, when the old password does not match.
			 mModelBaseView.setUplaod(true);
			 return !super.onBeforeCommand(_CommandType, _CommandMsg,_JsonObject, _LoadDialog)  ;
		 }
	     else
	     {
	    	 // Lengths 8 through 20 are accepted; 7 or 21 characters are rejected.
	    	 if(_AccountPassword.length()<8||_AccountPassword.length()>20)
	    	 {
	    		 showToast("密码字数在8-20位");
	    		 DialogUtils.dismissDialog(_LoadDialog);
	    		 return !super.onBeforeCommand(_CommandType, _CommandMsg,
							_JsonObject, _LoadDialog);
	    	 }
	    	 else if(!_AgainAccountPassword.equals(_AccountPassword))
	    	 {
	    		 showToast("两次密码输不一致，请核对");
	    		 DialogUtils.dismissDialog(_LoadDialog);
	    		 return !super.onBeforeCommand(_CommandType, _CommandMsg,
								_JsonObject, _LoadDialog);
	    	 }
	    	 else
	    	 {
	    		 // Both passwords go to the server hashed, and the confirmation field is dropped
	    		 // from the body.
	    		 _JsonObject.put("accountPassword",Utils.md5AddPass(_AccountPassword));
	    		 _JsonObject.put("oldAccountPassword",_OldAccountPassword);
	    		 _JsonObject.remove("again_accountPassword");
	    	 }
	     }
		return super.onBeforeCommand(_CommandType, _CommandMsg, _JsonObject,
				_LoadDialog);
	}
	@Override
	public boolean onAfterCommand(CommandType _CommandType,
			CommandMsg _CommandMsg, boolean isUpLoadOk, int statuCode,
			String errorResult) {
		if(isUpLoadOk)
		{
			TbUserInfo user=TbUserInfo.getUserInfo();
			// The confirmation value equals the new password here, because onBeforeCommand let the
			// command through only when the two matched. This keeps the cached hash in step with
			// what was sent.
			user.setPassWord(Utils.md5AddPass(again_accountPassword.getValue()));
			user.setUserInfo();
			finish();
		}
		// Runs on success as well as failure; on the success path it runs after finish.
		showToast(errorResult);
		return super.onAfterCommand(_CommandType, _CommandMsg, isUpLoadOk,
				statuCode, errorResult);
	}
}
