/*
 * Shows a company's video introduction when the record carries a video URL. It hides the text
 * placeholder, shows the video area with a preview frame, and wires the play button to start
 * playback through the shared MediaHelp player. Fragment pause, resume and destroy are forwarded
 * to MediaHelp. An EventBusVideoSuperPlayer event closes playback and brings back the play button.
 * As in the comment page, the record comes from the host's cachedata or from a posted event.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoPlayCallback;
import com.android.video.widget.VideoSuperPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.CompanyRecordInfoModel;
import com.elmebex.zhilubaby.bean.EventBusVideoSuperPlayer;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.ui.activity.EnterpriseArchivesActivity;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 企业档案
 */
public class EnterpriseArchivesVcrFragment extends BaseFragment {

    private static final String TAG = EnterpriseArchivesVcrFragment.class.getSimpleName();

    private TextView tv_text;
    private RelativeLayout rl_video;
    private ImageView iv_frame;
    private ImageView iv_play;
    private VideoSuperPlayer videoSuperPlayer;
    private TextView tv_content;

    public static EnterpriseArchivesVcrFragment newInstance(Bundle args) {
        EnterpriseArchivesVcrFragment enterpriseArchivesVcrFragment = new EnterpriseArchivesVcrFragment();
        enterpriseArchivesVcrFragment.setArguments(args);
        return enterpriseArchivesVcrFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_vcr, null);

        rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
        iv_frame = (ImageView) view.findViewById(R.id.iv_frame);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        videoSuperPlayer = (VideoSuperPlayer) view.findViewById(R.id.v_player);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        return view;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {

        EventBus.getDefault().register(this);

        // The host must be an EnterpriseArchivesActivity, or the cast throws ClassCastException.
        if (((EnterpriseArchivesActivity) getActivity()).cachedata != null) {

            onEvent(((EnterpriseArchivesActivity) getActivity()).cachedata);

        }
    }


    @Override
    public void onPause() {
        // MediaHelp is reached statically, so playback follows this fragment's visibility through
        // the pause and resume calls.
        MediaHelp.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the bus registration is dropped.
        MediaHelp.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        MediaHelp.resume();
        super.onResume();
    }

    /**
     * Any event of this type, whatever it holds, stops playback and returns the view to its
     * preview state with the play button visible.
     */
    public void onEvent(EventBusVideoSuperPlayer eventBusVideoSuperPlayer) {
        videoSuperPlayer.close();
        MediaHelp.release();
        iv_play.setVisibility(View.VISIBLE);
        videoSuperPlayer.setVisibility(View.GONE);
    }


    @Override
    protected void processClick(View v) {

    }

    /**
     * No load guard here, so each record event reapplies the views and replaces the play listener.
     * A null record or an empty vcrUrl leaves the layout as inflated.
     */
    public void onEvent(final CompanyRecordInfoModel companyRecordInfoModel) {


        if (companyRecordInfoModel != null) {

            if (!StringUtils.isEmpty(companyRecordInfoModel.getVcrUrl())) {
                tv_text.setVisibility(View.GONE);
                rl_video.setVisibility(View.VISIBLE);

                // The preview image loads only when a picture URL is present; otherwise iv_frame
                // keeps its layout content.
                if (!StringUtils.isEmpty(companyRecordInfoModel.getVcrPicUrl()) && !StringUtils.isEmpty(companyRecordInfoModel.getVcrUrl())) {

                    ImageLoader.getInstance().displayImage(companyRecordInfoModel.getVcrPicUrl(), iv_frame);
                }

                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Releasing first means a second tap restarts from scratch rather than
                        // stacking players on the shared MediaHelp instance. Playback starts at
                        // position 0.
                        MediaHelp.release();
                        videoSuperPlayer.setVisibility(View.VISIBLE);
                        videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), companyRecordInfoModel.getVcrUrl(), 0, false);
                        // The callback is given the play button, the player view and the URL.
                        videoSuperPlayer.setVideoPlayCallback(new VideoPlayCallback(mContext, iv_play, videoSuperPlayer, new VideoBean(companyRecordInfoModel.getVcrUrl())));
                    }
                });

                // Only a null check: an empty string still makes tv_content visible, with no text.
                if (companyRecordInfoModel.getVcrContent() != null) {

                    tv_content.setText(companyRecordInfoModel.getVcrContent());
                    tv_content.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
