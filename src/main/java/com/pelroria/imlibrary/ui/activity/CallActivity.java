/*
 * Abstract base for call screens that runs every call action on its own background thread. Callers
 * queue message codes on `handler`; the handler calls the EMClient call manager to dial, answer,
 * reject, end or switch camera. When a step fails, or when the user backs out, `saveCallRecord`
 * turns the current `callingState` into a chat message sent through `_ChatMsgUtil`. An outgoing
 * call plays a looping ringback sound and schedules an automatic hang-up. `onDestroy` restores
 * audio settings and queues a release message, which ends the call, drops pending work and quits
 * the thread.
 */
package com.pelroria.imlibrary.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.view.ShapeImageView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMSmsMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.imp.OnEMCallBack;
import com.pelroria.imlibrary.ui.activity.base.IMBaseActivity;

public abstract class CallActivity extends IMBaseActivity implements OnEMCallBack {
    /**
     * Sound ID passed to `soundPool.play` in `playMakeCallSounds`; it is read here but not
     * assigned in this class.
     */
    protected int outgoing;
    /**
     * Stream returned by `playMakeCallSounds`, or -1 when playing failed. `MSG_CALL_END` stops
     * this stream.
     */
    protected int streamID = -1;
    protected Ringtone ringtone;
    protected AudioManager audioManager;
    protected SoundPool soundPool;

    protected EMOppositeSurfaceView mOppositeSurface;
    protected EMLocalSurfaceView mLocalSurfaceView;
    protected String callDruationText;
    /**
     * Message codes handled by `handler`. Each value is distinct, and the two make codes share one
     * branch that picks video or voice by `msg.what`.
     */
    protected final int MSG_CALL_MAKE_VIDEO = 0;
    protected final int MSG_CALL_MAKE_VOICE = 1;
    protected final int MSG_CALL_ANSWER = 2;
    protected final int MSG_CALL_REJECT = 3;
    protected final int MSG_CALL_END = 4;
    protected final int MSG_CALL_RLEASE_HANDLER = 5;
    protected final int MSG_CALL_SWITCH_CAMERA = 6;

    protected boolean isInComingCall;
    protected EMCallStateChangeListener mCallStateListener;
    protected ChatMsg mChatMsg;
    protected String msgid;
    protected String _MsgIcon;
    /**
     * Starts as `CANCED`, so a call that ends before any other state is set is recorded as
     * cancelled.
     */
    protected CallActivity.CallingState callingState = CallingState.CANCED;
    protected ChatMsgUtil.MsgType _MsgType;

    enum CallingState {
        CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY, VERSION_NOT_SAME,
    }

    /**
     * Set only after `answerCall` returns without throwing.
     */
    protected boolean isAnswered = false;
    protected ChatMsgUtil _ChatMsgUtil;
    protected int callType = 0;

    @Override
    protected void onCreate() {
        super.onCreate();
        // `onDestroy` and `playMakeCallSounds` use this without a null check, so they depend on
        // `onCreate` having run first.
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Registers this activity as the send callback, so the results of record messages arrive
        // in `onSuccess` and `onError` at the bottom of this class.
        _ChatMsgUtil = ChatMsgUtil.newInstance().setOnEMCallBack(this);
        timer.start();

    }

    @Override
    protected void onDestroy() {
        if (this.soundPool != null)
            this.soundPool.release();

        if (this.ringtone != null && this.ringtone.isPlaying()) {
            this.ringtone.stop();
        }
        // Puts back the normal audio mode and unmutes the microphone after call audio changed
        // them.
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        this.audioManager.setMicrophoneMute(false);
        // The listener is only removed when one was assigned to `mCallStateListener`.
        if (this.mCallStateListener != null)
            EMClient.getInstance().callManager().removeCallStateChangeListener(mCallStateListener);
        // The release is queued, not run here, so the call thread ends the call after this
        // activity has begun to be destroyed.
        releaseHandler();
        timer.cancel();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // The end request is queued and runs later on the call thread. The record below is saved
        // right away with the current callingState; arg1 = 1 keeps the end request's failure path
        // from saving it a second time.
        this.handler.obtainMessage(MSG_CALL_END, 1, 0).sendToTarget();
        saveCallRecord(callingState);

        finish();
        super.onBackPressed();

    }

    protected Handler handler;

