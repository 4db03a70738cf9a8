/*
 * Drives the "管理" page built from a model layout. init adds a top bar, injects the annotated views
 * and click handlers, fills them from the stored TbUserInfo, and then switches rows between a
 * personal and a company layout by user type. Taps open list or model activities, each given a raw
 * layout file and user ids as intent extras. Changes come back as EventBus events, as broadcasts,
 * and as HttpUtils callbacks keyed by request URL. The type stored by setting_userType is read
 * again in onResume to pick which row gets the red tip, and onDestroy drops the registrations made
 * in init.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.dao.CompanyDao;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.ui.activity.CompanyArchivesActivity;
import com.elmebex.zhilubaby.ui.activity.CompanyAuthActivity;
import com.elmebex.zhilubaby.ui.activity.TeamArchiveActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.CaptureMsg;
import com.pelroria.commonlibrary.entity.DictiTable;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Image_TextView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelImageText;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

public class ShaDowExtend extends AbstractModelExtend implements OnTopBarListener, OnHttpListener, BroadCastUtils.OnBroadcastReceiver {

    /**
     * Preference key under which the user's JSON is read and written back in onEvent(String); it
     * is also the type tag in the QR code payload.
     */
    public static final String KEY = "USERINFO";
    private TbUserInfo _UserInfo;
    private MyTopBarView mTopBarView;
    private HttpUtils _HttpUtils;
    private EventBus _EventBus;
    private BroadCastUtils _BroadCastUtils;
    @GetTag("fun_img")
    private ImageView _FunImg;
    @GetTag("headDefaultPic")
    MyImageView headDefaultPic;
    @GetTag("functionName")
    TextView mIndustryView;
    @GetView(R.id.current_state)
    LabelTextView current_state;
    @GetView(R.id.user_msg)
    LabelUser user_msg;
    @GetTag("myWork")
    Image_TextView work_Tv;
    //简历反馈
    @GetView(R.id.resume_feedback)
    LabelImageText resumeFeedback;
    //人员管理（企业）
    @GetTag("resume_manage_company1")
    LinearLayout resume_manage_company1;
    //收到简历和存储简历（企业）
    @GetTag("resume_manage_company2")
    LinearLayout resume_manage_company2;
    //人员管理（个人）
    @GetTag("resume_manage_person")
    LinearLayout resume_manage_person;
    //我的简历
    @GetTag("myResume")
    Image_TextView myResume;
    //我的收藏
    @GetTag("store")
    Image_TextView store;
    //人才匹配
    @GetTag("baby_match")
    Image_TextView baby_match;
    //会员
    @GetTag("center_vip")
    Image_TextView center_vip;
    //中间分割线
    @GetTag("line")
    View line;
    //中间分割线
    @GetTag("line1")
    View line1;
    //企业档案按钮
    @GetView(R.id.bt_company_profile)
    Button bt_company_profile;
    //收到简历按钮
    @GetView(R.id.receive_resume)
    LabelImageText receiveResume;
    //我的名片
    @GetView(R.id.ll_my_bussiness_card)
    LinearLayout ll_my_bussiness_card;
    //市场号
    @GetView(R.id.tv_market_no)
    TextView tv_market_no;
    //我的动态
    @GetTag("dynamic")
    Image_TextView myDynamic;
    @GetTag("privacySettings")
    Image_TextView privacySettings;
    /**
     * Body of the latest status update sent from onEvent(DictiTable, String); kept so that
     * onSuccess copies the new status into _UserInfo only after the server answers.
     */
    private JSONObject _Param;
    /**
     * Type code last passed to setting_userType; it stays null until init reaches that call.
     */
    private String userType;

    @Override
    public void init(Context context, ModelBaseView modelBaseView) {
        // An exception in this block is only printed, so the type-based layout and the hiding
        // after the block still run even if setup stopped partway.
        try {
            super.init(context, modelBaseView);
            _UserInfo = TbUserInfo.getUserInfo();
            //TopBar View
            mTopBarView = new MyTopBarView(mContext);
            mTopBarView.init(MyTopBarView.TopBarStyle.hideLeft, "管理");
            mTopBarView.setRightIcon(R.drawable.icon_mrcode);
            // Index 0 puts the top bar above the model content already in the view.
            mModelBaseView.addView(mTopBarView, 0);
            //注入View基本操作
            Inject.init(this).initView().initClick().initTagClick(modelBaseView).initTagView(modelBaseView);
            //注入TopBar点击事件
            mTopBarView.setOnTopbarListener(this);
            //打开我的职位列表
            work_Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.init(mContext, ListModelActivity.class)
                            .putIntent("FILENAMEMODE", R.raw.myposition_listmodel)
                            .putIntent("userId", String.valueOf(_UserInfo.getId()))
                            .start();
                }
            });
            //更据Tag注入数据
            ViewUtils.inJectViewByTag(_UserInfo, mModelBaseView);

            // With no head picture set, the avatar falls back to the bundled default image.
            if (!BaseUtils.isNotEmpty(_UserInfo.getHeadDefaultPic()))
                headDefaultPic.setImageResource(R.drawable.default_useravatar);
            user_msg.setValue(JSON.parseObject(_UserInfo.toJSON()));
            tv_market_no.setText("职路号:"+_UserInfo.getMarketNo());
            // The drawable is looked up by a name built from the industry; for example, industry
            // 12 gives the name "i_12".
            int drawId = Utils.getDrawId("i_" + _UserInfo.getIndustry());
            _FunImg.setBackgroundResource(drawId);
            // All four actions arrive in onReceive, and the registration is undone in onDestroy.
            _BroadCastUtils = BroadCastUtils.getInstance(mContext).register("USERMSGUPDATA"
                            , "CANCELPUBJOBSTATUS", "PUBJOBSTATUS", "REDPOINT"
                    ).setOnBroadcastReceiver(this);
            _EventBus = EventBus.getInstance().register(this);

            // Replies to the status update and the enterprise lookup come back through onSuccess
            // and onError, with the request URL as funName.
            _HttpUtils = HttpUtils.getInstance().setOnHttpListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        //设置用户类型（个人？企业？）
        setting_userType(TbUserInfo.getUserTypeId());

        //会员 人才匹配（暂时隐藏）
        baby_match.setVisibility(View.GONE);
        center_vip.setVisibility(View.GONE);

    }

    //设置用户类型（个人？企业？）
    private void setting_userType(String userType) {
        // kept for onResume, which shows the red tip by the user type
        this.userType = userType;
        // For 103301, the company rows, the job entry and line1 end hidden and the personal rows
        // are shown. For 103302, it is the reverse. Any other code leaves visibility as the layout
        // set it and only restyles the status row below.
        if(userType.equals("103301")){
            //企业数据隐藏
            resume_manage_company1.setVisibility(View.GONE);
            resume_manage_company2.setVisibility(View.GONE);
            work_Tv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            //个人数据显示
            String statusName = _UserInfo.getUserStatusName();
            resume_manage_person.setVisibility(View.VISIBLE);
            store.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            myResume.setVisibility(View.VISIBLE);
            // The same button is relabelled per type, and company_profile_click handles it the
            // same way under both labels.
            bt_company_profile.setText("我要招聘");
            current_state.setVisibility(View.VISIBLE);
            if (BaseUtils.isNotEmpty(statusName))
                current_state.setValue(statusName);
        }else if (userType.equals("103302")){
            //个人数据隐藏
            resume_manage_person.setVisibility(View.GONE);
            store.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            myResume.setVisibility(View.GONE);
            bt_company_profile.setText("企业档案");
            // For 103302, the status text view is handed to CompanyDao and the row is disabled;
            // onReceive later refreshes that view through CompanyDao as jobs are published or
            // cancelled.
            CompanyDao.setCurrentState(current_state.getTvvalue());
            current_state.setEnabled(false);
            //企业数据显示
            resume_manage_company1.setVisibility(View.VISIBLE);
            resume_manage_company2.setVisibility(View.VISIBLE);
            work_Tv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
        //设置相关控件的多选列表的位置
        current_state.setTextRight();
        current_state.getTvvalue().setTextSize(14);
    }

    @Override
    public boolean onLeftIconClick(View v) {
        // Returning false leaves the left-icon tap unhandled; the bar is built with hideLeft
        // anyway.
        return false;
    }

    @Override
    public void onRightIconClick(View v) {
        // The QR payload is the CaptureMsg JSON that pairs KEY with the current user id.
        CaptureMsg _CaptureMsg = new CaptureMsg(ShaDowExtend.KEY, String.valueOf(TbUserInfo.getUserId()));
        TwoDimCodeActivity.start(mContext, _CaptureMsg.toJSON());
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    @OnClick(R.id.current_state)
    public void current_state_click() {
        // Opens the dictionary selector for group "1013"; the pick comes back through
        // onEvent(DictiTable, String) with that same pid.
        ActivityUtils.init(mContext, ListModelActivity.class).putIntent("pid", "1013")
                .putIntent("FILENAMEMODE", R.raw.basedata_selector_listmodel)
                .start();
    }

    /**
     * Only picks from group "1013" are handled. The shown status changes at once, and the
     * dictionary code is parsed as an integer, so a non-numeric code throws NumberFormatException
     * before anything is posted. _UserInfo changes only later, in onSuccess.
     */
    public void onEvent(DictiTable _DictiTable, String pid) {
        if ("1013".equals(pid)) {
            current_state.setValue(_DictiTable.getName());
            _Param = new JSONObject();
            _Param.put("userStatus", Integer.valueOf(_DictiTable.getCode()));
            _Param.put("userStatusName", _DictiTable.getName());
            _Param.put("id", Integer.valueOf(TbUserInfo.getUserId()));
            _HttpUtils.setUrl("http://203.0.113.1/com.elmebex.uba.webapp/userInfo/updateUser").postJSON(_Param.toJSONString());
        }
    }

    @OnClick(R.id.bt_company_profile)
    public void company_profile_click() {
        // This extend is passed to getEnterprise. A non-null result opens the archives page in
        // edit mode with a new TbJob bound to the enterprise id; a null result opens nothing from
        // this method.
        TbEnterprise _TbEnterPrise = TbEnterprise.getEnterprise(mContext, this);
        if (_TbEnterPrise != null) {
            TbJob tbJob = new TbJob();
            tbJob.setEpId(_TbEnterPrise.getId());
            tbJob.setEnterprise(_TbEnterPrise);
            ActivityUtils.init(mContext, CompanyArchivesActivity.class)
                    .putIntent("isEdit", true).putIntent("tbEnterprise", _TbEnterPrise).putIntent("tbJob", tbJob).start();
        }
    }

    @OnClick(R.id.ll_my_bussiness_card)
    public void my_bussiness_card_click() {
        // The card page gets the whole user as JSON under JSONDATAMODEL, not just ids.
        ActivityUtils.init(mContext, ModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.my_business_card_model)
                .putIntent("JSONDATAMODEL", _UserInfo.toJSON())
                .start();
    }


    @OnClick(R.id.receive_resume)
    public void received_resume() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.receive_resume_listmodel)
                .putIntent("userId", String.valueOf(_UserInfo.getId()))
                .start();
        ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
        //取消小红点
        BroadCastUtils.getInstance().putIntent("isShow", false).sendBroadCast("REDPOINT");
    }
    @OnClick(R.id.store)
    public void store_resume() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.storageresume_listmodel)
                .putIntent("userId", String.valueOf(_UserInfo.getId()))
                .start();
    }
    @OnClick(R.id.interview_resume)
    public void interview_resume() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.interview_resume_listmodel)
                .putIntent("userId", String.valueOf(_UserInfo.getId()))
                .start();
    }
    @OnClick(R.id.manage_resume)
    public void manage_resume() {
        ActivityUtils.init(mContext, TeamArchiveActivity.class)
                .start();
    }

    @OnTagClick("dynamic")
    public void my_dynamic_click() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("page", "10")
                .putIntent("otherUserInfoId", _UserInfo.getId())
                .putIntent("userInfoId", _UserInfo.getId())
                .putIntent("FILENAMEMODE", R.raw.my_dynamic_listmodel)
                .start();
    }
    @OnTagClick("myResume")
    public void my_resume_click() {
        // Unlike the rows that use _UserInfo, the ids here come from the static
        // TbUserInfo.getUserId().
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("status", "102001")
                .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("FILENAMEMODE", R.raw.myresume_listmodel)
                .start();
    }
    @OnClick(R.id.posted_position)
    public void posted_position_click() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("FILENAMEMODE", R.raw.postedresume_listmodel)
                .start();
    }
    @OnClick(R.id.resume_feedback)
    public void resume_feedback_click() {
        // Opening feedback also broadcasts REDPOINT with isShow false; this class receives it in
        // onReceive and hides the tip.
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("FILENAMEMODE", R.raw.company_feedback_listmodel)
                .start();
        //取消小红点
        BroadCastUtils.getInstance().putIntent("isShow", false).sendBroadCast("REDPOINT");
    }

    @OnTagClick("match")
    public void match_click() {
        BaseUtils.showToast("暂未实现");
    }

    @OnTagClick("focus")
    public void focus_click() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("FILENAMEMODE", R.raw.myfocuse_listmodel)
                .start();
    }

    @OnTagClick("store")
    public void store_click() {
        ActivityUtils.init(mContext, ListModelActivity.class)
                .putIntent("userId", String.valueOf(TbUserInfo.getUserId()))
                .putIntent("FILENAMEMODE", R.raw.store_listmodel)
                .start();
    }

    @OnTagClick("settings")
    public void settings_click() {
        ActivityUtils.init(mContext, ModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.settings_model)
                .start();
    }
    @OnTagClick("privacySettings")
    public void privacySettings_click() {
        ActivityUtils.init(mContext, ModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.settings_privacy_model)
                .start();
    }

    @OnTagClick("vip")
    public void vip_click() {
        BaseUtils.showToast("暂未实现");

    }


    @Override
    public void onSuccess(String funName, String msg, Object data) {
        // funName is the request URL, so each branch matches one request. A non-null reply is cast
        // to TbEnterprise and opens the archives page with both the raw reply text and the parsed
        // object; a null reply opens company authentication instead.
        if ("http://203.0.113.1/com.elmebex.uba.webapp/enterprise/searchSingleEnter".equals(funName)) {
            if (data != null) {
                TbEnterprise _TbEnterPrise = (TbEnterprise) data;
                TbJob tbJob = new TbJob();
                tbJob.setEpId(_TbEnterPrise.getId());
                tbJob.setEnterprise(_TbEnterPrise);
                ActivityUtils.init(mContext, CompanyArchivesActivity.class)
                        .putIntent("fromto", 0)
                        .putIntent("TbEnterprise", msg)
                        .putIntent("tbEnterprise", _TbEnterPrise)
                        .putIntent("isEdit", true)
                        .putIntent("tbJob", tbJob)
                        .start();
                ((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
            } else {
                ActivityUtils.init(mContext, CompanyAuthActivity.class)
                        .putIntent("FILENAMEMODE", R.raw.company_auth_model)
                        .start();
            }
        } else if ("http://203.0.113.1/com.elmebex.uba.webapp/userInfo/updateUser".equals(funName)) {
            // With _Param null, only the toast shows. Otherwise the integer status is read back as
            // text, copied into _UserInfo, and saved through setUserInfo.
            showToast(msg);
            if (_Param != null) {
                _UserInfo.setUserStatus(_Param.getString("userStatus"));
                _UserInfo.setUserStatusName(_Param.getString("userStatusName"));
                _UserInfo.setUserInfo();
            }
        }
    }

    @Override
    public void onError(String funName, int code, String msg) {
        // Only failures of the enterprise lookup act, and not when msg is exactly "onError"; they
        // open company authentication, as a null reply does.
        if (!msg.equals("onError") && "http://203.0.113.1/com.elmebex.uba.webapp/enterprise/searchSingleEnter".equals(funName)) {
            ActivityUtils.init(mContext, CompanyAuthActivity.class)
                    .putIntent("FILENAMEMODE", R.raw.company_auth_model)
                    .start();
        }
    }

    @Override
    protected boolean onDestroy() {
        // The null checks cover an init that threw before these registrations were made.
        if (_EventBus != null)
            _EventBus.unregister(this);
        if (_BroadCastUtils != null)
            _BroadCastUtils.unregisterReceiver();
        return super.onDestroy();
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // The job counter stays at or above zero: 2 becomes 1, and 0 stays 0. Either way, the
        // status view is refreshed through CompanyDao.
        if ("CANCELPUBJOBSTATUS".equals(action)) {
            if (CompanyDao.jobSize == 0) {
                CompanyDao.setStateVal(current_state.getTvvalue());
            } else {
                CompanyDao.jobSize--;
                CompanyDao.setStateVal(current_state.getTvvalue());
            }
        } else if ("PUBJOBSTATUS".equals(action)) {
            CompanyDao.jobSize++;
            CompanyDao.setStateVal(current_state.getTvvalue());
        } else if ("REDPOINT".equals(action)) {
            // A REDPOINT broadcast without the extra counts as show. Type 103301 uses the feedback
            // row's tip, and any other type uses the received-resumes row. The type is read fresh
            // from TbUserInfo, not from the userType field.
            boolean isShow = intent.getBooleanExtra("isShow",true);
            String userType = TbUserInfo.getUserTypeId();

            if (isShow){
                //设置小红点显示
                if (userType.equals("103301")){
                    resumeFeedback.setVisTip(View.VISIBLE);
                }else {
                    receiveResume.setVisTip(View.VISIBLE);
                }
            }else {
                //设置小红点隐藏
                if (userType.equals("103301")){
                    resumeFeedback.setVisTip(View.INVISIBLE);
                }else {
                    receiveResume.setVisTip(View.INVISIBLE);
                }
            }

        } else {
            // Reached for USERMSGUPDATA, the remaining registered action. The user is reloaded and
            // the views filled in init are redrawn, except the market number text.
            _UserInfo = TbUserInfo.getUserInfo();
            //更据Tag注入数据
            ViewUtils.inJectViewByTag(_UserInfo, mModelBaseView);

            if (!BaseUtils.isNotEmpty(_UserInfo.getHeadDefaultPic()))
                headDefaultPic.setImageResource(R.drawable.default_useravatar);
            user_msg.setValue(JSON.parseObject(_UserInfo.toJSON()));
            int drawId = Utils.getDrawId("i_" + _UserInfo.getIndustry());
            _FunImg.setBackgroundResource(drawId);
        }
    }

    /**
     * For "Enterprise_success" or "resume_success", the layout and the stored user's type are both
     * switched. The stored JSON is then written back under KEY, unchanged for any other value.
     */
    public void onEvent(String value) {
        String userTxt = (String) SharePreUtil.getInstance().get(ShaDowExtend.KEY, "");
        TbUserInfo _TbUserInfo = JSON.parseObject(userTxt, TbUserInfo.class);

        if (value.equals("Enterprise_success")) {
            setting_userType("103302");
            _TbUserInfo.setUserType("103302");
        } else if (value.equals("resume_success")) {
            setting_userType("103301");
            _TbUserInfo.setUserType("103301");
        }
        SharePreUtil.getInstance().put(ShaDowExtend.KEY, _TbUserInfo.toJSON());
    }

    @Override
    protected boolean onResume() {
        //判断是否显示小红点
        try {
            // The tip flag is stored per user; for example, user 42 reads key "REDPOINT42". Any
            // non-empty value counts as set.
            String isShow = (String) SharePreUtil.getInstance().get("REDPOINT" + TbUserInfo.getUserId(), null);
            // The tip shows only when a flag is stored and a user type is known; otherwise, it is
            // hidden on the row chosen by userType. Any exception is printed and resume continues.
            if (BaseUtils.isNotEmpty(isShow) && BaseUtils.isNotEmpty(userType)) {
                if (userType.equals("103301")) {
                    resumeFeedback.setVisTip(View.VISIBLE);
                } else {
                    receiveResume.setVisTip(View.VISIBLE);
                }
            } else {
                //设置小红点隐藏
                if (userType.equals("103301")) {
                    resumeFeedback.setVisTip(View.INVISIBLE);
                } else {
                    receiveResume.setVisTip(View.INVISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.onResume();
    }
}
