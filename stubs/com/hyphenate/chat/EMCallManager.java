// Stand-in for the Hyphenate call SDK: voice and video calls between two clients of the in-process service,
// with no media. Dialling a user who is logged in rings that user's client (the incoming-call broadcast);
// answering, rejecting, hanging up and pausing the voice or video reach both sides as call states.
package com.hyphenate.chat;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.ArrayList;
import java.util.List;

public class EMCallManager {
    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height);
    }

    /** Video recording is not part of the stand-in. */
    public class EMVideoCallHelper {
        public void stopVideoRecord() {
        }
    }

    private static final String INCOMING_CALL_ACTION = "com.hyphenate.chat.INCOMING_CALL";

    /** One call between two clients; both call managers hold it until it ends. */
    private static class Call {
        final EMCallManager caller;
        final EMCallManager callee;
        boolean accepted;

        Call(EMCallManager caller, EMCallManager callee) {
            this.caller = caller;
            this.callee = callee;
        }
    }

    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    private Call call;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVoiceCall(String username) {
        dial(username, "voice");
    }

    public void makeVideoCall(String username) {
        dial(username, "video");
    }

    private void dial(String username, String type) {
        if (!client.isConnected()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        EMCallManager other;
        synchronized (EMService.class) {
            if (call != null) {
                throw new IllegalStateException("already in a call");
            }
            notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
            EMClient peer = EMService.online.get(username);
            if (peer == null) {
                notifyState(CallState.DISCONNNECTED, CallError.ERROR_INAVAILABLE);
                return;
            }
            other = peer.callManager();
            if (other.call != null) {
                notifyState(CallState.DISCONNNECTED, CallError.ERROR_BUSY);
                return;
            }
            call = new Call(this, other);
            other.call = call;
        }
        if (other.client.context != null) {
            other.client.context.sendBroadcast(new Intent(INCOMING_CALL_ACTION)
                    .putExtra("from", client.getCurrentUser()).putExtra("type", type).putExtra("to", username));
        }
        notifyState(CallState.CONNECTED, CallError.ERROR_NONE);
        other.notifyState(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    /** Answers the call that rings this client. */
    public synchronized void answerCall() {
        Call c = call;
        if (c == null || c.callee != this || c.accepted) {
            throw new IllegalStateException("no incoming call");
        }
        c.accepted = true;
        c.caller.notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
        c.callee.notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    /** Turns down the call that rings this client: the caller hears it was rejected. */
    public void rejectCall() {
        Call c = call;
        if (c == null || c.callee != this || c.accepted) {
            throw new IllegalStateException("no incoming call");
        }
        end(c, CallError.REJECTED, CallError.ERROR_NONE);
    }

    /** Hangs up (or cancels before the answer); both sides hear the call is over. */
    public void endCall() {
        Call c = call;
        if (c == null) {
            throw new IllegalStateException("no call");
        }
        end(c, CallError.ERROR_NONE, CallError.ERROR_NONE);
    }

    private static void end(Call c, CallError toCaller, CallError toCallee) {
        synchronized (EMService.class) {
            c.caller.call = null;
            c.callee.call = null;
        }
        c.caller.notifyState(CallState.DISCONNNECTED, toCaller);
        c.callee.notifyState(CallState.DISCONNNECTED, toCallee);
    }

    public void pauseVoiceTransfer() {
        toOther(CallState.VOICE_PAUSE);
    }

    public void resumeVoiceTransfer() {
        toOther(CallState.VOICE_RESUME);
    }

    public void pauseVideoTransfer() {
        toOther(CallState.VIDEO_PAUSE);
    }

    public void resumeVideoTransfer() {
        toOther(CallState.VIDEO_RESUME);
    }

    private void toOther(CallState state) {
        Call c = call;
        if (c != null) {
            (c.caller == this ? c.callee : c.caller).notifyState(state, CallError.ERROR_NONE);
        }
    }

    /** No media: the camera and the views are not used. */
    public void switchCamera() {
    }

    public void setSurfaceView(SurfaceView local, SurfaceView opposite) {
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }

    private void notifyState(final CallState state, final CallError error) {
        EMService.post(new Runnable() {
            public void run() {
                for (EMCallStateChangeListener l : new ArrayList<>(listeners)) {
                    l.onCallStateChanged(state, error);
                }
            }
        });
    }
}
