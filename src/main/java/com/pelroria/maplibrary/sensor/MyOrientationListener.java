package com.pelroria.maplibrary.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (degrees around the vertical axis) from the orientation sensor while started;
 * a device without that sensor reports nothing.
 */
public class MyOrientationListener implements SensorEventListener {
    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private float lastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[SensorManager.DATA_X];
        // A heading within one degree of the last one passed on is not passed on.
        if (Math.abs(x - lastX) > 1.0f && mOnOrientationListener != null) {
            mOnOrientationListener.onOrientationChanged(x);
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOnOrientationListener = listener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
