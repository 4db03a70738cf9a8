/*
 * Two-level industry picker that goes on to position selection. The list starts with level-1
 * industries. Tapping one reloads the list with its children and changes the title, while isTree
 * marks the child level. Tapping a level-2 entry opens position selection for its parent code and
 * closes this screen. Each tapped entry is posted on "industry". Back or the left icon at the
 * child level restores the level-1 filter and title and returns false; at the top level both
 * return true.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.AdapterView;

import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class IndustryAndPositionSelectorExtend extends AbstractListModelExtend implements OnTopBarListener {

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
				final IndustryEntity _ind = (IndustryEntity) obj;
				int level = ((IndustryEntity) obj).getLevel();
				// The post comes before the level check, so a receiver gets the level-1 entry and
				// then the level-2 entry.
				EventBus.getInstance().post(obj, "industry");
				if (level == 2) {
					// Level-2 rows are loaded by parentCode, so this is the tapped level-1 code:
					// tapping code 12 loads "and parentCode = 12 ", and picking a child calls
					// selectPosition(mContext, 12).
					BaseDataUtils.selectPosition(mContext, _ind.getParentCode());
					finish();
				} else {
					isTree = true;
					mListModelActivity.getTopBarView().setTitle("职能");
					int code = ((IndustryEntity) obj).getCode();
					mListModelBaseView.putParam("where", "and parentCode = " + code + " ");
					mListModelBaseView.setFirstJoin(true);
					mListModelBaseView.exec(true);
				}
			}
		});
	}

	@Override
	protected boolean onBackPressed() {
		boolean result = false;
		if (isTree) {
			// Restores the level-1 list, then clears isTree and resets the title.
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
	public boolean onLeftIconClick(View v) {
		// Same steps and result as onBackPressed, for the top-bar left icon.
		boolean result = false;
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

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}
}
