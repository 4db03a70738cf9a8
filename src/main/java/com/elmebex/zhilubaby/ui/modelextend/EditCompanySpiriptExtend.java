/*
 * Edits the company spirit text. The screen is prefilled from the "content" extra, and a top-bar
 * save text posts the trimmed input on the EventBus under "company_spirit" before closing. Blank
 * input only shows a toast and keeps the screen open.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 修改保存企业精神
 */

public class EditCompanySpiriptExtend extends AbstractModelExtend implements OnTopBarListener {
    /**
     * Text box that is both prefilled and read back on save.
     */
    @GetView(R.id.company_spirite_edittext)
    ClearEditView content;
    private String fromto_content;

    private MyTopBarView mTopBarView;
    @GetView(R.id.model_text)
    TextView tv_save;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        // The model_text layout is placed in the top bar before injection so that tv_save and the
        // click binding can find that id.
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("保存");

        fromto_content = mIntent.getStringExtra("content");

        // A missing or empty extra leaves the box untouched so its hint stays visible.
        if (fromto_content != null&&!fromto_content.equals("")){
            content.setText(fromto_content);
        }
    }

    @OnClick(R.id.model_text)
    public void model_text() {

        // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and hits the
        // toast branch.
        String spiritContent = content.getText().toString().trim();
        if (spiritContent.equals("")) {
            showToast("请填写企业精神");
        }else{
            // The text is posted under "company_spirit", and the screen closes only after a
            // successful post.
            EventBus.getInstance().post(spiritContent,"company_spirit");
            finish();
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
}
