/*
 * Runs asynchronous OkHttp calls and routes each outcome to a ResponseParser on
 * CallbackDispatcher's executor. enqueue validates and parses the response on OkHttp's callback
 * thread, then notifySuccess or notifyFailure posts the parser callbacks. Each outcome is followed
 * by onFinish with the request's id. A process-wide instance comes from getInstance, and builders
 * come from the static factory methods.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpRequestManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpRequestManager instance;
    private OkHttpClient client;
    private CallbackDispatcher dispatcher;

    public static HttpRequestManager getDefault() {
        return getInstance(null);
    }

    /**
     * The client argument matters only on the first call; later calls return the existing instance
     * whatever client they pass. getDefault passes null, which yields a plain OkHttpClient if it
     * creates the instance.
     */
    public static HttpRequestManager getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager(client);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so separate instances outside the singleton can also be built; each still shares the
     * singleton CallbackDispatcher.
     */
    public HttpRequestManager(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            this.client = new OkHttpClient();
        } else {
            this.client = okHttpClient;
        }
        this.dispatcher = CallbackDispatcher.getInstance();
    }

    public static HttpRequestBuilder newCallBuilder() {
        return new HttpRequestBuilder();
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public void enqueue(final HttpRequest httpRequest, ResponseParser responseParser) {
        final ResponseParser responseParser2;
        // A null parser becomes ResponseParser.DEFAULT, so the callbacks below always have a
        // parser.
        if (responseParser == null) {
            responseParser2 = ResponseParser.DEFAULT;
        } else {
            responseParser2 = responseParser;
        }
        // The request id is read once, up front, and tags every callback for this call.
        final int requestId = httpRequest.getRequest().getId();
        httpRequest.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                HttpRequestManager.this.notifyFailure(call, iOException, responseParser2, requestId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as a failure.
                    if (call.isCanceled()) {
                        HttpRequestManager.this.notifyFailure(call, new IOException("Canceled!"), responseParser2, requestId);
                    } else if (responseParser2.validateResponse(response, requestId)) {
                        HttpRequestManager.this.notifySuccess(responseParser2.parseResponse(response, requestId), responseParser2, requestId);
                    } else {
                        HttpRequestManager.this.notifyFailure(call, new IOException("request failed , reponse's code is : " + response.code()), responseParser2, requestId);
                    }
                } catch (Exception e) {
                    HttpRequestManager.this.notifyFailure(call, e, responseParser2, requestId);
                } finally {
                    // The body is closed on every path after parsing, so parseResponse must finish
                    // reading it before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public Executor getExecutor() {
        return this.dispatcher.getExecutor();
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * With a null parser nothing is posted. Otherwise onError and then onFinish run together on
     * the dispatcher's executor.
     */
    public void notifyFailure(final Call call, final Exception exception, final ResponseParser responseParser, final int requestId) {
        if (responseParser != null) {
            this.dispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    responseParser.onError(call, exception, requestId);
                    responseParser.onFinish(requestId);
                }
            });
        }
    }

    public void notifySuccess(final Object obj, final ResponseParser responseParser, final int requestId) {
        if (responseParser != null) {
            this.dispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    responseParser.onResponse(obj, requestId);
                    responseParser.onFinish(requestId);
                }
            });
        }
    }
}
