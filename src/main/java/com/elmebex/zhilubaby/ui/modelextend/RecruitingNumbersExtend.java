/*
 * Lets the user enter a recruiting count on a single-field screen. initActivity sets up the top
 * bar, the "save" text, the title and the hint, and it registers this object with EventBus.
 * Tapping save posts the trimmed text to EventBus under the tag "recruitingNum" and closes the
 * screen, so the value reaches whichever listener handles that tag.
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
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.ClearEditText;

public class RecruitingNumbersExtend extends AbstractModelExtend implements OnTopBarListener {

    @GetView(R.id.title)
    TextView mTitle;

    @GetView(R.id.model_text)
    TextView tv_save;

    @GetView(R.id.company_URL_EditText)
    ClearEditText content;

    private MyTopBarView mTopBarView;

    @Override
    public void initActivity(ModelActivity aActivity) {
        super.initActivity(aActivity);
        // This object is registered with the shared EventBus here, although this class only posts
        // to it.
        EventBus.getInstance().register(this);
        this.mTopBarView = aActivity.getTopBarView();
        this.mTopBarView.setOnTopbarListener(this);
        this.mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Injection follows setLayout, so the model_text view that tv_save and the click handler
        // bind to is already in the top bar.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("保存");
        mTitle.setText("招聘人数");
        content.setHint("请输入招聘人数");
    }

    @OnClick(R.id.model_text)
    public void model_text() {
        // The text is only trimmed, not checked, so an empty or non-numeric entry is posted as it
        // stands.
        String ContentText = content.getText().toString().trim();
        EventBus.getInstance().post(ContentText, "recruitingNum");
        finish();
    }

    /**
     * Returning true reports the left icon click as handled by this screen.
     */
    @Override
    public boolean onLeftIconClick(View aV) {
        return true;
    }


    @Override
    public void onRightIconClick(View aV) {
    }

    @Override
    public void onCenterLayoutClick(View aV) {
    }
}
