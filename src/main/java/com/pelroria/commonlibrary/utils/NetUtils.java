/*
 * Asks ConnectivityManager, through the application instance, whether an active network exists and
 * is connected.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * Whether the device has a connected network.
 */
public class NetUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CommonApplcation.getInstance_2()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
