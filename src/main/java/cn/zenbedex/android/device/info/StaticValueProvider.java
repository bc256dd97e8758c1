/*
 * Shares one stateless instance whose getValue returns DeviceInfoCollector.getAbis with no
 * context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class StaticValueProvider implements ValueProvider {
    private static StaticValueProvider INSTANCE = new StaticValueProvider();

    static StaticValueProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getValue() throws Throwable {
        // Any Throwable from the collector passes straight to the caller, as declared.
        return DeviceInfoCollector.getAbis();
    }
}
