/*
 * Holds an EventBus registration for the lifetime of this page, taken in init after the base setup
 * and released in onDestroy before the base teardown.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class MyResumeSkillExtend extends AbstractModelExtend {


    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        EventBus.getInstance().register(this);
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
