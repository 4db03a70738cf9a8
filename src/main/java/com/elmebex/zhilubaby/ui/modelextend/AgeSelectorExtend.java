/*
 * Shows a year wheel in the top-bar model screen, turns the chosen birth year into an age and
 * posts it on the event bus under the tag "age" before closing. initActivity sets up the top bar,
 * binds the annotated views, and builds the wheel through createDataPick, which also assigns the
 * year field. complete_click reads that field, so it relies on initActivity having run first.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetia.zhilubaby.datepicker.wheelview.OnWheelScrollListener;
import com.garmetia.zhilubaby.datepicker.wheelview.WheelView;
import com.garmetia.zhilubaby.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.Calendar;

public class AgeSelectorExtend extends AbstractModelExtend implements OnTopBarListener{

	private MyTopBarView mTopBarView;
  @GetView(R.id.model_text) TextView tv_save;
	@GetView(R.id.wheel_date)
	LinearLayout wheel_date;
	private WheelView year;
	private int mYear = 1996;
	
	@Override
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		mTopBarView = _Activity.getTopBarView();
    mTopBarView.setOnTopbarListener(this);
    // Puts the model_text layout on the right of the top bar; tv_save is bound to the model_text
    // view and then relabelled.
    mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		// Must run before tv_save and wheel_date are used, because those fields carry only
		// @GetView annotations and are not assigned anywhere else in this class.
		Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
    tv_save.setText("完成");
		
		// createDataPick assigns year as a side effect, so after this line complete_click can read
		// the wheel.
		wheel_date.addView(createDataPick());
	}

	@OnClick(R.id.complete)
	public void complete_click()
	{
	  // Wheel index 0 stands for 1950, because the adapter starts at 1950. Index 46 is therefore
	  // 1996, and the age is the current year minus 1996.
	  int mAge = Calendar.getInstance().get(Calendar.YEAR) - (year.getCurrentItem() + 1950);
	  EventBus.getInstance().post(mAge,"age");
	  finish();
	}

	  @Override
	  public boolean onLeftIconClick(View v) {
	    return true;
	  }

	  @Override
	  public void onRightIconClick(View v) {
	  }

	  @Override
	  public void onCenterLayoutClick(View v) {
	  }
	
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}
		public void onScrollingFinished(WheelView wheel) {
			int i = Calendar.getInstance().get(Calendar.YEAR) - (year.getCurrentItem() + 1950);
		}
	};
	/**
	 * Inflates the picker layout, wires its year wheel to a numeric adapter that starts at 1950
	 * and ends at the current year, and returns the root view for the caller to attach.
	 */
	private View createDataPick() {
		int norYear = Calendar.getInstance().get(Calendar.YEAR);
		
		View view = BaseUtils.inflate(mContext, R.layout.wheel_age_picker);
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				mContext, 1950, norYear);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		// Non-cyclic, so scrolling stops at 1950 and at the current year instead of wrapping
		// around.
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		return view;
	}

}
