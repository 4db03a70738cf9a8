/*
 * Drop-down menu of five actions anchored below a view; each action opens a different screen and
 * then closes the menu. The constructor inflates the menu layout, makes it focusable and closable
 * by outside touches, gives it a transparent background and sends every row's clicks to onClick.
 * showPopupWindow toggles, so calling it while the menu shows dismisses it.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.activity.MipcaActivityCapture;
import com.elmebex.zhilubaby.ui.activity.ChooseContactActivity2;
import com.elmebex.zhilubaby.ui.activity.ExpandCircleActivity;
import com.pelroria.commonlibrary.activity.WebViewActivity;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

public class MainTabAddPopWindow extends PopupWindow implements
		View.OnClickListener {

	private View conentView;
	private Context mContext;

	@SuppressLint("InflateParams")
	public MainTabAddPopWindow(Activity context) {
		super();
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popwindow_main_tab_add, null);
		setContentView(conentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);

		update();
		// A non-null background is what lets outside touches dismiss a PopupWindow on older
		// platform versions. Transparent keeps the layout's own look.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.AnimationPreview);

		initViewAndListener();
	}

	private void initViewAndListener() {
		RelativeLayout rl_chatroom = (RelativeLayout) conentView
				.findViewById(R.id.rl_chatroom);
		RelativeLayout rl_addfriends = (RelativeLayout) conentView
				.findViewById(R.id.rl_addfriends);
		RelativeLayout rl_online_interview = (RelativeLayout) conentView
				.findViewById(R.id.rl_online_interview);
		RelativeLayout rl_capture = (RelativeLayout) conentView
				.findViewById(R.id.rl_capture);
		RelativeLayout rl_help_and_feedback = (RelativeLayout) conentView
				.findViewById(R.id.rl_help_and_feedback);

		rl_addfriends.setOnClickListener(this);
		rl_chatroom.setOnClickListener(this);
		rl_capture.setOnClickListener(this);
		rl_help_and_feedback.setOnClickListener(this);
		rl_online_interview.setOnClickListener(this);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Offsets of 0,0 put the menu's top-left corner at the anchor's bottom-left corner.
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch starts its screen from the stored Activity and then dismisses, so the menu
		// is closed when the user returns. Other ids are ignored.
		switch (v.getId()) {

		case R.id.rl_addfriends:
			ExpandCircleActivity.actionStart(mContext);
			dismiss();
			break;
		case R.id.rl_chatroom:
			Intent circleChat = new Intent(mContext, ChooseContactActivity2.class);
			mContext.startActivity(circleChat);
			dismiss();
			break;
		case R.id.rl_online_interview:
			SelFriendActivity.start(mContext, SelFriendType.ONLINE);
			dismiss();
			break;
		case R.id.rl_capture:
			Intent capture = new Intent(mContext, MipcaActivityCapture.class);
			mContext.startActivity(capture);
			dismiss();
			break;
		case R.id.rl_help_and_feedback:
		
			// Opens a fixed help page in the shared WebView screen.
			WebViewActivity.start(mContext,"http://app.helpdesk.example/webapp/app/help.jsp");
			dismiss();
			break;
		default:
			break;

		}

	}
}
