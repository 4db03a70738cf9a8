/*
 * Shows the full detail page for one post passed in through the Intent: author info, body text,
 * images or a video, and four tabbed fragments for comments, likes, follows and shares. initView
 * binds the views and registers with EventBus, initData reads the model and builds the tabs and
 * content, and initListener wires clicks and page changes. The activity keeps the model's counters
 * in its count_ fields and rebuilds the tab labels whenever a comment or reply event arrives or
 * the follow request succeeds. Every EventBus event posted by focus() also comes back to this
 * activity's own onEvent handlers while it is registered.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoPlayCallback;
import com.android.video.widget.VideoSuperPlayer;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.MainPagerAdapter;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.EventBusActive;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.fragment.ActiveCommentFragment;
import com.elmebex.zhilubaby.ui.fragment.ActiveFocusFragment;
import com.elmebex.zhilubaby.ui.fragment.ActiveShareFragment;
import com.elmebex.zhilubaby.ui.fragment.ActiveTopFragment;
import com.elmebex.zhilubaby.util.CommentUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.ExpandableTextView;
import com.elmebex.zhilubaby.widget.ImgGridLayout;
import com.elmebex.zhilubaby.widget.IndicatorTabs;
import com.elmebex.zhilubaby.widget.StickyNavLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 
 * @ClassName: ActiveDetailActivity
 */
@SuppressLint("SdCardPath")
public class ActiveDetailActivity extends BaseActivity {

    private static final String TAG = ActiveDetailActivity.class.getSimpleName();
    private StickyNavLayout      stickyNavLayout;
    private ViewPager            viewPager;
    private MainPagerAdapter     mAdapter;
    /**
     * Holds the four tab pages in tab order (comment, like, follow, share); indicator labels and
     * the current index rely on this order.
     */
    private ArrayList<Fragment>  fragments    = new ArrayList();

    //界面相关
    private TitleLayout6         tl_title;
    private CircleImageView      iv_head_pic;
    private ImageView            iv_sex;
    private TextView             tv_nick_name;
    private TextView             tv_vip;
    private TextView             tv_group_name;
    private RatingBar            rb_star_level;
    private TextView             tv_position;
    private TextView             tv_publish_time;
    private ExpandableTextView   tv_main_body;
    private ImgGridLayout        gv_pics;
    private IndicatorTabs        indicatorTabs;
    private Button               bt_comment;
    private Context              mContext;
    /**
     * Model read from the Intent extra; its counters are updated in place by onEvent and focus(),
     * and refreshNum reads them back.
     */
    private ActivityModel        activityModel;
    /**
     * Root of the inflated layout, kept so the image grid can be given it in setValue.
     */
    private View                 conentView;
    private ProgressDialog       progressDialog;
    private CommentUtils         commentUtils;

    //评论，赞，关注，分享数量
    private int                  count_comment = 0;        
    private int                  count_top     = 0;
    private int                  count_focus   = 0;
    private int                  count_share   = 0;
    //默认显示第一个fragment
    private int                  current       = 0;

    private VideoSuperPlayer     videoSuperPlayer;
    private RelativeLayout       rl_video;
    private ImageView            iv_frame;
    private ImageView            iv_play;

    //标示从哪里启动此界面
    private int                  from           = -1;

    @Override
    protected void initView() {
        // Inflates into a kept root view instead of passing a layout id, because the same view is
        // later handed to the image grid.
        conentView = View.inflate(this, R.layout.activity_active_detail, null);
        setContentView(conentView);
        // Registration happens here and is undone in onDestroy; without the matching unregister
        // the bus would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.navlayout);
        iv_head_pic = (CircleImageView) findViewById(R.id.iv_head_pic);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        rb_star_level = (RatingBar) findViewById(R.id.rb_star_level);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
        tv_main_body = (ExpandableTextView) findViewById(R.id.tv_main_body);
        videoSuperPlayer = (VideoSuperPlayer) findViewById(R.id.v_player);//播放器
        gv_pics = (ImgGridLayout) findViewById(R.id.gv_pics);
        indicatorTabs = (IndicatorTabs) findViewById(R.id.id_viewpage_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_viewpager_layout);
        bt_comment = (Button) findViewById(R.id.bt_comment);

        tv_vip.setTextSize(10);
        tv_group_name.setTextSize(10);
    }

