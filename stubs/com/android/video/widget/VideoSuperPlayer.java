package com.android.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the app's video widget VideoSuperPlayer (a media player is a device): a view that
 * keeps its play state in the shared MediaHelp and its start position and decodes nothing. A
 * click on it is its close control: the VideoPlayCallbackImpl hears onCloseVideo.
 */
public class VideoSuperPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private MediaHelp media;
    private int position;
    private VideoPlayCallbackImpl callback;

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseVideo();
                }
            }
        });
    }

    public void loadAndPlay(MediaHelp media, String url, int position, boolean fullScreen) {
        this.media = media;
        this.position = position;
        media.player = this;
        media.playing = true;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void close() {
        if (media != null && media.player == this) {
            media.playing = false;
        }
    }
}
