/*
 * Drives a form for creating or editing a resume on top of the common model framework. The fields
 * are injected by tag or view id, and each label opens a selector or editor screen whose result
 * comes back through onEvent. A TbResume draft is kept in a per-user file: every change is written
 * to it through resumeCommit, and onResume re-reads that file and repaints every section, so
 * between screens the file, not the views, holds the current state. Saving checks the names and
 * uploads any local photos. It then either posts an update request in edit mode, or runs the
 * framework's server command, whose onBeforeCommand supplies the resume JSON and whose
 * onAfterCommand finishes; afterSave, and the back paths in edit mode, delete the draft and the
 * cached work and education entries.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.adapter.ResumeShowEduAdapter;
import com.elmebex.zhilubaby.adapter.ResumeShowWorkAdapter;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeExtend;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.ui.listmodelextend.BaseDataSelectorExtend;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DictUtil;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.base.BaseViewControl;
import com.pelroria.commonlibrary.view.dropview.DragSortGridView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.nodeview.EmptyVCR;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTitle;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoDataView;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建或编辑简历页
 */
public class CreateResumeExtend extends AbstractModelExtend implements OnTopBarListener {
    /**
     * Shows the skill keywords split from the draft's keyword string; onResume shows either this
     * or the zanweitianxie placeholder, never both.
     */
    @GetView(R.id.tv_edage)
    TagFlowLayout tagFlowLayout;

    @GetTag("resumeName")
    LabelTextView resumeName;

    @GetTag("userName")
    LabelTextView userName;

    @GetTag("sex")
    LabelTextView sex;

    @GetTag("age")
    LabelTextView age;

    @GetTag("workPositionName")
    LabelTextView workPositionName;

    @GetTag("industryName")
    LabelTextView industryName;

    @GetTag("positionName")
    LabelTextView positionName;

    @GetTag("workYearsName")
    LabelTextView workYearsName;

    @GetTag("graduateName")
    LabelTextView graduateName;

    @GetTag("currentSalaryName")
    LabelTextView currentSalaryName;

    @GetTag("workTypeName")
    LabelTextView workTypeName;

    @GetTag("arrivalTime")
    LabelTextView arrivalTime;

    /**
     * onResume sets this to the stored hobby text, or to an empty string when there is none, so an
     * old value never stays on screen.
     */
    @GetTag("hobby")
    BaseViewControl hobby;

    @GetTag("evaluation")
    BaseViewControl evaluation;

    @GetTag("skill")
    LabelTitle labelTitleSkill;

    @GetTag("skillTag")
    LabelTitle labelTitleSkillTag;

    @GetTag("titleHobby")
    LabelTitle titleHobby;

    @GetTag("titleEvaluation")
    LabelTitle titleEvaluation;


    @GetTag("titleWorkExperience")
    LabelTitle titleWorkExperience;
    /**
     * onResume makes exactly one of listWork and emptyWork visible, depending on whether the draft
     * holds any work entries.
     */
    @GetTag("listWork")
    NoScrollListView listWork;
    @GetTag("emptyWork")
    View emptyWork;


    @GetTag("titleEductionExperience")
    LabelTitle titleEductionExperience;
    /**
     * Paired with emptyEdu in the same way as the work list, based on the draft's education
     * entries.
     */
    @GetTag("listEdu")
    NoScrollListView listEdu;
    @GetTag("emptyEdu")
    View emptyEdu;

    /**
     * Filled directly by the "resume_skill" event and, on every onResume, from the draft's extend
     * entries.
     */
    @GetTag("textSkill")
    BaseViewControl textSkill;


    //视频
    @GetTag("tag16")
    LabelTitle labelTitleVcr;
    /**
     * onResume shows this when the draft has no VCR and the player layout when it has one.
     */
    @GetTag("emptyVcr")
    EmptyVCR emptyVcr;
    @GetView(R.id.videoLayout)
    LinearLayout videoLayout;
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetView(R.id.vcrIntroduce)
    TextView vcrIntroduce;


    /**
     * Photo grid, capped at 8 entries in initActivity; its items are joined with ";" into the
     * resume's head picture field, and it may mix local paths with http URLs until save_click
     * uploads the local ones.
     */
    @GetTag("defaultPic")
    DragSortGridView defaultPic;


    @GetView(R.id.model_text)
    TextView tv_save;

    /**
     * Draft file name made of the user id plus ".resume", so each user has a single draft shared
     * by create and edit mode.
     */
    private String current_resume_name;
    /**
     * In-memory draft; onResume replaces it with the file content, so any change not written
     * through resumeCommit before leaving the screen is lost.
     */
    private TbResume tbResume;
    private MyTopBarView mTopBarView;
    /**
     * Set from the "isEdit" extra; it picks the update request over the server command and makes
     * the back paths discard the draft.
     */
    private boolean isEdit;
    /**
     * Resume id from the "id" extra in edit mode, -1 otherwise; initData turns -1 into null before
     * any request.
     */
    private int id;
    @GetView(R.id.zanweitianxie)
    NoDataView zanweitianxie;

