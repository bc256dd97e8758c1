/*
 * Loads reward-video ads through the imported RewardVideoAD SDK on top of a server-to-server
 * bidding loader. sourceMode is read once, and together with biddingType 5 it selects a server-bid
 * path. On that path, startLoad fetches a buyer id, requests a bid, and hands the price to
 * onBidReady, while loss and impression notices fill placeholders in feedback URLs and send GET
 * requests. On other paths, startLoad clears server bid state and loads the ad directly.
 * Subclasses supply reportBid and loadBuyerBid, which are called when bidding is lost or won and
 * feedback is not delayed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeHelper;
import com.telmeno.core.adcore.ad.loader.S2SBiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.utils.device.Md5Utils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.gdtcore.GDTSource;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoLoader extends S2SBiddingAdLoader {

    /**
     * Tokens replaced inside lossNoticeUrl and reportUrl by reportEvent and sendImpressionNotice.
     * They are computed once, when the class loads.
     */
    private static final String pricePlaceholder = DecodeUtils.decode("");
    private static final String valuePlaceholder = DecodeUtils.decode("");
    private static final String reasonPlaceholder = DecodeUtils.decode("");

    /**
     * Captured at construction. The value 1 turns on delayed feedback, the server bid request in
     * startLoad, and the URL notices.
     */
    protected final int sourceMode = AdConfigManager.getInstance().getSourceMode();
    protected Activity activity;

    public RewardVideoLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);

        // Falls back to the top activity when the context does not resolve to one, and
        // isAdAvailable is false if both give null.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    protected abstract void reportBid(String feedbackMode, int lowestPrice);

    protected abstract void loadBuyerBid();

    private void onReportSuccess(String result) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    private void onReportError(VolleyError result) {
        LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode(""));
    }

    private void onRequestSuccess(String result) {
        LogUtils.logd(logTag, DecodeUtils.decode(""));
    }

    private void onRequestError(VolleyError result) {
        LogUtils.logd(logTag, DecodeUtils.decode(""));
    }

    @Override
    protected boolean isDelayedFeedback() {
        // In delayed mode, onBiddingFailed and onBidWin skip their immediate reports.
        return sourceMode == 1;
    }

    @Override
    protected void onBiddingFailed(AdLoader adLoader) {
        super.onBiddingFailed(adLoader);
        if (needBidFeedback()) {
            if (!isDelayedFeedback()) {
                // The feedback mode is one of two encoded values, chosen by whether the given
                // loader's source type matches a fixed value. It is sent along with feedbackPrice.
                String feedbackMode = DecodeUtils.decode(adLoader.getAdSource().getSourceType().equals(DecodeUtils.decode("")) ? "" : "");
                reportBid(feedbackMode, feedbackPrice);
            }
        }
    }

    @Override
    protected void onBidWin(AdLoader adLoader) {
        super.onBidWin(adLoader);

        if (needBidFeedback()) {
            if (!isDelayedFeedback()) {
                loadBuyerBid();
            }
        }
    }

    @Override
    public boolean isAdAvailable() {
        return activity != null;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.resolve(this);
    }

    public String getAppId2() {
        // Requires the ad source to be a GDTSource; any other source throws ClassCastException.
        return ((GDTSource) getAdSource()).getAppId();
    }

    @Override
    protected TextHolder wrapTextHolder(TextHolder tag) {
        return new ForwardingView(tag);
    }

    @Override
    protected AdView2 wrapAdView(AdView2 baseAdView) {
        return new BaseTextHolder(baseAdView);
    }

    @Override
    protected void sendLossNotice() {
        // Sends the MD5 of the winner's source type as the value and feedbackPrice as the count,
        // with reason type 1. winnerLoader must be set.
        reportEvent(Md5Utils.MD5Encode(winnerLoader.getAdSource().getSourceType()), feedbackPrice, 1);
    }

    @Override
    protected void fillAdInfo() {
        // Declared outside the try, so that the finally block can apply whatever fields were
        // collected before a failure.
        JSONObject adInfo = null;
        try {
            JSONObject rawData = (JSONObject) fetchAdInfo();
            // With no raw data, adInfo stays null and the finally block changes nothing.
            if (rawData == null) return;

            adInfo = new JSONObject();
            adInfo.put(DecodeUtils.decode(""), rawData.optString(DecodeUtils.decode(""), null));
            adInfo.put(DecodeUtils.decode(""), rawData.optString(DecodeUtils.decode(""), null));
            adInfo.put(DecodeUtils.decode(""), rawData.optString(DecodeUtils.decode(""), null));
            // A nested JSON object is parsed from a string field. If that parse fails, only the
            // two fields below are lost, and the three already copied are still applied.
            JSONObject ext1 = new JSONObject(rawData.optString(DecodeUtils.decode(""), DecodeUtils.decode("")));
            adInfo.put(DecodeUtils.decode(""), ext1.optString(DecodeUtils.decode(""), null));
            adInfo.put(DecodeUtils.decode(""), ext1.optString(DecodeUtils.decode(""), null));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, DecodeUtils.decode(""));
        } finally {
            // whatever was collected before a failure is still applied
            if (adInfo != null) {
                statisticsAdBean.setAdAppName(adInfo.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdAppDeveloperName(adInfo.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdAppPackageName(adInfo.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdDesc(adInfo.optString(DecodeUtils.decode(""), null));
                statisticsAdBean.setAdTitle(adInfo.optString(DecodeUtils.decode(""), null));
            }
        }
    }

    @Override
    protected void startLoad() {
        // The server bid is requested only for bidding type 5 with source mode 1. Any other
        // combination clears bid state and loads the SDK ad directly.
        if (biddingType == 5) {
            if (sourceMode == 1) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                // Without a buyer id no bid can be requested, so the load fails at once and the
                // next loader is tried.
                if (TextUtils.isEmpty(buyerId)) {
                    notifyLoadFailed(DecodeUtils.decode(""));
                    loadNext();
                    return;
                }
                GdtBiddingApi.getInstance().requestBid(getAppId2(), positionId, buyerId, new ICommonRequestListener<GdtBidResponse>() {
                    @Override
                    public void onSuccess(final GdtBidResponse bid) {
                        // The callback is moved to the UI thread, and it is dropped if the load
                        // was cancelled in the meantime.
                        ThreadUtils.runInUIThread(() -> {
                            if (loadCancelled) {
                                return;
                            }
                            String requestId = bid.requestId;
                            List<GdtBidResponse.Seat> seats = bid.seats;
                            if (seats != null && !seats.isEmpty()) {
                                List<GdtBidResponse.Seat.Bid> seatBids = seats.get(0).bids;
                                if (seatBids != null && !seatBids.isEmpty()) {
                                    GdtBidResponse.Seat.Bid firstBid = seatBids.get(0);
                                    if (firstBid.price != null) {
                                        try {
                                            // Only the first bid of the first seat is used, and
                                            // its price is divided by 100, so "1250" gives 12.5. A
                                            // price that cannot be parsed falls through to the
                                            // failure path with the response's error code.
                                            Double price = Double.parseDouble(firstBid.price) / 100D;
                                            onBidReady(firstBid.bidToken, price, requestId, firstBid.bidExtra);
                                            return;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                            dispatchFailure(bid.errorCode, DecodeUtils.decode(""));
                        });
                    }

                    @Override
                    public void onFail(String err) {
                        // A transport failure is reported with code 504 and the error text.
                        dispatchFailure(String.valueOf(504), err);

                    }

                    private void dispatchFailure(String code, String msg) {
                        ThreadUtils.runInUIThread(() -> {
                            if (loadCancelled) {
                                return;
                            }
                            loadNext();
                            notifyLoadFailed(code + DecodeUtils.decode("") + msg);
                            // Reports reason type 4 with count 0, so the price placeholder is
                            // replaced by an empty string.
                            reportEvent("", 0, 4);
                        });
                    }
                });
            } else {
                // Cleared so that no earlier server bid carries into this load.
                serverEcpm = null;
                bidToken = null;
                loadAd();
            }
        } else {
            serverEcpm = null;
            bidToken = null;
            loadAd();
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener adListener, String extra) {
        Boolean volumeOn = null;
        // A soundSetting of 0 leaves the volume to the SDK default, 1 mutes it, and any other
        // value turns it on.
        switch (soundSetting) {
            case 0:
                volumeOn = null;
                break;
            case 1:
                volumeOn = false;
                break;
            default:
                volumeOn = true;
                break;
        }
        RewardVideoAD rewardVideoAD = null;
        if (TextUtils.isEmpty(extra)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, volumeOn);
            }
        } else {
            if (volumeOn == null) {
                // When extra data is present and no volume is chosen, volume on (true) is passed,
                // because this constructor requires a value.
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, true, extra);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, volumeOn, extra);
            }
        }
        // Attaches the user id and custom data to every ad created here, whichever constructor was
        // used.
        rewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(getUserId())
                        .setCustomData(getCustomData())
                        .build()
        );
        return rewardVideoAD;
    }

    protected void notifyPrice(int ecpm, String ecpmLevel) {
        // On the server-bid path, the price comes from serverEcpm. On the other type-5 path, the
        // SDK ecpm is divided by 100, so 1500 gives 15.0, and -1 means there is no value. Other
        // bidding types parse ecpmLevel, and a null or non-numeric level leaves the price
        // unchanged.
        if (biddingType == 5) {
            if (sourceMode == 1) {
                if (serverEcpm != null) {
                    updateEcpm(serverEcpm);
                }
            } else {
                if (ecpm != -1) {
                    updateEcpm(ecpm / 100D);
                }
            }
        } else {
            try {
                updateEcpm(Double.valueOf(ecpmLevel));
            } catch (Exception ignored) {
            }
        }
    }

    protected void notifyShowFailed(int code, String message) {
        // A listener that accepts error details receives the code and message, other listeners get
        // the plain callback, and a null listener is skipped.
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    protected void reportEvent(String value, int count, int type) {
        if (lossNoticeUrl != null) {
            if (biddingType == 5 && (sourceMode == 1)) {
                // A count of 0 replaces the price token with an empty string, and any other count
                // with its decimal text. For example, count 1250 with type 1 puts "1250" and "1"
                // into the URL.
                String feedbackUrl = lossNoticeUrl.replace(pricePlaceholder, count == 0 ? "" : String.valueOf(count))
                        .replace(valuePlaceholder, value);
                feedbackUrl = feedbackUrl.replace(reasonPlaceholder, String.valueOf(type));
                LogUtils.logd(logTag + DecodeUtils.decode(""), DecodeUtils.decode("") + feedbackUrl);

                // The request runs asynchronously, and its success or failure is only logged.
                GETNetRequest request = GETNetRequest.requestBuilder(AppContextHolder.getContext())
                        .Url(feedbackUrl)
                        .Success(response -> onReportSuccess(response))
                        .Fail(error -> onReportError(error))
                        .build();
                request.request();
            }
        }
    }

    protected void setRequestId(Map<String, Object> map) {
        if (map != null) {
            Object requestId = map.get(DecodeUtils.decode(""));
            // Only a String value is stored, and a missing key or any other type leaves the
            // request id unchanged.
            if (requestId instanceof String) {
                statisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    @Override
    protected void sendImpressionNotice() {
        if (reportUrl != null) {
            if (biddingType == 5 && (sourceMode == 1)) {
                // A winPrice of 0 leaves the price token empty, and the notice is sent only on the
                // server-bid path when reportUrl is set.
                String requestRealUrl = reportUrl.replace(pricePlaceholder, winPrice == 0 ? "" : String.valueOf(winPrice));

                GETNetRequest request = GETNetRequest.requestBuilder(AppContextHolder.getContext())
                        .Url(requestRealUrl)
                        .Success(response -> onRequestSuccess(response))
                        .Fail(error -> onRequestError(error))
                        .build();
                request.request();
            }
        }
    }
}
