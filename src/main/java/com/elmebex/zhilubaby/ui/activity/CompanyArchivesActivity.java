/*
 * Shows a company's profile as four swipeable tabs. initView reads the TbJob passed in the intent
 * and takes its enterprise; only when both are present does it build the tab titles, four
 * fragments and a FragmentPagerAdapter over mFragments. The isEdit flag decides whether the top
 * bar's right-hand 编辑 button appears and on which pages. Tapping that button opens ModelActivity
 * with the enterprise as JSON. A RESETLOADACTION broadcast, registered in initData and given its
 * listener in setListener, closes the screen, and onDestroy undoes both that and the EventBus
 * registration.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.fragment.CompanyArchivesBasic;
import com.elmebex.zhilubaby.ui.fragment.CompanyArchivesVCR;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.interfaceEvent.PagerIndicatorEvent;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CompanyArchivesActivity extends BaseActivity implements BroadCastUtils.OnBroadcastReceiver{

    @GetView(R.id.indicator)
	ViewPagerIndicator indicator;
	@GetView(R.id.viewPager)
	ViewPager viewPager;
	/**
	 * Pages in tab order: basic info, VCR, related positions, comments; the adapter reads this
	 * list directly, so its order must match the titles given to indicator.
	 */
	List<android.support.v4.app.Fragment> mFragments = new ArrayList<android.support.v4.app.Fragment>();
	@GetView(R.id.topbarview)
	MyTopBarView mTopBarView;
	private TbJob tbJob;

	private TbEnterprise tbEnterprise;
	
	/**
	 * Read from the intent extra "isEdit", false when absent; it controls the edit button's label
	 * and visibility.
	 */
	private boolean isEdit;
	/**
	 * Broadcast action that makes this screen finish when received.
	 */
	public static final String RESETLOADACTION = "RESETLOADACTION";
	private BroadCastUtils _BroadCast;
	
	@GetView(R.id.model_text)
	TextView model_text;
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.company_archives);
		mTopBarView = (MyTopBarView) findViewById(R.id.topbarview);
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text,MyTopBarView.LayoutStyle.right);
		Inject.init(this).initView().initClick();
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		EventBus.getInstance().register(this);
		tbJob = (TbJob) mIntent.getSerializableExtra("tbJob");
		// A job without an enterprise leaves tbEnterprise null, which skips all setup below.
		tbEnterprise = tbJob != null ? tbJob.getEnterprise() : null;
		isEdit = mIntent.getBooleanExtra("isEdit", false);
		// Without both objects no tabs, adapter or title are set and the edit label is never
		// written.
		if(tbJob != null && tbEnterprise != null){
			if(!(tbEnterprise.getUserInfoId().intValue() == TbUserInfo.getUserId())){
			    JSONObject params = new JSONObject();
			    params.put("id", tbEnterprise.getId());
			    params.put("userInfoId", TbUserInfo.getUserId());
			}
			mTopBarView.setTitle(tbEnterprise.getEpName());
			List<String> mTitles = new ArrayList<String>();
			mTitles.add("简介");
			mTitles.add("企业VCR");
			mTitles.add("相关职位");
			mTitles.add("评价");
			indicator.setTitles(mTitles);
			final Bundle bundle = new Bundle();
			// The basic and VCR tabs share one Bundle holding the enterprise's JSON form under
			// "tbEnterprise".
			bundle.putSerializable("tbEnterprise", tbEnterprise.toJSON());
			CompanyArchivesBasic companyArchivesBasic = new CompanyArchivesBasic();
			companyArchivesBasic.setArguments(bundle);
			mFragments.add(companyArchivesBasic);
			CompanyArchivesVCR companyArchivesVCR = new CompanyArchivesVCR();
			companyArchivesVCR.setArguments(bundle);
			mFragments.add(companyArchivesVCR);
			// Related-positions tab: a generic list fragment driven by a raw model file, given the
			// current user id, the job's epId and "page" set to "10".
			Fragment positionsFragment = ModelFragmentUtils.init(ListModelFragment.class).put("userInfoId", TbUserInfo.getUserId()+"").put("epId",tbJob.getEpId() + "")
			.put("page", "10").put("FILENAMEMODE", R.raw.relevant_position_listmodel).start();
			mFragments.add(positionsFragment);
			// Comments tab: a list fragment keyed by the enterprise id as "foreignId", also given
			// the enterprise object itself.
			Fragment commentsFragment = ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.company_comment_listmodel).put("foreignId", String.valueOf(tbEnterprise.getId())).put("tbEnterprise", tbEnterprise).start();
			mFragments.add(commentsFragment);
			// Fragments come straight from mFragments, so the page count is its size, 4 here.
			FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

				@Override
				public int getCount() {
					return mFragments.size();
				}

				@Override
				public Fragment getItem(int position) {
					return mFragments.get(position);
				}
			};

			viewPager.setAdapter(mAdapter);
			// With four pages and a limit of 4, every page beside the current one is kept alive.
			viewPager.setOffscreenPageLimit(4);
			IndicatorPageChangeListener indicatorPageChangeListener = new IndicatorPageChangeListener(indicator, viewPager);
			indicatorPageChangeListener.setOnPagerIndicatorEvent(new PagerIndicatorEvent() {
				
				@Override
				public void onPageSlideEvent(int position, float positionOffset, int positionOffsetPixels) {
					// In edit mode the right button shows only on pages 0 and 1 (basic info and
					// VCR) and is hidden on 2 and 3; outside edit mode each slide event hides it.
					// Sliding to index 2 while editing, for example, hides it.
					if(isEdit){
						if(position == 3 || position == 2){
							mTopBarView.getRightLayout().setVisibility(View.GONE);
						} else {
							mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
						}
					} else {
						mTopBarView.getRightLayout().setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onPageIndictorDoubleClick(int position) {
					
				}
				
				@Override
				public void onPageIndictorClick(int position) {
			
				}
			});
			mTopBarView.setOnTopbarListener(this);
			Inject.init(this).initView().initClick();
			// Only edit mode writes the 编辑 label that model_text checks before opening the editor.
			if(isEdit)model_text.setText("编辑");
		}
	}

	@Override
	protected void initData() {
		// _BroadCast must be set here before setListener uses it and onDestroy unregisters it.
		_BroadCast = BroadCastUtils.getInstance(mContext).register(RESETLOADACTION);
	}

	@Override
	protected void setListener() {
		_BroadCast.setOnBroadcastReceiver(this);
	}
	@OnClick(R.id.model_text)
	public void model_text(){
		// The trimmed label must equal 编辑 for the editor to open; the enterprise's JSON goes in as
		// the model's data.
		if(model_text.getText().toString().trim().equals("编辑")){
			ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_companyarchive_model).putIntent("JSONDATAMODEL", tbEnterprise.toJSON()).start();
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the EventBus registration from initView and the broadcast registration from
		// initData before the base class removes the activity.
		EventBus.getInstance().unregister(this);
		_BroadCast.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		finish();
	}
	

	
}
