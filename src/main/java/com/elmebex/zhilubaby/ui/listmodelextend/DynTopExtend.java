/*
 * Lists the entries for a dynamic post and reloads the whole list when a "dynac_top_add" or
 * "dynac_top_rem" event arrives. initView registers with the EventBus and keeps the returned bus,
 * so onDestroy unregisters only if registration took place; initData reads the TbDynamicMessage
 * extra.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;

/**
 * 点赞界面
 */
public class DynTopExtend extends AbstractListModelExtend {


    private EventBus eventBus;

    private TbDynamicMessage tbDynamicMessage;

    @Override
    public void initView() {
        super.initView();
        Inject.init(this)
                .initView()
                .initClick();
        eventBus = EventBus.getInstance().register(this);
    }

    @Override
    protected void initData() {
        tbDynamicMessage = (TbDynamicMessage) mIntent.getSerializableExtra("tbDynamicMessage");
        if(tbDynamicMessage == null){
        }
    }

    public void onEvent(String key, String msg){
        // A null key is simply ignored, because the constant sits on the left of equals.
        if("dynac_top_add".equals(key)||"dynac_top_rem".equals(key)){
            mListModelBaseView.exec(true);
        }

    }



    @Override
    protected boolean onDestroy() {
        if(eventBus != null){
            eventBus.unregister(this);
        }
        return super.onDestroy();
    }
}
