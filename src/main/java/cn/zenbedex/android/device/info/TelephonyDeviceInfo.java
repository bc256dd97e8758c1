/*
 * A ValueProvider holding one Context; every getValue call hands it to
 * DeviceInfoCollector.collectTelephony, with no caching between calls.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class TelephonyDeviceInfo implements ValueProvider {

    private final Context context;

    /**
     * Reached only through create, which adds no checks, so a null Context is stored as given.
     */
    private TelephonyDeviceInfo(Context context) {
        this.context = context;
    }

    static TelephonyDeviceInfo create(Context context) {
        return new TelephonyDeviceInfo(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.collectTelephony(this.context);
    }
}
