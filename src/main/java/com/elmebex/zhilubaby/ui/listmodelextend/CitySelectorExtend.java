/*
 * Lets the user choose a city in two levels, showing provinces first. Tapping an item whose
 * levelType is 2 posts it under the "city" tag and closes the screen. Tapping any other item
 * reloads the list with that item's children and sets isTree. The top bar's left icon uses isTree
 * to return to the province list instead of leaving.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.AdapterView;

import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 城市
 */
public class CitySelectorExtend extends AbstractListModelExtend implements OnTopBarListener {
	/**
	 * Set when the list shows the children of a tapped item. There is only one level of back: from
	 * any depth, the left icon returns to the provinces.
	 */
	private boolean isTree = false;
	private MyTopBarView topBarView;
	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		topBarView = _Activity.getTopBarView();
		topBarView.setOnTopbarListener(this);
		topBarView.setTitle("选择省份") ;
		Inject.init(this).initView().initClick();
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object obj) {
				int type = ((CityEntity)obj).getLevelType();
				if (type==2) {
					EventBus.getInstance().post(obj, "city");
					finish();
				}else {//树状分级显示
					isTree=true;
					int cityId = ((CityEntity)obj).getId();
					topBarView.setTitle(((CityEntity)obj).getName());
					// This replaces the whole where filter rather than appending to it. For
					// example, tapping id 11 loads "and parentId = 11 Order By id".
					mListModelBaseView.putParam("where", "and parentId = "+cityId +" Order By id");
					mListModelBaseView.exec(true) ;
				}
			}
		});
	}

	@Override
	public boolean onLeftIconClick(View v) {
		// At the child level, this restores the levelType 1 filter and title and returns false. At
		// the province level it does nothing and returns true.
		if (isTree) {
			mListModelBaseView.putParam("where", "and levelType = 1 Order By id");
			mListModelBaseView.exec(true) ;
			isTree = false;
			topBarView.setTitle("选择省份") ;
		}else {
			return true;
		}
		return false;
	}

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}
}
