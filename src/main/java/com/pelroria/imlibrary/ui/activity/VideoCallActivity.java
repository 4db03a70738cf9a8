/*
 * Runs a one-to-one video call screen on the Hyphenate call manager, both for calls the user
 * places and for calls coming in; the "isComingCall" intent extra chooses which. setListener
 * registers a call-state listener and then either starts an outgoing call through the inherited
 * handler or rings for an incoming one. The listener's ACCEPTED and DISCONNNECTED states then run
 * accepTel and disconnected on the UI thread. The dial and hang-up buttons answer, reject or end
 * the call. disconnected maps the call error to a callingState, which postDelayedCloseMsg saves as
 * the call record before closing. BrightnessDataProcess is registered as the camera data processor
 * and shifts the brightness of each frame.
 */
package com.pelroria.imlibrary.ui.activity;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.hyphenate.util.NetUtils;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.ui.view.MyChronometer;
import com.pelroria.imlibrary.util.IMHelper;

import java.util.UUID;

/**
 * 视频通话
 *
 */
public class VideoCallActivity extends CallActivity implements View.OnClickListener {
    private SurfaceHolder mLocalSurfaceHolder;
    private RelativeLayout mRootLayout;
    @GetTag("userLayout")
    private LinearLayout mUserLayout;
    /**
     * Set when the local user ends the call, so disconnected does not show that the other side
     * hung up.
     */
    private boolean endCallTriggerByMe = false;
    /**
     * Loop condition for the thread started by startMonitor; stopMonitor clears it.
     */
    private boolean monitor = true;
    /**
     * Set only in accepTel. It gates pausing and resuming video when the user leaves or returns to
     * the screen.
     */
    private boolean isInCalling;
    /**
     * Created on the main thread in onCreate and used only for the delayed close in
     * postDelayedCloseMsg.
     */
    private Handler uiHandler;
    boolean isRecording = false;


    /** 静音 */
    private boolean isMuteState;
    /** 免提 */
    private boolean isHandsfreeState;
    /** 接通 */
    private boolean isAnswered;
    /**
     * Fetched in setListener. It is used to stop a recording in onHangup, onFinish and onDestroy
     * when isRecording is set.
     */
    private EMCallManager.EMVideoCallHelper mCallHelper;
    /**
     * Registered with the call manager in setListener. Its yDelta starts at 0, so frames are only
     * clamped until setYDelta is called.
     */
    private BrightnessDataProcess dataProcessor = new BrightnessDataProcess();
    @GetTag("avatar")
    private ShapeImageView mAvatarView;
    @GetTag("nick")
    private TextView mNickView;
    @GetTag("opposite_surface")
    private EMOppositeSurfaceView mOppositeSurface;
    @GetTag("call_state")
    private TextView mCallStateView;
    @GetTag("chronometer")
    private MyChronometer mChronometer;
    @GetTag("dial")
    private Button mDialView;
    @GetTag("hangup")
    private Button mHangupView;
    @GetTag("shift_camera")
    private Button mShiftCameraView;
    @Override
    protected void onCreate() {
        super.onCreate();
        // callType, msgid, isInComingCall and mChatMsg are fields inherited from CallActivity.
        // Each call screen gets a fresh random msgid.
        callType = 1;
        // Lets the call screen show over the lock screen, wake the display and keep it on for the
        // whole call.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler = new Handler();
        msgid = UUID.randomUUID().toString();
        // A missing extra means an outgoing call.
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
        mChatMsg = (ChatMsg) getIntent().getSerializableExtra("ChatMsg");
    }

    protected void setView(Bundle savedInstanceState) {
        // A recreated instance, one with non-null saved state, is closed instead of being set up
        // again, so a call screen is only built on a fresh launch.
        if(savedInstanceState != null){
            finish();
        }else{
            setContentView(R.layout.activity_video_call);
            // Global flag that onDestroy clears again.
            IMHelper.getInstance().isVideoCalling = true;
            _MsgType = ChatMsgUtil.MsgType.VIDEOONLINE;
            _MsgIcon = "[在线面试]";
        }
    }

