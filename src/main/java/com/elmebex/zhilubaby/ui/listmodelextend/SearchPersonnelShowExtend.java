/*
 * Shows the results of a resume search, split into two groups that the user switches between with
 * a two-button toggle in the top bar. On opening, initActivity shows a loading dialog, registers
 * with the EventBus, builds the toggle, and renders a summary line from the JSON search criteria
 * passed in the intent. Each data batch goes through onBeforeServerData. That method closes the
 * dialog, sorts the resumes into jobWant or jobOn by their isPublish value, and adds the list for
 * the checked button to the adapter. onCheckedChanged swaps the adapter's contents between the two
 * lists without a new request. onEvent replaces a listed resume that has the same id, and
 * onDestroy undoes the registration.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonnelShowExtend extends AbstractListModelExtend implements RadioGroup.OnCheckedChangeListener {

    /**
     * Created in initActivity and dismissed in onBeforeServerData, whether or not any data came
     * back.
     */
    private LoadDialog _Dialog;
    private MyTopBarView mTopBarView;
    @GetView(R.id.id_left_btn)
    RadioButton id_left_btn;
    @GetView(R.id.id_right_btn)
    RadioButton id_right_btn;
    @GetView(R.id.id_left_right_view)
    RadioGroup id_left_right_view;

    /**
     * jobWant holds resumes whose isPublish equals "102501"; jobOn holds all others, including
     * those with a null or empty value. Both are rebuilt from each non-empty batch.
     */
    private List<TbResume> jobWant = new ArrayList<TbResume>();
    private List<TbResume> jobOn = new ArrayList<TbResume>();

    @GetView(R.id.searchcriteria_layout)
    LinearLayout searchcriteria_layout;
    @GetView(R.id.searchcriteria)
    TextView tv_searchcriteria;

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);

        _Dialog = DialogUtils.showLoadDialog(_Dialog, "正在搜索...", mContext);
        EventBus.getInstance().register(this);

        mTopBarView = _Activity.getTopBarView();
        mTopBarView.init(MyTopBarView.TopBarStyle.showLeft, "");
        mTopBarView.setLayout(R.layout.model_left_right,MyTopBarView.LayoutStyle.center);

        // The cast needs the center layout's parent to be a RelativeLayout. Aligning it to the
        // parent's right edge with no margin moves the toggle to the right side of the bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBarView.getCenterLayout().getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = 0;

        Inject.init(this).initView().initClick();

        id_left_btn.setText("求职中");
        id_right_btn.setText("在岗");
        id_left_right_view.setOnCheckedChangeListener(this);

        // REQPARAM must be a JSON object string, since every lookup below reads the parsed object
        // directly.
        String searchcriteria = mIntent.getStringExtra("REQPARAM");
        JSONObject json_searchcriteria = JSON.parseObject(searchcriteria);
        StringBuffer sb = new StringBuffer();
        // positionName and cityName are shown as given. The other keys hold dictionary codes that
        // are turned into display names, and a code with no dictionary entry is skipped. Each
        // piece ends with a space, so positionName "Cook" alone gives "Cook ".
        if(json_searchcriteria.getString("positionName")!=null)
            sb.append(json_searchcriteria.getString("positionName")+" ");
        String cityName = json_searchcriteria.getString("cityName");
        if(BaseUtils.isNotEmpty(cityName))
            sb.append(cityName+" ");
        if(json_searchcriteria.getString("expectSalary")!=null) {
            DictiTable expectSalaryDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("expectSalary"));
            if(expectSalaryDictiTable!=null)
                sb.append(expectSalaryDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("graduate")!=null) {
            DictiTable graduateDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("graduate"));
            if(graduateDictiTable!=null)
                sb.append(graduateDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("workYears")!=null) {
            DictiTable workYearsDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("workYears"));
            if(workYearsDictiTable!=null)
                sb.append(workYearsDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("workType")!=null) {
            DictiTable workTypeDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("workType"));
            if(workTypeDictiTable!=null)
                sb.append(workTypeDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("jobStatus")!=null) {
            DictiTable jobStatusDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("jobStatus"));
            if(jobStatusDictiTable!=null)
                sb.append(jobStatusDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("sex")!=null) {
            DictiTable sexDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("sex"));
            if(sexDictiTable!=null)
                sb.append(sexDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("age")!=null) {
            DictiTable ageDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("age"));
            if(ageDictiTable!=null)
                sb.append(ageDictiTable.getName()+" ");
        }
        // When no criterion produced text, the summary row is hidden.
        if(BaseUtils.isNotEmpty(sb.toString())){
            searchcriteria_layout.setVisibility(View.VISIBLE);
            tv_searchcriteria.setText(sb.toString());
        }else{
            searchcriteria_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The adapter is emptied first, so only the chosen group is shown, taken from the lists
        // already held in memory.
        mAdapter.removeAll();
        if (checkedId == R.id.id_left_btn) {
            mAdapter.add(jobWant);
        } else {
            mAdapter.add(jobOn);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onBeforeServerData(List datas) {
        // The dialog closes on both the empty and the non-empty path.
        DialogUtils.dismissDialog(_Dialog);
        if (datas != null && !datas.isEmpty()) {
            // The lists are cleared before splitting, so they hold only the latest batch.
            jobWant.clear();
            jobOn.clear();
            for (Object o : datas) {
                TbResume tbResume = (TbResume) o;
                String isPublish = tbResume.getIsPublish();
                // A resume goes to jobWant only when isPublish exactly equals "102501".
                if (BaseUtils.isNotEmpty(isPublish) && "102501".equals(isPublish)) {
                    jobWant.add(tbResume);
                } else {
                    jobOn.add(tbResume);
                }
            }
            if (id_left_right_view.getCheckedRadioButtonId() == R.id.id_left_btn) {
                mAdapter.add(jobWant);
            } else {
                mAdapter.add(jobOn);
            }
            // Both branches return the negated result of the base call.
            return !super.onBeforeServerData(datas);
        } else {
            showToast("没有搜索到信息...");
            return !super.onBeforeServerData(datas);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @SuppressWarnings("unchecked")
    public void onEvent(String action, TbResume tbResume) {
        // Linear search through the inherited mDatas for the first entry whose id equals the
        // incoming resume's id, compared as int values. Both ids must be non-null.
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            TbResume _tbResume = (TbResume) mDatas.get(i);
            if (_tbResume.getId().intValue() == tbResume.getId().intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The two "top" actions put the incoming object in place of the matched one. Any other
            // action keeps the entry but still refreshes the adapter. When no id matches, nothing
            // changes.
            if (action.equals("resume_top_add")) {
                mDatas.set(index, tbResume);
            } else if (action.equals("resume_top_rem")) {
                mDatas.set(index, tbResume);
            } else if (action.equals("resume_com_add")) {

            } else if (action.equals("resume_com_rem")) {
            } else if (action.equals("resume_com_add")) {
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean onDestroy() {
        // Matches the register call in initActivity.
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    public boolean onDownPullRefresh() {
        // Only the adapter is emptied here. jobWant and jobOn keep their contents until the next
        // non-empty batch clears them.
        mAdapter.removeAll();
        return super.onDownPullRefresh();
    }
}
