package unnamed;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One request: a GET, or a POST of the content when there is one. */
public class OkHttpRequestImpl {
    private final String url;
    private final Map<String, String> headers;
    private final Object tag;
    private final Map<String, String> params;
    private final String content;
    private final MediaType mediaType;
    private final int id;

    public OkHttpRequestImpl(String url, Map<String, String> headers, Object tag, Map<String, String> params,
                             String content, MediaType mediaType, int id) {
        this.url = url;
        this.headers = headers;
        this.tag = tag;
        this.params = params;
        this.content = content;
        this.mediaType = mediaType;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }

    Request generateRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(httpUrl.build()).tag(tag);
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        if (content != null) {
            builder.post(RequestBody.create(content, mediaType));
        }
        return builder.build();
    }
}
