/*
 * Keeps a registry that maps each service interface's canonical name to the name of an
 * implementation class. The static block fills in defaults, and setServiceClass can replace them.
 * init runs once: it loads each registered class by reflection, falls back to createService when
 * that class cannot be loaded, calls the service's own init with the Application, and stores the
 * instance. getService only reads the stored instances, so it returns null before init has run or
 * for any interface that was never registered.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.DecodeUtils;

public class ModuleService {
    /**
     * Keyed by interface canonical name, and the value is the class name init tries first. A later
     * put with the same key replaces the earlier value, which is how setServiceClass overrides a
     * default.
     */
    private static final Map<String, String> serviceClassNames = new HashMap<>();
    private static final Map<String, IModuleService> services;

    static {
        serviceClassNames.put(IModuleSceneAdService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(ISdkConfigService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(IUserService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(ISupportService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(IWeChatService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(IAliSdkService.class.getCanonicalName(), DecodeUtils.decode(""));
        serviceClassNames.put(IInnerBuyService.class.getCanonicalName(), DecodeUtils.decode(""));
        services = new HashMap<>();
    }

    @NonNull
    private static IModuleService createService(String servicePkg) {
        // The fallback class name is the given interface name with a decoded suffix appended. Any
        // failure to load or instantiate it becomes an IllegalStateException, which stops the init
        // loop.
        String className = servicePkg + DecodeUtils.decode("");
        try {
            Class<?> clazz = Class.forName(className);
            return (IModuleService) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(DecodeUtils.decode("") + className +
                    DecodeUtils.decode("") + servicePkg + DecodeUtils.decode("") + e.getMessage());
        }
    }

    /** The host app names its implementation of a service; init creates and starts it. */
    public static void setServiceClass(Class<? extends IModuleService> api, Class<? extends IModuleService> impl) {
        // getName gives the binary name that Class.forName expects, which differs from the
        // canonical name for nested classes. This only takes effect if called before init, because
        // init returns early once any service exists.
        serviceClassNames.put(api.getCanonicalName(), impl.getName());
    }

    @NonNull
    public static <T extends IModuleService> T getService(@NonNull Class<T> clazz) {
        // The cast is unchecked, and HashMap.get returns null when no instance was stored under
        // this interface's canonical name.
        return (T) services.get(clazz.getCanonicalName());
    }


    public static void init(Application application) {
        // A non-empty map means an earlier call already created services, so init is a one-time
        // operation.
        if (!services.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : serviceClassNames.entrySet()) {
            String serviceName = entry.getKey();
            String servicePkg = entry.getValue();
            IModuleService service;
            try {
                Class clazz = Class.forName(servicePkg);
                service = (IModuleService) clazz.newInstance();
            } catch (Exception ex) {
                LogUtils.logw(null, DecodeUtils.decode("") + servicePkg + DecodeUtils.decode(""));
                // Recovery uses the interface name (the map key), not the failed class name.
                service = createService(serviceName);
            }
            // The service is initialised before it is stored. If its init throws, the loop stops
            // with earlier services kept and later ones never created, and later calls to init
            // return early.
            service.init(application);
            services.put(serviceName, service);
        }
    }
}
