/*
 * Runs a three-page work-place screen whose pager holds ActiveFragment, JobFragment and
 * TalentFragment in that order, and which opens on page 1. The pager listener keeps mCurrent in
 * step with the selected page, and the search and publish click handlers read mCurrent to choose a
 * screen or dialog. initData relies on views found in initView, and initListener relies on the
 * dialogs built in initData. A ContentObserver registered in initView and removed in onDestroy
 * refreshes unread counts on tabs 1 and 2. Publishing a position or resume POSTs the phone number
 * and coordinates, toasts the reply and posts an EventBus event so subscribers reload.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.JobReloadEventBus;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.bean.TabMsg;
import com.elmebex.zhilubaby.bean.TalentReloadEventBus2;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout2;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.NoticeProvider;
import com.elmebex.zhilubaby.ui.fragment.ActiveFragment;
import com.elmebex.zhilubaby.ui.fragment.JobFragment;
import com.elmebex.zhilubaby.ui.fragment.TalentFragment;
import com.elmebex.zhilubaby.util.AppUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.IndicatorTabsTips;
import com.elmebex.zhilubaby.widget.MainTabAddPopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class MainTabWorkPlaceActivity extends BaseActivity {

	private static final String TAG = MainTabWorkPlaceActivity.class.getSimpleName();

	/**
	 * Its visibility depends on both the user type and the current page, and clicking it acts on
	 * the page held in mCurrent.
	 */
	private TextView tv_publish;
	private MainPagerAdapter mAdapter;
	private ViewPager mViewpager;

	private Context mContext;
	private TitleLayout2 tl_main_tab_title;

	private IndicatorTabsTips indicator_tabs;

	/**
	 * All three dialogs are built once in initData and reused; each button dismisses its dialog
	 * before acting.
	 */
	private AlertDialog dialogPublishActive;
	private AlertDialog dialogPublishPosition;
	private AlertDialog dialogPublishResume;

	private JobFragment mJobFragment;
    private TalentFragment mTalentFragment;
	
	/**
	 * Handler() binds to the looper of the thread that constructs the activity, so onChange runs
	 * there and may touch the tab indicator.
	 */
	private MyObserver mMyObserver = new MyObserver(new Handler());
	
	
	/**
	 * List index equals tab index, and both switch statements depend on this order.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Index of the selected page: set to 1 in initData, updated in onPageSelected and read by the
	 * click handlers.
	 */
	private int mCurrent = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_main_tab_workplace);

		tl_main_tab_title = (TitleLayout2) findViewById(R.id.tl_main_tab_title);
		indicator_tabs = (IndicatorTabsTips) findViewById(R.id.indicator_tabs);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		// notifyForDescendants is true, so a change to any URI under Notice_URI triggers the
		// observer; it stays registered until onDestroy.
		getContentResolver().registerContentObserver(NoticeProvider.Notice_URI, true, mMyObserver);  
	}

	

	@Override
	protected void initData() {
		// Set here rather than in initView; the dialogs and request callbacks below use it, so
		// they must be created after this line.
		mContext = this;
		fragments.add(new ActiveFragment());
		mJobFragment = new JobFragment();
		fragments.add(mJobFragment);
	    mTalentFragment = new TalentFragment();
		fragments.add(mTalentFragment);

		mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		mViewpager.setAdapter(mAdapter);

		// Tab order matches the fragment order; the 0 is an initial count that update() replaces
		// later.
		List<TabMsg> tabMsg = new ArrayList<TabMsg>();
		tabMsg.add(new TabMsg("\u52a8\u6001", 0));
		tabMsg.add(new TabMsg("\u804c\u4f4d", 0));
		tabMsg.add(new TabMsg("\u4eba\u624d", 0));

		indicator_tabs.setTabs(tabMsg, mViewpager);
		mCurrent = 1;
		indicator_tabs.setSelectedItem(mCurrent);
		mViewpager.setCurrentItem(mCurrent);

		// Same rule as case 1 below: hidden only for type 1, visible for type 2 and for any other
		// value.
		int type = MyApp.getUserType();
		if (type == 2) {
			tv_publish.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			tv_publish.setVisibility(View.GONE);
		} else {
			tv_publish.setVisibility(View.VISIBLE);
		}


		// With three pages, a limit of 3 keeps every fragment attached, so switching tabs never
		// recreates one.
		mViewpager.setOffscreenPageLimit(3);

		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrent = position;
				// Read on each selection, so a change in MyApp's user type is picked up at the
				// next page change.
				int type = MyApp.getUserType();

				switch (mCurrent) {

				case 0: // tab动态
					// INVISIBLE rather than GONE keeps the search button's space in the title bar
					// on page 0.
					tl_main_tab_title.getSearchBtn().setVisibility(View.INVISIBLE);
					tv_publish.setVisibility(View.VISIBLE);
					break;

				case 1: // tab职位
					tl_main_tab_title.getSearchBtn().setVisibility(View.VISIBLE);
					if (type == 2) {
						tv_publish.setVisibility(View.VISIBLE);
					} else if (type == 1) {
						tv_publish.setVisibility(View.GONE);
					} else {
						tv_publish.setVisibility(View.VISIBLE);
					}
					break;
					

				case 2:	//人才
					tl_main_tab_title.getSearchBtn().setVisibility(View.VISIBLE);
					// The reverse of page 1: hidden only for type 2, visible for type 1 and any
					// other value.
					if (type == 1) {
						tv_publish.setVisibility(View.VISIBLE);
					} else if (type == 2) {
						tv_publish.setVisibility(View.GONE);
					} else {
						tv_publish.setVisibility(View.VISIBLE);
					}
					
					break;
					
				}
				// All three pager callbacks are forwarded so the indicator follows swipes as well
				// as taps.
				indicator_tabs.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				indicator_tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				indicator_tabs.onPageScrollStateChanged(state);

			}
		});
		
		// These need mContext set above, and they must exist before a publish click calls show().
		initPublishActiveDialog();
		initPublishPositionDialog();
		initPublishResumeDialog();
		
		// Sets the first counts; later refreshes come from MyObserver.
		setMicroChatTabUnreadMsgCount();
	}

	@Override
	protected void initListener() {

		tl_main_tab_title.setOnSearchBtnClickListener(new TitleLayout2.OnSearchBtnClickListener() {

			@Override
			public void OnSearchBtnClick(ImageView iv_search) {
				// Page 0 has no case, so a click there does nothing.
				switch (mCurrent) {

				case 1:
					SearchJobActivity.actionStart(mContext);
					break;
				case 2:
					SearchTalentActivity.actionStart(mContext);
					break;
				}
			}
		});

		tl_main_tab_title.setOnAddBtnClickListener(new TitleLayout2.OnAddBtnClickListener() {

			@Override
			public void OnAddBtnClick(ImageView iv_add) {

				MainTabAddPopWindow addPopWindow = new MainTabAddPopWindow(MainTabWorkPlaceActivity.this);
				addPopWindow.showPopupWindow(iv_add);
			}
		});

		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For example, on page 2 with user type 2 nothing happens; on page 1 with type 1
				// the button is GONE, so this handler is not reached.
				switch (mCurrent) {

				case 0: // 动态
					PublishActiveActivity.actionStart(mContext);
					break;

				case 1: // 职位
					dialogPublishPosition.show();
					break;

				case 2: // 人才
					if (MyApp.getUserType() != 2)
						dialogPublishResume.show();
					break;

				}

			}
		});
	}

	@Override
	protected void processClick(View v) {

	}

	@Override
	protected void onDestroy() {

		// 释放视频播放
		MediaHelp.release();
		getContentResolver().unregisterContentObserver(mMyObserver);
		super.onDestroy();

	}

	private void initPublishActiveDialog() {
		View view = View.inflate(mContext, R.layout.dialog_publish_active, null);
		Button bt_pic_text = (Button) view.findViewById(R.id.bt_pic_text);
		Button bt_video = (Button) view.findViewById(R.id.bt_video);
		bt_pic_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishActive.dismiss();
				PublishActiveActivity.actionStart(mContext);
			}
		});

		bt_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishActive.dismiss();
				PublishVideoActiveActivity.actionStart(mContext);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		dialogPublishActive = builder.create();
		// Tapping outside closes the dialog without starting either screen.
		dialogPublishActive.setCanceledOnTouchOutside(true);
	}
	
	private void initPublishPositionDialog() {
		View view = View.inflate(mContext, R.layout.dialog_publish_position, null);
		Button bt_publish_position = (Button) view.findViewById(R.id.bt_publish_position);
		Button bt_edit_position = (Button) view.findViewById(R.id.bt_edit_position);
		bt_publish_position.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishPosition.dismiss();
				publishPosition();
			}
		});
		
		bt_edit_position.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishPosition.dismiss();
				// Long.parseLong throws NumberFormatException if the stored phone string is null
				// or not a plain decimal number.
				EnterprisePositionActivity.actionStart(mContext,Long.parseLong(MyApp.getUserPhone()));
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		dialogPublishPosition = builder.create();
		dialogPublishPosition.setCanceledOnTouchOutside(true);
	}
	
	private void initPublishResumeDialog() {
		View view = View.inflate(mContext, R.layout.dialog_publish_talent, null);
		Button bt_publish_resume = (Button) view.findViewById(R.id.bt_publish_resume);
		Button bt_edit_resume = (Button) view.findViewById(R.id.bt_edit_resume);
		
		bt_publish_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishResume.dismiss();
				publishResume();
			}
		});
		
		bt_edit_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPublishResume.dismiss();
				EditResumeActivity.actionStart(mContext);
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		dialogPublishResume = builder.create();
		dialogPublishResume.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Without a network it only toasts and returns, so no request or reload event happens.
	 */
	private void publishResume() {
		if (!AppUtil.isNetworkAvailable(mContext)) {
			UIHelper.toast(mContext, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
			return;
		}

		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		// Coordinates come from the application's stored point; the +"" turns whatever number the
		// getters return into its string form.
		MyPointMsg pointMsg = DemoApplication.getInstance().getPointMsg();
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("longitude", pointMsg.getLongitude()+ "");
		paramters.put("latitude", pointMsg.getLatitude()+ "");

		// The Gson output is used only for the log line.
		Gson gson = new GsonBuilder().create();
		LogUtil.e(TAG, gson.toJson(paramters));

		// The TypeToken makes the callback deliver the response body as a String, which is shown
		// to the user as is.
		httpUtil.sendRequest(RequestMethod.POST, "https://api.workplace.example/com.elmebex.uba.webapp/record/user/publistUserRecord", paramters, new ObjectCallback<String>(new TypeToken<String>() {
		}.getType()) {

			@Override
			public void onSuccess(String data) {
				
				UIHelper.toast(mContext, data);
				// Subscribers to TalentReloadEventBus2 are told to reload only on success; failure
				// just shows the error text.
				EventBus.getDefault().post(new TalentReloadEventBus2());
				

			}

			@Override
			public void onFailure(String errorDesc) {
				UIHelper.toast(mContext, errorDesc);

			}
		});
	}
	
	
	/**
	 * Same flow as publishResume, but with the job endpoint, and on success it posts
	 * JobReloadEventBus.
	 */
	private void publishPosition(){

		if (!AppUtil.isNetworkAvailable(mContext)) {
			UIHelper.toast(mContext, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
			return;
		}

		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		MyPointMsg pointMsg = DemoApplication.getInstance().getPointMsg();
		paramters.put("phoneNo", MyApp.getUserPhone());
		paramters.put("longitude", pointMsg.getLongitude()+ "");
		paramters.put("latitude", pointMsg.getLatitude()+ "");

		Gson gson = new GsonBuilder().create();
		LogUtil.e(TAG, gson.toJson(paramters));

		httpUtil.sendRequest(RequestMethod.POST, "https://api.workplace.example/com.elmebex.uba.webapp/jobs/publistCompanyJob", paramters, new ObjectCallback<String>(new TypeToken<String>() {
		}.getType()) {

			@Override
			public void onSuccess(String data) {
				
				UIHelper.toast(mContext, data);
				
				EventBus.getDefault().post(new JobReloadEventBus());

			}

			@Override
			public void onFailure(String errorDesc) {
				UIHelper.toast(mContext, errorDesc);

			}
		});
	}
	
	/**
	 * Counts are read only when a phone number is stored: the "3" query feeds tab 1 and the "2"
	 * query feeds tab 2, while tab 0 is never updated.
	 */
	private void setMicroChatTabUnreadMsgCount(){
		if(MyApp.getUserPhone() != null){
		// A new NoticeProvider is created directly for each query instead of going through the
		// ContentResolver.
		int positionCount = new NoticeProvider().querySysNoRead("3");
		// Skips the update while the indicator view has not yet been found.
		if (indicator_tabs != null) {
			indicator_tabs.update(1, positionCount);
		}
		int talentCount = new NoticeProvider().querySysNoRead("2");
		if (indicator_tabs != null) {
			indicator_tabs.update(2, talentCount);
		}
		}

	}
	
	
	/**
	 * Both onChange overloads do the same refresh, so it runs whichever form the platform calls.
	 */
	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			setMicroChatTabUnreadMsgCount();
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			setMicroChatTabUnreadMsgCount();
		}
	}
	

}
