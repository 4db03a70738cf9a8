/*
 * A drop-down menu offering set-note, report and delete-friend actions for one contact. The
 * constructor inflates the menu, configures the popup and wires the rows to onClick, and
 * showPopupWindow toggles the menu below an anchor view. Set-note and report open activities with
 * the stored contact id. Delete only dismisses the menu and posts a message to the handler
 * supplied by the owner.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.ui.activity.ContactDetailActivity;
import com.elmebex.zhilubaby.ui.activity.ReportBadActivity;
import com.elmebex.zhilubaby.ui.activity.SetNoteActivity;
import com.elmebex.zhilubaby.util.ChatMsgUtil;

public class ContactDetailPopWindow extends PopupWindow implements OnClickListener{
	private View conentView;
	private Handler handler;
	private Context mContext;
	private String contactId;
	private String contactName;

	@SuppressLint("InflateParams")
	public ContactDetailPopWindow(Activity context, String contactId, String contactName, Handler handler) {
		super();
		this.mContext = context;
		this.contactId = contactId;
		this.contactName = contactName;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, so the popup's size comes from the WRAP_CONTENT
		// width and height set below.
		conentView = inflater.inflate(R.layout.popwindow_contact_detail, null);
		this.setContentView(conentView);
		// 设置PopupWindow的宽高为布局文件的宽高
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可获得焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		
		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A transparent drawable gives the window a background without drawing anything.
		this.setBackgroundDrawable(dw);
		// 设置动画展示效果
		this.setAnimationStyle(R.style.AnimationPreview);
				
		initViewAndListener();
		
	}
	
	/**
	 * This changes only the values used by later clicks; the delete row's visibility was decided
	 * in the constructor and is not rechecked.
	 */
	public void setValue(String contactId, String contactName){
		this.contactId = contactId;
		this.contactName = contactName;
	}
	
	private void initViewAndListener(){
		RelativeLayout rl_set_note = (RelativeLayout) conentView.findViewById(R.id.rl_set_note);
		RelativeLayout rl_report_bad = (RelativeLayout) conentView.findViewById(R.id.rl_report_bad);
		RelativeLayout rl_delete_friend = (RelativeLayout) conentView.findViewById(R.id.rl_delete_friend);
		// The delete row is hidden when no friend name is found for the contact id given at
		// construction time.
		if(ChatMsgUtil.getFriendName(mContext, contactId, null) == null)
			rl_delete_friend.setVisibility(View.GONE);
		
		rl_set_note.setOnClickListener(this);
		rl_report_bad.setOnClickListener(this);
		rl_delete_friend.setOnClickListener(this);
	}
	
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Calling this while the popup is showing closes it instead, so repeated taps on the
		// anchor toggle the menu.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.rl_set_note:
			// The cast holds because the constructor accepts only an Activity.
			SetNoteActivity.actionStart((Activity) mContext, contactId, contactName);
			dismiss();
			break;
			
		case R.id.rl_report_bad:
			ReportBadActivity.actionStart(mContext, contactId);
			dismiss();
			break;
			
		case R.id.rl_delete_friend:
			this.dismiss();
			// The owner's handler does the deleting when it receives this message, so the handler
			// must not be null.
			handler.sendEmptyMessage(ContactDetailActivity.MSG_OK_TO_DELETE_FRIEND);
			break;
		}
		
	}

}
