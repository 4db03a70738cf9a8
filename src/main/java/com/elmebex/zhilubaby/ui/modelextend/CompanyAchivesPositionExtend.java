/*
 * Model extension for the position introduction page whose init only chains base setup with view,
 * click and tag-view injection; nothing else is defined.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 * 
 *         岗位介绍
 */
public class CompanyAchivesPositionExtend extends AbstractModelExtend
{

    @Override
    public void init(Context context, ModelBaseView modelBaseView)
    {
        super.init(context, modelBaseView);
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);
    }

}
