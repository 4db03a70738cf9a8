/*
 * Stacks three views in a FrameLayout: the VideoView at the bottom, the thumbnail filling the
 * frame above it, and the title along the top. Tapping the thumbnail hides it and starts playback
 * of the address stored by setUp. release stops playback and brings the thumbnail back, so the
 * next tap loads the path again from the start.
 */
package com.pelroria.commonlibrary.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * A video with its thumbnail (ivThumb) and title over it: setUp(url, title) prepares it, a tap
 * on the thumbnail plays it (VideoView), pauseVideo pauses and release stops it and shows the
 * thumbnail again.
 */
public class ZLVideoPlayerStandard extends FrameLayout implements View.OnClickListener {
    /**
     * Public so callers can load the thumbnail picture into it directly.
     */
    public final ImageView ivThumb;
    private final VideoView mVideoView;
    private final TextView mTitle;
    private String mUrl;

    public ZLVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public ZLVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // Add order sets drawing order: video first, then the thumbnail covering it, then the
        // title on top.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Only the thumbnail takes taps; once it is hidden, taps on the video do nothing here.
        ivThumb.setOnClickListener(this);
    }

    public void setUp(String url, String title) {
        mUrl = url;
        mTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // A null or empty address is ignored and the thumbnail stays shown.
        if (mUrl != null && mUrl.length() > 0) {
            ivThumb.setVisibility(GONE);
            mVideoView.setVideoPath(mUrl);
            mVideoView.start();
        }
    }

    public void pauseVideo() {
        // Pauses only while playing, so calling it on a stopped or unstarted player has no effect.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    public void release() {
        mVideoView.stopPlayback();
        ivThumb.setVisibility(VISIBLE);
    }
}
