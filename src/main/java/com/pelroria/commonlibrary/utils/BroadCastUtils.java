/*
 * Wraps dynamic broadcast registration and sending behind a fluent builder. Each register call
 * creates one receiver per action on the held context, and every receiver forwards to the single
 * listener set through setOnBroadcastReceiver. unregisterReceiver detaches every stored receiver.
 * On the sending side, putIntent collects extras into one pending Intent, and sendBroadCast sets
 * the action on it, sends it through the application object and starts a fresh empty Intent. Each
 * getInstance call returns a new object, so registration and unregistration must go through the
 * same instance.
 */
package com.pelroria.commonlibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.CommonApplcation;

import java.util.ArrayList;
import java.util.List;

public class BroadCastUtils {
    /**
     * Context used for registerReceiver and unregisterReceiver; the no-argument getInstance
     * supplies the application object from CommonApplcation.
     */
    private Context mContext;
    /**
     * Every receiver created by register, kept so unregisterReceiver can detach them; entries stay
     * in the list after unregistering.
     */
    private List<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();
    private OnBroadcastReceiver onBroadcastReceiver;
    private Intent mIntent = null;
    private Class<? extends Intent> mInClass;

    private BroadCastUtils(Context mContext) {
        this.mContext = mContext;
    }

    public static BroadCastUtils getInstance(Context mContext){
        return new BroadCastUtils(mContext);
    }

    public static BroadCastUtils getInstance(){
        return new BroadCastUtils(CommonApplcation.getInstance_2());
    }

    public class BaseBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read at delivery time, so a listener set after register still gets
            // broadcasts; with none set, broadcasts are dropped.
            if (onBroadcastReceiver != null) {
                onBroadcastReceiver.onReceive(context, intent, intent.getAction());
            }
        }
    }

    public interface OnBroadcastReceiver{
        void onReceive(Context context, Intent intent, String action);
    }

    /**
     * Registers a separate receiver per action rather than one filter holding all actions; e.g.
     * register("a", "b") adds two receivers to mReceivers, each with a one-action filter.
     */
    public BroadCastUtils register(String ...actions) {
        for (String action : actions) {
            BaseBroadCastReceiver broadCastReceiver = new BaseBroadCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            mContext.registerReceiver(broadCastReceiver, filter);
            mReceivers.add(broadCastReceiver);
        }
        return this;
    }

    public BroadCastUtils register(String action) {
        BaseBroadCastReceiver broadCastReceiver = new BaseBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        mContext.registerReceiver(broadCastReceiver, filter);
        mReceivers.add(broadCastReceiver);
        return this;
    }

    public BroadCastUtils unregisterReceiver() {
        if (BaseUtils.isListNotEmpty(mReceivers)) {
            // Null entries are skipped, and the list itself is left unchanged.
            for (BroadcastReceiver receiver : mReceivers) {
                if (receiver != null) {
                    mContext.unregisterReceiver(receiver);
                }
            }
            return this;
        }
        return this;
    }

    public BroadCastUtils setOnBroadcastReceiver(OnBroadcastReceiver onBroadcastReceiver) {
        this.onBroadcastReceiver = onBroadcastReceiver;
        return this;
    }

    public BroadCastUtils putIntent(String key, Object value) {
        if (mIntent == null) {
            mIntent = new Intent();
            // mInClass records the runtime class of the pending Intent and is passed, with the key
            // and value, to ActivityUtils.putExtra.
            mInClass = (Class<? extends Intent>) mIntent.getClass();
        }
        ActivityUtils.putExtra(mInClass, mIntent, key, value);
        return this;
    }

    public BroadCastUtils sendBroadCast(String action) {
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.setAction(action);
        // Sends through the application object, not mContext.
        CommonApplcation.getInstance_2().sendBroadcast(mIntent);
        // Replacing mIntent keeps this message's action and extras out of the next send.
        mIntent = new Intent();
        return this;
    }

}
