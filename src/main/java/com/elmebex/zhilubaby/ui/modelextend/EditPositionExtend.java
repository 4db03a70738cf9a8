/*
 * Edits an existing job posting and keeps a local draft of the edits until they reach the server.
 * initActivity reads the job from the intent's "TbJob" extra, loads or creates a draft row for it,
 * then fills the labelled views through initPosition. Tag clicks open pickers through
 * BaseDataUtils or ModelActivity, and their results come back through onEvent, which is registered
 * on EventBus and updates both the view and _TbJob. Each onResume writes _TbJob back into the
 * draft row. Pressing save sends a server command whose payload onBeforeCommand fills, and
 * onAfterCommand clears drafts on success.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTitle;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑职位拓展
 */
public class EditPositionExtend extends AbstractModelExtend implements OnTopBarListener {

	private MyTopBarView mTopBarView;
	/**
	 * Working copy of the job: every picker result changes it, updateSaveposition serialises it
	 * into the draft, and onBeforeCommand reads its codes into the request.
	 */
	private TbJob _TbJob;
	private boolean ispublish = false;
	@GetView(R.id.request_pos)
	TextView tv_skill;
	/**
	 * Set from the trimmed skill text in onBeforeCommand just before it is sent.
	 */
	private String position_request;

	private TbUserInfo _UserInfo;
	/**
	 * Recruitment highlights as separate strings, built by splitting the job's edge on ";" or
	 * taken from the highlights page result; passed to that page as the "edges" extra and joined
	 * again for the request.
	 */
	private List<String> edges_list;

	@GetView(R.id.model_text)
	TextView tv_save;

	// 标题-招聘亮点
	@GetTag("edge")
	LabelTitle labelTitleLights;

	@GetTag("ageName")
	LabelTextView age;

	@GetTag("degreeName")
	LabelTextView education;

	@GetTag("sexName")
	LabelTextView Sex;

	@GetTag("workYearsName")
	LabelTextView workYear;

	@GetTag("salaryName")
	LabelTextView salary;

	@GetTag("workTypeName")
	LabelTextView workType;

	@GetTag("arrivalTimeName")
	LabelTextView arrivedTime;

	// 所处岗位
	@GetTag("jobsName")
	LabelTextView jobName;

	// 工作地点
	@GetTag("workingPositionName")
	LabelTextView wrokadress;

	// 行业类型
	@GetTag("functionName")
	LabelTextView industryType;

	// 专业
	@GetTag("specialtyName")
	LabelTextView specialty;

	// 招聘人数
	@GetTag("recruitNum")
	LabelTextView personNum;
	/**
	 * Shows the highlights as tags and is toggled against the zanweitianxie placeholder, so only
	 * one of the two is visible.
	 */
	@GetView(R.id.tv_edage)
	TagFlowLayout tv_edage;
	// 技能要求标题
	@GetTag("skillRequire")
	LabelTitle TitleSkillsrequire;

	/**
	 * Placeholder shown when there are no highlights.
	 */
	@GetView(R.id.zanweitianxie)
	View zanweitianxie;
	/**
	 * Placeholder for the skill requirements, hidden once tv_skill has text.
	 */
	@GetView(R.id.request_pos_weitianxie)
	View pos_weitianxie;

