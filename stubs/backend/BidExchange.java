package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad networks' bid servers behind the backend (outside servers): answers the bid clients'
 * requests (functions under "bid/") from the request and the bids offered for a code id, and records the
 * win/loss notices fetched back from the URLs it gave. No offer for a code id: no bid.
 */
public class BidExchange {
    private static final Map<String, String> offers = new ConcurrentHashMap<>();
    /** The notice URLs fetched (from bid/notice/ on). */
    public static final List<String> notices = new CopyOnWriteArrayList<>();

    /** A buyer bids price (in cents) for the code id. */
    public static void offer(String codeId, String price) {
        offers.put(codeId, price);
    }

    /** The answer to a request for target (path and query), or null when the target is not the bid server's. */
    public static JSONObject answer(String host, String target, Object request) throws Exception {
        if (!target.contains("/bid/")) {
            return null;
        }
        if (target.contains("/bid/notice/")) {
            notices.add(target.substring(target.indexOf("bid/notice/")));
            return new JSONObject();
        }
        String function = target.replaceAll("\\d+$", "");
        JSONObject in = request instanceof JSONObject ? (JSONObject) request : new JSONObject();
        String codeId = in.optString("codeId", in.optString("posId", in.optString("adId")));
        String price = offers.get(codeId);
        String notice = host + "bid/notice/";
        JSONObject out = new JSONObject();
        if (function.endsWith("bid/csj/")) {
            if (price == null) {
                return out.put("statusCode", "204").put("desc", "no bid for " + codeId);
            }
            return out.put("adm", "adm-" + codeId + "-" + in.optString("token")).put("price", price)
                    .put("winNoticeUrl", new JSONArray().put(notice + "win?code=" + codeId))
                    .put("lossNoticeUrl", new JSONArray().put(notice + "loss?code=" + codeId));
        }
        if (function.endsWith("bid/gdt/")) {
            out.put("requestId", codeId + "-" + in.optString("buyerId"));
            if (price == null) {
                return out.put("errorCode", "204");
            }
            JSONObject bid = new JSONObject().put("price", price).put("bidToken", "token-" + codeId + "-" + in.optString("buyerId"));
            return out.put("seats", new JSONArray().put(new JSONObject().put("bids", new JSONArray().put(bid))));
        }
        JSONArray bids = new JSONArray();
        if (price != null) {
            bids.put(new JSONObject().put("bidEcpm", price).put("ecpm", price).put("winNoticeUrl", notice + "win?code=" + codeId));
        }
        return out.put("ksOriginResponse", new JSONObject().put("adBids", bids));
    }
}
