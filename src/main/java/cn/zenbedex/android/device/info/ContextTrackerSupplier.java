package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextTrackerSupplier implements ContextLoaderSupplier{

    private Context context;

    private ContextTrackerSupplier(Context context){
        this.context = context;
    }

    public static ContextTrackerSupplier create(Context context){
        return new ContextTrackerSupplier(context);
    }


    /**
     * Each call reaches the collector again; results are not cached between calls.
     */
    @Override
    public Object get() {
        return DeviceInfoCollector.getAccessibilityServices(context);
    }
}
