/*
 * Builds a one-line input row. The inherited label text view is hidden and replaced by a 27 by 27
 * icon with a right margin of 10, followed by a ClearEditView that takes all remaining width.
 * Value, hint, input lock, line limits and size are handed on to that edit view.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.base.BaseLinearLayout;

public class EditAreaView extends BaseLinearLayout {

	private ClearEditView mCeView;// 用于显示
	private MyImageView mLabeImg;//用于显示Label前面的图片

	public EditAreaView(Context context) {
		super(context);
	}

	/**
	 * Uses mLabelTv and mContext from BaseLinearLayout, so both must be set before this runs.
	 */
	protected void initView() {
		mLabelTv.setVisibility(GONE);
		LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParams(27,27);
		layoutParams.setMargins(0, 0, 10, 0);
		mLabeImg = new MyImageView(mContext);
		mLabeImg.setLayoutParams(layoutParams);
		mLabeImg.setBackgroundResource(R.drawable.ic_launcher);
		addView(mLabeImg);

		mCeView = new ClearEditView(mContext);
		// Zero width with weight 1 lets the edit view fill whatever width the icon leaves.
		mCeView.setLayoutParams(new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		addView(mCeView);
	}

	@Override
	public String getValue() {
		return mCeView.getText();
	}

	@Override
	public void setValue(String value) {
		mCeView.setText(value);
	}

	public void setHintText(String value) {
		String string = BaseUtils.getString(value);
		mCeView.setHint(string);
	}
	/**
	 * 屏蔽
	 */
	public void forbidden() {
		mCeView.noInput();
	}

	/**
	 * 设置左侧的图片
	 * 
	 * @param resid
	 */
	public void setDrawId(int resid) {
		mLabeImg.setBackgroundResource(resid);
	}

	public void focus() {
		mCeView.focus();
	}

	/**
	 * 设置Label前面图片的可见性
	 */
	public void hideLabel(int resid) {
		// The argument goes to setVisibility as is, so it must be VISIBLE, INVISIBLE or GONE
		// rather than a resource id.
		mLabeImg.setVisibility(resid);
	}

	public void noInput() {
		mCeView.noInput();
	}

	public void noInputMax() {
		mCeView.noInputMax();
	}

	public void setLines(int maxLines, int minLines) {
		mCeView.setLines(maxLines, minLines);
	}

	/**
	 * When isVis is false the icon's visibility is left as it was; maxSize is applied either way.
	 */
	public void setVis(boolean isVis,int maxSize) {
		if (isVis) {
			mLabeImg.setVisibility(GONE);
		}
		mCeView.setSize(maxSize);
	}

}
