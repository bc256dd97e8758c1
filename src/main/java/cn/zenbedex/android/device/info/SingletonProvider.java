/*
 * Shares one instance, built when the class loads, whose get() returns
 * DeviceInfoCollector.getRuntimeInfo().
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

final class SingletonProvider implements Provider {

    private static SingletonProvider INSTANCE = new SingletonProvider();

    static SingletonProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        // This get() declares no checked exception, unlike the Throwing providers in this package.
        return DeviceInfoCollector.getRuntimeInfo();
    }
}
