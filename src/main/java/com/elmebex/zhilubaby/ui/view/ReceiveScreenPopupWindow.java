/*
 * A filter popup with four groups of ToggleButtons: location (2), sex (2), degree (3) and work
 * time (3). onCheckedChanged keeps at most one button per group checked and records that group's
 * value, or null when the group is cleared. Confirm hands the four values to
 * OnScreenListener.confirmClick and cancel calls cancelClick; either click then dismisses. The
 * values live as long as the instance, so a reopened popup keeps the earlier choice.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.maplibrary.ui.pop.BasePopupWindow;

public class ReceiveScreenPopupWindow extends BasePopupWindow implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private ToggleButton	local1;
	private ToggleButton	local2;
	
	private ToggleButton	sex1;
	private ToggleButton	sex2;
	
	private ToggleButton	degree1;
	private ToggleButton	degree2;
	private ToggleButton	degree3;
	
	private ToggleButton	time1;
	private ToggleButton	time2;
	private ToggleButton	time3;
	
	private TextView		cancel;
	private TextView		confirm;
	
	private View			view;
	
	/**
	 * sex and workPosition hold code strings and graduateType and workYearsType hold 1 to 3. Null
	 * in any of them means that group has nothing selected.
	 */
	private String			sex;
	private String			workPosition;
	private Integer			graduateType;
	private Integer			workYearsType;
	
	private Context			mContext;

	public static ReceiveScreenPopupWindow newInstance(Context context) {
		View view = BaseUtils.inflate(context, R.layout.hrmanage_moreselect_popupwindow);
		view.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return new ReceiveScreenPopupWindow(context, view);
	}

	public ReceiveScreenPopupWindow(Context context, View contentView) {
		super(context, contentView);
	}

	/**
	 * Must fill every field before initEvents runs, because initEvents dereferences them all.
	 */
	@Override
	public void initViews() {
		cancel = (TextView) findViewById(R.id.cancel);
		confirm = (TextView) findViewById(R.id.confirm);
		
		local1 = (ToggleButton) findViewById(R.id.receive_select_local_1);
		local2 = (ToggleButton) findViewById(R.id.receive_select_local_2);
		
		sex1 = (ToggleButton) findViewById(R.id.receive_select_sex_1);
		sex2 = (ToggleButton) findViewById(R.id.receive_select_sex_2);
		
		degree1 = (ToggleButton) findViewById(R.id.receive_select_degree_1);
		degree2 = (ToggleButton) findViewById(R.id.receive_select_degree_2);
		degree3 = (ToggleButton) findViewById(R.id.receive_select_degree_3);
		
		time1 = (ToggleButton) findViewById(R.id.receive_select_time_1);
		time2 = (ToggleButton) findViewById(R.id.receive_select_time_2);
		time3 = (ToggleButton) findViewById(R.id.receive_select_time_3);
	}

	@Override
	public void initEvents() {
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		local1.setOnCheckedChangeListener(this);
		local2.setOnCheckedChangeListener(this);
		sex1.setOnCheckedChangeListener(this);
		sex2.setOnCheckedChangeListener(this);
		degree1.setOnCheckedChangeListener(this);
		degree2.setOnCheckedChangeListener(this);
		degree3.setOnCheckedChangeListener(this);
		time1.setOnCheckedChangeListener(this);
		time2.setOnCheckedChangeListener(this);
		time3.setOnCheckedChangeListener(this);
	}

	@Override
	public void initDatas() {

	}

	public void show(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	private OnScreenListener onScreenListener;

	public void setOnScreenListener(OnScreenListener onScreenListener) {
		this.onScreenListener = onScreenListener;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				if (onScreenListener != null) {
					onScreenListener.cancelClick();
				}
				break;
			case R.id.confirm:
				if (onScreenListener != null) {
					onScreenListener.confirmClick(sex, workPosition, graduateType, workYearsType);
				}
				break;
			default :
				break;
		}
		// Dismisses after every click, with or without a listener.
		dismiss();
	}

	// 先取消同组其他按钮（会回调本方法并清空取值），再记录当前取值
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			// The location buttons store the same code strings, 100302 and 100303, as the two sex
			// buttons.
			case R.id.receive_select_local_1:
				if (isChecked) {
					local2.setChecked(false);;
					workPosition = "100302";
				} else {
					workPosition = null;
				}
				break;
			case R.id.receive_select_local_2:
				if (isChecked) {
					local1.setChecked(false);;
					workPosition = "100303";
				} else {
					workPosition = null;
				}
				break;
			case R.id.receive_select_sex_1:
				if (isChecked) {
					sex2.setChecked(false);
					sex = "100302";
				} else {
					sex = null;
				}
				break;
			case R.id.receive_select_sex_2:
				// Trace: with sex1 checked, tapping sex2 unchecks sex1. Its callback sets sex to
				// null, and then this branch sets sex to 100303. setChecked(false) on a button
				// that is already unchecked fires no callback.
				if (isChecked) {
					sex1.setChecked(false);
					sex = "100303";
				} else {
					sex = null;
				}
			break;
			// The three degree buttons store 1, 2 and 3 in graduateType. Checking one unchecks the
			// other two.
			case R.id.receive_select_degree_1:
				if (isChecked) {
					degree2.setChecked(false);
					degree3.setChecked(false);
					graduateType = 1;
				} else {
					graduateType = null;
				}
				break;
			case R.id.receive_select_degree_2:
				if (isChecked) {
					degree1.setChecked(false);
					degree3.setChecked(false);
					graduateType = 2;
				} else {
					graduateType = null;
				}
				break;
			case R.id.receive_select_degree_3:
				if (isChecked) {
					degree2.setChecked(false);
					degree1.setChecked(false);
					graduateType = 3;
				} else {
					graduateType = null;
				}
				break;
			// The work-time buttons follow the same pattern as the degree buttons, storing 1, 2 or
			// 3 in workYearsType.
			case R.id.receive_select_time_1:
				if (isChecked) {
					time2.setChecked(false);
					time3.setChecked(false);
					workYearsType = 1;
				} else {
					workYearsType = null;
				}
				break;
			case R.id.receive_select_time_2:
				if (isChecked) {
					time1.setChecked(false);
					time3.setChecked(false);
					workYearsType = 2;
				} else {
					workYearsType = null;
				}
				break;
			case R.id.receive_select_time_3:
				if (isChecked) {
					time2.setChecked(false);
					time1.setChecked(false);
					workYearsType = 3;
				} else {
					workYearsType = null;
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Any confirmClick argument may be null when its group has no checked button.
	 */
	public interface OnScreenListener {
		public void confirmClick(String sex, String workPosition, Integer graduateType,
				Integer workYearsType);

		public void cancelClick();
	}

}
