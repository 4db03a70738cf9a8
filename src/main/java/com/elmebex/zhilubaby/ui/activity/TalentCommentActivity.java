/*
 * Shows four lists for one user record passed in the launching Intent (comment, like, follow and
 * forward), each as a fragment page in a ViewPager tied to an IndicatorTabs strip whose labels
 * carry each count. initView binds the views. initData reads the record, builds the comment
 * dialog, the fragments and the tab labels, and initListener wires page changes and the comment
 * button. Text sent from the dialog is posted to the server. On success, the comment count and
 * labels are refreshed and an EventBusUserRecord carrying a locally built comment is posted on the
 * default EventBus.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.EventBusUserRecord;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecordComment;
import com.elmebex.zhilubaby.bean.UserRecordList;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.fragment.UserRecordCommentFragment;
import com.elmebex.zhilubaby.ui.fragment.UserRecordFocusFragment;
import com.elmebex.zhilubaby.ui.fragment.UserRecordRelayFragment;
import com.elmebex.zhilubaby.ui.fragment.UserRecordTopFragment;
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

public class TalentCommentActivity extends BaseActivity{

	private static final String TAG = TalentCommentActivity.class.getSimpleName();
	private Context mContext;
	private ViewPager viewPager;	     //viewPager引用
	private IndicatorTabs indicatorTabs ;//利用IndicatorTabs实现切屏
	
	/**
	 * Pages in fixed order: comment, top, focus, relay. A list index equals the tab position and
	 * the value of the "type" extra.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private MainPagerAdapter mAdapter;
	private UserRecordList userRecordList;
    private TitleLayout3 tl_title;
    private Button bt_comment;
    /**评论*/
    private CommentDialog commentDialog;
    /** 发言内容 */
    private String commentContent;
    
    //总记录评论个数
    private int count_comment = 0;
    /**
     * These counts feed the tab labels. After startup only count_comment changes, on a successful
     * submit.
     */
    private int count_top = 0;
    private int count_focus = 0;
    private int count_replay = 0;
    /**
     * Index of the selected page, set from the "type" extra and from page changes. refreshIndicat
     * reapplies it so rebuilding the labels keeps the user's tab.
     */
    private int current = 0;
    
	@Override
	protected void initView() {
		// The layout must be set before any findViewById call below can find these views.
		setContentView(R.layout.activity_comment);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		bt_comment = (Button) findViewById(R.id.bt_comment);
		indicatorTabs = (IndicatorTabs) findViewById(R.id.indicator_tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		bt_comment = (Button) findViewById(R.id.bt_comment);
	}

	@Override
	protected void initData() {
		mContext = this;
		// Runs before initListener, which relies on commentDialog existing. The dialog is shown as
		// soon as the screen opens when a record was passed.
		userRecordList = (UserRecordList) getIntent().getSerializableExtra("userRecordList");
		initComment();
		if (userRecordList != null) {
			tl_title.setTitle(userRecordList.getUserName());
			// The counts are boxed Integers, so a null is turned into 0 rather than unboxed. The
			// label then reads "评论 0".
			if (userRecordList.getCommentNum() != null) {
				count_comment = userRecordList.getCommentNum();
			} else {
				count_comment = 0;
			}
			if (userRecordList.getTopNum() != null) {
				count_top = userRecordList.getTopNum();
			} else {
				count_top = 0;
			}
			if (userRecordList.getCloselyNum() != null) {
				count_focus = userRecordList.getCloselyNum();
			} else {
				count_focus = 0;
			}
			if (userRecordList.getRelayNumber() != null) {
				count_replay = userRecordList.getRelayNumber();
			} else {
				count_replay = 0;
			}
			// One Bundle holding the same record under "userRecordList" is given to all four
			// fragments.
			Bundle bundle = new Bundle();
			bundle.putSerializable("userRecordList", userRecordList);

			UserRecordCommentFragment userRecordCommentFragment = new UserRecordCommentFragment();
			userRecordCommentFragment.setArguments(bundle);
			fragments.add(userRecordCommentFragment);
			
			UserRecordTopFragment uerRecordTopFragment = new UserRecordTopFragment();
			uerRecordTopFragment.setArguments(bundle);
			fragments.add(uerRecordTopFragment);

			UserRecordFocusFragment userRecordFocusFragment = new UserRecordFocusFragment();
			userRecordFocusFragment.setArguments(bundle);
			fragments.add(userRecordFocusFragment);

			UserRecordRelayFragment userRecordRelayFragment = new UserRecordRelayFragment();
			userRecordRelayFragment.setArguments(bundle);
			fragments.add(userRecordRelayFragment);
			mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(mAdapter);
			indicatorTabs.setTabsTextSize(14);
			// Each label is the tab word, a space and the count, so a commentNum of 5 gives "评论
			// 5". The order must match the fragments list.
			indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top, "关注 " + count_focus,
					"转发 " + count_replay }, viewPager);
			indicatorTabs.setSelectedItem(0);
			// With four pages, a limit of 3 keeps every other page alive, so switching tabs does
			// not rebuild fragments.
			viewPager.setOffscreenPageLimit(3);
			// The page index comes from the three-argument actionStart, and -1 means the extra is
			// absent so page 0 stays. For example, type 2 opens the focus page. Values outside 0
			// to 3 are not checked here.
			int type = getIntent().getIntExtra("type", -1);
			if (type != -1) {
				current = type;
				indicatorTabs.setSelectedItem(type);
				viewPager.setCurrentItem(type);
			}
		} else {
			// Without a record no fragments or adapter are set up; only this toast is shown.
			UIHelper.toast(mContext, "参数异常");
		}
	}

	@Override
	protected void initListener() {
		// Each pager callback is forwarded so the indicator follows swipes as well as taps.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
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
	 * 初始化评论
	 */
	private void initComment(){
		// The send listener is attached once here. The same dialog instance is reused for every
		// comment.
		commentDialog = new CommentDialog(mContext);
        commentDialog.setOnSendOnclickListener(new CommentDialog.OnSendOnclickListener() {
            @Override
            public void sendClick(String words) {
                // Empty input only shows a toast. The dialog stays open with nothing cleared.
                if (StringUtil.isEmpty(words)) {
                    UIHelper.toast(mContext, "请输入评论");
                    return;
                }
                // The dialog is hidden and cleared before the request. The text survives in
                // commentContent for submitComment and its success handler.
                commentDialog.hideCommentDialog();
                commentDialog.clearInput();
                // 提交发言信息
                commentContent = words;
                submitComment();
            }
        });
        if (userRecordList != null) {
            commentDialog.showCommentDialog();
        }
	}
	
    /**
     * 提交简历发言
     */
    private void submitComment() {
    	HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<String, String>();
        // All values are strings built from the current account. A msgType of "2" marks a comment,
        // matching msgType 2 on the posted event.
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        paramters.put("msgType", "2");// 留言类型：评论
        paramters.put("starCount", null);// 评星
        paramters.put("content", commentContent);// 留言内容
        paramters.put("resumesCode", userRecordList.getResumesCode()+"");// 简历ID
        // Logs the request parameters as JSON.
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        // The response body is parsed into a Status through the TypeToken.
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/uba.webapp/record/user/recordComment", paramters,
                new ObjectCallback<Status>(new TypeToken<Status>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Status data) {
                            // Sends a notice keyed "RECORDCOMMENT" to the record owner's phone
                            // number, naming the current user's nick and the resume code.
                            NoticeMsg nm = new NoticeMsg(MyApp.getNick() + "评论了您的简历!", userRecordList.getResumesCode() + "");
                            MsgUtils.sendNoticeMsg(userRecordList.getPhoneNo() + "", nm, "RECORDCOMMENT", 2, null);
						// The count is bumped locally instead of being reloaded from the server,
						// and the labels are then rebuilt.
						count_comment++;
						refreshIndicat();
						// 发送出去
						UserRecordComment userRecordComment = new UserRecordComment();
						userRecordComment.setMarketNo(MyApp.getAccountInfo().getMarketNO());
						userRecordComment.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
						userRecordComment.setMsgType(2);
						userRecordComment.setContent(commentContent);
						userRecordComment.setNickName(MyApp.getAccountInfo().getNickName());
						userRecordComment.setResumesCode(userRecordList.getResumesCode());
						userRecordComment.setStarCount(0f);
						userRecordComment.setHeadPic(MyApp.getUserHead());
						userRecordComment.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
						userRecordComment.setCreateTime(System.currentTimeMillis());
						userRecordComment.setIsVip(MyApp.getIsVip());
						userRecordComment.setSex(MyApp.getAccountInfo().getSex());
						EventBusUserRecord eventBusUserRecord = new EventBusUserRecord();
						eventBusUserRecord.resumeCode = userRecordList.getResumesCode();
						eventBusUserRecord.msgType = 2;
						eventBusUserRecord.Status = data;
						eventBusUserRecord.userRecordComment = userRecordComment;
						// Any subscriber to EventBusUserRecord on the default bus receives the
						// resume code, type 2, the server Status and the new comment.
						EventBus.getDefault().post(eventBusUserRecord);
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        // The dialog was already hidden and cleared, so on failure the typed text
                        // is not put back into it.
                        UIHelper.toast(mContext, errorDesc);
                    }
                });
    }
    
    /**
     * Opens the screen without a "type" extra, so it starts on the comment page.
     */
    public static void actionStart(Context context, UserRecordList userRecordList) {
		Intent intent = new Intent(context, TalentCommentActivity.class);
		intent.putExtra("userRecordList", userRecordList);
		context.startActivity(intent);
	}

    /**
     * type picks the starting page by its index in the fragments list.
     */
    public static void actionStart(Context context, UserRecordList userRecordList, int type) {
		Intent intent = new Intent(context, TalentCommentActivity.class);
		intent.putExtra("userRecordList", userRecordList);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
    
	private void refreshIndicat() {
		// Reapplies the current selection, then rebuilds all four labels from the counts. For
		// example, after one new comment on a count of 5, the first label becomes "评论 6".
		indicatorTabs.setSelectedItem(current);
		indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top, "关注 " + count_focus,
				"转发 " + count_replay }, viewPager);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
}
