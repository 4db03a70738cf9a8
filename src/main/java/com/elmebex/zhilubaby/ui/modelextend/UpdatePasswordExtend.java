/*
 * Binds the screen's tagged views and click handlers. It keeps this object registered with the
 * shared EventBus from initActivity until onDestroy, which unregisters it before the base
 * teardown.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;

public class UpdatePasswordExtend extends AbstractModelExtend{
    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
    }


    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
