/*
 * Runs a job-search form. initActivity puts a search edit box into the top bar's centre, binds the
 * tagged label views and registers this object with the EventBus. Clicking a label opens a
 * BaseDataUtils picker under a dictionary id and passes the label's current code, or -1. onEvent
 * receives the pick, shows it on the matching label and stores its code in the shared params JSON
 * under a request key. When the search command fires, onBeforeCommand opens ListModelActivity with
 * the keyword and with params serialised as REQPARAM, so filters must be picked before searching
 * to be sent.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pelroria.commonlibrary.annotation.view.OnClick;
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

public class SearchPositionExtend extends AbstractModelExtend implements
        OnTopBarListener {

    /** 搜索工作经验 **/
    @GetTag("workYearsName")
    LabelTextView workYear;
    /** 选择教育 **/
    @GetTag("degreeName")
    LabelTextView education;
    /** 搜索内容编辑框 **/
    @GetView(R.id.searchedittext)
    EditText searchedittext;

    /**
     * The search button; this class only changes its layout margins.
     */
    @GetTag("search")
    private ModelButton _SearchView;
    /** 工作地点 **/
    @GetTag("workingPositionName")
    LabelTextView wrokadress;
    @GetTag("epScaleName")
    LabelTextView epScale;
    @GetTag("epNatureName")
    LabelTextView epNature;
    @GetTag("salaryName")
    LabelTextView salary;
    @GetTag("workTypeName")
    LabelTextView workType;
    private MyTopBarView mTopBarView;
    /**
     * Holds the filter criteria that onEvent collects, keyed by request field name. The whole
     * object is sent as REQPARAM on each search. A new pick for the same filter overwrites that
     * key.
     */
    private JSONObject params = new JSONObject();

    @Override
    public void initActivity(ModelActivity _Activity) {

        super.initActivity(_Activity);
        // Picker results reach onEvent only through this registration; without it no choice would
        // update the labels or params.
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.init(MyTopBarView.TopBarStyle.hideRight, "");
        // Once the search box takes the centre slot, the centre layout is anchored to the parent's
        // right edge with no right margin.
        mTopBarView.setLayout(R.layout.edittext_search, MyTopBarView.LayoutStyle.center);
        // This local params holds layout params and hides the params JSON field for the rest of
        // this method only.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBarView.getCenterLayout()
                .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = 0;
        // Must run before the lines below, because it binds searchedittext, _SearchView and the
        // tagged labels, which would otherwise be null.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView)
                .initTagView(mModelBaseView);
        LinearLayout.LayoutParams _OptionParams = (LinearLayout.LayoutParams) _SearchView
                .getLayoutParams();
        // setMargins works in pixels: 15 on the left and right, and 80 above the button.
        _OptionParams.setMargins(15, 80, 15, 0);
        searchedittext.setHint("请输入职位关键字");

    }

    /**
     * Returns true and does nothing else; the value goes back to the top bar.
     */
    @Override
    public boolean onLeftIconClick(View _View) {

        return true;
    }

    @Override
    public void onRightIconClick(View _View) {


    }

    @Override
    public void onCenterLayoutClick(View _View) {


    }

    /**
     * No label field is bound to this tag; the picker opens with 0 as its second argument.
     */
    @OnTagClick("jobsName")
    public void positionName_click() {
        BaseDataUtils.selectPosition(mContext, 0);
    }

    // 薪资
    @OnTagClick("salaryName")
    public void salary_click() {

        // Passes the label's stored code as an int, or -1 while it is empty. For example, code "4"
        // gives 4 and an untouched label gives -1. parseInt is applied, so the code must be
        // numeric text. The id "1009" is the same one the salary branch of onEvent checks.
        BaseDataUtils.select(
                mContext,
                "1009",
                Integer.parseInt(BaseUtils.isNotEmpty(salary.getCode()) ? salary
                        .getCode() : "-1"));
    }

    @OnTagClick("workingPositionName")
    public void wrokadress_click() {
        BaseDataUtils.selectLocation(mContext, "1");

    }

    // 工作性质
    @OnTagClick("workTypeName")
    public void work_type_click() {
        BaseDataUtils
                .select(mContext, "1010", Integer
                        .parseInt(BaseUtils.isNotEmpty(workType.getCode()) ? workType
                                .getCode() : "-1"));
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

    // 选择公司规模
    @OnTagClick("epScaleName")
    public void ep_scale_click() {

        // Opens the company-scale picker with the current code, or -1, like the other dictionary
        // pickers.
        BaseDataUtils.select(mContext, "1016",
                Integer.parseInt(BaseUtils.isNotEmpty(epScale.getCode()) ? epScale.getCode() : "-1"));
        ((Activity)mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
    }

    // 选择公司性质
    @OnTagClick("epNatureName")
    public void ep_nature_click() {

        BaseDataUtils.select(mContext, "1006",
                Integer.parseInt(BaseUtils.isNotEmpty(epNature.getCode()) ? epNature.getCode() : "-1"));
    }

    /**
     * Handles picker results sent through the EventBus. _Interface carries the same ids the click
     * handlers pass. DictiTable results are checked first, so the "city" branch runs only for
     * other objects. Example: a salary pick with code 7 sets the salary label's code to "7", shows
     * the name in #008cc9, and puts "salary":"7" into params.
     */
    @SuppressLint("ResourceAsColor")
    public void onEvent(Object _Object, String _Interface) {

        if (_Object instanceof DictiTable) {
            String code = String.valueOf(((DictiTable) _Object).getCode());
            String name = ((DictiTable) _Object).getName();
            if ("1002".equals(_Interface)) {

                education.setCode(code);
                education.setValue(name);
                education.setValueColor("#008cc9");
                params.put("degreeId", code);
            } else if ("1005".equals(_Interface)) {

                workYear.setCode(code);
                workYear.setValue(name);
                workYear.setValueColor("#008cc9");
                params.put("workYears", code);

            } else if ("1009".equals(_Interface)) {

                salary.setCode(code);
                salary.setValue(name);
                salary.setValueColor("#008cc9");
                params.put("salary", code);

            } else if ("1010".equals(_Interface)) {

                workType.setCode(code);
                workType.setValue(name);
                workType.setValueColor("#008cc9");
                params.put("workType", code);
            } else if ("1006".equals(_Interface)) {

                // Has the same effect as the branches above, but reads the code and name again
                // from a new cast.
                DictiTable natureDictiTable = (DictiTable) _Object;

                epNature.setValue(natureDictiTable.getName());

                epNature.setCode(String.valueOf(natureDictiTable.getCode()));
                epNature.setValueColor("#008cc9");
                params.put("epNature",
                        String.valueOf(natureDictiTable.getCode()));

            } else if ("1016".equals(_Interface)) {

                DictiTable scaleDictiTable = (DictiTable) _Object;

                epScale.setValue(scaleDictiTable.getName());

                epScale.setCode(String.valueOf(scaleDictiTable.getCode()));
                epScale.setValueColor("#008cc9");
                params.put("epScale", String.valueOf(scaleDictiTable.getCode()));

            }
        } else if ("city".equals(_Interface)) {

            // Stores the city code under workingPosition and the readable name under cityName,
            // both as text.
            String cityName = ((CityEntity) _Object).getName();
            wrokadress.setCode(String.valueOf(((CityEntity) _Object)
                    .getCityCode()));
            wrokadress.setValue(cityName);
            wrokadress.setValueColor("#008cc9");
            params.put("workingPosition", String.valueOf(((CityEntity) _Object)
                    .getCityCode()));
            params.put("cityName", cityName);
        }
    }

    @OnClick(R.id.close)
    public void close() {

        // Bound to the view with id close by Inject.initClick; it ends the screen through
        // finish().
        finish();
    }

    @Override
    public boolean onBeforeCommand(CommandType _CommandType,
                                   CommandMsg _CommandMsg, JSONObject _ResultJSONObject,
                                   LoadDialog _LoadDialog) throws Exception {

        // Only the typed keyword is checked. Filters are optional and are sent in whatever state
        // they are in.
        final String jobsName = searchedittext.getText().toString();
        if (BaseUtils.isNotEmpty(jobsName)) {
            // The keyword goes as its own jobsName extra, not inside REQPARAM. The list layout
            // comes from R.raw.search_position_listmodel, and userId is sent as text.
            ActivityUtils
                    .init(mContext, ListModelActivity.class)
                    .putIntent("FILENAMEMODE",
                            R.raw.search_position_listmodel)
                    .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                    .putIntent("jobsName", jobsName)
                    .putIntent("REQPARAM", params.toJSONString()).start();
            // Both branches return the negation of the superclass's answer, so the command ends
            // the same way whether or not a search started; only the toast differs.
            return !super.onBeforeCommand(_CommandType, _CommandMsg,
                    _ResultJSONObject, _LoadDialog);
        } else {
            showToast("请输入职位名称关键字!");
            return !super.onBeforeCommand(_CommandType, _CommandMsg,
                    _ResultJSONObject, _LoadDialog);

        }
    }
}
