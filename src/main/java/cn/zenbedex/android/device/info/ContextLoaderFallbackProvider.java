package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextLoaderFallbackProvider implements ContextLoaderSupplier {

    private Context context;

    private ContextLoaderFallbackProvider(Context context){
        this.context = context;
    }

    public static ContextLoaderFallbackProvider create(Context context){
        return new ContextLoaderFallbackProvider(context);
    }


    /**
     * Calls the fallback loader on every call and caches nothing, so each get() loads again.
     */
    @Override
    public Object get() {
        return DeviceInfoCollector.getCodePath(context);
    }
}
