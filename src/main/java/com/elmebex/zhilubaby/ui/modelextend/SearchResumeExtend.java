/*
 * Runs a résumé-search form that works the same way as the job search. initActivity puts the
 * search edit box into the top bar, binds the tagged labels and registers for EventBus results.
 * Clicking a label opens a BaseDataUtils picker under a dictionary id. onEvent copies the chosen
 * code and name onto the label and into the shared param JSON. onBeforeCommand then writes the
 * keyword into param as positionName and opens ListModelActivity with param serialised as
 * REQPARAM, so every request field, keyword included, travels in one JSON string.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.dict.CityEntity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelButton;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

public class SearchResumeExtend extends AbstractModelExtend implements
        OnTopBarListener {

    /**
     * These labels are bound by tag through Inject.initTagView and stay null until initActivity
     * has run. Their stored codes are what the click handlers send to the pickers.
     */
    @GetTag("ageName")
    LabelTextView age;

    @GetTag("degreeName")
    LabelTextView education;

    @GetTag("search")
    private ModelButton _SearchView;

    // //////////// 搜索职位名称关键词模块 ///////////////////////////////////
    @GetView(R.id.searchedittext)
    EditText searchedittext;
    @GetTag("sexName")
    LabelTextView Sex;

    // 工作年限
    @GetTag("workYearsName")
    LabelTextView workYear;

    // 求职状态
    @GetTag("jobStatusName")
    LabelTextView jobStatus;

    // 工作地点
    @GetTag("workingPositionName")
    LabelTextView wrokadress;
    private MyTopBarView mTopBarView;
    /**
     * Holds the request fields for the résumé search. Some keys differ from the job search:
     * graduate, expectSalary and workPosition. positionName is added only when a search runs.
     */
    private JSONObject param = new JSONObject();

    @GetTag("salaryName")
    LabelTextView salary;
    @GetTag("workTypeName")
    LabelTextView workType;

    @Override
    public void initActivity(ModelActivity _Activity) {

        super.initActivity(_Activity);
        // Registration lets onEvent receive picker results; without it the labels and param would
        // never change.
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.init(MyTopBarView.TopBarStyle.hideRight, "");
        mTopBarView.setLayout(R.layout.edittext_search, MyTopBarView.LayoutStyle.center);
        // This local params holds the centre layout's layout params, not the param JSON field.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBarView.getCenterLayout()
                .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = 0;
        // Binds searchedittext, _SearchView and the labels, so it must come before the hint and
        // margin lines below.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView)
                .initTagView(mModelBaseView);
        searchedittext.setHint("请输入职位名称关键字");
        LinearLayout.LayoutParams _OptionParams = (LinearLayout.LayoutParams) _SearchView
                .getLayoutParams();
        // The margins are in pixels: 15 on each side and 80 above the search button.
        _OptionParams.setMargins(15, 80, 15, 0);
    }

    @Override
    public boolean onLeftIconClick(View _View) {


        // Returns true and does nothing else.
        return true;
    }

    @Override
    public void onRightIconClick(View _View) {


    }

    @Override
    public void onCenterLayoutClick(View _View) {


    }

    // 薪资

    @OnTagClick("salaryName")
    public void salary_click() {

        // Sends the current salary code as an int, or -1 when nothing is chosen yet. For example,
        // "5" gives 5. The code must be numeric text for parseInt.
        BaseDataUtils.select(
                mContext,
                "1009",
                Integer.parseInt(BaseUtils.isNotEmpty(salary.getCode()) ? salary
                        .getCode() : "-1"));

    }

    @OnTagClick("workingPositionName")
    public void wrokadress_click() {

        // No current code is passed to the location picker; only "1" is given.
        BaseDataUtils.selectLocation(mContext, "1");
    }

    @OnTagClick("workTypeName")
    public void work_type_click() {

        BaseDataUtils.select(
                mContext,
                "1010",
                Integer.parseInt(BaseUtils.isNotEmpty(workType.getCode()) ? workType
                        .getCode() : "-1"));

    }

    // 选择性别
    @OnTagClick("sexName")
    public void sex_click() {

        // The sex picker receives its current code the same way, with -1 when Sex has no code yet.
        BaseDataUtils.select(mContext, "1003", Integer
                .parseInt(BaseUtils.isNotEmpty(Sex.getCode()) ? Sex.getCode()
                        : "-1"));

    }

    // 选择年龄
    @OnTagClick("ageName")
    public void age_click() {

        BaseDataUtils.select(mContext, "1001", Integer
                .parseInt(BaseUtils.isNotEmpty(age.getCode()) ? age.getCode()
                        : "-1"));

    }

    @OnTagClick("degreeName")
    public void education_click() {

        BaseDataUtils.select(mContext, "1002",
                Integer.parseInt(BaseUtils.isNotEmpty(education.getCode()) ? education.getCode() : "-1"));
    }

    // 选择工作经验
    @OnTagClick("workYearsName")
    public void work_year_click() {

        BaseDataUtils.select(mContext, "1005",
                Integer.parseInt(BaseUtils.isNotEmpty(workYear.getCode()) ? workYear.getCode() : "-1"));

    }

    @OnTagClick("jobStatusName")
    public void current_status_click() {

        // Unlike the other pickers, no current code is passed here, so the picker gets no existing
        // status.
        BaseDataUtils.select(mContext, "1013");
    }

    /**
     * Copies picker results onto the labels and into param. _Interface carries the same ids the
     * click handlers use. The DictiTable test comes first, so "city" is checked only for other
     * objects. Example: an age pick with code 3 sets the age label's code to "3", colours its
     * value #008cc9 and puts "age":"3" into param.
     */
    public void onEvent(Object _Object, String _Interface) {


        if (_Object instanceof DictiTable) {
            String code = String.valueOf(((DictiTable) _Object).getCode());
            String name = ((DictiTable) _Object).getName();
            if ("1001".equals(_Interface)) {

                age.setCode(code);
                age.setValue(name);
                age.setValueColor("#008cc9");
                param.put("age", code);
            } else if ("1002".equals(_Interface)) {

                education.setCode(code);
                education.setValue(name);
                education.setValueColor("#008cc9");
                // The education code goes under graduate here, not degreeId as in the job search.
                param.put("graduate", code);

            } else if ("1003".equals(_Interface)) {

                Sex.setCode(code);
                Sex.setValue(name);
                Sex.setValueColor("#008cc9");
                param.put("sex", code);

            } else if ("1005".equals(_Interface)) {

                workYear.setCode(code);
                workYear.setValue(name);
                workYear.setValueColor("#008cc9");
                param.put("workYears", code);

            } else if ("1009".equals(_Interface)) {

                salary.setCode(code);
                salary.setValue(name);
                salary.setValueColor("#008cc9");
                // Salary is sent as expectSalary in this request.
                param.put("expectSalary", code);

            } else if ("1010".equals(_Interface)) {

                workType.setCode(code);
                workType.setValue(name);
                workType.setValueColor("#008cc9");
                param.put("workType", code);
            } else if ("1013".equals(_Interface)) {

                jobStatus.setCode(code);
                jobStatus.setValue(name);
                jobStatus.setValueColor("#008cc9");
                param.put("jobStatus", code);
            }
        } else if ("city".equals(_Interface)) {


            String cityName = ((CityEntity) _Object).getName();

            wrokadress.setCode(String.valueOf(((CityEntity) _Object)
                    .getCityCode()));
            wrokadress.setValue(cityName);
            wrokadress.setValueColor("#008cc9");
            // Stores the value returned by getCityCode as it is, while the label gets its String
            // form.
            param.put("workPosition", (((CityEntity) _Object).getCityCode()));
            param.put("cityName", cityName);
        }
    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType,
                                   CommandMsg _CommandMsg, JSONObject _ResultJSONObject,
                                   LoadDialog _LoadDialog) throws Exception {

        // Only the keyword is required; the filters in param are optional.
        final String jobsName = searchedittext.getText().toString();
        if (BaseUtils.isNotEmpty(jobsName)) {
            // The keyword is stored in param, so REQPARAM carries it. param stays between
            // searches, and each search overwrites this key.
            param.put("positionName", jobsName);
            // The list layout comes from R.raw.search_resume_listmodel; userId is passed as text
            // next to REQPARAM.
            ActivityUtils.init(mContext, ListModelActivity.class)
                    .putIntent("FILENAMEMODE",
                            R.raw.search_resume_listmodel)
                    .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                    .putIntent("REQPARAM", param.toJSONString())
                    .start();

            // Both branches return the negation of the superclass's answer, so the command ends
            // the same way either way; only the toast tells an empty keyword apart.
            return !super.onBeforeCommand(_CommandType, _CommandMsg,
                    _ResultJSONObject, _LoadDialog);
        } else {
            showToast("请输入职位名称关键字!");
            return !super.onBeforeCommand(_CommandType, _CommandMsg,
                    _ResultJSONObject, _LoadDialog);

        }

    }

}
