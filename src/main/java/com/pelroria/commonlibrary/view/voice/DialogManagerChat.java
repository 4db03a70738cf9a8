/*
 * Holds one recording dialog at a time for AudioRecorderButton. showRecordingDialog builds and
 * shows it and caches its views, and the other methods change those views only while it is
 * showing. recording and wantToCancel swap two sets of views, and isDelete reads which set is
 * visible to tell the button whether to discard the take. dimissDialog drops the dialog, so the
 * next take builds a fresh one.
 */
package com.pelroria.commonlibrary.view.voice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;

@SuppressLint("NewApi")
public class DialogManagerChat {
	private Context mContext;
	private Dialog mDialog;
	
	private View mDialogLayout;
	private ProgressBar mDialogPb;
	private ProgressBar mDialogStop;
	private ImageView mRecordImg;
	private TextView mRecordTip;
	private TextView mDialogTime;
	private ImageView mRecordCanle;
	
    public DialogManagerChat(Context context) {
        mContext = context;
    }
    
    public void showRecordingDialog() {
        // A new Dialog is built on each call, and the view fields below then point into the newest
        // one.
        mDialog = new Dialog(mContext,R.style.DialogChat);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_manager_chat, null);
        mDialog.setContentView(view);
        
        mDialogLayout = mDialog.findViewById(R.id.id_dialog_layout);
        mDialogPb = (ProgressBar) mDialog.findViewById(R.id.id_dialog_pb);
        mDialogStop = (ProgressBar) mDialog.findViewById(R.id.id_dialog_stop);
        mRecordImg = (ImageView) mDialog.findViewById(R.id.id_record_img);
        mRecordTip = (TextView) mDialog.findViewById(R.id.id_record_tips);
        mDialogTime =(TextView) mDialog.findViewById(R.id.id_dialog_time);
        mRecordCanle =(ImageView) mDialog.findViewById(R.id.id_record_canle);
        
        mDialog.show();
    }
    
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
        	mDialogStop.setVisibility(View.INVISIBLE);
        	mDialogPb.setVisibility(View.VISIBLE);
        	mRecordTip.setText("上滑取消");
        	mRecordCanle.setVisibility(View.INVISIBLE);
        	mRecordImg.setVisibility(View.VISIBLE);
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
        	mDialogStop.setVisibility(View.VISIBLE);
        	mDialogPb.setVisibility(View.INVISIBLE);
        	mRecordTip.setText("松开取消");
        	mRecordCanle.setVisibility(View.VISIBLE);
        	mRecordImg.setVisibility(View.INVISIBLE);
        }
    }

    public void tooShort() {
    }

    /**
     * Nulling mDialog makes every guarded method here do nothing, so a second dismiss has no
     * effect.
     */
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialogTime.setText("0\"");
            mDialog = null;
        }
    }

    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
        	// The level picks a drawable by name: level 3 loads ic_chatbar_audio_record_3.
        	int resId = mContext.getResources().getIdentifier("ic_chatbar_audio_record_" + level, "drawable", mContext.getPackageName());
        	mRecordImg.setImageResource(resId);
        }
    }
    
	public void updateVoiceTime(String date){
		if (mDialog != null && mDialog.isShowing()) {
			mDialogTime.setText(date);
		}
	}

	public boolean isDelete() {
		// Only wantToCancel hides the progress bar, so a hidden bar means the cancel look is
		// shown. With no dialog showing, the result is false.
		if(mDialog != null && mDialog.isShowing() && mDialogPb.getVisibility() != View.VISIBLE){
			return true;
		}
		return false;
	}
}
