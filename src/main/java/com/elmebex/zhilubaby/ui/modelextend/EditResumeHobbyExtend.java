/*
 * Edits the hobby field of the user's locally stored resume. initActivity loads a TbResume from
 * the file "<userId>.resume", writing an empty one when nothing is read, and fills the editor from
 * it. save_click stores the text in that object and rewrites the whole file before finishing.
 * Other fields, such as the self-evaluation saved by the assessment editor under the same file
 * name, are carried over unchanged.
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
 * 档案中兴趣爱好的修改
 */
public class EditResumeHobbyExtend extends AbstractModelExtend implements OnTopBarListener{
    private MyTopBarView mTopBarView;

    @GetView(R.id.et_hobby) ClearEditView et_hobby;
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

        //兴趣爱好
        if (tbResume != null && BaseUtils.isNotEmpty(tbResume.getHobby())){
            et_hobby.setText(tbResume.getHobby());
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
        // No validation is done: blank text is saved and replaces any earlier hobby.
        tbResume.setHobby(et_hobby.getText().toString());
        FileUtils.writeObj2File(mContext, tbResume, current_resume_name);

        finish();
    }

    /**
     * Wraps the current text in a TbResumeExtend with extend type "104502". It changes neither
     * tbResume nor the file.
     */
    private TbResumeExtend createNew(){
        TbResumeExtend tbResumeExtend = new TbResumeExtend();
        tbResumeExtend.setExtendType("104502");
        tbResumeExtend.setExtendContent(et_hobby.getText().toString());

        return tbResumeExtend;
    }
}
