/*
 * Connects a binding to LoginService: on connection it takes the service out of the LoginBinder
 * and installs the login-change listener given to the constructor, and clears that reference on
 * disconnection.
 */
package com.elmebex.zhilubaby.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LoginServiceConn implements ServiceConnection {
    private LoginService loginService;
    private LoginService.OnLoginChange loginChange;

    public LoginServiceConn(LoginService.OnLoginChange loginChange) {
        this.loginChange = loginChange;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        loginService = ((LoginService.LoginBinder) service).getService();
        if (loginService != null) {
            loginService.setOnLoginChange(loginChange);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        loginService = null;
    }
}
