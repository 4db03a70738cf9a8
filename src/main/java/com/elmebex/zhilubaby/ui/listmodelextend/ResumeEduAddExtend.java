/*
 * Lists education entries and offers an add button that opens ModelActivity with an education form
 * resource. A text view is placed in the top bar's right slot and given its label. The list
 * reloads from its first page each time the screen resumes after the first, so an entry added in
 * the form shows on return.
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
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class ResumeEduAddExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.model_text)
    TextView tv_save;

    /**
     * True only until the first onResume, which therefore does not call exec.
     */
    private boolean isFirst = true;

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        MyTopBarView topBarView = _Activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        // The model_text layout is placed in the right slot before Inject.init, so the tv_save
        // field can be filled from it.
        topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick();
        tv_save.setText("保存");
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
    @OnClick(R.id.add)
    public void addNew(){
        // FILENAMEMODE carries the raw resource id from which ModelActivity builds its form.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_eduction_experience_add_model).start();
    }
    @Override
    protected boolean onResume() {
        // Example: the first onResume skips exec and clears isFirst; returning from the form later
        // calls exec(true).
        if (isFirst == false) {
            mListModelBaseView.exec(true);
        }
        isFirst = false;
        return super.onResume();
    }

}
