/*
 * Base activity that fixes the setup order for its subclasses. onCreate runs the no-argument
 * onCreate for shared state and registration, then setView, status-bar tinting, initView, initData
 * and setListener, all inside one try that only prints failures. Clicks route to clickbyId by view
 * id, and top-bar events arrive through the OnTopBarListener callbacks, whose defaults do nothing.
 * It also drives an avatar change: showMyDialog stores the target image and starts photo
 * selection. onActivityResult then chains camera or gallery results into cropping, saves the
 * cropped bitmap and calls updateFile.
 */
package com.pelroria.commonlibrary.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LayoutParamsUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.SDCardUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.commonlibrary.view.SystemBarTintManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint({ "InlinedApi", "NewApi" })
public abstract class CommonActivity extends FragmentActivity implements
		View.OnClickListener, OnTopBarListener
{
	protected static final String TAG = "BaseActivity";

	protected Context mContext;

	protected Intent mIntent;
	protected CommonApplcation mApplication;

	protected MyTopBarView mtbView;

	protected String upActivityName = "";
	protected SystemBarTintManager tintManager;

	protected Dialog dialog = null;

	private ScrollView mScrollView = null;
	// Activity回调标识
	protected static final int SELPHOTONUM = 1;
	protected String iconUrl = "http://file.bmob.cn/M01/BC/3B/oYYBAFVjt9qAJurVAACPVmJLAFk543.png";
	protected String iconWay = "";
	protected String tempPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			// Runs before setView so mContext, mIntent and mApplication are already set when
			// subclasses build their views; an exception anywhere in this sequence skips all
			// remaining steps.
			onCreate();
			setView(savedInstanceState);
			// FLAG_TRANSLUCENT_STATUS exists from KITKAT on; on older releases only the tint
			// manager below is configured.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				setTranslucentStatus(true);
			}
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.topColor);
			initView();
			initData();
			setListener();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view)
	{
		// Subclasses that register this activity as a click listener override clickbyId rather
		// than onClick.
		clickbyId(view.getId());
	}

	/**
	 * 状态栏位置
	 * 
	 * @param on
	 */
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			// Sets or clears just this bit, leaving the window's other flags unchanged.
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 设置屏幕背景颜色
	 * 
	 * @param drawId
	 */
	protected void setBackGround(int drawId)
	{
		getWindow().setBackgroundDrawableResource(drawId);
	}

	protected void onCreate()
	{
		mContext = this;
		mIntent = getIntent();
		mApplication = CommonApplcation.getInstance_2();
		// Locks every subclass to portrait.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Reads the name a caller passed through getIntent(String); it becomes null when the extra
		// is absent, replacing the empty default.
		upActivityName = getIntent().getStringExtra("upActivity");
		setBackGround(R.color.bgcolor);
		// Paired with removeActivity in onDestroy.
		mApplication.putActivity(this);
	}

	/**
	 * 初始化抬头
	 * 
	 * @param tbs
	 * @param title
	 */
	protected void initTitle(MyTopBarView.TopBarStyle tbs, CharSequence title)
	{
		// Uses the content view's topbarview if there is one; otherwise it creates a bar that is
		// not added to any parent here.
		mtbView = (MyTopBarView) findViewById(R.id.topbarview);
		if (mtbView == null)
		{
			mtbView = new MyTopBarView(mContext);
			LinearLayout.LayoutParams params = LayoutParamsUtils
					.getLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			mtbView.setLayoutParams(params);
		}
		mtbView.init(tbs, title);
		mtbView.setOnTopbarListener(this);
	}

	@SuppressWarnings("unchecked")
	protected <T> T initTitle(MyTopBarView.TopBarStyle tbs,
			MyTopBarView.LayoutStyle layoutStyle, int layoutResID, CharSequence title)
	{
		// The return value is the custom layout cast to whatever type the caller assigns it to, so
		// a wrong target type fails with ClassCastException at the call site.
		initTitle(tbs, title);
		View v = mtbView.setLayout(layoutResID, layoutStyle);
		// For the three known layouts, fills the inner view: the button and plain text go through
		// the overridable hooks, and the pull-down shows the title.
		if (layoutResID == R.layout.model_button)
		{
			Button btn = (Button) v.findViewById(R.id.model_btn);
			setBtnText(btn);
		} else if (layoutResID == R.layout.model_pulldown)
		{
			TextView tv = (TextView) v.findViewById(R.id.pullDownMsg);
			tv.setText(title);
		} else if (layoutResID == R.layout.model_text)
		{
			TextView tv = (TextView) v.findViewById(R.id.model_text);
			setTextView(tv);
		}
		return (T) v;
	}

	/**
	 * 设置抬头按钮
	 */
	protected void setBtnText(Button v)
	{

	}

	/**
	 * 设置抬头文字
	 */
	protected void setTextView(TextView v)
	{

	}

	public MyTopBarView getTopBarView()
	{
		return mtbView;
	}

	// Builds an intent with no target component, carrying only the upActivity extra that onCreate
	// reads; the caller must set the target class.
	public Intent getIntent(String className)
	{
		Intent intent = new Intent();
		intent.putExtra("upActivity", className);
		return intent;
	}

	protected void showToast(String text)
	{
		BaseUtils.showToast(text);
	}

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void setListener();

	protected abstract void setView(Bundle savedInstanceState);

	protected void startActivity(Class cls)
	{
		// Overwrites mIntent, so afterwards it no longer holds the intent that started this
		// activity.
		mIntent = new Intent(mContext, cls);
		startActivity(mIntent);
	}

	protected void startActivity(Class cls, String intentName, Serializable obj)
	{
		mIntent = new Intent(mContext, cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable(intentName, obj);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
	}

	protected void showLoding(String text)
	{
		// Keeps the dialog so onDestroy can dismiss it; a second call replaces the reference to
		// the earlier dialog.
		dialog = DialogUtils.showLoadingDialog(mContext, text);
	}

	protected void startThread(Runnable r)
	{
		// Starts a new thread per call and keeps no handle to it.
		new Thread(r).start();
	}

	protected void clickbyId(int id)
	{

	}

	protected void ShowLog(String msg)
	{
		LogUtils.e(getClass(), msg);
	}

	@Override
	public boolean onLeftIconClick(View v)
	{
		return true;
	}

	@Override
	public void onRightIconClick(View v)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismisses the loading dialog if it is still showing.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		mApplication.removeActivity(this);
	}

	@Override
	public void onCenterLayoutClick(View v)
	{
	}

	protected void setValue(int viewId, Object val)
	{
		View view = findViewById(viewId);
		ViewUtils.setValue(view, val);
	}

	/**
	 * 隐藏软件盘
	 */
	public void hideSoftInputView()
	{
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE));
		// Hides only when the soft-input mode is not the hidden state and some view has focus; the
		// focused view's window token identifies the window.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 弹出软件盘
	 */
	public void showSoftInputView(View v, int type)
	{
		// Shows only when the soft-input mode is the hidden state and something has focus; v need
		// not be the focused view.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.showSoftInput(v, type);
		}
	}

	/**
	 * 更改头像
	 */
	protected void showMyDialog(String phoneString, ShapeImageView userImage)
	{
		try
		{
			this.userImage = userImage;
			this.uphone = phoneString;
			// String.valueOf turns a null phone into "null", giving "nulluserDef".
			fileName = (new StringBuilder(String.valueOf(phoneString)))
					.append("userDef").toString();
			// Constructed only for its side effect and not kept; its request code SELPHOTONUM is
			// what onActivityResult matches for the camera return.
			new SelectPhotoModel(mContext, SELPHOTONUM);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected ShapeImageView userImage;
	protected String fileName; // 生成的文件名
	protected String uphone;// 用户的电话号码

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK)
		{
			Bitmap bitmap = null;
			switch (requestCode)
			{
			// 拍照返回，裁剪拍得的图片
			case SELPHOTONUM:
				// Reads the photo path stored under crem_imag_file; the empty default names no
				// existing file, so cropping is skipped.
				String file = (String) SharePreUtil.getInstance().get(
						"crem_imag_file", "");
				File mFile = new File(file);
				if (mFile.exists() && mFile.length() > 0)
				{
					Uri uri = Uri.fromFile(mFile);
					BaseUtils.startPhotoZoom(this, uri);
				}
				break;
			// 选图返回，裁剪选中的第一张
			case 4:
				// Only the first path in photolist is cropped; data is dereferenced without a null
				// check here.
				ArrayList<String> list = data
						.getStringArrayListExtra("photolist");
				if (BaseUtils.isListNotEmpty(list))
				{
					File mCrFile = new File(list.get(0));
					Uri mUri = Uri.fromFile(mCrFile);
					BaseUtils.startPhotoZoom(this, mUri);
				}
				break;
			// 裁剪返回，保存并切换头像
			case 6:
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					if (bundle != null)
					{
						// Needs userImage set by showMyDialog first. The image view is pointed at
						// the saved file rather than at the bitmap, which is recycled right after
						// saving.
						bitmap = bundle.getParcelable("data");
						iconWay = SDCardUtils.saveToSdCardByBitMap(bitmap);
						userImage.setImgUrl("file://" + iconWay);
						bitmap.recycle();
						SharePreUtil.getInstance().put("USERIMGHEADFILE",
								iconWay);
						updateFile();
					}
				}
				break;
			}
		}
	}

	/**
	 * 修改头像
	 */
	protected void updateFile()
	{

	}
}
