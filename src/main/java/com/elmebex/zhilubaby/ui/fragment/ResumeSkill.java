/*
 * Shows the skill description of a resume from the "tbResume" argument or from a TbResume passed
 * to onEvent. setData scans the resume's extension entries for the first one of type "104509". If
 * one matches, it shows that entry's content; if none matches, it shows the empty-skill text.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;

public class ResumeSkill extends BaseFragment{
    @GetView(R.id.skillDes)
    TextView skillDes;
    @GetView(R.id.emptySkill)
    TextView emptySkill;

    /**
     * Records whether the current scan found a matching entry; it is reset before each scan, so no
     * result carries over between calls.
     */
    private boolean isHad;

    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        return View.inflate(mContext, R.layout.myresume_skill, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Inject.init(this)
                .initView().initClick();
    }

    @Override
    protected void initDatas() {
        TbResume tbResume = (TbResume) getArguments().getSerializable("tbResume");
        if (tbResume != null) {
            setData(tbResume);
        }
    }

    private void setData(TbResume tbResume) {
        // A null or empty extension list returns without touching either view, so the description
        // and placeholder keep their previous visibility.
        if (tbResume.getTbResumeExtends()!=null&&!tbResume.getTbResumeExtends().isEmpty()){
            isHad=false;
            for (TbResumeExtend _tbResumeExtend:tbResume.getTbResumeExtends()){
                // Null entries and other types are skipped. The first entry of type "104509" is the
                // only one displayed.
                if (_tbResumeExtend!=null&&"104509".equals(_tbResumeExtend.getExtendType())){
                    skillDes.setText(_tbResumeExtend.getExtendContent());//取第一条技能记录
                    isHad=true;
                    break;
                }
            }
            // For example, entries [other type, "104509" with "Java", "104509" with "C"] show
            // "Java" and hide emptySkill.
            if (isHad){
                skillDes.setVisibility(View.VISIBLE);
                emptySkill.setVisibility(View.GONE);
            }else{
                skillDes.setVisibility(View.GONE);
                emptySkill.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initEvents() {

    }

    public void onEvent(TbResume tbResume) {
        setData(tbResume);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
