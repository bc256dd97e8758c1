package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.ContextLoaderSupplier;

final class ContextHandlerSupplier implements ContextLoaderSupplier {

    private final Context context;

    private ContextHandlerSupplier(Context context){
        this.context = context;
    }

    static ContextHandlerSupplier create(Context context){
        return new ContextHandlerSupplier(context);
    }


    /**
     * Calls the collector on every get(), passing the stored Context as given, null included.
     */
    @Override
    public Object get() {
        return DeviceInfoCollector.getMainThreadName(context);
    }
}
