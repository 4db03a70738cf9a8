/*
 * Runs the phone account step of registration: the request gets the stored user id and account
 * type 105101, and the password is length-checked and replaced with its Utils.md5AddPass form. The
 * upload starts only after the user confirms a dialog that shows the number. Tapping the phone
 * field's label opens an area code list and writes the chosen prefix into that label. On success
 * it opens a ModelActivity with the code verification model, passing the number, the password and
 * the account type.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

import java.util.ArrayList;
import java.util.List;

public class RegisterWidthPhoneExtend extends AbstractModelExtend{
	//注册按钮后的方法->获取填写的手机号，密码，发送给后台判断注册是否成功

	//手机号
	@GetTag("accountLoginName")
	LabelEditText register_phoneNum;

	//密码
	@GetTag("accountPassword")
	LabelEditText accountPassword;

	/**
	 * Read from "userId", which the profile step stores after registering; -1 if it was never
	 * saved.
	 */
	private int mUserId;							//后台返回的ID

	/**
	 * Loading dialog shown after confirmation and dismissed in onAfterCommand whichever way the
	 * upload ends.
	 */
	private LoadDialog mDialog;
	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		// Unlike the email step, this also wires click handlers on the tagged views.
		Inject.init(this).initView().initClick().initTagView(mModelBaseView).initTagClick(mModelBaseView);

		mUserId=(Integer)SharePreUtil.getInstance().get("userId", -1);
		// The label view of the phone field doubles as the area code button.
		final TextView phone=(TextView) register_phoneNum.findViewById(R.id.tv_label) ;
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> list = new ArrayList<String>();
				list.add("中国+86");
				list.add("中国香港 +852");
				list.add("中国澳门+853");
				list.add("中国台湾 +886");
				// The list is rebuilt on every tap, titled 区号.
				ListViewUtils _ListViewUtils = ListViewUtils.newInstance(list, "区号", mContext);
				_ListViewUtils.setOnListViewClick(new ListViewEvent() {
					@Override
					public void onItemLongClickEvent(int position, String data) {

					}

					@Override
					public void onItemClickEvent(int position, String name, ListView list) {
						// Positions follow the list order above: 0 gives +86, 1 gives +852, 2
						// gives +853 and 3 gives +886; only the label text changes.
						switch (position){
							case 0:
								phone.setText("+86");
								break;
							case 1:
								phone.setText("+852");
								break;
							case 2:
								phone.setText("+853");
								break;
							case 3:
								phone.setText("+886");
								break;
						}

					}
				}).show();
			}
		});

	}


	@Override
	public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, final JSONObject data, final LoadDialog loadDialog)
			throws Exception {
		// The incoming dialog is closed here and reused as the "sending" dialog after
		// confirmation.
		loadDialog.dismiss();
		data.put("userInfoId", mUserId);
		data.put("accountType", 105101);			//账号类型，手机

		// Accepts 8 to 20 characters inclusive: 7 fails, 8 passes.
		if(data.getString("accountPassword").length()>7&&data.getString("accountPassword").length()<21){
			// The transformed password overwrites the typed one in data before upload.
			data.put("accountPassword", Utils.md5AddPass(data.getString("accountPassword")));

			//确认后再上传
			DialogUtils.showMsgDialog(mContext, "提示", "我们将发送验证码到这个手机号:\n"+register_phoneNum.getValue(), "确定", new DialogClickEvent() {
				
				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
					try {
						mDialog=DialogUtils.showLoadDialog(loadDialog, "正在发送验证码...", mContext);
						dialog.dismiss();
						// The upload starts only from the confirm button, not directly from this
						// method.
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
			.putIntent("accountType", 105101)
			.start();
		}else {
			showToast(succMsg);
		}
		// Runs on both outcomes, so the sending dialog never stays open.
		DialogUtils.dismissDialog(mDialog);
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}

}
