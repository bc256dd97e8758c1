/*
 * Adapts a standard URLConnection to HttpConnection. The factory opens one per URL, all sharing
 * the same options; the constructor opens the connection, through a proxy if one is given, turns
 * off redirects for HTTP and applies timeouts. HTTP-only operations check the connection type
 * first: setRequestMethod returns false and getResponseCode returns 0 for other types. Set the
 * method and headers before execute, since URLConnection rejects request changes once connected.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlHttpConnection implements HttpConnection {
    protected URLConnection connection;

    public static class HttpUrlConnectionFactory implements HttpDataSourceFactory.Factory {

        /**
         * Null means the default proxy and timeouts.
         */
        private ConnectionOptions options;

        public HttpUrlConnectionFactory() {
            this(null);
        }

        public HttpUrlConnectionFactory(ConnectionOptions options) {
            this.options = options;
        }

        @Override
        public HttpConnection open(String url) throws IOException {
            // Each call opens a new connection that reuses the same options object.
            return new UrlHttpConnection(url, options);
        }

    }

    /**
     * Fields left null keep the URLConnection defaults.
     */
    public static class ConnectionOptions {
        Proxy proxy;
        Integer readTimeout;
        Integer connectTimeout;
    }

    public UrlHttpConnection(String url, ConnectionOptions options) throws IOException {
        this(new URL(url), options);
    }

    public UrlHttpConnection(URL url, ConnectionOptions options) throws IOException {
        if (options != null && options.proxy != null) {
            connection = url.openConnection(options.proxy);
        } else {
            connection = url.openConnection();
        }

        // Non-HTTP connections skip the redirect setting.
        if (connection instanceof HttpURLConnection) {
            final HttpURLConnection cx = (HttpURLConnection) connection;
            // Redirects are not followed automatically.
            cx.setInstanceFollowRedirects(false);
        }
        if (options != null) {
            // Timeouts are in milliseconds; each one is set only if present.
            if (options.readTimeout != null) {
                connection.setReadTimeout(options.readTimeout);
            }
            if (options.connectTimeout != null) {
                connection.setConnectTimeout(options.connectTimeout);
            }
        }
    }

    @Override
    public void execute() throws IOException {
        connection.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void closeStream() {
        try {
            connection.getInputStream().close();
        } catch (IOException ignored) {
            // An error status gives no input stream: the connection is released instead.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(method);
            // True means the method was applied; non-HTTP connections return false.
            return true;
        }

        return false;
    }

    @Override
    public int getResponseCode() throws IOException {
        int code;
        if (connection instanceof HttpURLConnection) {
            final HttpURLConnection cx = (HttpURLConnection) connection;
            code = cx.getResponseCode();
        } else {
            // Non-HTTP connections have no status, so 0 is returned.
            code = 0;
        }

        return code;
    }

    @Override
    public String getResponseHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        // URLConnection throws IllegalStateException here once connected, so read these before
        // execute.
        return connection.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection.getHeaderFields();
    }

    @Override
    public void addHeader(String name, String value) {
        // Adds a value without replacing earlier ones for the same name; must precede execute.
        connection.addRequestProperty(name, value);
    }

    @Override
    public boolean supportsRangeRequest(String url, long highestKey) {
        // Range requests are never offered; both arguments are ignored.
        return false;
    }

}
