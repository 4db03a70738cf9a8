/*
 * Shows the user's positions with a "创建职位" text in the top bar. Both that text and the right
 * top-bar icon open the create-position form, and a "refresh" event posted on the EventBus reloads
 * the list.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 职位列表
 *
 */
public class MyPositionExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.model_text)
    TextView tv_save;

    private MyTopBarView mTopBarView;
    /**
     * Keeps the instance returned by register so that onDestroy unregisters from the same bus.
     */
    private EventBus evnetbus;

    @Override
    public void initActivity(ListModelActivity activity) {
        super.initActivity(activity);
        mTopBarView = activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagView(mListModelBaseView);
        tv_save.setText("创建职位");
        evnetbus = EventBus.getInstance().register(this);
    }

    @OnClick(R.id.model_text)
    public void click_createPosition() {
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.create_position_model).start();
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {
        click_createPosition();
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @Override
    protected boolean onDestroy() {
        evnetbus.unregister(this);
        return super.onDestroy();
    }

    /**
     * Event strings other than "refresh" are ignored.
     */
    public void onEvent(String event) {
        if (event.equals("refresh")) {
            // exec(true) reloads the list, so changes made on other screens show up once they post
            // "refresh".
            mListModelBaseView.exec(true);
        }
    }
}
