/*
 * A dialog that turns accelerometer readings into shake reports. setCallback stores the callback
 * and starts updates at UI rate. Each reading stronger than twice standard gravity calls
 * onShakeDone, and dismiss unregisters before closing.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer once it has its callback and reports a shake (over 2 g);
 * dismiss stops listening.
 */
class ShakeDialog extends Dialog implements SensorEventListener {
    interface Callback {
        void onShakeDone();
    }

    private final SensorManager sensorManager;
    private Callback callback;

    ShakeDialog(Context context) {
        super(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
        // Registering here, not in the constructor, means no reading arrives while callback is
        // still null.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // At rest, gravity alone gives about 9.8, under the 19.6 limit. A reading of (15, 15, 5)
        // has magnitude about 21.8 and fires. Every reading over the limit fires, so one shake can
        // call back several times.
        if (Math.sqrt(x * x + y * y + z * z) > 2 * SensorManager.GRAVITY_EARTH) {
            callback.onShakeDone();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void dismiss() {
        sensorManager.unregisterListener(this);
        super.dismiss();
    }
}