    protected void initView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // Runs tag injection over the root layout. mDialView, mHangupView and the other tagged
        // views are not assigned anywhere else in this class, so initData and setListener depend
        // on this call having run first.
        Inject.init(this).initTagView(mRootLayout).initTagClick(mRootLayout);
        mLocalSurfaceView = (EMLocalSurfaceView) findViewById(R.id.local_surface);
    }

    protected void initData() {
        ViewUtils.inJectViewByTag(mChatMsg, mRootLayout);
        // Together these two calls keep the small local preview drawn above the full-size opposite
        // surface.
        mLocalSurfaceView.setZOrderMediaOverlay(true);
        mLocalSurfaceView.setZOrderOnTop(true);
        mLocalSurfaceHolder = mLocalSurfaceView.getHolder();
        // Replaces whatever tag injection put in this field with the view found by id.
        mOppositeSurface = (EMOppositeSurfaceView) findViewById(R.id.opposite_surface);
    }

    protected void setListener() {
        addCallStateListener();
        if (!isInComingCall){// 拨打电话
            // Single-stream pool on the ring stream. The loaded sound id goes to the inherited
            // outgoing field, and the stop calls elsewhere use streamID.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(this, R.raw.em_outgoing, 1);
            mDialView.setVisibility(View.GONE);
            mHangupView.setVisibility(View.VISIBLE);
            String st = getResources().getString(R.string.Are_connected_to_each_other);
            mCallStateView.setText(st);
            // The local preview and the camera switch stay hidden until accepTelView shows them on
            // ACCEPTED.
            mLocalSurfaceView.setVisibility(View.GONE);
            mShiftCameraView.setVisibility(View.GONE);
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurfaceView, mOppositeSurface);
            // Dialing itself is left to the inherited handler.
            handler.sendEmptyMessage(MSG_CALL_MAKE_VIDEO);
        } else{ // 有电话进来
            reqUserMsg();
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Rings through the speaker in ringtone mode. onDial and onHangup stop the ringtone.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
            mShiftCameraView.setVisibility(View.GONE);
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurfaceView, mOppositeSurface);
            // The reject branch of onHangup matches the button text "拒绝", so this string must read
            // exactly that for rejecting to work.
            mHangupView.setText(R.string.Refused);
            mCallStateView.setText("邀请您进行在线面试...");
        }
        // Both branches run these two calls.
        mCallHelper = EMClient.getInstance().callManager().getVideoCallHelper();
        EMClient.getInstance().callManager().setCameraDataProcessor(dataProcessor);
    }


    void addCallStateListener(){
        mCallStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                // Every state that touches views is wrapped in runOnUiThread, because view updates
                // must run on the main thread.
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mCallStateView.setText(R.string.Are_connected_to_each_other);
                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mCallStateView.setText(R.string.have_connected_with);
                            }
                        });
                        break;
                    case ACCEPTED: // 电话接通成功
                        accepTel();
                        break;
                    case DISCONNNECTED: // 电话断了
                        // Cancels the pending timeout hang-up so it cannot fire after the call has
                        // ended.
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                disconnected(error);
                            }
                        });
                        break;
                    // Pause and resume states are only shown as toasts with their raw names.
                    case VOICE_PAUSE:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("VOICE_PAUSE");
                            }
                        });
                        break;
                    case VOICE_RESUME:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("VOICE_RESUME");
                            }
                        });
                        break;
                    case VIDEO_PAUSE:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("VIDEO_PAUSE");
                            }
                        });
                        break;
                    case VIDEO_RESUME:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("VIDEO_RESUME");
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("网络不稳定");
                            }
                        });
                        break;
                    case NETWORK_NORMAL:
                        runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };

        EMClient.getInstance().callManager().addCallStateChangeListener(mCallStateListener);
    }

    private void accepTel() {
        // As in DISCONNNECTED, the timeout hang-up must not end a call that has been answered.
        handler.removeCallbacks(timeoutHangup);
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Stops the outgoing ring. Any failure is ignored so the remaining accept
                    // steps still run.
                    if (soundPool != null){
                        soundPool.stop(streamID);
                    }
                } catch (Exception e) {
                }
                openSpeakerOn();
                isHandsfreeState = true;
                isInCalling = true;
                accepTelView();
                // disconnected later reads this NORMAL to tell an outgoing call that was answered
                // from one that was cancelled.
                callingState = CallingState.NORMAL;
                startMonitor();
            }
        });
    }

    private void disconnected(EMCallStateChangeListener.CallError fError){
        // The chronometer text at this point becomes the call duration saved with the record.
        mChronometer.stop();
        callDruationText = mChronometer.getText().toString();
        String refusedText = getResources().getString(R.string.The_other_party_refused_to_accept);
        String connectionFailureText = getResources().getString(R.string.Connection_failure);
        String notOnlineText = getResources().getString(R.string.The_other_party_is_not_online);
        String busyText = getResources().getString(R.string.The_other_is_on_the_phone_please);
        String noAnswerText = getResources().getString(R.string.The_other_party_did_not_answer);
        String hangUpText = getResources().getString(R.string.hang_up);
        String otherHungUpText = getResources().getString(R.string.The_other_is_hang_up);
        String didNotAnswerText = getResources().getString(R.string.did_not_answer);
        String cancelledText = getResources().getString(R.string.Has_been_cancelled);

        // Known errors map to a fixed state and message. Any other error falls to the final
        // branch, where the state depends on who answered and who hung up.
        if (fError == EMCallStateChangeListener.CallError.REJECTED) {
            callingState = CallingState.BEREFUESD;
            mCallStateView.setText(refusedText);
        } else if (fError == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
            mCallStateView.setText(connectionFailureText);
        } else if (fError == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
            callingState = CallingState.OFFLINE;
            mCallStateView.setText(notOnlineText);
        } else if (fError == EMCallStateChangeListener.CallError.ERROR_BUSY) {
            callingState = CallingState.BUSY;
            mCallStateView.setText(busyText);
        } else if (fError == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
            callingState = CallingState.NORESPONSE;
            mCallStateView.setText(noAnswerText);
        } else if (fError == EMCallStateChangeListener.CallError.ERROR_LOCAL_VERSION_SMALLER
                ||fError ==  EMCallStateChangeListener.CallError.ERROR_PEER_VERSION_SMALLER ) {
            callingState = CallingState.VERSION_NOT_SAME;
            mCallStateView.setText(R.string.call_version_inconsistent);
        } else {
            if (isAnswered) {
                callingState = CallingState.NORMAL;
                if (!endCallTriggerByMe) {
                    mCallStateView.setText(otherHungUpText);
                }
            } else {
                if (isInComingCall) {
                    // A reject from onHangup has already set REFUESD, and that value is kept
                    // rather than turned into UNANSWERED.
                    if (callingState != CallingState.REFUESD) {
                        callingState = CallingState.UNANSWERED;
                    }
                    mCallStateView.setText(didNotAnswerText);
                } else {
                    if (callingState != CallingState.NORMAL) {
                        callingState = CallingState.CANCED;
                        mCallStateView.setText(cancelledText);
                    } else {
                        mCallStateView.setText(hangUpText);
                    }
                }
            }
        }
        postDelayedCloseMsg();
    }

    private void postDelayedCloseMsg() {

        // After 200 ms it saves the call record with the callingState of that moment, starts an
        // 800 ms fade on the root and finishes.
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                saveCallRecord(callingState);
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(800);
                mRootLayout.startAnimation(animation);
                finish();
            }

        }, 200);
    }

    private void accepTelView() {
        mChronometer.setVisibility(View.VISIBLE);
        // The base is set to now, so the chronometer counts from zero at acceptance.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        // Hides the caller's avatar and name and shows the local preview and camera switch.
        mUserLayout.setVisibility(View.INVISIBLE);
        mLocalSurfaceView.setVisibility(View.VISIBLE);
        mShiftCameraView.setVisibility(View.VISIBLE);
        mHangupView.setText("挂断");
    }

    protected void onDestroy() {
        // Every cleanup step sits in one try, so a failure is only printed and super.onDestroy
        // still runs.
        try {
            IMHelper.getInstance().isVideoCalling = false;
            // Ends the monitor thread's loop.
            stopMonitor();
            if (isRecording) {
                mCallHelper.stopVideoRecord();
                isRecording = false;
            }
            mLocalSurfaceView = null;
            mOppositeSurface = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void startMonitor() {
        // Background loop that posts to the UI thread every 1500 ms while monitor stays true.
        // After stopMonitor it exits at its next check, up to 1.5 s later.
        new Thread(new Runnable() {
            public void run() {
                while (monitor) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    void stopMonitor() {
        monitor = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Video is paused only after the call has been accepted, and onResume resumes it under the
        // same condition.
        if (isInCalling) {
            EMClient.getInstance().callManager().pauseVideoTransfer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInCalling) {
            EMClient.getInstance().callManager().resumeVideoTransfer();
        }
    }

    @Override
    protected void onFinish() {
        // Ends the call from this side with the no-answer text. Closing is left to disconnected,
        // except when endCall throws, when postDelayedCloseMsg closes the screen directly.
        super.onFinish();
        if (soundPool != null) {
            soundPool.stop(streamID);
        }
        endCallTriggerByMe = true;
        mCallStateView.setText("对方无应答");
        if (isRecording) {
            mCallHelper.stopVideoRecord();
        }
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            postDelayedCloseMsg();
        }
    }
    @OnTagClick("hangup")
    public void onHangup() {
        // The button's current text chooses the action: "取消" or "挂断" ends the call, "拒绝" rejects
        // an incoming one, and any other text does nothing.
        String val = mHangupView.getText().toString();
        if (val.equals("取消") || val.equals("挂断")) {
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
            endCallTriggerByMe = true;
            mCallStateView.setText(R.string.hanging_up);
            if (isRecording) {
                mCallHelper.stopVideoRecord();
            }
            try {
                EMClient.getInstance().callManager().endCall();
            } catch (Exception e) {
                postDelayedCloseMsg();
            }
        } else if (val.equals("拒绝")) {
            if (ringtone != null) {
                ringtone.stop();
            }
            try {
                EMClient.getInstance().callManager().rejectCall();
            } catch (Exception e1) {
                e1.printStackTrace();
                saveCallRecord(CallingState.REFUESD);
                finish();
            }
            // Set after a successful reject as well, so disconnected keeps REFUESD.
            callingState = CallingState.REFUESD;
        }
    }
    @OnTagClick("dial")
    public void onDial() {
        // The ring stops first. For outgoing calls onDial does nothing more.
        if (ringtone != null) {
            ringtone.stop();
        }
        if (isInComingCall) {
            try {
                mCallStateView.setText("正在接听...");
                // answerCall runs only with a data connection, while the flags below are set
                // either way.
                if (NetUtils.hasDataConnection(this)) {
                    EMClient.getInstance().callManager().answerCall();
                }
                openSpeakerOn();
                // isAnswered decides in disconnected whether the other-side-hung-up message can
                // appear.
                isAnswered = true;
                isHandsfreeState = true;
            } catch (Exception e) {
                // On failure the screen closes and the buttons are left unchanged.
                postDelayedCloseMsg();
                return;
            }
            mDialView.setVisibility(View.GONE);
            mHangupView.setText("挂断");
        }
    }
    @OnTagClick("shift_camera")
    public void onShiftCamera() {
        EMClient.getInstance().callManager().switchCamera();
    }

    /**
     * 处理摄像头数据,改变明暗度
     *
     *
     */
    class BrightnessDataProcess implements EMCallManager.EMCameraDataProcessor {

        /**
         * Signed offset added to each sample. It is read and written under the same lock as
         * onProcessData, so it cannot change in the middle of a frame.
         */
        byte yDelta = 0;

        synchronized void setYDelta(byte u) {
            LogUtils.d("VideoCallActivity","brigntness uDelta:" + u);
            yDelta = u;
        }
        @Override
        public synchronized void onProcessData(byte[] data, Camera camera,
                                               int width, int height) {
            // Only the first width*height bytes, one per pixel, are changed. Any bytes after them
            // are left as they are.
            int frameSize = width * height;
            for (int i = 0; i < frameSize; i++) {
                // The mask turns the signed byte into 0..255; for example, byte -56 becomes 200.
                int y = (0xff & data[i]);
                y += yDelta;
                // The result is clamped to 16..235. For example, 230 with yDelta 10 gives 240 and
                // is stored as 235, and 20 with yDelta -10 gives 10 and is stored as 16.
                if (y < 16) y = 16;
                if (y > 235) y = 235;
                data[i] = (byte) y;
            }
        }
    }
}
