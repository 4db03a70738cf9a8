/*
 * A read-only text field whose value is picked from a DatePopupWindow. showDate arms a click
 * handler that opens the popup, onDate writes the chosen date into the field's hint, and getValue
 * reads that hint back. forbidden clears the click handler, so calling it after showDate stops the
 * popup from opening.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.entity.model.DataField;
import com.pelroria.commonlibrary.view.MyEditText;
import com.pelroria.commonlibrary.view.dateview.DatePopupWindow;

public class SelDateView extends MyEditText implements DatePopupWindow.OnDateListener
{
    private DatePopupWindow mPopupWindow;

    public SelDateView(Context context)
    {
        this(context, null);
    }

    public SelDateView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SelDateView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Runs before mPopupWindow exists. The override below touches only the base state and the
        // click listener, so this order works.
        this.forbidden();
        mPopupWindow = DatePopupWindow.newInstance(context);
        mPopupWindow.setOnDateListener(this);
    }

    /**
     * 显示选择的日期
     *
     * @param dataField
     */
    public void showDate(final DataField dataField)
    {
        setOnEditClickListener(new OnEditClickListener()
        {
            @Override
            public void onclick(int id, CharSequence hintText, boolean isHintBtn)
            {
                // The popup is anchored on ModelActivity's layout view. In any other context a
                // click does nothing.
                if (mContext instanceof ModelActivity)
                {
                    ModelActivity modelActivity = (ModelActivity) mContext;
                    mPopupWindow.showAtLocation(modelActivity.getLayoutView());
                }
            }
        });

    }


    @Override
    public void onDate(String date)
    {
        // A null date leaves the current hint unchanged.
        if (date != null)
        {
            setHintText(date);
        }
    }

    @Override
    public String getValue()
    {
        return mTextView.getHint().toString();
    }

    @Override
    public void forbidden()
    {
        super.forbidden();
        setOnEditClickListener(null);
    }

}
