/*
 * A single shared ValueProvider, reached through getInstance, whose getValue returns
 * DeviceInfoCollector.getSensorSamples without needing a Context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SensorDeviceInfo implements ValueProvider {
    /**
     * Created when the class loads; nothing here reassigns it, so getInstance returns the same
     * object.
     */
    private static SensorDeviceInfo instance = new SensorDeviceInfo();

    static SensorDeviceInfo getInstance() {
        return instance;
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getSensorSamples();
    }
}//end SensorDeviceInfo class definition
