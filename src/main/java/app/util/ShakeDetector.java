/*
 * Detects shakes from the accelerometer, keeping all state in static fields. isAvailable stores
 * the context and caches whether an accelerometer exists. start uses that stored context to
 * register the shared sensorEventListener and set the listener, and stop unregisters it. Each
 * sensor event goes to listener.onAcceleration. A jump in the summed axis values above
 * shakeThreshold calls listener.onShake, unless the previous over-threshold sample came less than
 * minTimeBetweenShakes milliseconds earlier.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public abstract class ShakeDetector {
    private static Context appContext = null;
    private static Sensor accelerometer;
    private static Boolean hasAccelerometer;
    public static ShakeListener listener;
    public static int minTimeBetweenShakes = 200;
    private static boolean registered;
    private static SensorManager sensorManager;
    /**
     * Its sampling fields survive stop and start, so the first event after a restart is compared
     * with the last one before the stop.
     */
    private static SensorEventListener sensorEventListener = new SensorEventListener() {
        private float y = 0.0f;
        private float z = 0.0f;
        private float delta = 0.0f;
        private float x = 0.0f;
        private long lastShakeTime = 0;
        private long lastSampleTime = 0;
        private float prevX = 0.0f;
        private float prevY = 0.0f;
        private float prevZ = 0.0f;
        private long currentTime = 0;
        private long timeDelta = 0;

        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent sensorEvent) {
            this.currentTime = sensorEvent.timestamp;
            this.x = sensorEvent.values[0];
            this.y = sensorEvent.values[1];
            this.z = sensorEvent.values[2];
            // A zero lastSampleTime marks the first event, which only seeds the previous values
            // and times, so no shake can fire on it.
            if (this.lastSampleTime == 0) {
                this.lastSampleTime = this.currentTime;
                this.lastShakeTime = this.currentTime;
                this.prevX = this.x;
                this.prevY = this.y;
                this.prevZ = this.z;
            } else {
                long elapsed = this.currentTime - this.lastSampleTime;
                this.timeDelta = elapsed;
                // An event with an equal or earlier timestamp is skipped for detection but still
                // reaches onAcceleration below.
                if (elapsed > 0) {
                    // Change of the summed axis values since the previous sample.
                    this.delta = Math.abs(this.x + this.y + this.z - this.prevX - this.prevY - this.prevZ);
                    // Example: previous axes (0, 9.8, 0) and current axes (12, 9.8, 5) give sums
                    // 9.8 and 26.8. The delta of 17 exceeds the default of 15.
                    if (Float.compare(this.delta, ShakeDetector.shakeThreshold) > 0) {
                        // Both times come from SensorEvent.timestamp in nanoseconds, and
                        // minTimeBetweenShakes is in milliseconds.
                        if ((this.currentTime - this.lastShakeTime) / 1000000 >= ShakeDetector.minTimeBetweenShakes) {
                            // The division truncates, so a gap of 199.9 ms counts as 199 and is
                            // not reported under the default of 200.
                            ShakeDetector.listener.onShake(this.delta);
                        }
                        // lastShakeTime moves with every over-threshold sample, reported or not.
                        // In a run of such samples spaced under the minimum apart, only the first
                        // can be reported.
                        this.lastShakeTime = this.currentTime;
                    }
                    this.prevX = this.x;
                    this.prevY = this.y;
                    this.prevZ = this.z;
                    this.lastSampleTime = this.currentTime;
                }
            }
            ShakeDetector.listener.onAcceleration(this.x, this.y, this.z);
        }
    };
    public static float shakeThreshold = 15.0f;

    public static boolean isRegistered() {
        return registered;
    }

    public static boolean isAvailable(Context context) {
        appContext = context;
        if (hasAccelerometer == null) {
            if (context != null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // Type 1 is Sensor.TYPE_ACCELEROMETER. The answer is cached on the first call,
                // including the false that a null context produces.
                hasAccelerometer = new Boolean(sensorManager.getSensorList(1).size() > 0);
            } else {
                hasAccelerometer = Boolean.FALSE;
            }
        }
        return hasAccelerometer.booleanValue();
    }

    public static void start(ShakeListener shakeListener) {
        // appContext must already have been set by isAvailable, or this throws
        // NullPointerException.
        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(1);
        if (sensorList.size() > 0) {
            Sensor sensor = sensorList.get(0);
            accelerometer = sensor;
            // Rate 1 is SensorManager.SENSOR_DELAY_GAME, and registered records whether
            // registration succeeded. The sensor and listener are stored only when an
            // accelerometer exists.
            registered = sensorManager.registerListener(sensorEventListener, sensor, 1);
            listener = shakeListener;
        }
    }

    public static void stop() {
        registered=false;
        // Unregisters the listener from every sensor and swallows any exception.
        try {
            if (sensorManager != null && sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        } catch (Exception e) {
        }
    }
}
