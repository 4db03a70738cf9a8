/*
 * Builds a title bar by inflating a layout with left, center and right click areas, holding an
 * icon on each side and a title text in the middle. Construction inflates the views and then
 * registers this view as the click handler of the three areas. init hides parts by style and sets
 * the title, and setLayout swaps a side's default child for a custom inflated layout. Clicks are
 * forwarded to an OnTopBarListener, and a left click can also finish the hosting Activity.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.viewholder.OnTopBarListener;

public class MyTopBarView extends FrameLayout implements View.OnClickListener {

	public enum LayoutStyle {
		left, right, center
	}

	public enum TopBarStyle {
		showAll, showLeft, showRight, showCenter, displayCenter,
	}

	private Context mContext;
	private ImageView rightIv, leftIv;
	private TextView centerTv;
	private LinearLayout leftLayout, rightLayout, centerLayout;
	private ProgressBar progress;
	private View tbLayout;

	private int rightIcon = 0;
	/**
	 * Starts as the back drawable; onClick compares against it, so after setLeftIcon with another
	 * drawable a left click no longer finishes the Activity.
	 */
	private int leftIcon = R.drawable.btn_back_bg;

	private OnTopBarListener onTopbarListener = null;

	public MyTopBarView(Context context) {
		this(context, null);
	}

	public MyTopBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initEvent();
	}

	/**
	 * showLeft and showRight make the opposite side INVISIBLE, so it keeps its space and the title
	 * stays centered. showCenter uses GONE on the icons only, so the side layouts still take
	 * clicks. A non-null title does not make centerTv visible again, so displayCenter keeps the
	 * title hidden.
	 */
	public void init(TopBarStyle tbs, CharSequence title) {
		switch (tbs) {
		case showAll:
			break;
		case showLeft:
			rightIv.setVisibility(View.INVISIBLE);
			rightLayout.setVisibility(View.INVISIBLE);
			break;
		case showRight:
			leftIv.setVisibility(View.INVISIBLE);
			leftLayout.setVisibility(View.INVISIBLE);
			break;
		case showCenter:
			rightIv.setVisibility(View.GONE);
			leftIv.setVisibility(View.GONE);
			break;
		case displayCenter:
			centerTv.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		setTitle(title);
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.model_top_bar, this);
		tbLayout = view.findViewById(R.id.topbar_layout);
		leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
		rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
		centerLayout = (LinearLayout) view.findViewById(R.id.center_layout);
		progress = (ProgressBar) view.findViewById(R.id.topbar_progress);
		leftIv = (ImageView) view.findViewById(R.id.left_iv);
		rightIv = (ImageView) view.findViewById(R.id.right_iv);
		centerTv = (TextView) view.findViewById(R.id.center_text);
	}

	public void setBackground(int resid) {
		tbLayout.setBackgroundResource(resid);
	}

	public void setProg(final String msg, final int visibliy) {
		if (msg != null)
			centerTv.setText(msg);
		progress.setVisibility(visibliy);
	}

	public void setProg(final int visibliy) {
		progress.setVisibility(visibliy);
	}

	private void initEvent() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		centerLayout.setOnClickListener(this);
	}

	public void setTitle(CharSequence text) {
		if (text != null)
			centerTv.setText(text);
		else
			centerTv.setVisibility(View.GONE);
	}

	public void setLeftIcon(int leftIcon) {
		this.leftIcon = leftIcon;
		leftIv.setImageResource(leftIcon);
		// Forces the icon visible, undoing a GONE or INVISIBLE set by init or setLayout, but
		// leaves leftLayout's own visibility unchanged.
		leftIv.setVisibility(VISIBLE);
	}

	public void setRightIcon(int rightIcon) {
		this.rightIcon = rightIcon;
		rightIv.setImageResource(rightIcon);
	}

	public void setLeftBg(int leftbg) {
		leftLayout.setBackgroundResource(leftbg);
	}

	public void setRightBg(int rightbg) {
		rightLayout.setBackgroundResource(rightbg);
	}

	@SuppressWarnings("unchecked")
	public <T> T setLayout(int layoutId, LayoutStyle ls) {
		ViewGroup parent = null;
		switch (ls) {
		case left:
			leftIv.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			parent = leftLayout;
			break;
		case right:
			rightIv.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			parent = rightLayout;
			break;
		case center:
			centerTv.setVisibility(View.GONE);
			parent = centerLayout;
			break;

		}
		return (T) Utils.inflate(mContext, layoutId, parent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			// The finish runs only when a listener is set, its onLeftIconClick returns true and
			// the left icon is still the back drawable; the view must be created with an Activity
			// context or the cast fails.
			if (onTopbarListener != null && onTopbarListener.onLeftIconClick(leftIv))
				if (leftIcon == R.drawable.btn_back_bg) {
					((Activity) mContext).finish();
				}
			break;
		case R.id.right_layout:
			if (onTopbarListener != null) {
				onTopbarListener.onRightIconClick(rightIv);
			}
			break;
		case R.id.center_layout:
			if (onTopbarListener != null) {
				onTopbarListener.onCenterLayoutClick(v);
			}
			break;
		}
	}

	public void setOnTopbarListener(OnTopBarListener onTopbarListener) {
		this.onTopbarListener = onTopbarListener;
	}

	public LinearLayout getCenterLayout() {
		return centerLayout;
	}
}
