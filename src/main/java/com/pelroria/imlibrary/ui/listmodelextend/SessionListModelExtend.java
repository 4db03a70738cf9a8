/*
 * Session list screen that keeps itself current from broadcasts. initData registers for
 * IMSession.ACTION and "SESSIONSTICK", each received broadcast reloads the list from the first
 * page, and onDestroy unregisters. Before server rows are handed on, each session gets its unread
 * count from SMSMsgDao. The search row opens SearchUserExtend, except for two session types where
 * it is hidden.
 */
package com.pelroria.imlibrary.ui.listmodelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.IMSession;

import java.util.List;

public class SessionListModelExtend extends AbstractListModelExtend implements BroadCastUtils.OnBroadcastReceiver {
	private BroadCastUtils mBroadCastUtils;

	protected void initData() {
		super.initData();
		// This registration is paired with unregisterReceiver in onDestroy. The mContext passed
		// here binds the helper instance.
		this.mBroadCastUtils = BroadCastUtils.getInstance(this.mContext).register(IMSession.ACTION, "SESSIONSTICK").setOnBroadcastReceiver(this);
	}

	protected void initEvent() {
		super.initEvent();
		View _SearchView = this.mListModelBaseView.findViewWithTag("searchLayout");
		String _SessionType = this.mIntent.getStringExtra("sessionType");
		if (_SearchView != null) {
			// For these two sessionType values the row is hidden, but it still gets the click
			// listener below.
			if (("103302".equals(_SessionType)) || ("103301".equals(_SessionType)))
				_SearchView.setVisibility(View.GONE);
			_SearchView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchUserExtend.start(SessionListModelExtend.this.mContext);
				}
			});
		}
	}

	public boolean onBeforeServerData(List datas) {
		if (BaseUtils.isListNotEmpty(datas)) {
			IMSession sessionMsg;
			for (Object data : datas) {
				sessionMsg = (IMSession) data;
				// Runs one local unread-count query per session row before super processes the
				// list.
				int count = SMSMsgDao.queryUnreadMsg(sessionMsg.getSessionUser());
				sessionMsg.setReadCount(count);
			}
		}
		return super.onBeforeServerData(datas);
	}


	public void onAfterServer(boolean isFirst,List datas) {
		super.onAfterServer(isFirst,datas);
		// Sets the view's clear flag after every server response, whether or not it was the first
		// page.
		this.mListModelBaseView.setIsClear(true);
	}

	protected boolean onDestroy() {
		if (this.mBroadCastUtils != null) {
			this.mBroadCastUtils.unregisterReceiver();
		}
		return super.onDestroy();
	}

	public void onReceive(Context context, Intent intent, String action) {
		try {
			// Marks the next load as a first entry and reloads page one. Exceptions are printed
			// and not thrown, so a failed reload does not escape the broadcast callback.
			this.mListModelBaseView.setFirstJoin(true);
			this.mListModelBaseView.exec(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void start(Context context, String sessionType, String titleName) {
		// The current user id is passed as a string extra, along with the title and session type
		// read back in initEvent.
		ActivityUtils.init(context, ListModelActivity.class)
		.putIntent("FILENAMEMODE", R.raw.session_model)
		.putIntent("userId", String.valueOf(TbUserInfo.getUserId())).
		putIntent("MODELTITLENAME", titleName)
				.putIntent("sessionType", sessionType)
				.start();
	}
}
