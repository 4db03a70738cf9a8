/*
 * A compound input widget made from the model_edittext layout. It holds an icon, an EditText and a
 * read-only TextView (only one of the two visible at a time), a clear button, a password eye
 * toggle, a label button and a background layout. Constructor attributes are read into fields
 * first, then initView applies them to the inflated views. Text changes drive the clear button,
 * and focus changes are mirrored as the widget's selected state. getValue and setValue read and
 * write whichever of the two text views is showing. Label and background clicks are forwarded to
 * an OnEditClickListener with this widget's id.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

@SuppressLint({ "Recycle", "InlinedApi" })
public class MyEditText extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher,
		View.OnTouchListener, BaseViewControl {

	private OnEditClickListener onEditClickListener;

	protected	EditText mEditText;

	private	LinearLayout mBgLayout;

	private	 Button mLabelText;	// 文本

	private	String mHintText;// 提示

	private	boolean mIsShowEye = false;

	private	boolean mIshowHint = false;

	private	ImageView mIvEye;

	private	ImageView ivTips;
	private	ImageView iv_Delete_All;
	private	ImageView iv_Icon;

	private	int	 mIcon;
	private	boolean isShowPass = false;

	// Input-type flags derived from a type name by changeInputType. They take effect only when
	// applied to mEditText.
	private	int	 type = 0;

	// When false, the clear button is never shown, whatever the text.
	private	boolean	 isRemove = true;

	// When false, the widget starts in read-only mode via noInput().
	private	boolean	 isInput = true;

	// Replaced in initDatas by TypedArray.getString, which returns null when hint_pre_text is not
	// set.
	private String mHint_btn_text = "中国 +86";
	protected Context mContext;
	protected	TextView	mTextView;

	private int bgId = R.drawable.edit_bg;

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// 加载配置属性
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
		// initDatas must run before initView, because initView applies bgId, mIcon, mHintText and
		// type to the inflated views. The TypedArray is recycled only after both.
		initDatas(ta);
		initView(context);
		ta.recycle();
	}

	public MyEditText(Context context) {
		this(context, null);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initDatas(TypedArray ta) {
		mIcon = ta.getResourceId(R.styleable.MyEditText_icon, R.drawable.icon_user);
		mHintText = ta.getString(R.styleable.MyEditText_hint_text);
		mIsShowEye = ta.getBoolean(R.styleable.MyEditText_is_show_eye, false);
		mIshowHint = ta.getBoolean(R.styleable.MyEditText_is_show_hint, false);
		mHint_btn_text = ta.getString(R.styleable.MyEditText_hint_pre_text);

		String inputType = ta.getString(R.styleable.MyEditText_inputType);
		isInput = ta.getBoolean(R.styleable.MyEditText_is_input, true);
		bgId = ta.getResourceId(R.styleable.MyEditText_background, R.drawable.edit_bg);
		isRemove = ta.getBoolean(R.styleable.MyEditText_isremove, true);
		// Only stores the computed type. initView applies it to the EditText.
		changeInputType(inputType);
	}

	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		inflate.inflate(R.layout.model_edittext, this);
		mBgLayout = (LinearLayout) findViewById(R.id.id_bg_layout);
		ivTips = (ImageView) findViewById(R.id.id_tips_img);
		iv_Icon = (ImageView) findViewById(R.id.id_img_show);
		mIvEye = (ImageView) findViewById(R.id.id_eye_img);
		mLabelText = (Button) findViewById(R.id.id_tv_hint);
		iv_Delete_All = (ImageView) findViewById(R.id.id_delete_img);
		mEditText = (EditText) findViewById(R.id.id_edittext);
		mTextView = (TextView) findViewById(R.id.id_textview);
		mBgLayout.setBackgroundResource(bgId);
		iv_Icon.setBackgroundResource(mIcon);
		mEditText.setHint(mHintText);
		// Applies the type computed from the inputType attribute, or 0 when changeInputType was
		// never given one.
		mEditText.setInputType(type);
		mTextView.setHint(mHintText);
		mEditText.setOnFocusChangeListener(this);
		mEditText.addTextChangedListener(this);
		mLabelText.setClickable(true);
		mLabelText.setOnClickListener(this);
		if (!isInput) {
			noInput();
		}
		if (mIsShowEye) {
			mIvEye.setVisibility(View.VISIBLE);
		}
		if (mIshowHint) {
			mLabelText.setVisibility(View.VISIBLE);
			mLabelText.setText(mHint_btn_text);
		}
		if (!isRemove) {
			iv_Delete_All.setVisibility(View.GONE);
		}
		// Listens for touches on the whole widget, so onTouch focuses the field.
		setOnTouchListener(this);
		iv_Delete_All.setOnClickListener(this);
		mIvEye.setClickable(true);
		mIvEye.setOnClickListener(this);
		mBgLayout.setOnClickListener(this);
	}

	@Override
	public void noInput() {
		// Switches to read-only mode: the TextView replaces the EditText and the clear button is
		// hidden.
		mEditText.setVisibility(View.GONE);
		mTextView.setVisibility(View.VISIBLE);
		iv_Delete_All.setVisibility(View.GONE);
	}

	// Returns to editable mode with the given input type. The clear button reappears only if the
	// field already holds text.
	public void setInput(int inputType) {
		mEditText.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
		mEditText.setInputType(inputType);
		if (BaseUtils.isNotEmpty(getText(), false)) {
			iv_Delete_All.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Eye toggles password visibility. Delete clears the text, which makes onTextChanged hide
		// the clear button. The label button reports with isLabelClick true.
		if (viewId == R.id.id_eye_img) {
			isShowPass();
		} else if (viewId == R.id.id_delete_img) {
			mEditText.setText("");
		}else if (viewId == R.id.id_tv_hint){
			if(onEditClickListener!=null){
				onEditClickListener.onclick(getId(),mHint_btn_text,true);
			}
		}else if (viewId == R.id.id_bg_layout){
			// A background tap focuses the field when editable. In read-only mode it is reported
			// to the listener with isLabelClick false.
			if(mEditText.getVisibility() == View.VISIBLE){
				focus();
			}else {
				if(onEditClickListener!=null){
					onEditClickListener.onclick(getId(),mHint_btn_text,false);
				}
			}
		}
	}


@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// setSelected on a ViewGroup also reaches its children, so drawables that use the selected
		// state follow the field's focus.
		if (hasFocus) {
			setSelected(true);
		} else {
			setSelected(false);
		}
	}

	public void setImage(int drawId) {
		iv_Icon.setBackgroundResource(drawId);
	}

	/**
	 * 显示/隐藏密码
	 */
	private void isShowPass() {
		// The cursor position is saved because changing the input type can move the cursor. It is
		// restored below.
		int index = mEditText.getSelectionStart();
		// isShowPass starts false, so the first tap shows plain text. Each later tap flips between
		// "text" and "textPassword".
		if (isShowPass == false) {
			mIvEye.setBackgroundResource(R.drawable.icon_eye_open);
			changeInputType("text");
			isShowPass = true;
		} else {
			mIvEye.setBackgroundResource(R.drawable.icon_eye_close);
			changeInputType("textPassword");
			isShowPass = false;
		}
		mEditText.setInputType(type);
		mEditText.setSelection(index);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = mEditText.getText().toString();
		// The clear button shows only when there is text and isRemove allows it. Otherwise it is
		// hidden, including after clearing.
		if (!TextUtils.isEmpty(text) && isRemove) {
			iv_Delete_All.setVisibility(VISIBLE);
		} else {
			iv_Delete_All.setVisibility(GONE);
		}
	}

	public void showTips(int visible) {
		ivTips.setVisibility(visible);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int viewId = v.getId();
		if (viewId == R.id.id_edittext) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				break;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				break;
			default:
				break;
			}
		}
		// Any touch requests focus for the field. Returning false leaves the event to normal
		// handling.
		focus();
		return false;
	}

	public void showEye() {
		mIvEye.setVisibility(View.VISIBLE);
	}

	public String getHintText() {
		return mEditText.getHint() == null ? null : mEditText.getHint().toString();
	}

	@Override
	public void setHintText(String text) {
		mEditText.setHint(text);
		mTextView.setHint(text);
	}

	public void setHintText(int text) {
		// The number is shown as its decimal digits, not looked up as a string resource.
		// setText(int) works the same way.
		setHintText(String.valueOf(text));
	}

	public Button getLabelTextView() {
		return mLabelText;
	}

	public String getLabelText() {
		return mLabelText.getText().toString();
	}

	public void setLabelText(CharSequence text) {
		mLabelText.setText(text);
	}

	public EditText getEditText() {
		return mEditText;
	}
	public void setText(String text){
		mEditText.setText(text);
	}
	public void setText(int text){
		setText(String.valueOf(text));
	}
	public void setText(double text){
		setText(String.valueOf(text));
	}
	public void setText(long text){
		setText(String.valueOf(text));
	}
	public String getText(){
		return mEditText.getText().toString();
	}
	public TextView getTextView(){
		return 	mTextView;
	}

	/**
	 * 设置监听事件
	 *
	 * @param onEditClickListener
	 */
	public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
		this.onEditClickListener = onEditClickListener;
	}

	/**
	 * 显示TextView
	 *
	 * @param text
	 */
	public void showLabelText(String text) {
		mLabelText.setVisibility(VISIBLE);
		mLabelText.setText(text);
	}

	public  void setBackground(int resId){
		mBgLayout.setBackgroundResource(resId);
	}

	public static interface OnEditClickListener {
		void onclick(int which, CharSequence text, boolean isLabelClick);
	}

	public void setDrawId(int drawId) {
		iv_Icon.setBackgroundResource(drawId);
	}

	/**
	 * 设置InputType类型
	 */
	public void setInputType() {
		// Reapplies the type last stored by changeInputType, which does not apply it on its own.
		mEditText.setInputType(type);
	}

	@Override
	public String getValue() {
		// Editable mode returns the typed text. Read-only mode returns the TextView's text, or its
		// hint when the text is empty and a hint exists. For example, after setValue("abc") in
		// read-only mode this returns "abc" from the hint.
		return 	mEditText.getVisibility() == View.VISIBLE ? getText()  : TextUtils.isEmpty(mTextView.getText()) && mTextView.getHint() != null ? mTextView.getHint().toString() :mTextView.getText().toString();
	}

	@Override
	public void setValue(String value) {
		// In read-only mode the value is stored as the hint of both views, which getValue reads
		// back.
		if(mEditText.getVisibility() == View.VISIBLE){
			setText(value);
		}else{
			setHintText(value);
		}
	}

	@Override
	public void setLabelValue(String value) {
		 showLabelText(value);
	}

	@Override
	public void focus() {
		mEditText.requestFocus();
	}

	@Override
	public void forbidden() {
		noInput();
	}

	@Override
	public void hideLabel(int visible){
		mLabelText.setVisibility(visible);
	}

	public   void changeInputType(String inputType){
		// Only stores the mapped flags in type. Call setInputType() or setInput to apply them.
		type = (BaseUtils.changeInputType(inputType));
	}
}
