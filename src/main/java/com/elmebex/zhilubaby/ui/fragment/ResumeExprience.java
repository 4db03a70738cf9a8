/*
 * Shows a resume's work and education histories from the "tbResume" argument in initDatas or from
 * a TbResume passed to onEvent. setData handles the two lists separately. A non-empty list gets a
 * new adapter and is shown; otherwise the list is hidden and its placeholder text is shown. The
 * fragment is registered on the EventBus from setView until onDestroyView.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ResumeShowEduAdapter;
import com.elmebex.zhilubaby.adapter.ResumeShowWorkAdapter;
import com.elmebex.zhilubaby.entity.TbResume;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollListView;

public class ResumeExprience extends BaseFragment {


    @GetView(R.id.listEdu)
    NoScrollListView listEdu;
    @GetView(R.id.listWork)
    NoScrollListView listWork;
    @GetView(R.id.emptyWork)
    TextView emptyWork;
    @GetView(R.id.emptyEdu)
    TextView emptyEdu;


    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        return View.inflate(mContext, R.layout.myresume_exprience, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Inject.init(this)
                .initView().initClick();
    }

    @Override
    protected void initDatas() {
        // The fragment must be created with an arguments Bundle; a missing "tbResume" entry skips
        // setData and leaves the layout in its initial state.
        TbResume tbResume = (TbResume) getArguments().getSerializable("tbResume");
        if (tbResume != null) {
            setData(tbResume);
        }
    }

    private void setData(TbResume tbResume) {
        // For example, two works and no educations show listWork with two rows plus emptyEdu. Both
        // checks run on every call, so a later resume with no works hides a list that was shown
        // before.
        if(tbResume.getTbResumeWorks()!=null&&!tbResume.getTbResumeWorks().isEmpty()){
            ResumeShowWorkAdapter resumeShowWorkAdapter=new ResumeShowWorkAdapter(mContext,tbResume.getTbResumeWorks());
            listWork.setAdapter(resumeShowWorkAdapter);
            listWork.setVisibility(View.VISIBLE);
            emptyWork.setVisibility(View.GONE);
        }else{
            listWork.setVisibility(View.GONE);
            emptyWork.setVisibility(View.VISIBLE);
        }
        if(tbResume.getTbResumeEdus()!=null&&!tbResume.getTbResumeEdus().isEmpty()){
            ResumeShowEduAdapter resumeShowEduAdapter=new ResumeShowEduAdapter(mContext,tbResume.getTbResumeEdus());
            listEdu.setAdapter(resumeShowEduAdapter);
            listEdu.setVisibility(View.VISIBLE);
            emptyEdu.setVisibility(View.GONE);
        }else{
            listEdu.setVisibility(View.GONE);
            emptyEdu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Unlike in ResumeBasic, setData here has no null check, so a posted TbResume must not be
     * null.
     */
    public void onEvent(TbResume tbResume) {
        setData(tbResume);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

}
