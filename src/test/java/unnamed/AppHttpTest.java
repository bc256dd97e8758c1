/*
 * Checks the app's HTTP paths against a local com.sun HttpServer: activation reporting, the update
 * check and error delivery to a StringResponseParser. The server records each request as "METHOD
 * URI BODY" and answers with whatever answer and status the test has set, so a test changes these
 * fields and then reads requests. Network work runs on other threads and posts results to the main
 * looper, so waitFor polls with sleeps and idles the looper between them. One update test instead
 * points the app at a backend.BackendServer on the app's configured force-config URL and changes
 * what it serves through HTTP posts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.mqzoi.kdqx.R;
import com.sun.net.httpserver.HttpServer;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.VersionConfig;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.view.UpdateActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppHttpTest {
    /**
     * Created again for every test on an ephemeral port and stopped in tearDown, so tests never
     * share a server or a port.
     */
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, so additions are
     * synchronised on the list itself.
     */
    private final List<String> requests = new ArrayList<>();
    private String host;
    private String answer = "";
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port; host is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits at most 200 rounds of 20 ms, about four seconds, idling the main looper each round so
     * callbacks posted from worker threads can run. It never fails on timeout; the assertions that
     * follow show whether the condition was reached.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void activationIsPostedOnceWithTheAppsIds() throws Exception {
        AppConfigDef.apiHost = host;
        AppConfigDef.gameId = "1001";
        com.xmile.hongbao.data.AppGlobalData.signatureD = "sig";
        com.xmile.hongbao.data.AppGlobalData.channelCode = "7";
        // The first report posts once; the second, made with true after the first has arrived,
        // must send nothing, which the 300 ms pause gives time to show.
        ActivationReporter.report(false);
        waitFor(() -> requests.size() == 1);
        ActivationReporter.report(true);
        Thread.sleep(300);
        // The body maps signatureD to label and sends gameId and channelCode as numbers, 1001 and
        // 7, not as strings.
        assertEquals(List.of("POST /callshow-account/openapi/adb/active {\"label\":\"sig\",\"primaryValue\":1001,\"secondaryValue\":7}"), requests);
    }

    /**
     * Launching the activity can already start another activity, so the first
     * getNextStartedActivity drains that and the returned intent can come only from checkUpdate.
     */
    private Intent checkUpdate(String update) throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        AppConfigDef.gameId = "1001";
        AppConfigDef.forceConfigUrl = host + "/version.json";
        answer = "{\"update\":" + update + "}";
        requests.clear();
        UpdateManager.getInstance().checkUpdate();
        // The request being recorded does not mean the response has been handled, so the extra
        // pause and looper idle let the result post and run.
        waitFor(() -> !requests.isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clearing the log first means the wait below sees only this launch's messages, so it ends on
     * one of the two texts the update fetch logs on completion or on failure.
     */
    private static Intent start() throws Exception {
        ShadowLog.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> ShadowLog.getLogsForTag("hongbao").stream().anyMatch(l -> l.msg.contains("下载完成") || l.msg.contains("拉取失败")));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void post(String url, int versionCode) throws Exception {
        String config = "{\"update\":{\"gameid\":\"1001\",\"versionCode\":" + versionCode + "}}";
        // Posting a config here changes what the backend serves at that URL for the next launch.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(config, null)).build()).execute().close();
    }

    @Test
    public void startOpensUpdateActivityForAHigherVersionPostedToTheBackend() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.app_force_config_url);
        try (BackendServer backend = new BackendServer(url)) {
            // Without a posted config no activity starts; versionCode 1 still starts none, and 2
            // opens UpdateActivity carrying a VersionConfig with that code.
            assertNull(start());
            post(url, 1);
            assertNull(start());
            post(url, 2);
            Intent intent = start();
            assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(2, ((VersionConfig) intent.getSerializableExtra(UpdateManager.VERSION_CONFIG_EXTRA)).getVersionCode());
        }
    }

    @Test
    public void otherGamesUpdateOnlyWhenForcedOrNotInstalled() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // For another game's id an update starts only when its package is not installed or
        // isForceUpdate is "1"; the app's own id with versionCode 0 starts nothing.
        assertNull(checkUpdate("{\"gameid\":\"9\",\"versionCode\":5,\"packageName\":\"com.other.game\"}"));
        assertTrue(checkUpdate("{\"gameid\":\"9\",\"versionCode\":5,\"packageName\":\"com.other.game\",\"isForceUpdate\":\"1\"}") != null);
        assertTrue(checkUpdate("{\"gameid\":\"9\",\"versionCode\":5,\"packageName\":\"com.absent\"}") != null);
        assertNull(checkUpdate("{\"gameid\":\"1001\",\"versionCode\":0}"));
    }

    @Test
    public void failedResponseReachesOnErrorWithItsCode() throws Exception {
        // A 500 status calls onError with a message holding the code and then onFinish, and
        // onResponse is never called.
        status = 500;
        List<String> seen = new ArrayList<>();
        HttpRequestManager.newRequestBuilder().url(host + "/x").build().execute(new StringResponseParser() {
            @Override
            public void onError(Call call, Exception e, int id) {
                seen.add(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                seen.add("ok " + response);
            }

            @Override
            public void onFinish(int id) {
                seen.add("finish");
            }
        });
        waitFor(() -> seen.size() == 2);
        assertEquals(List.of("request failed , reponse's code is : 500", "finish"), seen);
    }
}
