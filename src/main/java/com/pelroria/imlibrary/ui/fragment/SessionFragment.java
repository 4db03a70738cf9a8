/*
 * Shows the conversation list through a generic ListModelBaseView. It is configured by the raw
 * model resource session_model and the current IM object id, which are passed as Intent extras to
 * initData. initViews then adds a top bar titled "消息", with the app icon on the left, as the list
 * header. setView must run before initViews because mSessionView is only created there.
 */
package com.pelroria.imlibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.im.IMUtils;

public class SessionFragment extends IMBaseFragment {
	private ListModelBaseView mSessionView;

	@Override
	protected View setView(ViewGroup container) {
		mSessionView = new ListModelBaseView(mContext);
		Intent _Intent = new Intent();
		_Intent.putExtra("FILENAMEMODE", R.raw.session_model);
		_Intent.putExtra("userId", IMUtils.getObjectId());
		mSessionView.initData(_Intent);
		return mSessionView;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

		initTitle(MyTopBarView.TopBarStyle.showLeft, "消息");
		mtbView.setLeftIcon(R.drawable.ic_launcher);
		mSessionView.addHeaderView(mtbView);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initEvents() {
	}
}
