/*
 * A multi-line input with a label that shows how many characters remain, a clear-all action and an
 * optional emoji panel toggle. The constructor reads attributes, inflates the layout, applies the
 * values and then wires listeners, in that order, because each step uses fields set by the one
 * before. While isMax is true, a LengthFilter caps the text at size and onTextChanged keeps the
 * remaining count in clearText, which is also the clear button. The emoji panel takes part only
 * after initFaceView supplies it; the focus, click and toggle handlers share mFaceLayout.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.FaceUtils;
import com.pelroria.commonlibrary.utils.KeyBoardUtils;
import com.pelroria.commonlibrary.view.base.BaseViewControl;

/**
 * 多行编辑输入控件
 * 最大的特点就是能够根据输入内容的长度相应的显示剩余允许的长度
 */
@SuppressLint("Recycle")
public class ClearEditView extends FrameLayout implements View.OnClickListener,TextWatcher,BaseViewControl {
	private Context mContext;
	/**
	 * Both end up null when the attribute is absent, since TypedArray.getString returns null for
	 * missing values.
	 */
	private String hint = "", text = ""; //编辑体中显示的内容
	private boolean isInput = true; //是否可输入 -- true可输入   flase 不可输入
	private int size = 150, background = R.drawable.many_line_edit_bg, //编辑体的字数限制,背景显示
				minLines = 5, maxLines = 5; // 内容的最小、最大行数
	/**
	 * When true, the length limit, the length filter and the remaining-count label are active; the
	 * attribute defaults to true.
	 */
	private boolean isMax;

	public ClearEditView(Context context) {
		this(context,null);
	}

