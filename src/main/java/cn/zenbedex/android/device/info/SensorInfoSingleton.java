package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class SensorInfoSingleton implements DataSupplier {
    /**
     * Each call builds a new instance instead of sharing a single one.
     */
    static SensorInfoSingleton getInstance() {
        return new SensorInfoSingleton();
    }

    private SensorInfoSingleton() {
    }

    @Override
    public Object supply() {
        return DeviceInfoCollector.getSensorNames();
    }


}
