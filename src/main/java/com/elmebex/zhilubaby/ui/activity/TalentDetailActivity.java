/*
 * Shows a talent's resume in five swipeable tabs: it fetches the record from the server and posts
 * it on EventBus. initView inflates the views and opens a loading dialog. initData builds the
 * tabs, reads resumesCode and the "from" mode, and then starts findRecordInfo. initListener wires
 * the send-message, store and follow-or-edit actions. The fetched UserRecordInfoModel is kept in a
 * field that send-message and follow need, so those two do nothing until a fetch succeeds. A fetch
 * can be repeated by the static state flag on resume or by a TalentReloadEventBus event.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.EventBusUserRecord;
import com.elmebex.zhilubaby.bean.EventBusVideoSuperPlayer;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.TalentReloadEventBus;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.fragment.TalentBasicFragment;
import com.elmebex.zhilubaby.ui.fragment.TalentCommentFragment;
import com.elmebex.zhilubaby.ui.fragment.TalentEductionFragment;
import com.elmebex.zhilubaby.ui.fragment.TalentSkillFragment;
import com.elmebex.zhilubaby.ui.fragment.TalentVcrFragment;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.IndicatorTabs;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class TalentDetailActivity extends BaseActivity {
	private static final String TAG=TalentDetailActivity.class.getSimpleName();
	private TitleLayout6 tl_title;
	private View v_line;
	private Button bt_sendmsg;//发消息
	private Button bt_storage;//收藏
	private IndicatorTabs indicator_tabs;
	private ViewPager mViewpager;
	private MainPagerAdapter mAdapter;
	
	private Context mContext;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Index of the selected tab; it starts at 0 and the page listener updates it.
	 */
	private int mCurrent=0;
	/**
	 * Stays null when the activity is started without the extra. String.valueOf then sends it in
	 * every request as the text "null".
	 */
	private Integer resumesCode;//人才code		
	/**
	 * Any value other than 0 makes a tap on the right title text open the editor instead of
	 * following.
	 */
	private int from=0;//0:关注,1:编辑,2:不显示右上角按钮
	private ProgressDialog progressDialog;
	private UserRecordInfoModel userRecordInfoModel;
	/**
	 * Static, so actionStart can set it before any instance exists, and every instance shares it.
	 * It keeps its value until the next actionStart call, so with 1 every resume fetches again.
	 */
	public static int state;//为1时onResume重新加载数据
	private LoadDialog loadingDialog;
	
	@Override 
	protected void onResume() {
		if(state==1){
			findRecordInfo();
		}
		super.onResume();
	}
	@Override
	protected void initView() {
		setContentView(R.layout.activity_talent_detail);
		mContext=this;
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		v_line = findViewById(R.id.v_line);
		bt_sendmsg = (Button) findViewById(R.id.bt_sendmsg);
		bt_storage = (Button) findViewById(R.id.bt_storage);
		indicator_tabs = (IndicatorTabs) findViewById(R.id.indicator_tabs);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		
		// Shown as soon as the views exist; only the findRecordInfo callbacks and onDestroy
		// dismiss it.
		loadingDialog = DialogUtils.showLoadingDialog(mContext,"正在加载中...");//加载对话框
	}
	@Override
	protected void initData() {
		initProgressDialog();
			//判断用户类型显示收藏按钮
			if(MyApp.getUserType()==2){//只有企业用户才显示收藏按钮
				v_line.setVisibility(View.VISIBLE);
				bt_storage.setVisibility(View.VISIBLE);
			}else{
				v_line.setVisibility(View.GONE);
				bt_storage.setVisibility(View.GONE);
			}
			// actionStart(Context) puts no extras, so this is null on that path.
			resumesCode=(Integer)getIntent().getSerializableExtra("resumesCode");
		// Registration lets onEvent(TalentReloadEventBus) receive reload events; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		
		//创建5个Fragment
		fragments.add(new TalentBasicFragment());
		fragments.add(new TalentEductionFragment());
		fragments.add(new TalentSkillFragment());
		fragments.add(new TalentVcrFragment());
		// Only the comment tab gets resumesCode as an argument; the other four fragments are
		// created without arguments.
		TalentCommentFragment talentCommentFragment = new TalentCommentFragment();
		Bundle b = new Bundle();
		b.putSerializable("resumesCode", resumesCode);
		talentCommentFragment.setArguments(b);
		fragments.add(talentCommentFragment);
		// Fragment order here must match the tab titles passed to setTabs, position by position.
		mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		//viewpager绑定adapter
		mViewpager.setAdapter(mAdapter);
		//indicator初始化
		indicator_tabs.setTabsTextSize(14f);
		indicator_tabs.setTabs(new String[]{"基本信息","个人经历","技能描述","个人VCR","评论"}, mViewpager);
		indicator_tabs.setSelectedItem(mCurrent);
		// With five pages, a limit of 4 keeps every page created whichever tab is showing.
		mViewpager.setOffscreenPageLimit(4);

		//右上角按钮:0关注,1编辑,2不显示
		from=getIntent().getIntExtra("from", 0);
		switch (from) {
		case 0:
			// Mode 0 only makes the right text visible; its follow label is filled in after the
			// fetch from isClosely.
			tl_title.getRightText().setVisibility(View.VISIBLE);
			
			break;
		case 1:
			tl_title.setRightText("编辑");
			break;
		case 2:
			tl_title.getRightText().setVisibility(View.GONE);
			bt_storage.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
		findRecordInfo();//请求数据
	}
	/**
	 * Spinner shared by the store and follow requests. Touching outside does not close it, and the
	 * key listener consumes Back, so it stays up until a callback dismisses it.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return keyCode==KeyEvent.KEYCODE_BACK;
			}
		});
	}
	/**
	 * POSTs resumesCode and the current user's phone. A non-null result is stored, adjusts the
	 * title and buttons, and is then posted on EventBus. A null result only dismisses the loading
	 * dialog.
	 */
	private void findRecordInfo() {
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters=new HashMap<String, String>();
		paramters.put("resumesCode", String.valueOf(resumesCode));
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
		
		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
		httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/record/user/findRecordInfoByResumes", paramters,
						  new ObjectCallback<UserRecordInfoModel>(new TypeToken<UserRecordInfoModel>() {}.getType()) {
					@Override
					public void onSuccess(UserRecordInfoModel data) {
						// 隐藏对话框
						loadingDialog.dismiss();
						
						if(data!=null){
							userRecordInfoModel=data;
							// Both sides are compared as strings. When the record belongs to the
							// current user, the send-message button is hidden.
							if(String.valueOf(data.getPhoneNo()).equals(MyApp.getAccountInfo().getPhoneNO())){//自己的详情界面不能对自己发消息
								bt_sendmsg.setVisibility(View.GONE);
							}
							
							if(data.getUserName()!=null){
								tl_title.setTitle(data.getUserName());
							}
							//判断是否关注
							if(from==0){
								// A null isClosely is treated like 0 and shows the unfollowed
								// label.
								if(data.getIsClosely()!=null){//0 :未关注；1：已关注
									int isClosely = data.getIsClosely();
									if(isClosely==0){
										tl_title.setRightText("关注");
									}else{
										tl_title.setRightText("已关注");
									}
								}else{
									tl_title.setRightText("关注");
								}
							//判断是否是编辑
							}else if(from==1){
								tl_title.setRightText("编辑");
							}
							// Posted after the screen's own fields are set; subscribers whose
							// onEvent takes UserRecordInfoModel receive it.
							EventBus.getDefault().post(data);
						}
					}
					@Override
					public void onFailure(String errorDesc) {
						UIHelper.toast(mContext, "请稍候重试");
						// 隐藏对话框
						loadingDialog.dismiss();
					}
		});
	}
	@Override
	protected void initListener() {
		//发消息
		bt_sendmsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until a fetch has stored the record.
				if(userRecordInfoModel!=null){
					ChatActivity.actionStart(mContext, userRecordInfoModel.getNickName(),String.valueOf(userRecordInfoModel.getPhoneNo()), userRecordInfoModel.getHeadPic(), 1,false);
				}
			}
		});
		//收藏
		bt_storage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				storageResume();
			}
		});
		//右上角按钮:关注或编辑
		tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
			@Override
			public void onRightTextClick(TextView tv_right) {
				if(from==0){
					focus();
				}else{
					// In edit mode the editor opens only when a resumesCode was passed in.
					if(resumesCode!=null){
						EditResumeActivity.actionStart(TalentDetailActivity.this,String.valueOf(resumesCode));
					}
				}
			}
		});
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Posted on every page change, before the indicator is updated.
				EventBus.getDefault().post(new EventBusVideoSuperPlayer());//切换界面释放播放器
				mCurrent=position;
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
	}
	/**
	 * 收藏
	 */
	private void storageResume() {
		// Only user type 2 may store; other types get a toast and no request is sent.
		if(MyApp.getUserType()!=2){//只有企业用户才能收藏简历
			UIHelper.toast(mContext, "只有企业用户才可以收储简历！");
		}else{
			progressDialog.show();
			Map<String, String> paramters = new HashMap<String, String>();
			paramters.put("resumesCode", String.valueOf(resumesCode));
			paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
			paramters.put("deliverFlag", String.valueOf(0));//0 收藏
			
			HttpUtil httpUtil = HttpUtil.getInstance(mContext);
			LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/deliver/deliOrCollResumeInfo", paramters,
					new ObjectCallback<String>(new TypeToken<String>() {
					}.getType()) {
						@Override
						public void onSuccess(String data) {
							progressDialog.dismiss();
							UIHelper.toast(mContext, "收储成功");
							if(userRecordInfoModel!=null){
								// After a successful store, the resume owner gets a system notice
								// naming the current user. The notice is skipped if the record
								// never loaded.
								MsgUtils.sendNoticeMsg(userRecordInfoModel.getPhoneNo()+"","您的简历已被\""+MyApp.getNick()+"\"处理\n处理结果:已被收储\n请前往影子-->企业反馈中进行查看","SYSTEXT",1,null);
							}
						}
						@Override
						public void onFailure(String errorDesc) {
							progressDialog.dismiss();
							UIHelper.toast(mContext, errorDesc);
						}
			});
		}
		
		
	}
	//收到刷新事件后重新加载数据
	public void onEvent(TalentReloadEventBus reloadEventBus) {
		findRecordInfo();
	}
	/**
	 * 关注/取消关注
	 */
	private void focus() {
		int userType = MyApp.getUserType();
		// User type 0 has no profile yet and cannot follow. Otherwise a loaded record is required,
		// because its phone number is sent as toPhoneNo.
		if(userType==0){
			UIHelper.toast(mContext, "请先创建个人简历或企业档案！");
		}else if(userRecordInfoModel!=null){
			int msgType=3;//关注
			progressDialog.show();
			Map<String, String> paramters = new HashMap<String, String>();
			paramters.put("resumesCode", String.valueOf(resumesCode));//简历code
			paramters.put("msgType", String.valueOf(msgType));
			paramters.put("marketNo",String.valueOf(MyApp.getAccountInfo().getMarketNO()));
			paramters.put("phoneNo",String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
			paramters.put("toPhoneNo",String.valueOf(userRecordInfoModel.getPhoneNo()));
			paramters.put("fromType", userType+"");//来自类型、 0：未知1：个人 2：企业
			paramters.put("toType",2+"");//目标类型 、 0：未知1：个人 2：企业
			HttpUtil httpUtil = HttpUtil.getInstance(mContext);
			LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
			httpUtil.sendRequest(RequestMethod.POST, "http://app.example/webapp/record/user/recordCommentInfo", paramters,
										  new ObjectCallback<Status>(new TypeToken<Status>() {}.getType()) {
							@Override
							public void onSuccess(Status data) {
								progressDialog.dismiss();
								if (data != null) {
									// A status of 0 shows the followed label; any other value
									// shows the unfollowed one.
									if(data.getStatus()==0){
										tl_title.setRightText("已关注");
									}else{
										tl_title.setRightText("关注");
									}
									// Tells other subscribers the follow result for this resume,
									// with msgType 3 marking a follow.
									EventBusUserRecord eventBusUserRecord = new EventBusUserRecord();
									eventBusUserRecord.msgType=3;
									eventBusUserRecord.resumeCode=resumesCode;
									eventBusUserRecord.Status=data;
									EventBus.getDefault().post(eventBusUserRecord);
								}
							}
							@Override
							public void onFailure(String errorDesc) {
								progressDialog.dismiss();
								tl_title.setRightEnable(true);
								ToastUtil.showToast(mContext, "加载失败");
							}
				});
		}
	}
	@Override
	protected void processClick(View v) {

	}
	/**
	 * Resets state to 0 so resumes do not fetch again; from picks the title action (0 follow, 1
	 * edit, 2 none).
	 */
	public static void actionStart(Context context, Integer resumesCode,int from) {
		state=0;
		Intent intent = new Intent(context, TalentDetailActivity.class);
		intent.putExtra("resumesCode",resumesCode);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}
	
	/**
	 * Sets state to 1 and passes no extras, so resumesCode is null and from defaults to 0.
	 */
	public static void actionStart(Context context) {
		state=1;
		Intent intent = new Intent(context, TalentDetailActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before the activity goes away; unregistering runs after
		// super.onDestroy.
		loadingDialog.dismiss();
		progressDialog.dismiss();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
}
