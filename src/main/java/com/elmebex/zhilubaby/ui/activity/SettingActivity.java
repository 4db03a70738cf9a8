/*
 * Settings screen. Each row and the logout button send their clicks to processClick, which
 * switches on the view id. Some entries open other screens. Others clear an image cache folder,
 * check the server for a newer version, or confirm and perform logout. initData must run before
 * any click, because every branch uses mContext, which is set there.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Update;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DataCleanManager;
import com.elmebex.zhilubaby.util.DiaLogUntils;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.Tools;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity {

	private TitleLayout3 tl_title;

	private Button btn_logout;

	private TextView tv_version;

	/**
	 * Null until initData runs; all click branches pass it to helpers.
	 */
	private Context mContext;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setting);

		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		tv_version = (TextView) findViewById(R.id.tv_version);

	}

	@Override
	protected void initListener() {
		// Passing this works because BaseActivity is a View.OnClickListener, and every registered
		// click ends in processClick.
		findViewById(R.id.tv_activitysetting_invitation)
				.setOnClickListener(this);

		findViewById(R.id.tv_activitysetting_about).setOnClickListener(this);
		findViewById(R.id.tv_activitysetting_update).setOnClickListener(this);
		findViewById(R.id.ll_clear_cache).setOnClickListener(this);
		findViewById(R.id.ll_notity_message).setOnClickListener(this);
		findViewById(R.id.ll_modify_password).setOnClickListener(this);
		btn_logout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mContext = this;
		tl_title.setTitle(R.string.setting);
		// Shown as "v" followed by the version name, for example "v1.2.0".
		tv_version.setText("v" + Tools.getCurrentVersionName(mContext));
	}

	@Override
	protected void processClick(View v) {

		switch (v.getId()) {
		case R.id.tv_activitysetting_invitation:
			InviationActivity.actionStart(mContext);
			break;
		case R.id.ll_notity_message:
			SettingNotifyMessageActivity.actionStart(mContext);
			break;
		case R.id.ll_modify_password:
			ModifyPasswordActivity.actionStart(mContext);
			break;
		case R.id.ll_clear_cache:
			try {
				// The size is read before the folder is deleted, so the toast reports how much was
				// freed. Any exception is only printed, and no toast is shown.
				File file = new File("/mnt/sdcard/imageloader-cache");
				String cacheSize = DataCleanManager.getCacheSize(file);
				DataCleanManager.deleteFolderFile(file.getAbsolutePath(), true);
				UIHelper.toast(mContext, "清理成功:" + cacheSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_activitysetting_about:
			AboutActivity.actionStart(mContext);
			break;
		case R.id.tv_activitysetting_update:
			// showDialog sets up the base-class mDialog, which both update callbacks dismiss.
			showDialog("正在检查...");
			HttpUtil httpUtil = HttpUtil.getInstance(mContext);
			Map<String, String> paramters = new HashMap<String, String>();
			try {
				// If getting the version name throws, the exception is printed and the request
				// goes out without a version key.
				paramters.put("version",
						Tools.getVersionName(mContext) + "");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The device type is always sent as "1".
			paramters.put("deviceType", 1 + "");
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/version/updateVersion",
					paramters, new ObjectCallback<Update>(
							new TypeToken<Update>() {
							}.getType()) {
						@Override
						public void onSuccess(Update datas) {
							// A non-null Update opens the upgrade dialog; a null body is treated
							// as already current.
							if (datas != null) {
								new DiaLogUntils().initDialog(SettingActivity.this, datas,1);
							} else
								Toast.makeText(mContext, "已经是最新版本了", Toast.LENGTH_SHORT)
										.show();
							mDialog.dismiss();
						}

						@Override
						public void onFailure(String errorDesc) {
							// The failure text is matched exactly against the server's "no upgrade
							// needed" message. Any other text, including null, is reported as a
							// network failure.
							if (errorDesc != null
									&& errorDesc.equals("当前版本无需升级.")) {
								Utils.showToast("当前版本无需升级");
							} else {
								Utils.showToast("检查更新失败，请检查网络！");
							}
							mDialog.dismiss();
						};
					});
			break;
		case R.id.btn_logout:
			DialogUtils.showMsgDialog(mContext, "提示", "确定退出当前账号!",
					"立即退出", new DialogClickEvent() {
						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog,
								String tag) {
							// Steps in order: close the prompt, log out, finish this screen, post
							// ClosePage to EventBus subscribers, then open LoginActivity.
							dialog.dismiss();
							MyApp.logout();
							finish();
							EventBus.getDefault().post(new HomeActivity.ClosePage());
							startActivity(new Intent(mContext,
									LoginActivity.class));
						}

					});

			break;
		default:
			break;
		}

	}

	/**
	 * Starts the screen with no extras and expects no result.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}
}
