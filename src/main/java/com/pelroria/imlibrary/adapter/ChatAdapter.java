/*
 * Binds a list of IMSmsMsg chat messages to list rows, choosing a send or receive layout per row
 * from the sender id and then filling the row according to its message-type string. conver first
 * hides every content view, sets the sending or resend marker from the status, and then lets
 * exactly one type branch reveal and fill its own view, so a recycled row never keeps another
 * type's content. All voice rows share one MediaPlayer, and audioViewRun with mAudioViewType track
 * which icon is animating so that a later tap, onPause or onDestroy can restore it. Long presses
 * and the resend button delete the message from the IMSmsMsg table by smsId and remove the row by
 * the position captured at bind time; resend first notifies the OnChatListener.
 */
package com.pelroria.imlibrary.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ImageBrowserActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DateUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.utils.VerticalImageSpan;
import com.pelroria.commonlibrary.view.EmoTextView;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.ui.mapmodelextend.NavigationExtend;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter with two view types; mDatas, mContext and mLayoutId are not declared here and are
 * inherited from AutoIntoValAdapter.
 */
public class ChatAdapter extends AutoIntoValAdapter{
    /**
     * View-type ids returned by getItemViewType; they must stay 0 and 1 because getViewTypeCount
     * reports 2 types and ListView expects types in the range 0 to count - 1.
     */
    private final int SENDLAYOUT = 0;
    private final int RECEIVELAYOUT = 1;
    /**
     * Voice icon view last given a playback animation, or null; its static icon is restored when
     * another clip is tapped or playback is paused or destroyed.
     */
    private View audioViewRun = null;
    /**
     * Layout type of audioViewRun, which decides whether the send or the receive static icon is
     * put back.
     */
    private int mAudioViewType = 0;
    /**
     * Optional callback told when the user confirms resending a failed message; stays null until
     * setOnChatListener is called, and FreshClick checks for that.
     */
    private OnChatListener onChatListener;
    /**
     * One player shared by every voice row, so starting a clip stops the previous one; onDestroy
     * releases it and sets it to null.
     */
    private MediaPlayer mPlayer;

    public ChatAdapter() {
        mPlayer = new MediaPlayer();
    }

    /**
     * Passes context and data list to the superclass, which the rows later read as mContext and
     * mDatas, and creates the shared player.
     */
    public ChatAdapter(Context context, List datas) {
        super(context, datas);
        mPlayer = new MediaPlayer();
    }

    @Override
    public int getItemViewType(int position) {
        // Position must index mDatas and every item must be an IMSmsMsg, or the cast fails.
        String _UserId = ((IMSmsMsg) mDatas.get(position)).getFromUserId();
        // A row uses the receive layout only when the sender id passes BaseUtils.isNotEmpty and
        // differs from IMUtils.getObjectId(). Every other case uses the send layout.
        if(BaseUtils.isNotEmpty(_UserId) && !IMUtils.getObjectId().equals(_UserId)){
            return RECEIVELAYOUT;
        }
        return SENDLAYOUT;
    }

    /**
     * Chooses the row layout from the view type: send rows use item_chat_send and receive rows
     * item_chat_receive; any other type leaves mLayoutId as the superclass call set it.
     */
    protected void setLayoutIdByViewType(int viewType, Object item) {
        super.setLayoutIdByViewType(viewType, item);
        switch (viewType) {
            case SENDLAYOUT:
                this.mLayoutId = R.layout.item_chat_send;
                break;
            case RECEIVELAYOUT:
                this.mLayoutId = R.layout.item_chat_receive;
                break;
            default:
                break;
        }
    }

