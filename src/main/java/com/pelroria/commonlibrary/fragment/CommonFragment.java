/*
 * A base fragment that keeps the host activity, its Intent and the fragment arguments, and asks
 * the subclass for its root view in onCreateView. Once the activity exists, it runs initViews,
 * then initDatas, then initEvents. It also offers a top bar setup that reuses a bar found in the
 * root view or builds a new one, with empty hooks that subclasses fill in for the button and
 * left-right layouts. Any dialog a subclass stores in the shared field is dismissed in onDestroy.
 */
package com.pelroria.commonlibrary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

public abstract class CommonFragment extends Fragment implements View.OnClickListener, OnTopBarListener {
	protected CommonApplcation mApplication;
	protected Activity mContext;
	protected LayoutInflater mInflater;
	protected MyTopBarView mtbView;
	protected View contentView;
	protected Bundle mBundle;
	protected Intent mIntent;
	protected Dialog dialog = null;
	protected View mView = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception is printed and swallowed, so every field after the failing step stays
		// null.
		try {
			super.onCreate(savedInstanceState);
			// A retained instance survives configuration changes, so these fields outlive activity
			// recreation, while onAttach still refreshes mContext.
			setRetainInstance(true);
			mContext = getActivity();
			mApplication = CommonApplcation.getInstance_2();
			mIntent = mContext.getIntent();
			mBundle = getArguments();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		T view = null;
		try {
			view = (T) mView.findViewById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 初始化头条
	 */
	protected void initTitle(MyTopBarView.TopBarStyle tbs, CharSequence title) {
		// A bar with id topbarview in the root view is reused; otherwise a new bar is made, and
		// this method does not add it to any layout.
		mtbView = findViewById(R.id.topbarview);
		if (mtbView == null) {
			mtbView = new MyTopBarView(mContext);
		}
		mtbView.init(tbs, title);
		mtbView.setOnTopbarListener(this);
	}

	@SuppressWarnings("unchecked")
	protected <T> T initTitle(MyTopBarView.TopBarStyle tbs, MyTopBarView.LayoutStyle ls, int layoutId, CharSequence title) {
		initTitle(tbs, title);
		View v = mtbView.setLayout(layoutId, ls);
		if (layoutId == R.layout.model_button) {
			setBtnText((Button) v);
		} else if (layoutId == R.layout.model_pulldown) {
			TextView tv = (TextView) v.findViewById(R.id.pullDownMsg);
			tv.setText(title);
		}else if(layoutId == R.layout.model_left_right){
			setlfView(v);
		}
		return (T) v;
	}

	/**
	 * This takes the same steps as the overload above and places the layout with ls.
	 */
	protected <T> T initTitle(MyTopBarView.TopBarStyle tbs, MyTopBarView.LayoutStyle ls1, MyTopBarView.LayoutStyle ls, int layoutId, CharSequence title) {
		initTitle(tbs, title);
		View v = mtbView.setLayout(layoutId, ls);
		if (layoutId == R.layout.model_button) {
			setBtnText((Button) v);
		} else if (layoutId == R.layout.model_pulldown) {
			TextView tv = (TextView) v.findViewById(R.id.pullDownMsg);
			tv.setText(title);
		}else if(layoutId == R.layout.model_left_right){
			setlfView(v);
		}
		return (T) v;
	}
	/**
	 * These hooks are empty so that subclasses can override them for the button and left-right
	 * layouts.
	 */
	protected void setlfView(View v){}
	protected void setBtnText(Button v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mInflater is stored before setView runs, so subclasses can call initLayout from inside
		// setView.
		mInflater = inflater;
		mView = setView(container);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so findViewById already has a root view here.
		initViews(savedInstanceState);
		initDatas();
		initEvents();
	}

	protected abstract View setView(ViewGroup container);

	protected abstract void initViews(Bundle savedInstanceState);

	protected abstract void initDatas();

	protected abstract void initEvents();

	/**
	 * 初始化子布局
	 */
	protected View initLayout(int layoutId, int fatherId) {
		// The view is inflated with the parent's layout params but not attached to it, so the
		// caller must add it.
		return mInflater.inflate(layoutId, (ViewGroup) getActivity().findViewById(fatherId), false);
	}

	/**
	 * 初始化子布局
	 */
	protected View initLayout(int layoutId, ViewGroup container) {
		// Because there is no parent, the result is detached and the caller must add it to a
		// layout.
		return mInflater.inflate(layoutId, null, false);
	}

	/**
	 * 在后台开启另一个线程执行任务
	 */
	public void runOnWorkThread(Runnable action) {
		// Each call starts a new thread, so the action must not touch views directly.
		new Thread(action).start();
	}
	protected void showToast(String text){
		BaseUtils.showToast(text);
	}
	public void ShowLog(String msg) {
		LogUtils.e(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}

	public void startAnimActivity(Intent intent) {
		// This starts through the fragment itself, while the class overload below builds an
		// explicit Intent and starts it from the host activity.
		this.startActivity(intent);
	}

	public void startAnimActivity(Class<?> cla) {
		this.getActivity().startActivity(new Intent(this.getActivity(), cla));
	}

	protected void setValue(int viewId, Object val) {
		// The view is looked up under the root view and handed, with val, to ViewUtils.
		View view = findViewById(viewId);
		ViewUtils.setValue(view, val);
	}
}
