package unnamed;

/** Builds a GET request. */
public class RequestBuilder extends HttpRequestBuilderBase<RequestBuilder> {
    public HttpRequest build() {
        return new OkHttpRequestImpl(url, headers, tag, params, null, null, timeout).build();
    }
}
