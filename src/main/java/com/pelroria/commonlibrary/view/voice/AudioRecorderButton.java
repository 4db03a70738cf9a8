/*
 * Turns a button into a hold-to-talk voice recorder. A long press arms recording, starts a 100 ms
 * tick timer and calls prepareAudio on the shared AudioManager. Its wellPrepared callback posts to
 * mHandler, which shows the DialogManagerChat dialog and starts a thread that polls the voice
 * level. Dragging out of the button switches the dialog to its cancel look. On release, that look
 * or a take of one second or less cancels the take, while a longer take goes to
 * OnAudioRecorderListener and is released. reset then stops the timer and disarms the button.
 */
package com.pelroria.commonlibrary.view.voice;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.AudioManager;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderButton extends Button implements com.pelroria.commonlibrary.utils.AudioManager.AudioStageListener{

	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;
	/** 超出按钮上下边界多少距离时取消录音 ***/
	private static final int DISTANCE_Y_CANCEL = 50;
	/** 录音指示器 ***/
	private DialogManagerChat mDialogManager;
	/** 音频数据处理工具 ***/
	private AudioManager mAudioManager;

	private int mCurrentState = STATE_NORMAL;
	/** 判断是否开始录音 ***/
	private boolean mIsRecording = false;
	/**录音时长，单位为定时器周期（默认1/10秒）**/
	private long mlCount = 0;
	/**
	 * Set by the long press and cleared by reset. While it is false, onTouchEvent passes every
	 * event straight to Button, so nothing is recorded until a press has been held.
	 */
	private boolean mReady = false;
	
	/**定时器任务 开始录音**/
	private Timer startTimer;
	private TimerTask startTask;
	/**
	 * Tick period in milliseconds. The one-second minimum in onTouchEvent and the tenths shown by
	 * mTimerHandler both count ten ticks as a second, which holds only at 100 ms.
	 */
	private long mlTimerUnit = 100;
	private static final int MSG_AUDIO_PREPARED = 0x110;
	private static final int MSG_VOICE_CHANGED = 0x111;
	private static final int MSG_DIALOG_DIMISS = 0x112;
	
	private static final int SETTING_SECOND_ID = 0x0066;
	private static final int SETTING_100MILLISECOND_ID = 0x0067;
	/**
	 * Chooses how mTimerHandler formats elapsed ticks: SETTING_SECOND_ID shows mm:ss and counts
	 * each tick as a second, while SETTING_100MILLISECOND_ID shows mm:ss:t.
	 */
	private int settingTimerUnitFlg = SETTING_100MILLISECOND_ID;
	private Message msg = null;
	private OnAudioRecorderListener onAudioRecorderListener;
	
	public AudioRecorderButton(Context context) {
		this(context, null);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.drawable.btn_record_bg);
		setGravity(Gravity.CENTER);
		setText("按住说话");
		setTextColor(0xFF929BA8);
		measure(0, 0);
		mDialogManager = new DialogManagerChat(context);
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mReady = true;
				// Ticks start at the long press rather than when audio is ready, so mlCount
				// measures time since the press.
				startTimer();
				mAudioManager.prepareAudio();
				return false;
			}
		});
		initData();
	}

	private void initData() {
		mAudioManager = AudioManager.getInstance(Environment.getExternalStorageDirectory() + "/demoandroid");
		mAudioManager.setOnAudioStageListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN normally arrives before the long press fires, so it goes to Button here, and
		// the branches below see only events after arming.
		if(!mReady){
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			changeState(STATE_RECORDING);
			break;
		case MotionEvent.ACTION_MOVE:
			// mIsRecording stays false until wellPrepared has been handled, so drags before the
			// dialog is up are ignored.
			if (mIsRecording) {
				if (wantToCancle(x,y)) {
					changeState(STATE_WANT_TO_CANCEL);
				} else {
					changeState(STATE_RECORDING);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// isDelete is true only while the dialog shows its cancel look, that is, when the last
			// move left the zone checked by wantToCancle.
			if(mDialogManager.isDelete()){
				mAudioManager.cancel();
			}else{
				// A release at mlCount 10 (one second at 100 ms ticks) is rejected, while one at
				// 11 is kept.
				if(mlCount <= 10){
					BaseUtils.showToast("录音时间太短,最少一秒钟!");
					mAudioManager.cancel();
				}else{
					if(onAudioRecorderListener != null){
						// The length handed on is the raw tick count, not seconds.
						onAudioRecorderListener.OnAudioRecorder(mAudioManager.getCurrentFilePath(), mlCount);
					}
					mAudioManager.release();
				}
			}
			// reset stops the timer and ends the level thread's loop, and the next take then needs
			// a new long press.
			reset();
			mDialogManager.dimissDialog();
			break;
		case MotionEvent.ACTION_CANCEL:
			mAudioManager.cancel();
			reset();
			mDialogManager.dimissDialog();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void reset() {
		stopTimer();
		mIsRecording = false;
		mlCount = 0;
		mReady = false;
		changeState(STATE_NORMAL);
	}

	/**
	 * The horizontal limit is the button's own width, with a DISTANCE_Y_CANCEL margin vertically:
	 * with height 120, y of -51 or 171 cancels while -50 and 170 do not.
	 */
	private boolean wantToCancle(int x,int y) {
		if(x < 0 || x > getWidth()){
			return true;
		}
		if(y < -DISTANCE_Y_CANCEL || y > getHeight()+DISTANCE_Y_CANCEL){
			return true;
		}
		return false;
	}

	private void changeState(int state) {
		// mCurrentState is updated even when the recording branch skips the dialog, so a repeat
		// call with the same state changes nothing.
		if(mCurrentState != state){
			this.mCurrentState = state;
			switch (state) {
			case STATE_NORMAL:
				break;
			case STATE_RECORDING:
				if (mIsRecording) {
					mDialogManager.recording();
				}
				break;
			case STATE_WANT_TO_CANCEL:
				mDialogManager.wantToCancel();
				break;
			}
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_AUDIO_PREPARED:
				// mIsRecording must be set before the polling thread starts, because its loop
				// exits at once while the flag is false.
				mDialogManager.showRecordingDialog();
				mIsRecording = true;
				new Thread(mGetVoiceLevelRunnable).start();
				break;
			case MSG_VOICE_CHANGED:
				int level = mAudioManager.getVoiceLevel(7);
				updateVoiceLevel(level);
				break;
			case MSG_DIALOG_DIMISS:
				mDialogManager.dimissDialog();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	private Runnable mGetVoiceLevelRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Loops until reset clears mIsRecording. Each pass waits 100 ms and then asks mHandler
			// to redraw the level on the handler's thread.
			while(mIsRecording){
				try {
					Thread.sleep(100);
					mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	public void wellPrepared() {
		mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
	}
	
	public interface AudioFinishRecorderListener {
		void onFinish(float seconds, String filePath);
	}

	public void updateVoiceLevel(int level){
		mDialogManager.updateVoiceLevel(level);
	}
	
	private void startTimer() {
		// Guarded so a second long press without a reset in between does not schedule a second
		// timer.
		if(startTimer == null){
			if(startTask == null){
				startTask= new TimerTask() {
					
					@Override
					public void run() {
						// Every tick carries what 1, the only code mTimerHandler acts on.
						if(msg == null){
							msg = new Message();
						}else{
							msg = Message.obtain();
						}
						msg.what = 1;
						mTimerHandler.sendMessage(msg);
					}
				};
			}
			startTimer = new Timer(true);
			startTimer.schedule(startTask, mlTimerUnit, mlTimerUnit); //延时100ms后执行，每100ms执行一次
		}
	}

	private void stopTimer() {
		if(startTimer != null){
			startTask.cancel();
			startTask = null;
			startTimer.cancel();
			startTimer.purge();
			startTimer = null;
			if(msg != null){
				// Drops ticks that are queued but not yet handled, so none raise mlCount after
				// reset zeroes it.
				mTimerHandler.removeMessages(msg.what);
			}
		}
	}

	private Handler mTimerHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int iMinute = 0;

				int iSecond = 0;
				int iMsecond = 0;//100 mSecond
				// Example at 100 ms ticks: mlCount 754 gives 75 s and 4 tenths, then 1 minute 15
				// seconds, shown as 01:15:04.
				mlCount ++;
				if(SETTING_SECOND_ID == settingTimerUnitFlg){
					iSecond = (int) mlCount;
				}else if(SETTING_100MILLISECOND_ID == settingTimerUnitFlg){
					iSecond = (int) (mlCount / 10);
					iMsecond = (int) (mlCount % 10);
				}
				iMinute = iSecond / 60;
				iSecond = iSecond % 60;
				try {
					if(SETTING_SECOND_ID == settingTimerUnitFlg){
						mDialogManager.updateVoiceTime(String.format("%1$02d:%2$02d", iMinute, iSecond));
					}else if(SETTING_100MILLISECOND_ID == settingTimerUnitFlg){
						mDialogManager.updateVoiceTime(String.format("%1$02d:%2$02d:%3$02d", iMinute, iSecond, iMsecond));
					}
				} catch (Exception e) {
					mDialogManager.updateVoiceTime(iMinute + ":" + iSecond + ":" + iMsecond);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	public void setOnAudioRecorderListener(OnAudioRecorderListener onAudioRecorderListener) {
		this.onAudioRecorderListener = onAudioRecorderListener;
	}
	
	public interface OnAudioRecorderListener{
		public void OnAudioRecorder(String path, long time);
	}

}
