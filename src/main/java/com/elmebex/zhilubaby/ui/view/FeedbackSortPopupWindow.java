/*
 * A popup offering five sort choices, each a LinearLayout row whose first child is a selection
 * marker. newInstance inflates feedback_sort and the constructor measures it. initViews must fill
 * the row fields before initEvents registers this class as their click listener, and onClick
 * relies on both. A tap hides every marker and shows the tapped row's marker. It then reports that
 * row's zero-based position to the optional listener and dismisses the popup.
 */
package com.elmebex.zhilubaby.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.maplibrary.ui.pop.BasePopupWindow;

public class FeedbackSortPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Rows index1 to index5 report positions 0 to 4; child 0 of each row is the marker toggled in
     * onClick.
     */
    private LinearLayout  index1;
    private LinearLayout  index2;
    private LinearLayout  index3;
    private LinearLayout  index4;
    private LinearLayout  index5;

    private View          view;

    private Context       mContext;

    private int           popupWidth;
    private int           popupHeight;

    /**
     * Inflates feedback_sort with width matching the parent and height wrapping its content.
     */
    public static FeedbackSortPopupWindow newInstance(Context context) {
        View view = BaseUtils
                .inflate(context, R.layout.feedback_sort);
        view.setLayoutParams(LayoutParamsUtils
                .getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return new FeedbackSortPopupWindow(
                context, view);
    }

    public FeedbackSortPopupWindow(Context context, View contentView) {
        super(context, contentView);
        // Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, so the measured width
        // and height are the content's natural size rather than one limited by a parent.
        contentView.measure(0, 0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }

    @Override
    public void initViews() {
        index1 = (LinearLayout) findViewById(R.id.index1);
        index2 = (LinearLayout) findViewById(R.id.index2);
        index3 = (LinearLayout) findViewById(R.id.index3);
        index4 = (LinearLayout) findViewById(R.id.index4);
        index5 =  (LinearLayout) findViewById(R.id.index5);
    }

    @Override
    public void initEvents() {
        index1.setOnClickListener(this);
        index2.setOnClickListener(this);
        index3.setOnClickListener(this);
        index4.setOnClickListener(this);
        index5.setOnClickListener(this);
    }

    @Override
    public void initDatas() {

    }

    /**
     * Centres the popup in the window that v belongs to, with zero offset.
     */
    public void show(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Optional; while null, taps still move the marker and dismiss the popup.
     */
    private OnSortItemSelectListener  onSortItemSelectListener;

    public void setOnSortItemSelectListener(OnSortItemSelectListener onSortItemSelectListener) {
        this.onSortItemSelectListener = onSortItemSelectListener;
    }

    @Override
    public void onClick(View view) {
        // Hiding every marker first keeps at most one visible, so the rows act as a single choice.
        // The views live as long as this instance, so the last choice is still marked when the
        // popup is shown again.
        index1.getChildAt(0).setVisibility(View.INVISIBLE);
        index2.getChildAt(0).setVisibility(View.INVISIBLE);
        index3.getChildAt(0).setVisibility(View.INVISIBLE);
        index4.getChildAt(0).setVisibility(View.INVISIBLE);
        index5.getChildAt(0).setVisibility(View.INVISIBLE);
        // For example, tapping index3 makes its marker visible and calls sortItemSelect(2).
        switch (view.getId()) {
            case R.id.index1:
                index1.getChildAt(0).setVisibility(View.VISIBLE);
                if (onSortItemSelectListener != null) {
                    onSortItemSelectListener.sortItemSelect(0);
                }
                break;
            case R.id.index2:
                index2.getChildAt(0).setVisibility(View.VISIBLE);
                if (onSortItemSelectListener != null) {
                    onSortItemSelectListener.sortItemSelect(1);
                }
                break;
            case R.id.index3:
                index3.getChildAt(0).setVisibility(View.VISIBLE);
                if (onSortItemSelectListener != null) {
                    onSortItemSelectListener.sortItemSelect(2);
                }
                break;
            case R.id.index4:
                index4.getChildAt(0).setVisibility(View.VISIBLE);
                if (onSortItemSelectListener != null) {
                    onSortItemSelectListener.sortItemSelect(3);
                }
                break;
            case R.id.index5:
                index5.getChildAt(0).setVisibility(View.VISIBLE);
                if (onSortItemSelectListener != null) {
                    onSortItemSelectListener.sortItemSelect(4);
                }
                break;
            default:
                break;
        }
        // Runs after every click, including ids that match no case.
        dismiss();
    }

    /**
     * where is the zero-based row position, 0 for index1 through 4 for index5.
     */
    public interface OnSortItemSelectListener {
        public void sortItemSelect(int where);
    }
}
