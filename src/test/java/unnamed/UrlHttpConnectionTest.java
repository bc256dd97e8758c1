/*
 * Drives HttpConnection against a local HTTP server: one exchange checks that the method, a header
 * and the body go through, the other that a 302 comes back as is rather than being followed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UrlHttpConnectionTest {

    @Test
    public void sendsHeadersReadsTheBodyAndLeavesRedirects() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back for the base URL;
        // a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a", exchange -> {
            // Echoing the method and the X-Test header lets one body check prove both were sent:
            // POST with v1 gives "POST v1".
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Reply", "yes");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/a");
            // A length of -1 sends no body, leaving only the status and the Location header.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpConnection connection = new UrlHttpConnection.HttpUrlConnectionFactory().open(base + "/a");
            connection.addHeader("X-Test", "v1");
            assertTrue(connection.setRequestMethod("POST"));
            assertEquals("v1", connection.getRequestHeaders().get("X-Test").get(0));
            connection.execute();
            assertEquals(200, connection.getResponseCode());
            assertEquals("yes", connection.getResponseHeaderField("X-Reply"));
            try (InputStream in = connection.getInputStream()) {
                assertEquals("POST v1", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // closeStream runs after try-with-resources has already closed the input stream.
            connection.closeStream();

            HttpConnection moved = new UrlHttpConnection.HttpUrlConnectionFactory().open(base + "/moved");
            // No execute call precedes this, and 302 rather than 200 shows the redirect was not
            // followed.
            assertEquals(302, moved.getResponseCode());
            assertEquals("/a", moved.getResponseHeaders().get("Location").get(0));
        } finally {
            // Stops at once in every case, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
