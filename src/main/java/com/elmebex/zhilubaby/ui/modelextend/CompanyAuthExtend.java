/*
 * Drives an enterprise certification form. init binds the tagged fields, registers with the event
 * bus and sizes the capture view. initActivity then places a save label in the top bar and binds
 * @GetView fields and clicks. Saving requires a registration code of 15 or 18 characters before
 * the model view contacts the server. onBeforeCommand rechecks that code on the submitted data and
 * opens the profile model page. Date picks arrive through onEvent, and onDestroy unregisters from
 * the bus.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.capture.CaptureView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditUnderLine;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

/**
 * 
 * 企业注册----企业认证
 */
public class CompanyAuthExtend extends AbstractModelExtend implements OnTopBarListener {

    private Inject _Inject;
	private EventBus _EventBus;
	
	@GetTag("foundingTimeformat")
	LabelTextView foundingTime;
	@GetTag("epName")
	LabelEditUnderLine epName;
	@GetTag("rmCode")
	LabelEditUnderLine rmCode;
	@GetView(R.id.model_text)
	TextView tv_save;
	private MyTopBarView mTopBarView;
	private CommandMsg _CommandMsg;
	private CaptureView mCaptureView; 
	
	@SuppressWarnings("deprecation")
	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		// Only tag views and tag clicks are bound here; the Inject handle is kept so initActivity
		// can bind tv_save once the top bar layout holding model_text is set.
		_Inject=Inject.init(this).initTagView(modelBaseView).initTagClick(modelBaseView);
		// Registration lets onEvent receive posted events; it is undone in onDestroy.
		_EventBus=EventBus.getInstance().register(this);
		
		epName.setMyMaxLines(20);
		// 18 matches the longer of the two registration code lengths accepted by save_click.
		rmCode.setMyMaxLines(18);
		rmCode.setTextMaxLength(18);
		mCaptureView=(CaptureView) findViewById(R.id.id_capture_view);
		// Weight 1 lets the capture view take the remaining space in a LinearLayout parent.
		LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1f);
		mCaptureView.setLayoutParams(parms);
		
	}

	
	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		_Inject.initView().initClick();
		tv_save.setText("保存");
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}
	@OnClick(R.id.model_text)
	public void save_click(){
		// For example a 15- or 18-character code proceeds, while 16 only shows a toast and sends
		// nothing.
		if (rmCode.getValue().toString().length() == 15 || rmCode.getValue().toString().length() == 18) {
			_CommandMsg=new CommandMsg();
			_CommandMsg.setCommandLoadText("正在保存...");
			mModelBaseView.onServer(null, _CommandMsg);
		} else {
			BaseUtils.showToast("输入有误");
		}
	}
	@OnTagClick("foundingTimeformat")
	public void date_time_click() {
		String value = foundingTime.getValue();
		// The picker is seeded with the current text; onEvent handles results posted with key
		// "date".
		BaseDataUtils.selectDate(mContext, value, "yyyy-MM-dd", "成立日期");
	}

	public void onEvent(long date, String key) {
		if ("date".equals(key)) {
			// The label shows the date as text, but the request parameter is a Date stored under
			// foundingTime, not under the tag name foundingTimeformat.
			foundingTime.setValue(DateUtil.longToString(date, "yyyy-MM-dd"));
			mModelBaseView.putParam("foundingTime",
					DateUtil.longToDate(date, "yyyy-MM-dd"));
		}
	}
	
	@Override
	public boolean onBeforeCommand(CommandType commandType,
			CommandMsg commandMsg, JSONObject data, LoadDialog loadDialog) throws Exception {
		// Same length rule as save_click, applied to the data actually submitted.
		if (data.getString("rmCode").toString().length() == 15||data.getString("rmCode").toString().length() == 18) {
			// On success the profile model page opens with the submitted JSON and this page
			// closes.
			ActivityUtils.init(mContext,ModelActivity.class).putIntent("FILENAMEMODE", R.raw.company_profile_model).putIntent("JSONDATAMODEL", data.toJSONString()).start();
			finish();
		} 
		else {
			BaseUtils.showToast("注册号只能输入15或18个数字或字母");
			// On failure the loading dialog is closed here so it does not stay on screen.
			loadDialog.cancel();
			loadDialog.dismiss();
		}
		// Returns the negation of the base decision, whichever branch ran.
		return !super.onBeforeCommand(commandType, commandMsg, data, loadDialog);
	}
	
	@Override
	protected boolean onDestroy() {
		if (_EventBus != null) {
			// The null check covers the case where init never ran and no registration was made.
			_EventBus.unregister(this);
		}
		return super.onDestroy();
	}

}
