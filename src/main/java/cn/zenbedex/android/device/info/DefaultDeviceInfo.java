package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class DefaultDeviceInfo implements ValueProvider {

    private DefaultDeviceInfo() {
        // Do nothing.
    }

    public static DefaultDeviceInfo create() {
        return new DefaultDeviceInfo();
    }

    /**
     * Declares Throwable, so any failure from getNetworkInterfaces reaches the caller unwrapped.
     */
    @Override
    public Object getValue() throws Throwable {
        return DeviceInfoCollector.getNetworkInterfaces();
    }
}
