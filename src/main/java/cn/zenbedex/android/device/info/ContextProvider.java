/*
 * Keeps a Context from create() and hands it to DeviceInfoCollector.getDeviceModel() whenever
 * get() runs.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ContextProvider <br/>
 */
final class ContextProvider implements Provider {

    private Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns a fresh instance on every call and stores the Context exactly as given, with no
     * checks.
     */
    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getDeviceModel(context);
    }
}
