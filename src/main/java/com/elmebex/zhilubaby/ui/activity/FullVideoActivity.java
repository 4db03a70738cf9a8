package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.video.widget.MediaHelp;
import com.android.video.widget.VideoSuperPlayer;
import com.elmebex.zhilubaby.bean.VideoBean;

/**
 * Plays one video full screen: extra "video" (VideoBean), from "position" (ms). Closing the
 * player or the end of the video closes the screen.
 */
public class FullVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoSuperPlayer player = new VideoSuperPlayer(this);
        setContentView(player);
        player.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finish();
            }

            @Override
            public void onSwitchPageType() {
                finish();
            }

            @Override
            public void onPlayFinish() {
                finish();
            }
        });
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        player.loadAndPlay(MediaHelp.getInstance(), video.getUrl(), getIntent().getIntExtra("position", 0), true);
    }
}
