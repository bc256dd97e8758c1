/*
 * A ValueProvider bound to one Context at creation; each getValue call passes that Context to
 * DeviceInfoCollector.collectSystem and returns its result.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SystemDeviceInfo implements ValueProvider {

    private final Context context;

    private SystemDeviceInfo(Context context) {
        this.context = context;
    }

    static SystemDeviceInfo create(Context context) {
        return new SystemDeviceInfo(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.collectSystem(context);
    }
}
