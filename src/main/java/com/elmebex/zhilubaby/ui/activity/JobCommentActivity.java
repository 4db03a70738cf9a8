/*
 * Shows a job's comments, likes, follows and relays as four swipeable tabs whose labels carry
 * counts, and lets the user post a comment. initData reads the JobListModel that actionStart puts
 * in the intent, seeds the four counters from it, builds one fragment per tab and registers with
 * EventBus. A comment travels from the dialog's send callback to submitComment, which on success
 * bumps the comment count, notifies the job's publisher and posts an EventBusJob carrying the new
 * comment. Count changes from elsewhere arrive in onEvent, and both paths redraw the labels
 * through refreshIndicat, which keeps the selected tab tracked in current.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordCommentList;
import com.elmebex.zhilubaby.bean.EvenbusCompanyRecordComment;
import com.elmebex.zhilubaby.bean.EventBusJob;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.fragment.JobCommentFragment;
import com.elmebex.zhilubaby.ui.fragment.JobFocusFragment;
import com.elmebex.zhilubaby.ui.fragment.JobRelayFragment;
import com.elmebex.zhilubaby.ui.fragment.JobTopFragment;
import com.elmebex.zhilubaby.util.CommentDialog;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.IndicatorTabs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 职位的评论、点赞、关注、转发界面
 * 
 */
public class JobCommentActivity extends BaseActivity {

	private static final String TAG = JobCommentActivity.class.getSimpleName();
	/**
	 * Set in initData before initComment runs, so the dialog is built with a non-null context.
	 */
	private Context mContext;

	private CommentDialog commentDialog;
	/**
	 * Last text sent from the dialog; submitComment reads it both for the request and for the
	 * locally built comment record.
	 */
	private String commentContent; // 评论的内容

	private JobListModel jobListModel; // 职位信息
	private TitleLayout3 tl_title; // 标题栏
	private Button bt_comment;

	private IndicatorTabs indicatorTabs; // 导航栏

