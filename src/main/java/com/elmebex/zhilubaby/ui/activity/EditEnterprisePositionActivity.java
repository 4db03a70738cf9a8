/*
 * Edits an existing job posting: it loads fixed lookup lists from a bundled JSON resource,
 * pre-fills a form from the JobInfoModel passed in the launching Intent, and posts the edited
 * fields to the server. A single CreatJobCacheModel holds every chosen value, with both the id or
 * code and the display name of each field. initCacheData writes the incoming job into the
 * "edit_job.data" cache, then reads it back to fill the views. Popups, EventBus selection events
 * and the tag editor update the views and cacheModel together. saveJob validates cacheModel,
 * builds the request map from it and from the original job, and on success broadcasts reload
 * events and closes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.CreatJobCacheModel;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EventBusReload;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.bean.JobInfoModel;
import com.elmebex.zhilubaby.bean.Major;
import com.elmebex.zhilubaby.bean.Position;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CustomPopWindow5;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class EditEnterprisePositionActivity extends BaseActivity {
	private static final String TAG = EditEnterprisePositionActivity.class.getSimpleName();
	private Context mContext;
	/**
	 * The job being edited, taken from the "jobInfoModel" extra; saveJob reads its id and company
	 * fields, so a save needs the activity to have been started with that extra.
	 */
	private JobInfoModel jobInfoModel;

	private TitleLayout5 tl_title;

	private LinearLayout ll_position;
	private LinearLayout ll_region;
	private LinearLayout ll_industry;
	private LinearLayout ll_salary;
	private LinearLayout ll_workType;
	private LinearLayout ll_sex;
	private LinearLayout ll_age;
	private LinearLayout ll_eduction;
	private LinearLayout ll_experience;
	private LinearLayout ll_major;
	private LinearLayout ll_time;

	private TextView tv_position;
	private TextView tv_region;
	private TextView tv_industry;
	private TextView tv_salary;
	private TextView tv_workType;
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_eduction;
	private TextView tv_experience;
	private TextView tv_major;
	private TextView tv_time;
	private EditText et_number;
	private EditText et_major_require;
	private EditText et_p_edge;
	private TagView tv_tag_my;
	private Button bt_add;

	/**
	 * Every lookup group parsed from the raw database resource; the per-group lists below are
	 * copies of single groups taken from it by findDataBaseByCode.
	 */
	private List<DataBase> dataBases;

	/**
	 * Built by hand, not from the resource; its codes 2, 1 and 0 match the sex values that
	 * initCacheData turns into display names.
	 */
	private List<DataBase> sexDataBases;
	private List<DataBase> eductionDataBases;
	private List<DataBase> workYearDataBases;
	private List<DataBase> salaryDataBases;
	private List<DataBase> workWayDataBases;
	private List<DataBase> currentStateDataBases;
	private List<DataBase> maritalDataBases;
	private List<DataBase> PoliticalDataBases;
	private List<DataBase> languageDataBases;
	private List<DataBase> ageDataBases;
	private List<DataBase> availableTime;

	/**
	 * Working state of the form: each selection stores its code and its name here, and check and
	 * saveJob read only this object plus the two edit texts.
	 */
	private CreatJobCacheModel cacheModel;

	@Override
	protected void initView() {
		// The layout is shared with the create-position screen; only the title text differs here.
		setContentView(R.layout.activity_create_enterprise_position);
		tl_title = (TitleLayout5) findViewById(R.id.tl_title);

		tl_title.setTitle(R.string.title_enterprise_position_require);
		tl_title.setRightText(R.string.title_complete);

		ll_position = (LinearLayout) findViewById(R.id.ll_position);
		ll_region = (LinearLayout) findViewById(R.id.ll_region);
		ll_industry = (LinearLayout) findViewById(R.id.ll_industry);
		ll_salary = (LinearLayout) findViewById(R.id.ll_salary);
		ll_workType = (LinearLayout) findViewById(R.id.ll_workType);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_eduction = (LinearLayout) findViewById(R.id.ll_eduction);
		ll_experience = (LinearLayout) findViewById(R.id.ll_experience);
		ll_major = (LinearLayout) findViewById(R.id.ll_major);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);

		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_region = (TextView) findViewById(R.id.tv_region);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_salary = (TextView) findViewById(R.id.tv_salary);
		tv_workType = (TextView) findViewById(R.id.tv_workType);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_eduction = (TextView) findViewById(R.id.tv_eduction);
		tv_experience = (TextView) findViewById(R.id.tv_experience);
		tv_major = (TextView) findViewById(R.id.tv_major);
		tv_time = (TextView) findViewById(R.id.tv_time);
		et_number = (EditText) findViewById(R.id.et_number);
		et_number.setTypeface(Typeface.SANS_SERIF);
		
		et_major_require = (EditText) findViewById(R.id.et_major_require);
		et_p_edge = (EditText) findViewById(R.id.et_p_edge);
		tv_tag_my = (TagView) findViewById(R.id.tv_tag_my);
		bt_add = (Button) findViewById(R.id.bt_add);

	}

	@Override
	protected void initData() {
		// mContext has to be set first, because initDataBase may show a toast and initCacheData
		// reads resources through it.
		this.mContext = this;
		// Registering here lets the onEvent methods below receive City1, Position, Industry and
		// Major events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		initDataBase();
		initCacheData();
	}

	/**
	 * Two phases: if a job was passed in, it is copied into a fresh cache model and stored; the
	 * model is then loaded back from the cache and each non-null field is shown. With no extra,
	 * whatever is already under "edit_job.data" pre-fills the form, and an empty cache gives a
	 * blank model.
	 */
	private void initCacheData() {
		jobInfoModel = (JobInfoModel) getIntent().getSerializableExtra("jobInfoModel");
		if (jobInfoModel != null) {
			cacheModel = new CreatJobCacheModel();
			// positionId is seeded from the job title code, as is jobTitleCode below;
			// onEvent(Position) later sets them to different codes.
			cacheModel.setPositionId(jobInfoModel.getJobTitleCode());
			cacheModel.setIndustryParentId(jobInfoModel.getIndustryParentId());
			cacheModel.setIndustryId(jobInfoModel.getIndustryId());
			cacheModel.setAgeCode(jobInfoModel.getAgeCode());
			cacheModel.setDegreeId(jobInfoModel.getDegreeId());
			cacheModel.setMajorId(jobInfoModel.getMajorId());
			cacheModel.setJobTitle(jobInfoModel.getJobTitle());
			cacheModel.setJobTitleCode(jobInfoModel.getJobTitleCode());
			cacheModel.setRegionName(jobInfoModel.getRegionName());
			cacheModel.setRegionId(jobInfoModel.getRegionId());
			cacheModel.setSex(jobInfoModel.getSex());
			cacheModel.setIndustryName(jobInfoModel.getIndustryName());
			cacheModel.setSalary(jobInfoModel.getSalary());
			cacheModel.setWorkType(jobInfoModel.getWorkType());
			cacheModel.setBeonboardId(jobInfoModel.getBeonboardId());
			cacheModel.setExperienceId(jobInfoModel.getExperienceId());
			cacheModel.setSalaryCode(jobInfoModel.getSalaryCode());
			// The job key is always cleared, so saveJob sends a null "jobKey" unless something
			// sets it later.
			cacheModel.setJobKey(null);

			// Work type maps to a display name by number: 0 to 3 pick their own string, while null
			// or any other value falls back to the name for 0, e.g. a work type of 7 shows the
			// same text as 0.
			if (jobInfoModel.getWorkType() != null) {
				int type = jobInfoModel.getWorkType();
				switch (type) {
				case 0:
					cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_0));
					break;
				case 1:
					cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_1));
					break;
				case 2:
					cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_2));
					break;
				case 3:
					cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_3));
					break;

				default:
					cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_0));
					break;
				}

			} else {
				cacheModel.setWorkTypeName(mContext.getResources().getString(R.string.text_group_name_0));
			}

			// The sex name comes from getJobSex: 0 gives 男, 1 gives 女, and null or any other value
			// gives 不限, which matches code 2 in sexDataBases.
			if (jobInfoModel.getJobSex() != null) {
				int sex = jobInfoModel.getJobSex();
				if (sex == 0) {
					cacheModel.setSexName("男");
				} else if (sex == 1) {
					cacheModel.setSexName("女");
				} else {
					cacheModel.setSexName("不限");
				}
			} else {
				cacheModel.setSexName("不限");
			}

			cacheModel.setAge(jobInfoModel.getJobAge());
			cacheModel.setDegreeName(jobInfoModel.getDegreeName());
			cacheModel.setExperience(jobInfoModel.getExperience());
			cacheModel.setMajorName(jobInfoModel.getMajorName());
			cacheModel.setBeonboardName(jobInfoModel.getBeonboardName());
			cacheModel.setEdge(jobInfoModel.getEdge());
			cacheModel.setIndustryName(jobInfoModel.getIndustryName());
			cacheModel.setSkillsRequired(jobInfoModel.getSkillsRequired());
			cacheModel.setRecruitmentNum(jobInfoModel.getRecruitmentNum());
			// Writing the cache before reading it back means the fill-in code below handles
			// passed-in and cached jobs the same way.
			CacheUtils.setData(mContext, cacheModel, "edit_job.data");
		}

		cacheModel = (CreatJobCacheModel) CacheUtils.getData(mContext, "edit_job.data");
		if (cacheModel == null) {
			cacheModel = new CreatJobCacheModel();
		} else {
			if (cacheModel.getJobTitle() != null) {
				tv_position.setText(cacheModel.getJobTitle());
			}
			if (cacheModel.getRegionName() != null) {
				tv_region.setText(cacheModel.getRegionName());
			}
			if (cacheModel.getIndustryName() != null) {
				tv_industry.setText(cacheModel.getIndustryName());
			}
			if (cacheModel.getSalary() != null) {
				tv_salary.setText(cacheModel.getSalary());
			}
			if (cacheModel.getWorkTypeName() != null) {
				tv_workType.setText(cacheModel.getWorkTypeName());
			}
			if (cacheModel.getSexName() != null) {
				tv_sex.setText(cacheModel.getSexName());
			}
			if (cacheModel.getAge() != null) {
				// Age is stored as text; the empty-string concatenation turns the value into a
				// CharSequence for setText.
				tv_age.setText(cacheModel.getAge()+"");
			}
			if (cacheModel.getDegreeName() != null) {
				tv_eduction.setText(cacheModel.getDegreeName());
			}
			if (cacheModel.getExperience() != null) {
				tv_experience.setText(cacheModel.getExperience());
			}
			if (cacheModel.getMajorName() != null) {
				tv_major.setText(cacheModel.getMajorName());
			}
			if (cacheModel.getBeonboardName() != null) {
				tv_time.setText(cacheModel.getBeonboardName());
			}
			if (cacheModel.getRecruitmentNum() != null) {
				et_number.setText(""+cacheModel.getRecruitmentNum());
			}
			// Tags are kept as one ";"-joined string, e.g. "ab;cd" rebuilds two deletable tags,
			// "ab" and "cd", styled the same as tags added with bt_add.
			if(cacheModel.getEdge()!=null&&!TextUtils.isEmpty(cacheModel.getEdge())){
				String[] split=cacheModel.getEdge().split(";");
				Tag tag;
				for(String sk:split){
					tag = new Tag(sk, "#ffffff");
					tag.isDeletable = true;
					tag.deleteIndicatorColor = Color.parseColor("#008BE6");
					tag.tagTextColor = Color.parseColor("#008BE6");
					tag.radius = 2f;
					tag.layoutBorderSize = 0.5f;
					tag.layoutBorderColor = Color.parseColor("#008BE6");
					tv_tag_my.addTag(tag);
				}
				
			}
			if (cacheModel.getSkillsRequired() != null) {
				et_major_require.setText(cacheModel.getSkillsRequired());
			}

		}
	}

	/**
	 * Reads the raw JSON, takes its "responseBody" array and maps it to DataBase objects. On a
	 * syntax error or an empty result the screen shows a toast and finishes, since no popup could
	 * then offer choices.
	 */
	private void initDataBase() {
		InputStream in = getResources().openRawResource(R.raw.database);
		String str = StreamUtil.readStreamAsStr(in);
		JsonParser jsonParser = new JsonParser();// 初始化解析json格式的对象
		JsonElement rootElement = jsonParser.parse(str);
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray("responseBody");
		Gson gson = new Gson();

		try {
			dataBases = gson.fromJson(dataJsonArray, new TypeToken<List<DataBase>>() {
			}.getType());
			// Logs 0 when Gson returned null, so a missing array shows up in the log instead of
			// throwing here.
			LogUtil.i(TAG, "total dataBases'size:" + (dataBases == null ? 0 : dataBases.size()));
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (dataBases != null && !dataBases.isEmpty()) {
			sexDataBases = new ArrayList<DataBase>();
			
			sexDataBases.add(new DataBase("2","不限","lookupitem",0,0,0,"",null));
			sexDataBases.add(new DataBase("1","女","lookupitem",0,0,0,"",null));
			sexDataBases.add(new DataBase("0","男","lookupitem",0,0,0,"",null));
			eductionDataBases = findDataBaseByCode("1002");
			workYearDataBases = findDataBaseByCode("1005");
			// Drops the first entry of this group so it is not offered in the experience popup;
			// the removal affects only the copied list.
			workYearDataBases.remove(0);
			
			salaryDataBases = findDataBaseByCode("1009");
			workWayDataBases = findDataBaseByCode("1010");
			currentStateDataBases = findDataBaseByCode("1013");
			maritalDataBases = findDataBaseByCode("1014");
			// Same as above for this group: its first entry is dropped from the copy.
			maritalDataBases.remove(0);
			PoliticalDataBases = findDataBaseByCode("1004");
			languageDataBases = findDataBaseByCode("1012");
			ageDataBases = findDataBaseByCode("1001");
			availableTime = findDataBaseByCode("1019");
		} else {
			ToastUtil.showToast(mContext, "初始化基础数据失败！");
			finish();
		}

	}

	/**
	 * Returns a new list holding the items of the first group whose code equals the argument, or
	 * an empty list when none matches. Because the items are copied into a fresh list, callers can
	 * remove entries without changing this.dataBases.
	 */
	public List<DataBase> findDataBaseByCode(String code) {
		List<DataBase> dataBases = new ArrayList<DataBase>();
		if (this.dataBases != null && !this.dataBases.isEmpty()) {
			for (DataBase dataBase : this.dataBases) {
				if (code.equals(dataBase.getCode())) {
					dataBases.addAll(dataBase.getItemes());
					// Codes are expected to be unique, so the search stops at the first match.
					break;
				}
			}
		} else {
			ToastUtil.showToast(mContext, "获取基础数据出错！");
		}
		LogUtil.i(TAG, "code:" + code + ";dataBases'size:" + dataBases.size());
		return dataBases;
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
		tl_title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {
				saveJob();
			}
		});
		ll_position.setOnClickListener(this);
		ll_region.setOnClickListener(this);
		ll_industry.setOnClickListener(this);
		ll_salary.setOnClickListener(this);
		ll_workType.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_eduction.setOnClickListener(this);
		ll_experience.setOnClickListener(this);
		ll_major.setOnClickListener(this);
		ll_time.setOnClickListener(this);

		bt_add.setOnClickListener(this);
	}

	/**
	 * Checks the required fields in a fixed order and toasts only the first one that is missing,
	 * returning false; e.g. with no title and no region only the title message appears. Major,
	 * skills and tags are optional.
	 */
	private boolean check() {
		if (cacheModel.getJobTitle() == null) {
			UIHelper.toast(mContext, "岗位不能为空");
		} else if (cacheModel.getRegionName() == null) {
			UIHelper.toast(mContext, "地点不能为空");
		} else if (cacheModel.getIndustryName() == null) {
			UIHelper.toast(mContext, "行业不能为空");
		} else if (cacheModel.getSalary() == null) {
			UIHelper.toast(mContext, "薪资不能为空");
		} else if (cacheModel.getWorkTypeName() == null) {
			UIHelper.toast(mContext, "工作类型不能为空");
		} else if (cacheModel.getSexName() == null) {
			UIHelper.toast(mContext, "性别不能为空");
		} else if (cacheModel.getAge() == null){
			UIHelper.toast(mContext, "年龄不能为空");
		}else if (cacheModel.getDegreeName() == null) {
			UIHelper.toast(mContext, "学历不能为空");
		} else if (cacheModel.getExperience() == null) {
			UIHelper.toast(mContext, "工作经验不能为空");
		}else if (cacheModel.getBeonboardName() == null) {
			UIHelper.toast(mContext, "到岗时间不能为空");
		}else if (et_number.getText().toString() == null || "".equals(et_number.getText().toString())){
			UIHelper.toast(mContext, "招聘人数不能为空");
		}  else {
			return true;
		}
		return false;
	}

	/**
	 * Copies tags and skills into cacheModel before validating, so they stay in the model even
	 * when check fails, then builds a string map in which null ids stay null rather than becoming
	 * the text "null".
	 */
	protected void saveJob() {
		cacheModel.setEdge(getEdge());
		cacheModel.setSkillsRequired(et_major_require.getText().toString());
		if (!check()) {
			return;
		}
		Map<String, String> paramters = new HashMap<String, String>();
		// Identity and company fields come from the original job, not from cacheModel, so editing
		// never changes which job or company is updated.
		paramters.put("id", "" + jobInfoModel.getId());
		paramters.put("marketNo",""+MyApp.getAccountInfo().getMarketNO());
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("companyCode", jobInfoModel.getCompanyCode() == null?null:jobInfoModel.getCompanyCode()+"");
		paramters.put("companyName", jobInfoModel.getCompanyName());
		paramters.put("positionId", cacheModel.getPositionId() == null ? null : cacheModel.getPositionId() + "");
		paramters.put("regionId", cacheModel.getRegionId() == null ? null : cacheModel.getRegionId() + "");
		paramters.put("regionName", cacheModel.getRegionName());
		paramters.put("industryId", cacheModel.getIndustryId() == null ? null : cacheModel.getIndustryId() + "");
		paramters.put("industryName", cacheModel.getIndustryName());
		paramters.put("jobTitleCode", cacheModel.getJobTitleCode() == null ? null : cacheModel.getJobTitleCode() + "");
		paramters.put("jobTitle", cacheModel.getJobTitle());
		paramters.put("jobKey", cacheModel.getJobKey());
		paramters.put("experienceId",
				cacheModel.getExperienceId() == null ? null : cacheModel.getExperienceId() + "");
		paramters.put("experience", cacheModel.getExperience());
		paramters.put("salary", cacheModel.getSalary());
		paramters.put("salaryCode", cacheModel.getSalaryCode() == null ? null : cacheModel.getSalaryCode() + "");
		paramters.put("workType", cacheModel.getWorkType() == null ? null : cacheModel.getWorkType() + "");
		paramters.put("sex", cacheModel.getSex() == null ? null : cacheModel.getSex() + "");
		paramters.put("age", cacheModel.getAge());
		paramters.put("ageCode", cacheModel.getAgeCode() == null ? null : cacheModel.getAgeCode() + "");
		paramters.put("degreeId", cacheModel.getDegreeId() == null ? null : cacheModel.getDegreeId() + "");
		paramters.put("degreeName", cacheModel.getDegreeName());
		paramters.put("majorId", cacheModel.getMajorId() == null ? null : cacheModel.getMajorId() + "");
		paramters.put("majorName", cacheModel.getMajorName());
		paramters.put("beonboardId", cacheModel.getBeonboardId() == null ? null : cacheModel.getBeonboardId() + "");
		paramters.put("beonboardName", cacheModel.getBeonboardName());
		paramters.put("edge", cacheModel.getEdge());
		paramters.put("skillsRequired", cacheModel.getSkillsRequired());
		// Count is sent as typed; check has already rejected an empty value.
		paramters.put("recruitmentNum", et_number.getText() != null ? et_number.getText().toString() : "");
		paramters.put("industryParentId",
				cacheModel.getIndustryParentId() == null ? null : cacheModel.getIndustryParentId() + "");

		// serializeNulls makes absent fields show as null in the log instead of being dropped from
		// the JSON.
		LogUtil.e(TAG, new GsonBuilder().serializeNulls().create().toJson(paramters));
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/jobs/updateJobInfo",
				paramters, new ObjectCallback<String>(new TypeToken<String>() {
				}.getType()) {

					@Override
					public void onSuccess(String data) {

						ToastUtil.showToast(getApplicationContext(), "编辑成功");
						EventBus.getDefault().post(new EnterprisePositionActivity.UpdateJob());
						CacheUtils.deleData(mContext, new StringBuilder(String.valueOf(MyApp.getUserPhone())).append("_")
								.append("edit_job.data").toString());
						EventBus.getDefault().post(new EventBusReload());
						finish();
					}

					@Override
					public void onFailure(String errorDesc) {
						// On failure the form stays open with its values, so the user can retry.
						ToastUtil.showToast(mContext, "编辑失败");

					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		cacheModel.setEdge(getEdge());
		cacheModel.setSkillsRequired(et_major_require.getText().toString());
	}

	/**
	 * Only a city with no child items is accepted, so choosing a province or other parent entry
	 * leaves the region unchanged.
	 */
	public void onEvent(City1 city) {
		if (city.getItemes() == null || city.getItemes().size() <= 0) {
			cacheModel.setRegionName(city.getName());
			cacheModel.setRegionId(city.getCityCode());
			tv_region.setText(city.getName());
		}
	}

	/**
	 * Ignored when the type code is null; otherwise the type code becomes positionId and the
	 * position code becomes jobTitleCode.
	 */
	public void onEvent(Position position) {
		if (position.getPositionTypeCode() != null) {
			cacheModel.setPositionId(position.getPositionTypeCode());
			cacheModel.setJobTitleCode(position.getPositionCode());
			cacheModel.setJobTitle(position.getPositionName());
			tv_position.setText(position.getPositionName());

		}
	}

	/**
	 * Like the city handler, only a leaf industry with no children is taken, and its parent code
	 * is kept for the "industryParentId" parameter.
	 */
	public void onEvent(Industry industry) {
		if (industry.getItemes() == null || industry.getItemes().size() <= 0) {
			cacheModel.setIndustryId(industry.getIndustryCode());
			cacheModel.setIndustryName(industry.getIndustryName());
			cacheModel.setIndustryParentId(industry.getParentCode());
			tv_industry.setText(industry.getIndustryName());

		}
	}

	/**
	 * Any major is accepted; the whole object is also stored as the view's tag.
	 */
	public void onEvent(Major major) {
		tv_major.setText(major.getMajorName());
		tv_major.setTag(major);
		cacheModel.setMajorId(major.getMajorCode());
		cacheModel.setMajorName(major.getMajorName());

	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_position:
			SelectPositionActivity.actionStart(this);
			break;
		case R.id.ll_region:
			SelectCityActivity.actionStart(this);
			break;
		case R.id.ll_industry:
			SelectIndustryActivity.actionStart(this);
			break;
		case R.id.ll_salary:
			new CustomPopWindow5(this, salaryDataBases, "薪资", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_salary.setText(dataBase.getName());
					// Salary keeps both the numeric code and the shown name; saveJob sends both as
					// "salaryCode" and "salary".
					cacheModel.setSalaryCode(Integer.parseInt(dataBase.getCode()));
					cacheModel.setSalary(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_workType:
			new CustomPopWindow5(this, workWayDataBases, "工作方式", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_workType.setText(dataBase.getName());
					cacheModel.setWorkType(Integer.parseInt(dataBase.getCode()));
					cacheModel.setWorkTypeName(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_sex:
			new CustomPopWindow5(this, sexDataBases, "性别", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_sex.setText(dataBase.getName());
					// With sexDataBases, choosing 不限 stores sex 2, 女 stores 1 and 男 stores 0.
					cacheModel.setSex(Integer.parseInt(dataBase.getCode()));
					cacheModel.setSexName(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_age:
			new CustomPopWindow5(this, ageDataBases, "年龄", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_age.setText(dataBase.getName());
					// Age is the one field whose display name is sent as "age" while the parsed
					// code goes to "ageCode".
					cacheModel.setAgeCode(Integer.parseInt(dataBase.getCode()));
					cacheModel.setAge(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_eduction:
			new CustomPopWindow5(this, eductionDataBases, "学历", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_eduction.setText(dataBase.getName());
					cacheModel.setDegreeId(Integer.parseInt(dataBase.getCode()));
					cacheModel.setDegreeName(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_experience:
			new CustomPopWindow5(this, workYearDataBases, "工作经验", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_experience.setText(dataBase.getName());
					cacheModel.setExperienceId(Integer.parseInt(dataBase.getCode()));
					cacheModel.setExperience(dataBase.getName());

				}
			}).show();
			break;
		case R.id.ll_major:
			// Passes mContext, which is this activity, so the result arrives through
			// onEvent(Major).
			SelectMajorActivity.actionStart(mContext);
			break;
		case R.id.ll_time:
			new CustomPopWindow5(this, availableTime, "到岗时间", null, new CustomPopWindow5.onSelectListener() {

				@Override
				public void select(DataBase dataBase) {
					tv_time.setText(dataBase.getName());
					cacheModel.setBeonboardId(Integer.parseInt(dataBase.getCode()));
					cacheModel.setBeonboardName(dataBase.getName());

				}
			}).show();
			break;
		case R.id.bt_add:

			// The empty test runs on the raw text, so "   " passes it, but its trimmed length of 0
			// then fails the 2-character minimum; "  ab " trims to "ab" and is accepted.
			if (StringUtils.isEmpty(et_p_edge.getText().toString())) {
				ToastUtil.showToast(mContext, "请输入标签！");
				return;
			} else if (et_p_edge.getText().toString().trim().length() < 2) {
				ToastUtil.showToast(mContext, "至少2个字符！");
				return;

			} else if (et_p_edge.getText().toString().trim().length() > 8) {
				ToastUtil.showToast(mContext, "至多8个字符！");
				return;

			}  else if (tv_tag_my.getTags().size() >= 5) {
				ToastUtil.showToast(mContext, "至多5个标签");
				return;
			}

			// The trimmed text is stored, so getEdge never adds surrounding spaces to the saved
			// string.
			Tag tag = new Tag(et_p_edge.getText().toString().trim(), "#ffffff");
			tag.isDeletable = true;
			tag.deleteIndicatorColor = Color.parseColor("#008BE6");
			tag.tagTextColor = Color.parseColor("#008BE6");
			tag.radius = 2f;
			tag.layoutBorderSize = 0.5f;
			tag.layoutBorderColor = Color.parseColor("#008BE6");

			tv_tag_my.addTag(tag);
			// Clearing the input after adding lets the next tag be typed at once.
			et_p_edge.setText("");

			break;

		default:
			break;
		}

	}

	/**
	 * Joins the current tag texts with ";" and drops the trailing separator, e.g. tags "ab" and
	 * "cd" give "ab;cd"; with no tags it returns "". initCacheData splits the same format.
	 */
	public String getEdge() {
		List<Tag> tagsList = tv_tag_my.getTags();
		String[] mTags = new String[tagsList.size()];
		for (int i = 0; i < tagsList.size(); i++) {
			mTags[i] = tagsList.get(i).text;

		}
		if (mTags == null || mTags.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String tag : mTags) {
			sb.append(tag + ";");
		}
		return sb.substring(0, sb.length() - 1).toString();
	}

	public static void actionStart(Context context, String nick, String sessionId, String belongaccount) {
	}

	/**
	 * Starts the editor without a job, so initCacheData falls back to whatever is cached under
	 * "edit_job.data".
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditEnterprisePositionActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The model travels as a Serializable extra under "jobInfoModel", the key initCacheData reads.
	 */
	public static void actionStart(Context context, JobInfoModel jobInfoModel) {
		Intent intent = new Intent(context, EditEnterprisePositionActivity.class);
		intent.putExtra("jobInfoModel", jobInfoModel);
		context.startActivity(intent);
	}
}
