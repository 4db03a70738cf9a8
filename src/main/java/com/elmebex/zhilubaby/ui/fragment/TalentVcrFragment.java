/*
 * Shows a talent's video résumé: a thumbnail with a play button that starts an embedded player,
 * plus an optional caption. Data arrives only as a UserRecordInfoModel EventBus event after
 * initData registers the fragment; an EventBusVideoSuperPlayer event stops playback and brings
 * back the play button. The MediaHelp calls in onPause, onResume and onDestroy tie the shared
 * player to the fragment's lifecycle.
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
import com.elmebex.zhilubaby.bean.EventBusVideoSuperPlayer;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.bean.VideoBean;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.util.StringUtils;

import de.greenrobot.event.EventBus;

public class TalentVcrFragment extends BaseFragment {
    private static final String TAG = TalentVcrFragment.class.getSimpleName();
    private RelativeLayout rl_video;

    private ImageView iv_frame;
    private ImageView iv_play;
    private TextView tv_content;
    private VideoSuperPlayer videoSuperPlayer;
    private TextView tv_text;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_talent_vcr, null);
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
    }

    @Override
    public void onPause() {
        // Pauses playback before the fragment stops showing; onResume resumes it before the super
        // call.
        MediaHelp.pause();
        super.onPause();
    }

    /**
     * Closes the player, releases MediaHelp and hides the player view again, so the next tap on
     * the play button starts from a fresh load.
     */
    public void onEvent(EventBusVideoSuperPlayer eventBusVideoSuperPlayer) {
        videoSuperPlayer.close();
        MediaHelp.release();
        iv_play.setVisibility(View.VISIBLE);
        videoSuperPlayer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Releases the player before unregistering from EventBus.
        MediaHelp.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        MediaHelp.resume();
        super.onResume();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Changes nothing when the model is null or has no video URL, so tv_text and rl_video keep
     * their current visibility. A thumbnail and a caption are each set only when present.
     */
    public void onEvent(final UserRecordInfoModel userRecordInfoModel) {

        if (userRecordInfoModel != null && !StringUtils.isEmpty(userRecordInfoModel.getVcrUrl())) {
            tv_text.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userRecordInfoModel.getVcrPicUrl())) {
                ImageLoader.getInstance().displayImage(userRecordInfoModel.getVcrPicUrl(), iv_frame);
            }

            // The listener captures this model, so a later event replaces it and each tap plays
            // the most recent video URL.
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaHelp.release();//释放其它播放

                    videoSuperPlayer.setVisibility(View.VISIBLE);

                    // Starts playback from position 0; VideoPlayCallback gets the play button and
                    // the player view along with the URL.
                    videoSuperPlayer.loadAndPlay(MediaHelp.getInstance(), userRecordInfoModel.getVcrUrl(), 0, false);

                    videoSuperPlayer.setVideoPlayCallback(new VideoPlayCallback(mContext, iv_play, videoSuperPlayer, new VideoBean(userRecordInfoModel.getVcrUrl())));
                }
            });

            if (userRecordInfoModel.getVcrUrlContent() != null) {
                tv_content.setText(userRecordInfoModel.getVcrUrlContent());
                tv_content.setVisibility(View.VISIBLE);
            }
        }

    }
}
