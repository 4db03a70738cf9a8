/*
 * Sets up a keyword search screen that reuses the job-search layout but wires only the back arrow,
 * the keyboard action of the search box and taps on list rows. The editor listener checks the
 * keyword without starting a request, and the pull-to-refresh callbacks are empty. A tapped row
 * opens JobDetailActivity with the JobListModel stored as a view tag.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.SearchPopNature;
import com.elmebex.zhilubaby.widget.SearchPopPosition;
import com.elmebex.zhilubaby.widget.SearchPopSalary;
import com.elmebex.zhilubaby.widget.SearchPopScale;

import de.greenrobot.event.EventBus;

public class SearchActiveActivity extends BaseActivity {
    private static final String TAG = SearchTalentActivity.class.getSimpleName();

    private ImageView iv_back;
    private EditText et_search;
    private RadioButton rb_position;
    private RadioButton rb_nature;
    private RadioButton rb_scale;
    private RadioButton rb_salary;
    private PullToRefreshListView pullToRefreshListView;

    private Context mContext;
    private SearchPopPosition searchPopPosition;
    private SearchPopNature searchPopNature;
    private SearchPopScale searchPopScale;
    private SearchPopSalary searchPopSalary;
    /**
     * Page counter starting at 1; nothing in this class reads or changes it.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_job);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
    }

    @Override
    protected void initData() {
        mContext = this;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the soft-keyboard send action and a hardware Enter key; event can
                // be null for soft-keyboard actions, hence the null check before reading its key
                // code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty keyword shows a toast and returns false, so the default editor
                    // handling still runs. A non-empty keyword returns true, consuming the action,
                    // but no search is started here.
                    if (StringUtil.isEmpty(et_search.getText().toString())) {
                        ToastUtil.showToast(mContext, "请输入要搜索的关键字！");
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobListModel jobListModel;
                // The clicked view may be the ImageView itself or a row containing one with id
                // iv_company_headpic. Either way the JobListModel is read from that image's tag,
                // so the adapter has to have set it.
                if (view instanceof ImageView) {
                    jobListModel = (JobListModel) view.getTag();
                } else {
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_company_headpic);
                    jobListModel = (JobListModel) iv.getTag();
                }
                // Rows whose image carries no tag are ignored rather than opening a detail page
                // with nothing to show.
                if (jobListModel != null) {
                    JobDetailActivity.actionStart(mContext, jobListModel, "SearchActivity");
                }
            }
        });

    }

    /**
     * Dispatch for clicks on views that registered this activity as listener; only the back arrow
     * is handled, and it closes the screen.
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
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
     * Launches the screen with a plain explicit intent and no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchActiveActivity.class);
        context.startActivity(intent);
    }
}