    /**
     * Builds the blocking spinner used by focus(); it reads mContext, so it must run after
     * initData has set that field or the dialog gets a null context.
     */
    private void initProgressDialog(){
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍等...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so together with
                // setCanceledOnTouchOutside(false) the user cannot dismiss the spinner until the
                // request finishes.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * 处理eventBus事件,更新评论数目
     * 
     * @param eventBusActive 对象
     */
    public void onEvent(EventBusActive eventBusActive) {
        // commentType 0 adjusts the comment count and 1 the reply count; status 0 means an add and
        // any other status a removal. Other types, such as the 5 posted by focus(), skip the
        // switch but still refresh the labels.
        switch (eventBusActive.commentType) {
        //评论
            case 0:{
                // A null counter is treated as 0, so a removal on a model without counts yields
                // -1.
                int commentCount = activityModel.getCommentNumber() !=  null ? activityModel.getCommentNumber() : 0;
                if(eventBusActive.status.getStatus() == 0){
                    commentCount++;
                }else{
                    commentCount--;
                }
                activityModel.setCommentNumber(commentCount);
                // Scrolls the sticky layout after the count change, as in the reply branch.
                stickyNavLayout.scrollTo();
                break;
            }

            //回复
            case 1:{
                int backCount = activityModel.getAnswerNumber() !=  null ? activityModel.getAnswerNumber() : 0;
                if(eventBusActive.status.getStatus() == 0){
                    backCount++;
                }else{
                    backCount--;
                }
                activityModel.setAnswerNumber(backCount);
                stickyNavLayout.scrollTo();
                break;
            }
        }

        // Example: 3 comments and 2 replies show "5"; a new comment with status 0 makes
        // commentNumber 4 and the label shows 6.
        refreshNum();
        refreshIndicat();
    }

    /**
     * Receives posted events of other types and does nothing with them.
     */
    public void onEvent(Object object){
    }

    @Override
    protected void onDestroy() {
        // Releases the shared media player before the activity is torn down, then unregisters from
        // the bus after super.onDestroy.
        MediaHelp.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Playback is resumed and paused alongside the activity lifecycle so video does not keep
        // running in the background.
        MediaHelp.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        MediaHelp.pause();
        super.onPause();
    }

    @Override
    protected void initData() {

        // Set first because initProgressDialog, setData and the listeners all use mContext.
        mContext = this;

        tl_title.setTitle(R.string.title_active_detail);
        tl_title.setRightText(R.string.focus);

        // The extra key must match the one written by actionStart; a missing or null model only
        // shows a toast, and none of the tabs, content or dialog are built.
        activityModel = (ActivityModel) getIntent().getSerializableExtra("activityModel");
        if (activityModel == null) {
            UIHelper.toast(mContext, "参数异常");
        } else {
            // isClosely 0 or null shows the follow label, any other value the followed label; this
            // overwrites the resource text set just above.
            if(activityModel.getIsClosely() != null){
                if(activityModel.getIsClosely() == 0){
                    tl_title.setRightText("关注");
                }else{
                    tl_title.setRightText("已关注");
                }
            }else{
                tl_title.setRightText("关注");
            }
            refreshNum();
            // One Bundle is shared by all four fragments, each receiving the same model under the
            // "activityModel" key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("activityModel", activityModel);
            
            ActiveCommentFragment activeCommentFragment = new ActiveCommentFragment();//评论
            activeCommentFragment.setArguments(bundle);
            fragments.add(activeCommentFragment);

            ActiveTopFragment activeTopFragment =  new ActiveTopFragment();//点赞
            activeTopFragment.setArguments(bundle);
            fragments.add(activeTopFragment);

            ActiveFocusFragment activeFocusFragment = new ActiveFocusFragment();//关注
            activeFocusFragment.setArguments(bundle);
            fragments.add(activeFocusFragment);

            ActiveShareFragment activeReplayFragment = new ActiveShareFragment();//分享
            activeReplayFragment.setArguments(bundle);
            fragments.add(activeReplayFragment);

            // Adapter receives the list in order, so page positions 0 to 3 match the tab labels
            // built below.
            mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(mAdapter);

            indicatorTabs.setTabsTextSize(14);
            
            // Labels use the counts from the refreshNum call above, so refreshNum must run before
            // this.
            indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top,
                "关注 " + count_focus, "分享 " + count_share}, viewPager);
            indicatorTabs.setSelectedItem(current);
            // A limit of 3 keeps all four pages alive at once, since any page is at most three
            // positions from the others.
            viewPager.setOffscreenPageLimit(3);
            initProgressDialog();
            // Called last, after the dialog and tabs exist, to fill the header and body views.
            setData();
        }
    }


    /**
     * 刷新数目
     */
    private void refreshNum(){
        // Comment count is the sum of comments and replies, each null treated as 0; example
        // commentNumber 4 and answerNumber null give 4.
        if(activityModel.getCommentNumber() != null || activityModel.getAnswerNumber() != null){
            count_comment = (activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
                    + (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0);
        }else{
            count_comment = 0;
        }
        
        // Each remaining counter copies the model value, or 0 when the model field is null.
        if(activityModel.getTopNumber() != null){
            count_top =activityModel.getTopNumber();
        }else{
            count_top = 0;
        }
        
        if(activityModel.getCloselyNumber() != null){
            count_focus =activityModel.getCloselyNumber();
        }else{
            count_focus = 0;
        }
        
        if(activityModel.getShareNumber() != null){
            count_share = activityModel.getShareNumber();
        }else{
            count_share = 0;
        }
    }
    
    /**
     * 刷新索引按钮
     */
    private void refreshIndicat(){
        // Rebuilds all four labels from the cached counts and then restores the tab held in
        // current, since setTabs is given new strings each time.
        indicatorTabs.setTabs(new String[] { "评论 " + count_comment, "点赞 " + count_top,
        "关注 " + count_focus, "分享 " + count_share}, viewPager);
        indicatorTabs.setSelectedItem(current);
    }

    private void setData() {
        // 设置用户的头像
        String headPic = activityModel.getHeadPic();
        // Only the first ";"-separated entry is used as the avatar; example "a.png;b.png" loads
        // "a.png", with the default avatar as placeholder and error image.
        if (!StringUtils.isEmpty(headPic)) {
            ImgLoadUtils.setImage(iv_head_pic, headPic.split(";")[0], R.drawable.default_useravatar,
                    R.drawable.default_useravatar);

        } else {
            //设置默认的头像
            iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }

        //设置昵称
        if (!StringUtils.isEmpty(activityModel.getNickName())) {
            tv_nick_name.setText(activityModel.getNickName());
        } else {
            // Fallback order for the name is nickname, then the numeric market number, then the
            // anonymous label.
            if(activityModel.getMarketNo() != null){
                tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
            }else{
                tv_nick_name.setText("匿名用户");
            }
        }

        //设置性别
        if (activityModel.getSex() != null) {
            int sex = activityModel.getSex();
            // Sex 0 and 1 pick an icon and a name colour; any other value or null hides the icon
            // and leaves the name colour unchanged.
            switch (sex) {
                case 0:
                    //设置性别为男
                    iv_sex.setImageResource(R.drawable.ic_male);
                    tv_nick_name.setTextColor(Color.parseColor("#008BE8"));
                    break;
                case 1:
                    //设置性别为女
                    iv_sex.setImageResource(R.drawable.ic_female);
                    tv_nick_name.setTextColor(Color.parseColor("#FF16FF"));
                    break;
                default:
                    iv_sex.setVisibility(View.GONE);
                    break;
            }

        } else {
            iv_sex.setVisibility(View.GONE);
        }

        //设置家族
        tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
        tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
        tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel.getGroupsNo()));

        
        //设置VIP
        if (activityModel.getIsVip() != null) {
            int isVip = activityModel.getIsVip();
            // isVip 0 or null hides the tag with the grey background; any other value shows it
            // with the blue background.
            if (isVip == 0) {
                //设置不显示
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

        //设置星级
        if (activityModel.getStarLevel() != null) {
            rb_star_level.setVisibility(View.GONE);
            int starLevel = activityModel.getStarLevel();
            rb_star_level.setRating(starLevel);
        } else {
            rb_star_level.setVisibility(View.GONE);
            rb_star_level.setRating(0);
        }

        //设置地点
        if (!StringUtils.isEmpty(activityModel.getPosition())) {
            tv_position.setVisibility(View.VISIBLE);
            tv_position.setText(activityModel.getPosition());
        } else {
            tv_position.setVisibility(View.GONE);
        }

        //设置主题类型与显示内容
        if (activityModel.getMsgType() == null) {
            activityModel.setMsgType(1);
        }
        int msgType = activityModel.getMsgType();
        // Types 2, 3 and 4 choose image, image-plus-text and video; every other value, including
        // the default 1, falls to plain text.
        if (msgType == 2) {
            handlerImage();
        } else if (msgType == 3) {
            handlerImageText();
        } else if (msgType == 4) {
            handlerVideo();
        } else {
            //默认文本
            handlerText();
        }

        //设置发布时间
        if (activityModel.getCreateTime() != null) {
            tv_publish_time.setVisibility(View.VISIBLE);
            // Creation time is formatted by MyTime; a null time hides the field rather than
            // showing an empty one.
            tv_publish_time.setText(MyTime.gePublishTime(activityModel.getCreateTime()));
        } else {
            tv_publish_time.setVisibility(View.GONE);
        }

    }

    /**
     * 显示文本
     */
    private void handlerText() {
        // Hides the image grid and the video frame so only the body text remains; an empty body
        // hides the text view as well.
        gv_pics.setVisibility(View.GONE);
        iv_frame.setVisibility(View.GONE);
        tv_main_body.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            tv_main_body.setVisibility(View.VISIBLE);
            tv_main_body.setText(activityModel.getMainBody());
        } else {
            tv_main_body.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片
     */
    private void handlerImage() {
        gv_pics.setVisibility(View.VISIBLE);
        iv_frame.setVisibility(View.GONE);
        tv_main_body.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            gv_pics.setVisibility(View.VISIBLE);
            // resourceUrl holds ";"-separated image URLs; example "a.jpg;b.jpg" gives a two-item
            // list for the grid.
            String[] pics = activityModel.getResourceUrl().split(";");
            ArrayList<String> images = new ArrayList<String>();
            for (String picUrl : pics) {
                images.add(picUrl);
            }
            // The third argument is 20 here and 30 in handlerImageText; the grid interprets it.
            gv_pics.setValue(images, conentView, 20);
        } else {
            gv_pics.setVisibility(View.GONE);
        }
    }

    /**
     * 显示文本加图片
     */
    private void handlerImageText() {
        // Shows both text and images; each part is hidden on its own when its field is empty, so
        // either can appear alone.
        iv_frame.setVisibility(View.GONE);
        gv_pics.setVisibility(View.VISIBLE);
        tv_main_body.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            tv_main_body.setVisibility(View.VISIBLE);
            tv_main_body.setText(activityModel.getMainBody());
        } else {
            tv_main_body.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            gv_pics.setVisibility(View.VISIBLE);
            String[] pics = activityModel.getResourceUrl().split(";");
            ArrayList<String> images = new ArrayList<String>();
            for (String picUrl : pics) {
                images.add(picUrl);
            }
            gv_pics.setValue(images, conentView, 30);
        } else {
            gv_pics.setVisibility(View.GONE);
        }
    }

    /**
     * 显示视频
     */
    private void handlerVideo() {
        gv_pics.setVisibility(View.GONE);
        rl_video.setVisibility(View.VISIBLE);
        tv_main_body.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            tv_main_body.setVisibility(View.VISIBLE);
            tv_main_body.setText(activityModel.getMainBody());
        } else {
            tv_main_body.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            rl_video.setVisibility(View.VISIBLE);
            // resourceUrl is read as "frame;video": entry 0 is the preview image shown at once and
            // entry 1 the video path played on tap; example "f.jpg;v.mp4" shows f.jpg and plays
            // v.mp4.
            final String[] paths = activityModel.getResourceUrl().split(";");
            ImageLoader.getInstance().displayImage(paths[0], iv_frame);
            iv_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A single entry means no video path, so the tap only shows a toast instead of
                    // indexing past the array.
                    if (paths.length > 1) {
                        // Releases the shared MediaHelp player before loading the new path into
                        // it, then attaches a callback tied to the play button and player.
                        MediaHelp.release();
                        videoSuperPlayer.setVisibility(View.VISIBLE);
                        videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), paths[1], 0, false);
                        videoSuperPlayer.setVideoPlayCallback(new VideoPlayCallback(mContext, iv_play,
                                videoSuperPlayer, new VideoBean(paths[1])));
                    } else {
                        UIHelper.toast(mContext, "视频已被删除");
                    }
                }
            });
        } else {
            rl_video.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {
        bt_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommentDialog(true);
            }
        });

        tl_title.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {

            @Override
            public void onRightTextClick(TextView tv_right) {
                focus();
            }
        });


        // Forwards every pager callback to the indicator so the tabs track swipes, and records the
        // selected page for refreshIndicat.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                current = position;
                indicatorTabs.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicatorTabs.onPageScrollStateChanged(state);
            }
        });
        
        //from参数=1时，隐藏顶部并显示评论键盘
        from = getIntent().getIntExtra("from", -1);
        if(from == 1){
            // Hides the sticky header so the opened comment input is not pushed down by it.
            stickyNavLayout.setHideTop(true);
            showCommentDialog(true);
        }

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {

        }
    }
    
    /**
     * 启动此界面
     * @param context
     * @param activityModel 要显示的数据实体
     * @param from 是否显示键盘，1显示
     */
    public static void actionStart(Context context,ActivityModel activityModel,int from){
        // Writes the two extras under the keys read by initData and initListener; the model must
        // be Serializable to travel in the Intent.
        Intent intent = new Intent(context,ActiveDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("activityModel", activityModel);
        context.startActivity(intent);
    }

    /**
     * 关注方法
     */
    private void focus() {
        // Shows the blocking spinner; progressDialog exists only if initData found a model.
        progressDialog.show();
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("phoneNo", MyApp.getUserPhone());
        // The request is sent with commentType 5, the same type this method later posts on the
        // bus.
        paramters.put("commentType", String.valueOf(5));
        paramters.put("nickName", MyApp.current_nick);
        LogUtil.ee(TAG, new GsonBuilder().create().toJson(paramters));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        httpUtil.sendRequest(RequestMethod.POST, "http://app.example/com.elmebex.uba.webapp/life/lifeComment", paramters,
                new ObjectCallback<Status>(new TypeToken<Status>() {}.getType()) {

                    @Override
                    public void onSuccess(Status data) {
                        progressDialog.dismiss();
                        // Status 0 means now followed; any other status or a null response shows
                        // the follow label again.
                        if (data !=  null && data.getStatus() ==  0) {
                            tl_title.setRightText("已关注");
                        } else {
                            tl_title.setRightText("关注");
                        }
                        // With no response body the counters are left untouched and no event is
                        // posted.
                        if (data == null) {
                            return;
                        }
                        int count = 0;
                        if(activityModel.getCloselyNumber() != null){
                            count = activityModel.getCloselyNumber();
                        }
                        // Mirrors the status into isClosely and adjusts the follow count by one;
                        // example 7 followers and status 0 give 8, any other status gives 6.
                        if(data.getStatus() == 0){
                            activityModel.setIsClosely(1);
                            count++;
                        }else{
                            activityModel.setIsClosely(0);
                            count--;
                        }
                        activityModel.setCloselyNumber(count);
                        // Counts are refreshed from the updated model before the tab labels are
                        // rebuilt.
                        refreshNum();
                        refreshIndicat();
                        //发送关注事件
                        ActivityCommentModel postModel = new ActivityCommentModel();
                        postModel.setCreateTime(System.currentTimeMillis());
                        postModel.setHeadPic(MyApp.getUserHead());
                        postModel.setCommentType(5);
                        postModel.setNickName(MyApp.getAccountInfo().getNickName());
                        postModel.setPhoneNo(Long.valueOf(MyApp.getUserPhone()));
                        postModel.setMsgId(activityModel.getMsgId());
                        postModel.setId(data.getId());
                        postModel.setSex(MyApp.getAccountInfo().getSex());
                        postModel.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
                        postModel.setIsVip(MyApp.getIsVip());
                        EventBusActive eventBusActive = new EventBusActive();
                        eventBusActive.commentType = 5;
                        eventBusActive.activityCommentModel = postModel;
                        eventBusActive.id = activityModel.getId();
                        eventBusActive.status = data;
                        // Every registered EventBusActive subscriber receives this, including this
                        // activity, whose onEvent only refreshes labels for type 5.
                        EventBus.getDefault().post(eventBusActive);
                    }

                    @Override
                    public void onFailure(String errorDesc) {
                        // On failure the spinner closes and the counters and label stay as they
                        // were.
                        progressDialog.dismiss();
                        UIHelper.toast(mContext, "关注失败");
                    }
                });
    }

    /**
     * Builds a type-0 comment record from the current account and the post's ids, then opens the
     * comment dialog through a fresh CommentUtils; isShowInput is passed through unchanged.
     */
    private void showCommentDialog(boolean isShowInput) {
        ActivityCommentModel activityCommentModel = new ActivityCommentModel();
        activityCommentModel.setCreateTime(System.currentTimeMillis());
        activityCommentModel.setHeadPic(MyApp.getUserHead());
        activityCommentModel.setCommentType(0);
        activityCommentModel.setId(activityModel.getMsgId());
        activityCommentModel.setMsgId(activityModel.getId());
        activityCommentModel.setNickName(MyApp.getAccountInfo().getNickName());
        // The phone number is parsed with Long.valueOf, which throws if the stored string is not
        // numeric.
        activityCommentModel.setPhoneNo(Long.valueOf(MyApp.getAccountInfo().getPhoneNO()));
        activityCommentModel.setSex(MyApp.getAccountInfo().getSex());
        activityCommentModel.setIsVip(MyApp.getIsVip());
        activityCommentModel.setGroupsNo(MyApp.getAccountInfo().getGroupsNO());
        activityCommentModel.setMarketNo(MyApp.getAccountInfo().getMarketNO());
        // A new helper replaces the previous one on each call, so only the latest dialog is
        // referenced by commentUtils.
        commentUtils = new CommentUtils(mContext, activityCommentModel);
        commentUtils.showCommentDialog(isShowInput);
    }

}
