/*
 * Edits one education entry of the resume, either a new one or one passed in through the intent
 * for editing. Form fields are bound by tag, and pickers and other screens feed values back
 * through EventBus into onEvent. Both dates are kept as millisecond strings in the field hints,
 * next to the displayed value. Saving sends a SAVE or UPDATE command through the model view, and
 * onBeforeCommand adds createTime and the two dates to the request body. On success,
 * onAfterCommand mirrors the entry into the per-user resume file shared with EditResumeVcrExtend,
 * matching by createTime when editing.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeEdu;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.entity.dict.SchoolEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DateSelectorDialog;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.EditAreaView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @function:编辑个人简历--教育经历
 * 
 */

public class EduExperienceExtend extends AbstractModelExtend implements
		OnTopBarListener {

	/**
	 * The tagged fields are filled by initTagView in initActivity and are null until then.
	 */
	@GetView(R.id.model_text)
    TextView tv_save;
	@GetTag("certificate")
	LabelTextView certificate;
	@GetTag("majorDesc")
	EditAreaView majorDesc;
	@GetTag("endTime")
	LabelTextView endTime;
	@GetTag("beginTime")
	LabelTextView beginTime;
	@GetTag("graduateSchoolName")
	LabelTextView graduateSchool;
	@GetTag("majorName")
	LabelTextView majorName;

	private MyTopBarView mTopBarView;
	/**
	 * Records which date field opened the shared date dialog, so the "date" event in onEvent
	 * updates the right one.
	 */
	private boolean isBeginTime;
	private DateSelectorDialog dateSelectorDialog;
	private String current_resume_name;
	private TbResume tbResume;
	private TbResumeEdu resumeEdu;
	private Long createTime;
	/**
	 * Taken from the intent's isEdit extra; when true, resumeEdu and objectGUID describe the entry
	 * being changed.
	 */
	private boolean isEdit;
	private String objectGUID;

	@Override
	public void initActivity(ModelActivity model) {
		super.initActivity(model);
		EventBus.getInstance().register(this);
		mTopBarView = model.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text,
				MyTopBarView.LayoutStyle.right);
		Inject.init(this).initView().initClick()
				.initTagClick(mModelBaseView).initTagView(mModelBaseView);

		tv_save.setText("保存");
		certificate.setValueColor(mContext.getResources().getColor(
				R.color.theme_blue));
		dateSelectorDialog = new DateSelectorDialog(mContext);

		current_resume_name = TbUserInfo.getUserId()+".resume";
		objectGUID = mIntent.getStringExtra("objectGUID");
		isEdit = mIntent.getBooleanExtra("isEdit", false);
		// When editing, each stored field is copied into the form. Dates go to the hint as raw
		// millis and to the value in formatted form, so a beginTime of 1500000000000 leaves the
		// hint "1500000000000".
		resumeEdu = (TbResumeEdu) mIntent.getSerializableExtra("tbResumeEdu");
		if (resumeEdu != null) {

			if (resumeEdu.getBeginTime() != null) {
				beginTime.setHintText(resumeEdu.getBeginTime()+"");
				beginTime.setValue(Utils.format2yyyyMM(resumeEdu.getBeginTime()));
				beginTime.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
			if (resumeEdu.getEndTime() != null) {
				endTime.setHintText(resumeEdu.getEndTime()+"");
				endTime.setValue(Utils.format2yyyyMM(resumeEdu.getEndTime()));
				endTime.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
			if (resumeEdu.getGraduateSchoolName() != null) {
				graduateSchool.setValue(resumeEdu.getGraduateSchoolName());
				graduateSchool.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
			if (resumeEdu.getMajorName() != null) {
				majorName.setValue(resumeEdu.getMajorName());
				majorName.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
			if (resumeEdu.getCertificate() != null) {
				certificate.setValue(resumeEdu.getCertificate());
				certificate.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
			if (resumeEdu.getMajorDesc() != null) {
				majorDesc.setValue(resumeEdu.getMajorDesc());
			}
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
	public void saveClick() {
		
		CommandMsg commandMsg = new CommandMsg();
		commandMsg.setCommandLoadText("正在保存...");
		// Editing updates the row selected by objectGUID; otherwise a new row is saved.
		if (isEdit) {
			JSONObject sqlMsg = new JSONObject();
			// escape quotes so the GUID cannot break out of the SQL literal
			String safeGUID = objectGUID == null ? null : objectGUID.replace("'", "''");
			// For example, the GUID a'b becomes the clause AND objectGUID = 'a''b'. A null GUID is
			// concatenated as the text null.
			sqlMsg.put("where", "AND objectGUID = '"+safeGUID+"'");
			commandMsg.setSqlMsg(sqlMsg);
			commandMsg.setCommandType(CommandType.UPDATE);
			mModelBaseView.onUpdate(null, commandMsg);
		}else{
			commandMsg.setCommandType(CommandType.SAVE);
			mModelBaseView.onSave(null, commandMsg);
		}
	}

	@OnTagClick("beginTime")
	public void begin_time_click() {
		// The flag is set before show so the single dialog instance serves both date fields.
		isBeginTime = true;

		dateSelectorDialog.show();
	}

	@OnTagClick("endTime")
	public void end_time_click() {
		isBeginTime = false;

		dateSelectorDialog.show();
	}

	@OnTagClick("majorName")
	public void major_name_click() {

		BaseDataUtils.selectMajor(mContext);
	}

	@OnTagClick("graduateSchoolName")
	public void school_click() {
		BaseDataUtils.selectSchool(mContext);
	}

	@OnTagClick("certificate")
	public void certificate_click() {
		// The certificate screen receives the current value; a new value reaches this form only
		// through the certificate_input branch of onEvent.
		ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("certificate", certificate.getValue())
				.putIntent("FILENAMEMODE",
						Integer.valueOf(R.raw.edit_resume_certificate_model)).start();
	}

	@SuppressWarnings("deprecation")
	public void onEvent(Object content, String what) {
		// The content type depends on the event name: a Long for date, a SchoolEntity or
		// MajorEntity for picked items, and a String for typed input. A mismatched type throws
		// ClassCastException.
		if ("date".equals(what)) {
			if (isBeginTime) {
				// The hint keeps the millis that onBeforeCommand and onAfterCommand parse, while
				// the value shows the formatted date.
				beginTime.setHintText(String.valueOf(content));
				beginTime.setValue(Utils.format2yyyyMM((Long)content));
				beginTime.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			} else {
				endTime.setHintText(String.valueOf(content));
				endTime.setValue(Utils.format2yyyyMM((Long)content));
				endTime.setValueColor(mContext.getResources().getColor(
						R.color.theme_blue));
			}
		} else if ("school".equals(what)) {
			// Only a picked school sets a code; typed school input sets the value alone.
			graduateSchool.setCode(((SchoolEntity) content).getType());
			graduateSchool.setValue(((SchoolEntity) content).getName());
			graduateSchool.setValueColor(mContext.getResources().getColor(
					R.color.theme_blue));
		} else if ("major".equals(what)) {
			majorName.setValue(((MajorEntity) content).getName());
			majorName.setValueColor(mContext.getResources().getColor(
					R.color.theme_blue));
		} else if ("school_input".equals(what)) {
			graduateSchool.setValue((String) content);
			graduateSchool.setValueColor(mContext.getResources().getColor(
					R.color.theme_blue));
		} else if ("major_input".equals(what)) {
			majorName.setValue((String) content);
			majorName.setValueColor(mContext.getResources().getColor(
					R.color.theme_blue));
		} else if ("certificate_input".equals(what)) {
			certificate.setValue((String) content);
			certificate.setValueColor(mContext.getResources().getColor(
					R.color.theme_blue));
		}
	}

	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}

	@Override
	public boolean onBeforeCommand(CommandType commandType,
			CommandMsg commandMsg, JSONObject jsonObject, LoadDialog loadDialog)
			throws Exception {
		// createTime is fixed for new entries, an edited entry keeps its own; onAfterCommand and
		// a later delete find the entry in the local resume file by it.
		if (!isEdit) {
			createTime = System.currentTimeMillis();
		} else {
			createTime = resumeEdu.getCreateTime();
		}
		jsonObject.put("createTime", createTime);
		// Both hints must hold the millisecond strings set by initActivity or onEvent.
		// Long.parseLong throws NumberFormatException on any other text, and the exception
		// propagates because the method declares throws Exception.
		jsonObject.put("beginTime", Long.valueOf(Long.parseLong(beginTime.getHint().toString())));
		jsonObject.put("endTime", Long.valueOf(Long.parseLong(endTime.getHint().toString())));
		
		return super.onBeforeCommand(commandType, commandMsg, jsonObject, loadDialog);
	}

	@Override
	public boolean onAfterCommand(CommandType commandType,
			CommandMsg commandMsg, boolean isSuccess, int code, String resutl) {
		
		if (isSuccess) {
			BaseUtils.showToast("保存成功");
			
			// The resume file is read fresh here, so changes written by other screens since this
			// one opened are kept.
			tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
			List<TbResumeEdu> tbResumeEdus = tbResume.getTbResumeEdus();
			if (tbResumeEdus == null) {
				tbResumeEdus = new ArrayList<TbResumeEdu>();
			}
			// The entry is rebuilt from the form rather than from resumeEdu, so only id and
			// createTime carry over when editing. The school value fills both school fields.
			TbResumeEdu edu = new TbResumeEdu();
			edu.setBeginTime(Long.parseLong(beginTime.getHint().toString()));
			edu.setEndTime(Long.parseLong(endTime.getHint().toString()));
			edu.setGraduateSchool(graduateSchool.getValue());
			edu.setGraduateSchoolName(graduateSchool.getValue());
			edu.setMajorName(majorName.getValue());
			edu.setCertificate(certificate.getValue());
			edu.setMajorDesc(majorDesc.getValue().trim());
			int index = -1;
			if (isEdit) {
				edu.setId(resumeEdu.getId());
				edu.setCreateTime(resumeEdu.getCreateTime());
				// Entries are matched by createTime. If none matches, index stays -1 and the list
				// is saved unchanged.
				for (int i = 0; i < tbResumeEdus.size(); i++) {
					if (tbResumeEdus.get(i).getCreateTime().equals(edu.getCreateTime())) {
						index = i;
						break;
					}
				}
				if (index >= 0 && index < tbResumeEdus.size()) {
					tbResumeEdus.set(index, edu);
				}
			} else {
				// A new entry takes the same createTime sent in onBeforeCommand, so a later edit
				// of it can find it in this list.
				edu.setCreateTime(createTime);
				tbResumeEdus.add(edu);
			}
			
			tbResume.setTbResumeEdus(tbResumeEdus);
			// The file is written back and the screen closed only on success; a failure shows a
			// toast and does not finish.
			FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
			finish();
		}else{
			BaseUtils.showToast("保存失败");
		}
		// The result of super is returned on both outcomes.
		return super.onAfterCommand(commandType, commandMsg, isSuccess, code, resutl);
	}
	
}
