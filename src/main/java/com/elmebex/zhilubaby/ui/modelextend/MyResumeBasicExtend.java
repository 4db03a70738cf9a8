/*
 * Binds a TbResume taken from the launching Intent under "tbResume" to the model view by passing
 * both to ViewUtils.inJectViewByTag. The object is registered with the EventBus from init until
 * onDestroy, and only in that span can onEvent receive posted TbResume objects.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

public class MyResumeBasicExtend extends AbstractModelExtend {

    @GetView(R.id.graduateName)
    TextView graduateName;
    @GetView(R.id.industryName)
    TextView industryName;
    @GetView(R.id.positionName)
    TextView positionName;
    @GetView(R.id.regionName)
    TextView regionName;
    @GetView(R.id.workYearName)
    TextView workYearName;
    @GetView(R.id.salary)
    TextView salary;
    @GetView(R.id.hobby)
    TextView hobby;
    @GetView(R.id.age)
    TextView age;
    @GetView(R.id.sex)
    TextView sex;
    @GetView(R.id.userName)
    TextView userName;
    @GetView(R.id.evalation)
    TextView evalation;
    @GetView(R.id.workType)
    TextView workType;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        EventBus.getInstance().register(this);
        // getSerializableExtra returns null when the key is absent, and that null is passed on to
        // the injection unchanged.
        TbResume _TbResume = (TbResume) mIntent.getSerializableExtra("tbResume");
        ViewUtils.inJectViewByTag(_TbResume,mModelBaseView);
    }

    public void onEvent(TbResume tbResume) {

    }

    @Override
    protected boolean onDestroy() {
        // Unregistering before the base teardown leaves the bus holding no reference to this
        // object.
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }
}