	public ClearEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClearEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initAttrs(attrs);
		initView();
		initData();
		initEvent();
	}
	
    private View mFaceLayout;
    private ImageView mFaceIcon;

	/**
	 * 初始化属性
	 * @param attrs
	 */
	private void initAttrs(AttributeSet attrs){
		TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.cleareditview);
		hint = ta.getString(R.styleable.cleareditview_hint);
		isInput = ta.getBoolean(R.styleable.cleareditview_isinput, true);
		size = ta.getInt(R.styleable.cleareditview_size, 150);
		maxLines = ta.getInt(R.styleable.cleareditview_maxLines, 5);
		minLines = ta.getInt(R.styleable.cleareditview_minLines, 5);
		text = ta.getString(R.styleable.cleareditview_text);
		background = ta.getResourceId(R.styleable.cleareditview_background, R.drawable.many_line_edit_bg);
		isMax = ta.getBoolean(R.styleable.cleareditview_ismax, true);
		ta.recycle();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.model_clear_edit, this);
		mContentEt = (EditText) findViewById(R.id.id_eidt_content);
		clearText = (TextView) findViewById(R.id.clear_all);
		mFaceView = findViewById(R.id.id_face_view);
		mFaceIcon = (ImageView) findViewById(R.id.id_face_icon);
	}
	
	private void initData(){
		mContentEt.setHint(hint);
		// A non-editable view is disabled and its clear control hidden before the text is applied.
		if (!isInput) {
			noInput();
		}
		mContentEt.setMaxLines(maxLines);
		mContentEt.setMinLines(minLines);
		if (isMax) {
			// The filter is installed before setText, so an initial text longer than size is cut
			// to size.
			mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
		}
		mContentEt.setText(text);
		if (isMax) {
			// Example: size 150 and initial text "abc" shows "147".
			clearText.setText(String.valueOf(size - mContentEt.length()));
		}
	}

	private TextView clearText;

	private void initEvent() {
		clearText.setOnClickListener(this);
		mFaceView.setOnClickListener(this);
		if (isMax) {
			mContentEt.addTextChangedListener(this);
		}
		// Any focus change, gained or lost, resets the icon to the face image and hides the emoji
		// panel if one was supplied.
		mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mFaceIcon.setBackgroundResource(R.drawable.icon_face);
				if (mFaceLayout != null) {
					mFaceLayout.setVisibility(View.GONE);
				}
			}
		});
		mContentEt.setOnClickListener(this);
	}
	
	/**
	 * Makes the emoji trigger visible, stores the external panel used by the toggle and focus
	 * handlers, and hands the dots row, pager and this EditText to FaceUtils; returns this for
	 * chaining.
	 */
	public ClearEditView initFaceView(LinearLayout mDotsView, ViewPager mFaceViewPager, final View faceLayout){
        mFaceView.setVisibility(View.VISIBLE);
        mFaceLayout = faceLayout;
        new FaceUtils(mContext, mDotsView, mFaceViewPager, mContentEt);
        return this;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.clear_all){ //清除所有内容
			clearContent();
		}else if(id == R.id.id_face_view){ //显示表情布局
			hideSoftFaceView();
		}else if(id == R.id.id_eidt_content){ //点击文本的时候，将表情布局隐藏
            if (mFaceLayout != null) {
                mFaceIcon.setBackgroundResource(R.drawable.icon_face);
                mFaceLayout.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * 清除所有的内容
	 */
	private void clearContent() {
		// Empty input only gets a toast; otherwise a confirmation dialog clears the text, which
		// also fires onTextChanged and resets the counter to size.
		if(!BaseUtils.isNotEmpty(mContentEt.getText().toString(), false)){
			BaseUtils.showToast("没有输入任何东西啊!");
		}else{
			DialogUtils.showMsgDialog(mContext, "提示", "是否清空全部内容信息!", "确定", new DialogClickEvent() {
				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btntext) {
					mContentEt.setText("");
					dialog.dismiss();
				}
				
			});
		}
	}

	private View mFaceView;

	private EditText mContentEt;

    private void hideSoftFaceView(){
        // If the panel is hidden, it shows it, switches the icon to a keyboard and closes the soft
        // keyboard; if not, it hides the panel and restores the face icon.
        if(mFaceLayout.getVisibility() == View.GONE){
            mFaceIcon.setBackgroundResource(R.drawable.icon_input_keybord);
            mFaceLayout.setVisibility(View.VISIBLE);
            KeyBoardUtils.closeKeybord(mContentEt, mContext);
        }else{
            mFaceIcon.setBackgroundResource(R.drawable.icon_face);
            mFaceLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: size 150 and 150 characters gives 0, which updates the label and shows a toast;
		// a negative result leaves the label unchanged.
		int textSize = size - s.length();
		if (textSize>=0) {
			clearText.setText(String.valueOf(textSize));
			if (textSize==0) {
				BaseUtils.showToast("最大输入"+size);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}


	/**
	 * Turns the limit off at runtime: clears the counter, stops the watcher and replaces the
	 * filters with an empty array, which removes the LengthFilter.
	 */
	public void noInputMax(){
		isMax = false;
		clearText.setText("");
		mContentEt.removeTextChangedListener(this);
		mContentEt.setFilters(new InputFilter[0]);
	}
	
	/**
	 * 设置不可输入
	 */
	@Override
	public void noInput(){
		mContentEt.setEnabled(false);
		clearText.setVisibility(GONE);
	}
	/**
	 * 设置可输入
	 */
	public void setInput(int inputType){
		// Counterpart of noInput: re-enables editing, applies the given InputType flags and shows
		// the clear control again.
		mContentEt.setEnabled(true);
		mContentEt.setInputType(inputType);
		clearText.setVisibility(VISIBLE);
	}
	/**
	 * 设置最大输入长度
	 */
	public void setMaxSize(int maxSize){
		// size is always stored, but the filter and counter are refreshed only while isMax is
		// true.
		this.size = maxSize;
		if (isMax) {
			mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
			clearText.setText(String.valueOf(maxSize - mContentEt.length()));
		}
	}
	/**
	 * 设置提示信息
	 */
	public void setHint(CharSequence hintText){
		mContentEt.setHint(hintText);
	}
	
	public String getText(){
		return mContentEt.getText().toString();
	}
	public String getHint(){
		CharSequence hintText = mContentEt.getHint();
		return hintText == null ? null : hintText.toString();
	}

	public void setText(String text) {
		mContentEt.setText(text);
	}

	public void setHint(int hintText) {
		mContentEt.setHint(hintText);
	}

	public void setHintColor(String color) {
		// Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException for
		// text it cannot parse.
		mContentEt.setHintTextColor(Color.parseColor(color));
	}
	
	public EditText getEditText(){
		return mContentEt;
	}

	@Override
	public void focus() {
		mContentEt.requestFocus();
	}
	
	public void setLines(int maxLine,int minLine){
		mContentEt.setMaxLines(maxLine);
		mContentEt.setMinLines(minLine);
	}
	@Override
	public String getValue() {
		return getText();
	}
	@Override
	public void setValue(String value) {
		setText(value);
	}
	@Override
	public void setHintText(String value) {
		setHint(BaseUtils.getString(value));
	}
	/**
	 * No label exists in this view, so the label methods of BaseViewControl do nothing.
	 */
	@Override
	public void setLabelValue(String value) {}

	@Override
	public void hideLabel(int visibility) {}

	@Override
	public void forbidden() {
		noInput();
	}
	public void setSize(int size) {
		// Unlike setMaxSize, this sets the filter whatever isMax is and shows the full size rather
		// than size minus the current length.
		this.size = size;
		clearText.setText(String.valueOf(size));
		mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
	}
}
