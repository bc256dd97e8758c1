package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

/**
 * Holds a Context so the load runs only when get() is called, not at construction.
 */
final class ContextLoaderProvider implements ContextLoaderSupplier{

    private final Context context;

    private ContextLoaderProvider(Context context){
        this.context = context;
    }

    static ContextLoaderProvider create(Context context){
        return new ContextLoaderProvider(context);
    }


    @Override
    public Object get() {
        return DeviceInfoCollector.getClassLoaderName(context);
    }
}
