/*
 * Shake-to-discover screen: the accelerometer listener registered in onResume watches for a hard
 * shake, then plays a sound, animates the phone image and posts a request whose endpoint and
 * result type depend on the selected tab. The tab is kept in state as "youyuan", "position" or
 * "person"; processClick switches it, highlights the matching icon and label, and puts the shake
 * picture back in front of the result list. A non-empty reply replaces the picture with the list,
 * filled by the adapter for that tab, and tapping a row opens a detail screen chosen by the same
 * state. The isPlaying flag, cleared by a background thread three seconds later, gates repeated
 * shakes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobAdapter;
import com.elmebex.zhilubaby.adapter.ShakePersonAdapter;
import com.elmebex.zhilubaby.adapter.ShakeYouYuanAdapter;
import com.elmebex.zhilubaby.adapter.TalentAdapter;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.bean.UserSimpleInfo;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseAnimActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeActivity extends BaseAnimActivity implements SensorEventListener {

	private TitleLayout3 tl_title;
	private FrameLayout frameLayout;
	private ImageView iv_shake_shake;
	private ListView xListView;

	private FrameLayout fl_people_youyuan;
	private FrameLayout fl_position;
	private FrameLayout fl_talent;

	private ImageView iv_people_youyuan;
	private ImageView iv_position;
	private ImageView iv_talent;

	private TextView tv_people_youyuan;
	private TextView tv_position;
	private TextView tv_talent;

	/**
	 * Assigned in initData and used by the request callbacks, the adapters and the detail-screen
	 * launches; it is null before initData runs.
	 */
	private Context mContext;

	// 定义Manager对象
	private SensorManager mSensorManager;
	// 摇晃力度阈值
	private final int ROCKPOWER = 15;
	// 定义声音池
	private SoundPool soundPool;
	/**
	 * Sound id returned by SoundPool.load and passed to play on each accepted shake.
	 */
	private int sound_id_1;
	// 记录是否在播放动画或者声音
	boolean isPlaying = false;
	// 标志是显示的什么
	private String state = "youyuan";

	@Override
	protected void initView() {
		// The layout must be set before the findViewById lookups below, which would otherwise
		// return null.
		setContentView(R.layout.activity_shake);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tl_title.setTitle("拍一拍");
		frameLayout = (FrameLayout) findViewById(R.id.shake_frame);
		iv_shake_shake = (ImageView) findViewById(R.id.iv_shake_shake);
		xListView = (ListView) findViewById(R.id.shake_xListView);
		fl_people_youyuan = (FrameLayout) findViewById(R.id.fl_people_youyuan);
		fl_position = (FrameLayout) findViewById(R.id.fl_position);
		fl_talent = (FrameLayout) findViewById(R.id.fl_talent);
		iv_people_youyuan = (ImageView) findViewById(R.id.iv_people_youyuan);
		iv_position = (ImageView) findViewById(R.id.iv_position);
		iv_talent = (ImageView) findViewById(R.id.iv_talent);
		tv_people_youyuan = (TextView) findViewById(R.id.tv_people_youyuan);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_talent = (TextView) findViewById(R.id.tv_talent);
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void initData() {
		mContext = this;
		// 获取系统服务（SENSOR_SERVICE）返回一个SensorManager 对象
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Allows up to 10 simultaneous streams on the system audio stream; load only returns an
		// id, and play does nothing until that sound has finished loading.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		sound_id_1 = soundPool.load(this, R.raw.shake_sound_male, 1);
	}

	@Override
	protected void onResume() {
		// Registered here and removed in onStop, so shakes are only detected while the screen is
		// visible; this relies on initData having already created mSensorManager.
		super.onResume();
		// 从感应器管理器中获得对应的某个感应器
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// 移除监听器
		mSensorManager.unregisterListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 释放声音池
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	// 摇晃感应事件
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the accelerometer is registered, but the type is still checked before the values
		// are read as x, y and z acceleration.
		int type = event.sensor.getType();
		float[] values = event.values;
		// Example: a phone lying flat reads about (0, 0, 9.8), so no axis passes 15 and the event
		// is ignored; a jerk giving x = -17 passes because the absolute value is taken.
		if (type == Sensor.TYPE_ACCELEROMETER) {
			/***
			 * 因为一般正常情况下，任意轴数值最大就在9.8~10之间，只有在用力摇晃手机的时候，
			 * 才会不正常增大或减小。 所以这里我们设置当任一轴有大于15的时候，就说明在激烈摇动手机。
			 */
			if (Math.abs(values[0]) > ROCKPOWER
					|| Math.abs(values[1]) > ROCKPOWER
					|| Math.abs(values[2]) > ROCKPOWER) {
				// 防止多次短时间多次判断成摇动
				if (!isPlaying) {
					// Set before anything else so that the further events of the same burst, which
					// arrive several times a second at SENSOR_DELAY_NORMAL, are dropped.
					isPlaying = true;
					soundPool
							.play(sound_id_1, 0.5f, 0.5f, 0, 0, 1f);
					Animation shake = AnimationUtils.loadAnimation(
							ShakeActivity.this, R.anim.shake); // 加载动画资源文件
					iv_shake_shake.startAnimation(shake); // 给组件播放动画效果
					
					// One request is sent per accepted shake, and its endpoint is chosen by the
					// tab selected at this moment.
					requsetNet();
					
					// The cooldown is time-based and independent of when the request returns, so
					// at most one shake is accepted about every three seconds; an interrupt clears
					// the flag early.
					new Thread() {
						public void run() {
							try {
								Thread.sleep(1000 * 3);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							isPlaying = false;
						};
					}.start();
				}
			}
		}
	}
	/**
	 * Builds a parameter map holding the user's phone number, which the position and person
	 * branches send; the default youyuan branch calls a sendRequest overload that takes no
	 * parameter map. In every branch a non-empty list hides the shake picture and replaces the
	 * list adapter, while a null or empty reply or a failure only shows a toast and leaves the
	 * current view as it was.
	 */
	@SuppressWarnings("serial")
	private void requsetNet(){
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNo", MyApp.getUserPhone());
		if(state.equals("position")){
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/match/sharkItOffCompanyJob",paramters,
					new ObjectCallback<List<JobListModel>>(
							new TypeToken<List<JobListModel>>() {
							}.getType()) {

						@Override
						public void onSuccess(List<JobListModel> data) {
							// A null or empty reply goes to the toast, and the list keeps whatever
							// adapter it already had.
							if (data != null && !data.isEmpty()) {
								xListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								JobAdapter jobAdapter = new JobAdapter(mContext,
										data);
								xListView.setAdapter(jobAdapter);
							}else{
								UIHelper.toast(mContext, "没有摇到职位");
							}
						}

						@Override
						public void onFailure(String errorDesc) {
							UIHelper.toast(mContext, "没有摇到职位");
						}

					});
		}else if(state.equals("person")){
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/match/sharkItOffUserRecord",paramters,
					new ObjectCallback<List<UserRecordList>>(
							new TypeToken<List<UserRecordList>>() {
							}.getType()) {

						@Override
						public void onSuccess(List<UserRecordList> data) {
							if (data != null && !data.isEmpty()) {
								xListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								TalentAdapter talentAdapter = new TalentAdapter(mContext, data);
								xListView.setAdapter(talentAdapter);
							}else{
								UIHelper.toast(mContext, "没有摇到人才");
							}
						}

						@Override
						public void onFailure(String errorDesc) {
							UIHelper.toast(mContext, "没有摇到人才");
						}

					});
		}else{
			// The only request sent without the phone-number parameters built above.
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/friend/findKarmaFriendsInfo",
					new ObjectCallback<List<UserSimpleInfo>>(
							new TypeToken<List<UserSimpleInfo>>() {
							}.getType()) {

						@Override
						public void onSuccess(List<UserSimpleInfo> data) {
							if (data != null && !data.isEmpty()) {
								xListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								ShakeYouYuanAdapter shakeYouYuanAdapter = new ShakeYouYuanAdapter(mContext, data);
								xListView.setAdapter(shakeYouYuanAdapter);
							}else{
								UIHelper.toast(mContext, "没有摇到有缘人");
							}
						}

						@Override
						public void onFailure(String errorDesc) {
							UIHelper.toast(mContext, "没有摇到有缘人");
						}

					});
		}
	}

	@Override
	protected void initListener() {
		fl_people_youyuan.setOnClickListener(this);
		fl_position.setOnClickListener(this);
		fl_talent.setOnClickListener(this);
		// The row's model is read back from the tag of one particular child view: the company
		// picture for jobs, or the nickname or name text for people. When the clicked view is
		// itself of that type, its own tag is used; a null tag opens nothing.
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(state.equals("position")){
					JobListModel jobListModel = null;
					if(view instanceof ImageView){
						jobListModel = (JobListModel) view.getTag();
					}else{
						ImageView iv = (ImageView) view.findViewById(R.id.iv_company_headpic);
						jobListModel = (JobListModel) iv.getTag();
					}
					if (jobListModel != null) {
						JobDetailActivity.actionStart(mContext, jobListModel, "ShakeActivity");
					}
				}else if(state.equals("person")){
					UserRecordList talent = null;
					if(view instanceof TextView){
						talent = (UserRecordList) view.getTag();
					}else{
						TextView tv = (TextView) view.findViewById(R.id.tv_nick_name);
						talent = (UserRecordList) tv.getTag();
					}
					if (talent != null) {
						// Opens the talent detail screen with the record's resume code and the
						// constant 1.
						TalentDetailActivity.actionStart(mContext,talent.getResumesCode(),1);
					}
				}else{
					UserSimpleInfo userSimpleInfo = null;
					if(view instanceof TextView){
						userSimpleInfo = (UserSimpleInfo) view.getTag();
					}else{
						TextView tv = (TextView) view.findViewById(R.id.tv_name);
						userSimpleInfo = (UserSimpleInfo) tv.getTag();
					}
					if (userSimpleInfo != null) {
						// Opens the user's profile, keyed by phone number.
						NetUserInfoActivity.actionStart(mContext, userSimpleInfo.getPhoneNO());
					}
				}
			}
		});
	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	/**
	 * Starts the screen without extras; the initial tab is always youyuan.
	 */
	public static void actionStart(Context context) {
		Intent shake = new Intent(context, ShakeActivity.class);
		context.startActivity(shake);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default transition with the closing animations held in inherited fields,
		// after super has finished the activity.
		overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
	}

	@Override
	protected void showPreviousPage() {
		this.finish();
		overridePendingTransition(activityCloseEnterAnim, activityCloseExitAnim);
	}

	@Override
	protected void showNextPage() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is given to the inherited mDetector first, and normal dispatch still
		// follows, so child views keep receiving touches.
		mDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void processClick(View v) {
		// Any tab click, including a click on the current tab, hides the result list and shows the
		// shake picture, so results from another tab do not stay on screen.
		xListView.setVisibility(View.GONE);
		frameLayout.setVisibility(View.VISIBLE);
		switch (v.getId()) {
		case R.id.fl_people_youyuan:
			iv_people_youyuan
					.setImageResource(R.drawable.ic_shake_people_youyuan_pressed);
			iv_position
					.setImageResource(R.drawable.ic_shake_position_normal);
			iv_talent.setImageResource(R.drawable.ic_shake_talent_normal);
			tv_people_youyuan.setTextColor(getResources().getColor(
					R.color.shake_txt_pressed));
			tv_position.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			tv_talent.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			state = "youyuan";
			break;
		case R.id.fl_position:
			state = "position";
			iv_people_youyuan
					.setImageResource(R.drawable.ic_shake_people_youyuan_normal);
			iv_position
					.setImageResource(R.drawable.ic_shake_position_pressed);
			iv_talent.setImageResource(R.drawable.ic_shake_talent_normal);
			tv_people_youyuan.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			tv_position.setTextColor(getResources().getColor(
					R.color.shake_txt_pressed));
			tv_talent.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			break;
		case R.id.fl_talent:
			iv_people_youyuan
					.setImageResource(R.drawable.ic_shake_people_youyuan_normal);
			iv_position
					.setImageResource(R.drawable.ic_shake_position_normal);
			iv_talent.setImageResource(R.drawable.ic_shake_talent_pressed);
			tv_people_youyuan.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			tv_position.setTextColor(getResources().getColor(
					R.color.shake_txt_normal));
			tv_talent.setTextColor(getResources().getColor(
					R.color.shake_txt_pressed));
			// Only the talent tab installs an adapter at once, while the list is hidden; the other
			// tabs keep the previous adapter until a shake succeeds.
			ShakePersonAdapter perAdaprer = new ShakePersonAdapter(this);
			xListView.setAdapter(perAdaprer);
			state = "person";
			break;
		default:
			break;
		}
	}

}
