/*
 * Sets up a password screen: runs the base init, then binds annotated views, click handlers and
 * tagged views of the model view.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class ForgetPasswordExtend extends AbstractModelExtend{
	
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		Inject.init(this).initView().initClick().initTagView(mModelBaseView);
	}
}
