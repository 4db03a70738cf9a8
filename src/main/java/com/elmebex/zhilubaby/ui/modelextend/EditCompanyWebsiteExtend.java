/*
 * Edits a company's website address. initActivity puts a save text on the top bar and fills the
 * field from the webAddress extra; tapping save posts the trimmed text on the library EventBus
 * under "company_url" and closes the screen.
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
import com.pelroria.commonlibrary.view.ClearEditText;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 修改保存企业网址 (edit_company_website_model): the company's website, handed back to the company
 * profile and archive screens under "company_url".
 */
public class EditCompanyWebsiteExtend extends AbstractModelExtend implements OnTopBarListener {
    @GetView(R.id.company_URL_EditText)
    ClearEditText content;
    @GetView(R.id.model_text)
    TextView tv_save;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        MyTopBarView mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        // The save view lives in the model_text layout added to the top bar here, so this step
        // comes before Inject binds tv_save and its click.
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick();
        tv_save.setText("保存");
        String webAddress = mIntent.getStringExtra("webAddress");
        // Without the extra, the field starts empty.
        if (webAddress != null) {
            content.setText(webAddress);
        }
    }

    @OnClick(R.id.model_text)
    public void model_text() {
        // The text is trimmed and may be empty; its form is not checked before it is posted.
        EventBus.getInstance().post(content.getText().toString().trim(), "company_url");
        finish();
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
