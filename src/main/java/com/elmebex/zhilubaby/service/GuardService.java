package com.elmebex.zhilubaby.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AlarmReceiver on every alarm; being a sticky service it keeps the app's process
 * alive between alarms.
 */
public class GuardService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
