/*
 * Pairs a text label with a CheckSwitchButton and exposes the switch state as the strings "true"
 * and "false" through BaseViewControl. The constructor inflates the layout and then runs
 * annotation-driven injection to fill the two @GetTag fields, and every other method reads those
 * fields. setLabelWarp adjusts the label's layout params and, in its overload, this view's own.
 */
package com.pelroria.commonlibrary.view.modelview.nodeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.CheckSwitchButton;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * 开关布局
 * 
 *
 */
@SuppressLint("NewApi")
public class SwitceLayout extends LinearLayout implements BaseViewControl{

	@GetTag("label")
	private TextView _LabelView;
	@GetTag("swtich_Btn")
	private CheckSwitchButton _SwitchButton;

	public SwitceLayout(Context context) {
		this(context, null);
	}

	public SwitceLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		BaseUtils.inflate(context, R.layout.view_label_switce, this);
		// The tagged fields are assigned only here, after inflation, so the inflated views are in
		// place before they are looked up.
		Inject.init(this).initTagView(this);
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		_SwitchButton.setOnCheckedChangeListener(listener);
	}

	@Override
	public void setValue(String value) {
		try {
			// parseBoolean never throws: "TRUE" gives true, while null, "yes" or "1" give false
			// and uncheck the switch.
			boolean vals = Boolean.parseBoolean(value);
			_SwitchButton.setChecked(vals);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getValue() {
		return String.valueOf(_SwitchButton.isChecked());
	}

	@Override
	public void focus() {

	}

	@Override
	public void setHintText(String value) {

	}

	@Override
	public void setLabelValue(String value) {
		_LabelView.setText(value);
	}

	@Override
	public void forbidden() {

	}

	@Override
	public void hideLabel(int visibility) {

	}

	@Override
	public void noInput() {

	}
	
	public void setLabelWarp() {
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams();
		// Margins are in pixels, and weight 1 lets the label take the space left over along this
		// layout's axis.
		params.setMargins(40, 0, 0, 0);
		params.weight = 1f;
		_LabelView.setLayoutParams(params);
	}
	
	public void setLabelWarp(int top) {
		setLabelWarp();
		// Replaces this view's own params with full width, content height and the given top
		// margin; for example, 20 pushes the view 20 pixels down.
		LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, top, 0, 0);
		setLayoutParams(params);
	}
}
