/*
 * Turns a Wx login result into a WxBindResult serialized as JSON with fastjson and delivered to a
 * web CompletionHandlerWrapper. On success, the user info goes to WxBindManager to be bound to the
 * account, and the bind result is sent back. On failure, a result with success false and code -1
 * is sent directly.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import unnamed.DecodeUtils;

public class DefaultWxLoginListener implements IWxLoginResultCallback {

    private final CompletionHandlerWrapper callback;

    public DefaultWxLoginListener(CompletionHandlerWrapper callback) {

        this.callback = callback;
    }

    private void sendResult(WxBindResult bindResult) {
        if (callback != null) {
            String json = JSON.toJSONString(bindResult);
            callback.complete(json);
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // With no Wx login callback on the service, or null user info, the method returns without
        // completing the callback, so the web side gets no reply.
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() == null || wxUserInfo == null) {
            return;
        }
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, this::sendResult);
    }

    @Override
    public void onLoginFail(String message) {
        LogUtils.loge(null, DecodeUtils.decode("") + message);
        if (callback != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(message);
            result.setData(null);
            String json = JSON.toJSONString(result);
            callback.complete(json);
        }
    }
}
