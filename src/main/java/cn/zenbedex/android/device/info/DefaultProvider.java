/*
 * Provider with no state whose get() returns DeviceInfoCollector.getTimeZone(), built through
 * create().
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: DefaultProvider <br/>
 */
final class DefaultProvider implements Provider {

    private DefaultProvider() {

    }

    public static DefaultProvider create() {
        return new DefaultProvider();
    }

    @Override
    public Object get() throws Throwable {
        // Nothing is caught here, so anything the collector throws reaches the caller.
        return DeviceInfoCollector.getTimeZone();
    }
}
