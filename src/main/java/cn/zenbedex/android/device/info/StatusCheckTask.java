/*
 * Holds a Context and a LocationManager and, on get(), passes both to
 * DeviceInfoCollector.getLocationProviders, returning its Integer result as Object.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.info.task.InfoTask;

/**
 * 检查状态的任务
 */
final class StatusCheckTask implements InfoTask {
    /**
     * Final and set once by the constructor, while context is not final but is also assigned only
     * there.
     */
    private final LocationManager manager;
    private Context context;

    private StatusCheckTask(Context context, LocationManager locationManager) {
        this.context = context;
        this.manager = locationManager;
    }

    public static StatusCheckTask create(Context context, LocationManager locationManager) {
        return new StatusCheckTask(context, locationManager);
    }

    /**
     * Status code from getLocationProviders using the stored context and location manager; get() returns it
     * as Object.
     */
    public Integer getCode() {
        return DeviceInfoCollector.getLocationProviders(context, manager);
    }

    @Override
    public Object get() throws Throwable {
        // Goes through getCode, so callers holding the concrete type can read the Integer without
        // a cast.
        return getCode();
    }
}
