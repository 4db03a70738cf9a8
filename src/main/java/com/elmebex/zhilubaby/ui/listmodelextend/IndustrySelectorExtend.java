/*
 * Two-level industry picker. It starts with level-1 industries. Tapping one posts it on "industry"
 * and reloads the list with that entry's children under the title "职能". Tapping a level-2 entry
 * posts it and closes the screen. At the child level, back or the left icon returns to level 1 and
 * returns false; at the top level both return true.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.AdapterView;

import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class IndustrySelectorExtend extends AbstractListModelExtend implements OnTopBarListener {

	private MyTopBarView topBarView;

	/**
	 * True only while the children of a level-1 entry are shown.
	 */
	private boolean isTree = false;

	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		topBarView = _Activity.getTopBarView();
		topBarView.setOnTopbarListener(this);
		topBarView.setTitle("行业");
		Inject.init(this).initView().initClick();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3, Object obj) {
				int level = ((IndustryEntity) obj).getLevel();
				if (level == 2) {
					EventBus.getInstance().post(obj, "industry");
					finish();
				} else {
					isTree = true;
					// The level-1 entry is posted before its children load, so a receiver can get
					// it followed later by a level-2 entry. For code 7 the filter becomes "and
					// parentCode = 7 ".
					EventBus.getInstance().post(obj, "industry");
					mListModelActivity.getTopBarView().setTitle("职能");
					int code = ((IndustryEntity) obj).getCode();
					mListModelBaseView.putParam("where", "and parentCode = " + code + " ");
					mListModelBaseView.exec(true);
				}
			}
		});
	}

	@Override
	protected boolean onBackPressed() {
		boolean result = false;
		if (isTree) {
			// Restores the level-1 filter and reloads, then clears isTree and resets the title.
			mListModelBaseView.putParam("where", "and level = 1");
			mListModelBaseView.exec(true);
			mListModelBaseView.setFirstJoin(true);
			isTree = false;
			topBarView.setTitle("行业");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}

	@Override
	public boolean onLeftIconClick(View v) {
		boolean result = false;
		// Same steps and result as onBackPressed, for the top-bar left icon.
		if (isTree) {
			mListModelBaseView.putParam("where", "and level = 1");
			mListModelBaseView.exec(true);
			mListModelBaseView.setFirstJoin(true);
			isTree = false;
			topBarView.setTitle("行业");
		} else {
			result = true;
		}
		return result;
	}
}
