/*
 * A press-and-hold voice recording button. A long click sets mReady, starts a 100 ms tick timer
 * and calls prepareAudio. The wellPrepared callback posts MSG_AUDIO_PREPARED, which shows the
 * dialog, sets mIsRecording and starts a thread that posts a volume update every 100 ms while
 * recording lasts. While mReady is set, finger moves switch between the recording and
 * want-to-cancel states. Release then cancels or hands the file path to the listener, and reset
 * clears the timer and flags. The Timer and the volume thread only post messages, so the counters
 * and UI change on the thread that created the view.
 */
package com.elmebex.zhilubaby.audio;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.utils.AudioManager;

import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderButton extends Button implements AudioManager.AudioStageListener {
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;

	/**
	 * Pixels above or below the button that still count as inside it.
	 */
	private static final int DISTANCE_Y_CANCEL = 50;

	// 当前状态
	private int mCurrentState = STATE_NORMAL;

	private boolean mIsRecording = false;// 是否正在录音
	private DialogManagerMoMO mDialogManager;// 录音对话框

	private AudioManager mAudioManager;// 召唤、释放语音录响的管辖者

	private long mlCount = 0; // 计数
	/**
	 * Set only by the long click. Until then, touches go to the plain Button handling.
	 */
	private boolean mReady = false; // 是否触发onLongClick事件

	// record sound time interval
	private Timer startTimer;
	private TimerTask startTask;
	/**
	 * With the 0.1 s unit and the 100 ms period below, each tick adds one tenth of a second to
	 * mlCount.
	 */
	private int settingTimerUnitFlg = SETTING_100MILLISECOND_ID;
	private static final int SETTING_SECOND_ID = 102;// 设置为秒的时间单位
	private static final int SETTING_100MILLISECOND_ID = 103;// 设置为0.1秒的时间单位
	/**
	 * Holds the last tick message. The timer task replaces it on every run.
	 */
	private Message msg = null;
	private long mlTimerUnit = 100;

	public AudioRecorderButton(Context context) {
		this(context, null);

	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AudioRecorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.drawable.btn_record_bg);// 设置背景
		setGravity(Gravity.CENTER);// 设置居中
		setText("按住说话");
		setTextColor(0xff929ba8);
		measure(0, 0);// 测量宽高
		
		mDialogManager = new DialogManagerMoMO(context);// 获取对话管辖者

		// 监听长按事件(长按说话)
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				mReady = true;
				startTimer();// 开启录音计时
				// mAudioManager is assigned in initData at the end of the constructor, before any
				// long click can arrive.
				mAudioManager.prepareAudio();// 准备录音
				return false;
			}
		});

		initData();
	}
	/**
	 * 需要调用一次的普通方法
	 */
	private void initData() {
		// 准备录音资源
		// 获取：录音根目录
		String dir = Environment.getExternalStorageDirectory() + "/demoandroid";
		// Recordings go under the "demoandroid" folder of external storage.
		mAudioManager = AudioManager.getInstance(dir);
		// 准备成功，监听状态接口
		mAudioManager.setOnAudioStageListener(this);
		
	}
	/*************   	接口集合   *************/
	public void setOnAudioRecorderListener(OnAudioRecorderListener onAudioRecorderListener){
		this.onAudioRecorderListener = onAudioRecorderListener;
	}

	/*************   	子线程和对应的接口   *************/
	private static final int MSG_AUDIO_PREPARED = 0x110;
	private static final int MSG_VOICE_CHANGED = 0x111;
	private static final int MSG_DIALOG_DIMISS = 0x112;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_AUDIO_PREPARED:
				mDialogManager.showRecordingDialog();
				// The flag is set before the thread starts, or its loop would exit at once.
				mIsRecording = true;// 允许录音
				// 启动音量检测线程
				new Thread(mGetVoiceLevelRunnable).start();
				break;
			case MSG_VOICE_CHANGED:
				// 从mic中获取音量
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
			// The loop ends when reset clears mIsRecording. An interrupt is only printed and the
			// loop goes on.
			while (mIsRecording) {
				try {
					Thread.sleep(100);
					mHandler.sendEmptyMessage(AudioRecorderButton.MSG_VOICE_CHANGED);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 获取音量并更新UI主线程
	 */
	public void updateVoiceLevel(int level) {
		mDialogManager.updateVoiceLevel(level);
	}
	
	/*************   	录音框控制   *************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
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
			// Position is checked only after preparation has finished.
			if (mIsRecording) {
				// 根据x,y的坐标，判断是否想要取消
				if (wantToCancle(x, y)) {
					changeState(STATE_WANT_TO_CANCEL);
				} else {
					changeState(STATE_RECORDING);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 录音完成后，执行操作
			if (mDialogManager.isDelete()) {// 删除
				mAudioManager.cancel();
			}else if (mlCount <= 10) {
				Utils.showToast("录音时间太短,最少一秒钟!");
				mAudioManager.cancel();
			} else {
				if(onAudioRecorderListener!=null){
					// The path is read before release() is called.
					onAudioRecorderListener.OnAudioRecorder(mAudioManager.getCurrentFilePath());
				}
				mAudioManager.release();// 释放
			}
			// reset stops the timer and clears mReady, so later touches fall back to normal Button
			// handling.
			reset();
			mDialogManager.dimissDialog();
			break;
		case MotionEvent.ACTION_CANCEL:
			mAudioManager.cancel();
			reset();
			mDialogManager.dimissDialog();
			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * 恢复状态及标志位
	 */
	private void reset() {
		// 停止录音计时器
		stopTimer();
		mIsRecording = false;// 取消录音标志
		mlCount = 0;
		mReady = false;
		changeState(STATE_NORMAL);// 恢复button状态
	}

	private boolean wantToCancle(int x, int y) {
		// 判断手指是否移出区域
		if (x < 0 || x > getWidth()) {
			return true;

		}
		if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
			return true;
		}
		return false;
	}

	private void changeState(int state) {
		// 改变状态的时候重新改变UI
		if (mCurrentState != state) {
			mCurrentState = state;
			switch (state) {
			case STATE_NORMAL:
				break;
			case STATE_RECORDING:
				// The recording look is shown only once preparation has finished.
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

	// 录音结束回调一些参数接口
	public interface AudioFinishRecorderListener {
		void onFinish(float seconds, String filePath);
	}
	
	public interface OnAudioRecorderListener{
		public void OnAudioRecorder(String path);
	}
	
	private OnAudioRecorderListener onAudioRecorderListener;

	// 必须实现的方法，准备完成的回调
	@Override
	public void wellPrepared() {
		// 准备完成后发出准备完成消息
		mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
	}

	// *********************************Timer线程******************************************//
	private Handler mTimerHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Example with the 0.1 s unit: mlCount 754 gives setMin 75 and mlFlg 4, then min 1
				// and sec 15, shown as "01:15:04".
				mlCount++;
				int setMin = 0;
				int mlFlg = 0;
				if (SETTING_SECOND_ID == settingTimerUnitFlg) {// 秒计时
					setMin = (int) mlCount;
				} else if (SETTING_100MILLISECOND_ID == settingTimerUnitFlg) {// 0.1秒计时
					setMin = (int) (mlCount / 10);
					mlFlg = (int) (mlCount % 10);
				}

				int min = setMin / 60;
				int sec = setMin % 60;
				try {
					// 以01:01/5的计算方法来显示
					if (SETTING_SECOND_ID == settingTimerUnitFlg) {// 秒计时
						mDialogManager.updateVoiceTime(String.format("%1$02d:%2$02d", min, sec));// 更新UI计时
					} else if (SETTING_100MILLISECOND_ID == settingTimerUnitFlg) {// 0.1秒计时
						mDialogManager.updateVoiceTime(String.format("%1$02d:%2$02d:%3$02d", min, sec, mlFlg));// 更新UI计时
					}
				} catch (Exception e) {
					mDialogManager.updateVoiceTime(min + ":" + sec + ":" + mlFlg);// 更新UI计时
				}
				break;
			}
			super.handleMessage(msg);
		}	
	};
	
	private void startTimer() {
		// While a timer runs, another long click starts no second timer.
		if (startTimer == null) {
			if (startTask == null) {
				startTask = new TimerTask() {	
					@Override
					public void run() {
						// The first tick builds a Message and later ticks take one from the pool.
						if (msg == null) {
							// The first tick builds a Message and later ticks take one from the
							// pool.
							msg = new Message();
						} else {
							msg = Message.obtain();
						}
						msg.what = 1;
						mTimerHandler.sendMessage(msg);
					}
				};
			}
			// A daemon timer. The first tick comes one unit after start.
			startTimer = new Timer(true);
			startTimer.schedule(startTask, mlTimerUnit, mlTimerUnit);// 延迟一个计时单位后首次执行，之后每隔一个计时单位重复执行
		}
	}

	private void stopTimer() {
		if (startTimer != null) {
			startTask.cancel();
			startTask = null;
			startTimer.cancel();// 定时器结束
			startTimer.purge();
			startTimer = null;
			// Ticks already queued are dropped, so mlCount is not raised again after reset set it
			// to 0.
			mTimerHandler.removeMessages(1);
		}
	}
}
