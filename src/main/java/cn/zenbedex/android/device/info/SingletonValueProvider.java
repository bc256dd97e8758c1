/*
 * Shares one stateless instance whose getValue reports DeviceInfoCollector.getVmVersion without
 * needing a context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class SingletonValueProvider implements ValueProvider {

    /**
     * Created at class initialization; getInstance hands back this same object every time.
     */
    private static SingletonValueProvider INSTANCE = new SingletonValueProvider();

    static SingletonValueProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.getVmVersion();
    }
}
