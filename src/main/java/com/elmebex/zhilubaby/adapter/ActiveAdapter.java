/*
 * Binds a list of ActivityModel posts to the rows of a ListView. Each row shows author details, a
 * body chosen by message type (images, text with images, video, or text) and counters for shares,
 * tops and comments. getView fills a ViewHolder cached on the row's tag and hands the body to one
 * of the handler methods. Inline video playback is coordinated through indexPostion and isPlaying,
 * which the play button, row click, scroll listener and MyVideoPlayCallback set or reset before
 * calling notifyDataSetChanged, so that only the row at indexPostion keeps its player visible. Top
 * and share taps POST to a server through HttpUtil, and on success change the matching model in
 * activityModels by id, then refresh either one visible row or the whole list.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoSuperPlayer;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.ui.activity.ActiveDetailActivity;
import com.elmebex.zhilubaby.ui.activity.FullVideoActivity;
import com.elmebex.zhilubaby.ui.activity.ImagePagerActivity;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.ShareUtils;
import com.elmebex.zhilubaby.util.StringUtils;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.ExpandableTextView;
import com.elmebex.zhilubaby.widget.ImgGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps the ListView it serves so it can install its own scroll listener and find
 * on-screen rows for partial updates. The context is cast to Activity when a video switches to
 * full screen, so that path needs an Activity context.
 */
@SuppressLint("NewApi")
public class ActiveAdapter extends BaseAdapter {
    /**
     * Tag used when logging request parameters.
     */
    private final static String TAG = ActiveAdapter.class.getSimpleName();

    /**
     * Optional. When it is null, a row tap still stops inline video but reports nothing further.
     */
    private OnActiveItemClickListener onActiveItemClickListener;
    /**
     * Optional. A long press is consumed whether or not this is set.
     */
    private OnActiveItemLongClickListener onActiveItemLongClickListener;
    private LayoutInflater inflater;
    /**
     * Never null after the constructor or update(). topSubmit, share and focus change its elements
     * in place, matched by id, before refreshing the views.
     */
    private List<ActivityModel> activityModels;
    /**
     * Used for the scroll listener, for finding visible children in updateTopCountPartly and for
     * the visibility checks in ScrollListener.
     */
    private ListView listView;
    private Context mContext;
    private Animation animation;
    /**
     * One instance is shared by every row and passed with the row position to each setConvertText
     * call, so the expandable body is given state keyed by position rather than by the recycled
     * view.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();


    /**
     * Position of the row whose inline player should stay visible, or -1 when none. getView closes
     * the player in every other row.
     */
    private int indexPostion = -1;
    /**
     * True from a play tap until playback is stopped. ScrollListener checks it so it only rebinds
     * the list when something is actually playing.
     */
    private boolean isPlaying;
    /**
     * A single dialog shared by share() and focus(). It is shown before each request and dismissed
     * in both callbacks.
     */
    private ProgressDialog progressDialog;


    /**
     * A null list is replaced with an empty one, so getCount() returns 0 instead of failing.
     */
    public ActiveAdapter(Context context, ListView listView,
                         List<ActivityModel> aciActivityModels) {
        this.mContext = context;
        this.listView = listView;
        this.activityModels = aciActivityModels == null ? new ArrayList<ActivityModel>()
                : aciActivityModels;
        this.inflater = LayoutInflater.from(context);
        animation = AnimationUtils.loadAnimation(context, R.anim.top);
        // Replaces any scroll listener previously set on the ListView. Video auto-stop depends on
        // this one staying installed.
        this.listView.setOnScrollListener(new ScrollListener());
        initProgressDialog();
    }

    /**
     * Builds the waiting dialog once. Touches outside it do not cancel it, and the key listener
     * below also blocks the back key.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key, so the dialog cannot be dismissed while a
                // request is running. Other keys return false and get default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    /**
     * Swaps in the new list, with null becoming an empty list, and rebinds all rows. indexPostion
     * and isPlaying are left as they are.
     */
    public void update(List<ActivityModel> activityModels) {
        this.activityModels = activityModels == null ? new ArrayList<ActivityModel>()
                : activityModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activityModels.size();
    }

    @Override
    public Object getItem(int position) {
        return activityModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when rows are inserted or removed through
        // update().
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_adaper_active, null);
        // getHolder reuses the holder already stored on a recycled view. updateTopCountPartly
        // later relies on this tag being a ViewHolder.
        final ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        convertView.setTag(viewHolder);

