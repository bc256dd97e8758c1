/*
 * Loads ads through the TTAdSdk, optionally after a server-to-server bid. startLoad either calls
 * loadAd directly or, when isSpecialSource() is true, fetches a bid with the subclass's
 * getBidToken(). On a usable bid, the bid markup, price and notice URL lists go to onBidReady;
 * otherwise the failure is posted to the UI thread through deliverBidResult. bidAdm is the shared
 * state: handleResponse sets it, prepareBidLoad writes the price into it, and buildAdSlot attaches
 * it with withBid. Impression, loss and click notices are JSON arrays of URLs, each sent as a GET
 * request whose outcome is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BidAdLoader extends com.telmeno.core.adcore.ad.loader.S2SBiddingAdLoader {


    /**
     * Bid markup from the last bid response. When it is null or empty, buildAdSlot makes a plain
     * request without a bid.
     */
    protected String bidAdm;
    /**
     * When true, buildAdSlot asks the slot for render control.
     */
    protected boolean renderControl;

    protected BidAdLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String adUnitId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, adUnitId);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    protected void fillAdInfo() {
        // Reads one JSON string field out of the fetchAdInfo result and copies two more fields
        // into it. Any Throwable is logged, and the reflection target's class name is recorded
        // when one exists. The finally block still applies the five ad fields whenever jsonObject
        // was built, even if a later put failed.
        JSONObject jsonObject = null;
        try {
            // A result that is not a JSONObject throws ClassCastException, which the catch below
            // handles like any other failure.
            JSONObject reflectionInfo = (JSONObject) fetchAdInfo();
            if (reflectionInfo != null && reflectionInfo.has(DecodeUtils.decode(""))) {
                jsonObject = new JSONObject(reflectionInfo.optString(DecodeUtils.decode(""), DecodeUtils.decode("")));
                jsonObject.put(DecodeUtils.decode(""), reflectionInfo.optString(DecodeUtils.decode(""), null));
                jsonObject.put(DecodeUtils.decode(""), reflectionInfo.optString(DecodeUtils.decode(""), null));
            }
        } catch (Throwable throwable) {
            LogUtils.loge(null, DecodeUtils.decode(""));
            if (getAdReflectionTarget() != null) {
                statisticsAdBean.setAdReflectionAbnormalClassName(getAdReflectionTarget().getClass().getName());
            }
        } finally {
            // whatever was read before a failure is still applied
            if (jsonObject != null) {
                statisticsAdBean.setAdAppName(jsonObject.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdAppDeveloperName(jsonObject.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdAppPackageName(jsonObject.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdDesc(jsonObject.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdTitle(jsonObject.optString(DecodeUtils.decode(""), null));
            }
        }
    }

    protected AdSlot buildAdSlot() {
        // Screen size in pixels. The image size uses pixels, while the express view size is
        // converted to dp with px2dp.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(width, height).setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height)).setUserID(getUserId()).setMediaExtra(getCustomData()).setOrientation(1);
        // Prime settings are applied before the optional render-control and bid calls, and all of
        // these before build().
        configurePrime(builder);
        if (this.renderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(this.bidAdm)) {
            builder.withBid(this.bidAdm);
        }
        // Splash ads prefer the banner container's measured size, for example 1080x1920 px. A
        // container not yet laid out reports 0x0 and falls back to the screen size. With no
        // container, the screen size set above stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            if (adContainer != null) {
                ViewGroup container = adContainer.getBannerContainer();
                if (container != null) {
                    int containerWidth = container.getWidth();
                    int containerHeight = container.getHeight();
                    if (containerWidth > 0 && containerHeight > 0) {
                        builder.setImageAcceptedSize(containerWidth, containerHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(containerWidth), SizeUtils.px2dp(containerHeight));
                    } else {
                        builder.setImageAcceptedSize(width, height);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                    }
                }
            }
        }
        return builder.build();
    }

    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    protected void configurePrime(AdSlot.Builder builder) {
        // Only when prime RIT is enabled does the slot get primeRit and adLoadSeq; otherwise the
        // position is just logged.
        if (com.telmeno.core.adcore.ad.loader.config.AdConfigManager.getInstance().isPrimeRit()) {
            LogUtils.logi(logTag, DecodeUtils.decode("") + this.positionId + DecodeUtils.decode("") + this.primeRit + DecodeUtils.decode("") + this.adLoadSeq);
            builder.setPrimeRit(this.primeRit).setAdloadSeq(this.adLoadSeq);
            return;
        }
        LogUtils.logi(logTag, DecodeUtils.decode("") + this.positionId + DecodeUtils.decode(""));
    }

    /**
     * Takes two request ids from the SDK's map. A null map is ignored, and only String values are
     * stored on statisticsAdBean.
     */
    protected void reportRequestIds(Map<String, Object> map) {
        if (map != null) {
            Object placementId = map.get(DecodeUtils.decode(""));
            Object csjId = map.get(DecodeUtils.decode(""));
            LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode("") + placementId);
            LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode("") + csjId);
            if (placementId instanceof String) {
                statisticsAdBean.setPlacementRequestId((String) placementId);
            }
            if (csjId instanceof String) {
                statisticsAdBean.setCsjRequestId((String) csjId);
            }
        }
    }

    /**
     * Defaults to null, so fillAdInfo records no abnormal class name unless a subclass returns a
     * target.
     */
    protected Object getAdReflectionTarget() {
        return null;
    }

    @Override
    protected void sendImpressionNotice() {
        super.sendImpressionNotice();
        // reportUrl must be a JSON array of strings. A null parse result sends nothing. Each entry
        // has one placeholder replaced before its GET request is sent.
        List<String> impressionUrlList = JSON.parseArray(this.reportUrl, String.class);
        if (impressionUrlList != null) {
            for (String impressionUrlFormatItem : impressionUrlList) {
                String impressionUrlItem = impressionUrlFormatItem.replace(DecodeUtils.decode(""), DecodeUtils.decode(""));
                LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode("") + impressionUrlItem);
                GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AppContextHolder.getContext()).Url(impressionUrlItem).Success(response -> onTrackingUrlSuccess(response)).Fail(error -> onTrackingUrlError(error)).build().request();
            }
        }
    }

    @Override
    protected void sendLossNotice() {
        // Loss notices go out only for special sources that carry a loss URL list.
        if (this.lossNoticeUrl != null && this.isSpecialSource()) {
            AdLoader adLoader = this.winnerLoader;
            String winner;
            // The winner label comes from the winning loader's source type. Six known types each
            // map to a label; an unknown type or no winner gives an empty string.
            if (adLoader != null) {
                String sourceType = adLoader.getAdSource().getSourceType();
                if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else if (sourceType.equals(DecodeUtils.decode(""))) {
                    winner = DecodeUtils.decode("");
                } else {
                    winner = "";
                }
            } else {
                winner = "";
            }
            List<String> lossNoticeUrlList = JSON.parseArray(this.lossNoticeUrl, String.class);
            if (lossNoticeUrlList != null) {
                for (String lossNoticeUrlFormatItem : lossNoticeUrlList) {
                    String lossNoticeUrlItem = lossNoticeUrlFormatItem.replace(DecodeUtils.decode(""), DecodeUtils.decode(""));
                    // Each URL gets the feedback price and the winner label written into its
                    // placeholders, in addition to the first replacement.
                    lossNoticeUrlItem = lossNoticeUrlItem.replace(DecodeUtils.decode(""), String.valueOf(this.feedbackPrice)).replace(DecodeUtils.decode(""), winner);
                    LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode("") + this.feedbackPrice + DecodeUtils.decode("") + winner);
                    GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AppContextHolder.getContext()).Url(lossNoticeUrlItem).Success(response -> onNoticeUrlSuccess(response)).Fail(error -> onNoticeUrlError(error)).build().request();
                }
            }
        }
    }

    @Override
    protected void sendClickNotice() {
        if (this.clickNoticeUrl != null && this.isSpecialSource()) {
            // Click URLs are requested as given, with no placeholder substitution.
            List<String> clickUrlList = JSON.parseArray(this.clickNoticeUrl, String.class);
            if (clickUrlList != null) {
                for (String clickUrlItem : clickUrlList) {
                    GETNetRequest.requestBuilder(com.telmeno.core.adcore.core.AppContextHolder.getContext()).Url(clickUrlItem).Success(response -> onClickUrlSuccess(response)).Fail(error -> onClickUrlError(error)).build().request();
                }
            }
        }
    }

    @Override
    protected void prepareBidLoad() {
        // Scales winPrice down by 100000; for example, 250000 gives 2.5. That value replaces a
        // placeholder in bidAdm unless the config says to skip the price macro.
        // super.prepareBidLoad runs afterwards, so later steps see the updated markup.
        double bidPrice = this.winPrice / 1000.0d / 100.0d;
        if (com.telmeno.core.adcore.ad.loader.config.AdConfigManager.getInstance().isSkipPriceMacro()) {
            LogUtils.logd(logTag, DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId + DecodeUtils.decode(""));
        } else {
            this.bidAdm = this.bidAdm.replace(DecodeUtils.decode(""), String.valueOf(bidPrice));
            LogUtils.logd(logTag, DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + bidPrice + DecodeUtils.decode(""));
        }
        super.prepareBidLoad();
    }

    @Override
    protected void startLoad() {
        // Sources that are not special skip bidding entirely and load straight away.
        if (this.isSpecialSource()) {
            // A null or empty token fails with code 504 before any network request is made.
            if (TextUtils.isEmpty(getBidToken())) {
                deliverBidResult(String.valueOf(504), DecodeUtils.decode(""));
                return;
            }
            S2SBiddingClient.getInstance().fetchBid(getBidToken(), this.bidPositionId, this.positionId, new ICommonRequestListener<S2SResultResponse>() {
                @Override
                public void onSuccess(S2SResultResponse response) {
                    // The response is handled on the UI thread, where the cancel check and failure
                    // delivery also run.
                    ThreadUtils.runInUIThread(() -> handleResponse(response));
                }

                private void handleResponse(S2SResultResponse response) {
                    // If the load was cancelled while the bid request was in flight, the response
                    // is dropped.
                    if (!BidAdLoader.this.loadCancelled) {
                        String code;
                        String desc;
                        BidAdLoader.this.bidAdm = response.adm;
                        if (!TextUtils.isEmpty(BidAdLoader.this.bidAdm)) {
                            try {
                                // A null or non-numeric price, such as "abc", throws here. Control
                                // then falls through to the failure path with the response's own
                                // status code.
                                double price = Double.parseDouble(response.price);
                                List<String> winNoticeUrlList = response.winNoticeUrl;
                                List<String> lossNoticeUrlList = response.lossNoticeUrl;
                                String winNoticeJson = JSON.toJSONString(winNoticeUrlList);
                                String lossNoticeJson = JSON.toJSONString(lossNoticeUrlList);
                                // The notice lists are turned back into JSON strings, because the
                                // notice methods later read them with JSON.parseArray.
                                BidAdLoader.this.onBidReady(BidAdLoader.this.bidAdm, price, winNoticeJson, lossNoticeJson);
                                return;
                            } catch (Exception e) {
                                // an unparsable price is reported as a failure below
                            }
                        }
                        code = response.statusCode;
                        desc = response.desc;
                        // An empty description is replaced by a fixed message, so the failure text
                        // is never just the code.
                        if (TextUtils.isEmpty(desc)) {
                            desc = DecodeUtils.decode("");
                        }
                        BidAdLoader.this.deliverBidResult(code, desc);
                    }
                }

                @Override
                public void onFail(String failMsg) {
                    // Transport failures are reported as 504 with the listener's message.
                    // deliverBidResult moves the handling onto the UI thread itself.
                    BidAdLoader.this.deliverBidResult(String.valueOf(504), failMsg);
                }
            });
        } else {
            this.loadAd();
        }
    }

    private void deliverBidResult(String code, String message) {
        ThreadUtils.runInUIThread(() -> handleBidResult(code, message));
    }

    private void handleBidResult(String code, String message) {
        // Cancelled loads report nothing. Otherwise the order is: hand off to the next loader,
        // report the joined code and message as a load failure, then send loss notices.
        if (!this.loadCancelled) {
            this.loadNext();
            this.notifyLoadFailed(code + DecodeUtils.decode("") + message);
            this.sendLossNotice();
        }
    }

    /**
     * The notice callbacks below only log; a failed notice is never retried.
     */
    private void onClickUrlSuccess(String response) {
        LogUtils.logd(logTag, DecodeUtils.decode(""));
    }

    private void onClickUrlError(VolleyError error) {
        LogUtils.logd(logTag, DecodeUtils.decode(""));
    }

    private void onTrackingUrlSuccess(String response) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    private void onTrackingUrlError(VolleyError error) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    private void onNoticeUrlSuccess(String response) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    private void onNoticeUrlError(VolleyError error) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    /**
     * Supplies the token for the server-to-server bid. A null or empty value makes startLoad fail
     * with 504 for special sources.
     */
    protected abstract String getBidToken();
}
