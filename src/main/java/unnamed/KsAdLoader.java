/*
 * Shared base for KsAdSDK loaders that win their ad through a server-side bid before the SDK load.
 * When isSpecialSource() holds, startLoad takes a bid token from the SDK load manager and sends it
 * through BidRequestManager. On the UI thread, the first returned bid becomes a price and a
 * win-notice URL for onBidReady, and the serialized response is kept so createSceneBuilder can
 * attach it to later scenes. Otherwise loadAd runs directly. Failures go through failOnUiThread,
 * which honours loadCancelled, calls loadNext and reports the error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.S2SBiddingAdLoader;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.util.HashMap;

/**
 * 快手广告基类,用于处理所有广告位的共通操作.
 */
public abstract class KsAdLoader extends S2SBiddingAdLoader {
    /**
     * Serialized bid response from the last successful bid; it is null until then, and once set,
     * every scene built by createSceneBuilder carries it.
     */
    protected String bidResponse;

    public KsAdLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void fillAdInfo() {
        AdInfo adInfo;
        try {
            // fetchAdInfo may throw or return another type; any Throwable, including a failed cast
            // to AdInfo, is logged and leaves the statistics untouched.
            Object data = fetchAdInfo();
            if (data == null) {
                return;
            }
            adInfo = (AdInfo) data;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null,DecodeUtils.decode(""));
            return;
        }
        if (adInfo.adBaseInfo != null) {
            // When an app name is present, the developer and package names are recorded as well;
            // otherwise productName fills the app-name field.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                statisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                statisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                statisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                statisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            statisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * 快手广告仅支持bidding
     */
    @Override
    public boolean isAdAvailable() {
        return isSpecialSource();
    }

    @Override
    protected void sendImpressionNotice() {
        // No impression request is made without reportUrl; the macro from DecodeUtils is replaced
        // with the current timestamp, and both the success and error responses are only logged.
        if (reportUrl != null) {
            String timestamp = String.valueOf(getTimestamp());
            String url = reportUrl.replace(DecodeUtils.decode(""), timestamp);
            LogUtils.logd(logTag + DecodeUtils.decode(""),DecodeUtils.decode("") + url);
            GETNetRequest netRequest = GETNetRequest.requestBuilder(AppContextHolder.getContext()).Url(url)
                    .Success(this::onRequestSuccess)
                    .Fail(this::onRequestError)
                    .build();
            netRequest.request();
        }
    }

    @Override
    protected void startLoad() {
        if (isSpecialSource()) {
            // A null or empty token, including when the SDK load manager is missing, fails at once
            // with code 504 and no bid request is made.
            String bidToken = requestBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                failOnUiThread(String.valueOf(504), DecodeUtils.decode(""));
                return;
            }
            BidRequestManager.getInstance().requestBid(bidToken, positionId, new ICommonRequestListener<KsAdResponse>() {
                @Override
                public void onSuccess(KsAdResponse result) {
                    // The bid result is moved to the UI thread and dropped if loadCancelled was
                    // set before it ran.
                    ThreadUtils.runInUIThread(() -> {
                        if (!loadCancelled) {
                            onBid(result);
                        }
                    });
                }

                private void onBid(KsAdResponse result) {
                    KsAdResponse.KsOriginResponse originResponse = result.ksOriginResponse;
                    // A response with no bids fails with 504, as does a first bid with an empty
                    // ecpm.
                    if (originResponse == null || originResponse.adBids == null || originResponse.adBids.isEmpty()) {
                        failOnUiThread(String.valueOf(504), DecodeUtils.decode(""));
                        return;
                    }
                    KsAdResponse.KsOriginResponse.BidInfo bid = originResponse.adBids.get(0);
                    if (TextUtils.isEmpty(bid.ecpm)) {
                        failOnUiThread(String.valueOf(504), DecodeUtils.decode(""));
                        return;
                    }
                    try {
                        String price = originResponse.adBids.get(0).ecpm;
                        bid.bidEcpm = price;
                        if (bid.winNoticeUrl != null) {
                            // The win-notice URL's macro is filled with the raw ecpm string, not
                            // the divided price.
                            bid.winNoticeUrl = bid.winNoticeUrl.replace(DecodeUtils.decode(""), bid.ecpm);
                        }
                        // ecpm is divided by 100 before it reaches onBidReady, so "1250" becomes
                        // 12.5; a non-numeric value throws and is reported as a 504 failure.
                        double bidEcpm = Double.parseDouble(price) / 100;
                        // Stored so that scenes built later by createSceneBuilder carry this
                        // response through setBidResponse.
                        bidResponse = JSON.toJSONString(originResponse);
                        onBidReady(bidResponse, bidEcpm, bid.winNoticeUrl, null);
                    } catch (Exception e) {
                        failOnUiThread(String.valueOf(504), DecodeUtils.decode(""));
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    failOnUiThread(String.valueOf(504), errorMsg);
                }
            });
        } else {
            // Non-bidding sources skip the token and bid steps entirely.
            loadAd();
        }
    }

    /**
     * Left empty, so the sendLossNotice call in failOnUiThread has no effect here unless a
     * subclass overrides it.
     */
    @Override
    protected void sendLossNotice() {
    }

    /**
     * Runs r only when the SDK load manager exists; otherwise it calls loadNext and then
     * notifyLoadFailed on the calling thread, without the loadCancelled check that failOnUiThread
     * applies.
     */
    protected void runWhenSdkReady(Runnable r) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            notifyLoadFailed(DecodeUtils.decode(""));
        } else {
            r.run();
        }
    }

    protected KsScene.Builder createSceneBuilder() {
        // positionId must be numeric; otherwise Long.parseLong throws NumberFormatException, which
        // propagates through requestBidToken into startLoad.
        long posId = Long.parseLong(positionId);
        KsScene.Builder builder = new KsScene.Builder(posId);
        HashMap<String, String> callbackData = new HashMap<>();
        // The user id and custom data travel with reward callbacks as extra data under keys
        // produced by DecodeUtils.
        callbackData.put(DecodeUtils.decode(""), getUserId());
        callbackData.put(DecodeUtils.decode(""), getCustomData());
        builder.rewardCallbackExtraData(callbackData);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    private void onRequestError(VolleyError e) {
        LogUtils.logd(logTag + DecodeUtils.decode(""),DecodeUtils.decode(""));
    }

    private void onRequestSuccess(String response) {
        LogUtils.logd(logTag + DecodeUtils.decode(""),DecodeUtils.decode(""));
    }

    /**
     * All steps run on the UI thread and are skipped once loadCancelled is set, so a cancelled
     * load never moves on to the next loader or reports a failure.
     */
    private void failOnUiThread(String code, String msg) {
        ThreadUtils.runInUIThread(() -> {
            if (loadCancelled) {
                return;
            }
            loadNext();
            String errorMsg = code + DecodeUtils.decode("") + msg;
            notifyLoadFailed(errorMsg);
            sendLossNotice();
        });
    }

    private String requestBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        } else {
            // The token is built from a fresh scene, which already includes bidResponse if an
            // earlier bid succeeded.
            return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
        }
    }

}
