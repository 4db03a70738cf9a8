/*
 * Keeps a list of TbJob rows in step with changes made elsewhere. A "comment" broadcast adjusts
 * comment and top counts on matching jobs, an EventBus "transmit" event reloads from the first
 * page, and a job event only redraws. Registration in initData is undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmebex.zhilubaby.entity.TbJob;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BroadCastUtils;

public class CompanyPositionShowExtend extends AbstractListModelExtend
		implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver {
	private BroadCastUtils register;

	@Override
	protected void initData() {
		super.initData();
		EventBus.getInstance().register(this);
		register = BroadCastUtils.getInstance(mContext)
				.register("comment").setOnBroadcastReceiver(this);
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onCenterLayoutClick(View v) {

	}

	@Override
	public void onRightIconClick(View v) {
	}

	@Override
	protected boolean onDestroy() {
		register.unregisterReceiver();
		EventBus.getInstance().unregister(CompanyPositionShowExtend.this);
		return super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		if ("comment".equals(action)) {
			for (int i = 0; i < mDatas.size(); i++) {

				final TbJob _TbJob = (TbJob) mDatas.get(i);
				if (_TbJob.getId() == intent.getIntExtra("comment", -1)) {
					_TbJob.setCommentNum(_TbJob.getCommentNum() + 1);
				}
				if (_TbJob.getId() == intent.getIntExtra("top+", -1)) {
					_TbJob.setTopNum(_TbJob.getTopNum() + 1);
				}
				if (_TbJob.getId() == intent.getIntExtra("top-", -1)) {
					_TbJob.setTopNum(_TbJob.getTopNum() - 1);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void onEvent(String what, TbJob tbJob) {
		mAdapter.notifyDataSetChanged();
	}
	public void onEvent(String what) {
		if (what.equals("transmit")) {
			mListModelBaseView.exec(true);
		}
	}
}
