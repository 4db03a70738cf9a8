/*
 * Shows the full details of one job posting, identified by the JobListModel passed in the
 * launching intent, and lets the viewer apply, follow, report or message the poster. initView
 * binds the views and opens a loading dialog. initData reads the extras, hides actions when the
 * posting is the user's own, builds the blocking progress dialog and starts findJobs. That
 * request's success stores jobInfoModel and calls setData, which fills the views. Every request is
 * keyed by jobListModel's jobs code, while follow and send message wait until jobInfoModel has
 * been fetched, since they read fields that only the details response carries.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.EventBusJob;
import com.elmebex.zhilubaby.bean.JobInfoModel;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout7;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * @func相关职位信息
 */
public class RelevantPositionActivity extends BaseActivity {
    /**
     * Log tag used when each request's parameter map is dumped as JSON.
     */
    private static final String TAG=RelevantPositionActivity.class.getSimpleName();
    private Context mContext;
    private TitleLayout7 titleLayout7;
    private TextView tv_position_name,tv_salary, tv_region_name, tv_recruitment_num,tv_industry,tv_work_type;
    private TextView tv_job_sex,tv_degree_name,tv_experience,tv_major_name,tv_be_on_board;
    private TextView tv_skills_required;
    private TagView gv_edage;
    private Button bt_delivery,bt_sendmsg;
    private LoadDialog loadingDialog;
    /**
     * Set only by a successful findJobs response and null until then, which is why focus and the
     * send-message click check it before use.
     */
    private JobInfoModel jobInfoModel;
    /**
     * Summary passed in the intent; its jobs code keys every request here, and its phone number
     * both decides isMe and addresses the delivery notice.
     */
    private JobListModel jobListModel;
    /**
     * Blocking spinner shown during the delivery and follow requests; it is created in
     * initProgressDialog, which initData calls before any click can reach it.
     */
    private ProgressDialog progressDialog;
    private PopupWindow reportPop;
    /**
     * True when the posting's phone number equals the logged-in user's phone, meaning the viewer
     * is looking at their own posting.
     */
    private boolean isMe=false;
    /**
     * Static, so one value is shared by all instances; each initData overwrites it from its own
     * intent, and a missing extra leaves it null.
     */
    private static String fromActivity;
    private LinearLayout rl_content;
    private ImageView iv_sex;
    private ScrollView sv_view;
    private View v_line;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_relevant_position);
        mContext=this;
        sv_view= (ScrollView) findViewById(R.id.sv_view);
        titleLayout7= (TitleLayout7) findViewById(R.id.tl_title);
        rl_content= (LinearLayout) findViewById(R.id.rl_content);
        iv_sex= (ImageView) findViewById(R.id.iv_sex);
        tv_position_name= (TextView) findViewById(R.id.tv_position_name);
        tv_salary= (TextView) findViewById(R.id.tv_salary);
        tv_region_name= (TextView) findViewById(R.id.tv_region_name);
        tv_recruitment_num= (TextView) findViewById(R.id.tv_recruitment_num);
        tv_industry= (TextView) findViewById(R.id.tv_industry);
        tv_work_type= (TextView) findViewById(R.id.tv_work_type);
        tv_job_sex= (TextView) findViewById(R.id.tv_job_sex);
        tv_degree_name= (TextView) findViewById(R.id.tv_degree_name);
        tv_experience= (TextView) findViewById(R.id.tv_experience);
        tv_major_name= (TextView) findViewById(R.id.tv_major_name);
        tv_be_on_board= (TextView) findViewById(R.id.tv_be_on_board);
        tv_skills_required= (TextView) findViewById(R.id.tv_skills_required);
        gv_edage= (TagView) findViewById(R.id.gv_edage);
        bt_delivery= (Button) findViewById(R.id.bt_delivery);
        bt_sendmsg= (Button) findViewById(R.id.bt_sendmsg);
        v_line= findViewById(R.id.v_line);
        // Shown as soon as the views exist and dismissed by both the success and the failure
        // callback of findJobs, so it never outlives the details request.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");
    }

    /**
     * The dialog cannot be dismissed by a touch outside it, and its key listener consumes the back
     * key, so the user cannot close it while a request is pending. Each request callback must
     * therefore dismiss it itself.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; returning false for any other key leaves
                // it to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK ) return true;
                else return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Placeholder label until setData replaces it with the follow state reported by the
        // server.
        titleLayout7.setRightText(R.string.text_add_focus);
        fromActivity = getIntent().getStringExtra("fromActivity");
        jobListModel = (JobListModel) getIntent().getSerializableExtra("jobListModel");
        // The stored user phone is parsed as a long; Long.parseLong throws NumberFormatException
        // if that string is not numeric.
        if (jobListModel.getPhoneNo()== Long.parseLong(MyApp.getUserPhone())) isMe=true;
        // On the user's own posting, the follow text, the more menu and both action buttons are
        // hidden.
        if (isMe){
            titleLayout7.findViewById(R.id.tv_right).setVisibility(View.GONE);
            titleLayout7.findViewById(R.id.iv_more).setVisibility(View.GONE);
            bt_delivery.setVisibility(View.GONE);
            bt_sendmsg.setVisibility(View.GONE);
        }
        // Coming from EnterpriseFeedbackActivity hides only the two bottom buttons, while the
        // title actions stay. The null check comes first because the extra may be absent.
        if (fromActivity!=null&&fromActivity.equals("EnterpriseFeedbackActivity")){
            bt_delivery.setVisibility(View.GONE);
            bt_sendmsg.setVisibility(View.GONE);
        }
        // Created before findJobs, so deliveryResume and focus can call show on it without a null
        // check.
        initProgressDialog();
        findJobs();
    }
    @Override
    protected void initListener() {
        // Both buttons use the activity itself as listener, and their ids are handled in
        // processClick.
        bt_delivery.setOnClickListener(this);
        bt_sendmsg.setOnClickListener(this);
        titleLayout7.setOnRighTextClickListener(new TitleLayout7.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                focus();
            }
        });
        // The final true makes the popup focusable, and the transparent background drawable lets
        // touches outside it dismiss it.
        reportPop = new PopupWindow(View.inflate(mContext, R.layout.popwindow_report, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The report row inside the popup shares processClick with the buttons.
        reportPop.getContentView().findViewById(R.id.rl_report).setOnClickListener(this);
        titleLayout7.setOnRighMoreClickListener(new TitleLayout7.OnRighMoreClickListener() {
            @Override
            public void onRightMoreClick(View v) {
                reportPop.showAsDropDown(v);
            }
        });

        //企业用户
        if (MyApp.getUserType() == 2) {
            v_line.setVisibility(View.GONE);
            bt_delivery.setVisibility(View.GONE);
        }
    }

    /**
     * Unused hook for this screen; its requests are built directly in findJobs, deliveryResume and
     * focus.
     */
    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.bt_delivery://投递简历
                // Repeats the check that hid the button in initListener, so an enterprise user
                // still gets a message instead of a request.
                if (MyApp.getUserType() == 2) {
                    UIHelper.toast(mContext, "企业用户不能投递简历");
                    return;
                }
                deliveryResume();
                break;
            case R.id.bt_sendmsg://发消息
                // The chat target comes from the fetched details, so a tap before findJobs
                // succeeds does nothing.
                if (jobInfoModel!=null){
                    ChatActivity.actionStart(mContext,jobInfoModel.getNickName(),String.valueOf(jobInfoModel.getPhoneNo()),jobInfoModel.getHeadPic(),2,false);
                }
                break;
            case R.id.rl_report://举报
                // Reporting needs only the jobs code from the intent, so it works before the
                // details load; the popup is closed after the report screen is started.
                ReportActivity.actionStart(mContext, jobListModel.getJobsCode());
                reportPop.dismiss();
                break;
        }
    }

    /**
     * @fun投递简历
     */
    private void deliveryResume() {
        // Posts the jobs code, the user's phone and deliverFlag 1. On success, the button is
        // relabelled and disabled, and the poster gets a system notice. On failure, the server's
        // error text is shown.
        progressDialog.show();
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("jobsCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        paramters.put("deliverFlag", String.valueOf(1));
        // Logged at error level, presumably so it shows up under default log filters.
        LogUtil.e(TAG,new Gson().toJson(paramters));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        httpUtil.sendRequest(
                RequestMethod.POST,
                "http://app.recruit.example/webapp/deliver/deliOrCollResumeInfo",
                paramters,
                new ObjectCallback<String>(
                        new TypeToken<String>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(String data) {
                        progressDialog.dismiss();
                        UIHelper.toast(mContext,"投递成功");
                        // Disabling prevents a second delivery; setData puts the button in the
                        // same state when the server reports the job as already delivered.
                        bt_delivery.setText("已投递");
                        bt_delivery.setEnabled(false);


                        // The default resume record is looked up through VitaeUtils. A notice
                        // addressed to the poster's phone number is sent from the callback, and
                        // also sent here whenever the call returns a record directly.
                        UserRecord userRecord = VitaeUtils.getDefUserRecordMsg(mContext, new VitaeUtils.OnQueryDefRecordCallback() {
                            @Override
                            public boolean onCallback(UserRecord data) {
                                MsgUtils.sendNoticeMsg("" + jobListModel.getPhoneNo(), MyApp.getNick() + "向您投递了一份简历，请前往影子-->收到简历中查看!", "SYSTEXT", 1,null);
                                return true;
                            }
                        });
                        if (userRecord != null)
                            MsgUtils.sendNoticeMsg("" + jobListModel.getPhoneNo(),MyApp.getNick() + "向您投递了一份简历，请前往影子-->收到简历中查看!","SYSTEXT", 1,null);
                    }
                    @Override
                    public void onFailure(String errorDesc) {
                        // Dismissing here matters because the dialog swallows the back key and
                        // would otherwise stay up.
                        progressDialog.dismiss();
                        UIHelper.toast(mContext, errorDesc);
                    }
                });
    }

    /**
     * @fun关注
     */
    private void focus() {
        //用户未创建简历或者档案
        if (MyApp.getUserType() == 0) {
            // User type 0 means neither a resume nor a company record exists yet, per the comment
            // above, so no request is made.
            ToastUtil.showToast(mContext,"请先创建个人简历或企业档案！");
            return;
        }

        // The request needs the company code, which only the fetched details carry, so following
        // is refused until findJobs has succeeded.
        if (jobInfoModel == null) {
            UIHelper.toast(mContext, "请稍候重试");
            return;
        }

        progressDialog.show();

        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("jobCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        // The same msgType value 3 is copied onto the EventBusJob posted on success.
        paramters.put("msgType", String.valueOf(3));
        paramters.put("companyCode", String.valueOf(jobInfoModel.getCompanyCode()));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        LogUtil.e(TAG,new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(
                RequestMethod.POST,
                "http://app.recruit.example/webapp/record/company/recordCommentInfo",
                paramters,
                new ObjectCallback<Status>(
                        new TypeToken<Status>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(Status data) {
                        progressDialog.dismiss();
                        // The right text is re-enabled here whether or not the response carries a
                        // usable status.
                        titleLayout7.getRightText().setEnabled(true);
                        // With no body or no status, the dialog is already closed, and nothing is
                        // posted or relabelled.
                        if (data == null)  return;
                        if (data.getStatus()==null)  return;

                        // Broadcasts the new follow status together with the job code, so any
                        // EventBus subscriber for EventBusJob can update its own view of this job.
                        EventBusJob eventBusJob=new EventBusJob();
                        eventBusJob.jobCode=jobListModel.getJobsCode();
                        eventBusJob.msgType=3;
                        eventBusJob.status=data;
                        EventBus.getDefault().post(eventBusJob);

                        int num =-1;
                        if (jobInfoModel!=null){
                            if (jobInfoModel.getCloselyNum()!=null){
                                num= jobInfoModel.getCloselyNum();
                            }else {
                                num=0;
                            }
                        }

                        // Status 0 means the job is now followed and switches the label to the
                        // followed text; any other status switches it back to the follow text.
                        if (data.getStatus()==0){
                            titleLayout7.setRightText("已关注");
                            num++;
                        }else{
                            num--;
                            titleLayout7.setRightText("关注");
                        }
                    }
                    @Override
                    public void onFailure(String errorDesc) {
                        progressDialog.dismiss();
                        UIHelper.toast(mContext, "请稍候重试");
                    }
                });
    }

    /**
     * @fun查询招聘信息
     */
    private void findJobs() {
        // Sends the jobs code and the user's phone; the response supplies the follow and delivery
        // flags that setData applies.
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("jobsCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        LogUtil.e(TAG,new GsonBuilder().create().toJson(paramters));

        httpUtil.sendRequest(
                RequestMethod.POST,
                "http://app.recruit.example/webapp/jobs/findJobMarketInfo",
                paramters,
                new ObjectCallback<JobInfoModel>(
                        new TypeToken<JobInfoModel>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(JobInfoModel data) {
                        // A null body leaves jobInfoModel unset and the content container
                        // unrevealed, since only setData makes it visible; the loading dialog
                        // closes in either case.
                        if (data != null) {
                            jobInfoModel=data;
                            setData();
                        }
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        ToastUtil.showToast(mContext, errorDesc);
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * @fun页面数据展示
     */
    private void setData() {
        // Each text field is set only when its value is non-empty, so an empty value keeps
        // whatever text the layout gives the view.
        if (!StringUtil.isEmpty(jobInfoModel.getJobTitle())){
            tv_position_name.setText(jobInfoModel.getJobTitle());
            titleLayout7.setTitle(jobInfoModel.getJobTitle());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getSalary()))
            tv_salary.setText(jobInfoModel.getSalary());

        if (!StringUtil.isEmpty(jobInfoModel.getRegionName()))
            tv_region_name.setText(jobInfoModel.getRegionName());
        // Work types 0 to 3 map to their own string resources. Any other number falls back to
        // group 3's text, and null shows group 0's, e.g. 7 shows text_group_name_3.
        if (jobInfoModel.getWorkType()!=null){
            int type=jobInfoModel.getWorkType();
            switch (type){
                case 0:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_0));
                    break;
                case 1:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_1));
                    break;
                case 2:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_2));
                    break;
                case 3:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_3));
                    break;
                default:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_3));
                    break;
            }
        }else{
            tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_0));
        }
        // A null recruitment count is shown as "0" rather than leaving the view unchanged.
        if (jobInfoModel.getRecruitmentNum()!=null)
            tv_recruitment_num.setText(String.valueOf(jobInfoModel.getRecruitmentNum().intValue()));
        else tv_recruitment_num.setText(String.valueOf(0));

        if (!StringUtil.isEmpty(jobInfoModel.getIndustryName()))
            tv_industry.setText(jobInfoModel.getIndustryName());

        // 0 shows male, 1 female and any other value "not limited"; null leaves the view
        // untouched.
        if (jobInfoModel.getJobSex()!=null) {
            int sex=jobInfoModel.getJobSex();
            switch (sex){
                case 0:
                    tv_job_sex.setText(getResources().getString(R.string.text_male));
                    break;
                case 1:
                    tv_job_sex.setText(getResources().getString(R.string.text_female));
                    break;
                default:
                    tv_job_sex.setText(getResources().getString(R.string.text_not_limit));
                    break;
            }
        }

        if (!StringUtil.isEmpty(jobInfoModel.getDegreeName()))
            tv_degree_name.setText(jobInfoModel.getDegreeName());
        if (!StringUtil.isEmpty(jobInfoModel.getExperience()))
            tv_experience.setText(jobInfoModel.getExperience());
        if (!StringUtil.isEmpty(jobInfoModel.getMajorName()))
            tv_major_name.setText(jobInfoModel.getMajorName());
        if (!StringUtil.isEmpty(jobInfoModel.getBeonboardName()))
            tv_be_on_board.setText(jobInfoModel.getBeonboardName());
        if (!StringUtil.isEmpty(jobInfoModel.getSkillsRequired()))
            tv_skills_required.setText(jobInfoModel.getSkillsRequired());

        if (!StringUtil.isEmpty(jobInfoModel.getEdge())){
            // The edge string is split on ";" and each piece becomes a non-deletable blue-outlined
            // tag, e.g. "A;B" gives two tags. "A;;B" gives an empty middle tag, while a trailing
            // ";" is dropped by split.
            String[] edages=jobInfoModel.getEdge().split(";");
            for (String edage:edages){
                Tag tag = new Tag(edage,"#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor=Color.parseColor("#008BE6");
                gv_edage.addTag(tag);
            }
        }

        // 0 shows the follow label and any other value the followed label, matching the status
        // labels used in focus; null keeps the placeholder from initData.
        if (jobInfoModel.getIsClosely()!=null){
            if (jobInfoModel.getIsClosely() == 0) {
                titleLayout7.setRightText("关注");
            } else {
                titleLayout7.setRightText("已关注");
            }
        }
        // Nonzero marks the job as already delivered and disables the button, the same state
        // deliveryResume sets after a successful delivery.
        if (jobInfoModel.getIsOverTime()!=null){
            if (jobInfoModel.getIsOverTime() == 0) {
                bt_delivery.setText("投递");
            } else {
                bt_delivery.setText("已投递");
                bt_delivery.setEnabled(false);
            }
        }
        // Content is revealed only once the data is in place, then scrolled to the top.
        rl_content.setVisibility(View.VISIBLE);
        sv_view.smoothScrollTo(0,0);
    }

    /**
     * @fun跳转到相关职位信息
     */
    public static void actionStart(Context context, JobListModel jobListModel, String from_Activity) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this activity in the task
        // to the front instead of creating another.
        Intent intent = new Intent(context, RelevantPositionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("jobListModel", jobListModel);
        intent.putExtra("fromActivity", from_Activity);
        context.startActivity(intent);
    }
}
