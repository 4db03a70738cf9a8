package com.elmebex.zhilubaby.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Attaches the OnLoginChange listener to LoginService once connected.
 */
public class LoginServiceConn implements ServiceConnection {
    private LoginService locService;
    private LoginService.OnLoginChange locChange;

    public LoginServiceConn(LoginService.OnLoginChange locChange) {
        this.locChange = locChange;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the binder to be a LoginBinder.
        locService = ((LoginService.LoginBinder) service).getService();
        if (locService != null) {
            locService.setOnLocChange(locChange);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        locService = null;
    }
}
