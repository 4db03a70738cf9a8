/*
 * Sends messages to a Handler bound to the main looper; its handleMessage forwards each one to the
 * listener. Each builder call works on the single pending mMessage, so putWhat must come before
 * put and send.
 */
package com.pelroria.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message from any thread to its listener on the main thread:
 * getInstance().setOnHandlerListener(l), then putWhat(what).put(obj).send() or send(delayMillis).
 */
public class HandlerUtils {
    private final Handler mHandler;
    private OnHandlerListener onHandlerListener;
    private Message mMessage;

    private HandlerUtils() {
        // Bound to the main looper, so the listener runs on the main thread whatever thread sends.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The listener is read at delivery time; a message that arrives while none is set
                // is dropped.
                if (onHandlerListener != null) {
                    onHandlerListener.onHandleMessage(msg);
                }
            }
        };
    }

    public static HandlerUtils getInstance() {
        // Each call makes a new object with its own handler and listener, not a shared instance.
        return new HandlerUtils();
    }

    public HandlerUtils setOnHandlerListener(OnHandlerListener onHandlerListener) {
        this.onHandlerListener = onHandlerListener;
        return this;
    }

    public HandlerUtils putWhat(int what) {
        // Starts a fresh message; put or send before any putWhat would use a null mMessage.
        mMessage = mHandler.obtainMessage(what);
        return this;
    }

    public HandlerUtils put(Object obj) {
        mMessage.obj = obj;
        return this;
    }

    public void send() {
        send(0);
    }

    public void send(long delayMillis) {
        // Each send needs a new putWhat first, since Android refuses to queue a Message that is
        // already in use.
        mHandler.sendMessageDelayed(mMessage, delayMillis);
    }

    public interface OnHandlerListener {
        void onHandleMessage(Message msg);
    }
}
