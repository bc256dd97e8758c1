/*
 * Builds on the SDK's network controller, which gets bid/ as its function name from getFunName.
 * post sends the JSON body to the URL built for the path and, on success, parses the reply with
 * fastjson into the requested type for the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** A bid server client: posts a bid request under bid/ and parses the answer. */
abstract class BidClient extends BaseNetController {
    BidClient() {
        super(AppContextHolder.getContext());
    }

    <T> void post(String path, JSONObject body, Class<T> type, ICommonRequestListener<T> listener) {
        // A failure passes the error's message through String.valueOf, so the listener gets the
        // string "null" when the error has no message.
        requestBuilder().Url(getUrl(path)).Json(body)
                .Success(data -> listener.onSuccess(JSON.parseObject(data.toString(), type)))
                .Fail(error -> listener.onFail(String.valueOf(error.getMessage())))
                .build().request();
    }

    @Override
    protected String getFunName() {
        return "bid/";
    }
}
