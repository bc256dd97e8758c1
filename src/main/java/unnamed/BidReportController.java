/*
 * Sends bid events to the commerce host as JSON POST requests through a lazily created singleton.
 * The request URL is built from that host, the function name from getFunName and a per-call key.
 * The success and failure listeners only write a log line, so the outcome is never passed back to
 * the caller of reportEvent.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

public class BidReportController extends BaseNetController {

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first call to getInstance, giving one
     * lazily built instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final BidReportController INSTANCE = new BidReportController();
    }

    /**
     * Protected rather than private, so subclasses can still create further instances; the
     * application context comes from a shared holder.
     */
    protected BidReportController() {
        super(com.telmeno.core.adcore.core.AppContextHolder.getContext());
    }

    public static BidReportController getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void reportEvent(String eventId, String sceneAdId, String data) {
        String url = getUrl(DecodeUtils.decode(""));
        try {
            JSONObject obj = new JSONObject();
            obj.put(DecodeUtils.decode(""), eventId);
            // The scene ad id is added only when it is non-empty, while the event id and data are
            // put unconditionally.
            if (!TextUtils.isEmpty(sceneAdId)) {
                obj.put(DecodeUtils.decode(""), sceneAdId);
            }
            obj.put(DecodeUtils.decode(""), data);
            requestBuilder().Url(url).Json(obj)
                    .Success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.logd(DecodeUtils.decode(""), DecodeUtils.decode(""));
                        }


                    })
                    .Fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = DecodeUtils.decode("") + error.getMessage();
                            LogUtils.logd(DecodeUtils.decode(""), msg);
                        }
                    })
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure while building the JSON body or the request is only printed; the caller
            // gets no signal.
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl(String urlKey) {
        // Combines the new commerce host, this controller's function name and the given key into
        // the endpoint.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), urlKey);
    }

    @Override
    protected String getFunName() {
        return DecodeUtils.decode("");
    }


}
