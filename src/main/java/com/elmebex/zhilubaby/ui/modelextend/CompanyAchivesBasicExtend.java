/*
 * Model extension that only runs base setup and then annotation-driven view, click and tag-view
 * injection on the model view, adding no behaviour of its own.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 * 
 *         企业简介
 */
public class CompanyAchivesBasicExtend extends AbstractModelExtend
{

    @Override
    public void init(Context context, ModelBaseView modelBaseView)
    {
        super.init(context, modelBaseView);
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);
    }

}
