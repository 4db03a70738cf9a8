/*
 * Lets the user write a text post with up to nine chosen pictures and publish it as a POST
 * request. Tapping the title bar's right text runs check(), which validates the text and sets
 * msgType. With no pictures it sends at once. Otherwise the picture grid uploads the pictures, and
 * its callbacks post a message to the handler, which then calls sendActive(). Two row taps toggle
 * checkboxes whose combination becomes msgSource. After onDestroy, the mDestroyed flag and the
 * cleared handler queue stop late upload results from reaching the views.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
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

/**
 * 顶部影子发动态页面
 */
public class PublishActiveFromShadow extends BaseActivity {

	/**
	 * Passed to the grid in initData as its picture limit.
	 */
	private static final int MAX_CHOOSE = 9;
	private static final String TAG = PublishActiveActivity.class
			.getSimpleName();
	private TitleLayout5 tl_layout;
	private EditText et_active;
	private TextView tv_limit;
	private SelImgGridView gridView;

	private RelativeLayout ll_asyn_chanel;
	private RelativeLayout ll_asyn_secret;
	private CheckBox cb_chanel;
	private CheckBox cb_secret;
	private Context mContext;

	/**
	 * Reassigned by check() on every publish attempt, so it always matches the content being sent.
	 */
	private int msgType = 1;// 消息类型： 1:文本; 2:图片; 3:文本和图片
	/**
	 * Overwritten from the two checkboxes in every sendActive call, so the initial value is never
	 * sent.
	 */
	private int msgSource = 1;// 消息来源
	private LoadDialog mDialog;
	private boolean mDestroyed;
	/**
	 * Reset to null at the start of check(), so a text-only post sends a null resourceUrl and not
	 * a URL from an earlier upload.
	 */
	private String resourceUrl;
	private static final int PIC_UPLOAD_SUCCESS = 0;
	private static final int PIC_UPLOAD_FAILURE = -1;
	/**
	 * Built with the no-argument Handler, so it runs on the thread that created the activity. It
	 * dismisses the dialog before branching and returns early once the activity is destroyed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDestroyed) {
				return;
			}
			if (mDialog != null) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			// sendActive shows the dialog again while the POST runs.
			case PIC_UPLOAD_SUCCESS:
				sendActive();
				break;

			case PIC_UPLOAD_FAILURE:
				UIHelper.toast(mContext, "发布失败");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_publish_active_from_shadow);
		mContext = this;
		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle(R.string.title_publish_active);
		tl_layout.setRightText(R.string.title_complete);

		et_active = (EditText) findViewById(R.id.et_active);
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		gridView = (SelImgGridView) findViewById(R.id.gv_gridview);

		ll_asyn_chanel = (RelativeLayout) findViewById(R.id.ll_asyn_chanel);
		ll_asyn_secret = (RelativeLayout) findViewById(R.id.ll_asyn_secret);
		cb_chanel = (CheckBox) findViewById(R.id.cb_chanel);
		cb_secret = (CheckBox) findViewById(R.id.cb_secret);

	}

	@Override
	protected void initData() {
		gridView.setMaxphotoNum(MAX_CHOOSE);
	}

	/**
	 * Forwards picker results to the grid so that chosen pictures appear in it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		gridView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
		// The null token removes every pending message, so an upload result queued before
		// destruction is dropped.
		handler.removeCallbacksAndMessages(null);
		gridView.clearCache();
	};

	@Override
	protected void onStart() {
		super.onStart();
		gridView.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gridView.onPause();
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected void initListener() {
		ll_asyn_chanel.setOnClickListener(this);
		ll_asyn_secret.setOnClickListener(this);
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			@Override
			public void onRightTextClick() {
				check();
			}
		});
		et_active.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows how much of the 1000-character budget remains, counted on the untrimmed
				// text. For example, 980 characters display "(20字)". The count goes negative past
				// the limit, because input is not capped here.
				tv_limit.setText("("
						+ (1000 - et_active.getText().length()) + "字)");
			}
		});
	}

	/**
	 * The limit test uses trimmed text, so 1005 characters of which 10 are trailing spaces pass as
	 * 995. With two pictures and empty text, msgType becomes 2 and the upload starts.
	 */
	private void check() {
		resourceUrl = null;
		if (gridView.getFileNames().size() == 0) {
			if (StringUtils.isEmpty(et_active.getText().toString())) {
				UIHelper.toast(mContext, "请输入要发布的内容");
			} else if (et_active.getText().toString().trim().length() > 1000) {
				UIHelper.toast(mContext, "超出字数限制");
			} else {
				msgType = 1;
				sendActive();
			}
		} else {
			if (StringUtils.isEmpty(et_active.getText().toString())) {
				msgType = 2;
			} else if (et_active.getText().toString().trim().length() > 1000) {
				UIHelper.toast(mContext, "超出字数限制");
				return;
			} else {
				msgType = 3;
			}
			// sendActive runs only after the upload succeeds. The failure count is put in arg1,
			// but handleMessage does not read it.
			gridView.upload("market-img", FileType.DYNAMICIMGTYPE,
					new UploadFileUtil.OnUploadFileEvent() {
						@Override
						public void onUploadSuccess(String url) {
							resourceUrl = url;
							// Goes through the handler rather than calling sendActive directly, so
							// the dialog handling and the destroyed check run first.
							handler.sendEmptyMessage(PIC_UPLOAD_SUCCESS);
						}

						@Override
						public void onUploadFailure(int picCount) {
							Message msg = new Message();
							msg.what = PIC_UPLOAD_FAILURE;
							msg.arg1 = picCount;
							handler.sendMessage(msg);
						}
					});

		}
	}

