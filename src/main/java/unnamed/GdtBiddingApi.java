package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** Asks the bid server for a GDT bid for the buyer. */
public class GdtBiddingApi extends BaseNetController {
    private static final GdtBiddingApi instance = new GdtBiddingApi();

    private GdtBiddingApi() {
        super(AppContextHolder.getContext());
    }

    public static GdtBiddingApi getInstance() {
        return instance;
    }

    public void requestBid(String appId, String posId, String buyerId, ICommonRequestListener<GdtBidResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("appId", appId).put("posId", posId).put("buyerId", buyerId);
            requestBuilder().Url(getUrl("gdt/")).Json(body)
                    .Success(data -> listener.onSuccess(JSON.parseObject(data.toString(), GdtBidResponse.class)))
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
