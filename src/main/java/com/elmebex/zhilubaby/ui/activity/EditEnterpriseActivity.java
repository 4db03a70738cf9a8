/*
 * Edits a company's archive record: a draft kept in a per-user cache is shown as four sections
 * whose status labels are recomputed on every resume, and each row opens an editor or a preview
 * with that draft. On first use the draft is filled from the CompanyRecordInfoModel passed in the
 * intent. Its display names are mapped back to numeric ids through lookup tables that initDataBase
 * parses from two raw JSON resources. The completion flags set in onResume gate
 * saveEnterpriseArchive, which copies the draft back into the model and sends every field as a
 * POST body. On success it posts the model on the EventBus and closes the screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.StreamUtil;
import com.elmebex.zhilubaby.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditEnterpriseActivity extends BaseActivity {

	private static final String TAG = "EditEnterpriseActivity";

	/**
	 * Set in initData and used as the context for toasts, cache access and the editor screens,
	 * including inside the HTTP callbacks.
	 */
	private Context mContext;

	private RelativeLayout rl_license, rl_synopsis, rl_vcr, rl_image, rl_job,
			rl_comment;
	private TitleLayout6 tl_title;

	private TextView tv_license_state, tv_synopsis_state, tv_vcr_state,
			tv_image_state;
	/**
	 * Completion flags written by onResume; only the license and synopsis flags are checked before
	 * a save, while the video and image flags just mirror their labels.
	 */
	private boolean licensePerfect = false;
	private boolean synopsisPerfect = false;
	private boolean vcrPerfect = false;
	private boolean imgPerfect = false;

	/**
	 * Every base-data group parsed from the raw database resource; the three lists below are
	 * copies of single groups taken out of it.
	 */
	private List<DataBase> mDataBases; // 缓存资源文件的基础信息
	private List<DataBase> mEnterpriseNatureDataBases;
	private List<DataBase> mEnterpriseScaleDataBases;
	private List<DataBase> mRegisterCapitalDataBases;
	/**
	 * Top-level cities followed by all of their sub-items, flattened by initDataBase so findCityId
	 * can search both levels in one loop.
	 */
	private List<City1> cities; // 缓存城市数据
	/**
	 * Record passed in under the "data" extra; if none was passed, setCompanyRecordInfoModel
	 * creates it at save time.
	 */
	private CompanyRecordInfoModel data;
	/**
	 * Working draft that the editor screens and the preview receive; it is reloaded from the cache
	 * on every resume.
	 */
	private EnterpriseArchivesCreateEntity cachedata;
	private String phone;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_enterprise);
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		tl_title.setTitle("编辑企业档案");
		tl_title.setRightText(R.string.preview);

		rl_license = (RelativeLayout) findViewById(R.id.rl_license);
		rl_synopsis = (RelativeLayout) findViewById(R.id.rl_synopsis);
		rl_vcr = (RelativeLayout) findViewById(R.id.rl_vcr);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		rl_job = (RelativeLayout) findViewById(R.id.rl_job);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);

		tv_license_state = (TextView) findViewById(R.id.tv_license_state);
		tv_synopsis_state = (TextView) findViewById(R.id.tv_synopsis_state);
		tv_vcr_state = (TextView) findViewById(R.id.tv_vcr_state);
		tv_image_state = (TextView) findViewById(R.id.tv_img_state);

	}

	@Override
	protected void initData() {
		mContext = this;
		phone = MyApp.getUserPhone();

		data = (CompanyRecordInfoModel) getIntent().getSerializableExtra("data");

		initDataBase();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache key joins the user's phone with a fixed file name, so each user has a separate
		// draft, and reading it again on each resume shows whatever is stored under that key now.
		cachedata = (EnterpriseArchivesCreateEntity) CacheUtils.getData(
				mContext, phone + "_" + "create_enterprise_archives.data");
		// No draft stored yet: build one, fill it from the passed record if there is one, and
		// store it at once so later resumes read it from the cache instead.
		if (cachedata == null) {
			cachedata = new EnterpriseArchivesCreateEntity();
			if (data != null) {
				cachedata.setCompanyName(data.getCompanyName());
				cachedata.setLicenseNo(data.getRmCode());
				cachedata.setCompanyAgeId(data.getCompanyAgeId());
				cachedata.setCompanyHeadPic(data.getCompanyHeadPic());

				// The record carries only display names for scale, nature, capital and area, so
				// their ids are looked up by name; a name not found in its table gives id 0.
				cachedata.setCompanyScaleId(findScaleId(data.getCompanySize()));
				cachedata.setCompanySize(data.getCompanySize());

				cachedata.setCompanyNatureId(findNatureId(data
						.getCompanyNatureName()));
				cachedata.setCompanyNatureName(data.getCompanyNatureName());

				cachedata
						.setCompanyCapitalId(findCapitalId(data
								.getCompanyCapital()));
				cachedata.setCompanyCapital(data.getCompanyCapital());
				cachedata.setCompanyDate(data.getCompanyDate());

				cachedata.setIndustryParentId(data.getIndustryParentId());
				cachedata.setIndustryId(data.getIndustryId());
				cachedata.setIndustryName(data.getIndustryName());

				cachedata
						.setRecruitmentAreaId(findCityId(data
								.getRecruitmentArea()));
				cachedata.setRecruitmentArea(data.getRecruitmentArea());

				cachedata.setWebAddress(data.getWebAddress());
				cachedata.setCompanySpirit(data.getCompanySpirit());
				cachedata.setSummary(data.getSummary());
				cachedata.setVcrUrl(data.getVcrUrl());
				cachedata.setVcrPicUrl(data.getVcrPicUrl());
				cachedata.setVcrContent(data.getVcrContent());
			}
			CacheUtils.setData(EditEnterpriseActivity.this, cachedata, phone
					+ "_" + "create_enterprise_archives.data");
		}

		// The license section counts as complete only when name, license number and date are all
		// present; otherwise the label switches back to the to-be-completed text and gray color.
		if (cachedata.getCompanyName() != null
				&& !"".equals(cachedata.getCompanyName())
				&& cachedata.getLicenseNo() != null
				&& !"".equals(cachedata.getLicenseNo())
				&& cachedata.getCompanyDate() != null
				&& !"".equals(cachedata.getCompanyDate())) {
			licensePerfect = true;
			tv_license_state.setText(R.string.perfect);
			tv_license_state.setTextColor(getResources().getColor(
					R.color.skyblue2));
		} else {
			licensePerfect = false;
			tv_license_state.setText(R.string.text_to_be_perfect);
			tv_license_state.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

		// Every synopsis field must be present and every id nonzero, so a name that findScaleId
		// and the related lookups could not match (id 0) keeps this section incomplete and blocks
		// saving.
		if (cachedata.getCompanyAgeId() != null
				&& cachedata.getCompanyAgeId() != 0
				&& cachedata.getCompanySize() != null
				&& !"".equals(cachedata.getCompanySize())
				&& cachedata.getCompanyScaleId() != null
				&& cachedata.getCompanyScaleId() != 0
				&& cachedata.getCompanyNatureName() != null
				&& !"".equals(cachedata.getCompanyNatureName())
				&& cachedata.getCompanyNatureId() != null
				&& cachedata.getCompanyNatureId() != 0
				&& cachedata.getCompanyCapital() != null
				&& !"".equals(cachedata.getCompanyCapital())
				&& cachedata.getCompanyCapitalId() != null
				&& cachedata.getCompanyCapitalId() != 0
				&& cachedata.getIndustryName() != null
				&& !"".equals(cachedata.getIndustryName())
				&& cachedata.getIndustryId() != null
				&& cachedata.getIndustryId() != 0
				&& cachedata.getRecruitmentArea() != null
				&& !"".equals(cachedata.getRecruitmentArea())
				&& cachedata.getRecruitmentAreaId() != null
				&& cachedata.getRecruitmentAreaId() != 0
				&& cachedata.getWebAddress() != null
				&& !"".equals(cachedata.getWebAddress())) {
			synopsisPerfect = true;
			tv_synopsis_state.setText(R.string.perfect);
			tv_synopsis_state.setTextColor(getResources().getColor(
					R.color.skyblue2));
		} else {
			synopsisPerfect = false;
			tv_synopsis_state.setText(R.string.text_to_be_perfect);
			tv_synopsis_state.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

		// Video and image sections each depend on one URL field and use the to-be-uploaded text
		// when it is missing.
		if (cachedata.getVcrUrl() != null && !"".equals(cachedata.getVcrUrl())) {
			vcrPerfect = true;
			tv_vcr_state.setText(R.string.perfect);
			tv_vcr_state.setTextColor(getResources().getColor(R.color.skyblue2));
		} else {
			vcrPerfect = false;
			tv_vcr_state.setText(R.string.text_to_be_upload);
			tv_vcr_state
					.setTextColor(getResources().getColor(R.color.text_gray));
		}

		if (cachedata.getCompanyHeadPic() != null
				&& !"".equals(cachedata.getCompanyHeadPic())) {
			imgPerfect = true;
			tv_image_state.setText(R.string.perfect);
			tv_image_state.setTextColor(getResources()
					.getColor(R.color.skyblue2));
		} else {
			imgPerfect = false;
			tv_image_state.setText(R.string.text_to_be_upload);
			tv_image_state.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

	}

	@Override
	protected void initListener() {
		rl_license.setOnClickListener(this);
		rl_job.setOnClickListener(this);
		rl_image.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		rl_vcr.setOnClickListener(this);
		rl_synopsis.setOnClickListener(this);

		// The right title text opens a preview of the current draft, not of the passed record.
		tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {

			@Override
			public void onRightTextClick(TextView tv_right) {
				EnterpriseArchivesActivity.actionStart(
						EditEnterpriseActivity.this, cachedata);
			}
		});
	}

	/**
	 * 保存企业档案信息
	 */
	public void saveEnterpriseArchive(View view) {
		// Order of checks: a missing draft, then an incomplete license, then an incomplete
		// synopsis; each shows a toast and returns before any request is built.
		if (null == cachedata) {
			ToastUtil.showToast(this, "请稍后");
			return;
		}
		if (!licensePerfect) {
			ToastUtil.showToast(this, "营业执照未完善");
			return;
		}
		if (!synopsisPerfect) {
			ToastUtil.showToast(this, "简介未完善");
			return;
		}
		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();

		// Copies the draft into data before sending, so after this line data is non-null and the
		// success callback posts the updated values.
		setCompanyRecordInfoModel(cachedata);

		// Each field of the draft is added as a form body parameter; numeric ids are turned into
		// strings with + "" and null values are passed through unchanged.
		params.addBodyParameter("phoneNo", MyApp.getUserPhone() != null ? MyApp
				.getUserPhone() : null);
		params.addBodyParameter("marketNo",
				MyApp.getAccountInfo().getMarketNO() != null ? (MyApp
						.getAccountInfo().getMarketNO() + "") : null);
		params.addBodyParameter("companyName",
				cachedata.getCompanyName() != null ? cachedata.getCompanyName()
						: null);
		params.addBodyParameter("companyHeadPic",
				cachedata.getCompanyHeadPic() != null ? cachedata
						.getCompanyHeadPic() : null);
		params.addBodyParameter("rmCode", cachedata.getLicenseNo());
		params.addBodyParameter(
				"companyScaleId",
				cachedata.getCompanyScaleId() != null ? cachedata
						.getCompanyScaleId() + "" : null);
		params.addBodyParameter("companySize",
				cachedata.getCompanySize() != null ? cachedata.getCompanySize()
						: null);
		params.addBodyParameter("companyAgeId",
				cachedata.getCompanyAgeId() != null ? cachedata
						.getCompanyAgeId() + "" : null);
		params.addBodyParameter(
				"companyNatureId",
				cachedata.getCompanyNatureId() != null ? cachedata
						.getCompanyNatureId() + "" : null);
		params.addBodyParameter("companyNatureName",
				cachedata.getCompanyNatureName() != null ? cachedata
						.getCompanyNatureName() : null);
		params.addBodyParameter(
				"companyCapitalId",
				cachedata.getCompanyCapitalId() != null ? cachedata
						.getCompanyCapitalId() + "" : null);
		params.addBodyParameter("companyCapital",
				cachedata.getCompanyCapital() != null ? cachedata
						.getCompanyCapital() : null);
		// The stored date is formatted with DateUtil's year-month-day-hour-minute-second pattern
		// rather than sent as a raw number.
		params.addBodyParameter(
				"companyDate",
				cachedata.getCompanyDate() != null ? DateUtil
						.getStringByFormat(cachedata.getCompanyDate(),
								DateUtil.dateFormatYMDHMS) + "" : null);
		params.addBodyParameter("industryParentId",
				cachedata.getIndustryParentId() != null ? cachedata
						.getIndustryParentId() + "" : null);
		params.addBodyParameter("industryId",
				cachedata.getIndustryId() != null ? cachedata.getIndustryId()
						+ "" : null);
		params.addBodyParameter("industryName",
				cachedata.getIndustryName() != null ? cachedata
						.getIndustryName() : null);
		params.addBodyParameter(
				"recruitmentAreaId",
				cachedata.getRecruitmentAreaId() != null ? cachedata
						.getRecruitmentAreaId() + "" : null);
		params.addBodyParameter("recruitmentArea",
				cachedata.getRecruitmentArea() != null ? cachedata
						.getRecruitmentArea() : null);
		params.addBodyParameter("webAddress",
				cachedata.getWebAddress() != null ? cachedata.getWebAddress()
						: null);
		params.addBodyParameter("companySpirit",
				cachedata.getCompanySpirit() != null ? cachedata
						.getCompanySpirit() : null);
		params.addBodyParameter("summary",
				cachedata.getSummary() != null ? cachedata.getSummary() : null);
		params.addBodyParameter("vcrUrl",
				cachedata.getVcrUrl() != null ? cachedata.getVcrUrl() : null);
		params.addBodyParameter("vcrPicUrl",
				cachedata.getVcrPicUrl() != null ? cachedata.getVcrPicUrl()
						: null);
		params.addBodyParameter("vcrContent",
				cachedata.getVcrContent() != null ? cachedata.getVcrContent()
						: null);

		client.send(HttpRequest.HttpMethod.POST,
				"http://app.service.example/com.elmebex.uba.webapp/record/company/recordInfo",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtil.showToast(mContext, "创建失败！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The response body is only logged; any reply that reaches onSuccess is
						// treated as a successful save.
						String json = arg0.result;
						LogUtil.i("info", json);
						UIHelper.toast(mContext, "创建成功");
						if (data != null) {
							// Posts the record filled by setCompanyRecordInfoModel so EventBus
							// subscribers receive the saved values.
							EventBus.getDefault().post(data);
						}
						MyApp.setUserType(2);
						finish();
					}
				});

	}

	/**
	 * Writes each draft field into data, replacing null strings with "" and null numbers with 0 or
	 * 0L, so the model never holds nulls for these fields. The draft's scale, nature, capital and
	 * area ids are not copied; only their names are.
	 */
	private void setCompanyRecordInfoModel(
			EnterpriseArchivesCreateEntity createmodel) {
		if (data == null) {
			data = new CompanyRecordInfoModel();
		}
		data.setCompanyName(createmodel.getCompanyName() != null ? createmodel
				.getCompanyName() : "");
		data.setCompanyHeadPic(createmodel.getCompanyHeadPic() != null ? createmodel
				.getCompanyHeadPic() : "");
		data.setCompanySize(createmodel.getCompanySize() != null ? createmodel
				.getCompanySize() : "");
		data.setCompanyAgeId(createmodel.getCompanyAgeId() != null ? createmodel
				.getCompanyAgeId() : 0);
		data.setCompanyNatureName(createmodel.getCompanyNatureName() != null ? createmodel
				.getCompanyNatureName() : "");
		data.setCompanyCapital(createmodel.getCompanyCapital() != null ? createmodel
				.getCompanyCapital() : "");
		data.setCompanyDate(createmodel.getCompanyDate() != null ? createmodel
				.getCompanyDate() : 0L);
		data.setIndustryParentId(createmodel.getIndustryParentId() != null ? createmodel
				.getIndustryParentId() : 0);
		data.setIndustryId(createmodel.getIndustryId() != null ? createmodel
				.getIndustryId() : 0);
		data.setIndustryName(createmodel.getIndustryName() != null ? createmodel
				.getIndustryName() : "");
		data.setRecruitmentArea(createmodel.getRecruitmentArea() != null ? createmodel
				.getRecruitmentArea() : "");
		data.setWebAddress(createmodel.getWebAddress() != null ? createmodel
				.getWebAddress() : "");
		data.setCompanySpirit(createmodel.getCompanySpirit() != null ? createmodel
				.getCompanySpirit() : "");
		data.setSummary(createmodel.getSummary() != null ? createmodel
				.getSummary() : "");
		data.setVcrUrl(createmodel.getVcrUrl() != null ? createmodel.getVcrUrl()
				: "");
		data.setVcrPicUrl(createmodel.getVcrPicUrl() != null ? createmodel
				.getVcrPicUrl() : "");
		data.setVcrContent(createmodel.getVcrContent() != null ? createmodel
				.getVcrContent() : "");

	}

	@Override
	protected void processClick(View v) {
		// Each section row opens its editor with the current draft; the job and comment rows show
		// only a toast.
		switch (v.getId()) {
		case R.id.rl_name:
			EditAchivesNameActivity.actionStart(mContext, cachedata);
			break;
		case R.id.rl_license:
			EditAchivesLicenseActivity.actionStart(mContext, cachedata);
			break;
		case R.id.rl_synopsis:
			EditSynopsisActivity.actionStart(mContext, cachedata);
			break;
		case R.id.rl_vcr:
			EditCompanyVcrActivity.actionStart(mContext, cachedata);
			break;
		case R.id.rl_image:
			EditCompanyImgActivity.actionStart(mContext, cachedata);
			break;
		case R.id.rl_job:
			ToastUtil.showToast(mContext, "相关职位");
			break;
		case R.id.rl_comment:
			ToastUtil.showToast(mContext, "评论");
			break;
		default:
			break;
		}

	}

	/**
	 * Puts the record under the "data" key that initData reads.
	 */
	public static void actionStart(Context context, CompanyRecordInfoModel data) {
		Intent intent = new Intent(context, EditEnterpriseActivity.class);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}

	public static void actionStart(Context context, UserRecord userRecord) {
		Intent intent = new Intent(context, EditEnterpriseActivity.class);
		intent.putExtra("userRecord", userRecord);
		context.startActivity(intent);
	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditEnterpriseActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 初始化并解析Json文件数据
	 */
	private void initDataBase() {
		// 获取到原始资源文件对应的输入流
		InputStream in = getResources().openRawResource(R.raw.database);

		String json = StreamUtil.readStreamAsStr(in);
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(json);
		JsonObject jsonObj = el.getAsJsonObject();

		JsonArray arr = jsonObj.getAsJsonArray("responseBody");

		try {
			// Parse errors are caught and only printed, so a bad resource leaves mDataBases null,
			// and the check below handles that case.
			mDataBases = new Gson()
					.fromJson(arr,
							new TypeToken<List<DataBase>>() {
							}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		if (mDataBases == null || mDataBases.isEmpty()) {
			ToastUtil.showToast(mContext, "初始化基础数据失败！");
			finish();
			return;
		}

		// Takes three groups by code and drops the first entry of each, so the id lookups search
		// only the entries that remain.
		mEnterpriseScaleDataBases = initDataByCode("1016");
		mEnterpriseScaleDataBases.remove(0);
		mEnterpriseNatureDataBases = initDataByCode("1006");
		mEnterpriseNatureDataBases.remove(0);
		mRegisterCapitalDataBases = initDataByCode("1007");
		mRegisterCapitalDataBases.remove(0);

		// 加载城市信息
		in = getResources().openRawResource(R.raw.cityall);
		json = StreamUtil.readStreamAsStr(in);
		parser = new JsonParser();
		JsonObject cityolObj = parser.parse(json).getAsJsonObject();
		JsonArray cityarr = cityolObj.getAsJsonArray("responseBody");
		try {
			cities = new Gson().fromJson(cityarr, new TypeToken<List<City1>>() {
			}.getType());
			LogUtil.i(TAG, "total cities'size:"+cities.size());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Sub-items are gathered in a separate list and appended after the loop, because adding to
		// cities while iterating it would throw ConcurrentModificationException. Top-level entries
		// stay first, so on a name clash findCityId returns the top-level city.
		List<City1> tempSubCities = new ArrayList<City1>();
		for (City1 city : cities) {
			tempSubCities.addAll(city.getItemes());
		}
		cities.addAll(tempSubCities);
	}

	/**
	 * 根据编码返回资源
	 */
	public List<DataBase> initDataByCode(String code) {
		// Returns a new list, so removing entries from the result leaves the group's own item list
		// unchanged.
		List<DataBase> mDataBases_Result = new ArrayList<DataBase>();

		if (mDataBases == null || mDataBases.isEmpty()) {
			ToastUtil.showToast(mContext, "获取基础数据出错！");
			return mDataBases_Result;
		}

		// Only the first group whose code equals the argument is used; with no match, or with no
		// base data, the result is empty.
		for (DataBase dataBase : mDataBases) {
			if (code.equals(dataBase.getCode())) {
				mDataBases_Result.addAll(dataBase.getItemes());
				break;
			}
		}
		return mDataBases_Result;
	}

	/**
	 * Linear scan by exact name; the matching entry's code string is parsed as the id, so an entry
	 * named like the argument with code "3" gives 3, and no match gives 0.
	 */
	private int findScaleId(String companySize) {
		int id = 0;
		for (DataBase db : mEnterpriseScaleDataBases) {
			if (db.getName().equals(companySize)) {
				id = Integer.parseInt(db.getCode());
				break;
			}
		}
		return id;
	}

	private int findNatureId(String companyNatureName) {
		int id = 0;
		for (DataBase db : mEnterpriseNatureDataBases) {
			if (db.getName().equals(companyNatureName)) {
				id = Integer.parseInt(db.getCode());
				break;
			}
		}
		return id;
	}

	private int findCapitalId(String companyCapital) {
		int id = 0;
		for (DataBase db : mRegisterCapitalDataBases) {
			if (db.getName().equals(companyCapital)) {
				id = Integer.parseInt(db.getCode());
				break;
			}
		}
		return id;
	}

	/**
	 * Matches either the full or the short city name and returns that entry's city code, or 0 when
	 * nothing matches, which leaves the synopsis section incomplete.
	 */
	private int findCityId(String recruitmentArea) {
		int id = 0;
		for (City1 city : cities) {
			if (city.getName().equals(recruitmentArea)
					|| city.getShortName().equals(recruitmentArea)) {
				id = city.getCityCode();
				break;
			}
		}
		return id;
	}

}
