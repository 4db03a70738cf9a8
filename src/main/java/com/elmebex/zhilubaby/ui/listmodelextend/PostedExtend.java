/*
 * Minimal list-model extension: it binds tv_save to R.id.model_text and registers a click handler
 * on it that does nothing, while its other overrides only call super.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.OnClick;

public class PostedExtend extends AbstractListModelExtend {
@GetView(R.id.model_text)
    TextView tv_save;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
    }

    @OnClick(R.id.model_text)
    public void model_text() {

    }
}
