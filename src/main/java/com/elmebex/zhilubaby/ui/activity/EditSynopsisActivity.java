/*
 * Edits an enterprise profile draft one field at a time, then hands the stored draft to
 * EditCompanyVcrActivity. The choice lists for age, scale, nature and capital come from a bundled
 * raw JSON resource that initDataBase parses, and each list is offered in a CustomPopWindow2
 * picker tied to its label. Industry, region and the three free-text fields arrive as EventBus
 * events. Each handler updates the label, the in-memory draft cachedata and a draft stored through
 * CacheUtils under the user's phone plus "_create_enterprise_archives.data". onResume refills the
 * labels from cachedata. The activity registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.widget.CustomPopWindow2;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditSynopsisActivity extends BaseActivity {
	private EditText et_synopsis;
	private Button btn_nextStep;
	private TitleLayout6 tl_title;
	private Context mContext;
	/**
	 * In-memory draft for this screen. It comes from the "data" intent extra or starts empty, and
	 * every event handler updates it alongside the stored copy.
	 */
	private EnterpriseArchivesCreateEntity cachedata;

	/**
	 * Filled by initDataBase from the raw resource. It stays null if the Gson mapping fails.
	 */
	private List<DataBase> mDataBases;// 基础数据集
	private List<DataBase> mEnterpriseScaleDataBases;// 企业规模集合
	private List<DataBase> mEnterpriseNatureDataBases;// 企业性质集合
	private List<DataBase> mRegisterCapitalDataBases;// 注册资本集合
	private List<DataBase> mAgeDataBases;// 年龄集合
	
	private RelativeLayout rl_enterprise_age;
	private RelativeLayout rl_enterprise_scale;
	private RelativeLayout rl_enterprise_nature;
	private RelativeLayout rl_registered_capital;
	private RelativeLayout rl_industry_belong;
	private RelativeLayout rl_region_belong;
	private RelativeLayout rl_enterprise_web_site;
	private RelativeLayout rl_enterprise_spirit;
	private RelativeLayout rl_enterprise_brief_introduction;

	private TextView tv_enterprise_age;
	private TextView tv_enterprise_scale;
	private TextView tv_enterprise_nature;
	private TextView tv_registered_capital;
	private TextView tv_industry_belong;
	private TextView tv_region_belong;
	private TextView tv_enterprise_web_site;
	private TextView tv_enterprise_spirit;
	private TextView tv_enterprise_brief_introduction;
	
	public static final int REQUEST_CODE_ENTERPRISE_WEB_SITE = 1;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_synopsis);
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		tl_title.setTitle("编辑企业档案");
		tl_title.getRightText().setVisibility(View.GONE);
		
		rl_enterprise_age = (RelativeLayout) findViewById(R.id.rl_enterprise_age);
		rl_enterprise_scale = (RelativeLayout) findViewById(R.id.rl_enterprise_scale);
		rl_enterprise_nature = (RelativeLayout) findViewById(R.id.rl_enterprise_nature);
		rl_registered_capital = (RelativeLayout) findViewById(R.id.rl_registered_capital);
		rl_industry_belong = (RelativeLayout) findViewById(R.id.rl_industry_belong);
		rl_region_belong = (RelativeLayout) findViewById(R.id.rl_region_belong);
		rl_enterprise_web_site = (RelativeLayout) findViewById(R.id.rl_enterprise_web_site);
		rl_enterprise_spirit = (RelativeLayout) findViewById(R.id.rl_enterprise_spirit);
		rl_enterprise_brief_introduction = (RelativeLayout) findViewById(R.id.rl_enterprise_brief_introduction);
		
		tv_enterprise_age = (TextView) findViewById(R.id.tv_enterprise_age);
		tv_enterprise_scale = (TextView) findViewById(R.id.tv_enterprise_scale);
		tv_enterprise_nature = (TextView) findViewById(R.id.tv_enterprise_nature);
		tv_registered_capital = (TextView) findViewById(R.id.tv_registered_capital);
		tv_industry_belong = (TextView) findViewById(R.id.tv_industry_belong);
		tv_region_belong = (TextView) findViewById(R.id.tv_region_belong);
		tv_enterprise_web_site = (TextView) findViewById(R.id.tv_enterprise_web_site);
		tv_enterprise_spirit = (TextView) findViewById(R.id.tv_enterprise_spirit);
		tv_enterprise_brief_introduction = (TextView) findViewById(R.id.tv_enterprise_brief_introduction);
		
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		
	}

	@Override
	protected void initData() {
		// Set before initDataBase, because that method's failure toast and initDataByCode's toast
		// both use mContext.
		mContext = this;

		initDataBase();
		
		cachedata = (EnterpriseArchivesCreateEntity) getIntent().getSerializableExtra("data");
		if(cachedata == null){
			cachedata = new EnterpriseArchivesCreateEntity();
		}
		
		// Lets the onEvent methods receive Industry, City1 and String posts. This pairs with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The labels are refilled from the in-memory draft on every resume. The intent extra is
		// read only when no draft is held yet.
		if (cachedata == null) {
			cachedata = (EnterpriseArchivesCreateEntity) getIntent()
					.getSerializableExtra("data");
		}
		if (cachedata == null) {
			cachedata = new EnterpriseArchivesCreateEntity();
		}
		// The draft holds only the age id, so the text is looked up in mAgeDataBases. For example,
		// id 3 shows the name of the item whose code is "3". A null or 0 id leaves the label as it
		// is.
		if(cachedata.getCompanyAgeId() != null && cachedata.getCompanyAgeId() != 0){
			tv_enterprise_age.setText(findAgeTextById(cachedata.getCompanyAgeId()));
		}
		// Each of these labels is set only when the draft has both a non-empty name and a non-zero
		// id. A name without an id leaves the label untouched.
		if(cachedata.getCompanySize() != null && !"".equals(cachedata.getCompanySize()) && cachedata.getCompanyScaleId() != null && cachedata.getCompanyScaleId() != 0){
			tv_enterprise_scale.setText(cachedata.getCompanySize());
		}
		if(cachedata.getCompanyNatureName() != null && !"".equals(cachedata.getCompanyNatureName()) && cachedata.getCompanyNatureId() != null && cachedata.getCompanyNatureId() != 0){
			tv_enterprise_nature.setText(cachedata.getCompanyNatureName());
		}
		if(cachedata.getCompanyCapital() != null && !"".equals(cachedata.getCompanyCapital()) && cachedata.getCompanyCapitalId() != null && cachedata.getCompanyCapitalId() != 0){
			tv_registered_capital.setText(cachedata.getCompanyCapital());
		}
		if(cachedata.getIndustryName() != null && !"".equals(cachedata.getIndustryName()) && cachedata.getIndustryId() != null && cachedata.getIndustryId() != 0){
			tv_industry_belong.setText(cachedata.getIndustryName());
		}
		if(cachedata.getRecruitmentArea() != null && !"".equals(cachedata.getRecruitmentArea()) && cachedata.getRecruitmentAreaId() != null && cachedata.getRecruitmentAreaId() != 0){
			tv_region_belong.setText(cachedata.getRecruitmentArea());
		}
		// The tag mirrors the text, so processClick can pass the current value to the editor
		// screen without reading the label.
		if(cachedata.getWebAddress() != null && !"".equals(cachedata.getWebAddress())){
			tv_enterprise_web_site.setText(cachedata.getWebAddress());
			tv_enterprise_web_site.setTag(cachedata.getWebAddress());
		}
		if(cachedata.getWebAddress() != null && !"".equals(cachedata.getWebAddress())){
			tv_enterprise_web_site.setText(cachedata.getWebAddress());
			tv_enterprise_web_site.setTag(cachedata.getWebAddress());
		}
		if(cachedata.getCompanySpirit() != null && !"".equals(cachedata.getCompanySpirit())){
			tv_enterprise_spirit.setText(cachedata.getCompanySpirit());
			tv_enterprise_spirit.setTag(cachedata.getCompanySpirit());
		}
		if(cachedata.getSummary() != null && !"".equals(cachedata.getSummary())){
			tv_enterprise_brief_introduction.setText(cachedata.getSummary());
			tv_enterprise_brief_introduction.setTag(cachedata.getSummary());
		}
	}

	@Override
	protected void initListener() {
		rl_enterprise_age.setOnClickListener(this);
		rl_enterprise_scale.setOnClickListener(this);
		rl_enterprise_nature.setOnClickListener(this);
		rl_registered_capital.setOnClickListener(this);
		rl_industry_belong.setOnClickListener(this);
		rl_region_belong.setOnClickListener(this);
		rl_enterprise_web_site.setOnClickListener(this);
		rl_enterprise_spirit.setOnClickListener(this);
		rl_enterprise_brief_introduction.setOnClickListener(this);
		btn_nextStep.setOnClickListener(this);
	}
	/**
	 * 接收所选行业结果
	 */
	public void onEvent(Industry industry) {
		// Updates the label and cachedata first. It then reads the stored draft, patches it and
		// writes it back, so other fields already saved there are kept. Only the stored copy also
		// receives the parent code.
		tv_industry_belong.setText(industry.getIndustryName());
		cachedata.setIndustryName(industry.getIndustryName());
		cachedata.setIndustryId(industry.getIndustryCode());
		EnterpriseArchivesCreateEntity data = (EnterpriseArchivesCreateEntity) CacheUtils
				.getData(mContext, MyApp.getUserPhone()
						+ "_"
						+ "create_enterprise_archives.data");
		// No stored draft yet, as on a first edit, so a new one is started and saved.
		if (data == null) {
			data = new EnterpriseArchivesCreateEntity();
		}
		data.setIndustryName(industry.getIndustryName());
		data.setIndustryId(industry.getIndustryCode());
		data.setIndustryParentId(industry.getParentCode());
		CacheUtils.setData(mContext, data, MyApp.getUserPhone()
				+ "_"
				+ "create_enterprise_archives.data");
	}

	/**
	 * 接收招聘地区结果
	 */
	public void onEvent(City1 city) {
		// Same read, patch and write as the industry handler, using the city's name and code.
		tv_region_belong.setText(city.getName());
		cachedata.setRecruitmentArea(city.getName());
		cachedata.setRecruitmentAreaId(city.getCityCode());
		EnterpriseArchivesCreateEntity data = (EnterpriseArchivesCreateEntity) CacheUtils
				.getData(mContext, MyApp.getUserPhone()
						+ "_"
						+ "create_enterprise_archives.data");
		if (data == null) {
			data = new EnterpriseArchivesCreateEntity();
		}
		data.setRecruitmentArea(city.getName());
		data.setRecruitmentAreaId(city.getCityCode());
		CacheUtils.setData(mContext, data, MyApp.getUserPhone()
				+ "_"
				+ "create_enterprise_archives.data");
	}
	
	
	/**
	 * Which text field the next String event belongs to: 0 web site, 1 spirit, 2 brief
	 * introduction. processClick sets it just before the editor opens. It starts at 0, so a String
	 * event with no earlier click is stored as the web address.
	 */
	private int chooseInput = 0;
	
	/**
	 * 接收输入内容
	 * @param result
	 */
	public void onEvent(String result) {
		// A value outside 0 to 2 matches no case, and the result is dropped.
		switch (chooseInput) {
		case 0://企业网址
			tv_enterprise_web_site.setTag(result);
			tv_enterprise_web_site.setText(result);
			EnterpriseArchivesCreateEntity data = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			if (data == null) {
				data = new EnterpriseArchivesCreateEntity();
			}
			data.setWebAddress(result);
			cachedata.setWebAddress(result);
			CacheUtils.setData(mContext, data,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			break;
		case 1:// 企业精神
			tv_enterprise_spirit.setTag(result);
			tv_enterprise_spirit.setText(result);
			EnterpriseArchivesCreateEntity data1 = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			if (data1 == null) {
				data1 = new EnterpriseArchivesCreateEntity();
			}
			data1.setCompanySpirit(result);
			cachedata.setCompanySpirit(result);
			CacheUtils.setData(mContext, data1,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			break;
		case 2:// 企业简介
			tv_enterprise_brief_introduction.setTag(result);
			tv_enterprise_brief_introduction.setText(result);
			EnterpriseArchivesCreateEntity data2 = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			if (data2 == null) {
				data2= new EnterpriseArchivesCreateEntity();
			}
			data2.setSummary(result);
			cachedata.setSummary(result);
			CacheUtils.setData(mContext, data2,
					MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
			break;

		}
		
	}

	/**
	 * 初始化DataBase数据
	 */
	private void initDataBase() {

		// Reads the whole raw resource as one string. The root must be a JSON object whose
		// "responseBody" member holds the array of groups.
		InputStream in = getResources().openRawResource(R.raw.database);
		String str = StreamUtil.readStreamAsStr(in);
		JsonParser jsonParser = new JsonParser();
		JsonElement rootElement = jsonParser.parse(str);
		JsonArray dataJsonArray = rootElement.getAsJsonObject().getAsJsonArray(
				"responseBody");

		Gson gson = new Gson();
		// Only the mapping step is inside the try. A JsonSyntaxException there leaves mDataBases
		// null, which leads to the failure branch below.
		try {
			mDataBases = gson.fromJson(dataJsonArray,
					new TypeToken<List<DataBase>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// The first item of each group is dropped after lookup. For example, a group with items
		// [a, b, c] leaves [b, c]. If a code is missing from the data, initDataByCode returns an
		// empty list and remove(0) throws IndexOutOfBoundsException.
		if (mDataBases != null && !mDataBases.isEmpty()) {// 成功获取到基础数据
			mEnterpriseScaleDataBases = initDataByCode("1016");
			mEnterpriseScaleDataBases.remove(0);
			mEnterpriseNatureDataBases = initDataByCode("1006");
			mEnterpriseNatureDataBases.remove(0);
			mRegisterCapitalDataBases = initDataByCode("1007");
			mRegisterCapitalDataBases.remove(0);
			mAgeDataBases = initDataByCode("1008");
			mAgeDataBases.remove(0);
		} else {
			ToastUtil.showToast(mContext, "初始化基础数据失败！");
			// finish closes the screen, but the rest of initData still runs after this method
			// returns.
			finish();
		}

	}

	/**
	 * 初始化基础数据集合
	 */
	public List<DataBase> initDataByCode(String code) {
		// Copies into a new list the items of the first group whose code equals the argument.
		// Removing from the returned list therefore leaves mDataBases unchanged. The result is
		// empty when no group matches.
		List<DataBase> dataBases = new ArrayList<DataBase>();
		if (mDataBases != null && !mDataBases.isEmpty()) {
			for (DataBase dataBase : mDataBases) {
				if (code.equals(dataBase.getCode())) {
					dataBases.addAll(dataBase.getItemes());
					break;
				}
			}
		} else {
			// Reached when the base data is absent; an empty list is still returned.
			ToastUtil.showToast(mContext, "获取基础数据出错！");
		}
		return dataBases;
	}

	/**
	 * 企业规模dialog
	 */
	private void showEnterpriseScaleDialog() {
		// The picker opens only when the list has items; otherwise the click does nothing. It is
		// given the scale label and the group code "1016". The other three pickers follow the same
		// pattern with their own lists, labels and codes.
		if (mEnterpriseScaleDataBases != null
				&& !mEnterpriseScaleDataBases.isEmpty()) {
			CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
					mEnterpriseScaleDataBases, "企业规模", tv_enterprise_scale,
					null, "1016");
			customPopWindow.show();
		}
	}

	/**
	 * 企业性质dialog
	 */
	private void showEnterpriseNatureDialog() {
		if (mEnterpriseNatureDataBases != null
				&& !mEnterpriseNatureDataBases.isEmpty()) {
			CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
					mEnterpriseNatureDataBases, "企业性质",
					tv_enterprise_nature, null, "1006");
			customPopWindow.show();
		}
	}

	/**
	 * 注册资本dialog
	 */
	private void showRegisterCapitalDialog() {
		if (mRegisterCapitalDataBases != null
				&& !mRegisterCapitalDataBases.isEmpty()) {
			CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
					mRegisterCapitalDataBases, "注册资本", tv_registered_capital,
					null, "1007");
			customPopWindow.show();
		}
	}
	
	/**
	 * 企业年龄dialog
	 */
	private void showAgeDialog() {
		if (mAgeDataBases != null
				&& !mAgeDataBases.isEmpty()) {
			CustomPopWindow2 customPopWindow = new CustomPopWindow2(this,
					mAgeDataBases, "企业年龄", tv_enterprise_age,
					null, "1008");
			customPopWindow.show();
		}
	}
	
	/**
	 * 根据id查找企业年龄文本
	 */
	private String findAgeTextById(int id) {
		// Stays "未知" when the list is missing or no item's code equals the id's decimal text.
		String result = "未知";

		if (mAgeDataBases != null && !mAgeDataBases.isEmpty()) {
			String valueCode = String.valueOf(id);
			for (DataBase dataBase : mAgeDataBases) {
				String code = dataBase.getCode();
				// Only the first matching item is used.
				if (code.equals(valueCode)) {
					result = dataBase.getName();
					break;
				}
			}
		}
		return result;
	}
	
	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.rl_enterprise_age:
			showAgeDialog();
			break;
		case R.id.rl_enterprise_scale:
			showEnterpriseScaleDialog();
			break;
		case R.id.rl_enterprise_nature:
			showEnterpriseNatureDialog();
			break;
		case R.id.rl_registered_capital:
			showRegisterCapitalDialog();
			break;
		case R.id.rl_industry_belong:
			SelectIndustryActivity.actionStart(mContext);
			break;
		case R.id.rl_region_belong:
			SelectCityActivity.actionStart(mContext);
			break;
		case R.id.rl_enterprise_web_site:
			chooseInput = 0;
			// chooseInput is set before the editor opens, so a later String event is stored as the
			// web address. The current value comes from the tag, not the label text, and an
			// untagged field sends an empty string.
			EditResumeTitleActivity.actionStartNew((Activity) mContext, "企业网址", tv_enterprise_web_site.getTag() != null ? tv_enterprise_web_site.getTag()+"" : "", 0);
			break;
		case R.id.rl_enterprise_spirit:
			chooseInput = 1;
			// Same as the web site case, with chooseInput 1, so the result lands in the spirit
			// field.
			EditResumeTitleActivity.actionStartNew((Activity) mContext, "企业精神", tv_enterprise_spirit.getTag() != null ? tv_enterprise_spirit.getTag()+"" : "", 0);
			break;
		case R.id.rl_enterprise_brief_introduction:
			chooseInput = 2;
			// Uses a different editor screen with the same arguments; chooseInput 2 routes the
			// result to the brief introduction.
			EditEnterpriseBriefIntroductionActivity.actionStartNew((Activity) mContext, "企业简介", tv_enterprise_brief_introduction.getTag() != null ? tv_enterprise_brief_introduction.getTag()+"" : "", 0);
			break;
		case R.id.btn_nextStep:
			nextStep();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查基础页数据可用逻辑
	 * @return	true 可用，false 不可用
	 */
	private boolean checkData(){
		// Returns true in every case, so nextStep always proceeds.
		boolean result = true;
		return result;
	}
	/**
	 * 下一步 
	 */
	public void nextStep(){
		if(checkData()){
			// 读取缓存的档案数据
			EnterpriseArchivesCreateEntity data = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext,
					MyApp.getUserPhone() + "_"
							+ "create_enterprise_archives.data");
			// The stored draft is forwarded, not cachedata. The two can differ, because an entity
			// received through the "data" extra is never written to the cache here; only edits
			// made on this screen are.
			if (data == null) {
				data = new EnterpriseArchivesCreateEntity();
			}
			EditCompanyVcrActivity.actionStart(mContext, data);
			// Removes this screen from the back stack, so going back from the next screen does not
			// return here.
			finish();
		}
		
	}
	
	public static void actionStart(Context context,
			EnterpriseArchivesCreateEntity cachedata) {
		Intent intent = new Intent(context, EditSynopsisActivity.class);
		// Stored as a Serializable extra under "data". initData and onResume read it back with
		// getSerializableExtra.
		intent.putExtra("data", cachedata);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in initData, so the bus no longer holds this closed activity or
		// delivers events to it.
		EventBus.getDefault().unregister(this);
	};
}
