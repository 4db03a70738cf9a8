/*
 * Shows the growth record list. initActivity sets a white window, puts a record icon in the
 * activity's top bar, injects views and adds a header with an add button. The right icon listener,
 * the header button and onRightIconClick all open the create_grouth_record model screen with the
 * user's id. initData registers for the delete and record-created broadcasts; onReceive refreshes
 * the list, and onDestroy unregisters.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.modelextend.CreateGrouthRecordExtend;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 成长记录列表层
 */
public class WorkPlaceRecordListExtend extends AbstractListModelExtend
		implements OnTopBarListener,BroadCastUtils.OnBroadcastReceiver{

	private MyTopBarView _TopBarView;
	/**
	 * Injected by the Inject call; the header's button is wired separately through
	 * mHeadView.findViewById.
	 */
	@GetView(R.id.btn_add)
	Button btnAdd;
	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		_Activity.getWindow().setBackgroundDrawableResource(R.color.white);
		_TopBarView = _Activity.getTopBarView();
		_TopBarView.setRightIcon(R.drawable.record);
		Inject.init(this).initView().initClick().initTagClick(mListModelBaseView);
		// Sets a listener directly on the right icon view, independent of the OnTopBarListener
		// callbacks.
		_TopBarView.getRightIv().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ActivityUtils
							.init(mContext,
									ModelActivity.class)
							.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
							.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.create_grouth_record))
							.start();
				}
			});
		    View mHeadView = BaseUtils.inflate(mContext, R.layout.header_add_record);
	        mListModelBaseView.getListView().addHeaderView(mHeadView);
	        mHeadView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtils.init(mContext, ModelActivity.class)
					.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.create_grouth_record))
					.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
					.start();
				}
			});
	}
	private BroadCastUtils _BoadCast;
	@Override
	protected void initData() {
		super.initData();
		// Listens for "DELDYN", which WorkPlaceExtend also uses, and for
		// CreateGrouthRecordExtend.RECORDACTION; the receiver is kept for onDestroy.
		_BoadCast = BroadCastUtils.getInstance(mContext).register(DELETEACTION,CreateGrouthRecordExtend.RECORDACTION).setOnBroadcastReceiver(this);
	}
	@Override
	public boolean onLeftIconClick(View v) {
		return false;
	}

	@Override
	public void onRightIconClick(View v) {
		ActivityUtils
				.init(mContext,
						ModelActivity.class)
				.putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
				.putIntent("FILENAMEMODE", Integer.valueOf(R.raw.create_grouth_record))
				.start();
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}
	/**删除成长记录动态*/
	public static final String DELETEACTION = "DELDYN";
	@Override
	protected boolean onDestroy() {
		if(_BoadCast != null) {
			_BoadCast.unregisterReceiver();
		}
		return super.onDestroy();
	}
	/**
	 * For every action, a "TbDynamicUser" extra is prepended to the list, and its absence reloads
	 * the list. DELETEACTION then reloads once more. Example: a delete broadcast without the extra
	 * triggers exec(true) twice; with the extra, the item is prepended and then one reload
	 * follows.
	 */
	@Override
	public void onReceive(Context context, Intent intent, String action) {
		TbDynamicUser dynaUser = (TbDynamicUser) intent.getSerializableExtra("TbDynamicUser");
		if(dynaUser != null) {
			mDatas.add(0, dynaUser);
			mAdapter.notifyDataSetChanged();
		}else {
			mListModelBaseView.exec(true);
		}
		if(DELETEACTION.equals(action)) {
			mListModelBaseView.exec(true);
		}
	}
}
