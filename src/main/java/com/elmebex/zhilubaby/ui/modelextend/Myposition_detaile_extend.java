/*
 * Builds the detail screen for one job posting, which arrives in the launching intent under
 * "tbJob", and fills it from that job, its enterprise and several HTTP POST queries whose
 * callbacks fill in the remaining views. init runs first and registers for the "SHAREOK"
 * broadcast. initActivity then injects the views, reads the job and starts the queries for the
 * viewer's relation to the job, the comments, the publisher and the reply rate. The follow and
 * favorite buttons stay disabled until the job query answers. The fields tbJob, tbEnterprise and
 * tbUserInfo are shared by initActivity, the click handlers and the asynchronous callbacks, and
 * onDestroy undoes the EventBus and broadcast registrations made at start.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MyTagAdapter;
import com.elmebex.zhilubaby.adapter.TbInteractionAdapter;
import com.elmebex.zhilubaby.entity.OperationEntity;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.activity.CompanyArchivesActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.ui.view.SharePopupWindow;
import com.elmebex.zhilubaby.ui.view.TopRelayLayout;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.NoScrollListView;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的职位详情
 */
public class Myposition_detaile_extend extends AbstractModelExtend implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver {

    /**
     * Reply-rate labels, written only by findFeedBackSpeed's success callback.
     */
    @GetView(R.id.backSpeed)
    TextView tv_backSpeed;
    @GetView(R.id.backTime)
    TextView tv_backTime;

    /**
     * Chat button, made visible in initActivity only when the viewer is not the enterprise's user.
     */
    @GetView(R.id.bt_sendmsg)
    Button bt_sendmsg;
    @GetView(R.id.bt_postresume)
    Button bt_postresume;
    /**
     * Favorite button, disabled in initActivity until findJob succeeds; its label is then set by
     * findJob and by collectJob.
     */
    @GetView(R.id.bt_storeresume)
    Button bt_storeresume;

    @GetView(R.id.epName)
    TextView epName;
    @GetView(R.id.epScaleName)
    TextView epScaleName;
    @GetView(R.id.epNatureName)
    TextView epNatureName;
    @GetView(R.id.webAddress)
    TextView webAddress;
    /**
     * Heat area that receives every interaction returned by findInteraction and reports top,
     * relay, comment-count and nickname clicks through listeners set in initActivity.
     */
    @GetView(R.id.topRelayLayout)//热度排列布局
            TopRelayLayout topRelayLayout;
    @GetView(R.id.look_More)
    LinearLayout lookmore;
    //======================评论======================
    @GetView(R.id.inputtext_comment)
    TextView inputtext_comment;
    @GetView(R.id.send_comment)
    TextView send_comment;
    @GetView(R.id.comment)
    LinearLayout comment;
    /**
     * Shown by findInteraction only when at least one comment-type interaction exists.
     */
    @GetView(R.id.lookMore)
    TextView lookMore;
    /**
     * Shows at most the first three comment-type interactions; the full list opens through
     * lookMore.
     */
    @GetView(R.id.listView)
    NoScrollListView listView;

    /**
     * Follow button, disabled until findJob succeeds; findJob and focus both set its label from
     * the server's answer.
     */
    @GetView(R.id.focus_btn)
    Button focus_btn;
    /**
     * Edit label placed in the top bar's right layout; model_text() acts only while it reads "编辑",
     * which initActivity sets for the job owner alone.
     */
    @GetView(R.id.model_text)
    TextView model_text;
    @GetView(R.id.jobsName)
    TextView jobsName;
    @GetView(R.id.salaryName)
    TextView salaryName;
    @GetView(R.id.workingPositionName)
    TextView workingPositionName;
    @GetView(R.id.recruitNum)
    TextView recruitNum;
    @GetView(R.id.workTypeName)
    TextView workTypeName;
    @GetView(R.id.industryName)
    TextView industryName;
    @GetView(R.id.closelyNum)
    TextView closelyNum;
    @GetView(R.id.skillsRequired)
    TextView skillsRequired;
    @GetView(R.id.sexName)
    TextView sexName;
    @GetView(R.id.ageName)
    TextView ageName;
    @GetView(R.id.degreeName)
    TextView degreeName;
    @GetView(R.id.workYearsName)
    TextView workYearsName;
    @GetView(R.id.specialtyName)
    TextView specialtyName;
    @GetView(R.id.arrivalTimeName)
    TextView arrivalTimeName;
    @GetView(R.id.industry)//info 行业标签
            ImageView industry;
    @GetView(R.id.closelyNum_company)
    TextView closelyNum_company;
    @GetView(R.id.tagFlowLayout)//信息 标签
            TagFlowLayout tagFlowLayout;

