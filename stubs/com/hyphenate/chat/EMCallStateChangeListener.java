// Stand-in for the Hyphenate call SDK: told of each state of a voice or video call and why it ended.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED, VOICE_PAUSE, VOICE_RESUME, VIDEO_PAUSE, VIDEO_RESUME,
        NETWORK_UNSTABLE, NETWORK_NORMAL
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE,
        ERROR_LOCAL_VERSION_SMALLER, ERROR_PEER_VERSION_SMALLER, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
