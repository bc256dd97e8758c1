/*
 * Wraps DeviceInfoCollector.getProxy() as a Provider that is shared through one static instance.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ConfigProvider <br/>
 */
final class ConfigProvider implements Provider {

    /**
     * Built once when the class loads, and getInstance() hands back this same object every time.
     */
    private static ConfigProvider INSTANCE = new ConfigProvider();

    static ConfigProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getProxy();
    }

}
