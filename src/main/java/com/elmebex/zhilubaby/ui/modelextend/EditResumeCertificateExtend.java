/*
 * Edits a single certificate name and returns it through the EventBus. The "certificate" extra,
 * when present, fills the field. save_click posts the trimmed text under the tag
 * "certificate_input" and finishes. When the field is empty, it shows a toast instead and the
 * screen stays open.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 档案中资格证书的修改
 *
 */
public class EditResumeCertificateExtend extends AbstractModelExtend implements OnTopBarListener {
    private MyTopBarView mTopBarView;
    @GetView(R.id.model_text)
    TextView model_text;
    @GetView(R.id.certificate)
    EditText certificate;

    @Override
    public void initActivity(ModelActivity activity) {
        super.initActivity(activity);
        mTopBarView = activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Injection must come before model_text and certificate are used below, or those fields
        // would still be null.
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);
        model_text.setText("保存");
        String certificateStr = mIntent.getStringExtra("certificate");
        // A null extra leaves the field as the layout defines it.
        if (certificateStr != null) {
            certificate.setText(certificateStr);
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

    @OnClick(R.id.model_text)
    public void save_click() {
        // The emptiness check uses the raw text, but the posted value is trimmed. For example, "
        // A1 " is sent as "A1".
        if (BaseUtils.isNotEmpty(certificate.getText().toString())) {
            EventBus.getInstance().post(certificate.getText().toString().trim(), "certificate_input");
            finish();
        } else {
            BaseUtils.showToast("请输入证书名称");
        }
    }
}
