/*
 * Keeps one static instance, fetched with getInstance(), whose get() returns
 * DeviceInfoCollector.getBootTime().
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ThrowingCachedProvider <br/>
 */
final class ThrowingCachedProvider implements Provider  {


    private static ThrowingCachedProvider INSTANCE = new ThrowingCachedProvider();

    static ThrowingCachedProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        // Because get() declares Throwable, callers must catch or rethrow whatever this call
        // raises.
        return DeviceInfoCollector.getBootTime();
    }


}
