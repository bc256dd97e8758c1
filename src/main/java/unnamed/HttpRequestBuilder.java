/*
 * Fluent builder that adds body content and a media type to the URL, headers, tag, params and
 * timeout held by the base builder. build passes all of them to OkHttpRequestImpl.
 */
package unnamed;

import okhttp3.MediaType;

public class HttpRequestBuilder extends HttpRequestBuilderBase<HttpRequestBuilder>{
    private String content;
    private MediaType mediaType;

    public HttpRequest build() {
        return new OkHttpRequestImpl(url, headers,tag,params,content,mediaType,timeout).build();
    }

    /**
     * Returns this for chaining. Any content or media type not set is passed to the request as
     * null.
     */
    public HttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public HttpRequestBuilder mediaType(MediaType mediaType){
        this.mediaType = mediaType;
        return this;
    }
}
