/*
 * Shows one workplace post with its author details, text, images and like state, above a two-tab
 * pager listing its comments and likes. setView sets the layout, initView injects the views and
 * registers with the event bus, and initData reads the TbDynamicUser from the intent. initData
 * then fills the header and builds the tabs from two list fragments keyed by the post id. Later
 * like, comment and reply events arrive through the onEvent overloads and rewrite the tab titles.
 * A delete or report broadcast closes the screen, and onDestroy unregisters both the bus and the
 * receiver.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.ui.view.CommentDialog;
import com.elmebex.zhilubaby.ui.view.ExpansionView;
import com.elmebex.zhilubaby.ui.view.SharePopupWindow;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.interfaceEvent.IndicatorPageChangeListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.CheckOverSizeTextView;
import com.pelroria.commonlibrary.view.ImgGridLayout;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.StickyNavLayout;
import com.pelroria.commonlibrary.view.ViewPagerIndicator;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 文件名: WorkPlaceDetailsActivity
 * 功能: 职场动态详情
 */
public class WorkPlaceDetailsActivity extends BaseActivity implements BroadCastUtils.OnBroadcastReceiver{
	/**
	 * Broadcast actions this screen registers for in initData; onReceive finishes the activity on
	 * either one.
	 */
	public static final String DELETEACTION = "DELDYN";
	public static final String REPORTACTION = "REPORT";
	@GetView(R.id.navlayout)
	private StickyNavLayout mNavlayout;
	@GetView(R.id.id_stickynavlayout_topview)
	private ViewGroup mStickyNavLayoutTopView;
	@GetView(R.id.rl_top)
	private RelativeLayout topView;
	@GetView(R.id.rl_comment)
	private RelativeLayout commentView;
	@GetView(R.id.id_viewpage_indicator)
	private ViewPagerIndicator mIndicator;
	@GetView(R.id.id_viewpager_layout)
	private ViewPager mViewPager;
	@GetView(R.id.mainBody)
	private ExpansionView expandableText;
	@GetView(R.id.resourceUrl)
	private ImgGridLayout resourcrUrl;
	@GetView(R.id.topNum)
	private RadioButton topButton;
	@GetView(R.id.tv_topNum)
	TextView tvTopNum;
	@GetView(R.id.commentNum)
	private Button commentButton;
	@GetView(R.id.tv_commentNum)
	TextView tvCommentNum;

	@GetView(R.id.createTime)
	private TextView createTime;
	@GetView(R.id.iv_industry)
	private ImageView ivIndustry;
	@GetView(R.id.tv_industry)
	private TextView tvIndustry;
	@GetView(R.id.animation)
	private TextView topText;

	private EventBus _EventBus;
	private BroadCastUtils _BoradCast;
	private TbDynamicUser tbDynamicUser;
	private CommentDialog commentDialog;
	private SharePopupWindow sharePopupWindow;

