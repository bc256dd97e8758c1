package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextRegistryFallbackProvider implements ContextLoaderSupplier{

    private final Context context;

    /**
     * Private, so instances come only from create(); the Context is stored unchecked, so null
     * passes through.
     */
    private ContextRegistryFallbackProvider(Context context){
        this.context = context;
    }

    static ContextRegistryFallbackProvider create(Context context){
        return new ContextRegistryFallbackProvider(context);
    }


    @Override
    public Object get() {
        return DeviceInfoCollector.countInstalledPackages(context);
    }
}
