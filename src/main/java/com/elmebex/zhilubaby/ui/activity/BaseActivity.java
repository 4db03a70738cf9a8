/*
 * Shared base for the app's screens, built on CommonActivity. On creation it caches the
 * MyApplcation singleton and registers itself with CommonApplcation unless it is the HomeActivity;
 * on destruction it asks MyApplcation to remove it.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elmebex.zhilubaby.ui.MyApplcation;
import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.activity.CommonActivity;

public abstract class BaseActivity extends CommonActivity {

	protected static final String TAG = "BaseActivity";
	
	protected MyApplcation mApplication;

	protected static final int SELPHOTONUM = 1;
	
	private Button tv_hint;
	
	private boolean codeSuccess = false;
	
	@Override
	protected void onCreate() {
		super.onCreate();
		mApplication = MyApplcation.getInstance();
		// The comparison is by exact class name, so only HomeActivity itself is skipped; a
		// subclass of it would still be registered.
		if(!getClass().getName().equals(HomeActivity.class.getName())){
			CommonApplcation.getInstance().putActivity(this);
		}
		
	}

	public void onShare(View v){
		
	}
	@Override
	protected void updateFile(){
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeActivity(this);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
