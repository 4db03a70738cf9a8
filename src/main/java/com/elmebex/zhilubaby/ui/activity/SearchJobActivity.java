/*
 * Runs a paged job search that combines a typed job title with a region and three company filters
 * picked from popups. The radio buttons open the position, nature, scale and salary popups, and
 * choices come back through EventBus as City1 or DataBase events. The handlers store the chosen
 * code in a field, reset pageNum to 1 and call loadJob, which sends every current filter as GET
 * parameters. The response either replaces or extends jobLists, and pageNum advances so that
 * pull-up asks for the following page. initView must run before initData, and initData before
 * initListener, because each uses views or the adapter created by the step before it.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.JobAdapter;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.DataBase;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.SearchPopNature;
import com.elmebex.zhilubaby.widget.SearchPopPosition;
import com.elmebex.zhilubaby.widget.SearchPopSalary;
import com.elmebex.zhilubaby.widget.SearchPopScale;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchJobActivity extends BaseActivity {
    private static final String TAG = SearchTalentActivity.class.getSimpleName();

    private ImageView iv_back;
    private EditText et_search;
    private RadioButton rb_position;
    private RadioButton rb_nature;
    private RadioButton rb_scale;
    private RadioButton rb_salary;
    private PullToRefreshListView pullToRefreshListView;
    private Button bt_search;

    private Context mContext;
    private SearchPopPosition searchPopPosition;
    private SearchPopNature searchPopNature;
    private SearchPopScale searchPopScale;
    private SearchPopSalary searchPopSalary;
    private JobAdapter jobAdapter;
    /**
     * Backing list shown by jobAdapter; on a first-page response loadJob swaps it for the list
     * returned by the request.
     */
    private List<JobListModel> jobLists = new ArrayList<>();
    private LoadDialog loadDialog;

    /**
     * Next page to request, counted from 1. Every new search or filter change resets it to 1, and
     * each non-empty response increments it.
     */
    private int pageNum = 1;
    /**
     * Filter values sent with each request; null means the filter was never chosen or was set to
     * its no-limit entry.
     */
    private String regionId;
    private String companyNatureId;
    private String companyScaleId;
    private String salaryCode;
    private String job_title;
    /**
     * Written by the nature, scale and salary listeners (0, 1 and 2); onEvent(DataBase) reads it
     * to decide which filter a picked entry fills.
     */
    private int current = 0;

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_job);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入要搜索的职位");
        et_search.setHintTextColor(Color.WHITE);
        rb_position = (RadioButton) findViewById(R.id.rb_position);
        rb_nature = (RadioButton) findViewById(R.id.rb_nature);
        rb_scale = (RadioButton) findViewById(R.id.rb_scale);
        rb_salary = (RadioButton) findViewById(R.id.rb_salary);
        bt_search = (Button) findViewById(R.id.bt_search);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
    }

    @Override
    protected void initData() {
        mContext = this;
        // Enables delivery to the onEvent methods below; the matching unregister call is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Only pull-up from the end is enabled, and it is used to load further pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        searchPopPosition = new SearchPopPosition(mContext);
        searchPopNature = new SearchPopNature(mContext);
        searchPopScale = new SearchPopScale(mContext);
        searchPopSalary = new SearchPopSalary(mContext);
        jobAdapter = new JobAdapter(mContext, jobLists);
        pullToRefreshListView.setAdapter(jobAdapter);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        bt_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action of the keyboard triggers a query; returning false leaves
                // the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });

        jobAdapter.setOnJobItemClickListener(new JobAdapter.OnJobItemClickListener() {
            @Override
            public void jobItemClick(JobListModel jobListModel) {
                JobDetailActivity.actionStart(mContext, jobListModel, "searchJobActivity");
            }
        });

        rb_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other three buttons fires their listeners only if they were
                // checked, and those listeners dismiss their popups. This listener does not change
                // current.
                UIHelper.closeInput(mContext);
                rb_nature.setChecked(false);
                rb_scale.setChecked(false);
                rb_salary.setChecked(false);
                if (!isChecked) {
                    searchPopPosition.dissmiss();
                } else {
                    searchPopPosition.show(rb_position);
                }
            }
        });

        rb_nature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UIHelper.closeInput(mContext);
                // Marks nature as the filter that the next DataBase event fills.
                current = 0;
                rb_position.setChecked(false);
                rb_scale.setChecked(false);
                rb_salary.setChecked(false);
                if (!isChecked) {
                    searchPopNature.dissmiss();
                } else {
                    searchPopNature.show(rb_nature);
                }
            }
        });

        rb_scale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UIHelper.closeInput(mContext);
                // Marks scale as the filter that the next DataBase event fills.
                current = 1;
                rb_position.setChecked(false);
                rb_nature.setChecked(false);
                rb_salary.setChecked(false);
                if (!isChecked) {
                    searchPopScale.dissmiss();
                } else {
                    searchPopScale.show(rb_scale);
                }
            }
        });

        rb_salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UIHelper.closeInput(mContext);
                // Marks salary as the filter that the next DataBase event fills.
                current = 2;
                rb_position.setChecked(false);
                rb_nature.setChecked(false);
                rb_scale.setChecked(false);
                if (!isChecked) {
                    searchPopSalary.dissmiss();
                } else {
                    searchPopSalary.show(rb_salary);
                }
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests pageNum, which the previous successful load already advanced to the
                // next page.
                loadJob();
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobListModel jobListModel;
                // The JobListModel is taken from the tag of the row's iv_company_headpic view, or
                // from the clicked view itself when that view is a TextView.
                if (view instanceof TextView) {
                    jobListModel = (JobListModel) view.getTag();
                } else {
                    TextView tv = (TextView) view.findViewById(R.id.iv_company_headpic);
                    jobListModel = (JobListModel) tv.getTag();
                }
                if (jobListModel != null) {
                    JobDetailActivity.actionStart(mContext, jobListModel, "searchJobActivity");
                }
            }
        });
    }

    /**
     * Handles a City1 event: the city code becomes regionId as a string, the position button shows
     * the city name, and the list reloads from page 1.
     */
    public void onEvent(City1 city) {
        pageNum = 1;
        regionId = city.getCityCode() + "";
        rb_position.setText(city.getName());
        UIHelper.closeInput(mContext);
        loadJob();
    }

    /**
     * Requires a non-empty keyword. loadJob reads the text itself, so this only validates the
     * keyword, hides the keyboard and restarts paging at page 1.
     */
    private void search() {
        if (StringUtil.isEmpty(et_search.getText().toString())) {
            UIHelper.toast(mContext, "请输入关键字");
        } else {
            InputMethodManager imm = (InputMethodManager) et_search.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            pageNum = 1;
            loadJob();
        }
    }

    /**
     * Applies a picked entry to the filter selected by current. A name containing "不限" sets that
     * filter to null instead of storing the code. For example, with current 2 and a salary entry,
     * salaryCode takes the entry's code and the salary button shows its name.
     */
    public void onEvent(DataBase dataBase) {
        pageNum = 1;
        String code = dataBase.getCode();
        switch (current) {
            case 0:
                rb_nature.setText(dataBase.getName());
                if (dataBase.getName().contains("不限")) {
                    companyNatureId = null;
                } else {
                    companyNatureId = code;
                }
                break;
            case 1:
                rb_scale.setText(dataBase.getName());
                if (dataBase.getName().contains("不限")) {
                    companyScaleId = null;
                } else {
                    companyScaleId = code;
                }
                break;
            case 2:
                rb_salary.setText(dataBase.getName());
                if (dataBase.getName().contains("不限")) {
                    salaryCode = null;
                } else {
                    salaryCode = code;
                }
                break;
            default:
                break;
        }
        UIHelper.closeInput(mContext);
        loadJob();
    }

    private void loadJob() {
        // Resetting the mode re-enables pull-up in case an earlier empty page switched it to
        // DISABLED.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadDialog = DialogUtils.showLoadingDialog(mContext, "正在加载");
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        // The title is read when the request is built; blank or whitespace-only text is sent as
        // null, like an unset filter.
        job_title = et_search.getText().toString();
        if (job_title.trim().length() == 0) {
            job_title = null;
        }
        // Unset filters are still put into the map, as keys with null values.
        Map<String, String> paramters = new HashMap<>();
        paramters.put("regionId", regionId);
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("companyNatureId", companyNatureId);
        paramters.put("companyScaleId", companyScaleId);
        paramters.put("salaryCode", salaryCode);
        paramters.put("pageNum", String.valueOf(pageNum));
        paramters.put("jobTitle", job_title);

        // The Gson instance with serializeNulls only builds the logged JSON, so unset filters
        // appear as null in the log.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(paramters);
        LogUtil.e(TAG, json);

        httpUtil.sendRequest(RequestMethod.GET, "http://app.service.example/uba.webapp/jobs/findJobsByParams", paramters,
                new ObjectCallback<List<JobListModel>>(new TypeToken<List<JobListModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<JobListModel> data) {
                        loadDialog.dismiss();
                        pullToRefreshListView.onRefreshComplete();
                        // An empty first page clears the list and reports that nothing was found.
                        // An empty later page marks the end, so pull-up stays disabled until the
                        // next loadJob call.
                        if (data == null || data.isEmpty()) {
                            if (pageNum == 1) {
                                jobLists.clear();
                                jobAdapter.update(jobLists);
                                UIHelper.toast(mContext, "没有找到搜索的职位");
                            } else {
                                UIHelper.toast(mContext, "没有更多了");
                                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // Page 1 replaces the list with the returned one, and later pages
                            // append to it. pageNum then moves on; for example, after pages 1 and
                            // 2 have loaded it is 3.
                            if (pageNum == 1) {
                                jobLists.clear();
                                jobLists = data;
                            } else {
                                jobLists.addAll(data);
                            }
                            jobAdapter.update(jobLists);
                            pageNum++;
                        }
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        loadDialog.dismiss();
                        pullToRefreshListView.onRefreshComplete();
                        UIHelper.toast(mContext, "请稍候重试");
                    }
                }
        );
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Both the back arrow and the search button arrive here, because initListener registers the
     * activity as their click listener.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_search:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches with a plain explicit intent; every filter starts unset and paging starts at page
     * 1.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchJobActivity.class);
        context.startActivity(intent);
    }
}