	private void sendActive() {
		showMsgDialog(mContext, "正在发布");
		Map<String, String> paramters = new HashMap<String, String>();
		String active = et_active.getText().toString();
		paramters.put("mainBody", active);
		paramters.put("positionId",
				String.valueOf(MyApp.getAccountInfo().getPositionId()));
		paramters.put("msgType", String.valueOf(msgType));
		paramters.put("position", MyApp.getAccountInfo().getPosition());
		// 根据两个同步选项决定消息来源
		if (cb_chanel.isChecked() && cb_secret.isChecked()) {
			msgSource = 13;
		} else if (cb_chanel.isChecked() && !cb_secret.isChecked()) {
			msgSource = 14;
		} else if (!cb_chanel.isChecked() && cb_secret.isChecked()) {
			msgSource = 15;
		} else {
			msgSource = 1;
		}
		paramters.put("msgSource", String.valueOf(msgSource));
		paramters.put("resourceUrl", resourceUrl);
		paramters.put("phoneNo",
				String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
		// Logs the whole parameter map as JSON before sending.
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		HttpUtil.getInstance(mContext).sendRequest(
				RequestMethod.POST,
				"http://app.service-host.example/webapp/life/lifeInfo", paramters,
				new ObjectCallback<String>(new TypeToken<String>() {
				}.getType()) {
					@Override
					public void onSuccess(String data) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Broadcasts the reload event to subscribers, then clears the grid cache
						// before closing the screen.
						EventBus.getDefault().post(new ActiveReloadEvenbus());
						gridView.clearCache();
						finish();
					}

					@Override
					public void onFailure(String errorDesc) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						UIHelper.toast(mContext, "发布失败");
					}

				});
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_asyn_secret:
			if (cb_secret.isChecked()) {
				cb_secret.setChecked(false);
			} else {
				cb_secret.setChecked(true);
			}

			break;
		case R.id.ll_asyn_chanel:
			if (cb_chanel.isChecked()) {
				cb_chanel.setChecked(false);
			} else {
				cb_chanel.setChecked(true);
			}
			break;
		}
	}

	/**
	 * Starts this screen with no extras.
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, PublishActiveFromShadow.class);
		context.startActivity(intent);
	}

	/**
	 * Keeps one dialog per activity. It is created on first use, and later calls only change its
	 * text. show() runs only if the dialog is hidden, so repeated calls do not stack dialogs.
	 */
	public LoadDialog showMsgDialog(Context context, String msg) {
		if (mDialog == null) {
			mDialog = new LoadDialog(context).initLoad().setText(msg);
			mDialog.setCanceledOnTouchOutside(false);
		} else {
			mDialog.setText(msg);
		}
		if (!mDialog.isShowing())
			mDialog.show();
		return mDialog;
	}

}
