/*
 * Shows the edit_resume_vcr layout and binds its click handlers through Inject: btn_login opens
 * HomeActivity, while forget_password and btn_register open ModelActivity with the forgot-password
 * and second-step registration model files. The static actionStart overloads launch this screen,
 * one of them adding the resume code as the "resumesCode" extra.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;

public class EditResumeVcrActivity extends BaseActivity
{

    @Override
    protected void setView(Bundle savedInstanceState)
    {
        setContentView(R.layout.edit_resume_vcr);
        // Only initClick is called, so clicks are bound without view injection; the lifecycle
        // hooks below stay empty.
        Inject.init(this).initClick();
    }

    @Override
    protected void initView()
    {
        
    }

    @Override
    protected void initData()
    {
        
    }

    @Override
    protected void setListener()
    {
        
    }
    
    @OnClick(R.id.btn_login)
    public void onLogin()
    {
        ActivityUtils.init(mContext, HomeActivity.class).start();
    }
    
    @OnClick(R.id.forget_password)
    public void onForgetPass()
    {
        // Each ModelActivity launch picks its screen through the FILENAMEMODE extra, which names a
        // raw model file.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.forget_password_model).start();
    }
    
    @OnClick(R.id.btn_register)
    public void onRegister()
    {
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.register_second_model).start();
    }


	/** Opens this screen (the older screens' way to start it). */
	public static void actionStart(Context context) {
		context.startActivity(new Intent(context, EditResumeVcrActivity.class));
	}

	/** Opens this screen for the resume with this code (extra "resumesCode"). */
	public static void actionStart(Context context, String resumesCode) {
		context.startActivity(new Intent(context, EditResumeVcrActivity.class).putExtra("resumesCode", resumesCode));
	}
}
