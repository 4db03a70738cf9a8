/*
 * Fills the basic section of a resume from a TbResume. The data comes first from the "tbResume"
 * serializable argument in initDatas and later from any TbResume passed to onEvent. setData writes
 * photos, personal fields, industry icon, keyword tags, evaluation and hobby into bound views.
 * Null or empty fields are mostly skipped rather than cleared, so a later call keeps the earlier
 * content for them. The fragment stays registered on the EventBus from setView until
 * onDestroyView.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ImageAdapter;
import com.elmebex.zhilubaby.adapter.ResumeBasicTagAdapter;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DictUtil;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollGridView;

import java.util.Arrays;
import java.util.List;

public class ResumeBasic extends BaseFragment {

    @GetView(R.id.userName)
    TextView userName;
    @GetView(R.id.age)
    TextView age;
    @GetView(R.id.graduateName)
    TextView graduateName;
    @GetView(R.id.sex)
    TextView sex;
    @GetView(R.id.workYearName)
    TextView workYearName;
    @GetView(R.id.positionName)
    TextView positionName;
    @GetView(R.id.salary)
    TextView salary;
    @GetView(R.id.industryName)
    TextView industryName;
    @GetView(R.id.regionName)
    TextView regionName;
    @GetView(R.id.gridview)
    NoScrollGridView gridview;
    @GetView(R.id.industry)
    ImageView industry;
    @GetView(R.id.workType)
    TextView workType;
    @GetView(R.id.arrivalTimeName)
    TextView arrivalTimeName;
    @GetView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @GetView(R.id.evalation)
    TextView evalation;
    @GetView(R.id.hobby)
    TextView hobby;


    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        return View.inflate(mContext, R.layout.myresume_basic, null);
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

    @Override
    protected void initEvents() {

    }

    public void setData(TbResume tbResume) {
        if (tbResume != null) {
            if (BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
                // The URLs are separated by ";", so "a.jpg;b.jpg" gives two grid cells;
                // Arrays.asList wraps the array as a fixed-size list.
                String[] imgs = tbResume.getHeadPic().split(";");
                List<String> images = Arrays.asList(imgs);
                ImageAdapter imageAdapter = new ImageAdapter(mContext, images);
                gridview.setAdapter(imageAdapter);
                gridview.setVisibility(View.VISIBLE);
            }
            // The text fields set without a guard are always overwritten, while the guarded fields
            // below keep their old text when the value is missing.
            userName.setText(tbResume.getUserName());
            if (BaseUtils.isNotEmpty(tbResume.getAge())) {
                // age must hold an integer code, or Integer.parseInt throws NumberFormatException;
                // DictUtil.getDictByCode turns that code into the shown text.
                age.setText(DictUtil.getInstance().getDictByCode(Integer.parseInt(tbResume.getAge())));
            }
            graduateName.setText(tbResume.getGraduateName());
            if (tbResume.getSex() != null) {
                // Any non-null value other than "100302" is shown as "女"; a null sex leaves the
                // text unchanged.
                if (tbResume.getSex().equals("100302")) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
            }
            workYearName.setText(tbResume.getWorkYearsName());
            positionName.setText(tbResume.getPositionName());
            salary.setText(tbResume.getCurrentSalaryName());
            int icon = BaseDataUtils.getIndustryIcon(tbResume.getIndustry());
            // A result of -1 means no icon was found, so the previous image stays.
            if (icon != -1) {
                industry.setImageResource(icon);
            }
            industryName.setText(tbResume.getIndustryName());
            regionName.setText(tbResume.getWorkPositionName());
            workType.setText(tbResume.getWorkTypeName());
            if (tbResume.getArrivalTimeName() != null) {
                arrivalTimeName.setText(tbResume.getArrivalTimeName());
            }
            //flowLayout
            if (BaseUtils.isNotEmpty(tbResume.getResumeKeyword())) {
                // Each ";"-separated keyword becomes one tag, so "Java;SQL" gives two tags.
                String[] skills = tbResume.getResumeKeyword().split(";");
                ResumeBasicTagAdapter myTagAdapter = new ResumeBasicTagAdapter(skills, mContext);
                flowLayout.setAdapter(myTagAdapter);
            }
            if (BaseUtils.isNotEmpty(tbResume.getEvaluation())) {
                evalation.setText(tbResume.getEvaluation());
            }
            if (BaseUtils.isNotEmpty(tbResume.getHobby())) {
                hobby.setText(tbResume.getHobby());
            }
        }
    }

    /**
     * ResumeExprience, ResumeSkill and ResumeVCR declare the same onEvent(TbResume), so one posted
     * TbResume can update each registered tab. setData ignores a null resume here.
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
