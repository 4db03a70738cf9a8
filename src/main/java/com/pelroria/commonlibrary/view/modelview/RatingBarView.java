/*
 * A labelled rating row built on BaseLinearLayout. initView inflates the rating bar into this
 * layout, and the rating is passed in and out as a string through setValue and getValue.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.base.BaseLinearLayout;

public class RatingBarView extends BaseLinearLayout
{
	private RatingBar mRatingBar;

	public RatingBarView(Context context)
	{
		super(context);
	}

	public RatingBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RatingBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
    protected void initView()
	{
		View view = BaseUtils.inflate(mContext, R.layout.model_ratingbar, this);
		mRatingBar = (RatingBar) view.findViewById(R.id.id_ratingbar);

		// mIsIndicator comes from the base class. When it is true, the bar only shows the rating
		// and cannot be changed by touch.
		mRatingBar.setIsIndicator(mIsIndicator);

		setGravity(Gravity.CENTER_VERTICAL);

		mLabelTv.setPadding(0, 0, 10, 0);
	}

	@Override
	public void setValue(String value)
	{
		// value must parse as a float. Null or non-numeric text throws here.
		mRatingBar.setRating(Float.parseFloat(value));
	}

	@Override
	public String getValue()
	{
		// Returns the float as text, so setValue("4") reads back as "4.0".
		return String.valueOf(mRatingBar.getRating());
	}

}
