/*
 * Runs the network request classes against a BackendServer. Before each test the server is opened
 * on the host the scene-ad service reports after the app's start, and it is closed after each
 * test. await polls a result reference while draining the main looper, because responses are
 * delivered there. The tests cover the service wiring and URL shape, a signed JSON POST whose data
 * the server keeps and returns on GET, and a success-code mismatch becoming a StarbabaServerError.
 * They also cover default headers, an encrypted-body round trip and a GET failure on an
 * unreachable port.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.services.SceneAdService;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend calls, from the app's start against the backend stand-in at the host setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    /**
     * Opened in setUp and closed in tearDown, once per test.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The start installs the services; the server host is read from them afterwards.
        Robolectric.buildActivity(AppActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer(ModuleService.getService(IModuleSceneAdService.class).getServerHost());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Up to 1000 rounds of idle plus 10 ms, about 10 s; it returns null on timeout so the
     * assertion shows what was missing.
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void startHandsTheAppServicesIn() {
        // The app registers SceneAdService, whose product id is "1001".
        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdService);
        assertEquals("1001", ModuleService.getService(IModuleSceneAdService.class).getPrdId());
        String url = NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), "", "");
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:8091/\\d+"));
    }

    @Test
    public void signedJsonCallKeepsAndReturnsThePostedData() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        String url = NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), "", "");
        NetRequest.requestBuilder(app).Url(url).Json(new JSONObject("{\"a\":1}"))
                .Success(result::set).Fail(result::set).build().request();
        // Success and Fail both write into result, so this comparison also proves no error came
        // back.
        assertEquals("{\"a\":1}", String.valueOf(await(result)));

        AtomicReference<Object> fetched = new AtomicReference<>();
        GETNetRequest.requestBuilder(app).Url(url).Success(fetched::set).Fail(fetched::set).build().request();
        // The GET returns the kept data wrapped in an object around the posted JSON.
        assertEquals(new JSONObject().put("", new JSONObject("{\"a\":1}")).toString(), await(fetched));
    }

    @Test
    public void otherStatusThanTheSuccessCodeIsAServerError() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // SuccessCode(1) makes a reply with code 0 go to Fail as a StarbabaServerError carrying
        // that 0.
        NetRequest.requestBuilder(app).Url(NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), "", "")).SuccessCode(1)
                .Success(result::set).Fail(result::set).build().requestOpen();
        StarbabaServerError error = (StarbabaServerError) await(result);
        assertEquals(0, error.getErrorCode());
    }

    @Test
    public void requestWithoutSignatureSendsTheDefaultHeaders() throws Exception {
        StarbabaJsonObjectRequest request = new StarbabaJsonObjectRequest(Request.Method.POST,
                NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), "", ""), new JSONObject(), null, r -> { }, e -> { });
        // A request built directly, without signing, reports no headers.
        assertTrue(request.getHeaders().isEmpty());
    }

    @Test
    public void encryptedBodyCall() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        SecurityNetRequest.requestBuilder(app).Url(NetSeverUtils.getUrl(NetSeverUtils.getHost2(), "", "")).Json(new JSONObject("{\"b\":2}"))
                .Success(result::set).Fail(e -> result.set(e)).build().request();
        // The reply parses back to a JSONObject whose b is 2, as posted.
        Object reply = await(result);
        assertTrue(String.valueOf(reply), reply instanceof JSONObject);
        assertEquals(2, ((JSONObject) reply).getInt("b"));
    }

    @Test
    public void plainGetFailsOnAnUnreachableUrl() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Nothing listens on port 1 of the loopback address, so Volley fails and hands a
        // VolleyError to Fail.
        GETNetRequest.requestBuilder(app).Url("http://127.0.0.1:1/").Success(result::set).Fail(result::set).build().request();
        assertTrue(await(result) instanceof VolleyError);
    }
}
