/*
 * Builds the workplace feed. initView creates its own top bar as a list header with a "订阅" text
 * view and a message icon, adds a publish button, and adds a header row that opens the growth
 * record list. initData binds tag clicks and registers for publish and delete broadcasts, and
 * initEvent wires the "订阅" click. Feed items change through EventBus onEvent calls or broadcasts,
 * and onDestroy unregisters both.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.UIUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.List;

/**
 * 功能描述：工作圈(职场)
 */
public class WorkPlaceExtend extends AbstractListModelExtend implements BroadCastUtils.OnBroadcastReceiver,OnTopBarListener {

	/**
	 * The delete action string equals WorkPlaceRecordListExtend.DELETEACTION, so one "DELDYN"
	 * broadcast reaches both screens.
	 */
	public static final String DELETEACTION = "DELDYN";
	public static final String PUBDYNACTION = "PUBDYN";
	private TextView leftView;
	private TextView rightView;
	private MyTopBarView mTopBarView;
	private Button _Dynamic;
	@Override
	protected void initView() {
		super.initView();
		mActivity.getWindow().setBackgroundDrawableResource(R.color.white);
		// Registered here and unregistered in onDestroy.
		EventBus.getInstance().register(WorkPlaceExtend.this);
		// A new top bar is built and added to the list base view as a header, rather than the
		// activity's own top bar being used.
		mTopBarView = new MyTopBarView(mContext);
        mTopBarView.init(MyTopBarView.TopBarStyle.showAll, "职场");
        mTopBarView.setRightIcon(R.drawable.icon_msg);
        leftView = (TextView) mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.left);
        mListModelBaseView.addHeaderView(mTopBarView);
        leftView.setText("订阅");
        _Dynamic = UIUtils.createPublishButton(mContext);
        mListModelBaseView.addView(_Dynamic);
        View mHeadView = BaseUtils.inflate(mContext, R.layout.header_adapter_workplace);
        mListModelBaseView.getListView().addHeaderView(mHeadView);
        TextView createTime = (TextView) mHeadView.findViewById(R.id.tv_create_time);
        // The header's time label shows the current date string from Utils when the view is built.
        createTime.setText(Utils.getStringNewDate());
        mHeadView.findViewById(R.id.rl_record_grouth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the growth record list screen with a page value of 10 and the current
				// user's id.
				ActivityUtils.init(mContext, ListModelActivity.class)
        		.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.workplace_record_grouth_listmodel))
        		.putIntent("page", String.valueOf(10))
				.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
        		.start();
			}
		});
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.getLeftLayout().setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		// Binds @OnTagClick methods, such as publishDynamic, to the tagged views in the list base
		// view.
		Inject.init(this).initTagClick(mListModelBaseView);
		// The receiver is kept in a field so onDestroy can unregister it.
		_BoradCast = BroadCastUtils.getInstance(mContext).register(PUBDYNACTION, DELETEACTION).setOnBroadcastReceiver(this);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseDataUtils.SubIndustry(mContext, String.valueOf(1));
				}
			});
			
	}

	@OnTagClick("publish")
	public void publishDynamic() {
		// Opens the publish-dynamic model screen for the current user.
		ActivityUtils.init(mContext, ModelActivity.class)
		.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.pub_dynamicmodel))
		.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
		.start();
	}
	
	/**
	 * Finds the first item whose dynamic message id matches the event's, and replaces it for any
	 * of the four actions "dynac_top_add", "dynac_top_rem", "dyn_com_add" and "dyn_com_rem". The
	 * adapter is refreshed only when a match exists; an unrecognised action with a match refreshes
	 * without changing the list.
	 */
	public void onEvent(String action, TbDynamicUser tbDynamicUser) {
		int index = -1;
		List<TbDynamicUser> datas = (List<TbDynamicUser>) mAdapter.getDatas();
		for (int i = 0; i < datas.size(); i++) {
			TbDynamicUser _tbDynamicUser = (TbDynamicUser) mDatas.get(i);
			if(_tbDynamicUser.getDynamicMessage().getId().intValue() == tbDynamicUser.getDynamicMessage().getId().intValue()) {
				index = i;
				break;
			}
		}
		if(index != -1) {
			if(action.equals("dynac_top_add")) {
				datas.set(index, tbDynamicUser);
			} else if(action.equals("dynac_top_rem")) {
				datas.set(index, tbDynamicUser);
			}else if(action.equals("dyn_com_add")) {
				datas.set(index, tbDynamicUser);
			}else if(action.equals("dyn_com_rem")) {
				datas.set(index, tbDynamicUser);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(WorkPlaceExtend.this);
		// The null check covers a destroy that happens before initData has registered the
		// receiver.
		if(_BoradCast != null) {
			_BoradCast.unregisterReceiver();
		}
		return super.onDestroy();
	}
	
	/**
	 * Set in initData and released in onDestroy.
	 */
	private BroadCastUtils _BoradCast;
	@Override
	public void onReceive(Context context, Intent intent, String action) {
		// A publish broadcast carrying a serialized "TbDynamicUser" puts that item at the top
		// without a server round trip. Without the extra, the whole list reloads. A delete
		// broadcast always reloads.
		if(PUBDYNACTION.equals(action)) {
			TbDynamicUser dynaUser = (TbDynamicUser) intent.getSerializableExtra("TbDynamicUser");
			if(dynaUser != null) {
				mDatas.add(0, dynaUser);
				mAdapter.notifyDataSetChanged();
			}else {
				mListModelBaseView.exec(true);
			}
		}else if(DELETEACTION.equals(action)){
			mListModelBaseView.exec(true);
		}
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return false;
	}

	@Override
	public void onRightIconClick(View v) {
		// The message icon opens the remind-message list for the current user.
		ActivityUtils.init(mContext, ListModelActivity.class)
		.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.workplace_remind_message_listmodel))
		.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
		.start();
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}
	
}
