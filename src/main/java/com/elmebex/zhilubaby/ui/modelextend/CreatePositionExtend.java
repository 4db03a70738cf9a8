/*
 * Runs a job-posting form. It restores or creates a per-user draft TbJob and fills the labelled
 * fields from it. Each field opens a picker, and the picked value comes back through onEvent under
 * a key string. onEvent writes each pick into its label and into _TbJob, and onResume writes
 * _TbJob back to the stored draft row, so picks are kept after leaving the screen. Saving runs the
 * form's verify, then a dialog chooses plain save or publish. onBeforeCommand copies the draft's
 * codes into the outgoing JSON; onAfterCommand deletes the draft on success and, when publishing,
 * posts the returned id to a publish endpoint.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.MajorEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTitle;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePositionExtend extends AbstractModelExtend implements OnTopBarListener
{
    /**
     * Stored draft row under the key "on_create_position"; updateSaveposition uses its objectGUID
     * as the row key, so it must be set once initActivity returns.
     */
    private JSONStoreMsg   _StoreMsg;
    /**
     * The draft being edited; every picker result is written here, and onBeforeCommand sends these
     * codes rather than reading them back from the labels.
     */
    private TbJob   _TbJob;
    /**
     * Both are fetched again on every updateSaveposition call.
     */
    private SuperDatabaseManager superDatabaseManager;
    private SQLiteDatabase db;
    
    /**
     * Read once in initActivity; the upload and draft-delete code ask TbUserInfo for the current
     * user directly.
     */
    private TbUserInfo _UserInfo;
    @GetView(R.id.model_text)
    TextView tv_save;
    
    @GetTag("ageName")
    LabelTextView age;
    @GetTag("degreeName")
    LabelTextView education;
    @GetTag("sexName")
    LabelTextView Sex;
    @GetTag("workYearsName")
    LabelTextView workYear;
    @GetTag("salaryName")
    LabelTextView salary;
    @GetTag("workTypeName")
    LabelTextView workType;
    @GetTag("arrivalTimeName")
    LabelTextView arrivedTime;
    @GetTag("jobsName")
    LabelTextView jobName;
    @GetTag("workingPositionName")
    LabelTextView wrokadress;
    @GetTag("functionName")
    LabelTextView industryType;
    @GetTag("specialtyName")
    LabelTextView specialty;
    @GetTag("recruitNum")
    LabelTextView personNum;
    /**
     * Title rows whose extend icons open the skills editor and the highlights editor set up in
     * initActivity.
     */
    @GetTag("skillRequire")
    LabelTitle TitleSkillsrequire;
    @GetTag("edge")
    LabelTitle labelTitleLights;
    
    /**
     * Skills text; onBeforeCommand sends this view's text, not the draft field.
     */
    @GetView(R.id.request_pos)
    TextView tv_skill;
    /**
     * Placeholder shown until a skills text is set.
     */
    @GetView(R.id.request_pos_weitianxie)
    View pos_weitianxie;
    
    /**
     * Highlight tags; the placeholder below is shown instead when there are none.
     */
    @GetView(R.id.tv_edage)
    TagFlowLayout tv_edage;
    
    @GetView(R.id.zanweitianxie)
    View zanweitianxie;
    
    private MyTopBarView mTopBarView;
    /**
     * Highlight list shared by initPosition, the "招聘亮点" branch of onEvent, onBeforeCommand and the
     * highlights editor's intent.
     */
    private List<String> edges_list;
    /**
     * Set only inside onBeforeCommand from the skills text.
     */
    private String position_request;
    
    /**
     * Redraws a restored draft: codes go onto each label first, then initViewVal fills the shown
     * values from the draft's JSON. Any exception from that fill is swallowed, so a partly filled
     * form is still shown.
     */
    private void initPosition()
    {
            age.setCode(_TbJob.getAge());
            age.setValueColor("#008cc9");
            education.setCode(_TbJob.getDegreeId());
            education.setValueColor("#008cc9");
            Sex.setCode(_TbJob.getSex());
            Sex.setValueColor("#008cc9");
            workYear.setCode(_TbJob.getWorkYears());
            workYear.setValueColor("#008cc9");
            salary.setCode(_TbJob.getSalary());
            salary.setValueColor("#008cc9");
            workType.setCode(_TbJob.getWorkType());
            workType.setValueColor("#008cc9");
            arrivedTime.setCode(_TbJob.getArrivalTime());
            arrivedTime.setValueColor("#008cc9");
            jobName.setCode(_TbJob.getPosition());
            jobName.setValueColor("#008cc9");
            wrokadress.setCode(_TbJob.getWorkingPosition());
            wrokadress.setValueColor("#008cc9");
            industryType.setCode(_TbJob.getIndustry());
            industryType.setValueColor("#008cc9");
            // The icon name is "i_" plus the industry code, so code 12 looks up drawable "i_12";
            // when getDrawId returns -1 the label keeps its own icon.
            if (BaseUtils.isNotEmpty(_TbJob.getIndustry()))
            {
                int icon = BaseUtils.getDrawId("i_" + _TbJob.getIndustry());
                if (icon != -1)
                {
                    industryType.setIcon(icon);
                }
            }
            specialty.setCode(_TbJob.getSpecialty());
            specialty.setValueColor("#008cc9");
            // No code is set for the head count; its shown value comes only from initViewVal.
            personNum.setValueColor("#008cc9");
            
            // A stored edge string is ";"-separated, so "a;b" becomes the list [a, b] and two
            // tags.
            if (_TbJob.getEdge() != null)
            {
                String[] edges = _TbJob.getEdge().split(";");
                if (edges.length > 0)
                {
                    edges_list = new ArrayList<String>();
                    for (int i = 0; i < edges.length; i++)
                    {
                        edges_list.add(edges[i]);
                    }
                    MyTagAdapter tagAdapterUser = new MyTagAdapter(edges_list, mContext);
                    tv_edage.setVisibility(View.VISIBLE);
                    tv_edage.setAdapter(tagAdapterUser);
                    zanweitianxie.setVisibility(View.GONE);
                }
            }
            else
            {
                // A null edge shows the placeholder and still leaves an empty list, so
                // onBeforeCommand and the highlights editor get a list.
                tv_edage.setVisibility(View.GONE);
                zanweitianxie.setVisibility(View.VISIBLE);
                edges_list = new ArrayList<String>();
            }
            
            // When no skills text is stored, the layout's own visibility for the text and its
            // placeholder is kept.
            if (_TbJob.getSkillsRequired() != null)
            {
                tv_skill.setVisibility(View.VISIBLE);
                tv_skill.setText(_TbJob.getSkillsRequired());
                pos_weitianxie.setVisibility(View.GONE);
            }
            try
            {
                mModelBaseView.initViewVal(JSON.parseObject(_TbJob.toJSON()));
            }
            catch (Exception e)
            {
            }
    }
    
    @Override
    public void initActivity(ModelActivity _Activity)
    {
        // Registers with the library's EventBus before any picker can be opened from this screen.
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        _UserInfo = TbUserInfo.getUserInfo();
        // Must run before tv_save is touched, since it assigns every @GetView and @GetTag field
        // and binds the click and tag-click handlers.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("保存");
        
        // One draft per user is kept under the key "on_create_position"; onAfterCommand deletes
        // it once the upload succeeds.
        _StoreMsg = TbJob.queryTbjob("on_create_position");
        // First visit: an empty draft is stored and then queried back, so _StoreMsg is the stored
        // row with the objectGUID that later updates need.
        if (_StoreMsg == null)
        {
            _TbJob = new TbJob();
            TbJob.saveTbjob("on_create_position", _TbJob.toJSON());
            _StoreMsg = TbJob.queryTbjob("on_create_position");
        }
        else
        {
            // A returning user gets the saved JSON parsed back into a TbJob and shown.
            _TbJob = JSON.parseObject(_StoreMsg.getJsonContent(), TbJob.class);
            initPosition();
        }
        
        labelTitleLights.setExtendClickListener(new LabelTitle.ExtendClickListener()
        {
            @Override
            public void extendClick(View extendImageView)
            {
                // The "fromto" value equals the key of the onEvent branch that receives the edited
                // list; the current list is passed in so editing starts from it.
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.edit_position_lights_tag_new_model)
                        .putIntent("edges", edges_list).putIntent("MODELTITLENAME", "招聘亮点").putIntent("fromto", "招聘亮点").start();
            }
        });
        
        TitleSkillsrequire.setExtendClickListener(new LabelTitle.ExtendClickListener()
        {
            @Override
            public void extendClick(View extendImageView)
            {
                // Passes the current skills text as "content" so the editor opens with it.
                ActivityUtils.init(mContext, ModelActivity.class).putIntent("MODELTITLENAME", "技能要求").putIntent("fromto", "技能要求")
                        .putIntent("content", tv_skill.getText()).putIntent("FILENAMEMODE", R.raw.edit_company_profile_model).start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            }
        });
    }
    
    @OnClick(R.id.model_text)
    public void btn_save()
    {
        // Nothing happens when the form's verify fails. Both dialog buttons send the same SERVER
        // command; they differ only in the ispublish flag that onAfterCommand reads.
        if (mModelBaseView.verify())
        {
            DialogUtils.showMsgDialog(mContext, "发布职位", "你是否立即发布该职位？", "发布", new DialogClickEvent()
            {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String text)
                {
                    // Must be set before onServer, because the command result decides between
                    // publishing and closing from this flag.
                    ispublish = true;
                    CommandMsg _CommandMsg = new CommandMsg();
                    _CommandMsg.setCommandLoadText("正在保存...");
                    _CommandMsg.setCommandType(CommandType.SERVER);
                    mModelBaseView.onServer(null, _CommandMsg);
                    dialog.dismiss();
                }
            }, "保存", new DialogClickEvent()
            {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String text)
                {
                    ispublish = false;
                    CommandMsg _CommandMsg = new CommandMsg();
                    _CommandMsg.setCommandLoadText("正在保存...");
                    _CommandMsg.setCommandType(CommandType.SERVER);
                    mModelBaseView.onServer(null, _CommandMsg);
                    dialog.dismiss();
                }
            });
        }
        
    }
    
    /**
     * Adds the draft's fields to the command's JSON body before handing it to the base class,
     * whose return value is passed on unchanged.
     */
    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg commandMsg, JSONObject data, LoadDialog dialog) throws Exception
    {
        // The skills text is trimmed before sending.
        position_request = tv_skill.getText().toString().trim();
        data.put("skillsRequired", position_request);
        String edge = "";
        // With a null or empty list no "edge" key is added.
        if (edges_list != null && edges_list.size() > 0)
        {
            // Joins the list with a trailing separator after each item: [a, b] builds "a;b;".
            for (int i = 0; i < edges_list.size(); i++)
            {
                edge += edges_list.get(i);
                edge += ";";
            }
            edge.substring(0, edge.length() - 2);
            data.put("edge", edge);
        }
        
        // The id comes from the current session's user info at send time.
        data.put("userInfoId", TbUserInfo.getUserInfo().getId());
        data.put("age", _TbJob.getAge());
        data.put("degreeId", _TbJob.getDegreeId());
        data.put("sex", _TbJob.getSex());
        data.put("workYears", _TbJob.getWorkYears());
        data.put("salary", _TbJob.getSalary());
        data.put("workType", _TbJob.getWorkType());
        data.put("arrivalTime", _TbJob.getArrivalTime());
        data.put("workingPosition", _TbJob.getWorkingPosition());
        data.put("industry", _TbJob.getIndustry());
        data.put("industryName", _TbJob.getIndustryName());
        data.put("functionName", _TbJob.getFunctionName());
        data.put("function", _TbJob.getFunction());
        data.put("specialty", _TbJob.getSpecialty());
        data.put("specialtyName", _TbJob.getSpecialtyName());
        // The job code and name are sent separately; a typed name from "position_input" leaves any
        // earlier code in place.
        data.put("position", _TbJob.getJobsCode());
        data.put("positionName", _TbJob.getJobsName());
        return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
    }
    
    /**
     * Chosen by the dialog in btn_save: true for publish, false for plain save.
     */
    private boolean ispublish = false;
    
    /**
     * Handles the upload result: deletes the draft on success, then either publishes the new job
     * or refreshes and closes.
     */
    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg)
    {
        if (isUplaodOk)
        {
            // Deletes the draft row by model name and user id, so the next visit starts a new
            // draft.
            DataBaseUtil.delete("JSONStoreMsg", "modelName=? AND userId=?", "on_create_position", TbUserInfo.getUserId() + "");
            showToast("职位创建成功");
        }
        if (ispublish)
        {
            // A failed upload returns without any publish request.
            if (!isUplaodOk)
            {
                return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
            }
            JSONObject params = new JSONObject();
            try
            {
                // The upload's success message is taken as the new job id: "42" gives id 42, while
                // a non-numeric message lands in the catch, shows the failure toast and skips
                // publishing.
                params.put("id", Integer.parseInt(succMsg));
                // publishCity is added only when the application has a located point.
                MyPointMsg pointMsg = MyApplcation.getInstance_4().getPointMsg();
                if (pointMsg != null)
                {
                    params.put("publishCity", pointMsg.getCity());
                }
            }
            catch (Exception e)
            {
                showToast("发布失败");
                return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
            }
            // The loading dialog is dismissed in both the success and the error callback.
            final LoadDialog _Dialog = DialogUtils.showLoadingDialog(mContext, "正在发布...");
            HttpUtils.getInstance("http://203.0.113.10/webapp/job/publishJob").postJSON(params.toString()).setOnHttpListener(new OnHttpListener()
            {
                @Override
                public void onSuccess(String funName, String msg, Object data)
                {
                    // 发送消息 是刷新职位列表
                    EventBus.getInstance().post("refresh");
                    // Posts the "refresh" event and the "REFRESHPOS" broadcast, then closes the
                    // screen before dismissing the dialog.
                    BroadCastUtils.getInstance().sendBroadCast("REFRESHPOS");
                    finish();
                    DialogUtils.dismissDialog(_Dialog);
                }
                
                @Override
                public void onError(String funName, int code, String msg)
                {
                    // On error the screen stays open with only a toast.
                    showToast("发布失败");
                    DialogUtils.dismissDialog(_Dialog);
                }
            });
        }
        else
        {
            // 发送消息 是刷新职位列表
            EventBus.getInstance().post("refresh");
            // Plain save closes the screen with no publish request.
            finish();
        }
        return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
    }
    
    @Override
    public boolean onLeftIconClick(View view)
    {
        return true;
    }
    
    @Override
    public void onRightIconClick(View view)
    {
        
    }
    
    @Override
    public void onCenterLayoutClick(View view)
    {
        
    }
    
    @OnTagClick("jobsName")
    public void positionName_click()
    {
        // The stored industry code is passed as an int: "7" gives 7, while a null or non-numeric
        // code falls back to 0.
        String industry = _TbJob.getIndustry();
        if (industry != null)
        {
            try
            {
                BaseDataUtils.selectPosition(mContext, Integer.parseInt(industry));
            }
            catch (Exception e)
            {
                BaseDataUtils.selectPosition(mContext, 0);
            }
        }
        else
        {
            BaseDataUtils.selectPosition(mContext, 0);
        }
        
    }
    
    @OnTagClick("salaryName")
    public void salary_click()
    {
        // The type key passed here matches the onEvent branch that stores the picked value; -1 is
        // passed when BaseUtils.isNotEmpty returns false.
        BaseDataUtils.select(mContext, "1009", Integer.parseInt(BaseUtils.isNotEmpty(salary.getCode()) ? salary.getCode()
                : "-1"));
    }
    
    /**
     * The picked city comes back under the "city" key, which sets both the code and the name of
     * the working place.
     */
    @OnTagClick("workingPositionName")
    public void wrokadress_click()
    {
        BaseDataUtils.selectLocation(mContext, "1");
        
    }
    
    @OnTagClick("recruitNum")
    public void PersonNum_click()
    {
        // The chosen count comes back under the "recruitingNum" key, which stores it as text on
        // the label and the draft.
        ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.recruitingnumbers_model).start();
    }
    
    @OnTagClick("functionName")
    public void industryType_click()
    {
        // Industry results come back under "industry"; only level-2 picks change the label.
        BaseDataUtils.selectIndustry(mContext, String.valueOf(1));
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }
    
    @OnTagClick("workTypeName")
    public void work_type_click()
    {
        // A stored code "3" is passed as 3; when BaseUtils.isNotEmpty rejects the code, -1 is
        // passed.
        BaseDataUtils.select(mContext, "1010", Integer.parseInt(BaseUtils.isNotEmpty(workType.getCode()) ? workType.getCode()
                : "-1"));
    }
    
    @OnTagClick("sexName")
    public void sex_click()
    {
        // Uses the four-argument overload, passing the type key twice, with the same -1 fallback.
        BaseDataUtils.select(mContext, "1003", "1003", Integer.valueOf(Integer.parseInt(BaseUtils.isNotEmpty(Sex.getCode()) ? Sex.getCode()
                : "-1")));
    }
    
    @OnTagClick("ageName")
    public void age_click()
    {
        // The type keys passed by the age, education and work-year handlers match the onEvent
        // branches that store their picks.
        BaseDataUtils.select(mContext, "1001", Integer.parseInt(BaseUtils.isNotEmpty(age.getCode()) ? age.getCode() : "-1"));
    }
    
    @OnTagClick("degreeName")
    public void education_click()
    {
        BaseDataUtils.select(mContext, "1002", Integer.parseInt(BaseUtils.isNotEmpty(education.getCode()) ? education.getCode()
                : "-1"));
    }
    
    @OnTagClick("workYearsName")
    public void work_year_click()
    {
        BaseDataUtils.select(mContext, "1005", Integer.parseInt(BaseUtils.isNotEmpty(workYear.getCode()) ? workYear.getCode()
                : "-1"));
    }
    
    @OnTagClick("specialtyName")
    public void specialty_click()
    {
        // The pick comes back under "major" with a code, or under "major_input" as typed text
        // only.
        BaseDataUtils.selectMajor(mContext);
    }
    
    @OnTagClick("arrivalTimeName")
    public void arrived_time_click()
    {
        // A null code passes -1; the extra condition string goes to the picker together with the
        // "create_resume" tag.
        BaseDataUtils.select(mContext, "1018", "create_resume", Integer.valueOf(arrivedTime.getCode() == null ? -1 : Integer.parseInt(arrivedTime.getCode())), "and id != 101806");
    }
    
    /**
     * Dispatches picker results: a DictiTable is routed by its type key, and any other object by a
     * key naming its picker. Each branch updates the label and _TbJob, and the next onResume
     * writes the change to the stored draft.
     */
    @SuppressLint("ResourceAsColor")
    public void onEvent(Object object, String key)
    {
        if (object instanceof DictiTable)
        {
            // Dictionary codes are stored as strings, so code 3 becomes "3".
            String code = String.valueOf(((DictiTable) object).getCode());
            String name = ((DictiTable) object).getName();
            if ("1001".equals(key))
            {
               
                age.setCode(code);
                age.setValue(name);
                age.setValueColor("#008cc9");
                _TbJob.setAge(code);
				_TbJob.setAgeName(name);
            }
            else if ("1002".equals(key))
            {
                education.setCode(code);
                education.setValue(name);
                education.setValueColor("#008cc9");
                _TbJob.setDegreeId(code);
				_TbJob.setDegreeName(name);
            }
            else if ("1003".equals(key))
            {
                Sex.setCode(code);
                Sex.setValue(name);
                Sex.setValueColor("#008cc9");
                _TbJob.setSex(code);
				_TbJob.setSexName(name);
            }
            if ("1005".equals(key))
            {
                workYear.setCode(code);
                workYear.setValue(name);
                workYear
                        .setValueColor("#008cc9");
                _TbJob.setWorkYears(code);
				_TbJob.setWorkYearsName(name);
            }
            else if ("1009".equals(key))
            {
                salary.setCode(code);
                salary.setValue(name);
                salary.setValueColor("#008cc9");
                _TbJob.setSalary(code);
				_TbJob.setSalaryName(name);
            }
            else if ("1010".equals(key))
            {
                workType.setCode(code);
                workType.setValue(name);
                workType.setValueColor("#008cc9");
                _TbJob.setWorkType(code);
				_TbJob.setWorkTypeName(name);
            }
            else if ("1018".equals(key))
            {
                arrivedTime.setCode(String.valueOf(((DictiTable) object).getCode()));
                arrivedTime.setValue(((DictiTable) object).getName());
                arrivedTime
                        .setValueColor("#008cc9");
                _TbJob.setArrivalTime(String.valueOf(((DictiTable) object).getCode()));
				_TbJob.setArrivalTimeName(((DictiTable) object).getName());
            }
        }
        else if ("position".equals(key))
        {
            // A list pick sets both the job code and the job name.
            jobName.setCode(String.valueOf(((PositionEntity) object).getCode()));
            jobName.setValue(((PositionEntity) object).getName());
            jobName.setValueColor("#008cc9");
            _TbJob.setJobsCode(String.valueOf(((PositionEntity) object).getCode()));
			_TbJob.setJobsName(((PositionEntity) object).getName());
        }
        else if ("position_input".equals(key))
        {
            // Typed text changes only the name; the previous code is kept.
            jobName.setValue((String) object);
            jobName.setValueColor("#008cc9");
            _TbJob.setJobsName((String)object);
        }
        else if ("city".equals(key))
        {
            wrokadress.setCode(String.valueOf(((CityEntity) object).getCityCode()));
            wrokadress.setValue(((CityEntity) object).getName());
            wrokadress.setValueColor("#008cc9");
            _TbJob.setWorkingPosition(String.valueOf(((CityEntity) object).getCityCode()));
			_TbJob.setWorkingPositionName(((CityEntity) object).getName());
        }
        else if ("招聘亮点".equals(key))
        {
            // The editor's list replaces the shared list even when it is empty; an empty list
            // leaves the shown tags and the draft's edge unchanged.
            edges_list = (ArrayList<String>) object;
            if (!edges_list.isEmpty())
            {
                MyTagAdapter tagAdapterUser = new MyTagAdapter(edges_list, mContext);
                tv_edage.setVisibility(View.VISIBLE);
                tv_edage.setAdapter(tagAdapterUser);
                zanweitianxie.setVisibility(View.GONE);
                // Joins the tags the same way as onBeforeCommand: [a, b] builds "a;b;".
                String edges = "";
                for (String edge : edges_list)
                {
                    edges += edge;
                    edges += ";";
                }
                if (edges != null)
                {
                    edges.substring(0, edges.length() - 1);
                    _TbJob.setEdge(edges);
                }
                
            }
        }
        else if ("request_job".equals(key))
        {
            // Empty text is ignored, so the previous skills text stays.
            if (!((String) object).equals(""))
            {
                tv_skill.setVisibility(View.VISIBLE);
                tv_skill.setText((String) object);
                pos_weitianxie.setVisibility(View.GONE);
                _TbJob.setSkillsRequired((String)object);
            }
        }
        else if ("industry".equals(key))
        {
            IndustryEntity _ind=(IndustryEntity) object;
            int level = _ind.getLevel();
            // Level 1 stores only the industry name. Level 2 sets the function code and name and
            // takes the parent code as the industry code, so a function under parent 5 shows icon
            // "i_5". Other levels change nothing.
            switch (level)
            {
                
                case 1:
                    _TbJob.setIndustryName(String.valueOf(((IndustryEntity) object).getName()));
                    break;
                case 2:
                    industryType.setValue(_ind.getName());
                    industryType.setValueColor("#008cc9");
                    _TbJob.setFunction(String.valueOf(((IndustryEntity) object).getCode()));
                    _TbJob.setFunctionName(_ind.getName());
                    _TbJob.setIndustry(String.valueOf(((IndustryEntity) object).getParentCode()));
                    int icon = BaseUtils.getDrawId("i_" + _ind.getParentCode());
                    if (icon != -1)
                    {
                        industryType.setIcon(icon);
                    }
                    break;
            }
        }
        else if ("major".equals(key))
        {
            specialty.setCode(String.valueOf(((MajorEntity) object).getCode()));
            specialty.setValue(((MajorEntity) object).getName());
            specialty.setValueColor("#008cc9");
            _TbJob.setSpecialty(String.valueOf(((MajorEntity) object).getCode()));
			_TbJob.setSpecialtyName(((MajorEntity) object).getName());
        }
        else if ("major_input".equals(key))
        {
            specialty.setValue((String) object);
            specialty.setValueColor("#008cc9");
            _TbJob.setSpecialtyName((String)object);
        }
        else if (key.equals("recruitingNum"))
        {
            // The count stays text; no code is set on the label.
            personNum.setValue((String) object);
        	personNum.setValueColor("#008cc9");
        	_TbJob.setRecruitNum((String)object);
        }
    }
    @Override
    protected boolean onResume()
    {
        // _TbJob is null until initActivity runs, so nothing is written before then.
        if(_TbJob!=null){
            updateSaveposition();
        }
        return super.onResume();
    }
    // Writes the current job draft back into its JSONStoreMsg row
    private void updateSaveposition()
    {
        // Any exception from the update is printed and swallowed, so a failed write leaves the
        // last stored draft in place.
        superDatabaseManager=SuperDatabaseManager.getInstance();
        db=superDatabaseManager.getWritableDatabase();
        try
        {
            ContentValues cv=new ContentValues();
            cv.put("jsonContent", _TbJob.toJSON());
            // Only the row matching the draft's objectGUID gets the new JSON.
            db.update("JSONStoreMsg",cv,"objectGUID=?" , new  String[]{_StoreMsg.getObjectGUID()}); 
          
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
