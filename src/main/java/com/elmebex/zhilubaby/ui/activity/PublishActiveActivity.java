/*
 * Lets the user compose a post of up to 1000 characters with up to nine photos and publish it to
 * the server. Tapping the title bar's right text runs check(), which validates the text and picks
 * msgType: 1 for text only, 2 for photos only, 3 for both. With no photos it calls sendActive
 * directly. With photos it first uploads them through the grid view, whose callbacks post to the
 * handler, which then either calls sendActive with the returned resourceUrl or shows one failure
 * toast. sendActive maps the two sync check boxes to msgSource and posts the form. On success it
 * notifies other screens through EventBus and a local broadcast, then closes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActiveReloadEvenbus;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.SelImgGridView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PublishActiveActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private static final String TAG = PublishActiveActivity.class.getSimpleName();
	private TitleLayout5 tl_layout;
	private EditText et_active;
	private TextView tv_limit;
	// 照片网格
	private SelImgGridView gridView;
	/**
	 * Keeps toast() to a single toast if PIC_UPLOAD_FAILURE arrives more than once in one publish
	 * attempt; check() resets it.
	 */
	private boolean isToast; // 是否已提示失败的Toast
	private int msgType = 1; // 状态-文字
	private Context mContext;
	private LoadDialog mDialog;

	// 图片上传服务器返回的地址url
	private String resourceUrl;
	 // 最多可选择图片的个数
	private static final int MAX_CHOOSE = 9;

	private static final int PIC_UPLOAD_SUCCESS = 0; 	// 图片上传成功
	private static final int PIC_UPLOAD_FAILURE = -1; // 图片上传失败
	private RelativeLayout ll_asyn_circle; //同步到圈子
	private RelativeLayout ll_asyn_secret; //同步到私密空间
	private CheckBox cb_circle;
	private CheckBox cb_secret;
	/**
	 * Recomputed from the two check boxes on every sendActive call; the initial 5 matches the
	 * neither-checked case.
	 */
	private int msgSource = 5;
	/**
	 * Set in onDestroy and read by the handler so that a late upload callback cannot start
	 * publishing after the screen is gone.
	 */
	private boolean mDestroyed;



	@Override
	protected void initView() {
		setContentView(R.layout.activity_publish_active);
		tl_layout=(TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle(R.string.title_publish_active);
		// 修改右文字条目
		tl_layout.setRightText(R.string.title_complete);

		et_active= (EditText) findViewById(R.id.et_active);
		tv_limit=(TextView) findViewById(R.id.tv_limit);

		gridView=(SelImgGridView) findViewById(R.id.gv_gridview);

		ll_asyn_circle = (RelativeLayout) findViewById(R.id.ll_asyn_circle);
		ll_asyn_secret = (RelativeLayout) findViewById(R.id.ll_asyn_secret);

		cb_circle = (CheckBox) findViewById(R.id.cb_circle);
		cb_secret = (CheckBox) findViewById(R.id.cb_secret);


	}

	@Override
	protected void initData() {
		mContext = PublishActiveActivity.this;

		// 设置图片的最大选择数目
		gridView.setMaxphotoNum(MAX_CHOOSE);

		// clearCache also runs after a successful publish and in onDestroy, so each visit starts
		// with no selected photos.
		gridView.clearCache();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to the grid view regardless of requestCode.
		gridView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		// Drops queued upload messages; together with mDestroyed this stops sendActive from
		// running on a finished activity.
		handler.removeCallbacksAndMessages(null);
		gridView.clearCache();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The grid view needs the activity's start and pause callbacks, so both are forwarded.
		gridView.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gridView.onPause();
	}

	@Override
	protected void initListener() {
		ll_asyn_circle.setOnClickListener(this);
		ll_asyn_secret.setOnClickListener(this);
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			@Override
			public void onRightTextClick() {
				check();
			}
		});
		et_active.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows characters left out of 1000 using the untrimmed length, e.g. 1003
				// characters shows "(-3字)", while check() tests the trimmed length against the
				// same limit.
				tv_limit.setText("("+(1000 - et_active.getText().length())+"字)");
			}
		});

	}

	/**
	 * 发布前的判断
	 */
	private void check() {
		isToast=false;
		// Resets per-attempt state so a retry starts with no toast shown and no URL.
		resourceUrl = null;
		// 检查是否有拍照图片或缓存图片
		if (gridView.getFileNames().size() == 0) {
			// With no photos, text is required and its trimmed length must not exceed 1000 before
			// a text-only post is sent directly.
			if (StringUtils.isEmpty(et_active.getText().toString())) {
				UIHelper.toast(mContext, "请输入要发布的内容");
			} else if (et_active.getText().toString().trim().length() > 1000) {
				UIHelper.toast(mContext, "超出字数限制");
			} else {
				msgType = 1;
				sendActive(); // 发送动态
			}
		} else {
			// With photos, empty text is allowed (photo-only post); text over the limit returns
			// before any upload starts.
			if (StringUtils.isEmpty(et_active.getText().toString())) {
				msgType = 2;
			} else if (et_active.getText().toString().trim().length() > 1000) {
				UIHelper.toast(mContext, "超出字数限制");
				return; // 退出check方法
			} else {
				msgType = 3;
			}
			// 上传文件
			gridView.upload("market-img", FileType.DYNAMICIMGTYPE, new UploadFileUtil.OnUploadFileEvent() {
				@Override
				public void onUploadSuccess(String url) {
					// Instead of publishing here, the callback records the URL and posts to the
					// handler, so sendActive runs on the handler's thread and respects mDestroyed.
					resourceUrl = url;
					handler.sendEmptyMessage(PIC_UPLOAD_SUCCESS);

				}

				@Override
				public void onUploadFailure(int picCount) {
					// picCount travels in arg1, but the handler only shows the single failure
					// toast.
					Message msg = new Message();
					msg.what = PIC_UPLOAD_FAILURE;
					msg.arg1 = picCount;
					handler.sendMessage(msg);
				}
			});

		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case PIC_UPLOAD_SUCCESS:
				sendActive(); // 发送动态
				break;
			case PIC_UPLOAD_FAILURE:
				toast();
				break;
			}
		}
	};

	/**
	 * 发布动态
	 */

	private void sendActive() {
		// Reuses one dialog across attempts; both request callbacks dismiss it.
		showMsgDialog(mContext, "正在发布");
		Map<String,String> paramters = new HashMap<String, String>();
		String active = et_active.getText().toString();
		paramters.put("mainBody", active);
		paramters.put("positionId", String.valueOf(MyApp.getAccountInfo().getPositionId()));//地区
		paramters.put("msgType", String.valueOf(msgType));
		paramters.put("position", MyApp.getAccountInfo().getPosition());
		// Both boxes give 13, circle only 14, secret only 16, neither 5; e.g. ticking only the
		// secret row sends 16.
		if (cb_circle.isChecked() && cb_secret.isChecked()) {
			msgSource =13;
		} else if (cb_circle.isChecked() && !cb_secret.isChecked()){
			msgSource =14;
		} else if (!cb_circle.isChecked() && cb_secret.isChecked()) {
			msgSource =16;
		} else {
			msgSource =5;
		}
		paramters.put("msgSource", String.valueOf(msgSource));
		// Null for text-only posts, so the map holds a null value under this key.
		paramters.put("resourceUrl", resourceUrl);
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		HttpUtil.getInstance(mContext).sendRequest(RequestMethod.POST, "http://app.jobapp.example/com.elmebex.uba.webapp/life/lifeInfo", paramters, new ObjectCallback<String>(new TypeToken<String>() {}.getType()) {
			@Override
			public void onSuccess(String data) {
				mDialog.dismiss();
				// Success notifies listeners twice: an ActiveReloadEvenbus on the default EventBus
				// and a local broadcast with this action string; only after that are the photo
				// cache cleared and the screen closed.
				EventBus.getDefault().post(new ActiveReloadEvenbus());
				Intent intent = new Intent("com.elmebex.zhilubaby:action_delect_and_update_active_image");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				gridView.clearCache();
				PublishActiveActivity.this.finish();
			}

			@Override
			public void onFailure(String errorDesc) {
				// The screen stays open with text and photos intact, so the user can retry;
				// check() then clears resourceUrl and uploads again.
				mDialog.dismiss();
				UIHelper.toast(mContext, "发布失败");

			}
		});
	}



	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
			// Clicking anywhere on the row toggles its check box, which sendActive reads when it
			// computes msgSource.
			case R.id.ll_asyn_circle:
				if (cb_circle.isChecked()) {
					cb_circle.setChecked(false);
				} else {
					cb_circle.setChecked(true);
				}
				break;
			case R.id.ll_asyn_secret:
				if (cb_secret.isChecked()) {
					cb_secret.setChecked(false);
				} else {
					cb_secret.setChecked(true);
				}
				break;
		}
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		// Request parameters are built in sendActive, not through this hook.
		return null;
	}

	/**
	 * 启动当前Activity
	 * @param context 上下文
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, PublishActiveActivity.class);
		context.startActivity(intent);
	}

	private void toast() {
		if(!isToast){
			UIHelper.toast(mContext, "发布失败");
			isToast=true;
		}
	}

	/**
	 * Creates the dialog on first use and only updates its text afterward; show is skipped when it
	 * is already visible, so repeated publishes do not stack dialogs.
	 */
	public LoadDialog showMsgDialog(Context context, String msg) {
		if (mDialog == null) {
			mDialog = new LoadDialog(context).initLoad().setText(msg);
			mDialog.setCanceledOnTouchOutside(false);
		}else {
			mDialog.setText(msg);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
		return mDialog;
	}
}
