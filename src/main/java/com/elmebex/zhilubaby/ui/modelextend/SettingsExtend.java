/*
 * Drives a settings screen built from a model view. When the activity is set up, it binds the
 * tagged rows and fills them from the current TbUserInfo: version name, invitation code, bound
 * phone and email, and image disk-cache size. Taps on rows open other activities or message
 * dialogs. The screen is registered on the EventBus from initActivity until onDestroy, so the
 * onEvent methods can update the phone, email and invitation-code rows after they change
 * elsewhere. Cache clearing runs on a worker thread and reports back through the HandlerUtils
 * listener. Logout clears local user data and opens the login screen only when the logout callback
 * succeeds.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.ui.activity.About_We;
import com.elmebex.zhilubaby.ui.activity.InviationActivity;
import com.elmebex.zhilubaby.ui.activity.LoginActivity;
import com.elmebex.zhilubaby.ui.activity.SettingNotifyMessageActivity;
import com.elmebex.zhilubaby.util.FileSizeUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.HandlerUtils;
import com.pelroria.commonlibrary.utils.ThreadUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import java.io.File;

public class SettingsExtend extends AbstractModelExtend implements
		HandlerUtils.OnHandlerListener {
	@GetTag("bang_phone")
	LabelTextView bang_phone;
	@GetTag("bang_email")
	LabelTextView bang_email;
	@GetTag("cleanCache")
	LabelTextView cleanCache;
	@GetTag("inviCode")
	LabelTextView inviCode;
	@GetTag("versionUpdate")
	LabelTextView versionUpdate;
	@GetTag("message")
	LabelTextView message;
	/**
	 * Message "what" value that the cache-cleaning thread sends and onHandleMessage matches; the
	 * two uses must stay equal.
	 */
	private final int CACHEFILE = 10;
	private HandlerUtils handlerUtil;
	/**
	 * One load dialog shared by the logout and cache-cleaning flows; showLoadDialog receives the
	 * previous instance, and each completion path dismisses it.
	 */
	private LoadDialog _Dialog = null;

	public SettingsExtend() {
	}

	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		// Registering this object as the handler listener is what routes the CACHEFILE message to
		// onHandleMessage; if handlerUtil were still null, clean_cache_click would skip sending
		// and the load dialog would stay open.
		handlerUtil = HandlerUtils.getInstance().setOnHandlerListener(this);
	}

	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		EventBus.getInstance().register(this);
		// Must run before the lines below, because the @GetTag fields stay null until initTagView
		// binds them from mModelBaseView.
		Inject.init(this).initView().initClick().initTagClick(mModelBaseView)
				.initTagView(mModelBaseView);
		versionUpdate.setTextRight();
		versionUpdate.setValue("V" + Utils.getCurrentVersionName(mContext));
		bang_phone.setLabelWarp(0);
		bang_email.setLabelWarp(0);
		message.setVisibility(View.GONE);
		// Sets the first value here; onResume repeats the same logic to refresh it after the user
		// returns from the invitation screen.
		if (BaseUtils.isNotEmpty(TbUserInfo.getUserInfo().getInvitationCode())
				) {
			inviCode.setValue(String.valueOf(TbUserInfo.getUserInfo()
					.getInvitationCode()));
		} else {
			inviCode.setValue("未输入");
		}
		inviCode.setTextRight();
		// A phone that is empty or null counts as unbound, and placeholder text is shown instead.
		// bang_phone_click uses the same test to choose between the bind screen and a dialog.
		if ("".equals(TbUserInfo.getUserInfo().getPhone())
				|| TbUserInfo.getUserInfo().getPhone() == null) {
			bang_phone.setValue("未绑定");
		} else {
			bang_phone.setValue(TbUserInfo.getUserInfo().getPhone());
		}
		bang_phone.setTextRight();
		/** 判断邮箱是否绑定 */
		if ("".equals(TbUserInfo.getUserInfo().getEmail())
				|| TbUserInfo.getUserInfo().getEmail() == null) {
			bang_email.setValue("未绑定");
		} else {
			bang_email.setValue(TbUserInfo.getUserInfo().getEmail());
		}
		bang_email.setTextRight();
		// 获取文件缓存大小
		try {
			ImageLoader imageLoader = ImageLoader.getInstance();
			DiscCacheAware discCache = imageLoader.getDiscCache();
			// The size is measured on the parent directory of the file the disk cache maps for the
			// CacheFile resource string, so the whole cache folder is counted. An exception leaves
			// the row at its default, and an empty size string also leaves it untouched.
			File file = discCache.get(BaseUtils
					.getString(R.string.CacheFile));
			String cache = FileSizeUtil.getAutoFileOrFilesSize(file.getParent());
			if(BaseUtils.isNotEmpty(cache)){
				cleanCache.setValue(cache);
				cleanCache.setTextRight();
			}
 		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected boolean onDestroy() {
		// Matches the register call in initActivity, so events stop reaching this screen once it
		// is destroyed.
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}

	@OnTagClick("message")
	public void message_click() {
		ActivityUtils.init(mContext, SettingNotifyMessageActivity.class)
				.start();
	}

	@OnTagClick("bang_email")
	public void bang_email_click() {
		if ("".equals(TbUserInfo.getUserInfo().getEmail())
				|| TbUserInfo.getUserInfo().getEmail() == null) {
			// An unbound email opens the generic ModelActivity with the bound_email_model layout;
			// a bound one instead shows a dialog naming the address.
			ActivityUtils
					.init(mContext, ModelActivity.class)
					.putIntent("FILENAMEMODE", R.raw.bound_email_model).start();
		} else {
			DialogUtils.showMsgDialog(mContext, "提示", "您已经绑定了邮箱"
					+ TbUserInfo.getUserInfo().getEmail() + ",可以通过邮箱+密码的方式登陆",
					"确定", new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String btnText) {
							dialog.dismiss();
						}
					}, null, null);
		}
	}

	@OnTagClick("bang_phone")
	public void bang_phone_click() {
		if ("".equals(TbUserInfo.getUserInfo().getPhone())
				|| TbUserInfo.getUserInfo().getPhone() == null) {
			ActivityUtils
					.init(mContext, ModelActivity.class)
					.putIntent("FILENAMEMODE", R.raw.bound_phonenum_model)
					.start();
		} else {
			DialogUtils.showMsgDialog(mContext, "提示", "您已绑定此手机号，可以通过手机号+密码的方式登录", "确定",
					new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String btnText) {
							dialog.dismiss();
						}
					}, null, null);
		}
	}

	@Override
	protected boolean onResume() {
		// Re-reads the invitation code on every resume, so a code entered in InviationActivity
		// appears without recreating the screen.
		if (BaseUtils.isNotEmpty(TbUserInfo.getUserInfo().getInvitationCode())
				) {
			inviCode.setValue(String.valueOf(TbUserInfo.getUserInfo()
					.getInvitationCode()));
		} else {
			inviCode.setValue("未输入");
		}
		inviCode.setTextRight();
		return super.onResume();
	}

	@OnTagClick("aboutUs")
	public void about_us_click() {
		ActivityUtils.init(mContext, About_We.class).start();
	}

	@OnTagClick("inviCode")
	public void inviCode_click() {
		// Inverse of the empty-or-null test: any non-empty code blocks a second entry with a
		// toast.
		if (!"".equals(TbUserInfo.getUserInfo().getInvitationCode())
				&& TbUserInfo.getUserInfo().getInvitationCode() != null) {
			showToast("您已经设置过邀请码");
		} else {
			ActivityUtils.init(mContext, InviationActivity.class).start();
		}
	}

	@OnTagClick("updatePass")
	public void update_pass_click() {
		ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.update_password_model).start();
	}

	@OnTagClick("exit")
	public void exit_click() {
		DialogUtils.showMsgDialog(mContext, "提示", "您确定要退出当前账号？", "确定",
				new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog,
							String btnText) {
						DialogUtils.dismissDialog(dialog);
						// Shown before logout starts. Both logout callbacks dismiss it, wrapped in
						// runUIThread so the dismissal and view work happen on the UI thread.
						_Dialog = DialogUtils.showLoadDialog(_Dialog,
								"正在退出...", mContext);
						MyApplcation.getInstance_4().logout(mContext,
								new EMCallBack() {

									@Override
									public void onSuccess() {
										ThreadUtil.runUIThread(new Runnable() {

											@Override
											public void run() {
												DialogUtils
														.dismissDialog(_Dialog);
												// 退出成功清楚用户信息
												TbUserInfo.logout();// 清空用户信息
												MyApplcation.getInstance_4().clearFriend();
												ActivityUtils
														.init(mContext,
																LoginActivity.class)
														.start();
												// Closes this settings screen after LoginActivity
												// has been started.
												finish();
											}
										});
									}

									@Override
									public void onProgress(int arg0, String arg1) {

									}

									@Override
									public void onError(int arg0, String arg1) {
										ThreadUtil.runUIThread(new Runnable() {

											@Override
											public void run() {
												showToast("退出失败...");
												DialogUtils
														.dismissDialog(_Dialog);
											}
										});
									}
								});
					}
				});
	}

	@OnTagClick("cleanCache")
	public void clean_cache_click() {
		_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在清理...", mContext);
		// clearDiscCache runs off the UI thread; the handler message then returns control to
		// onHandleMessage, where views can be touched.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().clearDiscCache();
				if (handlerUtil != null) {
					handlerUtil.putWhat(CACHEFILE).send();
				}
			}
		}).start();
	}

	@OnTagClick("privacySettings")
	public void privacySettings_click() {
		ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.settings_privacy_model)
				.start();
	}

	@OnTagClick("push")
	public void push_click() {
		ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.push_privacy_model).start();
	}

	@OnTagClick("versionUpdate")
	public void VersionUpdate_click() {
		Utils.checkVersion(mContext, true);
	}

	// 收到事件时更新显示的值
	public void onEvent(String eventName, int invitationCode) {
		if (eventName.equals("invitationCode")) {
			// The int code is converted to text and replaces whatever initActivity or onResume
			// displayed.
			inviCode.setValue(String.valueOf(invitationCode));
			inviCode.setTextRight();
		}
	}

	/**
	 * The same String payload carries a phone number or an email depending on eventName; any other
	 * event name is ignored.
	 */
	public void onEvent(String eventName, String phoneNum) {
		if ("BINDPHONE".equals(eventName)) {
			bang_phone.setValue(phoneNum);
		} else if ("BINDEMAIL".equals(eventName)) {
			bang_email.setValue(phoneNum);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case CACHEFILE:
			DialogUtils.dismissDialog(_Dialog);
			// Writes "0B" directly instead of measuring the cache folder again.
			cleanCache.setValue("0B");
			showToast("清理成功!");
			break;

		default:
			break;
		}
	}

	/**
	 * Posts param as JSON to Url behind a loading dialog showing notification. Both callbacks
	 * dismiss that dialog; on error, a toast appears only when the failing uri is the
	 * version-lookup address.
	 */
	public void sendHttp(String param, String Url, String notification,
			int position) {
		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext,
				notification);
		HttpUtils.getInstance(Url).postJSON(param)
				.setOnHttpListener(new OnHttpListener() {

					@Override
					public void onSuccess(String uri, String json, Object Result) {
						"http://203.0.113.10/example.webapp/version/searchNewlyVersion".equals(uri);
						loadingDialog.dismiss();
					}

					@Override
					public void onError(String uri, int ecode, String msg) {
						if ("http://203.0.113.10/example.webapp/version/searchNewlyVersion".equals(uri)) {
							Toast.makeText(mContext, "查询当前版本失败" + msg,
									Toast.LENGTH_SHORT).show();
						}
						loadingDialog.dismiss();
					}
				});
	}
}
