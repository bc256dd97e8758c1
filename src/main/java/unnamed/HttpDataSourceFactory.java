/*
 * Groups the Factory interface, which opens an HttpConnection for a url.
 */
package unnamed;

import java.io.IOException;

/** Makes HTTP connections. */
public interface HttpDataSourceFactory {

    /** Opens a connection to a url. */
    interface Factory {
        HttpConnection open(String url) throws IOException;
    }
}
