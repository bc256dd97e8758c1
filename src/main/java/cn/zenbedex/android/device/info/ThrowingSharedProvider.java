/*
 * Returns DeviceInfoCollector.getKernelVersion() through the Provider interface, using a single
 * instance created when the class loads.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ThrowingSharedProvider <br/>
 */
final class ThrowingSharedProvider implements Provider {

    /**
     * Set once when the class loads, and getInstance() never creates another.
     */
    private static ThrowingSharedProvider INSTANCE = new ThrowingSharedProvider();

    static ThrowingSharedProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getKernelVersion();
    }
}
