/*
 * Holds a Context given at creation and passes it to DeviceInfoCollector.getAppInfo() each time
 * get() is called.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * ClassName: ContextBoundProvider <br/>
 */

final class ContextBoundProvider implements Provider{

    private final Context context;

    private ContextBoundProvider(final Context context) {
        this.context = context;
    }

    /**
     * This is the only way to build one, and each call makes a new provider holding the given
     * Context.
     */
    static ContextBoundProvider create(final Context context) {
        return new ContextBoundProvider(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getAppInfo(context);
    }
}
