/*
 * Adapts DeviceInfoCollector.getInstaller to the DataSupplier interface by keeping the Context
 * given to create and passing it on every supply call.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class ContextInfoSource implements DataSupplier {
    private Context context;

    private ContextInfoSource(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so outside code can only get an instance through this factory.
     */
    public static ContextInfoSource create(Context context) {
        return new ContextInfoSource(context);
    }

    @Override
    public Object supply() {
        return DeviceInfoCollector.getInstaller(context);
    }

}
