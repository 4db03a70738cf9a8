/*
 * Shows the results of a job search, split into two groups that the user switches between with a
 * two-button toggle in the top bar. initActivity shows a loading dialog, registers with the
 * EventBus, sets up the toggle, and builds a criteria summary from the jobsName extra and the
 * REQPARAM JSON. Unlike the resume screen, hots and unpublishes grow across batches, and each
 * batch adds only its own new items to the adapter for the checked side. Pull-to-refresh clears
 * the adapter and both lists, so they start again from empty. onEvent updates the matching job in
 * the adapter's list, and onDestroy unregisters from the bus.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionShowExtend extends AbstractListModelExtend implements RadioGroup.OnCheckedChangeListener {

    private LoadDialog _Dialog;
    private MyTopBarView mTopBarView;
    @GetView(R.id.id_left_btn)
    RadioButton id_left_btn;
    @GetView(R.id.id_right_btn)
    RadioButton id_right_btn;
    @GetView(R.id.id_left_right_view)
    RadioGroup id_left_right_view;

    /**
     * hots holds jobs whose isPublish equals "102501" and unpublishes holds all others. Both
     * accumulate every batch since the last pull-to-refresh.
     */
    private List<TbJob> hots = new ArrayList<TbJob>();
    private List<TbJob> unpublishes = new ArrayList<TbJob>();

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
        // The top-bar layout is set before Inject runs, and the three radio views bound there are
        // used right after it.
        mTopBarView.init(MyTopBarView.TopBarStyle.hideRight, "");
        mTopBarView.setLayout(R.layout.model_left_right,MyTopBarView.LayoutStyle.center);
        Inject.init(this).initView().initClick();

        id_left_btn.setText("热招中");
        id_right_btn.setText("未发布");
        id_left_right_view.setOnCheckedChangeListener(this);

        // REQPARAM must be a JSON object string, since every lookup below reads the parsed object
        // directly.
        String searchcriteria = mIntent.getStringExtra("REQPARAM");
        JSONObject json_searchcriteria = JSON.parseObject(searchcriteria);
        StringBuffer sb = new StringBuffer();
        // The job name comes from its own intent extra, not from the JSON. The remaining coded
        // keys show their dictionary name only when a matching entry exists.
        String jobsName = mIntent.getStringExtra("jobsName");
        if(BaseUtils.isNotEmpty(jobsName))
            sb.append(jobsName+" ");
        String cityName = json_searchcriteria.getString("cityName");
        if(BaseUtils.isNotEmpty(cityName))
            sb.append(cityName+" ");
        if(json_searchcriteria.getString("salary")!=null) {
            DictiTable salaryDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("salary"));
            if(salaryDictiTable!=null)
                sb.append(salaryDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("degreeId")!=null) {
            DictiTable degreeIdDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("degreeId"));
            if(degreeIdDictiTable!=null)
                sb.append(degreeIdDictiTable.getName()+" ");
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
        if(json_searchcriteria.getString("epScale")!=null) {
            DictiTable epScaleDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("epScale"));
            if(epScaleDictiTable!=null)
                sb.append(epScaleDictiTable.getName()+" ");
        }
        if(json_searchcriteria.getString("epNature")!=null) {
            DictiTable epNatureDictiTable = BaseDataUtils.getDictiTableByCode(json_searchcriteria.getString("epNature"));
            if(epNatureDictiTable!=null)
                sb.append(epNatureDictiTable.getName()+" ");
        }
        // When no criterion produced text, the summary row is hidden.
        if(BaseUtils.isNotEmpty(sb.toString())){
            searchcriteria_layout.setVisibility(View.VISIBLE);
            tv_searchcriteria.setText(sb.toString());
        }else{
            searchcriteria_layout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onBeforeServerData(List mDatas) {
        DialogUtils.dismissDialog(_Dialog);
        if (mDatas != null && !mDatas.isEmpty()) {
            // The sizes are recorded before appending, so each subList covers just this batch. For
            // example, if hots has 10 items and the batch holds 3 hot and 2 other jobs, items 10
            // to 12 go to the adapter. The 2 others are kept for when the user switches.
            int hotStart = hots.size();
            int unpublishStart = unpublishes.size();
            for (Object o : mDatas) {
                TbJob tbjob = (TbJob) o;
                if (BaseUtils.isNotEmpty(tbjob.getIsPublish()) && "102501".equals(tbjob.getIsPublish())) {
                    hots.add(tbjob);
                } else {
                    unpublishes.add(tbjob);
                }
            }
            if (id_left_right_view.getCheckedRadioButtonId() == R.id.id_left_btn) {
                // The slice is copied into a new list because a subList view of hots would break
                // once hots is structurally changed, for example cleared on refresh.
                mAdapter.add(new ArrayList<TbJob>(hots.subList(hotStart, hots.size())));
            } else {
                mAdapter.add(new ArrayList<TbJob>(unpublishes.subList(unpublishStart, unpublishes.size())));
            }
            // Both branches return the negated result of the base call.
            return !super.onBeforeServerData(mDatas);
        } else {
            showToast("没有搜索到信息...");
            return !super.onBeforeServerData(mDatas);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching shows the whole accumulated list for the chosen side, not just the latest
        // batch.
        mAdapter.removeAll();
        if (checkedId == R.id.id_left_btn) {
            mAdapter.add(hots);
        } else {
            mAdapter.add(unpublishes);
        }
    }

    @Override
    public boolean onDownPullRefresh() {
        // Clearing all three resets the start indices, so the first batch after a refresh slices
        // from 0.
        mAdapter.removeAll();
        hots.clear();
        unpublishes.clear();
        return super.onDownPullRefresh();
    }

    public void onEvent(String action, TbJob tbJob) {
        int index = -1;
        // The search runs over the adapter's current items, so only a job in the visible group can
        // match. Ids are compared as int values and must be non-null.
        List<TbJob> datas = mAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            TbJob _tbJob = datas.get(i);
            if (_tbJob.getId().intValue() == tbJob.getId().intValue()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Only the two "top" actions replace the entry. The adapter is refreshed on any match,
            // and nothing happens when no id matches.
            if (action.equals("job_top_add")) {
                datas.set(index, tbJob);
            } else if (action.equals("job_top_rem")) {
                datas.set(index, tbJob);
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
}
