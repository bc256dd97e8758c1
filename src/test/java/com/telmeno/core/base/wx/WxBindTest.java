/*
 * Follows a WeChat login result from DefaultWxLoginListener to the JS completion handler. A
 * success reaches the handler only after the listener is registered with SceneAdService and the
 * backend has answered, while a failure builds its error reply directly.
 */
package com.telmeno.core.base.wx;

import static com.telmeno.core.base.net.BackendCallsTest.await;
import static org.junit.Assert.assertEquals;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.web.CompletionHandlerWrapper;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.services.SceneAdService;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxBindTest {
    @Test
    public void loginResultReachesTheJsCallback() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        SceneAdService service = (SceneAdService) ModuleService.getService(IModuleSceneAdService.class);
        AtomicReference<String> js = new AtomicReference<>();
        DefaultWxLoginListener listener = new DefaultWxLoginListener(new CompletionHandlerWrapper(js::set));
        // The server listens on the host the service itself reports, so the login upload reaches
        // it; closing it ends the block before the failure case is tried.
        try (BackendServer server = new BackendServer(service.getServerHost())) {
            // The listener is not registered yet, so this success reaches no handler and the value
            // stays null.
            listener.onLoginSuccess(new WxUserInfo("union", "nick"));
            assertEquals(null, js.get());
            service.setWxLoginCallback(listener);
            listener.onLoginSuccess(new WxUserInfo("union", "nick"));
            // the four body keys are hidden (empty at run time): the nickname, put last, is what the backend keeps
            assertEquals("{\"code\":0,\"data\":{\"\":\"nick\"},\"success\":true}", await(js));
        }
        // This reply is read with get() rather than await, after the server has closed, because it
        // is set at once with code -1 and the given message.
        listener.onLoginFail("cancelled");
        assertEquals("{\"code\":-1,\"msg\":\"cancelled\",\"success\":false}", js.get());
    }
}
