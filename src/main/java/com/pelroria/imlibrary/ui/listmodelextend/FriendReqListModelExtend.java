/*
 * Builds the friend-request screen inside a ListModelActivity: a search row and a header are
 * inserted into the activity, their clicks open recommendation, contact, user-search and QR-scan
 * screens, and broadcasts append a new request or rerun the first load. initSubClass stores the
 * activity that initView and initEvent later read, so those steps need a ListModelActivity
 * context. initData also updates unread requests through FriendReqDao and clears the request
 * notification.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ContactActivity;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.MipcaActivityCapture;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.NotifyUtil;
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendReqDao;
import com.pelroria.imlibrary.entity.IMFriendReqMsg;
import com.pelroria.imlibrary.util.IMConstant;

public class FriendReqListModelExtend extends AbstractListModelExtend implements View.OnClickListener, //
		ClearEditText.OnTextChange, BroadCastUtils.OnBroadcastReceiver, OnTopBarListener
{
	private LinearLayout _BaseLayout;

	private BroadCastUtils _BroadCastUtils;

	private ListModelActivity mActivity;

	private View mRecommendView;// 推荐好友

	private View mContactView;// 手机朋友

	/**
	 * Filled by Inject in initView from the view tagged header_layout; OnTextChange shows it again
	 * when the search text empties.
	 */
	@GetTag("header_layout")
	private LinearLayout header_layout;

	public FriendReqListModelExtend()
	{

	}

	@Override
	protected boolean initSubClass(Context context, ListModelBaseView listModelBaseView)
	{
		// For any other context mActivity stays null, so initView, which reads it unconditionally,
		// requires a ListModelActivity.
		if (context instanceof ListModelActivity)
		{
			mActivity = (ListModelActivity) context;
			// The search row goes in at index 1 and the header at index 2 of the activity's
			// layout, before the base class setup runs.
			mActivity.addView(R.layout.include_req_se_view, 1);
			mActivity.addView(R.layout.include_friend_req_header, 2);
		}
		return super.initSubClass(context, listModelBaseView);
	}

	@Override
	protected void initView()
	{
		_BaseLayout = mActivity.getBaselayout();
		mRecommendView = mActivity.findViewById(R.id.id_recommend);
		mContactView = mActivity.findViewById(R.id.id_contact);
		// Inject binds @GetTag fields and @OnTagClick methods such as onSearch and onscanQr to
		// views in the base layout, so header_layout is usable only after this call.
		Inject.init(this).initTagView(_BaseLayout).initTagClick(_BaseLayout);
	}

	@Override
	protected void initData()
	{
		super.initData();
		_BroadCastUtils = BroadCastUtils.getInstance(mContext).register(new String[] {
				"ADDOWNANNAL", "OWNANNAL"
		}).setOnBroadcastReceiver(this);

		FriendReqDao.updateUnreadReq();// 更新未读

		NotifyUtil.getInstance().clear(IMConstant.FRIENDREQID);// 清除请求通知栏
	}

	@Override
	protected void initEvent()
	{
		mContactView.setOnClickListener(this);
		mRecommendView.setOnClickListener(this);
	}

	@Override
	public void initActivity(ListModelActivity _Activity)
	{
		super.initActivity(_Activity);
		_Activity.getTopBarView().setOnTopbarListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		if (viewId == R.id.id_recommend)// 推荐好友
		{
			// The recommendation list reuses ListModelActivity with the random contact model file
			// and the TbUserInfo user id.
			ActivityUtils.init(mContext, ListModelActivity.class)//
					.putIntent("FILENAMEMODE", R.raw.random_contact_model)//
					.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))//
					.start();
		}
		else if (viewId == R.id.id_contact)
		{
			ActivityUtils.init(mContext, ContactActivity.class)//
					.start();
		}
	}

	@OnTagClick("req_search_view")
	public void onSearch()
	{
		SearchUserExtend.start(mContext);
	}

	@OnTagClick("scanQr")
	public void onscanQr()
	{
		ActivityUtils.init(mContext, MipcaActivityCapture.class).start();
	}

	@Override
	public void OnTextChange(int size)
	{
		// Only a cleared search box shows the list and header again; non-empty text changes
		// nothing here.
		if (size == 0)
		{
			mListModelBaseView.setVisibility(View.VISIBLE);
			header_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean onBackPressed()
	{

		return super.onBackPressed();
	}

	@Override
	protected boolean onDestroy()
	{
		_BroadCastUtils.unregisterReceiver();
		return super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action)
	{
		if ("ADDOWNANNAL".equals(action))
		{
			// A new request is appended to the shown rows without a reload; OWNANNAL instead
			// reruns the first load.
			IMFriendReqMsg _ReqMsg = (IMFriendReqMsg) intent.getSerializableExtra("IMFriendReqMsg");
			mAdapter.add(_ReqMsg);
		}
		else if ("OWNANNAL".equals(action))
		{
			mListModelBaseView.setFirstJoin(true);
			mListModelBaseView.exec(true);
		}
	}

	@Override
	public boolean onLeftIconClick(View v)
	{
		return true;
	}

	@Override
	public void onRightIconClick(View v)
	{
	}

	@Override
	public void onCenterLayoutClick(View v)
	{
	}

	public static void start(Context context)
	{
		// Opens this screen by starting ListModelActivity with the friend request model file and
		// the TbUserInfo user id.
		ActivityUtils.init(context, ListModelActivity.class)//
				.putIntent("userId", String.valueOf(TbUserInfo.getUserId()))//
				.putIntent("FILENAMEMODE", R.raw.friend_req_model)//
				.start();
	}
}
