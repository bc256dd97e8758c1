/*
 * A single shared ValueProvider, reached through getInstance, whose getValue returns
 * DeviceInfoCollector.collectAll without any Context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SharedDeviceInfo implements ValueProvider {
    /**
     * Created once at class load and handed out unchanged.
     */
    private static SharedDeviceInfo instance = new SharedDeviceInfo();

    static SharedDeviceInfo getInstance() {
        return instance;
    }

    @Override
    public final Object getValue() {
        return DeviceInfoCollector.collectAll();
    }
}//end SharedDeviceInfo class definition
