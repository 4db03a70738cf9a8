/*
 * A plus/minus counter widget: it inflates a layout with two image buttons around a numeric
 * EditText and keeps the number between min and max, which come from XML attributes (defaults 0
 * and 30). Button clicks parse the current text and step it by one. Typed input is checked in
 * afterTextChanged, which resets empty, non-integer or out-of-range text to min or max and shows a
 * toast. One optional TextChange listener hears every text change and each time the maximum is
 * reached.
 */
package com.pelroria.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class AddMinusView extends FrameLayout implements View.OnClickListener, TextWatcher{
	private static final String TAG = "AddMinusView";

    /**
     * Callback contract: onTextChange receives this view's id on every edit, including the resets
     * made by the clamping; onMax fires when an add click finds the value already at max or typed
     * text exceeds max.
     */
    public interface TextChange {
		public void onTextChange(int id,CharSequence s);
		public void onMax(int id);
	}
	
	private ImageButton btnAdd,btnMinus;
	private EditText etNum;
	private LinearLayout asBg;
	private Context mcontext;
	private int max = 30;   //最大值
	private int min = 0;    //最小值
	/**
	 * Passed straight to LinearLayout.setOrientation, so 0 lays the row out horizontally and 1
	 * vertically.
	 */
	private int orientation;
	private int defnum;
	
	public AddMinusView(Context context) {
		this(context,null);
	}
	
	public AddMinusView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public AddMinusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mcontext = context;
		// Attributes are read before initView because initView needs orientation and defnum.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.addminusview);
		max = ta.getInteger(R.styleable.addminusview_max, 30);
		min = ta.getInteger(R.styleable.addminusview_min, 0);
		orientation = ta.getInteger(R.styleable.addminusview_orient, 0);
		defnum = ta.getInteger(R.styleable.addminusview_defnum, 0);
		
		ta.recycle();
		
		initView();
		// Listeners are attached after initView sets the default text, so that first setText
		// reaches neither the watcher nor a callback.
		initEvent();
	}
	
	private void initEvent(){
		btnAdd.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		etNum.addTextChangedListener(this);
	}

	private void initView() {
		LayoutInflater inflat = LayoutInflater.from(mcontext);
		inflat.inflate(R.layout.model_as_edit, this);
		
		asBg = (LinearLayout) findViewById(R.id.as_bg);
		btnAdd = (ImageButton) findViewById(R.id.add_num);
		etNum = (EditText) findViewById(R.id.et_num);
		btnMinus = (ImageButton) findViewById(R.id.minus_num);
		
		asBg.setOrientation(orientation);
		etNum.setText(String.valueOf(defnum));
		etNum.setSelection(etNum.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			// Any non-integer text makes parseInt throw; the catch below shows a toast and resets
			// the text to min.
			int num = Integer.parseInt(etNum.getText().toString());
			if (id == R.id.add_num) {
				// Example with max 30: text "29" becomes "30"; on the next click 30 is not below
				// max, so onMax fires and a toast shows instead.
				if (num<max) {
					etNum.setText(String.valueOf(++num));
				}else {
					if (tc != null) {
						tc.onMax(getId());
					}
					BaseUtils.showToast("最大上限为:" + max);
				}
			}else if(id == R.id.minus_num){
				if (num>min) {
					etNum.setText(String.valueOf(--num));
				}else {
					BaseUtils.showToast("最小下限为:"+min);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			BaseUtils.showToast("只能输入整数");
			etNum.setText(String.valueOf(min));
		}
	}
	/**
	 * Null until addTextChange is called; the view holds one listener only.
	 */
	private TextChange tc;
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs before afterTextChanged clamps, so a listener may first see "45" and then "30" from
		// the reset.
		if (tc != null) {
			tc.onTextChange(getId(),s);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Keeps the cursor at the end after every change, including the programmatic resets
			// below.
			etNum.setSelection(s.toString().length());
			if (!BaseUtils.isNotEmpty(s.toString())) {
				// This setText re-enters the watcher with min, which is in range, so the recursion
				// stops after one round.
				etNum.setText(String.valueOf(min));
				BaseUtils.showToast("不能输入空值");
			}else {
				int num = Integer.parseInt(s.toString());
				// Example with max 30: typing "45" shows a toast, sets "30" and calls onMax; the
				// re-entered call sees 30 and changes nothing.
				if (num>max) {
					BaseUtils.showToast("最大上限为:" + max);
					etNum.setText(String.valueOf(max));
					if (tc != null) {
						tc.onMax(getId());
					}
				}else if (num<min) {
					etNum.setText(String.valueOf(min));
					BaseUtils.showToast("最小下限为:"+String.valueOf(min));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			BaseUtils.showToast("只能输入整数");
			etNum.setText(String.valueOf(min));
		}
	}

	public ImageButton getBtnAdd() {
		return btnAdd;
	}

	public ImageButton getBtnMinus() {
		return btnMinus;
	}

	public EditText getEtNum() {
		return etNum;
	}
	
	public String getText(){
		return etNum.getText().toString();
	}
	
	/**
	 * Replaces any earlier listener rather than adding a second one.
	 */
	public void addTextChange(TextChange tc){
		this.tc = tc;
	}

	public void setText(String text) {
		// The text passes through the watcher, so out-of-range or non-numeric values are corrected
		// here as well.
		etNum.setText(text);
	}
	public void setText(int text) {
		etNum.setText(String.valueOf(text));
	}

}
