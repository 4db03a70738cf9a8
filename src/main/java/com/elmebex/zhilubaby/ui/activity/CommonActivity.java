/*
 * Abstract FragmentActivity base that locks portrait orientation, sets a background and runs
 * subclass hooks in a fixed order. onCreate calls the parameterless onCreate for shared fields,
 * then setView, initView, initData and setListener, and rethrows any exception as a
 * RuntimeException. Clicks route to clickbyId by view id. It also offers top-bar setup, Intent
 * helpers, keyboard helpers and a loading dialog created on first use. onDestroy dismisses both
 * dialogs.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.viewholder.OnTopBarListener;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyTopBarView;

import java.io.Serializable;

public abstract class CommonActivity extends FragmentActivity implements
		View.OnClickListener, OnTopBarListener
{

	protected static final String TAG = "BaseActivity";

	protected DemoApplication mApplication;

	protected Context mContext;
	protected Intent mIntent;

	/**
	 * Set by subclasses; onDestroy dismisses it whenever it is non-null.
	 */
	protected Dialog dialog = null;

	// 从相册中获取图片张数
	protected static final int SELPHOTONUM = 1;

	// 标题栏
	protected MyTopBarView mtbView;

	protected String uphone;

	protected String tempPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			// Runs first so mContext, mIntent and mApplication are ready for every later hook.
			onCreate();
			// setView has to set the content view before initView, or its findViewById calls find
			// nothing.
			setView(savedInstanceState);
			initView();
			initData();
			setListener();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected void setBackGround(int drawId)
	{
		getWindow().setBackgroundDrawableResource(drawId);
	}

	protected void onCreate()
	{
		mContext = this;
		mIntent = getIntent();
		mApplication = DemoApplication.getInstance();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示

		setBackGround(R.color.bgcolor);

	}

	/**
	 * 标题栏初始化
	 */
	protected void initTitle(MyTopBarView.TopBarStyle tbs, CharSequence title)
	{
		// Requires the content layout to hold R.id.topbarview; this activity becomes the top bar's
		// listener.
		mtbView = (MyTopBarView) findViewById(R.id.topbarview);
		mtbView.init(tbs, title);
		mtbView.setOnTopbarListener(this);
	}

	@SuppressWarnings("unchecked")
	protected <T> T initTitle(MyTopBarView.TopBarStyle tbs, MyTopBarView.LayoutStyle ls, int layoutId,
			CharSequence title)
	{
		initTitle(tbs, title);
		View v = mtbView.setLayout(layoutId, ls);
		// 特殊情况下
		if (layoutId == R.layout.model_button)
		{
			setBtnText((Button) v.findViewById(R.id.model_btn));
		}
		// Unchecked cast to the caller's T; a mismatched type fails with ClassCastException where
		// the result is assigned.
		return (T) v;
	}

	protected void setBtnText(Button v)
	{
		return;
	}

	protected void showToast(String text)
	{
		Utils.showToast(text);
	}

	protected void startActivity(Class cls)
	{
		// Replaces mIntent, so after this call mIntent no longer holds the Intent that started
		// this activity.
		mIntent = new Intent(mContext, cls);
		startActivity(mIntent);
	}

	/**
	 * 带数据的跳转
	 * 
	 * @param cls
	 * @param key
	 *            传递的键
	 * @param obj
	 *            传递的值。要实现Serializable接口
	 */
	protected void startActivity(Class cls, String key, Serializable obj)
	{
		mIntent = new Intent(mContext, cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, obj);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
	}

	protected void startThread(Runnable runnable)
	{
		new Thread(runnable).start();
	}

	protected void ShowLog(String msg)
	{
		LogUtil.e(getClass(), msg);
	}

	protected abstract void setView(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (null != dialog)
		{
			dialog.dismiss();
		}
		// Unlike dialog, mDialog is dismissed only while it is showing.
		if (null != mDialog && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Subclasses handle clicks by overriding clickbyId with the clicked view's id.
		clickbyId(v.getId());
	}

	protected void clickbyId(int id)
	{
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputView()
	{
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
		// and a view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示软键盘
	 */
	public void showSoftInputView(View view, int flag)
	{

		// Shows the keyboard only when the mode is SOFT_INPUT_STATE_HIDDEN and some view has
		// focus, but targets the passed view, not the focused one.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, flag);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onLeftIconClick(View v)
	{
		// Returns true by default; subclasses override it to change the left-icon handling.
		return true;

	}

	@Override
	public void onRightIconClick(View v)
	{

	}

	@Override
	public void onCenterLayoutClick(View v)
	{

	}

	protected LoadDialog mDialog = null;

	protected void showDialog(String text)
	{
		if (mDialog == null)
		{
			// Created once and reused on later calls until the activity is destroyed.
			mDialog = new LoadDialog(this).initLoad();
		}
		if (!mDialog.isShowing())
		{
			mDialog.show();
		}
		// The text is set on every call, so calling again while the dialog shows only updates its
		// message.
		mDialog.setText(text);
	}
}