    /**
     * Sets up the top bar and the injected views, then loads or creates the draft and seeds its
     * name and photos from the user profile. The EventBus registration here is matched by the
     * unregister in onDestroy; the selector screens opened later reply through onEvent.
     */
    @Override
    public void initActivity(ModelActivity activity) {
        super.initActivity(activity);
        EventBus.getInstance().register(this);
        mTopBarView = activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        isEdit = mIntent.getBooleanExtra("isEdit", false);
        id = -1;
        if (isEdit) {
            mTopBarView.setTitle("编辑简历");
            id = mIntent.getIntExtra("id", -1);
        }

        // Injection must run before any field below is used; until it does, the annotated views
        // are still null.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);

        tv_save.setText("保存");

        // The video area stays hidden until onResume finds a VCR in the draft.
        videoLayout.setVisibility(View.GONE);

        resumeName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        userName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        sex.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        age.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        workPositionName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        industryName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        positionName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        workYearsName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        graduateName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        currentSalaryName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        workTypeName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        arrivalTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));


        current_resume_name = TbUserInfo.getUserInfo().getId() + ".resume";

        // A missing file means there is no draft yet: a new one tied to the current user is
        // created and written at once, so later reads find it.
        tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
        if (tbResume == null) {
            tbResume = new TbResume();
            tbResume.setUserInfoId(TbUserInfo.getUserId());
            resumeCommit();

        }
        // The intent's id always overrides the one in the file; for example, a draft left over
        // from editing gets -1 when it is reopened in create mode.
        tbResume.setId(id);

        // A draft with no name takes the profile name, both on screen and in the file.
        if (!BaseUtils.isNotEmpty(tbResume.getUserName())) {
            userName.setValue(TbUserInfo.getUserInfo().getUserName());
            tbResume.setUserName(TbUserInfo.getUserInfo().getUserName());
            resumeCommit();
        }
        // Only in create mode is an empty photo field seeded with the profile's head picture; edit
        // mode keeps the resume's own value.
        if (!BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
            if (BaseUtils.isNotEmpty(TbUserInfo.getUserInfo().getHeadPic())) {
                if (!isEdit) {
                    tbResume.setHeadPic(TbUserInfo.getUserInfo().getHeadPic());
                }
            }
        }

        //默认图片
        if (BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
            // Photos are stored as one ";"-joined string; "a;b;" splits into ["a","b"] because
            // String.split drops trailing empty strings.
            String[] pics = tbResume.getHeadPic().split(";");
            List<String> headPics = new ArrayList<>();
            Collections.addAll(headPics, pics);
            defaultPic.setValues(headPics);

        }
        defaultPic.setMaxSelPhoto(8);


        // Every handler below releases the player first, so playback stops before another screen
        // opens.
        labelTitleSkillTag.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                // The skill-tag editor needs the level-2 industry object set by
                // onEvent("industry") or onResume; without it, only a toast is shown.
                if (industryName.getObject() == null) {
                    BaseUtils.showToast("请先选择行业");
                } else {
                    ActivityUtils.init(mContext, ModelActivity.class).putIntent("industryEntity", industryName.getObject()).putIntent("FILENAMEMODE", R.raw.edit_resume_skill_tag_model).start();

                }
            }
        });

        titleHobby.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_hobby_model).start();
            }
        });


        titleEvaluation.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_assessment_model).start();
            }
        });


        labelTitleSkill.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_skill_model).start();
            }
        });


        titleWorkExperience.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                // Clearing these flags makes onEvent ignore "position" and "position_input" events
                // from the work-experience screens; onResume sets them back.
                intercept = true;
                isChangJob = false;
                player.release();
                // The list screen is keyed by the user id and a cache model name; afterSave and
                // the edit-mode back paths clear these caches through deleteWorkAndEduExprience.
                ActivityUtils.init(mContext, ListModelActivity.class).putIntent("modelName", "cache_resume_work").putIntent("userId", TbUserInfo.getUserId() + "").putIntent("FILENAMEMODE", R.raw.edit_work_experience_addmodel).start();
            }
        });


        titleEductionExperience.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                ActivityUtils.init(mContext, ListModelActivity.class).putIntent("modelName", "cache_resume_education").putIntent("userId", TbUserInfo.getUserId() + "").putIntent("FILENAMEMODE", R.raw.edit_eduction_experience_addmodel).start();
            }
        });

        labelTitleVcr.setExtendClickListener(new LabelTitle.ExtendClickListener() {
            @Override
            public void extendClick(View v) {
                player.release();
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_vcr_model).start();
            }
        });


    }

    /**
     * In edit mode, leaving deletes the draft and the cached experiences; in create mode the draft
     * file stays for the next visit.
     */
    @Override
    public boolean onLeftIconClick(View v) {
        player.release();
        if (isEdit) {
            FileUtils.deleData(mContext, current_resume_name);
            BaseDataUtils.deleteWorkAndEduExprience();
        }
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @OnTagClick("sex")
    public void sex_click() {
        player.release();
        // Opens the dictionary selector for group "1003", preselecting the stored code or -1 when
        // there is none; the pick returns as onEvent with action "1003".
        BaseDataUtils.select(mContext, "1003", "create_resume", tbResume.getSex() == null ? -1 : Integer.parseInt(tbResume.getSex()));
    }

    @OnTagClick("age")
    public void age_click() {
        player.release();
        // The pick from this list returns as an onEvent with action "ResumeSex", which onEvent
        // writes into the age field.
        ActivityUtils util = ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.sel_resume_sex).putIntent("pid", "ResumeSex");
        String value = tbResume.getAge();
        if (BaseUtils.isNotEmpty(value)) {
            // The stored value is preselected only if it parses as an integer; otherwise the error
            // is printed and the list opens without a preselection.
            try {
                util.putIntent(BaseDataSelectorExtend.CODEKEY, Integer.parseInt(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        util.start();
    }

    @OnTagClick("positionName")
    public void position_name_click() {
        // Blocks industry events while the position picker is open, so only its "position" result
        // changes this form.
        isRecive = false;
        player.release();
        Object object = industryName.getObject();
        if (object != null && object instanceof IndustryEntity) {
            // Positions are narrowed to the parent code of the chosen industry; when no industry
            // object is set, 0 is passed.
            BaseDataUtils.selectPosition(mContext, ((IndustryEntity) object).getParentCode());
        } else {
            BaseDataUtils.selectPosition(mContext, 0);
        }
    }

    @OnTagClick("workYearsName")
    public void work_year_click() {
        player.release();
        // The extra condition removes one entry from the listed choices; the reply arrives as
        // action "1005".
        BaseDataUtils.select(mContext, "1005", "create_resume", tbResume.getWorkYears() == null ? -1 : Integer.parseInt(tbResume.getWorkYears()), "and id != 100501");
    }

    @OnTagClick("currentSalaryName")
    public void salary_click() {
        player.release();
        BaseDataUtils.select(mContext, "1009", tbResume.getCurrentSalary() == null ? -1 : Integer.parseInt(tbResume.getCurrentSalary()));
    }

    @OnTagClick("graduateName")
    public void eduction_click() {
        player.release();
        // Opens the generic selector for group "1002" with "不限" as the display value; the choice
        // comes back as onEvent action "1002".
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("pid", "1002").putIntent(BaseDataSelectorExtend.CODEKEY, tbResume.getGraduate() == null ? -1 : Integer.parseInt(tbResume.getGraduate())).putIntent("DisVal", "不限").putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel).start();
    }

    @OnTagClick("industryName")
    public void industry_click() {
        // Lets the following "industry" events update the resume; position_name_click clears it
        // again.
        isRecive = true;
        player.release();
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
    }

    @OnTagClick("workTypeName")
    public void work_type_click() {
        player.release();
        BaseDataUtils.select(mContext, "1010", tbResume.getWorkType() == null ? -1 : Integer.parseInt(tbResume.getWorkType()));
    }

    @OnTagClick("arrivalTime")
    public void arrival_time_click() {
        player.release();
        BaseDataUtils.select(mContext, "1018", "create_resume", tbResume.getArrivalTime() == null ? -1 : Integer.parseInt(tbResume.getArrivalTime()), "and id != 101806");
    }

    @OnTagClick("hobby")
    public void hobby_click() {
        player.release();
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_hobby_model).start();
    }


    @OnTagClick("assessment")
    public void assessment_click() {
        player.release();
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_assessment_model).start();
    }


    @OnTagClick("skill")
    public void skill_click() {
        player.release();
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_skill_model).start();
    }


    @OnTagClick("workPositionName")
    public void work_position_click() {
        player.release();
        BaseDataUtils.selectLocation(mContext, "1");
    }

    @OnTagClick("userName")
    public void user_name_click() {
        player.release();
        UpdateNickNameExtend.start(mContext, "姓名", userName.getValue());
    }

    @OnTagClick("resumeName")
    public void resume_name_click() {
        player.release();
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_resume_resumename_model).start();
    }


    /**
     * Receives selector and editor results over EventBus. Each branch updates a view and the
     * matching TbResume fields, and the shared resumeCommit at the end writes the draft. Branches
     * that return early write nothing: the skill text, ignored positions, intercepted input and
     * unknown actions.
     */
    public void onEvent(Object object, String action) {
        if ("resume_skill".equals(action)) {
            // Only the view changes; the return skips the draft write, so onResume later shows the
            // skill text from the draft's extend entries.
            textSkill.setValue(String.valueOf(object));
            return;
        } else if ("1002".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            graduateName.setValue(dictiTable.getName());
            graduateName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setGraduateName(dictiTable.getName());
            tbResume.setGraduate((dictiTable.getCode()) + "");
        } else if ("1003".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            sex.setValue(dictiTable.getName());
            sex.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setSex((dictiTable.getCode()) + "");
            tbResume.setSexName(dictiTable.getName());
        } else if ("1005".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            workYearsName.setValue(dictiTable.getName());
            workYearsName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setWorkYearsName(dictiTable.getName());
            tbResume.setWorkYears((dictiTable.getCode()) + "");
        } else if ("1009".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            currentSalaryName.setValue(dictiTable.getName());
            currentSalaryName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setCurrentSalaryName(dictiTable.getName());
            tbResume.setCurrentSalary((dictiTable.getCode()) + "");
            // A salary pick also sets the expected salary to the same code and name.
            tbResume.setExpectSalary((dictiTable.getCode()) + "");
            tbResume.setExpectSalaryName(dictiTable.getName());
        } else if ("1010".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            workTypeName.setValue(dictiTable.getName());
            workTypeName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setWorkTypeName(dictiTable.getName());
            tbResume.setWorkType((dictiTable.getCode()) + "");
        } else if ("1018".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            arrivalTime.setValue(dictiTable.getName());
            arrivalTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setArrivalTime((dictiTable.getCode()) + "");
            tbResume.setArrivalTimeName(dictiTable.getName());
        } else if ("position".equals(action)) {
            // isChangJob is false from the opening of the work-experience screen until the next
            // onResume, so positions picked there do not overwrite this field.
            if (isChangJob) {
                PositionEntity positionEntity = (PositionEntity) object;
                positionName.setValue(positionEntity.getName());
                positionName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
                tbResume.setPosition((positionEntity.getCode()) + "");
                tbResume.setPositionName(positionEntity.getName());
            } else {
                return;
            }
        } else if ("city".equals(action)) {
            CityEntity cityEntity = (CityEntity) object;
            workPositionName.setValue(cityEntity.getName());
            workPositionName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setWorkPositionName(cityEntity.getName());
            tbResume.setWorkPosition((cityEntity.getId()) + "");
        } else if ("ResumeSex".equals(action)) {
            DictiTable dictiTable = (DictiTable) object;
            age.setValue(dictiTable.getName());
            age.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            tbResume.setAge(String.valueOf(dictiTable.getCode()));
        } else if ("industry".equals(action)) {
            // 判断点击的是一级行业 或 二级行业,(一级设置到简历属性中，二级存到实体类中)
            if (isRecive) {
                // Runs only while isRecive is set; when it is not, nothing changes here, but the
                // commit at the end still writes the draft.
                IndustryEntity mEntity = (IndustryEntity) object;
                int level = mEntity.getLevel();
                switch (level) {
                    case 1: //1级
                        // A level-1 pick sets only the icon, looked up by "i_" plus the code (-1
                        // when absent), and the industry code and name; the label text and the
                        // stored object come from the level-2 pick.
                        int drawId = BaseUtils.getDrawId("i_" + mEntity.getCode());
                        if (drawId != -1) {
                            industryName.setIcon(drawId);
                        }
                        tbResume.setIndustry((mEntity.getCode()) + "");
                        tbResume.setIndustryName(mEntity.getName());


                        break;
                    case 2: //2级
                        // The entity is kept on the view so the skill-tag editor and the position
                        // picker can read it later.
                        industryName.setObject(object);
                        industryName.setValue(mEntity.getName());
                        industryName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
                        tbResume.setFunction((mEntity.getCode()) + "");
                        tbResume.setFunctionName(mEntity.getName());
                        if (mEntity.getLable() != null) {
                            // The label is a JSON array of strings, joined here into one
                            // ";"-separated keyword string.
                            List<String> skillTags = JSON.parseArray(mEntity.getLable(), String.class);
                            StringBuilder sb = new StringBuilder();
                            for (String skill : skillTags) {
                                sb.append(skill);
                                sb.append(";");
                            }
                            String keyWords = sb.toString();
                            // Drops the trailing separator: ["java","sql"] gives "java;sql;" of
                            // length 9, so i = 8 and the keyword is "java;sql"; an empty array
                            // gives "", and max(-1, 0) = 0 keeps substring in range.
                            int i = Math.max(sb.toString().length() - 1, 0);
                            tbResume.setResumeKeyword(keyWords.substring(0, i));

                        }
                        break;
                }

                // Writes the draft now, then clears the keyword in memory and hides the tag row in
                // favour of the placeholder; the commit at the end of onEvent writes the draft
                // again.
                resumeCommit();
                tbResume.setResumeKeyword(null);
                tagFlowLayout.setVisibility(View.GONE);
                zanweitianxie.setVisibility(View.VISIBLE);
            }
        } else if ("CompressImages".equals(action)) {
            //接收图片压缩后的集合
            CompressImages = (List<String>) object;

        } else if ("position_input".equals(action)) {
            // Set by the work-experience handler, so a typed position from that flow is ignored.
            if (intercept) {
                return;
            }
            // A typed position has no dictionary code, so the same text is stored as both code and
            // name.
            positionName.setValue((String) object);
            tbResume.setPosition(((String) object));
            tbResume.setPositionName(((String) object));
            positionName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));

        } else if ("userName".equals(action)) {
            userName.setValue((String) object);
            tbResume.setUserName(((String) object));

        } else {
            // an event of the screens this one opened (a date, a company name …): this copy of
            // the resume is older than theirs, and is not written over it
            return;
        }

        // The single write point for every branch above that did not return.
        resumeCommit();
    }

    /**
     * Photo grid callbacks: after a removal or replacement the whole list is joined again, so
     * ["a","b"] becomes "a;b;", and an empty grid leaves an empty string.
     */
    public void onEvent(String action, int pos) {
        if ("remove".equals(action) || "rep".equals(action)) {
            List<String> items = defaultPic.getItems();
            StringBuffer pics = new StringBuffer();
            if (BaseUtils.isListNotEmpty(items)) {
                for (String s : items) {
                    pics.append(s + ";");
                }
            }
            tbResume.setHeadPic(pics.toString());
            resumeCommit();
        }
    }

    private LoadDialog loadDialog;
    /**
     * Filled by the "CompressImages" event with the compressed photo paths.
     */
    private List<String> CompressImages = new ArrayList<>();
    /**
     * True only between industry_click and the next position_name_click.
     */
    private boolean isRecive;
    /**
     * Set by the work-experience handler and cleared in onResume.
     */
    private boolean intercept = false;
    /**
     * True by default and after each onResume; false while the work-experience flow is open.
     */
    private boolean isChangJob = true;

    /**
     * Stops the player, releases the grid and unregisters from EventBus, matching the registration
     * in initActivity.
     */
    @Override
    protected boolean onDestroy() {
        player.release();
        defaultPic.destroy();
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    /**
     * Checks the names, writes them to the draft, then either saves straight away or uploads local
     * photos first and saves once the upload succeeds.
     */
    @OnClick(R.id.model_text)
    public void save_click() {
        player.release();
        int resumeId = resumeName.getId();
        // A one-character resume name stops here; this method checks only the lower bound.
        if (resumeName.getValue().trim().length() < 2) {
            BaseUtils.showToast("请输入简历名称2-15个字");
        } else if (Utils.isChineseChar(userName.getValue().trim()) && userName.getValue().trim().length() > 10) {
            BaseUtils.showToast("中文姓名2-10个字符");
        } else if (userName.getValue().trim().length() < 2) {
            BaseUtils.showToast("英文姓名2-20个字符");
        } else {
            //简历名字
            tbResume.setResumeName(resumeName.getValue());
            tbResume.setUserName(userName.getValue());
            resumeCommit();

            //处理图片列表
            List<String> pics = defaultPic.getItems();
            final List<String> stringList = new ArrayList<>();
            final List<String> httpList = new ArrayList<>();
            for (String item : pics) {
                LogUtils.d("item == > " + item);
                // Any item not starting with "http" is treated as a local path that still needs
                // uploading.
                if (!item.startsWith("http")) {
                    stringList.add(item);
                } else {
                    httpList.add(item);
                }
            }
            // With nothing to upload, the photo string is rebuilt from the grid in its current
            // order and saved at once.
            if (stringList == null || stringList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String s : pics) {
                    sb.append(s + ";");
                }
                tbResume.setHeadPic(sb.toString());
                tbResume.setId(resumeId);
                save();
                return;
            }

            // Only the local paths are uploaded; the callback's single url string is appended
            // after the existing http entries.
            UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE)
                    .uploadPicture(stringList).setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
                @Override
                public void onUploadSuccess(String url) {
                    if (BaseUtils.isListNotEmpty(httpList)) {
                        StringBuilder sb = new StringBuilder();
                        for (String s : httpList) {
                            sb.append(s + ";");
                        }
                        // With httpList ["h1","h2"] and url "u" the result is "h1;h2;u", so
                        // uploaded photos move after the remote ones whatever the grid order was.
                        sb.append(url);
                        tbResume.setHeadPic(sb.toString());
                    } else {
                        tbResume.setHeadPic(url);
                    }
                    resumeCommit();

                    // The result is routed through the handler, so save() runs on the handler's
                    // looper rather than inside the upload callback.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onUploadFailure(int faildCount) {
                    handler.sendEmptyMessage(3);
                }
            });
        }

    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object; message 1 runs save() and message 3 shows the failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    save();
                    break;
                case 3:
                    BaseUtils.showToast("图片上传失败");
                    break;
            }
        }
    };

    /**
     * Edit mode sends the draft as JSON in an update request from this method; create mode hands
     * the save to the framework's server command instead.
     */
    private void save() {
        if (isEdit) {
            loadDialog = DialogUtils.showLoadingDialog(mContext, "请稍等...");
            initData();
            // 清空视频相关字段
            if (!BaseUtils.isNotEmpty(tbResume.getVcr()))
                tbResume.setVcr("");
            // Empty VCR fields are set to "" so the update request carries empty strings for them
            // rather than nulls.
            if (!BaseUtils.isNotEmpty(tbResume.getVcrPic()))
                tbResume.setVcrPic("");
            if (!BaseUtils.isNotEmpty(tbResume.getVcrIntroduce()))
                tbResume.setVcrIntroduce("");

            // The loading dialog opened above is dismissed on both outcomes; only success runs
            // afterSave, so after an error the draft stays for another try.
            HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/resume/update").postJSON(tbResume.toJSON()).setOnHttpListener(new OnHttpListener() {
                @Override
                public void onSuccess(String method, String data, Object object) {
                    loadDialog.dismiss();
                    BaseUtils.showToast("编辑成功");
                    afterSave();
                }

                @Override
                public void onError(String method, int errorId, String errorInfo) {
                    loadDialog.dismiss();
                    BaseUtils.showToast(errorInfo);
                }
            });

        } else {
            // The framework then calls onBeforeCommand for the data and onAfterCommand with the
            // result.
            CommandMsg commandMsg = new CommandMsg();
            commandMsg.setCommandLoadText("正在保存...");
            commandMsg.setCommandType(CommandType.SERVER);
            mModelBaseView.onServer(null, commandMsg);
        }
    }

    /**
     * Shared by both save paths. It posts "close" only in edit mode, then deletes the draft and
     * the cached experiences so the next create starts empty, posts "refresh" and
     * "resume_success", and closes the screen.
     */
    private void afterSave() {
        if (isEdit)
            EventBus.getInstance().post("close");
        FileUtils.deleData(mContext, current_resume_name);
        BaseDataUtils.deleteWorkAndEduExprience();
        EventBus.getInstance().post("refresh");
        EventBus.getInstance().post("resume_success");
        finish();
    }


    /**
     * Resets the flags, reloads the draft and repaints every section. Values the draft lacks are
     * copied from the profile and committed, so the first visit fills the draft with profile
     * defaults.
     */
    @Override
    protected boolean onResume() {
        isChangJob = true;
        intercept = false;
        tbResume = (TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
        // With no draft file, the form is not repainted.
        if (tbResume == null) {
            return super.onResume();
        }

        if (BaseUtils.isNotEmpty(tbResume.getResumeName()))
            resumeName.setValue(tbResume.getResumeName());

        if (BaseUtils.isNotEmpty(tbResume.getUserName()))
            userName.setValue(tbResume.getUserName());

        // Unlike initActivity, this fallback applies in edit mode too, and it stays in memory
        // until a later commit.
        if (!BaseUtils.isNotEmpty(tbResume.getHeadPic()) && BaseUtils.isNotEmpty(TbUserInfo.getUserInfo().getHeadPic())) {
            tbResume.setHeadPic(TbUserInfo.getUserInfo().getHeadPic());
        }

        // A single fixed code shows one label and any other code the other; with no stored code,
        // the profile's code and its label are copied in and saved.
        if (tbResume.getSex() != null) {
            if (tbResume.getSex().equals("100302")) {
                sex.setValue("男");
            } else {
                sex.setValue("女");
            }
        } else {
            if (TbUserInfo.getUserInfo().getSex().equals("100302")) {
                sex.setValue("男");
                tbResume.setSexName("男");
            } else {
                sex.setValue("女");
                tbResume.setSexName("女");
            }
            tbResume.setSex(TbUserInfo.getUserInfo().getSex());
            resumeCommit();
        }

        // A stored age code is shown as its dictionary name; otherwise the profile age is shown
        // but not written to the draft.
        if (BaseUtils.isNotEmpty(tbResume.getAge())) {
            age.setValue(DictUtil.getInstance().getDictByCode(Integer.parseInt(tbResume.getAge())));
        } else {
            age.setValue(TbUserInfo.getUserInfo().getAge());
        }
        workPositionName.setValue(tbResume.getWorkPositionName());
        // The draft already has an industry; the level-2 entity is looked up again from the
        // function code so the skill-tag and position pickers still work after the screen is
        // recreated.
        if (tbResume.getIndustry() != null) {
            int industryIcon = BaseDataUtils.getIndustryIcon(tbResume.getIndustry());
            if (industryIcon != -1) {
                industryName.setIcon(industryIcon);
            }
            industryName.setValue(tbResume.getFunctionName());

            // 设置行业的细节化 skill
            IndustryEntity industryEntity = BaseDataUtils.getIndustryByCode(tbResume.getFunction());
            industryName.setObject(industryEntity);

        } else {
            // With no industry in the draft, industry and function are copied from the profile and
            // committed, and the entity, when found, is kept on the view.
            int icon = BaseDataUtils.getIndustryIcon(TbUserInfo.getUserInfo().getIndustry());
            IndustryEntity industryEntity = BaseDataUtils.getIndustryByCode(TbUserInfo.getUserInfo().getFunction());
            if (industryEntity != null) {
                if (industryEntity.getLable() != null) {
                    List<String> skillTags = JSON.parseArray(industryEntity.getLable(), String.class);
                    StringBuilder sb = new StringBuilder();
                    for (String skill : skillTags) {
                        sb.append(skill);
                        sb.append(";");
                    }
                    String keyWords = sb.toString();
                    int i = sb.toString().length() - 1;

                }
                industryName.setObject(industryEntity);
            }


            if (icon != -1) {
                industryName.setIcon(icon);
            }
            industryName.setValue(TbUserInfo.getUserInfo().getFunctionName());

            tbResume.setIndustryName(TbUserInfo.getUserInfo().getIndustryName());
            tbResume.setIndustry(TbUserInfo.getUserInfo().getIndustry());

            tbResume.setFunction(TbUserInfo.getUserInfo().getFunction());
            tbResume.setFunctionName(TbUserInfo.getUserInfo().getFunctionName());

            resumeCommit();
        }


        // An empty position falls back to the profile's position and is committed.
        if (BaseUtils.isNotEmpty(tbResume.getPositionName())) {
            positionName.setValue(tbResume.getPositionName());
        } else {
            positionName.setValue(TbUserInfo.getUserInfo().getPositionName());
            tbResume.setPositionName(TbUserInfo.getUserInfo().getPositionName());
            tbResume.setPosition(TbUserInfo.getUserInfo().getPosition());
            resumeCommit();
        }

        workYearsName.setValue(tbResume.getWorkYearsName());

        graduateName.setValue(tbResume.getGraduateName());
        currentSalaryName.setValue(tbResume.getCurrentSalaryName());
        workTypeName.setValue(tbResume.getWorkTypeName());
        arrivalTime.setValue(tbResume.getArrivalTimeName());

        // A keyword of "java;sql" shows two tags; an empty keyword shows the placeholder instead.
        if (BaseUtils.isNotEmpty(tbResume.getResumeKeyword())) {
            String[] skills = tbResume.getResumeKeyword().split(";");
            MyTagAdapter myTagAdapter = new MyTagAdapter(skills, mContext);
            tagFlowLayout.setAdapter(myTagAdapter);
            tagFlowLayout.setVisibility(View.VISIBLE);
            zanweitianxie.setVisibility(View.GONE);

        } else {
            tagFlowLayout.setVisibility(View.GONE);
            zanweitianxie.setVisibility(View.VISIBLE);
        }

        if (tbResume.getTbResumeWorks() != null && !tbResume.getTbResumeWorks().isEmpty()) {
            ResumeShowWorkAdapter resumeShowWorkAdapter = new ResumeShowWorkAdapter(mContext, tbResume.getTbResumeWorks());
            listWork.setAdapter(resumeShowWorkAdapter);
            listWork.setVisibility(View.VISIBLE);
            emptyWork.setVisibility(View.GONE);
        } else {
            listWork.setVisibility(View.GONE);
            emptyWork.setVisibility(View.VISIBLE);
        }


        if (tbResume.getTbResumeEdus() != null && !tbResume.getTbResumeEdus().isEmpty()) {
            ResumeShowEduAdapter resumeShowEduAdapter = new ResumeShowEduAdapter(mContext, tbResume.getTbResumeEdus());
            listEdu.setAdapter(resumeShowEduAdapter);
            listEdu.setVisibility(View.VISIBLE);
            emptyEdu.setVisibility(View.GONE);
        } else {
            listEdu.setVisibility(View.GONE);
            emptyEdu.setVisibility(View.VISIBLE);
        }

        if (BaseUtils.isNotEmpty(tbResume.getHobby())) {
            hobby.setValue(tbResume.getHobby());
        } else {
            hobby.setValue("");
        }

        if (BaseUtils.isNotEmpty(tbResume.getEvaluation())) {
            evaluation.setValue(tbResume.getEvaluation());
        } else {
            evaluation.setValue("");
        }

        // Only an extend entry of type "104509" fills the skill text; if several match, the last
        // one wins.
        List<TbResumeExtend> tbResumeExtends = tbResume.getTbResumeExtends();
        if (tbResumeExtends != null && !tbResumeExtends.isEmpty()) {
            for (TbResumeExtend tbResumeExtend : tbResumeExtends) {
                if ("104509".equals(tbResumeExtend.getExtendType())) {
                    textSkill.setValue(tbResumeExtend.getExtendContent());
                }
            }
        }

        // A non-null VCR shows the player with the local path derived by FileUtils.pathForName; an
        // empty string still counts as present here.
        if (tbResume.getVcr() != null) {
            emptyVcr.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            player.setUp(tbResume.getVcr(), FileUtils.pathForName(tbResume.getVcr()));
            if (tbResume.getVcrPic() != null) {
                ImageLoader.getInstance().displayImage(tbResume.getVcrPic(), player.ivThumb);
            }
            vcrIntroduce.setText(tbResume.getVcrIntroduce());
        } else {
            emptyVcr.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        return super.onResume();
    }

    /**
     * Every change path ends here, and this file is what onResume and initActivity read back.
     */
    private void resumeCommit() {
        FileUtils.writeObj2File(mContext, tbResume, current_resume_name);
    }


    /**
     * Runs before the server command started by save() in create mode. Reassigning data changes
     * only the local parameter; the resume JSON reaches the framework through upload, and the base
     * call receives it too. Returns the negation of the base result.
     */
    @Override
    public boolean onBeforeCommand(CommandType commandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception {
        initData();
        data = JSON.parseObject(tbResume.toJSON());
        mModelBaseView.upload(data);
        return !super.onBeforeCommand(commandType, commandMsg, data, dialog);
    }

    /**
     * Prepares the draft for a request, called by both save paths: the id comes from the intent,
     * or null when it is -1.
     */
    private void initData() {
        if (id != -1) {
            tbResume.setId(id);
        } else {
            tbResume.setId(null);
        }
        // Counters, status and timestamps are nulled so the request does not carry the draft's
        // copies of them.
        tbResume.setPublishTime(null);
        tbResume.setLookNum(null);
        tbResume.setEnshrineNum(null);
        tbResume.setStarLevel(null);
        tbResume.setCloselyNum(null);
        tbResume.setLinkNum(null);
        tbResume.setTopNum(null);
        tbResume.setCommentNum(null);
        tbResume.setRelayNumber(null);
        tbResume.setAccusationNumber(null);
        tbResume.setStatus(null);
        tbResume.setCreateTime(null);
        tbResume.setLastUpdateTime(null);
        tbResume.setAccusationNumber(null);
    }

    /**
     * On success this runs afterSave; on failure it shows the server's text and keeps the draft.
     */
    @Override
    public boolean onAfterCommand(CommandType commandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String result) {
        if (isUplaodOk) {
            BaseUtils.showToast("创建成功");
            afterSave();
        } else {
            showToast(result);
        }
        return super.onAfterCommand(commandType, commandMsg, isUplaodOk, code, result);
    }

    /**
     * Mirrors onLeftIconClick: in edit mode the draft and the cached experiences are dropped, and
     * in create mode they stay.
     */
    @Override
    protected boolean onBackPressed() {
        if (isEdit) {
            FileUtils.deleData(mContext, current_resume_name);
            BaseDataUtils.deleteWorkAndEduExprience();
        }
        player.release();
        return super.onBackPressed();
    }

    /**
     * Photo picker results go to the grid first; the method returns the negation of the base
     * result.
     */
    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        defaultPic.forResult(requestCode, resultCode, data, false);
        return !super.forResult(requestCode, resultCode, data);
    }
    @Override
    protected boolean onPause() {
        // Only pauses the video, keeping the player set up; onResume calls setUp again when a VCR
        // exists.
        player.pauseVideo();
        return super.onPause();
    }
}
