/*
 * Builds a title bar from R.layout.model_top_bar with left, center and right areas, an optional
 * progress spinner and a title text. The constructors inflate the layout and then attach this view
 * as the click listener of all three areas. Clicks are passed on to an OnTopBarListener set by the
 * caller. The left area can also close the hosting Activity. init and setLayout switch
 * visibilities, and the getters expose the inner views for direct changes.
 */
package com.pelroria.commonlibrary.view;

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

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class MyTopBarView extends FrameLayout implements View.OnClickListener {
	private ProgressBar progress;
	private ImageView leftIv, rightIv;
	private TextView centerTv;
	/**
	 * Remembered only so onClick can tell whether the left icon is still the default back
	 * drawable.
	 */
	private int rightIcon = R.drawable.ic_launcher;
	private int leftIcon = R.drawable.btn_back_bg;
	private LinearLayout leftLayout, rightLayout, centerLayout;
	private OnTopBarListener onTopbarListener = null;
	private View tbLayout;
	private Context mContext;

	/**
	 * Presets for init. showAll changes nothing, while the others hide particular pieces:
	 * INVISIBLE keeps the space, GONE removes it.
	 */
	public enum TopBarStyle {
		showAll, showLeft, showRight, showCenter, displayCenter, hideRight, hideLeft
	}

	public enum LayoutStyle {
		left, right, center, leftAndright
	}

	/**
	 * initView must run before initEvent, because initEvent uses the layouts that initView looks
	 * up.
	 */
	public MyTopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initEvent();
	}

	public MyTopBarView(Context context ) {
		this(context, null);
	}

	public MyTopBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The visibility preset is applied first and setTitle runs last. A non-null title therefore
	 * makes the title visible again even after displayCenter; only a null title keeps it gone.
	 * showCenter hides the icons but leaves their clickable layouts visible.
	 */
	public MyTopBarView init(TopBarStyle tbs, CharSequence title) {
		switch (tbs) {
		case showRight:
			leftIv.setVisibility(View.INVISIBLE);
			leftLayout.setVisibility(View.INVISIBLE);
			break;
		case showLeft:
			rightIv.setVisibility(View.INVISIBLE);
			rightLayout.setVisibility(View.INVISIBLE);
			break;
		case showCenter:
			rightIv.setVisibility(View.GONE);
			leftIv.setVisibility(View.GONE);
			break;
		case displayCenter:
			centerTv.setVisibility(View.GONE);
			break;
		case hideRight:
			rightIv.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			break;
		case hideLeft:
			leftIv.setVisibility(View.GONE);
			leftLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		setTitle(title);
		return this;
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Passing this as the root attaches the inflated layout to this FrameLayout, so the
		// returned view is this and the lookups below search its children.
		View view = inflater.inflate(R.layout.model_top_bar, this);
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

	/**
	 * A null msg leaves the current title text as it is. visibliy takes the View.VISIBLE,
	 * INVISIBLE or GONE constants.
	 */
	public void setProg(String msg, int visibliy) {
		if (msg != null) {
			centerTv.setText(msg);
		}
		progress.setVisibility(visibliy);
	}

	public void setProg(int visibliy) {
		progress.setVisibility(visibliy);
	}

	private void initEvent() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		centerLayout.setOnClickListener(this);
	}

	public void setTitle(CharSequence text) {
		if (text != null) {
			centerTv.setText(text);
			centerTv.setVisibility(View.VISIBLE);
		} else {
			centerTv.setVisibility(View.GONE);
		}
	}

	public String getTitleName() {
		return centerTv.getText().toString();
	}

	/**
	 * Shows both the icon and its layout, undoing any hiding done by init. The stored value also
	 * changes how left clicks behave in onClick.
	 */
	public void setLeftIcon(int leftIcon) {
		this.leftIcon = leftIcon;
		leftIv.setImageResource(leftIcon);
		leftIv.setVisibility(View.VISIBLE);
		leftLayout.setVisibility(View.VISIBLE);
	}

	public void setRightIcon(int rightIcon) {
		this.rightIcon = rightIcon;
		rightIv.setImageResource(rightIcon);
		rightIv.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
	}

	public void setLeftBg(int leftbg) {
		leftLayout.setBackgroundResource(leftbg);
	}

	public void setRightBg(int rightbg) {
		rightLayout.setBackgroundResource(rightbg);
	}

	/**
	 * Inflates layoutId and adds it to the chosen area, then returns the new view cast to whatever
	 * type the caller expects. A wrong T fails with ClassCastException at the call site.
	 * leftAndright hides both icons but adds the view to the left layout only. A null ls throws in
	 * the switch.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T setLayout(int layoutId, LayoutStyle ls) {
		ViewGroup view = null;
		switch (ls) {
		case left:
			leftIv.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			view = leftLayout;
			break;
		case right:
			rightIv.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			view = rightLayout;
			break;
		case center:
			centerTv.setVisibility(View.GONE);
			view = centerLayout;
			break;
		case leftAndright:// 两端布局
			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			view = leftLayout;
			break;
		default:
			break;
		}
		View subView = BaseUtils.inflate(mContext, layoutId);
		view.addView(subView);
		return (T) subView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_layout) {
			if (onTopbarListener != null) {
				if (onTopbarListener.onLeftIconClick(leftIv)) {
					// The Activity is finished only when the listener returns true and the left
					// icon is still the default back drawable. Without a listener, a left click
					// does nothing at all.
					if (leftIcon == R.drawable.btn_back_bg) {
						((Activity) mContext).finish();
					}
				}
			}
		} else if (id == R.id.right_layout) {
			if (onTopbarListener != null) {
				onTopbarListener.onRightIconClick(rightIv);
			}
		} else if (id == R.id.center_layout) {
			if (onTopbarListener != null) {
				onTopbarListener.onCenterLayoutClick(v);
			}
		}
	}

	public void setOnTopbarListener(OnTopBarListener onTopbarListener) {
		this.onTopbarListener = onTopbarListener;
	}

	public LinearLayout getCenterLayout() {
		return centerLayout;
	}

	public LinearLayout getLeftLayout() {
		return leftLayout;
	}

	public LinearLayout getRightLayout() {
		return rightLayout;
	}

	public TextView getCenterText() {
		return centerTv;
	}

	public ImageView getLeftIv() {
		return leftIv;
	}

	public ImageView getRightIv() {
		return rightIv;
	}
	
	
}
