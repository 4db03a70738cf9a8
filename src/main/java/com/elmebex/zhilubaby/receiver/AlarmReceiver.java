/*
 * Answers any broadcast routed to this receiver by starting GuardService, ignoring the intent's
 * action and extras.
 */
package com.elmebex.zhilubaby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmebex.zhilubaby.service.GuardService;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, GuardService.class);
		context.startService(i);
	}
}
