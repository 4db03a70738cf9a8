/*
 * Shows a MsgView as the whole fragment content. The view is built in code in setView rather than
 * inflated from a layout, and the other lifecycle hooks are empty.
 */
package com.pelroria.imlibrary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.imlibrary.ui.fragment.base.IMFragment;
import com.pelroria.imlibrary.ui.view.MsgView;

public class MsgFragment extends IMFragment {

	@Override
	protected View setView(ViewGroup container) {
		MsgView mMsgView = new MsgView(mContext);
		LayoutParamsUtils.getLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return mMsgView;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initEvents() {
		
	}
}
