package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import org.json.JSONObject;

/** Asks the bid server for a CSJ server-to-server bid. */
public class S2SBiddingClient extends BaseNetController {
    private static final S2SBiddingClient instance = new S2SBiddingClient();

    private S2SBiddingClient() {
        super(AppContextHolder.getContext());
    }

    public static S2SBiddingClient getInstance() {
        return instance;
    }

    public void fetchBid(String token, String positionId, String codeId, ICommonRequestListener<S2SResultResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("positionId", positionId).put("codeId", codeId);
            requestBuilder().Url(getUrl("csj/")).Json(body)
                    .Success(data -> listener.onSuccess(JSON.parseObject(data.toString(), S2SResultResponse.class)))
                    .Fail(error -> listener.onFail(String.valueOf(error.getMessage())))
                    .build().request();
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }
    }

    @Override
    protected String getFunName() {
        return "bid/";
    }
}
