/*
 * Sends a token and an ad id as JSON to the ks/ path of the bid client and parses the reply as a
 * KsAdResponse.
 */
package unnamed;

import com.telmeno.core.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** Asks the bid server for a Kuaishou bid. */
public class BidRequestManager extends BidClient {
    private static final BidRequestManager instance = new BidRequestManager();

    public static BidRequestManager getInstance() {
        return instance;
    }

    public void requestBid(String token, String adId, ICommonRequestListener<KsAdResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("adId", adId);
            post("ks/", body, KsAdResponse.class, listener);
        } catch (Exception e) {
            // Building the JSON can throw; in that case the listener gets the exception's message
            // and no request is sent.
            listener.onFail(e.getMessage());
        }
    }
}
