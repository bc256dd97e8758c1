/*
 * Samples the device sensors, then collects device information and passes the resulting id to the
 * app. init registers one shared listener for every available sensor type on the main looper.
 * After SAMPLE_MS it logs the full collection as JSON and calls the option's callback with the id
 * from onEvent. The TDOption built through Builder is the only state shared between these steps.
 */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import cn.zenbedex.android.device.info.DeviceInfoCollector;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * The device-fingerprint entry of the collector (cn.zenbedex.android.device.info): init samples the sensors for
 * a moment, then collects the device information and hands the id made from it to the option's callback;
 * onEvent gives that id at once.
 */
public class FMAgent {
    /**
     * Sensor sampling window in milliseconds before collection runs.
     */
    static final long SAMPLE_MS = 1000;

    public static void init(Context context, TDOption option) {
        // Uses the application context so that the delayed task keeps no Activity alive.
        Context app = context.getApplicationContext();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        DeviceInfoCollector listener = new DeviceInfoCollector();
        Handler main = new Handler(Looper.getMainLooper());
        // Sensor types with no default sensor on the device are skipped, so the collector may see
        // data from only some of them.
        for (int type : DeviceInfoCollector.SENSOR_TYPES) {
            Sensor sensor = sensors.getDefaultSensor(type);
            if (sensor != null) {
                // Events are delivered on the main looper, the same thread the delayed collection
                // runs on, so the listener's data and the collection are never touched at once.
                sensors.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME, main);
            }
        }
        main.postDelayed(() -> {
            // disableSensor: sample only for this moment, not for the app's whole run
            if (option.sensorDisabled) {
                sensors.unregisterListener(listener);
            }
            // Wraps the collector's result in a JSONObject for the log line.
            Log.i("FMAgent", new JSONObject(DeviceInfoCollector.collectWithContext(app)).toString());
            // A null callback means the id is collected only for the log.
            if (option.callback != null) {
                option.callback.onEvent(onEvent(app));
            }
        }, SAMPLE_MS);
    }

    /**
     * Runs the collection synchronously on the caller's thread and returns its id.
     */
    public static String onEvent(Context context) {
        return DeviceInfoCollector.collectDeviceInfo(context);
    }

    public static class Builder {
        /**
         * Each builder fills one TDOption, and build() returns that same instance, so later
         * builder calls still change it.
         */
        private final TDOption option = new TDOption();

        /** The collector has no test environment to choose. */
        public Builder production(boolean production) {
            // The argument is ignored; the method only keeps the chain going.
            return this;
        }

        public Builder disableSensor() {
            option.sensorDisabled = true;
            return this;
        }

        public Builder callback(FMCallback callback) {
            option.callback = callback;
            return this;
        }

        public TDOption build() {
            return option;
        }
    }
}
