/*
 * A single shared instance posts the app, position and buyer ids as JSON to the gdt/ path through
 * BidClient. The reply comes back parsed as a GdtBidResponse.
 */
package unnamed;

import com.telmeno.core.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** Asks the bid server for a GDT bid for the buyer. */
public class GdtBiddingApi extends BidClient {
    private static final GdtBiddingApi instance = new GdtBiddingApi();

    public static GdtBiddingApi getInstance() {
        return instance;
    }

    public void requestBid(String appId, String posId, String buyerId, ICommonRequestListener<GdtBidResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("appId", appId).put("posId", posId).put("buyerId", buyerId);
            post("gdt/", body, GdtBidResponse.class, listener);
        } catch (Exception e) {
            // A failure while building or posting reaches the listener through onFail. Its message
            // may be null.
            listener.onFail(e.getMessage());
        }
    }
}
