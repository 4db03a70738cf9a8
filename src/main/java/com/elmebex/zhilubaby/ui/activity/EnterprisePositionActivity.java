/*
 * Shows a company's job postings in a pull-to-refresh list and lets the user start creating a new
 * posting. The caller passes a phone number as a long extra. initData reads it, and loadPosition
 * posts it to the server, feeds the returned jobs into the adapter, and closes the loading dialog
 * and refresh indicator on either outcome. A pull-down refresh and an UpdateJob event posted on
 * the EventBus both rerun loadPosition with the same number. Tapping the title's right text first
 * calls loadEnterprise, which opens the create screen when a company record comes back and
 * otherwise prompts the user to create one.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.pulltorefresh.pullableview.PullToRefreshLayout;
import com.elmebex.pulltorefresh.pullableview.PullableListView;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.EnterprisePositionAdapter;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.bean.JobInfoModel;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterprisePositionActivity extends BaseActivity{
    private static final String TAG = EnterprisePositionActivity.class.getSimpleName();
    private TitleLayout6 tl_title;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView lv_list;
    private Context mContext;
    private LoadDialog loadingDialog;
    private EnterprisePositionAdapter enterprisePositionAdapter;
    /**
     * Passed to the adapter when it is built; the rows shown afterwards come from adapter.update
     * calls in loadPosition.
     */
    private List<JobInfoModel> jobInfoModels;
    /**
     * Phone number taken from the launching intent; the value -1 marks a missing extra and makes
     * initData close the screen.
     */
    private long phoneNo ;
    private boolean hasArchives = false;

    @Override
    protected void initView() {
        // Registering here pairs with unregister in onDestroy; while registered, onEvent receives
        // every posted UpdateJob.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_list);
        mContext = this;
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setTitle(R.string.title_enterprise_position);
        tl_title.setRightText(R.string.title_enterprise_create_position);
        tl_title.getRightText().setTextSize(14);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        lv_list = (PullableListView) findViewById(R.id.lv_list);
        // Only pull-down refresh is used; onLoadMore is empty, and the refresh listener switches
        // pull-up off again each time.
        lv_list.setCanPullUp(false);
        // Shown before the first load; both callbacks of loadPosition dismiss it.
        loadingDialog = DialogUtils.showLoadingDialog(mContext,"正在加载中...");
    }
    /**
     * Marker event with no fields; posting an instance on EventBus.getDefault() makes each
     * registered instance of this screen reload its job list.
     */
    public static class UpdateJob{}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initData() {
        // The adapter has to exist before loadPosition runs, because its success callback calls
        // enterprisePositionAdapter.update.
        enterprisePositionAdapter = new EnterprisePositionAdapter(mContext,jobInfoModels);
        lv_list.setAdapter(enterprisePositionAdapter);
        // actionStart stores the number with putExtra, and getLongExtra reads it back here; when
        // the extra is absent the -1 default applies.
        phoneNo = getIntent().getLongExtra("phoneNo",-1l);
        if(phoneNo != -1l){
            loadPosition(phoneNo);
        }else{
            ToastUtil.showToast(mContext,"未查询到职位信息");
            finish();
        }
    }
    /**
     * EventBus calls this for each posted UpdateJob; the reload reuses the number read in
     * initData.
     */
    public void onEvent(UpdateJob updateJob){
        loadPosition(phoneNo);
    }
    @Override
    protected void initListener() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                lv_list.setCanPullUp(false);
                // The reload runs 1000 ms later through the activity's handler; loadPosition's
                // callbacks then call refreshFinish(0) to end the pull indicator.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPosition(phoneNo);
                    }
                },1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
            @Override
            public void onRightTextClick(TextView rightText) {
                // 读取缓存数据
                EnterpriseArchivesCreateEntity cacheData = (EnterpriseArchivesCreateEntity) CacheUtils.getData(mContext,MyApp.getUserPhone()+"_"+ "create_enterprise_archives.data");
                // The create-position screen opens only after the server answers this lookup with
                // a company record.
                loadEnterprise(phoneNo);
            }
        });
    }
    /**
     * Looks up the company record for the phoneNo field. A non-null record opens
     * CreateEnterprisePositionActivity. A failure shows a dialog whose button opens
     * EditEnterpriseActivity and then dismisses the dialog. A successful reply that parses to null
     * does nothing.
     */
    protected void loadEnterprise(long phoneNumber) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String,String> paramters = new HashMap<String,String>();
        paramters.put("phoneNo",String.valueOf(phoneNo));
        String uri = "http://api.jobs.example/webapp/record/company/findRecordInfoByPhone";
        // Logs the request parameters serialized as a JSON object.
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, uri, paramters,
                new ObjectCallback<CompanyRecordInfoModel>(new TypeToken<CompanyRecordInfoModel>(){}.getType()) {
                    @Override
                    public void onSuccess(CompanyRecordInfoModel infoModel) {
                        if(infoModel != null){
                            CreateEnterprisePositionActivity.actionStart(mContext);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        DialogUtils.showMsgDialog(mContext, "提示", "请先创建企业档案!", "确定", new DialogClickEvent() {
                            @Override
                            public void onClick(MyDialog.Builder dialogBuilder, Dialog dialog, String content) {
                                EditEnterpriseActivity.actionStart(mContext);
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }
    /**
     * 网络获取职位信息
     */
    private void loadPosition(Long phoneNo) {
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String,String> paramters = new HashMap<String,String>();
        paramters.put("phoneNo",String.valueOf(phoneNo));
        // Both outcomes dismiss the loading dialog and end any pull refresh with refreshFinish(0),
        // so neither stays on screen after a failed request.
        httpUtil.sendRequest(RequestMethod.POST,
                "http://api.jobs.example/webapp/jobs/findJobsByCode", paramters,
                new ObjectCallback<List<JobInfoModel>>(new TypeToken<List<JobInfoModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<JobInfoModel> result) {
                        // A null or empty result leaves the adapter untouched, so rows from the
                        // previous load stay visible.
                        if(result != null && !result.isEmpty()){
                            enterprisePositionAdapter.update(result);
                        }
                        loadingDialog.dismiss();
                        pullToRefreshLayout.refreshFinish(0);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ToastUtil.showToast(mContext,"加载失败");
                        loadingDialog.dismiss();
                        pullToRefreshLayout.refreshFinish(0);
                    }
                });
    }
    /**
     * Created when the activity is constructed on the main thread, so it uses the main looper and
     * the delayed reload runs on the UI thread.
     */
    Handler handler = new Handler(){};

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    /**
     * Counterpart of initData: the phone number travels as the "phoneNo" extra.
     */
    public static void actionStart(Context context,Long phoneNo){
        Intent intent = new Intent(context,EnterprisePositionActivity.class);
        intent.putExtra("phoneNo",phoneNo);
        context.startActivity(intent);
    }
}
