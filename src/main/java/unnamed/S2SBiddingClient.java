package unnamed;

import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import org.json.JSONObject;

/** Asks the bid server for a CSJ server-to-server bid. */
public class S2SBiddingClient extends BidClient {
    private static final S2SBiddingClient instance = new S2SBiddingClient();

    public static S2SBiddingClient getInstance() {
        return instance;
    }

    public void fetchBid(String token, String positionId, String codeId, ICommonRequestListener<S2SResultResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("positionId", positionId).put("codeId", codeId);
            post("csj/", body, S2SResultResponse.class, listener);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }
    }
}
