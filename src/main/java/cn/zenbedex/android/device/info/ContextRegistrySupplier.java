package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextRegistrySupplier implements ContextLoaderSupplier {

    /**
     * Not final, but set only in the constructor, so it never changes after create().
     */
    private Context context;

    private ContextRegistrySupplier(Context context){
        this.context = context;
    }

    public static ContextRegistrySupplier create(Context context){
        return new ContextRegistrySupplier(context);
    }


    @Override
    public Object get() {
        return DeviceInfoCollector.getSystemFeatures(context);
    }
}