        final ActivityModel activityModel = activityModels.get(position);
        int msgType = activityModel.getMsgType();
        viewHolder.iv_head_pic.setTag(activityModel);
        String headPic = activityModel.getHeadPic();
        // headPic may hold several URLs joined by ';', and only the first is loaded. For example,
        // "a.jpg;b.jpg" loads a.jpg, and an empty or null value falls back to the default avatar.
        if (!StringUtils.isEmpty(headPic)) {
            ImgLoadUtils.setImage(viewHolder.iv_head_pic,
                    headPic.split(";")[0], R.drawable.default_useravatar,
                    R.drawable.default_useravatar);
        } else {
            viewHolder.iv_head_pic.setImageResource(R.drawable.default_useravatar);
        }

        // Listeners are set again on every bind so they capture this position's model rather than
        // the one a recycled view last showed.
        viewHolder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUserInfoActivity.actionStart(mContext, activityModel.getPhoneNo());
            }
        });

        // Fallback order is nickname, then marketNo as text, then a fixed anonymous label.
        if (activityModel.getNickName() != null) {
            viewHolder.tv_nick_name.setText(activityModel.getNickName());
        } else if (activityModel.getMarketNo() != null) {
            viewHolder.tv_nick_name.setText(String.valueOf(activityModel.getMarketNo()));
        } else {
            viewHolder.tv_nick_name.setText("匿名用户");
        }

        // Restores the layout's original colours captured in the ViewHolder, because a recycled
        // row may still carry a male or female colour. Sex 0 and 1 then override it, and any other
        // value keeps the default and hides the icon.
        viewHolder.tv_nick_name.setTextColor(viewHolder.nick_name_colors);
        if (activityModel.getSex() != null) {
            viewHolder.iv_sex.setVisibility(View.VISIBLE);
            int sex = activityModel.getSex();
            switch (sex) {
                case 0:
                    viewHolder.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_male_color));
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_male);
                    break;
                case 1:
                    viewHolder.tv_nick_name.setTextColor(mContext.getResources().getColor(R.color.nickname_female_color));
                    viewHolder.iv_sex.setImageResource(R.drawable.ic_female);
                    break;
                default:
                    viewHolder.iv_sex.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.iv_sex.setVisibility(View.GONE);
        }

        // Label text, text colour and background are all derived from the same groupsNo through
        // ParseGroupId.
        viewHolder.tv_group_name.setText(ParseGroupId.parserGroupName(activityModel.getGroupsNo()));
        viewHolder.tv_group_name.setTextColor(ParseGroupId.parserTextColor(activityModel.getGroupsNo()));
        viewHolder.tv_group_name.setBackgroundResource(ParseGroupId.parserBgResource(activityModel.getGroupsNo()));
        viewHolder.tv_group_name.setTextSize(10);

        // The rating is set from starLevel, or 0 when it is absent, while the bar itself stays
        // hidden in both branches.
        if (activityModel.getStarLevel() != null) {
            viewHolder.rb_star_level.setVisibility(View.GONE);
            int starLevel = activityModel.getStarLevel();
            viewHolder.rb_star_level.setRating(starLevel);
        } else {
            viewHolder.rb_star_level.setVisibility(View.GONE);
            viewHolder.rb_star_level.setRating(0);
        }

        if (!StringUtils.isEmpty(activityModel.getPosition())) {
            viewHolder.tv_position.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText(activityModel
                    .getPosition());
        } else {
            viewHolder.tv_position.setVisibility(View.GONE);
        }

        // Any non-zero isVip shows the tag on a blue background. A value of 0, or a missing value,
        // hides it and sets the grey background.
        if(activityModel.getIsVip() != null) {
            int isVip = activityModel.getIsVip();
            if(isVip == 0){
                viewHolder.tv_vip.setVisibility(View.GONE);
                viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
            } else {
                viewHolder.tv_vip.setVisibility(View.VISIBLE);
                viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_blue);
            }
        } else {
            viewHolder.tv_vip.setVisibility(View.GONE);
            viewHolder.tv_vip.setBackgroundResource(R.drawable.shape_rectangle_grey);
        }
        viewHolder.tv_vip.setTextSize(10);

        // createTime is passed to MyTime.gePublishTime as a long. The label is hidden when the
        // time is missing.
        if(activityModel.getCreateTime() != null){
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(MyTime.gePublishTime(activityModel.getCreateTime().longValue()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }

        // Clears the image grid before the type-specific handler runs, since a recycled row may
        // still hold another post's pictures.
        viewHolder.ng_pic.reset(convertView, 20);

        // msgType 2 shows images only, 3 shows text plus images, and 4 shows video. Every other
        // value, including null-free defaults such as 0 or 1, shows text only.
        if (msgType == 2) {
            handlerImage(convertView, viewHolder, activityModel, position);
        } else if (msgType == 3) {
            handlerImageText(convertView, viewHolder, activityModel, position);
        } else if (msgType == 4) {
            handlerVideo(viewHolder, activityModel, position);
        } else {
            handlerText(viewHolder, activityModel, position);
        }

        // A recycled view that was playing for another position is closed here. For example, if
        // row 5 is playing and its view is reused for row 12, the player in that view is closed
        // and hidden.
        if (indexPostion == position) {
            viewHolder.videoSuperPlayer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoSuperPlayer.setVisibility(View.GONE);
            viewHolder.videoSuperPlayer.close();
        }

        // A missing share count shows as 0.
        if (activityModel.getShareNumber() != null) {
            viewHolder.tv_share_num.setText(String.valueOf(activityModel
                    .getShareNumber()));
        } else {
            viewHolder.tv_share_num.setText(String.valueOf(0));
        }

        // A missing top count shows as 0.
        if (activityModel.getTopNumber() != null) {
            viewHolder.tv_top_num.setText(String.valueOf(activityModel
                    .getTopNumber()));
        } else {
            viewHolder.tv_top_num.setText(String.valueOf(0));
        }

        // Shows the sum of both parts, a null part counting as 0. For example, 3 comments and 2
        // answers show 5.
        if (activityModel.getCommentNumber() != null
                || activityModel.getAnswerNumber() != null) {
            viewHolder.tv_comment_num.setText(String.valueOf((activityModel.getCommentNumber() != null ? activityModel.getCommentNumber() : 0)
                    + (activityModel.getAnswerNumber() != null ? activityModel.getAnswerNumber() : 0)));
        } else {
            viewHolder.tv_comment_num.setText(String.valueOf(0));
        }

        // A null or 0 isTop shows the unchecked icon with a grey count, and any other value shows
        // the checked icon with a blue count. updateTopCountPartly applies the same mapping, so
        // the two must be kept in step.
        if (activityModel.getIsTop() != null) {
            int isTop = activityModel.getIsTop();
            if (isTop == 0) {
                viewHolder.iv_top.setImageResource(R.drawable.ic_top);
                viewHolder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
            } else {
                viewHolder.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
                viewHolder.iv_top.setImageResource(R.drawable.ic_top_checked);
            }
        } else {
            viewHolder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
            viewHolder.iv_top.setImageResource(R.drawable.ic_top);
        }

        viewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveDetailActivity.actionStart(mContext, activityModel, 1);
            }
        });

        // The server share request is sent from onShareClick for whichever channel the user picks.
        // The share count therefore rises once a channel is chosen, and the callback's position
        // and channel arguments are ignored.
        viewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.Shared(mContext, "职路贝贝", "我正在使用职路贝贝找工作，你也来试试吧！", "http://a.app.qq.com/o/simple.jsp?pkgname=com.elmebex.zhilubaby",
                        new ShareUtils.OnShareListener() {
                            @Override
                            public void onShareClick(int position, String channel) {
                                share(activityModel);
                            }
                        });
            }
        });

        // Toggles the top state on the server. topSubmit disables this area until the response
        // arrives.
        viewHolder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topSubmit(activityModel, viewHolder);

            }
        });

        // Order matters here. The shared video state is cleared and this row's player closed, the
        // list is rebound so any other playing row hides its player, MediaHelp is released, and
        // only then is the click reported.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPlaying = false;
                indexPostion = -1;
                viewHolder.videoSuperPlayer.close();
                notifyDataSetChanged();
                MediaHelp.release();
                if (onActiveItemClickListener != null) {
                    onActiveItemClickListener.onActiveItemClick(activityModel);
                }
            }
        });

        // Returning true consumes the long press, so the row's click listener does not also fire.
        viewHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onActiveItemLongClickListener != null) {
                    onActiveItemLongClickListener.onActiveItemLongClick(activityModel);
                }
                return true;
            }
        });

        return convertView;
    }


    /**
     * Sends commentType 2 for the post's msgId along with the current user's nickname, phone and
     * marketNo. The top area stays unclickable until success or failure re-enables it, so repeated
     * taps cannot start overlapping requests.
     */
    private void topSubmit(final ActivityModel activityModel, final ViewHolder viewHolder) {
        viewHolder.ll_top.setClickable(false);
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        Map<String, String> paramters = new HashMap<>();
        paramters.put("commentType", String.valueOf(2));
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("nickName", MyApp.getNick());
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        // Logs the request parameters as JSON.
        LogUtil.e(TAG, (new GsonBuilder()).create().toJson(paramters));
        httpUtil.sendRequest(RequestMethod.POST, "http://app.circle.example/webapp/life/lifeComment", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status data) {
                viewHolder.ll_top.setClickable(true);
                // The model is looked up by id in the current list, because update() may have
                // replaced the list while the request was in flight. If no id matches, nothing
                // changes.
                for (int i = 0; i < activityModels.size(); i++) {
                    ActivityModel a = activityModels.get(i);
                    if (a.getId().intValue() == activityModel.getId().intValue()) {
                        Integer count = a.getTopNumber() != null ? a.getTopNumber() : 0;
                        // A status of 0 marks the post as topped and adds one; any other status
                        // unmarks it and subtracts one. For example, topNumber 4 becomes 5 with
                        // status 0, and 3 otherwise.
                        if (data.getStatus() == 0) {
                            a.setIsTop(1);
                            count += 1;
                        } else {
                            a.setIsTop(0);
                            count -= 1;
                        }
                        a.setTopNumber(count);
                        // Refreshes only that row's views instead of calling notifyDataSetChanged,
                        // so the rest of the list is not rebound.
                        updateTopCountPartly(a.getTopNumber(), i, a.getIsTop());
                        break;
                    }
                }

            }

            @Override
            public void onFailure(String errorDesc) {
                // Re-enables the top area on failure as well, then shows the error text from the
                // callback.
                viewHolder.ll_top.setClickable(true);
                ToastUtil.showToast(mContext, errorDesc);
            }
        });
    }

    /**
     * Text-only rows hide the grid and video area. An empty body hides the text view too, leaving
     * just the header and counters.
     */
    private void handlerText(final ViewHolder viewHolder, final ActivityModel activityModel, final int position) {
        viewHolder.ng_pic.setVisibility(View.GONE);
        viewHolder.tv_body.setVisibility(View.VISIBLE);
        viewHolder.rl_video.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            viewHolder.tv_body.setVisibility(View.VISIBLE);
            viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
        } else {
            viewHolder.tv_body.setVisibility(View.GONE);
        }

    }

    /**
     * The body text is hidden even when mainBody is present. resourceUrl is split on ';' and each
     * piece becomes one grid image; for example, "a.jpg;b.jpg;c.jpg" gives 3 images, and because
     * String.split drops trailing empty pieces, "a.jpg;b.jpg;" gives 2.
     */
    private void handlerImage(View convertView, ViewHolder viewHolder, final ActivityModel activityModel,
                              final int position) {
        viewHolder.tv_body.setVisibility(View.GONE);
        viewHolder.rl_video.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            viewHolder.ng_pic.setVisibility(View.VISIBLE);
            String[] pics = activityModel.getResourceUrl().split(";");
            ArrayList<String> images = new ArrayList<>();
            for (String picUrl : pics) {
                images.add(picUrl);
            }
            viewHolder.ng_pic.setValue(images, convertView, 20);
        } else {
            viewHolder.ng_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Combines the text handling of handlerText with the image handling of handlerImage. The grid
     * and text are made visible first, then each is hidden again if its source is empty.
     */
    private void handlerImageText(View convertView, ViewHolder viewHolder, final ActivityModel activityModel, final int position) {
        viewHolder.ng_pic.setVisibility(View.VISIBLE);
        viewHolder.tv_body.setVisibility(View.VISIBLE);
        viewHolder.rl_video.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            viewHolder.tv_body.setVisibility(View.VISIBLE);
            viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
        } else {
            viewHolder.tv_body.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            viewHolder.ng_pic.setVisibility(View.VISIBLE);
            String[] pics = activityModel.getResourceUrl().split(";");
            ArrayList<String> images = new ArrayList<>();
            for (String picUrl : pics) {
                images.add(picUrl);
            }
            viewHolder.ng_pic.setValue(images, convertView, 20);
        } else {
            viewHolder.ng_pic.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the video cover and play button, plus the body text when present. With no resourceUrl,
     * the whole video area is hidden.
     */
    private void handlerVideo(final ViewHolder viewHolder, final ActivityModel activityModel,
                              final int position) {
        viewHolder.ng_pic.setVisibility(View.GONE);
        viewHolder.rl_video.setVisibility(View.VISIBLE);
        viewHolder.tv_body.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(activityModel.getMainBody())) {
            viewHolder.tv_body.setVisibility(View.VISIBLE);
            viewHolder.tv_body.setConvertText(mConvertTextCollapsedStatus, position, activityModel.getMainBody());
        } else {
            viewHolder.tv_body.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(activityModel.getResourceUrl())) {
            // 资源格式：封面图;视频地址
            final String[] res = activityModel.getResourceUrl().split(";");
            // The first part of resourceUrl is loaded as the cover below, and the second part is
            // the URL passed to the player. When there is no second part, a tap only shows a
            // toast.
            viewHolder.iv_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index and flag are set first, and MediaHelp is released before
                    // loadAndPlay so earlier playback stops. After that, notifyDataSetChanged
                    // makes getView close the player in whichever row played before.
                    if (res.length > 1) {
                        indexPostion = position;
                        isPlaying = true;

                        MediaHelp.release();

                        viewHolder.videoSuperPlayer.setVisibility(View.VISIBLE);
                        viewHolder.videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), res[1], 0, false);
                        // The callback is bound to this row's play button and player, so closing
                        // it affects only this row's views.
                        viewHolder.videoSuperPlayer.setVideoPlayCallback(new MyVideoPlayCallback(
                                viewHolder.iv_play,
                                viewHolder.videoSuperPlayer, new VideoBean(res[1])));
                        notifyDataSetChanged();
                    } else {
                        UIHelper.toast(mContext, "此视频已被删除");
                    }
                }
            });
            // The cover uses only the first ';'-separated part of the same resourceUrl.
            ImageLoader.getInstance().displayImage(
                    activityModel.getResourceUrl().split(";")[0],
                    viewHolder.iv_video);
            viewHolder.rl_video.setVisibility(View.VISIBLE);
            viewHolder.iv_video.setVisibility(View.VISIBLE);
            viewHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_video.setVisibility(View.GONE);
            viewHolder.iv_play.setVisibility(View.GONE);
            viewHolder.rl_video.setVisibility(View.GONE);
        }
    }


    /**
     * Updates only the top icon, colour and count of a row that is currently on screen. For
     * off-screen rows, the updated model is picked up by getView on their next bind.
     */
    public void updateTopCountPartly(Integer newCount, int position, Integer isTop) {
        int firstPosition = listView.getFirstVisiblePosition();
        // 只更新ListView中可见项的状态
        int lastPosition = listView.getLastVisiblePosition();
        if (position < firstPosition || position > lastPosition) {
            // 该View不在显示范围内，直接返回
            return;
        }
        // Child indexes count from the first visible row. For example, with first visible position
        // 10, position 12 is child 2.
        View view = listView.getChildAt(position - firstPosition);
        // The tag check avoids a cast failure if the child at that index is not one of this
        // adapter's rows.
        if (view.getTag() instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (isTop == 0) {
                viewHolder.iv_top.setImageResource(R.drawable.ic_top);
                viewHolder.tv_top_num.setTextColor(Color.parseColor("#E2E2E2"));
            } else {
                viewHolder.iv_top.setImageResource(R.drawable.ic_top_checked);
                viewHolder.tv_top_num.setTextColor(Color.parseColor("#008BE8"));
            }

            viewHolder.tv_top_num.setText(newCount + "");
        }
    }

    /**
     * Opens ImagePagerActivity with the URL string under "image_urls" and the starting index under
     * "image_index".
     */
    protected void imageBrower(int position, String urls) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * Sends commentType 4 with the current account's phone, nickname and marketNo while the
     * waiting dialog is shown. On success, the matching post's share count rises by one regardless
     * of the returned status, and the whole list is rebound. A failure only dismisses the dialog.
     */
    private void share(final ActivityModel activityModel) {
        progressDialog.show();
        Map<String, String> paramters = new HashMap<>();
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("phoneNo", MyApp.getAccountInfo().getPhoneNO());
        paramters.put("nickName", MyApp.getAccountInfo().getNickName());
        paramters.put("commentType", String.valueOf(4));
        paramters.put("marketNo", String.valueOf(MyApp.getAccountInfo().getMarketNO()));
        Log.e(TAG, (new GsonBuilder()).create().toJson(paramters));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        httpUtil.sendRequest(RequestMethod.POST, "http://app.circle.example/webapp/life/lifeComment", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {
            @Override
            public void onSuccess(Status data) {
                progressDialog.dismiss();
                // Matches by id so the count is applied to the model in the current list.
                for (ActivityModel a : activityModels) {
                    if (a.getId().intValue() == activityModel.getId().intValue()) {
                        Integer count = a.getShareNumber() != null ? a
                                .getShareNumber() : 0;
                        count = count + 1;
                        a.setShareNumber(count);
                        notifyDataSetChanged();
                        break;
                    }
                }

            }

            @Override
            public void onFailure(String errorDesc) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends commentType 5 while the waiting dialog is shown. On success it toggles isClosely and
     * closelyNumber with the same status rule as topSubmit: status 0 sets isClosely to 1 and adds
     * one, and any other status sets it to 0 and subtracts one. Failure shows a toast.
     */
    private void focus(final ActivityModel activityModel) {
        progressDialog.show();
        Map<String, String> paramters = new HashMap<>();
        paramters.put("msgId", String.valueOf(activityModel.getMsgId()));
        paramters.put("phoneNo", MyApp.getUserPhone());
        paramters.put("commentType", String.valueOf(5));
        paramters.put("nickName", MyApp.current_nick);
        LogUtil.ee(TAG, (new GsonBuilder()).create().toJson(paramters));
        HttpUtil httpUtil = HttpUtil.getInstance(mContext);
        httpUtil.sendRequest(RequestMethod.POST, "http://app.circle.example/webapp/life/lifeComment", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {
        }.getType()) {

            @Override
            public void onSuccess(Status data) {
                progressDialog.dismiss();
                for (ActivityModel a : activityModels) {
                    if (a.getId().intValue() == activityModel.getId().intValue()) {
                        Integer count = a.getCloselyNumber() != null ? a
                                .getCloselyNumber() : 0;
                        if (data.getStatus() == 0) {
                            a.setIsClosely(1);
                            count = count + 1;
                        } else {
                            a.setIsClosely(0);
                            count = count - 1;
                        }
                        a.setCloselyNumber(count);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                progressDialog.dismiss();
                ToastUtil.showToast(mContext, "关注失败！");
            }
        });
    }

    /**
     * Passing null removes the listener. Row taps then only stop video playback.
     */
    public void setOnActiveItemClickListener(OnActiveItemClickListener onActiveItemClickListener) {
        this.onActiveItemClickListener = onActiveItemClickListener;
    }

    /**
     * Passing null removes the listener, but long presses are still consumed.
     */
    public void setOnActiveItemLongClickListener(OnActiveItemLongClickListener onActiveItemLongClickListener) {
        this.onActiveItemLongClickListener = onActiveItemLongClickListener;
    }

    /**
     * Receives the model of the row the user tapped.
     */
    public interface OnActiveItemClickListener {
        public void onActiveItemClick(ActivityModel activityModel);
    }

    /**
     * Receives the model of the row the user long-pressed.
     */
    public interface OnActiveItemLongClickListener {
        public void onActiveItemLongClick(ActivityModel activityModel);
    }

    /**
     * Stops inline playback once the playing row scrolls out of view. Only onScroll does any work.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // isPlaying guards the check because an idle indexPostion of -1 is always below the
            // first visible position; without the guard, every scroll event would rebind the list.
            // For example, if row 3 is playing and the first visible row becomes 5, playback is
            // stopped.
            if ((indexPostion < listView.getFirstVisiblePosition() || indexPostion > listView
                    .getLastVisiblePosition()) && isPlaying) {
                indexPostion = -1;
                isPlaying = false;
                notifyDataSetChanged();
                MediaHelp.release();
            }

        }
    }

    /**
     * A non-static inner class, so its close logic can reset the adapter's indexPostion and
     * isPlaying. Each instance belongs to the row whose play button created it.
     */
    class MyVideoPlayCallback
            implements
            VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoBean info;

        public MyVideoPlayCallback(ImageView mPlayBtnView,
                                   VideoSuperPlayer videoSuperPlayer, VideoBean info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = videoSuperPlayer;
        }

        /**
         * 播放器关闭按钮回调
         */

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * 播放器切换全屏回调
         */

        @Override
        public void onSwitchPageType() {
            // Closes the inline player first. Only when the Activity's requested orientation is
            // exactly portrait does it go on to start full-screen playback; other orientations
            // only close the player.
            closeVideo();
            // 如果是竖屏，跳转到全屏播放
            if (((Activity) mContext)
                    .getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(new Intent(mContext,
                        FullVideoActivity.class));
                // Passes the VideoBean under "video" and the player's current position under
                // "position", and starts the activity with request code 1.
                intent.putExtra("video", info);
                intent.putExtra("position",
                        mSuperVideoPlayer.getCurrentPosition());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        }

        /**
         * 播放完成回调
         */

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets the shared playback state, closes the player, releases MediaHelp, and swaps this
         * row's player for its play button directly. It does not rebind the list.
         */
        private void closeVideo() {
            {
                isPlaying = false;
                indexPostion = -1;
                mSuperVideoPlayer.close();
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds each row's child views, looked up once when a row view is first created and then
     * reused whenever that view is recycled.
     */
    static class ViewHolder {
        private LinearLayout ll_item;
        private CircleImageView iv_head_pic;
        private ImageView iv_sex;
        private ImageView iv_top;
        private ImageView iv_play;
        private VideoSuperPlayer videoSuperPlayer;
        private TextView tv_nick_name;
        /**
         * The text colours the nickname has in the layout, kept so getView can undo per-sex
         * colouring on recycled rows.
         */
        private ColorStateList nick_name_colors;
        private TextView tv_group_name;
        private RatingBar rb_star_level;
        private TextView tv_position;
        private ExpandableTextView tv_body;
        private RelativeLayout rl_video;
        private ImageView iv_video;
        private ImgGridLayout ng_pic;
        private TextView tv_vip;
        private TextView tv_time;
        private TextView tv_share_num;
        private TextView tv_top_num;
        private TextView tv_comment_num;
        private LinearLayout ll_share;
        private LinearLayout ll_top;
        private LinearLayout ll_comment;

        public ViewHolder(View convertView) {
            ll_item = (LinearLayout) convertView
                    .findViewById(R.id.ll_item);
            iv_head_pic = (CircleImageView) convertView
                    .findViewById(R.id.iv_head_pic);
            iv_sex = (ImageView) convertView
                    .findViewById(R.id.iv_sex);
            iv_top = (ImageView) convertView
                    .findViewById(R.id.iv_top);
            iv_play = (ImageView) convertView
                    .findViewById(R.id.iv_play);
            videoSuperPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.v_player);
            tv_nick_name = (TextView) convertView
                    .findViewById(R.id.tv_nick_name);
            // Captured right after lookup, before any bind changes the nickname colour.
            nick_name_colors = tv_nick_name.getTextColors();
            tv_group_name = (TextView) convertView
                    .findViewById(R.id.tv_group_name);
            rb_star_level = (RatingBar) convertView
                    .findViewById(R.id.rb_star_level);
            tv_position = (TextView) convertView
                    .findViewById(R.id.tv_position);
            tv_body = (ExpandableTextView) convertView
                    .findViewById(R.id.tv_body);
            rl_video = (RelativeLayout) convertView
                    .findViewById(R.id.rl_video);
            iv_video = (ImageView) convertView
                    .findViewById(R.id.iv_video);
            ng_pic = (ImgGridLayout) convertView
                    .findViewById(R.id.ng_pic);
            tv_vip = (TextView) convertView
                    .findViewById(R.id.tv_vip);
            tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            tv_share_num = (TextView) convertView
                    .findViewById(R.id.tv_share_num);
            tv_top_num = (TextView) convertView
                    .findViewById(R.id.tv_top_num);
            tv_comment_num = (TextView) convertView
                    .findViewById(R.id.tv_comment_num);
            ll_share = (LinearLayout) convertView
                    .findViewById(R.id.ll_share);
            ll_top = (LinearLayout) convertView
                    .findViewById(R.id.ll_top);
            ll_comment = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment);
        }

        /**
         * Returns the holder stored on the view's tag, or creates and stores one the first time.
         * The cast assumes any existing tag is a ViewHolder.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
