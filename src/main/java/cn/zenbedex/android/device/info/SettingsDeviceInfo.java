/*
 * A single shared ValueProvider, reached through getInstance, whose getValue returns
 * DeviceInfoCollector.collectSettings and needs no Context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SettingsDeviceInfo implements ValueProvider {
    private static SettingsDeviceInfo instance = new SettingsDeviceInfo();

    static SettingsDeviceInfo getInstance() {
        return instance;
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.collectSettings();
    }
}
