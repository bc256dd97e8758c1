package cn.zenbedex.android.device.info;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class collects data
 * for accelerometer, magnetic field, orientation, gyroscope, light and gravity sensors.
 */
public class DeviceInfoCollector implements SensorEventListener {

    private static long lastGravityTime = 0;
    private static long lastAccelTime = 0;
    private static long lastLightTime = 0;
    private static long lastMagneticTime = 0;
    private static long lastGyroTime = 0;
    private static long lastOrientationTime = 0;


    /**
     * These lists are static, so every collector instance shares them. Copy-on-write lets the
     * getters read while sensor callbacks add entries.
     */
    private static final List<String> gravityList = new CopyOnWriteArrayList<String>();
    private static final List<String> accelList = new CopyOnWriteArrayList<String>();
    private static final List<String> magneticList = new CopyOnWriteArrayList<String>();
    private static final List<String> gyroList = new CopyOnWriteArrayList<String>();
    private static final List<String> lightList = new CopyOnWriteArrayList<String>();
    private static final List<String> orientationList = new CopyOnWriteArrayList<String>();

    /**
     * US symbols keep '.' as the decimal separator whatever the device locale is, so entries parse
     * the same everywhere.
     */
    private final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    private final DecimalFormat decimalFormat = new DecimalFormat(unscramble("2e323f3f212121", 14), symbols);


    /**
     * Returns a snapshot rendered as "[a, b]". An empty list gives "[]".
     */
    public synchronized static String getGravityList() {
        return gravityList.toString();
    }

    /**
     * Not synchronized, unlike the getters. A sensor event arriving during the clear can land in a
     * list that has already been emptied.
     */
    public static void clearLists() {
        accelList.clear();
        gravityList.clear();
        magneticList.clear();
        gyroList.clear();
        lightList.clear();
        orientationList.clear();
    }

    public synchronized static String getMagneticList() {
        return magneticList.toString();
    }

    public synchronized static String getGyroList() {
        return gyroList.toString();
    }

    public synchronized static String getLightList() {
        return lightList.toString();
    }

    public synchronized static String getAccelList() {
        return accelList.toString();
    }


    /**
     * Reverses a hex string with a chained XOR: the first byte is XORed with 0xd, and each later
     * byte with the previous decoded byte and with (key ^ 0x2f). Empty input fails on xxx[0],
     * which is caught, so the result is "".
     */
    private static String unscramble(String hexInput, int key) {
        try {
            // An odd trailing hex digit is dropped. A character outside lowercase hex gives
            // indexOf -1, which corrupts that byte instead of throwing.
            int len = hexInput.length() / 2;
            char[] chs = hexInput.toCharArray();
            byte[] xxx = new byte[len];
            for (int i = 0; i < len; i++) {
                byte b0 = (byte) ("0123456789abcdef".indexOf(chs[i * 2]) << 4 | "0123456789abcdef".indexOf(chs[i * 2 + 1]));
                xxx[i] = b0;
            }
            byte d;
            d = (byte) (key ^ 0x2f);
            xxx[0] = (byte) (xxx[0] ^ 0xd);//13非常规直接与起始值。
            byte a = xxx[0];
            // This must run left to right, because each byte depends on the byte decoded before
            // it.
            for (int k = 1; k < len; k++) {
                xxx[k] = (byte) (a ^ xxx[k] ^ d);
                a = xxx[k];
            }
            return new String(xxx, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Called when sensor values have changed. Use the event to
     * record the current time and data.
     *
     * @param event the event information
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Events with fewer than three values are dropped, including light events, even though
        // light reads only values[0].
        if (event.values.length < 3) {
            return;
        }

        try {
            handleEvent(event);
        } catch (Throwable e) {


        }


    }

    /**
     * Each sensor type is throttled separately: 40 ms for the accelerometer, 50 ms for
     * orientation, 80 ms for the others. Each list keeps at most 5 entries until clearLists runs.
     */
    private void handleEvent(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        int sensorType = event.sensor.getType();
        switch (sensorType) {


            case Sensor.TYPE_ACCELEROMETER:
                if ((currentTime - lastAccelTime) > 40) {

                    float x = event.values[SensorManager.DATA_X];
                    float y = event.values[SensorManager.DATA_Y];
                    float z = event.values[SensorManager.DATA_Z];

                    if (accelList.size() < 5)
                        accelList.add(unscramble("25", 118) + decimalFormat.format(x) + unscramble("21", 86) + decimalFormat.format(y) + unscramble("21", 122) + decimalFormat.format(z) + unscramble("24", 12));

                    // The timestamp still advances once the list is full, so sampling resumes on
                    // the normal schedule after a clear.
                    lastAccelTime = System.currentTimeMillis();

                }
                break;
            case Sensor.TYPE_LIGHT:
                if ((currentTime - lastLightTime) > 80) {
                    // The cast truncates toward zero, so 12.9 is stored as "12".
                    int lightValue = (int) event.values[0];
                    if (lightList.size() < 5)
                        lightList.add(String.valueOf(lightValue));

                    lastLightTime = System.currentTimeMillis();

                }
                break;

            case Sensor.TYPE_GYROSCOPE:
                if (currentTime - lastGyroTime > 80) {
                    double gyroX = event.values[0];
                    double gyroY = event.values[1];
                    double gyroZ = event.values[2];

                    if (gyroList.size() < 5) {
                        gyroList.add(unscramble("25", 87) + decimalFormat.format(gyroX) + unscramble("21", 83) + decimalFormat.format(gyroY) + unscramble("21", 46) + decimalFormat.format(gyroZ) + unscramble("24", 75));
                    }

                    lastGyroTime = System.currentTimeMillis();
                }

                break;

            case Sensor.TYPE_MAGNETIC_FIELD:

                if ((currentTime - lastMagneticTime) > 80) {
                    float magneticValueX = event.values[SensorManager.DATA_X];
                    float magneticValueY = event.values[SensorManager.DATA_Y];
                    float magneticValueZ = event.values[SensorManager.DATA_Z];

                    if (magneticList.size() < 5)
                        magneticList.add(unscramble("25", 61) + decimalFormat.format(magneticValueX) + unscramble("21", 81) + decimalFormat.format(magneticValueY) + unscramble("21", 107) + decimalFormat.format(magneticValueZ) + unscramble("24", 35));

                    lastMagneticTime = System.currentTimeMillis();

                }
                break;
            case Sensor.TYPE_GRAVITY:
                if ((currentTime - lastGravityTime) > 80) {
                    double gravityX = event.values[0];
                    double gravityY = event.values[1];
                    double gravityZ = event.values[2];

                    if (gravityList.size() < 5) {
                        gravityList.add(unscramble("25", 49) + decimalFormat.format(gravityX) + unscramble("21", 120) + decimalFormat.format(gravityY) + unscramble("21", 52) + decimalFormat.format(gravityZ) + unscramble("24", 19));
                    }

                    lastGravityTime = System.currentTimeMillis();

                }
                break;


            case Sensor.TYPE_ORIENTATION:
                if ((currentTime - lastOrientationTime) > 50) {
                    float ax = event.values[SensorManager.DATA_X];
                    float ay = event.values[SensorManager.DATA_Y];
                    float az = event.values[SensorManager.DATA_Z];

                    if (orientationList.size() < 5)
                        orientationList.add(unscramble("25", 5) + decimalFormat.format(ax) + unscramble("21", 116) + decimalFormat.format(ay) + unscramble("21", 43) + decimalFormat.format(az) + unscramble("24", 49));

                    lastOrientationTime = System.currentTimeMillis();

                }
                break;


        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }


}
