/*
 * Shows one job posting in detail, lets the viewer follow it, apply to it, message its poster or
 * report it, and lets the posting's editor reach the edit screen. The launching Intent supplies a
 * JobListModel and a source tag. initData reads them, sets the owner and edit flags and calls
 * findJobs, whose success stores the full JobInfoModel and runs setData to fill and reveal the
 * layout. Follow, chat and edit need that loaded model, while delivery and report only use the
 * list model's job code. An EventBusReload event runs findJobs again, so the activity registers
 * with EventBus in initData and unregisters in onDestroy.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.EventBusJob;
import com.elmebex.zhilubaby.bean.EventBusReload;
import com.elmebex.zhilubaby.bean.JobInfoModel;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout7;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.LoadDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * 职位详情
 */
public class JobDetailActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    /**
     * Static, so it is shared by every instance and overwritten by each initData; only the value
     * "EnterprisePositionAdapter" switches the screen into edit mode.
     */
    private static String fromActivity;
    private static final String TAG = JobDetailActivity.class.getSimpleName();
    private TitleLayout7 titleLayout7;
    private PopupWindow reportPop;
    /**
     * Taken from the Intent extra "jobListModel" in initData and dereferenced right away, so it
     * must be present; it supplies the job code for every request and the poster's phone number.
     */
    private JobListModel jobListModel;
    /**
     * Stays null until findJobs succeeds with a non-null result; the follow, chat and edit actions
     * check it before using it.
     */
    private JobInfoModel jobInfoModel;
    private Context mContext;

    private RelativeLayout rl_content;
    private ScrollView sv_view;
    private ImageView iv_company_head_pic;
    private ImageView iv_company_pic;
    private CircleImageView iv_head_pic;
    private ImageView iv_sex;
    private TextView tv_position_name;
    private TextView tv_vip;
    private TextView tv_salary;
    private TextView tv_region_name;
    private TextView tv_group_name;
    private TextView tv_recruitment_num;
    private TextView tv_industry;
    private TextView tv_work_type;
    private TextView tv_nick_name;
    private TextView tv_company_name;
    private ImageView iv_label;
    private TextView tv_backTime;
    private TextView tv_backSpeed;
    private TextView tv_job_sex;
    private TextView tv_job_age;
    private TextView tv_degree_name;
    private TextView tv_experience;
    private TextView tv_major_name;
    private TextView tv_be_on_board;
    private TextView tv_skills_required;
    private TextView tv_company_size;
    private TextView tv_company_nature_name;
    private TextView tv_web_address;
    private RatingBar rb_star_level;
    private TextView tv_closely_num;
    private TextView tv_psignat;
    private Button bt_delivery;
    private Button bt_sendmsg;
    private View v_line;
    private TagView gv_edage;
    private LinearLayout ll_company;

    /**
     * Created once in initData and shown while a delivery or follow request runs; only the request
     * callbacks dismiss it, because back presses and outside touches are blocked.
     */
    private ProgressDialog progressDialog;
    /**
     * True only when the screen was opened from "EnterprisePositionAdapter"; the right title text
     * then opens the editor, and setData leaves the title text and delivery button alone.
     */
    private boolean isEdit;
    /**
     * True when the poster's phone number equals the logged-in user's, which hides the more menu,
     * delivery and message buttons.
     */
    private boolean isMe = false;
    /**
     * Shown from initView and dismissed by both the success and failure callbacks of findJobs.
     */
    private LoadDialog loadingDialog;

    @Override
    protected void initView() {
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_position_detail);
        mContext = this;
        sv_view = (ScrollView) findViewById(R.id.sv_view);
        titleLayout7 = (TitleLayout7) findViewById(R.id.tl_title);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        iv_company_head_pic = (ImageView) findViewById(R.id.iv_company_head_pic);
        iv_company_pic = (ImageView) findViewById(R.id.iv_company_pic);
        iv_head_pic = (CircleImageView) findViewById(R.id.iv_head_pic);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_position_name = (TextView) findViewById(R.id.tv_position_name);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_region_name = (TextView) findViewById(R.id.tv_region_name);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_recruitment_num = (TextView) findViewById(R.id.tv_recruitment_num);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_work_type = (TextView) findViewById(R.id.tv_work_type);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        iv_label = (ImageView) findViewById(R.id.iv_label);
        tv_job_sex = (TextView) findViewById(R.id.tv_job_sex);
        tv_psignat = (TextView) findViewById(R.id.tv_psignat);
        tv_job_age = (TextView) findViewById(R.id.tv_job_age);
        tv_degree_name = (TextView) findViewById(R.id.tv_degree_name);
        tv_experience = (TextView) findViewById(R.id.tv_experience);
        tv_major_name = (TextView) findViewById(R.id.tv_major_name);
        tv_be_on_board = (TextView) findViewById(R.id.tv_be_on_board);
        tv_skills_required = (TextView) findViewById(R.id.tv_skills_required);
        tv_company_size = (TextView) findViewById(R.id.tv_company_size);
        tv_company_nature_name = (TextView) findViewById(R.id.tv_company_nature_name);
        tv_web_address = (TextView) findViewById(R.id.tv_web_address);
        tv_backTime = (TextView) findViewById(R.id.tv_backTime);
        tv_backSpeed = (TextView) findViewById(R.id.tv_backSpeed);
        rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
        tv_closely_num = (TextView) findViewById(R.id.tv_closely_num);
        gv_edage = (TagView) findViewById(R.id.gv_edage);
        bt_delivery = (Button) findViewById(R.id.bt_delivery);
        bt_sendmsg = (Button) findViewById(R.id.bt_sendmsg);
        v_line = findViewById(R.id.v_line);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);

        // setTextSize with a bare float uses scaled pixels, so these two badges are 10sp.
        tv_vip.setTextSize(10);
        tv_group_name.setTextSize(10);

        // The loading dialog covers the screen until the first findJobs reply; setData later makes
        // rl_content visible.
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...");

    }

    /**
     * Must run before deliveryResume or focus call show(); initData calls it before any click can
     * arrive.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so together with
                // setCanceledOnTouchOutside(false) the spinner cannot be closed while a request is
                // pending.
                if (keyCode == KeyEvent.KEYCODE_BACK) {  //屏蔽返回键
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // Registering here, before findJobs, lets reload events arrive for as long as the activity
        // lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Default right title text; setData replaces it from isClosely, and edit mode replaces it
        // with "编辑" just below.
        titleLayout7.setRightText(R.string.text_add_focus);
        fromActivity = getIntent().getStringExtra("fromActivity");
        jobListModel = (JobListModel) getIntent().getSerializableExtra("jobListModel");
        // The comparison is between longs, so getPhoneNo() must be non-null and
        // MyApp.getUserPhone() must parse as a number, or this line throws.
        if (jobListModel.getPhoneNo().longValue() == Long.parseLong(MyApp.getUserPhone()))
            isMe = true;

        // A viewer cannot report, apply to or message their own posting, so those controls are
        // hidden.
        if (isMe) {
            titleLayout7.findViewById(R.id.iv_more).setVisibility(View.GONE);
            bt_delivery.setVisibility(View.GONE);
            bt_sendmsg.setVisibility(View.GONE);
        }
        // isEdit is set here, before findJobs starts, so setData already sees it on the first load
        // and keeps the "编辑" label.
        if (fromActivity != null && fromActivity.equals("EnterprisePositionAdapter")) {
            isEdit = true;
            titleLayout7.setRightText("编辑");
            bt_delivery.setVisibility(View.GONE);
            bt_sendmsg.setVisibility(View.GONE);
        }
        initProgressDialog();
        findJobs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //Subscribe
    public void onEvent(EventBusReload eventBusReload) {
        // This EventBus package delivers events to subscriber methods named onEvent; each reload
        // event simply repeats the fetch and redraw.
        findJobs();
    }

    @Override
    protected void initListener() {
        // The activity is the click listener for both buttons and for the report row; processClick
        // switches on the view id.
        bt_delivery.setOnClickListener(this);
        bt_sendmsg.setOnClickListener(this);

        // In edit mode the right text opens the editor, but only once jobInfoModel has loaded;
        // otherwise it toggles the follow state through focus().
        titleLayout7.setOnRighTextClickListener(new TitleLayout7.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                if (isEdit) {
                    if (jobInfoModel == null) {
                        UIHelper.toast(mContext, "参数异常");
                    } else {
                        EditEnterprisePositionActivity.actionStart(mContext, jobInfoModel);
                    }
                } else {
                    focus();
                }
            }
        });
        // The popup is focusable, and the transparent background drawable lets a touch outside it
        // dismiss it; it drops down under the more icon when that icon is tapped.
        reportPop = new PopupWindow(View.inflate(mContext, R.layout.popwindow_report, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reportPop.getContentView().findViewById(R.id.rl_report).setOnClickListener(this);
        titleLayout7.setOnRighMoreClickListener(new TitleLayout7.OnRighMoreClickListener() {
            @Override
            public void onRightMoreClick(View rightMore) {
                reportPop.showAsDropDown(rightMore);
            }
        });
        // User type 2 is treated as an enterprise account, as the toast in processClick shows, and
        // such accounts get no delivery button or divider line.
        if (MyApp.getUserType() == 2) {
            v_line.setVisibility(View.GONE);
            bt_delivery.setVisibility(View.GONE);
        }
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.bt_delivery:  //投递 简历
                // The type check is repeated here, so an enterprise account that reaches the
                // button anyway gets a toast instead of a request.
                if (MyApp.getUserType() == 2) {
                    UIHelper.toast(mContext, "企业用户不能投递简历");
                } else {
                    deliveryResume();
                }
                break;
            case R.id.bt_sendmsg:
                // Without loaded details there is no nickname, phone or avatar for the chat, so
                // the tap does nothing.
                if (jobInfoModel != null) {
                    ChatActivity.actionStart(mContext, jobInfoModel.getNickName(), jobInfoModel.getPhoneNo() + "", jobInfoModel.getHeadPic(),
                            2, false);
                }
                break;
            case R.id.rl_report:
                // Reporting uses the list model's job code, so it works before the details load;
                // the popup is closed after the report screen starts.
                ReportActivity.actionStart(mContext, jobListModel.getJobsCode());
                reportPop.dismiss();
                break;
        }
    }

    /**
     * Posts the job code, the user's phone and deliverFlag 1, then on success marks the button as
     * delivered and notifies the poster with a system text.
     */
    private void deliveryResume() {
        progressDialog.show();
        Map<String, String> paramters = new HashMap();
        paramters.put("jobsCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        paramters.put("deliverFlag", String.valueOf(1));
        LogUtil.e(TAG, new Gson().toJson(paramters));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        httpUtil.sendRequest(RequestMethod.POST, "https://app.example/webapp/deliver/deliOrCollResumeInfo", paramters, new ObjectCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                UIHelper.toast(mContext, "投递成功");
                // The button is disabled so the same job cannot be submitted twice from this
                // screen.
                bt_delivery.setText("已投递");
                bt_delivery.setEnabled(false);
                // The notice to the poster is sent from onCallback and, separately, whenever this
                // call returns a non-null record.
                UserRecord userRecord = VitaeUtils.getDefUserRecordMsg(mContext, new VitaeUtils.OnQueryDefRecordCallback() {
                    @Override
                    public boolean onCallback(UserRecord record) {
                        // The recipient is the poster's phone number as a string, and the message
                        // text starts with the current user's nickname.
                        MsgUtils.sendNoticeMsg(jobListModel.getPhoneNo() + "", MyApp.getNick() + "向您投递了一份简历，请前往影子-->收到简历中查看!", "SYSTEXT", 1, null);
                        return true;
                    }
                });
                if (userRecord != null) {
                    MsgUtils.sendNoticeMsg(jobListModel.getPhoneNo() + "", MyApp.getNick() + "向您投递了一份简历，请前往影子-->收到简历中查看!", "SYSTEXT", 1, null);
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure the server's error text is shown and the button stays enabled, so the
                // user can retry.
                progressDialog.dismiss();
                UIHelper.toast(mContext, errorDesc);
            }
        });


    }

    /**
     * Checks run in order: user type 0 must first create a resume or enterprise profile, then the
     * details must be loaded; only then is the follow request sent.
     */
    private void focus() {
        if (MyApp.getUserType() == 0) {
            ToastUtil.showToast(mContext, "请先创建个人简历或企业档案！");
        } else if (jobInfoModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            progressDialog.show();
            Map<String, String> paramters = new HashMap();
            // This request uses the key "jobCode", while delivery and fetch use "jobsCode"; the
            // company code comes from the loaded details.
            paramters.put("jobCode", String.valueOf(jobListModel.getJobsCode()));
            paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
            paramters.put("msgType", String.valueOf(3));
            paramters.put("companyCode", String.valueOf(jobInfoModel.getCompanyCode()));
            HttpUtil httpUtil = HttpUtil.getInstance(mContext);
            LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
            httpUtil.sendRequest(RequestMethod.POST, "https://app.example/webapp/record/company/recordCommentInfo", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
            }.getType()) {
                @Override
                public void onSuccess(Status result) {
                    progressDialog.dismiss();
                    titleLayout7.getRightText().setEnabled(true);
                    // An empty reply or missing status only closes the spinner, leaving the label
                    // and count unchanged.
                    if (result == null || result.getStatus() == null) {
                        return;
                    }

                    // Other subscribers receive the job code, msgType 3 and the raw status, so
                    // they can update their own follow state for this job.
                    EventBusJob eventBusJob = new EventBusJob();
                    eventBusJob.jobCode = jobListModel.getJobsCode();
                    eventBusJob.msgType = 3;
                    eventBusJob.status = result;
                    EventBus.getDefault().post(eventBusJob);

                    // The count starts from the loaded value, or 0 when it is null; -1 would
                    // remain only if jobInfoModel were null, which focus() rules out.
                    int num = -1;
                    if (jobInfoModel != null) {
                        if (jobInfoModel.getCloselyNum() != null) {
                            num = jobInfoModel.getCloselyNum();
                        } else {
                            num = 0;
                        }
                    }
                    // Status 0 means the job is now followed: with a count of 7 the label becomes
                    // "已关注" and the count 8; any other status gives "关注" and 6. A null count
                    // starts at 0, giving 1 or -1.
                    if (result.getStatus().intValue() == 0) {
                        titleLayout7.setRightText("已关注");
                        num++;

                    } else {
                        num--;
                        titleLayout7.setRightText("关注");
                    }
                    if (jobInfoModel != null) {
                        jobInfoModel.setCloselyNum(num);
                        tv_closely_num.setText("" + num);
                    }

                }

                @Override
                public void onFailure(String errorDesc) {
                    progressDialog.dismiss();
                    UIHelper.toast(mContext, "请稍候重试");
                }
            });
        }

    }

    /**
     * Runs from initData and on each reload event; every request sends the job code and the
     * logged-in phone number.
     */
    private void findJobs() {
        Map<String, String> paramters = new HashMap();
        paramters.put("jobsCode", String.valueOf(jobListModel.getJobsCode()));
        paramters.put("phoneNo", String.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        LogUtil.e(TAG, new GsonBuilder().create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "https://app.example/webapp/jobs/findJobMarketInfo", paramters, new ObjectCallback<JobInfoModel>(new TypeToken<JobInfoModel>() {
        }.getType()) {
            @Override
            public void onSuccess(JobInfoModel result) {
                // A null result keeps the previous data, and on the first load the content stays
                // hidden while the dialog still closes.
                if (result != null) {
                    jobInfoModel = result;
                    setData();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String errorDesc) {
                // On failure only a toast appears; nothing is retried until a reload event
                // arrives.
                ToastUtil.showToast(mContext, "加载职位数据失败");
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Precondition: jobInfoModel is non-null. Most fields are set only when non-empty, so an empty
     * value keeps whatever the layout or an earlier call put there.
     */
    private void setData() {
        if (!StringUtil.isEmpty(jobInfoModel.getJobTitle())) {
            tv_position_name.setText(jobInfoModel.getJobTitle());
            titleLayout7.setTitle(jobInfoModel.getJobTitle());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getSalary())) {
            tv_salary.setText(jobInfoModel.getSalary());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getRegionName())) {
            tv_region_name.setText(jobInfoModel.getRegionName());
        }

        // Text, text colour and background of the group badge all come from the same groupsNo
        // through ParseGroupId.
        tv_group_name.setText(ParseGroupId.parserGroupName(jobInfoModel.getGroupsNo()));
        tv_group_name.setTextColor(ParseGroupId.parserTextColor(jobInfoModel.getGroupsNo()));
        tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(jobInfoModel.getGroupsNo()));

        // Codes 101001 to 101004 map to string resources text_group_name_0 to _3 in order; null or
        // any other code falls back to text_group_name_0.
        if (jobInfoModel.getWorkType() != null) {
            int workType = jobInfoModel.getWorkType();
            switch (workType) {
                case 101001:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_0));
                    break;
                case 101002:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_1));
                    break;
                case 101003:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_2));
                    break;
                case 101004:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_3));
                    break;
                default:
                    tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_0));
                    break;
            }
        } else {
            tv_work_type.setText(mContext.getResources().getString(R.string.text_group_name_0));
        }

        // A missing recruitment count is shown as 0 rather than left blank.
        if (jobInfoModel.getRecruitmentNum() != null) {
            tv_recruitment_num.setText(String.valueOf(jobInfoModel.getRecruitmentNum().intValue()));
        } else {
            tv_recruitment_num.setText(String.valueOf(0));
        }

        if (!StringUtil.isEmpty(jobInfoModel.getIndustryName())) {
            tv_industry.setText(jobInfoModel.getIndustryName());
        }
        // The signature line takes no space when empty, because it is set to GONE rather than left
        // blank.
        if (!StringUtil.isEmpty(jobInfoModel.getPsignat())) {
            tv_psignat.setText(jobInfoModel.getPsignat());
            tv_psignat.setVisibility(View.VISIBLE);
        } else {
            tv_psignat.setVisibility(View.GONE);
        }
        //企业Logo
        if (!StringUtil.isEmpty(jobInfoModel.getCompanyHeadPic())) {
            // Picture fields can hold several URLs joined by ';', and only the first is shown:
            // "a.jpg;b.jpg" displays "a.jpg". The company picture below uses the same first URL.
            ImageLoader.getInstance().displayImage(jobInfoModel.getCompanyHeadPic().split(";")[0], iv_company_head_pic);
        } else {
            iv_company_head_pic.setImageResource(R.drawable.occupy_rectangle);
        }
        // These listeners are replaced on every setData call and read jobInfoModel when tapped, so
        // after a reload they follow the newest company code.
        iv_company_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseArchivesActivity.actionStart(mContext, jobInfoModel.getCompanyCode() + "");
            }
        });
        iv_company_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseArchivesActivity.actionStart(mContext, jobInfoModel.getCompanyCode() + "");
            }
        });
        //是否Vip
        if (jobInfoModel.getIsVip() != null) {
            // A VIP flag of 0, or none at all, hides the badge; any other value shows it on a blue
            // background.
            int vipFlag = jobInfoModel.getIsVip();
            if (vipFlag == 0) {
                tv_vip.setVisibility(View.GONE);
                tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
            } else {
                tv_vip.setVisibility(View.VISIBLE);
                tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
            }
        } else {
            tv_vip.setVisibility(View.GONE);
            tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
        }
        //企业图片
        if (!StringUtil.isEmpty(jobInfoModel.getCompanyHeadPic())) {
            // The large company picture shows the same first image as the logo, falling back to
            // the same placeholder.
            ImageLoader.getInstance().displayImage(jobInfoModel.getCompanyHeadPic().split(";")[0], iv_company_pic);
        } else {
            iv_company_pic.setImageResource(R.drawable.occupy_rectangle);
        }
        //用户头像
        if (!StringUtil.isEmpty(jobInfoModel.getHeadPic())) {
            ImageLoader.getInstance().displayImage(jobInfoModel.getHeadPic().split(";")[0], iv_head_pic);
        } else {
            iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }
        // Tapping the avatar opens the poster's profile using the phone number from the loaded
        // details.
        iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUserInfoActivity.actionStart(mContext, jobInfoModel.getPhoneNo());
            }
        });
        if (jobInfoModel.getSex() != null) {
            int sex = jobInfoModel.getSex();
            // Only 0 and 1 change the nickname colour and sex icon; any other value leaves the
            // layout defaults.
            switch (sex) {
                case 0: //男
                    tv_nick_name.setTextColor(Color.parseColor("#008BE8"));
                    iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1: //女
                    tv_nick_name.setTextColor(Color.parseColor("#FF3398"));
                    iv_sex.setImageResource(R.drawable.ic_female);
                    break;
            }
        }

        ll_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseArchivesActivity.actionStart(mContext, jobInfoModel.getCompanyCode() + "");
            }
        });

        if (!StringUtil.isEmpty(jobInfoModel.getNickName())) {
            tv_nick_name.setText(jobInfoModel.getNickName());
        }
        //企业行业图标
        if (jobInfoModel.getIndustryName() != null) {
            // The icon is found by resource name "i_" plus the list model's industry id, so id 12
            // looks up drawable i_12; getIdentifier returns 0 when no such drawable exists, and
            // the icon is then hidden.
            int i_id = mContext.getResources().getIdentifier("i_" + jobListModel.getIndustryId(), "drawable", mContext.getPackageName());
            if (i_id == 0) {
                iv_label.setVisibility(View.GONE);
            } else {
                iv_label.setVisibility(View.VISIBLE);
                iv_label.setImageResource(i_id);
            }
        } else {
            iv_label.setVisibility(View.GONE);
        }
        // These two fields are checked only for null, so an empty string is shown as empty text.
        if (jobInfoModel.getBackTime() != null) {
            tv_backTime.setText(jobInfoModel.getBackTime());
        }
        if (jobInfoModel.getBackSpeed() != null) {
            tv_backSpeed.setText(jobInfoModel.getBackSpeed());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getCompanyName())) {
            tv_company_name.setText(jobInfoModel.getCompanyName());
        }
        if (jobInfoModel.getJobSex() != null) {
            int jobSex = jobInfoModel.getJobSex();
            // 0 and 1 pick the male and female strings and any other value shows text_not_limit; a
            // null value leaves the text untouched.
            switch (jobSex) {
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
        if (!StringUtil.isEmpty(jobInfoModel.getJobAge())) {
            tv_job_age.setText(jobInfoModel.getJobAge());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getDegreeName())) {
            tv_degree_name.setText(jobInfoModel.getDegreeName());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getExperience())) {
            tv_experience.setText(jobInfoModel.getExperience());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getMajorName())) {
            tv_major_name.setText(jobInfoModel.getMajorName());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getBeonboardName())) {
            tv_be_on_board.setText(jobInfoModel.getBeonboardName());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getSkillsRequired())) {
            tv_skills_required.setText(jobInfoModel.getSkillsRequired());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getCompanySize())) {
            tv_company_size.setText(jobInfoModel.getCompanySize());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getCompanySize())) {
            tv_company_size.setText(jobInfoModel.getCompanySize());
        }
        // Clearing first keeps a reload from adding the same tags again.
        gv_edage.removeAllTags();
        if (!StringUtil.isEmpty(jobInfoModel.getEdge())) {
            // Each ';'-separated piece becomes one tag with white fill and blue text and border,
            // and it cannot be deleted. For example, "a;b" adds two tags. Earlier tags are
            // cleared first.
            String[] edages = jobInfoModel.getEdge().split(";");
            for (String edage : edages) {
                Tag tag = new Tag(edage, "#ffffff");
                tag.isDeletable = false;
                tag.deleteIndicatorColor = Color.parseColor("#008BE6");
                tag.tagTextColor = Color.parseColor("#008BE6");
                tag.radius = 5f;
                tag.layoutBorderSize = 0.5f;
                tag.layoutBorderColor = Color.parseColor("#008BE6");
                gv_edage.addTag(tag);
            }
        }
        if (!StringUtil.isEmpty(jobInfoModel.getCompanyNatureName())) {
            tv_company_nature_name.setText(jobInfoModel.getCompanyNatureName());
        }
        if (!StringUtil.isEmpty(jobInfoModel.getWebAddress())) {
            tv_web_address.setText(jobInfoModel.getWebAddress());
        }
        if (jobInfoModel.getStarLevel() != null) {
            // intValue drops any fraction before the rating is set, so 3.7 would show as 3.0; a
            // null level sets 0.
            float starLevel = jobInfoModel.getStarLevel().intValue();
            rb_star_level.setRating(starLevel);
        } else {
            rb_star_level.setRating(0);
        }
        // The rating is still stored on the bar, but the bar is hidden whatever its value.
        rb_star_level.setVisibility(View.GONE);
        if (jobInfoModel.getCloselyNum() != null) {
            tv_closely_num.setText(String.valueOf(jobInfoModel.getCloselyNum().intValue()));
        }
        // In edit mode the title keeps "编辑" and the delivery button keeps the state initData gave
        // it.
        if (!isEdit) {
            if (jobInfoModel.getIsClosely() != null) {
                // isClosely 0 shows "关注" and any other value "已关注"; null keeps the label set in
                // initData.
                if (jobInfoModel.getIsClosely().intValue() == 0) {
                    titleLayout7.setRightText("关注");
                } else {
                    titleLayout7.setRightText("已关注");
                }
            }
            if (jobInfoModel.getIsOverTime() != null) {
                // isOverTime 0 keeps the button labelled "投递"; any other value marks it delivered
                // and disables it. Nothing here enables it again, so a reload cannot re-enable it.
                if (jobInfoModel.getIsOverTime().intValue() == 0) {
                    bt_delivery.setText("投递");
                } else {
                    bt_delivery.setText("已投递");
                    bt_delivery.setEnabled(false);
                }
            }
        }

        // The content appears only after the first successful fill and is scrolled back to the top
        // on every fill.
        rl_content.setVisibility(View.VISIBLE);
        sv_view.smoothScrollTo(0, 0);
    }


    /**
     * The model travels as a Serializable extra, read back with getSerializableExtra;
     * from_Activity may be null, and only "EnterprisePositionAdapter" opens the screen in edit
     * mode.
     */
    public static void actionStart(Context context, JobListModel jobListModel, String from_Activity) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        intent.putExtra("jobListModel", jobListModel);
        intent.putExtra("fromActivity", from_Activity);
        context.startActivity(intent);
    }
}
