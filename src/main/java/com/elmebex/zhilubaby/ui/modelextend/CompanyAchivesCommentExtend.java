/*
 * Model extension for the enterprise comments page that only performs base initialisation followed
 * by view, click and tag-view injection against the model view.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 *         企业评论
 */
public class CompanyAchivesCommentExtend extends AbstractModelExtend
{

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
       super.init(context, modelBaseView);
       Inject.init(this).initView().initClick().initTagView(mModelBaseView);
    }
    
}
