/*
 * Builds and drives the recording popup. showRecordingDialog inflates a new Dialog each time and
 * caches its child views. Every other method acts only while that dialog exists and is showing, so
 * calls made before it is shown or after dimissDialog do nothing, and isDelete then returns false.
 * recording and wantToCancel swap which progress bar, icon and tip are visible, and isDelete reads
 * that visibility back to tell whether the user is in the cancel state.
 */
package com.elmebex.zhilubaby.audio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

@SuppressLint("NewApi")
public class DialogManagerMoMO {

	private Context mContext;
	private Dialog mDialog;
	private View mDialogLayout;
	private ProgressBar mDialogPb;//录音条
	private ProgressBar mDialogStop;//停止
	private TextView mDialogTime;//录音时间
	private ImageView mRecordImg;//录音图标
	private TextView mRecordTip;//录音提示
	private ImageView mRecordCanle;//录音取消
	

	public DialogManagerMoMO(Context context) {
		this.mContext = context;
	}

	public void showRecordingDialog() {
		// 创建
		mDialog = new Dialog(mContext,R.style.DialogMo);
		// 加载layout
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_manager_momo, null);
		// The cached views below belong to this dialog. A later show replaces them together with
		// the dialog.
		mDialog.setContentView(view);
		//获取控制对象
		mDialogLayout = mDialog.findViewById(R.id.id_dialog_layout);//录音框背景框
		
		mDialogPb = (ProgressBar) mDialog.findViewById(R.id.id_dialog_pb);//录音时背后进度条
		mDialogStop = (ProgressBar) mDialog.findViewById(R.id.id_dialog_stop);//取消时红色进度条
		
		mRecordImg = (ImageView) mDialog.findViewById(R.id.id_record_img);//录音图标
		mRecordTip = (TextView) mDialog.findViewById(R.id.id_record_tips);//录音提示(取消或上滑取消)
		
		mDialogTime = (TextView) mDialog.findViewById(R.id.id_dialog_time);//计时
		
		mRecordCanle = (ImageView) mDialog.findViewById(R.id.id_record_canle);//取消图标
		
		mDialog.show();
	}

	public void recording() {
		if (mDialog != null && mDialog.isShowing()) {
			//动画显示
			mDialogStop.setVisibility(ProgressBar.INVISIBLE);
			mDialogPb.setVisibility(ProgressBar.VISIBLE);
			
			mRecordTip.setText("上滑取消");
			
			mRecordCanle.setVisibility(ImageView.INVISIBLE);
			mRecordImg.setVisibility(ImageView.VISIBLE);
		}
	}

	/**
	 * 取消效果
	 */
	public void wantToCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			//动画显示
			mDialogStop.setVisibility(ProgressBar.VISIBLE);
			mDialogPb.setVisibility(ProgressBar.INVISIBLE);
			
			mRecordTip.setText("松开取消");
			
			mRecordCanle.setVisibility(ImageView.VISIBLE);
			mRecordImg.setVisibility(ImageView.INVISIBLE);
		}
	}
	
	/**
	 * 录音时间太短，显示提示，已被取消
	 */
	public void tooShort() {
		
	}

	public void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			// 关闭录音框
			mDialog.dismiss();
			// The time label is reset and mDialog is cleared, so later calls do nothing until the
			// next show.
			mDialogTime.setText("0\"");
			mDialog = null;
		}
	}

	/**
	 * 录音音量
	 * @param level
	 */
	public void updateVoiceLevel(int level) {
		if (mDialog != null && mDialog.isShowing()) {
			// 设置图片的值
			int resId = mContext.getResources().getIdentifier("ic_chatbar_audio_record_" + level, "drawable",
					mContext.getPackageName());
			mRecordImg.setImageResource(resId);
		}
	}
	/**
	 * 录音中计时回调
	 */
	public void updateVoiceTime(String sec){
		if (mDialog != null && mDialog.isShowing()) {
			mDialogTime.setText(sec);
		}
	}
	/**
	 * 是否为删除状态
	 */
	public boolean isDelete(){
		// True only between a wantToCancel call and the next recording call, because only
		// wantToCancel hides the main progress bar.
		return mDialog!=null && mDialog.isShowing() && mDialogPb.getVisibility() != ProgressBar.VISIBLE ? true : false;
	}
}
