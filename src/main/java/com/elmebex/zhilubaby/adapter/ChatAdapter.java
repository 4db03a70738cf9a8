/*
 * Renders a chat conversation as a list of SMSMsg rows, choosing the sent or received layout by
 * comparing each sender account with the current user's phone. conver hides every content area,
 * sets the time header and the avatar, then parseMsg dispatches on the session chat type to one
 * per-type method. That method shows a single area, maps status to a progress spinner (0) or an
 * error icon (1), and wires click and long-click handlers. One MediaPlayer is shared by all voice
 * rows, and audioViewRun with mAudioViewType track which row's icon is animating; onPause and
 * onDestroy stop playback and restore that icon. The resend and delete dialogs remove the item
 * from the adapter and delete its stored record through SmsProvider, and resend also notifies
 * OnMsgFreshSendListener.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.base.BaseViewHolder;
import com.elmebex.zhilubaby.adapter.base.CommonAdapter;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.bean.SMSMsg;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration2;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.ui.activity.FullVideoActivity;
import com.elmebex.zhilubaby.ui.activity.ImageBrowserActivity;
import com.elmebex.zhilubaby.ui.activity.JobDetailActivity;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.ui.activity.RoutePlanActivity;
import com.elmebex.zhilubaby.ui.activity.TalentDetailActivity;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.ListViewEvent;
import com.elmebex.zhilubaby.util.ListViewUtils;
import com.elmebex.zhilubaby.util.MyTime;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.MyDialog;
import com.elmebex.zhilubaby.widget.MyImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Both layouts share the same view ids, so the per-type methods can address either one and branch
 * on viewType only where the clickable container differs.
 */
public class ChatAdapter extends CommonAdapter<SMSMsg> {

    /**
     * View type values returned by getItemViewType; they must stay within 0 to getViewTypeCount()
     * - 1, as ListView requires.
     */
    private final int SENDLAYOUT     = 0;
    private final int RECEIVELAYOUT = 1;
    /**
     * Shared by all voice rows, so starting one clip stops any other. It is created in the
     * constructor and released and set to null in onDestroy.
     */
    private MediaPlayer mPlayer;
    private OnMsgFreshSendListener onMsgFreshSendListener;
    /**
     * Voice icon that was last started, or null. With mAudioViewType it decides which idle
     * background to restore when playback is interrupted.
     */
    private View audioViewRun   = null;
    private int  mAudioViewType = 0;
    private ImageLoader mImageLoader;

    public ChatAdapter(Context context, List<SMSMsg> datas) {
        super(context, datas);
        mPlayer = new MediaPlayer();
        mImageLoader = ImageLoader.getInstance();
    }


    /**
     * A message counts as sent only when its from_account equals the logged-in user's phone;
     * anything else uses the received layout.
     */
    @Override
    public int getItemViewType(int position) {
        String fromId = mDatas.get(position).getFrom_account();
        return fromId.equals(MyApp.getUserPhone()) ? SENDLAYOUT : RECEIVELAYOUT;
    }


    /**
     * Assigns the inherited mLayoutId after the base call, so the layout matches the row's view
     * type; any other type keeps whatever the base set.
     */
    @Override
    protected void setLayoutIdByViewType(int viewType, SMSMsg item) {
        super.setLayoutIdByViewType(viewType, item);
        switch (viewType) {
            case SENDLAYOUT:
                mLayoutId = R.layout.item_chat_send;
                break;
            case RECEIVELAYOUT:
                mLayoutId = R.layout.item_chat_receive;
                break;
            default:
                break;

        }

    }