    /**
     * The thread is started in the next initializer block. Instance initializers run in text
     * order, so it is running before the handler block below asks for its looper.
     */
    HandlerThread callHandlerThread = new HandlerThread("callHandlerThread");

    {
        callHandlerThread.start();
    }

    /**
     * Sends a plain `MSG_CALL_END` (arg1 = 0), so if `endCall` fails on a timeout the record is
     * still saved.
     */
    Runnable timeoutHangup = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_CALL_END);
        }
    };


    /**
     * Queued behind any pending messages, so actions sent earlier still run before the thread
     * quits.
     */
    void releaseHandler() {

        this.handler.sendEmptyMessage(MSG_CALL_RLEASE_HANDLER);
    }

    // Call actions are processed on the dedicated call handler thread
    {
        // `getLooper` blocks until the started thread has prepared its looper, so the handler
        // always has a live looper.
        this.handler = new Handler(callHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CALL_MAKE_VIDEO:
                    case MSG_CALL_MAKE_VOICE:
                        try {
                            // The ringback starts before dialling, so the caller hears it while
                            // the call is set up.
                            streamID = playMakeCallSounds();
                            if (msg.what == MSG_CALL_MAKE_VIDEO) {
                                EMClient.getInstance().callManager().makeVideoCall(mChatMsg.getUserId());
                            } else {
                                EMClient.getInstance().callManager().makeVoiceCall(mChatMsg.getUserId());
                            }
                            // Removing before posting keeps a single pending timeout: 50 * 1000 =
                            // 50000 ms after dialling, the call is ended.
                            handler.removeCallbacks(timeoutHangup);
                            handler.postDelayed(timeoutHangup, 50 * 1000);
                        } catch (EMServiceNotReadyException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    String notConnectedText = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
                                    Toast.makeText(CallActivity.this, notConnectedText, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        break;
                    case MSG_CALL_ANSWER:
                        if (ringtone != null)
                            ringtone.stop();
                        // Only an incoming call is answered; for an outgoing call this message
                        // only stops the ringtone.
                        if (isInComingCall) {
                            try {
                                if (!NetUtils.hasDataConnection(CallActivity.this)) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            String notConnectedText = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
                                            Toast.makeText(CallActivity.this, notConnectedText, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // The throw sends the no-network case into the same catch as
                                    // an `answerCall` failure: save the record, finish, and return
                                    // before the exit log line.
                                    throw new Exception();
                                }
                                EMClient.getInstance().callManager().answerCall();
                                isAnswered = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveCallRecord(callingState);
                                finish();
                                return;
                            }
                        }
                        break;
                    case MSG_CALL_REJECT:
                        if (ringtone != null)
                            ringtone.stop();
                        try {
                            EMClient.getInstance().callManager().rejectCall();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            saveCallRecord(callingState);
                            finish();
                        }
                        // Set after the try, so on the failure path the record saved above uses
                        // the state from before the reject.
                        callingState = CallingState.REFUESD;
                        break;
                    case MSG_CALL_END:
                        if (soundPool != null)
                            soundPool.stop(streamID);

                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {
                            // `arg1` is 0 for messages sent with `sendEmptyMessage`, such as the
                            // timeout, so those save the record. `onBackPressed` sends 1 because
                            // it has already saved one.
                            if (msg.arg1 == 0)
                                saveCallRecord(callingState);
                            finish();
                        }
                        break;
                    // Final cleanup: `endCall` errors are ignored, then the timeout and every
                    // queued action are removed so nothing runs after `quit` stops the looper.
                    case MSG_CALL_RLEASE_HANDLER: {
                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {
                        }
                        handler.removeCallbacks(timeoutHangup);
                        handler.removeMessages(MSG_CALL_MAKE_VIDEO);
                        handler.removeMessages(MSG_CALL_MAKE_VOICE);
                        handler.removeMessages(MSG_CALL_ANSWER);
                        handler.removeMessages(MSG_CALL_REJECT);
                        handler.removeMessages(MSG_CALL_END);
                        callHandlerThread.quit();
                    }
                    break;
                    case MSG_CALL_SWITCH_CAMERA:
                        EMClient.getInstance().callManager().switchCamera();
                        break;
                }

                EMLog.d("EMCallManager CallActivity", "handleMessage ---exit--- msg.what:" + msg.what);
            }

        };
    }

    /**
     * Returns the looping stream ID, or -1 if anything in the block throws, such as `soundPool`
     * still being null.
     */
    protected int playMakeCallSounds() {
        int id = -1;
        try {
            // max volume
            float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            float volumnRatio = streamVolumeCurrent / streamVolumeMax;

            // Ringtone mode with the speakerphone off, so the ringback plays through the earpiece
            // path.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(false);
            id = soundPool.play(outgoing, // 播放资源
                    0.3f, // 左声道
                    0.3f, // 右声道
                    1, // 优先级
                    -1, // 循环次数，0是不循环，-1是永远循环
                    1); // 回放速度 ，该值在0.5-2.0之间 1为正常速度
        } catch (Exception e) {
        }
        return id;
    }

    @SuppressWarnings("static-access")
    protected void openSpeakerOn() {
        try {

            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like `openSpeakerOn`, but sends audio away from the speaker. It also tolerates a null
     * `audioManager`.
     */
    protected void closeSpeakerOn() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }

    };

    protected void onFinish() {

    }

    /**
     * Sends exactly one record message for the given state. The text is built from `_MsgIcon`, and
     * for `NORMAL` also from `callDruationText`. Only `CANCED` and `NORMAL` pass a second,
     * other-side text; every other state passes null.
     */
    protected void saveCallRecord(CallingState _CallingState) {
        switch (_CallingState) {
            case CANCED:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "已取消 " + _MsgIcon,
                        _MsgIcon + " 对方已取消", _MsgType);
                break;
            case NORMAL:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "聊天时长 " + callDruationText + "  " + _MsgIcon,
                        _MsgIcon + "  " + callDruationText + "聊天时长", _MsgType);
                break;
            case REFUESD:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "已拒绝 " + _MsgIcon, null, _MsgType);
                break;
            case BEREFUESD:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, _MsgIcon + " 对方已拒绝", null, _MsgType);
                break;
            case UNANSWERED:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "未接听 " + _MsgIcon, null, _MsgType);
                break;
            case OFFLINE:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "对方不在线  " + _MsgIcon, null, _MsgType);
                // `OFFLINE` is the only state that also shows a toast besides sending the record.
                showToast("对方暂时不在线!");
                break;
            case NORESPONSE:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "对方未接听 " + _MsgIcon, null, _MsgType);
                break;
            case BUSY:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "对方正在通话中 " + _MsgIcon, null, _MsgType);
                break;
            case VERSION_NOT_SAME:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "通话版本不一致 " + _MsgIcon, null, _MsgType);
                break;
            default:
                _ChatMsgUtil.sendOnLineMsg(mChatMsg, "已取消 " + _MsgIcon, null, _MsgType);
                break;
        }
    }

    /**
     * Looks up the user named by the `username` intent extra. On success it fills the avatar and
     * nickname and builds `mChatMsg`. The make branches read `mChatMsg.getUserId()`, so this
     * response must arrive before a make message is handled.
     */
    protected void reqUserMsg() {
        JSONObject param = new JSONObject();
        param.put("id", mIntent.getStringExtra("username"));
        HttpUtils.getInstance("http://203.0.113.10/com.example.webapp/userInfo/searchVisiCard", TbUserInfo.class)
                .postJSON(param.toJSONString()).setOnHttpListener(new OnHttpListener() {


            @Override
            public void onError(String funName, int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String funName, String msg, Object data) {
                TbUserInfo _UserInfo = (TbUserInfo) data;
                ((ShapeImageView) findViewById(R.id.avatar)).setImgUrl(_UserInfo.getHeadPic());
                ((TextView) findViewById(R.id.nick)).setText(_UserInfo.getUserName());
                // The user's numeric ID becomes the chat user ID that the make branches dial.
                mChatMsg = new ChatMsg(String.valueOf(_UserInfo.getId()), _UserInfo.getUserName(),
                        _UserInfo.getHeadPic(), _UserInfo.getLastOrgName(), _UserInfo.getUserType(), EMMessage.ChatType.Chat);
            }
        });

    }

    @Override
    public void onSuccess(Object obj) {
        // Result of a record message sent through `_ChatMsgUtil`; `IMSmsMsg` results get status 2
        // here and status 1 in `onError`.
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 2);
        }
    }

    @Override
    public void onProgress(int progress, String status, Object obj) {

    }

    @Override
    public void onError(int code, String error, Object obj) {
        if (obj instanceof IMSmsMsg) {
            SMSMsgDao.updateStatus((IMSmsMsg) obj, 1);
        }
    }
}
