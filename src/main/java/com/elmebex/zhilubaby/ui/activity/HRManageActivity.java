/*
 * HR management home screen that shows the user's avatar, sex icon and nickname over a blurred
 * copy of the avatar, and routes taps on six entries to archive, job, resume and team screens.
 * initView binds the views and fills a first avatar, sex icon and nickname from MyApp's account
 * data. initData then overrides them from a cached NetWorkUserModel read through CacheUtils.
 * initListener points every entry at this activity, so all taps reach processClick, which switches
 * on the view id.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.NetWorkUserModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyFastBlur;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.MyDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HRManageActivity extends BaseActivity
{

    private TitleLayout3 tl_title;

    private LinearLayout tv_archive;

    private LinearLayout tv_job;

    private LinearLayout ll_recive_resume;

    private LinearLayout ll_storage_resume;

    private LinearLayout ll_interview_resume;

    private LinearLayout ll_team_archive;

    /**
     * Set in initData; processClick and the dialog callback use it to start the next screens.
     */
    private Context mContext;

    private Account mUserInfo;

    private CircleImageView mHeadView;

    private ImageView iv_head_pic;

    private ImageView iv_sex;

    /**
     * Source bitmap for the blurred background, taken from the memory cache, the disk cache or the
     * default avatar.
     */
    private Bitmap bitmapImage;

    private RelativeLayout relativeLayout;

    private AlertDialog alertDialog;

    private TextView tv_nick_name;

    public static void actionStart(Context context)
    {
        Intent intent = new Intent(context, HRManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void processClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_archive://档案
                // Any user type other than 2 gets a confirmation dialog; confirming opens
                // EditEnterpriseActivity and dismisses the dialog.
                if (MyApp.getUserType() != 2)
                {// 是个人
                    DialogUtils.showMsgDialog(mContext, "提示", "您是否要创建企业档案?\n创建后将不能创建个人简历", "确定", new DialogClickEvent() {
                        @Override
                        public void onClick(MyDialog.Builder builder, Dialog dialog, String text) {
                            EditEnterpriseActivity.actionStart(mContext);
                            dialog.dismiss();
                        }
                    });

                }else
                {
                    // The user phone string is parsed as a long and passed as the id; a
                    // non-numeric value throws NumberFormatException here and in the job case.
                    EnterpriseArchivesActivity.actionStart(mContext, Long.valueOf(Long.parseLong(MyApp.getUserPhone())), 1);
                }
                break;
            case R.id.tv_job://招聘
                EnterprisePositionActivity.actionStart(mContext, Long.parseLong(MyApp.getUserPhone()));
                break;
            case R.id.ll_recive_resume://已收到的简历
                ResumeRecivedActivity.actionStart(mContext);
                break;
            case R.id.ll_storage_resume://收藏的简历
                ResumeStorageActivity.actionStart(mContext);
                break;
            case R.id.ll_interview_resume://面试的简历
                ResumeInterviewActivity.actionStart(mContext);
                break;
            case R.id.ll_team_archive:
                TeamArchiveActivity.actionStart(this);
                break;
            default:
                break;
        }
    };

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_hr_manage);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);

        tl_title.setTitle(R.string.title_res_manage);

        tv_archive = (LinearLayout) findViewById(R.id.tv_archive);
        tv_job = (LinearLayout) findViewById(R.id.tv_job);

        ll_recive_resume = (LinearLayout) findViewById(R.id.ll_recive_resume);
        ll_storage_resume = (LinearLayout) findViewById(R.id.ll_storage_resume);
        ll_interview_resume = (LinearLayout) findViewById(R.id.ll_interview_resume);

        ll_team_archive = (LinearLayout) findViewById(R.id.ll_team_archive);

        iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);

        ImageLoader.getInstance().displayImage(MyApp.getUserPhone(), iv_head_pic);
        // Sex 1 selects the female icon; any other value leaves the icon from the layout.
        if (MyApp.getAccountInfo().getSex() == 1)
            iv_sex.setImageResource(R.drawable.ic_female);

        tv_nick_name.setText(MyApp.getAccountInfo().getNickName());


        // Same view as iv_head_pic, cast to CircleImageView for the avatar work in initData.
        mHeadView = (CircleImageView) findViewById(R.id.iv_head_pic);
        relativeLayout = (RelativeLayout)findViewById(R.id.HR_background);
    }

    /**
     * NewApi is suppressed for View.setBackground, which needs API level 16.
     */
    @Override
    @SuppressLint("NewApi")
    protected void initData()
    {
        mContext = this;
        // The cache key embeds the user phone, so each account reads its own cached profile; on a
        // miss an empty model is used.
        NetWorkUserModel mUserInfo = (NetWorkUserModel) CacheUtils.getData(this,
                                    "after_register_fill_network_info.data" + MyApp.getUserPhone() + ".data");
        if (mUserInfo == null)
        {
            mUserInfo = new NetWorkUserModel();
        }
        // The head picture field holds semicolon-separated entries, and only the first is shown.
        List<String> headlist = StringUtil.splitSemicolon(mUserInfo.getHeadPic());
        // Cancels any pending load for this view, such as the one started in initView, so it
        // cannot overwrite the avatar set next.
        ImageLoader.getInstance().cancelDisplayTask(mHeadView);
        if (headlist.size() != 0)
        {
            ImgLoadUtils.setImage(this.mHeadView, headlist.get(0).toString(), R.drawable.default_useravatar, R.drawable.default_useravatar);
        } else
        {
            mHeadView.setImageResource(R.drawable.default_useravatar);
        }

        if (headlist.size() != 0)
        {
            // The decoded avatar is looked up in the memory cache first and then the disk cache,
            // both keyed by the trimmed first entry.
            bitmapImage = ImageLoader.getInstance().getMemoryCache().get(headlist.get(0).toString().trim());
            if (bitmapImage == null)
            {
                // the avatar may not be in the disk cache yet
                File cachedFile = ImageLoader.getInstance().getDiskCache().get(headlist.get(0).toString().trim());
                if (cachedFile != null)
                    bitmapImage = BitmapFactory.decodeFile(cachedFile.toString());
            }
        } else
        {
            bitmapImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_useravatar)).getBitmap();
        }
        // The default avatar is the last fallback, so the blur below always gets a bitmap.
        if (bitmapImage == null)
            bitmapImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_useravatar)).getBitmap();

        // The blurred avatar becomes the background of the header layout.
        Bitmap blurredImage = MyFastBlur.doBlur(bitmapImage, 10, false);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(blurredImage);
        relativeLayout.setBackground(bitmapDrawable);
        // Sex 0 maps to the male icon and any other value to female; when sex is null the icon and
        // nickname from initView stay.
        if (mUserInfo.getSex() != null)
        {
            int avatar = mUserInfo.getSex() == 0 ? R.drawable.ic_male : R.drawable.ic_female;
            iv_sex.setImageResource(avatar);
            tv_nick_name.setText(mUserInfo.getNickName());
        }
    }

    @Override
    protected void initListener()
    {
        // All six entries share this activity as listener, so each tap goes to processClick.
        tv_archive.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        ll_recive_resume.setOnClickListener(this);
        ll_storage_resume.setOnClickListener(this);
        ll_interview_resume.setOnClickListener(this);
        ll_team_archive.setOnClickListener(this);
    }

}
