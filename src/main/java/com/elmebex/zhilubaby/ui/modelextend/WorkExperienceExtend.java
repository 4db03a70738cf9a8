/*
 * Adds or edits one work-experience entry of the user's resume. initActivity fills the form from a
 * TbResumeWork passed in the intent. The pickers opened by the click handlers report back through
 * onEvent, keyed by a message string, which updates the fields and the _data map of industry and
 * function codes. save_click sends an UPDATE when isEdit is set and a SAVE otherwise.
 * onBeforeCommand adds _data, createTime and the two raw dates to the request, and onAfterCommand,
 * on success, writes the entry into the resume cached in the user's .resume file and closes the
 * screen. The date fields carry the raw millisecond value in their hint text and a display value
 * in their value.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.entity.TbResumeWork;
import com.elmebex.zhilubaby.entity.dict.IndustryEntity;
import com.elmebex.zhilubaby.entity.dict.PositionEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DateSelectorDialog;
import com.elmebex.zhilubaby.util.FileUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.EditAreaView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WorkExperienceExtend extends AbstractModelExtend implements OnTopBarListener{
    private  DateSelectorDialog dateSelectorDialog;
    private TbResume tbResume;
    private TbResumeWork _tbResumeWork;
    private String current_resume_name;
    /**
     * Decides which date field the next date event fills; the two date click handlers set it
     * before opening the shared dialog.
     */
    private boolean isBeginTime;
    @GetTag("beginTime")
    LabelTextView beginTime;
    @GetTag("endTime")
    LabelTextView endTime;
    @GetTag("companyName")
    LabelTextView companyName;
    /**
     * The view tagged functionName; it shows the chosen industry's icon and the function or
     * industry name as text.
     */
    @GetTag("functionName")
    LabelTextView industry;
    @GetTag("position")
    LabelTextView position;
    @GetTag("workDesc")
    EditAreaView workDesc;
    private MyTopBarView mTopBarView;
    @GetView(R.id.model_text)
    TextView tv_save;
    /**
     * Id from the intent, used only in the where clause of the UPDATE command.
     */
    private String objectGUID;
    private boolean isEdit;
    /**
     * Industry and function codes and names chosen so far. Only keys that were actually set are
     * copied into the request and read back into the cached entry.
     */
    private JSONObject _data=new JSONObject();
    /**
     * Set in onBeforeCommand and reused in onAfterCommand, so a new entry is cached with the same
     * creation time that was sent. Later edits find the cached entry by this value.
     */
    private Long createTime;
    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        // setLayout runs before Inject, so the model_text view on the top bar exists when it is
        // bound to tv_save and to save_click.
        mTopBarView=_Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("保存");
        companyName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        dateSelectorDialog=new DateSelectorDialog(mContext);
        // Cache file name of the user's resume; for example, user id 42 gives 42.resume.
        current_resume_name=new StringBuilder().append(TbUserInfo.getUserId()).append(".resume").toString();
        objectGUID=mIntent.getStringExtra("objectGUID");
        isEdit=mIntent.getBooleanExtra("isEdit",false);
        // Present when editing. onBeforeCommand and onAfterCommand read its creation time and id
        // whenever isEdit is true, so an edit needs this extra.
        _tbResumeWork= (TbResumeWork) mIntent.getSerializableExtra("tbResumeWork");
        if(_tbResumeWork!=null) {
            if(_tbResumeWork.getBeginTime()!=null){
                // The hint keeps the raw millisecond value that is parsed back when saving; the
                // value shows it through Utils.format2yyyyMM.
                beginTime.setHintText(String.valueOf(_tbResumeWork.getBeginTime()));
                beginTime.setValue(Utils.format2yyyyMM(_tbResumeWork.getBeginTime()));
                beginTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
            if(_tbResumeWork.getEndTime()!=null){
                endTime.setHintText(String.valueOf(_tbResumeWork.getEndTime()));
                endTime.setValue(Utils.format2yyyyMM(_tbResumeWork.getEndTime()));
                endTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
            if(_tbResumeWork.getCompanyName()!=null) {
                companyName.setValue(_tbResumeWork.getCompanyName());
                companyName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
            if(_tbResumeWork.getIndustry()!=null){
                _data.put("industry",_tbResumeWork.getIndustry());
                _data.put("industryName",_tbResumeWork.getIndustryName());
                // A missing drawable gives -1, which leaves the current icon. For example,
                // industry 3 looks up i_3.
                int drawId = BaseUtils.getDrawId("i_" + _tbResumeWork.getIndustry());
                if (drawId != -1) {
                    industry.setIcon(drawId);
                }
                industry.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
            if(_tbResumeWork.getFunction()!=null){
                _data.put("function",_tbResumeWork.getFunction());
                _data.put("functionName",_tbResumeWork.getFunctionName());
                // Only the function name is shown as text; the industry branch above sets only the
                // icon and color.
                industry.setValue(_tbResumeWork.getFunctionName());
            }
            if(_tbResumeWork.getPosition()!=null) {
                position.setValue(_tbResumeWork.getPosition());
                position.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
            if(_tbResumeWork.getWorkDesc()!=null)
            workDesc.setValue(_tbResumeWork.getWorkDesc());
        }
    }

    @Override
    public boolean onLeftIconClick(View viewr) {
        return true;
    }

    @Override
    public void onRightIconClick(View viewr) {

    }

    @Override
    public void onCenterLayoutClick(View viewr) {

    }
    @OnClick(R.id.model_text)
    public void save_click(){
        CommandMsg commandMsg = new CommandMsg();
        commandMsg.setCommandLoadText("正在保存...");
        // isEdit selects an UPDATE of the row matching objectGUID; otherwise a new row is saved.
        if(isEdit) {
            JSONObject sqlMsg = new JSONObject();
            // escape quotes so the id cannot break out of the SQL literal
            sqlMsg.put("where", "AND objectGUID = '" + String.valueOf(objectGUID).replace("'", "''") + "'");
            commandMsg.setSqlMsg(sqlMsg);
            commandMsg.setCommandType(CommandType.UPDATE);
            mModelBaseView.onUpdate(null, commandMsg);
        }
        else {
            commandMsg.setCommandType(CommandType.SAVE);
            mModelBaseView.onSave(null, commandMsg);
        }
    }
    @OnTagClick("beginTime")
    public void begin_time_click(){
        isBeginTime=true;
        dateSelectorDialog.show();
    }
    @OnTagClick("endTime")
    public void end_time_click(){
        isBeginTime=false;
        dateSelectorDialog.show();
    }
    @OnTagClick("functionName")
    public void industry_click(){
        BaseDataUtils.selectIndustry(mContext,"1");
    }
    @OnTagClick("position")
    public void position_click(){
        BaseDataUtils.selectPosition(mContext,0);
    }
    @OnTagClick("companyName")
    public void company_name_click(){
        ActivityUtils.init(mContext, ModelActivity.class)
                .putIntent("companyName",companyName.getValue())
                .putIntent(
                        "FILENAMEMODE",
                        Integer.valueOf(R.raw.edit_resume_company_name_model)).start();
    }
    /**
     * Receives picker results from the EventBus. msg names the kind of result and o carries the
     * payload, whose type must match the cast in that branch: Long for date, PositionEntity for
     * position, IndustryEntity for the two industry kinds, and String for the two text inputs.
     * Unknown messages are ignored.
     */
    public void onEvent(Object o,String msg){
        if("date".equals(msg)){
            // Both date fields share one dialog, so isBeginTime decides which field this result
            // fills.
            if(isBeginTime==true){
                beginTime.setHintText(String.valueOf(o));
                beginTime.setValue(Utils.format2yyyyMM((Long)o));
                beginTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }else {
                endTime.setHintText(String.valueOf(o));
                endTime.setValue(Utils.format2yyyyMM((Long)o));
                endTime.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
            }
        }else if("position".equals(msg)){//选择职位
            position.setValue(((PositionEntity) o).getName());
            position.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        else if("INDUSTRY_1".equals(msg)){//选择一级行业
            IndustryEntity _ind = (IndustryEntity) o;
            String name = _ind.getName();
            _data.put("industry", Integer.valueOf(_ind.getCode()));
            _data.put("industryName",_ind.getName());
            int drawId = BaseUtils.getDrawId("i_" + _ind.getCode());
            if (drawId != -1) {
                industry.setIcon(drawId);
            }
            industry.setValue(name);
            industry.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        else if("industry".equals(msg)){//选择行业行业
            IndustryEntity _ind = (IndustryEntity) o;
            String name = _ind.getName();
            int level = _ind.getLevel();
            // A level-1 pick replaces the industry. A level-2 pick sets the function and takes its
            // icon from the parent industry code, so a function whose parent code is 3 uses i_3.
            // Any other level changes only the text.
            switch (level) {
                case 1:
                    _data.put("industry", Integer.valueOf(_ind.getCode()));
                    _data.put("industryName",_ind.getName());
                    int picon = BaseUtils.getDrawId("i_" + _ind.getCode());
                    if (picon != -1) {
                        industry.setIcon(picon);
                    }
                    break;
                case 2:
                    _data.put("function", Integer.valueOf(_ind.getCode()));
                    _data.put("functionName", _ind.getName());
                    int icon = BaseUtils.getDrawId("i_" + _ind.getParentCode());
                    if (icon != -1) {
                        industry.setIcon(icon);
                    }
                    break;
            }

            industry.setValue(name);
            industry.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        else if("position_input".equals(msg)){
            position.setValue((String) o);
            position.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        }
        else if("company_name_input".equals(msg)){
            companyName.setValue((String) o);
            companyName.setValueColor(mContext.getResources().getColor(R.color.theme_blue));
        }
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType, CommandMsg _CommandMsg, JSONObject _JsonObject, LoadDialog _LoadDialog) throws Exception {
        // A new entry gets the current time as its creation time; an edit keeps the original one.
        if(!isEdit) {
            createTime = System.currentTimeMillis();
        } else {
            createTime = _tbResumeWork.getCreateTime();
        }
        // Copies only the industry and function keys that a picker or the intent has set.
        Set<String> keySet = _data.keySet();
        for (String key : keySet) {
            _JsonObject.put(key,_data.get(key));
        }
        _JsonObject.put("createTime",createTime);
        // Both dates must have been set, either from the intent or the dialog, because the hints
        // are parsed as longs here and again in onAfterCommand.
        _JsonObject.put("beginTime",Long.parseLong((beginTime.getHint()).toString()));
        _JsonObject.put("endTime",Long.parseLong((endTime.getHint()).toString()));
        return super.onBeforeCommand(_CommandType, _CommandMsg, _JsonObject, _LoadDialog);
    }

    @Override
    public boolean onAfterCommand(CommandType _CommandType, CommandMsg _CommandMsg, boolean isUpLoadOk, int statuCode, String errorResult) {
        if(isUpLoadOk) {
            BaseUtils.showToast("保存成功");
            // Rebuilds the entry from the form rather than from the server reply, then replaces or
            // appends it in the cached resume before writing the file back.
            tbResume=(TbResume) FileUtils.readObjFromFile(mContext, current_resume_name);
            List<TbResumeWork> tbResumeWorks = tbResume.getTbResumeWorks();
            if(tbResumeWorks==null)tbResumeWorks=new ArrayList<>();
            TbResumeWork tbResumeWork = new TbResumeWork();
            tbResumeWork.setBeginTime(Long.parseLong((beginTime.getHint()).toString()));
            tbResumeWork.setEndTime(Long.parseLong((endTime.getHint()).toString()));
            tbResumeWork.setCompanyName(companyName.getValue());
            if(_data!=null) {
                tbResumeWork.setIndustry(_data.getString("industry"));
                tbResumeWork.setIndustryName(_data.getString("industryName"));
                tbResumeWork.setFunction(_data.getString("function"));
                tbResumeWork.setFunctionName(_data.getString("functionName"));
            }
            tbResumeWork.setPosition(position.getValue());
            // The position text is stored both as position and as position name.
            tbResumeWork.setPositionName(position.getValue());
            tbResumeWork.setWorkDesc(workDesc.getValue().trim());
            if(isEdit) {
                tbResumeWork.setId(_tbResumeWork.getId());
                tbResumeWork.setCreateTime(_tbResumeWork.getCreateTime());
                // Edits are matched by creation time, not by id. If no cached entry has the same
                // time, index stays -1 and the list is written back without that entry changed.
                int index=-1;
                for (int i=0;i<tbResumeWorks.size();i++){
                    if (tbResumeWorks.get(i).getCreateTime().equals(tbResumeWork.getCreateTime())){
                        index=i;
                        break;
                    }
                }
                if(index>=0&&index<tbResumeWorks.size()) {
                    tbResumeWorks.set(index, tbResumeWork);
                }
            }
            else {
                tbResumeWork.setCreateTime(createTime);
                tbResumeWorks.add(tbResumeWork);
            }
            tbResume.setTbResumeWorks(tbResumeWorks);
            FileUtils.writeObj2File(mContext,tbResume,current_resume_name);
            finish();
        }else{
            BaseUtils.showToast("保存失败");
        }
        return super.onAfterCommand(_CommandType, _CommandMsg, isUpLoadOk, statuCode, errorResult);
    }
}
