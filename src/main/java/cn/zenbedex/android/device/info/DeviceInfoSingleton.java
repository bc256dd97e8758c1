package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class DeviceInfoSingleton implements DataSupplier {
    private static DeviceInfoSingleton INSTANCE = new DeviceInfoSingleton();

    static DeviceInfoSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * Because supply declares Throwable, callers must handle anything that collectDeviceInfo
     * throws.
     */
    @Override
    public Object supply() throws Throwable {
        return DeviceInfoCollector.collectDeviceInfo();
    }

}
