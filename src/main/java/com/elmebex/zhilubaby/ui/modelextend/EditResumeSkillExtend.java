/*
 * Edits the free-text skill section of a resume, which is stored as a TbResumeExtend entry whose
 * extend type is "104509". initActivity loads the per-user serialized TbResume, writing a fresh
 * one when none is read, and copies that entry's content into et_skill. save_click writes the
 * edited text into the first matching entry, or appends a new one built by createNew, then saves
 * the whole TbResume and closes. initActivity sets tbResume and current_resume_name, and
 * save_click reuses both.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeExtend;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class EditResumeSkillExtend extends AbstractModelExtend implements OnTopBarListener {
	private MyTopBarView mTopBarView;

	@GetView(R.id.model_text)
	TextView tv_save;

	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);

		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		Inject.init(this).initView().initClick().initTagView(mModelBaseView);
		tv_save.setText("保存");
		// This is the per-user file name: user id 42 gives "42.resume", and save_click writes back
		// to the same file.
		current_resume_name=TbUserInfo.getUserId()+".resume";
		tbResume= (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		// When nothing is read, an empty resume is written at once, so the file exists for later
		// saves.
		if (tbResume==null){
			tbResume=new TbResume();
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		}
		List<TbResumeExtend> tbResumeExtends = tbResume.getTbResumeExtends();
		if(tbResumeExtends != null && !tbResumeExtends.isEmpty()) {
			// Only one entry is shown: the loop breaks after the first entry of type "104509".
			for (TbResumeExtend _tbResumeExtend :tbResumeExtends ) {
				if("104509".equals(_tbResumeExtend.getExtendType())){
					et_skill.setText(_tbResumeExtend.getExtendContent());
					break;
				}
			}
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

	@GetView(R.id.et_skill)
	ClearEditView et_skill;


	@OnClick(R.id.model_text)
	public void save_click() {

		List<TbResumeExtend> tbResumeExtends = tbResume.getTbResumeExtends();
		// A missing list is replaced by a new one. setTbResumeExtends below attaches it to
		// tbResume; without that call the new entry would not reach the file.
		if(tbResumeExtends == null){
			tbResumeExtends = new ArrayList<>();
		}
		boolean isExists = false;
		if(!tbResumeExtends.isEmpty()){
			for (TbResumeExtend _tbResumeExtend :tbResumeExtends ) {
				if(_tbResumeExtend.getExtendType().equals("104509")){
					isExists = true;
					_tbResumeExtend.setExtendContent(et_skill.getText().toString());
					break;
				}
			}
			// A new entry is appended only when no entry of the skill type was found, so each save
			// adds at most one skill entry.
			if(!isExists){
				tbResumeExtends.add(createNew());
			}
		}else{
			tbResumeExtends.add(createNew());
		}

		// The whole resume is rewritten, not just the skill entry. Empty text is saved too, since
		// nothing here checks it.
		tbResume.setTbResumeExtends(tbResumeExtends);
		FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		finish();

	}
	private TbResumeExtend createNew(){
		TbResumeExtend tbResumeExtend = new TbResumeExtend();
		// extend type code of the skill entry
		tbResumeExtend.setExtendType("104509");
		tbResumeExtend.setExtendContent(et_skill.getText().toString());
		return tbResumeExtend;
	}

}
