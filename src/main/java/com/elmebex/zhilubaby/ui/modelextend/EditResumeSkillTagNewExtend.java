/*
 * Shows the skill labels suggested for an industry as selectable tags and saves the picked ones as
 * the resume keyword. initActivity registers with the EventBus and reads the IndustryEntity from
 * the intent. It then loads or creates the per-user TbResume, splits the entity's JSON labels into
 * skillTags for a CheckTagAdapter, and preselects the adapter's checked positions. save_click
 * joins the selected labels with ";" into the keyword and writes the file. onEvent resyncs the
 * selection on a "resume_skill_tag_select" message, and onDestroy undoes the registration.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.CheckTagAdapter;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditResumeSkillTagNewExtend extends AbstractModelExtend implements OnTopBarListener {


	private MyTopBarView mTopBarView;
	@GetView(R.id.skillUser)
	TagFlowLayout skillUser;

	private List<String> skillTags = new ArrayList<>();
	@GetView(R.id.model_text)
	TextView model_text;

	@GetView(R.id.etSkill)
	EditText etSkill;

	@GetView(R.id.tv_add)
	TextView tv_add;

	private IndustryEntity industryEntity;

	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		EventBus.getInstance().register(this);
		// When the intent carries no industry, no adapter is built and skillTags stays empty.
		industryEntity = (IndustryEntity) mIntent.getSerializableExtra("industryEntity");
		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		Inject.init(this).initView().initClick().initTagView(mModelBaseView);

		model_text.setText("确定");
		current_resume_name= TbUserInfo.getUserInfo().getId()+".resume";
		tbResume= (TbResume) FileUtils.readObjFromFile(mContext,current_resume_name);
		if (tbResume==null){
			tbResume=new TbResume();
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
		}
		industry.setText("您已选择行业方向："+tbResume.getIndustryName()+"/"+tbResume.getFunctionName());
		if (industryEntity!=null){
			List<String> _skillTags = JSON.parseArray(industryEntity.getLable(), String.class);
			StringBuilder sb=new StringBuilder();
			// Labels are joined and then split on ";". For example, ["Java","SQL"] becomes
			// "Java;SQL;", len 8 drops the trailing separator, and the split gives Java and SQL
			// again. An empty array gives len -1 and no tags, and a label that itself contains ";"
			// becomes several tags.
			for (String _skill :_skillTags){
				sb.append(_skill).append(";");
			}
			String keyword=sb.toString();
			int len=sb.toString().length()-1;
			String[] _lable=len<0?new String[0]:keyword.substring(0,len).split(";");
			for (String lable : _lable){
				skillTags.add(lable);
			}

			checkTagAdapter=new CheckTagAdapter(skillTags,mContext);
			skillUser.setAdapter(checkTagAdapter);
		}

		// Keeps the passed selection set in step with each tap: a selected position is added and a
		// deselected one removed.
		skillUser.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

			@Override
			public void onSelected(Set<Integer> selectPosSet, int position,boolean select) {
				//当前position的select状态为true,则表示选中了当前点击的tag，否则表示取消了当前点击的tag
				if (select) {
					//选中了当前position的tag
					selectPosSet.add(position);
				} else {
					//取消了选中当前position的tag
					selectPosSet.remove(position);
				}
			}
		});

		if (checkTagAdapter!=null){
			for (Integer i : checkTagAdapter.checkedPosition()) {
				skillUser.select(i);
			}
		}



	}

	private CheckTagAdapter checkTagAdapter;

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
		StringBuilder resumeKeyword=new StringBuilder();
		// Saving needs at least one selected tag and a non-empty skillTags. Each selected index
		// looks up its label: {0,2} over [Java, SQL, Go] yields Java and Go, each followed by ";",
		// and the trailing ";" is cut before storing.
		if(!skillUser.getSelectedList().isEmpty()&&skillTags!=null&&!skillTags.isEmpty()){
			Set<Integer> selectedList = skillUser.getSelectedList();
			for (Integer i : selectedList) {
				resumeKeyword.append(skillTags.get(i)+";");
			}
			LogUtils.d(resumeKeyword.substring(0,resumeKeyword.length()-1));
			tbResume.setResumeKeyword(resumeKeyword.substring(0,resumeKeyword.length()-1));
			FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
			finish();
		}else{
			Utils.showToast("请添加您的技能标签");
		}

	}

	@GetView(R.id.industry)
	TextView industry;
	/**
	 * Messages other than the select message are ignored. On that message, the selection is
	 * rebuilt from the adapter's checked positions, then the adapter's data is stored under the
	 * resume's function code; Integer.parseInt throws if that code is not numeric.
	 */
	public void onEvent(String msg) {
		if (msg.equals("resume_skill_tag_select")){
			skillUser.clearView();
			for (Integer i:checkTagAdapter.checkedPosition()){
				skillUser.select(i);
			}

			BaseDataUtils.updateIndustryLabelByCode(Integer.parseInt(tbResume.getFunction()),checkTagAdapter.getDatas());
		}
	}
	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}
}
