/*
 * Lists the user's resumes, with a "创建简历" text in the top bar that opens the create-resume form
 * unless the limit is reached. Registration on the EventBus in initActivity is undone in
 * onDestroy, and any "refresh" event in between reloads the list.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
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
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 我的简历-扩展
 */
public class MyResumeExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.model_text)
    TextView tv_save;

    @Override
    public void initActivity(ListModelActivity activity) {
        super.initActivity(activity);
        EventBus.getInstance().register(this);
        MyTopBarView topBarView = activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick();
        // The right icon does nothing here; only this text starts resume creation.
        tv_save.setText("创建简历");
    }

    /**
     * 创建简历：
     * 每个人只能有3个简历
     * 不能超过
     */
    @OnClick(R.id.model_text)
    public void create_resume() {
        // The limit counts the rows currently in the adapter: with 3 rows the notice dialog is
        // shown, and with 2 the form opens.
        if (mAdapter.getCount() >= 3) {
            DialogUtils.showMsgDialog(mContext, "提示", "每个用户最多只能创建3份简历", "确定", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    dialog.dismiss();
                }
            });
        } else {
            // Opens the generic model screen configured by the create_resume_model raw file.
            ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.create_resume_model).start();
        }

    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    public void onEvent(String event) {
        // Reloads the list so resumes changed on other screens appear; any other event string is
        // ignored.
        if (event.equals("refresh")) {
            mListModelBaseView.exec(true);
        }
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
