/*
 * Shows three stored on/off settings (push notifications, sound and vibration) and lets the user
 * flip each one; another row opens SelectRingActivity. initData reads the saved flags from
 * SharePreUtil and shows either the "open" or the "close" image of each pair. onClick uses which
 * image is visible as the current state, swaps the pair and saves the new value. When push
 * notifications are off, the sound and vibration rows and the two divider views are hidden, so
 * only the notification switch can be used.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 消息通知
 */
public class SettingNotifyMessageActivity  extends BaseActivity {

	@GetView(R.id.topbarview)
	MyTopBarView mTopBarView;
	@GetView(R.id.rl_switch_voice)
	RelativeLayout rl_switch_voice;
	@GetView(R.id.rl_switch_vibrate)
	RelativeLayout rl_switch_vibrate;
	@GetView(R.id.rl_switch_notification)
	RelativeLayout rl_switch_notification;
	@GetView(R.id.ll_choose_voice)
	LinearLayout ll_choose_voice;
	@GetView(R.id.iv_open_voice)
	ImageView iv_open_voice;
	@GetView(R.id.iv_close_voice)
	ImageView iv_close_voice;
	@GetView(R.id.iv_open_vibrate)
	ImageView iv_open_vibrate;
	@GetView(R.id.iv_close_vibrate)
	ImageView iv_close_vibrate;
	@GetView(R.id.iv_open_notification)
	ImageView iv_open_notification;
	@GetView(R.id.iv_close_notification)
	ImageView iv_close_notification;
	@GetView(R.id.view1)
	View view1;
	@GetView(R.id.view2)
	View view2;

	/**
	 * Set in initView; initData and onClick read and write the saved flags through it, so they
	 * depend on initView having run first.
	 */
	SharePreUtil mSharedUtil;

	@Override
	protected void initView() {
		// The layout is set before Inject.init so the views named in the @GetView annotations
		// exist when the fields are bound.
		setContentView(R.layout.activity_setting_notity_message);
		Inject.init(this).initView().initClick();
		// The top bar reports its icon clicks back to this activity, for example to
		// onLeftIconClick.
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setTitle("消息通知");
		mSharedUtil = SharePreUtil.getInstance();
	}

	@Override
	protected void initData() {
		boolean isAllowNotify = mSharedUtil.isAllowPushNotify();
		// Only the "off" branch hides the sound and vibration rows and dividers; the "on" branch
		// leaves them as the layout declares them.
		if (isAllowNotify) {
			iv_open_notification.setVisibility(View.VISIBLE);
			iv_close_notification.setVisibility(View.INVISIBLE);
		} else {
			iv_open_notification.setVisibility(View.INVISIBLE);
			iv_close_notification.setVisibility(View.VISIBLE);
			rl_switch_vibrate.setVisibility(View.GONE);
			rl_switch_voice.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		}
		// The sound and vibration images are set from their own saved flags even while their rows
		// are hidden, so turning notifications back on shows the values that were stored before.
		boolean isAllowVoice = mSharedUtil.isAllowVoice();
		if (isAllowVoice) {
			iv_open_voice.setVisibility(View.VISIBLE);
			iv_close_voice.setVisibility(View.INVISIBLE);
		} else {
			iv_open_voice.setVisibility(View.INVISIBLE);
			iv_close_voice.setVisibility(View.VISIBLE);
		}
		boolean isAllowVibrate = mSharedUtil.isAllowVibrate();
		if (isAllowVibrate) {
			iv_open_vibrate.setVisibility(View.VISIBLE);
			iv_close_vibrate.setVisibility(View.INVISIBLE);
		} else {
			iv_open_vibrate.setVisibility(View.INVISIBLE);
			iv_close_vibrate.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setView(Bundle stateBundle) {
	}

	@Override
	protected void setListener() {
		rl_switch_notification.setOnClickListener(this);
		rl_switch_voice.setOnClickListener(this);
		rl_switch_vibrate.setOnClickListener(this);
		ll_choose_voice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch below then deals only with this
		// screen's rows.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_switch_notification:
				// The visible image is the current state: if "open" is showing, a tap saves false,
				// shows "close" and hides the sound and vibration rows and dividers. The next tap
				// saves true and shows them again.
				if (iv_open_notification.getVisibility() == View.VISIBLE) {
					iv_open_notification.setVisibility(View.INVISIBLE);
					iv_close_notification.setVisibility(View.VISIBLE);
					mSharedUtil.setPushNotifyEnable(false);
					rl_switch_vibrate.setVisibility(View.GONE);
					rl_switch_voice.setVisibility(View.GONE);
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
				} else {
					iv_open_notification.setVisibility(View.VISIBLE);
					iv_close_notification.setVisibility(View.INVISIBLE);
					mSharedUtil.setPushNotifyEnable(true);
					rl_switch_vibrate.setVisibility(View.VISIBLE);
					rl_switch_voice.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rl_switch_voice:
				// Same toggle as above: the visible image decides the new value, which is saved
				// right away.
				if (iv_open_voice.getVisibility() == View.VISIBLE) {
					iv_open_voice.setVisibility(View.INVISIBLE);
					iv_close_voice.setVisibility(View.VISIBLE);
					mSharedUtil.setAllowVoiceEnable(false);
				} else {
					iv_open_voice.setVisibility(View.VISIBLE);
					iv_close_voice.setVisibility(View.INVISIBLE);
					mSharedUtil.setAllowVoiceEnable(true);
				}
				break;
			case R.id.rl_switch_vibrate:
				if (iv_open_vibrate.getVisibility() == View.VISIBLE) {
					iv_open_vibrate.setVisibility(View.INVISIBLE);
					iv_close_vibrate.setVisibility(View.VISIBLE);
					mSharedUtil.setAllowVibrateEnable(false);
				} else {
					iv_open_vibrate.setVisibility(View.VISIBLE);
					iv_close_vibrate.setVisibility(View.INVISIBLE);
					mSharedUtil.setAllowVibrateEnable(true);
				}
				break;
			case R.id.ll_choose_voice:
				// Opens the ring selection screen without changing any flag here.
				ActivityUtils.init(mContext, SelectRingActivity.class).start();
		}
	}

	@Override
	public boolean onLeftIconClick(View v) {
		// Returns true to the top bar callback and does nothing else here.
		return true;
	}
	

	/** Opens this screen (the older screens' way to start it). */
	public static void actionStart(Context context) {
		// Starts the screen with a plain intent that carries no extras.
		context.startActivity(new Intent(context, SettingNotifyMessageActivity.class));
	}
}
