/*
 * Edits the resume's display name. initActivity wires the top bar and injected views, loads the
 * user's serialized TbResume from a per-user file, and prefills the field. If the read gives null,
 * it writes an empty resume first. save_click checks the text, stores it trimmed on that same
 * TbResume, rewrites the file and closes the screen. The file name and the loaded object are
 * shared fields, so initActivity must run before any save.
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

public class EditResumeNameExtend extends AbstractModelExtend implements OnTopBarListener {
	private MyTopBarView mTopBarView;
	@GetView(R.id.resumeName)
	EditText resumeName;

	@GetView(R.id.model_text)
	TextView model_text;

	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);

		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		// Injection has to come before the setText calls below, because they use the injected
		// model_text and resumeName.
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);

		model_text.setText("保存");
		// The file name is the user id plus ".resume"; for example, id 42 gives "42.resume", the
		// same file save_click writes back to.
		current_resume_name=TbUserInfo.getUserId()+".resume";
		tbResume= (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		if (tbResume==null){
			tbResume=new TbResume();
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		}
		if (tbResume.getResumeName()!=null){
			resumeName.setText(tbResume.getResumeName());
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

	@OnClick(R.id.model_text)
	public void save_click() {
		// Saving proceeds only when BaseUtils.isNotEmpty returns true; otherwise the same 2-15 hint
		// is shown.
		if(BaseUtils.isNotEmpty(resumeName.getText().toString())){
			// Length is measured before trimming: "ab" (2) is saved, while "a" (1) shows the hint
			// and keeps the screen open.
			if(resumeName.getText().length()<2){
				showToast("请输入简历名称2-15个字!");
			}else{
				tbResume.setResumeName(resumeName.getText().toString().trim());
				FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
				finish();
			}
		}else{
			showToast("请输入简历名称2-15个字");
		}
	}
}