	/**
	 * Pushes each code from _TbJob into its LabelTextView, gives each one the same value colour,
	 * and passes the whole job as JSON to the model view's initViewVal; personNum gets only the
	 * colour and no code.
	 */
	private void initPosition() {

		age.setCode(_TbJob.getAge());
		age.setValueColor("#008cc9");

		education.setCode(_TbJob.getDegreeId());
		education.setValueColor("#008cc9");

		Sex.setCode(_TbJob.getSex());
		Sex.setValueColor("#008cc9");

		workYear.setCode(_TbJob.getWorkYears());
		workYear.setValueColor("#008cc9");

		salary.setCode(_TbJob.getSalary());
		salary.setValueColor("#008cc9");

		workType.setCode(_TbJob.getWorkType());
		workType.setValueColor("#008cc9");

		arrivedTime.setCode(_TbJob.getArrivalTime());
		arrivedTime.setValueColor("#008cc9");

		jobName.setCode(_TbJob.getPosition());
		jobName.setValueColor("#008cc9");

		wrokadress.setCode(_TbJob.getWorkingPosition());
		wrokadress.setValueColor("#008cc9");

		industryType.setCode(_TbJob.getIndustry());
		industryType.setValueColor("#008cc9");

		specialty.setCode(_TbJob.getSpecialty());
		specialty.setValueColor("#008cc9");

		personNum.setValueColor("#008cc9");

		if (_TbJob.getEdge() != null) {

			// A non-null edge yields at least one element, so this branch hides the placeholder;
			// for example "A;B" becomes the two tags A and B.
			String[] edges = _TbJob.getEdge().split(";");
			if (edges.length > 0) {
				edges_list = new ArrayList<String>();
				for (int i = 0; i < edges.length; i++) {
					edges_list.add(edges[i]);
				}
				MyTagAdapter tagAdapterUser = new MyTagAdapter(edges_list, mContext);
				tv_edage.setVisibility(View.VISIBLE);
				tv_edage.setAdapter(tagAdapterUser);
				zanweitianxie.setVisibility(View.GONE);
			}

		} else {
			// Without highlights the list is empty rather than null, so the highlights page and
			// onBeforeCommand still get a list.
			edges_list = new ArrayList<String>();
			tv_edage.setVisibility(View.GONE);
			zanweitianxie.setVisibility(View.VISIBLE);
		}
		// The text 暂未填写 counts as unfilled, so in that case and for null the placeholder stays
		// visible and tv_skill keeps its layout state.
		if (_TbJob.getSkillsRequired()!=null&&!_TbJob.getSkillsRequired().equals("暂未填写")) {
			tv_skill.setVisibility(View.VISIBLE);
			tv_skill.setText(_TbJob.getSkillsRequired());
			pos_weitianxie.setVisibility(View.GONE);
		}
		// Any exception from parsing or initViewVal is swallowed so that the industry icon below
		// is still set.
		try {

			mModelBaseView.initViewVal(JSON.parseObject(_TbJob.toJSON()));
		} catch (Exception e) {
		}
		// 行业类型
		if (BaseUtils.isNotEmpty(_TbJob.getIndustry())) {
			// A result of -1 means no icon exists for that industry code, and the label keeps its
			// default.
			int icon = BaseDataUtils.getIndustryIcon(_TbJob.getIndustry());
			if (icon != -1) {
				industryType.setIcon(icon);
			}
		}

	}

	@Override
	public void initActivity(final ModelActivity _Activity) {
		super.initActivity(_Activity);
		EventBus.getInstance().register(this);
		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		_UserInfo = TbUserInfo.getUserInfo();

		Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);

		tv_save.setText("保存");

		_TbJob = JSON.parseObject(mIntent.getStringExtra("TbJob"), TbJob.class);

