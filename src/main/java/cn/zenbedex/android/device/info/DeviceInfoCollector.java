/*
 * Gathers device, system, network, telephony, sensor and app properties into an ordered map, and
 * hashes a stable subset of them into a hex device id. collectWithContext stores the application
 * context in a static field, then passes each item, wrapped in a small provider object, to read(),
 * which calls it and keeps any non-null result under a fixed key; providers such as
 * NetworkManagerProvider call back into the static getters below. collectInfo, the no-argument
 * entry points, getSensorNames and collectSettings all read that static context, so a
 * Context-taking entry point must run first. Separately, each instance is a SensorEventListener
 * that fills six static lists with at most five throttled samples per sensor type, which the list
 * getters and getSensorSamples report as text.
 */
package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.zenbedex.android.core.InfoSource;
import cn.zenbedex.android.device.info.provider.Provider;
import cn.zenbedex.android.device.info.provider.ValueProvider;
import cn.zenbedex.android.device.info.supplier.DataSupplier;
import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * This class collects data
 * for accelerometer, magnetic field, orientation, gyroscope, light and gravity sensors.
 * Its static part is the collector's hub: the small providers of this package read each item of
 * the device information here, over the Android APIs, and {@link #collectWithContext} gathers them.
 */
public class DeviceInfoCollector implements SensorEventListener {

    /**
     * Per-type time of the last accepted sample, in wall-clock milliseconds; starting at 0 lets
     * the first event of each type through. These are static, so every listener instance shares
     * them.
     */
    private static long lastGravityTime = 0;
    private static long lastAccelTime = 0;
    private static long lastLightTime = 0;
    private static long lastMagneticTime = 0;
    private static long lastGyroTime = 0;
    private static long lastOrientationTime = 0;


    /**
     * Formatted samples per sensor type, capped at five by handleEvent. Copy-on-write lists let
     * the getters' toString run while the sensor thread adds. They are static, so they outlive
     * instances, and only clearLists empties them.
     */
    private static final List<String> gravityList = new CopyOnWriteArrayList<String>();
    private static final List<String> accelList = new CopyOnWriteArrayList<String>();
    private static final List<String> magneticList = new CopyOnWriteArrayList<String>();
    private static final List<String> gyroList = new CopyOnWriteArrayList<String>();
    private static final List<String> lightList = new CopyOnWriteArrayList<String>();
    private static final List<String> orientationList = new CopyOnWriteArrayList<String>();

    /**
     * US symbols keep '.' as the decimal separator whatever the device locale, so the sample text
     * does not change with the language setting.
     */
    private final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Built once per listener from an encoded pattern through unscramble; every axis value of
     * every sample goes through it.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat(unscramble("2e323f3f212121", 14), symbols);


    /**
     * Synchronized on the class. The result is the list's toString, so it is "[]" until a sample
     * has been taken.
     */
    public synchronized static String getGravityList() {
        return gravityList.toString();
    }

    /**
     * Empties the sample lists but not the last* timestamps, so the next sample of a type is still
     * throttled against its previous one.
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
     * byte with the previous decoded byte and with (key ^ 0x2f). Empty input fails on bytes[0],
     * which is caught, so the result is "".
     */
    private static String unscramble(String hexInput, int key) {
        try {
            // Two hex characters make one byte; an odd trailing character is ignored.
            int len = hexInput.length() / 2;
            char[] chs = hexInput.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                // Only lowercase hex digits decode correctly: indexOf gives -1 for any other
                // character, and that -1 spreads set bits through the byte.
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chs[i * 2]) << 4 | "0123456789abcdef".indexOf(chs[i * 2 + 1]));
            }
            byte d = (byte) (key ^ 0x2f);
            bytes[0] = (byte) (bytes[0] ^ 0xd);//13非常规直接与起始值。
            byte a = bytes[0];
            for (int k = 1; k < len; k++) {
                // Each byte is decoded with the byte decoded before it, so decoding has to run
                // strictly from left to right.
                bytes[k] = (byte) (a ^ bytes[k] ^ d);
                a = bytes[k];
            }
            return new String(bytes, "UTF-8");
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

        // Light events carry one value; the others need x, y and z.
        if (event.values.length < (event.sensor.getType() == Sensor.TYPE_LIGHT ? 1 : 3)) {
            return;
        }

        // Any failure in formatting or list handling is swallowed, so no exception escapes the
        // sensor callback.
        try {
            handleEvent(event);
        } catch (Throwable e) {


        }


    }

    private void handleEvent(SensorEvent event) {
        // The throttle compares this time with the stored time for the event's type. A sample is
        // taken only when more than the type's interval has passed: 40 ms for the accelerometer,
        // 50 for orientation and 80 for the rest.
        long currentTime = System.currentTimeMillis();
        int sensorType = event.sensor.getType();
        switch (sensorType) {


            case Sensor.TYPE_ACCELEROMETER:
                // Example: with the last sample at 1000 ms, an event at 1030 gives 30, which is
                // not over 40, so it is skipped; an event at 1041 is accepted.
                if ((currentTime - lastAccelTime) > 40) {

                    float x = event.values[SensorManager.DATA_X];
                    float y = event.values[SensorManager.DATA_Y];
                    float z = event.values[SensorManager.DATA_Z];

                    // Once five samples are held, events still pass the throttle and reset the
                    // timestamp, but nothing more is added.
                    if (accelList.size() < 5)
                        accelList.add(unscramble("25", 118) + decimalFormat.format(x) + unscramble("21", 86) + decimalFormat.format(y) + unscramble("21", 122) + decimalFormat.format(z) + unscramble("24", 12));

                    // The timestamp comes from a fresh clock read taken after formatting, not from
                    // currentTime, so the next interval counts from here.
                    lastAccelTime = System.currentTimeMillis();

                }
                break;
            case Sensor.TYPE_LIGHT:
                if ((currentTime - lastLightTime) > 80) {
                    // The light level is truncated toward zero, so 12.9 is stored as "12".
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


    /**
     * Accuracy changes are ignored; only sensor values are recorded.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }



    /** The application context of the last collection; the methods without a context read it. */
    private static Context context;

    /** The sensor types the listener samples. */
    public static final int[] SENSOR_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_ORIENTATION, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_GRAVITY};

    /** The whole device information: each item read through its provider; an item that fails is left out. */
    public static Map<String, Object> collectWithContext(Context ctx) {
        // Stores the application context, not the caller's, in the static field that the later
        // context-free calls read. Each call replaces it.
        context = ctx.getApplicationContext();
        // Each manager is looked up once here and shared by the providers created below that take
        // it.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A LinkedHashMap keeps the keys in the order of the read calls below.
        Map<String, Object> info = new LinkedHashMap<>();
        read(info, "build", BuildCollectTask.create());
        read(info, "adb", EnabledCheckTask.create(context));
        read(info, "location_providers", StatusCheckTask.create(context, lm));
        read(info, "location", LocationInfoSource.create(context, lm));
        read(info, "memory", MemoryInfoSource.create(context, am));
        read(info, "running_apps", RunningAppsSource.create(context, am));
        read(info, "process", ProcessInfoSingleton.getInstance());
        read(info, "network_type", NetworkValueProvider.create(context));
        read(info, "network", NetworkManagerProvider.create(context, cm, wm));
        read(info, "wifi", WifiDeviceInfo.create(context, wm));
        read(info, "dhcp", WifiInfoProvider.create(context, wm));
        read(info, "sim", TelephonyDeviceInfo.create(context));
        read(info, "operator", TelephonyValueProvider.create(context, tm));
        // Reports whatever the listener has recorded so far; this method registers no listener.
        read(info, "sensor_samples", SensorDeviceInfo.getInstance());
        read(info, "sensors", SensorInfoSingleton.getInstance());
        read(info, "model", ContextProvider.create(context));
        read(info, "settings", SettingsDeviceInfo.getInstance());
        read(info, "display", SystemDeviceInfo.create(context));
        read(info, "locale", SystemValueProvider.create(context));
        read(info, "kernel", SystemInfoSingleton.getInstance());
        read(info, "battery", SystemInfoProvider.create(context));
        read(info, "package", PackageValueProvider.create(context));
        read(info, "app", ContextBoundProvider.create(context));
        read(info, "storage", ContextValueProvider.create(context));
        read(info, "installer", ContextInfoSource.create(context));
        read(info, "proxy", ConfigProvider.getInstance());
        read(info, "timezone", DefaultProvider.create());
        read(info, "runtime", SingletonProvider.getInstance());
        read(info, "boot_time", ThrowingCachedProvider.getInstance());
        read(info, "kernel_build", ThrowingSharedProvider.getInstance());
        read(info, "su", ThrowingSingletonProvider.getInstance());
        read(info, "interfaces", DefaultDeviceInfo.create());
        read(info, "vm", SingletonValueProvider.getInstance());
        // The sysfs file is read when the task runs. A missing or unreadable file throws, and read
        // then leaves the item out.
        read(info, "cpu_max_freq", SourceCollectTask.create(() -> firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")));
        read(info, "class_loader", ContextLoaderProvider.create(context));
        read(info, "code_path", ContextLoaderFallbackProvider.create(context));
        read(info, "system_class_loader", ContextLoaderDefaultProvider.getInstance());
        read(info, "features", ContextRegistrySupplier.create(context));
        read(info, "installed", ContextRegistryFallbackProvider.create(context));
        read(info, "system_dpi", ContextRegistryDefaultProvider.getInstance());
        read(info, "main_thread", ContextHandlerSupplier.create(context));
        read(info, "accessibility", ContextTrackerSupplier.create(context));
        // This runs last, so the "model" and "sensors" values from collectInfo replace the earlier
        // ones but keep the earlier positions in the order. An item that fails inside collectInfo
        // leaves the earlier value in place.
        info.putAll(collectInfo());
        return info;
    }

    /** The items that stay the same on one device: what the device id is made from. */
    static Map<String, Object> collectInfo() {
        // Reads the static context, so it needs a prior collectWithContext or
        // collectDeviceInfo(Context). While that context is still null, items that need it can
        // fail and are then left out.
        Map<String, Object> info = new LinkedHashMap<>();
        read(info, "android_id", SettingsValueProvider.create(context));
        read(info, "abis", StaticValueProvider.getInstance());
        read(info, "model", ContextInfoProvider.create(context));
        read(info, "sensors", DataHolder.getInstance());
        return info;
    }

    /** The device id: the MD5 of the stable items, in hex. */
    public static String collectDeviceInfo(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            // The hash covers the JSON text of the stable map, so any change to its keys, their
            // order or how a value is written changes the id.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(new JSONObject(collectInfo()).toString().getBytes("UTF-8"));
            // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros. A digest
            // starting with byte 0x0a therefore still gives 32 characters, beginning "0a".
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // A failure in hashing, encoding or building the JSON yields null rather than an id.
            return null;
        }
    }

    /**
     * Uses the stored context, which a Context-taking call must have set first:
     * collectDeviceInfo(Context) dereferences it before its try block.
     */
    static Object collectDeviceInfo() {
        return collectDeviceInfo(context);
    }

    static Object collectAll() {
        return collectWithContext(context);
    }

    /** The whole device information as JSON text. */
    static Object collect() {
        // Converts the same map as collectAll into JSON text, so it has the same precondition on
        // the stored context.
        return new JSONObject(collectWithContext(context)).toString();
    }

    private static void read(Map<String, Object> info, String key, Object item) {
        try {
            // The checks run in this order, so an object that implements more than one interface
            // is read through the first match. Any other object is cast to ContextLoaderSupplier;
            // a wrong type throws there, is caught, and the item is left out.
            Object value = item instanceof InfoTask ? ((InfoTask) item).get()
                    : item instanceof Provider ? ((Provider) item).get()
                    : item instanceof ValueProvider ? ((ValueProvider) item).getValue()
                    : item instanceof DataSupplier ? ((DataSupplier) item).supply()
                    : ((ContextLoaderSupplier) item).get();
            // A null result means no value, so the key is left out instead of being stored with
            // null.
            if (value != null) {
                info.put(key, value);
            }
        } catch (Throwable e) {
            // the item is left out
        }
    }

    /**
     * Any exception from the source reaches the caller unchanged.
     */
    static Object process(InfoSource source) throws Throwable {
        return source.read();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Expects alternating String keys and values. An odd count throws at i + 1, and a repeated
        // key keeps its first position but takes the last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String ip(int address) {
        return (address & 255) + "." + (address >> 8 & 255) + "." + (address >> 16 & 255) + "." + (address >>> 24);
    }

    private static String firstLine(String path) throws Throwable {
        // The reader is closed even when readLine throws. An empty file gives null, which read
        // drops. A missing file throws to the caller.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }

    static Object getBuildInfo() {
        return map("brand", Build.BRAND, "model", Build.MODEL, "manufacturer", Build.MANUFACTURER,
                "device", Build.DEVICE, "product", Build.PRODUCT, "hardware", Build.HARDWARE,
                "fingerprint", Build.FINGERPRINT, "release", Build.VERSION.RELEASE, "sdk", Build.VERSION.SDK_INT);
    }

    /** Whether USB debugging is on. */
    static boolean isAdbEnabled(Context ctx) {
        // A missing setting defaults to 0, and only an exact 1 counts as on.
        return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** The location providers that are on: 1 GPS, 2 network. */
    static int getLocationProviders(Context ctx, LocationManager lm) {
        // Example: GPS off and network on gives 2; both on gives 3; neither gives 0.
        return (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0)
                | (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 2 : 0);
    }

    static Object collectLocationInfo(Context ctx, LocationManager lm) {
        // Goes through the enabled providers in list order, and the first one with a non-null fix
        // wins, as "lat,lng". When none has a fix the result is null and read omits the item.
        // Without location permission the lookup throws, and read leaves the item out.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
        }
        return null;
    }

    static Object collectMemoryInfo(Context ctx, ActivityManager am) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, so the fields are read only after the
        // call.
        am.getMemoryInfo(memory);
        return map("total", memory.totalMem, "available", memory.availMem, "low", memory.lowMemory);
    }

    static Object collectRunningApps(Context ctx, ActivityManager am) {
        List<String> names = new ArrayList<>();
        // Keeps only the process names, in the order the manager returns them.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            names.add(process.processName);
        }
        return names;
    }

    static Object collectProcessInfo() {
        // Application.getProcessName exists only from API 28; on older releases the whole map
        // fails and read omits it.
        return map("pid", Process.myPid(), "uid", Process.myUid(), "name", Application.getProcessName());
    }

    static Object getNetworkType(Context ctx) {
        NetworkInfo network = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // "none" keeps the key present even when there is no active network.
        return network == null ? "none" : network.getTypeName();
    }

    static Object collectNetworkInfo(Context ctx, ConnectivityManager cm, WifiManager wm) {
        NetworkInfo network = cm.getActiveNetworkInfo();
        // connected is false both when there is no active network and when one exists but is not
        // connected.
        return map("connected", network != null && network.isConnected(), "wifi_enabled", wm.isWifiEnabled(),
                "metered", cm.isActiveNetworkMetered());
    }

    static Object collectWifi(Context ctx, WifiManager wm) {
        WifiInfo wifi = wm.getConnectionInfo();
        // All values come from one snapshot of the current connection, and the address is
        // converted through ip().
        return map("ssid", wifi.getSSID(), "bssid", wifi.getBSSID(), "rssi", wifi.getRssi(),
                "link_speed", wifi.getLinkSpeed(), "ip", ip(wifi.getIpAddress()));
    }

    static Object getDhcpInfo(Context ctx, WifiManager wm) {
        DhcpInfo dhcp = wm.getDhcpInfo();
        // All three addresses go through ip(), so they use its byte order.
        return map("gateway", ip(dhcp.gateway), "dns", ip(dhcp.dns1), "netmask", ip(dhcp.netmask));
    }

    static Object collectTelephony(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // sim_state is the raw integer constant from TelephonyManager.
        return map("sim_operator", tm.getSimOperator(), "sim_country", tm.getSimCountryIso(), "sim_state", tm.getSimState());
    }

    static Object getOperatorInfo(Context ctx, TelephonyManager tm) {
        return map("operator", tm.getNetworkOperator(), "operator_name", tm.getNetworkOperatorName(),
                "country", tm.getNetworkCountryIso(), "phone_type", tm.getPhoneType());
    }

    /** The sensor samples the listener has kept. */
    static Object getSensorSamples() {
        // Each value is a string, the toString of a list holding at most five samples, not a list
        // itself.
        return map("accelerometer", getAccelList(), "magnetic", getMagneticList(), "gyroscope", getGyroList(),
                "gravity", getGravityList(), "light", getLightList());
    }

    static Object getSensorNames() {
        List<String> names = new ArrayList<>();
        // Uses the static context and lists every sensor the device reports.
        for (Sensor sensor : ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL)) {
            names.add(sensor.getName());
        }
        return names;
    }

    static Object collectSettings() {
        // The display settings fall back to -1 when missing, and the global flags fall back to 0,
        // meaning off.
        return map("brightness", Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1),
                "screen_off_timeout", Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1),
                "airplane_mode", Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0),
                "developer_options", Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
    }

    static Object getAndroidId(Context ctx) throws Throwable {
        // A null result, when no id is set, is left out by read.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static Object collectSystem(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Uses the metrics of ctx's resources, while getSystemDpi and getDeviceModel read the
        // system resources instead.
        return map("width", metrics.widthPixels, "height", metrics.heightPixels, "dpi", metrics.densityDpi);
    }

    static Object getLocaleInfo(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        // Only the first locale of the configured list is reported.
        return map("locale", config.getLocales().get(0).toString(), "font_scale", config.fontScale);
    }

    static Object getKernelInfo() {
        // uptime is milliseconds since boot, including time spent in deep sleep.
        return map("version", System.getProperty("os.version"), "arch", System.getProperty("os.arch"),
                "uptime", SystemClock.elapsedRealtime());
    }

    static Object getBatteryInfo(Context ctx) {
        BatteryManager battery = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        // level is the battery capacity in percent.
        return map("level", battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), "charging", battery.isCharging());
    }

    static Object getPackageInfo(Context ctx) {
        try {
            // Flags 0 ask for the basic package record of this app only. NameNotFoundException
            // gives null, which is omitted.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return map("name", info.packageName, "version", info.versionName, "code", info.getLongVersionCode(),
                    "first_install", info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The maker, model and screen size. */
    static Object getDeviceModel(Context ctx) {
        // Sizes come from the system resources in pixels, giving text such as "Maker Model
        // 1080x2400".
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Resources.getSystem().getDisplayMetrics().widthPixels
                + "x" + Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    static Object getAppInfo(Context ctx) {
        ApplicationInfo app = ctx.getApplicationInfo();
        // debuggable is true only when the FLAG_DEBUGGABLE bit is set in the app's flags.
        return map("target_sdk", app.targetSdkVersion, "debuggable", (app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    static Object getStorageInfo(Context ctx) {
        // The statistics describe the whole filesystem that holds the files directory, in bytes.
        StatFs stat = new StatFs(ctx.getFilesDir().getPath());
        return map("total", stat.getTotalBytes(), "available", stat.getAvailableBytes());
    }

    static Object getInstaller(Context ctx) {
        // A null result, when no installer is recorded, is left out by read.
        return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
    }

    static Object getProxy() {
        String host = System.getProperty("http.proxyHost");
        // The port is read separately, so a host without a port gives text ending in ":null".
        return host == null ? null : host + ":" + System.getProperty("http.proxyPort");
    }

    static Object getTimeZone() throws Throwable {
        // The ID of the default zone, not its display name.
        return TimeZone.getDefault().getID();
    }

    static Object getRuntimeInfo() {
        return map("cpus", Runtime.getRuntime().availableProcessors(), "max_memory", Runtime.getRuntime().maxMemory());
    }

    static Object getBootTime() throws Throwable {
        // Boot time is wall-clock time minus time since boot: with now at 1,000,000 ms and 400,000
        // ms elapsed, it gives 600,000. Changing the wall clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    static Object getKernelVersion() throws Throwable {
        // Only the first line of the file is returned.
        return firstLine("/proc/version");
    }

    static Object hasSuBinary() throws Throwable {
        // Returns true as soon as one of the paths exists, and false when none does.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    static Object getNetworkInterfaces() throws Throwable {
        List<String> names = new ArrayList<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Interfaces that are down are skipped; only the names are kept.
            if (networkInterface.isUp()) {
                names.add(networkInterface.getName());
            }
        }
        return names;
    }

    static Object getVmVersion() {
        return System.getProperty("java.vm.version");
    }

    static Object getAbis() throws Throwable {
        // The list keeps the device's order of ABIs, from most to least preferred.
        return Arrays.asList(Build.SUPPORTED_ABIS);
    }

    static Object getClassLoaderName(Context ctx) {
        // The name of the runtime class of the loader, not the loader itself.
        return ctx.getClassLoader().getClass().getName();
    }

    static Object getCodePath(Context ctx) {
        return ctx.getPackageCodePath();
    }

    static Object getSystemClassLoaderName() throws Throwable {
        return ClassLoader.getSystemClassLoader().getClass().getName();
    }

    static Object getSystemFeatures(Context ctx) {
        List<String> names = new ArrayList<>();
        for (FeatureInfo feature : ctx.getPackageManager().getSystemAvailableFeatures()) {
            // Entries without a name are skipped, so the list holds names only.
            if (feature.name != null) {
                names.add(feature.name);
            }
        }
        return names;
    }

    static Object countInstalledPackages(Context ctx) {
        // Only the count of the packages this app can see is reported.
        return ctx.getPackageManager().getInstalledPackages(0).size();
    }

    static Object getSystemDpi() {
        // Read from the system resources, not from the app's own context.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    static Object getMainThreadName(Context ctx) {
        // The name of the thread that runs the main looper.
        return ctx.getMainLooper().getThread().getName();
    }

    static Object getAccessibilityServices(Context ctx) {
        // A null result, when no service is enabled, is left out by read.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }
}
