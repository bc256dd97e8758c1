/*
 * Sends this device's Android id, with the WeChat union id and nickname, to the bind controller,
 * then packs the reply or the error into a WxBindResult and hands it to the callback.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;

/** Binds a logged-in WeChat user to this device's account on the backend. */
public class WxBindManager {
    private static final WxBindManager instance = new WxBindManager();

    public interface IBindCallback {
        void onResult(WxBindResult result);
    }

    public static WxBindManager getInstance() {
        return instance;
    }

    public void bindWeChatInfoToAccount(WxUserInfo info, IBindCallback callback) {
        // Takes the Application from the host's ad service, so that service must be registered
        // before binding.
        android.app.Application app = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        // One result serves both paths: success leaves code at 0, and failure leaves success
        // false.
        WxBindResult result = new WxBindResult();
        new WxBindNetController(app).bindWx(null, NetSeverUtils.getAndroidId(app), info.getUnionId(), info.getNickname(),
                response -> {
                    result.setSuccess(true);
                    // Turns the reply into text and parses it again with fastjson into plain maps
                    // and lists; a null reply leaves data null.
                    result.setData(response == null ? null : JSON.parse(response.toString()));
                    // The callback must not be null, since it is called directly.
                    callback.onResult(result);
                }, error -> {
                    // Errors that are not server replies get code -1.
                    result.setCode(error instanceof StarbabaServerError ? ((StarbabaServerError) error).getErrorCode() : -1);
                    result.setMsg(error.getMessage());
                    callback.onResult(result);
                });
    }
}
