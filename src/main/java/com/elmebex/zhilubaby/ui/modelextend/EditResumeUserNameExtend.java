/*
 * Edits the person's name on the user's resume. initActivity wires the top bar and injected views,
 * loads the per-user serialized TbResume (writing an empty one when nothing is read), and prefills
 * userName with any stored name. save_click stores the text back on that object, rewrites the file
 * and closes, or shows a hint. initActivity must run first, since it sets the file name and resume
 * that save_click uses.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class EditResumeUserNameExtend extends AbstractModelExtend implements OnTopBarListener {
	private MyTopBarView mTopBarView;
	@GetView(R.id.userName)
	EditText userName;

	@GetView(R.id.model_text)
	TextView model_text;

	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);

		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		Inject.init(this).initView().initClick().initTagView(mModelBaseView);

		model_text.setText("保存");
		// For example, user id 42 reads "42.resume", and save_click writes to the same name.
		current_resume_name=TbUserInfo.getUserId()+".resume";
		tbResume= (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		if (tbResume==null){
			tbResume=new TbResume();
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		}
		// A null stored name leaves the field as the layout defines it instead of filling it.
		if (tbResume.getUserName()!=null){
			userName.setText(tbResume.getUserName());
		}


	}
	private String current_resume_name;
	private TbResume tbResume;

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

	@OnClick(R.id.tv_save)
	public void save_click() {
		// Saving proceeds only when BaseUtils.isNotEmpty returns true; the name is trimmed before it
		// is stored.
		if(BaseUtils.isNotEmpty(userName.getText().toString())){
			tbResume.setUserName(userName.getText().toString().trim());
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
			finish();
		}else{
			BaseUtils.showToast("请输入姓名");
		}
	}
}
