/*
 * Fills a company profile screen: a photo grid, a star rating and text fields such as size,
 * capital, founding date and summary. Data reaches onEvent two ways. initData replays the host
 * EnterpriseArchivesActivity's cached model if it already exists. EventBus also delivers models,
 * but only between onStart and onStop, since registration happens only in that window. The
 * fragment must be hosted by EnterpriseArchivesActivity, because initData casts its activity to
 * that type.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveDetailsPicAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.ui.activity.EnterpriseArchivesActivity;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

/**
 * 企业档案的基本信息详情
 */
public class EnterpriseArchivesBasicFragment extends BaseFragment {
	private static final String TAG = EnterpriseArchivesBasicFragment.class.getSimpleName();
	private NoScrollGridView gv_pic;
	private TextView tv_company_name;
	private RatingBar rb_star_level;
	private TextView tv_company_size;
	private TextView tv_company_nature_name;
	private TextView tv_company_capital;
	private TextView tv_company_date;
	private TextView tv_industry_name;
	private TextView tv_recruitment_area;
	private TextView tv_web_address;
	private TextView tv_company_spirit;
	private TextView tv_summary;
	private CompanyRecordInfoModel companyRecordInfoModel;
 
	/**
	 * Registering here and unregistering in onStop means events posted while the fragment is
	 * stopped are not received. initData's cache read covers data that arrived earlier.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Stores the given bundle as the fragment's arguments. Nothing in this class reads them.
	 */
	public static EnterpriseArchivesBasicFragment newInstance(Bundle args) {
		EnterpriseArchivesBasicFragment enterpriseArchivesBasicFragment = new EnterpriseArchivesBasicFragment();
		enterpriseArchivesBasicFragment.setArguments(args);
		return enterpriseArchivesBasicFragment;
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//初始化视图
		View view = inflater.inflate(R.layout.fragment_enterprise_basic, null);
		//图片
		gv_pic = (NoScrollGridView) view.findViewById(R.id.gv_pic);
		//公司的星级
		rb_star_level = (RatingBar) view.findViewById(R.id.rb_star_level);
		//公司名称
		tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		//公司规模
		tv_company_size = (TextView) view.findViewById(R.id.tv_company_size);
		//公司性质
		tv_company_nature_name = (TextView) view.findViewById(R.id.tv_company_nature_name);
		//注册资金
		tv_company_capital = (TextView) view.findViewById(R.id.tv_company_capital);
		//成立时间
		tv_company_date = (TextView) view.findViewById(R.id.tv_company_date);
		//所属行业
		tv_industry_name = (TextView) view.findViewById(R.id.tv_industry_name);
		//招聘地区
		tv_recruitment_area = (TextView) view.findViewById(R.id.tv_recruitment_area);
		//公司网址
		tv_web_address = (TextView) view.findViewById(R.id.tv_web_address);
		//公司精神
		tv_company_spirit = (TextView) view.findViewById(R.id.tv_company_spirit);
		//公司简介
		tv_summary = (TextView) view.findViewById(R.id.tv_summary);
		return view;
	}

	@Override
	protected void initListener() {

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// Picks up a model the activity loaded before this fragment could receive events. If the
		// cache is still null, the screen waits for a later event.
		if (((EnterpriseArchivesActivity) getActivity()).cachedata != null) {
			//在activity界面经过了网络请求 这个地方就会有值 这时候进行企业档案基本信息的赋值
			onEvent(((EnterpriseArchivesActivity) getActivity()).cachedata);
		}
	}

	/**
	 * 接收网络请求传递的数据来初始化企业档案的基本信息
	 * @param companyRecordInfoModel 网络请求的数据
	 */
	public void onEvent(CompanyRecordInfoModel companyRecordInfoModel) {
		// A null model changes nothing. Every field below is written only when it is non-null, so
		// a later model that is missing a field keeps the earlier text for it.
		if (companyRecordInfoModel != null) {
			//判断公司有没有设置头和照片，如果设置了就显示出来
			if (!StringUtils.isEmpty(companyRecordInfoModel.getCompanyHeadPic())) {
				//设置头照片
				final String images = companyRecordInfoModel.getCompanyHeadPic();
				// Photo paths are joined with ";". For example, "a.jpg;b.jpg" gives two grid
				// cells.
				String[] pics = images.split(";");
				//初始化adapter来显示图片
				ActiveDetailsPicAdapter activePicAdapter = new ActiveDetailsPicAdapter(mContext, pics);
				gv_pic.setAdapter(activePicAdapter);
				//gv_pic注册点击监听到图片的详情页面
				gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The pager receives the tapped index and the whole joined string, not the
						// split array.
						ImagePagerActivity.actionStart(mContext, position, images);
					}
				});
			}
			//向视图中绑定数据
			//公司名
			if (companyRecordInfoModel.getCompanyName() != null) {
				tv_company_name.setText(companyRecordInfoModel.getCompanyName());
			}
			//星级
			if (companyRecordInfoModel.getStarLevel() != null) {
				// The star level is a boxed value; the null check keeps unboxing from throwing.
				rb_star_level.setRating(companyRecordInfoModel.getStarLevel());
			}
			//规模
			if (companyRecordInfoModel.getCompanySize() != null) {
				tv_company_size.setText(companyRecordInfoModel.getCompanySize());
			}
			//公司性质
			if (companyRecordInfoModel.getCompanyNatureName() != null) {
				tv_company_nature_name.setText(companyRecordInfoModel.getCompanyNatureName());
			}
			//注册资金
			if (companyRecordInfoModel.getCompanyCapital() != null) {
				tv_company_capital.setText(companyRecordInfoModel.getCompanyCapital());
			}
			//成立时间
			if (companyRecordInfoModel.getCompanyDate() != null) {
				// The raw date is formatted by DateUtil.getChineseDateStr before display.
				tv_company_date.setText(DateUtil.getChineseDateStr(companyRecordInfoModel.getCompanyDate()));
			}
			//所属行业
			if (companyRecordInfoModel.getIndustryName() != null) {
				tv_industry_name.setText(companyRecordInfoModel.getIndustryName());
			}
			//招聘地区
			if (companyRecordInfoModel.getRecruitmentArea() != null) {
				tv_recruitment_area.setText(companyRecordInfoModel.getRecruitmentArea());
			}
			//公司网址
			if (companyRecordInfoModel.getWebAddress() != null) {
				tv_web_address.setText(companyRecordInfoModel.getWebAddress());
			}
			//企业精神
			if (companyRecordInfoModel.getCompanySpirit() != null) {
				tv_company_spirit.setText(companyRecordInfoModel.getCompanySpirit());
			}
			//公司简介
			if (companyRecordInfoModel.getSummary() != null) {
				tv_summary.setText(companyRecordInfoModel.getSummary());
			}
		}
	}

	@Override
	protected void processClick(View v) {

	}
}
