package com.elmebex.zhilubaby.imp;

import android.content.Context;
import android.content.Intent;

import com.pelroria.commonlibrary.utils.BroadCastUtils;

/**
 * The receiver that the job and resume lists register for the results of sending a job or a
 * resume to friends (POSITIONACTION, RESUMEACTION); the lists keep it only to hold their
 * registration, so a result needs nothing more from it.
 */
public class BroadCastReceiveImp implements BroadCastUtils.OnBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent, String action) {
    }
}
