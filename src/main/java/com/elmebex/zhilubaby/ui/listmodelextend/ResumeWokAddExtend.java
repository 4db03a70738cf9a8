/*
 * Lists work experience entries and offers an add button that opens ModelActivity with a work form
 * resource. The top bar listener is set but no right-hand layout is added. The list reloads from
 * its first page each time the screen resumes after the first, so an entry saved in the form shows
 * on return.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelEditText;

public class ResumeWokAddExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetTag("companyName")
    LabelEditText labelEditTextCompanyName;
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
        Inject.init(this).initView().initClick();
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
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_work_experience_model).start();
    }
    @Override
    protected boolean onResume() {
        // Example: the first onResume skips exec and clears isFirst; coming back from the form
        // calls exec(true) to refetch the list.
        if (isFirst == false) {
            mListModelBaseView.exec(true);
        }
        isFirst = false;
        return super.onResume();
    }

}
