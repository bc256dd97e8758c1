/*
 * A ValueProvider bound to one Context at creation; each getValue call passes that Context to
 * DeviceInfoCollector.collectWithContext and returns its result.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.ValueProvider;

final class ContextDeviceInfo implements ValueProvider {


    private final Context context;

    /**
     * Private, so instances come from create, which adds no checks: a null Context is stored as
     * given.
     */
    private ContextDeviceInfo(Context context) {
        this.context = context;
    }

    static ContextDeviceInfo create(Context context) {
        return new ContextDeviceInfo(context);
    }

    @Override
    public Object getValue() {
        return DeviceInfoCollector.collectWithContext(context);
    }
}//end ContextDeviceInfo class definition
