/*
 * Edits a single company name and returns it through the EventBus. The "companyName" extra, when
 * present, fills the field. save_click posts the trimmed text under the tag "company_name_input"
 * and finishes. When the field is empty, it shows a toast instead and the screen stays open.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 *         档案中公司名称的修改
 */
public class EditResumeCompanyNameExtend extends AbstractModelExtend implements OnTopBarListener {
	private MyTopBarView mTopBarView;
	@GetView(R.id.model_text) 
	TextView model_text;
	@GetView(R.id.companyName)
	EditText companyName;
	
	@Override
	public void initActivity(ModelActivity activity) {
		super.initActivity(activity);
		mTopBarView = activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		// Injection must come before model_text and companyName are used below.
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);
		model_text.setText("保存");
		String companyNameStr=mIntent.getStringExtra("companyName");
		if (companyNameStr!=null){
			companyName.setText(companyNameStr);
		}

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
		// The check uses the raw text, while the posted value is trimmed. For example, " Acme " is
		// sent as "Acme".
		if (BaseUtils.isNotEmpty(companyName.getText().toString())){
			EventBus.getInstance().post(companyName.getText().toString().trim(),"company_name_input");
			finish();
		}else {
			BaseUtils.showToast("请输入公司名称");
		}

	}
}
