/*
 * Runs one voice call screen, outgoing or incoming, from setup to a saved call record. setView
 * prepares the window, initView binds views by tag, and initData either starts the call with a
 * ringback sound or plays the ringtone for an incoming one. The listener added in setListener
 * turns SDK call states into status text on the UI thread. On disconnect, accecpTel maps the error
 * to a callingState and schedules postDelayedCloseMsg, which saves the record and finishes. The
 * button handlers share callingState, isAnswered and endCallTriggerByMe with that disconnect path,
 * so the final state depends on which actions ran first.
 */
package com.pelroria.imlibrary.ui.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMClient;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.imlibrary.ui.view.MyChronometer;
import com.pelroria.imlibrary.util.IMHelper;

import java.util.UUID;

/**
 * 语音通话页面
 *
 */
public class VoiceCallActivity extends CallActivity implements View.OnClickListener {

    /**
     * These views are filled by tag injection in initView, so each tag string must match a tag in
     * the layout under root_layout.
     */
    @GetTag("call_state")
    private TextView mCallStateView;
    @GetTag("dial")
    private Button mDialView;
    @GetTag("hangup")
    private Button mHangupView;
    @GetTag("Chronometer")
    private MyChronometer mChronometer;
    @GetTag("silence")
    private Button mSilenceView;
    @GetTag("handsFree")
    private Button mHandsFreeView;
    /**
     * Serves as the root for tag injection and view binding, and is the view faded out when the
     * screen closes.
     */
    private RelativeLayout mRootLayout;
    private boolean isMuteState;
    /**
     * Toggle flags for mute and speaker; the ACCEPTED handler also reads isHandsfreeState to
     * decide whether to switch the speaker off.
     */
    private boolean isHandsfreeState;