    /**
     * Must match the two distinct values getItemViewType can return, so sent and received rows are
     * recycled separately and never share a layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Fills one possibly recycled row: time header, avatar, status marker, then one content block
     * chosen by msgType. A type that matches no branch ends with every content view hidden and
     * only the avatar, time and status shown.
     */
    @Override
    public void conver(BaseViewHolder holder, int position, int viewType, final Object item) {
        final IMSmsMsg smsMsg = (IMSmsMsg) item;
        // Reads the previous item in mDatas, so the header depends on list order, not only on this
        // message.
        controlMsgTimeDisplay(smsMsg, position, holder);
        String msgType = smsMsg.getMsg_Type();

        //显示头像
        ((MyImageView) holder.getView(R.id.id_chat_head)).setImageHead(smsMsg.getFrom_Img());
        // Every content view is set to GONE and the bubble container to VISIBLE before the type
        // branch runs, because the row may be recycled from a message of another type; the branch
        // then turns on only its own view, and HINTS rows undo the container step.
        holder.setVisibility(R.id.id_message, View.GONE)
                .setVisibility(R.id.id_voice_layout, View.GONE)
                .setVisibility(R.id.id_chat_sending, View.GONE)
                .setVisibility(R.id.id_chat_reset, View.GONE)
                .setVisibility(R.id.id_img_layout, View.GONE)
                .setVisibility(R.id.id_card_layout, View.GONE)
                .setVisibility(R.id.id_job_layout, View.GONE)
                .setVisibility(R.id.id_resume_layout, View.GONE)
                .setVisibility(R.id.id_video_layout, View.GONE)
                .setVisibility(R.id.id_location_layout, View.GONE)
                .setVisibility(R.id.id_hint_view, View.GONE)
                .setVisibility(R.id.id_chat_layout, View.VISIBLE);

        // Tapping the avatar opens the sender's business page; a sender id that is not a decimal
        // integer makes parseInt throw, which is caught and printed, so the tap then does nothing.
        holder.setClick(R.id.id_chat_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UserBusinessExtend.start(mContext, Integer.parseInt(smsMsg.getFromUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Status 0 shows the sending indicator, 2 keeps it hidden but still taking space
        // (INVISIBLE), and any other value shows the resend button, which FreshClick handles at
        // the end of this method.
        int status = smsMsg.getStatus();
        if (status == 0) {
            holder.setVisibility(R.id.id_chat_sending, View.VISIBLE);
        } else if (status == 2) {
            holder.setVisibility(R.id.id_chat_sending, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.id_chat_reset, View.VISIBLE);
        }
        // Content is the raw payload: plain text, a JSON string for location, card, resume, job
        // and voice, or a path or URL for image and video.
        String msg = smsMsg.getContent();
        // Plain text also goes through paraseOnLine, which only acts on the online-call types and
        // so leaves TXT text as set; text rows get a copy entry in the long-press menu.
        if (ChatMsgUtil.MsgType.TXT.toString().equals(msgType)) {
            holder.setVisibility(R.id.id_message, View.VISIBLE);
            holder.setValue(R.id.id_message, msg);
            EmoTextView _MsgView = (EmoTextView) holder.getView(R.id.id_message);
            paraseOnLine(viewType, msgType, msg, _MsgView);
            holder.getView(R.id.id_message).setOnLongClickListener(new OnLongClick(smsMsg, true, position));
        } else if (ChatMsgUtil.MsgType.VOICEONLINE.toString().equals(msgType)
                || ChatMsgUtil.MsgType.VIDEOONLINE.toString().equals(msgType)) {
            // Call records reuse the text view; paraseOnLine then draws each bracketed token as a
            // call icon.
            holder.setVisibility(R.id.id_message, View.VISIBLE);
            holder.setValue(R.id.id_message, msg);
            EmoTextView _MsgView = (EmoTextView) holder.getView(R.id.id_message);
            paraseOnLine(viewType, msgType, msg, _MsgView);
            holder.getView(R.id.id_message).setOnLongClickListener(new OnLongClick(smsMsg, true, position));
        } else if (ChatMsgUtil.MsgType.Voice.toString().equals(msgType)) {
            // Playback state and the toggle behaviour are handled in parseVoiceMsg; the long-press
            // menu offers delete only.
            parseVoiceMsg(holder, smsMsg, viewType);
            holder.getView(R.id.id_voice_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.Image.toString().equals(msgType)) {
            parseImg(holder, msg);
            holder.getView(R.id.id_img_view).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.Location.toString().equals(msgType)) {
            // Location payload is JSON parsed into MyPointMsg; the label shows getPointStr and a
            // tap hands the whole point to NavigationExtend.
            final MyPointMsg _PointMsg = JSON.parseObject(msg, MyPointMsg.class);
            holder.setVisibility(R.id.id_location_layout, View.VISIBLE)
                    .setText(R.id.id_location_layout, _PointMsg.getPointStr())
                    .setClick(R.id.id_location_layout, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NavigationExtend.start(mContext, _PointMsg);
                        }
                    });
            holder.getView(R.id.id_location_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.CARD.toString().equals(msgType)) {
            // Card rows are filled from a TbUserInfo payload in parseCard, which also wires the
            // tap and share actions.
            parseCard(holder, position, viewType, msg);
            holder.getView(R.id.id_card_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.RESUME.toString().equals(msgType)) {
            parseResume(holder, msg);
            holder.getView(R.id.id_resume_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.POSITION.toString().equals(msgType)) {
            parseJob(holder, msg);
            holder.getView(R.id.id_job_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.Video.toString().equals(msgType)) {
            holder.setVisibility(R.id.id_video_layout, View.VISIBLE);
            String s;
            if (isUrl(smsMsg.getContent())) {
                s = smsMsg.getContent();
            } else {
                s = "file://" + smsMsg.getContent();
            }
            ZLVideoPlayerStandard _Video = (ZLVideoPlayerStandard) holder.getView(R.id.id_video_view);
            _Video.setUp(s, "");
            holder.getView(R.id.id_video_layout).setOnLongClickListener(new OnLongClick(smsMsg, false, position));
        } else if (ChatMsgUtil.MsgType.HINTS.toString().equals(msgType)) {
            // Hint rows hide the whole bubble container and show only the hint text, which is why
            // id_chat_layout was set VISIBLE for every row above.
            holder.setVisibility(R.id.id_chat_layout, View.GONE)
                    .setVisibility(R.id.id_hint_view, View.VISIBLE)
                    .setText(R.id.id_hint_view, msg);
        }
        // The resend listener is attached for every type, but the button is visible only when
        // status is neither 0 nor 2.
        holder.setClick(R.id.id_chat_reset, new FreshClick(position, smsMsg));
    }

    /**
     * Acts only when msgType is VOICEONLINE or VIDEOONLINE. Video calls pick send_videoonline or
     * receive_videoonline from viewType, while voice calls always use voiceonline.
     */
    private void paraseOnLine(int viewType, String msgType, String msg, EmoTextView _MsgView) {
        if (ChatMsgUtil.MsgType.VOICEONLINE.toString().equals(msgType)
                || ChatMsgUtil.MsgType.VIDEOONLINE.toString().equals(msgType)) {
            // Each bracketed token gets an icon. Every match adds its span to one builder over
            // the raw msg and sets it as the view text, so the text carries the spans of all
            // matches.
            Pattern patten = Pattern.compile("\\[[^\\]]+\\]");
            Matcher m = patten.matcher(msg);
            SpannableStringBuilder sb = new SpannableStringBuilder(msg);
            while (m.find()) {
                try {
                    // Default icon, kept when viewType is neither known value.
                    int resId = R.drawable.receive_videoonline;
                    if (ChatMsgUtil.MsgType.VIDEOONLINE.toString().equals(msgType)) {
                        switch (viewType) {
                            case SENDLAYOUT:
                                resId = R.drawable.send_videoonline;
                                break;
                            case RECEIVELAYOUT:
                                resId = R.drawable.receive_videoonline;
                                break;
                            default:
                                break;
                        }
                    } else {
                        resId = R.drawable.voiceonline;
                    }
                    VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, resId);
                    // The span covers the whole token including its brackets, so in text such as
                    // Call [v] 02:13 the three characters [v] are drawn as one icon;
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                    sb.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    _MsgView.setText(sb);
                } catch (Exception e1) {
                    // A failure is logged and the loop goes on to the next token, so earlier icons
                    // stay on the text.
                    e1.printStackTrace();
                    Log.e("base", "报错了:" + e1.getMessage());
                }
            }
        }
    }

    /**
     * Shows the resume card from a JSON payload: text fields, industry icon, photo, evaluation, up
     * to three skill tags and sex icon, then wires tap-to-open and share.
     */
    private void parseResume(BaseViewHolder holer, final String msg) {
        holer.setVisibility(R.id.id_resume_layout, View.VISIBLE);
        final JSONObject vals = JSON.parseObject(msg);
        holer.setValue(R.id.id_user_name, vals.getString("userName"));
        holer.setValue(R.id.id_positionName, vals.getString("positionName"));
        holer.setValue(R.id.id_workYearsName, vals.getString("workYearsName"));
        holer.setValue(R.id.id_workPositionName, vals.getString("workPositionName"));
        // Industry icon is looked up by resource name, e.g. industry 12 gives i_12; a missing key
        // reads as 0 through getIntValue, giving i_0.
        holer.setValue(R.id.iv_resume_industry, BaseUtils.getDrawId("i_" + vals.getIntValue("industry")));
        holer.setValue(R.id.id_graduateName, vals.getString("graduateName"));
        String _Sex;
        // The tap loads the resume entity and viewer activity classes by name at run time; if
        // either cannot be loaded, Class.forName throws and the tap only prints the stack trace.
        holer.setClick(R.id.id_resume_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Object tbResume = JSON.parseObject(msg, Class.forName("com.elmebex.zhilubaby.entity.TbResume"));
                    ActivityUtils.init(mContext, Class.forName("com.elmebex.zhilubaby.ui.activity.ResumeShowActivity"))
                            .putIntent("tbResume", tbResume).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // headPic may hold several semicolon-separated paths and only the first is shown, e.g.
        // a.jpg;b.jpg shows a.jpg.
        String headPic = vals.getString("headPic");
        if (BaseUtils.isNotEmpty(headPic)) {
            holer.setImgHead(R.id.id_resume_pic, headPic.split(";")[0]);
        }
        // The evaluation view is shown with its prefix when present and set GONE otherwise, so a
        // recycled row does not keep the previous resume's text.
        if (vals.containsKey("evaluation") && BaseUtils.isNotEmpty(vals.getString("evaluation"))) {
            holer.setValue(R.id.id_evaluation, "自我评价:" + vals.getString("evaluation"))
                    .setVisibility(R.id.id_evaluation, View.VISIBLE);
        }else{
            holer.setVisibility(R.id.id_evaluation, View.GONE);
        }
        // All three skill slots are hidden first, so a row reused from a resume with more keywords
        // does not keep its extra tags.
        for (int i = 0; i < 3; i++) {
            holer.setVisibility(IMUtils.getIdByName("tv_skill_" + i, "id"), View.GONE);
        }
        // Sex value 100302 selects the male icon and every other value the female icon.
        _Sex = vals.getString("sex");
        ((ImageView) holer.getView(R.id.iv_sex)).setImageResource((_Sex.equals("100302") ? R.drawable.ic_male : R.drawable.ic_female));
        String keyWord = vals.getString("resumeKeyword");
        if (BaseUtils.isNotEmpty(keyWord)) {
            String[] keyWords = keyWord.split(";");
            // At most three keywords are shown: java;sql;git;go fills tv_skill_0 to tv_skill_2
            // with java, sql and git, while java alone fills only tv_skill_0.
            int len = 3;
            if (keyWords.length < len) {
                len = keyWords.length;
            }
            for (int i = 0; i < len; i++) {
                int id = IMUtils.getIdByName("tv_skill_" + i, "id");
                holer.setVisibility(id, View.VISIBLE).setText(id, keyWords[i]);
            }
        }
        // Share opens the friend picker in resume mode with this resume's id, 0 if the key is
        // missing.
        holer.setClick(R.id.share_resume, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, vals.getIntValue("id"));
            }
        });
    }

    /**
     * Shows the job card from a JSON payload with a nested enterprise object: job and company
     * fields, company image, founding date, spirit line and industry icon, then wires the tap and
     * share actions.
     */
    private void parseJob(BaseViewHolder holer, final String msg) {
        holer.setVisibility(R.id.id_job_layout, View.VISIBLE);
        final JSONObject vals = JSON.parseObject(msg);
        holer.setValue(R.id.id_jobsName, vals.getString("jobsName"));
        holer.setValue(R.id.id_salaryName, vals.getString("salaryName"));
        holer.setValue(R.id.id_workingPositionName, vals.getString("workingPositionName"));
        holer.setValue(R.id.id_workYearsName, vals.getString("workYearsName"));
        holer.setValue(R.id.id_degreeName, vals.getString("degreeName"));
        holer.setValue(R.id.id_epName, vals.getString("degreeName"));
        JSONObject _Enter = vals.getJSONObject("enterprise");
        holer.setValue(R.id.id_epName, _Enter.getString("epName"));
        holer.setValue(R.id.id_epNatureName, _Enter.getString("epNatureName"));
        holer.setValue(R.id.id_epCapitalName, _Enter.getString("epCapitalName"));
        String headPic = _Enter.getString("headPic");
        // Without a company image the default position drawable is set; with one, only the first
        // semicolon-separated path is passed to setValue.
        if (!BaseUtils.isNotEmpty(headPic)) {
            ((ImageView) holer.getView(R.id.defaultPic))
                    .setImageResource(R.drawable.default_position);
        }
        if (BaseUtils.isNotEmpty(headPic)) {
            holer.setValue(R.id.defaultPic, headPic.split(";")[0]);
        }
        // A missing foundingTime reads as 0 through getLongValue and is still formatted as
        // yyyy-MM-dd.
        String birthTime = DateUtil.longToString(_Enter.getLongValue("foundingTime"), "yyyy-MM-dd");
        // The spirit line gets its prefix only when the value is non-empty and is otherwise set to
        // an empty string, which clears a recycled row.
        holer.setValue(R.id.birthday, birthTime).setValue(R.id.companySpirit, BaseUtils.isNotEmpty(_Enter.getString("spirit")) ? ("企业精神:" + _Enter.getString("spirit")) : "");
        holer.setValue(R.id.iv_industry, BaseUtils.getDrawId("i_" + vals.getIntValue("industry")));
        // The tap opens ModelActivity with the raw JSON, the id as text, fromto 1, the raw
        // resource id of myposition_detail_model and a TbJob parsed by class name; if that class
        // cannot be loaded, the exception is caught and nothing opens.
        holer.setClick(R.id.id_job_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Object tbJob = JSON.parseObject(msg, Class.forName("com.elmebex.zhilubaby.entity.TbJob"));
                    ActivityUtils.init(mContext, ModelActivity.class)
                            .putIntent("positionInfo", msg)
                            .putIntent("foreignId", String.valueOf(vals.getInteger("id")))
                            .putIntent("fromto", 1)
                            .putIntent("FILENAMEMODE", BaseUtils.getIdByName("myposition_detail_model", "raw"))
                            .putIntent("tbJob", tbJob).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Share opens the friend picker in position mode with this job's id.
        holer.setClick(R.id.share_job, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, vals.getIntValue("id"));
            }
        });
    }

    /**
     * Parses the card payload into TbUserInfo and hands it to injectObj2Id, then sets the sex
     * icon, industry icon, and tap and share actions.
     */
    private void parseCard(BaseViewHolder holer, int position, int viewType, final String msg) {
        // The head image value is cleared before filling, so a recycled row shows no earlier
        // picture if the new card leaves it unset.
        holer.setValue(R.id.headPic, "");
        holer.setVisibility(R.id.id_card_layout, View.VISIBLE);
        final TbUserInfo _UserInfo = JSON.parseObject(msg, TbUserInfo.class);
        injectObj2Id(holer, _UserInfo);
        // An empty evaluation is written as blank text, so a recycled row does not keep the
        // previous card's evaluation.
        if (!BaseUtils.isNotEmpty(_UserInfo.getEvaluation())) {
            holer.setText(R.id.id_evaluation, "");
        }
        ((ImageView) holer.getView(R.id.iv_sex)).setImageResource((_UserInfo.getSex().equals("100302") ? R.drawable.ic_male : R.drawable.ic_female));
        ImageView _IndusView = (ImageView) holer.getView(R.id.industry_view);
        // Industry icon is looked up by resource name, e.g. industry 7 gives i_7.
        int drawId = BaseUtils.getDrawId("i_" + _UserInfo.getIndustry());
        _IndusView.setImageResource(drawId);
        holer.setClick(R.id.id_card_layout, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Your own card, whose id equals TbUserInfo.getUserId(), opens the
                // my_business_card_model page with the card as JSON; any other card opens that
                // user's business page.
                if (_UserInfo.getId() == TbUserInfo.getUserId()) {
                    ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", BaseUtils.getIdByName("my_business_card_model", "raw")).putIntent("JSONDATAMODEL", _UserInfo.toJSON()).start();
                } else {
                    UserBusinessExtend.start(mContext, _UserInfo.getId());
                }
            }
        });
        holer.setClick(R.id.share_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share opens the friend picker in card mode with this user's id.
                SelFriendActivity.start(mContext, SelFriendType.SENDFRIENDCARD, _UserInfo.getId());
            }
        });
    }

    private void parseImg(BaseViewHolder holder, String msg) {
        String s;
        if (!isUrl(msg)) {
            s = "file://" + msg;
        } else {
            s = msg;
        }
        final String path = s;
        holder.setVisibility(R.id.id_img_layout, View.VISIBLE)
                .setImage(R.id.id_img_view, s)
                .setClick(R.id.id_img_view, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<String> _Photos = new ArrayList<>();
                        _Photos.add(path);
                        ActivityUtils.init(mContext, ImageBrowserActivity.class).putIntent("photos", _Photos).putIntent("position", 0).start();
                    }
                });
    }

    private boolean isUrl(String str) {
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Voice payload JSON holds voicePath and voiceLen; the length label is voiceLen followed by a
     * double quote, e.g. 5 shows 5".
     */
    private void parseVoiceMsg(BaseViewHolder holder, final IMSmsMsg smsMsg, final int viewType) {
        final JSONObject voiceObj = JSON.parseObject(smsMsg.getContent());
        holder.setVisibility(R.id.id_voice_layout, View.VISIBLE);
        final String voicePath = voiceObj.getString("voicePath");
        holder.setText(R.id.id_voice_play_time, String.valueOf(voiceObj.get("voiceLen") + "\""));
        final ImageView voiceView = (ImageView) holder.getView(R.id.id_voice_play_img);
        // The tap toggles: tapping the clip that is playing only stops it, while tapping another
        // clip stops the current one and starts this one.
        holder.setClick(R.id.id_voice_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReturn stays true when no view is tracked or the tracked view is this one, and
                // only then does stopping the player end the click.
                boolean isReturn = true;
                if (audioViewRun != null) {
                    if (audioViewRun != voiceView) {
                        isReturn = false;
                    }
                    // The previous view gets back the static icon of its own layout type, not of
                    // this row's type.
                    if (mAudioViewType == SENDLAYOUT) {
                        audioViewRun.setBackgroundResource(R.drawable.ic_voice_send_playing);
                    } else {
                        audioViewRun.setBackgroundResource(R.drawable.ic_voice_receive_playing);
                    }
                    mAudioViewType = viewType;
                    audioViewRun = null;
                }
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                    if (viewType == SENDLAYOUT) {
                        voiceView.setBackgroundResource(R.drawable.ic_voice_send_playing);
                    } else {
                        voiceView.setBackgroundResource(R.drawable.ic_voice_receive_playing);
                    }
                    if (isReturn) {
                        return;
                    }
                }
                // This view is recorded as the one now animating, so a later tap, onPause or
                // onDestroy can restore its icon.
                mAudioViewType = viewType;
                audioViewRun = voiceView;
                // With an empty path nothing plays, but audioViewRun still points at this view
                // until the next tap or reset.
                if (!TextUtils.isEmpty(voicePath)) {
                    try {
                        // The player may hold a stopped or finished clip, and setDataSource is
                        // only allowed in the idle state that reset returns it to; prepare is
                        // synchronous and runs on the click thread until the source is ready.
                        mPlayer.reset();
                        mPlayer.setDataSource(voicePath);
                        mPlayer.prepare();
                        mPlayer.start();
                        if (viewType == SENDLAYOUT) {
                            // The animation-list resource is set as the background and read back
                            // as an AnimationDrawable to start it; the completion listener stops
                            // it and puts back the static send icon.
                            voiceView.setBackgroundResource(R.anim.voice_send_bg);
                            final AnimationDrawable anim1 = (AnimationDrawable) voiceView.getBackground();
                            anim1.start();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    anim1.stop();
                                    voiceView.setBackgroundResource(R.drawable.ic_voice_send_playing);
                                }
                            });
                        } else {
                            // Same steps as the send branch, using the receive animation and icon.
                            voiceView.setBackgroundResource(R.anim.voice_receive_bg);
                            final AnimationDrawable anim1 = (AnimationDrawable) voiceView.getBackground();
                            anim1.start();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    anim1.stop();
                                    voiceView.setBackgroundResource(R.drawable.ic_voice_receive_playing);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure to load or play, such as a missing file, shows a toast
                        // saying the recording file does not exist.
                        e.printStackTrace();
                        showToast("录音文件不存在!");
                    }
                }
            }
        });
    }

    /**
     * Counts frames by walking the file one header byte at a time: start at offset 6, take bits 3
     * to 6 of that byte as a 0 to 15 index into packedSize, and jump that many bytes plus one.
     * Each frame adds 20 to the result. With 6 header bytes and two frames whose index is 1 (13 +
     * 1 bytes each), the length is 34: the reads at 6 and 20 succeed, the read at 34 fails, giving
     * (34 - 6) / 650 = 0 plus 2 * 20 = 40. If the last jump lands past the end instead, duration
     * stays at -1 before frames are added. A missing file cannot be opened in "r" mode and
     * yields -1. An open or read error also leaves -1 plus whatever frames were
     * counted.
     */
    public static long getAmrDuration(File file) {
        long duration = -1;
        // Byte counts added to pos for each index; indexes 9 to 15 hold 0, so a frame with such an
        // index advances pos by one byte.
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = file.length();
            int pos = 6;
            int frameCount = 0;
            int packedPos = -1;
            byte[] datas = new byte[1];
            // The loop also runs when pos equals length, so a file whose frames end exactly at its
            // length reaches the failing read and sets duration from the byte count.
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Shifting right by 3 and masking with 0x0F keeps bits 3 to 6, e.g. byte 0x0C
                // (binary 00001100) gives index 1.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            duration += frameCount * 20;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * 控制消息顶部时间的显示
     */
    private void controlMsgTimeDisplay(IMSmsMsg smsMsg, int position, BaseViewHolder holder) {
        // The first row always shows its timestamp; later rows show it only when the gap to the
        // previous message exceeds 1000 * 60 * 2 = 120000, e.g. times 0 and 120000 hide it, while
        // 0 and 120001 show it. The GONE branch is needed because rows are recycled.
        long time = smsMsg.getCreateTime();
        if (position == 0) {
            holder.setVisibility(R.id.id_time_view, View.VISIBLE);
            holder.setText(R.id.id_time_view, DateUtil.longToString(time, "yyyy-MM-dd HH:mm"));
        } else {
            IMSmsMsg previousMsg = (IMSmsMsg) mDatas.get(position - 1);
            long previousTime = previousMsg.getCreateTime();
            if ((time - previousTime) > (1000 * 60 * 2)) {
                holder.setVisibility(R.id.id_time_view, View.VISIBLE);
                holder.setText(R.id.id_time_view, DateUtil.longToString(time, "yyyy-MM-dd HH:mm"));
            } else {
                holder.setVisibility(R.id.id_time_view, View.GONE);
            }
        }
    }

    /**
     * Hands the URL to any activity that views video/mp4; if none is installed, startActivity
     * throws ActivityNotFoundException.
     */
    private void playVideo(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.v("URI:::::::::", uri.toString());
        intent.setDataAndType(uri, "video/mp4");
        mContext.startActivity(intent);

    }

    public void onDestroy() {
        // The player is stopped if playing and always released. resetAudio still restores
        // the icon of the last animated view.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            // Null marks the player as released; onPause and the voice click check for null before
            // using it.
            mPlayer = null;
        }
        resetAudio();
    }

    /**
     * Stops without releasing, so the same player can be reset for the next clip, and restores the
     * icon of the last animated view.
     */
    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        resetAudio();
    }

    /**
     * Setting the static icon as background replaces the AnimationDrawable, which ends the visible
     * animation; clearing audioViewRun means the next tap starts without a tracked view.
     */
    private void resetAudio() {
        if (audioViewRun != null) {
            if (mAudioViewType == SENDLAYOUT) {
                audioViewRun.setBackgroundResource(R.drawable.ic_voice_send_playing);
            } else {
                audioViewRun.setBackgroundResource(R.drawable.ic_voice_receive_playing);
            }
            audioViewRun = null;
        }
    }

    public void setOnChatListener(OnChatListener onChatListener) {
        this.onChatListener = onChatListener;
    }

    /**
     * Resend handler for a failed row: after the user confirms, the listener runs first while the
     * list is unchanged, then the message is deleted from the IMSmsMsg table by smsId and removed
     * from the adapter at the position captured when the row was bound.
     */
    private class FreshClick implements View.OnClickListener {
        private int mPostion;
        private IMSmsMsg mSmsMsg;

        public FreshClick(int pos, IMSmsMsg smsMsg) {
            this.mPostion = pos;
            this.mSmsMsg = smsMsg;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.showMsgDialog(mContext, "提示", "是否重新发送这条消息!", "重新发送", new DialogClickEvent() {
                @Override
                public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                    if (onChatListener != null) {
                        onChatListener.onMsgReset(mSmsMsg, mPostion);
                    }
                    DataBaseUtil.delete("IMSmsMsg", " smsId = ? ", mSmsMsg.getSmsId());
                    remove(mPostion);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Long-press menu for a message: text and call rows get copy and delete, other types delete
     * only. The tapped item's label is compared back in onItemClickEvent, so the labels added here
     * and the strings compared there must stay identical.
     */
    class OnLongClick implements View.OnLongClickListener, ListViewEvent {
        private List<String> _Items = new ArrayList<>();
        private boolean _ISCopy;
        private IMSmsMsg _IMSmsMsg;
        private int _Pos;

        public OnLongClick(IMSmsMsg imSmsMsg, boolean isCopy, int pos) {
            _IMSmsMsg = imSmsMsg;
            _ISCopy = isCopy;
            _Pos = pos;
            if (_ISCopy) {
                _Items.add("复制");
            }
            _Items.add("删除");
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the view's own click listener does not
            // also fire when the finger lifts.
            ListViewUtils.newInstance(_Items, null, mContext).setOnListViewClick(this).show();
            return true;
        }

        @Override
        public void onItemClickEvent(int position, String item, ListView lv) {
            if ("复制".equals(item)) {
                // Copies the raw content string, which for call rows includes the bracketed tokens
                // shown as icons.
                IMUtils.copy(_IMSmsMsg.getContent());
            }else if("删除".equals(item)){
                // Deletes the row from the IMSmsMsg table by smsId, then from the adapter by the
                // position captured at bind time.
                DataBaseUtil.delete("IMSmsMsg","smsId = ?", _IMSmsMsg.getSmsId());
                remove(_Pos);
            }
        }

        @Override
        public void onItemLongClickEvent(int position, String item) {

        }
    }

    /**
     * Implemented by the host to resend a message; pos is the row position before the adapter
     * removes it.
     */
    public interface OnChatListener {
        void onMsgReset(IMSmsMsg imSmsMsg, int pos);
    }

}
