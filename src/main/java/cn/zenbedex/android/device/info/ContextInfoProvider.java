/*
 * Supplies the device model as a DataSupplier, keeping the Context passed to create and handing it
 * to DeviceInfoCollector on each supply() call.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.supplier.DataSupplier;

final class ContextInfoProvider implements DataSupplier {

    private Context context;


    private ContextInfoProvider(Context context) {
        this.context = context;
    }


    public static ContextInfoProvider create(Context context) {
        return new ContextInfoProvider(context);
    }


    @Override
    public Object supply() {
        return DeviceInfoCollector.getDeviceModel(context);
    }


}