    @GetView(R.id.iv_head_pic)
    MyImageView head_pic;
    @GetView(R.id.iv_company_head_pic)
    MyImageView company_head_pic;
    @GetView(R.id.signat)
    TextView jobDeclaration;

    @GetView(R.id.iv_company_pic)
    MyImageView company_pic;

    /**
     * Replaced with a new popup on every relay click.
     */
    private SharePopupWindow sharePopupWindow;

    @GetView(R.id.labelUser)
    LabelUser labelUser;

    /**
     * Job read from the intent; findJob parses its answer into a local variable, so this field
     * keeps the intent's job for the whole screen.
     */
    private TbJob tbJob;
    /**
     * Publisher of the job, null until findPublish succeeds; clickSendmsg checks for that null.
     */
    private TbUserInfo tbUserInfo;
    /**
     * Enterprise of tbJob, assigned in initActivity before the queries that read its user id.
     */
    private TbEnterprise tbEnterprise;
    /**
     * Broadcast helper registered in init and unregistered in onDestroy.
     */
    private BroadCastUtils _BroadCastUtil;
    private MyTopBarView mTopBarView;

    /**
     * Registers this extend for the "SHAREOK" action, so onReceive refreshes the interactions
     * after a share; onDestroy releases the receiver.
     */
    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        super.init(context, modelBaseView);
        _BroadCastUtil = BroadCastUtils.getInstance(mContext).register("SHAREOK").setOnBroadcastReceiver(this);
    }

    /**
     * Sets up the top bar, view injection and event subscription, then reads the job, starts the
     * four queries and fills the static job and enterprise views. Button visibility follows from
     * the viewer's user type, the job's publish code, ownership and the intent flag, applied in
     * that order.
     */
    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        // The top bar's right side is inflated from the model_text layout, which supplies the edit
        // label.
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Subscribes to EventBus so onEvent receives job actions; the matching unregister is in
        // onDestroy.
        EventBus.getInstance().register(this);
        // Injection must come before any view access: until initView runs, every @GetView field is
        // null, and initClick binds the @OnClick methods below.
        Inject.init(this).initView().initTagView(mModelBaseView).initClick();
        tbJob = (TbJob) mIntent.getSerializableExtra("tbJob");

        // Without a job or an enterprise, nothing further is set up: the queries and view filling
        // below dereference both.
        if (tbJob == null || tbJob.getEnterprise() == null) {
            return;
        }
        //默认关注和收藏置灰 查出来后才可点
        focus_btn.setEnabled(false);
        bt_storeresume.setEnabled(false);

        // findJob reads only tbJob, while findPublish and findFeedBackSpeed read tbEnterprise, so
        // tbEnterprise must be assigned before those two run.
        findJob();
        tbEnterprise = tbJob.getEnterprise();
        //查询评论及相关回复信息
        findInteraction();
        //查询发布人
        findPublish();
        //查询反馈率
        findFeedBackSpeed();

        // Each row is a gray label, two tabs and the value; htmlEncode escapes the value before
        // Html.fromHtml parses it, and String.valueOf turns a null value into the text "null".
        jobsName.setText(Html.fromHtml("<font color='#9c9c9c'>职位名称</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getJobsName()))));
        salaryName.setText(Html.fromHtml("<font color='#9c9c9c'>职位薪资</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getSalaryName()))));
        workingPositionName.setText(Html.fromHtml("<font color='#9c9c9c'>工作地点</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getWorkingPositionName()))));
        recruitNum.setText(Html.fromHtml("<font color='#9c9c9c'>招聘人数</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getRecruitNum()))));
        industryName.setText(Html.fromHtml("<font color='#9c9c9c'>行业类别</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getIndustryName()))));
        workTypeName.setText(Html.fromHtml("<font color='#9c9c9c'>工作方式</font>\t\t" + TextUtils.htmlEncode(String.valueOf(tbJob.getWorkTypeName()))));
        // Only the first ';'-separated picture is used, e.g. "a.jpg;b.jpg" loads "a.jpg". With no
        // picture the view keeps its layout visibility.
        if (BaseUtils.isNotEmpty(tbEnterprise.getHeadPic())) {
            company_head_pic.setVisibility(View.VISIBLE);
            String headPic = tbEnterprise.getHeadPic().split(";")[0];
            ImgLoadUtils.setImage(company_head_pic, headPic,
                    R.drawable.default_position,
                    R.drawable.default_position);
        }
        // A null follower count is shown as zero followers.
        if (tbEnterprise.getCloselyNum() != null) {
            closelyNum_company.setText(tbEnterprise.getCloselyNum() + "人关注");
        } else {
            closelyNum_company.setText("0人关注");
        }
        sexName.setText(tbJob.getSexName() == null ? "" : tbJob.getSexName());
        ageName.setText(tbJob.getAgeName() == null ? "" : tbJob.getAgeName());
        degreeName.setText(tbJob.getDegreeName() == null ? "" : tbJob.getDegreeName());
        workYearsName.setText(tbJob.getWorkYearsName() == null ? "" : tbJob.getWorkYearsName());
        specialtyName.setText(tbJob.getSpecialtyName() == null ? "" : tbJob.getSpecialtyName());
        arrivalTimeName.setText(tbJob.getArrivalTimeName() == null ? "" : tbJob.getArrivalTimeName());
        skillsRequired.setText(tbJob.getSkillsRequired() == null ? "" : tbJob.getSkillsRequired());

        // Tags come from the ';'-separated edge string, e.g. "Java;SQL" gives two blue tags; an
        // empty string hides the tag layout.
        if (BaseUtils.isNotEmpty(tbJob.getEdge())) {//标签
            tagFlowLayout.setVisibility(View.VISIBLE);
            String[] skills = tbJob.getEdge().split(";");
            MyTagAdapter adapter = new MyTagAdapter(skills, mContext);
            adapter.setTagColorBule(true);
            tagFlowLayout.setAdapter(adapter);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // The company picture uses the same first entry of the enterprise's head picture list as
        // the header image.
        if (BaseUtils.isNotEmpty(tbEnterprise.getHeadPic())) {//认证公司图片
            String headPic = tbEnterprise.getHeadPic().split(";")[0];
            ImgLoadUtils.setImage(company_pic, headPic,
                    R.drawable.default_position,
                    R.drawable.default_position);
        }
        // The icon comes from BaseDataUtils by the job's industry value; with no industry the view
        // keeps its default image.
        if (tbJob.getIndustry() != null) {//行业图标
            industry.setImageResource(BaseDataUtils.getIndustryIcon(tbJob.getIndustry()));
        }
        epName.setText(tbEnterprise.getEpName() == null ? "" : tbEnterprise.getEpName());
        epScaleName.setText("规模：" + (tbEnterprise.getEpScaleName() == null ? "" : tbEnterprise.getEpScaleName()));
        epNatureName.setText("性质：" + (tbEnterprise.getEpNatureName() == null ? "" : tbEnterprise.getEpNatureName()));
        webAddress.setText("网址：" + (tbEnterprise.getWebAddress() == null ? "" : tbEnterprise.getWebAddress()));

        // Tapping a nickname in the heat area opens that interacting user's business page.
        topRelayLayout.setOnTextTagClickListener(new TopRelayLayout.OnTextTagClickListener() {
            @Override
            public void onNickNameClick(TbInteraction tbInteraction) {
                UserBusinessExtend.start(mContext, tbInteraction.getInteractUserId());
            }
        });

        topRelayLayout.setOnExtendClickListener(new TopRelayLayout.OnExtendClickListener() {
            @Override
            public void onTopClick(View v) {//置顶
                // onEvent below refreshes the top count and the interactions when a "job_top_add"
                // or "job_top_rem" event arrives.
                DataUtils.topPosition(tbJob);
            }

            @Override
            public void onRelayClick(View v) {//转发
                // A fresh popup is built per click; it carries the job and one extra share target
                // with value 0.
                sharePopupWindow = SharePopupWindow.newInstance(mContext);
                sharePopupWindow.setTbJob(tbJob);
                sharePopupWindow.addSharedVal(R.drawable.selector_share_zhilu_friend, "职路好友", 0);
                sharePopupWindow.show(v);
            }

            @Override
            public void onCommentNumExtendClick(View v) {//查看评论
                ActivityUtils.init(mContext, ListModelActivity.class)
                        .putIntent("FILENAMEMODE", R.raw.position_comment_listmodel)
                        .putIntent("tbJob", tbJob)
                        .putIntent("foreignId", String.valueOf(tbJob.getId()))
                        .start();
            }
        });
        mTopBarView.setTitle(tbJob.getJobsName());


        // For this user type code, the favorite and deliver buttons are hidden whatever the later
        // checks decide.
        if ("103302".equals(TbUserInfo.getUserTypeId())) {
            bt_storeresume.setVisibility(View.GONE);
            bt_postresume.setVisibility(View.GONE);
        }
        // A non-empty publish code other than "102501" hides the deliver button; an empty code
        // leaves it visible.
        if (BaseUtils.isNotEmpty(tbJob.getIsPublish())) {
            if (!"102501".equals(tbJob.getIsPublish())) {//非投递的职位
                bt_postresume.setVisibility(View.GONE);
            }
        }
        if (tbJob != null && tbJob.getEnterprise() != null) {
            Integer userInfoId = tbJob.getEnterprise().getUserInfoId();
            // The edit label and the top bar's right layout are shown only when the enterprise's
            // user id matches the viewer; a null id counts as not the owner.
            if (userInfoId == null || TbUserInfo.getUserId() != userInfoId) {
                model_text.setVisibility(View.GONE);
                mTopBarView.getRightLayout().setVisibility(View.GONE);
            } else {
                model_text.setText("编辑");
            }

            // The chat button is the reverse of the edit label: visible for everyone except the
            // enterprise's own user.
            if (tbJob.getEnterprise().getUserInfoId() == null || tbJob.getEnterprise().getUserInfoId() != TbUserInfo.getUserId()) {
                bt_sendmsg.setVisibility(View.VISIBLE);
            } else {
                bt_sendmsg.setVisibility(View.GONE);
            }
        } else {
            model_text.setVisibility(View.GONE);
        }


        // The "isShowPostResume" extra defaults to true; false hides the deliver button, and
        // because this runs last it overrides the checks above.
        if (!mIntent.getBooleanExtra("isShowPostResume", true)) {
            bt_postresume.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.model_text)
    public void model_text() {
        // Launches the edit model with the job as JSON and then closes this screen; for non-owners
        // the label is hidden and its text never becomes "编辑", so nothing happens.
        if ("编辑".equals(model_text.getText())) {
            ActivityUtils.init(mContext, ModelActivity.class)
                    .putIntent("TbJob", tbJob.toJSON())
                    .putIntent("FILENAMEMODE", R.raw.edit_position_model)
                    .start();
            finish();
        }
    }

    @OnClick(R.id.focus_btn)
    public void focus_click() {
        focus();//关注企业
    }

    /**
     * Opens the company archive with both the job and its enterprise.
     */
    @OnClick(R.id.enterprise)
    public void clickEnterprise() {
        ActivityUtils.init(mContext, CompanyArchivesActivity.class)
                .putIntent("tbJob", tbJob)
                .putIntent("tbEnterprise", tbJob.getEnterprise())
                .start();
    }

    //查看更多评论
    @OnClick(R.id.lookMore)
    public void clickLookMore() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.position_comment_listmodel)
                .putIntent("tbJob", tbJob)
                .putIntent("foreignId", String.valueOf(tbJob.getId()))
                .start();
    }

    public void clickFocuse() {

    }

    /**
     * Needs findPublish to have succeeded; the chat target is built from the publisher's id as a
     * string, name, head picture, last organization name and user type, as a single chat.
     */
    @OnClick(R.id.bt_sendmsg)
    public void clickSendmsg() {
        if (tbUserInfo == null) {
            showToast("获取发布人信息失败");
        } else {
            ChatMsg _ChatMsg = new ChatMsg(tbUserInfo.getId() + "", tbUserInfo.getUserName(),
                    tbUserInfo.getHeadPic(), tbUserInfo.getLastOrgName(), tbUserInfo.getUserType(), EMMessage.ChatType.Chat);
            IMUtils.startChat(mContext, _ChatMsg);
        }
    }

    /**
     * Opens the publisher's business page by the enterprise's user id.
     */
    @OnClick(R.id.publish_person)
    public void clickPublishPerson() {
        UserBusinessExtend.start(mContext, tbJob.getEnterprise().getUserInfoId());
    }

    /**
     * Delivery happens in two asynchronous steps: searchResume lists the viewer's resumes, and the
     * chosen one goes to delivery.
     */
    @OnClick(R.id.bt_postresume)
    public void bt_postresume() {//投递
        searchResume();//查询简历集合，用户选择投递的简历
    }

    @OnClick(R.id.bt_storeresume)
    public void bt_storeresume() {//收藏
        collectJob();
    }

    /**
     * Opens the same publisher page as clickPublishPerson.
     */
    @OnClick(R.id.publish_person)
    public void publish_person_click() {
        UserBusinessExtend.start(mContext, tbJob.getEnterprise().getUserInfoId());
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    /**
     * 查询职位评论信息或职位置顶信息
     */
    private void findInteraction() {
        JSONObject param = new JSONObject();
        param.put("foreignId", tbJob.getId());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/searchInter").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                List<TbInteraction> tbInteractions = JSON.parseArray(msg, TbInteraction.class);
                if (tbInteractions == null || tbInteractions.isEmpty()) {
                    return;
                }
                //显示 置顶 转发 评论
                topRelayLayout.setExtendLayout(View.VISIBLE);
                //顶部 热度
                topRelayLayout.setInteracations(tbInteractions);

                List<TbInteraction> mInteractions = new ArrayList<>();
                for (TbInteraction t : tbInteractions) {
                    // Only interactions whose comment type is one of these two codes enter the
                    // bottom list.
                    if (t.getCommentType().equals("102803") || t.getCommentType().equals("102807")) {//属于评论
                        mInteractions.add(t);
                    }
                }

                //底部评论
                if (!mInteractions.isEmpty()) {
                    lookMore.setVisibility(View.VISIBLE);
                    // At most three comments are shown, e.g. five comments leave the first three
                    // in the list, and lookMore opens the rest.
                    if (mInteractions.size() > 3) {
                        mInteractions = mInteractions.subList(0, 3);
                    }
                    listView.setVisibility(View.VISIBLE);
                    TbInteractionAdapter interactionAdapter = new TbInteractionAdapter(mContext, mInteractions);
                    listView.setAdapter(interactionAdapter);
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                BaseUtils.showToast("查询评论消息失败" + msg);
            }
        });
    }

    /**
     * Releases the EventBus subscription and the broadcast receiver taken in initActivity and init
     * before the base cleanup.
     */
    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        if (_BroadCastUtil != null) {
            _BroadCastUtil.unregisterReceiver();
        }
        return super.onDestroy();
    }

    /**
     * The tbJob parameter is the event's job and shadows the field: its top count updates the heat
     * area, and the interactions are then queried again. Other actions are ignored.
     */
    public void onEvent(String action, TbJob tbJob) {

        //通过接口 操作职位置顶
        if (action.equals("job_top_add") || action.equals("job_top_rem")) {

            topRelayLayout.setTopNum(tbJob.getTopNum());
            //重新查询评论及置顶信息
            findInteraction();

        }

    }

    /**
     * 投递简历
     *
     * @param resumeId
     */
    private void delivery(int resumeId) {

        final LoadDialog loadDialog = DialogUtils.showLoadingDialog(mContext, "正在投递简历...");
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        param.put("jobId", tbJob.getId());
        param.put("resumeId", resumeId);
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/deliverResume").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                loadDialog.dismiss();
                showToast("投递成功");
                //投递成功之后，要发送给企业一条接收简历的消息
                ChatMsgUtil.newInstance().sendCmdMsg(tbEnterprise.getUserInfoId() + "", "您收到了一份简历!", ChatMsgUtil.MsgType.RedPoint);
            }

            @Override
            public void onError(String funName, int code, String msg) {
                loadDialog.dismiss();
                showToast("投递失败" + msg);
            }
        });
    }


    /**
     * 查询简历列表，
     */
    private void searchResume() {

        final LoadDialog loadDialog = DialogUtils.showLoadingDialog(mContext, "正在查询简历...");
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        param.put("status", "102001");
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/resume/searchResume").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                loadDialog.dismiss();
                final List<TbResume> resumes = JSON.parseArray(msg, TbResume.class);

                if (resumes == null || resumes.isEmpty()) {
                    showToast("您还没有创建简历，请到管理创建简历");
                    return;
                }
                // Names are added in list order, so the tapped position indexes resumes directly,
                // e.g. tapping the second name delivers resumes.get(1).
                List<String> resumeNames = new ArrayList<>();
                for (TbResume _resume : resumes) {
                    resumeNames.add(_resume.getResumeName());
                }
                ListViewUtils.newInstance(resumeNames, "请选择要投递的简历", mContext).setOnListViewClick(new ListViewEvent() {
                    @Override
                    public void onItemClickEvent(int position, String item, ListView lv) {
                        TbResume tbResume = resumes.get(position);
                        delivery(tbResume.getId());
                    }

                    @Override
                    public void onItemLongClickEvent(int position, String item) {

                    }
                }).show();

            }

            @Override
            public void onError(String funName, int code, String msg) {
                loadDialog.dismiss();
                showToast("查询简历失败" + msg);
            }
        });
    }

    /**
     * 收藏职位
     */
    private void collectJob() {
        final LoadDialog loadDialog = DialogUtils.showLoadingDialog(mContext, "正在收藏...");
        JSONObject param = new JSONObject();
        param.put("interactUserId", TbUserInfo.getUserId());
        param.put("foreignId", tbJob.getId());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/enshInter").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                loadDialog.dismiss();
                JSONObject jsonObject = JSONObject.parseObject(msg);
                int code = jsonObject.getIntValue("code");
                if (code == 0) {
                    bt_storeresume.setText("取消收藏");
                } else {
                    bt_storeresume.setText("收藏");
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                loadDialog.dismiss();
                showToast("收藏失败" + msg);
            }
        });
    }

    /**
     * 查询职位发布人信息
     */
    private void findPublish() {
        JSONObject param = new JSONObject();

        param.put("id", tbEnterprise.getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/userInfo/searchSingleUser").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                tbUserInfo = JSON.parseObject(msg, TbUserInfo.class);
                if (BaseUtils.isNotEmpty(tbUserInfo.getHeadPic())) {
                    String headPic = tbUserInfo.getHeadPic().split(";")[0];
                    ImgLoadUtils.setImage(head_pic, headPic,
                            R.drawable.default_useravatar,
                            R.drawable.default_useravatar);
                }
                JSONObject userinfo = new JSONObject();
                userinfo.put("userName", tbUserInfo.getUserName());
                userinfo.put("sex", tbUserInfo.getSex());
                labelUser.setValue(userinfo);

                if (tbUserInfo.getCloselyNum() != null) {
                    closelyNum.setText(tbUserInfo.getCloselyNum() + "人关注");
                } else {
                    closelyNum.setText("0人关注");
                }
                if (BaseUtils.isNotEmpty(tbUserInfo.getSignat())) {
                    jobDeclaration.setText("职场宣言：" + tbUserInfo.getSignat());
                } else {
                    jobDeclaration.setText("职场宣言：无");
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                showToast("查询职位发布人信息失败" + msg);
            }
        });
    }

    /**
     * 查询公司反馈率
     */
    private void findFeedBackSpeed() {
        JSONObject param = new JSONObject();

        param.put("userInfoId", tbEnterprise.getUserInfoId());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/searchVelocity").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                JSONObject json = JSON.parseObject(msg);
                tv_backTime.setText("简历回复速率：" + json.getString("backTime"));
                tv_backSpeed.setText("简历回复率：" + json.getString("backSpeed"));

            }

            @Override
            public void onError(String funName, int code, String msg) {
                showToast("查询企业反馈率失败" + msg);
            }
        });


    }

    /**
     * Tapping this picture opens the company archive, the same as clickEnterprise.
     */
    @OnClick(R.id.head_pic)
    public void head_pic_click() {//点击企业图片
        clickEnterprise();
    }

    /**
     * Refuses to follow when the viewer is the enterprise's user. Otherwise it posts the
     * enterprise user as foreignId and the viewer as interactUserId, and an OperationEntity code
     * of 0 shows "已关注"; any other code shows "关注ta".
     */
    public void focus() {
        if (TbUserInfo.getUserId() == tbJob.getEnterprise().getUserInfoId()) {
            showToast("自己不可以关注自己!");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("foreignId", tbJob.getEnterprise().getUserInfoId());
        param.put("interactUserId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/userInfo/closInter").postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {
            @Override
            public void onSuccess(String funName, String msg, Object data) {
                OperationEntity operationEntity = JSON.parseObject(msg, OperationEntity.class);
                if (operationEntity.getCode() == 0) {
                    focus_btn.setText("已关注");
                } else {
                    focus_btn.setText("关注ta");
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                showToast("关注失败" + msg);
            }
        });
    }


    /**
     * 查询职位
     */
    private void findJob() {

        JSONObject param = new JSONObject();
        param.put("id", tbJob.getId());
        param.put("userInfoId", TbUserInfo.getUserId());


        HttpUtils.getInstance("http://203.0.113.10/uba.webapp/job/searchNexusSingleJob")
                .postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {

            @Override
            public void onSuccess(String funName, String msg, Object data) {
                TbJob tbJob = JSON.parseObject(msg, TbJob.class);
                bt_storeresume.setEnabled(true);
                focus_btn.setEnabled(true);
                if (tbJob.getIsClosely() != null) {
                    if (tbJob.getIsClosely()) {
                        focus_btn.setText("已关注");
                    } else {
                        focus_btn.setText("关注ta");
                    }
                } else {
                    focus_btn.setText("关注ta");
                }
                if (tbJob.getIsEnshrine() != null) {
                    if (tbJob.getIsEnshrine()) {
                        bt_storeresume.setText("取消收藏");
                    } else {
                        bt_storeresume.setText("收藏职位");
                    }
                } else {
                    bt_storeresume.setText("收藏职位");
                }
            }

            @Override
            public void onError(String funName, int code, String msg) {
                showToast("查询职位失败" + msg);
            }

        });
    }

    /**
     * A "SHAREOK" broadcast re-runs findInteraction so the heat area and comments reflect the
     * share.
     */
    @Override
    public void onReceive(Context context, Intent intent, String action) {
        if ("SHAREOK".equals(action)) {
            findInteraction();
        }
    }
}
