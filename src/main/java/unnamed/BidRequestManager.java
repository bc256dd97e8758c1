package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** Asks the bid server for a Kuaishou bid. */
public class BidRequestManager extends BaseNetController {
    private static final BidRequestManager instance = new BidRequestManager();

    private BidRequestManager() {
        super(AppContextHolder.getContext());
    }

    public static BidRequestManager getInstance() {
        return instance;
    }

    public void requestBid(String token, String adId, ICommonRequestListener<KsAdResponse> listener) {
        try {
            JSONObject body = new JSONObject().put("token", token).put("adId", adId);
            requestBuilder().Url(getUrl("ks/")).Json(body)
                    .Success(data -> listener.onSuccess(JSON.parseObject(data.toString(), KsAdResponse.class)))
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
