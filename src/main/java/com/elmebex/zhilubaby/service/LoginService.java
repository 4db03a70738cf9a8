package com.elmebex.zhilubaby.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bound login service of LoginServiceConn: binding hands out the service, which keeps the
 * listener set on it.
 */
public class LoginService extends Service {

    public interface OnLoginChange {
    }

    public class LoginBinder extends Binder {
        public LoginService getService() {
            return LoginService.this;
        }
    }

    private final IBinder binder = new LoginBinder();
    private OnLoginChange onLoginChange;

    public void setOnLoginChange(OnLoginChange onLoginChange) {
        this.onLoginChange = onLoginChange;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
