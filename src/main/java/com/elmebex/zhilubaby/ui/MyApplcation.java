package com.elmebex.zhilubaby.ui;

import android.content.Context;

import com.elmebex.zhilubaby.util.DictUtil;
import com.hyphenate.EMCallBack;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.im.IMUtils;

/**
 * The app's Application, the last link of the chain DBApplcation, CommonApplcation,
 * MapApplication, IMApplication. getInstance_4 continues their getInstance_2 and getInstance_3.
 */
public class MyApplcation extends IMApplication {
    public static MyApplcation mInstance;

    public static MyApplcation getInstance() {
        return getInstance_4();
    }

    public static MyApplcation getInstance_4() {
        return mInstance;
    }

    @Override
    protected void init() {
        // Set before the library inits run, as each link of the chain does.
        mInstance = this;
        super.init();
        // the local dictionaries that the pickers read, registration's included, come before any login
        DictUtil.load();
    }

    /** Logs the user out of the IM service; the callback hears how it went. */
    public void logout(Context context, EMCallBack callBack) {
        IMUtils.logout(callBack);
    }
}
