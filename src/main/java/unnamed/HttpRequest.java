/*
 * Wraps a built request. execute creates an OkHttp call from the default manager's client and
 * queues it together with the parser.
 */
package unnamed;

import okhttp3.Call;

/** A built request, run once by execute. */
public class HttpRequest {
    private final OkHttpRequestImpl request;
    private Call call;

    public HttpRequest(OkHttpRequestImpl request) {
        this.request = request;
    }

    public OkHttpRequestImpl getRequest() {
        return request;
    }

    public Call getCall() {
        // This is null until execute runs, and each execute replaces it with a new call.
        return call;
    }

    public void execute(ResponseParser<?> parser) {
        HttpRequestManager manager = HttpRequestManager.getDefault();
        call = manager.getClient().newCall(request.generateRequest());
        // The call is set before enqueueing, so getCall already returns it when the manager
        // receives this request.
        manager.enqueue(this, parser);
    }
}