    /**
     * Must match the two constants above so that rows of each layout are recycled separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Every area is hidden first because recycled rows of the same layout may have shown a
     * different message type. After that only the parse method for this row's type makes its own
     * area visible.
     */
    @Override
    public void conver(BaseViewHolder holder, View convertView, int position, int viewType, final SMSMsg smsMsg) {
        controlMsgTimeDisplay(smsMsg, position, holder);
        final String chatType = smsMsg.getSession_chat_type();
        final String body = smsMsg.getBody();
        final int status = smsMsg.getStatus();
        final String localPath = smsMsg.getLocalPath();
        holder.setVisibility(R.id.content, View.GONE);
        holder.setVisibility(R.id.image, View.GONE);
        holder.setVisibility(R.id.voice, View.GONE);
        holder.setVisibility(R.id.rl_type_video, View.GONE);
        holder.setVisibility(R.id.fl_location, View.GONE);
        holder.setVisibility(R.id.rl_business_card, View.GONE);
        holder.setVisibility(R.id.id_job_layout, View.GONE);
        // Opens the sender's profile. Long.valueOf needs a numeric account, otherwise the click
        // throws NumberFormatException.
        holder.setClick(R.id.head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUserInfoActivity.actionStart(mContext,Long.valueOf(smsMsg.getFrom_account()),100);
            }
        });

        if (viewType == SENDLAYOUT) {
            // Sent rows always show the current account's own avatar, whatever the message
            // carries.
            String headPic = MyApp.getAccountInfo().getHeadPic0();
            ((MyImageView) holder.getView(R.id.head)).setImgHead(headPic);
            parseMsg(holder, chatType, body, status, localPath, viewType, smsMsg, position);
        } else {
            // Prefers the friend's stored avatar and falls back to the avatar embedded in the
            // message when that lookup is empty. Exceptions are only logged, so the row still
            // renders its content.
            try {
                String headUrl = ChatMsgUtil.getFriendAvatar(mContext, smsMsg.getFrom_account());
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = smsMsg.getFrom_avatar();
                }
                ((MyImageView) holder.getView(R.id.head)).setImgHead(headUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            parseMsg(holder, chatType, body, status, localPath, viewType, smsMsg, position);
        }

    }

    /**
     * A chat type outside these seven leaves every content area hidden, so the row shows only the
     * time header and the avatar.
     */
    private void parseMsg(BaseViewHolder holder, String chatType, String body, int status, String localPath, int viewType, SMSMsg smsMsg, int
            postion) {
        if ("TEXT".equals(chatType)) {
            parseTxt(holder, body, status, viewType, smsMsg, postion);
        } else if ("IMG".equals(chatType)) {
            parseImgMsg(holder, status, localPath, postion, smsMsg);
        } else if ("AUDIO".equals(chatType)) {
            parseAudioMsg(holder, status, localPath, viewType, postion, smsMsg);
        } else if ("VIDEO".equals(chatType)) {
            parseVideoMsg(holder, localPath, status, postion, smsMsg);
        } else if ("LOCATION".equals(chatType)) {
            parserLocMsg(holder, body, status, postion, smsMsg, viewType);
        } else if ("RECORD".equals(chatType)) {
            parseRecordMsg(holder, body, status, postion, smsMsg, viewType);
        } else if ("JOB".equals(chatType)) {
            parseJobMsg(holder, body, postion, smsMsg, status, viewType);
        }
    }


    /**
     * Sent rows place the text in the inner content_txt view and attach the long press there.
     * Received rows set the text on the content view itself.
     */
    private void parseTxt(BaseViewHolder holder, String body, int status, int viewType, SMSMsg smsMsg, int postion) {
        holder.setVisibility(R.id.content, View.VISIBLE);
        holder.setVisibility(R.id.id_txt_pb, View.GONE);
        holder.setVisibility(R.id.id_txt_err, View.GONE);
        // Status 0 means sending (spinner), status 1 means failed (error icon), and any other
        // value shows neither.
        if (status == 0) {
            holder.setVisibility(R.id.id_txt_pb, View.VISIBLE);
        } else if (status == 1) {
            holder.setVisibility(R.id.id_txt_err, View.VISIBLE);
        }
        // The listener is attached whatever the status, but users can reach it only while the
        // error icon is visible.
        holder.setClick(R.id.id_txt_err, new FreshClick(postion, smsMsg));
        if (viewType == SENDLAYOUT) {
            holder.setText(R.id.content_txt, body);
            holder.getView(R.id.content_txt).setOnLongClickListener(new LongClick(postion, smsMsg));
        } else {
            holder.getView(R.id.content).setOnLongClickListener(new LongClick(postion, smsMsg));
            holder.setText(R.id.content, body);
        }
    }

    /**
     * The body is JSON for MyPointMsg. Unlike the job and record parsers, this method has no
     * try/catch, so parse exceptions propagate from here.
     */
    private void parserLocMsg(BaseViewHolder holder, String body, int status, int pos, SMSMsg smsMsg, int viewType) {

        holder.setVisibility(R.id.id_loc_err, View.GONE);
        holder.setVisibility(R.id.id_loc_pb, View.GONE);
        if (status == 0) {
            holder.setVisibility(R.id.id_loc_pb, View.VISIBLE);
        } else if (status == 1) {
            holder.setVisibility(R.id.id_loc_err, View.VISIBLE);
        }
        holder.setClick(R.id.id_loc_err, new FreshClick(pos, smsMsg));


        holder.setVisibility(R.id.fl_location, View.VISIBLE);
        final MyPointMsg pointMsg = com.alibaba.fastjson.JSON.parseObject(body, MyPointMsg.class);

        holder.setText(R.id.tv_location, pointMsg.getPointStr());

        // Sent rows take taps on the inner fl_location_layout, while received rows take them on
        // the outer fl_location.
        if (viewType == SENDLAYOUT) {
            holder.setClick(R.id.fl_location_layout, new MapClickListener(pointMsg));
            holder.getView(R.id.fl_location_layout).setOnLongClickListener(new LongClick(pos, smsMsg));
        } else {
            holder.setClick(R.id.fl_location, new MapClickListener(pointMsg));
            holder.getView(R.id.fl_location_layout).setOnLongClickListener(new LongClick(pos, smsMsg));
        }


    }

    /**
     * The whole body runs inside try/catch, so malformed JSON only logs a stack trace. The job
     * card has already been made visible before parsing.
     */
    private void parseJobMsg(BaseViewHolder holder, String body, int pos, SMSMsg smsMsg, int status, int viewType) {
        try {
            holder.setVisibility(R.id.id_job_layout, View.VISIBLE);
            holder.setVisibility(R.id.id_job_pb, View.GONE);
            holder.setVisibility(R.id.id_job_err, View.GONE);
            if (status == 0) {
                holder.setVisibility(R.id.id_job_pb, View.VISIBLE);
            } else if (status == 1) {
                holder.setVisibility(R.id.id_job_err, View.VISIBLE);
            }
            holder.setClick(R.id.id_job_err, new FreshClick(pos, smsMsg));
            final JobListModel jobListModel = com.alibaba.fastjson.JSON.parseObject(body, JobListModel.class);
            if (jobListModel != null) {
                String companyPic;
                // The company picture field can hold several URLs separated by ';' and only the
                // first is shown. For example "a.jpg;b.jpg" gives "a.jpg", and an empty field
                // gives "".
                if (TextUtils.isEmpty(jobListModel.getCompanyHeadPic())) {
                    companyPic = "";
                } else {
                    companyPic = jobListModel.getCompanyHeadPic().split(";")[0];
                }
                holder.setImage(R.id.id_job_img, companyPic);
                holder.setText(R.id.id_job_address, jobListModel.getRegionName());
                holder.setText(R.id.id_job_money, jobListModel.getSalary());
                holder.setText(R.id.id_job_year, jobListModel.getExperience());
                holder.setVisibility(R.id.id_job_msg, View.VISIBLE);
                // The skills line is shown with its label prefix only when the field is non-empty;
                // otherwise the view is hidden again.
                if (!TextUtils.isEmpty(jobListModel.getSkillsRequired())) {
                    holder.setText(R.id.id_job_msg, "技能要求:" + jobListModel.getSkillsRequired());
                } else {
                    holder.setVisibility(R.id.id_job_msg, View.GONE);
                }

                holder.setText(R.id.id_job_title, jobListModel.getJobTitle());

                // A missing company date shows a fixed "unknown" label instead of a formatted
                // date.
                if (jobListModel.getCompanyDate() != null) {
                    String data = DateUtil.getChineseDateStr(jobListModel.getCompanyDate());
                    holder.setText(R.id.id_companyDate, data);
                } else {
                    holder.setText(R.id.id_companyDate, "未知");
                }

                holder.setText(R.id.id_companyCapital, jobListModel.getCompanyCapital());
                holder.setText(R.id.companyNatureName, jobListModel.getCompanyNatureName());
                holder.setText(R.id.id_com_name, jobListModel.getCompanyName());
                final View viewJob;
                // Sent rows attach the handlers to the inner id_job_layout_view and received rows
                // to the outer id_job_layout. The long press then offers the same delete menu as
                // other messages.
                if (viewType == SENDLAYOUT) {
                    viewJob = holder.getView(R.id.id_job_layout_view);
                } else {
                    viewJob = holder.getView(R.id.id_job_layout);
                }

                viewJob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the parsed model itself plus a source tag string to the job
                        // detail screen.
                        JobDetailActivity.actionStart(mContext, jobListModel, "ChatAcitivity");
                    }
                });
                viewJob.setOnLongClickListener(new LongClick(pos, smsMsg));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a résumé card from the JSON body. Failures are caught and logged, as in parseJobMsg.
     */
    private void parseRecordMsg(BaseViewHolder holder, String body, int status, final int pos, SMSMsg smsMsg, int
            viewType) {
        try {
            holder.setVisibility(R.id.rl_business_card, View.VISIBLE);
            holder.setVisibility(R.id.id_reco_err, View.GONE);
            holder.setVisibility(R.id.id_reco_pb, View.GONE);
            if (status == 0) {
                holder.setVisibility(R.id.id_reco_pb, View.VISIBLE);
            } else if (status == 1) {
                holder.setVisibility(R.id.id_reco_err, View.VISIBLE);
            }
            holder.setClick(R.id.id_reco_err, new FreshClick(pos, smsMsg));

            final UserRecord userRecord = com.alibaba.fastjson.JSON.parseObject(body, UserRecord.class);

            if (userRecord != null) {

                holder.setImage(R.id.iv_avatar, userRecord.getHeadPic0());

                holder.setText(R.id.tv_name, userRecord.getUserName());
                holder.setText(R.id.tv_job_title, userRecord.getJobTitle());
                holder.setText(R.id.tv_card_location, userRecord.getWorkingPiston());
                holder.setText(R.id.tv_work_experience, userRecord.getWorkYearsName());
                holder.setText(R.id.tv_education_background, userRecord.getSchooling());
                holder.setText(R.id.tv_self_assessment, "自我评价:" + userRecord.getEvaluate());
                int sexDraw;
                // A null or 0 sex value shows the male icon and any other value shows the female
                // icon.
                if (userRecord.getSex() == null || userRecord.getSex() == 0) {
                    sexDraw = R.drawable.ic_male;
                } else {
                    sexDraw = R.drawable.ic_female;
                }
                holder.setImageResource(R.id.iv_sex, sexDraw);

                // Shows up to three skill tags by index. All three are hidden first, so one entry
                // shows only tv_skill_1 and five entries show the first three and ignore the rest.
                List<String> skillsDepicts = userRecord.getSpecialitys();
                holder.setVisibility(R.id.tv_skill_1, View.GONE);
                holder.setVisibility(R.id.tv_skill_2, View.GONE);
                holder.setVisibility(R.id.tv_skill_3, View.GONE);
                if (skillsDepicts != null) {

                    for (int i = 0; i < skillsDepicts.size(); i++) {
                        String val = skillsDepicts.get(i);
                        switch (i) {
                            case 0:
                                holder.setVisibility(R.id.tv_skill_1, View.VISIBLE);
                                holder.setText(R.id.tv_skill_1, val);
                                break;
                            case 1:
                                holder.setVisibility(R.id.tv_skill_2, View.VISIBLE);
                                holder.setText(R.id.tv_skill_2, val);
                                break;
                            case 2:
                                holder.setVisibility(R.id.tv_skill_3, View.VISIBLE);
                                holder.setText(R.id.tv_skill_3, val);
                                break;
                        }
                    }
                }

                final View viewJob;
                if (viewType == SENDLAYOUT) {
                    viewJob = holder.getView(R.id.rl_business_card_layout);
                } else {
                    viewJob = holder.getView(R.id.rl_business_card);
                }

                viewJob.setOnLongClickListener(new LongClick(pos, smsMsg));
                viewJob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the talent detail screen by résumé code with a fixed second
                        // argument of 0.
                        TalentDetailActivity.actionStart(mContext, userRecord.getResumesCode(), 0);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void parseVideoMsg(BaseViewHolder holder, final String localPath, int status, int pos, SMSMsg smsMsg) {
        holder.setVisibility(R.id.rl_type_video, View.VISIBLE);
        mImageLoader.displayImage("file://" + localPath,
                (MyImageView) holder.getView(R.id.chatting_content_iv), ImageLoaderConfiguration2.getDisplayImageOptions(mContext));
        long size = 0;
        try {
            // File.length returns 0 for a missing file, and a null path throws in the File
            // constructor; both leave size at 0.
            size = new File(localPath).length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.setVisibility(R.id.pb_video_uploading, View.GONE);
        holder.setVisibility(R.id.id_video_erro, View.GONE);
        holder.getView(R.id.chatting_click_area).setOnLongClickListener(new LongClick(pos, smsMsg));
        if (status == 0) {
            holder.setVisibility(R.id.pb_video_uploading, View.VISIBLE);
        } else if (status == 1) {
            holder.setVisibility(R.id.id_video_erro, View.VISIBLE);
        }

        String dataSize = TextFormater.getDataSize(size);
        holder.setText(R.id.chatting_size_iv, dataSize);
        // Opens full-screen playback with the local path wrapped in a VideoBean. resetAudio then
        // restores any animating voice icon, without calling the MediaPlayer.
        holder.setClick(R.id.chatting_status_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(new Intent(mContext, FullVideoActivity.class));
                intent.putExtra("video", new VideoBean(localPath));
                mContext.startActivity(intent);
                resetAudio();
            }
        });

        holder.setClick(R.id.id_video_erro, new FreshClick(pos, smsMsg));

    }

    /**
     * Each click handler captures this row's voiceView and viewType, so the shared tracking fields
     * can tell whether the tap hits the clip that is already playing.
     */
    private void parseAudioMsg(BaseViewHolder holder, int status, final String localPath, final int viewType, int pos, SMSMsg smsMsg) {
        holder.setVisibility(R.id.voice, View.VISIBLE);

        holder.setVisibility(R.id.id_voice_pb, View.GONE);
        holder.setVisibility(R.id.id_voice_err, View.GONE);

        if (status == 0) {
            holder.setVisibility(R.id.id_voice_pb, View.VISIBLE);
        } else if (status == 1) {
            holder.setVisibility(R.id.id_voice_err, View.VISIBLE);
        }

        holder.setClick(R.id.id_voice_err, new FreshClick(pos, smsMsg));
        final ImageView voiceView = (ImageView) holder.getView(R.id.iv_voice);
        View view;
        if (viewType == SENDLAYOUT) {
            view = holder.getView(R.id.voice_layout);
        } else {
            view = holder.getView(R.id.voice);
        }

        view.setOnLongClickListener(new LongClick(pos, smsMsg));
        // Tapping the playing row again stops it: isReturn stays true and the handler returns.
        // Tapping another row while one plays resets the old icon, stops the player, and falls
        // through to start the new clip. A row whose clip already finished is just restarted,
        // because the player is no longer playing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isReturn = true;
                // Restores the idle background of the previously started icon, using the layout
                // type recorded when it started.
                if (audioViewRun != null) {
                    if (audioViewRun != voiceView) {
                        isReturn = false;
                    }
                    if (mAudioViewType == SENDLAYOUT) {
                        audioViewRun.setBackgroundResource(R.drawable.ease_chatto_voice_playing);
                    } else {
                        audioViewRun.setBackgroundResource(R.drawable.ease_chatfrom_voice_playing);
                    }
                    mAudioViewType = viewType;
                    audioViewRun = null;
                }
                // Stopping here ensures only one clip sounds at a time, since every voice row
                // shares this player.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                    if (viewType == SENDLAYOUT) {
                        voiceView.setBackgroundResource(R.drawable.ease_chatto_voice_playing);
                    } else {
                        voiceView.setBackgroundResource(R.drawable.ease_chatfrom_voice_playing);
                    }
                    //this situation for stop ,must be return;
                    if (isReturn) {
                        return;
                    }
                }
                // The new row is recorded before playback begins. With an empty path it stays
                // recorded even though nothing plays.
                mAudioViewType = viewType;
                audioViewRun = voiceView;
                if (!TextUtils.isEmpty(localPath)) {
                    try {
                        // reset returns the player to the idle state that setDataSource requires,
                        // whether it was stopped, completed or never used. prepare is synchronous.
                        mPlayer.reset();
                        mPlayer.setDataSource(localPath);
                        mPlayer.prepare();
                        mPlayer.start();
                        if (viewType == SENDLAYOUT) {
                            // The background is replaced with an animation resource, then cast to
                            // AnimationDrawable and started. The cast holds only while these
                            // resources are animation lists.
                            voiceView.setBackgroundResource(R.anim.voice_send_bg);
                            final AnimationDrawable anim = (AnimationDrawable) voiceView.getBackground();
                            anim.start();
                            // The completion listener is replaced on every play, so only the
                            // latest clip's animation is stopped. audioViewRun stays set after
                            // completion and is cleared on the next tap.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    anim.stop();
                                    voiceView.setBackgroundResource(R.drawable.ease_chatto_voice_playing);
                                }
                            });
                        } else {
                            voiceView.setBackgroundResource(R.anim.voice_receive_bg);
                            final AnimationDrawable anim = (AnimationDrawable) voiceView.getBackground();
                            anim.start();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    anim.stop();
                                    voiceView.setBackgroundResource(R.drawable.ease_chatfrom_voice_playing);
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void parseImgMsg(BaseViewHolder holder, int status, final String localPath, int pos, SMSMsg smsMsg) {
        holder.setVisibility(R.id.image, View.VISIBLE);
        // Without a local path, a placeholder drawable URI is loaded instead of a file. The same
        // placeholder also serves as the loading and error image.
        String localPathNew = "drawable://" + R.drawable.occupy_rectangle;
        if (localPath != null) {
            localPathNew = "file://" + localPath;
        }

        ImgLoadUtils.setImage((ImageView) holder.getView(R.id.id_img_view), localPathNew, R.drawable.occupy_rectangle, R.drawable.occupy_rectangle);


        holder.setVisibility(R.id.id_img_pb, View.GONE);
        holder.setVisibility(R.id.id_img_err, View.GONE);

        if (status == 0) {
            holder.setVisibility(R.id.id_img_pb, View.VISIBLE);
        } else if (status == 1) {
            holder.setVisibility(R.id.id_img_err, View.VISIBLE);
        }
        holder.setClick(R.id.id_img_err, new FreshClick(pos, smsMsg));

        // Opens the image browser at index 0 on a one-item list holding this image's file URI.
        holder.setClick(R.id.id_img_view, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> data = new ArrayList<String>();
                data.add("file://" + localPath);
                ImageBrowserActivity.actionStart(mContext, 0, data);

            }
        });
        holder.getView(R.id.id_img_view).setOnLongClickListener(new LongClick(pos, smsMsg));
    }

    /**
     * The first row always shows its time. Later rows show it only when they come more than 120000
     * (two minutes in milliseconds) after the previous message. For example 121000 ms after shows
     * the header, while exactly 120000 hides it because the test is strictly greater.
     */
    private void controlMsgTimeDisplay(SMSMsg smsMsg, int position, BaseViewHolder holder) {
        long time = smsMsg.getTime();
        if (position == 0) {
            holder.setVisibility(R.id.time, View.VISIBLE);
            holder.setText(R.id.time, MyTime.geTime(time));
        } else {
            SMSMsg smsMsg2 = mDatas.get(position - 1);
            long times = smsMsg2.getTime();
            if ((time - times) > 2 * 60 * 1000) {
                holder.setVisibility(R.id.time, View.VISIBLE);
                holder.setText(R.id.time, MyTime.geTime(time));
            } else {
                holder.setVisibility(R.id.time, View.GONE);
            }

        }
    }


    /**
     * Resend handler for a failed message; it captures the position and message as they were at
     * bind time.
     */
    private class FreshClick implements View.OnClickListener {
        private int     mPostion;
        private SMSMsg mSmsMsg;

        public FreshClick(int pos, SMSMsg smsMsg) {
            mPostion = pos;
            mSmsMsg = smsMsg;
        }

        @Override
        public void onClick(View v) {
            // On confirm, the listener is told first, while the message is still in the list. The
            // item is then removed at its captured position, its stored row deleted by _id, and
            // the dialog closed.
            DialogUtils.showMsgDialog(mContext, "提示", "是否重新发送这条消息!", "重新发送", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    if (onMsgFreshSendListener != null) {
                        onMsgFreshSendListener.onMsgFreshSend(mPostion, mSmsMsg);
                    }
                    remove(mPostion);
                    new SmsProvider().deleteSMSById(mSmsMsg.get_id());
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Optional: without a listener, confirming a resend still deletes the failed message.
     */
    public void setOnMsgFreshSendListener(OnMsgFreshSendListener onMsgFreshSendListener) {
        this.onMsgFreshSendListener = onMsgFreshSendListener;
    }

    /**
     * Called with the list position and message the user chose to resend.
     */
    public interface OnMsgFreshSendListener {
        void onMsgFreshSend(int position, SMSMsg smsMsg);
    }

    /**
     * The menu entries are fixed when the row is bound. Delete is always offered, and copy is
     * added only for TEXT messages.
     */
    private class LongClick implements View.OnLongClickListener, ListViewEvent {

        private int      mPostion;
        private SMSMsg   mSmsMsg;
        private List<String> dataStr;

        public LongClick(int pos, SMSMsg smsMsg) {
            mPostion = pos;
            mSmsMsg = smsMsg;
            String chatType = smsMsg.getSession_chat_type();
            dataStr = new ArrayList<>();

            dataStr.add("删除");
            if ("TEXT".equals(chatType)) {
                dataStr.add("复制文本");
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Shows the option list titled with a prompt and registers this instance to handle the
            // chosen item.
            ListViewUtils utils = ListViewUtils.newInstance(dataStr, "提示", mContext);
            utils.show();
            utils.setOnListViewClick(this);
            // Returning true consumes the long press, so the view's click handler does not also
            // fire.
            return true;
        }

        @Override
        public void onItemClickEvent(int position, String item, ListView lv) {

            // Matching is by label text, so any choice other than the copy entry is treated as
            // delete.
            if (item.equals("复制文本")) {
                Utils.copy(mSmsMsg.getBody());
                Utils.showToast("内容已经复制好了!");
            } else {
                // Removes the item at the position captured at bind time, then deletes the stored
                // record by _id.
                remove(mPostion);
                new SmsProvider().deleteSMSById(mSmsMsg.get_id());
            }

        }

        @Override
        public void onItemLongClickEvent(int position, String item) {

        }
    }


    /**
     * 地图监听
     */
    class MapClickListener implements View.OnClickListener {
        /**
         * The parsed location from the message body, passed on unchanged as the route destination.
         */
        MyPointMsg  mPointMsg;

        public MapClickListener(MyPointMsg pointMsg) {
            mPointMsg = pointMsg;
        }

        /**
         * Starts route planning with the point stored as a Serializable extra under
         * "endLocationMsg".
         */
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(mContext, RoutePlanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("endLocationMsg", mPointMsg);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }


    /**
     * Stops any playing clip, releases the player and nulls it, then restores the animating icon.
     * After this call the adapter holds no player.
     */
    public void onDestroy() {
        if(mPlayer!=null){
            if(mPlayer.isPlaying()){
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        resetAudio();
    }

    /**
     * Stops playback but keeps the player, whose next use starts with reset(). resetAudio returns
     * the icon to its idle state.
     */
    public void onPause(){
        if(mPlayer!=null&&mPlayer.isPlaying()){
            mPlayer.stop();
        }
        resetAudio();
    }

    /**
     * Picks the send or receive idle background from the recorded layout type, then clears the
     * tracking. Does nothing when no icon is recorded.
     */
    private void resetAudio(){
        if (audioViewRun != null) {
            if (mAudioViewType == SENDLAYOUT) {
                audioViewRun.setBackgroundResource(R.drawable.ease_chatto_voice_playing);
            } else {
                audioViewRun.setBackgroundResource(R.drawable.ease_chatfrom_voice_playing);
            }
            audioViewRun = null;
        }
    }


}
