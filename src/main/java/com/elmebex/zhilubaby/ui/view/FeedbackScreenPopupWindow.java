/*
 * Popup that offers five screening options, shown centred on the screen. Each option row is a
 * LinearLayout whose second child acts as its selection marker. A click hides every marker, shows
 * the clicked row's marker, reports that row's index (0 to 4) to the listener and dismisses.
 * newInstance inflates the layout at full width and wraps it in a new popup.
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

public class FeedbackScreenPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;

    private View view;

    private LinearLayout index1;
    private LinearLayout index2;
    private LinearLayout index3;
    private LinearLayout index4;
    private LinearLayout index5;

    private OnScreenItemSelectListener onScreenItemSelectListener;


    public static FeedbackScreenPopupWindow newInstance(Context _Context){
        View mView = BaseUtils.inflate(_Context, R.layout.feedback_screen);
        mView.setLayoutParams(LayoutParamsUtils.getLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return new FeedbackScreenPopupWindow(_Context, mView);
    }

    public FeedbackScreenPopupWindow(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public void initViews() {
        // initViews must have run before initEvents or onClick, since both dereference these five
        // rows.
        index1 = (LinearLayout) findViewById(R.id.index1);
        index2 = (LinearLayout) findViewById(R.id.index2);
        index3 = (LinearLayout) findViewById(R.id.index3);
        index4 = (LinearLayout) findViewById(R.id.index4);
        index5 = (LinearLayout) findViewById(R.id.index5);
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


    public void show(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The popup is centred on the screen; the anchor view only supplies the window to attach
        // to.
        showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    public void setOnScreenItemSelectListener(OnScreenItemSelectListener _OnScreenLitemSelectListener) {
        onScreenItemSelectListener = _OnScreenLitemSelectListener;
    }


    @Override
    public void onClick(View v) {

        // Every row needs at least two children, because getChildAt(1) on a shorter row returns
        // null and the call would fail. Clearing all markers first leaves only the clicked row
        // marked, and the markers keep this state for the next show of the same instance.
        index1.getChildAt(1).setVisibility(View.INVISIBLE);
        index2.getChildAt(1).setVisibility(View.INVISIBLE);
        index3.getChildAt(1).setVisibility(View.INVISIBLE);
        index4.getChildAt(1).setVisibility(View.INVISIBLE);
        index5.getChildAt(1).setVisibility(View.INVISIBLE);

        switch (v.getId()) {
            case R.id.index1:
                index1.getChildAt(1).setVisibility(View.VISIBLE);
                // A null listener still leaves the marker change and the dismiss in place.
                if (null != onScreenItemSelectListener) {
                    onScreenItemSelectListener.screenItemSelect(0);
                }
                break;

            case R.id.index2:
                index2.getChildAt(1).setVisibility(View.VISIBLE);
                if (null != onScreenItemSelectListener) {
                    onScreenItemSelectListener.screenItemSelect(1);
                }
                break;
            case R.id.index3:
                index3.getChildAt(1).setVisibility(View.VISIBLE);
                if (null != onScreenItemSelectListener) {
                    onScreenItemSelectListener.screenItemSelect(2);
                }
                break;
            case R.id.index4:
                index4.getChildAt(1).setVisibility(View.VISIBLE);
                if (null != onScreenItemSelectListener) {
                    onScreenItemSelectListener.screenItemSelect(3);
                }
                break;
            case R.id.index5:
                index5.getChildAt(1).setVisibility(View.VISIBLE);
                if (null != onScreenItemSelectListener) {
                    onScreenItemSelectListener.screenItemSelect(4);
                }
                break;
            default:
                break;
        }

        // The popup closes after any click, including ids that match no case.
        dismiss();
    }

    public interface OnScreenItemSelectListener {
        void screenItemSelect(int _Position);
    }


}
