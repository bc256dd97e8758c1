/*
 * Describes one HTTP exchange. The request side takes headers and a method, and execute runs it.
 * The response side offers a status, headers and a body stream, and closeStream releases that
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/** One HTTP request and its response. */
public interface HttpConnection {

    void addHeader(String name, String value);

    boolean setRequestMethod(String method) throws ProtocolException;

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    Map<String, List<String>> getRequestHeaders();

    Map<String, List<String>> getResponseHeaders();

    InputStream getInputStream() throws IOException;

    void closeStream();

    boolean supportsRangeRequest(String url, long highestKey);
}
