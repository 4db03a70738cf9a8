/*
 * Collects the phone number, password, nickname, sex and an optional head picture for a new
 * account. Each accepted value goes into one cached Account under
 * "after_register_fill_network_info.data". Every step reads that Account, or creates one when none
 * is cached, sets its own field and writes it back, so the cache is the state shared between steps
 * and with NewRegisterActivity1. Join runs the phone, password and nickname checks, asks the user
 * to confirm the number and then requests an SMS code; on success it posts HomeActivity.ClosePage,
 * opens the verification screen and finishes. A picture goes from camera (request 1) or picker
 * (request 4), through the system crop (request 6), to an upload, and the handler then shows and
 * caches the returned URL.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MD5Util;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.ClearEditText;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;
import com.elmebex.zhilubaby.widget.SelectPhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.pelroria.commonlibrary.activity.WebViewActivity;

@SuppressLint("ResourceAsColor")
public class NewRegisterActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private static final String TAG = "RegisterActivity";

	private Context mContext;

	private TitleLayout3 tl_title;

	private ClearEditText et_phone_number;

	private TextView tv_user_protocol;

	private EditText et_nick;

	private ClearEditText et_password;

	private RadioGroup rg_sex;

	private RadioButton btn_male;

	private RadioButton btn_female;

	private ImageView iv_headpic;

	private Button btn_join;

	/**
	 * Used only in onActivityResult, to read the path of the camera photo stored under
	 * "crem_imag_file".
	 */
	private SharePreUtil mSdUtil = SharePreUtil.getInstance();

	ProgressDialog dialog;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register_new);
		dialog = new ProgressDialog(this);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tl_title.setTitle("注册");
		et_phone_number = (ClearEditText) findViewById(R.id.et_phone_number);
		tv_user_protocol = (TextView) findViewById(R.id.tv_user_protocol);
		et_nick = (EditText) findViewById(R.id.et_nick);
		et_password = (ClearEditText) findViewById(R.id.et_password);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		btn_male = (RadioButton) findViewById(R.id.btn_male);
		btn_female = (RadioButton) findViewById(R.id.btn_female);
		iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
		btn_join = (Button) findViewById(R.id.btn_join);
	}

	@Override
	protected void initData() {
		mContext = this;
	}

	@Override
	protected void initListener() {
		tv_user_protocol.setOnClickListener(this);
		iv_headpic.setOnClickListener(this);
		btn_join.setOnClickListener(this);
		// Male maps to sex 0 and female to 1, the same coding register() sends. The current
		// nickname text is cached along with it, so the nickname can reach the cache before Join
		// is pressed.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				Account data = (Account) CacheUtils.getData(mContext,
						"after_register_fill_network_info.data");
				if (data == null) {
					data = new Account();
				}
				if (checkedId == btn_male.getId()) {
					data.setSex(0);
				} else if (checkedId == btn_female.getId()) {
					data.setSex(1);
				}
				data.setNickName(et_nick.getText().toString());
				CacheUtils.setData(mContext, data,
						"after_register_fill_network_info.data");
			}
		});
	}

	/**
	 * 校验电话号码
	 *
	 * @return 合法True，反之False
	 */
	private boolean checkPhoneNumber() {
		// The trimmed value is both checked and cached, so leading or trailing spaces never reach
		// the request.
		String phoneNumber = et_phone_number.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast(this, "手机号码不能为空");
		} else if (!isMobile(phoneNumber)) {
			ToastUtil.showToast(this, "手机号码格式不正确");
		} else {
			Account data = (Account) CacheUtils.getData(mContext,
					"after_register_fill_network_info.data");
			if (data == null) {
				data = new Account();
			}
			data.setPhoneNO(phoneNumber);
			CacheUtils.setData(mContext, data,
					"after_register_fill_network_info.data");
			return true;
		}
		return false;
	}

	/**
	 * 检验手机号码正则表达式
	 *
	 * @param phoneNumber
	 * @return true是合法false是非法
	 */
	private boolean isMobile(String phoneNumber) {
		// Matches exactly 11 digits, with a first digit of 1 and a second digit from 3 to 9.
		// "13812345678" passes, "12812345678" fails on its second digit, and a 10-digit number
		// fails on length.
		String regExp = "^[1][3-9][0-9]{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, NewRegisterActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_protocol:
			WebViewActivity.start(NewRegisterActivity.this,
					"http://app.example/webapp/app/userAgreement.html");
			break;
		case R.id.iv_headpic:
			new SelectPhotoModel(mContext, 1);
			break;
		case R.id.btn_join:
			// 检验当前用户填写的网络信息
			if (checkPhoneNumber() && checkPassword() && checkNickName()) {
				// The dialog shows the raw field text, while the cache holds the trimmed number
				// that is actually sent.
				DialogUtils.showMsgDialog(mContext, "确认手机号码",
						"我们将发送验证码短信到这个号码:\n+86 "
								+ et_phone_number.getText().toString(), "确定",
						new DialogClickEvent() {

							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog,
									String value) {
								dialog.dismiss();
								getVerifyCode();

							}
						});
			}
			break;
		default:
			break;
		}
	}

	public void getVerifyCode() {
		// The phone number comes from the cache, not from the field, so checkPhoneNumber must have
		// stored it first.
		Account data = (Account) CacheUtils.getData(mContext,
				"after_register_fill_network_info.data");
		if (data == null) {
			data = new Account();
		}
		Map<String, String> paramters = new HashMap<>();
		paramters.put("phoneNO", data.getPhoneNO());
		// The response is parsed as a plain String, and its content is not inspected; any success
		// moves on to the next screen.
		ObjectCallback<String> callback = new ObjectCallback<String>(
				new TypeToken<String>() {
				}.getType()) {

			@Override
			public void onSuccess(String code) {
				// The ClosePage event is posted, the verification screen is started, and this
				// screen then finishes.
				EventBus.getDefault().post(new HomeActivity.ClosePage());
				// 填写验证码界面
				startActivity(new Intent(mContext, NewRegisterActivity1.class));
				finish();
			}

			@Override
			public void onFailure(String error_code) {
				ToastUtil.showToast(mContext, error_code);
			}
		};
		HttpUtil.getInstance(this).sendRequest(RequestMethod.GET,
				"http://app.example/webapp/user/sendSMSMessage", paramters, callback);
	}

	private boolean checkNickName() {
		// Unlike the phone and password, the nickname is not trimmed, so only an exactly empty
		// field is rejected.
		if ("".equals(et_nick.getText().toString())) {
			ToastUtil.showToast(mContext, "请输入昵称");
		} else {
			Account data = (Account) CacheUtils.getData(mContext,
					"after_register_fill_network_info.data");
			if (data == null) {
				data = new Account();
			}
			data.setNickName(et_nick.getText().toString());
			CacheUtils.setData(mContext, data,
					"after_register_fill_network_info.data");
			return true;
		}
		return false;
	}

	private boolean checkPassword() {
		// The trimmed password must have at least 8 characters. Only its MD5 hash is cached, and
		// that hash is what register() sends as passWord.
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, "密码不能为空");
		} else if (!isPassword(password)) {
			ToastUtil.showToast(this, "密码长度不能小于8");
		} else {
			Account data = (Account) CacheUtils.getData(mContext,
					"after_register_fill_network_info.data");
			if (data == null) {
				data = new Account();
			}
			data.setPassWord(MD5Util.getMd5(password));
			CacheUtils.setData(mContext, data,
					"after_register_fill_network_info.data");
			return true;
		}
		return false;
	}

	/**
	 * 密码判断
	 *
	 * @param password
	 * @return 密码不少于8位返回true
	 */
	private boolean isPassword(String password) {
		// "abcdefgh" (length 8) returns true; "abcdefg" (length 7) returns false.
		return (password.length() >= 8);
	}

	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		// 拍摄相片
		case 1:
			// The camera case uses the stored file path. The image is passed to the crop step only
			// if that file exists and is not empty.
			String fileName = (String) mSdUtil.get("crem_imag_file", "");
			if (fileName == null) {
				Utils.showToast("图片已经损坏,请重新选择!");
			}
			File file = new File(fileName);
			if (file.exists() && file.length() > 0) {
				Uri uri = Uri.fromFile(file);
				startPhotoZoom(NewRegisterActivity.this, uri);
			} else {
				Utils.showToast("图片已经损坏,请重新选择!");
			}
			break;
		case 4:
			// 多张相片
			List<String> list = data
					.getStringArrayListExtra("photolist");
			if (list != null && !list.isEmpty()) {
				File fileMore = new File(list.get(0));
				if (fileMore.exists() && fileMore.length() > 0) {
					Uri uri = Uri.fromFile(fileMore);
					startPhotoZoom(NewRegisterActivity.this, uri);
				} else {
					Utils.showToast("图片已经损坏,请重新选择!");
				}
			}
			break;
		case 6:
			// The crop step returns the image as a Bitmap under the "data" extra, because
			// startPhotoZoom sets return-data. That bitmap is saved to storage, and the saved path
			// is uploaded.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					String path = SDCardUtils.saveToSdCardByBitMap(bitmap);
					onImageChange(path);
					bitmap.recycle();
				}
			}
			break;
		}
	}

	/**
	 * 调用系统裁剪图片
	 */
	public void startPhotoZoom(Activity activity, Uri uri) {
		// Asks for a square (1:1) crop scaled to 120x120 pixels and returned inline. The result
		// arrives as request code 6 in onActivityResult.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);// 去黑边
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 6);
	}

	public void onImageChange(String path) {
		// 更新图片资源
		UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE)
				.uploadPicture(path)
				.setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

					@Override
					public void onUploadSuccess(String src) {
						final Message message = new Message();
						message.what = HEADER_PIC_UPLOAD_SUCCESS;
						message.obj = src;
						handler.sendMessage(message);
					}

					@Override
					public void onUploadFailure(int code) {
					}
				});

	}

	/**
	 * The message code that handleMessage checks for; no other code is acted on.
	 */
	public static final byte HEADER_PIC_UPLOAD_SUCCESS = 102;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates the
	 * activity, which is where handleMessage runs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HEADER_PIC_UPLOAD_SUCCESS) {
				String pic = (String) msg.obj;
				// FIT_XY stretches the uploaded picture to fill the avatar bounds.
				iv_headpic.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(pic, iv_headpic,
						ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
				Account data = (Account) CacheUtils.getData(mContext,
						"after_register_fill_network_info.data");
				if (data == null) {
					data = new Account();
				}
				data.setHeadPic(pic);
				CacheUtils.setData(mContext, data,
						"after_register_fill_network_info.data");
			}
		}
	};
}