		// Drafts are keyed by the model name "on_edit_position" and the job id. With no draft, the
		// current job is stored and queried again so that _StoreMsg holds the row whose objectGUID
		// updateSaveposition needs. With a draft, its content replaces the intent's job, so
		// unsaved picks survive the page being reopened.
		_StoreMsg = TbJob.queryEditTbjob("on_edit_position", String.valueOf(_TbJob.getId()));
		if (_StoreMsg == null) {
			TbJob.saveEditTbjob("on_edit_position", _TbJob.toJSON(), String.valueOf(_TbJob.getId()));
			_StoreMsg = TbJob.queryEditTbjob("on_edit_position", String.valueOf(_TbJob.getId()));
			initPosition();

		} else {
			_TbJob = JSON.parseObject(_StoreMsg.getJsonContent(), TbJob.class);
			initPosition();
		}
		labelTitleLights.setExtendClickListener(new LabelTitle.ExtendClickListener() {
			@Override
			public void extendClick(View view) {
				// Opens the highlights editor with the current edges_list; onEvent's 招聘亮点 branch
				// accepts a list of strings and replaces the highlights with it.
				ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_position_lights_tag_new_model).putIntent("edges", edges_list).putIntent("MODELTITLENAME", "招聘亮点").putIntent("fromto", "招聘亮点").start();
			}
		});
		// 添加技能要求标签点击事件
		TitleSkillsrequire.setExtendClickListener(new LabelTitle.ExtendClickListener() {
			@Override
			public void extendClick(View view) {
				// Passes the current skill text as "content"; onEvent's request_job branch writes
				// a non-empty text back into tv_skill and the job.
				ActivityUtils.init(mContext, ModelActivity.class).putIntent("MODELTITLENAME", "技能要求").putIntent("fromto", "技能要求").putIntent("content", tv_skill.getText()).putIntent("FILENAMEMODE", R.raw.edit_company_profile_model).start();
				((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
			}
		});

	}

	@OnClick(R.id.model_text)
	public void btn_save() {
		ispublish = false;
		CommandMsg _CommandMsg = new CommandMsg();
		_CommandMsg.setCommandLoadText("正在保存...");
		_CommandMsg.setCommandType(CommandType.SERVER);
		mModelBaseView.onServer(null, _CommandMsg);
	}

	@Override
	public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {

		position_request = tv_skill.getText().toString().trim();
		data.put("skillsRequired", position_request);

		data.put("userInfoId", TbUserInfo.getUserInfo().getId());
		data.put("id", _TbJob.getId());
		String edge = "";
		// edge is put only when highlights exist; for ["A","B"] the loop builds "A;B;", and with
		// an empty list no edge key is sent at all.
		if (edges_list != null && edges_list.size() > 0) {

			for (int i = 0; i < edges_list.size(); i++) {
				edge += edges_list.get(i);
				edge += ";";
			}
			edge.substring(0, edge.length() - 2);
			data.put("edge", edge);

		}
		data.put("age", _TbJob.getAge());
		data.put("degreeId", _TbJob.getDegreeId());
		data.put("sex", _TbJob.getSex());
		data.put("workYears", _TbJob.getWorkYears());
		data.put("salary", _TbJob.getSalary());
		data.put("workType", _TbJob.getWorkType());
		data.put("arrivalTime", _TbJob.getArrivalTime());

		data.put("workingPosition", _TbJob.getWorkingPosition());
		// The request's position and positionName come from jobsCode and jobsName, which the
		// position picker sets; free-text input sets only jobsName.
		data.put("position", _TbJob.getJobsCode());
		data.put("positionName", _TbJob.getJobsName());

		data.put("industry", _TbJob.getIndustry());
		data.put("industryName", _TbJob.getIndustryName());
		data.put("functionName", _TbJob.getFunctionName());
		data.put("function", _TbJob.getFunction());
		data.put("specialty", _TbJob.getSpecialty());
		data.put("specialtyName", _TbJob.getSpecialtyName());

		return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
	}

	@Override
	public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		if (isUplaodOk) {

			// Deletes every row of this user whose modelName is "on_edit_position", not only this
			// job's, so any other job's unsaved draft of this user is dropped too.
			DataBaseUtil.delete("JSONStoreMsg", "modelName=? AND userId=?", "on_edit_position", TbUserInfo.getUserId() + "");
			showToast("职位修改成功");
			EventBus.getInstance().post("finish");
			ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.myposition_listmodel).putIntent("userId", String.valueOf(_UserInfo.getId())).start();
			finish();
		} else {
			showToast("职位修改失败");
		}

		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}

	@Override
	public boolean onLeftIconClick(View view) {

		return true;
	}

	@Override
	public void onRightIconClick(View view) {

	}

	@Override
	public void onCenterLayoutClick(View view) {

	}

	// ****************************模型跳转****---------********************
	// 点击岗位id实现跳转
	@OnTagClick("jobsName")
	public void positionName_click() {

		// The job's industry code selects the position list; for example "12" opens selectPosition
		// with 12, while a null or non-numeric code falls back to 0.
		String industry = _TbJob.getIndustry();
		if (industry != null) {
			try {
				BaseDataUtils.selectPosition(mContext, Integer.parseInt(industry));
			} catch (Exception e) {
				BaseDataUtils.selectPosition(mContext, 0);
			}
		} else {
			BaseDataUtils.selectPosition(mContext, 0);
		}

	}

	@OnTagClick("salaryName")
	public void salary_click() {

		// Opens dictionary 1009 with the current salary code preselected, or -1 when none is set.
		BaseDataUtils.select(mContext, "1009", Integer.parseInt(BaseUtils.isNotEmpty(salary.getCode()) ? salary.getCode() : "-1"));
	}

	@OnTagClick("workingPositionName")
	public void wrokadress_click() {
		// Opens the location picker; its result arrives in onEvent under the key city.
		BaseDataUtils.selectLocation(mContext, "1");
	}

	// 跳转到招聘人数页面
	@OnTagClick("recruitNum")
	public void PersonNum_click() {

		// Opens the recruiting-number page; onEvent's recruitingNum branch takes a string result.
		ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.recruitingnumbers_model).start();
	}

	@OnTagClick("functionName")
	public void industryType_click() {

		// Opens the industry picker; level 2 results set the function and its parent industry in
		// onEvent.
		BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
		((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
	}

	@OnTagClick("workTypeName")
	public void work_type_click() {
		// Each dictionary picker uses a code string that onEvent compares against key to decide
		// which field the picked DictiTable fills.
		BaseDataUtils.select(mContext, "1010");
	}


	@OnTagClick("sexName")
	public void sex_click() {
		BaseDataUtils.select(mContext, "1003");
	}

	@OnTagClick("ageName")
	public void age_click() {
		BaseDataUtils.select(mContext, "1001");
	}

	@OnTagClick("degreeName")
	public void education_click() {
		BaseDataUtils.select(mContext, "1002");
	}

	@OnTagClick("workYearsName")
	public void work_year_click() {
		BaseDataUtils.select(mContext, "1005");
	}

	@OnTagClick("specialtyName")
	public void specialty_click() {
		BaseDataUtils.selectMajor(mContext);
	}

	@OnTagClick("arrivalTimeName")
	public void arrived_time_click() {
		// Preselects the current arrival-time code, or -1 when none is set, and passes an extra
		// condition that leaves id 101806 out of the list.
		BaseDataUtils.select(mContext, "1018", "create_resume", arrivedTime.getCode() == null ? -1 : Integer.parseInt(arrivedTime.getCode()), "and id != 101806");
	}

	// ****************************模型跳转****---------********************

	@SuppressLint("ResourceAsColor")
	public void onEvent(Object object, String key) {
		if (object instanceof DictiTable) { // 为DictiTable---------用于各个单选字典表的回填
			String code = String.valueOf(((DictiTable) object).getCode());
			String name = ((DictiTable) object).getName();

			if ("1001".equals(key)) {// 年龄
				age.setCode(code);
				age.setValue(name);
				age.setValueColor("#008cc9");

				_TbJob.setAge(code);
				_TbJob.setAgeName(name);

			} else if ("1002".equals(key)) {// 学历
				education.setCode(code);
				education.setValue(name);
				education.setValueColor("#008cc9");

				_TbJob.setDegreeId(code);
				_TbJob.setDegreeName(name);
			} else if ("1003".equals(key)) {// 性别
				Sex.setCode(code);
				Sex.setValue(name);
				Sex.setValueColor("#008cc9");

				_TbJob.setSex(code);
				_TbJob.setSexName(name);
			}

			// A second if chain; since each key equals at most one code, the two chains never both
			// match.
			if ("1005".equals(key)) {// 工作年限
				workYear.setCode(code);
				workYear.setValue(name);
				workYear.setValueColor("#008cc9");

				_TbJob.setWorkYears(code);
				_TbJob.setWorkYearsName(name);

			} else if ("1009".equals(key)) {// 期望月薪

				salary.setCode(code);
				salary.setValue(name);
				salary.setValueColor("#008cc9");

				_TbJob.setSalary(code);
				_TbJob.setSalaryName(name);

			} else if ("1010".equals(key)) {// 工作性质
				workType.setCode(code);
				workType.setValue(name);
				workType.setValueColor("#008cc9");

				_TbJob.setWorkType(code);
				_TbJob.setWorkTypeName(name);

			} else if ("1018".equals(key)) {// 到岗时间

				arrivedTime.setCode(String.valueOf(((DictiTable) object).getCode()));
				arrivedTime.setValue(((DictiTable) object).getName());
				arrivedTime.setValueColor("#008cc9");

				_TbJob.setArrivalTime(String.valueOf(((DictiTable) object).getCode()));
				_TbJob.setArrivalTimeName(((DictiTable) object).getName());

			}

		} else if ("position".equals(key)) {// 返回岗位库---------------------------岗位id岗位名称
			jobName.setCode(String.valueOf(((PositionEntity) object).getCode()));
			jobName.setValue(((PositionEntity) object).getName());
			jobName.setValueColor("#008cc9");

			_TbJob.setJobsCode(String.valueOf(((PositionEntity) object).getCode()));
			_TbJob.setJobsName(((PositionEntity) object).getName());

		} else if ("position_input".equals(key)) {
			// Free-text position sets only the name; jobName's code and the job's jobsCode keep
			// their earlier values.
			jobName.setValue((String) object);
			jobName.setValueColor("#008cc9");

			_TbJob.setJobsName(((String) object));

		} else if ("city".equals(key)) {// 返回工作地点--------------------------------------工作地点code_区名
			wrokadress.setCode(String.valueOf(((CityEntity) object).getCityCode()));
			wrokadress.setValue(((CityEntity) object).getName());
			wrokadress.setValueColor("#008cc9");

			_TbJob.setWorkingPosition(String.valueOf(((CityEntity) object).getCityCode()));
			_TbJob.setWorkingPositionName(((CityEntity) object).getName());

		} else if ("招聘亮点".equals(key)) {// 返回招聘亮点-------------亮点
			// The returned list always replaces edges_list. An empty list leaves the tags and the
			// job's edge as they were, but onBeforeCommand then sends no edge.
			edges_list = (ArrayList<String>) object;
			if (!edges_list.isEmpty()) {
				MyTagAdapter tagAdapterUser = new MyTagAdapter(edges_list, mContext);
				tv_edage.setVisibility(View.VISIBLE);
				tv_edage.setAdapter(tagAdapterUser);
				zanweitianxie.setVisibility(View.GONE);
				// Joined with ";" after each entry, so ["A","B"] is stored on the job as "A;B;".
				String edges = "";
				for (String edge : edges_list) {
					edges += edge;
					edges += ";";
				}
				if (edges != null) {
					edges.substring(0, edges.length() - 1);
				}

				_TbJob.setEdge(edges);

			}

		} else if ("request_job".equals(key)) {// 技能要求
			// An empty string is ignored, so clearing the text on the editor page does not clear
			// the skill requirements.
			if (!((String) object).equals("")) {
				tv_skill.setVisibility(View.VISIBLE);
				tv_skill.setText((String) object);

				pos_weitianxie.setVisibility(View.GONE);
				_TbJob.setSkillsRequired((String) object);
			}

		} else if ("industry".equals(key)) {// ----------------------------行业类别industry+functionname
			IndustryEntity _ind = (IndustryEntity) object;

			// 行业
			int level = _ind.getLevel();
			// Level 1 records only the industry name. Level 2 sets the function code and name,
			// takes the industry from the parent code and looks up the drawable "i_" plus that
			// code, for example "i_12". Other levels are ignored.
			switch (level) {
			case 1:
				_TbJob.setIndustryName(String.valueOf(((IndustryEntity) object).getName()));
				break;
			case 2:
				industryType.setValue(_ind.getName());
				industryType.setValueColor("#008cc9");

				_TbJob.setFunction(String.valueOf(((IndustryEntity) object).getCode()));
				_TbJob.setFunctionName(_ind.getName());

				_TbJob.setIndustry(String.valueOf(((IndustryEntity) object).getParentCode()));
				int icon = BaseUtils.getDrawId("i_" + _ind.getParentCode());
				if (icon != -1) {
					industryType.setIcon(icon);
				}
				break;
			default:
				break;
			}
		} else if ("major".equals(key)) {// ----------------------------专业major

			specialty.setCode(String.valueOf(((MajorEntity) object).getCode()));
			specialty.setValue(((MajorEntity) object).getName());
			specialty.setValueColor("#008cc9");

			_TbJob.setSpecialty(String.valueOf(((MajorEntity) object).getCode()));
			_TbJob.setSpecialtyName(((MajorEntity) object).getName());
		}

		else if (key.equals("recruitingNum")) {

			// Only the displayed value and the job's recruitNum change; personNum never gets a
			// code.
			personNum.setValue((String) object);
			personNum.setValueColor("#008cc9");

			_TbJob.setRecruitNum((String) object);
		}

	}

	/**
	 * Draft row loaded in initActivity; its objectGUID identifies the row that updateSaveposition
	 * rewrites.
	 */
	private JSONStoreMsg _StoreMsg;
	private SuperDatabaseManager superDatabaseManager;
	private SQLiteDatabase db;

	@Override
	protected boolean onResume() {
		if (_TbJob != null) {

			updateSaveposition();
		}
		return super.onResume();
	}

	/**
	 * Replaces jsonContent of the draft row matching _StoreMsg's objectGUID with the job's current
	 * JSON. Any exception, including one from a null _StoreMsg inside the try, is only printed.
	 */
	private void updateSaveposition() {

		superDatabaseManager = SuperDatabaseManager.getInstance();
		db = superDatabaseManager.getWritableDatabase();

		try {
			ContentValues cv = new ContentValues();
			cv.put("jsonContent", _TbJob.toJSON());
			db.update("JSONStoreMsg", cv, "objectGUID=?", new String[] { _StoreMsg.getObjectGUID() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
