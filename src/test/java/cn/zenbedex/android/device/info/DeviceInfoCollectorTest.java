package cn.zenbedex.android.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import cn.zenbedex.android.shell.FMAgent;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyProviderGivesItsItemThroughTheHub() throws Throwable {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Op");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(1);
        location.setLongitude(2);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        Map<String, Object> info = DeviceInfoCollector.collectWithContext(app);
        assertTrue(info.keySet().containsAll(Arrays.asList("build", "adb", "location_providers", "memory", "running_apps",
                "process", "network", "wifi", "sim", "operator", "sensor_samples", "sensors", "model",
                "settings", "display", "locale", "kernel", "battery", "package", "app", "storage", "timezone", "runtime",
                "boot_time", "kernel_build", "su", "interfaces", "vm", "class_loader", "code_path", "system_class_loader",
                "installed", "system_dpi", "main_thread", "android_id", "abis")));
        assertEquals("Op", ((Map<?, ?>) info.get("operator")).get("operator_name"));
        assertEquals("1.0,2.0", info.get("location"));
        assertEquals(3, info.get("location_providers"));
        assertEquals("a1", info.get("android_id"));

        // the entry points: the whole information, as JSON text, and the device id made from the stable items
        assertEquals(info.keySet(), ((Map<?, ?>) CachedCollectTask.getInstance().get()).keySet());
        assertEquals(info.keySet(), ((Map<?, ?>) ContextDeviceInfo.create(app).getValue()).keySet());
        assertEquals("a1", new JSONObject((String) CollectTask.create().get()).getString("android_id"));
        assertEquals("a1", ((Map<?, ?>) InfoProviderHolder.getInstance().getValue()).get("android_id"));
        String id = (String) DeviceInfoValueProvider.create(app).getValue();
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceInfoSingleton.getInstance().supply());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a2");
        assertNotEquals(id, DeviceInfoSingleton.getInstance().supply());

        // a source that fails reaches the caller, and its item is left out of the collection
        assertThrows(IOException.class, () -> SourceCollectTask.create(() -> { throw new IOException(); }).get());
        assertTrue(!info.containsKey("installer") && !info.containsKey("proxy"));
    }

    @Test
    public void theSdkSamplesTheSensorsForAMomentAndThenGivesTheId() throws Throwable {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(accelerometer);
        sensors.addSensor(light);
        DeviceInfoCollector.clearLists();
        String[] id = new String[1];
        FMAgent.init(app, new FMAgent.Builder().production(true).disableSensor().callback(deviceId -> id[0] = deviceId).build());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{1f, 2f, 3f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{12.9f}).build());
        Map<?, ?> samples = (Map<?, ?>) SensorDeviceInfo.getInstance().getValue();
        assertEquals("[12]", samples.get("light"));
        assertNotEquals("[]", samples.get("accelerometer"));
        assertEquals("[]", samples.get("gyroscope"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DeviceInfoCollector.collectDeviceInfo(app), id[0]);
        assertEquals(FMAgent.onEvent(app), id[0]);
        // disableSensor: sampling ended with the moment
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{5f}).build());
        assertEquals("[12]", DeviceInfoCollector.getLightList());
    }
}
