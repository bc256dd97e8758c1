package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextLoaderDefaultProvider implements ContextLoaderSupplier {

    private static ContextLoaderDefaultProvider INSTANCE = new ContextLoaderDefaultProvider();

    static ContextLoaderDefaultProvider getInstance() {
        return INSTANCE;
    }



    /**
     * Declares Throwable, so callers going through the interface must handle any Throwable.
     */
    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getSystemClassLoaderName();
    }
}