    /**
     * Set when this side ends the call, so the disconnect path does not show "other party hung up"
     * for a call we ended ourselves.
     */
    private boolean endCallTriggerByMe = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is being recreated from saved state, it finishes at once instead of
        // building a second call screen.
        if (savedInstanceState != null){
            finish();
        } else {
            // These flags wake the screen, show the activity over the lock screen and keep the
            // screen on for the whole call.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_voice_call);
            _MsgType = ChatMsgUtil.MsgType.VOICEONLINE;
            _MsgIcon = "[在线语音]";
            // Marks a voice call as active; onDestroy clears it again.
            IMHelper.getInstance().isVoiceCalling = true;
            callType = 0;
        }

    }

    @Override
    protected void initView() {
        mRootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
        Inject.init(this).initTagView(mRootLayout).initTagClick(mRootLayout);
    }

    @Override
    protected void initData() {
        // Each screen instance gets a fresh random id.
        msgid = UUID.randomUUID().toString();
        mChatMsg = (ChatMsg) mIntent.getSerializableExtra("ChatMsg");
        // A missing extra counts as an outgoing call.
        isInComingCall = mIntent.getBooleanExtra("isComingCall", false);
        ViewUtils.inJectViewByTag(mChatMsg, mRootLayout);
        if (!isInComingCall) { // outgoing call
            // The pool holds one stream on the ring channel; outgoing is the id of the loaded
            // sample, and streamID later lets accept, hangup and onFinish stop the playing sound.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(this, R.raw.em_outgoing, 1);
            mCallStateView.setText(R.string.Are_connected_to_each_other);
            // SoundPool.load is asynchronous, so playback is delayed 300 ms rather than started in
            // the same step as the load.
            handler.postDelayed(new Runnable() {
                public void run() {
                    streamID = playMakeCallSounds();
                }
            }, 300);
            // If the call cannot be started, the user only sees a toast; the screen stays open and
            // the buttons are still switched below.
            try {
                // 拨打语音通话
                EMClient.getInstance().callManager().makeVoiceCall(mChatMsg.getUserId());
            } catch (final Exception e) {
                e.printStackTrace();
                final String errorMsg = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showToast(errorMsg);
                    }
                });
            }
            mDialView.setVisibility(View.GONE);
            mSilenceView.setVisibility(View.VISIBLE);
            mHandsFreeView.setVisibility(View.VISIBLE);
        } else {// incoming call
            reqUserMsg();
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Ringtone mode with the speaker on makes the ring audible; onDial later routes audio
            // back through closeSpeakerOn.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
            // onHangup reads this button text, and "拒绝" sends a click to the reject branch instead
            // of ending the call.
            mHangupView.setText("拒绝");
            mCallStateView.setText("邀请您进行语音聊天...");
        }
    }

    @Override
    protected void setListener() {
        addCallStateListener();
    }

    /**
     * set call state listener
     */
    void addCallStateListener() {
        // SDK callbacks are not assumed to run on the UI thread, so each view change is posted
        // through runOnUiThread.
        mCallStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                LogUtils.d("EMCallManager", "onCallStateChanged:" + callState);
                switch (callState) {
                    case CONNECTING: // is connecting
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mCallStateView.setText(R.string.Are_connected_to_each_other);
                            }
                        });

                        break;
                    case CONNECTED: // connected
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mCallStateView.setText(R.string.have_connected_with);
                            }
                        });

                        break;
                    case ACCEPTED: // call is accepted
                        // Once the call is accepted, the pending timeout hang-up is cancelled so
                        // it cannot end the live call.
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Stops the outgoing ringback; a failure to stop it is
                                    // ignored.
                                    if (soundPool != null)
                                        soundPool.stop(streamID);
                                } catch (Exception e) {
                                }
                                // Audio goes back to the earpiece unless the user has already
                                // turned hands-free on.
                                if (!isHandsfreeState)
                                    closeSpeakerOn();

                                // NORMAL marks a connected call; accecpTel uses it on outgoing
                                // calls to choose "hang up" over "cancelled".
                                callingState = CallingState.NORMAL;
                                accepView();
                            }
                        });

                        break;
                    case DISCONNNECTED: // call is disconnected
                        // The timeout is cancelled here as well, because the call has already
                        // ended and accecpTel will schedule the close.
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accecpTel(error);
                            }
                        });
                        break;
                    case VOICE_PAUSE:
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showToast("VOICE_PAUSE");
                            }

                        });

                        break;
                    case VOICE_RESUME:
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showToast("VOICE_RESUME");
                            }

                        });

                        break;
                    case NETWORK_UNSTABLE:
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mCallStateView.setVisibility(View.VISIBLE);
                                // A missing media stream gets its own message; every other
                                // unstable-network error gets the generic one.
                                if (error == CallError.ERROR_NO_DATA) {
                                    mCallStateView.setText(R.string.no_call_data);
                                } else {
                                    mCallStateView.setText(R.string.network_unstable);
                                }
                            }
                        });
                        break;
                    case NETWORK_NORMAL:
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }

                        });
                        break;
                    default:
                        break;
                }

            }
        };
        // The listener is kept in mCallStateListener as well as being registered with the call
        // manager.
        EMClient.getInstance().callManager().addCallStateChangeListener(mCallStateListener);
    }

    /**
     * handle the click event for accept
     */
    private void accepView() {
        mDialView.setVisibility(View.GONE);
        mHangupView.setText("挂断");
        mSilenceView.setVisibility(View.VISIBLE);
        mHandsFreeView.setVisibility(View.VISIBLE);
        // Resetting the base to now makes the chronometer show the time since the call was
        // accepted.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
    }
    private void accecpTel(final CallError fError){
        // The chronometer text is captured before closing and stored with the call record; if the
        // call was never accepted, the text is whatever the chronometer showed before starting.
        callDruationText = mChronometer.getText().toString();
        String refusedText = getResources().getString(R.string.The_other_party_refused_to_accept);
        String connectionFailureText = getResources().getString(R.string.Connection_failure);
        String notOnlineText = getResources().getString(R.string.The_other_party_is_not_online);
        String busyText = getResources().getString(R.string.The_other_is_on_the_phone_please);
        String noAnswerText = getResources().getString(R.string.The_other_party_did_not_answer_new);
        String otherHungUpText = getResources().getString(R.string.The_other_is_hang_up);
        String didNotAnswerText = getResources().getString(R.string.did_not_answer);
        String cancelledText = getResources().getString(R.string.Has_been_cancelled);
        String hangUpText = getResources().getString(R.string.hang_up);
        // Known errors set a specific state and text; for example, when the callee declines an
        // outgoing call, REJECTED gives BEREFUESD. ERROR_TRANSPORT changes only the text and
        // leaves callingState as it was.
        if (fError == CallError.REJECTED) {
            callingState = CallingState.BEREFUESD;
            mCallStateView.setText(refusedText);
        } else if (fError == CallError.ERROR_TRANSPORT) {
            mCallStateView.setText(connectionFailureText);

        } else if (fError == CallError.ERROR_INAVAILABLE) {
            callingState = CallingState.OFFLINE;
            mCallStateView.setText(notOnlineText);
        } else if (fError == CallError.ERROR_BUSY) {
            callingState = CallingState.BUSY;
            mCallStateView.setText(busyText);
        } else if (fError == CallError.ERROR_NORESPONSE) {
            callingState = CallingState.NORESPONSE;
            mCallStateView.setText(noAnswerText);
        } else if (fError == CallError.ERROR_LOCAL_VERSION_SMALLER || fError == CallError.ERROR_PEER_VERSION_SMALLER) {
            callingState = CallingState.VERSION_NOT_SAME;
            mCallStateView.setText(R.string.call_version_inconsistent);
        } else {
            // Any other error is resolved from local flags: an answered call ends as NORMAL, and
            // the "other hung up" text is shown only when endCallTriggerByMe is false.
            if (isAnswered) {
                callingState = CallingState.NORMAL;
                if (!endCallTriggerByMe) {
                    mCallStateView.setText(otherHungUpText);
                }
            } else {
                if (isInComingCall) {
                    // REFUESD, set by onHangup's reject branch, survives here; otherwise an
                    // unanswered incoming call becomes UNANSWERED.
                    if (callingState != CallingState.REFUESD)
                        callingState = CallingState.UNANSWERED;
                    mCallStateView.setText(didNotAnswerText);
                } else {
                    // An outgoing call that never reached NORMAL is recorded as cancelled.
                    if (callingState != CallingState.NORMAL) {
                        callingState = CallingState.CANCED;
                        mCallStateView.setText(cancelledText);
                    } else {
                        mCallStateView.setText(hangUpText);
                    }
                }
            }
        }
        // Every branch ends by scheduling the save-and-close.
        postDelayedCloseMsg();
    }
    /**
     * 保存通话记录并关闭页面
     *
     */
    private void postDelayedCloseMsg() {
        // The 200 ms delay keeps the final status text visible briefly; then the record is saved
        // with the current callingState, the fade starts and the activity finishes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        saveCallRecord(callingState);
                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(800);
                        findViewById(R.id.root_layout).startAnimation(animation);
                        finish();
                    }
                });

            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMHelper.getInstance().isVoiceCalling = false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back ends the call and saves the record straight away instead of waiting for the
            // disconnect callback; if anything throws, the screen still closes.
            EMClient.getInstance().callManager().endCall();

            callDruationText = mChronometer.getText().toString();
            saveCallRecord(callingState);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 拨打电话
     */
    @OnTagClick("dial")
    public void onDial() {
        // Stops any incoming ring before answering.
        if (ringtone != null)
            ringtone.stop();
        // Only an incoming call is answered here; isAnswered becomes true only if answerCall
        // returns without throwing.
        if (isInComingCall) { //接听电话
            try {
                mCallStateView.setText("正在接听...");
                EMClient.getInstance().callManager().answerCall();
                isAnswered = true;
            } catch (Exception e) {
                e.printStackTrace();
                // If answering fails, the screen closes through the usual delayed save path and
                // the speaker is left as it was.
                postDelayedCloseMsg();
                return;
            }
        }
        // Reached after a successful answer, or at once for an outgoing call, and routes audio to
        // the earpiece.
        closeSpeakerOn();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Ends the call as unanswered: the ringback stops, the no-response text is shown and
        // endCallTriggerByMe is set before endCall, so the disconnect handler will not overwrite
        // the text with "other party hung up".
        if (soundPool != null)
            soundPool.stop(streamID);
        endCallTriggerByMe = true;
        mCallStateView.setText("对方无应答");
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
            // If endCall throws, no disconnect callback is counted on, so the close is scheduled
            // directly.
            postDelayedCloseMsg();
        }
    }

    /**
     * hang up
     */
    @OnTagClick("hangup")
    public void onHangup() {
        String msgHangup = mHangupView.getText() + "";
        // The action follows the current button text: "取消" or "挂断" ends the call and "拒绝" rejects
        // it; any other text does nothing.
        if ("取消".equals(msgHangup) || "挂断".equals(msgHangup)) {
            if (soundPool != null)
                soundPool.stop(streamID);
            endCallTriggerByMe = true;
            // Shows "hanging up" during a connected call and "cancelled" before connection.
            mCallStateView.setText("挂断".equals(msgHangup) ? R.string.hanging_up : R.string.Has_been_cancelled);
            try {
                EMClient.getInstance().callManager().endCall();
            } catch (Exception e) {
                e.printStackTrace();
                postDelayedCloseMsg();
            }
        } else if ("拒绝".equals(msgHangup)) {
            if (ringtone != null)
                ringtone.stop();
            try {
                EMClient.getInstance().callManager().rejectCall();

            } catch (Exception e1) {
                e1.printStackTrace();
                postDelayedCloseMsg();
            }
            // Set after rejectCall even if it threw, so accecpTel records a refusal instead of
            // UNANSWERED.
            callingState = CallingState.REFUESD;
        }
    }

    /**
     * 静音
     */
    @OnTagClick("silence")
    public void onSilence() {
        // Switches the button icon, then asks the SDK to pause or resume sending voice; the flag
        // is flipped last.
        if (isMuteState) {
            // 恢复语音传输
            IMUtils.setTopDraw(R.drawable.btn_silence_def, mSilenceView);
            EMClient.getInstance().callManager().resumeVoiceTransfer();
            isMuteState = false;
        } else {
            // 暂停语音传输
            IMUtils.setTopDraw(R.drawable.btn_silence_selector, mSilenceView);
            EMClient.getInstance().callManager().pauseVoiceTransfer();
            isMuteState = true;
        }
    }

    /**
     * 扬声器
     */
    @OnTagClick("handsFree")
    public void onHandsFree() {
        // Switches the icon and the audio route together so the button always matches the speaker
        // state.
        if (isHandsfreeState) {
            IMUtils.setTopDraw(R.drawable.btn_hf_def, mHandsFreeView);
            closeSpeakerOn();
            isHandsfreeState = false;
        } else {
            IMUtils.setTopDraw(R.drawable.btn_hf_selector, mHandsFreeView);
            openSpeakerOn();
            isHandsfreeState = true;
        }
    }
}
