package com.pelroria.imlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelroria.imlibrary.ui.activity.VideoCallActivity;
import com.pelroria.imlibrary.ui.activity.VoiceCallActivity;

/**
 * Receives the IM service's incoming-call broadcast (extras "from" and "type") and opens the
 * voice or the video call screen as an incoming call; the screen looks up the caller by
 * "username".
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        Class<?> screen = "video".equals(intent.getStringExtra("type")) ? VideoCallActivity.class : VoiceCallActivity.class;
        context.startActivity(new Intent(context, screen).putExtra("username", from)
                .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
