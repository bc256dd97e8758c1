/*
 * Exposes the result of DeviceInfoCollector.hasSuBinary() as a Provider value and shares one
 * instance through getInstance().
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ThrowingSingletonProvider <br/>
 */
final class ThrowingSingletonProvider implements Provider {

    private static ThrowingSingletonProvider INSTANCE = new ThrowingSingletonProvider();

    static ThrowingSingletonProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        // Errors from the collector are not caught here and surface from get() as a Throwable.
        return DeviceInfoCollector.hasSuBinary();
    }

}
