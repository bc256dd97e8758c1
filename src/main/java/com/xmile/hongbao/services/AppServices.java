/*
 * Registers with ModuleService the class to use for each SDK service interface, then starts the
 * registry, sets debug logging from a resource flag and configures the image loader. One class is
 * registered for four interfaces, and its init does nothing.
 */
package com.xmile.hongbao.services;

import android.app.Application;

import com.mqzoi.kdqx.R;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.services.IAliSdkService;
import com.telmeno.core.base.services.IInnerBuyService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

/** Hands the app's services to the SDK. Support, WeChat, Alipay and in-app purchase have no SDK in this app: they do nothing. */
public class AppServices implements ISupportService, IWeChatService, IAliSdkService, IInnerBuyService {
    @Override
    public void init(Application application) {
    }

    /** Names each service's class to the SDK, which creates and starts them; then logging and the image loader. */
    public static void start(Application application) {
        // Every mapping has to be set before ModuleService.init runs, since that call is what
        // creates and starts the services.
        ModuleService.setServiceClass(IModuleSceneAdService.class, SceneAdService.class);
        ModuleService.setServiceClass(IUserService.class, UserService.class);
        ModuleService.setServiceClass(ISdkConfigService.class, SdkConfigService.class);
        ModuleService.setServiceClass(ISupportService.class, AppServices.class);
        ModuleService.setServiceClass(IWeChatService.class, AppServices.class);
        ModuleService.setServiceClass(IAliSdkService.class, AppServices.class);
        ModuleService.setServiceClass(IInnerBuyService.class, AppServices.class);
        ModuleService.init(application);
        // The services start before this debug setting is applied, so their start-up logs follow
        // the logger's earlier setting.
        LogUtils.setDebug(application.getResources().getBoolean(R.bool.sdk_debug_log));
        ImageOptionUtils.initImageLoaderConfig(application);
    }
}