	private ViewPager viewPager;
	private MainPagerAdapter mAdapter;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * The four counters feed the tab labels in the order comment, like, follow, relay; they change
	 * only in initData, after a successful comment, or in onEvent.
	 */
	private int count_comment = 0; // 评论数
	private int count_top = 0;// 赞数
	private int count_focus = 0; // 关注数
	private int count_replay = 0; // 转发数
	/**
	 * Index of the selected page, kept by the page listener so refreshIndicat can restore the
	 * selection after rebuilding the tabs.
	 */
	private int current = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment);

		tl_title = (TitleLayout3) findViewById(R.id.tl_title);

		bt_comment = (Button) findViewById(R.id.bt_comment);

		indicatorTabs = (IndicatorTabs) findViewById(R.id.indicator_tabs);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		bt_comment = (Button) findViewById(R.id.bt_comment);
	}

	@Override
	protected void initData() {
		// Must come before initComment, which passes mContext to the CommentDialog constructor.
		mContext = JobCommentActivity.this;
		// The dialog is shown at once, so the comment input opens as soon as the screen loads,
		// before the job is even read.
		initComment();

		// 初始化职位信息
		jobListModel = (JobListModel) getIntent().getSerializableExtra("jobListModel");

		// Without a job, no tabs or adapter are set up and the screen shows only the toast.
		if (jobListModel == null) {
			UIHelper.toast(mContext, "参数异常");
		} else {

			// Null counts from the model fall back to 0, so a label reads for example "评论 0"
			// instead of failing on unboxing.
			if (jobListModel.getCommentNum() != null) {
				count_comment = jobListModel.getCommentNum();
			} else {
				count_comment = 0;
			}

			if (jobListModel.getTopNum() != null) {
				count_top = jobListModel.getTopNum();
			} else {
				count_top = 0;
			}

			if (jobListModel.getCloselyNum() != null) {
				count_focus = jobListModel.getCloselyNum();
			} else {
				count_focus = 0;
			}
			if (jobListModel.getRelayNumber() != null) {
				count_replay = jobListModel.getRelayNumber();
			} else {
				count_replay = 0;
			}

			tl_title.setTitle(jobListModel.getJobTitle());

			mContext = this;
			// 注册接收计数更新的EventBus
			EventBus.getDefault().register(this);

			// One bundle is shared by all four fragments; each receives the same JobListModel
			// under the key "jobListModel".
			Bundle bunlde = new Bundle();
			bunlde.putSerializable("jobListModel", jobListModel);
			JobCommentFragment jobCommentFragment = new JobCommentFragment();
			jobCommentFragment.setArguments(bunlde);
			fragments.add(jobCommentFragment);

			JobTopFragment jobTopFragment = new JobTopFragment();
			jobTopFragment.setArguments(bunlde);
			fragments.add(jobTopFragment);

			JobFocusFragment jobFocusFragment = new JobFocusFragment();
			jobFocusFragment.setArguments(bunlde);
			fragments.add(jobFocusFragment);

			JobRelayFragment jobRelayFragment = new JobRelayFragment();
			jobRelayFragment.setArguments(bunlde);
			fragments.add(jobRelayFragment);

			// Adapter order fixes page order: index 0 comments, 1 likes, 2 follows, 3 relays,
			// matching the label array.
			mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(mAdapter);
			indicatorTabs.setTabsTextSize(14.0F);
			indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top, "关注 " + count_focus,
					"转发 " + count_replay }, viewPager);
			indicatorTabs.setSelectedItem(0);

			// With four pages, a limit of 3 keeps every page alive, so each fragment loads once
			// and survives swiping.
			viewPager.setOffscreenPageLimit(3);// 设置预加载的页数
		}
	}

	@Override
	protected void initListener() {

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Recording the position before forwarding lets later label refreshes keep the
				// user on this tab.
				current = position;
				indicatorTabs.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				indicatorTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				indicatorTabs.onPageScrollStateChanged(state);
			}
		});

		bt_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				commentDialog.showCommentDialog();
			}
		});

	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * 初始化评论dialog
	 */
	private void initComment() {
		commentDialog = new CommentDialog(mContext);
		commentDialog.setOnSendOnclickListener(new CommentDialog.OnSendOnclickListener() {
			@Override
			public void sendClick(String content) {
				// Empty input keeps the dialog open and only shows a toast.
				if (StringUtil.isEmpty(content)) {
					UIHelper.toast(mContext, "请输入评论");
				} else {
					// The dialog is hidden and cleared before the request, so from here on the
					// typed text exists only in commentContent.
					commentDialog.hideCommentDialog();
					commentDialog.clearInput();
					commentContent = content; // 填充评论的内容
					submitComment();// 提交评论信息
				}
			}

		});
		commentDialog.showCommentDialog();
	}

	private void submitComment() {
		HttpUtil httpUtil = HttpUtil.getInstance(mContext);
		Map<String, String> paramters = new HashMap<String, String>();
		// Identity comes from the global account info; msgType 2 marks the message as a comment,
		// the same value used in the event posted on success.
		paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
		paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
		paramters.put("msgType", String.valueOf(2)); // 评论类型为2
		paramters.put("starCount", null);
		paramters.put("content", commentContent);
		paramters.put("jobCode", String.valueOf(jobListModel.getJobsCode()));

		LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));

		httpUtil.sendRequest(RequestMethod.POST,
				"http://app.jobs.example/com.elmebex.uba.webapp/jobs/jobCommentInfo", paramters,
				new ObjectCallback<Status>(new TypeToken<Status>() {
				}.getType()) {

					@Override
					public void onSuccess(Status data) {
						// The count is incremented locally rather than read from the response; the
						// Status data is only passed along in the event.
						count_comment++;
						refreshIndicat();
						// 通知职位发布人

						// 职位评论提示消息
						NoticeMsg noticMsg = new NoticeMsg(MyApp.getNick() + "评论了职位!", JSON.toJSONString(jobListModel));
						// The notice is addressed to the job publisher's phone number, with the
						// serialized job as its payload.
						MsgUtils.sendNoticeMsg(jobListModel.getPhoneNo() + "", noticMsg, "JOBCOMMENT", 3, null);

						/********************** 实时插入评论信息start ***********************/
						CompanyRecordCommentList companyRecordCommentList = new CompanyRecordCommentList();
						// The record is filled from the sent text, the current time and the
						// signed-in user's profile rather than from the server's response.
						companyRecordCommentList.setContent(commentContent); // 评论信息
						companyRecordCommentList.setMsgType(2); // 评论类型为2
						companyRecordCommentList.setCreateTime(System.currentTimeMillis()); // 当前时间
						companyRecordCommentList.setCompanyCode(jobListModel.getCompanyCode()); // 公司的ID
						companyRecordCommentList.setNickName(MyApp.getAccountInfo().getNickName()); // 评论用户的昵称
						companyRecordCommentList.setPhoneNo(Long.valueOf(MyApp.getUserPhone()));
						companyRecordCommentList.setSex(MyApp.getAccountInfo().getSex());

						// 评论用户vip信息
						companyRecordCommentList.setIsVip(MyApp.getIsVip());
						companyRecordCommentList.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
						companyRecordCommentList.setHeadPic(MyApp.getUserHead());
						companyRecordCommentList.setStarLevel(0); // 评论设置星级为0

						// Posted to the default bus; subscribers receive the job code, type 2, the
						// server status and the new record.
						EventBusJob eventBusJob = new EventBusJob();
						eventBusJob.jobCode = jobListModel.getJobsCode();
						eventBusJob.msgType = 2; // 评论类型为2
						eventBusJob.status = data;
						eventBusJob.companyRecordCommentList = companyRecordCommentList;
						EventBus.getDefault().post(eventBusJob);
					}

					@Override
					public void onFailure(String errorDesc) {
						UIHelper.toast(mContext, errorDesc);
					}
				});
	}

	/**
	 * Maps msgType to a counter: 1 likes, 2 comments, 3 follows, 4 relays; other values change
	 * nothing but still redraw. For example, msgType 3 with number 12 relabels the third tab "关注
	 * 12".
	 */
	public void onEvent(EvenbusCompanyRecordComment evenbusCompanyRecordComment) {
		switch (evenbusCompanyRecordComment.msgType) {
		case 1:
			count_top = evenbusCompanyRecordComment.number;
			break;
		case 2:
			count_comment = evenbusCompanyRecordComment.number;
			break;
		case 3:
			count_focus = evenbusCompanyRecordComment.number;
			break;
		case 4:
			count_replay = evenbusCompanyRecordComment.number;
			break;
		default:
			break;
		}
		refreshIndicat();
	}

	/**
	 * Entry point for callers; the extra key must match the one read in initData, and the model
	 * travels as a Serializable.
	 */
	public static void actionStart(Context context, JobListModel jobListModel) {
		Intent intent = new Intent(context, JobCommentActivity.class);
		intent.putExtra("jobListModel", jobListModel);
		context.startActivity(intent);
	}

	/**
	 * 刷新headbar
	 */
	private void refreshIndicat() {
		// Labels are rebuilt from all four counters on every call, so one change redraws every tab
		// while current keeps the selected one.
		indicatorTabs.setSelectedItem(current);
		indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top, "关注 " + count_focus,
				"转发 " + count_replay }, viewPager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initData so the bus stops calling onEvent on a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
