package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class SystemInfoSingleton implements DataSupplier {
    private static SystemInfoSingleton INSTANCE = new SystemInfoSingleton();

    /**
     * Every call returns that same instance, since nothing in the class reassigns it.
     */
    static SystemInfoSingleton getInstance() {
        return INSTANCE;
    }


    @Override
    public Object supply() {
        return DeviceInfoCollector.getKernelInfo();
    }
}
