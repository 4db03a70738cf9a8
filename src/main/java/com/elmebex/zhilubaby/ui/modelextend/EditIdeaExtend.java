/*
 * Adds behaviour to a model-driven form that has a picture grid bound to the view tagged "picUrl",
 * limited to four photos. Before the form runs, the current user id and the device model are added
 * as parameters on the model view. After a command, a successful upload shows the returned message
 * and closes the screen. Activity results and start, pause and destroy events are passed to the
 * picture grid before the base class handles them.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.view.SelImgGridView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class EditIdeaExtend extends AbstractModelExtend
{

	/**
	 * 图片选择
	 */
	@GetTag("picUrl")
	private SelImgGridView _PicUrlView;

	@Override
	public void init(Context context, ModelBaseView modelBaseView)
	{
		super.init(context, modelBaseView);
		// init runs before initActivity, so the tagged grid is bound here where setMaxphotoNum
		// needs it.
		Inject.init(this).initTagView(modelBaseView);

		// Caps picture selection at four.
		_PicUrlView.setMaxphotoNum(4);
	}

	@Override
	public void initActivity(ModelActivity _Activity)
	{
		super.initActivity(_Activity);
		// putParam adds the current user id and the device model from Build.MODEL as parameters on
		// the model view.
		mModelBaseView.putParam("userInfoId", TbUserInfo.getUserId());
		mModelBaseView.putParam("phoneType", Build.MODEL);// 获取手机型号信息
	}

	@Override
	public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg)
	{
		 // Only a successful upload shows succMsg and finishes; super is called in both cases.
		 if (isUplaodOk)
		{
			 showToast(succMsg);
            finish();
		} 
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}
	
	
	@Override
	public boolean forResult(int requestCode, int resultCode, Intent data)
	{
		// Guarded in case no view tagged "picUrl" was injected; picker results reach the grid
		// before super.
		if(_PicUrlView != null){
			_PicUrlView.onActivityResult(requestCode, resultCode, data);
		}
		return super.forResult(requestCode, resultCode, data);
	}
	
	@Override
	protected boolean onDestroy() {
		// Clears the grid's cached picture data when the screen is destroyed, before the base
		// class handles it.
		if(_PicUrlView != null){
			_PicUrlView.clearCache();
		}
		
		return super.onDestroy();
	}
	
	@Override
	protected boolean onPause() {
		if(_PicUrlView != null){
			_PicUrlView.onPause();
		}
		
		return super.onPause();
	}
	
	@Override
	protected boolean onStart() {
		if(_PicUrlView != null){
			_PicUrlView.onStart();
		}
		return super.onStart();
	}
}
