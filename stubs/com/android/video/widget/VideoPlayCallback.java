package com.android.video.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the app's video widget VideoPlayCallback: when the player closes, finishes or asks
 * for full screen, it stops the shared player, hides the player and shows the play button again.
 * The last argument is the app's com.elmebex.zhilubaby.bean.VideoBean, which it does not need.
 */
public class VideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

    private final ImageView playButton;
    private final VideoSuperPlayer player;

    public VideoPlayCallback(Context context, ImageView playButton, VideoSuperPlayer player, Object video) {
        this.playButton = playButton;
        this.player = player;
    }

    @Override
    public void onCloseVideo() {
        close();
    }

    @Override
    public void onSwitchPageType() {
        close();
    }

    @Override
    public void onPlayFinish() {
        close();
    }

    private void close() {
        player.close();
        MediaHelp.release();
        playButton.setVisibility(View.VISIBLE);
        player.setVisibility(View.GONE);
    }
}
