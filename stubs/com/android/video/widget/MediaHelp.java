package com.android.video.widget;

/**
 * Stand-in for the app's video widget MediaHelp (a media player is a device): the one shared
 * player state. It knows which VideoSuperPlayer plays, and pauses, resumes and releases it.
 */
public class MediaHelp {

    private static final MediaHelp INSTANCE = new MediaHelp();
    VideoSuperPlayer player;
    boolean playing;

    public static MediaHelp getInstance() {
        return INSTANCE;
    }

    public static void pause() {
        INSTANCE.playing = false;
    }

    public static void resume() {
        INSTANCE.playing = INSTANCE.player != null;
    }

    public static void release() {
        INSTANCE.player = null;
        INSTANCE.playing = false;
    }
}
