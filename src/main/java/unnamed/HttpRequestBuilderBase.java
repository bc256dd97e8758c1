/*
 * Serves as a base for request builders that hold a url, tag, headers, params and timeout, with
 * setters typed to the subclass for chaining.
 */
package unnamed;

import java.util.Map;

public abstract class HttpRequestBuilderBase<T extends HttpRequestBuilderBase<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int timeout;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract HttpRequest build();
}
