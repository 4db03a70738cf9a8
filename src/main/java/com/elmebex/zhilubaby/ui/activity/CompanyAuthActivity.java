/*
 * Lets a user authenticate their company by scanning the QR code on a business licence. A
 * CaptureView scans; its result arrives as a CAPTUREACTION broadcast; onReceive parses the
 * semicolon-separated text into rmCode, epName and foundingTimeformat and fills the ModelBaseView
 * form; the top bar's 保存 button then submits it through onServer. initView must run before
 * initData, which calls initClick on the Inject that initView stores.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.capture.CaptureView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class CompanyAuthActivity extends BaseActivity implements BroadCastUtils.OnBroadcastReceiver {

	@GetView(R.id.id_capture_view)
	CaptureView mCaptureView;

	@GetView(R.id.id_model_base_view)
	ModelBaseView mModelBaseView;

	private BroadCastUtils _BroadCastUtils;

	private Inject mInject;

	private TextView tv_save;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_auth);
        TextView tvAuth = (TextView) findViewById(R.id.tv_auth);
        // Html.fromHtml renders the first sentence in the given colour and the explanation after
        // it as plain text.
        String html = "<font color='#008cc9'>请扫描企业营业执照上的二维码完成认证。</font>为了保证招聘信息的真实性,发布招聘信息必须完成企业认证,认证完成后将成为企业用户,但是失去求职功能.";
        tvAuth.setText(Html.fromHtml(html));
        tvAuth.setTextSize(14);
	}

	@Override
	protected void initView() {
		mInject = Inject.init(this).initView();
	}

	@Override
	protected void initData() {
		// Loads the form's model from the launching intent before the title and save button are
		// set up.
		mModelBaseView.initData(mIntent);
		initTitle(MyTopBarView.TopBarStyle.showLeft, MyTopBarView.LayoutStyle.right, R.layout.model_text, "企业认证");
		mInject.initClick();
		tv_save = (TextView) findViewById(R.id.model_text);
		tv_save.setText("保存");
	}

	@Override
	protected void setListener() {
		_BroadCastUtils = BroadCastUtils.getInstance().register("CAPTUREACTION").setOnBroadcastReceiver(this);
	}

	@OnClick(R.id.model_text)
	public void save_click() {
		CommandMsg _CommandMsg = new CommandMsg();
		// The CommandMsg carries the loading text 正在保存... for the save call.
		_CommandMsg.setCommandLoadText("正在保存...");
		mModelBaseView.onServer(null, _CommandMsg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the activity's resume and pause to the capture view.
		this.mCaptureView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mCaptureView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCaptureView.onDestroy();
		mModelBaseView.onLifecycle(Lifecycle.onDestroy);
		_BroadCastUtils.unregisterReceiver();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		try {
			// Only messages whose TYPE extra equals R.id.decode_succeeded are parsed; others,
			// including a missing TYPE read as 0, are ignored.
			if (intent.getIntExtra("TYPE", 0) == R.id.decode_succeeded) {
				String resultStr = intent.getStringExtra("value");
				// Fields are split on ';' and each is matched by its label prefix, which is
				// stripped from the stored value.
				String[] resultArray = resultStr.split(";");
				JSONObject jsonObject = new JSONObject();
				// 1、判断是不是新营业执照
				if (resultStr.contains("社会统一信用代码：")) {
					for (String str : resultArray) {
						if (str.startsWith("社会统一信用代码：")) {
							jsonObject.put("rmCode", str.replaceFirst("社会统一信用代码：", ""));
						} else if (str.startsWith("企业名称:")) {
							jsonObject.put("epName", str.replaceFirst("企业名称:", ""));
						} else if (str.startsWith("登记时间:")) {
                            jsonObject.put("foundingTimeformat", str.replaceFirst("登记时间:", ""));
						}
					}
				} else {
					// 2、旧营业执照
					for (String str : resultArray) {
						if (str.startsWith("注册号:")) {
							jsonObject.put("rmCode", str.replaceFirst("注册号:", ""));
						} else if (str.startsWith("企业名称:")) {
							jsonObject.put("epName", str.replaceFirst("企业名称:", ""));
						} else if (str.startsWith("登记时间:")) {
							jsonObject.put("foundingTimeformat", str.replaceFirst("登记时间:", ""));
						}
					}
				}
				// Labels not found are simply absent from jsonObject when the form is filled.
				mModelBaseView.initViewVal(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
