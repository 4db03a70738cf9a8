/*
 * Edits the self-evaluation field of the user's locally stored resume. initActivity loads a
 * TbResume from the file "<userId>.resume", creating and writing an empty one when nothing is
 * read, and fills the editor from it. save_click copies the text back into that object and
 * rewrites the whole file before finishing. Because the whole object is read and rewritten, the
 * other fields in the file are carried over. The hobby editor uses the same file name.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeExtend;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 档案中自我评价的修改
 */
public class EditResumeAssessmentExtend extends AbstractModelExtend implements OnTopBarListener {
    private MyTopBarView mTopBarView;

    @GetView(R.id.et_assessment) ClearEditView et_assessment;
    @GetView(R.id.model_text) TextView tv_save; //保存本地历史简历的按钮

    private String current_resume_name;
    private TbResume tbResume;//封装本地简历信息

    @Override
    public void initActivity(ModelActivity activity) {
        super.initActivity(activity);
        mTopBarView = activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);

        tv_save.setText("保存");

        //初始化本地简历信息
        current_resume_name = TbUserInfo.getUserId()+".resume";
        tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
        // When the read returns null, an empty resume is written at once, so the file exists
        // before any save.
        if (tbResume == null) {
            tbResume = new TbResume();
            FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
        }

        //自我评价
        if (tbResume != null && BaseUtils.isNotEmpty(tbResume.getEvaluation())){
            et_assessment.setText(tbResume.getEvaluation());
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
    public void save_click(){
        // No validation is done: blank text is saved as is and replaces any earlier evaluation.
        tbResume.setEvaluation(et_assessment.getText().toString());
        FileUtils.writeObj2File(mContext, tbResume, current_resume_name);

        finish();
    }

    /**
     * Wraps the current text in a TbResumeExtend with extend type "104508". It changes neither
     * tbResume nor the file.
     */
    private TbResumeExtend createNew(){
        TbResumeExtend tbResumeExtend = new TbResumeExtend();
        tbResumeExtend.setExtendType("104508");
        tbResumeExtend.setExtendContent(et_assessment.getText().toString());

        return tbResumeExtend;
    }
}