	/**
	 * mTitles and mFragments are kept parallel, with index 0 for comments and 1 for likes;
	 * getCount uses mTitles, so both lists must grow together.
	 */
	private FragmentPagerAdapter mAdapter = null;
	private List<String> mTitles = new ArrayList<String>();
	private List<Fragment> mFragments;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.work_place_details);
	}

	@Override
	protected void initView() {
		Inject.init(this).initView();
		initTitle(MyTopBarView.TopBarStyle.showAll, MyTopBarView.LayoutStyle.right, R.layout.model_text, "动态详情");
		sharePopupWindow = SharePopupWindow.newInstance(mContext);
		
		// This registration is what lets the onEvent overloads below receive posts; onDestroy
		// undoes it.
		_EventBus = EventBus.getInstance().register(this);
	}

	@Override
	protected void initData() {
		// The lines after this read the post through getDynamicMessage(), so the intent is
		// expected to carry a TbDynamicUser with a message.
		tbDynamicUser = (TbDynamicUser) mIntent.getSerializableExtra("tbDynamicUser");
		boolean isComment = mIntent.getBooleanExtra("isComment", false);
		// When the caller asks for a comment, the dialog opens at once; any earlier dialog is
		// dismissed first so only one is shown.
		if(isComment){
			if (commentDialog != null) {
				commentDialog.dismiss();
			}
			commentDialog = CommentDialog.newInstance("DYNA_102803", null);
			commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
		}
		// The popup is given the post before initOther runs.
		sharePopupWindow.setTbDynamicUser(tbDynamicUser);
		sharePopupWindow.initOther();
		
		initViewVal();
		// These counts are taken once from the intent; later changes reach the tabs through the
		// onEvent overloads and updateTitles.
		mTitles.add("评论  " + tbDynamicUser.getDynamicMessage().getCommentNum());
		mTitles.add("赞  " + tbDynamicUser.getDynamicMessage().getTopNum());
		mIndicator.setTitles(mTitles);
		mFragments = new ArrayList<Fragment>();
		// Each fragment gets a raw list-model resource and the post id as foreignId, so both tabs
		// list entries for this post only.
		mFragments.add(ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.dyn_comment_listmodel).put("foreignId", tbDynamicUser.getDynamicMessage().getId()).start());
		mFragments.add(ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.dyn_top_listmodel).put("foreignId", tbDynamicUser.getDynamicMessage().getId()).start());

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mTitles.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);

		// Built only for its side effect of linking the indicator and the pager; the instance is
		// not kept.
		new IndicatorPageChangeListener(mIndicator, mViewPager);

		_BoradCast = BroadCastUtils.getInstance(mContext).register(DELETEACTION, REPORTACTION).setOnBroadcastReceiver(this);
	}

	/**
	 * @Title: initViewVal
	 * @Description: 初始化UI
	 */
	private void initViewVal() {
		// Every non-empty tag under the header view is passed with its view and tbDynamicUser to
		// ViewUtils.injectView; if one tag fails, the error is logged and the loop goes on.
		List<Object> _Tags = ViewUtils.getViewTags(mStickyNavLayoutTopView);
		if (tbDynamicUser == null) {
			return;
		}
		resourcrUrl.setDrawId(R.drawable.default_image);
		// Everything below runs only when the header has at least one tag; with none, the time,
		// like state, body and images are left as they are.
		if (BaseUtils.isListNotEmpty(_Tags)) {
			for (Object ta : _Tags) {
				try {
					String tag = ta.toString();
					if (BaseUtils.isNotEmpty(tag)) {
						View v = mStickyNavLayoutTopView.findViewWithTag(tag);
						ViewUtils.injectView(tbDynamicUser, tag, v);
					}
				} catch (Exception e) {
					LogUtils.e("BaseActivity", "初始化ViewVal出错了:" + e.getMessage());
				}
				
			}
			TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
			createTime.setText(DateUtil.getStandTime(dynamicMessage.getCreateTime(), false));
			Integer isTop = dynamicMessage.getIsTop();
			// Only the value 1 checks the like button; null or any other value clears it.
			if (isTop != null && isTop == 1) {
				topButton.setChecked(true);
			} else {
				topButton.setChecked(false);
			}
			
			if(tbDynamicUser.getUserInfo().getIndustry()!= null){
				int icon = BaseDataUtils.getIndustryIcon(tbDynamicUser.getUserInfo().getIndustry());
				ivIndustry.setImageResource(icon);
			}
				String mainBody = dynamicMessage.getMainBody();
				// A post with no text hides the expandable view instead of showing it empty.
				if (BaseUtils.isNotEmpty(mainBody)) {
					expandableText.setValue(mainBody);
				}else{
					expandableText.setVisibility(View.GONE);
				}
				if(tbDynamicUser.getDynamicMessage() != null && BaseUtils.isNotEmpty(tbDynamicUser.getDynamicMessage().getResourceUrl())){
					// The resource field holds paths separated by semicolons, so "a.jpg;b.jpg"
					// gives two entries for the image grid; with no value the grid is hidden.
					String[] picPaths = tbDynamicUser.getDynamicMessage().getResourceUrl().split(";");
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < picPaths.length; i++) {
						list.add(picPaths[i]);
					}
					if (BaseUtils.isListNotEmpty(list)) {
						resourcrUrl.setValue((ArrayList<String>) list, 10);
					}
				}else{
					resourcrUrl.setVisibility(View.GONE);
				}
		}
	}
	
	@Override
	protected void setListener() {
		commentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (commentDialog != null) {
					commentDialog.dismiss();
				}
				commentDialog = CommentDialog.newInstance("DYNA_102803", null);
				commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
			}
		});

		topView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
				Integer isTop = dynamicMessage.getIsTop();
				// A null or 0 isTop counts as not yet liked: the button is checked and a floating
				// text plays, otherwise the button is cleared. DataUtils.topDynamic is called in
				// both cases, and isTop is not changed here.
				if (isTop == null || isTop == 0) {
					topButton.setChecked(true);
					topText.setVisibility(View.VISIBLE);
					topText.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_anim));
					// Hides the floating text 1000 ms later so it does not stay on screen after
					// the animation.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							topText.setVisibility(View.INVISIBLE);
						}
					}, 1000);
				} else {
					topButton.setChecked(false);
				}
				DataUtils.topDynamic(tbDynamicUser);
			}
		});
		expandableText.setOnOverSizeChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {

			@Override
			public void onChanged(boolean isOverSize) {
				// Expanding or collapsing the text changes the header height, so the sticky layout
				// measures it again.
				mNavlayout.initTopViewHeight();
			}
		});
	}

	/**
	 * Turns the top bar's right-hand view into a "更多" button whose clicks go to onClick below.
	 */
	@Override
    protected void setTextView(TextView v) {
	    super.setTextView(v);
		v.setText("更多");
		v.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// After the base handling, any click that reaches here opens the share popup anchored to
		// the clicked view.
		sharePopupWindow.show(v);
	}

	@SuppressWarnings("unused")
	public void onEvent(String key) {
		// When this key is posted, the sticky layout measures the header height again.
		if ("ANIMATEFIRSTDISPLAYLISTENER".equals(key)) {
			mNavlayout.initTopViewHeight();
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(String key, TbDynamicUser dynaUser) {
		if (dynaUser != null) {
			tbDynamicUser = dynaUser;
			if ("dynac_top_add".equals(key) || "dynac_top_rem".equals(key)) {
				mIndicator.updateTitles(1, "赞  " + tbDynamicUser.getDynamicMessage().getTopNum());
			}else if("dyn_com_add".equals(key) || "dyn_rep_add".equals(key)){
				TbDynamicMessage dynamicMessage = tbDynamicUser.getDynamicMessage();
				if(dynamicMessage != null){
					Integer commentNum = dynamicMessage.getCommentNum();
					mIndicator.updateTitles(0, "评论  " + ( commentNum== null? 0:commentNum));			}
			}
		}
	}

	/**
	 * Takes the stored comment count, with null read as 0, and subtracts one only for
	 * "dyn_com_rem", so 5 becomes 4. The result goes to tab 0 and back onto the post, which is
	 * then reposted under "dyn_com_rem". Any other key rewrites the count unchanged but still
	 * reposts it.
	 */
	public void onEvent(String key, TbInteraction tbInteraction) {
		if(tbDynamicUser == null || tbDynamicUser.getDynamicMessage() == null){
			return;
		}
		int commentNum;
		if(tbDynamicUser.getDynamicMessage().getCommentNum() == null){
			commentNum = 0;
		}else{
			commentNum = tbDynamicUser.getDynamicMessage().getCommentNum();
		}
		if ("dyn_com_rem".equals(key)) {
			commentNum = commentNum-1;
		} 
		mIndicator.updateTitles(0, "评论  " + commentNum);
		tbDynamicUser.getDynamicMessage().setCommentNum(commentNum);
		if(tbDynamicUser != null){
			EventBus.getInstance().post("dyn_com_rem", tbDynamicUser);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_EventBus != null) {
			_EventBus.unregister(this);
		}
		if (_BoradCast != null) {
			_BoradCast.unregisterReceiver();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		// Deleting or reporting the post both close this screen.
		if (DELETEACTION.equals(action)) {
			finish();
		} else if (REPORTACTION.equals(action)) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to UMShareAPI so share flows started from the popup can
		// finish.
		UMShareAPI.get(this).onActivityResult(requestCode,  resultCode, data);
	}

}
