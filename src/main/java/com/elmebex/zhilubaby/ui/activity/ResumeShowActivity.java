/*
 * Shows one resume in five swipeable tabs (basic info, experience, skills, VCR and comments) and
 * drives the chat, store and edit/follow buttons around them. setView reads the intent extras and
 * sets the first button states, and it must run before initView, because initView reads tbResume
 * to build the pages and re-derives the button states on every page slide. When isQuery is set,
 * initData fetches the resume again, replaces tbResume and posts the result on EventBus. The
 * static start fetches a resume by id and then opens this screen with isHidden and isQuery both
 * true. The EventBus registration made in setView is undone in onDestroy, and the two onEvent
 * handlers either close the screen or refresh the edit/follow label.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.fragment.ResumeBasic;
import com.elmebex.zhilubaby.ui.fragment.ResumeExprience;
import com.elmebex.zhilubaby.ui.fragment.ResumeSkill;
import com.elmebex.zhilubaby.ui.fragment.ResumeVCR;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.interfaceEvent.PagerIndicatorEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.im.IMUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeShowActivity extends BaseActivity implements OnTopBarListener{
    @GetView(R.id.viewPager)
	ViewPager viewPager;
    /**
     * Loading dialog for the chat lookup; the previous instance is handed back to showLoadDialog
     * on each send_msg call.
     */
    LoadDialog _Dialog;
    @GetView(R.id.indicator)
    ViewPagerIndicator indicator;
    
    @GetView(R.id.topbarview)
    MyTopBarView mTopBarView;
    @GetView(R.id.model_text)
    TextView model_text;
    @GetView(R.id.sendMsg)
    private Button sendMsg;
    @GetView(R.id.storeResume)
    private Button storeResume;
	/**
	 * Resume on display; it must be present in the intent, because initView dereferences it
	 * without a check, and initData replaces it with the fetched copy.
	 */
	private TbResume tbResume;
	private TbResume queryTbResume;
	List<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Decides whether a click on model_text edits or follows; it is set from the intent, from the
	 * owner check in initView, or from a fetched or "update" resume.
	 */
	private boolean isSelf;
    
    /**
     * Starting tab, which stays 0 when the intent has no "index" extra.
     */
    private int index = 0;
    private boolean isHidden;
    private boolean isQuery;
    private LoadDialog loadingDialog;
    
    @Override
    protected void setView(Bundle stateBundle) {
    	setContentView(R.layout.resume_show);
        EventBus.getInstance().register(this);
        mTopBarView = (MyTopBarView) findViewById(R.id.topbarview);
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        mTopBarView.setTitle("简历详情");
    	Inject.init(this).initView().initClick();
    	
    	tbResume = (TbResume) getIntent().getSerializableExtra("tbResume");
    	isHidden = getIntent().getBooleanExtra("isHidden", false);
        if (isHidden) {
        	storeResume.setVisibility(View.GONE);
        } else {
        	storeResume.setVisibility(View.VISIBLE);
        }
        // For user type "103301" the chat button is shown and the store button hidden, whatever
        // isHidden says.
        if ("103301".equals(TbUserInfo.getUserTypeId())) {
         sendMsg.setVisibility(View.VISIBLE);   
         storeResume.setVisibility(View.GONE);
        }
       index = getIntent().getIntExtra("index", index);
       isSelf = getIntent().getBooleanExtra("isSelf", false);
		isQuery = getIntent().getBooleanExtra("isQuery", false);
		
       // An own resume hides chat even when the user-type check above showed it.
       if (isSelf) {
			model_text.setText("编辑");
			sendMsg.setVisibility(View.GONE);
		} else {
			model_text.setText("关注");
		}
    }
  
    @Override
    protected void initView() {
    	
    	// Titles must stay in the same order as mFragments, since the slide handler treats
    	// position 4 as the comments tab.
    	List<String> mTitles = new ArrayList<String>() ;
    	mTitles.add("基本信息") ;
    	mTitles.add("个人经历") ;
    	mTitles.add("技能描述") ;
    	mTitles.add("个人VCR") ;
    	mTitles.add("评论") ;
    	
    	indicator.setTitles(mTitles) ;
		
		// One Bundle, holding only the resume, is shared by the four detail fragments.
		Bundle bundle = new Bundle();
		bundle.putSerializable("tbResume", tbResume);
		ResumeBasic resumeBase = new ResumeBasic();
		resumeBase.setArguments(bundle);
		mFragments.add(resumeBase);
		
		ResumeExprience resumeExprience = new ResumeExprience();
		resumeExprience.setArguments(bundle);
		mFragments.add(resumeExprience);
		
		ResumeSkill resumeSkill = new ResumeSkill();
		resumeSkill.setArguments(bundle);
		mFragments.add(resumeSkill);
		
		ResumeVCR resumeVCR = new ResumeVCR();
		resumeVCR.setArguments(bundle);
		mFragments.add(resumeVCR);
		// Comments tab: a list fragment keyed to this resume through foreignId (the resume id as a
		// string), with a page value of "10" and a raw list-model resource.
		mFragments.add(ModelFragmentUtils.init(ListModelFragment.class).put("userInfoId", TbUserInfo.getUserId()+"").put("userId", TbUserInfo.getUserId()+"").put("tbResume", tbResume).put("foreignId",tbResume.getId()+"").put("page","10").put("FILENAMEMODE", R.raw.resume_comment_listmodel).start());
		
		// 添加viewpager的适配器
		FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size() ;
			}
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position) ;
			}
		};
		viewPager.setAdapter(mAdapter) ;
		// With five pages, a limit of 4 keeps every page alive, so the fragments are not rebuilt
		// when the user swipes between tabs.
		viewPager.setOffscreenPageLimit(4) ;
	
    	IndicatorPageChangeListener indicatorPageChangeListener = new IndicatorPageChangeListener(indicator, viewPager) ;
    	indicatorPageChangeListener.setOnPagerIndicatorEvent(new PagerIndicatorEvent() {
			@Override
			public void onPageIndictorDoubleClick(int position) {
			}
			@Override
			public void onPageIndictorClick(int position) {
			}
			
			@Override
			public void onPageSlideEvent(int position, float positionOffset, int positionOffsetPixels) {		
				// Visibility is recomputed on each slide event; on the comments tab the chat,
				// store and top-bar right buttons are all hidden.
				if (position == 4) {
					// 评论
					sendMsg.setVisibility(View.GONE);
					storeResume.setVisibility(View.GONE);
					mTopBarView.getRightLayout().setVisibility(View.GONE);
				} else {
					mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
					if(tbResume.getUserInfoId().equals(TbUserInfo.getUserId())){
						sendMsg.setVisibility(View.GONE);
					}else {
						sendMsg.setVisibility(View.VISIBLE);
					}
					if(tbResume.getUserInfoId().equals(TbUserInfo.getUserId())){
						sendMsg.setVisibility(View.GONE);
					}
					if(!tbResume.getIsPublish().equals("102501")){
						storeResume.setVisibility(View.GONE);
					}
					if (isHidden) {
						storeResume.setVisibility(View.GONE);
					} else {
						storeResume.setVisibility(View.VISIBLE);
					}
					if ("103301".equals(TbUserInfo.getUserTypeId())) {
						if(tbResume.getUserInfoId().equals(TbUserInfo.getUserId())){
							sendMsg.setVisibility(View.GONE);
						}else {
							sendMsg.setVisibility(View.VISIBLE);
						}
						storeResume.setVisibility(View.GONE);
					} else {
						if(tbResume.getUserInfoId().equals(TbUserInfo.getUserId())){
							sendMsg.setVisibility(View.GONE);
						}else {
							sendMsg.setVisibility(View.VISIBLE);
						}
						storeResume.setVisibility(isHidden || !tbResume.getIsPublish().equals("102501") ? View.GONE : View.VISIBLE);
					}
				}
			}
			
    	}) ;
    	
    	// Opens the tab requested by the caller after the adapter and listener are in place.
    	viewPager.setCurrentItem(index);
    	
    	if(TbUserInfo.getUserTypeId().equals("103301")){
    		storeResume.setVisibility(View.GONE);
    	}
        if ("103301".equals(TbUserInfo.getUserTypeId())) {
         sendMsg.setVisibility(View.VISIBLE);   
         storeResume.setVisibility(View.GONE);
        }
        // This owner check runs last, so an own resume shows "edit" and no chat even for user type
        // "103301".
        if(tbResume.getUserInfoId().equals(TbUserInfo.getUserId())){
        	isSelf = true;
        	model_text.setText("编辑");
        	sendMsg.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void initData() {
		// Set only by callers such as start; otherwise the resume passed in the intent is shown
		// unchanged.
		if (isQuery) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", tbResume.getId());
			// Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
			jsonObject.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
			HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/searchNexusSingleResume").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {
				@Override
				public void onSuccess(String funName, String msg, Object data) {
					// The response body is parsed directly as a TbResume and becomes the resume
					// used by edit, follow, store and chat.
					queryTbResume = JSON.parseObject(msg, TbResume.class);
					tbResume = queryTbResume;
					if (queryTbResume.getUserInfoId().equals(TbUserInfo.getUserId())) {
						isSelf = true;
						model_text.setText("编辑");
						sendMsg.setVisibility(View.GONE);
					} else {
						if (queryTbResume.getIsClosely()) {
							model_text.setText("已关注");
							} else {
								model_text.setText("关注");
							}
					}
					// The fetched resume is broadcast so that EventBus subscribers can pick up the
					// fresh copy.
					EventBus.getInstance().post(queryTbResume);
				}
				
				@Override
				public void onError(String funName, int code, String msg) {
					LogUtils.e("query resume details error " + msg);
				}
			});
		}        
    }
    
	@Override
	protected void setListener() {
	}
	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}
    
    /**
     * String event "close" finishes this screen; any other string is ignored.
     */
    public void onEvent(String what) {
		if (what.equals("close")) {
			finish();
		}
    }
    
    @OnClick(R.id.model_text)
    public void edit() {
		// 编辑或关注
		if (isSelf) {
			// 跳转到简历编辑界面
			DataUtils.resumeEdit(mContext, tbResume);
		} else {
			DataUtils.focusResume(tbResume);
		}
    }
    
    /**
     * 用于接收更新简历详情界面按钮的状态
     * */
    public void onEvent(String what, TbResume tbResume) {
		// The parameter hides the field of the same name, so only the label and isSelf change and
		// the displayed tbResume stays as it was.
		if (what.equals("update")) {
			if (tbResume.getUserInfoId().equals(TbUserInfo.getUserId())) {
				model_text.setText("编辑");
				isSelf = true;
			} else {
				if (tbResume.getIsClosely()) {
					model_text.setText("已关注");
				} else {
					model_text.setText("关注");
				}
			}
		}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with the register call in setView so the bus drops this finished activity.
    	EventBus.getInstance().unregister(this);
     }

    /**
     * 聊天
     * */
	@OnClick(R.id.sendMsg)
	public void send_msg() {
		// Blocks the screen while the resume owner's profile is looked up by its userInfoId.
		_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询用户信息...", mContext);
		JSONObject param = new JSONObject();
		param.put("id", tbResume.getUserInfoId());
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/userInfo/searchSingleUser", TbUserInfo.class).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				// Because TbUserInfo.class is given to getInstance, data is expected to be parsed
				// into a TbUserInfo; anything else counts as a failed lookup.
				if (data instanceof TbUserInfo) {
					TbUserInfo userInfo = (TbUserInfo) data;
					// The chat peer is built from the looked-up profile, with the user id
					// converted to a string, in one-to-one chat mode.
					ChatMsg chatMsg = new ChatMsg(userInfo.getId()+"",  userInfo.getUserName(),userInfo.getHeadPic(),  userInfo.getLastOrgName(), userInfo.getUserType(), EMMessage.ChatType.Chat);
					IMUtils.startChat(mContext, chatMsg);
				} else {
					showToast("用户信息查询失败...");
				}
			    // The dialog is dismissed on success, failure and error alike.
			    DialogUtils.dismissDialog(_Dialog);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				showToast("用户信息查询失败...");
				DialogUtils.dismissDialog(_Dialog);
			}
		}).postJSON(param.toJSONString());
	}
	
	@OnClick(R.id.storeResume)
	public void store_resume() {
		// Uses the id of the current tbResume, which after a query is the fetched copy.
		storeResume(tbResume.getId());
	}

	/**
	 * 根据简历id收藏简历
	 * 
	 * @param id
	 */
	private void storeResume(int id) {
		// The field is overwritten on each call, and both callbacks dismiss the dialog held at the
		// time they run.
		loadingDialog = DialogUtils.showLoadingDialog(mContext, "请稍等");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("resumeId", id);
		jsonObject.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/job/resumeStorage").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				loadingDialog.dismiss();
				BaseUtils.showToast("收储成功");
			}

			@Override
			public void onError(String funName, int code, String msg) {
				loadingDialog.dismiss();
				BaseUtils.showToast(msg);
				LogUtils.e("store resume failure " + msg);
			}
		});
	}

	/**
	 * 记录查看简历的互动
	 * @param id
	 */
	private void lookInter(int id) {
		// A view interaction is recorded against the resume id for the current user; success is
		// ignored and failure is only logged.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("foreignId", id);
		jsonObject.put("interactUserId", Integer.valueOf(TbUserInfo.getUserId()));
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/lookInter").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
			}

			@Override
			public void onError(String funName, int code, String msg) {
				LogUtils.e("look resume failure " + msg);
			}
		});
	}
	
	/**
	 * Fetches a resume before opening this screen; a null id shows a failure toast and returns
	 * without any request.
	 */
	public static void start(final Context context, Integer resumeId) {
		if (resumeId == null) {
			BaseUtils.showToast("查询简历信息失败...");
			return ;
		}
		final LoadDialog dialog = DialogUtils.showLoadingDialog(context, "正在查询...");
		JSONObject param = new JSONObject();
		param.put("id", resumeId);
		HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/searchSingleResumeBeforesaverecord", TbResume.class).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				if (data != null) {
					// isHidden hides the store button, and isQuery makes the new screen fetch the
					// resume again in initData.
					ActivityUtils.init(context, ResumeShowActivity.class).putIntent("tbResume", data).putIntent("isHidden", true).putIntent("isQuery", true).start();
				} else {
					BaseUtils.showToast("查询简历信息失败...");
				}
				// The loading dialog is dismissed whether or not data came back.
				DialogUtils.dismissDialog(dialog);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				BaseUtils.showToast("查询简历信息失败...");
				DialogUtils.dismissDialog(dialog);
			}
		}).postJSON(param.toJSONString());
	} 
}
