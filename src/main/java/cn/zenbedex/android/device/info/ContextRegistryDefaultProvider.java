package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextRegistryDefaultProvider implements ContextLoaderSupplier {

    /**
     * Holds no state and needs no Context, so one shared instance serves every caller.
     */
    private static ContextRegistryDefaultProvider INSTANCE = new ContextRegistryDefaultProvider();

    static ContextRegistryDefaultProvider getInstance(){
        return INSTANCE;
    }


    @Override
    public Object get() {
        return DeviceInfoCollector.getSystemDpi();
    }
}
